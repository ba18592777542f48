/*
 * Stand-in for VideoProcessor (com.hw.videoprocessor), a video re-encoding library no registry
 * serves. Only the builder the app calls. There is no encoder in this build: process() fails with
 * an IOException, which the callers catch, so a recorded video is not compressed or sent.
 */
package com.hw.videoprocessor;

import android.content.Context;
import android.net.Uri;

import com.hw.videoprocessor.util.VideoProgressListener;

import java.io.IOException;

public final class VideoProcessor {

    private VideoProcessor() {
    }

    public static Processor processor(Context context) {
        return new Processor();
    }

    /** Takes the settings as the callers give them; none is used, since nothing is encoded. */
    public static final class Processor {

        public Processor input(Uri input) {
            return this;
        }

        public Processor output(String outputPath) {
            return this;
        }

        public Processor startTimeMs(int startTimeMs) {
            return this;
        }

        public Processor endTimeMs(int endTimeMs) {
            return this;
        }

        public Processor bitrate(int bitrate) {
            return this;
        }

        public Processor progressListener(VideoProgressListener listener) {
            return this;
        }

        public void process() throws IOException {
            throw new IOException("video processing is not available in this build");
        }
    }
}
