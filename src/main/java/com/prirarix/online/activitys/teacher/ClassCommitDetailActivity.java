/*
 * Shows, for one homework and one of its classes, which students have submitted and which have
 * not, using the submission-statistics request. start() relies on getBundleExtras having set
 * homework and curClassHomework, then sets up the collapsible name text, attaches CorrectAdapter
 * to the shared studentCommit list and issues the first request. Each response refills
 * studentCommit and studentUncommit in place, so the adapter picks up the change after
 * notifyDataSetChanged. Choosing a class in the popup or receiving a CompleteCorrectEvent reruns
 * the same request for curClassHomework. The remind button asks the server to notify the class
 * unless its deadline has passed.
 */
package com.prirarix.online.activitys.teacher;

import adapter.CorrectAdapter;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirarix.online.R;
import com.prirarix.online.adapter.basicadapter.BasicAdapter;
import com.prirarix.online.adapter.basicadapter.ViewHolder;
import com.prirarix.online.base.BaseActivity;
import com.prirarix.online.bean.response.teacher.ClassHomework;
import com.prirarix.online.bean.response.teacher.CorrectDetail;
import com.prirarix.online.bean.response.teacher.Homework;
import com.prirarix.online.http.Api;
import com.prirarix.online.http.RequestHandler;
import com.prirarix.online.utills.DateUtils;
import com.prirarix.online.utills.ResourcesUtils;

import event.CompleteCorrectEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import view.expendtextview.ExpandableTextView;

public class ClassCommitDetailActivity extends BaseActivity {
    /**
     * Homework being inspected, read from extras under CLASS_KEY; it supplies the class list for
     * the popup and the homework_id for both requests, and is also handed to CorrectAdapter.
     */
    public Homework homework;
    RecyclerView listCorrect;
    ListView listview;
    RelativeLayout rlError;
    Toolbar toolBar;
    TextView tvClass, tvNoCorrectTip;
    TextView tvUncommitNum, tvCommitedNum, tvRemind;
    ImageView ivClassChoose, ivOpenCloseSwitch;
    ExpandableTextView etUncommit;
    PopupWindow mpopupWindow;
    /**
     * Extra keys: CLASS_KEY carries the Homework, CLASS_ID_KEY a ClassHomework, and
     * CLASS_ID_VALUE_KEY an int class id that, when present and matched, takes precedence over the
     * ClassHomework.
     */
    public static String CLASS_KEY = "ClassHomework.class_key";
    public static String CLASS_ID_KEY = "ClassHomework.class_id_key";
    public static String CLASS_ID_VALUE_KEY = "ClassHomework.CLASS_ID_VALUE_KEY";
    BasicAdapter typeAdpter;
    /**
     * Class whose statistics are shown; replaced when a popup row is tapped, and every request
     * reads its ids.
     */
    ClassHomework curClassHomework;
    /**
     * Mirrors whether etUncommit is expanded; it is flipped together with the switch icon's
     * selected state.
     */
    boolean isOpen;
    /**
     * Students with status 0; their names are joined into the etUncommit text and their count
     * fills tvUncommitNum.
     */
    List<CorrectDetail.StudentsBean> studentUncommit = new ArrayList<>();

    /**
     * Students with any non-zero status; this same list instance is given to CorrectAdapter, so it
     * is cleared and refilled rather than replaced.
     */
    List<CorrectDetail.StudentsBean> studentCommit = new ArrayList<>();

    @Override
    protected boolean useLoadingProcess() {
        return true;
    }

    @Override
    public boolean changeStatusBar() {
        return true;
    }

    @Override
    protected boolean isEventBusRegisterHere() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_class_commit_detail;
    }

    @Override
    protected void start() {
        Animator animator = AnimatorInflater.loadAnimator(activity, R.anim.heartbeat_small);
        animator.setTarget(tvRemind);
        animator.start();
        // A need_correct of 0 reveals the tip view; any other value leaves it as the layout sets
        // it.
        if (homework.getNeed_correct() == 0) {
            tvNoCorrectTip.setVisibility(View.VISIBLE);
        }
        initExpandText();
        initFresh();
        initdata();

    }

    /**
     * Gives the expandable text the display width and collapses it to one line, with the suffix
     * strings and colour used for its open and closed states.
     */
    void initExpandText() {
        WindowManager wm = this.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        etUncommit.initWidth(width);
        etUncommit.setMaxLines(1);
        etUncommit.setHasAnimation(true);
        etUncommit.setLineSpacing(3, 1.2f);
        etUncommit.setCloseInNewLine(false);
        etUncommit.setOpenSuffix("...");
        etUncommit.setCloseSuffix(" ");
        etUncommit.setOpenSuffixColor(getResources().getColor(R.color.selector_white_mainligh2));

    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        this.activity.setSupportActionBar(this.toolbar);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // With no extras, homework and curClassHomework stay unset, and start() and initdata read
        // both.
        if (extras == null) {
            return;
        }
        homework = (Homework) extras.getSerializable(CLASS_KEY);
        // -1 is the marker for "no class id passed".
        int id = extras.getInt(CLASS_ID_VALUE_KEY, -1);
        curClassHomework = (ClassHomework) extras.getSerializable(CLASS_ID_KEY);
        // Every class whose id matches overwrites curClassHomework, so the last match wins; with
        // no match the ClassHomework from CLASS_ID_KEY is kept. Example: id 7 and classes with ids
        // 3 and 7 selects the second.
        if (id != -1) {
            if (homework.getClasses() != null && homework.getClasses().size() > 0) {
                for (ClassHomework classHomework : homework.getClasses()) {
                    if (classHomework.getClass_id() == id) {
                        curClassHomework = classHomework;
                    }
                }
            }

        }

        // Fallback to the first class, which needs homework to carry at least one class.
        if (curClassHomework == null) {
            curClassHomework = homework.getClasses().get(0);
        }
    }

    /**
     * The bundle should hold the keys above; a null bundle starts the screen without extras.
     */
    public static void actionStart(Context activity, Bundle b) {
        Intent intent = new Intent(activity, ClassCommitDetailActivity.class);
        if (b != null) {
            intent.putExtras(b);
        }
        activity.startActivity(intent);
    }

    //更新状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(CompleteCorrectEvent messageEvent) {
        initdata();
    }

    /**
     * Receives the clicks wired up by the view binding; the open/close case keeps isOpen, the
     * icon's selected state and the text's expanded state in step.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_class_choose:
                showPopUpWindow();
                break;
            case R.id.tv_remind:
                remind();
                break;
            case R.id.iv_open_close_switch:
                if (isOpen) {
                    isOpen = false;
                    etUncommit.close();
                    ivOpenCloseSwitch.setSelected(false);
                } else {
                    ivOpenCloseSwitch.setSelected(true);
                    isOpen = true;
                    etUncommit.open();
                }
                break;
            case R.id.txt_error:
                rlError.setVisibility(View.GONE);
                break;
        }
    }

    public CorrectAdapter mAdapter;

    public void initFresh() {
        listCorrect.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter holds studentCommit itself, which is why onSuccess mutates that list in
        // place.
        listCorrect.setAdapter((mAdapter = new CorrectAdapter(studentCommit, activity, homework)));

    }

    //获取数据
    void initdata() {
        tvClass.setText(curClassHomework.getClass_name());
        // The loading dialog opened here is closed in onCompleted.
        showLoadingDialog();
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("homework_id", String.valueOf(homework.getHomework_id()));
        // The statistics request identifies the class by homework_class_id, whereas remind sends
        // class_id.
        map.put("homework_class_id", String.valueOf(curClassHomework.getHomework_class_id()));
        Api.getApi().post("http://api.example/api/v1/train/school/homework_center/homework_submit_statistics", this, map, new RequestHandler<CorrectDetail>(CorrectDetail.class) {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(CorrectDetail result) {
                // Both lists are emptied first so a reload or class switch does not append to the
                // previous results.
                studentCommit.clear();
                studentUncommit.clear();

                if (result != null && result.getStudents() != null && result.getStudents().size() != 0) {
                    for (CorrectDetail.StudentsBean studentsBean : result.getStudents()) {
                        // Names come from student_dict, keyed by the student id as a string.
                        studentsBean.setName(result.getStudent_dict().get(String.valueOf(studentsBean.getStudent_id())));
                        // Only status 0 counts as not submitted; every other value goes to the
                        // submitted list.
                        if (studentsBean.getStatus() == 0) {
                            studentUncommit.add(studentsBean);
                        } else {
                            studentCommit.add(studentsBean);
                        }
                    }
                }
                // Joins names with "、" and no trailing separator: names A, B, C give "A、B、C"; no
                // unsubmitted students give an empty string.
                String res = "";
                if (studentUncommit.size() > 0) {
                    for (int i = 0; i < studentUncommit.size(); i++) {
                        if (i == studentUncommit.size() - 1) {
                            res += studentUncommit.get(i).getName();
                        } else {
                            res += studentUncommit.get(i).getName() + "、";
                        }

                    }
                }

                tvUncommitNum.setText(String.valueOf(studentUncommit.size()));
                // The submitted count is shown in parentheses, for example 12 students give
                // "(12)".
                tvCommitedNum.setText("(" + String.valueOf(studentCommit.size()) + ")");
                etUncommit.setOriginalText(res);
                // Needed because the adapter's list was changed in place rather than replaced.
                mAdapter.notifyDataSetChanged();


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
     * The list view and popup are built on first use and then reused; the popup is 400 px wide and
     * focusable, and the background drawable together with outside-touchable lets a touch outside
     * close it.
     */
    protected void showPopUpWindow() {

        if (listview == null) {
            listview = initListView();

        }
        if (mpopupWindow == null) {
            mpopupWindow = new PopupWindow(listview, 400, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mpopupWindow.setOutsideTouchable(true);

            mpopupWindow.setBackgroundDrawable(new ColorDrawable());
        }
        mpopupWindow.showAsDropDown(ivClassChoose, 0, 5, Gravity.END);

    }

    /**
     * Inflates the list layout, gives it white 1-px dividers and attaches a fresh adapter over
     * homework's classes.
     */
    private ListView initListView() {
        ListView listView = (ListView) View.inflate(activity,
                R.layout.listview, null);
        listView.setDivider(new ColorDrawable(ResourcesUtils.getColor(
                activity, R.color.white)));
        listView.setDividerHeight(1);
        initTypeAdapter();
        listView.setAdapter(typeAdpter);
        return listView;

    }

    private void initTypeAdapter() {
        typeAdpter = new BasicAdapter<ClassHomework>(activity,
                homework.getClasses(), R.layout.item_grade_pop) {

            @Override
            protected void render(ViewHolder holder, final ClassHomework item,
                                  int position) {
                // The row for the class currently shown gets selected false and every other row
                // true; the layout's selector decides how each looks.
                if (item.getClass_id() == curClassHomework.getClass_id()) {
                    holder.setSelected(R.id.tv_grade, false);

                } else {
                    holder.setSelected(R.id.tv_grade, true);
                }
                holder.setText(R.id.tv_grade, item.getClass_name());

                holder.onClick(R.id.tv_grade, new View.OnClickListener() {


                    @Override
                    public void onClick(View v) {
                        // Switching class reloads its statistics and redraws the rows so the
                        // selection states move to the new class before the popup closes.
                        curClassHomework = item;
                        initdata();
                        tvClass.setText(curClassHomework.getClass_name());
                        typeAdpter.notifyDataSetChanged();
                        mpopupWindow.dismiss();

                    }
                });

            }
        };
    }

    void remind() {
        // The deadline and the current timestamp from DateUtils must be in the same unit; past the
        // deadline a toast is shown and no request is sent.
        if (curClassHomework.getDealline() < DateUtils.getNowTimeStamp()) {
            Log.d(TAG, "remind: " + DateUtils.getNowTimeStamp());
            showToast("当前班级作业已超过提交时间！");
            return;
        }

        showLoadingDialog();
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("homework_id", String.valueOf(homework.getHomework_id()));
        map.put("class_id", String.valueOf(curClassHomework.getClass_id()));
        Api.getApi().post("http://api.example/api/v1/train/school/homework_center/homework_notify", this, map, new RequestHandler<CorrectDetail>(CorrectDetail.class) {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(CorrectDetail result) {
                // Only a confirmation toast is shown; the parsed result is not read.
                showToast("已提醒");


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
}
