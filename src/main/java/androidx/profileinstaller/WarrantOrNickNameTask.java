package androidx.profileinstaller;

import com.dz.app.main.market.hkstock.warrant.WarrantStockQuoteFragment;
import com.dz.app.main.user.presenter.ModifyNickNamePresenter;

import java.util.List;

/**
 * One class runs two queued tasks of the app (not part of profileinstaller), picked by kind:
 * 11 registers the visible warrant rows for push (owner a WarrantStockQuoteFragment, then the list
 * and the row count), any other kind changes the nickname (owner a ModifyNickNamePresenter, then
 * the customer id and the nickname).
 */
public final class WarrantOrNickNameTask implements Runnable {

    public final Object owner;
    public final Object first;
    public final Object second;
    public final int kind;

    public WarrantOrNickNameTask(Object owner, Object first, Object second, int kind) {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 11:
                WarrantStockQuoteFragment.invokeRegisterStocks((WarrantStockQuoteFragment) owner, (List) first, (Integer) second);
                break;
            default:
                ModifyNickNamePresenter.runModNickName((ModifyNickNamePresenter) owner, (Integer) first, (String) second);
                break;
        }
    }
}
