package trade.entrust.click;

import android.view.View;

import com.dz.app.entity.TradeEntrustItem;
import com.dz.app.main.trade.entrust.adapter.TradeEntrustAdapter;

public final class TradeEntrustClickListener implements View.OnClickListener {
    public final TradeEntrustItem item;

    public final TradeEntrustAdapter adapter;

    public final int position;

    public final int mode;

    public TradeEntrustClickListener(
            final TradeEntrustItem item,
            final TradeEntrustAdapter adapter,
            final int position) {
        this.mode = 0;
        this.item = item;
        this.adapter = adapter;
        this.position = position;
    }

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
        // Modes 1 to 4 map to notifyMenuItem0 through notifyMenuItem3, one lower than the mode.
        // Any other value, negatives included, goes to notifyMenuItem4, so adding a menu item
        // needs a new case before default.
        switch (mode) {
            case 0:
                // Mode 0, set by the three-argument constructor, selects the row itself.
                TradeEntrustAdapter.selectItemClick(item, adapter, position, view);
                break;
            case 1:
                TradeEntrustAdapter.notifyMenuItem0(item, adapter, position, view);
                break;
            case 2:
                TradeEntrustAdapter.notifyMenuItem1(item, adapter, position, view);
                break;
            case 3:
                TradeEntrustAdapter.notifyMenuItem2(item, adapter, position, view);
                break;
            case 4:
                TradeEntrustAdapter.notifyMenuItem3(item, adapter, position, view);
                break;
            default:
                TradeEntrustAdapter.notifyMenuItem4(item, adapter, position, view);
                break;
        }
    }
}
