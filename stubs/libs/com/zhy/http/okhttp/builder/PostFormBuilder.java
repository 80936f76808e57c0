/* Stand-in for okhttputils (com.zhy:okhttputils 2.6.2, not served): collects a form post: fields, files, headers, URL and tag. */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PostFormBuilder {

    public static class FileInput {
        public final String key;
        public final String filename;
        public final File file;

        FileInput(String key, String filename, File file) {
            this.key = key;
            this.filename = filename;
            this.file = file;
        }
    }

    private String url;
    private Object tag;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final List<FileInput> files = new ArrayList<>();

    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostFormBuilder tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public PostFormBuilder addParams(String key, String value) {
        params.put(key, value);
        return this;
    }

    public PostFormBuilder addFile(String key, String filename, File file) {
        files.add(new FileInput(key, filename, file));
        return this;
    }

    public PostFormBuilder headers(Map<String, String> headers) {
        this.headers.putAll(headers);
        return this;
    }

    public RequestCall build() {
        return new RequestCall(url, tag, params, headers, files);
    }
}
