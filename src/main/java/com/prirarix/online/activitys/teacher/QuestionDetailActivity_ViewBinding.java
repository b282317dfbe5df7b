/*
 * Injects the question screen's title, text and WebView fields from the layout, and sends clicks
 * on the left icon to the activity's no-argument onClick through a debouncing listener. The
 * one-argument constructor searches from the window's decor view. unbind drops the target first,
 * so a repeated call fails with IllegalStateException, then nulls every injected field and removes
 * the listener.
 */
package com.prirarix.online.activitys.teacher;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarix.online.R;

public class QuestionDetailActivity_ViewBinding implements Unbinder {
  private QuestionDetailActivity target;

  private View viewIvLeft;

  public QuestionDetailActivity_ViewBinding(QuestionDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QuestionDetailActivity_ViewBinding(final QuestionDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.txtSubjectType = Utils.findRequiredViewAsType(source, R.id.txt_subject_type, "field 'txtSubjectType'", TextView.class);
    target.txtSubjectMainText = Utils.findRequiredViewAsType(source, R.id.txt_subject_main_text, "field 'txtSubjectMainText'", TextView.class);
    target.webSubjectMainText = Utils.findRequiredViewAsType(source, R.id.web_subject_main_text, "field 'webSubjectMainText'", WebView.class);
    target.textView4 = Utils.findRequiredViewAsType(source, R.id.textView4, "field 'textView4'", TextView.class);
    target.txtKnowledge = Utils.findRequiredViewAsType(source, R.id.txt_knowledge, "field 'txtKnowledge'", TextView.class);
    target.txtPubindex = Utils.findRequiredViewAsType(source, R.id.txt_pubindex, "field 'txtPubindex'", TextView.class);
    // webRightAnswer is looked up by the id txt_right_answer, and that view must be a WebView, or
    // the lookup fails at bind time.
    target.webRightAnswer = Utils.findRequiredViewAsType(source, R.id.txt_right_answer, "field 'webRightAnswer'", WebView.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    viewIvLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped because the target's onClick takes no parameters.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    QuestionDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.txtSubjectType = null;
    target.txtSubjectMainText = null;
    target.webSubjectMainText = null;
    target.textView4 = null;
    target.txtKnowledge = null;
    target.txtPubindex = null;
    target.webRightAnswer = null;

    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
  }
}
