/*
 * Binds ShareImgActivity's share-card views into its fields and sends taps on the toolbar's save
 * text to the activity's no-argument onClick, which opens the share popup. Each lookup throws an
 * exception naming the field when the id is absent or the view has another type, so the layout
 * must contain all seventeen ids. unbind clears those fields, detaches the single click listener
 * and can run only once.
 */
package com.prirarix.online.activitys;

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

public class ShareImgActivity_ViewBinding implements Unbinder {
  private ShareImgActivity target;

  /**
   * Kept only so that unbind can remove the listener after target.tvSave has been cleared.
   */
  private View tvSaveView;

  public ShareImgActivity_ViewBinding(ShareImgActivity target) {
    // Views are looked up from the decor view, so the activity's content must already be set.
    // ivLeft gets no listener here; ShareImgActivity.initView sets one.
    this(target, target.getWindow().getDecorView());
  }

  public ShareImgActivity_ViewBinding(final ShareImgActivity target, View source) {
    this.target = target;

    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    // The debouncing listener ignores a repeat tap until the first has been handled, so a quick
    // double tap does not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
    target.imgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'imgBg'", ImageView.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", CircleImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.txtSubject = Utils.findRequiredViewAsType(source, R.id.txt_subject, "field 'txtSubject'", TextView.class);
    target.txtGrade = Utils.findRequiredViewAsType(source, R.id.txt_grade, "field 'txtGrade'", TextView.class);
    target.txtLevel = Utils.findRequiredViewAsType(source, R.id.txt_level, "field 'txtLevel'", TextView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.imgDivider = Utils.findRequiredViewAsType(source, R.id.img_divider, "field 'imgDivider'", ImageView.class);
    target.imgLevel = Utils.findRequiredViewAsType(source, R.id.img_level, "field 'imgLevel'", ImageView.class);
    target.txtBeatPercent = Utils.findRequiredViewAsType(source, R.id.txt_beat_percent, "field 'txtBeatPercent'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    // rlParent is the view that getBitmap snapshots for sharing, and parent is the anchor the
    // popup is shown against.
    target.rlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rlParent'", RelativeLayout.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ShareImgActivity target = this.target;
    // target is nulled right after this check, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;
    target.tvSave = null;
    target.rlToolbar = null;
    target.imgBg = null;
    target.imgHead = null;
    target.txtName = null;
    target.txtSubject = null;
    target.txtGrade = null;
    target.txtLevel = null;
    target.rlTop = null;
    target.imgDivider = null;
    target.imgLevel = null;
    target.txtBeatPercent = null;
    target.llBottom = null;
    target.rlParent = null;
    target.parent = null;

    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
