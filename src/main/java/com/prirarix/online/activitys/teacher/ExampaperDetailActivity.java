/*
 * Shows a teacher one exam paper as a list of questions grouped into numbered sections, and lets
 * them open any question or go on to assign the paper. start asks for the question types of each
 * subject, and only when that request completes does getDetail fetch the paper, so a section
 * without an alias can fall back to a type name. Each question is stamped with its section,
 * position, alias and score and appended to adapterQuestions, the list the adapter renders. The
 * homework from the launching bundle supplies the subject and exam id for both requests and for
 * rendering.
 */
package com.prirarix.online.activitys.teacher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.prirarix.online.R;
import com.prirarix.online.adapter.basicadapter.BasicAdapter;
import com.prirarix.online.adapter.basicadapter.ViewHolder;
import com.prirarix.online.base.BaseActivity;
import com.prirarix.online.bean.response.question.ExamDetail;
import com.prirarix.online.bean.response.question.Question;
import com.prirarix.online.bean.response.teacher.HomeworkResource;
import com.prirarix.online.bean.voice.question.QuestionType;
import com.prirarix.online.http.Api;
import com.prirarix.online.http.RequestHandler;
import com.prirarix.online.utills.FormatUtil;
import com.prirarix.online.utills.JsonUtils;
import com.prirarix.online.utills.WebviewConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 试卷详情
 */
public class ExampaperDetailActivity extends BaseActivity {

  /**
   * Bundle key for the entry mode; FLAG_HOME and FLAG_LAYOUT hide the confirm button, while
   * FLAG_EXAM keeps it.
   */
  public static String FLAG_KEY = "ExampaperDetailActivity.FLAG_KEY";
  public static int FLAG_HOME = 10;
  public static int FLAG_EXAM = 20;
  public static int FLAG_LAYOUT = 30;

  /**
   * Bundle key for the HomeworkResource being shown; the requests and the rendering all
   * dereference it, so the launching bundle must carry it.
   */
  public static String EXAM_KEY = "ExampaperDetailActivity.EXAM_KEY";

  HomeworkResource homework;
  private List<QuestionType> types;
  private Map<Integer, List<QuestionType>> subjectTypeMap;
  int flag;

  public static void actionStart(Context context, Bundle bundle) {
    Intent intent = new Intent(context, ExampaperDetailActivity.class);
    if (bundle != null) {
      intent.putExtras(bundle);
    }
    context.startActivity(intent);
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_exampaper_detail;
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
  protected void getBundleExtras(Bundle extras) {
    homework = (HomeworkResource) extras.get(EXAM_KEY);
    // getInt returns 0 when the key is missing, which matches no flag, so the confirm button stays
    // visible.
    flag = extras.getInt(FLAG_KEY);
  }

  @Override
  protected void start() {
    getType();
  }

  void getType() {
    showLoadingDialog();
    RequestHandler onSubjectHandle = new RequestHandler<JsonObject>(JsonObject.class) {
      @Override
      public void onStart() {
      }

      @Override
      public void onSuccess(JsonObject jsonObject) {
        if (jsonObject != null) {
          subjectTypeMap = JsonUtils.getParser().fromJson(jsonObject,
              new TypeToken<Map<Integer, List<QuestionType>>>() {
              });
          types = subjectTypeMap.get(homework.getSubject());
        }
      }

      @Override
      public void onCompleted() {
        // Calls getDetail from the completion callback so the paper is requested only after the
        // types request has finished.
        getDetail();
      }
    };
    String subjectUrl = "http://frontapi.exam-service.example/api/v1/mobile/home/question_types";
    Api.getApi().get(subjectUrl, this, onSubjectHandle);
  }

  void getDetail() {
    ArrayMap<String, String> params = new ArrayMap<>();
    params.put("subject", String.valueOf(homework.getSubject()));
    String exam = String.valueOf(homework.getExam_id());
    // Sends only the last 8 characters of the exam id. For example, 1234567890 becomes 34567890;
    // a shorter id is sent whole.
    params.put("exam_id", exam.substring(Math.max(0, exam.length() - 8)));
    RequestHandler handler = new RequestHandler<ExamDetail>(ExamDetail.class) {
      @Override
      public void onStart() {
      }

      @Override
      public void onSuccess(ExamDetail examDetail) {
        if (examDetail != null) {
          // Walks each section and each of its questions, copying the section's alias and score
          // onto every question so one flat list can render the section headers.
          if (examDetail.getStructure() != null && examDetail.getStructure().size() != 0) {
            for (int i = 0; i < examDetail.getStructure().size(); i++) {
              List<Question> questions = examDetail.getStructure()
                  .get(i)
                  .getQuestions();
              if (questions != null && questions.size() != 0) {
                for (int j = 0; j < questions.size(); j++) {
                  Question question = questions.get(j);
                  // partPos is the section index and structurePos the index within the section;
                  // for example, the third question of the second section gets partPos 1 and
                  // structurePos 2.
                  question.setPartPos(i);
                  question.setStructurePos(j);
                  question.setStructureQuesAlias(examDetail.getStructure()
                      .get(i)
                      .getQues_alias());
                  question.setStructureScore(examDetail.getStructure()
                      .get(i)
                      .getScore());
                  question.subject = homework.getSubject();
                  // A section with no alias borrows the name of the question's type, looked up by
                  // one-based type number: type 2 reads the second entry of types.
                  if (TextUtils.isEmpty(question.getStructureQuesAlias())
                      && types != null
                      && types.size() != 0) {
                    question.setStructureQuesAlias(types.get(question.getTypes() - 1)
                        .getName());
                  }
                }
              }
              // Questions are appended, not replaced, so adapterQuestions keeps growing if
              // getDetail runs again.
              if (questions != null) adapterQuestions.addAll(questions);
            }
          }
          mAdapter.notifyDataSetChanged();
        }
      }

      @Override
      public void onFailed(int code, String msg, String url) {
        super.onFailed(code, msg, url);
      }

      @Override
      public void onCompleted() {
        dismissProgressDialog();
      }
    };
    Api.getApi()
        .post("http://frontapi.exam-service.example/api/v1/examlib/get_exam_details/", this, params, handler);
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    if (flag == FLAG_HOME || flag == FLAG_LAYOUT) {
      tvSure.setVisibility(View.GONE);
    }
    tvTitle.setText("试卷详情");
    initAdapter();
  }

  @Override
  public boolean changeStatusBar() {
    return true;
  }

  TextView tvTitle;
  TextView tvSave;
  RelativeLayout rlToolbar;
  ListView listQues;

  TextView tvSure;

  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.iv_left:
        finish();
        break;
      case R.id.tv_sure:
        Bundle bundle = new Bundle();
        // Passes the homework on with flag 1 under LayoutHomeworkActivity's keys; the 1 is stored
        // as a boxed Integer through putSerializable.
        bundle.putSerializable(LayoutHomeworkActivity.CLASS_KEY, homework);
        bundle.putSerializable(LayoutHomeworkActivity.FLAG_KEY, 1);
        LayoutHomeworkActivity.actionStart(activity, bundle);
        break;
      default:
        break;
    }
  }

  List<Question> adapterQuestions = new ArrayList<>();
  private BasicAdapter mAdapter;

  public void initAdapter() {
    mAdapter = new BasicAdapter<Question>(activity, adapterQuestions, R.layout.item_question) {
      @Override
      protected void render(ViewHolder viewHolder, final Question item, int pos) {
        RelativeLayout rlQuestion = viewHolder.getSubView(R.id.rl_question);
        TextView txtSubjectType = viewHolder.getSubView(R.id.txt_subject_type);
        TextView txtFullScore = viewHolder.getSubView(R.id.txt_full_score);
        WebView webSubjectMainText = viewHolder.getSubView(R.id.web_subject_main_text);
        WebviewConfig.setExerciseConfig(webSubjectMainText);
        String subject = String.valueOf(homework.getSubject());
        // Only the first question of each section shows the header row with section number, alias
        // and score, so the header appears once per section.
        if (item.getStructurePos() == 0) {
          rlQuestion.setVisibility(View.VISIBLE);
        } else {
          rlQuestion.setVisibility(View.GONE);
        }
        txtFullScore.setText("(" + item.getStructureScore() + "分)");
        // Sections are numbered from one in Chinese numerals: section index 0 shows the numeral
        // for 1, then the alias.
        txtSubjectType.setText(
            FormatUtil.formatNumToChinese(item.getPartPos() + 1) + "、" + item.getStructureQuesAlias());
        // Subjects 1, 3, 7 and 8 take the plain style wrapper; every other subject takes the math
        // style wrapper.
        if (subject.equals("1")
            || subject.equals("3")
            || subject.equals("7")
            || subject.equals("8")) {
          // Numbers the question inside its section by inserting structurePos + 1 after the first
          // paragraph tag, so the third question reads "3、" before its text; a title without a
          // paragraph tag gets no number.
          webSubjectMainText.loadData(
              FormatUtil.addCssStyle(
                  item.getTitle()
                      .replaceFirst("<p>", "<p>" + (item.getStructurePos() + 1) + "、")),
              "text/html; charset=UTF-8", null);
        } else {
          webSubjectMainText.loadData(
              FormatUtil.addMathCssStyle(
                  item.getTitle()
                      .replaceFirst("<p>", "<p>" + (item.getStructurePos() + 1) + "、")),
              "text/html; charset=UTF-8", null);
        }

        // One-element array so the touch listener can keep the down position between events.
        final float[] downX = { 0 };

        webSubjectMainText.setOnTouchListener(new View.OnTouchListener() {
          @Override
          public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
              downX[0] = event.getX();
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
              // A touch that ends less than 10 pixels to the right of where it went down counts as
              // a tap and opens the question; returning false lets the web view still handle the
              // gesture.
              if (event.getX() - downX[0] < 10) {
                Bundle bundle = new Bundle();
                bundle.putSerializable(QuestionDetailActivity.QUES_KEY, item);
                QuestionDetailActivity.actionStart(ExampaperDetailActivity.this.activity, bundle);
              }
            }
            return false;
          }
        });
        // The next arrow opens the same question detail as tapping the text.
        viewHolder.onClick(R.id.line_next, new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(QuestionDetailActivity.QUES_KEY, item);
            QuestionDetailActivity.actionStart(ExampaperDetailActivity.this.activity, bundle);
          }
        });
      }
    };
    listQues.setAdapter(mAdapter);
  }
}
