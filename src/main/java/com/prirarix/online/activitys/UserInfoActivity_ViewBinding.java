/*
 * Wires the views of a UserInfoActivity layout into the activity's fields and sends their clicks
 * to the activity's handlers, then undoes that wiring on request. The constructor finds each view
 * by resource id under a root view and casts it into the matching field of the target. For
 * clickable views it also keeps the view in a private field and attaches a debouncing listener
 * that forwards to onViewClicked, onClick, or both. unbind clears the target's fields, detaches
 * every listener and drops the kept views, and it may run only once per instance.
 */
package com.prirarix.online.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarix.online.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as the sign that bindings were
   * already cleared.
   */
  private UserInfoActivity target;

  /**
   * These views are kept only so unbind can remove their listeners; views bound without a listener
   * are not stored here.
   */
  private View cirHeadimgView;
  private View ivLeftView;
  private View tvSaveView;
  private View llProfilePhotoView;
  private View llSelectGradeView;
  private View txtPhoneNumberView;
  private View ivCloseView;
  private View llPhoneView;
  private View llWechatView;
  private View llQqView;

  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole window;
    // the content view must already be set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, naming this field and method in the message,
    // so a layout lacking any of these ids fails construction instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.cir_headimg, "field 'cirHeadimg' and method 'onViewClicked'");
    target.cirHeadimg = Utils.castView(view, R.id.cir_headimg, "field 'cirHeadimg'", CircleImageView.class);
    cirHeadimgView = view;
    // The debouncing listener suppresses rapid repeat clicks, so one double tap does not run the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Found and cast in one step; no listener is attached, so no view is kept for unbind.
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_profile_photo, "field 'llProfilePhoto' and method 'onViewClicked'");
    target.llProfilePhoto = Utils.castView(view, R.id.ll_profile_photo, "field 'llProfilePhoto'", LinearLayout.class);
    llProfilePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etStudentName = Utils.findRequiredViewAsType(source, R.id.et_studentName, "field 'etStudentName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_select_grade, "field 'llSelectGrade' and method 'onViewClicked'");
    target.llSelectGrade = Utils.castView(view, R.id.ll_select_grade, "field 'llSelectGrade'", LinearLayout.class);
    llSelectGradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_phoneNumber, "field 'txtPhoneNumber', method 'onViewClicked', and method 'onClick'");
    target.txtPhoneNumber = Utils.castView(view, R.id.txt_phoneNumber, "field 'txtPhoneNumber'", TextView.class);
    txtPhoneNumberView = view;
    // Both handlers receive the same view, and onViewClicked always runs before onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.nickNameLl = Utils.findRequiredViewAsType(source, R.id.nickName_ll, "field 'nickNameLl'", LinearLayout.class);
    target.ivRightGrade = Utils.findRequiredViewAsType(source, R.id.iv_rightGrade, "field 'ivRightGrade'", ImageView.class);
    target.tvWechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'tvWechat'", TextView.class);
    target.tvQq = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'tvQq'", TextView.class);
    // These rows are bound for clicks only and have no field on the target, so the private field
    // is the sole reference used to detach the listener.
    view = Utils.findRequiredView(source, R.id.ll_phone, "method 'onClick'");
    llPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wechat, "method 'onClick'");
    llWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qq, "method 'onClick'");
    llQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second unbind throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is marked cleared before any field is touched, so if a later step throws, a
    // repeated call still reports that the bindings were already cleared.
    this.target = null;

    target.cirHeadimg = null;
    target.ivLeft = null;
    target.tvSave = null;
    target.rlToolbar = null;
    target.llProfilePhoto = null;
    target.etStudentName = null;
    target.llSelectGrade = null;
    target.tvGrade = null;
    target.txtPhoneNumber = null;
    target.ivClose = null;
    target.nickNameLl = null;
    target.ivRightGrade = null;
    target.tvWechat = null;
    target.tvQq = null;

    // Each listener is removed before its reference is dropped; otherwise the view would keep an
    // anonymous listener that holds the activity.
    cirHeadimgView.setOnClickListener(null);
    cirHeadimgView = null;
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    llProfilePhotoView.setOnClickListener(null);
    llProfilePhotoView = null;
    llSelectGradeView.setOnClickListener(null);
    llSelectGradeView = null;
    txtPhoneNumberView.setOnClickListener(null);
    txtPhoneNumberView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    llPhoneView.setOnClickListener(null);
    llPhoneView = null;
    llWechatView.setOnClickListener(null);
    llWechatView = null;
    llQqView.setOnClickListener(null);
    llQqView = null;
  }
}
