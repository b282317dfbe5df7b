/*
 * Lists the exams in the current user's package and opens the chosen one in WebActivity. start
 * fetches a JSON array for Global.user's id, refills the exams list with its objects and refreshes
 * the adapter. The adapter renders each object as a two-line row of examName and subjectName.
 * Tapping a row passes that exam's examUrl as the url.key extra, with no title extra.
 */
package com.prirarix.online.activitys.card;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.prirarix.online.Global;
import com.prirarix.online.R;
import com.prirarix.online.activitys.WebActivity;
import com.prirarix.online.adapter.basicadapter.BasicAdapter;
import com.prirarix.online.adapter.basicadapter.ViewHolder;
import com.prirarix.online.base.BaseActivity;
import com.prirarix.online.http.Api;
import com.prirarix.online.http.RequestHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 套餐内的试卷列表，点击打开试卷页面
 */
public class CardExamListActivity extends BaseActivity {
    /**
     * The adapter reads this same list, so it is cleared and refilled in place and never replaced.
     */
    private final List<JsonObject> exams = new ArrayList<>();
    private BasicAdapter<JsonObject> adapter;

    public static void actionStart(Context context, Bundle bundle) {
        Intent intent = new Intent(context, CardExamListActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_card_exam_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_title)).setText("套餐试卷");
        findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Uses the platform's two-line list item, whose text views are android.R.id.text1 and
        // text2.
        adapter = new BasicAdapter<JsonObject>(activity, exams, android.R.layout.simple_list_item_2) {
            @Override
            protected void render(ViewHolder holder, final JsonObject exam, int position) {
                // Every exam object needs examName, subjectName and examUrl. get returns null for
                // a missing key, and calling getAsString on that fails the row.
                holder.setText(android.R.id.text1, exam.get("examName").getAsString());
                holder.setText(android.R.id.text2, exam.get("subjectName").getAsString());
                // The click listener is set again on every render, so a recycled row opens the
                // exam it currently shows.
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url.key", exam.get("examUrl").getAsString());
                        WebActivity.actionStart(activity, bundle);
                    }
                });
            }
        };
        ((ListView) findViewById(R.id.list_exam)).setAdapter(adapter);
    }

    @Override
    protected void start() {
        showLoadingDialog();
        String url = "http://192.168.1.71:28760/api/package/user-package/" + Global.user.getUser_id() + "/exams";
        Api.getApi().getJava(url, this, new RequestHandler<JsonArray>(JsonArray.class) {
            @Override
            public void onSuccess(JsonArray result) {
                exams.clear();
                // A null body leaves the list empty instead of keeping the old rows.
                if (result != null) {
                    for (JsonElement exam : result) exams.add(exam.getAsJsonObject());
                }
                // Runs even for an empty result, so the screen is cleared as well.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCompleted() {
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected boolean useLoadingProcess() {
        return true;
    }

    @Override
    protected boolean isEventBusRegisterHere() {
        return false;
    }
}
