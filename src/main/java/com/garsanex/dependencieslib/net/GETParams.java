package com.garsanex.dependencieslib.net;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Query string of a GET request: put(k, v) chains, toString gives "k=v&k2=v2". Keys and values are
 * URL-encoded (UTF-8), so a JSON value such as the "data" parameter reaches the server intact. A
 * null value is sent as an empty one.
 */
public class GETParams extends NetParams {

    public GETParams put(String key, String value) {
        params.put(key, value == null ? "" : value);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
        }
        return builder.toString();
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
