/*
 * Bridges WebView file-upload requests to a picker dialog and to FileImageHelper.
 * onShowFileChooserImpl (Uri array result) and openFileChooserImpl (single Uri result) wrap the
 * WebView callback with once. They work out video, image or generic mode from the accept types and
 * show a CommonDialog. getTypeId maps the chosen row to a gallery, camera, video or file action,
 * whose listener answers through deliver. The isSelected flag, shared by the item and dismiss
 * handlers, makes a dismissal without a choice answer null. The host must forward activity and
 * permission results here.
 */
package com.dz.common;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.dz.app.R;
import com.dz.app.widget.dialog.CommonDialog;
import com.velvono.common.Callback;
import com.velvono.util.LogUtils;

import java.io.File;

public final class FileChooserHelper {
    /**
     * Type codes checked by toChoosePhoto and toChoosePhotoList; in image mode the dialog row
     * index is used directly as the type, so row 0 means gallery and a row matching none of these
     * constants falls to the camera branch.
     */
    private static final int TYPE_SELECT_PHOTO = 0;
    private static final int TYPE_SELECT_VIDEO = 2;
    private static final int TYPE_SELECT_FILE = 4;

    private final FileImageHelper mFileImageHelper;
    /**
     * Set by an item click and read by the dismiss handler that follows; each chooser entry point
     * clears it first.
     */
    private boolean isSelected = false;   //是否已经选择了图片或录制
    private final Context mContext;

    /**
     * Optional receiver of cancel and failure notices with code -1; every use checks it for null.
     */
    private Callback mCallback;

    public FileChooserHelper(Activity context) {
        this.mContext = context;
        this.mFileImageHelper = new FileImageHelper(context);
    }

    /**
     * Ignores a null callback, and logs instead of throwing when the callback rejects the value.
     */
    private static <T> void deliver(ValueCallback<T> callback, T value) {
        if (callback == null) {
            return;
        }
        try {
            callback.onReceiveValue(value);
        } catch (IllegalStateException e) {
            LogUtils.DEBUG.e("FileChooserHelper", "ValueCallback already consumed: " + e.getMessage());
        }
    }

    /**
     * Video mode wins over image mode, and every other combination gets the generic file option
     * list.
     */
    private static int getArryId(boolean isVideo, boolean isImage) {
        if (isVideo) {
            return R.array.upload_file_video;
        }
        if (isImage) {
            return R.array.upload_file;
        }
        return R.array.upload_file_file;
    }

    /**
     * Video and generic modes ignore the row; only image mode passes it through, e.g. which=0
     * gives TYPE_SELECT_PHOTO while which=1 matches no constant and reaches the capture branch.
     */
    private static int getTypeId(boolean isVideo, boolean isImage, int type) {
        if (isVideo) {
            return TYPE_SELECT_VIDEO;
        }
        if (isImage) {
            return type;
        }
        return TYPE_SELECT_FILE;
    }

    void onShowFileChooserItemSelected(final ValueCallback callback, boolean isVideo, boolean isImage , DialogInterface dialog, int which) {
        // Must be set before the dialog's dismiss handler runs, otherwise that handler would
        // answer null first and the once wrapper would drop the real result.
        isSelected = true;
        toChoosePhotoList(callback, getTypeId(isVideo, isImage,  which));
    }

    void onShowFileChooserDismissed(final ValueCallback callback, DialogInterface dialog) {
        // No row was picked, so the WebView is answered with null instead of being left waiting;
        // the flag is then cleared for the next dialog.
        if(!isSelected){
            deliver(callback, null);
        }
        isSelected = false;
    }

    void onOpenFileChooserItemSelected(final ValueCallback callback, boolean isVideo, boolean isImage , DialogInterface dialog, int which) {
        isSelected = true;
        toChoosePhoto(callback, getTypeId(isVideo, isImage, which));
    }

    void onOpenFileChooserDismissed(final ValueCallback callback, DialogInterface dialog) {
        if(!isSelected){
            deliver(callback, null);
        }
        isSelected = false;
    }


    void invokeChoosePhotoResult(ValueCallback callback, Bitmap bitmap, File file, boolean isCamera) {
        // A captured file becomes a Uri through AppUtil.createUri; a null file means nothing was
        // produced, so null is delivered and the error callback is told the option was cancelled.
        if(file != null){
            Uri uri = AppUtil.createUri(mContext,file);
            deliver(callback, uri);
            return;
        }
        deliver(callback, null);
        if(mCallback != null)mCallback.nextStep(-1,"cancel option.");
    }

    void invokeChoosePhotoListResult(ValueCallback callback, Bitmap bitmap, File file, boolean isCamera) {
        if(file != null){
            Uri uri = AppUtil.createUri(mContext,file);
            // Array form of the same path for the Uri[] callback, e.g. one captured file becomes a
            // one-element array.
            deliver(callback, new Uri[]{uri});
            return;
        }
        deliver(callback, null);
        if(mCallback != null) mCallback.nextStep(-1,"cancel option.");
    }


    /**
     * Sdk>20使用
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(ValueCallback<Uri[]> uploadMsg, int requestCode, int resultCode, Intent intent) {

        // Stays null unless the result is RESULT_OK with an intent, and a null array tells the
        // WebView nothing was chosen.
        Uri[] results = null;

        // Check that the response is a good one
        if (resultCode == Activity.RESULT_OK && intent != null) {
            String dataString = intent.getDataString();
            ClipData clipData = intent.getClipData();
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }
            // When the intent carries a data string it replaces any clip list gathered above, so
            // the result holds that single Uri.
            if (dataString != null)
                results = new Uri[]{Uri.parse(dataString)};
        }

        deliver(uploadMsg, results);

    }

    /**
     * Forwards only the first value to the wrapped callback; later ones, such as a null from a
     * dismiss after a real result, are dropped.
     */
    private static <T> ValueCallback<T> once(final ValueCallback<T> origin) {
        if (origin == null) return null;
        return new ValueCallback<T>() {
            private boolean delivered;

            @Override
            public void onReceiveValue(T value) {
                if (delivered) return;
                delivered = true;
                try {
                    origin.onReceiveValue(value);
                } catch (IllegalStateException e) {
                    LogUtils.DEBUG.e("FileChooserHelper", "ValueCallback already consumed: " + e.getMessage());
                }
            }
        };
    }

    /**
     * 截获照相与相册的图片，返回给Webview
     */
    private void toChoosePhoto(final ValueCallback<Uri> uploadMsg, int type) {
        // Gallery pick for the single-Uri path: a non-OK or empty result delivers null and also
        // notifies the error callback.
        if(type == TYPE_SELECT_PHOTO){
            mFileImageHelper.selectImage(new FileImageHelper.OnImageSelectListener() {
                @Override
                public void onImageSelectedResult(int requestCode, int resultCode, Intent data) {
                    Uri uri = null;
                    if (data != null && resultCode == Activity.RESULT_OK) {
                        uri = data.getData();
                    }

                    deliver(uploadMsg, uri);

                    if (uri == null) {
                        if (mCallback != null) mCallback.nextStep(-1, "cancel option.");
                    }
                }

                @Override
                public void onImageSelected(Bitmap bitmap, File file, boolean isCamera) {

                }
            },false);
        } else if(type == TYPE_SELECT_FILE){
            mFileImageHelper.readFile(new FileImageHelper.FileSelectListener() {
                @Override
                public void onFilePath(Uri uri) {
                    // A missing file is answered with Uri.EMPTY rather than null, and this branch
                    // does not notify the error callback.
                    deliver(uploadMsg, uri != null ? uri : Uri.EMPTY);
                }
            });
        } else if(type == TYPE_SELECT_VIDEO){
            mFileImageHelper.captureVideo(new FileImageHelper.OnVideoCaptureListener() {
                @Override
                public void onVideoCaptured(Uri uri) {
                    deliver(uploadMsg, uri != null ? uri : Uri.EMPTY);
                }
            });
        } else {
            // Any other type, including row indexes that match no constant, takes the camera
            // capture through invokeChoosePhotoResult.
            mFileImageHelper.captureImage((bitmap, file, isCamera) -> invokeChoosePhotoResult(uploadMsg, bitmap, file, isCamera),false);
        }
    }

    /**
     * 截获照相与相册的图片，返回给Webview
     */
    private void toChoosePhotoList(final ValueCallback<Uri[]> uploadMsg, int type) {
        if(type == TYPE_SELECT_PHOTO){
            mFileImageHelper.selectImage(new FileImageHelper.OnImageSelectListener() {
                @Override
                public void onImageSelectedResult(int requestCode, int resultCode, Intent data) {
                    // Result parsing, including multi-select clip data, is shared with
                    // onActivityResultAboveL; the error callback then fires on any non-OK result
                    // code.
                    onActivityResultAboveL(uploadMsg, requestCode, resultCode, data);

                    if (resultCode != Activity.RESULT_OK) {
                        if(mCallback != null) mCallback.nextStep(-1, "cancel option");
                    }
                }

                @Override
                public void onImageSelected(Bitmap bitmap, File file, boolean isCamera) {

                }
            },false);
        } else if(type == TYPE_SELECT_FILE){
            mFileImageHelper.readFile(new FileImageHelper.FileSelectListener() {
                @Override
                public void onFilePath(Uri uri) {
                    // A missing file is answered with an empty array rather than null, and no
                    // error notice is sent.
                    deliver(uploadMsg, uri != null ? new Uri[]{uri} : new Uri[0]);
                }
            });
        } else if(type == TYPE_SELECT_VIDEO){
            mFileImageHelper.captureVideo(new FileImageHelper.OnVideoCaptureListener() {
                @Override
                public void onVideoCaptured(Uri uri) {
                    deliver(uploadMsg, uri != null ? new Uri[]{uri} : new Uri[0]);
                }
            });
        } else {
            mFileImageHelper.captureImage((bitmap, file, isCamera) -> invokeChoosePhotoListResult(uploadMsg, bitmap, file, isCamera), false);
        }
    }

    /**
     * Forwarded from the host Activity so FileImageHelper can finish the pending pick and call the
     * listeners set above.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mFileImageHelper != null) mFileImageHelper.onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (mFileImageHelper != null) mFileImageHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public boolean onShowFileChooserImpl(WebView mAgentWeb, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // Cleared for each new request because the flag is shared by every dialog this instance
        // shows.
        isSelected = false;
        // The same wrapped callback feeds both the item and dismiss handlers, and once lets only
        // the first of them reach the WebView.
        ValueCallback callback = once(filePathCallback);

        String[] acceptTypes = fileChooserParams.getAcceptTypes();
        //是否包含video/*
        final boolean isVideo = acceptTypes != null && acceptTypes.length == 1 && "video/*".equalsIgnoreCase(acceptTypes[0]);
        //是否包含image/*
        final boolean isImage = acceptTypes != null && acceptTypes.length == 1 && "image/*".equalsIgnoreCase(acceptTypes[0]);

        LogUtils.printArray(fileChooserParams.getAcceptTypes());

        final CommonDialog.Builder builder = new CommonDialog.Builder(mContext);
        int arryId = getArryId(isVideo,isImage);
        builder.setTitle(R.string.dialog_select)
                .setTitleGravity(Gravity.START | Gravity.CENTER_VERTICAL)
                .setItems(
                        arryId,
                        (dialogInterface, which) -> onShowFileChooserItemSelected(callback, isVideo, isImage, dialogInterface, which));

        builder.setOnDismissListener(dialogInterface -> onShowFileChooserDismissed(callback, dialogInterface));
        androidx.appcompat.app.AlertDialog dialog = builder.create();
        dialog.show();
        // Returning true tells the WebView that filePathCallback will be answered by this code.
        return true;
    }


    /**
     * 截获照相与相册的图片，返回给Webview
     */
    public void openFileChooserImpl(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        isSelected = false;
        ValueCallback callback = once(uploadFile);

        //是否包含video/*
        final boolean isVideo = acceptType != null && "video/*".equalsIgnoreCase(acceptType);
        //是否包含image/*
        final boolean isImage = acceptType != null && "image/*".equalsIgnoreCase(acceptType);

        final CommonDialog.Builder builder = new CommonDialog.Builder(mContext);

        builder.setTitle(R.string.dialog_select)
                .setTitleGravity(Gravity.START | Gravity.CENTER_VERTICAL)
                .setItems(
                        getArryId(isVideo, isImage),
                        (dialogInterface, which) -> onOpenFileChooserItemSelected(callback, isVideo, isImage, dialogInterface, which));

        builder.setOnDismissListener(dialogInterface -> onOpenFileChooserDismissed(callback, dialogInterface));
        androidx.appcompat.app.AlertDialog dialog = builder.create();
        dialog.show();
    }


    public void release() {
        mFileImageHelper.release();
    }

    /**
     * Passing null turns the cancel notices off.
     */
    public void setErrorSelectedCallback(Callback callback) {
        this.mCallback = callback;
    }
}
