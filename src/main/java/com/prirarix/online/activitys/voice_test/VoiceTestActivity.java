/*
 * Runs a spoken test with one question per page. Each main question from the extras becomes a
 * SubQuestionBean page, and the current page needs a recording before Next advances. The answers
 * list runs parallel to questions and is filled by the record button's callback for whichever page
 * is showing. After the last page, the recordings are uploaded one at a time in order and their
 * URLs collected. An answer sheet built from them is then posted, and success posts VoiceEndEvent
 * and closes the screen.
 */
package com.prirarix.online.activitys.voice_test;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.prirarix.online.R;
import com.prirarix.online.base.BaseActivity;
import com.google.gson.JsonObject;
import com.prirarix.online.bean.VoiceSubject;
import com.prirarix.online.bean.response.ImgResponseBean;
import com.prirarix.online.bean.voice.EnAns;
import com.prirarix.online.bean.voice.FatherAnswer;
import com.prirarix.online.bean.voice.ReadAnswerBean;
import com.prirarix.online.bean.voice.SMAnswer;
import com.prirarix.online.bean.voice.SpeechAnswerBean;
import com.prirarix.online.bean.voice.question.MainQuestionBean;
import com.prirarix.online.bean.voice.question.QuestionDetailBean;
import com.prirarix.online.bean.voice.question.SubQuestionBean;
import com.prirarix.online.event.VoiceEndEvent;
import com.prirarix.online.http.Api;
import com.prirarix.online.http.RequestHandler;
import com.prirarix.online.utills.FormatUtil;
import com.prirarix.online.utills.JsonUtils;
import com.prirarix.online.utills.audio.AudioRecordButton;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import adapter.TestPagerAdapter;
import view.AudioClip;
import view.readviewpager.ReaderViewPager;

/**
 * 口语测试：逐题作答，每题录一段回答，全部答完后提交录音与答卷
 */
public class VoiceTestActivity extends BaseActivity {
    /**
     * The source of the questions; if it is null the test is empty and start closes the screen.
     */
    private QuestionDetailBean questionDetailBean;
    /**
     * Supplies the title, plus the exam and school ids that submit sends.
     */
    private VoiceSubject voiceSubject;
    private final List<SubQuestionBean> questions = new ArrayList<>();
    /** The recorded answer of each question (a file path), null until recorded. */
    final List<String> answers = new ArrayList<>();

    ReaderViewPager viewPager;
    AudioClip audioClip;
    AudioRecordButton btnAudio;
    TextView tvNext;
    TextView tvTitle;

    public static void actionStart(Context context, Bundle bundle) {
        Intent intent = new Intent(context, VoiceTestActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_voice_test;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Both keys are optional here; a missing one gives null.
        questionDetailBean = (QuestionDetailBean) extras.getSerializable("VoiceTestActivity.key");
        voiceSubject = (VoiceSubject) extras.getSerializable("VoiceTestActivity.key2");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        viewPager = findViewById(R.id.vp_test);
        audioClip = findViewById(R.id.audio_clip);
        btnAudio = findViewById(R.id.btn_audio);
        tvNext = findViewById(R.id.tv_next);
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(voiceSubject == null ? "口语测试" : voiceSubject.getExam_name());
        findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Builds one page per main question, in order. selfIndex is 1-based, so the third question
        // shows 3 while its answer sits at index 2.
        List<MainQuestionBean> mains = questionDetailBean == null ? null : questionDetailBean.getQuestions();
        if (mains != null) {
            for (int i = 0; i < mains.size(); i++) {
                SubQuestionBean question = new SubQuestionBean();
                question.setqId(mains.get(i).getQid());
                question.setTitle(mains.get(i).getTitle_new());
                question.setTypes(mains.get(i).getTypes());
                // titleDes is matched later in submit to sort the answer into the read-aloud
                // group.
                question.setTitleDes(FormatUtil.getQuestionTypeStr(questionDetailBean.getTypesIndex(), mains.get(i).getTypes()));
                question.setSelfIndex(i + 1);
                questions.add(question);
                // Keeps answers the same length as questions, with null meaning not yet recorded.
                answers.add(null);
            }
        }
        viewPager.setAdapter(new TestPagerAdapter(activity, questions));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Each page change refreshes the progress view and the Next button for that page.
                showAnswerState(position);
            }
        });
        btnAudio.setAudioFinishRecorderListener(new AudioRecordButton.AudioFinishRecorderListener() {
            @Override
            public void onFinish(float seconds, String filePath) {
                // The recording is stored against the page showing when recording ends; recording
                // again on that page replaces the earlier path.
                answers.set(viewPager.getCurrentItem(), filePath);
                showAnswerState(viewPager.getCurrentItem());
            }
        });
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
    }

    @Override
    protected void start() {
        // With no questions the screen closes at once, before showAnswerState could read index 0
        // of an empty list.
        if (questions.isEmpty()) {
            showToast("暂无题目");
            finish();
            return;
        }
        showAnswerState(0);
    }

    private void showAnswerState(int position) {
        // Answered pages set the clip progress to 10000 and enable Next; unanswered pages set it
        // to 0 and disable Next.
        boolean answered = answers.get(position) != null;
        audioClip.setmProgress(answered ? 10000 : 0);
        tvNext.setEnabled(answered);
        // The last page's button reads 提交 rather than 下一题; with three questions, that is position
        // 2.
        tvNext.setText(position == questions.size() - 1 ? "提交" : "下一题");
    }

    /**
     * The next question, or the end of the test after the last one.
     */
    void next() {
        int position = viewPager.getCurrentItem();
        // Without a recording nothing moves. Otherwise the pager advances, or on the last page the
        // upload begins.
        if (answers.get(position) == null) {
            showToast("请先录音作答");
        } else if (position < questions.size() - 1) {
            viewPager.setCurrentItem(position + 1);
        } else {
            showLoadingDialog("提交中...");
            // Uploading starts at index 0 with an empty list that collects the URLs in question
            // order.
            upload(0, new ArrayList<String>());
        }
    }

    /**
     * Uploads the recordings from this one on, each after the other, then sends the answer sheet.
     */
    private void upload(final int index, final List<String> urls) {
        // The chain ends once every answer is uploaded, so urls then holds one URL per question.
        // With 3 answers, calls run for indexes 0, 1 and 2, and the call with 3 submits.
        if (index == answers.size()) {
            submit(urls);
            return;
        }
        // Each upload starts only from the previous one's onSuccess, which keeps the URL order
        // equal to the question order.
        Api.getApi().uploadFiles("http://frontapi.example/api/v1/train/school/homework_center/upload_audio_oss", this, null, "file",
                Collections.singletonList(new File(answers.get(index))), new RequestHandler<ImgResponseBean>(ImgResponseBean.class) {
                    @Override
                    public void onSuccess(ImgResponseBean result) {
                        urls.add(result.url);
                        upload(index + 1, urls);
                    }

                    @Override
                    public void onFailed(int code, String msg, String url) {
                        super.onFailed(code, msg, url);
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * The answer sheet: read-aloud questions in read_answer, the others in speech_answer, each with
     * its recording's URL. The test ends once the server has it.
     */
    private void submit(List<String> urls) {
        ReadAnswerBean read = new ReadAnswerBean();
        SpeechAnswerBean speech = new SpeechAnswerBean();
        // For each question in order, builds one answer whose single recording holds the URL at
        // the same index. Questions whose type description contains 朗读 go to the read group, all
        // others to the speech group.
        for (int i = 0; i < questions.size(); i++) {
            SubQuestionBean question = questions.get(i);
            SMAnswer recording = new SMAnswer();
            recording.setTypes(question.getTypes());
            recording.setResult(new JsonObject());
            recording.getResult().addProperty("url", urls.get(i));
            FatherAnswer answer = new FatherAnswer();
            answer.setQuestion_id(question.getqId());
            answer.setTypes(question.getTypes());
            answer.setSm_answer(Collections.singletonList(recording));
            (question.getTitleDes().contains("朗读") ? read.answers : speech.answers).add(answer);
        }
        // The school id is sent as a string, and the last list argument is sent empty.
        EnAns sheet = new EnAns(voiceSubject.getExam_id(), String.valueOf(voiceSubject.getSchool_id()), read, speech, new ArrayList<String>());
        Api.getApi().postJson("http://api.example/api/v1/mobile/spoken/submit_answer", JsonUtils.getParser().toJson(sheet), new RequestHandler<Object>(Object.class) {
            @Override
            public void onSuccess(Object result) {
                // Runs only after the server accepts the sheet; the dialog is closed in
                // onCompleted.
                showToast("测试完成");
                postEvent(new VoiceEndEvent());
                finish();
            }

            @Override
            public void onCompleted() {
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected boolean useLoadingProcess() {
        return false;
    }

    @Override
    protected boolean isEventBusRegisterHere() {
        return false;
    }
}
