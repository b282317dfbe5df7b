/*
 * Shows the report tab: a grid of report entries chosen by the user's grade, each of which logs an
 * analytics event and opens a report web page, going through login first when the user isn't
 * logged in. initData fills three fixed source lists once, and setByGrade copies one of them into
 * the list the adapter shows. An event bus event reruns setByGrade so the grid follows a changed
 * grade.
 */
package com.prirarix.online.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirarix.online.Global;
import com.prirarix.online.R;
import com.prirarix.online.activitys.LoginNewActivity;
import com.prirarix.online.activitys.WebActivity;
import com.prirarix.online.adapter.basicadapter.BasicAdapter;
import com.prirarix.online.adapter.basicadapter.ViewHolder;
import com.prirarix.online.base.BaseFragment;
import com.prirarix.online.bean.TestTypeBean;
import com.prirarix.online.utills.LoginUtil;
import com.prirarix.online.utills.UMUtil;
import com.prirarix.online.utills.statusbarstyle.StatusBarUtil;

import event.RefreshFirstANdSecondPageEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReportFragment extends BaseFragment {
    ImageView ivLeft;
    ImageView ivStatusBar;
    TextView tvTitle;
    GridView gridview;

    private BasicAdapter adapter;

    /**
     * Adapter's backing list, refilled in place by setByGrade; the three lists below are its fixed
     * sources.
     */
    List<TestTypeBean> list = new ArrayList<>();
    List<TestTypeBean> listPrimary = new ArrayList<>();
    List<TestTypeBean> listMiddle = new ArrayList<>();
    List<TestTypeBean> listHigh = new ArrayList<>();


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_report;
    }

    @Override
    protected boolean isEventBusRegisterHere() {
        return true;
    }

    public static BaseFragment newInstance() {
        Bundle bundle = new Bundle();
        ReportFragment fragment = new ReportFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void start() {
        setStatusBarHight();
        initTitle();
        // initAdapter must come before initData, because setByGrade calls
        // adapter.notifyDataSetChanged and would hit a null adapter.
        initAdapter();
        initData();
    }

    /**
     * Hides the left title icon and sets the tab title.
     */
    void initTitle() {
        ivLeft.setVisibility(View.GONE);
        tvTitle.setText("报告");
    }

    /**
     * The cast requires ivStatusBar's parent to be a LinearLayout, otherwise it throws
     * ClassCastException.
     */
    void setStatusBarHight() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivStatusBar.getLayoutParams();
//		获取statusbar的高度
        layoutParams.height = StatusBarUtil.getStatusBarHeight(activity);
        ivStatusBar.setLayoutParams(layoutParams);
    }

    /**
     * Meant to run once from start: the source lists are never cleared, so a second call would
     * append duplicate entries to all three.
     */
    public void initData() {
        listHigh.add(new TestTypeBean(R.drawable.report_adaptive, "自适应水平", "定位报告", "report/list"));
        listHigh.add(new TestTypeBean(R.drawable.report_online, "学科诊断", "报告", "report/onlinetestList"));
        listHigh.add(new TestTypeBean(R.drawable.report_offline, "校考", "报告", "report/schooltestlist"));
        listHigh.add(new TestTypeBean(R.drawable.report_voice, "英语口语", "报告", "report/spokentestlist"));
        listHigh.add(new TestTypeBean(R.drawable.report_class_walk, "走班选科", "报告", "developing?fromName=report"));
        ///////中学/////
        listMiddle.add(new TestTypeBean(R.drawable.report_adaptive, "自适应水平", "定位报告", "report/list"));
        listMiddle.add(new TestTypeBean(R.drawable.report_online, "学科诊断", "报告", "report/onlinetestList"));
        listMiddle.add(new TestTypeBean(R.drawable.report_offline, "校考", "报告", "report/schooltestlist"));
        listMiddle.add(new TestTypeBean(R.drawable.report_voice, "英语口语", "报告", "report/spokentestlist"));
        ///////小学/////
        listPrimary.add(new TestTypeBean(R.drawable.report_online, "学科诊断", "报告", "report/onlinetestList"));
        listPrimary.add(new TestTypeBean(R.drawable.report_offline, "校考", "报告", "report/schooltestlist"));
        listPrimary.add(new TestTypeBean(R.drawable.report_voice, "英语口语", "报告", "report/spokentestlist"));
        setByGrade();
    }

    /**
     * Grade 9 or above shows the five high entries, 7 or 8 the four middle entries, and 6 or below
     * the three primary entries. Example: grade 8 fails the first test, passes the second and
     * shows 4 tiles.
     */
    public void setByGrade() {
        list.clear();
        if (Global.user.getGrade_no() >= 9) {
            list.addAll(listHigh);
        } else if (Global.user.getGrade_no() > 6) {
            list.addAll(listMiddle);
        } else {
            list.addAll(listPrimary);
        }
        adapter.notifyDataSetChanged();
    }

    public void initAdapter() {
        adapter = new BasicAdapter<TestTypeBean>(activity, list, R.layout.item_report_home) {
            @Override
            protected void render(ViewHolder holder, final TestTypeBean item, final int position) {
                holder.setText(R.id.tv_main_title, item.mainTitle);
                holder.setText(R.id.tv_sub_title, item.subTittle);
                holder.setBackgroundImage(R.id.parent, item.draw);
                holder.getSubView(R.id.parent).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Picks the analytics event by main title; a title outside these five
                        // cases logs nothing.
                        switch (item.mainTitle) {
                            case "自适应水平":
                                UMUtil.logEvent(activity, "report_012");
                                break;
                            case "学科诊断":
                                UMUtil.logEvent(activity, "report_013");
                                break;
                            case "校考":
                                UMUtil.logEvent(activity, "report_014");
                                break;
                            case "英语口语":
                                UMUtil.logEvent(activity, "report_015");
                                break;
                            case "走班选科":
                                UMUtil.logEvent(activity, "report_016");
                                break;
                        }
                        // Without login it opens the login screen with WebActivity's class name as
                        // target and the full report address under URL_KEY_LOGIN, so login can
                        // continue to the page; when logged in it opens the address directly under
                        // url.key.
                        if (LoginUtil.isNotLogin()) {
                            Bundle args = new Bundle();
                            args.putInt(LoginNewActivity.CLOSE_KEY, 1);
                            args.putString(LoginNewActivity.TARGET_KEY, "com.prirarix.online.activitys.WebActivity");
                            args.putString(LoginNewActivity.URL_KEY_LOGIN, "https://web.exam-platform.example/" + item.html);
                            LoginNewActivity.actionStart(activity, args);
                        } else {
                            String url = "https://web.exam-platform.example/" + item.html;

                            Bundle b = new Bundle();
                            b.putString("url.key", url);
                            WebActivity.actionStart(activity, b);
                        }
                    }
                });
            }
        };
        gridview.setAdapter(adapter);
    }

    /**
     * Regrades the grid after the event; delivered on the main thread because it notifies the
     * adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshFirstANdSecondPageEvent messageEvent) {
        setByGrade();
    }
}
