/*
 * Obtains images and videos for a host Activity by launching system activities: gallery pick,
 * camera photo, an optional system crop step and video recording followed by re-encoding to a size
 * budget. Each public entry method (captureImage, selectImage, captureVideo) stores its listener
 * and prepares output files in fields, then starts an activity or a permission request. The host
 * must forward onActivityResult and onRequestPermissionsResult here. Those handlers dispatch on
 * the request code and read back the same fields (needCrop, isCaptured, the camera and crop files,
 * saveVideoFile). A new request overwrites the fields of an earlier one, so only the latest flow's
 * files and listener are used.
 */
package com.dz.common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.velvono.common.TCallback;
import com.velvono.util.DateTimeUtils;
import com.velvono.util.FileUtils;
import com.velvono.util.LogUtils;
import com.velvono.util.NumberUtils;
import com.velvono.util.ThreadUtils;
import com.velvono.util.UIUtils;
import com.hw.videoprocessor.VideoProcessor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Holds the Activity from construction until release. No listener fires unless the host routes
 * both result callbacks into this instance.
 */
public final class ImageHelper {

    private static final String TAG = "ImageHelper";
    /**
     * Checks the camera permission before a photo is taken, and turns raw permission results into
     * per-permission calls to handlePermissionResultInternal.
     */
    private final PermissionHelper permissionHelper;
    /**
     * Set by captureImage and selectImage and read when the result arrives, so the crop choice
     * survives the trip through the external activity. It is also reused when a permission grant
     * restarts a request.
     */
    private boolean needCrop = false;
    private Activity mActivity;
    /**
     * Crop output size in pixels. cropImage derives aspectX from these as 640 / 640 = 1, giving a
     * square frame.
     */
    private static final int MAX_HEAD_WIDTH = 640;
    private static final int MAX_HEAD_HEIGHT = 640;
    /**
     * 1 MiB = 1048576 bytes. writeAndCompressBitmap lowers the JPEG quality when the source size
     * is larger than this.
     */
    private static final long MAX_PHOTO_SIZE = 1024 * 1024;
    /**
     * 10 MiB = 10485760 bytes. compressVideo divides this by the clip length to get its bitrate
     * budget.
     */
    private static final long MAX_VIDEO_SIZE = 10 * 1024 * 1024;
    /**
     * Given to the recorder as EXTRA_DURATION_LIMIT in seconds. processVideoInternal trims clips
     * of MAX_VIDEO_DURATION - 1 = 9 seconds or more.
     */
    private static final int MAX_VIDEO_DURATION = 10;//单位秒
    /**
     * A trimmed clip keeps 1000 to 9000 ms, which is 8 seconds.
     */
    private static final int VIDEO_START_TIME_MS = 1000;
    private static final int VIDEO_END_TIME_MS = 9000;
    /**
     * onActivityResult switches on these codes, so they must stay distinct from each other and
     * from any code the host uses itself.
     */
    private static final int REQUEST_CODE_FROM_PHOTO = 10;
    private static final int REQUEST_CODE_FROM_CAMERA = 11;
    private static final int REQUEST_CODE_CROP_IMAGE = 12;
    private static final int REQUEST_CODE_FROM_VIDEO = 13;
    private static final int REQUEST_RECORD_VIDEO = 777;
    /**
     * Separate codes let handlePermissionResultInternal tell the audio step of the video
     * permission chain from the camera step.
     */
    private static final int REQUEST_RECORD_AUDIO = 88;//录制视屏用到
    private static final int REQUEST_RECORD_CAMERA = 89;//录制视屏用到

    /**
     * Each listener stays set after its flow ends. A permission grant reuses the stored listener
     * to restart the flow.
     */
    private OnImageCaptureListener mImageCaptureListener;
    private OnVideoCaptureListener mVideoCaptureListener;

    /**
     * cameraFile and cameraUri are always assigned together in createCameraFile. cameraCropFile is
     * replaced only when a capture asks for cropping.
     */
    private File cameraFile;
    private File cameraCropFile;
    /**
     * URI form of cameraFile from AppUtil.createUri; it is read back from after the photo is
     * taken.
     */
    private Uri cameraUri;
    private String cameraName;
    private OnImageSelectListener mImageSelectListener;
    /**
     * Target for picked images. It is written both when cropping and when copying an uncropped
     * pick.
     */
    private File cropFile;
    private String cropName;
    /**
     * True after captureImage and false after selectImage. The crop result uses it to choose
     * cameraCropFile or cropFile and which listener to call.
     */
    private boolean isCaptured = false;

    private static final boolean DEBUG = false;

    /**
     * Fails fast with NullPointerException so no later launch ever runs against a null Activity.
     */
    public ImageHelper(Activity activity) {
        if (activity == null) {
            throw new NullPointerException("param activity is null.");
        }
        this.mActivity = activity;
        permissionHelper = new PermissionHelper(activity);
    }

    /**
     * Routes a result to the capture listener when isCamera is true, otherwise to the select
     * listener.
     */
    private void doCallbackImageImpl(Bitmap bitmap, boolean isCamera, boolean isCropImage) {
        if (isCamera) {
            captureImageImpl(bitmap, isCropImage);
        } else {
            selectImageImpl(bitmap, isCropImage);
        }
    }

    /**
     * Reports cameraCropFile for a cropped result and the uncompressed-name cameraFile otherwise.
     */
    private void captureImageImpl(Bitmap bitmap, boolean isCropImage) {
        if (mImageCaptureListener != null) {
            mImageCaptureListener.onImageCaptured(bitmap, isCropImage ? cameraCropFile : cameraFile, isCropImage);
        }
    }

    /**
     * An uncropped selection reports a null file, even though the picked image was copied into
     * cropFile.
     */
    private void selectImageImpl(Bitmap bitmap, boolean isCropImage) {
        if (mImageSelectListener != null) {
            mImageSelectListener.onImageSelected(bitmap, isCropImage ? cropFile : null, isCropImage);
        }
    }

    //调用系统的录制视频
    private void recordVideo() {
        startSystemRecordVideo();
    }

    // 开启系统录制，获取视频文件信息
    private File saveVideoFile;

    /**
     * The timestamp suffix is added only on API 30+. Below that the names are fixed, so each
     * recording reuses tmpVideo.mp4 and saveVideo.mp4.
     */
    private void startSystemRecordVideo() {
        String time = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            time = DateTimeUtils.getTime(System.currentTimeMillis(), "_yyyyMMddHHmmss");
        }
        // The recorder writes to this temporary file through EXTRA_OUTPUT. saveVideoFile receives
        // the re-encoded copy later, in processVideoInternal.
        File tmpVideoFile = createVideoFileByAndroidR("tmpVideo" + time + ".mp4");//录制临时文件
        saveVideoFile = createVideoFileByAndroidR("saveVideo" + time + ".mp4");//实际文件从这个压缩转换来 保存该压缩后的视频文件
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        //调系统前置摄像头
        intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, createUri(tmpVideoFile));
        //录制的视频质量
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        // Limits the recording to 10 seconds, which keeps the clip inside the trimming and bitrate
        // assumptions in compressVideo.
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, MAX_VIDEO_DURATION);
        mActivity.startActivityForResult(intent, REQUEST_CODE_FROM_VIDEO);
    }

    /**
     * Reads the clip's metadata and picks a bitrate so that the output fits MAX_VIDEO_SIZE. The
     * other metadata values are only logged. If the duration or bitrate key is missing,
     * Float.parseFloat throws and the exception leaves onActivityResult.
     */
    private void compressVideo(Uri uri, TCallback<String> callback) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(mActivity, uri);
        //视频码率
        String bitRate = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
        String frameRate = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_CAPTURE_FRAMERATE);
        String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        String frameCount = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            frameCount = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT);
        }
        LogUtils.DEBUG.e("video_app", "码率=" + bitRate + ", 帧率=" + frameRate + ", 帧数=" + frameCount + ", [w=" + width + ", h=" + height + ", time=" + time + "]");
        float maxVideoSize = MAX_VIDEO_SIZE;//最大10M
        // Milliseconds to seconds, so 8000 ms becomes 8.0.
        float duration = Float.parseFloat(time) / 1000;//最大10秒
        // Bits per second divided by 8 gives bytes per second. It is used only in the size
        // estimate that is logged.
        float currentSize = Float.parseFloat(bitRate) / 8;//当前尺寸
        // Bytes per second allowed, times 8 to get bits per second. For 8 s: 10485760 / 8 =
        // 1310720, and times 8 gives 10485760 bps.
        long bitrate = (long) (maxVideoSize / duration) * 8;
        float targetBitrate = bitrate;
        LogUtils.DEBUG.e("video_app", "计算大小(码率/8×时间-秒)=" + currentSize + "*" + duration + "=" + currentSize * duration);
        LogUtils.DEBUG.e("video_app", "压缩后的码率=" + bitrate + ", 压缩后的文件大小=" + (targetBitrate * duration));

        // Passes the budget divided by 1.2 as headroom. In the 8 s example, 10485760 / 1.2 is
        // about 8738133 bps.
        ThreadUtils.doSync(() -> processVideoInternal(uri, duration, (int) (targetBitrate / 1.2f), callback));
    }

    /**
     * Logs a progress fraction and the same value as a percentage formatted by NumberUtils.format
     * to two decimals. For example, 0.5 is logged next to 50 percent.
     */
    public static void logProgress(float progress) {
        String process;
        float percent = progress * 100;
        String percentText = NumberUtils.format(percent, 2, true);
        process = progress + "=" + percentText + "%";
        LogUtils.DEBUG.e("video_progress", "处理进度=" + process);
    }

    // 压缩视频，完成后回调
    void processVideoInternal(Uri inputUri, float duration, int bitrate, TCallback<String> callback) {
        try {
            VideoProcessor.Processor processor = VideoProcessor
                    .processor(mActivity)
                    .input(inputUri)
                    .output(saveVideoFile.getPath());
            //超过9秒就裁剪它
            if (duration >= MAX_VIDEO_DURATION - 1) {
                processor
                        .startTimeMs(VIDEO_START_TIME_MS)
                        .endTimeMs(VIDEO_END_TIME_MS);
            }
            // The size log and the callback run only after process() returns, so saveVideoFile has
            // been written when they run.
            processor.bitrate(bitrate)
                    //处理进度监听
                    .progressListener(progress -> logProgress(progress)).process();

            LogUtils.DEBUG.e("video_app", "333==压缩后的文件实际大小=" + saveVideoFile.length());
            // notifyResultOnUiThread ignores these arguments and always reports saveVideoFile. If
            // processing throws, the video listener receives null instead.
            callback.nextStep("", 0, "");
        } catch (Exception e) {
            e.printStackTrace();
            mActivity.runOnUiThread(() -> {
                if (mVideoCaptureListener != null) {
                    mVideoCaptureListener.onVideoCaptured(null);
                }
            });
        }
    }

    /**
     * Returns the byte size behind uri. A file URI gives File.length. A content URI gives the
     * length of the path in its DATA column. Any other scheme, or a failed query, gives 0. A URI
     * with no scheme throws NullPointerException.
     */
    private long getFileSize(Context context, Uri uri) {
        if (uri.getScheme().equals("file")) {
            File file = new File(uri.getPath());
            long fileSize = file.length();
            LogUtils.DEBUG.i(TAG, "[" + file.getName() + ", " + fileSize + "]");
            return fileSize;
        } else if (uri.getScheme().equals("content")) {
            Cursor returnCursor = context.getContentResolver().query(uri, null, null, null, null);
            long fileSize = 0;
            try {
                // An empty cursor leaves fileSize at 0. writeAndCompressBitmap then falls back to
                // the target file's own length.
                if (returnCursor != null && returnCursor.moveToFirst()) {
                    String displayName = returnCursor.getString(returnCursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME));
                    String fileName = returnCursor.getString(returnCursor.getColumnIndex(MediaStore.MediaColumns.DATA));
                    fileSize = new File(fileName).length();
                    LogUtils.DEBUG.i(TAG, "[" + displayName + ", " + fileSize + "]");
                    returnCursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return fileSize;
        }
        return 0;
    }

    /**
     * Suffix that makes file names differ between requests. On API 30+ it is hour, minute and
     * second, such as _14_05_09. Otherwise it is year-based, so names repeat and entry methods
     * delete the old file first.
     */
    private String getTime() {
        String timeBy = "";
        if (UIUtils.isAPILevelUp30()) {
            timeBy = DateTimeUtils.getTimeBy("_HH_mm_ss");
        } else {
            timeBy = DateTimeUtils.getTimeBy("_YYYY");
        }
        return timeBy;
    }

    /**
     * Returns null when the stream cannot be opened, and whatever decodeStream yields (null for
     * undecodable data) otherwise.
     */
    private Bitmap getBitmapFromUri(Uri uri) {
        try {
            // 读取uri所在的图片
            Bitmap bitmap = BitmapFactory.decodeStream(mActivity.getContentResolver().openInputStream(uri));
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 写bitmap到指定文件中，并压缩
     */
    private void writeAndCompressBitmap(Bitmap bitmap,
                                        File file,
                                        long size) {
        // A null bitmap writes nothing. The target file is created if absent; a failure to create
        // it is only logged, and the write below then fails in turn.
        if (bitmap != null) {
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    LogUtils.DEBUG.e(TAG, "writeAndCompressBitmap=>>" + e.getMessage());
                }
            }
            // Re-encodes when the source size is unknown (0 or less), at least 1 MiB, or when the
            // target is still empty. A known size under 1 MiB with a non-empty target leaves the
            // file as it is.
            if (size <= 0 || size >= MAX_PHOTO_SIZE || file.length() <= 0) {
                int zoomValue = 100;
                // A size of 0 becomes the target file's length. For a freshly created file that is
                // also 0, which gives quality 100.
                if (size == 0) {
                    //实际大小
                    size = file.length();
                }
                if (size > MAX_PHOTO_SIZE) {
                    // The quality scales inversely with size: a source of 2097152 bytes gives
                    // 104857600 / 2097152 = 50. A size of exactly 1 MiB keeps 100.
                    zoomValue = (int) (1024 * 1024 * 100 / size);
                }
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Always writes JPEG, whatever the source format, and replaces any existing
                // content of the file.
                bitmap.compress(Bitmap.CompressFormat.JPEG, zoomValue, baos);
                byte[] byteArray = baos.toByteArray();
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(file);
                    fos.write(byteArray, 0, byteArray.length);
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    LogUtils.DEBUG.e(TAG, "writeAndCompressBitmap=>>e=" + e.getMessage());
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                            LogUtils.DEBUG.e(TAG, "writeAndCompressBitmap=>>e1=" + e.getMessage());
                        }
                    }
                }
            }
        }
    }

    /**
     * Launches the system crop action on uri and asks it to write a JPEG of outputX by outputY
     * pixels into cropFile instead of returning data. The result comes back under requestCode. If
     * no activity resolves the intent, nothing starts and no listener is called.
     */
    private void cropImage(Uri uri, int outputX, int outputY, int requestCode, File cropFile) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        //裁剪框的比例
        intent.putExtra("aspectX", (int) (outputX / outputY));
        intent.putExtra("aspectY", 1);
        //裁剪后输出图片的尺寸大小
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        Uri outPhotoUri = createUri(cropFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outPhotoUri);
        //true:不返回uri，false：返回uri
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        //人脸识别
        intent.putExtra("noFaceDetection", true);

        // 给裁剪应用授予输出Uri的读写权限
        List<ResolveInfo> resInfoList = mActivity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // Every activity that can handle the crop intent gets read and write access to the output
        // URI, because the app that finally runs writes the cropped file there.
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            mActivity.grantUriPermission(packageName, outPhotoUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        if (intent.resolveActivity(mActivity.getPackageManager()) != null) {
            mActivity.startActivityForResult(intent, requestCode);
        }
    }

    //android 11 可以使用该种方式来获取文件
    private File createImageFileByAndroidR(String fileName) {
        return FileUtils.getFileDir(mActivity, fileName);
    }

    //android 11 可以使用该种方式来获取文件
    private File createVideoFileByAndroidR(String fileName) {
        File f = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            f = new File(path + File.separator + fileName);
        } else {
            f = FileUtils.getFileDir(mActivity, fileName);
        }
        return f;
    }

    /**
     * Same as createUri; kept as a separate call site for the API 30+ crop path.
     */
    private Uri createUriByAndroidR(File f) {
        return createUri(f);
    }

    /**
     * Every URI handed to another activity in this class comes from AppUtil.createUri with the
     * host Activity.
     */
    private Uri createUri(File f) {
        return AppUtil.createUri(mActivity, f);
    }

    /**
     * True on API 30 (R) and above. On those levels images are copied to a local file before
     * cropping.
     */
    private boolean isAboveVersionR() {
        boolean isLargeVersion = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            isLargeVersion = true;
        }
        return isLargeVersion;
    }

    /**
     * Uses dzkjCamera when prefix is empty, appends .jpg, and assigns cameraName, cameraFile and
     * cameraUri from the same file.
     */
    private void createCameraFile(String prefix) {
        File tempFile;
        String fileName = "dzkjCamera";
        if (!TextUtils.isEmpty(prefix)) {
            fileName = prefix;
        }
        cameraName = fileName + ".jpg";
        tempFile = createImageFileByAndroidR(cameraName);
        cameraFile = tempFile;
        cameraUri = createUri(tempFile);
    }


    /**
     * Returns an array of the File and its name. Callers cast index 0 to File and index 1 to
     * String, so that order must hold.
     */
    private Object[] createCropFile(String prefix) {
        File tempFile;
        String type;
        String fileName = "dzkjCrop";
        if (!TextUtils.isEmpty(prefix)) {
            fileName = prefix;
        }
        type = ".jpg";
        fileName += type;
        tempFile = createImageFileByAndroidR(fileName);
        return new Object[]{tempFile, fileName};
    }

    /**
     * takePhoto
     *
     * @param listener       callback
     * @param cropImageAfter whether the photo is cropped afterwards
     */
    public void captureImage(OnImageCaptureListener listener,
                             boolean cropImageAfter) {
        // Deletes the previous camera files before making new ones, so stale photos from an
        // earlier request are not reused. When permission is missing, nothing launches here, and a
        // later grant calls this method again through handlePermissionResultInternal.
        this.isCaptured = true;
        mImageCaptureListener = listener;
        this.needCrop = cropImageAfter;
        String t = getTime();
        if (this.needCrop) {
            deleteFile(cameraCropFile);
            String fi = "dzkjCameraCrop" + t;
            Object[] file = createCropFile(fi);
            cameraCropFile = (File) file[0];
        }
        deleteFile(cameraFile);
        String br = "dzkjCamera" + t;
        createCameraFile(br);
        checkCameraPermission();
    }

    /**
     * <br> 处理拍摄的图片
     */
    private void checkCameraPermission() {
        // When the check returns false, no activity starts. The flow continues only through the
        // permission result.
        if (permissionHelper.checkCameraPermission()) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            Uri tempUri = createUri(cameraFile);
            //"MediaStore.EXTRA_OUTPUT"是Android规定的存储照片的标志位
            intent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
            this.mActivity.startActivityForResult(intent, REQUEST_CODE_FROM_CAMERA);
        }
    }

    /**
     * <br> 处理拍摄视频
     */
    private void checkCameraPermissionAndStartVideo() {
        // Asks for audio first and then the camera, one permission per request.
        // handlePermissionResultInternal continues the chain after each grant and records only
        // when both are held.
        if (!PermissionUtils.hasPermission(mActivity, Manifest.permission.RECORD_AUDIO)) {
            PermissionUtils.requestPermissions(mActivity, REQUEST_RECORD_AUDIO, Manifest.permission.RECORD_AUDIO);
        } else {
            if (!PermissionUtils.hasPermission(mActivity, Manifest.permission.CAMERA)) {
                PermissionUtils.requestPermissions(mActivity, REQUEST_RECORD_CAMERA, Manifest.permission.CAMERA);
            } else {
                recordVideo();
            }
        }
    }

    /**
     * photoIntent
     *
     * @param listener       callback
     * @param cropImageAfter whether the picked image is cropped afterwards
     */
    public void selectImage(OnImageSelectListener listener,
                            boolean cropImageAfter) {
        // cropFile is prepared even without cropping, because the uncropped branch of
        // onActivityResult also copies the picked image into it. No permission check runs before
        // the picker launches.
        this.isCaptured = false;
        mImageSelectListener = listener;
        this.needCrop = cropImageAfter;
        deleteFile(cropFile);
        Object[] files = createCropFile("dzkjCrop" + getTime());
        cropFile = (File) files[0];
        cropName = (String) files[1];
        Intent pickIntent = new Intent(Intent.ACTION_PICK);
        pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        this.mActivity.startActivityForResult(pickIntent, REQUEST_CODE_FROM_PHOTO);
    }

    /**
     * 视频录制回调
     */
    public void captureVideo(OnVideoCaptureListener listener) {
        // The listener receives the re-encoded file URI, null on denial, cancel or failure, or
        // Uri.EMPTY when the recorder returned no URI.
        mVideoCaptureListener = listener;
        checkCameraPermissionAndStartVideo();
    }

    /**
     * A null or missing file is ignored, so the first request of each kind needs no special case.
     */
    private void deleteFile(File file) {
        if (file != null && file.exists()) {
            FileUtils.deleteFile(file.getAbsolutePath());
        }
    }

    /**
     * Captures requestCode in the lambda, because the per-permission callback alone cannot tell
     * the video chain from the image flows.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults,
                (mark, grantResult, permission) -> handlePermissionResultInternal(requestCode, mark, grantResult, permission));
    }

    //权限授权总结果
    public void handlePermissionResultInternal(int requestCode, int mark, int grantResult, String permission) {
        // An audio grant moves on to the camera permission or starts recording, and an audio
        // denial reports null to the video listener.
        if (requestCode == REQUEST_RECORD_AUDIO) {
            if (grantResult == PackageManager.PERMISSION_GRANTED && Manifest.permission.RECORD_AUDIO.equals(permission)) {
                if (!PermissionUtils.hasPermission(mActivity, Manifest.permission.CAMERA)) {
                    PermissionUtils.requestPermissions(mActivity, REQUEST_RECORD_CAMERA, Manifest.permission.CAMERA);
                } else {
                    recordVideo();
                }
            } else if (grantResult == PackageManager.PERMISSION_DENIED && Manifest.permission.RECORD_AUDIO.equals(permission)) {
                if (mVideoCaptureListener != null) {
                    mVideoCaptureListener.onVideoCaptured(null);
                }
            }
        } else if (requestCode == REQUEST_RECORD_CAMERA) {
            if (grantResult == PackageManager.PERMISSION_GRANTED && Manifest.permission.CAMERA.equals(permission)) {
                recordVideo();
            } else if (grantResult == PackageManager.PERMISSION_DENIED && Manifest.permission.CAMERA.equals(permission)) {
                if (mVideoCaptureListener != null) {
                    mVideoCaptureListener.onVideoCaptured(null);
                }
            }
        } else {
            // Image flows are restarted with the stored listener and needCrop once their
            // permission is granted. A denial reaches only the capture listener, never the select
            // listener.
            if (grantResult == PackageManager.PERMISSION_GRANTED && Manifest.permission.CAMERA.equals(permission)) {
                captureImage(mImageCaptureListener, needCrop);
            } else if (grantResult == PackageManager.PERMISSION_GRANTED && Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
                selectImage(mImageSelectListener, needCrop);
            } else if (grantResult == 1022 || grantResult == PackageManager.PERMISSION_DENIED) {
                //用户勾选了“不再提醒”调用此方法
                if (mImageCaptureListener != null) {
                    mImageCaptureListener.onImageCaptured(null, null, false);
                }
            }
        }
    }

    /**
     * Returns true when the result belonged to this helper and was handled, and false for a non-OK
     * result or an unknown code. A cancelled crop returns false without calling any listener.
     */
    public boolean onActivityResult(int requestCode,
                                    int resultCode,
                                    Intent result) {
        Bitmap bitmap = null;
        Uri uri = null;
        if (resultCode != Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_FROM_PHOTO) {
                if (mImageSelectListener != null) {
                    mImageSelectListener.onImageSelectedResult(requestCode, resultCode, result);
                }
            } else if (requestCode == REQUEST_CODE_FROM_CAMERA) {
                if (mImageCaptureListener != null) {
                    mImageCaptureListener.onImageCaptured(null, null, false);
                }
            } else if (requestCode == REQUEST_CODE_FROM_VIDEO) {
                if (mVideoCaptureListener != null) {
                    mVideoCaptureListener.onVideoCaptured(null);
                }
            }
            return false;
        }
        switch (requestCode) {
            case REQUEST_CODE_FROM_PHOTO:
                try {
                    // The select listener gets the raw result before any decoding, for every
                    // gallery return whether OK or not.
                    if (mImageSelectListener != null) {
                        mImageSelectListener.onImageSelectedResult(requestCode, resultCode, result);
                    }
                    uri = result.getData();
                    if (uri == null) {
                        // Thrown on purpose so the catch below reports a null bitmap to the select
                        // listener.
                        throw new NullPointerException("uri is null");
                    }
                    //判断是否要裁剪
                    if (needCrop) {
                        // On API 30+ the picked image is first compressed into cropFile and that
                        // file's URI is cropped. Below that, the picked URI is cropped directly
                        // with cropFile as the output.
                        if (isAboveVersionR()) {
                            bitmap = getBitmapFromUri(uri);
                            //copy到指定文件,以裁剪图片名保存 相册获取
                            writeAndCompressBitmap(bitmap, cropFile, getFileSize(mActivity, uri));
                            //裁剪是要用filepath
                            uri = createUriByAndroidR(cropFile);
                        }
                        cropImage(uri,
                                MAX_HEAD_WIDTH,
                                MAX_HEAD_HEIGHT,
                                REQUEST_CODE_CROP_IMAGE,
                                cropFile);
                        //此处后面的代码便不会执行！
                        break;
                    } else {
                        bitmap = getBitmapFromUri(uri);
                        //copy到指定文件,以裁剪图片名保存
                        writeAndCompressBitmap(
                                bitmap,
                                cropFile,
                                getFileSize(mActivity, uri));
                        // 回传
                        doCallbackImageImpl(bitmap, false, false);
                    }
                } catch (Exception e) {
                    // Reports a null bitmap with isCropImage set to needCrop, so a failed crop
                    // request still names cropFile as the file.
                    doCallbackImageImpl(null, false, needCrop);
                }
                break;
            case REQUEST_CODE_FROM_CAMERA:
                // Mirrors the gallery branch. On API 30+ the photo is compressed into
                // cameraCropFile, which is then both the crop input and the crop output.
                if (needCrop) {
                    Uri newUri = this.cameraUri;
                    try {
                        if (isAboveVersionR()) {
                            bitmap = getBitmapFromUri(cameraUri);
                            //copy到指定文件 拍照获取
                            writeAndCompressBitmap(bitmap, cameraCropFile, cameraFile.length());
                            //裁剪是要用filepath
                            newUri = createUri(cameraCropFile);
                        }
                        cropImage(newUri,
                                MAX_HEAD_WIDTH,
                                MAX_HEAD_HEIGHT,
                                REQUEST_CODE_CROP_IMAGE,
                                cameraCropFile);
                        //此处后面的代码便不会执行！
                        break;
                    } catch (Exception e) {
                        LogUtils.DEBUG.e(TAG, "裁剪图片异常：" + cameraUri, e);
                        break;
                    }
                }
                try {
                    //不剪切直接回传
                    LogUtils.DEBUG.d(TAG, "拍照的图片不裁剪，直接上!");
                    // Rewrites cameraFile in place. Its own length decides whether it is
                    // re-encoded, so a photo under 1 MiB is left untouched.
                    bitmap = getBitmapFromUri(createUri(this.cameraFile));
                    //copy到指定文件
                    writeAndCompressBitmap(bitmap, this.cameraFile, this.cameraFile.length());
                    doCallbackImageImpl(bitmap, true, false);
                } catch (Exception e) {
                    LogUtils.DEBUG.e(TAG, "生成拍照的图片失败!", e);
                    doCallbackImageImpl(null, true, false);
                }
                break;
            case REQUEST_CODE_CROP_IMAGE:
                try {
                    File file = null;
                    // Chooses the crop output written by the flow that started the crop.
                    if (isCaptured) {
                        file = cameraCropFile;
                    } else {
                        file = cropFile;
                    }
                    // The file that the crop activity filled is read back and then compressed in
                    // place.
                    bitmap = getBitmapFromUri(Uri.fromFile(file));
                    if (bitmap != null) {
                        //压缩一下
                        try {
                            writeAndCompressBitmap(bitmap, file, file.length());
                        } catch (Exception e) {
                            LogUtils.DEBUG.e(TAG, "压缩裁剪之后的图片失败!", e);
                        }
                    }
                } catch (Exception e) {
                    LogUtils.DEBUG.e(TAG, "生成经过裁剪的图片失败!", e);
                }
                // Runs even after a failure, in which case the listener gets a null bitmap
                // together with the expected file.
                doCallbackImageImpl(bitmap, isCaptured, true);
                break;
            case REQUEST_CODE_FROM_VIDEO:
                // A missing URI is reported as Uri.EMPTY rather than null, so the listener can
                // tell it apart from a cancel or a failure.
                uri = null;
                if (result != null) {
                    uri = result.getData();
                }
                if (uri != null) {
                    // The callback's arguments are dropped. Completion reports saveVideoFile
                    // through notifyResultOnUiThread.
                    compressVideo(uri, (data, code, msg) -> notifyResultOnUiThread(data, code, msg));
                } else {
                    if (mVideoCaptureListener != null) {
                        mVideoCaptureListener.onVideoCaptured(Uri.EMPTY);
                    }
                }
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Reports the URI of saveVideoFile, which processVideoInternal has written by the time this is
     * reached.
     */
    public void notifyVideoCaptured() {
        if (mVideoCaptureListener != null) {
            mVideoCaptureListener.onVideoCaptured(Uri.fromFile(saveVideoFile));
        }
    }

    /**
     * Moves the listener call onto the UI thread, because processing may finish on another thread.
     */
    public void notifyResultOnUiThread(String data, int code, String msg) {
        mActivity.runOnUiThread(() -> notifyVideoCaptured());
    }

    /**
     * Drops the Activity reference. Any later launch or result handled by this instance then
     * dereferences null.
     */
    public void release() {
        mActivity = null;
    }

    public interface OnVideoCaptureListener {
        void onVideoCaptured(Uri video);
    }

    /**
     * The bitmap and file are null on cancel, denial or failure. Otherwise the file is the camera
     * file or the cropped file, as isCropped says.
     */
    public interface OnImageCaptureListener {
        void onImageCaptured(Bitmap bitmap, File imgFile, boolean isCropped);
    }

    /**
     * onImageSelected receives the decoded image once handling ends, while onImageSelectedResult
     * sees every raw gallery result first.
     */
    public interface OnImageSelectListener {
        void onImageSelected(Bitmap bitmap, File imgFile, boolean isCropped);

        void onImageSelectedResult(int requestCode, int resultCode, Intent result);
    }
}
