/*
 * Static file helpers. It resolves app storage paths and FileProvider uris, and parses names out
 * of URL paths. It copies, writes, reads and recursively deletes files. download fetches a URL off
 * the caller's path and hands the buffered body to the main thread through a shared Handler.
 * writeFile(File, InputStream) is shared by copyFile, and readLines is shared by readFile and
 * readAssetsTxt.
 */
package com.velvono.util;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.velvono.common.TCallback;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * 文件读写、下载与路径工具。
 */
public class FileUtils
{
    private static final String GBK = "GBK";
    /**
     * A main-looper Handler created once for the class. download posts its callbacks through it so
     * they run on the UI thread.
     */
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    /**
     * 应用目录下的文件：外部存储可用时在应用的外部文件目录，否则在内部文件目录。
     */
    public static File getFileDir(Context context, String name)
    {
        File root = null;
        // External storage is tried only when mounted, and getExternalFilesDir may still return
        // null, so both cases fall back to the internal files dir.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
        {
            root = context.getExternalFilesDir(null);
        }
        if (root == null)
        {
            root = context.getFilesDir();
        }
        return new File(root, name);
    }

    /**
     * 经 FileProvider 取文件的 content uri；authority 以 "." 开头时拼在包名之后。
     */
    public static Uri createUri(Context context, File file, String authority)
    {
        // An authority of ".fileprovider" becomes the package name followed by ".fileprovider".
        // Any other value is used as given and must match the manifest provider.
        String auth = authority.startsWith(".") ? context.getPackageName() + authority : authority;
        return FileProvider.getUriForFile(context, auth, file);
    }

    /**
     * url 最后一个 "/" 之后、"?" 之前的部分。
     */
    public static String getFileName(String url)
    {
        if (url == null) return "";
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) path = path.substring(0, query);
        // Cutting the query first keeps slashes inside it from counting. For example,
        // "a/b/c.png?x=1/y" gives "c.png". A string with no "/" is returned whole.
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * 文件名后缀，含 "."，如 ".png"；没有后缀时为 ""。
     */
    public static String getFileNameSuffix(String url)
    {
        String name = getFileName(url);
        int dot = name.lastIndexOf('.');
        // lastIndexOf takes only the final suffix, so "c.tar.gz" gives ".gz". Because getFileName
        // drops the query first, a dot that appears only after "?" is ignored.
        return dot >= 0 ? name.substring(dot) : "";
    }

    /**
     * 对 url 中的非 ASCII 字符和空格做 UTF-8 百分号编码，其余字符保持不变。
     */
    public static String encodeUrl(String url)
    {
        if (url == null) return null;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < url.length(); i++)
        {
            char c = url.charAt(i);
            // Only non-ASCII characters and spaces are encoded. Reserved ASCII such as "/", "?"
            // and "%" is kept, so an already-encoded URL is not encoded twice.
            if (c > 0x7f || c == ' ')
            {
                try
                {
                    // A high surrogate is encoded together with the next char, so a character
                    // outside the BMP becomes one 4-byte UTF-8 sequence rather than two broken
                    // halves.
                    int end = Character.isHighSurrogate(c) && i + 1 < url.length() ? i + 2 : i + 1;
                    // URLEncoder turns a space into "+", which is swapped for "%20" so it works in
                    // a path. The input chunk never holds a literal "+", so no other "+" can
                    // appear.
                    sb.append(URLEncoder.encode(url.substring(i, end), "UTF-8").replace("+", "%20"));
                    // The loop's i++ then moves past the low surrogate that was already encoded.
                    i = end - 1;
                }
                catch (IOException e)
                {
                    // Reached only if URLEncoder reports an unsupported charset, and then the char
                    // is kept as it is.
                    sb.append(c);
                }
            }
            else
            {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * 删除文件或目录（连同其内容）。
     */
    public static boolean deleteFile(String path)
    {
        if (path == null) return false;
        return deleteRecursively(new File(path));
    }

    private static boolean deleteRecursively(File file)
    {
        // A path that does not exist returns false rather than counting as already deleted.
        if (!file.exists()) return false;
        File[] children = file.listFiles();
        if (children != null)
        {
            for (File child : children)
            {
                // The children's results are ignored. If a child survives, the final delete of a
                // non-empty directory fails and false comes back.
                deleteRecursively(child);
            }
        }
        return file.delete();
    }

    public static boolean copyFile(String fromPath, String toPath)
    {
        // try-with-resources closes the source here, because writeFile leaves the stream it is
        // given open.
        try (InputStream in = new FileInputStream(fromPath))
        {
            return writeFile(new File(toPath), in);
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 把流写入文件（覆盖），不关闭输入流。
     */
    public static boolean writeFile(File file, InputStream in)
    {
        File parent = file.getParentFile();
        // The mkdirs result is not checked. If it fails, opening the FileOutputStream throws and
        // the method returns false.
        if (parent != null && !parent.exists()) parent.mkdirs();
        try (OutputStream out = new FileOutputStream(file))
        {
            byte[] buffer = new byte[8192];
            int n;
            // The stream is read until -1, so everything remaining in it is written, 8 KB at a
            // time.
            while ((n = in.read(buffer)) != -1)
            {
                out.write(buffer, 0, n);
            }
            out.flush();
            return true;
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean writeFile(String path, String content)
    {
        // This overload overwrites the file and writes UTF-8.
        return writeFile(path, content, "UTF-8", false);
    }

    public static boolean writeFileGBK(String path, String content, boolean append)
    {
        return writeFile(path, content, GBK, append);
    }

    private static boolean writeFile(String path, String content, String charset, boolean append)
    {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) parent.mkdirs();
        // With append true the text goes after the existing bytes. An unknown charset name throws
        // UnsupportedEncodingException, which is an IOException, so the method returns false.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, append), charset))
        {
            writer.write(content);
            writer.flush();
            return true;
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 按行读文件，行间以 "\n" 连接；文件不存在时返回 null。
     */
    public static StringBuilder readFile(String path, String charset)
    {
        File file = new File(path);
        // A missing path and a directory both return null before any stream is opened.
        if (!file.isFile()) return null;
        try (InputStream in = new FileInputStream(file))
        {
            return readLines(in, charset);
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return null;
        }
    }

    public static StringBuilder readFileGBK(String path)
    {
        return readFile(path, GBK);
    }

    private static StringBuilder readLines(InputStream in, String charset) throws IOException
    {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, charset));
        String line;
        // readLine removes "\n", "\r" and "\r\n" endings, so CRLF files come back with "\n"
        // separators and a trailing newline is dropped.
        while ((line = reader.readLine()) != null)
        {
            // The separator goes before each line except the first, so no newline is left at the
            // end and an empty file gives an empty builder.
            if (sb.length() > 0) sb.append('\n');
            sb.append(line);
        }
        return sb;
    }

    /**
     * 读 assets 下的文本文件；读取失败时返回 ""。
     */
    public static String readAssetsTxt(Context context, String fileName)
    {
        try (InputStream in = context.getAssets().open(fileName))
        {
            // An asset that is missing or unreadable throws IOException here and returns ""
            // instead of null.
            return readLines(in, StandardCharsets.UTF_8.name()).toString();
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 在后台线程下载 url 的全部内容，然后在主线程回调：成功时 data 为内容的输入流、code 为 0，
     * 失败时 data 为 null、code 为 HTTP 状态码（网络异常为 -1），msg 为原因。
     */
    public static void download(final String url, final TCallback<InputStream> callback)
    {
        ThreadUtils.requestSync(new Runnable()
        {
            @Override
            public void run()
            {
                InputStream data = null;
                int code;
                String msg;
                HttpURLConnection conn = null;
                try
                {
                    // The URL is run through encodeUrl first, so spaces and non-ASCII characters
                    // in the path do not break new URL.
                    conn = (HttpURLConnection) new URL(encodeUrl(url)).openConnection();
                    // The connect timeout is 15 s and the read timeout is 30 s. When either
                    // expires, the exception path below reports code -1.
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(30000);
                    code = conn.getResponseCode();
                    // Only 2xx codes read the body. Redirects that HttpURLConnection does not
                    // follow land in the else branch with their 3xx code.
                    if (code >= 200 && code < 300)
                    {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        try (InputStream in = conn.getInputStream())
                        {
                            byte[] buffer = new byte[8192];
                            int n;
                            while ((n = in.read(buffer)) != -1)
                            {
                                out.write(buffer, 0, n);
                            }
                        }
                        // The whole body is copied into memory before the finally block
                        // disconnects, so the stream handed to the callback stays readable
                        // afterwards.
                        data = new ByteArrayInputStream(out.toByteArray());
                        // 0 marks success for callers, in place of the real 2xx status.
                        code = 0;
                        msg = "success";
                    }
                    else
                    {
                        // code still holds the HTTP status, and msg may be null if the server sent
                        // no reason phrase.
                        msg = conn.getResponseMessage();
                    }
                }
                catch (Exception e)
                {
                    // IO, URL and cast failures all collapse to -1, with the exception's message.
                    code = -1;
                    msg = e.getMessage();
                }
                finally
                {
                    if (conn != null) conn.disconnect();
                }
                // The final copies are needed for capture by the anonymous Runnable posted below.
                final InputStream result = data;
                final int resultCode = code;
                final String resultMsg = msg;
                // The callback always runs on the main thread, whatever thread ran the download.
                sMainHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        callback.nextStep(result, resultCode, resultMsg);
                    }
                });
            }
        });
    }
}
