/*
 * Stand-in for VideoProgressListener of the VideoProcessor library (com.hw.videoprocessor), which
 * no registry serves: progress from 0 to 1.
 */
package com.hw.videoprocessor.util;

public interface VideoProgressListener {

    void onProgress(float progress);
}
