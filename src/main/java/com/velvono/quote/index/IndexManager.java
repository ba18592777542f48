/*
 * Loads and saves the indicator definition XML through one lazily created shared instance. Callers
 * set the file name, version name and account name first. openIndexFile uses them to pick the
 * cached file when it exists and its stored version equals the packaged version, and otherwise
 * falls back to the bundled asset; getGroup then parses that stream with XMLContentHandler.
 * getGroupFromAssets always parses the asset. putGroup writes a Group back as XML to the cache
 * file and reports the result through a Callback.
 */
package com.velvono.quote.index;

import android.app.Activity;
import android.content.Context;

import com.velvono.common.Callback;
import com.velvono.log.ILog;
import com.velvono.quote.index.entity.Group;
import com.velvono.util.FileUtils;
import com.velvono.util.LanguageTransfer;
import com.velvono.util.LogUtils;
import com.velvono.util.NumberUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * 指标文件管理: 缓存版本与打包版本一致且缓存文件存在时读取缓存指标文件, 否则读取系统默认指标文件
 */
public class IndexManager {

    private static IndexManager manager;

    /**
     * Name passed to FileUtils.getFileDir for both reading and writing the cache. It must be set
     * before getGroup, openIndexFile or putGroup.
     */
    private String indexFileName;

    /**
     * Packaged version, compared numerically with the version stored for accountName.
     */
    private String indexVersionName;

    private String accountName;

    /**
     * Passed to every XMLContentHandler, so set it before parsing.
     */
    private boolean isTW;

    private IndexManager() {
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setIndexFileName(String indexFileName) {
        this.indexFileName = indexFileName;
    }

    public void setIndexVersionName(String indexVersionName) {
        this.indexVersionName = indexVersionName;
    }

    private String getFileName() {
        return this.indexFileName;
    }


    /**
     * 默认打开指标库文件访问器
     */
    private InputStream openDefaultIndex(Activity context) {
        InputStream stream = null;
        try {
            // A missing asset is logged and null is returned. SAXParser.parse then throws
            // IllegalArgumentException on the null stream, which both parse methods catch.
            stream = context.getAssets().open("sys_index.xml");
        } catch (IOException e) {
            LogUtils.ERROR.loge("读取系统默认指标文件失败。", e);
        }
        return stream;
    }

    private static void closeQuietly(InputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                LogUtils.ERROR.loge("关闭指标文件输入流异常，", e);
            }
        }
    }

    /**
     * 写入缓存指标文件
     */
    public void putGroup(Context context, Group group, Callback callback) {
        if (group != null) {
            String formattedContent = group.toXmlString();
            // The XML text passes through LanguageTransfer.TRANSFER_TOCN before writeIndexFile
            // encodes it as UTF-8. A null group writes nothing and never calls the callback.
            formattedContent = LanguageTransfer.TRANSFER_TOCN.formatValue(formattedContent);
            writeIndexFile(FileUtils.getFileDir(context, getFileName()), formattedContent, callback);
        }
    }

    /**
     * 获取本地指标文件
     */
    public Group getGroup(Activity activity) {
        InputStream stream = null;
        try {
            stream = openIndexFile(activity);
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // The handler matches local names, which the parser reports only when namespace-aware.
            factory.setNamespaceAware(true);
            SAXParser parser = factory.newSAXParser();
            XMLContentHandler handler = new XMLContentHandler(isTW);
            parser.parse(stream, handler);
            stream.close();
            handler.release();
            return handler.getGroup();
        } catch (Exception e) {
            e.printStackTrace();
            return new Group();
        } finally {
            closeQuietly(stream);
        }
    }

    /**
     * 获取系统默认的指标
     */
    public Group getGroupFromAssets(Activity activity) {
        InputStream stream = null;
        try {
            stream = openDefaultIndex(activity);
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // The handler matches local names, which the parser reports only when namespace-aware.
            factory.setNamespaceAware(true);
            SAXParser parser = factory.newSAXParser();
            XMLContentHandler handler = new XMLContentHandler(isTW);
            parser.parse(stream, handler);
            handler.release();
            return handler.getGroup();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(stream);
        }
    }

    /**
     * 打开指标库文件访问器
     */
    public InputStream openIndexFile(Activity context) throws IOException {
        File file = FileUtils.getFileDir(context, getFileName());
        String cacheVersion = IndexCacheUtils.readIndexFileVersion(context, accountName, indexVersionName);
        // Both versions are compared as doubles, so textually different forms of the same number
        // still reuse the cache. Any difference, or a missing file, falls back to the asset.
        double double_cacheIndexVersion = NumberUtils.toDouble(cacheVersion);
        double double_packageIndexVersion = NumberUtils.toDouble(indexVersionName);
        ILog log = LogUtils.DEBUG;
        log.d("IndexManager", "打包版本：" + double_packageIndexVersion + ", 缓存版本：" + double_cacheIndexVersion);
        if (file.exists() && double_cacheIndexVersion == double_packageIndexVersion) {
            return new FileInputStream(file);
        }
        log.d("IndexManager", "使用默认指标文件");
        return openDefaultIndex(context);
    }

    /**
     * 写入缓存文件
     */
    private void writeIndexFile(File file, final String formattedContent, Callback callback) {
        // A creation failure is only logged. The FileOutputStream below creates the file itself
        // when it can, and reports its own failure through the callback.
        if (!file.exists()) {
            try {
                boolean isCreated = file.createNewFile();
                if (!isCreated) {
                    throw new IOException("createNewFile()接口返回false");
                }
            } catch (IOException e) {
                LogUtils.ERROR.loge("创建指标缓存文件失败，无法更新缓存指标文件。", e);
            }
        }
        //写入缓存内容
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(file);
            byte[] bs = formattedContent.getBytes(StandardCharsets.UTF_8);
            // Callback codes: 200 after a full write and close, 404 when the file cannot be
            // opened, and 501 for other write errors, the last two carrying the exception message.
            stream.write(bs, 0, bs.length);
            stream.flush();
            stream.close();
            if (callback != null) {
                callback.nextStep(200, "Success");
            }
        } catch (FileNotFoundException e) {
            LogUtils.ERROR.loge("无法找到缓存文件，无法更新缓存指标文件。", e);
            if (callback != null) {
                callback.nextStep(404, e.getMessage());
            }
        } catch (IOException e) {
            if (callback != null) {
                callback.nextStep(501, e.getMessage());
            }
            LogUtils.ERROR.loge("写入缓存文件异常，无法更新缓存指标文件。", e);
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    LogUtils.ERROR.loge("关闭输出流异常，", e);
                }
            }
        }
    }

    /**
     * Lazily creates the single instance. synchronized keeps concurrent first calls from creating
     * two.
     */
    public static synchronized IndexManager getManager() {
        if (manager == null) {
            manager = new IndexManager();
        }
        return manager;
    }

    public void setTW(boolean isTW) {
        this.isTW = isTW;
    }
}
