package com.prirarix.online.http;

import android.text.TextUtils;
import android.widget.Toast;

/**
 * Callbacks of one request, all on the main thread: onStart, then onSuccess(T) and
 * onSuccess(T, msg) or onFailed, then onCompleted.
 */
public class RequestHandler<T> {
    final Class<T> clazz;

    public RequestHandler(Class<T> clazz) {
        this.clazz = clazz;
    }

    public void onStart() {
    }

    public void onSuccess(T result) {
    }

    public void onSuccess(T result, String msg) {
    }

    /**
     * By default the message is shown to the user.
     */
    public void onFailed(int code, String msg, String url) {
        if (Api.context != null && !TextUtils.isEmpty(msg)) {
            Toast.makeText(Api.context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void onCompleted() {
    }
}
