/*
 * Passes a view click to the TradeEntrustAdapter with the item and position fixed at construction.
 * The mode chooses between a row-click callback and a numbered menu callback. The fields are
 * final, so a listener stays bound to one item and position; a new listener is needed when either
 * changes.
 */
package trade.entrust.click;

import android.view.View;

import com.dz.app.entity.TradeEntrustItem;
import com.dz.app.main.trade.entrust.adapter.TradeEntrustAdapter;

public final class TradeEntrustClickListener implements View.OnClickListener {
    public final TradeEntrustItem item;

    public final TradeEntrustAdapter adapter;

    public final int position;

    public final int mode;

    /**
     * Item comes first in this form, and mode is fixed at 0, which gives a row click.
     */
    public TradeEntrustClickListener(
            final TradeEntrustItem item,
            final TradeEntrustAdapter adapter,
            final int position) {
        this.mode = 0;
        this.item = item;
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * Adapter comes first in this form, and the caller supplies the mode. Passing 0 still yields a
     * row click.
     */
    public TradeEntrustClickListener(
            final TradeEntrustAdapter adapter,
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
        // Modes 1 to 4 map to menu indices 0 to 3, one lower than the mode. Any other value,
        // negatives included, goes to menu index 4, so adding a menu item needs a new case before
        // default.
        switch (mode) {
            case 0:
                // Unlike onMenuClick, the row callback takes item before position.
                adapter.onRowClick(item, position);
                break;
            case 1:
                adapter.onMenuClick(0, position, item);
                break;
            case 2:
                adapter.onMenuClick(1, position, item);
                break;
            case 3:
                adapter.onMenuClick(2, position, item);
                break;
            case 4:
                adapter.onMenuClick(3, position, item);
                break;
            default:
                adapter.onMenuClick(4, position, item);
                break;
        }
    }
}
