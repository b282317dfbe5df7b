/*
 * Binds ChangepwdActivity's views in the Butter Knife manner, storing the title and the three
 * password fields by id in the activity's fields. It gives the back icon and the set button
 * debouncing listeners that both call the activity's single onClick, which switches on the view
 * id. The two clickable views are kept so unbind can detach their listeners after clearing the
 * fields. unbind throws if it is called a second time.
 */
package com.prirarix.online.activitys.teacher;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarix.online.R;

public class ChangepwdActivity_ViewBinding implements Unbinder {
  private ChangepwdActivity target;

  private View viewIvLeft;

  private View viewTvSet;

  public ChangepwdActivity_ViewBinding(ChangepwdActivity target) {
    // Uses the window's decor view as the source, so views resolve only once the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  public ChangepwdActivity_ViewBinding(final ChangepwdActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not of the requested type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.edOriginPwd = Utils.findRequiredViewAsType(source, R.id.ed_origin_pwd, "field 'edOriginPwd'", EditText.class);
    target.edNewPwd = Utils.findRequiredViewAsType(source, R.id.ed_new_pwd, "field 'edNewPwd'", EditText.class);
    target.edNewPwdReenter = Utils.findRequiredViewAsType(source, R.id.ed_new_pwd_reenter, "field 'edNewPwdReenter'", EditText.class);
    // Both listeners call the same onClick; the view id decides between finishing and submitting.
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    viewIvLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_set, "method 'onClick'");
    // Stored alongside viewIvLeft so both listeners can be removed in unbind.
    viewTvSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ChangepwdActivity target = this.target;
    // Repeated unbinding fails, because the target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.edOriginPwd = null;
    target.edNewPwd = null;
    target.edNewPwdReenter = null;

    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
    viewTvSet.setOnClickListener(null);
    viewTvSet = null;
  }
}
