/*
 * Saves a bundled QR-code image to a folder under the external storage root when the user
 * long-presses it, asking for write permission first on Android 6.0 and later. The long-press
 * handler either calls saveCode directly or requests the permission, and
 * onRequestPermissionsResult resumes the save once it is granted, matched by the
 * FLAG_WRITE_EXTERNAL_STORAGE request code. saveCode writes the drawable as a JPEG, then tells the
 * media scanner about the new file so it shows up in the gallery.
 */
package com.prirarix.online.activitys.voice_test;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.prirarix.online.R;
import com.prirarix.online.base.BaseActivity;
import com.prirarix.online.utills.FileUtils;
import com.prirarix.online.utills.ResourcesUtils;
import com.xs.utils.AuthorityUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class ADActivity extends BaseActivity {

	ImageView imgQrcode;
	/**
	 * Absolute path of the saved JPEG; set by saveCode before the file is written.
	 */
	private String qrPath;

	/**
	 * Request code passed to requestPermissions and checked again in onRequestPermissionsResult;
	 * the two must stay equal for a granted permission to resume the save.
	 */
	private static final int FLAG_WRITE_EXTERNAL_STORAGE = 1;

	@Override
	public boolean changeStatusBar() {
		return true;
	}
	@Override
    protected int getLayoutResId() {
        return R.layout.activity_ad;
    }



    @Override
    protected boolean useLoadingProcess() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        imgQrcode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                // Below Android 6.0 the permission is granted at install time, so only newer
                // versions need the runtime check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    boolean writeExter = AuthorityUtils.permissionChecks(activity,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);

                    if (writeExter) {
                        saveCode();

                    } else {
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest
                                .permission.WRITE_EXTERNAL_STORAGE}, FLAG_WRITE_EXTERNAL_STORAGE);
                    }
                }else {
                    saveCode();
                }

                // Returning true consumes the long press, so no ordinary click is delivered after
                // it.
                return true;
            }
        });
    }

    @Override
    protected boolean isEventBusRegisterHere() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extra) {

    }

    @Override
    protected void start() {

    }

    public void onClick() {
        finish();
    }

	public void saveCode() {
		showToast("开始保存....");
		Bitmap imgbmap = ((BitmapDrawable) ResourcesUtils.getDrawable(activity, R.drawable.qrcode)).getBitmap();
		// 在SD Card上建立图片资料夹,并保存二维码图片
		File qrFolder = new File(FileUtils.getSDPath() + "/Pictures/示例应用/");
		qrPath = FileUtils.getSDPath() + "/Pictures/示例应用/example_qrcode.jpg";
		try {
			// mkdir creates only the last folder, so if its parent path is absent it returns
			// false, the FileOutputStream below throws, and the catch reports the failure.
			if (!qrFolder.exists()) {
				qrFolder.mkdir();
			}
			File savePhotoFile = new File(qrPath);
			// 透过FileOutputStream将图片写入SD Card
			OutputStream opStream = new FileOutputStream(qrPath);
			imgbmap.compress(Bitmap.CompressFormat.JPEG, 100, opStream);
			// The stream is closed before the scan is requested so the scanner reads the complete
			// JPEG.
			opStream.close();
			// 利用Intent通知此档案已经被建立了
			Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			Uri data;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

				data = FileProvider.getUriForFile(activity, "com.prirarix.online.fileProvider", savePhotoFile);

			} else {

				data = Uri.fromFile(savePhotoFile);
			}
			intent.setData(data);
			sendBroadcast(intent);

			/**
			 * 这里的作用是刷新相册
			 */
			MediaScannerConnection.scanFile(activity, new String[]{qrPath}, null, null);
			showToast("已保存");
		} catch (Exception e) {
			// Any failure is logged and shown as "保存失败" in place of "已保存".
			Log.e("TAG", "", e);
			showToast("保存失败");
		}
	}

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == FLAG_WRITE_EXTERNAL_STORAGE) {
            // An empty result array means the request was interrupted, so it is treated like a
            // denial.
            if (grantResults.length >= 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //权限请求成功
                saveCode();
            } else {
                //权限请求失败
                Toast.makeText(activity, "获取权限失败,无法保存图片！", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
