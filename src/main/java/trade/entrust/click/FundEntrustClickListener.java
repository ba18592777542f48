/*
 * Forwards a view click to the FundEntrustAdapter, together with the item and list position
 * captured at construction. The mode set at construction decides which adapter callback runs. All
 * fields are final, so each instance keeps one behaviour for its lifetime.
 */
package trade.entrust.click;

import android.view.View;

import com.dz.app.entity.TradeEntrustItem;
import com.dz.app.main.trade.entrust.adapter.FundEntrustAdapter;

public final class FundEntrustClickListener implements View.OnClickListener {
    public final FundEntrustAdapter adapter;

    public final TradeEntrustItem item;

    public final int position;

    public final int mode;

    /**
     * This form fixes mode at 0, so every click becomes a row click.
     */
    public FundEntrustClickListener(
            final FundEntrustAdapter adapter,
            final TradeEntrustItem item,
            final int position) {
        this.mode = 0;
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    /**
     * Position comes before item here, the reverse of the three-argument form. The mode chooses
     * between the row callback and a menu callback.
     */
    public FundEntrustClickListener(
            final FundEntrustAdapter adapter,
            final int position,
            final TradeEntrustItem item,
            final int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(final View view) {
        // Mode 0 handles a row click and 1 the cancel button (menu index 2). Any other value, not
        // just 2, falls through to the detail button (menu index 3).
        switch (mode) {
            case 0:
                // The row callback takes position before item.
                adapter.onRowClick(position, item);
                break;
            case 1:
                adapter.onMenuClick(2, position, item);
                break;
            default:
                adapter.onMenuClick(3, position, item);
                break;
        }
    }
}
