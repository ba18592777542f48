/*
 * Routes a click to one of three unrelated handlers in the fragment, web and popup code. Up to
 * four untyped captured values are stored and are cast back to their real types only when the
 * click arrives. The mode decides which handler runs and how the four slots are read.
 */
package com.dz.app.main.market.fragment.page;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dz.app.base.SimpleStock;
import com.dz.app.entity.WebFontItem;
import com.dz.app.main.web.activity.WebActivity;
import com.dz.app.widget.dialog.ElementPopupWindow;

import java.io.Serializable;
import java.util.ArrayList;

// Shared click listener; mode selects which handler receives the captured arguments.
public final class StockActionClickListener implements View.OnClickListener {
    public final int mode;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final Object fourthArg;

    /**
     * Parameter order differs from field order: the Serializable comes first and is stored in
     * thirdArg, and the remaining arguments go to firstArg, secondArg and fourthArg.
     */
    public StockActionClickListener(int mode, Serializable thirdArg, Object firstArg, Object secondArg, Object fourthArg) {
        this.mode = mode;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.fourthArg = fourthArg;
    }

    /**
     * Fixes mode 1 and puts the font-dialog values in the slots that case 1 reads: text in
     * firstArg, activity in secondArg, view in thirdArg and font item in fourthArg.
     */
    public StockActionClickListener(WebActivity activity, TextView textView, WebFontItem fontItem, String text) {
        this.mode = 1;
        this.secondArg = activity;
        this.thirdArg = textView;
        this.fourthArg = fontItem;
        this.firstArg = text;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        switch (this.mode) {
            // Mode 0 needs the fragment in fourthArg, a String in firstArg and SimpleStocks in the
            // middle slots. A wrong type fails at click time, not at construction.
            case 0:
                ((StockAhAdrFragment) this.fourthArg).onShowAdrClick((String) this.firstArg, (SimpleStock) this.secondArg,
                        (SimpleStock) this.thirdArg, v);
                return;
            case 1:
                ((WebActivity) this.secondArg).showSetFontDialog((TextView) this.thirdArg,
                        (WebFontItem) this.fourthArg, (String) this.firstArg, v);
                return;
            // Every mode other than 0 and 1 reads the slots as a popup, its selection callback, an
            // item list and a PopupWindow.
            default:
                ((ElementPopupWindow) this.firstArg).handleItemClick(
                        (ElementPopupWindow.OnItemSelectedCallback) this.secondArg, (ArrayList) this.thirdArg,
                        (PopupWindow) this.fourthArg, v);
                return;
        }
    }
}
