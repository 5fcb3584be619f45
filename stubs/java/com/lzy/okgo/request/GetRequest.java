/*
 * Stand-in for OkGo's GET request (see OkGo): query parameters, then an OkHttp call whose
 * answer reaches the callback on the main thread.
 */
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetRequest<T> {
    private final HttpUrl.Builder url;

    public GetRequest(String url) {
        this.url = HttpUrl.get(url).newBuilder();
    }

    /** A null value is left out. */
    public GetRequest<T> params(String key, String value) {
        if (value != null) {
            url.addQueryParameter(key, value);
        }
        return this;
    }

    public void execute(final StringCallback callback) {
        OkGo.CLIENT.newCall(new Request.Builder().url(url.build()).build()).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                answer(callback, response.isSuccessful(), response.body().string());
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // The error's text is passed on as the response body in this stub, while OkGo's
                // own error Response has no body and keeps the exception separately.
                answer(callback, false, e.toString());
            }
        });
    }

    private static void answer(final StringCallback callback, final boolean ok, String body) {
        final Response<String> response = new Response<>(body);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
            }
        });
    }
}
