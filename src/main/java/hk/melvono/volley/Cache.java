/*
 * Key-value store of cached responses, with Entry holding the bytes, validators, headers and two
 * expiry times.
 */
package hk.melvono.volley;

import java.util.Collections;
import java.util.Map;

public interface Cache {

    Entry get(String key);

    void initialize();

    void invalidate(String key, boolean fullRequest);

    void put(String key, Entry entry);

    void remove(String key);

    void clear();

    class Entry {

        public byte[] data;

        public String etag;

        public long serverDate;

        public long lastModified;

        public long ttl;

        public long softTtl;

        /**
         * Defaults to an empty map rather than null.
         */
        public Map<String, String> responseHeaders = Collections.emptyMap();

        public boolean isExpired() {
            // ttl is an absolute time in epoch millis, so a default ttl of 0 counts as expired.
            return this.ttl < System.currentTimeMillis();
        }

        public boolean refreshNeeded() {
            // Uses the softTtl deadline, which can pass before ttl does.
            return this.softTtl < System.currentTimeMillis();
        }
    }
}
