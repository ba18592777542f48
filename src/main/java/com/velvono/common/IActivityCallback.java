/*
 * A single callback that passes a full-screen flag when a menu change is signalled.
 */
package com.velvono.common;

public interface IActivityCallback
{
    void notifyMenuChanged(boolean isOnFullScreen);
}
