/*
 * An int fixed at construction selects the behaviour of both roles this class plays. As a bean
 * factory, create() returns a new quote bean of the kind that int names. As a feature-manager
 * callback, onCompleted() turns on crash, error-report or ANR handling once a feature check
 * reports back. The two switches use different values: create() handles 0 to 5, and onCompleted()
 * handles 7 and 8. So an instance built with 7 or 8 falls to the snapshot branch in create(), and
 * one built with 0 to 5 falls to the ANR branch in onCompleted().
 */
package app.quote.factory;

import com.velvono.quote.extra.DZIndexResp;
import com.facebook.internal.FeatureManager;
import com.facebook.internal.instrument.ExceptionAnalyzer;
import com.facebook.internal.instrument.anrreport.ANRHandler;
import com.facebook.internal.instrument.crashreport.CrashHandler;
import com.facebook.internal.instrument.crashshield.CrashShieldHandler;
import com.facebook.internal.instrument.errorreport.ErrorReportHandler;
import com.facebook.internal.instrument.threadcheck.ThreadCheckHandler;

import dz.app.quote.DZBaseBean;
import dz.app.quote.DZBeanFactory;
import dz.app.quote.bean.DZQuoteKline;
import dz.app.quote.bean.DZQuoteTick;
import dz.app.quote.bean.DZQuoteTrend;
import dz.app.quote.bean.DZSpreadTable;
import dz.app.quote.bean.DZSymbolEx;
import dz.app.quote.bean.DZUpDown;

public final class QuoteBeanFactory implements DZBeanFactory, FeatureManager.Callback {

    /**
     * 0 - DZQuoteKline.DZQuoteKlineItem
     * 1 - DZQuoteTick.DZQuoteTickItem
     * 2 - DZQuoteTrend.DZQuoteTrendItem
     * 3 - DZSpreadTable
     * 4 - DZSymbolEx
     * 5 - DZUpDown
     * default - DZIndexResp.createSnapshot()
     */
    public QuoteBeanFactory(int type) {
        this.type = type;
    }

    @Override
    public DZBaseBean create() {
        // Each call builds a new bean, except that any value outside 0 to 5 returns whatever
        // DZIndexResp.createSnapshot() gives. For example, type 9 yields a snapshot.
        switch (this.type) {
            case 0:
                return new DZQuoteKline.DZQuoteKlineItem();
            case 1:
                return new DZQuoteTick.DZQuoteTickItem();
            case 2:
                return new DZQuoteTrend.DZQuoteTrendItem();
            case 3:
                return new DZSpreadTable();
            case 4:
                return new DZSymbolEx();
            case 5:
                return new DZUpDown();
            default:
                return DZIndexResp.createSnapshot();
        }
    }

    @Override
    public void onCompleted(boolean enabled) {
        // Nothing is enabled when the flag is false, whatever the type. Every type other than 7
        // and 8, including 0 to 5, reaches the ANR branch.
        switch (this.type) {
            // The crash-report, error-report and ANR-report steps of the SDK's InstrumentManager.start().
            case 7:
                if (enabled) {
                    CrashHandler.Companion.enable();
                    // Crash shield and thread check are enabled only after the crash handler, and
                    // only when their own feature flags are on as well.
                    if (FeatureManager.isEnabled(FeatureManager.Feature.CrashShield)) {
                        ExceptionAnalyzer.enable();
                        CrashShieldHandler.enable();
                    }
                    if (FeatureManager.isEnabled(FeatureManager.Feature.ThreadCheck)) {
                        ThreadCheckHandler.enable();
                    }
                }
                break;
            case 8:
                if (enabled) ErrorReportHandler.enable();
                break;
            default:
                if (enabled) ANRHandler.enable();
        }

    }

    /**
     * Read by both switches. It is final, so one instance keeps a single role value for life.
     */
    public final int type;
}
