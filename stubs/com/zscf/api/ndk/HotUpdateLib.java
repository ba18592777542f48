/*
 * Stand-in for HotUpdateLib of the native H5 hot-update library (com.zscf.api.ndk), which no
 * registry serves. setParams takes {root, logs, ...} and the package config H5LocalManager sends
 * ({updateModuleList: [{moduleId, version, url}]}, bare or under "result" of the query
 * response); start() then, on a worker thread, brings each module to
 * <root>/<moduleId>/<version>: a module already unpacked there (as H5LocalManager seeds them) is
 * done; otherwise its zip is fetched from the entry's url and unpacked there. The result goes to
 * the callback as a JSON array of {moduleId, version, status (0 = done), msg}.
 */
package com.zscf.api.ndk;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class HotUpdateLib {

    public interface UpdateCallback {
        void onUpdateResult(String result) throws JSONException;
    }

    private UpdateCallback mCallback;
    private File mRoot;
    private JSONArray mModules;

    void setCallback(UpdateCallback callback) {
        mCallback = callback;
    }

    boolean setParams(String initJson, String configJson) {
        try {
            mRoot = new File(new JSONObject(initJson).getString("root"));
            JSONObject config = new JSONObject(configJson);
            // The config comes bare or as the whole query response, which holds it under "result".
            JSONObject wrapped = config.optJSONObject("result");
            mModules = (wrapped != null ? wrapped : config).optJSONArray("updateModuleList");
            return mModules != null;
        } catch (JSONException e) {
            Log.e("HotUpdateLib", "bad params", e);
            return false;
        }
    }

    boolean start() {
        if (mRoot == null || mModules == null) {
            return false;
        }
        final File root = mRoot;
        final JSONArray modules = mModules;
        final UpdateCallback callback = mCallback;
        new Thread(() -> {
            JSONArray results = new JSONArray();
            try {
                for (int i = 0; i < modules.length(); i++) {
                    JSONObject module = modules.getJSONObject(i);
                    results.put(update(root, module.optString("moduleId"), module.optString("version"),
                            module.optString("url")));
                }
                if (callback != null) {
                    callback.onUpdateResult(results.toString());
                }
            } catch (JSONException e) {
                Log.e("HotUpdateLib", "update failed", e);
            }
        }, "HotUpdateLib").start();
        return true;
    }

    private static JSONObject update(File root, String moduleId, String version, String url) throws JSONException {
        JSONObject result = new JSONObject().put("moduleId", moduleId).put("version", version);
        File dir = new File(new File(root, moduleId), version);
        String[] present = dir.list();
        if (present != null && present.length > 0) {
            return result.put("status", 0).put("msg", "");
        }
        if (url.isEmpty()) {
            return result.put("status", 1).put("msg", moduleId + " " + version + ": no package to fetch");
        }
        try (InputStream in = new URL(url).openStream()) {
            unzip(in, dir);
            return result.put("status", 0).put("msg", "");
        } catch (IOException e) {
            return result.put("status", 1).put("msg", moduleId + " " + version + ": " + e.getMessage());
        }
    }

    private static void unzip(InputStream in, File dir) throws IOException {
        String base = dir.getCanonicalPath() + File.separator;
        ZipInputStream zip = new ZipInputStream(in);
        byte[] buffer = new byte[8192];
        for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
            File out = new File(dir, entry.getName());
            if (!out.getCanonicalPath().startsWith(base)) {
                throw new IOException("entry outside the package: " + entry.getName());
            }
            if (entry.isDirectory()) {
                out.mkdirs();
                continue;
            }
            out.getParentFile().mkdirs();
            try (OutputStream os = new FileOutputStream(out)) {
                for (int n; (n = zip.read(buffer)) > 0; ) {
                    os.write(buffer, 0, n);
                }
            }
        }
    }
}
