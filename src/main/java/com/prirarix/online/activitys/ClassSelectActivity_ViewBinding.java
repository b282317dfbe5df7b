/*
 * Looks up the list, the commit button and the back arrow by required id and assigns them to the
 * activity. unbind clears them and may run only once.
 */
package com.prirarix.online.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirarix.online.R;

/**
 * ButterKnife 视图绑定
 */
public class ClassSelectActivity_ViewBinding implements Unbinder {
  private ClassSelectActivity target;

  public ClassSelectActivity_ViewBinding(ClassSelectActivity target) {
    // Uses the decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ClassSelectActivity_ViewBinding(ClassSelectActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", ListView.class);
    target.btCommit = Utils.findRequiredViewAsType(source, R.id.bt_commit, "field 'btCommit'", Button.class);
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
  }

  @Override
  public void unbind() {
    ClassSelectActivity target = this.target;
    // A second unbind throws an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.btCommit = null;
    target.ivLeft = null;
  }
}
