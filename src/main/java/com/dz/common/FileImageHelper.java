/*
 * Lets an activity get images, videos and arbitrary files from the system. It can pick from a
 * gallery, take a photo, record a short front-camera video or open a document, with optional
 * cropping and size-bounded JPEG recompression. Each public entry point stores its listener and
 * flags in fields, creates target files, checks permissions and starts an activity for result. The
 * host forwards onActivityResult and onRequestPermissionsResult here, where request codes route
 * each result to decoding, recompression, a crop activity or video compression before a listener
 * is called. Permission grants resume the interrupted flow, and a new request overwrites the
 * previous one's files and flags.
 */
package com.dz.common;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dz.app.main.market.hkstock.warrant.WarrantCallbackDispatcher;
import com.dz.app.main.trade.guide.GuideTaskRunnable;
import com.dz.app.main.trade.guide.TradeGuideCallbackDispatcher;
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
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class FileImageHelper {

    private static final String TAG = "ImageHelper";
    private static final boolean DEBUG = false;

    /**
     * Byte limit of 1048576. writeAndCompressBitmap uses it as the size under which an existing
     * file is left alone and as the numerator of the JPEG quality ratio.
     */
    private static final long MAX_PHOTO_SIZE = 1 * 1024 * 1024L;//1M

    /**
     * Crop output size in pixels; cropImage receives 640 by 640, which gives a 1:1 aspect.
     */
    private static final int MAX_HEAD_HEIGHT = 640;
    private static final int MAX_HEAD_WIDTH = 640;
    /**
     * Request codes for startActivityForResult. onActivityResult switches on them, so each must
     * stay distinct from the others.
     */
    private static final int REQUEST_CODE_FROM_PHOTO = 10;
    private static final int REQUEST_CODE_FROM_CAMERA = 11;//拍照
    private static final int REQUEST_CODE_FROM_VIDEO = 13;//拍摄视频
    private static final int REQUEST_CODE_CROP_IMAGE = 12;
    private static final int REQUEST_READE_FILE = 90;
    /**
     * Permission request codes for the video flow. handlePermissionResultImpl checks them before
     * any other branch, chaining audio to camera to recording.
     */
    private static final int REQUEST_RECORD_AUDIO = 88;//录制音频
    private static final int REQUEST_RECORD_CAMERA = 89;//打开摄像头
    private static final int REQUEST_RECORD_VIDEO = 777;

    /**
     * 拍摄视频的最大时长为10秒
     */
    private static final int MAX_VIDEO_DURATION = 10;

    /**
     * 视频截取的起始时间
     */
    private static final int VIDEO_START_TIME_MS = 1000;

    /**
     * 视频截取的结束时间
     */
    private static final int VIDEO_END_TIME_MS = 9000;
    /**
     * Target size of 10485760 bytes from which compressVideo derives the output bitrate.
     */
    private static final long MAX_VIDEO_SIZE = 10 * 1024 * 1024L;//10M


    /**
     * Shared by the select and capture flows; whichever of selectImage or captureImage ran last
     * decides whether results are cropped.
     */
    private boolean needCrop = false;

    /**
     * selectImage sets this false and captureImage sets it true. The crop result uses it to choose
     * between cropFile and cameraCropFile and to pick which listener is notified.
     */
    private boolean isCaptured = false;

    private OnImageCaptureListener mImageCaptureListener;

    private OnImageSelectListener mImageSelectListener;

    private OnVideoCaptureListener mVideoCaptureListener;

    /**
     * Compression output. It is assigned for each recording in startSystemRecordVideo and read
     * later by compressVideoInternal and notifyVideoCapturedImpl.
     */
    private File saveVideoFile;

    private FileSelectListener mFileListener;

    public interface OnImageSelectListener {
        /**
         * Receives the decoded bitmap, which may be null on failure; file is the crop file only
         * when needCrop is true, otherwise null.
         */
        void onImageSelected(Bitmap result, File file, boolean needCrop);

        /**
         * Receives the raw picker result before any decoding, on success and on cancellation.
         */
        void onImageSelectedResult(int requestCode, int resultCode, Intent data);
    }

    /**
     * Called with a null bitmap, null file and needCrop false on cancellation or permission
     * denial.
     */
    public interface OnImageCaptureListener {
        void onImageCaptured(Bitmap result, File file, boolean needCrop);
    }

    /**
     * Gets null on failure, denial or cancellation, and Uri.EMPTY when recording succeeded but no
     * URI came back; notifyVideoCapturedImpl reports the compressed file.
     */
    public interface OnVideoCaptureListener {
        void onVideoCaptured(Uri uri);
    }

    /**
     * Receives the chosen document URI, or null on cancellation.
     */
    public interface FileSelectListener {
        void onFilePath(Uri filePath);
    }

    /**
     * Photo target passed to the camera as EXTRA_OUTPUT; it is recreated together with cameraName
     * and cameraUri on each captureImage.
     */
    private File cameraFile;

    /**
     * Crop output for captured photos; only replaced when captureImage is called with needCrop.
     */
    private File cameraCropFile;

    /**
     * Crop output for gallery picks; recreated on every selectImage.
     */
    private File cropFile;

    private Activity mActivity;

    private String cameraName;

    private Uri cameraUri;

    private String cropName;

    private final PermissionHelper permissionHelper;

    /**
     * Rejects a null activity up front because every launch, URI and permission call goes through
     * it.
     */
    public FileImageHelper(Activity activity) {
        if (null == activity) {
            throw new NullPointerException("param activity is null.");
        }
        this.mActivity = activity;
        // PermissionHelper is bound to the same activity for the lifetime of this helper.
        permissionHelper = new PermissionHelper(activity);
    }

    public void selectImage(OnImageSelectListener listener, boolean needCrop) {
        isCaptured = false;
        this.mImageSelectListener = listener;
        this.needCrop = needCrop;
        String time = getTime();
        // The previous crop file is deleted and a new one is created before the permission check,
        // so the crop target exists whether the picker starts now or after a grant.
        deleteFile(cropFile);
        Object[] os = createCropFile("dzkjCrop" + time);
        cropFile = (File) os[0];
        cropName = (String) os[1];

        // When the check fails, picking resumes only through handlePermissionResultImpl. That
        // method calls launchAlbumPicker on a granted read-storage or read-media-images result
        // while an image-select listener is set.
        if (!permissionHelper.checkMediaReadPermission()) {
            return;
        }
        launchAlbumPicker();
    }

    /**
     * Logs the raw value and the value times 100 as a percentage, so 0.25 appears as 25.
     */
    private static void logVideoProgress(float progress) {
        LogUtils.DEBUG.e("video_progress", "处理进度=" + progress + "=" + NumberUtils.format(progress * 100, 2, true) + "%");
    }

    /**
     * Adds one explicit pick intent per listed gallery package, in array order. Only packages that
     * resolve on this device are added, so uninstalled galleries never reach the candidate list.
     */
    private void addExplicitGalleryIntents(List<Intent> candidates) {
        String[] galleryPkg = new String[] {
            "com.huawei.photos",
            "com.huawei.gallery",
            "com.android.gallery3d",
            "com.hihonor.photos",
            "com.google.android.apps.photos",
            "com.miui.gallery",
            "com.coloros.gallery3d",
            "com.oplus.gallery",
            "com.sec.android.gallery3d",
            "com.vivo.gallery",
            "com.blackshark.gallery",
            "com.oneplus.gallery",
            "com.meizu.media.gallery",
        };
        PackageManager pm = mActivity.getPackageManager();
        for (String packageName : galleryPkg) {
            Intent explicit = createClassicAlbumPickIntent();
            explicit.setPackage(packageName);
            if (explicit.resolveActivity(pm) != null) {
                candidates.add(explicit);
            }
        }
    }

    /**
     * Builds the ordered list that launchAlbumPicker walks, and the first entry that starts wins.
     * The order is: the classic pick with data and type, a pick on the media provider, the system
     * photo picker on API 33 and above, explicit galleries, a typed pick, and GET_CONTENT limited
     * to openable images.
     */
    private List<Intent> buildAlbumPickerCandidates() {
        ArrayList<Intent> candidates = new ArrayList<>();

        candidates.add(createClassicAlbumPickIntent());

        // Has no type, so it reaches handlers that match only on the images collection URI.
        Intent providerPick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        candidates.add(providerPick);

        // The PICK_IMAGES action exists only from API 33.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Intent photoPickerIntent = new Intent("android.provider.action.PICK_IMAGES");
            photoPickerIntent.setType("image/*");
            candidates.add(photoPickerIntent);
        }

        addExplicitGalleryIntents(candidates);

        Intent typedPick = new Intent(Intent.ACTION_PICK);
        typedPick.setType("image/*");
        candidates.add(typedPick);

        // Last resort is a document-style chooser, which canStartIntent skips when only file
        // managers handle it.
        Intent getContent = new Intent(Intent.ACTION_GET_CONTENT);
        getContent.addCategory(Intent.CATEGORY_OPENABLE);
        getContent.setType("image/*");
        getContent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "image/jpeg", "image/png"});
        candidates.add(getContent);

        return candidates;
    }

    /**
     * Explicit intents are tried only if they resolve. Implicit intents are allowed when nothing
     * matches, leaving startActivityForResult to throw and the caller to move on. They are
     * rejected only when every match looks like a file manager: an intent handled solely by a
     * documents UI is skipped, but one a gallery also handles is used.
     */
    private boolean canStartIntent(Intent intent) {
        PackageManager pm = mActivity.getPackageManager();
        if (intent.getPackage() != null || intent.getComponent() != null) {
            return intent.resolveActivity(pm) != null;
        }
        List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (null == resolveInfos || resolveInfos.isEmpty()) {
            return true;
        }
        for (ResolveInfo ri : resolveInfos) {
            if (!isFileManagerComponent(ri)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches lowercase substrings of the package and activity class names. A package containing
     * "documentsui" or a class containing "pickfile" counts as a file manager; missing activity
     * info does not.
     */
    private boolean isFileManagerComponent(ResolveInfo resolveInfo) {
        if (null == resolveInfo || null == resolveInfo.activityInfo) {
            return false;
        }
        String packageLower = resolveInfo.activityInfo.packageName.toLowerCase(Locale.US);
        String classLower = resolveInfo.activityInfo.name.toLowerCase(Locale.US);
        return packageLower.contains("documentsui")
            || packageLower.contains("filemanager")
            || packageLower.contains("fileexplorer")
            || packageLower.contains("filebrowser")
            || packageLower.contains("myfiles")
            || packageLower.contains("hidisk")
            || classLower.contains("documentsui")
            || classLower.contains("filepicker")
            || classLower.contains("choosefile")
            || classLower.contains("pickfile");
    }

    /**
     * Starts the first candidate that passes canStartIntent without throwing, and logs a throwing
     * candidate before trying the next. If none starts, the classic intent is tried once more
     * without any check. The selection is reported as cancelled only if that also throws.
     */
    private void launchAlbumPicker() {
        List<Intent> candidates = buildAlbumPickerCandidates();
        for (Intent intent : candidates) {
            try {
                if (!canStartIntent(intent)) {
                    continue;
                }
                mActivity.startActivityForResult(intent, REQUEST_CODE_FROM_PHOTO);
                return;
            } catch (Exception ex) {
                LogUtils.DEBUG.e(TAG, "launchAlbumPicker candidate failed: " + intent, ex);
            }
        }
        Intent fallbackIntent = createClassicAlbumPickIntent();
        try {
            mActivity.startActivityForResult(fallbackIntent, REQUEST_CODE_FROM_PHOTO);
        } catch (Exception ex) {
            LogUtils.DEBUG.e(TAG, "launchAlbumPicker fallback failed", ex);
            notifyAlbumSelectCancelled();
        }
    }

    private Intent createClassicAlbumPickIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return intent;
    }

    private void notifyAlbumSelectCancelled() {
        OnImageSelectListener listener = mImageSelectListener;
        // The field is cleared before the call, so a second cancellation for the same request
        // finds no listener and onImageSelectedResult fires at most once.
        mImageSelectListener = null;
        if (null != listener) {
            listener.onImageSelectedResult(REQUEST_CODE_FROM_PHOTO, Activity.RESULT_CANCELED, null);
        }
        doCallbackImageImpl(null, false, needCrop);
    }

    public void captureImage(OnImageCaptureListener listener, boolean needCrop) {
        isCaptured = true;
        this.mImageCaptureListener = listener;
        this.needCrop = needCrop;
        String time = getTime();
        // The crop target is replaced only when cropping is requested, so a capture without crop
        // keeps the old cameraCropFile.
        if (this.needCrop) {
            deleteFile(cameraCropFile);
            String prefix = "dzkjCameraCrop" + time;
            Object[] os = createCropFile(prefix);
            cameraCropFile = (File) os[0];
        }
        // The old photo is deleted before createCameraFile points cameraFile, cameraName and
        // cameraUri at the new path.
        deleteFile(cameraFile);
        createCameraFile("dzkjCamera" + time);

        // Without camera permission nothing launches here. A CAMERA grant later calls captureImage
        // again with the stored listener and flag, which recreates the files.
        checkCameraPermission();
    }

    /**
     * Audio permission is checked before camera. Each missing permission is requested with its own
     * code, and the chain continues in handlePermissionResultImpl.
     */
    public void captureVideo(OnVideoCaptureListener mListener) {
        this.mVideoCaptureListener = mListener;

        checkCameraPermissionAndStartVideo();
    }

    private void deleteFile(File file) {
        if (null != file && file.exists()) {
            FileUtils.deleteFile(file.getAbsolutePath());
        }
    }

    /**
     * Suffix for generated file names. It uses an hour-minute-second pattern when
     * UIUtils.isAPILevelUp30() is true and the "_YYYY" pattern otherwise. Names built from the
     * same suffix repeat, so callers delete the previous file first.
     */
    private String getTime() {
        if (UIUtils.isAPILevelUp30()) {
            return DateTimeUtils.getTimeBy("_HH_mm_ss");
        } else {
            return DateTimeUtils.getTimeBy("_YYYY");
        }
    }

    /**
     * The three camera fields are set together because onActivityResult reads cameraFile and
     * cameraUri from this call. An empty prefix falls back to "dzkjCamera", giving
     * "dzkjCamera.jpg".
     */
    private void createCameraFile(String prefixStr) {
        if (TextUtils.isEmpty(prefixStr)) {
            prefixStr = "dzkjCamera";
        }
        cameraName = prefixStr + ".jpg";
        cameraFile = createImageFileByAndroidR(cameraName);
        cameraUri = createUri(cameraFile);
    }

    private Uri createUri(File file) {
        return AppUtil.createUri(mActivity, file);
    }

    /**
     * Returns the file at index 0 and its name at index 1, and callers cast by position, so the
     * order must hold. An empty prefix yields "dzkjCrop.jpg".
     */
    private Object[] createCropFile(String prefixStr) {
        if (TextUtils.isEmpty(prefixStr)) {
            prefixStr = "dzkjCrop";
        }
        String fileName = prefixStr + ".jpg";
        Object[] mObjects = new Object[2];
        File mFile = createImageFileByAndroidR(fileName);
        mObjects[0] = mFile;
        mObjects[1] = fileName;
        return mObjects;
    }

    private File createImageFileByAndroidR(String fileName) {
        return FileUtils.getFileDir(mActivity, fileName);
    }

    /**
     * On API 30 and above videos go to the public Pictures directory; below that they go to the
     * same FileUtils location used for images.
     */
    private File createVideoFileByAndroidR(String fileName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            String videoPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + fileName;
            return new File(videoPath);
        } else {
            return FileUtils.getFileDir(mActivity, fileName);
        }
    }

    private Uri createUriByAndroidR(File file) {
        return AppUtil.createUri(mActivity, file);
    }

    private boolean isAboveVersionR() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    /**
     * Routes to the capture or select listener by useCamera; needCrop decides which file is passed
     * along.
     */
    private void doCallbackImageImpl(Bitmap result, boolean useCamera, boolean needCrop) {
        if (useCamera) {
            captureImageImpl(result, needCrop);
        } else {
            selectImageImpl(result, needCrop);
        }
    }

    private void captureImageImpl(Bitmap result, boolean needCrop) {
        if (null != mImageCaptureListener) {
            // With cropping the listener gets the cropped file, otherwise the raw camera file.
            File file = needCrop ? cameraCropFile : cameraFile;
            mImageCaptureListener.onImageCaptured(result, file, needCrop);
        }
    }

    private void selectImageImpl(Bitmap result, boolean needCrop) {
        if (null != mImageSelectListener) {
            File file = needCrop ? cropFile : null;
            mImageSelectListener.onImageSelected(result, file, needCrop);
        }
    }

    /**
     * Launches only when PermissionHelper reports the permission. A fresh URI for cameraFile is
     * set as EXTRA_OUTPUT, so the photo is written to that file.
     */
    private void checkCameraPermission() {
        if (permissionHelper.checkCameraPermission()) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri uri = createUri(cameraFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            mActivity.startActivityForResult(intent, REQUEST_CODE_FROM_CAMERA);
        }
    }

    /**
     * Returns after requesting audio so camera is not requested at the same time; an audio grant
     * leads handlePermissionResultImpl to check camera next.
     */
    private void checkCameraPermissionAndStartVideo() {
        if(!PermissionUtils.hasPermission(mActivity, Manifest.permission.RECORD_AUDIO)){
            PermissionUtils.requestPermissions(mActivity, REQUEST_RECORD_AUDIO, Manifest.permission.RECORD_AUDIO);
            return;
        }
        if (!PermissionUtils.hasPermission(mActivity, Manifest.permission.CAMERA)) {
            PermissionUtils.requestPermissions(mActivity, REQUEST_RECORD_CAMERA, Manifest.permission.CAMERA);
        } else {
            recordVideo();
        }
    }

    private void recordVideo() {
        startSystemRecordVideo();
    }

    private void startSystemRecordVideo() {
        //此处不用对文件进行权限申请，在操作之前就进行了权限申请
        String timeStr = "";
        // Below API 30 the suffix stays empty, so every recording reuses the names tmpVideo.mp4
        // and saveVideo.mp4.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            long time = System.currentTimeMillis();
            timeStr = DateTimeUtils.getTime(time, "_yyyyMMddHHmmss");
        }
        //保存原始录制视频
        File tempFile = createVideoFileByAndroidR("tmpVideo" + timeStr + ".mp4");
        // Assigned before launch because compression, which runs once the result arrives, writes
        // into it.
        saveVideoFile = createVideoFileByAndroidR("saveVideo" + timeStr + ".mp4");

        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        //设置前置摄像头
        intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        intent.putExtra("android.intent.extras.CAMERA_FACING", Camera.CameraInfo.CAMERA_FACING_FRONT);
        // The recorder writes to tempFile through this URI. The URI in the result intent is the
        // one onActivityResult hands to compressVideo.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, createUri(tempFile));
        // Quality 1 selects high quality. The duration limit is in seconds, capping recording at
        // MAX_VIDEO_DURATION, 10 s.
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, MAX_VIDEO_DURATION);
        mActivity.startActivityForResult(intent, REQUEST_CODE_FROM_VIDEO);
    }

    /**
     * Metadata is read on the calling thread. The bitrate chosen here is then passed to
     * CompressVideoTask, which writes the result to saveVideoFile.
     */
    private void compressVideo(Uri imageUri, TCallback<String> callback) {

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(mActivity,imageUri);

        // The source bitrate only has to parse; the new bitrate is derived from duration alone.
        String bitrate = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);

        String framerate = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_CAPTURE_FRAMERATE);
        //frame-count 需要api 28及以上
        String frameCount = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
            ? retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT)
            : "";

        String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);

        String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        try {
            retriever.release();
        } catch (Exception e) {
            LogUtils.DEBUG.e(TAG, "release retriever failed", e);
        }
        LogUtils.DEBUG.e("video_app", "码率=" + bitrate + ", 帧率=" + framerate + ", 帧数=" + frameCount + ", [w=" + width + ", h=" + height + ", time=" + duration + "]");

        // Duration metadata is in milliseconds and bitrate in bits per second, so compressTime is
        // in seconds and compressStride in bytes per second. Both values must be present and
        // numeric, otherwise no compression task is queued and the video listener receives null.
        float compressTime;
        float compressStride;
        try {
            compressTime = Float.parseFloat(duration)/1000F;
            compressStride = Float.parseFloat(bitrate)/8F;
        } catch (RuntimeException e) {
            LogUtils.DEBUG.e(TAG, "video metadata invalid", e);
            if (null != mVideoCaptureListener) {
                mVideoCaptureListener.onVideoCaptured(null);
            }
            return;
        }
        // Worked example: a 12000 ms clip gives compressTime 12. Then 10485760/12 truncates to
        // 873813 bytes per second, and times 8 gives 6990504 bits per second, the rate at which 12
        // seconds would fill MAX_VIDEO_SIZE.
        long compressBitrate = ((long) (MAX_VIDEO_SIZE/compressTime) *8);
        LogUtils.DEBUG.e("video_app","计算大小(码率/8×时间-秒)="+compressStride+"*"+compressTime+"="+(compressStride*compressTime));
        LogUtils.DEBUG.e("video_app","压缩后的码率="+compressBitrate+", 压缩后的文件大小="+compressBitrate*compressTime);

        // Dividing by 1.2 lowers the bitrate by a sixth, so the example passes about 5825420 bits
        // per second to the task.
        int bit = (int) (compressBitrate /1.2F);
        ThreadUtils.doSync(new CompressVideoTask(imageUri, compressTime, bit, callback));
    }

    /**
     * Holds one compression request's arguments as a Runnable so it can be handed to
     * ThreadUtils.doSync.
     */
    private class CompressVideoTask implements Runnable {

        private final Uri uri;
        private final float duration;
        private final int bitrate;
        private final TCallback<String> callback;

        public CompressVideoTask(Uri uri, float duration, int bitrate, TCallback<String> callback) {
            this.uri = uri;
            this.duration = duration;
            this.bitrate = bitrate;
            this.callback = callback;
        }

        @Override
        public void run() {
            compressVideoInternal(uri,duration,bitrate,callback);
        }

    }

    /**
     * Reads from the given URI and writes to saveVideoFile, so startSystemRecordVideo must already
     * have set that field.
     */
    private void compressVideoInternal(Uri imageUri, float duration, int bitrate, TCallback<String> callback) {
        try {
            VideoProcessor.Processor processor = VideoProcessor.processor(mActivity)
                .input(imageUri)
                .output(saveVideoFile.getPath());

            // Clips of at least 9 seconds are trimmed to the 1000 to 9000 ms window; a 10 s clip
            // keeps 8 s, and shorter clips are processed whole.
            if(duration>=(VIDEO_END_TIME_MS/1000f)){
                processor.startTimeMs(VIDEO_START_TIME_MS)
                    .endTimeMs(VIDEO_END_TIME_MS);
            }

            processor.bitrate(bitrate);

            // process() blocks until encoding ends; progress goes to a
            // TradeGuideCallbackDispatcher built with 1.
            processor.progressListener(new TradeGuideCallbackDispatcher(1))
                .process(); // 阻塞当前线程 进行编码

            LogUtils.DEBUG.e("video_app", "333==压缩后的文件实际大小="+saveVideoFile.length());
            // Success is signalled only through the callback; from onActivityResult that callback
            // is postUiCallbackImpl.
            callback.nextStep("",0,"");

        } catch (Exception e) {
            // On failure the exception is printed and the video listener receives null.
            e.printStackTrace();
            // The null result is posted to the UI thread instead of being delivered on the
            // encoding thread.
            mActivity.runOnUiThread(() -> {
                if (null != mVideoCaptureListener) {
                    mVideoCaptureListener.onVideoCaptured(null);
                }
            });
        }
    }

    /**
     * Reports the compressed output, not the recorder's original, as a file URI.
     */
    private void notifyVideoCapturedImpl() {
        if (null != mVideoCaptureListener) {
            mVideoCaptureListener.onVideoCaptured(Uri.fromFile(saveVideoFile));
        }
    }

    /**
     * The arguments are not read; it only posts a GuideTaskRunnable built with this helper and 7
     * to the UI thread.
     */
    private void postUiCallbackImpl(String filePath, int code, String msg) {
        mActivity.runOnUiThread(new GuideTaskRunnable(this, 7));
    }

    /**
     * Static entry points that forward to the private implementations of the given helper.
     */
    public static void run_notifyVideoCaptured(FileImageHelper helper) {
        helper.notifyVideoCapturedImpl();
    }

    public static void run_postUiCallback(FileImageHelper helper, String filePath, int code, String msg) {
        helper.postUiCallbackImpl(filePath, code, msg);

    }

    public static void run_logVideoProgress(float progress) {
        logVideoProgress(progress);

    }

    /**
     * The host must pass every activity result here. It returns true only for an OK result with a
     * known code. Other codes and all non-OK results return false, though non-OK results still
     * notify the matching listener.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_FROM_PHOTO: {
                    try {
                        // The raw result is forwarded first on every success. Without cropping
                        // this is the only callback, and onImageSelected is not called.
                        if (null != mImageSelectListener) {
                            mImageSelectListener.onImageSelectedResult(requestCode, resultCode, data);
                        }

                        if (needCrop) {
                            Uri fh = null;
                            if (null != data) {
                                fh = data.getData();
                            }

                            if (fh != null) {
                                // On API 30 and above the picked image is decoded, written into
                                // cropFile and cropped through this app's own URI. Below that the
                                // picker's URI goes straight to the cropper.
                                if (isAboveVersionR()) {
                                    Bitmap bitmap = getBitmapFromUri(fh);
                                    // getFileSize returns 0 when the size is unknown, and
                                    // writeAndCompressBitmap then uses the target file's length
                                    // instead.
                                    long size = getFileSize(mActivity, fh);
                                    writeAndCompressBitmap(bitmap, cropFile, size);
                                    fh = createUriByAndroidR(cropFile);
                                }

                                // The cropped image comes back later under
                                // REQUEST_CODE_CROP_IMAGE, written to cropFile.
                                cropImage(fh, MAX_HEAD_WIDTH, MAX_HEAD_HEIGHT, REQUEST_CODE_CROP_IMAGE, cropFile);
                            } else {
                                //源头照片的URI为空，，返回空给Listener
                                doCallbackImageImpl(null, false, true);
                            }
                        }
                    } catch (Exception e) {
                        // Any failure while preparing the crop reports a null bitmap to the select
                        // listener.
                        doCallbackImageImpl(null, false, needCrop);
                    }
                    break;
                }
                case REQUEST_CODE_FROM_CAMERA: {
                    if (needCrop) {
                        Uri fh = cameraUri;
                        try {
                            // As in the gallery path, on API 30 and above the photo is
                            // recompressed into cameraCropFile and that file's URI is cropped.
                            // Otherwise the camera URI is cropped directly.
                            if (isAboveVersionR()) {
                                Bitmap bitmap = getBitmapFromUri(cameraUri);
                                // cameraFile's length serves as the original size because the
                                // camera wrote straight into it.
                                long size = cameraFile.length();
                                writeAndCompressBitmap(bitmap, cameraCropFile, size);
                                fh = createUri(cameraCropFile);
                            }

                            cropImage(fh, MAX_HEAD_WIDTH, MAX_HEAD_HEIGHT, REQUEST_CODE_CROP_IMAGE, cameraCropFile);
                        } catch (Exception e) {
                            LogUtils.DEBUG.e(TAG, "裁剪图片异常：" + cameraUri, e);
                        }
                    } else {
                        try {
                            LogUtils.DEBUG.d(TAG, "拍照的图片不裁剪，直接上!");
                            // The photo is decoded and written back into cameraFile in place; a
                            // file under 1 MB is left untouched.
                            Uri fh = createUri(cameraFile);

                            Bitmap bitmap = getBitmapFromUri(fh);
                            writeAndCompressBitmap(bitmap, cameraFile, cameraFile.length());

                            // useCamera true sends the result to the capture listener together
                            // with cameraFile.
                            doCallbackImageImpl(bitmap, true, false);
                        } catch (Exception e) {
                            LogUtils.DEBUG.e(TAG, "生成拍照的图片失败!", e);
                            doCallbackImageImpl(null, true, false);
                        }
                    }
                    break;
                }
                case REQUEST_CODE_FROM_VIDEO: {
                    Uri videoUri = data == null ? null : data.getData();
                    if (videoUri != null) {
                        // Compression starts from the returned URI and its callback posts UI work
                        // through postUiCallbackImpl. The file listener also receives the
                        // uncompressed URI right away.
                        compressVideo(videoUri, (path, code, msg) -> postUiCallbackImpl(path, code, msg));
                        Uri fh = null;
                        if ((data != null)) {
                            fh = data.getData();
                        }

                        if (mFileListener != null) {
                            mFileListener.onFilePath(fh);
                        }
                    } else {
                        if (mVideoCaptureListener != null) {
                            // A success without a URI reports Uri.EMPTY, while cancellation
                            // reports null.
                            mVideoCaptureListener.onVideoCaptured(Uri.EMPTY);
                        }

                        Uri fh = null;
                        if ((data != null)) {
                            fh = data.getData();
                        }

                        if (mFileListener != null) {
                            mFileListener.onFilePath(fh);
                        }
                    }

                    break;
                }
                case REQUEST_CODE_CROP_IMAGE: {
                    Bitmap bitmap = null;
                    try {
                        // isCaptured picks the crop output of whichever flow started last.
                        File cropFile = isCaptured ? cameraCropFile : FileImageHelper.this.cropFile;
                        //裁剪后的图片结果成功后，我们压缩一下
                        bitmap = getBitmapFromUri(Uri.fromFile(cropFile));

                        if (null != bitmap) {
                            try {
                                // Here size and file length are both the crop file's length, so
                                // crops under 1 MB are not rewritten.
                                writeAndCompressBitmap(bitmap, cropFile, cropFile.length());
                            } catch (Exception e) {
                                LogUtils.DEBUG.e(TAG, "压缩裁剪之后的图片失败!", e);
                            }
                        }
                    } catch (Exception e) {
                        LogUtils.DEBUG.e(TAG, "生成经过裁剪的图片失败!", e);
                    }

                    // Called even when decoding failed, so the listener always gets a callback,
                    // possibly with a null bitmap.
                    doCallbackImageImpl(bitmap, isCaptured, true);
                    break;
                }
                case REQUEST_READE_FILE:
                    Uri fh = null;
                    if (data != null) {
                        fh = data.getData();
                    }
                    if (mFileListener != null) {
                        mFileListener.onFilePath(fh);
                    }
                    break;
                default:
                    return false;
            }
            return true;
        } else {
            // On non-OK results the gallery listener gets the raw result, the camera listener gets
            // nulls, and the video and file listeners get null; a crop cancellation notifies no
            // one.
            if (requestCode == REQUEST_CODE_FROM_PHOTO && mImageSelectListener != null) {
                mImageSelectListener.onImageSelectedResult(requestCode, resultCode, data);
            } else if (requestCode == REQUEST_CODE_FROM_CAMERA) {
                if (mImageCaptureListener != null) {
                    mImageCaptureListener.onImageCaptured(null, null, false);
                }
            } else if (requestCode == REQUEST_CODE_FROM_VIDEO) {
                if (mVideoCaptureListener != null) {
                    mVideoCaptureListener.onVideoCaptured(null);
                }
            } else if (requestCode == REQUEST_READE_FILE) {
                if (mFileListener != null) {
                    mFileListener.onFilePath(null);
                }
            }
        }
        return false;
    }

    /**
     * 压缩并且保存图片
     *
     * @param bitmap 要compress的图片
     * @param size   原始大小
     */
    private void writeAndCompressBitmap(Bitmap bitmap, File file, long size) {
        // A null bitmap writes nothing. A missing file is created first so its length can be
        // checked.
        if (null != bitmap) {
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    LogUtils.DEBUG.e(TAG, "writeAndCompressBitmap=>>" + e.getMessage());
                }
            }

            // A file that is already non-empty, with an original size from 1 byte up to just under
            // 1 MB, is kept as is.
            if(size>0 && size<MAX_PHOTO_SIZE && file.length()>0){
                return;
            }

            if (size == 0) {
                size = file.length();
            }
            // Quality scales the 1 MB limit against the original size. 3145728 bytes gives
            // 1048576*100/3145728 = 33, anything up to 1 MB gives 100, and past 100 MB integer
            // division reaches 0.
            int quality = (int) (size > MAX_PHOTO_SIZE ? MAX_PHOTO_SIZE * 100 / size : 100);

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The JPEG is encoded into memory first; the file is then overwritten with the whole
            // buffer.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            byte[] datas = baos.toByteArray();

            FileOutputStream fos = null;

            try {
                int mLength = datas.length;
                fos = new FileOutputStream(file);
                fos.write(datas, 0, mLength);
                fos.flush();
            } catch (IOException e) {
                e.printStackTrace();
                LogUtils.DEBUG.e(TAG, "writeAndCompressBitmap=>>e=" + e.getMessage());
            } finally {
                try {
                    if (null != fos) {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    LogUtils.DEBUG.e(TAG, "writeAndCompressBitmap=>>e1=" + e.getMessage());
                }
            }
        }
    }

    /**
     * 获取bitmap
     *
     * @param uri uri
     * @return bitmap
     */
    private Bitmap getBitmapFromUri(Uri uri) {
        // Returns null when the stream can't be opened or read or BitmapFactory can't decode it,
        // so callers must handle null.
        Bitmap bitmap = null;

        try (InputStream inputStream = mActivity.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * 裁剪图片方法实现
     */
    private void cropImage(Uri uri, int outputX, int outputY, int requestCode, File file) {
        // aspectX uses integer division, so 640/640 gives 1 and a square crop.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", outputX / outputY);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);

        intent.putExtra("scaleUpIfNeeded", true);//去黑边
        // The cropper writes into this fresh URI for the target file rather than returning data,
        // since return-data is false.
        Uri fh = createUri(file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fh);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        // 给能处理裁剪的应用授予输出Uri的读写权限
        List<ResolveInfo> resInfoList = mActivity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            mActivity.grantUriPermission(packageName, fh, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        // With no cropper installed nothing is launched, and no crop result or callback follows.
        if (intent.resolveActivity(mActivity.getPackageManager()) != null) {
            mActivity.startActivityForResult(intent, requestCode);
        }
    }

    public static void run_handlePermissionResult(FileImageHelper helper, int requestCode, int resultRequestCode, int result, String permission) {
        helper.handlePermissionResultImpl(requestCode, resultRequestCode, result, permission);
    }

    /**
     * Branch order matters. Video codes come first, then any CAMERA grant restarts captureImage,
     * and read grants open the album picker only while an image-select listener exists. A
     * read-external-storage grant without one reports null to the file listener, read denials
     * cancel the selection, and any other denial or rationale result reports nulls to the capture
     * listener.
     */
    private void handlePermissionResultImpl(int requestCode, int resultRequestCode, int result, String permission) {
        // 权限申请回调结果
        if (requestCode == REQUEST_RECORD_AUDIO) {

            // With audio granted, camera is requested next if missing; otherwise recording starts.
            if (result == PackageManager.PERMISSION_GRANTED&&Manifest.permission.RECORD_AUDIO.equals(permission)) {
                if (!PermissionUtils.hasPermission(mActivity, Manifest.permission.CAMERA)) {
                    PermissionUtils.requestPermissions(mActivity, REQUEST_RECORD_CAMERA, Manifest.permission.CAMERA);
                }else {
                    recordVideo();
                }
            } else if (result == PackageManager.PERMISSION_DENIED&&Manifest.permission.RECORD_AUDIO.equals(permission)) {
                if (null != mVideoCaptureListener) {
                    mVideoCaptureListener.onVideoCaptured(null);
                }
            }
        } else  if (requestCode == REQUEST_RECORD_CAMERA) {

            if (result == PackageManager.PERMISSION_GRANTED&&Manifest.permission.CAMERA.equals(permission)) {
                recordVideo();
            } else if (result == PackageManager.PERMISSION_DENIED&&Manifest.permission.CAMERA.equals(permission)) {
                if (null != mVideoCaptureListener) {
                    mVideoCaptureListener.onVideoCaptured(null);
                }
            }
        } else if (Manifest.permission.CAMERA.equals(permission) && result == PackageManager.PERMISSION_GRANTED) {
            // captureImage rebuilds the files and reaches checkCameraPermission again, which now
            // launches the camera.
            captureImage(mImageCaptureListener, needCrop);
        } else if ((requestCode == PermissionHelper.REQUEST_READ_EXTERNAL_STORAGE || requestCode == PermissionHelper.REQUEST_READ_MEDIA_IMAGES)
            && result == PackageManager.PERMISSION_GRANTED
            && mImageSelectListener != null
            && (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)
            || Manifest.permission.READ_MEDIA_IMAGES.equals(permission))) {
            launchAlbumPicker();
        } else if (requestCode == PermissionHelper.REQUEST_READ_EXTERNAL_STORAGE
            && result == PackageManager.PERMISSION_GRANTED
            && Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
            if (null != mFileListener) {
                mFileListener.onFilePath(null);
            }
        } else if ((requestCode == PermissionHelper.REQUEST_READ_EXTERNAL_STORAGE || requestCode == PermissionHelper.REQUEST_READ_MEDIA_IMAGES)
            && mImageSelectListener != null
            && (result == PermissionHelper.SHOW_RATIONALE_DIALOG || result == PackageManager.PERMISSION_DENIED)) {
            notifyAlbumSelectCancelled();
        } else if (result == PermissionHelper.SHOW_RATIONALE_DIALOG || result == PackageManager.PERMISSION_DENIED) {
            if (null != mImageCaptureListener) {
                mImageCaptureListener.onImageCaptured(null, null, false);
            }
        }
    }

    /**
     * Forwards the raw arrays to permissionHelper with a WarrantCallbackDispatcher created from
     * this helper, the request code and 1.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults,
            new WarrantCallbackDispatcher(this,requestCode,1));
    }

    public static void run_handleCompressTask(FileImageHelper helper, Uri imageUri, float duration, int bitrate, TCallback<String> callback) {
        helper.compressVideoInternal(imageUri, duration, bitrate, callback);
    }

    /**
     * From API 29 on the picker starts without a storage permission check; below that it starts
     * only after checkStorageReadPermission passes.
     */
    public void readFile(FileSelectListener listener) {
        this.mFileListener = listener;

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            mActivity.startActivityForResult(intent, REQUEST_READE_FILE);
            return;
        }

        if (permissionHelper.checkStorageReadPermission()) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            mActivity.startActivityForResult(intent, REQUEST_READE_FILE);
        }
    }

    /**
     * Afterwards every method that touches mActivity throws NullPointerException, so this must be
     * the last call.
     */
    public void release() {
        mActivity = null;
    }

    /**
     * File URIs use the file's length. Content URIs read the "_data" column of the first row and
     * take that path's length. No row, an exception or any other scheme yields 0.
     */
    private long getFileSize(Context context, Uri uri){
        long size = 0;
        String scheme = uri.getScheme();
        if(scheme.equals("file")){
            File file = new File(uri.getPath());
            size = file.length();
            LogUtils.DEBUG.i(TAG, "[" + file.getName() + ", " + size + "]");
        }else if(scheme.equals(ContentResolver.SCHEME_CONTENT)){
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            if(cursor != null){
                try {
                    if(cursor.moveToFirst()){
                        String name = (cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
                        String path = (cursor.getString(cursor.getColumnIndex("_data")));
                        size = new File(path).length();
                        LogUtils.DEBUG.i(TAG, "[" + name + ", " + size + "]");
                        return size;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                } finally {
                    cursor.close();
                }
            }
        }
        return size;
    }

}
