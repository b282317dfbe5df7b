/*
 * Shows the questions of one exam paper as HTML text and, from some entry points, lets the teacher
 * go on to assign it. getBundleExtras takes the homework resource and the flag, and start fetches
 * the paper by the resource's exam id. formatText turns the questions, sub-questions and options
 * into one HTML string for tvContent. The flag decides whether the confirm button shows. Tapping
 * it opens LayoutHomeworkActivity with the same resource, flag 1 to hide the paper chooser there,
 * and intelligence value 20 so all teacher classes are offered.
 */
package com.prirarix.online.activitys.teacher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.prirarix.online.R;
import com.prirarix.online.base.BaseActivity;
import com.prirarix.online.bean.response.teacher.HomeworkResource;
import com.prirarix.online.bean.response.teacher.NonIntelligence;
import com.prirarix.online.http.Api;
import com.prirarix.online.http.RequestHandler;

import butterknife.BindView;
import butterknife.OnClick;

public class NoIntelligenceActivity extends BaseActivity {
    public static String FLAG_KEY = "NoIntelligenceActivity.FLAG_KEY";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    /**
     * Values for FLAG_KEY; home and layout hide the confirm button, while exam keeps it.
     */
    public static int FLAG_HOME = 10;
    public static int FLAG_EXAM = 20;
    public static int FLAG_LAYOUT = 30;
    int flag;
    /**
     * This key holds the whole HomeworkResource. The exam id is read from it.
     */
    public static String EXAM_KEY = "NoIntelligenceActivity.EXAM_ID";
    long exam_id;
    /**
     * Passed on unchanged to LayoutHomeworkActivity when the confirm button is tapped.
     */
    HomeworkResource homeworkResource;


    public static void actionStart(Context activity, Bundle bundle) {
        Intent intent = new Intent(activity, NoIntelligenceActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }

    @Override
    protected boolean useLoadingProcess() {
        return false;
    }

    @Override
    protected boolean isEventBusRegisterHere() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Callers must put a HomeworkResource under EXAM_KEY, since its exam id is read at once.
        homeworkResource = (HomeworkResource) bundle.getSerializable(EXAM_KEY);
        exam_id = homeworkResource.getExam_id();
        // A missing flag reads as 0, which matches none of the FLAG_ constants and so leaves the
        // confirm button visible.
        flag = bundle.getInt(FLAG_KEY);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_no_intelligence;
    }

    @Override
    protected void start() {
        getDetail();
    }

    @Override
    public boolean changeStatusBar() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        if (flag == FLAG_HOME || flag == FLAG_LAYOUT) {
            tvSure.setVisibility(View.GONE);
        }
        tvTitle.setText("试卷详情");
    }

    void getDetail() {
        showLoadingDialog();
        // The exam id goes in as a query parameter, and the response is mapped to NonIntelligence.
        String url = "https://api.example/api/question/exam/question_from_exam_paper?exam_id=" + exam_id;
        Api.getApi().get(url, this, new RequestHandler<NonIntelligence>(NonIntelligence.class) {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(NonIntelligence result) {
                // A null result leaves the content view as it was.
                if (result != null) {
                    tvContent.setText(Html.fromHtml(formatText(result)));
                }
            }

            @Override
            public void onCompleted() {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Builds the HTML by string concatenation. Each question gets a bold title, followed either by
     * its sub-questions (each with a bold title and its options) or by its own options, one per
     * line as optionno、content. Example: a question titled T with options A and B gives a bold T
     * line and two option lines. A null or empty question list returns the empty string.
     */
    String formatText(NonIntelligence paper) {
        String text = "";
        boolean contain = paper.getQuestions() != null && paper.getQuestions().size() > 0;
        if (contain) {
            for (int i = 0; i < paper.getQuestions().size(); i++) {
                NonIntelligence.QuestionsBean questionsBean = paper.getQuestions().get(i);
                text += "<br/><strong><font color='#333333' size='50px'>" + questionsBean.getTitle() + "</font></strong><br/>";
                if (questionsBean.isHasSubQuestion()) {
                    for (int j = 0; j < questionsBean.getSubQuestions().size(); j++) {
                        NonIntelligence.QuestionsBean.SubquestionBean subquestionBean = questionsBean.getSubQuestions().get(j);
                        // A null sub-question title becomes empty text instead of the word null
                        // that concatenation would produce.
                        text += "<br/><strong><font color='#333333' size='40px'>" + ((subquestionBean.getTitle() == null) ? "" : subquestionBean.getTitle()) + "</font></strong><br/>";
                        if (subquestionBean.getOptions() != null && subquestionBean.getOptions().size() > 0) {
                            for (int k = 0; k < subquestionBean.getOptions().size(); k++) {
                                text += "<font color='#333333' size='30px'>  " + subquestionBean.getOptions().get(k).getOptionno() + "、" + subquestionBean.getOptions().get(k).getContent() + "</font><br/>";
                            }
                        }
                    }
                } else {
                    if (questionsBean.getOptions() != null && questionsBean.getOptions().size() > 0) {
                        for (int k = 0; k < questionsBean.getOptions().size(); k++) {
                            text += "<font color='#333333' size='30px'>  " + questionsBean.getOptions().get(k).getOptionno() + "、" + questionsBean.getOptions().get(k).getContent() + "</font><br/>";
                        }
                    }
                }
            }
        }
        return text;
    }


    @OnClick({R.id.iv_left, R.id.tv_sure})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_sure:
                // Flag 1 hides the paper chooser on the next screen, and 20 makes every teacher
                // class a candidate there.
                Bundle bundle = new Bundle();
                bundle.putSerializable(LayoutHomeworkActivity.CLASS_KEY, homeworkResource);
                bundle.putInt(LayoutHomeworkActivity.FLAG_KEY, 1);
                bundle.putInt(LayoutHomeworkActivity.INTEL_KEY, 20);
                LayoutHomeworkActivity.actionStart(activity, bundle);
                break;
        }
    }
}
