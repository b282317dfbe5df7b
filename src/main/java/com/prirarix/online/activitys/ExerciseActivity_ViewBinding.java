/*
 * Butter Knife binding for the exercise screen. The constructor finds the required grid view and
 * back arrow in the given root view and stores the grid in the activity's listview field. It also
 * connects the arrow to the activity's no-argument onClick through a debouncing listener. unbind
 * undoes this once, clearing the field and the listener; a second call throws.
 */
package com.prirarix.online.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarix.online.R;

import view.NoscrollGridView;

public class ExerciseActivity_ViewBinding implements Unbinder {
  private ExerciseActivity target;

  private View viewIvLeft;

  @UiThread
  public ExerciseActivity_ViewBinding(ExerciseActivity target) {
    // The one-argument form binds against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExerciseActivity_ViewBinding(final ExerciseActivity target, View source) {
    this.target = target;

    View view;
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", NoscrollGridView.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    viewIvLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExerciseActivity target = this.target;
    // Clearing target first makes a repeated unbind fail fast with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;

    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
  }
}
