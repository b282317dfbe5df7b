/*
 * Hosts the teacher's three-tab home screen and runs an app update check when it starts. initView
 * builds or restores three fragments in mFragments. It keeps currentIndex in step with the
 * selected state of the three bottom bar views; onSaveInstanceState stores that index and
 * setBottom changes it. checkVersion posts a version request: a higher server code clears the
 * cache and shows the update dialog, otherwise a notification prompt may appear. The update
 * buttons pass through startDownloadApk, the storage permission result, downloadCheck and
 * checkNet, which may defer to the Wi-Fi prompt before a DownloadUtil download starts, and a
 * LogoutFinishEvent from the event bus finishes the activity.
 */
package com.prirarix.online.activitys.teacher;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prirarix.online.BuildConfig;
import com.prirarix.online.R;
import com.prirarix.online.base.BaseActivity;
import com.prirarix.online.base.BaseFragment;
import com.prirarix.online.bean.response.VersionBean;
import com.prirarix.online.event.LogoutFinishEvent;
import com.prirarix.online.fragment.teacher.TeacherAccountFragment;
import com.prirarix.online.fragment.teacher.TeacherExamPaperFragment;
import com.prirarix.online.fragment.teacher.TeacherMainFragment;
import com.prirarix.online.http.Api;
import com.prirarix.online.http.RequestHandler;
import com.prirarix.online.utills.DataCleanManager;
import com.prirarix.online.utills.DownloadUtil;
import com.prirarix.online.utills.NetworkUtils;
import com.prirarix.online.utills.ResourcesUtils;
import com.prirarix.online.utills.statusbarstyle.OSUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import view.PromptDialog;

public class TeacherMainActivity extends BaseActivity {
    /**
     * Tab indices into mFragments and bottoms; onClick maps the homepage, exam paper and account
     * views to 0, 1 and 2, and setBottom relies on bottoms holding the views in that same order.
     */
    public static final int FIRST = 0;
    public static final int SECOND = 1;
    public static final int THIRD = 2;

    /**
     * Request code passed to requestPermissions for the two storage permissions;
     * onRequestPermissionsResult uses it to recognise this request and hands any other code to the
     * superclass.
     */
    public static final int REQUEST_STORE = 1231;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_teacher_main;
    }
    /**
     * These views are assigned and cleared by TeacherMainActivity_ViewBinding, which is in the
     * same package, so they must not be made private.
     */
    LinearLayout llHomepage;
    LinearLayout llAccount;
    LinearLayout llExampaper;
    FrameLayout content;
    LinearLayout bottomLl;
    /**
     * Bottom bar views ordered by tab index; filled in initView before any setBottom call can run.
     */
    List<View> bottoms = new ArrayList<>();


    @Override
    protected void initView(Bundle savedInstanceState) {
        aniscale();
        checkVersion();
        // The add order must match FIRST, SECOND and THIRD, because setBottom selects
        // bottoms.get(index).
        bottoms.add(llHomepage);
        bottoms.add(llExampaper);
        bottoms.add(llAccount);
        llHomepage.setSelected(true);
        aniscale();
        // On a fresh start the three fragments are created and loaded into R.id.content with
        // currentIndex, still 0, as the one shown; after recreation the fragments are looked up by
        // class instead of being created again.
        if (savedInstanceState == null) {
            mFragments[FIRST] = TeacherMainFragment.newInstance();
            mFragments[SECOND] = TeacherExamPaperFragment.newInstance();
            mFragments[THIRD] = TeacherAccountFragment.newInstance();
            loadMultipleRootFragment(R.id.content, currentIndex, mFragments[FIRST], mFragments[SECOND], mFragments[THIRD]);
        } else {
            // Restores the tab saved in onSaveInstanceState and reselects its bottom view,
            // overriding the homepage selection made above; any value other than 0 or 1 selects
            // the account tab.
            currentIndex = savedInstanceState.getInt("currentIndex");
            if (currentIndex==FIRST){
                llHomepage.setSelected(true);
                llExampaper.setSelected(false);
                llAccount.setSelected(false);
            }else if (currentIndex==SECOND){
                llHomepage.setSelected(false);
                llExampaper.setSelected(true);
                llAccount.setSelected(false);
            }else {
                llHomepage.setSelected(false);
                llExampaper.setSelected(false);
                llAccount.setSelected(true);
            }
            mFragments[FIRST] = findFragment(TeacherMainFragment.class);
            mFragments[SECOND] = findFragment(TeacherExamPaperFragment.class);
            mFragments[THIRD] = findFragment(TeacherAccountFragment.class);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Without this, getInt in initView would find no key and return 0, so a recreated activity
        // would always mark the homepage tab.
        outState.putInt("currentIndex", currentIndex);
    }

    @Override
    protected boolean useLoadingProcess() {
        return false;
    }

    @Override
    protected boolean isEventBusRegisterHere() {
        return true;
    }

    @Override
    protected void start() {

    }

    @Override
    protected void getBundleExtras(Bundle extra) {

    }
    /**
     * Fragments indexed by FIRST, SECOND and THIRD, either created in initView or found again
     * after recreation.
     */
    private BaseFragment[] mFragments = new BaseFragment[3];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so it is already in effect while the base class creates the
        // window; the fullscreen flag is then cleared again and the status bar made translucent
        // with dark icons.
        fullScreen=true;
        super.onCreate(savedInstanceState);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setStatusBarTranlucentWithFontIconDark();
    }
    /**
     * Index of the visible tab; 0 until setBottom or restored state changes it.
     */
    int  currentIndex;

    /**
     * Click handler that the view binding attaches to the three bottom bar views, turning each
     * view id into a tab index.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_homepage:
                setBottom(FIRST);
                break;
            case R.id.ll_account:
                setBottom(THIRD);
                break;
            case R.id.ll_exampaper:
                setBottom(SECOND);
                break;
            default:
                break;
        }
    }

    /**
     * Records the tab, switches the visible fragment with showHideFragment, then marks only the
     * bottom view at the same position as selected. Example: index 1 selects llExampaper and
     * clears llHomepage and llAccount.
     */
    void setBottom(int index) {
        currentIndex=index;
        showHideFragment(mFragments[index]);
        for (int i = 0; i < bottoms.size(); i++) {
            if (index == i) {
                bottoms.get(i).setSelected(true);
            } else {
                bottoms.get(i).setSelected(false);
            }
        }
    }

    /**
     * Gives bottomLl a layout animation in which each child scales from 0 to full size about its
     * centre over 300 ms, each child starting 0.5 × 300 = 150 ms after the previous one.
     */
    private void aniscale() {
        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(300);
        LayoutAnimationController animationController = new LayoutAnimationController(
                scaleAnimation, 0.5f);
        bottomLl.setLayoutAnimation(animationController);
    }
    /**
     * Runs on the main thread when a LogoutFinishEvent is posted, as TeacherSetActivity does after
     * logout, so this screen closes too.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(LogoutFinishEvent messageEvent) {
        finish();
    }
    /**
     * Server version code from the last update check; downloadCheck builds the expected APK file
     * name from it, so it has to be set before a download starts.
     */
    public int newVersionCode;// 新版本号
    public void checkVersion() {
        Api.getApi().post("http://api.example/api/app_version?from=2&version=3.0", TeacherMainActivity.this, new RequestHandler<VersionBean>(VersionBean.class) {
            @Override
            public void onSuccess(VersionBean versionBean) {
                if (versionBean != null) {
                    // Example: build code 30 against server code 31 clears the cache and shows the
                    // update dialog; an equal or lower server code falls through to the
                    // notification check.
                    if (BuildConfig.VERSION_CODE < versionBean.getCode()) {
                        DataCleanManager.clearAllCache(activity);
                        newVersionCode = versionBean.getCode() ;
                        // The dialog is built once with the first message and flag, and later
                        // checks reuse it.
                        if (versionDialog == null) {
                            String content = versionBean.getMsg() == null ? "发现新版本，请更新！" : versionBean.getMsg();
                            initVersionDialog(content, versionBean.getFlag(), "");
                        }
                        versionDialog.show();
                    }else {
                        if (!OSUtils.isNotifyOpened(activity)){
                            initNotifyDialog();
                        }
                    }
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onStart() {

            }
        }) ;
    }
    /**
     * Asks whether to download without Wi-Fi; confirming calls downloadCheck(false), so the
     * network check that opened this prompt is not repeated. The dialog is built once, so a later
     * call with a different msg still shows the first message.
     */
    public void showWifiDialog(String msg) {
        if (dialogWifi == null) {
            dialogWifi = new PromptDialog(activity,
                    R.string.prompt_dialog_title,
                    msg, R.string.tips_12,
                    R.string.tips_18);
            dialogWifi.setClickListener(new PromptDialog.ClickListenerInterface() {
                @Override
                public void doConfirm() {
                    dialogWifi.cancel();
                    downloadCheck(false) ;
                }



                @Override
                public void doCancel() {
                    dialogWifi.cancel();
                }
            });
        }
        dialogWifi.show();
    }
    private PromptDialog dialogWifi;
    /**
     * Builds the update dialog. Flag 0 lets Back close it, any other flag makes it uncancelable,
     * and neither lets an outside touch close it. Only flag 1 hides the confirm/cancel row and
     * shows the force-update button, whose click starts the download without dismissing the
     * dialog.
     */
    public void initVersionDialog(String msg,int flag, final String url) {
        final View conentView = LayoutInflater.from(activity).inflate(R.layout.dialog_version_update, null);
        versionDialog = new Dialog(activity, R.style.MyChooseDialogStyle);
        if (flag==0){
            versionDialog.setCancelable(true);
            versionDialog.setCanceledOnTouchOutside(false);
        }else {
            versionDialog.setCancelable(false);
            versionDialog.setCanceledOnTouchOutside(false);
        }

        // The content width is fixed at the dp300 dimension, while the window itself wraps that
        // content and is centred.
        versionDialog.setContentView(conentView, new LinearLayout.LayoutParams(ResourcesUtils.getDimen(activity,
                R.dimen.dp300),
                LinearLayout.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = versionDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = LinearLayout.LayoutParams.WRAP_CONTENT; // 宽度
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT; // 高度
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);
        TextView txtNormalContent = conentView.findViewById(R.id.txt_content);
        TextView txtFoceUpdate = conentView.findViewById(R.id.txt_force_update);
        TextView txtClickUpdate = conentView.findViewById(R.id.txt_confirm);
        TextView txtNormalCancle = conentView.findViewById(R.id.txt_cancle);
        LinearLayout llNoForceUpdate = conentView.findViewById(R.id.ll_no_force_update);
        ResourcesUtils.setHtml(txtNormalContent,msg);
        // flag: 0:非强制更新；1:强制更新
        if (flag == 1) {
            llNoForceUpdate.setVisibility(View.GONE);
            txtFoceUpdate.setVisibility(View.VISIBLE);
        }

        txtFoceUpdate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startDownloadApk();
            }
        });
        txtClickUpdate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                versionDialog.dismiss();
                startDownloadApk();

            }
        });

        txtNormalCancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                versionDialog.dismiss();
            }
        });

    }
    private Dialog versionDialog;
    /**
     * Returns true only on a Wi-Fi connection. With no network it shows a toast; on any other
     * connection it shows the Wi-Fi prompt, whose confirm continues the download, and returns
     * false.
     */
    public boolean checkNet(){
        if (!NetworkUtils.isNetworkConnected(activity)) {
            showToast("请检查网络连接~");
            return false;
        } else {
            if (!NetworkUtils.isWifiConnected(activity)) {
                showWifiDialog("您未连接WLAN，是否继续下载？");
                return false;

            }
        }
        return true;
    }
    /**
     * On Android 6.0 (API 23) and later, both storage permissions are requested at runtime if
     * either is missing, and the download resumes in onRequestPermissionsResult; older versions
     * grant them at install, so the download check runs directly.
     */
    public void startDownloadApk() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    ||
                    ContextCompat.checkSelfPermission(activity,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORE);
            } else {
                downloadCheck(true) ;
            }
        } else {

            downloadCheck(true) ;
        }

    }

    /**
     * Chooses between opening an existing APK, reporting a running download and starting a new
     * one. Example: with newVersionCode 31 the expected name is cedarcat_31.apk; an existing file
     * with that name is opened, and a file with any other name is deleted before downloading
     * again.
     */
    public void downloadCheck(boolean needCheckNet){
        final String apk_name = "cedarcat"+ "_" + newVersionCode + ".apk";
        File file = DownloadUtil.getDownloadFile("https://download.example/upload/File/app.apk", activity) ;
        if (file != null && file.exists() && file.getName().equals(apk_name)) {
            DownloadUtil.openPageAccordType(file, activity);
            return;
        } else if (DownloadUtil.isDownloading(
                "https://download.example/upload/File/app.apk", activity)) {
            Toast.makeText(activity,
                    "正在下载，请勿取消!", Toast.LENGTH_SHORT).show();
            return;
        } else if (file != null && file.exists()) {
            file.delete();
        }
        // needCheckNet is false only on the path from the Wi-Fi prompt, where the user has already
        // accepted a download without Wi-Fi.
        if (needCheckNet){
            if (checkNet())
            new DownloadUtil(activity, "https://download.example/upload/File/app.apk"
                    , "示例应用", apk_name).startDownload();
        }else {
            new DownloadUtil(activity, "https://download.example/upload/File/app.apk"
                    , "示例应用", apk_name).startDownload();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Continues the download only when at least two results came back and the first one, read
        // storage, was granted; otherwise it shows a failure toast.
        if (requestCode == REQUEST_STORE) {
            if (grantResults.length > 1
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                downloadCheck(true);
            } else {
                Toast.makeText(activity, "获取权限失败", Toast.LENGTH_SHORT)
                        .show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions,
                    grantResults);
        }
    }
    private PromptDialog dialogNotify;
    /**
     * Asks the user to enable notifications. The dialog is built once and is not shown again while
     * already visible, and confirm opens the settings page through OSUtils.
     */
    public void initNotifyDialog() {
        if (dialogNotify == null) {
            dialogNotify = new PromptDialog(activity,
                    R.string.prompt_dialog_title,
                    "是否开启消息通知？", R.string.open_notify,
                    R.string.do_later);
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
        if (!dialogNotify.isShowing()){
            dialogNotify.show();
        }
    }

}
