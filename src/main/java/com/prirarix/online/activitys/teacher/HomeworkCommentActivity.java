/*
 * Shows one homework question with its correct answer and lets a teacher write a text comment and
 * record voice clips for a student's answer, then saves both. The bundle given to actionStart
 * supplies the class homework, the homework and the count detail. start() then checks recording
 * permissions, sets up the web views and the clip list, fetches the question and the answer, and
 * fills in any saved comment. Every clip, recorded or previously saved, lives in audios, which is
 * also the list adapter's data, and each row's icon follows its url and the loadingVoices list.
 * save() sends the comment and the uploaded clip urls, posts a CommentSaveEvent and closes the
 * screen when the server accepts them.
 */
package com.prirarix.online.activitys.teacher;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.prirarix.online.R;
import com.prirarix.online.adapter.basicadapter.BasicAdapter;
import com.prirarix.online.adapter.basicadapter.ViewHolder;
import com.prirarix.online.base.BaseActivity;
import com.prirarix.online.bean.Answer;
import com.prirarix.online.bean.AudioReordBean;
import com.prirarix.online.bean.response.ImgResponseBean;
import com.prirarix.online.bean.response.question.Question;
import com.prirarix.online.bean.response.teacher.ClassHomework;
import com.prirarix.online.bean.response.teacher.CountDetailBean;
import com.prirarix.online.bean.response.teacher.Homework;
import com.prirarix.online.event.CommentSaveEvent;
import com.prirarix.online.http.Api;
import com.prirarix.online.http.RequestHandler;
import com.prirarix.online.utills.DensityUtils;
import com.prirarix.online.utills.FormatUtil;
import com.prirarix.online.utills.WebviewConfig;
import com.prirarix.online.utills.audio.AudioRecordButton;
import com.prirarix.online.utills.audio.MediaManager;
import com.xs.utils.AuthorityUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import view.NoscrollListview;

public class HomeworkCommentActivity extends BaseActivity {
    /**
     * The view fields down to btnAudio are assigned from the layout by
     * HomeworkCommentActivity_ViewBinding and set back to null by its unbind.
     */
    ImageView ivLeft;
    TextView tvTitle;
    WebView webSubjectMainText;
    WebView webRightAnswer;
    TextView txtKnowledge;//知识点
    TextView txtPubindex;
    EditText etComment;
    NoscrollListview listVoice;
    TextView tvSave;
    ScrollView srollview;
    TextView txtSubjectNum;
    AudioRecordButton btnAudio;
    /**
     * Recorded and saved clips in display order. The adapter renders this same list, so every
     * change needs notifyDataSetChanged, and its indexes are what curPlayPos and uploadAudio's
     * position refer to.
     */
    List<AudioReordBean> audios = new ArrayList<>();//所有录音数据


    /**
     * These defaults are replaced by the bundle in getBundleExtras (homework, curClassHomework,
     * countDetailBean) and by the two fetches (question, answer); until then the getters read
     * empty objects.
     */
    Homework homework = new Homework();//当前作业数据
    ClassHomework curClassHomework = new ClassHomework();
    CountDetailBean countDetailBean = new CountDetailBean();
    Question question = new Question();
    Answer answer = new Answer();
    /**
     * Copied from homework when the extras arrive; initValue uses it to choose between the plain
     * and math CSS wrappers.
     */
    int subject = 0;

    /**
     * Bundle keys under which callers put the three Serializable extras that getBundleExtras reads
     * back.
     */
    public static String CLASS_KEY = "ClassHomework.class_key";
    public static String WORK_KEY = "ClassHomework.WORK_KEY";
    public static String COUNT_KEY = "ClassHomework.COUNT_KEY";

    private BasicAdapter voiceAdpter;

    /**
     * Starts this screen with the given extras; with null extras the intent carries none.
     */
    public static void actionStart(Context context, Bundle extras) {
        Intent intent = new Intent(context, HomeworkCommentActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }
    /**
     * With a null bundle the defaults stay; otherwise WORK_KEY must hold a Homework, because its
     * subject is read at once.
     */
    @Override
    protected void getBundleExtras(Bundle extra) {
        if (extra == null) {
            return;
        }
        curClassHomework = (ClassHomework) extra.getSerializable(CLASS_KEY);
        homework = (Homework) extra.getSerializable(WORK_KEY);
        countDetailBean = (CountDetailBean) extra.getSerializable(COUNT_KEY);
        subject = homework.getSubject();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homework_comment;
    }

    @Override
    protected boolean useLoadingProcess() {
        return true;
    }

    @Override
    protected boolean isEventBusRegisterHere() {
        return false;
    }

    /**
     * The adapter is built before initComment and before any recording can finish, because the
     * handler and the recorder callback both call voiceAdpter.notifyDataSetChanged.
     */
    @Override
    protected void start() {
        requestPermission();
        initWeb(webSubjectMainText);
        initWeb(webRightAnswer);
        initvoiceAdapter();
        btnAudio.setAudioFinishRecorderListener(new AudioRecordButton.AudioFinishRecorderListener() {
            @Override
            public void onFinish(float seconds, String filePath) {
                Log.d("录音路径：", filePath);
                long duration = MediaManager.getDuration(filePath);
                // A newly recorded clip has only its local path and duration; it counts as not
                // uploaded until uploadAudio sets its url.
                audios.add(new AudioReordBean(filePath, duration, FLAG_RECORD_AUDIO));
                voiceAdpter.notifyDataSetChanged();
                // Posted rather than run inline, so the scroll happens after this callback
                // returns, when the list already holds the new row.
                new Handler().post(new Runnable() {
                    public void run() {
                        //滚动到底部
                        srollview.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
                // size()-1 is the index of the clip just appended, so uploadAudio reads that same
                // clip.
                uploadAudio(filePath,audios.size()-1);
            }
        });
        getQuesDetail();
        getQuesAnswer();
        initComment();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tvTitle.setText("作业点评");
        tvSave.setVisibility(View.VISIBLE);
    }

    /**
     * Releases the shared MediaManager player so no clip keeps playing after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MediaManager.release();
    }

    /**
     * On Android M and later, if either the storage or the microphone permission is missing, the
     * record button is hidden and both permissions are requested together; earlier versions skip
     * the check. The result arrives in onRequestPermissionsResult under FLAG_RECORD_AUDIO.
     */
    void requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (((!AuthorityUtils.permissionChecks(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    || (!AuthorityUtils.permissionChecks(this, Manifest.permission.RECORD_AUDIO))))) {
                btnAudio.setVisibility(View.GONE);
                ActivityCompat.requestPermissions
                        (activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO},
                                FLAG_RECORD_AUDIO);
            }
        }
    }
    /**
     * Request code matched in onRequestPermissionsResult; the same value is also passed to each
     * AudioReordBean constructor.
     */
    private final static int FLAG_RECORD_AUDIO = 0X2;

    /**
     * Shows the record button again only when both results, in the order requested, are granted. A
     * denial, or a result array shorter than two as with a cancelled request, keeps it hidden and
     * shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == FLAG_RECORD_AUDIO) {
            if (grantResults.length >= 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                    grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                btnAudio.setVisibility(View.VISIBLE);
            } else {
                Toast.makeText(activity, "获取权限失败,无法语音点评！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void initWeb(WebView wv) {
        WebviewConfig.setExerciseConfig(wv);
    }

    //初始化学生的点评数据
    void initComment() {
        // A null or empty saved comment leaves the box empty.
        etComment.setText(TextUtils.isEmpty(countDetailBean.getComment())?"":countDetailBean.getComment());

        if(!TextUtils.isEmpty(countDetailBean.getResource())){
            // Durations are read off the main thread. The clips reach the list through handler
            // with message 1, on the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The saved resource is a ';'-separated list, so "a;b" yields two clips in
                    // that order; String.split drops trailing empty entries, so "a;b;" also yields
                    // two.
                    String[] ss = countDetailBean.getResource().split(";");
                    List<AudioReordBean> saved = new ArrayList<>();
                    for (int i = 0; i < ss.length; i++) {
                        long duration = MediaManager.getDuration(ss[i]);
                        saved.add(new AudioReordBean(ss[i],ss[i], duration, FLAG_RECORD_AUDIO));
                    }
                    // The list is built locally and handed over whole, so audios is only touched
                    // on the main thread.
                    handler.obtainMessage(1, saved).sendToTarget();
                }
            }).start();
        }
    }

    /**
     * Created while the activity is constructed, so with no Looper argument it binds to the main
     * thread's looper. Saved clips are appended after any clip already recorded.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 1){
                audios.addAll((List<AudioReordBean>) msg.obj);
                voiceAdpter.notifyDataSetChanged();
            }
        }
    };
    /**
     * Index in audios of the clip last started, or -1 before any playback; stopAnimation uses it
     * to reset that row's animation.
     */
    int curPlayPos = -1;
    /**
     * Plays the file at path through MediaManager; on completion, the row at curPlayPos, read at
     * that moment, gets its animation reset.
     */
    public void playVoice(final String path){
        MediaManager.playSound(path, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopAnimation();
            }
        });
    }

    /**
     * Resets the playing row's animation first, then pauses the shared player.
     */
    public void stopVoice() {
        stopAnimation();
        MediaManager.pause();
    }
    /**
     * Rewinds to frame 0 before stopping, so the icon rests on its first frame; -1 means nothing
     * has played.
     */
    void stopAnimation(){
        //i != audios.size() 用来处理正在加载时点击别的不会报错
        Log.d(TAG, "stopAnimation: ===="+curPlayPos);
        if(curPlayPos != -1 && curPlayPos != audios.size() ) {
            audios.get(curPlayPos).getAnimationDrawable().selectDrawable(0);
            audios.get(curPlayPos).getAnimationDrawable().stop();
        }

    }
    /**
     * Paths of the clips still uploading, so that a deletion meanwhile moves no marker.
     */
    public List<String> loadingVoices = new ArrayList<>(); //正在上传的voice
    /**
     * Builds the adapter over audios. Each render sets the row's duration label and bar width,
     * wires play, retry and delete, and picks the status icon.
     */
    private void initvoiceAdapter() {
        voiceAdpter = new BasicAdapter<AudioReordBean>(activity, audios, R.layout.item_add_voice) {
            @Override
            protected void render(ViewHolder viewHoler, final AudioReordBean item, final int position) {
                ImageView voiceLineView = viewHoler.getSubView(R.id.iv_voiceLine);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) voiceLineView.getLayoutParams();
                // Milliseconds are truncated to whole seconds: 2500 becomes 2, shown as 2', and
                // the bar width comes from DensityUtils.getVoiceLenth(2).
                int Duration = (int) (item.getDuration() / 1000);
                viewHoler.setText(R.id.tv_voicetime, String.valueOf(Duration) + "'");
                int voiceLenth = DensityUtils.getVoiceLenth(Duration);
                layoutParams.width = voiceLenth;
                voiceLineView.setLayoutParams(layoutParams);
                final LinearLayout llAnimation = viewHoler.getSubView(R.id.ll_animation);
                // The row background is an AnimationDrawable. Storing it on the item lets
                // stopAnimation reach it later by index, and each re-render replaces it with the
                // current row's drawable.
                final AnimationDrawable animationDrawable = (AnimationDrawable) llAnimation.getBackground();
                item.setAnimationDrawable(animationDrawable);
                viewHoler.onClick(R.id.iv_voiceLine, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a different row first stops the current clip unless curPlayPos
                        // equals audios.size(); tapping the same row replays it without stopping.
                        if(position != curPlayPos){
                            if(curPlayPos != audios.size()){
                                stopVoice();
                            }
                        }
                        // Set before playback starts so the completion listener resets this row.
                        curPlayPos = position;
                        animationDrawable.start();
                        playVoice(item.getPath());
                    }
                });
                ImageView ivLoading = viewHoler.getSubView(R.id.iv_loading);
                ImageView ivWarning = viewHoler.getSubView(R.id.iv_warning);
                ImageView ivDelete = viewHoler.getSubView(R.id.iv_delete);
                // Three states: a url means uploaded (delete icon), a path in loadingVoices
                // means uploading (spinner), anything else means the upload failed (warning icon,
                // tap to retry).
                if (item.getUrl() != null) {
                    ivDelete.setVisibility(View.VISIBLE);
                    ivWarning.setVisibility(View.GONE);
                    ivLoading.setVisibility(View.GONE);
                } else if (loadingVoices.contains(item.getPath())) {
                    ivDelete.setVisibility(View.GONE);
                    ivWarning.setVisibility(View.GONE);
                    ivLoading.setVisibility(View.VISIBLE);
                } else {
                    ivDelete.setVisibility(View.GONE);
                    ivWarning.setVisibility(View.VISIBLE);
                    ivLoading.setVisibility(View.GONE);
                }

                // Retry re-uploads the clip at this row's position; uploadAudio adds the path to
                // loadingVoices first, so the redraw shows the spinner.
                ivWarning.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        uploadAudio(item.getPath(),position);
                        notifyDataSetChanged();
                    }
                });
                ivDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deleting the clip that is playing stops its sound and animation first.
                        if(position == curPlayPos){
                            stopVoice();
                        }
                        // Deleting a clip before the one playing moves its index down.
                        if (position < curPlayPos) curPlayPos--;
                        // Removes the row's item and redraws, so every later row renders with a
                        // position one lower.
                        audios.remove(item);
                        notifyDataSetChanged();
                    }
                });
            }
        };
        listVoice.setAdapter(voiceAdpter);
    }

    /**
     * postion must be the current index of the clip at voicePath, and that clip is captured now.
     * Both callbacks take the path off loadingVoices and redraw: a url set on success shows the
     * delete icon, and on failure the url stays unset, so the warning icon offers a retry.
     */
    private void uploadAudio(final String voicePath, final int postion){
        loadingVoices.add(voicePath);
        final AudioReordBean clip = audios.get(postion);
        List<File> fs = new ArrayList<>();
        fs.add(new File(voicePath));
        // Sends the single file under the field name "file"; result.url is then stored on the
        // captured clip.
        Api.getApi().uploadFiles("http://frontapi.example/api/v1/train/school/homework_center/upload_audio_oss", this, null, "file", fs, new RequestHandler<ImgResponseBean>(ImgResponseBean.class) {
            @Override
            public void onSuccess(final ImgResponseBean result) {
                loadingVoices.remove(voicePath);
                // The url goes to the clip uploaded, wherever deletions have moved it meanwhile.
                clip.setUrl(result.url);
                voiceAdpter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int code, String msg, String url) {
                loadingVoices.remove(voicePath);
                voiceAdpter.notifyDataSetChanged();
            }

            @Override
            public void onStart() {
            }
            @Override
            public void onCompleted() {
            }
        });
    }

    /**
     * Target of the click listeners set in HomeworkCommentActivity_ViewBinding: the back arrow
     * closes the screen and the save label sends the comment.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_save:
                save();
                break;
        }
    }

    //题目的信息
    public void getQuesDetail() {
        // Both fetches call dismissProgressDialog when they complete, but only this one shows the
        // dialog.
        showLoadingDialog();
        // The question id comes from the count detail and the subject from the homework.
        String url = "http://frontapi.example/api/v1/tiku/question_item" + "?subject_id=" + homework.getSubject() + "&qid=" + countDetailBean.getQuestionId();
        Api.getApi().get(url, this, new RequestHandler<Question>(Question.class) {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Question result) {
                question = result;
                // initValue runs after each of the two fetches, so the screen is redrawn with
                // whatever question and answer have arrived so far.
                initValue();
            }

            @Override
            public void onFailed(int code, String msg, String url) {
                super.onFailed(code, msg, url);
            }

            @Override
            public void onCompleted() {
                dismissProgressDialog();
            }
        });
    }

    //题目的答案
    public void getQuesAnswer() {
        String url = "http://frontapi.example/api/v1/tiku/question_item_answer" + "?subject_id=" + homework.getSubject() + "&qid=" + countDetailBean.getQuestionId();
        Api.getApi().get(url, this, new RequestHandler<Answer>(Answer.class) {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Answer result) {
                answer = result;
                // Same redraw as after the question fetch; whichever response arrives last leaves
                // both views current.
                initValue();
            }

            @Override
            public void onFailed(int code, String msg, String url) {
                super.onFailed(code, msg, url);
            }

            @Override
            public void onCompleted() {
                dismissProgressDialog();
            }
        });
    }


    //保存学生点评的内容
    public void save() {
        showLoadingDialog();
        ArrayMap<String, String> param = new ArrayMap<>();
        // The identifiers come from the three bundle objects, so save depends on getBundleExtras
        // having filled them.
        param.put("homework_id", String.valueOf(homework.getHomework_id()));
        param.put("homework_class_id", String.valueOf(curClassHomework.getHomework_class_id()));
        param.put("qid", String.valueOf(countDetailBean.getQuestionId()));
        param.put("qno", String.valueOf(countDetailBean.getQno()));
        param.put("qnumber", String.valueOf(countDetailBean.getQnumber()));
        // An empty box sends an empty comment.
        param.put("comment", TextUtils.isEmpty(etComment.getText())?"":etComment.getText().toString());
        param.put("resource_type", "1");
        // Uploaded clip urls joined with ';' in list order, for example "a" and "b" become "a;b".
        // Clips not uploaded are left out; with none, an empty string is sent.
        String urls = "";
        if(audios.size()>0) {
            for (AudioReordBean audioReordBean: audios) {
                if (audioReordBean.getUrl() == null) continue;
                if (!urls.equals("")) {
                    urls = urls + ";" + audioReordBean.getUrl();
                } else {
                    urls = audioReordBean.getUrl();
                }
            }
        }
        param.put("resource",urls);
        Api.getApi().post("http://frontapi.example/api/v1/train/school/homework_center/homework_comment_set", this, param, new RequestHandler<Object>(Object.class) {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object result) {
                // Subscribers are told the comment was saved before the screen closes; on failure
                // the screen stays open with the typed comment and the clips.
                postEvent(new CommentSaveEvent());
                finish();
            }

            @Override
            public void onFailed(int code, String msg, String url) {
                super.onFailed(code, msg, url);
            }

            @Override
            public void onCompleted() {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Fills the header text fields from the count detail and loads the question and answer HTML
     * into their web views as UTF-8; either may still be the empty default if its fetch has not
     * finished.
     */
    void initValue() {
        txtSubjectNum.setText(countDetailBean.getQno());
        // subjects 1, 3, 7 and 8 use the plain css style, all others the math style
        if (subject == 1 || subject == 3 ||
                subject == 7 || subject == 8) {
            webSubjectMainText.loadData(FormatUtil.addCssStyle(question.getTitle()), "text/html; charset=UTF-8", null);
        } else {
            webSubjectMainText.loadData(FormatUtil.addMathCssStyle(question.getTitle()), "text/html; charset=UTF-8", null);
        }
        txtKnowledge.setText(countDetailBean.getKnowledgePoint());
        txtPubindex.setText(countDetailBean.getTechnicalPoint());
        WebviewConfig.setExerciseConfig(webRightAnswer);
        if (subject == 1 || subject == 3 ||
                subject == 7 || subject == 8) {
            webRightAnswer.loadData(FormatUtil.addCssStyle(answer.getAnswer()), "text/html; charset=UTF-8", null);
        } else {
            webRightAnswer.loadData(FormatUtil.addMathCssStyle(answer.getAnswer()), "text/html; charset=UTF-8", null);
        }
    }

    @Override
    public boolean changeStatusBar() {
        return true;
    }
}
