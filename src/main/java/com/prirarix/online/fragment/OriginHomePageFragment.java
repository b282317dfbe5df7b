/*
 * Builds the home tab: a pull-to-refresh list whose header holds an auto-turning ad banner and
 * whose rows are test-type entries that open a web page or the video list. start() sizes the
 * status-bar spacer, wires the refresh header, adds the banner header and a footer to the list,
 * attaches the adapter over the shared list, then fills that list by school and grade and triggers
 * an automatic refresh. Each refresh fetches home info and rebuilds the banner pages from the
 * shared ads list, and the isrefreshing flag decides whether old ads are dropped first. An event
 * bus event reruns the row rebuild and the refresh.
 */
package com.prirarix.online.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.prirarix.online.Global;
import com.prirarix.online.R;
import com.prirarix.online.activitys.LoginNewActivity;
import com.prirarix.online.activitys.WebActivity;
import com.prirarix.online.activitys.video.VideoListActivity;
import com.prirarix.online.adapter.basicadapter.BasicAdapter;
import com.prirarix.online.adapter.basicadapter.ViewHolder;
import com.prirarix.online.base.BaseFragment;
import com.prirarix.online.bean.TestTypeBean;
import com.prirarix.online.bean.response.AdBanner;
import com.prirarix.online.bean.response.HomeInfo;
import com.prirarix.online.bean.response.RecentReport;
import com.prirarix.online.event.LoginEvent;
import com.prirarix.online.event.LogoutFinishEvent;
import com.prirarix.online.event.VoiceEndEvent;
import com.prirarix.online.http.Api;
import com.prirarix.online.http.RequestHandler;
import com.prirarix.online.utills.ImageHolderView;
import com.prirarix.online.utills.ImageLoader;
import com.prirarix.online.utills.LoginUtil;
import com.prirarix.online.utills.UMUtil;
import com.prirarix.online.utills.statusbarstyle.StatusBarUtil;
import com.prirarix.online.zxing.activity.CaptureActivity;

import event.RefreshFirstANdSecondPageEvent;
import event.RefreshFirstPageEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import view.rerfresh.CustomRefreshHeader;

/**
 * tvTitle, title, imgScan, swipe, ivStatusBar and listview are assigned by
 * OriginHomePageFragment_ViewBinding and set back to null by its unbind, while banner and
 * imgDefault come from the list header in initlistview instead.
 */
public class OriginHomePageFragment extends BaseFragment {
    TextView tvTitle;
    RelativeLayout title;
    ImageView imgScan;
    SmartRefreshLayout swipe;
    ConvenientBanner banner;
    ImageView ivStatusBar;
    ListView listview;
    RecentReport recentReport;
    private ImageView imgDefault;
    private TextView txtNewReportDate;
    private TextView txtNewReportTitle;
    private TextView txtNewReportGrade;
    private ImageView imgNewReport;
    private RelativeLayout parentNewReport;
    private RelativeLayout rlNoNewReport;
    private BasicAdapter adapter;

    /**
     * Backing list for the adapter, which is built over this same instance, so changeSchoolData
     * clears and refills it in place; assigning a new list here would leave the adapter showing
     * the old rows.
     */
    List<TestTypeBean> list = new ArrayList<>();
    /**
     * Banner auto-turn interval in milliseconds, applied at setup, after each banner data load and
     * on resume.
     */
    public static final long AD_TIME = 4000;

    /**
     * The arguments bundle is empty and nothing in this class reads it.
     */
    public static BaseFragment newInstance() {
        Bundle bundle = new Bundle();
        OriginHomePageFragment fragment = new OriginHomePageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Banner pages shared by initBanner, setBanner, the click listener and the home-info callback;
     * the click listener indexes into it by position, so it must hold the same items as the pages
     * last given to the banner.
     */
    List<AdBanner> ads = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_homepage_origin;
    }

    @Override
    protected boolean isEventBusRegisterHere() {
        return true;
    }

    /**
     * Stretches the spacer image to the status-bar height so content starts below the bar; the
     * cast requires ivStatusBar's parent to be a RelativeLayout, otherwise it throws
     * ClassCastException.
     */
    void setStatusBarHight() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivStatusBar.getLayoutParams();
//		获取statusbar的高度
        layoutParams.height = StatusBarUtil.getStatusBarHeight(activity);
        ivStatusBar.setLayoutParams(layoutParams);
    }

    /**
     * Order matters: initlistview creates banner and imgDefault from the header, which initBanner
     * uses; initAdapter must run before changeSchoolData, which calls
     * adapter.notifyDataSetChanged; and initRefresh installs the listener before changeSchoolData
     * calls autoRefresh, so that refresh reaches refreshData.
     */
    @Override
    protected void start() {
        setStatusBarHight();
        initRefresh();
        initlistview();
        initAdapter();
        initBanner();
        changeSchoolData();
    }

    /**
     * Rebuilds the rows from the current user: school id 110002 gets three entries plus the
     * adaptive level test only when the grade number is above 6, and any other school gets six
     * fixed entries. Example: school 110002 at grade 7 gives 4 rows, at grade 6 gives 3.
     */
    void changeSchoolData() {
        list.clear();
        if(Global.user.getDefault_school().getDefault_school_id()==110002){
            list.add(new TestTypeBean(R.drawable.main_unit_homework, "单元测试", "-- --", "unit/unitList"));
            list.add(new TestTypeBean(R.drawable.main_process_homework, "期中期末卷", "-- -- ", "organ/progressTest"));
            if (Global.user.getGrade_no()>6){
                list.add(new TestTypeBean(R.drawable.main_personal, "自适应水平定位测试", "-- -- ", "home/diagnosis/ability"));
            }
            list.add(new TestTypeBean(R.drawable.main_class_on_homework, "视频提升学习", "-- -- ", "organ/classTest"));
        }else {
            list.add(new TestTypeBean(R.drawable.main_ai_homework, "AI智能作业", "-- --", "organ/homeWork"));

            list.add(new TestTypeBean(R.drawable.main_unit_homework, "单元测试", "-- --", "unit/unitList"));
            list.add(new TestTypeBean(R.drawable.main_process_homework, "阶段测试", "-- -- ", "organ/progressTest"));
            list.add(new TestTypeBean(R.drawable.main_personal, "个性化学习", "-- -- ", "personLearn"));
            list.add(new TestTypeBean(R.drawable.main_class_on_homework, "续班测试", "-- -- ", "organ/classTest"));
            list.add(new TestTypeBean(R.drawable.main_no_intellige_homework, "非智力测试", "-- -- ", "unintellect/unintellectList"));
        }
        // Notifies after the in-place refill; autoRefresh then shows the header and fires
        // onRefresh, which reloads the banner data.
        adapter.notifyDataSetChanged();
        swipe.autoRefresh();

    }


    /**
     * Marks the load as a refresh so onSuccess clears ads before adding the new banners; without
     * the flag, pages would pile up across refreshes.
     */
    public void refreshData() {
        isrefreshing = true;
        getHomeInfo();
    }

    /**
     * Header and footer are added before initAdapter sets the adapter, the order older Android
     * ListView versions require; the header takes list position 0.
     */
    private void initlistview() {
        View viewhead = activity.getLayoutInflater().inflate(R.layout.header_home, null);
        View viewFoot = activity.getLayoutInflater().inflate(R.layout.footer_divider, null);
        banner = viewhead.findViewById(R.id.banner);
        imgDefault = viewhead.findViewById(R.id.img_ad_default);
        ImageLoader.getLoader().loadImageWithCorner(activity, "", imgDefault, 30, R.drawable.ad_default);
        listview.addHeaderView(viewhead);
        listview.addFooterView(viewFoot);
    }

    /**
     * Sets pages from ads (still empty on first start), turns them every AD_TIME ms, allows manual
     * swipes and installs the click listener; setBanner repeats only the page setup, so this
     * listener stays in place across reloads.
     */
    void initBanner() {
        banner.setPages(new CBViewHolderCreator<ImageHolderView>() {
            @Override
            public ImageHolderView createHolder() {
                return new ImageHolderView();
            }
        }, ads).startTurning(AD_TIME).setManualPageable(true);
        banner.setPageIndicator(new int[]{R.drawable.banner_indicator_unselect, R.drawable.baner_indicator_current});

        banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The click records a hit for the ad's id, logs an analytics event and opens the
                // ad's content in WebActivity under the url.key key.
                addHit(ads.get(position).getId());
                UMUtil.logEvent(activity, "login_004");
                Bundle args = new Bundle();
                args.putString("url.key", ads.get(position).getContent());
                WebActivity.actionStart(activity, args);
            }
        });
    }

    /**
     * Re-applies the pages after onSuccess has changed ads.
     */
    void setBanner() {
        banner.setPages(new CBViewHolderCreator<ImageHolderView>() {
            @Override
            public ImageHolderView createHolder() {
                return new ImageHolderView();
            }
        }, ads).startTurning(AD_TIME).setManualPageable(true);
        banner.setPageIndicator(new int[]{R.drawable.banner_indicator_unselect, R.drawable.baner_indicator_current});
    }

    /**
     * Sends the user's grade number as the grade parameter. onFailed leaves ads and the banner as
     * they were, and isrefreshing stays true, so the next successful load still clears ads first.
     */
    public void getHomeInfo() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("grade", String.valueOf(Global.user.getGrade_no()));
        Api.getApi().get("http://frontapi.exam-platform.example/api/v1/mobile/home/home_info", this, map, new RequestHandler<HomeInfo>(HomeInfo.class) {
            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {

                // Ends the pull-to-refresh animation started by a pull or by autoRefresh.
                swipe.finishRefresh(true);
            }

            @Override
            public void onFailed(int code, String msg, String url) {

            }

            @Override
            public void onSuccess(HomeInfo result) {
                if (result != null) {
                    imgDefault.setVisibility(View.GONE);
                    banner.setVisibility(View.VISIBLE);
                    // Clears only on a refresh-initiated load, then resets the flag so the clear
                    // happens once per refresh.
                    if (isrefreshing) {
                        ads.clear();
                        isrefreshing = false;
                    }
                    if (result.getBanner() != null) {
                        ads.addAll(result.getBanner());
                    }

                    setBanner();
                    // A single ad disables looping and any other count enables it: 1 ad gives no
                    // loop, 3 ads loop.
                    if (ads.size() == 1) {
                        banner.setCanLoop(false);
                    } else {
                        banner.setCanLoop(true);
                    }
                }
                // Checked outside the null test, so a null result with no earlier ads, or an empty
                // banner list after a clearing refresh, falls back to the default image.
                if (ads.size() == 0) {
                    imgDefault.setVisibility(View.VISIBLE);
                    banner.setVisibility(View.GONE);
                }


            }
        });

    }

    /**
     * Set only by refreshData and reset by the next successful response.
     */
    boolean isrefreshing = false;

    /**
     * Both a manual pull and autoRefresh reach refreshData through this listener.
     */
    public void initRefresh() {
        swipe.setRefreshHeader(new CustomRefreshHeader(activity));
        swipe.setEnableRefresh(true);

        swipe.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshData();

            }
        });

    }

    /**
     * Each row binds title, subtitle and icon; a row titled 视频提升学习, which only the school 110002
     * list contains, opens VideoListActivity, and any other row opens WebActivity at the web host
     * plus the item's html path.
     */
    public void initAdapter() {
        adapter = new BasicAdapter<TestTypeBean>(activity, list, R.layout.item_home) {
            @Override
            protected void render(ViewHolder holder, final TestTypeBean item, final int position) {
                holder.setText(R.id.tv_main_title, item.mainTitle);
                holder.setText(R.id.tv_sub_title, item.subTittle);
                holder.setImageResources(R.id.iv_right, item.draw);

                holder.onClick(R.id.parent, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (item.mainTitle.equals("视频提升学习")) {
                            startActivity(new Intent(activity, VideoListActivity.class));
                        } else {
                            Bundle b = new Bundle();
                            b.putString("url.key", "http://web.exam-platform.example/" + item.html);
                            WebActivity.actionStart(activity, b);
                        }
                    }
                });
            }
        };
        listview.setAdapter(adapter);
    }

    /**
     * Called from the view binding for img_scan. Without login it opens the login screen with
     * CLOSE_KEY 1 and the scanner's class name as TARGET_KEY; when logged in it opens
     * CaptureActivity directly.
     */
    public void onViewClicked(View v) {
        if (v.getId() == R.id.img_scan) {
            if (LoginUtil.isNotLogin()) {
                Bundle args = new Bundle();
                args.putInt(LoginNewActivity.CLOSE_KEY, 1);
                args.putString(LoginNewActivity.TARGET_KEY, "com.prirarix.online.zxing.activity.CaptureActivity");
                LoginNewActivity.actionStart(activity, args);
            } else {
                startActivity(new Intent(activity, CaptureActivity.class));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto-scroll restarts on resume and stops on pause.
        banner.startTurning(AD_TIME);
    }

    @Override
    public void onPause() {
        super.onPause();
        banner.stopTurning();
    }


    /**
     * Reports a banner click for the given ad id; every callback is empty, so the response and any
     * failure are ignored and the page opens regardless.
     */
    void addHit(int id) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("id", String.valueOf(id));
        Api.getApi().get("http://frontapi.exam-platform.example/api/v1/mobile/home/hit", this, map, new RequestHandler<HomeInfo>(HomeInfo.class) {
            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onFailed(int code, String msg, String url) {
            }

            @Override
            public void onSuccess(HomeInfo result) {

            }
        });
    }

    /**
     * Rebuilds the rows, which also starts a refresh through autoRefresh; delivered on the main
     * thread because it touches views and the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshFirstANdSecondPageEvent messageEvent) {
        changeSchoolData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(LoginEvent messageEvent) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(LogoutFinishEvent messageEvent) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(VoiceEndEvent messageEvent) {
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshFirstPageEvent messageEvent) {
    }

}
