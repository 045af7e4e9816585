// Stand-in for the QQ open SDK's com.tencent.connect.UnionInfo (not served by any registry).
// getUnionId(): GET https://graph.qq.com/oauth2.0/me?access_token=<token>&unionid=1&fmt=json on a
// background thread; the listener is called on the main thread.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class UnionInfo {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final QQToken token;

    public UnionInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUnionId(final IUiListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpUrl url = HttpUrl.get("https://graph.qq.com/oauth2.0/me").newBuilder()
                        .addQueryParameter("access_token", token.getAccessToken())
                        .addQueryParameter("unionid", "1")
                        .addQueryParameter("fmt", "json")
                        .build();
                String body = null;
                try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                    body = response.body().string();
                    final JSONObject json = new JSONObject(body);
                    if (json.has("error")) {
                        final UiError error = new UiError(json.optInt("error"), json.optString("error_description"), body);
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onError(error);
                            }
                        });
                    } else {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onComplete(json);
                            }
                        });
                    }
                } catch (IOException | JSONException e) {
                    final UiError error = new UiError(-1, e.getMessage(), body);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(error);
                        }
                    });
                }
            }
        }).start();
    }
}
