/*
 * Runs a teacher's screen for grading one student's homework. start() requests the grading detail
 * by homework and student id and fills two shared lists: one of objective results, shown in a
 * grid, and one of subjective questions, shown one per page in a pager. Each page has score inputs
 * and answer images per sub-item, a comment box and voice recordings. Each recording is attached
 * to the question on the current page (curPagePos, set by the pager) and uploaded at once. Saving
 * asks for confirmation, copies ids into the subjective part, joins uploaded audio URLs into each
 * question's resource, posts it as JSON, then broadcasts CompleteCorrectEvent and closes.
 */
package com.prirarix.online.activitys.teacher;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.prirarix.online.R;
import com.prirarix.online.adapter.basicadapter.BasicAdapter;
import com.prirarix.online.adapter.basicadapter.ViewHolder;
import com.prirarix.online.base.BaseActivity;
import com.prirarix.online.bean.AudioReordBean;
import com.prirarix.online.bean.response.AdBanner;
import com.prirarix.online.bean.response.ImgResponseBean;
import com.prirarix.online.bean.response.teacher.StudentCorrectBean;
import com.prirarix.online.bean.response.teacher.SubjectQues;
import com.prirarix.online.http.Api;
import com.prirarix.online.http.RequestHandler;
import com.prirarix.online.utills.DensityUtils;
import com.prirarix.online.utills.FormatUtil;
import com.prirarix.online.utills.ImageHolderView;
import com.prirarix.online.utills.ImageLoader;
import com.prirarix.online.utills.JsonUtils;
import com.prirarix.online.utills.ResourcesUtils;
import com.prirarix.online.utills.audio.AudioRecordButton;
import com.prirarix.online.utills.audio.MediaManager;
import com.xs.utils.AuthorityUtils;

import butterknife.BindView;
import butterknife.OnClick;
import event.CompleteCorrectEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import view.MyViewpager;
import view.NoscrollGridView;
import view.NoscrollListview;
import view.PromptDialog;
import view.ScaleImageview;
import view.VerticalScrollView;

public class CorrectHomeworkActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_subject_num_title)
    TextView tvSubjectNumTitle;
    @BindView(R.id.tv_subject_full_score)
    TextView tvSubjectFullScore;
    @BindView(R.id.iv_show_object)
    ImageView ivShowObject;
    @BindView(R.id.tv_obj_score)
    TextView tvObjScore;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.btn_audio)
    AudioRecordButton btnAudio;
    @BindView(R.id.tv_subject_main_title)
    TextView tvSubjectMainTitle;
    @BindView(R.id.grid_object)
    NoscrollGridView gridObject;
    @BindView(R.id.viewpager)
    MyViewpager viewpager;

    @BindView(R.id.scrollView)
    VerticalScrollView scrollView;


    /**
     * Holds the per-page voice adapters that the recorder callback refreshes after adding a clip
     * to the current page.
     */
    private ObjectPagerAdapter pagerAdapter;
    /**
     * The same list instance is handed to the pager adapter, so the addAll in initdata shows up
     * once notifyDataSetChanged runs; save() also writes each question's resource here.
     */
    List<SubjectQues> subjectQueses = new ArrayList<>();
    /**
     * One value per objective question, in order; the grid draws 0 as unselected and any other
     * value as selected.
     */
    List<Integer> objectQueses = new ArrayList<>();
    /**
     * Serves as the permission request code and is also passed to AudioReordBean as the flag for
     * clips recorded here.
     */
    static private final int FLAG_RECORD_AUDIO = 2;

    private BasicAdapter obquesQuesAdapter;

    /**
     * Missing int extras read as 0 and missing strings as null; a null or empty student name makes
     * start() fall back to the default title.
     */
    @Override
    protected void getBundleExtras(Bundle extras) {
        if (null != extras) {
            key_homewoek_id = extras.getInt(KEY_HOMEWOEK_ID);
            key_student_id = extras.getInt(CorrectHomeworkActivity.KEY_STUDENT_ID);
            key_exam_name = extras.getString(CorrectHomeworkActivity.KEY_EXAM_NAME);
            key_student_name = extras.getString(CorrectHomeworkActivity.KEY_STUDENT_NAME);
        }
    }

    /**
     * 作业id
     */
    private int key_homewoek_id;
    /**
     * 作业id
     */
    public static final String KEY_HOMEWOEK_ID = "homewoekId";

    /**
     * Sent with the homework id when loading the detail, and set on the subjective part before
     * saving.
     */
    private int key_student_id;
    public static final String KEY_STUDENT_ID = "KEY_STUDENT_ID";
    private String key_exam_name;
    public static final String KEY_EXAM_NAME = "KEY_EXAM_NAME";
    private String key_student_name;
    public static final String KEY_STUDENT_NAME = "KEY_STUDENT_NAME";

    /**
     * The screen only posts CompleteCorrectEvent in save() and declares no subscriber methods of
     * its own.
     */
    @Override
    protected boolean isEventBusRegisterHere() {
        return false;
    }

    @Override
    protected boolean useLoadingProcess() {
        return true;
    }

    @Override
    public boolean changeStatusBar() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The save button is shown, and the toggle icon starts selected to match objectShow being
        // true with the grid visible.
        tvSave.setVisibility(View.VISIBLE);
        ivShowObject.setSelected(true);
    }

    /**
     * Both adapters must exist before initdata() runs, because its success callback calls
     * notifyDataSetChanged on each of them.
     */
    @Override
    protected void start() {
        if (TextUtils.isEmpty(key_student_name)){
            tvTitle.setText("批改作业");
        } else {
            tvTitle.setText(key_student_name);
        }
        requestPermission();
        initObjectAdapter();
        initPageAdapter();
        // Each finished recording is appended to the question on the current page, drawn, and then
        // uploaded by its index in that question's list.
        btnAudio.setAudioFinishRecorderListener(new AudioRecordButton.AudioFinishRecorderListener() {
            @Override
            public void onFinish(float seconds, String filePath) {
                Log.d("录音路径：", filePath);
                // Stored on the clip as its duration; the voice row divides it by 1000 to show
                // whole seconds.
                long time = MediaManager.getDuration(filePath);
                subjectQueses.get(curPagePos).getAudios().add(new AudioReordBean(filePath,time,FLAG_RECORD_AUDIO));
                // voiceadapters.get(i) belongs to page i because getView appends a page's adapters
                // only when building that page in index order.
                pagerAdapter.voiceadapters.get(curPagePos).notifyDataSetChanged();
                // Posting defers the scroll until after the list has redrawn, so FOCUS_DOWN
                // reaches the newly added row.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
                // size() - 1 is the clip appended just above.
                uploadAudio(subjectQueses.get(curPagePos), subjectQueses.get(curPagePos)
                        .getAudios().size() - 1, pagerAdapter.voiceadapters.get(curPagePos));
            }
        });
        initdata();
    }

    /**
     * On API 23 and later, if either storage write or audio recording is not granted, the record
     * button is hidden and both are requested together. Below 23 nothing happens and the button
     * stays visible.
     */
    void requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!AuthorityUtils.permissionChecks(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    || !AuthorityUtils.permissionChecks(this, Manifest.permission.RECORD_AUDIO)) {
                //假如没有权限设置
                btnAudio.setVisibility(View.GONE);
                ActivityCompat.requestPermissions(activity
                        , new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, FLAG_RECORD_AUDIO);
            }
        }
    }

    /**
     * Results arrive in request order, storage then audio. The button returns only when both are
     * granted; otherwise it stays hidden and a toast explains that voice comments are unavailable.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //只处理存储卡和录音权限
        switch (requestCode) {
            case FLAG_RECORD_AUDIO:
                if (grantResults.length >= 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    btnAudio.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(activity, "获取权限失败,无法语音点评！", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    /**
     * Tracks whether the objective grid is visible. It starts true and is flipped by the
     * iv_show_object click together with the icon's selected state.
     */
    boolean objectShow=true;
    @OnClick({R.id.iv_left, R.id.tv_front, R.id.tv_next, R.id.tv_save ,R.id.iv_show_object})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;

            case R.id.iv_show_object:
                if(objectShow){
                    gridObject.setVisibility(View.GONE);
                    ivShowObject.setSelected(false);
                    objectShow=false;
                }else {
                    gridObject.setVisibility(View.VISIBLE);
                    ivShowObject.setSelected(true);
                    objectShow=true;
                }

                break;

            // Going back from page 0 or forward from the last page shows a toast and leaves the
            // page unchanged.
            case R.id.tv_front:
                if (viewpager.getCurrentItem() == 0) {
                    showToast("已经是第一题");
                    return;
                }
                viewpager.setCurrentItem(viewpager.getCurrentItem() - 1);
                break;
            case R.id.tv_next:
                if (viewpager.getCurrentItem() == subjectQueses.size() - 1) {
                    showToast("已经是最后一题");
                    return;
                }
                viewpager.setCurrentItem(viewpager.getCurrentItem() + 1);
                break;
            // The confirm dialog is built on first use and reused afterwards.
            case R.id.tv_save:
                if(dialogSave==null){
                    initSaveDialog();
                }
                dialogSave.show();
                break;
        }


    }

    /**
     * Selecting a page rewrites the section heading from that question's number and stops any
     * voice playback along with its animation.
     */
    void initPageAdapter() {
        pagerAdapter = new ObjectPagerAdapter(activity, subjectQueses);
        viewpager.setAdapter(pagerAdapter);
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageSelected(int i) {
                tvSubjectNumTitle.setText("第" + FormatUtil.formatNumToChinese(subjectQueses.get(i).getNo()) + "大题");

                stopVoice();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

        });
    }

    /**
     * Index of the page the pager last made primary. It starts at 0 and is read by the recorder
     * callback, the comment watcher, stopAnimation and the retry button.
     */
    int curPagePos;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_correct_homework;
    }

    /**
     * Releases the shared MediaManager player so playback does not continue after the screen is
     * gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MediaManager.release();
    }

    /**
     * The completion listener resets the playing row's animation once the clip ends on its own.
     */
    public void playVoice(final String path) {
        MediaManager.playSound(path, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopAnimation();
            }
        });
    }

    /**
     * Resets the animation first, then pauses the player; both act on the current page's question.
     */
    public void stopVoice() {
        stopAnimation();
        MediaManager.pause();
    }

    /**
     * A curPlayPos of -1 or one equal to the list size is treated as no playing clip. For example,
     * if clip 2 of three is deleted while playing, curPlayPos stays 2 and the size becomes 2, so
     * the check skips it. selectDrawable(0) returns the animation to its first frame before
     * stopping.
     */
    void stopAnimation() {
        SubjectQues data = subjectQueses.get(curPagePos);
        Log.d(TAG, "stopAnimation: " + curPagePos + "====" + data.curPlayPos);
        if (data.curPlayPos != -1 && data.curPlayPos != data.getAudios().size()) {
            data.getAudios().get(data.curPlayPos).getAnimationDrawable().selectDrawable(0);
            data.getAudios().get(data.curPlayPos).getAnimationDrawable().stop();
        }
    }

    /**
     * Sends the clip at pos as a multipart field named file. On success the returned url is stored
     * on the clip, which the voice row then shows as uploaded and save() later includes.
     */
    private void uploadAudio(final SubjectQues question, final int pos, final BasicAdapter voiceAdapter) {
        // The clip's path is kept in loadingVoices while the upload runs. It is removed on both
        // success and failure, so the row shows the spinner only while a request is pending.
        final AudioReordBean clip = question.getAudios().get(pos);
        question.loadingVoices.add(clip.getPath());
        List<File> files = new ArrayList<>();
        // The file is built from the same path that was recorded, so only the local copy on disk
        // is sent.
        files.add(new File(question.getAudios().get(pos).getPath()));
        Api.getApi().uploadFiles("http://frontapi.example/api/v1/train/school/homework_center/upload_audio_oss", this, null, "file", files, new RequestHandler<ImgResponseBean>(ImgResponseBean.class) {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(final ImgResponseBean result) {
                // The clip reference is captured before the request instead of looked up by pos,
                // so rows deleted while the upload runs do not make the result land on another
                // clip.
                question.loadingVoices.remove(clip.getPath());
                clip.setUrl(result.url);
                voiceAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int errorCode, String error_msg, String url) {
                question.loadingVoices.remove(clip.getPath());
                voiceAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    /**
     * Null until the detail request succeeds. save() changes its subjective part in place and
     * sends that part.
     */
    StudentCorrectBean studentCorrectBean;

    /**
     * Posts the homework and student ids as form fields, with the loading dialog shown while the
     * request runs.
     */
    void initdata() {
        showLoadingDialog();
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("homework_id", String.valueOf(key_homewoek_id));
        map.put("student_id", String.valueOf(key_student_id));
        Api.getApi().post("http://frontapi.example/api/v1/train/school/homework_center/homework_teacher_check_detail", this, map, new RequestHandler<StudentCorrectBean>(StudentCorrectBean.class) {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(final StudentCorrectBean result) {
                if (null != result) {
                    studentCorrectBean = result;
                    // The objective section shows only totals here; the per-question results go to
                    // the grid.
                    tvObjScore.setText("(满分:" + result.getObjective().getFull_score() + "  得分:" + result.getObjective().getUser_score() + ")");
                    // The heading starts from the first subjective question; onPageSelected
                    // replaces it as pages change.
                    tvSubjectNumTitle.setText("第" + FormatUtil.formatNumToChinese(result.getSubjective().getQuestions().get(0).getNo()) + "大题");
                    tvSubjectFullScore.setText("(满分:" + result.getSubjective().getFull_score() + ")");
                    // The lists are appended to rather than replaced, because both adapters hold
                    // these same list instances.
                    subjectQueses.addAll(result.getSubjective().getQuestions());
                    objectQueses.addAll(result.getObjective().getQuestions());
                    obquesQuesAdapter.notifyDataSetChanged();
                    pagerAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(int errorCode, String error_msg, String url) {
                // After the base handling, a failed load closes the screen, since there is nothing
                // to grade.
                super.onFailed(errorCode, error_msg, url);
                finish();
            }

            @Override
            public void onCompleted() {
                // Hides the loading dialog shown when the request started.
                dismissProgressDialog();
            }
        });
    }

    /**
     * Each cell shows its 1-based position. For example, index 0 with value 0 shows "1"
     * unselected, and index 1 with value 1 shows "2" selected.
     */
    private void initObjectAdapter() {
        obquesQuesAdapter = new BasicAdapter<Integer>(activity, objectQueses, R.layout.item_object) {
            @Override
            protected void render(ViewHolder viewHolder, final Integer data, int pos) {
                TextView tvNum = viewHolder.getSubView(R.id.tv_num);
                tvNum.setText(String.valueOf(pos + 1));
                if (data == 0) {
                    tvNum.setSelected(false);
                } else {
                    tvNum.setSelected(true);
                }
            }
        };
        gridObject.setAdapter(obquesQuesAdapter);
    }

    /**
     * Keeps one built page per question in views, with parallel lists of voice and sub-item
     * adapters, all indexed by page position. Pages are built once and kept for the life of the
     * adapter.
     */
    class ObjectPagerAdapter extends PagerAdapter {
        private Context context;
        List<SubjectQues> list;

        public ObjectPagerAdapter(Context context, List<SubjectQues> data) {
            this.context = context;
            list = data;
            views = new ArrayList();
            voiceadapters = new ArrayList<>();
            quesadapters = new ArrayList<>();
        }

        List<View> views;
        public List<BasicAdapter> voiceadapters;
        public List<BasicAdapter> quesadapters;

        /**
         * Only detaches the view. It stays in views, so a later instantiateItem re-adds the same
         * page with its typed comment, scores and adapters intact.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = getView(position, container);
            container.addView(view);
            return view;
        }

        /**
         * instantiateItem returns the page view itself as the key, so identity is enough to match
         * them.
         */
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        /**
         * This is how curPagePos follows the pager; every per-page action on this screen goes
         * through it.
         */
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            curPagePos = position;
        }

        /**
         * A page is built only when position equals views.size(), that is, the next unbuilt index.
         * Pages must therefore be requested in ascending order from 0; any other position returns
         * an already built page.
         */
        public View getView(int position, ViewGroup parent) {
            if (views.size() == position) {
                View view = activity.getLayoutInflater().inflate(R.layout.viewpager_subject, null);
                final NoscrollListview listViewVoice = view.findViewById(R.id.list_voice);
                final NoscrollListview listSubject = view.findViewById(R.id.list_subject);
                final EditText etComment = view.findViewById(R.id.et_comment);
                final BasicAdapter voiceadapter = getvoiceAdapter(subjectQueses.get(position));
                final BasicAdapter quesadapter = getSubjectAdapter(subjectQueses.get(position));

                listViewVoice.setAdapter(voiceadapter);
                listSubject.setAdapter(quesadapter);
                voiceadapters.add(voiceadapter);
                quesadapters.add(quesadapter);

                etComment.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        // The comment goes to the question on the primary page, which is the one
                        // being typed on. An empty box stores an empty string rather than null.
                        list.get(curPagePos).setComment(TextUtils.isEmpty(etComment.getText()) ? "" : etComment.getText().toString());
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });

                views.add(view);
            }
            return views.get(position);
        }

        /**
         * Builds one row per ordering item of the question, each with the student's answer, a
         * score input and the answer images.
         */
        private BasicAdapter getSubjectAdapter(final SubjectQues question) {
            return new BasicAdapter<SubjectQues.OrderingBean>(activity, question.getOrdering(), R.layout.item_subject) {
                @Override
                protected void render(ViewHolder viewHolder, final SubjectQues.OrderingBean data, int pos) {
                    LinearLayout llSubject = viewHolder.getSubView(R.id.ll_subject);
                    LinearLayout llObject = viewHolder.getSubView(R.id.ll_object);
                    // An is_obj of 1 shows ll_subject; any other value shows ll_object.
                    if (data.getIs_obj() == 1) {
                        llSubject.setVisibility(View.VISIBLE);
                        llObject.setVisibility(View.GONE);
                    } else {
                        llSubject.setVisibility(View.GONE);
                        llObject.setVisibility(View.VISIBLE);
                    }
                    // Labels a row as the question's numeral from FormatUtil followed by the item
                    // id, so question 2, item 3 reads as that numeral then "(3)".
                    viewHolder.setText(R.id.tv_objque_num, FormatUtil.formatNumToChinese(question.getNo()) + "(" + data.getItem_id() + ")");
                    viewHolder.setText(R.id.tv_objque_score, "学生得分：" + data.getScore());
                    viewHolder.setText(R.id.tv_objque_answer, "正确答案：" + data.getAnswer());
                    viewHolder.setText(R.id.tv_objque_student_answer, "学生答案：" + data.getUser_answer());
                    viewHolder.setText(R.id.tv_subjectques_num, FormatUtil.formatNumToChinese(question.getNo()) + "(" + data.getItem_id() + ")");
                    final EditText et_score = viewHolder.getSubView(R.id.et_score);
                    // A row drawn again drops the watcher of the item it showed before.
                    if (et_score.getTag() != null) et_score.removeTextChangedListener((TextWatcher) et_score.getTag());
                    // The hint shows the item's full score when the box is empty.
                    et_score.setHint("本题满分" + data.getQ_full_score() + "分");
                    // Setting the text fires the watcher added below, which stores the full score
                    // on the item; the zero button works the same way with 0.
                    viewHolder.onClick(R.id.btn_full, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            et_score.setText(String.valueOf(data.getQ_full_score()));
                        }
                    });
                    viewHolder.onClick(R.id.btn_zero, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            et_score.setText("0");
                        }
                    });
                    // Parses the trimmed text, treating empty as 0. A score above the full mark
                    // shows a toast and clears the box, which fires the watcher again and stores
                    // 0. For example, with a full score of 5, typing 7 clears the box and leaves
                    // the score at 0.
                    TextWatcher watcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                            int score = Integer.parseInt(TextUtils.isEmpty(et_score.getText()) ? "0" : et_score.getText().toString().trim());
                            if (score > data.getQ_full_score()) {
                                activity.showToast("本小题打分超过满分");
                                et_score.setText("");
                            } else {
                                data.setScore(Integer.parseInt(TextUtils.isEmpty(et_score.getText()) ? "0" : et_score.getText().toString().trim()));
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable editable) {

                        }
                    };
                    et_score.addTextChangedListener(watcher);
                    // The watcher is kept in the tag so the next render of this recycled row can
                    // remove it before adding its own.
                    et_score.setTag(watcher);

                    final List<AdBanner> ads = new ArrayList<>();
                    // Image URLs are separated by ';', so "a;b" gives two banner pages. An empty
                    // q_url gives one page with an empty URL, and clicks on that page do nothing.
                    String[] urls = data.getQ_url().split(";");
                    if (urls.length > 0) {
                        for (int i = 0; i < urls.length; i++) {
                            AdBanner adBanner = new AdBanner();
                            adBanner.setImage_url(urls[i]);
                            ads.add(adBanner);
                        }
                    }

                    final ConvenientBanner convenientBanner = viewHolder.getSubView(R.id.banner);
                    // Each page is drawn by ImageHolderView, which is given no_upload_img as its
                    // fallback drawable.
                    convenientBanner.setPages(
                            new CBViewHolderCreator<ImageHolderView>() {
                                @Override
                                public ImageHolderView createHolder() {
                                    return new ImageHolderView(R.drawable.no_upload_img);
                                }
                            }, ads).setManualPageable(true);
                    // The banner neither loops nor turns by itself, so the teacher pages through
                    // the images by hand.
                    convenientBanner.setCanLoop(false);
                    convenientBanner.stopTurning();
                    convenientBanner.setPageIndicator(new int[]{R.drawable.banner_indicator_unselect, R.drawable.baner_indicator_current});
                    convenientBanner.setOnItemClickListener(new OnItemClickListener() {

                        // A click opens the zoom dialog for that image unless its URL is empty.
                        @Override
                        public void onItemClick(int position) {
                            if (TextUtils.isEmpty(ads.get(position).getImage_url())) {
                                return;
                            } else {
                                showScaleDialog(ads.get(position).getImage_url());
                            }
                        }
                    });
                }
            };
        }

        /**
         * Builds one row per recording of the question: its length as a bar and in seconds, a play
         * animation, and an upload state icon.
         */
        private BasicAdapter getvoiceAdapter(final SubjectQues question) {
            return new BasicAdapter<AudioReordBean>(activity, question.getAudios(), R.layout.item_add_voice) {
                @Override
                protected void render(ViewHolder viewHolder, final AudioReordBean data, final int pos) {
                    final ImageView viewVoice = viewHolder.getSubView(R.id.iv_voiceLine);
                    RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) viewVoice.getLayoutParams();
                    // Converts the millisecond duration to whole seconds, so 4700 becomes 4 and is
                    // shown as 4'. The bar width is derived from those seconds.
                    int secends = (int) (data.getDuration() / 1000);
                    viewHolder.setText(R.id.tv_voicetime, String.valueOf(secends) + "'");
                    param.width = DensityUtils.getVoiceLenth(secends);
                    viewVoice.setLayoutParams(param);
                    final LinearLayout llAnimation = viewHolder.getSubView(R.id.ll_animation);
                    // The row background is the play animation; storing it on the clip lets
                    // stopAnimation reach it from outside the row.
                    final AnimationDrawable animationDrawable = (AnimationDrawable) llAnimation.getBackground();
                    data.setAnimationDrawable(animationDrawable);
                    // Tapping stops the clip that was playing if it is a different one, then
                    // records this index, starts the animation and plays the file.
                    viewHolder.onClick(R.id.iv_voiceLine, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (pos != question.curPlayPos && question.curPlayPos != question.getAudios().size()) {
                                stopVoice();
                            }
                            question.curPlayPos = pos;
                            animationDrawable.start();
                            playVoice(data.getPath());
                        }
                    });
                    final ImageView loading = viewHolder.getSubView(R.id.iv_loading);
                    final ImageView error = viewHolder.getSubView(R.id.iv_warning);
                    final ImageView suc = viewHolder.getSubView(R.id.iv_delete);
                    // Three states per recording: a URL means it is uploaded and can be deleted.
                    // A path in loadingVoices means the upload is running. Anything else means
                    // the last upload failed, and the warning icon retries it.
                    if (data.getUrl() != null) {
                        suc.setVisibility(View.VISIBLE);
                        error.setVisibility(View.GONE);
                        loading.setVisibility(View.GONE);
                    } else if (question.loadingVoices.contains(data.getPath())) {
                        suc.setVisibility(View.GONE);
                        error.setVisibility(View.GONE);
                        loading.setVisibility(View.VISIBLE);
                    } else {
                        suc.setVisibility(View.GONE);
                        error.setVisibility(View.VISIBLE);
                        loading.setVisibility(View.GONE);
                    }
                    error.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Retry re-uploads the same clip. It marks it loading at once and
                            // redraws, so the warning turns into the spinner before the request
                            // finishes.
                            uploadAudio(question, pos, voiceadapters.get(curPagePos));
                            notifyDataSetChanged();
                        }
                    });
                    suc.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Stops playback first when the recording being deleted is the one
                            // playing. Otherwise the animation of a removed row would keep its
                            // index. Deleting one before it moves the playing index down.
                            if (pos == question.curPlayPos) {
                                stopVoice();
                            }
                            if (pos < question.curPlayPos) question.curPlayPos--;
                            // Removes this exact bean rather than an index, then redraws so the
                            // remaining rows get their new positions.
                            question.getAudios().remove(data);
                            notifyDataSetChanged();
                        }
                    });
                }
            };
        }

    }

    /**
     * Built once on the first zoom and reused; scaleImageview belongs to its content view.
     */
    Dialog scaleDialog;
    ScaleImageview scaleImageview;

    /**
     * The window fills the screen. Back cancels it, but touching outside does not. A new picture
     * is loaded into the shared view on every call.
     */
    public void showScaleDialog(String url) {
        if (scaleDialog == null) {
            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_scale_img, null);
            scaleImageview = view.findViewById(R.id.img_scale);
            ImageView btn_close = view.findViewById(R.id.btn_close);
            scaleDialog = new Dialog(activity, R.style.MyprogressDialogStyle);
            scaleDialog.setCancelable(true);
            scaleDialog.setCanceledOnTouchOutside(false);
            scaleDialog.setContentView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            Window window = scaleDialog.getWindow();
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wl.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setGravity(Gravity.CENTER);
            window.setAttributes(wl);
            btn_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The image is reset to the loading drawable on close, so the next opening
                    // shows it until the new picture loads.
                    scaleImageview.setImageDrawable(ResourcesUtils.getDrawable(activity, R.drawable.dialog_loading_img));
                    if (scaleDialog != null && scaleDialog.isShowing()) {
                        scaleDialog.cancel();
                    }
                }
            });
        }
        if (scaleImageview != null) {
            ImageLoader.getLoader().loadBigPic(activity, url, scaleImageview);
        }
        scaleDialog.show();
    }

    /**
     * Does nothing when no dialog has been built or it is not showing.
     */
    public void dismissScalesDialog() {
        if (scaleDialog != null && scaleDialog.isShowing()) {
            scaleDialog.dismiss();
        }
    }


    /**
     * Confirming closes the prompt and then runs save(); cancelling only closes it.
     */
    public void initSaveDialog() {
        dialogSave = new PromptDialog(activity, R.string.prompt_dialog_title, "确定提交吗，提交之后无法修改！ ", R.string.tips_12, R.string.tips_18);
        dialogSave.setClickListener(new PromptDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                dialogSave.cancel();
                save();
            }

            @Override
            public void doCancel() {
                dialogSave.cancel();
            }
        });
    }

    private PromptDialog dialogSave;

    private void initDialog() {
    }

    /**
     * Stops with a toast if the loaded data has no student info, since the class, student and
     * train ids come from it.
     */
    void save() {
        showLoadingDialog();
        showLoadingDialog();
        if (studentCorrectBean.getStudent_info() == null) {
            showToast("缺少学生信息");
            dismissProgressDialog();
            return;
        }
        studentCorrectBean.getSubjective().setHomework_id(key_homewoek_id);
        studentCorrectBean.getSubjective().setHomework_class_id(studentCorrectBean.getStudent_info().getHomework_class_id());
        studentCorrectBean.getSubjective().setHomework_student_id(studentCorrectBean.getStudent_info().getHomework_student_id());
        studentCorrectBean.getSubjective().setStudent_id(key_student_id);
        studentCorrectBean.getSubjective().setTrain_id(studentCorrectBean.getStudent_info().getTrain_id());
        // check_data is set to the same question list the pages edit, so the scores and comments
        // entered there are what gets sent.
        studentCorrectBean.getSubjective().setCheck_data(studentCorrectBean.getSubjective().getQuestions());

        if (subjectQueses!=null&&subjectQueses.size()>0){
            for (SubjectQues ques:subjectQueses) {
                if (ques.getAudios().size()==0){
                    continue;
                }
                // Uploaded audio URLs are joined with ';', so "a", "b" and "c" become "a;b;c"; clips
                // not uploaded are left out. Questions without recordings are skipped and their
                // resource stays as loaded.
                String url="";
                for (AudioReordBean bean:ques.getAudios()) {
                    if (bean.getUrl() == null) continue;
                    if (!url.equals("")){
                        url=url+";"+bean.getUrl();
                    }
                    else {
                        url=bean.getUrl();
                    }
                }
                ques.setResource(url);
            }
        }

        // Sends the whole subjective part, now carrying the ids and joined audio URLs, serialized
        // with the shared JSON parser.
        Api.getApi().postJson("http://frontapi.example/api/v1/train/school/homework_center/homework_teacher_check_set", JsonUtils.getParser().toJson(studentCorrectBean.getSubjective()), new RequestHandler<String>(String.class) {
            @Override
            public void onStart() {

            }

            // Posts CompleteCorrectEvent on success and then closes this screen.
            @Override
            public void onSuccess(final String result) {
                EventBus.getDefault().post(new CompleteCorrectEvent());
                finish();
            }

            @Override
            public void onSuccess(String result, String info) {

            }

            // Hides the loading dialog shown at the start of save().
            @Override
            public void onCompleted() {
                dismissProgressDialog();
            }
        });
    }
}
