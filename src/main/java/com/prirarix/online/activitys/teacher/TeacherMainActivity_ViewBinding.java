/*
 * Connects TeacherMainActivity's views to its fields and click handler, following the pattern of
 * Butter Knife's generated bindings. The constructor looks up each required view from the source
 * view and assigns it to the activity. For the three bottom bar views it also keeps a reference
 * and attaches a debouncing listener that forwards to target.onClick. unbind reverses this by
 * clearing the activity fields and the listeners, and it may run only once.
 */
package com.prirarix.online.activitys.teacher;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarix.online.R;

public class TeacherMainActivity_ViewBinding implements Unbinder {
  private TeacherMainActivity target;

  private View homepageClick;
  private View accountClick;
  private View exampaperClick;

  /**
   * Binds against the activity's decor view, so every id must exist in the activity's window.
   */
  public TeacherMainActivity_ViewBinding(TeacherMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TeacherMainActivity_ViewBinding(final TeacherMainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing from the layout, so a
    // layout change must keep these ids.
    view = Utils.findRequiredView(source, R.id.ll_homepage, "field 'llHomepage' and method 'onClick'");
    target.llHomepage = Utils.castView(view, R.id.ll_homepage, "field 'llHomepage'", LinearLayout.class);
    homepageClick = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly, so rapid taps on
    // the tab bar reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_account, "field 'llAccount' and method 'onClick'");
    target.llAccount = Utils.castView(view, R.id.ll_account, "field 'llAccount'", LinearLayout.class);
    accountClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_exampaper, "field 'llExampaper' and method 'onClick'");
    target.llExampaper = Utils.castView(view, R.id.ll_exampaper, "field 'llExampaper'", LinearLayout.class);
    exampaperClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
    target.bottomLl = Utils.findRequiredViewAsType(source, R.id.bottom_ll, "field 'bottomLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TeacherMainActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llHomepage = null;
    target.llAccount = null;
    target.llExampaper = null;
    target.content = null;
    target.bottomLl = null;

    // The stored view references make it possible to remove the listeners, so the views no longer
    // call into the activity.
    homepageClick.setOnClickListener(null);
    homepageClick = null;
    accountClick.setOnClickListener(null);
    accountClick = null;
    exampaperClick.setOnClickListener(null);
    exampaperClick = null;
  }
}
