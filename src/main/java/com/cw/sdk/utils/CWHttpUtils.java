/*
 * Both public calls build a UTF-8 form string with encode and hand it to request: GET sends it as
 * the URL's query and POST as the body. request opens a new HttpURLConnection on each call and
 * returns the whole body as UTF-8 for a 2xx code. Otherwise it logs and returns null, and it
 * disconnects in finally once a connection exists.
 */
package com.cw.sdk.utils;

import com.cw.sdk.log.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * GET and POST of form parameters; each gives the response body, or null on any failure.
 */
public class CWHttpUtils {
    private static final int TIMEOUT = 15000;

    public static String httpGet(String url, Map<String, String> params) {
        String query = encode(params);
        String fullUrl = url == null || query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query;
        return request(fullUrl, "GET", null);
    }

    public static String httpPost(String url, Map<String, String> params) {
        // encode never returns null, so every POST sends a body (at least "") and always gets the
        // form content type.
        return request(url, "POST", encode(params));
    }

    private static String request(String url, String method, String body) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod(method);
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                // The body is written and its stream closed before getResponseCode, which sends
                // the request and waits for the reply.
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.getBytes("UTF-8"));
                }
            }
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                Log.e("CWSDK", method + " " + url + " -> HTTP " + code);
                return null;
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] bytes = new byte[4096];
                int n;
                while ((n = in.read(bytes)) != -1) {
                    buffer.write(bytes, 0, n);
                }
                return buffer.toString("UTF-8");
            }
        } catch (Exception e) {
            Log.e("CWSDK", method + " " + url + " failed: " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String encode(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        if (params == null) {
            return "";
        }
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (builder.length() > 0) {
                    builder.append('&');
                }
                // Each pair is URL-encoded as UTF-8 in the map's iteration order, with spaces
                // becoming +, and a null value is sent empty: {a=null, b="x y"} gives "a=&b=x+y".
                builder.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder.toString();
    }
}
