/*
 * Runs a QR scan screen that reads a code either from the live camera preview or from a gallery
 * image, then uses a link result to attach the user to a school. Camera results arrive through
 * MyScanCallback and gallery results through a background decode, and both end in executeResult,
 * which either restarts scanning or stops it and calls bind. bind posts the school id and, on
 * success, chains into setDefaultSchool, which updates the global user, saves it, posts refresh
 * events and opens the link in WebActivity. Scanning first starts once the first window focus has
 * built the scan-line animator, and onPause and onDestroy stop it.
 */
package com.prirarix.online.zxing.activity;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;

import com.google.zxing.BarcodeFormat;
import com.prirarix.online.Global;
import com.prirarix.online.R;
import com.prirarix.online.activitys.WebActivity;
import com.prirarix.online.base.BaseActivity;
import com.prirarix.online.bean.response.BindBean;
import com.prirarix.online.bean.response.CodeBean;
import com.prirarix.online.bean.response.DefaultSchool;
import com.prirarix.online.http.Api;
import com.prirarix.online.http.RequestHandler;
import com.prirarix.online.utills.ResourcesUtils;
import com.prirarix.online.utills.SharePreferenceUtils;
import com.prirarix.online.zbar.CameraManager;
import com.prirarix.online.zbar.CameraPreview;
import com.prirarix.online.zbar.ScanCallback;
import com.wildma.pictureselector.ImageUtils;
import com.wildma.pictureselector.PictureSelectUtils;

import event.RefreshFirstANdSecondPageEvent;
import event.UserInfoEvent;

import java.lang.ref.WeakReference;
import java.util.Vector;

import view.PromptDialog;

public class CaptureActivity extends BaseActivity {

    public String EXAM_NO;
    public String SCHOOL_ID;
    TextView title;
    TextView right_menu;
    TextView tips_tv;
    ImageView light_iv;
    boolean is_open = false;

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void getBundleExtras(Bundle extra) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.camera;
    }

    @Override
    protected boolean isEventBusRegisterHere() {
        return false;
    }

    /**
     * Only the back icon is handled here; the click is wired up by the view binding class, and any
     * other id is ignored.
     */
    public void onViewClicked(View view){
        if (view.getId() == R.id.iv_left) {
            finish();
        }
    }
    // 二维码解析类型
    private Vector<BarcodeFormat> decodeFormats;
    // 字符集
    private String characterSet;

    private static final long VIBRATE_DURATION = 200L;

    private boolean hasSurface;

    private boolean playBeep;
    private boolean vibrate;
    private CameraManager mCameraManage;

    /**
     * 停止相机预览，取消扫描动画
     */
    private void stopScan() {
        // The null check covers calls made before the first focus has built the animator, such as
        // a pause right after launch; the preview is stopped either way.
        if (mScanAnimator != null) {
            mScanAnimator.cancel();
        }
        mPreviewView.stop();
    }

    /**
     * 检查权限后开始相机预览，开启扫描动画
     */
    public void startScanWithoutPermission() {
        // Both storage and camera must be granted. If either is missing, both are requested under
        // code 101, but no request is made when the system says a camera rationale should be
        // shown, so nothing starts in that case.
        if (ContextCompat.checkSelfPermission(activity, READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(activity, CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startScanWithPermission();
        } else {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, CAMERA)) {
                ActivityCompat.requestPermissions(activity, new String[]{READ_EXTERNAL_STORAGE, CAMERA}, 101);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 101:
                // Index 0 is storage and 1 is camera, matching the order of the array requested
                // above; if either is denied, no preview starts and the user is pointed to the
                // album.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    startScanWithPermission();
                } else {
                    showToast("权限申请失败，无法使用扫描，请使用相册功能！");
                }
                break;
        }
    }

    private void startScanWithPermission() {
        // If the preview cannot open the camera, a non-cancellable dialog offers only OK, which
        // closes the screen.
        if (mPreviewView.start()) {
            mScanAnimator.start();
        } else {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.camera_failure)
                    .setMessage(R.string.camera_hint)
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .show();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // 首次获得焦点时初始化扫描线动画并开始扫描
        if (mScanAnimator == null) {
            // The crop view's height is only known after layout, which is why the animator is
            // built here rather than in start. For a 625-pixel frame the line sweeps from 0 to 600
            // pixels in 3 seconds, then back, repeating without end.
            int translationY = mScanCropView.getMeasuredHeight() - 25;
            mScanAnimator = ObjectAnimator.ofFloat(mScanLine, "translationY", 0, translationY).setDuration(3000);
            mScanAnimator.setInterpolator(new LinearInterpolator());
            mScanAnimator.setRepeatCount(-1);
            mScanAnimator.setRepeatMode(ValueAnimator.REVERSE);
            startScanWithoutPermission();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume the animator is still null, so scanning waits for
        // onWindowFocusChanged; later resumes, after onPause stopped it, restart it directly.
        if (mScanAnimator != null) {
            startScanWithoutPermission();
        }
    }

    private RelativeLayout mScanCropView;
    private FrameLayout fl_zxing;
    private ImageView mScanLine;
    private ValueAnimator mScanAnimator;
    private static final int REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY = 666;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result with this request code and non-null data is decoded, whatever the resultCode;
        // the path is resolved on the main thread, the QR decode runs in the background, and the
        // text returns to executeResult on the main thread.
        if (requestCode == PictureSelectUtils.GET_BY_ALBUM && data != null) {
            Uri uri = data.getData();
            final String path = ImageUtils.getImagePathFromUri(activity, uri);
            AsyncTask<Void, Void, String> asyncTask = new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... params) {
                    return QRCodeDecoder.syncDecodeQRCode(path);
                }

                @Override
                protected void onPostExecute(String result) {
                    executeResult(result);
                }
            };

            asyncTask.execute();
        }
    }

    /**
     * A null result means nothing was found, so the preview restarts with a hint; an empty string
     * only shows the hint; text not starting with "http" shows the hint and restarts; a link stops
     * scanning and starts binding.
     */
    private void executeResult(String result) {
        if (result != null) {
            if (result.equals("")) {
                Toast.makeText(CaptureActivity.this, ResourcesUtils.getString(CaptureActivity.this, R.string.qrtip), Toast.LENGTH_SHORT).show();
            } else if (result.startsWith("http")) {
                // Example: a link ending "id=123456&isAuth=1" loses "&isAuth=1", so the last six
                // characters give schoolId "123456"; the cleaned link is also the one opened
                // later.
                String url = result.replace("&isAuth=1", "");
                stopScan();
                schoolId = url.substring(url.length() - 6);
                bind(schoolId, url);//绑定学校。
            } else {
                Toast.makeText(CaptureActivity.this, ResourcesUtils.getString(CaptureActivity.this, R.string.qrtip), Toast.LENGTH_SHORT).show();
                startScanWithPermission();
            }
        } else {
            startScanWithPermission();
            Toast.makeText(CaptureActivity.this, ResourcesUtils.getString(CaptureActivity.this, R.string.qrtip), Toast.LENGTH_SHORT).show();
        }
    }

    PromptDialog dialog;

    private PromptDialog dialogKaoshi;

    /**
     * Builds, but does not show, a confirmation dialog naming the school; both buttons dismiss it,
     * stop scanning and close the screen.
     */
    public void initDialog(final String schoolName) {//开始考试弹出提示确认界面，防止误操作。
        dialogKaoshi = new PromptDialog(this, R.string.prompt_dialog_title, "开始测试后，您的信息将同步给" + schoolName + "，并且该学校将会出现在你的学校列表中，是否继续测试？", R.string.tips_12, R.string.tips_18);
        dialogKaoshi.setClickListener(new PromptDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                dialogKaoshi.dismiss();
                stopScan();
                finish();
            }

            @Override
            public void doCancel() {
                dialogKaoshi.dismiss();
                stopScan();
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        // Stopping here releases the preview whenever the screen leaves the foreground; onResume
        // starts it again.
        stopScan();
        super.onPause();
    }


    @Override
    protected boolean useLoadingProcess() {
        return true;
    }

    @Override
    protected void start() {
        findViewById(R.id.capture_crop_view);
        mPreviewView = (CameraPreview) findViewById(R.id.capture_preview);
        mScanCropView = (RelativeLayout) findViewById(R.id.capture_crop_view);
        mScanLine = (ImageView) findViewById(R.id.capture_scan_line);
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.unmask);
        // The manager is taken from the preview, so the torch button drives the same camera the
        // preview holds.
        mCameraManage = mPreviewView.mCameraManager;
        mPreviewView.setScanCallback(new MyScanCallback(this));
        title = (TextView) findViewById(R.id.tv_title);
        right_menu = (TextView) findViewById(R.id.tv_save);
        right_menu.setVisibility(View.VISIBLE);
        tips_tv = (TextView) findViewById(R.id.tips_tv);
        title.setText("扫一扫");
        right_menu.setText("相册");
        right_menu.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        right_menu.setVisibility(View.VISIBLE);
        right_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen image comes back through onActivityResult.
                PictureSelectUtils.getByAlbum(activity);
            }
        });
        light_iv = (ImageView) findViewById(R.id.light_iv);
        // 切换闪光灯开关
        light_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // is_open starts false and only mirrors taps, so it is the light state this screen
                // last requested, not one read back from the camera.
                if (is_open) {
                    mCameraManage.close_light();
                } else {
                    mCameraManage.open_light();
                }
                is_open = !is_open;
            }
        });
        tips_tv.setText("扫描学校提供的试卷二维码可进行在线测试；\n扫描学校二维码可添加学校接收学校推送的报告");
    }

    private CameraPreview mPreviewView;

    /**
     * Forwards live scan results to executeResult through a weak reference, so a pending callback
     * does not keep a finished activity reachable; once the activity is gone, results are dropped.
     */
    public static class MyScanCallback implements ScanCallback {

        private final WeakReference<CaptureActivity> mAc;

        public MyScanCallback(CaptureActivity scanActivity) {
            this.mAc = new WeakReference<>(scanActivity);
        }

        @Override
        public void onScanResult(String result) {
            if (mAc.get() != null) {
                mAc.get().executeResult(result);
            }
        }

    }

    @Override
    public boolean changeStatusBar() {
        return true;
    }

    @Override
    protected void onDestroy() {
        stopScan();
        super.onDestroy();
    }

    private void playBeepSoundAndVibrate() {
        // Vibrates for 200 ms only when the vibrate flag is set.
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    private String schoolId;

    /**
     * 绑定学校API
     *
     * @param id  学校的ID
     * @param url 学校的URL
     */
    public void bind(final String id, final String url) {
        // The loading dialog opened here spans both requests: this call closes it only on failure,
        // and after a successful bind it is closed in setDefaultSchool's onCompleted.
        showLoadingDialog("绑定中...");
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("school_id", id);
        Api.getApi().post("http://frontapi.example/api/v1/mobile/user/bind_school/", this, map, new RequestHandler<BindBean>(BindBean.class) {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BindBean result) {
                // A non-null reply supplies the bind user id and school name needed for the second
                // request; the link is passed along to be opened afterwards.
                if (result != null) {
                    setDefaultSchool(id, url, result.getBind_user_id(), result.getSchool_name());
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onFailed(int code, String msg, String url) {
                super.onFailed(code, msg, url);
                dismissProgressDialog();
            }
        });
    }

    public void setDefaultSchool(final String id, final String url, String bindUserID, final String name) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("bind_user_id", bindUserID);
        map.put("school_id", id);
        Api.getApi().post("http://frontapi.example/api/v1/mobile/home/set_default_school", this, map, new RequestHandler<CodeBean>(CodeBean.class) {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(CodeBean result) {

                // The user's default school is updated in place from the values just sent;
                // Long.parseLong and Integer.parseInt throw if the id or bind user id is not
                // numeric.
                DefaultSchool defaultSchool = Global.user.getDefault_school();
                defaultSchool.setDefault_school_id(Long.parseLong(id));
                defaultSchool.setBind_user_id(Integer.parseInt(bindUserID));
                defaultSchool.setSchool_name(name);
                defaultSchool.setAccount_name("");
                {//将默认学校的id设为该学校并保存用户信息
                    Global.user.setDefaultSchool_id(id);
                    SharePreferenceUtils.editUser(activity);
                }
                postEvent(new UserInfoEvent());//更新默认学校信息
                postEvent(new RefreshFirstANdSecondPageEvent());//刷新主页
                Bundle bundle = new Bundle();
                // The link goes to WebActivity under "url.key", and this screen finishes so back
                // navigation skips the scanner.
                bundle.putString("url.key", url);
                WebActivity.actionStart(activity, bundle);
                finish();
            }

            @Override
            public void onCompleted() {
                // Closes the loading dialog opened in bind.
                dismissProgressDialog();
            }

            @Override
            public void onFailed(int code, String msg, String url) {
                super.onFailed(code, msg, url);
            }
        });
    }
}
