package com.velvono.quote;

import java.util.List;

/**
 * Where the quote client connects: the WebSocket address and the HTTP address, chosen from a list
 * of gateways of type T.
 */
public interface QuoteUrl<T> {
    String getUrl();

    String getHttpUrl();

    boolean hasUrl();

    void setUrl(List<T> gateWays);

    void setHttpUrl(String httpUrl);

    /**
     * Starts following connection events, to move on to another gateway when one fails.
     */
    void bindSelf();

    void unbindSelf();
}
