/*
 * Shows a one-column list of practice entries picked by the signed-in user's grade, and opens a
 * web page for the entry that is tapped. initData fills three fixed lists once. setByGrade copies
 * one of them into the shared list that the adapter draws, and a refresh event runs that choice
 * again. A tap logs an analytics event keyed by the entry's main title. It then opens WebActivity
 * straight away, or goes through LoginNewActivity first when the user is not logged in. start uses
 * listview right away, so the view must be bound before start runs.
 */
package com.prirarix.online.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.prirarix.online.Global;
import com.prirarix.online.R;
import com.prirarix.online.adapter.basicadapter.BasicAdapter;
import com.prirarix.online.adapter.basicadapter.ViewHolder;
import com.prirarix.online.base.BaseActivity;
import com.prirarix.online.bean.TestTypeBean;
import com.prirarix.online.utills.LoginUtil;
import com.prirarix.online.utills.ResourcesUtils;
import com.prirarix.online.utills.UMUtil;

import event.RefreshFirstANdSecondPageEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import view.NoscrollGridView;

public class ExerciseActivity extends BaseActivity {
    @Override
    protected boolean useLoadingProcess() {
        return false;
    }
    /**
     * Rows the adapter draws. It stays empty until setByGrade copies a grade list into it.
     */
    List<TestTypeBean> list=new ArrayList<>();
    /**
     * The three grade lists below are written only by initData, which appends without clearing.
     * setByGrade reads them on every refresh.
     */
    List<TestTypeBean> listPrimary=new ArrayList<>();;//小学
    List<TestTypeBean> listMiddle= new ArrayList<>();;//初中
    List<TestTypeBean> listHigh= new ArrayList<>();//高中
    private BasicAdapter adapter;
    NoscrollGridView listview;

    @Override
    protected void getBundleExtras(Bundle extra) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_test;
    }

    @Override
    protected boolean isEventBusRegisterHere() {
        return true;
    }

    @Override
    protected void start() {
        // With one column the grid lays its entries out as a vertical list.
        listview.setNumColumns(1);
        ((ImageView) findViewById(R.id.img_header)).setImageDrawable(ResourcesUtils.getDrawable(activity, R.drawable.exercise_head));
        // initAdapter must run before initData, because setByGrade calls
        // adapter.notifyDataSetChanged and adapter is null until initAdapter sets it.
        initAdapter();
        initData();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusBarTranlucentWithFontIconLight();
    }
    public void initData(){
        listHigh.add(new TestTypeBean(R.drawable.exercise_advance,"进阶训练", "Advanced training","practice/ability",R.drawable.exercise_label_yello));
        listHigh.add(new TestTypeBean(R.drawable.exercise_error_collect,"错题集", "Wrong topic set","mistakes/mistakeIndex",R.drawable.white_bg));
        listHigh.add(new TestTypeBean(R.drawable.unit_exercise,"单元练",  "Unit to practice","unit/unitList",R.drawable.white_bg));

        listMiddle.add(new TestTypeBean(R.drawable.exercise_advance,"进阶训练", "Advanced training","practice/ability",R.drawable.exercise_label_yello));
        listMiddle.add(new TestTypeBean(R.drawable.exercise_error_collect,"错题集", "Wrong topic set","mistakes/mistakeIndex",R.drawable.white_bg));
        listMiddle.add(new TestTypeBean(R.drawable.unit_exercise,"单元练",  "Unit to practice","unit/unitList",R.drawable.white_bg));

        // The primary list leaves out the advanced-training entry that middle and high both begin
        // with, so a grade 6 user sees two rows and a grade 8 user sees three.
        listPrimary.add(new TestTypeBean(R.drawable.exercise_error_collect,"错题集", "Wrong topic set","mistakes/mistakeIndex",R.drawable.white_bg));
        listPrimary.add(new TestTypeBean(R.drawable.unit_exercise,"单元练",  "Unit to practice","unit/unitList",R.drawable.white_bg));
        setByGrade();
    }
    /**
     * Grade 9 and up gets listHigh, grades 7 and 8 get listMiddle, and everything else, including
     * 0 and negatives, gets listPrimary. For example, grade 9 shows three entries and grade 6
     * shows two. The shared list is cleared and refilled in place, not replaced, because the
     * adapter keeps the same list instance.
     */
    public void setByGrade(){
        list.clear();
        // The grade is read from Global.user on each call, so a refresh event picks up a grade
        // that changed after the screen opened. Global.user must be non-null here.
        if (Global.user.getGrade_no()>=9){
            list.addAll(listHigh);
        }else if (Global.user.getGrade_no()>6 ){
            list.addAll(listMiddle);
        }else {
            list.addAll(listPrimary);
        }
        adapter.notifyDataSetChanged();
    }
    public void initAdapter(){
        // The adapter is built on the field list itself, so later clear and addAll calls on that
        // same instance show up after notifyDataSetChanged.
        adapter=new BasicAdapter<TestTypeBean>(activity,list,R.layout.item_exercise_hori) {
            @Override
            protected void render(ViewHolder holder, final TestTypeBean item, int position) {
                holder.setText(R.id.txt,item.mainTitle);
                holder.setImageResources(R.id.img,item.draw);
                // A new listener is attached each time a row is rendered. item is final so the
                // listener acts on the entry of this row even when rows are reused.
                holder.getSubView(R.id.parent).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The analytics event is chosen by the displayed title string. A title
                        // that matches no case logs nothing but still opens the page.
                        switch (item.mainTitle){
                            case  "进阶训练":
                                UMUtil.logEvent(activity,"practice_021");
                                break;
                            case  "个性化练习":
                                UMUtil.logEvent(activity,"practice_022");
                                break;
                            case  "错题集":
                                UMUtil.logEvent(activity,"practice_023");
                                break;
                            case  "我的收藏":
                                UMUtil.logEvent(activity,"practice_024");
                                break;
                            case  "单元练":
                                UMUtil.logEvent(activity,"practice_025");
                                break;
                                default:
                                    break;
                        }
                        // When logged out, the page URL and the WebActivity class name go to the
                        // login screen instead of the page opening directly. CLOSE_KEY is set to
                        // 1.
                        if (LoginUtil.isNotLogin()){
                            Bundle bundle=new Bundle();
                            bundle.putInt(LoginNewActivity.CLOSE_KEY,1);
                            bundle.putString(LoginNewActivity.TARGET_KEY,"com.prirarix.online.activitys.WebActivity");
                            bundle.putString(LoginNewActivity.URL_KEY_LOGIN,"https://web.example/"+item.html);
                            LoginNewActivity.actionStart(activity,bundle);
                        }else {
                            Bundle bundle=new Bundle();
                            // Logged in: the page opens directly, with the same base URL plus
                            // item.html as in the logged-out branch.
                            bundle.putString("url.key","https://web.example/"+item.html);
                            WebActivity.actionStart(activity,bundle);
                        }
                    }
                });
            }

        };
        // The adapter is attached only here, after the list field exists, so rows appear once
        // setByGrade fills the list.
        listview.setAdapter(adapter);
    }
    /**
     * Runs on the main thread because setByGrade touches the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshFirstANdSecondPageEvent messageEvent) {
        setByGrade();
    }
    /**
     * Closes this screen. It has no View parameter, so it is not a standard XML onClick handler.
     */
    public void onClick(){
        finish();
    }
}
