/*
 * Static helpers for files and bitmaps. They copy a file, create folders, delete files or whole
 * directory trees, take apart path strings, measure free space, and save a Bitmap under a unique
 * millisecond-based name. saveBitmap chains several of them: createFolder, then getBitmapLength
 * against getSDFreeSize, then getTimeMillisFileName for the name, and finally compresses the
 * bitmap into the new file. Failures are logged and reported as false, null or -1 rather than
 * thrown.
 */
package com.dz.app.main.utils;

import android.graphics.Bitmap;
import android.os.StatFs;

import com.velvono.util.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件操作辅助类
 */
public class FileUtil {
    private static final String TAG = FileUtil.class.getSimpleName();
    private static final Object mLockObject = new Object();

    /**
     * 复制文件
     */
    public static boolean copyFile(File fromFile, File toFile) {
        boolean copySuccess = true;
        FileInputStream fromStream = null;
        FileOutputStream toStream = null;
        try {
            fromStream = new FileInputStream(fromFile);
            toStream = new FileOutputStream(toFile);
            // Copies in 1 KB chunks until read returns -1 at end of stream. The target file is
            // opened fresh, so any old contents are replaced.
            byte[] tmpBytes = new byte[1024];
            int readCount = 0;
            while ((readCount = fromStream.read(tmpBytes)) > 0) {
                toStream.write(tmpBytes, 0, readCount);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            copySuccess = false;
        } catch (IOException e) {
            e.printStackTrace();
            copySuccess = false;
        } finally {
            // Errors while closing are only printed and do not change copySuccess, so the result
            // reflects the read and write loop alone.
            try {
                if (fromStream != null) {
                    fromStream.close();
                }
                if (toStream != null) {
                    toStream.flush();
                    toStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return copySuccess;
    }

    /**
     * 创建文件夹
     *
     * @param folderPath 要创建文件夹的路径
     * @return 是否创建成功
     */
    public static boolean createFolder(String folderPath) {
        File file = new File(folderPath);
        if (!file.exists()) {//  没有则创建
            // mkdirs also creates any missing parent folders. When something already exists at the
            // path, true is returned without calling it.
            return file.mkdirs();
        }
        return true;
    }

    /**
     * 删除文件夹或者文件，当对象为文件夹时，将会递归删除所有子文件并最终删除文件夹本身
     *
     * @param pathString 文件或文件夹的路径
     * @return 删除是否成功
     */
    public static boolean delete(String pathString) {

        File file = new File(pathString);

        //  文件或文件夹不存在删除失败
        if (!file.exists()) {
            LogUtils.DEBUG.e(TAG, "httpFrame  threadName:" + Thread.currentThread().getName() + " 删除文件失败：" + pathString + "文件不存在");
            return false;
        }

        // Any existing path that is not a regular file is handed to deleteDirectory.
        if (file.isFile()) {   //  如果是文件，执行删除文件操作
            return deleteFile(pathString);
        } else {    //  如果是文件夹，执行删除文件夹操作
            return deleteDirectory(pathString);
        }
    }

    /**
     * 删除文件夹，当文件夹存在并且不为空时，将会删除所有子文件，并最终删除该文件夹
     *
     * @param directoryPath 文件夹路径/名称
     * @return 删除是否成功
     */
    public static boolean deleteDirectory(String directoryPath) {
        boolean flag;
        // Appends a trailing separator, so "a/b" and "a/b/" name the same directory and produce
        // the same log text.
        if (!directoryPath.endsWith(File.separator)) {   // 给目录补上结尾路径分隔
            directoryPath += File.separator;
        }
        File dirFile = new File(directoryPath);

        //  目录不存在或不是目录
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            LogUtils.DEBUG.e(TAG, "httpFrame  threadName:" + Thread.currentThread().getName() + " 删除目录失败" + directoryPath + "目录不存在！");
            return false;
        }
        flag = true;

        File[] files = dirFile.listFiles();

        //  分别删除目录下的文件和目录
        for (File file : files) {
            // Deletion is depth-first and stops at the first child that fails. Children already
            // removed stay deleted, and the directory itself is kept.
            if (file.isFile()) {// 文件
                flag = deleteFile(file.getAbsolutePath());
                if (!flag) {
                    break;
                }
            } else {// 文件夹
                flag = deleteDirectory(file.getAbsolutePath());
                if (!flag) {
                    break;
                }
            }
        }

        //  目录删除失败
        if (!flag) {
            LogUtils.DEBUG.e(TAG, "httpFrame  threadName:" + Thread.currentThread().getName() + " 删除目录失败");
            return false;
        }

        //  执行删除目录
        if (dirFile.delete()) {
            LogUtils.DEBUG.i(TAG, "httpFrame  threadName:" + Thread.currentThread().getName() + " 删除目录" + directoryPath + "成功！");
            return true;
        } else {
            LogUtils.DEBUG.e(TAG, "httpFrame  threadName:" + Thread.currentThread().getName() + " 删除目录" + directoryPath + "失败！");
            return false;
        }
    }

    /**
     * 删除单个文件
     *
     * @param filePath 文件路径/名称
     * @return 是否删除成功
     */
    public static boolean deleteFile(String filePath) {
        return deleteFile(filePath, false);
    }

    /**
     * 获得图片内存长度
     *
     * @return 图片内存长度, 单位:字节
     */
    public static long getBitmapLength(Bitmap bitmap) {
        long Alength;
        // Bytes per row times row count. For example, a 1080-pixel-wide ARGB_8888 bitmap has 4320
        // row bytes, so at 1920 rows it gives 8,294,400 bytes.
        Alength = bitmap.getRowBytes() * bitmap.getHeight();    //  实际大小
        return Alength;
    }

    /**
     * <pre>
     * 获取文件扩展名
     * {@code
     *      「example」
     *      FileUtil.getExtensionName("FileName");          // 返回 null
     *      FileUtil.getExtensionName("FileName.jpg");      // 返回 jpg
     * }
     * </pre>
     *
     * @param filePath 文件路径/文件名
     */
    public static String getExtensionName(String filePath) {

        // The dot is searched from the last separator onward, so a dot only in a folder name does
        // not count. For example, "a.b/c" returns null, while "dir/x.tar.gz" returns "gz".
        if ((filePath != null) && (filePath.length() > 0)) {

            //  最后一个分隔符之后第一个“.”的位置
            int dot = filePath.indexOf(".", filePath.lastIndexOf(File.separator));

            //  无扩展名
            if (dot < 0) {
                return null;
            } else if (dot >= 0) { //  存在扩展名，返回最后一个“.”之后的所有字符

                int result = filePath.lastIndexOf(".");//最后一个“.”的位置

                if (result >= 0) {
                    return filePath.substring(result + 1, filePath.length());    //截取最后一个“.”之后的所有字符
                } else {
                    return "";
                }
            }
        }
        return null;
    }

    /**
     * <pre>
     * 获取文件所在文件夹(不包含分隔符)
     * {@code
     *      "FileName"；          ->          null
     *      "Download/FileName";  ->          Download
     *      "Pictures/Abc/edf";   ->          Pictures/Abc
     *      "_+_$#@&*(Abc/edf";   ->          _+_$#@&*(Abc
     *
     * }
     * </pre>
     *
     * @param filePath 原字符串
     */
    public static String getFolderPath(String filePath) {
        String result;
        // Only "/" is used here, not File.separator. A path ending in "/" returns everything
        // before that slash, for example "Download/" gives "Download".
        if (filePath.length() > 0 && filePath.lastIndexOf("/") >= 0) {
            result = filePath.substring(0, filePath.lastIndexOf("/"));  //获取最后一个“/”之前的所有字符
        } else {
            return null;
        }
        return result;
    }

    /**
     * 获取文件夹剩余空间
     *
     * @param folderPath 文件夹路径
     * @return 剩余空间, -1:文件夹操作异常, 单位:Byte
     */
    public static long getSDFreeSize(String folderPath) {
        try {
            File path = new File(folderPath);
            if (!path.exists()) {
                path.mkdirs();
            }

            // The folder is created first so that StatFs has an existing path to query. Any
            // exception, including from StatFs, yields -1.
            StatFs sf = new StatFs(folderPath);
            //  获取单个数据块的大小Byte
            long blockSize = sf.getBlockSize();
            //  空闲数据块的数量
            long freeBlocks = sf.getAvailableBlocks();

            //返回空闲大小
            return freeBlocks * blockSize;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.DEBUG.i(TAG, "httpFrame " + "threadName:" + Thread.currentThread().getName() + " " + "getSDFreeSize  无法计算文件夹大小 folderPath:" + folderPath);
        }
        return -1;
    }

    /**
     * 等到系统时间走过当前毫秒后返回，保证每次调用得到不同的文件名
     */
    public static String getTimeMillisFileName() {
        // The shared lock serialises callers. Each one returns a time strictly later than the
        // moment it started waiting, and so later than the previous caller's result, which keeps
        // the names distinct within this process.
        synchronized (mLockObject) {
            long startTime = System.currentTimeMillis();
            while (true) {
                long currtime = System.currentTimeMillis();
                if (currtime - startTime > 0) {
                    return "" + currtime;
                }
            }

        }
    }

    /**
     * 保存图片到文件中
     *
     * @param folderPath 文件夹路径
     * @param bitmap     要保存的图片
     * @param format     图片保存格式
     * @param expandName 扩展名
     * @return 文件保存路径, 为 null 时表示保存失败
     */
    public static String saveBitmap(String folderPath, Bitmap bitmap, Bitmap.CompressFormat format, String expandName) {
        // Free space must strictly exceed the bitmap's memory size. Since getSDFreeSize returns -1
        // on error, a failed space check also ends here with null.
        if (createFolder(folderPath)) {
            long alength = getBitmapLength(bitmap);
            long freeSDSize = getSDFreeSize(folderPath);

            //  如果没有足够的空间
            if (freeSDSize <= alength) {
                LogUtils.DEBUG.e(TAG, "httpFrame  threadName:" + Thread.currentThread().getName() + " saveBitmap  没有足够的空间 " + folderPath);
                return null;
            } else {
                FileOutputStream save = null;
                String filePath;
                try {
                    save = null;
                    // The file name is the millisecond value alone. The optional extension is
                    // added with a dot only when it is non-empty.
                    filePath = folderPath + File.separator + getTimeMillisFileName();
                    if (expandName != null && expandName.length() > 0) {
                        filePath += ("." + expandName);
                    }
                    File file = new File(filePath);
                    file.createNewFile();   //  创建文件
                    save = new FileOutputStream(file);
                    // Quality 100 is passed to compress. A false return gives null, but the empty
                    // file created above is left in place.
                    if (!bitmap.compress(format, 100, save)) {
                        LogUtils.DEBUG.e(TAG, "httpFrame  threadName:" + Thread.currentThread().getName() + " saveBitmap  保存图片出错 " + filePath);
                        return null;
                    }


                    return filePath;
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.DEBUG.e(TAG, "httpFrame  threadName:" + Thread.currentThread().getName() + " saveBitmap  保存图片出错 " + e.getMessage());
                } finally {
                    // Runs after either return above, so the stream is flushed and closed on
                    // success as well as on error.
                    if (save != null) {
                        try {
                            save.flush();
                            save.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } else {
            LogUtils.DEBUG.e(TAG, "httpFrame  threadName:" + Thread.currentThread().getName() + " saveBitmap  创建文件夹失败");
        }
        return null;
    }


    /**
     * 删除单个文件
     *
     * @param filePath 文件路径/名称
     * @param bTmp     true: 临时文件，用于日志区分，无特别意义
     * @return 是否删除成功
     */
    public static boolean deleteFile(String filePath, boolean bTmp) {

        String markMsg = bTmp ? "临时文件" : "文件";

        // A null path returns false without logging. Otherwise the path must be an existing
        // regular file whose delete succeeds, and a directory path always fails here.
        if (filePath != null) {
            File file = new File(filePath);

            //判断文件是否是文件，且存在，并执行删除
            if (file.isFile() && file.exists() && file.delete()) {

                LogUtils.DEBUG.i(TAG, "httpFrame  threadName:" + Thread.currentThread().getName() + " 删除单个" + markMsg + ":" + filePath + "成功！");
                return true;
            } else {//不存在或删除失败
                LogUtils.DEBUG.e(TAG, "httpFrame  threadName:" + Thread.currentThread().getName() + " 删除单个" + markMsg + ":" + filePath + "失败！");
            }
        }
        return false;
    }
}
