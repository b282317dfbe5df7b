/*
 * Binds the views of MainActivity's layout onto its fields and routes their clicks back to it. The
 * constructor looks up five LinearLayouts by id, stores each both in the activity and in a private
 * field here, and gives each a debouncing click listener that calls the activity's onViewClicked
 * with the tapped view. The content frame and the shadow view are bound without listeners. unbind
 * reverses all of this exactly once: it clears the activity's fields, detaches the five listeners
 * and drops the held views, and a second call throws.
 */
package com.prirarix.online.activitys;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarix.online.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null here is how unbind detects that the
   * bindings were already cleared.
   */
  private MainActivity target;

  /**
   * Kept apart from the activity's field so unbind can still remove the listener after the
   * activity's references are cleared.
   */
  private View viewLlHomepage;

  private View viewLlAccount;

  private View viewLlStudyline;

  private View viewLlAiError;

  private View viewBottomLl;

  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the search root, so every bound id must exist somewhere in
    // the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error carrying this description if the id is missing, instead
    // of leaving the field null.
    view = Utils.findRequiredView(source, R.id.ll_homepage, "field 'llHomepage' and method 'onViewClicked'");
    target.llHomepage = Utils.castView(view, R.id.ll_homepage, "field 'llHomepage'", LinearLayout.class);
    viewLlHomepage = view;
    // All five listeners forward to the same activity method, which must tell the tabs apart by
    // the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_account, "field 'llAccount' and method 'onViewClicked'");
    target.llAccount = Utils.castView(view, R.id.ll_account, "field 'llAccount'", LinearLayout.class);
    viewLlAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_studyline, "field 'llSytudyLine' and method 'onViewClicked'");
    target.llSytudyLine = Utils.castView(view, R.id.ll_studyline, "field 'llSytudyLine'", LinearLayout.class);
    viewLlStudyline = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ai_error, "field 'llAIError' and method 'onViewClicked'");
    target.llAIError = Utils.castView(view, R.id.ll_ai_error, "field 'llAIError'", LinearLayout.class);
    viewLlAiError = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bottom_ll, "field 'bottomLl' and method 'onViewClicked'");
    target.bottomLl = Utils.castView(view, R.id.bottom_ll, "field 'bottomLl'", LinearLayout.class);
    viewBottomLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two are only read by the activity; no listener is attached, so unbind only has to null
    // them.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
    target.vShadow = Utils.findRequiredView(source, R.id.v_shadow, "field 'vShadow'");
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llHomepage = null;
    target.llAccount = null;
    target.llSytudyLine = null;
    target.llAIError = null;
    target.bottomLl = null;
    target.content = null;
    target.vShadow = null;

    // Listeners are detached before the references are dropped, because the view objects may
    // outlive this binder.
    viewLlHomepage.setOnClickListener(null);
    viewLlHomepage = null;
    viewLlAccount.setOnClickListener(null);
    viewLlAccount = null;
    viewLlStudyline.setOnClickListener(null);
    viewLlStudyline = null;
    viewLlAiError.setOnClickListener(null);
    viewLlAiError = null;
    viewBottomLl.setOnClickListener(null);
    viewBottomLl = null;
  }
}
