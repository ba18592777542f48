/*
 * Immutable Runnable that carries paging arguments and dispatches them by mode. Mode 0 casts owner
 * to HSHKPresenter and calls requestRankingPage; any other value casts owner to ProportionView and
 * calls alignEvenLabel with the same four values.
 */
package com.dz.app.main.market.hkstock.hkhs.presenter;

import com.velvono.widget.ProportionView;

public final class PresenterTask implements Runnable {

    public final String source;
    public final int type;
    public final int start;
    public final int order;
    /**
     * Its class must match mode, or the cast in run throws ClassCastException.
     */
    public final Object owner;
    public final int mode;

    public PresenterTask(String source, int type, int start, int order, int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
        this.source = source;
        this.type = type;
        this.start = start;
        this.order = order;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                HSHKPresenter p = (HSHKPresenter) owner;
                p.requestRankingPage(source, type, start, order);
                break;
            default:
                ProportionView view = (ProportionView) owner;
                view.alignEvenLabel(source, type, start, order);
                break;
        }
    }
}
