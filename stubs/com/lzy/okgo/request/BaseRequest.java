// Stand-in for OkGo's request builder (OkGo is not served by any registry): collects the tag,
// parameters and headers, then sends the request through okhttp3.
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest> {

    protected final String url;
    protected Object tag;
    protected final Map<String, List<String>> urlParams = new LinkedHashMap<>();
    protected final Map<String, String> headers = new LinkedHashMap<>();

    public BaseRequest(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    public R params(String key, String value, boolean... isReplace) {
        if (value == null) {
            return (R) this; // as OkGo's HttpParams: a null value is not sent
        }
        List<String> values = urlParams.get(key);
        if (values == null || isReplace.length == 0 || isReplace[0]) {
            values = new ArrayList<>();
            urlParams.put(key, values);
        }
        values.add(value);
        return (R) this;
    }

    public R params(String key, int value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, long value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, float value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, double value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, char value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, boolean value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(Map<String, String> params, boolean... isReplace) {
        for (Map.Entry<String, String> param : params.entrySet()) {
            params(param.getKey(), param.getValue(), isReplace);
        }
        return (R) this;
    }

    /** The okhttp3 request for the given address, with this builder's body. */
    protected abstract Request.Builder build(HttpUrl url);

    public <T> void execute(final AbsCallback<T> callback) {
        final HttpUrl original = HttpUrl.parse(url);
        // Unlike OkGo, the request may go to a different server than its URL names when the
        // haohao.server property is set; the path and query stay as given.
        final HttpUrl target = OkGo.target(original);
        Request.Builder builder = build(target).tag(tag);
        String cookieHeader = null;
        for (Map.Entry<String, String> header : headers.entrySet()) {
            if (header.getKey().equalsIgnoreCase("cookie")) {
                cookieHeader = header.getValue();
            } else {
                builder.header(header.getKey(), header.getValue());
            }
        }
        // the cookies the app set for the address it names, and those the server it reaches set
        List<Cookie> cookies = OkGo.getInstance().getCookieJar().loadForRequest(original);
        if (!target.equals(original)) {
            cookies.addAll(OkGo.getInstance().getCookieJar().loadForRequest(target));
        }
        for (Cookie cookie : cookies) {
            String pair = cookie.name() + "=" + cookie.value();
            cookieHeader = cookieHeader == null || cookieHeader.isEmpty() ? pair : cookieHeader + "; " + pair;
        }
        if (cookieHeader != null) {
            builder.header("Cookie", cookieHeader);
        }
        OkGo.getInstance().getOkHttpClient().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(callback, call, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Response cookies are filed by hand under the address actually reached. The
                // OkHttpClient here is built without a cookie jar, unlike OkGo's client, which
                // hands cookies to its jar itself.
                OkGo.getInstance().getCookieJar().saveFromResponse(target, Cookie.parseAll(target, response.headers()));
                if (!response.isSuccessful()) {
                    deliverError(callback, call, response, new IllegalStateException("HTTP " + response.code()));
                    return;
                }
                try {
                    final T result = callback.convertSuccess(response);
                    OkGo.getInstance().getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result, call, response);
                        }
                    });
                } catch (Exception e) {
                    deliverError(callback, call, response, e);
                }
            }
        });
    }

    private static void deliverError(final AbsCallback<?> callback, final Call call, final Response response, final Exception e) {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, response, e);
            }
        });
    }
}
