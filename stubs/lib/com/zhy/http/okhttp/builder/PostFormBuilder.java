/* Stand-in for okhttputils' form POST builder (see OkHttpUtils). */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.FormBody;
import okhttp3.Request;

public class PostFormBuilder {
    private String url;
    private Object tag;
    private final FormBody.Builder form = new FormBody.Builder();

    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostFormBuilder tag(Object tag) {
        this.tag = tag;
        return this;
    }

    /**
     * Repeated keys all go out; okhttputils's map keeps only the last.
     */
    public PostFormBuilder addParams(String key, String value) {
        form.add(key, value == null ? "" : value);
        return this;
    }

    public RequestCall build() {
        return new RequestCall(new Request.Builder().url(url).tag(tag).post(form.build()).build());
    }
}
