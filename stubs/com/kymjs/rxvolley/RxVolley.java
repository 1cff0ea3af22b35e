// Stand-in for RxVolley (com.kymjs.rxvolley, not served): the request builder Leto uses, sending with OkHttp
// (POST of the JSON params, else GET), never caching, and handing the answer to the callback on the main thread.
package com.kymjs.rxvolley;

import android.os.Handler;
import android.os.Looper;

import com.kymjs.rxvolley.client.HttpCallback;
import com.kymjs.rxvolley.client.HttpParams;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RxVolley {
    private static final OkHttpClient client = new OkHttpClient();

    public static class Builder {
        private String url;
        private HttpParams params;
        private HttpCallback callback;

        public Builder shouldCache(boolean shouldCache) {
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder params(HttpParams params) {
            this.params = params;
            return this;
        }

        public Builder callback(HttpCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setTag(String tag) {
            return this;
        }

        public void doTask() {
            Request.Builder request = new Request.Builder().url(url);
            if (params != null && params.getJsonParams() != null) {
                request.post(RequestBody.create(params.getJsonParams(), MediaType.get("application/json; charset=utf-8")));
            }
            final Handler main = new Handler(Looper.getMainLooper());
            client.newCall(request.build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    main.post(() -> callback.onFailure(-1, e.getMessage()));
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final int code = response.code();
                    final String body = response.body().string();
                    main.post(() -> {
                        if (code == 200) {
                            callback.onSuccess(body);
                        } else {
                            callback.onFailure(code, body);
                        }
                    });
                }
            });
        }
    }
}
