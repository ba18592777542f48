/*
 * Lets a subclass see a list result first, then routes it to one of three listener calls based on
 * errCode and list size.
 */
package com.velvono.common;

import java.util.List;

public class UpdatableCallbackAdapter<T> extends CallbackAdapter<T>
{
    private final IUpdatable<T> listener;

    public UpdatableCallbackAdapter(IUpdatable<T> listener)
    {
        this.listener = listener;
    }

    @Override
    public final void callback(List<T> data, int errCode, String message)
    {
        callbackImpl(data, errCode, message);

        IUpdatable<T> l = listener;
        if (l != null)
        {
            if (errCode == 0)
            {
                // With code 0, a non-empty list goes to onUpdateDataList with 0 as its second
                // argument, and an empty list goes to onUpdateEmptyList.
                if (data.size() > 0)
                {
                    listener.onUpdateDataList(data, 0, message);
                }
                else
                {
                    listener.onUpdateEmptyList(message);
                }
            }
            else if (errCode == 2018)
            {
                // Code 2018 is treated as an empty result instead of an error.
                l.onUpdateEmptyList(message);
            }
            else
            {
                l.onUpdateError(errCode, message);
            }
        }
    }

    /**
     * 子类的回调处理。
     */
    public void callbackImpl(List<T> data, int errCode, String message) {}
}
