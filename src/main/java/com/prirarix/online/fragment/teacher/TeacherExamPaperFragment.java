/*
 * Lists exam-paper resources for a teacher, fetched one page at a time from the server and
 * filtered by a training type plus a grade and subject. Pull-to-refresh resets page to 1 and
 * load-more advances it; both call initData. initData builds a JSON request from the shared fields
 * curTraintype, currentSGrade, currentSubject and page, and its results refill or extend
 * homeworks, the list the adapter reads. Two popups change those fields: picking a training type
 * reloads at once, while the grade and subject panel reloads only on its confirm button. start
 * must set curTraintype and run initTitle before initFresh and the first autoRefresh, because the
 * adapter and the request both read them.
 */
package com.prirarix.online.fragment.teacher;

import adapter.ExamPaperAdapter;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.prirarix.online.Global;
import com.prirarix.online.R;
import com.prirarix.online.activitys.teacher.ExamListActivity;
import com.prirarix.online.adapter.basicadapter.BasicAdapter;
import com.prirarix.online.adapter.basicadapter.ViewHolder;
import com.prirarix.online.base.BaseFragment;
import com.prirarix.online.bean.GradeSubjectBean;
import com.prirarix.online.bean.TrainType;
import com.prirarix.online.bean.request.Homeworkrequest;
import com.prirarix.online.bean.response.teacher.HomeworkResource;
import com.prirarix.online.bean.response.teacher.HomeworkResourcedata;
import com.prirarix.online.http.Api;
import com.prirarix.online.http.RequestHandler;
import com.prirarix.online.utills.FormatUtil;
import com.prirarix.online.utills.JsonUtils;
import com.prirarix.online.utills.NetworkUtils;
import com.prirarix.online.utills.ResourcesUtils;

import java.util.ArrayList;
import java.util.List;

import view.rerfresh.CustomRefreshHeader;

public class TeacherExamPaperFragment extends BaseFragment {

    @BindView(R.id.swipe)
    SmartRefreshLayout swipe;
    @BindView(R.id.list_work)
    RecyclerView mRecyclerView;
    @BindView(R.id.rl_error)
    RelativeLayout errorLayout;
    @BindView(R.id.bar)
    AppBarLayout bar;
    @BindView(R.id.toolBar)
    Toolbar toolbar;
    @BindView(R.id.v_status_bar)
    View vStatusBar;
    @BindView(R.id.iv_subject_switch)
    ImageView ivSubjectSwitch;
    ExamPaperAdapter mAdapter;
    /**
     * Shared with mAdapter by reference and changed in place, so notifyDataSetChanged is enough to
     * redraw it.
     */
    List<HomeworkResource> homeworks = new ArrayList<>();
    /**
     * Filled in start; each entry pairs a label with the codes sent as train_type.
     */
    List<TrainType> trainTypes = new ArrayList<>();
    PopupWindow mpopupWindow;
    ListView listview;
    TrainType curTraintype;
    BasicAdapter typeAdpter;
    /**
     * Page index starting at 1. pagesize is both the request size and the threshold used to spot
     * the last page.
     */
    int page = 1;
    int pagesize = 20;
    /**
     * Defaults that apply only when the teacher has no grade_subject entries; otherwise initTitle
     * replaces them.
     */
    int currentSubject = 1;
    int currentSGrade = 4;
    PopupWindow mchoosepopupWindow;
    GridView subjectListView;
    GridView gradeListView;
    /**
     * Subjects of the selected grade, shared with subjectAdapter and replaced in place when a
     * grade is chosen.
     */
    List<Integer> subjects = new ArrayList<>();
    BasicAdapter subjectAdapter;
    BasicAdapter gradeAdapter;
    @BindView(R.id.tv_train_type)
    TextView tvTrainType;
    /**
     * Reassigned in initTitle to the teacher's own list, before initGradeAdapter hands it to the
     * grade adapter.
     */
    List<GradeSubjectBean> gradeSubjectBeans =new ArrayList<>();


    public static BaseFragment newInstance() {
        Bundle args = new Bundle();
        BaseFragment fragment = new TeacherExamPaperFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void start() {
        // A type's label is also its identity: selection, highlighting and the special request in
        // initData all compare names, so a renamed entry must be renamed in those places too.
        trainTypes.add(new TrainType("AI智能作业",new int[]{72}));
        trainTypes.add(new TrainType("单元测试",new int[]{70}));
        trainTypes.add(new TrainType("阶段性测试",new int[]{89, 87, 74, 76}));
        trainTypes.add(new TrainType("续班测试",new int[]{88}));
        trainTypes.add(new TrainType("非智力测试",new int[]{90}));
        // Inside ExamListActivity, the fragment takes that activity's type instead of the first
        // entry.
        if (activity instanceof ExamListActivity) {
            curTraintype = ((ExamListActivity) activity).trainType;
        } else {
            curTraintype = trainTypes.get(0);
        }
        // initTitle and initFresh must run before autoRefresh, which fires onRefresh and so the
        // first initData.
        tvTrainType.setText(curTraintype.getName());
        initTitle();
        initFresh();
        swipe.autoRefresh();
    }

    /**
     * The cast requires vStatusBar to sit in a LinearLayout; its height is set from
     * activity.statusHeight.
     */
    void setstatusBarHeight() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) vStatusBar.getLayoutParams();
        params.height = activity.statusHeight;
        vStatusBar.setLayoutParams(params);
    }

    /**
     * The app bar is hidden inside ExamListActivity. The first grade_subject entry sets the
     * starting values: for grade 5 with subjects [2, 3], currentSGrade becomes 5, currentSubject
     * becomes 2 and subjects becomes [2, 3].
     */
    void initTitle() {
        if (activity instanceof ExamListActivity) {
            bar.setVisibility(View.GONE);
        }
        setstatusBarHeight();
        toolbar.setTitle(ResourcesUtils.getString(activity, R.string.homework));
        activity.setSupportActionBar(toolbar);
        if (Global.teacher.getGrade_subject() != null && Global.teacher.getGrade_subject().size() > 0) {
            subjects.addAll(Global.teacher.getGrade_subject().get(0).getSubject());
            gradeSubjectBeans = Global. teacher.getGrade_subject();
            currentSubject = Global.teacher.getGrade_subject().get(0).getSubject().get(0);
            currentSGrade = Global.teacher.getGrade_subject().get(0).getGrade();
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The adapter gets the current type when it is created; later changes must go through
     * setTrainType, as the type popup does.
     */
    public void initFresh() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mAdapter = new ExamPaperAdapter(homeworks, activity, curTraintype);
        mRecyclerView.setAdapter(mAdapter);
        swipe.setRefreshHeader(new CustomRefreshHeader(activity));
        swipe.setRefreshFooter(new ClassicsFooter(activity));
        swipe.setEnableRefresh(true);
        swipe.setEnableLoadMore(true);
        swipe.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts at page 1. Load-more advances page before the request, and
                // onFailed steps it back (not below 1) so a retry asks for the same page.
                page = 1;
                initData();
            }
        });
        swipe.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                initData();
            }
        });
    }


    public void initData() {
        // Offline, the error layout shows, the indicator is finished (a load-more's page stepped
        // back), and no request is sent.
        if (!NetworkUtils.isNetworkConnected(activity)) {
            errorLayout.setVisibility(View.VISIBLE);
            swipe.finishRefresh();
            if (swipe.isLoading()) page--;
            swipe.finishLoadMore();
            return;
        }

        showLoadingDialog();
        Homeworkrequest homeworkrequest = new Homeworkrequest();
        // This type ignores the chosen grade and subject and always sends grade 0 and subject 10;
        // picking it in the type popup also hides the subject switch.
        if (curTraintype.getName().equals("非智力测试")) {
            homeworkrequest.setGrade(0);
            homeworkrequest.setSubject(10);
        } else {
            homeworkrequest.setGrade(currentSGrade);
            homeworkrequest.setSubject(currentSubject);
        }
        homeworkrequest.setTrain_type(curTraintype.getTypeArr());
        homeworkrequest.setPagesize(pagesize);
        homeworkrequest.setPage(page);
        // The request object is serialized to JSON here, and RequestHandler is given the result
        // class to parse the reply into.
        Api.getApi().postJson("http://frontapi.example/api/v1/train/school/homework_center/homework_resource_list", JsonUtils.getParser().toJson(homeworkrequest), new RequestHandler<HomeworkResourcedata>(HomeworkResourcedata.class) {
            @Override
            public void onSuccess(HomeworkResourcedata result) {
                // An answer that comes after the view is gone (the screen re-created) is dropped.
                if (swipe == null) return;
                // A refresh replaces the list and a load-more appends to it; isRefreshing tells
                // the two apart.
                if (swipe.isRefreshing()) {
                    homeworks.clear();
                }

                if (result != null) {
                    if (result.data != null) {
                        homeworks.addAll(result.data);
                        // A short page ends paging: with pagesize 20, a reply of 13 items marks no
                        // more data, while exactly 20 leaves load-more on. A null result or data
                        // leaves the list unchanged, except that a refresh has already emptied it.
                        if (result.data.size() < pagesize) {
                            swipe.finishLoadMoreWithNoMoreData();
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFailed(int code, String msg, String url) {
                super.onFailed(code, msg, url);
                if (page > 1) page--;
                dismissProgressDialog();
            }

            @Override
            public void onCompleted() {
                if (swipe == null) return;
                // Only the active indicator is finished. The dialog opened by showLoadingDialog is
                // closed here as well as in onFailed.
                if (swipe.isRefreshing()) {
                    swipe.finishRefresh();
                } else if (swipe.isLoading()) {
                    swipe.finishLoadMore();
                }
                dismissProgressDialog();
            }
        });
    }

    @OnClick({R.id.txt_error, R.id.tv_train_type, R.id.iv_subject_switch})
    public void onClick(View view) {

        switch (view.getId()) {
            // Retry hides the error layout and goes through autoRefresh, so the reload starts from
            // page 1.
            case R.id.txt_error:
                errorLayout.setVisibility(View.GONE);
                swipe.autoRefresh();
                break;
            case R.id.tv_train_type:
                showPopUpWindow();
                break;
            case R.id.iv_subject_switch:
                showChoosePopUpWindow();
                break;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_teacher_exampaper;
    }

    @Override
    protected boolean isEventBusRegisterHere() {
        return true;
    }

    /**
     * The list and popup are built once and reused. The popup is 400 pixels wide and focusable,
     * and it gets a background drawable because older Android versions need one before outside
     * touches dismiss a PopupWindow.
     */
    protected void showPopUpWindow() {
        if (null == listview) {
            listview = initListView();
        }
        if (null == mpopupWindow) {
            mpopupWindow = new PopupWindow(listview, 400, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mpopupWindow.setOutsideTouchable(true);
            mpopupWindow.setBackgroundDrawable(new ColorDrawable());
        }
        mpopupWindow.showAsDropDown(tvTrainType, 0, 5, Gravity.END);
    }

    private ListView initListView() {
        ListView listview = (ListView) View.inflate(activity, R.layout.listview, null);
        listview.setDivider(new ColorDrawable(ResourcesUtils.getColor(activity, R.color.white)));
        listview.setDividerHeight(1);
        initTypeAdapter();
        // 给listview填充数据
        listview.setAdapter(typeAdpter);
        return listview;
    }

    private void initTypeAdapter() {
        typeAdpter = new BasicAdapter<TrainType>(activity, trainTypes, R.layout.item_grade_pop) {
            @Override
            protected void render(ViewHolder holder, final TrainType item, final int position) {
                // The row whose name matches curTraintype is drawn selected.
                if (item.getName().equals(curTraintype.getName())) {
                    holder.setSelected(R.id.tv_grade, true);
                } else {
                    holder.setSelected(R.id.tv_grade, false);
                }

                holder.setText(R.id.tv_grade, item.getName());
                holder.onClick(R.id.tv_grade, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Picking a type updates the label, the list adapter and the subject
                        // switch. It then redraws this list so the highlight moves, closes the
                        // popup and reloads from page 1.
                        curTraintype = item;
                        tvTrainType.setText(curTraintype.getName());
                        mAdapter.setTrainType(curTraintype);
                        if (curTraintype.getName().equals("非智力测试")) {
                            ivSubjectSwitch.setVisibility(View.GONE);
                        } else {
                            ivSubjectSwitch.setVisibility(View.VISIBLE);
                        }
                        typeAdpter.notifyDataSetChanged();
                        mpopupWindow.dismiss();
                        swipe.autoRefresh();
                    }
                });
            }
        };
    }

    /**
     * Built on the first call and kept, so grade and subject picks survive between openings. Picks
     * change currentSGrade and currentSubject at once. Confirm closes the panel and reloads;
     * tapping the bottom area only closes it, leaving the new values for the next refresh or
     * load-more.
     */
    public void showChoosePopUpWindow() {
        if (mchoosepopupWindow == null) {
            LinearLayout choosepopwindow = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.pop_choose, null);
            gradeListView = choosepopwindow.findViewById(R.id.list_grade);
            subjectListView = choosepopwindow.findViewById(R.id.list_subject);
            View vbottom = choosepopwindow.findViewById(R.id.v_bottom);
            TextView tvSure = choosepopwindow.findViewById(R.id.tv_sure);
            initGradeAdapter();
            initSubjectAdapter();
            mchoosepopupWindow = new PopupWindow(choosepopwindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mchoosepopupWindow.setOutsideTouchable(true);
            mchoosepopupWindow.setBackgroundDrawable(new ColorDrawable());
            tvSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mchoosepopupWindow.dismiss();
                    swipe.autoRefresh();
                }
            });
            vbottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mchoosepopupWindow.dismiss();
                }
            });
        }
        mchoosepopupWindow.showAsDropDown(toolbar, 0, 10);
    }

    void initGradeAdapter() {
        gradeAdapter = new BasicAdapter<GradeSubjectBean>(activity, gradeSubjectBeans,  R.layout.item_grade_subject) {
            @Override
            protected void render(ViewHolder holder, final GradeSubjectBean item, int position) {
                TextView tvgrade = holder.getSubView(R.id.tv_grade_sub);
                tvgrade.setText(FormatUtil.formatGrade(String.valueOf(item.getGrade())));
                if (currentSGrade == item.getGrade()) {
                    tvgrade.setSelected(true);
                } else {
                    tvgrade.setSelected(false);
                }
                tvgrade.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Choosing a grade swaps in its subjects and selects the first, so with
                        // grade 6 holding [4, 7], currentSubject becomes 4. An empty subject list
                        // keeps the previous subject. Both grids redraw so the highlights follow.
                        currentSGrade = item.getGrade();
                        subjects.clear();
                        subjects.addAll(item.getSubject());
                        if (subjects.size() > 0) {
                            currentSubject = subjects.get(0);
                        }
                        subjectAdapter.notifyDataSetChanged();
                        gradeAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
        gradeListView.setAdapter(gradeAdapter);
    }

    void initSubjectAdapter() {
        subjectAdapter = new BasicAdapter<Integer>(activity, subjects,  R.layout.item_grade_subject) {
            @Override
            protected void render(ViewHolder holder, final Integer item, int position) {
                TextView tvSubject = holder.getSubView(R.id.tv_grade_sub);
                tvSubject.setText(FormatUtil.formatSubject(item));
                // item is unboxed for the comparison with the int field.
                if (currentSubject == item) {
                    tvSubject.setSelected(true);
                } else {
                    tvSubject.setSelected(false);
                }
                tvSubject.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only the subject grid is redrawn; nothing is fetched until confirm.
                        currentSubject = item;
                        subjectAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
        subjectListView.setAdapter(subjectAdapter);
    }
}
