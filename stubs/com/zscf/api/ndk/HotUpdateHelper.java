/*
 * Stand-in for HotUpdateHelper of the native H5 hot-update library (com.zscf.api.ndk), which no
 * registry serves: the static entry H5LocalManager calls. The work is done by HotUpdateLib.
 * Results are 1 for success and 0 for failure.
 */
package com.zscf.api.ndk;

public final class HotUpdateHelper {

    private static final HotUpdateLib LIB = new HotUpdateLib();

    private HotUpdateHelper() {
    }

    /** Loads the library; there is no native part to load. */
    public static int load() {
        return 1;
    }

    public static void setCallback(HotUpdateLib.UpdateCallback callback) {
        LIB.setCallback(callback);
    }

    public static int setParams(String initJson, String configJson) {
        return LIB.setParams(initJson, configJson) ? 1 : 0;
    }

    public static int start() {
        return LIB.start() ? 1 : 0;
    }
}
