/*
 * Downloads the file at the URL passed in the launching intent into a "cuotiji" folder, shows
 * progress while it runs and offers to open the result. getBundleExtras stores the URL, and
 * start() pauses for a second before excuteDownload(). excuteDownload() either asks for both
 * storage permissions or calls download(). When the permissions are granted,
 * onRequestPermissionsResult() calls download(). The download listener updates the views on the UI
 * thread and retries after a failure while the shared cancle flag is false. The first progress
 * callback or onDestroy() sets that flag.
 */
package com.prirarix.online.activitys;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirarix.online.R;
import com.prirarix.online.base.BaseActivity;
import com.prirarix.online.http.DownloadUtil;
import com.prirarix.online.utills.FileUtils;
import com.prirarix.online.utills.OpenFileUtil;

import java.io.File;

public class DownLoadPDFActivity extends BaseActivity {

    ProgressBar progressbar;
    TextView txtName;
    ImageView ivLeft;
    TextView tvTitle;
    TextView txtSuccessTitle;
    RelativeLayout rlSuccess;
    TextView tvOpen;


    /**
     * Intent extra name under which callers of actionStart must put the download URL;
     * getBundleExtras reads only this key.
     */
    public static final String KEY = "DownLoadPDFActivity.key";
    /**
     * Request code that onRequestPermissionsResult matches to know the storage request came from
     * excuteDownload.
     */
    public static final int REQUEST_STORE = 123;
    private String url;

    public static void actionStart(Context context, Bundle bundle) {
        Intent intent = new Intent(context, DownLoadPDFActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        url = extras.getString(KEY);
    }

    @Override
    protected void start() {
        try {
            // Blocks the calling thread for one second before the permission check begins.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        File destFile = new File(FileUtils.getSDPath(), "cuotiji");
        excuteDownload();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        tvTitle.setText("错题集下载");
        // Reads url, so getBundleExtras must have run first; the same name from getNameFromUrl is
        // used in the progress text and in the path built by open().
        txtSuccessTitle.setText(DownloadUtil.getNameFromUrl(url));
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void excuteDownload() {
        if (ContextCompat.checkSelfPermission(activity,
                android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {

            // If either storage permission is missing, both are requested under REQUEST_STORE; the
            // download starts once they are granted.
            ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORE);

        } else {
            download();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The download starts only when exactly two results come back and both are granted; a
        // denial leaves the screen idle and nothing asks again.
        if (requestCode == REQUEST_STORE && grantResults.length == 2
                && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            download();
        }
    }

    /**
     * Stops automatic retries in onDownloadFailed; it becomes true on the first progress callback
     * or in onDestroy, and nothing resets it.
     */
    boolean cancle = false;

    void download() {
        DownloadUtil.get().download(url, "cuotiji", new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess() {

                // The views are changed through runOnUiThread, so the listener callbacks may
                // arrive on any thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        txtName.setText(DownloadUtil.getNameFromUrl(url) + "(100%)");
                        rlSuccess.setVisibility(View.VISIBLE);
                        tvOpen.setVisibility(View.VISIBLE);
                    }
                });
                Log.d(TAG, "onDownloadSuccess: ");
            }

            @Override
            public void onDownloading(final int progress) {
                //设置下载进度

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressbar.setProgress(progress);
                        txtName.setText(DownloadUtil.getNameFromUrl(url) + "(" + progress + "%)");
                    }
                });
                // After any progress has been reported, a later failure is no longer retried.
                cancle = true;

            }

            @Override
            public void onDownloadFailed() {
                Log.d(TAG, "onDownloadFailed: ");
                try {
                    // Waits one second, then restarts the whole download; this repeats until a
                    // progress callback arrives or the activity is destroyed.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (!cancle) {
                    download();
                }

            }
        });
    }


    public void open() {
        // Only the folder's existence is checked; the file path is that folder joined with the
        // name taken from the URL, matching the folder name given to download().
        File destFile = new File(FileUtils.getSDPath(), "cuotiji");
        if (destFile.exists()) {
            startActivity(OpenFileUtil.openFile(destFile.getAbsolutePath() + "/" + DownloadUtil.getNameFromUrl(url), activity));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set before the cancel call, so any failure callback that follows the cancellation will
        // not start the download again.
        cancle = true;
        DownloadUtil.get().cancel("cancelAllRequest");

    }

    @Override
    public boolean changeStatusBar() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_download_pdf;
    }

    @Override
    protected boolean isEventBusRegisterHere() {
        return false;
    }

    @Override
    protected boolean useLoadingProcess() {
        return false;
    }
}
