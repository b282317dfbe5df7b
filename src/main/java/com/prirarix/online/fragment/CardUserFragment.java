/*
 * Shows a card screen with an ad banner at the top and a grid of package applications below it.
 * start() sizes the status-bar spacer and builds the grid adapter over userPackageSubjects. It
 * then fills that list from the card package JSON kept in shared preferences, sets up the banner
 * over the shared ads list, and requests home info whose banner entries are appended to ads and
 * shown. The adapter and the banner hold the same list objects that later steps change, so each
 * step must run after the one that creates what it updates.
 */
package com.prirarix.online.fragment;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.prirarix.online.Global;
import com.prirarix.online.R;
import com.prirarix.online.activitys.WebActivity;
import com.prirarix.online.activitys.card.CardExamListActivity;
import com.prirarix.online.adapter.basicadapter.BasicAdapter;
import com.prirarix.online.adapter.basicadapter.ViewHolder;
import com.prirarix.online.base.BaseFragment;
import com.prirarix.online.bean.response.AdBanner;
import com.prirarix.online.bean.response.CardPkgBean;
import com.prirarix.online.bean.response.HomeInfo;
import com.prirarix.online.http.Api;
import com.prirarix.online.http.RequestHandler;
import com.prirarix.online.utills.ImageHolderView;
import com.prirarix.online.utills.ImageLoader;
import com.prirarix.online.utills.JsonUtils;
import com.prirarix.online.utills.SharePreferenceUtils;
import com.prirarix.online.utills.statusbarstyle.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class CardUserFragment extends BaseFragment {
    /**
     * Interval given to startTurning in both banner setups, so the banner turns to a new page
     * every 4000 milliseconds.
     */
    public static final long AD_TIME = 4000;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.banner)
    ConvenientBanner banner;
    @BindView(R.id.gridview)
    GridView gridview;
    @BindView(R.id.iv_status_bar)
    ImageView ivStatusBar;
    @BindView(R.id.img_ad_default)
    ImageView imgAdDefault;
    /**
     * Backing list of the banner in both initBanner and setBanner. getHomeInfo appends to it, and
     * the click listener indexes into it by page position.
     */
    List<AdBanner> ads = new ArrayList<>();

    private BasicAdapter adapter;
    /**
     * Backing list of the grid adapter. initCardData fills it, so the adapter must exist before
     * that happens.
     */
    List<CardPkgBean.PackagesBean.ApplicationsBean> userPackageSubjects = new ArrayList<>();

    public static BaseFragment newInstance() {
        Bundle bundle = new Bundle();
        CardUserFragment fragment = new CardUserFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_card;
    }

    @Override
    protected boolean isEventBusRegisterHere() {
        return false;
    }


    @Override
    protected void start() {
        // initAdapter must run before initCardData, which calls notifyDataSetChanged on the
        // adapter. initBanner must run before getHomeInfo, whose success handler re-sets the
        // banner built here.
        setStatusBarHight();
        initAdapter();
        initCardData();
        initBanner();
        getHomeInfo();
    }


    void setStatusBarHight(){
        // The cast requires ivStatusBar's parent to be a LinearLayout, and any other parent throws
        // a ClassCastException. The spacer is given the real status bar height so the content
        // starts below the status bar.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ivStatusBar.getLayoutParams();
        lp.height = StatusBarUtil.getStatusBarHeight(activity);
        ivStatusBar.setLayoutParams(lp);

    }

    void initCardData() {
        // Reads the stored card package JSON, adds the user package's applications to the grid
        // list, then tells the adapter to redraw.
        String json = SharePreferenceUtils.getSharePreference(activity, SharePreferenceUtils.CARD_PKG);
        CardPkgBean cardPkgBean = JsonUtils.getParser().fromJson(json, CardPkgBean.class);
        userPackageSubjects.addAll(cardPkgBean.getUserPackage().getUserPackageSubjects());
        adapter.notifyDataSetChanged();
    }

    void initBanner(){
        // At this point ads is usually empty. The banner receives the list object itself, so
        // entries added later appear once setBanner sets the pages again.
        banner.setPages(
                new CBViewHolderCreator<ImageHolderView>() {
                    @Override
                    public ImageHolderView createHolder() {
                        return new ImageHolderView();
                    }
                }, ads).startTurning(AD_TIME).setManualPageable(true);

        // The first drawable is used for inactive indicator dots and the second for the current
        // page.
        banner.setPageIndicator(new int[]{R.drawable.banner_indicator_unselect, R.drawable.baner_indicator_current});
        //设置banner的item点击事件
        banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                // The content string of the tapped page is passed to WebActivity under "url.key".
                bundle.putString("url.key", ads.get(position).getContent());
                WebActivity.actionStart(activity, bundle);
            }
        });

    }

    /**
     * Repeats the page setup from initBanner but does not register the click listener again; the
     * listener from initBanner stays attached. It is called after ads has been filled.
     */
    void setBanner(){
        banner.setPages(
                new CBViewHolderCreator<ImageHolderView>() {
                    @Override
                    public ImageHolderView createHolder() {
                        return new ImageHolderView();
                    }
                }, ads).startTurning(AD_TIME).setManualPageable(true);

        banner.setPageIndicator(new int[]{R.drawable.banner_indicator_unselect, R.drawable.baner_indicator_current});
    }



    public void getHomeInfo(){
        ArrayMap<String, String> params=new ArrayMap<>();
        // Sends the user's grade number as the "grade" parameter, so Global.user must be set
        // before this fragment starts.
        params.put("grade", String.valueOf(Global.user.getGrade_no()));
        Api api=Api.getApi();
        api.get("http://frontapi.quizapp.example/api/v1/mobile/home/home_info", this, params, new RequestHandler<HomeInfo>(HomeInfo.class) {
            @Override
            public void onSuccess(HomeInfo result) {
                // A non-null result swaps the default image for the banner and appends any
                // returned entries. With exactly one ad, looping is turned off; with two or more,
                // for example 3, looping is turned on.
                if (result != null) {
                    imgAdDefault.setVisibility(View.GONE);
                    banner.setVisibility(View.VISIBLE);
                    if (result.getBanner() != null){
                        ads.addAll(result.getBanner());
                    }
                    setBanner();
                    if (ads.size() == 1){
                        banner.setCanLoop(false);
                    }else {
                        banner.setCanLoop(true);
                    }
                }
                // Runs for both a null result and an empty banner. Example: a result with a null
                // banner hides the default image above, then ads.size() is 0 here, so the default
                // image returns and the banner is hidden.
                if (ads.size() == 0){
                    imgAdDefault.setVisibility(View.VISIBLE);
                    banner.setVisibility(View.GONE);
                }

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onFailed(int errorId, String code, String message) {

            }
        });
    }

    public void initAdapter() {
        // Each cell shows the enabled or disabled icon according to item.isEnabled(). A tap opens
        // CardExamListActivity only for enabled items; disabled items show a toast instead.
        adapter = new BasicAdapter<CardPkgBean.PackagesBean.ApplicationsBean>(activity, userPackageSubjects, R.layout.item_ard_image) {
            @Override
            protected void render(ViewHolder viewHolder, final CardPkgBean.PackagesBean.ApplicationsBean item, int pos) {
                ImageView imageView = (ImageView) viewHolder.getSubView(R.id.img_icon_card);
                if (item.isEnabled()) {
                    ImageLoader.getLoader().loadAd(activity, item.getEnabledIcon(), imageView);
                } else {
                    ImageLoader.getLoader().loadAd(activity, item.getDisabledIcon(), imageView);
                }
                viewHolder.onClick(R.id.parent, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.isEnabled())
                            CardExamListActivity.actionStart(activity, null);
                        else showToast("套餐未包含该应用");
                    }
                });
            }
        };
        gridview.setAdapter(adapter);
    }
}
