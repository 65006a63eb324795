// Stand-in for OkGo's request with a body (OkGo is not served by any registry): a form, or a
// multipart body where files are added.
package com.lzy.okgo.request;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

@SuppressWarnings("unchecked")
public abstract class BaseBodyRequest<R extends BaseBodyRequest> extends BaseRequest<R> {

    private final List<String[]> fileNames = new ArrayList<>();
    private final List<File> files = new ArrayList<>();
    private boolean isMultipart;

    public BaseBodyRequest(String url) {
        super(url);
    }

    public R params(String key, File file) {
        return params(key, file, file.getName());
    }

    public R params(String key, File file, String fileName) {
        fileNames.add(new String[]{key, fileName});
        files.add(file);
        return (R) this;
    }

    public R addFileParams(String key, List<File> files) {
        for (File file : files) {
            params(key, file);
        }
        return (R) this;
    }

    public R isMultipart(boolean isMultipart) {
        this.isMultipart = isMultipart;
        return (R) this;
    }

    protected RequestBody body() {
        if (!isMultipart && files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, List<String>> param : urlParams.entrySet()) {
                for (String value : param.getValue()) {
                    form.add(param.getKey(), value);
                }
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, List<String>> param : urlParams.entrySet()) {
            for (String value : param.getValue()) {
                multipart.addFormDataPart(param.getKey(), value);
            }
        }
        for (int i = 0; i < files.size(); i++) {
            // Every file part is sent as application/octet-stream here, whereas OkGo guesses the
            // content type from the file name.
            multipart.addFormDataPart(fileNames.get(i)[0], fileNames.get(i)[1],
                    RequestBody.create(MediaType.parse("application/octet-stream"), files.get(i)));
        }
        return multipart.build();
    }

    @Override
    protected Request.Builder build(HttpUrl url) {
        return new Request.Builder().url(url).post(body());
    }
}
