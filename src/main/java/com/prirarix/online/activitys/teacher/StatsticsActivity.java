/*
 * Shows homework submission statistics for one class. getBundleExtras reads the Homework and a
 * class id from the extras and picks the matching ClassHomework as curClassHomework. initData
 * posts a count request for that class and fills the commit ratio, the submitted and not-submitted
 * counts, the progress ring, the average score rate and the per-student detail rows. The popup
 * lists the homework's classes; picking one replaces curClassHomework and reloads, and a
 * CommentSaveEvent also reloads. countDetails is the same list object the StastiticsAdapter was
 * built with, so refilling it and calling notifyDataSetChanged is enough to redraw the rows.
 */
package com.prirarix.online.activitys.teacher;

import adapter.StastiticsAdapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prirarix.online.Global;
import com.prirarix.online.R;
import com.prirarix.online.adapter.basicadapter.BasicAdapter;
import com.prirarix.online.adapter.basicadapter.ViewHolder;
import com.prirarix.online.base.BaseActivity;
import com.prirarix.online.bean.request.HomeworkAppCountrequest;
import com.prirarix.online.bean.response.teacher.ClassHomework;
import com.prirarix.online.bean.response.teacher.CountDetailBean;
import com.prirarix.online.bean.response.teacher.Homework;
import com.prirarix.online.bean.response.teacher.StatisticsBean;
import com.prirarix.online.event.CommentSaveEvent;
import com.prirarix.online.http.Api;
import com.prirarix.online.http.RequestHandler;
import com.prirarix.online.utills.JsonUtils;
import com.prirarix.online.utills.ResourcesUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import view.RoundProgressView;

/**
 * 班级统计
 */
public class StatsticsActivity extends BaseActivity
{

    /**
     * View fields are filled from the layout by StatsticsActivity_ViewBinding, and cleared again
     * by its unbind.
     */
    TextView tvTitle;
    RoundProgressView progressCommitRate;
    TextView tvScoreAverageRate;
    RecyclerView listCorrect;
    ImageView ivClassChoose;

    /**
     * Extra key for the serialized Homework; getBundleExtras casts that value to Homework.
     */
    public static String CLASS_KEY = "ClassHomework.class_key";

    //派发固定值
    public static String CLASS_ID_VALUE_KEY = "ClassHomework.CLASS_ID_VALUE_KEY";

    /**
     * Supplies the class list for the popup and the homework, school, exam and type ids for the
     * count request.
     */
    public Homework homework;
    TextView tvCommitRate;  //提交率
    TextView tvUncommitNum; //未提交人数
    TextView tvCommitNum;  //已提交人数
    TextView tvHomeworkname; //作业名称
    StastiticsAdapter mAdapter;
    PopupWindow mpopupWindow;
    BasicAdapter typeAdpter;
    ListView listview;
    /**
     * The class whose figures are on screen. The popup replaces it, initData reads its ids, and
     * the detail screen receives it.
     */
    ClassHomework curClassHomework;

    //班级详情
    List<CountDetailBean> countDetails = new ArrayList<>();

    /**
     * Callers put the Homework under CLASS_KEY and the class id under CLASS_ID_VALUE_KEY. A null
     * bundle starts the screen with no extras.
     */
    public static void actionStart(Context context, Bundle bundle)
    {
        Intent intent = new Intent(context, StatsticsActivity.class);
        if (bundle != null)
        {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutResId()
    {
        return R.layout.activity_statstics;
    }

    @Override
    public boolean changeStatusBar()
    {
        return true;
    }

    @Override
    protected boolean isEventBusRegisterHere()
    {
        return true;
    }

    @Override
    protected boolean useLoadingProcess()
    {
        return true;
    }

    @Override
    protected void getBundleExtras(Bundle extra)
    {
        homework = (Homework) extra.getSerializable(CLASS_KEY);
        // -1 is the default returned when the id key is absent, and in that case no class is
        // selected here.
        int classId = extra.getInt(CLASS_ID_VALUE_KEY, -1);
        if (classId != -1)
        {
            if (homework.getClasses() != null && homework.getClasses().size() > 0)
            {
                // The loop does not break, so if two entries share the class id, the later one
                // wins. For example, with ids [3, 5, 3] and classId 3, the third entry is kept.
                for (ClassHomework classHomework : homework.getClasses())
                {
                    if (classHomework.getClass_id() == classId)
                    {
                        curClassHomework = classHomework;
                    }
                }
            }
        }


    }

    @Override
    protected void start()
    {

        // Depends on getBundleExtras having set curClassHomework and homework.
        tvTitle.setText(curClassHomework.getClass_name());
        tvHomeworkname.setText(homework.getHomework_name());
        initData();
    }

    @Override
    protected void initView(Bundle savedInstanceState)
    {
        initFresh();
    }

    /**
     * Runs on the main thread because initData shows a dialog and later updates views. It reloads
     * the figures after a CommentSaveEvent arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(CommentSaveEvent messageEvent)
    {
        initData();
    }


    /**
     * Bound by the ViewBinding to four views: back, class chooser, commit-rate area and
     * commit-detail link.
     */
    public void onClick(View v)
    {
        if (v.getId() == R.id.iv_left)
        {
            finish();
        }
        else if (v.getId() == R.id.iv_class_choose)
        {
            showPopUpWindow();
        }
        else if (v.getId() == R.id.rl_commit_rate || v.getId() == R.id.tv_commit_detail)
        {
            // Both the commit-rate area and the detail link open ClassCommitDetailActivity with
            // the whole homework and the current class.
            Bundle bundle = new Bundle();
            bundle.putSerializable(ClassCommitDetailActivity.CLASS_KEY, homework);
            bundle.putSerializable(ClassCommitDetailActivity.CLASS_ID_KEY, curClassHomework);
            ClassCommitDetailActivity.actionStart(activity, bundle);
        }
    }

    public void initFresh()
    {


        listCorrect.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter is given countDetails itself, not a copy, so the same adapter is reused on
        // every reload.
        mAdapter = new StastiticsAdapter(countDetails, activity, homework);
        listCorrect.setAdapter(mAdapter);

    }

    public ClassHomework getCurClassHomework()
    {
        return curClassHomework;
    }


    void initData()
    {
        showLoadingDialog();

        // All ids are sent as strings. The homework, school, exam and type ids come from homework,
        // and the homework-class and class ids come from the current class.
        HomeworkAppCountrequest request = new HomeworkAppCountrequest(String.valueOf(homework.getHomework_id()), String.valueOf(homework.getSchool_id())
                , String.valueOf(homework.getExam_id()), String.valueOf(curClassHomework.getHomework_class_id()), Global.teacher.getToken(), String.valueOf(homework.getType()), String.valueOf(curClassHomework.getClass_id()));

        String requestBody = JsonUtils.getParser().toJson(request);

        // The loading dialog shown just above is closed in onCompleted.
        Api.getApi().postJson("https://203.0.113.10:8080/work/appCount", requestBody, new RequestHandler<StatisticsBean>(StatisticsBean.class)
        {
            @Override
            public void onStart()
            {
            }


            @Override
            public void onSuccess(final StatisticsBean result)
            {
                if (result != null)
                {
                    // Shows submitted over total. For example, 18 submitted and 6 not submitted
                    // gives "18/24".
                    tvCommitRate.setText(result.getWorkCommittedCount() + "/" + (result.getWorkCommittedCount() + result.getWorkUncommittedCount()));

                    tvUncommitNum.setText("未提交 " + result.getWorkUncommittedCount() + " 人");
                    tvCommitNum.setText("已提交 " + result.getWorkCommittedCount() + " 人");

                    // Skips the percentage when the total is 0 to avoid dividing by zero; the ring
                    // then keeps its previous value.
                    if (result.getWorkCommittedCount() + result.getWorkUncommittedCount() > 0)
                    {
                        // Integer division rounds down: 18 * 100 / 24 = 75, and 2 * 100 / 3 = 66.
                        progressCommitRate.setProgress(result.getWorkCommittedCount() * 100 / (result.getWorkCommittedCount() + result.getWorkUncommittedCount()));
                    }
                    tvScoreAverageRate.setText(TextUtils.isEmpty(result.getClassAvgScoreRate()) ? "--%" : result.getClassAvgScoreRate());


                    // Clearing first stops rows of the previous class from remaining. A null
                    // detail list from the server leaves the list empty.
                    countDetails.clear();

                    // Overwrites the text set above. With this line, only a null rate shows "--%",
                    // and an empty string is shown as is.
                    tvScoreAverageRate.setText((result.getClassAvgScoreRate() != null ? result.getClassAvgScoreRate() : "--%") + "");
                    if (result.getWorkCountDetailList() != null)
                    {
                        countDetails.addAll(result.getWorkCountDetailList());

                    }


                }
                // Called even when result is null, so the list redraws with whatever countDetails
                // currently holds.
                mAdapter.notifyDataSetChanged();
            }


            @Override
            public void onCompleted()
            {
                dismissProgressDialog();
            }
        });

    }

    /**
     * The list view, its adapter and the popup are each built once and reused on every later open.
     */
    protected void showPopUpWindow()
    {
        if (listview == null)
        {
            listview = initListView();
        }
        if (mpopupWindow == null)
        {
            // The popup is 400 pixels wide, takes its height from the content, and is focusable.
            mpopupWindow = new PopupWindow(listview, 400, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            //点击外部消失
            mpopupWindow.setOutsideTouchable(true);
            // A background drawable is set so that touches outside the popup can dismiss it.
            mpopupWindow.setBackgroundDrawable(new ColorDrawable());
        }
        // Drops down from the class icon, 5 pixels below it, aligned to the end edge.
        mpopupWindow.showAsDropDown(ivClassChoose, 0, 5, Gravity.END);
    }

    private ListView initListView()
    {
        ListView listView = (ListView) View.inflate(activity, R.layout.listview, null);
        listView.setDivider(new ColorDrawable(ResourcesUtils.getColor(activity, R.color.white)));  //设置颜色
        listView.setDividerHeight(1);

        initTypeAdapter();
        listView.setAdapter(typeAdpter);

        return listView;

    }

    private void initTypeAdapter()
    {
        // One row per class of the homework. The list is taken when the adapter is first built.
        typeAdpter = new BasicAdapter<ClassHomework>(activity, homework.getClasses(), R.layout.item_grade_pop)
        {
            @Override
            protected void render(ViewHolder holder, final ClassHomework item, final int position)
            {
                // Highlights the row whose class id equals the current class's id.
                if (item.getClass_id() == curClassHomework.getClass_id())
                {
                    holder.setSelected(R.id.tv_grade, true);
                }
                else
                {
                    holder.setSelected(R.id.tv_grade, false);
                }

                holder.setText(R.id.tv_grade, item.getClass_name());

                holder.onClick(R.id.tv_grade, new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // curClassHomework must be replaced before initData, because the request
                        // reads its ids. The refresh then moves the highlight to the new row.
                        curClassHomework = (item);

                        initData();

                        tvTitle.setText(curClassHomework.getClass_name());

                        typeAdpter.notifyDataSetChanged();

                        mpopupWindow.dismiss();
                    }
                });

            }
        };
    }

}
