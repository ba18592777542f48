/*
 * Downloads images over HTTP, decodes them into Bitmaps and delivers them to listeners, ImageViews
 * or callbacks; it also reads and writes bitmap files. Every download passes through
 * downloadImageImpl, which calls the listener at most once, with onSuccess or onError, on whatever
 * thread invoked it. The public download methods run it on a new Thread or on the executor from
 * ThreadUtils.getService(). showBitmap posts the result to the ImageView so the view is updated on
 * its own thread. downloadImageAndWrite also saves the bitmap as PNG under a timestamp-prefixed
 * file name.
 */
package com.velvono.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.velvono.common.CallbackAdapter;
import com.velvono.common.TCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * 图片下载
 */

public class BitmapLoader {

    /**
     * Runs synchronously on the caller's thread. Android rejects network access on the main
     * thread, so callers must be on a worker thread.
     */
    public static void fetchImage(String url, HttpImageResponseListener listener) {
        downloadImageImpl(url, listener);
    }

    /**
     * Timestamp from DateTimeUtils followed by the last path segment of fileName.
     */
    public static String buildNewName(String fileName) {
        return getNewName(fileName);
    }

    public static void showBitmap(ImageView image, Bitmap bitmap, int defaultID) {
        setImageViewBitmap(image, bitmap, defaultID);
    }

    /**
     * An IOException from close is logged and swallowed. Other throwables propagate.
     */
    public static void close(InputStream inputStream) {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            } catch (Throwable o) {
                throw o;
            }
        }
    }

    /**
     * Starts a new thread for each call. The listener is invoked on that thread, not the UI
     * thread.
     */
    public static void downloadImage(String url, HttpImageResponseListener listener) {
        new Thread() {
            @Override
            public void run() {
                fetchImage(url, listener);
            }
        }.start();
    }

    /**
     * On failure the callback gets an empty list from createList(0), code -1 and the error
     * message. On success it gets a one-element list, code 0 and an empty message. Both run on the
     * new thread.
     */
    public static void downloadImageAndWrite(final String url, final String writePath, final CallbackAdapter<Result> callback) {
        new Thread() {
            @Override
            public void run() {
                fetchImage(url, new HttpImageResponseListener() {
                    @Override
                    public void onError(String msg, Throwable e) {
                        if (callback != null) {
                            List<Result> rets = callback.createList(0);
                            callback.callback(rets, -1, msg);
                        }
                    }

                    @Override
                    public void onSuccess(String tag, Bitmap bitmap) {
                        // tag is the original url, so the file is named with the timestamp plus
                        // the url's last path segment.
                        String newFileName = buildNewName(tag);

                        String path = null;
                        // writePath is joined directly to the name, so it must end with a
                        // separator. With an empty writePath nothing is written and dstPath stays
                        // null. The result of writeBitmap is not checked, so code 0 is reported
                        // either way.
                        if (!TextUtils.isEmpty(writePath)) {
                            path = writePath + newFileName;
                            writeBitmap(bitmap, path);
                        }

                        if (callback != null) {
                            List<Result> rets = callback.createList(1);
                            Result ret = new Result();
                            ret.bitmap = bitmap;
                            ret.dstPath = path;
                            ret.fileName = newFileName;
                            ret.url = tag;
                            rets.add(ret);
                            callback.callback(rets, 0, "");
                        }
                    }
                });

            }
        }.start();
    }

    private static void downloadImageImpl(String url, HttpImageResponseListener listener) {
        URL properUrl = null;
        try {
            // The url is encoded before parsing, but onSuccess receives the original unencoded url
            // as its tag.
            properUrl = new URL(encodeUrl(url));
        } catch (MalformedURLException e) {
            if (listener != null) {
                listener.onError("This url could not be parsed as a URL.", e);
            }
            return;
        }
        InputStream inputStream = null;
        try {
            // Open a connection
            HttpURLConnection httpUrlConnection = (HttpURLConnection) properUrl.openConnection();
            httpUrlConnection.setDoInput(true);
            // Caches are disabled, so each call fetches from the network.
            httpUrlConnection.setDefaultUseCaches(false);
            httpUrlConnection.setUseCaches(false);
            // Initiate the connection
            httpUrlConnection.connect();

            // Check that we have a valid response code before going further
            if (httpUrlConnection.getResponseCode() != 200) {
                // Any status other than 200, such as 204 or 404, becomes an IOException, which the
                // catch below reports through onError.
                throw new IOException("error[" + httpUrlConnection.getResponseCode() + "], message=" + httpUrlConnection.getResponseMessage());
            }
            // Get the input stream
            inputStream = httpUrlConnection.getInputStream();
            // decodeStream returns null for data it cannot decode. That case is reported through
            // onError with an IllegalArgumentException rather than thrown.
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            if (listener != null) {
                if (bitmap != null) {
                    listener.onSuccess(url, bitmap);
                } else {
                    IllegalArgumentException error = new IllegalArgumentException("This url cannot be decoded. url[" + url + "]");
                    listener.onError("The image data could not be decoded. The bitmap is null.", error);
                }
            }
            close(inputStream);
        } catch (IOException e) {
            // Error downloading the image
            if (listener != null) {
                listener.onError("An error occurs while downloading image", e);
            }
            return;
        } finally {
            close(inputStream);
        }
    }

    private static String encodeUrl(String fileUrl) {
        return FileUtils.encodeUrl(fileUrl);
    }

    private static String getNewName(String fileName) {
        // 时间戳
        String time = DateTimeUtils.getTimeWithYMDHMS();
        // 上传文件名
        int index = fileName.lastIndexOf('/');
        // Example: "x/a/b.png" keeps "b.png". A name without '/' gives index -1, so the whole name
        // is kept. A null fileName throws.
        String upload = fileName.substring(index + 1);
        return time + upload;
    }

    /**
     * Returns null when the file is missing or cannot be decoded. Exceptions are logged, not
     * thrown.
     */
    public static Bitmap readBitmap(String path) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    private static void setImageViewBitmap(final ImageView image, final Bitmap bitmap, final int defaultID) {
        if (image != null) {
            // Posting to the view makes this callable from worker threads. A null bitmap shows
            // defaultID, unless defaultID is -1, in which case the view is left unchanged.
            image.post(new Runnable() {
                @Override
                public void run() {
                    if (bitmap != null) {
                        image.setImageBitmap(bitmap);
                    } else if (defaultID != -1) {
                        image.setImageResource(defaultID);
                    }
                }
            });
        }
    }

    /**
     * Returns true only after a complete write. It returns false for a null bitmap, an empty path
     * or an IO failure. Any existing file is deleted first. PNG is lossless, so the quality value
     * does not change the output.
     */
    public static boolean writeBitmap(final Bitmap bitmap, final String dstPath) {
        if (bitmap != null && !TextUtils.isEmpty(dstPath)) {
            File file = new File(dstPath);
            if (file.exists()) file.delete();

            FileOutputStream stream = null;
            try {
                file.createNewFile();
                stream = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, stream);
                stream.flush();
                stream.close();
                return true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                close(stream);
            }
        }
        return false;
    }

    public static void downloadImage(final String imageUrl, final ImageView imageView, final int defaultDrawableId) {
        // Uses the shared executor instead of a new thread. Errors show the default drawable.
        Executor exec = ThreadUtils.getService();
        exec.execute(new Runnable() {
            @Override
            public void run() {
                fetchImage(imageUrl, new HttpImageResponseListener() {
                    @Override
                    public void onError(String uiErrorMessage, Throwable e) {
                        showBitmap(imageView, null, defaultDrawableId);
                    }

                    @Override
                    public void onSuccess(String url, Bitmap bitmap) {
                        showBitmap(imageView, bitmap, defaultDrawableId);
                    }
                });
            }
        });
    }

    /**
     * size is the inSampleSize: 4 decodes each side at a quarter, so 4000x3000 becomes 1000x750,
     * and values below 1 act as 1.
     */
    public static Bitmap readBitmap(String path, int size) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            options.inSampleSize = size;
            bitmap = BitmapFactory.decodeFile(path, options);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static void close(OutputStream output) {
        if (output != null) {
            try {
                output.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            } catch (Throwable o) {
                throw o;
            }
        }
    }

    /**
     * Receives one download outcome. tag is the url as passed to fetchImage.
     */
    public interface HttpImageResponseListener {
        void onSuccess(String tag, Bitmap bitmap);

        void onError(String uiErrorMessage, Throwable error);
    }

    /**
     * Empty implementations, so a subclass overrides only the callback it needs.
     */
    public static abstract class HttpImageResponseAdapter implements HttpImageResponseListener {
        @Override
        public void onSuccess(String tag, Bitmap bitmap) {

        }

        @Override
        public void onError(String uiErrorMessage, Throwable error) {

        }
    }

    /**
     * Outcome of downloadImageAndWrite. dstPath is null when nothing was written.
     */
    public static class Result {
        public String url;
        public String dstPath;
        public Bitmap bitmap;
        public String fileName;

        @Override
        public String toString() {
            // fileName is left out of the string.
            return "url=" + url + ", path=" + dstPath + ", bitmap=" + bitmap;
        }
    }

    /**
     * The callback runs on the executor thread before the image is posted. On error it gets a null
     * bitmap, code -1 and the requested url. On success it gets the bitmap, code 0 and the url.
     */
    public static void downloadImage(final String imageUrl, final ImageView imageView, final int defaultDrawableId, final TCallback<Bitmap> callback) {
        Executor exec = ThreadUtils.getService();
        exec.execute(new Runnable() {
            @Override
            public void run() {
                fetchImage(imageUrl, new HttpImageResponseListener() {
                    @Override
                    public void onError(String uiErrorMessage, Throwable e) {
                        if (callback != null) {
                            callback.nextStep(null, -1, imageUrl);
                        }
                        showBitmap(imageView, null, defaultDrawableId);
                    }

                    @Override
                    public void onSuccess(String url, Bitmap bitmap) {
                        if (callback != null) {
                            callback.nextStep(bitmap, 0, url);
                        }
                        showBitmap(imageView, bitmap, defaultDrawableId);
                    }
                });
            }
        });
    }
}
