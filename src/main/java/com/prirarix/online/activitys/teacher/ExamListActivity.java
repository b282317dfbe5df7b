/*
 * Hosts TeacherExamPaperFragment in the content container under a title taken from a TrainType
 * passed in extras. The toolbar's save text becomes a filter button that opens the fragment's
 * filter popup, and the back icon finishes the activity. The screen uses neither the loading
 * process nor EventBus registration.
 */
package com.prirarix.online.activitys.teacher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prirarix.online.R;
import com.prirarix.online.base.BaseActivity;
import com.prirarix.online.bean.TrainType;
import com.prirarix.online.fragment.teacher.TeacherExamPaperFragment;

public class ExamListActivity extends BaseActivity {
  TextView tvTitle,tvSave;
 public TrainType trainType;
  TeacherExamPaperFragment teacherExamPaperFragment;
  @Override
  protected boolean useLoadingProcess() {
    return false;
  }

  @Override
  protected boolean isEventBusRegisterHere() {
    return false;
  }

  @Override
  protected void start() {

  }

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_exam_list;
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
// Without a TrainType the title keeps the layout's text.
if (trainType!=null){
  tvTitle.setText(trainType.getName());
}
  tvSave.setVisibility(View.VISIBLE);
  tvSave.setText("筛选");
    // The fragment is kept in a field so the filter button can call showChoosePopUpWindow on it.
    teacherExamPaperFragment= (TeacherExamPaperFragment) TeacherExamPaperFragment.newInstance();

    loadMultipleRootFragment(R.id.content,0,teacherExamPaperFragment);

  }

  public static void actionStart(Context activity, Bundle b) {
    Intent intent = new Intent(activity, ExamListActivity.class);
    if (b != null) {
      intent.putExtras(b);
    }
    activity.startActivity(intent);
  }


  @Override
  protected void getBundleExtras(Bundle b) {
    // Reads the TrainType under LayoutHomeworkActivity.TRAIN_KEY; b is used without a null check.
    trainType= (TrainType) b.getSerializable(LayoutHomeworkActivity.TRAIN_KEY);
  }

  @Override
  public boolean changeStatusBar() {
    return true;
  }
  /**
   * The tv_save case calls into the fragment created in initView, so it works only once initView
   * has run.
   */
  public void onClick(View v){
      switch (v.getId()){
        case R.id.iv_left:
          this.finish();
          break;
        case R.id.tv_save: teacherExamPaperFragment.showChoosePopUpWindow();break;
      }
  }
}
