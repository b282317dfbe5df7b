/*
 * Wires AccountFragment's view fields and clicks to an inflated layout. The constructor looks up
 * each id in source, casts it to the expected type and stores it in the matching fragment field.
 * Ten of those views get a debouncing listener that forwards to target.onViewClicked. Those ten
 * views are also kept in private fields so unbind can detach their listeners. unbind clears every
 * fragment view field and listener, and it may run only once per binding.
 */
package com.prirarix.online.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarix.online.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AccountFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Setting it to null is what marks the bindings as
   * cleared.
   */
  private AccountFragment target;

  /**
   * Each of these fields keeps a clickable view so unbind can remove its listener without another
   * lookup.
   */
  private View viewTxtRenew;

  private View viewTvMore;

  private View viewLlActiveCode;

  private View viewLlMyorder;

  private View viewRlMyschool;

  private View viewLlAboutUs;

  private View viewLlSet;

  private View viewCirHead;

  private View viewIvEdit;

  private View viewRlName;

  /**
   * The findRequired helpers fail if an id is missing from source, and castView fails if the view
   * is not the requested class. The quoted description strings appear only in those error
   * messages.
   */
  public AccountFragment_ViewBinding(final AccountFragment target, View source) {
    this.target = target;

    View view;
    target.txtVip = Utils.findRequiredViewAsType(source, R.id.txt_vip, "field 'txtVip'", TextView.class);
    // Clickable views follow a fixed pattern: find the view once, cast it into the field, remember
    // it for unbind, then attach the listener.
    view = Utils.findRequiredView(source, R.id.txt_renew, "field 'txtRenew' and method 'onViewClicked'");
    target.txtRenew = Utils.castView(view, R.id.txt_renew, "field 'txtRenew'", TextView.class);
    viewTxtRenew = view;
    // DebouncingOnClickListener drops clicks that arrive while a previous click is still pending.
    // This keeps a quick double tap from opening the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvVipCategory = Utils.findRequiredViewAsType(source, R.id.tv_vip_category, "field 'tvVipCategory'", TextView.class);
    target.tvAccountTitle = Utils.findRequiredViewAsType(source, R.id.tv_account_title, "field 'tvAccountTitle'", TextView.class);
    target.tvSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_schoolName, "field 'tvSchoolName'", TextView.class);
    target.tvVipTitle = Utils.findRequiredViewAsType(source, R.id.tv_vip_title, "field 'tvVipTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onViewClicked'");
    target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
    viewTvMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlVipPay = Utils.findRequiredViewAsType(source, R.id.rl_vip_pay, "field 'rlVipPay'", RelativeLayout.class);
    target.rlVip = Utils.findRequiredViewAsType(source, R.id.rl_vip, "field 'rlVip'", RelativeLayout.class);
    target.tvActiveCode = Utils.findRequiredViewAsType(source, R.id.tv_active_code, "field 'tvActiveCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_active_code, "field 'llActiveCode' and method 'onViewClicked'");
    target.llActiveCode = Utils.castView(view, R.id.ll_active_code, "field 'llActiveCode'", LinearLayout.class);
    viewLlActiveCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_myorder, "field 'llMyorder' and method 'onViewClicked'");
    target.llMyorder = Utils.castView(view, R.id.ll_myorder, "field 'llMyorder'", LinearLayout.class);
    viewLlMyorder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDays = Utils.findRequiredViewAsType(source, R.id.tv_days, "field 'tvDays'", TextView.class);
    target.tvReportNum = Utils.findRequiredViewAsType(source, R.id.tv_report_num, "field 'tvReportNum'", TextView.class);
    // The rl_myschool view is stored as a LinearLayout, so the cast fails if the layout declares
    // another view type for that id.
    view = Utils.findRequiredView(source, R.id.rl_myschool, "field 'llMySchool' and method 'onViewClicked'");
    target.llMySchool = Utils.castView(view, R.id.rl_myschool, "field 'llMySchool'", LinearLayout.class);
    viewRlMyschool = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_aboutUs, "field 'llAboutUs' and method 'onViewClicked'");
    target.llAboutUs = Utils.castView(view, R.id.ll_aboutUs, "field 'llAboutUs'", LinearLayout.class);
    viewLlAboutUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_set, "field 'llSet' and method 'onViewClicked'");
    target.llSet = Utils.castView(view, R.id.ll_set, "field 'llSet'", LinearLayout.class);
    viewLlSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rvEdit is only looked up; no listener is attached to it.
    target.rvEdit = Utils.findRequiredViewAsType(source, R.id.rv_edit, "field 'rvEdit'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.cir_head, "field 'cirHead' and method 'onViewClicked'");
    target.cirHead = Utils.castView(view, R.id.cir_head, "field 'cirHead'", CircleImageView.class);
    viewCirHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These four views are display-only. initData sets their text or visibility, and they get no
    // click handling.
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nickName, "field 'tvNickName'", TextView.class);
    target.tvNoLogin = Utils.findRequiredViewAsType(source, R.id.tv_no_login, "field 'tvNoLogin'", TextView.class);
    target.tvSet = Utils.findRequiredViewAsType(source, R.id.tv_set, "field 'tvSet'", TextView.class);
    target.tvAbout = Utils.findRequiredViewAsType(source, R.id.tv_aboutus, "field 'tvAbout'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_edit, "field 'ivEdit' and method 'onViewClicked'");
    target.ivEdit = Utils.castView(view, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
    viewIvEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rl_name gets a click listener but no fragment field, so it is not nulled on the fragment
    // during unbind. onViewClicked handles it in the avatar branch.
    view = Utils.findRequiredView(source, R.id.rl_name, "method 'onViewClicked'");
    viewRlName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AccountFragment target = this.target;
    // A second unbind call fails here instead of trying to detach listeners from views it already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeat call hits the check above.
    this.target = null;

    // Nulling the fields drops the fragment's references to the view hierarchy, so any code
    // touching them after unbind gets a NullPointerException.
    target.txtVip = null;
    target.txtRenew = null;
    target.tvVipCategory = null;
    target.tvAccountTitle = null;
    target.tvSchoolName = null;
    target.tvVipTitle = null;
    target.tvMore = null;
    target.rlVipPay = null;
    target.rlVip = null;
    target.tvActiveCode = null;
    target.llActiveCode = null;
    target.tvOrder = null;
    target.llMyorder = null;
    target.tvDays = null;
    target.tvReportNum = null;
    target.llMySchool = null;
    target.llAboutUs = null;
    target.llSet = null;
    target.rvEdit = null;
    target.cirHead = null;
    target.tvNickName = null;
    target.tvNoLogin = null;
    target.tvSet = null;
    target.tvAbout = null;
    target.ivEdit = null;

    // Each listener's inner class captures target, so detaching the listeners stops the views from
    // keeping the fragment reachable.
    viewTxtRenew.setOnClickListener(null);
    viewTxtRenew = null;
    viewTvMore.setOnClickListener(null);
    viewTvMore = null;
    viewLlActiveCode.setOnClickListener(null);
    viewLlActiveCode = null;
    viewLlMyorder.setOnClickListener(null);
    viewLlMyorder = null;
    viewRlMyschool.setOnClickListener(null);
    viewRlMyschool = null;
    viewLlAboutUs.setOnClickListener(null);
    viewLlAboutUs = null;
    viewLlSet.setOnClickListener(null);
    viewLlSet = null;
    viewCirHead.setOnClickListener(null);
    viewCirHead = null;
    viewIvEdit.setOnClickListener(null);
    viewIvEdit = null;
    viewRlName.setOnClickListener(null);
    viewRlName = null;
  }
}
