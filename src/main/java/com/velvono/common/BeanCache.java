/*
 * Keeps an in-memory list of beans identified by getKey(), with lookup and edit operations that
 * synchronize on the instance, while subclasses decide how the list is read from and written to
 * local storage. Keys are compared with TextUtils.equals, and add, contains and removeImpl each
 * scan the list from the start. A separate flag records whether the current contents came from the
 * stored copy.
 */
package com.velvono.common;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BeanCache<T extends KeyMark>
{
    /** 记录列表，这个基类可以被继承扩展。 */
    protected final ArrayList<T> beanList = new ArrayList<>();
    /** 判断是否为获取缓存数据。 */
    protected boolean isFromCache = false;

    /**
     * Rejects null and any bean whose key matches an entry already held. For example, with keys A
     * and B stored, adding another A returns false and the size stays 2.
     */
    public synchronized boolean add(T bean)
    {
        boolean isRepeat = false;
        for (T b : beanList)
        {
            if (bean != null && TextUtils.equals(bean.getKey(), b.getKey()))
            {
                isRepeat = true;
                break;
            }
        }
        if (!isRepeat && bean != null)
        {
            return beanList.add(bean);
        }
        return false;
    }

    /**
     * No key check is made here, so beans whose keys are already held are appended as they are.
     * With incremental false the list is emptied first, and a null list leaves everything
     * unchanged.
     */
    public synchronized void addAll(List<T> beans, boolean incremental)
    {
        if (beans != null)
        {
            if (!incremental)
            {
                beanList.clear();
            }
            beanList.addAll(beans);
        }
    }

    public synchronized void clear()
    {
        beanList.clear();
    }

    /**
     * An empty or null key never matches, even when an entry's own key is empty.
     */
    public synchronized boolean contains(String key)
    {
        boolean isRepeat = false;
        for (T b : beanList)
        {
            if (!TextUtils.isEmpty(key) && TextUtils.equals(key, b.getKey()))
            {
                isRepeat = true;
                break;
            }
        }
        return isRepeat;
    }

    /**
     * 返回列表的一份拷贝。
     */
    public synchronized List<T> copy()
    {
        ArrayList<T> beans = new ArrayList<>(beanList.size());
        beans.addAll(beanList);
        return beans;
    }

    /**
     * Any out-of-range position, including a negative one, gives null instead of throwing.
     */
    public synchronized T getItem(int position)
    {
        T item = null;
        if (position >= 0 && position < beanList.size())
        {
            item = beanList.get(position);
        }
        return item;
    }

    public synchronized boolean isEmpty()
    {
        return beanList.isEmpty();
    }

    public synchronized boolean isFromCache()
    {
        return isFromCache;
    }

    public synchronized boolean remove(T bean)
    {
        return remove(bean.getKey());
    }

    public boolean removeImpl(String beanKey)
    {
        T found = null;
        for (T b : beanList)
        {
            if (!TextUtils.isEmpty(beanKey) && TextUtils.equals(beanKey, b.getKey()))
            {
                found = b;
                break;
            }
        }
        if (found != null)
        {
            return beanList.remove(found);
        }
        return false;
    }

    public synchronized void replace(List<T> beans)
    {
        if (beans != null)
        {
            beanList.clear();
            beanList.addAll(beans);
        }
    }

    /**
     * 从本地读取缓存。
     */
    public abstract void readFileCache(Context context, String cacheKey);

    public synchronized void setFromCache(boolean val)
    {
        isFromCache = val;
    }

    public synchronized boolean remove(String key)
    {
        return removeImpl(key);
    }

    /**
     * 写入本地缓存。
     */
    public abstract void writeFileCache(Context context, String cacheKey);
}
