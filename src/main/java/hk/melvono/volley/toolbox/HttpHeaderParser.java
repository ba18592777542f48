/*
 * Static helpers that read response headers into a charset name and a Cache.Entry. Every lookup
 * goes through getHeader, which ignores case. Dates go through parseDateAsEpoch, where 0 means
 * absent or unreadable. parseCacheHeaders uses both to turn Cache-Control, or failing that Date
 * and Expires, into absolute expiry times in epoch milliseconds.
 */
package hk.melvono.volley.toolbox;

import hk.melvono.volley.Cache;
import hk.melvono.volley.NetworkResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * 响应头解析：字符集与缓存信息。
 */
public class HttpHeaderParser {

    private static final String DEFAULT_CONTENT_CHARSET = "ISO-8859-1";

    /**
     * A linear scan rather than a map get, so content-type still matches Content-Type; returns the
     * first match in map order, or null for a null map.
     */
    private static String getHeader(Map<String, String> headers, String name) {
        if (headers == null) return null;
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            if (name.equalsIgnoreCase(entry.getKey())) {
                return entry.getValue();
            }
        }
        return null;
    }

    /**
     * Content-Type 中的 charset，没有时为 defaultCharset。
     */
    public static String parseCharset(Map<String, String> headers, String defaultCharset) {
        String contentType = getHeader(headers, "Content-Type");
        if (contentType != null) {
            // Index 0 is the media type and is skipped: for application/json; charset=utf-8 the
            // second part trims to charset=utf-8 and yields utf-8. A parameter that does not split
            // into exactly two parts on = is ignored.
            String[] params = contentType.split(";", 0);
            for (int i = 1; i < params.length; i++) {
                String[] pair = params[i].trim().split("=", 0);
                if (pair.length == 2 && pair[0].equalsIgnoreCase("charset")) {
                    return pair[1].trim();
                }
            }
        }
        return defaultCharset;
    }

    public static String parseCharset(Map<String, String> headers) {
        return parseCharset(headers, DEFAULT_CONTENT_CHARSET);
    }

    public static long parseDateAsEpoch(String dateStr) {
        if (dateStr == null) return 0;
        try {
            // A new formatter on each call, so no SimpleDateFormat instance is shared between
            // threads; Locale.US keeps day and month names in English. Null or unparseable input
            // yields 0.
            SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            return format.parse(dateStr).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * 由 Date、Cache-Control、Expires、ETag、Last-Modified 头生成缓存项；no-cache/no-store 时为 null。
     */
    public static Cache.Entry parseCacheHeaders(NetworkResponse response) {
        long now = System.currentTimeMillis();
        Map<String, String> headers = response.headers;
        long serverDate = parseDateAsEpoch(getHeader(headers, "Date"));
        long serverExpires = parseDateAsEpoch(getHeader(headers, "Expires"));
        long lastModified = parseDateAsEpoch(getHeader(headers, "Last-Modified"));
        long maxAge = 0;
        long staleWhileRevalidate = 0;
        boolean hasCacheControl = false;
        boolean mustRevalidate = false;

        String headerValue = getHeader(headers, "Cache-Control");
        if (headerValue != null) {
            hasCacheControl = true;
            for (String token : headerValue.split(",", 0)) {
                token = token.trim();
                // Returns null as soon as either token is seen, even after a max-age, so such
                // responses get no cache entry.
                if (token.equals("no-cache") || token.equals("no-store")) {
                    return null;
                } else if (token.startsWith("max-age=")) {
                    try {
                        // 8 is the length of max-age=; a malformed number is ignored and keeps the
                        // earlier value, 0 by default.
                        maxAge = Long.parseLong(token.substring(8));
                    } catch (Exception ignored) {
                    }
                } else if (token.startsWith("stale-while-revalidate=")) {
                    try {
                        // 23 is the length of stale-while-revalidate=.
                        staleWhileRevalidate = Long.parseLong(token.substring(23));
                    } catch (Exception ignored) {
                    }
                } else if (token.equals("must-revalidate") || token.equals("proxy-revalidate")) {
                    mustRevalidate = true;
                }
            }
        }

        long softExpire = 0;
        long finalExpire = 0;
        // Cache-Control takes priority over Expires. Example: max-age=60,
        // stale-while-revalidate=30 gives softTtl now + 60000 and ttl now + 90000; with
        // must-revalidate, ttl stays now + 60000. Without max-age, softTtl equals now.
        if (hasCacheControl) {
            softExpire = now + maxAge * 1000;
            finalExpire = mustRevalidate ? softExpire : softExpire + staleWhileRevalidate * 1000;
        } else if (serverDate > 0 && serverExpires >= serverDate) {
            softExpire = now + (serverExpires - serverDate);
            finalExpire = softExpire;
        }

        Cache.Entry entry = new Cache.Entry();
        entry.data = response.data;
        entry.etag = getHeader(headers, "ETag");
        entry.softTtl = softExpire;
        entry.ttl = finalExpire;
        entry.serverDate = serverDate;
        entry.lastModified = lastModified;
        entry.responseHeaders = headers;
        return entry;
    }
}
