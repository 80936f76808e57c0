/*
 * Builds a POST request from the collected params and any added files. With no files it sends a
 * URL-encoded form; otherwise it sends a multipart/form-data body with the params as text parts,
 * followed by one part per file. Headers are copied onto the request except Content-Type, which
 * comes from the body, and the finished Request is wrapped in a RequestCall.
 */
package com.employee.ygf.nModle.okhttp.builder;

import com.employee.ygf.nModle.okhttp.request.RequestCall;

import java.io.File;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * POST 表单；带文件时为 multipart
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {

    /**
     * Files queued by addFile, kept in order; a non-empty list is what switches build to
     * multipart.
     */
    private final List<FileInput> files = new ArrayList<>();

    public PostFormBuilder addFile(String name, String filename, File file) {
        files.add(new FileInput(name, filename, file));
        return this;
    }

    @Override
    public RequestCall build() {
        RequestBody body;
        // For example, params {a=1} with no files gives the body "a=1" as
        // application/x-www-form-urlencoded.
        if (files.isEmpty()) {
            FormBody.Builder builder = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    builder.add(e.getKey(), e.getValue());
                }
            }
            body = builder.build();
        } else {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    builder.addFormDataPart(e.getKey(), e.getValue());
                }
            }
            // Each part's MIME type is guessed from the filename given to addFile, not from the
            // File's own path.
            for (FileInput input : files) {
                builder.addFormDataPart(input.key, input.filename,
                        RequestBody.create(MediaType.parse(guessMimeType(input.filename)), input.file));
            }
            body = builder.build();
        }
        Request.Builder builder = new Request.Builder().url(url).tag(tag).post(body);
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                // 表单的 Content-Type 由请求体决定
                if (!"Content-Type".equalsIgnoreCase(e.getKey()) && e.getValue() != null) {
                    // Entries with a null value are skipped as well, and the name check ignores
                    // case, so "content-type" is dropped too.
                    builder.header(e.getKey(), e.getValue());
                }
            }
        }
        return new RequestCall(builder.build());
    }

    /**
     * Looks the type up by file extension in the platform's file-name map; for example "a.png"
     * gives image/png, while a null name or an unknown extension falls back to
     * application/octet-stream.
     */
    private static String guessMimeType(String path) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentType = path == null ? null : fileNameMap.getContentTypeFor(path);
        return contentType == null ? "application/octet-stream" : contentType;
    }

    private static class FileInput {
        final String key;
        final String filename;
        final File file;

        FileInput(String key, String filename, File file) {
            this.key = key;
            this.filename = filename;
            this.file = file;
        }
    }
}
