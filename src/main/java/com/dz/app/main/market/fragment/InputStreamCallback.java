/*
 * Adapts Callback.nextStep to a stream-closing step. Kind 0 sends the stream, code and message to
 * StatementFragment.closeStream, and any other kind sends them to PdfActivity.closeStream.
 */
package com.dz.app.main.market.fragment;

import com.dz.app.main.web.activity.PdfActivity;
import com.velvono.common.Callback;

import java.io.InputStream;

public final class InputStreamCallback implements Callback {
    /**
     * Captured at construction and passed on unchanged each time nextStep fires.
     */
    public final InputStream stream;
    public final int kind;

    public InputStreamCallback(InputStream inputStream, int kind) {
        this.kind = kind;
        this.stream = inputStream;
    }

    @Override
    public final void nextStep(int code, String msg) {
        switch (this.kind) {
            case 0:
                StatementFragment.closeStream(this.stream, code, msg);
                break;
            default:
                PdfActivity.closeStream(this.stream, code, msg);
                break;
        }
    }
}
