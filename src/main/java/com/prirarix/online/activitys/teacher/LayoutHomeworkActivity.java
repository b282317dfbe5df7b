/*
 * Lets a teacher assign one exam paper as homework to one or more classes and post the assignment
 * to the server. The homework resource, entry flag and intelligence value come from the launch
 * bundle. initValue fills the candidate classes from Global.teacher and draws them as chips, and
 * each chip tap flips its ClassBean's selected flag. An ExamChoosedEvent swaps in a new paper and
 * reruns initValue, so the candidates are filtered again by the new subject. On commit, initData
 * gathers the selected class ids and checks the required fields, then sends the request with the
 * picked deadline, the total time and the correction mode; a success message refreshes the teacher
 * home page through EventBus and closes the screen.
 */
package com.prirarix.online.activitys.teacher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.prirarix.online.Global;
import com.prirarix.online.R;
import com.prirarix.online.base.BaseActivity;
import com.prirarix.online.bean.TrainType;
import com.prirarix.online.bean.request.LayoutHomeworkrequest;
import com.prirarix.online.bean.response.teacher.ClassBean;
import com.prirarix.online.bean.response.teacher.HomeworkResource;
import com.prirarix.online.event.ExamChoosedEvent;
import com.prirarix.online.event.RefreshTeacherFirstPage;
import com.prirarix.online.http.Api;
import com.prirarix.online.http.RequestHandler;
import com.prirarix.online.utills.DateUtils;
import com.prirarix.online.utills.JsonUtils;
import com.prirarix.online.utills.ResourcesUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.BindView;
import butterknife.OnClick;
import view.FlowLayout;

public class LayoutHomeworkActivity extends BaseActivity {

    /**
     * Bundle keys read by getBundleExtras; NoIntelligenceActivity writes CLASS_KEY, FLAG_KEY and
     * INTEL_KEY when it opens this screen.
     */
    public static String CLASS_KEY = "ClassHomework.class_key";
    public static String FLAG_KEY = "ClassHomework.FLAG_KEY";
    public static String TRAIN_KEY = "ClassHomework.TRAIN_KEY";
    public static String INTEL_KEY = "ClassHomework.nointelligence";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_class_unlayout)
    TextView tvClassUnLayout;
    @BindView(R.id.tv_class_choose)
    TextView tvClassChoose;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.flow_class)
    FlowLayout mFlowLayout;
    @BindView(R.id.tv_paper_choose_tip)
    TextView tvPaperChooseTip;
    @BindView(R.id.tv_choose_paper)
    TextView tvChoosePaper;
    @BindView(R.id.tv_exam_name)
    TextView tvExamName;
    @BindView(R.id.et_homework_name)
    EditText etHomeworkName;
    @BindView(R.id.et_total_time)
    EditText etTotalTime;

    @BindView(R.id.tv_homeworkname_tip)
    TextView tvHomeworknameTip;
    @BindView(R.id.rl_teacher_correct)
    LinearLayout rlTeacherCorrect;
    @BindView(R.id.rl_student_correct)
    LinearLayout rlStudentCorrect;
    /**
     * Candidate classes for the chips, refilled by getClassesBySubject on every initValue;
     * initData reads the selected flags from these same objects.
     */
    List<ClassBean> classBeansLayout = new ArrayList<>();
    /**
     * Replaced in getBundleExtras by the bundle's resource; its subject picks the candidate
     * classes and its exam name is required for commit.
     */
    HomeworkResource homeworkResource = new HomeworkResource();
    /**
     * NoIntelligenceActivity sets this to 1, which makes initView hide the paper chooser; a
     * missing key reads as 0.
     */
    int flag = 0;
    TrainType trainType;
    /**
     * When 20, every teacher class is a candidate; any other value, including 0 for a missing key,
     * keeps only classes whose subject matches the paper's.
     */
    int intelligen;
    /**
     * Set only by the picker callback, and turned into a seconds timestamp in initData.
     */
    Date deadLine;
    /**
     * Built on the first deadline tap and reused after that.
     */
    TimePickerView pvTime;
    public static int TEACHER_CORRECT = 1;
    public static int STUDENT_CORRECT = 2;
    /**
     * Starts at -1, but start sets it to TEACHER_CORRECT and onClick only ever writes 1 or 2; it
     * is sent as the last request field.
     */
    int correctFlag = -1;

    /**
     * Copies the optional bundle into the intent extras; with a null bundle the screen starts with
     * no extras.
     */
    public static void actionStart(Context activity, Bundle bundle) {
        Intent intent = new Intent(activity, LayoutHomeworkActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }

    @Override
    protected boolean useLoadingProcess() {
        return true;
    }

    @Override
    protected boolean isEventBusRegisterHere() {
        return true;
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        flag = bundle.getInt(FLAG_KEY);
        homeworkResource = (HomeworkResource) bundle.getSerializable(CLASS_KEY);
        trainType = (TrainType) bundle.getSerializable(TRAIN_KEY);
        intelligen = bundle.getInt(INTEL_KEY);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_layout_homework;
    }

    @Override
    protected void start() {
        // Teacher correction is the default, and the row's selected state is set to match so the
        // UI and correctFlag agree before the first tap.
        correctFlag = TEACHER_CORRECT;
        rlTeacherCorrect.setSelected(true);
        initValue();
    }

    @Override
    public boolean changeStatusBar() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tvTitle.setText("布置作业");
        // With flag 1 the paper is supplied by the caller, so the choose-paper button is hidden.
        if (flag == 1) {
            tvChoosePaper.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on the main thread, so initValue may touch views directly. Only the id, name and
     * subject are copied; the current resource's other fields stay as they were.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ExamChoosedEvent messageEvent) {
        homeworkResource.setHomework_resource_id(messageEvent.homework_resource_id);
        homeworkResource.setExam_name(messageEvent.exam_name);
        homeworkResource.setSubject(messageEvent.subject);
        initValue();
    }

    /**
     * Each call filters and redraws the class chips again, and shows the exam name only when it is
     * non-empty.
     */
    void initValue() {
        getClassesBySubject();
        if (TextUtils.isEmpty(homeworkResource.getExam_name())) {
            tvExamName.setVisibility(View.GONE);
        } else {
            tvExamName.setVisibility(View.VISIBLE);
        }
        tvExamName.setText(homeworkResource.getExam_name());
        // The paper name is copied into the homework name only while that field is empty, so a
        // typed name survives a change of paper.
        if (TextUtils.isEmpty(etHomeworkName.getText())) {
            etHomeworkName.setText(homeworkResource.getExam_name());
        }
    }

    @OnClick({R.id.iv_left, R.id.tv_choose_paper, R.id.tv_commit, R.id.rl_choosetime, R.id.rl_teacher_correct, R.id.rl_student_correct})
    public void onClick(View v) {
        switch (v.getId()) {
            // The two correction rows act as a radio pair: each tap sets correctFlag, selects its
            // own row and clears the other.
            case R.id.rl_teacher_correct:
                correctFlag = TEACHER_CORRECT;
                rlStudentCorrect.setSelected(false);
                rlTeacherCorrect.setSelected(true);
                break;
            case R.id.rl_student_correct:
                correctFlag = STUDENT_CORRECT;
                rlStudentCorrect.setSelected(true);
                rlTeacherCorrect.setSelected(false);
                break;
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_choose_paper:
                Bundle bundle = new Bundle();
                bundle.putSerializable(TRAIN_KEY, trainType);
                ExamListActivity.actionStart(activity, bundle);
                break;
            case R.id.tv_commit:
                initData();
                break;
            case R.id.rl_choosetime:
                showTimePicker(tvTime);
                break;
        }
    }

    /**
     * Draws one toggle chip per candidate class, in place of the last ones. Each chip flips
     * ClassBean.selected, which initData reads to build the class id list. The empty hint shows
     * when there are no candidates.
     */
    void initClassViewCanlayout() {

        if (classBeansLayout == null || classBeansLayout.size() == 0) {
            tvClassUnLayout.setVisibility(View.VISIBLE);
        } else {
            tvClassUnLayout.setVisibility(View.GONE);
        }
        mFlowLayout.removeAllViews();
        for (int i = 0; i < classBeansLayout.size(); i++) {//复选
            final ClassBean classBean = classBeansLayout.get(i);
            RelativeLayout relativeLayout = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.item_grade_sub, null);
            TextView textView = relativeLayout.findViewById(R.id.tv_grade_sub);
            ImageView imgCorner = relativeLayout.findViewById(R.id.img_corner);
            // The corner mark and the text's selected state both mirror classBean.isSelected, so a
            // redraw keeps earlier picks visible.
            imgCorner.setVisibility(classBean.isSelected() ? View.VISIBLE : View.GONE);
            textView.setSelected(classBean.isSelected());
            textView.setText(classBean.getNickname());
            textView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Any chip tap hides the choose-a-class warning that initData shows.
                    tvClassChoose.setVisibility(View.INVISIBLE);
                    if (classBean.isSelected()) {
                        classBean.setSelected(false);
                        imgCorner.setVisibility(View.GONE);
                        v.setSelected(false);
                    } else {
                        classBean.setSelected(true);
                        imgCorner.setVisibility(View.VISIBLE);
                        v.setSelected(true);
                    }
                }
            });
            mFlowLayout.addView(relativeLayout);
            mFlowLayout.setHorizontalSpacing(20.0F);
            mFlowLayout.setVerticalSpacing(20.0F);
        }
    }


    private void showTimePicker(View view) {
        if (pvTime == null) {
            initTimePicker();
        }
        pvTime.show(view);
    }

    private void initTimePicker() {
        // The picker opens on the time it was built, not on the time of each later tap, because
        // the instance is cached.
        Calendar calendar = Calendar.getInstance();

        //时间选择器
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Stores the Date for the request and writes it with seconds, so a pick of 14:05
                // shows ending in 14:05:00. Resetting the colour undoes the red placeholder from
                // initData; the cast needs the view given to show to be a TextView, as tvTime is.
                deadLine = date;
                ((TextView) v).setText(DateUtils.dateToString(date, "yyyy-MM-dd HH:mm:ss"));
                tvTime.setTextColor(ResourcesUtils.getColor(activity, R.color.gray_333));
            }
        })
                .setType(new boolean[]{true, true, true, true, true, true})// 默认全部显示
                .setTitleText("截止时间")
                .setTitleColor(ResourcesUtils.getColor(activity, R.color.gray_333))
                .setSubmitColor(ResourcesUtils.getColor(activity, R.color.blue_2bf))
                .setCancelColor(ResourcesUtils.getColor(activity, R.color.gray_999))
                .setDividerColor(getResources().getColor(R.color.pickerview_wheelview_textcolor_divider))
                .setContentSize(18)
                .setDate(calendar)// 如果不设置或者设置空，则使用当前时间
                .setLabel("年", "月", "日", "时", "分", "秒")//默认设置为年月日时分秒
                .isCenterLabel(true) //是否只显示中间选中项的label文字，false则每项item全部都带有label
                .setBackgroundId(0x00FFFFFF) //设置外部遮罩颜色
                .setDecorView(null)
                .setTitleBgColor(getResources().getColor(R.color.white))
                .build();
    }

    public void initData() {
        // Only candidates whose chip is selected contribute, and each class id is turned into an
        // Integer.
        List<Integer> class_id = new ArrayList<>();
        for (ClassBean classBean : classBeansLayout) {
            if (classBean.isSelected()) {
                class_id.add(Integer.valueOf(classBean.getClass_id()));
            }
        }

        // Commit needs at least one class, a paper name, a homework name and a picked deadline.
        // Once the placeholder has been written the time view is no longer empty, so the equals
        // check keeps this failing until a time is picked.
        if (class_id.size() == 0 || TextUtils.isEmpty(homeworkResource.getExam_name()) || TextUtils.isEmpty(etHomeworkName.getText()) || TextUtils.isEmpty(tvTime.getText()) || tvTime.getText().toString().equals("(必填)")) {
            // Each tip is shown or hidden on its own, so fixing one field clears just its tip on
            // the next tap.
            if (class_id.size() == 0) {
                tvClassChoose.setVisibility(View.VISIBLE);
            } else {
                tvClassChoose.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(homeworkResource.getExam_name())) {
                tvPaperChooseTip.setVisibility(View.VISIBLE);
            } else {
                tvPaperChooseTip.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(etHomeworkName.getText())) {
                tvHomeworknameTip.setVisibility(View.VISIBLE);
            } else {
                tvHomeworknameTip.setVisibility(View.GONE);
            }
            // The placeholder is written only when the view is empty, so repeated failed commits
            // leave it as it is.
            if (TextUtils.isEmpty(tvTime.getText())) {
                tvTime.setText("(必填)");
                tvTime.setTextColor(ResourcesUtils.getColor(activity, R.color.red_f2));
            }
            showToast("请完善信息");
            return;
        }
        // Total time defaults to 120 when the field is empty; otherwise the trimmed text is
        // parsed, so " 90 " sends 90.
        int total_time = 120;
        if (TextUtils.isEmpty(etTotalTime.getText())) {
        } else {
            total_time = Integer.parseInt(etTotalTime.getText().toString().trim());
        }
        showLoadingDialog();
        // Request fields in order: class ids, paper id, trimmed homework name, deadline in
        // seconds, total time and correction mode.
        LayoutHomeworkrequest request = new LayoutHomeworkrequest(class_id, homeworkResource.getHomework_resource_id(), etHomeworkName.getText().toString().trim(), DateUtils.getSecondTimestamp(deadLine),
                total_time, correctFlag);
        Api.getApi().postJson("https://frontapi.example/api/v1/train/school/homework_center/homework_set2", JsonUtils.getParser().toJson(request), new RequestHandler<Object>(Object.class) {
            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {
                // Closes the loading dialog opened just before the request.
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(Object result) {

            }

            @Override
            public void onSuccess(Object result, String msg) {
                // Success is judged by the exact message text, not by the result body; any other
                // message is shown as a toast and the screen stays open for another try.
                if (msg.equals("操作成功")) {
                    EventBus.getDefault().post(new RefreshTeacherFirstPage());
                    finish();
                } else {
                    showToast(msg);
                }
            }
        });
    }

    void getClassesBySubject() {
        // Cleared first so repeated calls never duplicate chips. Subject 0 or no teacher classes
        // leaves the list empty, which brings up the empty hint.
        classBeansLayout.clear();
        if (homeworkResource.getSubject() == 0 || Global.teacher.getTeacher_class() == null || Global.teacher.getTeacher_class().size() <= 0) {
        } else {
            // Example: a paper of subject 3 with classes of subjects 3, 3 and 5 yields two
            // candidates, unless intelligen is 20, which yields all three.
            if (intelligen == 20) {
                classBeansLayout.addAll(Global.teacher.getTeacher_class());
            } else {
                for (ClassBean classBean : Global.teacher.getTeacher_class()) {
                    if (homeworkResource.getSubject() == classBean.getSubject()) {
                        classBeansLayout.add(classBean);
                    }
                }
            }
        }
        initClassViewCanlayout();
    }
}
