/*
 * Feeds each quote reply type's parseBody a minimal JSON body. For each one, it checks that the
 * first row comes back as the expected bean class and that one field holds the expected value.
 * Bodies are written with single quotes, which json converts. The test runs under Robolectric with
 * a plain Application.
 */
package app.quote.factory;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import dz.app.quote.bean.DZQuoteKline;
import dz.app.quote.bean.DZQuoteTick;
import dz.app.quote.bean.DZQuoteTrend;
import dz.app.quote.bean.DZSymbolEx;
import dz.app.quote.bean.DZUpDown;
import dz.app.quote.model.DZQuoteKlineResp;
import dz.app.quote.model.DZQuoteTickResp;
import dz.app.quote.model.DZQuoteTrendResp;
import dz.app.quote.model.DZQuoteUSTrendResp;
import dz.app.quote.model.DZSymbolResp;
import dz.app.quote.model.DZUpDownResp;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The kinds of QuoteBeanFactory that the quote replies use (0 K-line and US time-share rows, 1 ticks,
 * 2 time-share rows, 4 symbols, 5 up/down counts): each reply's rows come back as its own beans.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QuoteBeanFactoryTest {

    /**
     * Swapping every single quote for a double quote lets the literals avoid escaped quotes, so no
     * test value may itself contain an apostrophe.
     */
    private static JSONObject json(String text) throws Exception {
        return new JSONObject(text.replace('\'', '"'));
    }

    @Test
    public void eachReplyReadsItsRowsAsItsOwnBeans() throws Exception {
        DZQuoteKlineResp kline = new DZQuoteKlineResp();
        // Rows are arrays matched by position to the names in fields: close is second, so the test
        // expects 310.2 to land in close.
        kline.parseBody(json("{'symbols':[{'market_id':2002,'code':'00700','fields':['time','close'],'klines':[['202401020930',310.2]]}]}"));
        Object bar = kline.dataList.get(0).dataList.get(0);
        assertEquals(DZQuoteKline.DZQuoteKlineItem.class, bar.getClass());
        assertEquals(310.2, ((DZQuoteKline.DZQuoteKlineItem) bar).close, 1e-9);

        DZQuoteUSTrendResp usTrend = new DZQuoteUSTrendResp();
        // US time-share rows sit under ranges rather than symbols, and are expected as K-line
        // items, not as a trend item class.
        usTrend.parseBody(json("{'ranges':[{'range':'prev','fields':['time','close'],'trends':[['0400',180.5]]}]}"));
        Object usRow = usTrend.dataList.get(0).dataList.get(0);
        assertEquals(DZQuoteKline.DZQuoteKlineItem.class, usRow.getClass());
        assertEquals(180.5, ((DZQuoteKline.DZQuoteKlineItem) usRow).close, 1e-9);

        DZQuoteTickResp tick = new DZQuoteTickResp();
        // A tick reply carries its one symbol at the top level, yet dataList still holds it as a
        // list with one entry.
        tick.parseBody(json("{'market_id':2002,'code':'00700','fields':['time','price','volume'],'ticks':[['093001',310.4,500]]}"));
        Object deal = tick.dataList.get(0).dataList.get(0);
        assertEquals(DZQuoteTick.DZQuoteTickItem.class, deal.getClass());
        assertEquals(500L, ((DZQuoteTick.DZQuoteTickItem) deal).volume);

        DZQuoteTrendResp trend = new DZQuoteTrendResp();
        // Time-share rows nest under days, so the row is three dataList levels down: reply entry,
        // day, then minute.
        trend.parseBody(json("{'market_id':2002,'code':'00700','fields':['time','close'],'days':[{'day':20240102,'trends':[['0931',310.6]]}]}"));
        Object minute = trend.dataList.get(0).dataList.get(0).dataList.get(0);
        assertEquals(DZQuoteTrend.DZQuoteTrendItem.class, minute.getClass());
        assertEquals(310.6, ((DZQuoteTrend.DZQuoteTrendItem) minute).close, 1e-9);

        DZSymbolResp symbol = new DZSymbolResp();
        // Symbol rows sit directly in dataList, one bean per row, with lot_size taken from the
        // third position.
        symbol.parseBody(json("{'fields':['market_id','code','lot_size'],'symbols':[[2002,'00700',100]]}"));
        Object info = symbol.dataList.get(0);
        assertEquals(DZSymbolEx.class, info.getClass());
        assertEquals(100L, ((DZSymbolEx) info).lot_size);

        DZUpDownResp upDown = new DZUpDownResp();
        // Up/down counts come as keyed objects with no fields list, and one bean is expected per
        // market.
        upDown.parseBody(json("{'markets':[{'market_id':2002,'up':812,'down':640}]}"));
        Object counts = upDown.dataList.get(0);
        assertEquals(DZUpDown.class, counts.getClass());
        assertEquals(640, ((DZUpDown) counts).down);
    }
}
