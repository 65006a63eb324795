// Stand-in for OkGo's POST request (OkGo is not served by any registry).
package com.lzy.okgo.request;

public class PostRequest extends BaseBodyRequest<PostRequest> {

    public PostRequest(String url) {
        super(url);
    }
}
