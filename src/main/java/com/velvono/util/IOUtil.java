/*
 * Closes a Closeable and prints any exception thrown by close instead of propagating it. A null
 * argument does nothing.
 */
package com.velvono.util;

import java.io.Closeable;

public class IOUtil
{
    /**
     * 关闭流，忽略 null 和关闭时的异常。
     */
    public static void closeSafely(Closeable closeable)
    {
        if (closeable == null) return;
        try
        {
            closeable.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
