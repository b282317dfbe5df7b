/*
 * Shows the details of one question. The activity is started with a bundle that holds a Question
 * under QUES_KEY, getBundleExtras reads it, and start() calls initData to fill the views injected
 * by the binding class. The question text and the correct answer are rendered as HTML in two
 * WebViews, each wrapped in one of two FormatUtil styles chosen by the subject code. Knowledge
 * points and skill names are shown as joined text. A click on the left icon calls onClick, which
 * closes the screen.
 */
package com.prirarix.online.activitys.teacher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.prirarix.online.R;
import com.prirarix.online.base.BaseActivity;
import com.prirarix.online.bean.response.question.Question;
import com.prirarix.online.utills.FormatUtil;
import com.prirarix.online.utills.WebviewConfig;

import java.util.List;

public class QuestionDetailActivity extends BaseActivity {

    public static String QUES_KEY = "QuestionDetailActivity.QUES_KEY";
    TextView tvTitle;
    TextView txtSubjectType;

    TextView txtSubjectMainText;

    WebView webSubjectMainText;
    TextView textView4;
    TextView txtKnowledge;
    TextView txtPubindex;
    WebView webRightAnswer;

    /**
     * Starts as an empty Question. getBundleExtras overwrites it with whatever Bundle.get returns
     * for QUES_KEY, which is null when the key is absent.
     */
    Question question = new Question();
    private String subject;

    public static void actionStart(Context context, Bundle bundle) {
        Intent intent = new Intent(context, QuestionDetailActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        if(extras!=null){
            question = (Question) extras.get(QUES_KEY);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_question_detail;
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
    protected void start() {
        initData();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tvTitle.setText("题目详情");
    }

    /**
     * Called with no arguments by the binding's left-icon listener.
     */
    public void onClick() {
        finish();
    }

    @Override
    public boolean changeStatusBar() {
        return true;
    }

    void initData(){
        WebviewConfig.setExerciseConfig(webSubjectMainText);
        txtSubjectType.setText(question.getStructureQuesAlias());
        subject = String.valueOf(question.subject);
        // Subject codes 1, 3, 7 and 8 get the plain CSS wrapper, and every other code gets the
        // math wrapper. The question number goes after the first <p>. At structure position 0, the
        // title "<p>abc</p>" becomes "<p>1、abc</p>".
        if (subject.equals("1") || subject.equals("3")|| subject.equals("7")|| subject.equals("8")) {
            webSubjectMainText.loadData(FormatUtil.addCssStyle(question.getTitle().replaceFirst("<p>", "<p>" + (question.getStructurePos() + 1) + "、")), "text/html; charset=UTF-8", null);
        } else {
            webSubjectMainText.loadData(FormatUtil.addMathCssStyle(question.getTitle().replaceFirst("<p>", "<p>" + (question.getStructurePos() + 1) + "、")), "text/html; charset=UTF-8", null);
        }

        txtKnowledge.setText(listToString(question.getKnowledges()));
        txtPubindex.setText(listToString(question.getSkill_names()));

        WebviewConfig.setExerciseConfig(webRightAnswer);
        // The answer uses the same subject split as the title but gets no number prefix.
        if (subject.equals("1") || subject.equals("3") || subject.equals("7") || subject.equals("8")) {
            webRightAnswer.loadData(FormatUtil.addCssStyle(question.getAnswer()), "text/html; charset=UTF-8", null);
        } else {
            webRightAnswer.loadData(FormatUtil.addMathCssStyle(question.getAnswer()), "text/html; charset=UTF-8", null);
        }

    }

    /**
     * Joins the items with "、". For example, ["a","b","c"] gives "a、b、c", and a null or empty list
     * gives "无".
     */
    public String listToString(List<String> stringList) {
        if (stringList == null || stringList.size() == 0) {
            return "无";
        } else {
            String result = "";
            for (int i = 0; i < stringList.size(); i++) {
                if (i == 0) {
                    result += stringList.get(0);
                } else {
                    result += "、" + stringList.get(i);
                }
            }
            return result;
        }

    }

}
