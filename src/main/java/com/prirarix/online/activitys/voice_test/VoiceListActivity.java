/*
 * Lists the spoken-English exam papers fetched from the server and opens VoiceDetailActivity for
 * the tapped paper. start shows the error layout when offline, sets up pull-to-refresh and the
 * adapter over datas, then shows the loading dialog and calls getData; the refresh listener and
 * the retry tap call getData as well. Results land in datas, which the adapter reads directly, so
 * each update is followed by notifyDataSetChanged.
 */
package com.prirarix.online.activitys.voice_test;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.prirarix.online.R;
import com.prirarix.online.adapter.basicadapter.BasicAdapter;
import com.prirarix.online.adapter.basicadapter.ViewHolder;
import com.prirarix.online.base.BaseActivity;
import com.prirarix.online.bean.VoiceSubject;
import com.prirarix.online.http.Api;
import com.prirarix.online.http.RequestHandler;
import com.prirarix.online.utills.FormatUtil;
import com.prirarix.online.utills.JsonUtils;
import com.prirarix.online.utills.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import view.rerfresh.CustomRefreshHeader;

public class VoiceListActivity extends BaseActivity {

    ImageView ivLeft;
    TextView tvTitle;
    RelativeLayout title;
    ListView listVoice;
    SmartRefreshLayout swipe;
    TextView txtError;
    RelativeLayout errorLayout;

    /**
     * Backing list shared with the adapter; it is changed in place, never replaced, so the adapter
     * keeps seeing it.
     */
    List<VoiceSubject> datas = new ArrayList<>();
    private BasicAdapter adapter;

    public static void actionStart(Context context, Bundle bundle) {
        Intent intent = new Intent(context, VoiceListActivity.class);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    @Override
    public boolean changeStatusBar() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_voice_list;
    }

    @Override
    protected boolean useLoadingProcess() {
        return true;
    }

    @Override
    protected boolean isEventBusRegisterHere() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extra) {

    }

    @Override
    protected void start() {
        // The error layout is shown, but loading still goes ahead below.
        if (!NetworkUtils.isNetworkConnected(activity)) {//无网络状态
            errorLayout.setVisibility(View.VISIBLE);
        }
        initRefresh();
        // The adapter must exist before getData, since its success callback calls
        // notifyDataSetChanged on it.
        initAdapter();
        showLoadingDialog();
        getData();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ivLeft.setVisibility(View.VISIBLE);
        tvTitle.setText("口语试卷");
    }

    public void onClick() {
        finish();
    }

    public void initRefresh() {
        swipe.setRefreshHeader(new CustomRefreshHeader(activity));
        swipe.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The refresh state set by this gesture is what makes getData clear the old rows
                // before adding the new ones.
                getData();
            }
        });
    }

    /**
     * 适配器
     */
    public void initAdapter() {
        adapter = new BasicAdapter<VoiceSubject>(activity, datas, R.layout.item_voice) {
            @Override
            protected void render(ViewHolder viewHolder, final VoiceSubject item, int position) {
                viewHolder.setText(R.id.txt_title, item.getExam_name()); // 考试名称
                viewHolder.setText(R.id.txt_grade, FormatUtil.formatGrade(String.valueOf(item.getGrade())));
                viewHolder.onClick(R.id.parent, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // The tapped paper is passed under VoiceDetailActivity.KEY, which that
                        // activity's getBundleExtras reads.
                        bundle.putSerializable(VoiceDetailActivity.KEY, item);
                        VoiceDetailActivity.actionStart(activity, bundle);
                    }
                });
            }
        };
        listVoice.setAdapter(adapter);

    }


    private void getData() {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("school_id", "110002");
        params.put("subject", "3");

        Api.getApi().post("http://api.example/api/v1/dcat/get_exam_list", this, params, new RequestHandler<JsonArray>(JsonArray.class) {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(JsonArray result) {
                if (result == null) return;
                // During a pull-to-refresh the list is replaced; otherwise, on the first load or
                // after a retry, the parsed papers are appended to whatever datas already holds.
                if (swipe.isRefreshing()) {
                    datas.clear();
                }
                datas.addAll(JsonUtils.getParser().<VoiceSubject>jsonToArrayList(result, VoiceSubject[].class));
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int code, String msg, String type) {
                super.onFailed(code, msg, type);
            }

            @Override
            public void onCompleted() {
                // Closes both the loading dialog and the refresh header; this callback is the only
                // place either is ended.
                dismissProgressDialog();
                swipe.finishRefresh(true);
            }

        });
    }

    /**
     * 重新加载
     */
    public void onClickerror() {
        // Offline, the error layout stays up and nothing is requested; online, it is hidden and
        // the list is fetched again without the loading dialog.
        if (!NetworkUtils.isNetworkConnected(activity)) {
            errorLayout.setVisibility(View.VISIBLE);
        } else {
            errorLayout.setVisibility(View.GONE);
            getData();
        }
    }
}
