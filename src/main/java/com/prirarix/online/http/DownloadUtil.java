/*
 * Streams a file from a URL onto shared storage with one shared OkHttp client, reporting progress,
 * success or failure to a listener. download tags each call with its url so that cancel can find
 * it later, and a cancelled download reports nothing. All listener calls come from OkHttp's worker
 * thread, so a listener that changes views has to switch threads itself.
 */
package com.prirarix.online.http;

import com.prirarix.online.utills.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a file into a folder of the shared storage, named after the last part of its URL.
 * The listener hears from the network thread.
 */
public class DownloadUtil {
    /**
     * The tag that cancel takes to stop every download.
     */
    public static final String CANCEL_ALL = "cancelAllRequest";
    private static final DownloadUtil downloadUtil = new DownloadUtil();
    /**
     * One client for all downloads, so cancel can find every call through its dispatcher.
     */
    private final OkHttpClient client = new OkHttpClient();

    public interface OnDownloadListener {
        void onDownloadSuccess();

        /**
         * progress: 0-100, reported when it changes.
         */
        void onDownloading(int progress);

        void onDownloadFailed();
    }

    public static DownloadUtil get() {
        return downloadUtil;
    }

    /**
     * Saves url as new File(new File(sd root, saveDir), getNameFromUrl(url)). The call's tag is
     * the url.
     */
    public void download(final String url, final String saveDir, final OnDownloadListener listener) {
        // target may change the origin that is fetched, but the tag and the saved name are both
        // taken from url exactly as given.
        Request request = new Request.Builder().url(Api.target(url)).tag(url).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Cancelling makes the call end here; the check keeps a cancelled download silent.
                if (!call.isCanceled()) listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                File dir = new File(FileUtils.getSDPath(), saveDir);
                File file = new File(dir, getNameFromUrl(url));
                try {
                    // A non-2xx status throws, so it goes through the catch below, which deletes
                    // file.
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("no folder " + dir);
                    // This is -1 when the server sends no length.
                    long total = response.body().contentLength();
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        long done = 0;
                        int reported = -1;
                        for (int read; (read = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, read);
                            done += read;
                            // The percentage comes from the bytes written so far: 4096 of 16384
                            // gives 25. With an unknown length the value is -1, which is never
                            // above reported, so no progress is sent.
                            int progress = total > 0 ? (int) (done * 100 / total) : -1;
                            // Only increases are reported, so each value from 0 to 100 is sent at
                            // most once, however many reads fall inside one percent.
                            if (progress > reported) {
                                reported = progress;
                                listener.onDownloading(progress);
                            }
                        }
                    }
                } catch (IOException e) {
                    // Drops the partly written file, so a failed or cancelled download leaves no
                    // file at this path.
                    file.delete();
                    if (!call.isCanceled()) listener.onDownloadFailed();
                    return;
                } finally {
                    // Closes the response on every path, success included.
                    response.close();
                }
                // Reached only when the whole body has been written and both streams have closed
                // without an error.
                listener.onDownloadSuccess();
            }
        });
    }

    /**
     * "http://h/a/b.pdf" -> "b.pdf".
     */
    public static String getNameFromUrl(String url) {
        return url.substring(url.lastIndexOf("/") + 1);
    }

    /**
     * Stops the downloads of this url, or all of them for {@link #CANCEL_ALL}.
     */
    public void cancel(String tag) {
        // CANCEL_ALL matches every call; any other tag matches only the calls whose tag, that is
        // their url, equals it.
        for (Call call : client.dispatcher().queuedCalls()) {
            if (CANCEL_ALL.equals(tag) || tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (CANCEL_ALL.equals(tag) || tag.equals(call.request().tag())) call.cancel();
        }
    }
}
