/*
 * Picks which fragment class displays a stock by turning its market id into an integer type code
 * through Stocks.getStockType and switching on that code. Every method here builds and returns a
 * new fragment, and the class keeps no state, so calls can come in any order. The pager and
 * landscape handicap methods use separate switches, so the same code can get different fallbacks
 * in each.
 */
package com.dz.app.main.market.util;

import android.os.Bundle;

import com.dz.app.base.BaseFragment;
import com.dz.app.base.BaseStock;
import com.dz.app.main.market.chart.fragment.StockChartLandscapeFragment;
import com.dz.app.main.market.fragment.npage.AStockPagerFragment;
import com.dz.app.main.market.fragment.npage.AbsPagerFragment;
import com.dz.app.main.market.fragment.npage.BlockPagerFragment;
import com.dz.app.main.market.fragment.npage.CBBCPagerFragment;
import com.dz.app.main.market.fragment.npage.ForexPagerFragment;
import com.dz.app.main.market.fragment.npage.FundPagerFragment;
import com.dz.app.main.market.fragment.npage.FuturesPagerFragment;
import com.dz.app.main.market.fragment.npage.HKStockPagerFragment;
import com.dz.app.main.market.fragment.npage.IndexPagerFragment;
import com.dz.app.main.market.fragment.npage.OptionPagerFragment;
import com.dz.app.main.market.fragment.npage.USStockPagerFragment;
import com.dz.app.main.market.fragment.npage.UndefinePagerFragment;
import com.dz.app.main.market.fragment.npage.WarrantPagerFragment;
import com.dz.app.main.market.fragment.page.AStockHandicapFragment;
import com.dz.app.main.market.fragment.page.AbsHandicapFragment;
import com.dz.app.main.market.fragment.page.CBBCHandicapFragment;
import com.dz.app.main.market.fragment.page.ForexHandicapFragment;
import com.dz.app.main.market.fragment.page.FuturesHandicapFragment;
import com.dz.app.main.market.fragment.page.HKStockHandicapFragment;
import com.dz.app.main.market.fragment.page.IndexHandicapFragment;
import com.dz.app.main.market.fragment.page.OptionHandicapFragment;
import com.dz.app.main.market.fragment.page.USHandicapFragment;
import com.dz.app.main.market.fragment.page.WarrantHandicapFragment;

public class FragmentFactory {

    /**
     * The stock must be non-null because its marketId is read at once. Several codes share one
     * class, so 0, 5 and 7 all give IndexPagerFragment. Any code with no case, such as 4 or 13,
     * falls through to UndefinePagerFragment.
     */
    public AbsPagerFragment createPagerFragment(BaseStock stock) {
        switch (Stocks.getStockType(stock.marketId)) {
            case 0:
            case 5:
            case 7:
                return new IndexPagerFragment();
            case 1:
            case 17:
            case 22:
                return new HKStockPagerFragment();
            case 3:
                return new OptionPagerFragment();
            case 2:
            case 21:
                return new WarrantPagerFragment();
            case 6:
                return new AStockPagerFragment();
            case 8:
                return new USStockPagerFragment();
            case 9:
            case 19:
                return new FuturesPagerFragment();
            case 11:
                return new ForexPagerFragment();
            case 10:
                return new FundPagerFragment();
            case 12:
                return new BlockPagerFragment();
            case 20:
                return new CBBCPagerFragment();
            default:
                return new UndefinePagerFragment();
        }
    }

    /**
     * Every branch assigns a handicap fragment, including the default, so fragment is never null
     * when setArguments runs. Unlike the pager method, unmatched codes get IndexHandicapFragment.
     * Codes 10 and 12 have their own pager fragments but fall to that default here.
     */
    public BaseFragment createLandscapeTaxisFragment(BaseStock stock) {
        AbsHandicapFragment fragment = null;
        Bundle args = new Bundle();
        // Every handicap subclass gets the same integer 1 under the "type" key, whichever branch
        // picks it.
        args.putInt("type", 1);
        switch (Stocks.getStockType(stock.marketId)) {
            case 1:
            case 22:
                fragment = new HKStockHandicapFragment();
                break;
            case 0:
            case 5:
                fragment = new IndexHandicapFragment();
                break;
            case 2:
            case 21:
                fragment = new WarrantHandicapFragment();
                break;
            case 9:
            case 19:
                fragment = new FuturesHandicapFragment();
                break;
            case 6:
                fragment = new AStockHandicapFragment();
                break;
            case 3:
                fragment = new OptionHandicapFragment();
                break;
            case 8:
                fragment = new USHandicapFragment();
                break;
            case 11:
                fragment = new ForexHandicapFragment();
                break;
            // Code 17 gets the same class as 1 and 22 above, and code 7 below the same class as 0
            // and 5, so moving either case into those groups changes nothing.
            case 17:
                fragment = new HKStockHandicapFragment();
                break;
            case 7:
                fragment = new IndexHandicapFragment();
                break;
            case 20:
                fragment = new CBBCHandicapFragment();
                break;
            default:
                fragment = new IndexHandicapFragment();
                break;
        }

        // Android requires arguments to be set before the fragment is attached, so they are set
        // here, before any caller can add it.
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Takes no stock and sets no arguments, so every stock type gets the same landscape chart
     * class.
     */
    public BaseFragment createLandscapeChartFragment() {
        return new StockChartLandscapeFragment();
    }

}
