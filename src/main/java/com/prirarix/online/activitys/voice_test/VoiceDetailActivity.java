/*
 * Shows one spoken-English exam paper picked from the list screen and lets the user start the
 * test. Loading is a chain: start calls getType, which fetches the question-type list into types,
 * and its success calls initData, which fetches the paper's question counts, indexes them against
 * types and builds the adapter. The start button checks storage and microphone permissions before
 * opening VoiceTestActivity with the paper and the subject, and a VoiceEndEvent posted on EventBus
 * closes this screen.
 */
package com.prirarix.online.activitys.voice_test;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.prirarix.online.R;
import com.prirarix.online.adapter.basicadapter.BasicAdapter;
import com.prirarix.online.adapter.basicadapter.ViewHolder;
import com.prirarix.online.base.BaseActivity;
import com.prirarix.online.bean.VoiceSubject;
import com.prirarix.online.bean.voice.question.NumType;
import com.prirarix.online.bean.voice.question.QuestionDetailBean;
import com.prirarix.online.bean.voice.question.QuestionType;
import com.prirarix.online.event.VoiceEndEvent;
import com.prirarix.online.http.Api;
import com.prirarix.online.http.RequestHandler;
import com.prirarix.online.utills.FormatUtil;
import com.prirarix.online.utills.JsonUtils;
import com.prirarix.online.utills.LogUtils;
import com.xs.utils.AuthorityUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import view.NoscrollListview;

public class VoiceDetailActivity extends BaseActivity {

    /**
     * Bundle key under which the caller stores the VoiceSubject; VoiceListActivity uses it when an
     * item is tapped, and getBundleExtras reads it back.
     */
    public static final String KEY = "VoiceDetailActivity.key";
    ImageView ivLeft;
    TextView tvTitle;
    TextView txtSecondTitle;
    TextView txtGrade;
    NoscrollListview listviewQuestion;
    VoiceSubject voiceSubject;
    QuestionDetailBean questionDetailBean;
    /**
     * Question types from the first request; filled before initData runs and later used by
     * setTypesIndex and to turn each row's type code into a title.
     */
    List<QuestionType> types = new ArrayList<>();
    private BasicAdapter adapter;
    private static final int FLAG_WRITE_EXTERNAL_STORAGE = 1;

    /**
     * Request code for the combined storage and microphone request made in startIntent and matched
     * in onRequestPermissionsResult.
     */
    private static final int FLAG_RECORD_AUDIO = 2;

    /**
     * The bundle may be null, in which case the activity starts without extras.
     */
    public static void actionStart(Context context, Bundle bundle) {
        Intent intent = new Intent(context, VoiceDetailActivity.class);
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
        return R.layout.activity_voice_detail;
    }

    @Override
    protected boolean useLoadingProcess() {
        return true;
    }

    @Override
    protected boolean isEventBusRegisterHere() {
        // Returns true because this screen has a @Subscribe method for VoiceEndEvent.
        return true;
    }

    @Override
    protected void getBundleExtras(Bundle extra) {
        voiceSubject = (VoiceSubject) extra.getSerializable(KEY);
        if (voiceSubject == null) return;
    }

    @Override
    protected void start() {
        // Only getType is called here; initData waits for its success so that types is filled
        // before the paper is indexed.
        getType();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ivLeft.setVisibility(View.VISIBLE);
        tvTitle.setText("英语口语测试");
    }

    /**
     * Both the back arrow and the start button are bound to this method, so it dispatches on the
     * view id.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.btn_start:
                startIntent();
        }
    }



    /**
     * The loading dialog opened here is dismissed when this request fails or brings no types, else
     * in the onCompleted of the request made by initData.
     */
    void getType() {
        txtSecondTitle.setText(voiceSubject.getExam_name());
        txtGrade.setText(FormatUtil.formatGrade(String.valueOf(voiceSubject.getGrade())));
        showLoadingDialog();
        Api.getApi().get("http://api.example/api/v1/mobile/home/question_types?subject=3", this, new RequestHandler<JsonArray>(JsonArray.class) {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(JsonArray result) {
                LogUtils.d("result", result);
                if (result == null) {
                    dismissProgressDialog();
                    return;
                }
                // The parsed array is appended to types, and only then is initData called, so the
                // second request always sees the types.
                types.addAll(JsonUtils.getParser().<QuestionType>jsonToArrayList(result, QuestionType[].class));
                initData();
            }

            @Override
            public void onFailed(int code, String msg, String type) {
                super.onFailed(code, msg, type);
                dismissProgressDialog();
            }

            @Override
            public void onCompleted() {
            }

        });
    }

    void initData() {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("grade", String.valueOf(voiceSubject.getGrade()));
        params.put("exam_id", String.valueOf(voiceSubject.getExam_id()));
        Api.getApi().post("http://api.example/api/v1/mobile/spoken/questions_from_exam_paper", this, params, new RequestHandler<QuestionDetailBean>(QuestionDetailBean.class) {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(QuestionDetailBean result) {
                LogUtils.d("result", result);
                // On a null result nothing is stored and no adapter is built.
                if (result == null) return;
                questionDetailBean = result;
                // setTypesIndex receives the types fetched by getType, which is why the two
                // requests run in sequence.
                questionDetailBean.setTypesIndex(types);
                initAdapter();
            }

            @Override
            public void onFailed(int code, String msg, String type) {
                super.onFailed(code, msg, type);
            }

            @Override
            public void onCompleted() {
                dismissProgressDialog();
            }

        });
    }

    public void initAdapter() {
        // One row per NumType entry; each row shows the type title looked up from types and the
        // count, e.g. a num of 3 is shown as "X 3".
        adapter = new BasicAdapter<NumType>(activity, questionDetailBean.getTypes_num(), R.layout.item_voice_detail) {
            @Override
            protected void render(ViewHolder viewHolder, NumType item, int position) {
                viewHolder.setText(R.id.tv_type_title, FormatUtil.getQuestionTypeStr(types, item.getType()));
                viewHolder.setText(R.id.tv_num, "X " + item.getNum());
            }
        };
        listviewQuestion.setAdapter(adapter);

    }


    /**
     * Passes the loaded paper and the subject to VoiceTestActivity under its two string keys.
     */
    private void openTest() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("VoiceTestActivity.key", questionDetailBean);
        bundle.putSerializable("VoiceTestActivity.key2", voiceSubject);
        VoiceTestActivity.actionStart(activity, bundle);
    }

    public void startIntent() {
        //适配6.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean writeExter = AuthorityUtils.permissionChecks(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            boolean micorphone = AuthorityUtils.permissionChecks(this,
                    Manifest.permission.RECORD_AUDIO);
            // Both permissions must already be held; if either is missing, both are requested
            // together in one dialog.
            if (writeExter && micorphone) {
                openTest();
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO}, FLAG_RECORD_AUDIO);
            }
        } else {
            openTest();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == FLAG_RECORD_AUDIO) {
            // grantResults follows the order of the requested array, storage first and microphone
            // second, and both must be granted; a shorter array, as on an interrupted request,
            // counts as a denial.
            if (grantResults.length >= 2
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                //权限请求成功
                openTest();
            } else {
                //权限请求失败
                Toast.makeText(activity, "获取权限失败,无法录音答题！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Runs on the main thread when a VoiceEndEvent is posted, closing this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(VoiceEndEvent messageEvent) {
        finish();
    }

}
