/*
 * Turns cache files into text and back. load reads the stream fully as UTF-8 and returns null
 * instead of the text when Gson cannot parse it as JSON, which callers treat as a missing entry.
 * writer writes the UTF-8 bytes and flushes. Neither method closes the stream; the caller owns it.
 */
package com.selvevio.sdk.http.cache.converter;

import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * 缓存内容（json 文本）读写磁盘；读到的不是合法 json 时视为无缓存
 */
public class GsonDiskConverter {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public String load(InputStream source) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = source.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        String json = new String(bos.toByteArray(), UTF_8);
        try {
            // Parsing is only a validity check; the parsed tree is discarded.
            new JsonParser().parse(json);
        } catch (RuntimeException e) {
            return null;
        }
        return json;
    }

    public boolean writer(OutputStream sink, String json) throws IOException {
        sink.write(json.getBytes(UTF_8));
        sink.flush();
        return true;
    }
}
