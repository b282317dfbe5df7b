/*
 * Shows a grid of test entries chosen by the user's grade. In start, the adapter is created over
 * the shared list, then initData fills three fixed lists per school level and setByGrade copies
 * one of them into that list. A grade refresh event runs setByGrade again. Tapping an entry logs
 * an analytics event and opens the entry's web page; two titles first require a login.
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

public class TestActivity extends BaseActivity {

    NoscrollGridView listview;

    /**
     * setByGrade clears and refills this same list instead of assigning a new one, then notifies
     * the adapter that was built on it.
     */
    List<TestTypeBean> list = new ArrayList<>();
    List<TestTypeBean> listPrimary = new ArrayList<>();
    List<TestTypeBean> listMiddle = new ArrayList<>();
    List<TestTypeBean> listHigh = new ArrayList<>();

    private BasicAdapter adapter;

    /**
     * initAdapter must run before initData, because setByGrade calls notifyDataSetChanged on the
     * adapter.
     */
    @Override
    protected void start() {
        ImageView imageView = (ImageView) findViewById(R.id.img_header);
        imageView.setImageDrawable(ResourcesUtils.getDrawable(activity, R.drawable.test_head));
        initAdapter();
        initData();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_test;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusBarTranlucentWithFontIconLight();
    }

    @Override
    protected void getBundleExtras(Bundle extra) {
    }

    @Override
    protected boolean useLoadingProcess() {
        return false;
    }

    @Override
    protected boolean isEventBusRegisterHere() {
        return true;
    }

    /**
     * Appends to the three lists, so a second call would add every entry again. The primary list
     * has two entries and the other lists have three.
     */
    public void initData() {
        listPrimary.add(new TestTypeBean(R.drawable.subject_test, "学科诊断测试", "常规学科测试，掌握学习规律", "home/onlinetest/examlist"));
        listPrimary.add(new TestTypeBean(R.drawable.eng_voice_test, "英语口语测试", "测测你的英语口语水平", "home/onlinetest/examSpokenList"));
        listMiddle.add(new TestTypeBean(R.drawable.adaptive_test, "自适应水平定位测试", "高效进行测试，精准定位成绩", "home/diagnosis/ability"));
        listMiddle.add(new TestTypeBean(R.drawable.subject_test, "学科诊断测试", "常规学科测试，掌握学习规律", "home/onlinetest/examlist"));
        listMiddle.add(new TestTypeBean(R.drawable.eng_voice_test, "英语口语测试", "测测你的英语口语水平", "home/onlinetest/examSpokenList"));
        listHigh.add(new TestTypeBean(R.drawable.adaptive_test, "自适应水平定位测试", "高效进行测试，精准定位成绩", "home/diagnosis/ability"));
        listHigh.add(new TestTypeBean(R.drawable.subject_test, "学科诊断测试", "常规学科测试，掌握学习规律", "home/onlinetest/examlist"));
        listHigh.add(new TestTypeBean(R.drawable.eng_voice_test, "英语口语测试", "测测你的英语口语水平", "home/onlinetest/examSpokenList"));
        setByGrade();
    }

    /**
     * Grade 9 and above gets the high list, grades 7 and 8 the middle list, and grade 6 and below,
     * including 0, the primary list. For example, grade 7 shows three entries and grade 5 shows
     * two.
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
        adapter = new BasicAdapter<TestTypeBean>(activity, list, R.layout.item_test) {
            @Override
            protected void render(ViewHolder holder, final TestTypeBean item, int position) {
                holder.setText(R.id.txt_main_title, item.mainTitle);
                holder.setImageResources(R.id.img, item.draw);
                // The handler is set on each render, so a recycled row always acts on the item it
                // currently shows.
                holder.getSubView(R.id.parent).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Matches on the displayed title. Titles gated by login open the login
                        // screen with WebActivity as the target and the same page URL, then return
                        // before the direct launch below. A title that is not listed opens its
                        // page without logging an event.
                        switch (item.mainTitle) {
                            case "学科诊断测试":
                                UMUtil.logEvent(activity, "test_018");
                                break;
                            case "英语口语测试":
                                UMUtil.logEvent(activity, "test_019");
                                break;
                            case "走班选科测试":
                                UMUtil.logEvent(activity, "test_020");
                                if (LoginUtil.isNotLogin()) {
                                    Bundle bundle11 = new Bundle();
                                    bundle11.putInt(LoginNewActivity.CLOSE_KEY, 1);
                                    bundle11.putString(LoginNewActivity.TARGET_KEY, WebActivity.class.getName());
                                    bundle11.putString(LoginNewActivity.URL_KEY_LOGIN, "http://h5.example/" + item.html);
                                    LoginNewActivity.actionStart(activity, bundle11);
                                    return;
                                }
                                break;

                            case "自适应水平定位测试":
                                UMUtil.logEvent(activity, "test_017");
                                if (LoginUtil.isNotLogin()) {
                                    Bundle bundle1 = new Bundle();
                                    bundle1.putInt(LoginNewActivity.CLOSE_KEY, 1);
                                    bundle1.putString(LoginNewActivity.TARGET_KEY, WebActivity.class.getName());
                                    bundle1.putString(LoginNewActivity.URL_KEY_LOGIN, "http://h5.example/" + item.html);
                                    LoginNewActivity.actionStart(activity, bundle1);
                                    return;
                                }
                                break;
                        }
                        Bundle bundle = new Bundle();
                        // The page URL is a fixed host followed by the entry's path.
                        bundle.putString("url.key", "http://h5.example/" + item.html);
                        WebActivity.actionStart(activity, bundle);
                    }
                });

            }
        };
        listview.setAdapter(adapter);

    }

    /**
     * Delivered on the main thread, because setByGrade touches the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshFirstANdSecondPageEvent messageEvent) {
        setByGrade();
    }


    /**
     * Closes the screen.
     */
    public void onClick() {
        finish();
    }


}
