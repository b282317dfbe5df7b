/*
 * Binds TeacherMainFragment's listType to the list in its layout and clears it on unbind; a
 * missing or wrongly typed view fails at bind time, and a second unbind throws
 * IllegalStateException.
 */
package com.prirarix.online.fragment.teacher;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirarix.online.R;

public class TeacherMainFragment_ViewBinding implements Unbinder {
  private TeacherMainFragment target;

  @UiThread
  public TeacherMainFragment_ViewBinding(TeacherMainFragment target, View source) {
    this.target = target;

    target.listType = Utils.findRequiredViewAsType(source, R.id.list_type, "field 'listType'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first so the check above catches any repeat call.
    this.target = null;

    target.listType = null;
  }
}
