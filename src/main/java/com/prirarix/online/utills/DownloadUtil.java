/*
 * Downloads an update package, one download per URL at a time. Bytes go into a .part file that is
 * renamed once it is complete. Then, on the main thread, the path is stored in prefs and the
 * installer is opened through a FileProvider URI. The static running set is shared by every
 * instance and blocks a second start of a URL until finish removes it. getDownloadFile and
 * isDownloading read that shared state.
 */
package com.prirarix.online.utills;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.prirarix.online.http.Api;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the app's update package into the app's external download folder and, when done,
 * opens the installer. The finished file of each URL is remembered (prefs "apk_download").
 */
public class DownloadUtil {
    private static final String PREFS = "apk_download";
    private static final OkHttpClient client = new OkHttpClient();
    /**
     * add runs on the caller's thread and remove runs on the main thread; the synchronized wrapper
     * covers both.
     */
    private static final Set<String> running = Collections.synchronizedSet(new HashSet<String>());

    private final Context context;
    private final String url;
    private final String title;
    private final String fileName;

    public DownloadUtil(Context context, String url, String title, String fileName) {
        // The application context lets the download show toasts and start the installer without
        // holding on to an activity.
        this.context = context.getApplicationContext();
        this.url = url;
        this.title = title;
        this.fileName = fileName;
    }

    /**
     * Does nothing while this URL is already downloading.
     */
    public void startDownload() {
        // add returns false for a URL that is already present, so a second start while that URL is
        // downloading does nothing.
        if (!running.add(url)) return;
        Toast.makeText(context, title + " 开始下载", Toast.LENGTH_SHORT).show();
        // The target is the app's own external Downloads folder; fileName sets the name, not the
        // URL.
        final File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
        // Bytes are written to a .part file first, so the final file name only ever holds a
        // complete download.
        final File part = new File(file.getPath() + ".part");
        client.newCall(new Request.Builder().url(Api.target(url)).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure or a cancel both go through finish(null), which also frees the
                // URL in running.
                finish(null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    // If the folder cannot be created, FileOutputStream throws below and the
                    // failure path runs.
                    file.getParentFile().mkdirs();
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                        byte[] buffer = new byte[8192];
                        for (int read; (read = in.read(buffer)) != -1; ) out.write(buffer, 0, read);
                    }
                    // A false result from renameTo is treated as a failure, the same as any
                    // IOException.
                    if (!part.renameTo(file)) throw new IOException("cannot rename " + part);
                    finish(file);
                } catch (IOException e) {
                    // Only the .part file is removed; a complete file saved earlier under fileName
                    // stays.
                    part.delete();
                    finish(null);
                } finally {
                    response.close();
                }
            }
        });
    }

    /**
     * On the main thread: records and installs the file, or tells of the failure (file null).
     */
    private void finish(final File file) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Removed first on both paths, so the URL can be started again after a success or
                // a failure.
                running.remove(url);
                if (file == null) {
                    Toast.makeText(context, title + " 下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Stored under the url, so a later download of the same URL replaces the saved
                // path.
                context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(url, file.getPath()).apply();
                openPageAccordType(file, context);
            }
        });
    }

    /**
     * The file last downloaded from this URL, or null if none.
     */
    public static File getDownloadFile(String url, Context context) {
        String path = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(url, null);
        // The stored path is not checked, so the file may no longer exist.
        return path == null ? null : new File(path);
    }

    public static boolean isDownloading(String url, Context context) {
        // context is not used; the answer comes from the running set alone.
        return running.contains(url);
    }

    /**
     * Opens the package installer on the file.
     */
    public static void openPageAccordType(File file, Context context) {
        // getUriForFile throws IllegalArgumentException unless OpenFileUtil.AUTHORITY names a
        // FileProvider of the app whose paths include this file.
        Uri uri = FileProvider.getUriForFile(context, OpenFileUtil.AUTHORITY, file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets startActivity work from an application context, and the read grant lets
        // the installer open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
