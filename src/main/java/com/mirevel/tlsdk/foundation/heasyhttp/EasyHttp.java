package com.mirevel.tlsdk.foundation.heasyhttp;

import com.mirevel.tlsdk.foundation.heasyutils.ConvertUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Blocking HTTP GET on the JDK's HttpURLConnection. Call it off the main thread.
 */
public class EasyHttp {

    public static final int CONNECT_TIMEOUT = 10000;
    public static final int READ_TIMEOUT = 15000;

    /**
     * The server answered, but not with a 2xx code.
     */
    public static class HttpException extends IOException {
        public HttpException(int code, String url) {
            super("HTTP " + code + " " + url);
        }
    }

    /**
     * GET url with params as its query.
     *
     * @return the body as UTF-8 text
     */
    public static String get(String url, Map params) throws IOException {
        String fullUrl = url + query(url, params);
        HttpURLConnection conn = (HttpURLConnection) new URL(fullUrl).openConnection();
        conn.setConnectTimeout(CONNECT_TIMEOUT);
        conn.setReadTimeout(READ_TIMEOUT);
        try {
            int code = conn.getResponseCode();
            if (code / 100 != 2) throw new HttpException(code, fullUrl);
            try (InputStream in = conn.getInputStream()) {
                return ConvertUtils.inputStream2String(in);
            }
        } finally {
            conn.disconnect();
        }
    }

    /**
     * "?a=1&b=2" (or "&a=1..." when url already has a query), URL-encoded; null values are left out.
     */
    private static String query(String url, Map params) throws IOException {
        if (params == null) return "";
        StringBuilder sb = new StringBuilder();
        for (Object o : params.entrySet()) {
            Map.Entry e = (Map.Entry) o;
            if (e.getKey() == null || e.getValue() == null) continue;
            sb.append(sb.length() == 0 ? (url.contains("?") ? '&' : '?') : '&')
                    .append(URLEncoder.encode(String.valueOf(e.getKey()), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
        }
        return sb.toString();
    }
}
