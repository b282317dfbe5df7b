/*
 * Shows a practice grid whose tiles depend on the user's grade and open web pages when tapped.
 * initData builds two fixed tile lists, and setByGrade copies one of them into list, the adapter's
 * backing list, then redraws the grid. A tap logs an analytics event chosen by the tile's title,
 * then opens the tile's page either directly or through the login screen. A
 * RefreshFirstANdSecondPageEvent runs setByGrade again, so the tiles change with the grade without
 * rebuilding the fragment.
 */
package com.prirarix.online.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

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

public class ExerciseStudyFragment extends BaseFragment {

    @BindView(R.id.iv_status_bar)
    ImageView ivStatusBar;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.gridview)
    GridView gridview;
    /**
     * The list the adapter reads. It is only cleared and refilled, never replaced, so the adapter
     * always sees the current tiles.
     */
    List<TestTypeBean> list = new ArrayList<>();
    /**
     * Tile set used for grade 6 and below; listMiddle is used for grades above 6.
     */
    List<TestTypeBean> listPrimary = new ArrayList<>();
    List<TestTypeBean> listMiddle = new ArrayList<>();
    List<TestTypeBean> listHigh = new ArrayList<>();
    private BasicAdapter<TestTypeBean> adapter;

    public static BaseFragment newInstance() {
        Bundle bundle = new Bundle();
        ExerciseStudyFragment fragment = new ExerciseStudyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_exercise;
    }

    @Override
    protected boolean isEventBusRegisterHere() {
        // Returns true, and this class has a @Subscribe handler at its end that relies on
        // receiving events.
        return true;
    }

    @Override
    protected void start() {
        setStatusBarHight();
        initTitle();
        // initAdapter must come before initData, because initData ends in setByGrade, which calls
        // notifyDataSetChanged on the adapter.
        initAdapter();
        initData();
    }

    void initTitle() {
        ivLeft.setVisibility(View.GONE);
        tvTitle.setText("练习");
    }


    void setStatusBarHight() {
        // The cast requires ivStatusBar's parent to be a LinearLayout. The spacer is sized to the
        // status bar height.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ivStatusBar.getLayoutParams();
        lp.height = StatusBarUtil.getStatusBarHeight(activity);
        ivStatusBar.setLayoutParams(lp);

    }

    public void initData() {

        // The titles given here are matched as literal strings by the analytics switch in
        // initAdapter. If a title is changed here and not in the switch, taps on that tile log no
        // event.
        listMiddle.add(new TestTypeBean(R.drawable.exercise_advance, "进阶训练", "Advanced training", "practice/ability", R.drawable.exercise_label_yello));
        listMiddle.add(new TestTypeBean(R.drawable.exerise_personal, "个性化练习", "Personalized exercise", "developing?fromName=practice", R.drawable.exercise_label_black));
        listMiddle.add(new TestTypeBean(R.drawable.exercise_error_collect, "错题集", "Wrong topic set", "mistakes/mistakeIndex", R.drawable.white_bg));
        listMiddle.add(new TestTypeBean(R.drawable.exercise_collect, "我的收藏", "My collection", "developing?fromName=practice", R.drawable.white_bg));
        listMiddle.add(new TestTypeBean(R.drawable.unit_exercise, "单元练", "Unit to practice", "unit/unitList", R.drawable.white_bg));

        // The primary set is listMiddle without its first tile, so primary-grade users see four
        // tiles and other users see five.
        listPrimary.add(new TestTypeBean(R.drawable.exerise_personal, "个性化练习", "Personalized exercise", "developing?fromName=practice", R.drawable.exercise_label_black));
        listPrimary.add(new TestTypeBean(R.drawable.exercise_error_collect, "错题集", "Wrong topic set", "mistakes/mistakeIndex", R.drawable.white_bg));
        listPrimary.add(new TestTypeBean(R.drawable.exercise_collect, "我的收藏", "My collection", "developing?fromName=practice", R.drawable.white_bg));
        listPrimary.add(new TestTypeBean(R.drawable.unit_exercise, "单元练", "Unit to practice", "unit/unitList", R.drawable.white_bg));

        setByGrade();
    }

    public void setByGrade() {
        // Clearing first stops repeated calls from the event handler from stacking tiles. Example:
        // grade 7 is greater than 6, so listMiddle is used (5 tiles); grade 6 uses listPrimary (4
        // tiles).
        list.clear();
        if (Global.user.getGrade_no() > 6)
            list.addAll(listMiddle);
        else list.addAll(listPrimary);
        adapter.notifyDataSetChanged();
    }

    public void initAdapter() {
        adapter = new BasicAdapter<TestTypeBean>(activity, list, R.layout.item_exercise) {
            @Override
            protected void render(ViewHolder viewHolder, final TestTypeBean item, int pos) {
                viewHolder.setText(R.id.tv_main_title, item.mainTitle);
                viewHolder.setText(R.id.tv_sub_title, item.subTittle);
                viewHolder.setImageResources(R.id.iv_right, item.draw);
                viewHolder.setImageResources(R.id.iv_label, item.label);
                viewHolder.getSubView(R.id.parent).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //友盟统计
                        switch (item.mainTitle) {
                            case "进阶训练":
                                UMUtil.logEvent(activity, "practice_021");
                                break;
                            case "个性化练习":// 个性化练习
                                UMUtil.logEvent(activity, "practice_022");
                                break;
                            case "错题集":// 错题集
                                UMUtil.logEvent(activity, "practice_023");
                                break;
                            case "我的收藏":// 我的收藏
                                UMUtil.logEvent(activity, "practice_024");
                                break;
                            case "单元练":// 单元练
                                UMUtil.logEvent(activity, "practice_025");
                                break;

                        }
                        // Without a login, LoginNewActivity starts with the WebActivity class name
                        // and the tile's full URL in its bundle. With a login, WebActivity opens
                        // the same URL directly, which is the web base address plus item.html.
                        if (LoginUtil.isNotLogin()) {
                            Bundle bundle = new Bundle();
                            bundle.putInt(LoginNewActivity.CLOSE_KEY, 1);
                            bundle.putString(LoginNewActivity.TARGET_KEY, "com.prirarix.online.activitys.WebActivity");
                            bundle.putString(LoginNewActivity.URL_KEY_LOGIN, "http://web.quizapp.example/" + item.html);
                            LoginNewActivity.actionStart(activity, bundle);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("url.key", "http://web.quizapp.example/" + item.html);
                            WebActivity.actionStart(activity, bundle);
                        }

                    }
                });
            }
        };
        gridview.setAdapter(adapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshFirstANdSecondPageEvent messageEvent) {
        setByGrade();
    }
}
