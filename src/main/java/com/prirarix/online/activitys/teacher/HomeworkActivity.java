/*
 * Hosts the teacher home screen: it reads the training type from the launching bundle and loads a
 * single TeacherHomeFragment as the root of the content container. No data is loaded here, so
 * start is empty.
 */
package com.prirarix.online.activitys.teacher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.prirarix.online.R;
import com.prirarix.online.base.BaseActivity;
import com.prirarix.online.bean.TrainType;
import com.prirarix.online.fragment.teacher.TeacherHomeFragment;

public class HomeworkActivity extends BaseActivity {

  public static String TRAIN_KEY = "HomeworkActivity.TRAIN_KEY";

  public TrainType trainType;
  private TeacherHomeFragment teacherHomeFragment;

  public static void actionStart(Context context, Bundle bundle) {
    Intent intent = new Intent(context, HomeworkActivity.class);
    if (bundle != null) {
      intent.putExtras(bundle);
    }
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // fullScreen is set before super.onCreate so it is already in place during the base setup; the
    // fullscreen window flag is then cleared and a translucent status bar with dark icons applied.
    fullScreen = true;
    super.onCreate(savedInstanceState);
    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setStatusBarTranlucentWithFontIconDark();
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_homework;
  }

  @Override
  protected boolean isEventBusRegisterHere() {
    return false;
  }

  @Override
  protected void getBundleExtras(Bundle extras) {
    // Null when the bundle carries no training type.
    trainType = (TrainType) extras.getSerializable(TRAIN_KEY);
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    teacherHomeFragment = (TeacherHomeFragment) TeacherHomeFragment.newInstance();
    loadMultipleRootFragment(R.id.content, 0, teacherHomeFragment);
  }

  @Override
  protected boolean useLoadingProcess() {
    return false;
  }

  @Override
  protected void start() {

  }
}
