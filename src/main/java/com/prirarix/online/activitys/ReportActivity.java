/*
 * Shows a grid of report tiles chosen by the student's grade, each tile opening a web report page.
 * start sets the header image, builds the adapter over the shared list, then fills three per-grade
 * lists and copies one of them into it. The adapter keeps that same list object, so setByGrade
 * works by clearing and refilling it in place before notifying. A refresh event from the event bus
 * reruns setByGrade with the current user's grade. A tile tap logs an analytics event chosen by
 * the tile's title, then opens the page directly or through login first.
 */
package com.prirarix.online.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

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

public class ReportActivity extends BaseActivity {
  @BindView(R.id.listview)
  NoscrollGridView listview;
  private BasicAdapter adapter;
  /**
   * Backing list handed to the adapter; it is only cleared and refilled, never replaced, or the
   * grid would keep showing the old object.
   */
  List<TestTypeBean> list = new ArrayList<>();
  /**
   * Filled only in initData and read afterwards; calling initData a second time would append
   * duplicate tiles.
   */
  List<TestTypeBean> listPrimary = new ArrayList<>();
  List<TestTypeBean> listMiddle = new ArrayList<>();
  List<TestTypeBean> listHigh = new ArrayList<>();

  @Override
  protected void initView(Bundle savedInstanceState) {
    setStatusBarWithFontIconDark(R.color.colorStatusBar_second);
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_report;
  }

  @Override
  protected void getBundleExtras(Bundle extras) {

  }

  @Override
  protected void start() {
    ImageView img_header = (ImageView) findViewById(R.id.img_header);
    img_header.setImageDrawable(ResourcesUtils.getDrawable(activity, R.drawable.report_head));
    // The adapter must exist before initData, because setByGrade ends with
    // adapter.notifyDataSetChanged.
    initAdapter();
    initData();
  }

  @Override
  protected boolean useLoadingProcess() {
    return false;
  }

  @Override
  protected boolean isEventBusRegisterHere() {
    return true;
  }

  public void initData() {
    // The high and middle lists hold the same tiles: four, or three when the user's default school
    // id equals 110002, which leaves out the school exam tile.
    listHigh.add(new TestTypeBean(R.drawable.report_adaptive, "自适应水平", "定位报告", "report/list"));
    listHigh.add(new TestTypeBean(R.drawable.report_online, "学科诊断", "报告", "report/onlinetestList"));
    if (!String.valueOf(Global.user.getDefaultSchool_id()).equals("110002")) {
      listHigh.add(new TestTypeBean(R.drawable.report_offline, "校考", "报告", "report/schooltestlist"));
    }
    listHigh.add(new TestTypeBean(R.drawable.report_voice, "英语口语", "报告", "report/spokentestlist"));

    listMiddle.add(new TestTypeBean(R.drawable.report_adaptive, "自适应水平", "定位报告", "report/list"));
    listMiddle.add(new TestTypeBean(R.drawable.report_online, "学科诊断", "报告", "report/onlinetestList"));
    if (!String.valueOf(Global.user.getDefaultSchool_id()).equals("110002")) {
      listMiddle.add(new TestTypeBean(R.drawable.report_offline, "校考", "报告", "report/schooltestlist"));
    }
    listMiddle.add(new TestTypeBean(R.drawable.report_voice, "英语口语", "报告", "report/spokentestlist"));

    // The primary list has no adaptive tile, so it ends up with three tiles, or two under the same
    // school check.
    listPrimary.add(new TestTypeBean(R.drawable.report_online, "学科诊断", "报告", "report/onlinetestList"));
    if (!String.valueOf(Global.user.getDefaultSchool_id()).equals("110002")) {
      listPrimary.add(new TestTypeBean(R.drawable.report_offline, "校考", "报告", "report/schooltestlist"));
    }
    listPrimary.add(new TestTypeBean(R.drawable.report_voice, "英语口语", "报告", "report/spokentestlist"));
    setByGrade();
  }


  /**
   * Picks the list by grade. Grade 9 or above uses listHigh, 7 and 8 use listMiddle, 6 and below
   * use listPrimary, which lacks the adaptive level tile. For example, grade 7 gets three or four
   * tiles depending on the school.
   */
  public void setByGrade() {
    list.clear();

    // Grade is read from Global.user at call time. For example, grade 6 fails both tests and gets
    // listPrimary.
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
    // render runs for each shown cell; setting the listener here means a recycled cell's listener
    // always captures the item it currently displays.
    adapter = new BasicAdapter<TestTypeBean>(activity, list, R.layout.item_report_home) {
      @Override
      protected void render(ViewHolder viewHolder, TestTypeBean item, int position) {
        viewHolder.setText(R.id.tv_main_title, item.mainTitle);
        viewHolder.setText(R.id.tv_sub_title, item.subTittle);
        viewHolder.setBackgroundImage(R.id.parent, item.draw);
        viewHolder.getSubView(R.id.parent).setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // The event keys depend on the exact title strings added in initData; renaming a title
            // silently stops its event from being logged.
            switch (item.mainTitle) {
              case "自适应水平":
                UMUtil.logEvent(ReportActivity.this.activity,"report_012");
                break;
              case "学科诊断":
                UMUtil.logEvent(ReportActivity.this.activity,"report_013");
                break;
              case "校考":
                UMUtil.logEvent(ReportActivity.this.activity,"report_014");
                break;
              case "英语口语":
                UMUtil.logEvent(ReportActivity.this.activity,"report_015");
                break;
              case "走班选科":
                UMUtil.logEvent(ReportActivity.this.activity,"report_016");
                break;
            }
            // Not logged in: the login screen receives the target activity's class name and the
            // page URL, so the report can be opened after sign-in.
            if (LoginUtil.isNotLogin()) {
              Bundle bundle = new Bundle();
              bundle.putInt(LoginNewActivity.CLOSE_KEY, 1);
              bundle.putString(LoginNewActivity.TARGET_KEY, "com.prirarix.online.activitys.WebActivity");
              bundle.putString(LoginNewActivity.URL_KEY_LOGIN, "http://web.example/" + item.html);
              LoginNewActivity.actionStart(ReportActivity.this.activity, bundle);
            } else {
              Bundle bundle = new Bundle();
              // Logged in: the same URL goes straight to WebActivity under the "url.key" extra.
              bundle.putString("url.key", "http://web.example/" + item.html);
              WebActivity.actionStart(ReportActivity.this.activity, bundle);
            }
          }
        });
      }
    };
    listview.setAdapter(adapter);
  }


  @Subscribe(threadMode = ThreadMode.MAIN)
  public void Event(RefreshFirstANdSecondPageEvent messageEvent) {
    setByGrade();
  }

  @OnClick(R.id.iv_left)
  public void onClick() {
    finish();
  }
}
