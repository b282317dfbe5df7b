/*
 * Hosts the app's main screen, which switches between up to five fragments with a bottom tab bar.
 * initView builds or restores the fragment set, which differs for card users and others, and can
 * start on an ad fragment until hideAd shows the home tab and the bar. vision also triggers a
 * version check: a newer server version opens an update dialog whose download path goes through
 * the storage permission, network and Wi-Fi checks, an already-downloaded file check, and
 * DownloadUtil. EventBus events reopen a tab remembered before login, or close the screen on
 * logout. A second back press within two seconds finishes the activity.
 */
package com.prirarix.online.activitys;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LayoutAnimationController;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.prirarix.online.BuildConfig;
import com.prirarix.online.Global;
import com.prirarix.online.R;
import com.prirarix.online.base.BaseActivity;
import com.prirarix.online.base.BaseFragment;
import com.prirarix.online.bean.response.VersionBean;
import com.prirarix.online.event.LoginEvent;
import com.prirarix.online.event.LogoutFinishEvent;
import com.prirarix.online.fragment.ADFragment;
import com.prirarix.online.fragment.AIErrorFragment;
import com.prirarix.online.fragment.AccountFragment;
import com.prirarix.online.fragment.CardUserFragment;
import com.prirarix.online.fragment.OriginHomePageFragment;
import com.prirarix.online.fragment.StudyLineFragment;
import com.prirarix.online.http.Api;
import com.prirarix.online.http.RequestHandler;
import com.prirarix.online.utills.DataCleanManager;
import com.prirarix.online.utills.DownloadUtil;
import com.prirarix.online.utills.LoginUtil;
import com.prirarix.online.utills.NetworkUtils;
import com.prirarix.online.utills.ResourcesUtils;
import com.prirarix.online.utills.SharePreferenceUtils;
import com.prirarix.online.utills.UMUtil;
import com.prirarix.online.utills.statusbarstyle.OSUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.ISupportFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import view.PromptDialog;

public class MainActivity extends BaseActivity {

  /**
   * Slot indexes into mFragments; FIRST to FOURTH also match the order of the tab views in
   * bottoms, while FIFTH is the ad fragment, which has no tab.
   */
  public static final int FIRST = 0;
  public static final int SECOND = 1;
  public static final int THIRD = 2;
  public static final int FOURTH = 3;
  public static final int FIFTH = 4;
  /**
   * Request code tying the storage permission request in startDownloadApk to its result in
   * onRequestPermissionsResult.
   */
  public static final int REQUEST_STORE = 1231;
  public static String SHOW_AD = "SHOW_AD";

  @BindView(R.id.ll_homepage)
  LinearLayout llHomepage;
  @BindView(R.id.ll_studyline)
  LinearLayout llSytudyLine;
  @BindView(R.id.ll_ai_error)
  LinearLayout llAIError;
  @BindView(R.id.ll_account)
  LinearLayout llAccount;
  @BindView(R.id.content)
  FrameLayout content;
  @BindView(R.id.v_shadow)
  View vShadow;
  @BindView(R.id.bottom_ll)
  LinearLayout bottomLl;
  /**
   * Defaults to true but is replaced by the extra whenever getBundleExtras runs.
   */
  boolean showAD = true;
  int currentIndex;
  private BaseFragment[] mFragments = new BaseFragment[5];


  List<View> bottoms = new ArrayList<>();
  private Dialog versionDialog;
  public int newVersionCode;
  private PromptDialog dialogWifi, dialogNotify;
  /**
   * Tab to return to; set to THIRD before sending an unlogged user to login so the LoginEvent
   * handler can open that tab afterwards.
   */
  public int preIndex;


  public static void actionStart(Context context, Bundle bundle) {
    Intent intent = new Intent(context, MainActivity.class);
    if (bundle != null) {
      intent.putExtras(bundle);
    }
    context.startActivity(intent);
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Set before super.onCreate so the flag is already in place while the base class's onCreate
    // runs; the window's fullscreen flag is then cleared explicitly.
    fullScreen = true;
    super.onCreate(savedInstanceState);
    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setStatusBarTranlucentWithFontIconDark();
  }


  @Override
  protected void start() {

  }

  //是否要显示广告图片
  @Override
  protected void getBundleExtras(Bundle bundle) {
    // Bundle.getBoolean returns false for a missing key, so an intent without SHOW_AD skips the ad
    // fragment.
    showAD = bundle.getBoolean(SHOW_AD);
  }

  private List<TextView> views;

  @Override
  protected boolean useLoadingProcess() {
    return true;
  }

  /**
   * Runs the version check and reveals the bottom bar and its shadow, which stay hidden while the
   * ad fragment is showing.
   */
  public void vision() {
    checkVersion();
    bottomLl.setVisibility(View.VISIBLE);
    vShadow.setVisibility(View.VISIBLE);
  }

  private void aniscale() {
    // Scales each child from zero to full size around its own centre over 300 ms, with each
    // child's start delayed by half that duration after the previous one.
    ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1,
      ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
      ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
    scaleAnimation.setDuration(300);
    LayoutAnimationController controller = new LayoutAnimationController(scaleAnimation, 0.5f);
    bottomLl.setLayoutAnimation(controller);
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    bottoms.add(llHomepage);
    bottoms.add(llSytudyLine);
    bottoms.add(llAIError);
    bottoms.add(llAccount);
    llHomepage.setSelected(true);
    // Starting on FIFTH shows the ad fragment first; hideAd later switches to the home tab.
    currentIndex = showAD ? FIFTH : FIRST;
    aniscale();

    if (savedInstanceState == null) {

      // 根据用户是不是卡密用户来决定ui的刷新
      if (Global.user.isCardUser()) {
        llAIError.setVisibility(View.GONE);
        llSytudyLine.setVisibility(View.GONE);
        mFragments[FIRST] = CardUserFragment.newInstance();
        mFragments[FIFTH] = ADFragment.newInstance();
        mFragments[FOURTH] = AccountFragment.newInstance();
        // Card users get only three fragments, loaded in the order FIRST, FOURTH, FIFTH, so the ad
        // fragment sits at position 2 instead of 4; SECOND and THIRD stay null and their tabs are
        // hidden.
        loadMultipleRootFragment(R.id.content, currentIndex == FIFTH ? 2 : currentIndex, mFragments[FIRST], mFragments[FOURTH], mFragments[FIFTH]);
      } else {
        mFragments[FIRST] = OriginHomePageFragment.newInstance();
        mFragments[SECOND] = StudyLineFragment.newInstance();
        mFragments[THIRD] = AIErrorFragment.newInstance();
        mFragments[FOURTH] = AccountFragment.newInstance();
        mFragments[FIFTH] = ADFragment.newInstance();
        // The five fragments are passed in array order, so currentIndex can be used directly as
        // the position to show.
        loadMultipleRootFragment(R.id.content, currentIndex, mFragments[FIRST], mFragments[SECOND], mFragments[THIRD], mFragments[FOURTH], mFragments[FIFTH]);
      }
    } else {
      if (currentIndex == FIRST) {
        llHomepage.setSelected(true);
      } else
        llAccount.setSelected(true);
      if (Global.user.isCardUser()) {
        llAIError.setVisibility(View.GONE);
        llSytudyLine.setVisibility(View.GONE);
        // After recreation, findFragment fetches the instances the fragment manager restored, so
        // no duplicates are added to the container.
        mFragments[FIRST] = findFragment(CardUserFragment.class);
        mFragments[FIFTH] = findFragment(ADFragment.class);
        mFragments[FOURTH] = findFragment(AccountFragment.class);
      } else {
        mFragments[FIRST] = findFragment(OriginHomePageFragment.class);
        mFragments[SECOND] = findFragment(StudyLineFragment.class);
        mFragments[THIRD] = findFragment(AIErrorFragment.class);
        mFragments[FOURTH] = findFragment(AccountFragment.class);
        mFragments[FIFTH] = findFragment(ADFragment.class);
      }

    }

    SharePreferenceUtils.editFirstLogin(activity);


  }


  private long firstTime = 0;

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The first press always shows the toast because firstTime starts at 0; e.g. presses at 10000
    // ms and 11500 ms are 1500 ms apart, which is at most 2000, so the second press finishes the
    // activity.
    if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
      long secondTime = System.currentTimeMillis();
      if (secondTime - firstTime > 2000) {    //如果两次按键时间间隔大于2秒，则不退出
        Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
        firstTime = secondTime;     //更新firstTime
      } else {                                                    //两次按键小于2秒时，退出应用
        finish();
      }
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public boolean changeStatusBar() {
    return true;
  }

  /**
   * Records the tab as both current and return target, shows its fragment, and marks only the
   * matching tab view as selected; index FIFTH matches no tab, so all tabs are deselected.
   */
  void setBottom(int index) {
    currentIndex = index;
    preIndex = index;
    showHideFragment(mFragments[index]);
    for (int i = 0; i < bottoms.size(); i++) {
      if (index == i) {
        bottoms.get(i).setSelected(true);
      } else {
        bottoms.get(i).setSelected(false);
      }
    }
  }


  @Override
  protected int getLayoutResId() {
    return R.layout.activity_main_new;
  }

  @Override
  protected boolean isEventBusRegisterHere() {
    return true;
  }


  @OnClick({R.id.ll_homepage, R.id.ll_studyline, R.id.ll_ai_error, R.id.ll_account})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.ll_ai_error:
        // Unlogged users are sent to login and the method returns without switching, so the
        // selected tab stays as it was until LoginEvent arrives.
        if (LoginUtil.isNotLogin()) {
          Bundle b = new Bundle();
          b.putInt(LoginNewActivity.CLOSE_KEY, 0);
          preIndex = THIRD;
          LoginNewActivity.actionStart(activity, b);
          return;
        } else {
          UMUtil.logEvent(activity, "setting_041");
          setBottom(THIRD);
        }

        break;
      case R.id.ll_studyline:
        UMUtil.logEvent(activity, "setting_041");
        setBottom(SECOND);
        break;
      case R.id.ll_homepage:
        UMUtil.logEvent(activity, "login_003");
        setBottom(FIRST);
        break;
      case R.id.ll_account:
        UMUtil.logEvent(activity, "setting_041");
        setBottom(FOURTH);
        break;
      default:
        break;
    }
  }

  /**
   * Only the home and account tabs are toggled here, and preIndex is left unchanged.
   */
  public void showFirst() {
    currentIndex = FIRST;
    showHideFragment(mFragments[FIRST]);
    llHomepage.setSelected(true);
    llAccount.setSelected(false);
  }

  public void hideAd() {
    showFirst();
    vision();
  }

  @Override
  protected void onDestroy() {

    super.onDestroy();
  }

  @Override
  protected void onResume() {
    MobclickAgent.onResume(this);
    super.onResume();

  }


  @Override
  protected void onPause() {
    super.onPause();
    MobclickAgent.onPause(this);

  }


  /**
   * 有条件的检查新版本
   */
  public void checkVersion() {

    final String url = "http://api.example/api/app_version?from=2&version=3.0";
    // 1. 获取更新信息
    Api.getApi().post(url, this, new RequestHandler<VersionBean>(VersionBean.class) {
      @Override
      public void onStart() {


      }

      @Override
      public void onSuccess(VersionBean result) {

        if (result != null) {
      /*判断是否需要更新*/
          if (BuildConfig.VERSION_CODE < result.getCode()) {             //apk是否需要更新
            // Cache is cleared and the target version stored before the dialog opens;
            // downloadCheck builds the APK file name from newVersionCode.
            DataCleanManager.clearAllCache(activity);
            newVersionCode = result.getCode();
            // The dialog is built only once, so text and force flag from the first newer-version
            // reply are kept on later checks.
            if (versionDialog == null)
              initVersionDialog(result.getMsg() == null ? "发现新版本，请更新！" : result.getMsg(), result.getFlag(), "");

            versionDialog.show();
          } else {
            if (!OSUtils.isNotifyOpened(activity)) {
              initNotifyDialog();
            }
          }


        }

      }


      @Override
      public void onCompleted() {

      }
    });


  }

  /**
   * Dialog is created on first use and reused; confirming calls downloadCheck(false) so the
   * network check, which would reopen this dialog off Wi-Fi, is skipped.
   */
  public void showWifiDialog(String string) {
    if (dialogWifi == null) {
      dialogWifi = new PromptDialog(activity, R.string.prompt_dialog_title, string, R.string.tips_12, R.string.tips_18);
      dialogWifi.setClickListener(new PromptDialog.ClickListenerInterface() {
        @Override
        public void doConfirm() {
          dialogWifi.cancel();
          downloadCheck(false);
        }

        @Override
        public void doCancel() {
          dialogWifi.cancel();
        }

      });
    }
    dialogWifi.show();


  }

  /**
   * 初始化版本更新dialog
   *
   * @param text    显示内容
   * @param isForce 是否强制更新
   */
  public void initVersionDialog(String text, int isForce, final String updateUrl) {
    View view = LayoutInflater.from(activity).inflate(R.layout.dialog_version_update, null);
    versionDialog = new Dialog(activity, R.style.MyChooseDialogStyle);


    // 0 lets the back key dismiss the dialog; any other value makes it non-cancelable, and touches
    // outside never dismiss it.
    if (isForce == 0) {
      versionDialog.setCancelable(true);//设置点击返回键和view之外是否取消对话框，默认是true
      versionDialog.setCanceledOnTouchOutside(false);
    } else {
      versionDialog.setCancelable(false);
      versionDialog.setCanceledOnTouchOutside(false);
    }

    //给dialog绑定布局
    versionDialog.setContentView(view, new LinearLayout.LayoutParams(ResourcesUtils.getDimen(activity, R.dimen.dp300), LinearLayout.LayoutParams.WRAP_CONTENT));
    Window dialogWindow = versionDialog.getWindow();
    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
    lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
    dialogWindow.setGravity(Gravity.CENTER);
    dialogWindow.setAttributes(lp);

    //获取控件
    TextView txtContent = (TextView) view.findViewById(R.id.txt_content);
    TextView textView = (TextView) view.findViewById(R.id.txt_force_update);
    TextView update = (TextView) view.findViewById(R.id.txt_confirm);
    TextView cancel = (TextView) view.findViewById(R.id.txt_cancle);
    LinearLayout noForce = (LinearLayout) view.findViewById(R.id.ll_no_force_update);


    ResourcesUtils.setHtml(txtContent, text);
    // Only a value of 1 swaps the optional update and cancel row for the single forced-update
    // button, which starts the download without dismissing the dialog.
    if (isForce == 1) {
      noForce.setVisibility(View.GONE);
      textView.setVisibility(View.VISIBLE);
    }
    textView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        startDownloadApk();
      }
    });
    update.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        versionDialog.dismiss();
        startDownloadApk();
      }
    });
    cancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        versionDialog.dismiss();
      }
    });
  }

  /**
   * Returns true only on Wi-Fi; with no connection it shows a toast, and on another network it
   * asks via the Wi-Fi dialog, both returning false.
   */
  public boolean checkNet() {
    if (!NetworkUtils.isNetworkConnected(activity)) {
      showToast("请检查网络连接~");
      return false;
    }
    if (!NetworkUtils.isWifiConnected(activity)) {
      showWifiDialog("您未连接WLAN，是否继续下载？");
      return false;

    }
    return true;
  }


  public void startDownloadApk() {
    // From API 23 both storage permissions must be granted at runtime; if either is missing, it
    // asks for both and returns, and the download continues in onRequestPermissionsResult.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
        != PackageManager.PERMISSION_GRANTED ||
        ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
          != PackageManager.PERMISSION_GRANTED) {
        ActivityCompat.requestPermissions(activity,
          new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE},
          REQUEST_STORE);
        return;
      } else {
        downloadCheck(true);
      }
    } else {
      downloadCheck(true);
    }
  }

  public void downloadCheck(boolean needCheck) {
    // For example, newVersionCode 35 gives cedarcat_35.apk, so a file left from another version
    // does not match the name below.
    String filename = "cedarcat_" + newVersionCode + ".apk";
    //判断是否已下载
    File file = DownloadUtil.getDownloadFile("https://downloads.example/upload/File/cedardcat.apk", activity);
    //如果file存在并且filename匹配才安装免得下载出现异常
    if (file != null && file.exists() && file.getName().equals(filename)) {
      // A complete file for this version is opened directly, with no new download.
      DownloadUtil.openPageAccordType(file, activity);
    } else if (DownloadUtil.isDownloading("https://downloads.example/upload/File/cedardcat.apk", activity)) {
      Toast.makeText(activity, "正在下载，请勿取消!", Toast.LENGTH_SHORT).show();
    } else {
      // A leftover file under another name is deleted before the new download starts.
      if (file != null && file.exists()) {
        file.delete();
      }
      // 开始下载
      if (needCheck) {
        if (checkNet()) {
          DownloadUtil util = new DownloadUtil(activity, "https://downloads.example/upload/File/cedardcat.apk", "示例应用", filename);
          util.startDownload();
        }
      } else {
        DownloadUtil util = new DownloadUtil(activity, "https://downloads.example/upload/File/cedardcat.apk", "示例应用", filename);
        util.startDownload();
      }
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    switch (requestCode) {
      case REQUEST_STORE:
        // The download resumes only when both requested permissions come back granted; a shorter
        // result array counts as failure.
        if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
          downloadCheck(true);
        } else {
          Toast.makeText(activity, "获取权限失败", Toast.LENGTH_SHORT).show();
        }
        break;
      default:
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        break;
    }

  }

  public void initNotifyDialog() {
    if (dialogNotify == null) {
      dialogNotify = new PromptDialog(activity, R.string.prompt_dialog_title, "是否开启消息通知？", R.string.open_notify, R.string.do_later);
      dialogNotify.setClickListener(new PromptDialog.ClickListenerInterface() {
        @Override
        public void doConfirm() {
          dialogNotify.cancel();
          OSUtils.toSettingPage(activity);
        }

        @Override
        public void doCancel() {
          dialogNotify.cancel();
        }

      });
    }
    // Guard against stacking the prompt when the version check runs again while it is still open.
    if (!dialogNotify.isShowing()) {
      dialogNotify.show();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void Event(LoginEvent messageEvent) {
    // A tab switch only happens when a tab was remembered before login and differs from the
    // current one.
    if (preIndex == currentIndex) {
      return;
    }
    setBottom(preIndex);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void Event(LogoutFinishEvent messageEvent) {
    // Closes the main screen when logout completes.
    finish();
  }
}
