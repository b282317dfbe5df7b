/*
 * Sends the app's requests through one shared OkHttp client and passes each answer to a
 * RequestHandler. Every public sender builds its URL with target, which can swap the origin, and
 * adds the token header in request, then hands the request to send. send calls onStart and queues
 * the call. On OkHttp's thread it reads the envelope, decides between success and failure, and
 * posts the handler's remaining callbacks to the main thread. The stored token and the failure
 * toasts both depend on the context that init sets.
 */
package com.prirarix.online.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prirarix.online.Global;
import com.prirarix.online.utills.JsonUtils;
import com.prirarix.online.utills.SharePreferenceUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The app's HTTP client. Every answer is an envelope {code, msg, data}: code 200 is success and
 * data becomes the handler's type; any other code, or no answer, is a failure.
 * <p>
 * The system property {@value #ORIGIN_PROPERTY} (scheme://host[:port]), where set, takes the place
 * of every request's own origin.
 */
public class Api {
    public static final String ORIGIN_PROPERTY = "prirarix.api.origin";
    public static final int SUCCESS = 200;
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * The single instance handed out by getApi; it shares one client, one connection pool and one
     * dispatcher, which cancel searches.
     */
    private static final Api api = new Api();

    /**
     * Package-visible so that RequestHandler's default onFailed can show a toast with it; it is
     * null until init runs.
     */
    static Context context;
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Every callback after onStart is posted through this handler, so those callbacks run on the
     * main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Api getApi() {
        return api;
    }

    /**
     * Gives the client the application context (for the stored token and failure toasts).
     */
    public static void init(Context appContext) {
        context = appContext;
    }

    public <T> void get(String url, Object tag, RequestHandler<T> handler) {
        get(url, tag, null, handler);
    }

    /**
     * Each entry is added as a query parameter after any parameters already in url; the tag is how
     * cancel finds the call later.
     */
    public <T> void get(String url, Object tag, Map<String, String> params, RequestHandler<T> handler) {
        HttpUrl.Builder builder = target(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                builder.addQueryParameter(param.getKey(), param.getValue());
            }
        }
        send(request(builder.build(), tag, token()).get(), url, handler);
    }

    public <T> void post(String url, Object tag, RequestHandler<T> handler) {
        post(url, tag, null, handler);
    }

    public <T> void post(String url, Object tag, Map<String, String> params, RequestHandler<T> handler) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                // A null value is sent as an empty string, so its key is still present in the
                // form.
                form.add(param.getKey(), param.getValue() == null ? "" : param.getValue());
            }
        }
        send(request(target(url), tag, token()).post(form.build()), url, handler);
    }

    /**
     * These calls carry no tag, so cancel can never stop them.
     */
    public <T> void postJson(String url, String json, RequestHandler<T> handler) {
        send(request(target(url), null, token()).post(RequestBody.create(JSON, json)), url, handler);
    }

    public <T> void postJsonJava(String url, String json, RequestHandler<T> handler) {
        // Sends the Java token from Global.user in place of the stored token, so Global.user has
        // to be set before this is called.
        send(request(target(url), null, Global.user.getJavaToken()).post(RequestBody.create(JSON, json)), url, handler);
    }

    public <T> void getJava(String url, Object tag, RequestHandler<T> handler) {
        send(request(target(url), tag, Global.user.getJavaToken()).get(), url, handler);
    }

    /**
     * files must not be null. Each file becomes its own part under the same fileKey, with its own
     * file name and the type application/octet-stream.
     */
    public <T> void uploadFiles(String url, Object tag, Map<String, String> params, String fileKey, List<File> files, RequestHandler<T> handler) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                body.addFormDataPart(param.getKey(), param.getValue());
            }
        }
        for (File file : files) {
            body.addFormDataPart(fileKey, file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }
        send(request(target(url), tag, token()).post(body.build()), url, handler);
    }

    /**
     * Drops the calls made with this tag; their handlers hear nothing more.
     */
    public void cancel(Object tag) {
        // A null tag matches nothing, so untagged calls are never cancelled here.
        if (tag == null) return;
        // Both queued and running calls are checked. A cancelled call skips delivery in both
        // onFailure and onResponse, so its handler gets neither onFailed nor onCompleted.
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }

    private String token() {
        return SharePreferenceUtils.getSharePreference(context, SharePreferenceUtils.TOKEN);
    }

    public static HttpUrl target(String url) {
        HttpUrl parsed = HttpUrl.parse(url);
        String origin = System.getProperty(ORIGIN_PROPERTY);
        if (origin == null || origin.isEmpty()) return parsed;
        HttpUrl base = HttpUrl.parse(origin);
        return parsed.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
    }

    private Request.Builder request(HttpUrl url, Object tag, String token) {
        Request.Builder builder = new Request.Builder().url(url).tag(tag);
        // The token goes into the header exactly as stored, with no prefix before it; a null or
        // empty token means no Authorization header is sent.
        if (token != null && !token.isEmpty()) builder.header("Authorization", token);
        return builder;
    }

    private <T> void send(Request.Builder request, final String url, final RequestHandler<T> handler) {
        // onStart runs right away on the calling thread, before the call is queued.
        handler.onStart();
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // -1 stands for "no answer at all". The third argument is the request url here,
                // but for the server failures below it is the response body.
                if (!call.isCanceled()) deliverFailure(handler, -1, "网络连接失败，请稍后重试", url);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A missing body becomes empty text; that text does not parse as an object, so it
                // fails below as 服务器错误.
                String body = response.body() == null ? "" : response.body().string();
                if (call.isCanceled()) return;
                JsonObject envelope;
                try {
                    // Anything that is not a JSON object throws here, such as an array, plain text
                    // or an HTML error page.
                    envelope = JsonParser.parseString(body).getAsJsonObject();
                } catch (RuntimeException e) {
                    deliverFailure(handler, response.code(), "服务器错误", body);
                    return;
                }
                // Without a code field, the HTTP status decides: status 200 with no code counts as
                // success. When code is present, only its value counts, so code 200 succeeds even
                // under a non-200 status.
                int code = envelope.has("code") ? envelope.get("code").getAsInt() : response.code();
                // A missing or null msg becomes "", and the default onFailed does not show a toast
                // for an empty message.
                final String msg = envelope.has("msg") && !envelope.get("msg").isJsonNull() ? envelope.get("msg").getAsString() : "";
                if (code != SUCCESS) {
                    deliverFailure(handler, code, msg, body);
                    return;
                }
                final T result;
                try {
                    // If the shape of data does not fit handler.clazz, the parse throws and the
                    // call fails with 数据解析错误, passing the raw body.
                    result = parse(envelope.get("data"), handler.clazz);
                } catch (RuntimeException e) {
                    deliverFailure(handler, code, "数据解析错误", body);
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Both onSuccess overloads always run, followed by onCompleted, all in the
                        // same main-thread task; a handler overrides only the one it needs.
                        handler.onSuccess(result);
                        handler.onSuccess(result, msg);
                        handler.onCompleted();
                    }
                });
            }
        });
    }

    @SuppressWarnings("unchecked")
    static <T> T parse(JsonElement data, Class<T> clazz) {
        // A missing data field or a JSON null gives a null result, and the call still counts as
        // success.
        if (data == null || data.isJsonNull()) return null;
        if (clazz == String.class) {
            // When String is asked for, a JSON string gives its text and an object or array gives
            // its JSON text; for example, {"a":1} becomes the string {"a":1}.
            return (T) (data.isJsonPrimitive() ? data.getAsString() : data.toString());
        }
        return JsonUtils.getParser().fromJson(data, clazz);
    }

    /**
     * extra holds the url for network failures and the body for server answers; onCompleted always
     * follows onFailed in the same main-thread task.
     */
    private <T> void deliverFailure(final RequestHandler<T> handler, final int code, final String msg, final String extra) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.onFailed(code, msg, extra);
                handler.onCompleted();
            }
        });
    }
}
