/*
 * Implements the quote push callback for five list fragments, chosen by kind. Each push's list and
 * request code are forwarded to that fragment's handler, through a static bridge where the
 * fragment has one. The fragment is held as AbsBaseFragment and cast on each push, so kind and
 * fragment type must agree.
 */
package com.dz.app.main.market.fragment;

import com.dz.app.main.market.fragment.page.IndexStocksFragment;
import com.dz.app.main.market.hkstock.adrah.AHStockQuoteFragment;
import com.dz.app.main.market.hkstock.warrant.WarrantStockQuoteFragment;
import com.velvono.app.AbsBaseFragment;
import com.velvono.quote.QuotePush;

import java.util.List;

public final class QuotePushDispatcher implements QuotePush {
    
    public final int kind;
    public final AbsBaseFragment fragment;
    
    public QuotePushDispatcher(final AbsBaseFragment absBaseFragment, final int kind) {
        this.kind = kind;
        this.fragment = absBaseFragment;
    }
    
    @Override
    public final void onQuoteListPush(final List list, final int requestCode) {
        // Kind 0 goes to AbsListStockQuoteFragment, 1 to RankingStockQuoteFragment, 2 to
        // IndexStocksFragment and 3 to AHStockQuoteFragment; any other kind goes to
        // WarrantStockQuoteFragment. RankingStockQuoteFragment builds its instance with kind 1.
        switch (this.kind) {
            default: {
                WarrantStockQuoteFragment.invokePushQuoteList((WarrantStockQuoteFragment) fragment, list, requestCode);
                break;
            }
            case 3: {
                AHStockQuoteFragment.runPushSnapshots((AHStockQuoteFragment) fragment, list, requestCode);
                break;
            }
            case 2: {
                ((IndexStocksFragment) fragment).receivePushing(list, requestCode);
                break;
            }
            case 1: {
                RankingStockQuoteFragment.applyPushedQuotations((RankingStockQuoteFragment) fragment, list, requestCode);
                break;
            }
            case 0: {
                ((AbsListStockQuoteFragment) fragment).onPushSnapshots(list, requestCode);
                break;
            }
        }
    }
}
