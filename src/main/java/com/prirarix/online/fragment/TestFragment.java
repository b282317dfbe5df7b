/*
 * Lists test types in a ListView under a header, and which tests appear depends on the user's
 * grade. initData fills three fixed per-grade lists once. setByGrade then copies one of them into
 * the list the adapter shows. Tapping a row logs an event id for that test type. Two types first
 * send a logged-out user to the login screen, carrying the target page along. Otherwise the row
 * opens WebActivity on the base address plus the item's html path. A refresh event re-runs the
 * grade selection.
 */
package com.prirarix.online.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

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

import event.RefreshFirstANdSecondPageEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TestFragment extends BaseFragment {
    @BindView(R.id.listview)
    ListView listview;
    /**
     * Backing list of the adapter. setByGrade refills it in place, so the adapter keeps the same
     * reference.
     */
    List<TestTypeBean> list = new ArrayList();
    /**
     * Fixed per-grade sets: primary 2 entries, middle 3, high 4. setByGrade copies from them and
     * never modifies them.
     */
    List<TestTypeBean> listPrimary = new ArrayList();
    List<TestTypeBean> listMiddle = new ArrayList();
    List<TestTypeBean> listHigh = new ArrayList();
    /**
     * Raw BasicAdapter, created in initAdapter over list.
     */
    private BasicAdapter adapter;

    public static BaseFragment newInstance() {
        Bundle bundle = new Bundle();
        TestFragment newFragment = new TestFragment();
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_test;
    }

    @Override
    protected void start() {
        View headerView = activity.getLayoutInflater().inflate(R.layout.header_test, null);

        // The header goes in before initAdapter calls setAdapter; older Android versions reject
        // addHeaderView after an adapter is set.
        listview.addHeaderView(headerView);
        // initAdapter must come first: initData ends in setByGrade, which calls
        // adapter.notifyDataSetChanged().
        initAdapter();
        initData();
    }

    /**
     * Appends without clearing, so a second call would duplicate every entry. It is called only
     * from start.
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
        listHigh.add(new TestTypeBean(R.drawable.classwalk_test, "走班选科测试", "择己所爱，择己所长", "developing?fromName=practic"));
        setByGrade();
    }

    public void setByGrade() {
        // Clearing first means each call shows exactly one grade's set. For example, grade_no 8
        // fails the >= 9 test, passes > 6, and the list ends with the 3 listMiddle entries.
        list.clear();
        // Grade 9 or higher gets listHigh (4 entries). Grades 7 and 8 get listMiddle (3). Grade 6
        // or lower gets listPrimary (2). Needs Global.user to be non-null.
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
        // render binds each row's title and a click handler that captures that row's item.
        adapter = new BasicAdapter<TestTypeBean>(activity, list, R.layout.item_test) {
            @Override
            protected void render(final ViewHolder holder, final TestTypeBean item, final int position) {
                holder.setText(R.id.tv_main_title, item.mainTitle);
                holder.getSubView(R.id.parent).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // One bundle serves both the login path and the direct open below.
                        Bundle bundle = new Bundle();
                        // Cases match the exact titles set in initData, so a title edited in only
                        // one place logs no event. The row still opens its page through the code
                        // after the switch.
                        switch (item.mainTitle) {
                            case "学科诊断测试":
                                UMUtil.logEvent(TestFragment.this.activity, "test_018");
                                break;
                            case "英语口语测试":
                                UMUtil.logEvent(TestFragment.this.activity, "test_019");
                                break;
                            case "自适应水平定位测试":
                                UMUtil.logEvent(TestFragment.this.activity, "test_017");
                                // Only the adaptive and course-selection types check login. A
                                // logged-out user is sent to LoginNewActivity with WebActivity as
                                // the target, the full page address and CLOSE_KEY 1, and the
                                // return skips the direct open.
                                if (LoginUtil.isNotLogin()) {
                                    bundle.putInt(LoginNewActivity.CLOSE_KEY, 1);
                                    bundle.putString(LoginNewActivity.TARGET_KEY, "com.prirarix.online.activitys.WebActivity");
                                    bundle.putString(LoginNewActivity.URL_KEY_LOGIN, "https://app.quizportal.example/" + item.html);
                                    LoginNewActivity.actionStart(TestFragment.this.activity, bundle);
                                    return;
                                }
                                break;
                            case "走班选科测试":
                                UMUtil.logEvent(TestFragment.this.activity, "test_020");
                                if (LoginUtil.isNotLogin()) {
                                    bundle.putInt(LoginNewActivity.CLOSE_KEY, 1);
                                    bundle.putString(LoginNewActivity.TARGET_KEY, "com.prirarix.online.activitys.WebActivity");
                                    bundle.putString(LoginNewActivity.URL_KEY_LOGIN, "https://app.quizportal.example/" + item.html);
                                    LoginNewActivity.actionStart(TestFragment.this.activity, bundle);
                                    return;
                                }
                                break;
                        }
                        // The direct path uses the key "url.key", not URL_KEY_LOGIN. An item whose
                        // html is home/onlinetest/examlist opens the base address followed by that
                        // path.
                        bundle.putString("url.key", "https://app.quizportal.example/" + item.html);
                        WebActivity.actionStart(TestFragment.this.activity, bundle);
                    }
                });
            }
        };
        listview.setAdapter(adapter);
    }

    @Override
    protected boolean isEventBusRegisterHere() {
        return true;
    }

    /**
     * Re-reads Global.user's grade and swaps the shown entries in place.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshFirstANdSecondPageEvent messageEvent) {
        setByGrade();
    }

}
