// Stand-in for OkGo's GET request (OkGo is not served by any registry): parameters go into the query.
package com.lzy.okgo.request;

import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request.Builder build(HttpUrl url) {
        HttpUrl.Builder withQuery = url.newBuilder();
        for (Map.Entry<String, List<String>> param : urlParams.entrySet()) {
            for (String value : param.getValue()) {
                withQuery.addQueryParameter(param.getKey(), value);
            }
        }
        return new Request.Builder().url(withQuery.build()).get();
    }
}
