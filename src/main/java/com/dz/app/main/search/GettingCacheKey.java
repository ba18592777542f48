package com.dz.app.main.search;

/**
 * Implemented by a search screen to name the cache its search history is kept under.
 */
public interface GettingCacheKey {
    String getCacheKey();
}
