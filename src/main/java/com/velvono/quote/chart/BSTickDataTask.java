/*
 * Runnable that pushes a captured tick list into a BSTickDataWrap when run. Mode 0 pushes it with
 * pushTickListWithoutNotify, and any other mode pushes it with pushTickList.
 */
package com.velvono.quote.chart;

import java.util.List;

public final class BSTickDataTask implements Runnable {
    public final int mode;
    public final BSTickDataWrap wrap;
    public final List list;

    public BSTickDataTask(BSTickDataWrap wrap, List list, int mode) {
        this.mode = mode;
        this.wrap = wrap;
        this.list = list;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.wrap.pushTickListWithoutNotify(this.list);
                return;
            default:
                this.wrap.pushTickList(this.list);
                return;
        }
    }
}
