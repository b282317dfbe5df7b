/*
 * Connects LayoutHomeworkActivity's annotated fields to the views in its layout and routes clicks
 * from six views to its onClick. The constructor looks each view up by id under a root view and
 * stores it in the activity field. For each clickable view it also keeps a reference here, which
 * unbind later uses to undo both steps. After unbind, the activity's view fields are null.
 */
package com.prirarix.online.activitys.teacher;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarix.online.R;

import view.FlowLayout;

public class LayoutHomeworkActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null here is how a second unbind is detected.
   */
  private LayoutHomeworkActivity target;

  /**
   * Held only so unbind can remove the click listeners; three of these views have no activity
   * field at all.
   */
  private View choosePaperView;
  private View teacherCorrectView;
  private View studentCorrectView;
  private View leftView;
  private View commitView;
  private View timeView;

  public LayoutHomeworkActivity_ViewBinding(LayoutHomeworkActivity target) {
    // Uses the window's decor view as the root, so each id is searched across the whole activity
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public LayoutHomeworkActivity_ViewBinding(final LayoutHomeworkActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // mismatch shows up at bind time.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvClassUnLayout = Utils.findRequiredViewAsType(source, R.id.tv_class_unlayout, "field 'tvClassUnLayout'", TextView.class);
    target.tvClassChoose = Utils.findRequiredViewAsType(source, R.id.tv_class_choose, "field 'tvClassChoose'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.flow_class, "field 'mFlowLayout'", FlowLayout.class);
    target.tvPaperChooseTip = Utils.findRequiredViewAsType(source, R.id.tv_paper_choose_tip, "field 'tvPaperChooseTip'", TextView.class);
    // For a view that is both a field and a click target, it is found once, cast for the field and
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_choose_paper, "field 'tvChoosePaper' and method 'onClick'");
    target.tvChoosePaper = Utils.castView(view, R.id.tv_choose_paper, "field 'tvChoosePaper'", TextView.class);
    choosePaperView = view;
    // DebouncingOnClickListener drops any further click on any debounced view until the main
    // thread runs its re-enable step. It then forwards to target.onClick, which switches on the
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvExamName = Utils.findRequiredViewAsType(source, R.id.tv_exam_name, "field 'tvExamName'", TextView.class);
    target.etHomeworkName = Utils.findRequiredViewAsType(source, R.id.et_homework_name, "field 'etHomeworkName'", EditText.class);
    target.etTotalTime = Utils.findRequiredViewAsType(source, R.id.et_total_time, "field 'etTotalTime'", EditText.class);
    target.tvHomeworknameTip = Utils.findRequiredViewAsType(source, R.id.tv_homeworkname_tip, "field 'tvHomeworknameTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_teacher_correct, "field 'rlTeacherCorrect' and method 'onClick'");
    target.rlTeacherCorrect = Utils.castView(view, R.id.rl_teacher_correct, "field 'rlTeacherCorrect'", LinearLayout.class);
    teacherCorrectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_student_correct, "field 'rlStudentCorrect' and method 'onClick'");
    target.rlStudentCorrect = Utils.castView(view, R.id.rl_student_correct, "field 'rlStudentCorrect'", LinearLayout.class);
    studentCorrectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back, commit and deadline views have no field in the activity, so they are found only to
    // attach listeners.
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onClick'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_choosetime, "method 'onClick'");
    timeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LayoutHomeworkActivity target = this.target;
    // A second unbind throws here rather than failing later on the already-nulled listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbind; any later use of them
    // in the activity hits null.
    target.tvTitle = null;
    target.tvClassUnLayout = null;
    target.tvClassChoose = null;
    target.tvTime = null;
    target.mFlowLayout = null;
    target.tvPaperChooseTip = null;
    target.tvChoosePaper = null;
    target.tvExamName = null;
    target.etHomeworkName = null;
    target.etTotalTime = null;
    target.tvHomeworknameTip = null;
    target.rlTeacherCorrect = null;
    target.rlStudentCorrect = null;

    // Removing the listeners drops the views' references to the activity held through the
    // anonymous listener classes.
    choosePaperView.setOnClickListener(null);
    choosePaperView = null;
    teacherCorrectView.setOnClickListener(null);
    teacherCorrectView = null;
    studentCorrectView.setOnClickListener(null);
    studentCorrectView = null;
    leftView.setOnClickListener(null);
    leftView = null;
    commitView.setOnClickListener(null);
    commitView = null;
    timeView.setOnClickListener(null);
    timeView = null;
  }
}
