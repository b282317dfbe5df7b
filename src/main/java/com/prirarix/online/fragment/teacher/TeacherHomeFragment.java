/*
 * Shows a teacher's homework list for one class and one train type, loaded page by page from the
 * server into a RecyclerView inside a pull-to-refresh layout. start builds the train type list,
 * picks the current type and class, wires the refresh layout and then triggers a refresh. Each
 * refresh resets page to 1, and each load-more raises it, before initData posts the request. Two
 * lazily built popups change the current train type or class, and either change reloads the list.
 * The fragment, its view binding and the adapter share the homeworks list, the page counter and
 * the current class and type fields.
 */
package com.prirarix.online.fragment.teacher;

import adapter.HomeAdapter;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.prirarix.online.Global;
import com.prirarix.online.R;
import com.prirarix.online.activitys.teacher.HomeworkActivity;
import com.prirarix.online.activitys.teacher.LayoutHomeworkActivity;
import com.prirarix.online.adapter.basicadapter.BasicAdapter;
import com.prirarix.online.adapter.basicadapter.ViewHolder;
import com.prirarix.online.base.BaseFragment;
import com.prirarix.online.bean.TrainType;
import com.prirarix.online.bean.request.Homeworkrequest;
import com.prirarix.online.bean.response.teacher.ClassBean;
import com.prirarix.online.bean.response.teacher.Homework;
import com.prirarix.online.bean.response.teacher.HomeworkResource;
import com.prirarix.online.bean.response.teacher.Homeworkdata;
import com.prirarix.online.event.RefreshTeacherFirstPage;
import com.prirarix.online.http.Api;
import com.prirarix.online.http.RequestHandler;
import com.prirarix.online.utills.JsonUtils;
import com.prirarix.online.utills.NetworkUtils;
import com.prirarix.online.utills.ResourcesUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import view.FlowLayout;
import view.rerfresh.CustomRefreshHeader;

public class TeacherHomeFragment extends BaseFragment {
    View vStatusBar;
    Toolbar toolbar;
    FlowLayout flowLayout;
    RecyclerView mRecyclerView;
    TextView tvTrainType;
    SmartRefreshLayout swipe;
    /**
     * Created on the first use of the train type popup and reused afterwards; mpopupWindow and
     * mchoosepopupWindow follow the same pattern.
     */
    ListView listview;
    HomeAdapter mAdapter;
    PopupWindow mpopupWindow;
    PopupWindow mchoosepopupWindow;
    RelativeLayout errorLayout;

    public static BaseFragment newInstance() {
        Bundle bundle = new Bundle();
        TeacherHomeFragment fragment = new TeacherHomeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The same list object is handed to HomeAdapter. A successful refresh clears it, each loaded
     * page appends to it, and then the adapter is notified.
     */
    List<Homework> homeworks = new ArrayList();
    List<TrainType> trainTypes = new ArrayList<TrainType>();
    /**
     * One-based page number sent with each request. It is reset to 1 on every refresh, raised by
     * load-more, and stepped back when a load-more cannot start or fails.
     */
    int page = 1;
    /**
     * A reply with fewer items than this ends load-more; for example, 13 items on a page marks no
     * more data.
     */
    int pagesize = 20;

    //当前选择的班级 和 训练类型
    ClassBean curClass;
    /**
     * Copy of the teacher's classes, in the same order as the chips stored in classTvs.
     */
    List<ClassBean> classBeans = new ArrayList<>();
    TrainType curTraintype;

    void setstatusBarHeight(){
        // The cast requires the status bar spacer to sit inside a LinearLayout; its height becomes
        // the activity's status bar height.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)vStatusBar.getLayoutParams();
        layoutParams.height = activity.statusHeight;
        vStatusBar.setLayoutParams(layoutParams);
    }

    void initTitle(){
        setstatusBarHeight();
        toolbar.setTitle(ResourcesUtils.getString(activity,R.string.homework));
        activity.setSupportActionBar(toolbar);
        // With no classes, curClass becomes a fresh ClassBean, so initData still has an object to
        // read a class id from.
        if(Global.teacher.getTeacher_class()!=null && Global.teacher.getTeacher_class().size()>0) {
            classBeans.addAll(Global.teacher.getTeacher_class());
            curClass =  classBeans.get(0);
        }else{
            curClass = new ClassBean();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_teacher_home;
    }

    @Override
    protected void start() {
        // The order here is the order the popup lists. A type can carry several codes, and all of
        // them go into the request together.
        trainTypes.add(new TrainType("AI智能作业", new int[]{72}));
        trainTypes.add(new TrainType("单元测试", new int[]{70}));
        trainTypes.add(new TrainType("阶段性测试", new int[]{89, 87, 74, 76}));
        trainTypes.add(new TrainType("续班测试", new int[]{88}));
        trainTypes.add(new TrainType("非智力测试", new int[]{90}));
        // When hosted by HomeworkActivity, the fragment starts on that activity's type; anywhere
        // else it starts on the first entry.
        if(activity instanceof  HomeworkActivity) {
            curTraintype = ((HomeworkActivity) activity).trainType;
        }else{
            curTraintype =  trainTypes.get(0);
        }
        tvTrainType.setText(curTraintype.getName());
         // initTitle must run before the refresh below, because initData reads curClass.
         initTitle();
        // initFresh must install the listeners before the auto refresh that follows, since that
        // refresh reaches initData only through them.
        initFresh();
        //刷新
        swipe.autoRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected boolean isEventBusRegisterHere(){
        // Returns true so this fragment takes part in EventBus, which the Event subscriber below
        // relies on.
        return true;
    }

    /**
     * A posted RefreshTeacherFirstPage reloads the list from page 1; it runs on the main thread
     * because it touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshTeacherFirstPage messageEvent) {
        swipe.autoRefresh();
    }

    public void initFresh() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Besides the shared homeworks list, the adapter is also given this fragment.
        mRecyclerView.setAdapter(mAdapter = (new HomeAdapter(homeworks, activity,this)));
        swipe.setRefreshHeader(new CustomRefreshHeader(activity));
        swipe.setRefreshFooter(new ClassicsFooter(activity));
        swipe.setEnableRefresh(true);
        swipe.setEnableLoadMore(true);
        swipe.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh starts over at the first page; onSuccess then clears the old items.
                page = 1;
                initData();
            }
        });
        swipe.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raised before the request; the offline path and onFailed step it back if the
                // page never arrives.
                page++;
                initData();
            }
        });
    }

    /**
     * Builds the request from curClass, curTraintype, page and pagesize and posts it as JSON.
     * onSuccess merges the reply into homeworks, and onCompleted closes the indicators. Needs
     * start to have set both current values first.
     */
    public void initData() {
        // Offline, no request is sent and the indicator is finished (a load-more's page stepped
        // back). The error layout stays until txt_error is tapped.
        if (!NetworkUtils.isNetworkConnected(activity)) {
            errorLayout.setVisibility(View.VISIBLE);
            swipe.finishRefresh();
            if (swipe.isLoading()) page--;
            swipe.finishLoadMore();
            return;
        }
        // The loading dialog is closed again in onCompleted and in onFailed.
        showLoadingDialog();
        Homeworkrequest homeworkrequest = new Homeworkrequest();
        homeworkrequest.setClass_id(curClass.getClass_id());
        // Only the fifth train type sets grade 0 and subject 10; other types leave these fields
        // untouched here.
        if(curTraintype.getName().equals("非智力测试")){
           homeworkrequest.setGrade(0);
            homeworkrequest.setSubject(10);
        }
        homeworkrequest.setType(0);
        // All codes of the chosen type are sent; for example, the third entry sends four.
        homeworkrequest.setTrain_type(curTraintype.getTypeArr());
        homeworkrequest.setPagesize(pagesize);
        homeworkrequest.setPage(page);
        Api.getApi().postJson("http://api.example/api/v1/train/school/homework_center/homework_list", JsonUtils.getParser().toJson(homeworkrequest), new RequestHandler<Homeworkdata>(Homeworkdata.class) {
            @Override
            public void onSuccess(final Homeworkdata result) {
                // An answer that comes after the view is gone (the screen re-created) is dropped.
                if (swipe == null) return;
                //下拉刷新成功
                if (swipe.isRefreshing()) {
                    // The list is cleared only while a pull-down refresh is active, so a load-more
                    // reply is appended instead.
                    homeworks.clear();
                }
                if (result != null && result.data != null) {
                    homeworks.addAll(result.data);
                    // With pagesize 20, a reply of 13 items ends paging, while a full page of 20
                    // keeps load-more enabled even if the next page turns out empty.
                    if(result.data.size()<pagesize){
                        swipe.finishLoadMoreWithNoMoreData();
                    }
                }
                // Runs even when result or its data is null, so a refresh that returns no data
                // leaves an empty list on screen.
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int code, String msg, String url) {
                super.onFailed(code, msg, url);
                // Steps page back so a failed load-more asks for the same page next time; a failed
                // refresh stays on page 1, so the next load-more asks for page 2.
                if (page > 1) page--;
                dismissProgressDialog();
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted() {
                // Closes whichever indicator is active, after either success or failure; it is
                // skipped if the views were already released.
                if (swipe == null) return;
                if (swipe.isRefreshing()) {
                    swipe.finishRefresh();
                } else if (swipe.isLoading()) {
                    swipe.finishLoadMore();
                }
                dismissProgressDialog();
            }
        });
    }


    /**
     * Receives taps routed by the view binding, so these cases must match the ids bound there.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_train_type:
                showPopUpWindow();
                break;
            case R.id.iv_subject_switch:
                showChoosePopUpWindow();
                break;
            // Hides the offline error layout and reloads from page 1.
            case R.id.txt_error:
                errorLayout.setVisibility(View.GONE);
                swipe.autoRefresh();
                break;
        }
    }


    protected void showPopUpWindow() {
        if (listview == null) {
            listview = initListView();
        }
        if (mpopupWindow == null) {
            // The popup is 300 pixels wide, as tall as the list, and focusable so it takes
            // touches. Setting a background lets a tap outside dismiss it.
            mpopupWindow = new PopupWindow(listview, 300, WindowManager.LayoutParams.WRAP_CONTENT, true);
            mpopupWindow.setOutsideTouchable(true);
            mpopupWindow.setBackgroundDrawable(new ColorDrawable());
        }
        // Drops below the train type label, 5 pixels down and aligned to the label's end.
        mpopupWindow.showAsDropDown(tvTrainType, 0, 5, Gravity.END);

    }


    /**
     * 初始化弹出mlistview
     */
    private ListView initListView() {
        ListView listview = (ListView) View.inflate(activity, R.layout.listview, null);
        listview.setDivider(new ColorDrawable(ResourcesUtils.getColor(activity,R.color.white)));
        listview.setDividerHeight(1);
        // Must run first, because setAdapter below reads the typeAdpter field that this call
        // fills.
        initTypeAdapter();
        listview.setAdapter(typeAdpter);
        return listview;
    }


    /**
     * Lists trainTypes in the train type popup; it is created once, by initListView.
     */
    BasicAdapter typeAdpter;

    private void initTypeAdapter() {
        typeAdpter = new BasicAdapter<TrainType>(activity, trainTypes, R.layout.item_grade_pop) {
            @Override
            protected void render(ViewHolder viewHodler, final TrainType item, final int position) {
                // Types are matched by name, so the highlight follows curTraintype even when it
                // came from HomeworkActivity as a different object.
                if (item.getName().equals(curTraintype.getName())) {
                    //对当前state状态的判断
                    viewHodler.setSelected(R.id.tv_grade, true);
                } else {
                    viewHodler.setSelected(R.id.tv_grade, false);
                }
                viewHodler.setText(R.id.tv_grade, item.getName());
                viewHodler.onClick(R.id.tv_grade, new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // Choosing a type updates the label, re-renders the highlight, closes the
                        // popup and reloads from page 1.
                        curTraintype = item;
                        tvTrainType.setText(curTraintype.getName());
                        typeAdpter.notifyDataSetChanged();
                        mpopupWindow.dismiss();
                        swipe.autoRefresh();
                    }

                });
            }
        };
    }

    protected void showChoosePopUpWindow() {
        if (mchoosepopupWindow == null) {
            // The class popup and its chips are built on the first tap only; later taps show the
            // same popup again.
            LinearLayout  layout =(LinearLayout)activity.getLayoutInflater().inflate(R.layout.pop_class_choose,null);
            flowLayout =layout.findViewById(R.id.flow_class);
            // Tapping the v_bottom area below the chips dismisses the popup.
            View view = layout.findViewById(R.id.v_bottom);
            initClassViewCanlayout();
            mchoosepopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
            mchoosepopupWindow.setOutsideTouchable(true);
            mchoosepopupWindow.setBackgroundDrawable(new ColorDrawable());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mchoosepopupWindow.dismiss();
                }
            });
        }
        mchoosepopupWindow.showAsDropDown(toolbar, 0,10);

    }

    List<TextView> classTvs = new ArrayList<>();
    void initClassViewCanlayout() {
        // Builds one chip per class, in classBeans order. classTvs holds each chip at the same
        // index as its class, which refreshClassUI relies on. With no classes, the popup has no
        // chips.
        for (int i = 0; i < classBeans.size(); i++) {
            final int finalI = i;
            ClassBean classBean =classBeans.get(i);
            RelativeLayout relativeLayout =(RelativeLayout) activity.getLayoutInflater().inflate(R.layout.item_class_main,null);
            TextView textView =relativeLayout.findViewById(R.id.tv_grade_sub);
            classTvs.add(textView);
            textView.setText(classBean.getNickname());
            // The first chip starts selected, matching initTitle's choice of the first class.
            if(i==0){
                textView.setSelected(true);
            }
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // finalI is a per-iteration copy, so each chip selects its own class.
                    curClass =classBeans.get(finalI);
                    refreshClassUI();
                    mchoosepopupWindow.dismiss();
                    swipe.autoRefresh();
                }
            });
            flowLayout.addView(relativeLayout);
            flowLayout.setHorizontalSpacing(20);
            flowLayout.setVerticalSpacing(20);
        }
    }

    void refreshClassUI(){
        for (int i = 0; i <classBeans.size() ; i++) {
            // Classes are compared by id, so exactly the chips whose class_id equals curClass's
            // end up selected.
            if(classBeans.get(i).getClass_id()==curClass.getClass_id()) {
               classTvs.get(i).setSelected(true);
            }else{
                classTvs.get(i).setSelected(false);
            }
        }
    }

    /**
     * Bound to btn_add. It opens LayoutHomeworkActivity with an empty HomeworkResource, the
     * current train type and flag 0, and adds INTEL_KEY 20 only for the fifth train type.
     */
    public void onClick() {
        //发布作业
        HomeworkResource homeworkResource =new  HomeworkResource();
        Bundle bundle = new Bundle();
        bundle.putSerializable(LayoutHomeworkActivity.CLASS_KEY,homeworkResource);
        bundle.putSerializable(LayoutHomeworkActivity.TRAIN_KEY,curTraintype);
        bundle.putSerializable(LayoutHomeworkActivity.FLAG_KEY,0);
        if(curTraintype.getName().equals("非智力测试")){
            bundle.putInt(LayoutHomeworkActivity.INTEL_KEY,20);

        }
        LayoutHomeworkActivity.actionStart(activity,bundle);
    }

    public ClassBean getCurClass() {
        return curClass;
    }

    public TrainType getCurTrainType() {
        return curTraintype;
    }

    /**
     * Bound to iv_back; it ends the host activity rather than removing only the fragment.
     */
    public void onBackClick() {
        activity.finish();
    }
}
