/*
 * Loads and maintains the chart data for one stock, identified by its market id and code: one-day,
 * five-day and US-session trend series, and candlestick (K-line) series with main-chart and
 * sub-chart indicators. Network requests go out through presenter objects, and their IUpdatable
 * callbacks fill shared containers. Trend data lives in oneDay, fiveDay and fiveDayCache under
 * syncObject, and candles and MACD series live under the static mLock. Indicator work runs on a
 * private background HandlerThread, and view updates are posted to the main looper. currentFetch
 * records the latest requested chart, so trend callbacks for an older chart only mark the request
 * finished. Live quotation pushes either update the last candle or append one, then go through the
 * same background path to recompute indicators.
 */
package com.velvono.quote.chart.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.velvono.common.Callback;
import com.velvono.common.IGetCheckedIndexCallback;
import com.velvono.common.IGetPagerData;
import com.velvono.common.IUpdatable;
import com.velvono.common.KeyMark;
import com.velvono.common.TCallback;
import com.velvono.http.ResponseListener;
import com.velvono.log.ILog;
import com.velvono.quote.MarketUtils;
import com.velvono.quote.NewQuotationPresenter;
import com.velvono.quote.SpecialQuotationPresenter;
import com.velvono.quote.chart.CandleLineSet;
import com.velvono.quote.chart.Charts;
import com.velvono.quote.chart.KParameter;
import com.velvono.quote.chart.PointSupplement;
import com.velvono.quote.chart.StockChartBean;
import com.velvono.quote.chart.TrendHelper;
import com.velvono.quote.chart.canvas.CandleLine.CandleLineBean;
import com.velvono.quote.chart.canvas.CandleLineConnector;
import com.velvono.quote.chart.canvas.MacdHistogram.MacdBean;
import com.velvono.quote.entity.ViewFinance;
import com.velvono.quote.entity.ViewQuotation;
import com.velvono.quote.entity.ViewSimpleStock;
import com.velvono.quote.entity.ViewUSTrendDataSet;
import com.velvono.quote.entity2.ITradeTime;
import com.velvono.quote.entity2.KlineDataSet;
import com.velvono.quote.entity2.MarketInfo;
import com.velvono.quote.entity2.NewCandleLineBean;
import com.velvono.quote.entity2.OCTime;
import com.velvono.quote.entity2.SymbolOCTime;
import com.velvono.quote.entity2.TrendData;
import com.velvono.quote.entity2.TrendDataSet;
import com.velvono.quote.index.ComputeIndexRequestWrapper;
import com.velvono.quote.index.IndexMathTool;
import com.velvono.quote.index.IndexResult;
import com.velvono.quote.index.IndexTransfer;
import com.velvono.quote.index.KlineType;
import com.velvono.util.DateTimeUtils;
import com.velvono.util.ListUtils;
import com.velvono.util.LogUtils;
import com.velvono.util.NumberUtils;
import com.velvono.util.QuoteUtils;
import com.velvono.util.ThreadUtils;

import dz.app.quote.bean.DZTradeTime;

import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 综合看盘、分时、大K管理类
 */
public class StockBigChartManager implements CandleLineConnector {
    private static final String TAG = "StockBigChartManager";

    public static final String KEY_LEFT_SCALE = "leftscale";
    public static final String KEY_RIGHT_SCALE = "rightscale";

    /* 分时1日*/
    private static final int FETCH_ONE_DAY_QUOTATION = 1;
    /* 分时5日*/
    private static final int FETCH_FIVE_DAY_QUOTATION = 2;
    /*日K*/
    private static final int FETCH_K_DAY_QUOTATION = 3;
    /*周K*/
    private static final int FETCH_K_WEEK_QUOTATION = 4;
    /*月K*/
    private static final int FETCH_K_MONTH_QUOTATION = 5;
    /**
     * Values stored in currentFetch and only compared for equality. FETCH_K_90M_QUOTATION and
     * FETCH_K_120M_QUOTATION also decide the request time offset that getOffset returns for kline
     * type 10.
     */
    private static final int FETCH_K_1M_QUOTATION = 17;
    private static final int FETCH_K_5M_QUOTATION = 18;
    private static final int FETCH_K_15M_QUOTATION = 19;
    private static final int FETCH_K_30M_QUOTATION = 20;
    private static final int FETCH_K_60M_QUOTATION = 21;
    private static final int FETCH_K_3M_QUOTATION = 22;
    private static final int FETCH_K_90M_QUOTATION = 23;
    private static final int FETCH_K_120M_QUOTATION = 24;
    /*美股分時*/
    private static final int FETCH_US_TREND_QUOTATION = 25;

    /**
     * Status passed to notifyRequestFailed when the five-day request returns an empty list, which
     * FiveTrendDataSetResult treats like an error.
     */
    private static final int EVENT_RESULT_IS_EMPTY = -4;
    /**
     * 五日分时
     */
    public static final int CODE_TREND_FIVE_DAYS = 21;
    /**
     * 一日分时
     */
    public static final int CODE_TREND_ONE_DAY = 20;
    /**
     * 美股一日分时
     */
    public static final int CODE_US_TREND_ONE_DAY = 22;
    /**
     * Guards oneDay, fiveDay and fiveDayCache between network callbacks and readers such as
     * getTimeSharingByIndex. Being static, it is shared by every instance of this class.
     */
    private static final Object syncObject = new Object();
    /**
     * Static lock for candleLineBeanList and the dif, dea and macd lists, shared by every
     * instance. It must be reentrant because updateKlinePush holds it while its fallback path can
     * run doPush, reach updateMACD and lock it again.
     */
    private static final ReentrantLock mLock = new ReentrantLock();
    /**
     * 开始更新K线的内容
     */
    private static final int WHAT_UPDATE_PUSH = 100;
    /**
     * Message codes handled by the callback in createHandlerThread. Push and main-skill messages
     * carry a HandlerCell in obj, and K-line messages carry a KlineCell.
     */
    private static final int WHAT_UPDATE_KLINE = 101;
    private static final int WHAT_FETCH_MAIN_SKILL = 102;
    /**
     * Set from context.getApplicationContext() in the constructor, so this manager holds the
     * application context rather than the one passed in.
     */
    protected Context mContext;
    /**
     * Posts work to the background "Pushing" thread. createHandlerThread replaces it whenever that
     * thread is missing or reports id -1.
     */
    private Handler handler;
    private HandlerThread handlerThread;
    private final int marketId;
    private final String code;
    private OnChartDataUpdateListener mOnDataUpdateListener = null;
    /**
     * Last K-line request parameters, after the time offset has been applied. It stays null until
     * the first K-line fetch, and push handling, refreshKline, fetchKQuotationMore and main-skill
     * changes all read it.
     */
    private KParameter mParameter;
    /**
     * When set, its checked main and sub skill lists replace the lists carried in KParameter (see
     * getNewSkillListBy).
     */
    private IGetCheckedIndexCallback mIGetCheckedIndexCallback;
    /**
     * 返回数据
     */
    private final StockChartBean<TrendData> oneDay;
    /**
     * Rebuilt on every five-day response from fiveDayCache plus the newly received points.
     */
    private final StockChartBean<TrendData> fiveDay;

    /**
     * Collects five-day points across requests and is never cleared by clearData. Once it holds
     * points, later five-day fetches ask the server for one day only and append the result.
     */
    private final StockChartBean<TrendData> fiveDayCache;
    /**
     * Used by isTradeTime to look up trade hours for this symbol before falling back to market
     * info.
     */
    private final int tradeTimeId;
    /**
     * Candles with index 0 the earliest: load-more inserts at the front and pushes append at the
     * end. Writers hold mLock, and copy-on-write lets snapshots taken for background work iterate
     * without ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<CandleLineBean> candleLineBeanList;
    /**
     * Main-thread handler; every listener call that touches the chart views is posted here.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * 去获取哪一种类型数据
     */
    private int currentFetch = -1;

    /**
     * Latest MACD series. updateMACD replaces them as a whole under mLock, and they are resent
     * unchanged when there are no candles to compute from.
     */
    private final List<String> dea = new ArrayList<>();
    private final List<String> dif = new ArrayList<>();
    private final List<MacdBean> macd = new ArrayList<>();
    /**
     * Supplies the finance data and the quote that getFinance combines for indicator computation.
     */
    private IGetPagerData mIGetPageDataListener;
    /**
     * K线实时更新需要计算时间相关的对象
     */
    private CalculateKlinePushTime mCalculateKlinePushTime;
    /**
     * K线指标类型，默认是日K线
     */
    private int mIndexKlineType = KlineType.KLTDay;

    /**
     * 请求一日分时接口标识
     */
    private boolean finishRequestOneDayQuotation = false;
    /**
     * Holds computed indicators between a full load and later pushes. doPush and updateKlineResult
     * refill it through copy before each calculation.
     */
    private final CalculateIndexCache mCalculateIndexCache;

    /**
     * @param context     上下文对象
     * @param marketId    市场id
     * @param code        股票代码
     * @param tradeTimeId 交易时间id
     * @param isTw        是不是台湾市场
     */
    public StockBigChartManager(Context context, int marketId, String code, int tradeTimeId, boolean isTw) {
        mContext = context.getApplicationContext();
        this.marketId = marketId;
        this.code = code;
        this.tradeTimeId = tradeTimeId;
        this.isTW = isTw;
        this.oneDay = new StockChartBean<>();
        this.fiveDay = new StockChartBean<>();
        this.fiveDayCache = new StockChartBean<>();
        this.candleLineBeanList = new CopyOnWriteArrayList<>();
        //初始化KLine更新时间计算类
        mCalculateKlinePushTime = new CalculateKlinePushTime();
        mCalculateIndexCache = new CalculateIndexCache(this);
        // Starts the background thread before the constructor returns. createHandlerThread waits
        // until the thread reports an id, so handler can take messages at once.
        createHandlerThread();
    }

    /**
     * 取消图表的请求
     */
    private void cancelKlineRequest(boolean clearData) {
        // Only a first load (isFirst true) wipes the stored data. A load-more keeps the candles so
        // new ones can be put in front of them, but both cases drop queued background work.
        if (clearData) {
            clearData();
        }
        cleanHandleThreadQueue();
        finishRequestOneDayQuotation = false;
    }

    /**
     * 重置交易缓存数据
     */
    private void clearData() {
        // Holding mLock keeps background candle work from seeing half-cleared lists. oneDay and
        // fiveDay are cleared here without syncObject, and fiveDayCache is left as it is.
        mLock.lock();
        try {
            dea.clear();
            dif.clear();
            macd.clear();
            oneDay.clear();
            fiveDay.clear();
            candleLineBeanList.clear();
        } finally {
            mLock.unlock();
        }
    }

    /**
     * copy a same StockChartBean, but not copy the dataSet.
     */
    private StockChartBean<TrendData> copyStockChartBean(StockChartBean<TrendData> origin) {
        StockChartBean<TrendData> target = new StockChartBean<>();
        target.isPrev = origin.isPrev;
        target.isIn = origin.isIn;
        target.isPost = origin.isPost;
        target.isAll = origin.isAll;
        target.setPrevClose(origin.getPrevClose());
        target.setPrevSettle(origin.getPrevSettle());
        target.setYesterdayClose(origin.getYesterdayClose());
        return target;
    }

    /**
     * Kline result is empty
     */
    private List<KlineDataSet> createEmptyKlineData(KlineDataSet value) {
        // Builds a one-element list holding a data set with a single blank candle. A server result
        // is reused so its market and code stay, otherwise this manager's market and code are
        // filled in. Any existing klines are replaced.
        if (value == null) {
            value = new KlineDataSet();
            value.market = marketId;
            value.code = code;
        }
        value.klines = new ArrayList<>(1);
        value.klines.add(new NewCandleLineBean());
        List<KlineDataSet> newList = new ArrayList<>(1);
        newList.add(value);
        return newList;
    }

    /**
     * 创建处理推送和K线计算的后台handler thread
     */
    private synchronized void createHandlerThread() {
        // Synchronized so that concurrent callers cannot start two threads. A new thread is made
        // only when none exists or the old one reports id -1, which is its state before run()
        // starts and after its looper ends.
        if (handlerThread == null || handlerThread.getThreadId() == -1) {
            handlerThread = new HandlerThread("Pushing");
            handlerThread.start();
            // Dispatches on msg.what. Returning false for an unknown code lets Handler fall back
            // to its own handleMessage.
            handler = new Handler(handlerThread.getLooper(), msg -> {
                if (msg.what == WHAT_UPDATE_PUSH) {
                    HandlerCell cell = (HandlerCell) msg.obj;
                    try {
                        // A failing push is logged and swallowed, so one bad message does not end
                        // the background thread.
                        doPush(cell.candleList, cell.kp, cell.isFirst);
                    } catch (Exception e) {
                        ILog log = LogUtils.ERROR;
                        log.e(TAG, "处理推送异常，原因：" + e, e);
                    }
                    return true;
                } else if (msg.what == WHAT_FETCH_MAIN_SKILL) {
                    HandlerCell cell = (HandlerCell) msg.obj;
                    fetchMainSkillIndex(cell.mainSkill, cell.mainSkillList, cell.isRemove);
                    return true;
                } else if (msg.what == WHAT_UPDATE_KLINE) {
                    KlineCell cell = (KlineCell) msg.obj;
                    updateKlineResult(cell);
                    return true;
                }
                return false;
            });
            /*等待线程创建好了，再返回*/
            while (handlerThread.getThreadId() == -1) {
                ThreadUtils.sleep(100);
            }
        }
    }

    /**
     * 获取一个封装好的接口回调
     *
     * @param parameter k线请求参数
     * @param wsUrl     请求标识
     * @param retryNum  重连次数
     */
    private IUpdatable<KlineDataSet> createUpdatableForKline(final String wsUrl, final KParameter parameter, final int retryNum) {

        // Callbacks for one K-line request, and every path ends in doReceiveKlinePushing, which
        // lifts the push pause set by fetchKQuotationMore. parameter is the copy taken before the
        // time offset was applied.
        return new IUpdatable<KlineDataSet>() {

            /**
             * @param list   接口返回的集合
             * @param status 回调索引
             */
            @Override
            public void onUpdateDataList(List<KlineDataSet> list, int status, String msg) {
                try {
                    // Only the first returned data set is read.
                    KlineDataSet result = list.get(0);
                    // For an empty result, emptyKline calls onUpdateDataList again with one blank
                    // candle. That call goes through the normal parse below, so the chart still
                    // gets exactly one empty candle before the failure is reported.
                    if (result.klines.size() == 0) {
                        /*请求返回的K线个数=0*/
                        String message = isTW ? "暫無數據" : "暂无数据";
                        emptyKline(this, result, status, message, false);
                        /*请求结束，需要重新启动事件的处理*/
                        doReceiveKlinePushing();
                        return;
                    }
                    /**
                     * 将接口调去结果解析成{@link CandleLineBean}
                     */
                    cleanHandleThreadQueue();
                    analysisKlineResult(result.klines, parameter);
                    notifyRequestSuccess(1, "Kline");
                } catch (Exception e) {
                    LogUtils.DEBUG.e(TAG, "解析K线异常>>" + e.toString(), e);
                    // The recursive call from emptyKline passes e.toString() as msg. If that text
                    // contains "Exception" (as with NullPointerException), a second failure only
                    // reports and builds no further blank candle.
                    emptyKline(this, null, 0, e.toString(), msg != null && msg.contains("Exception"));
                    doReceiveKlinePushing();
                }
            }

            /**
             * @param info 失败的描述消息
             */
            @Override
            public void onUpdateEmptyList(String info) {
                try {
                    // Reports an empty response with ResponseListener.EMPTY as its status; there
                    // is no retry on this path.
                    emptyKline(this, null, ResponseListener.EMPTY, info, false);
                } finally {
                    doReceiveKlinePushing();
                }
            }

            /**
             * @param code 错误代码
             * @param msg  错误信息
             */
            @Override
            public void onUpdateError(int code, String msg) {
                try {
                    emptyKline(this, null, code, msg, false);
                } finally {
                    doReceiveKlinePushing();
                    /*retryNum大于0失败的时候才重新发起请求*/
                    if (retryNum > 0) {
                        // fetchKQuotationImpl applies the time offset again to this pre-offset
                        // copy, so each retry starts from the caller's original begin time.
                        fetchKQuotationImpl(wsUrl, parameter, retryNum - 1);
                    }
                }
            }
        };
    }

    /**
     * 把接口返回的K线解析后放入K线集合，再交给handler thread计算指标
     */
    private void analysisKlineResult(List<? extends NewCandleLineBean> klines, KParameter parameter) {
        // Turns server klines into CandleLineBean objects and merges them into candleLineBeanList
        // under mLock, then hands a snapshot to the background thread for indicator work. If
        // nothing new was added, the listener is told to cancel instead.
        LogUtils.DEBUG.d(TAG, "analysisKlineResult() Thread=" + Thread.currentThread().getName());
        List<CandleLineBean> candleList = new ArrayList<>(klines.size());
        List<CandleLineBean> datas = candleList;
        for (NewCandleLineBean kline : klines) {
            CandleLineBean candle = new CandleLineBean();
            candle.copyAll(kline);
            candleList.add(candle);
        }
        // getNewSkillListBy may replace the contents of parameter.mainSkillList in place with the
        // checked skill list.
        List<String> mainSkillList = getNewSkillListBy(parameter.mainSkillList, true);
        String skill = parameter.skill;
        boolean isFirst = parameter.isFirst;
        int klineType = parameter.klineType;
        try {
            // addIndex ends as the number of candles new to the list: the whole page on a first
            // load, only keys not already present on a load-more.
            int addIndex = 0;
            mLock.lock();
            try {
                int count;
                // The page is walked from its end and each unseen candle is inserted at index 0,
                // so the page's own order is kept in front of the existing list. For example,
                // existing [C, D] plus page [A, B, C] gives [A, B, C, D] with count 2.
                if (!isFirst) {
                    /*追加更多的K线，跳过已经存在的K线*/
                    Map<String, ? super KeyMark> keyMap = ListUtils.toMap(getCandleLineBeanList());
                    count = 0;
                    for (int i = candleList.size() - 1; i >= 0; i--) {
                        CandleLineBean candle = candleList.get(i);
                        if (!keyMap.containsKey(candle.getKey())) {
                            candleLineBeanList.add(0, candle);
                            count++;
                        }
                    }
                    candleList.clear();
                    // After a load-more, the whole merged list (not just the new page) goes on to
                    // indicator calculation.
                    datas = candleLineBeanList;
                } else {
                    if (candleLineBeanList == null) {
                        candleLineBeanList = new CopyOnWriteArrayList<>();
                    }
                    candleLineBeanList.clear();
                    candleLineBeanList.addAll(datas);
                    count = candleList.size();
                }
                addIndex = count;
            } catch (Exception e) {
                LogUtils.DEBUG.d(TAG, "追加/添加K线异常。", e);
            } finally {
                mLock.unlock();
            }
            // Nothing was added, either because every candle was already present or because the
            // merge threw. The listener drops its pending update and pushes resume.
            if (addIndex == 0) {
                try {
                    mOnDataUpdateListener.cancelKlineDataUpdate();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    doReceiveKlinePushing();
                }
            } else {
                // The cell copies the parameters, skill list and candles, so later changes to
                // mParameter or candleLineBeanList do not reach the queued work.
                KlineCell cell = new KlineCell();
                cell.kp = new KParameter();
                cell.kp.copy(parameter);
                cell.addIndex = addIndex;
                cell.isFirst = isFirst;
                cell.indexType = skill;
                cell.klineType = klineType;
                cell.mainSkillList = new ArrayList<>(mainSkillList.size());
                cell.mainSkillList.addAll(mainSkillList);
                cell.candleList = new ArrayList<>(datas.size());
                cell.candleList.addAll(datas);
                Message msg = Message.obtain();
                msg.what = WHAT_UPDATE_KLINE;
                msg.obj = cell;
                // If the message cannot be queued or the thread has ended, the thread is recreated
                // for later messages and this update runs on the calling thread.
                if (!handler.sendMessage(msg) || (handlerThread != null && handlerThread.getThreadId() == -1)) {
                    LogUtils.ERROR.e(TAG, "更新K线数据的handle thread已经结束了，更新交由原来的线程【"
                            + Thread.currentThread().getName() + "】处理。");
                    createHandlerThread();
                    updateKlineResult(cell);
                }
            }
        } catch (Exception e) {
            throw new RuntimeException("解析K线失败 >>" + e.getMessage(), e);
        }
    }

    /**
     * 通知图表K线请求空数据了。
     *
     * @param result       返回的结果集对象
     * @param statusCode   失败码
     * @param msg          错误消息
     * @param exceptionMsg 是不是异常信息
     */
    private void emptyKline(IUpdatable<KlineDataSet> self, KlineDataSet result, int statusCode, String msg, boolean exceptionMsg) {
        // The blank-candle list goes through the same callback before the failure is reported, so
        // the chart is redrawn empty. When exceptionMsg is true only the failure is reported.
        if (!exceptionMsg) {
            /*返回一个空K线数据*/
            List<KlineDataSet> list = createEmptyKlineData(result);
            self.onUpdateDataList(list, 0, msg);
        }
        /*通知图表K线请求失败*/
        notifyRequestFailed(statusCode, msg, new KlineDataSet());
        ILog log = LogUtils.ERROR;
        log.e(TAG, "当前股票[" + marketId + ", " + code + "]没有返回K线数据！[" + statusCode + ", " + msg + "]");
    }

    /**
     * 开始取K线指数
     */
    private void fetchIndexDataBy(IndexResult result, int addIndex, boolean first) {
        // Sends a precomputed sub indicator to its handler by skill type. MACD, RSI and KDJ are
        // converted to the three-list string form, and any other type passes the IndexResult
        // straight to the listener. emptyData is read from the live candle list, not from the
        // pushed copy.
        if (result != null) {
            boolean emptyData = Charts.INSTANCE.isEmptyData(candleLineBeanList);
            if ("MACD".equals(result.getSkillType())) {
                calculateMACD(result, false, (data, resultCode, msg) -> updateMACD(data, addIndex, first, emptyData));
            } else if ("RSI".equals(result.getSkillType())) {
                calculateRSI(result, (data, resultCode, msg) -> applyRsiResult(addIndex, first, emptyData, data, resultCode, msg));
            } else if ("KDJ".equals(result.getSkillType())) {
                calculateKDJ(result, (data, resultCode, msg) -> applyKdjResult(addIndex, first, emptyData, data, resultCode, msg));
            } else {
                notifyRequestSuccess(INDEX_CODE_OTHERS, result.getSkillType());
                /*更新其他 技术指标数据*/
                updateOtherIndex(result, result.getSkillType(), addIndex, first, emptyData);
            }
        }
    }

    /**
     * The RSI result of fetchIndexDataBy.
     */
    void applyRsiResult(int addIndex, boolean first, boolean emptyData, OldIndexData data, int resultCode, String msg) {
        notifyRequestSuccess(INDEX_CODE_RSI, "RSI");
        updateRSIData(data.firstList, data.secondList, data.thirdList, addIndex, first, emptyData);
    }

    /**
     * The KDJ result of fetchIndexDataBy.
     */
    void applyKdjResult(int addIndex, boolean first, boolean emptyData, OldIndexData data, int resultCode, String msg) {
        notifyRequestSuccess(INDEX_CODE_KDJ, "KDJ");
        updateKDJData(data.firstList, data.secondList, data.thirdList, addIndex, first, emptyData);
    }

    /**
     * 计算MACD指标
     */
    private void calculateMACD(IndexResult response, boolean isTrendMACD, TCallback<OldIndexData> callback) {
        /*处理旧指标数据结构*/
        OldIndexData indexData = new OldIndexData();
        // A null response still calls back, with empty lists and code -1, so updateMACD clears the
        // stored series.
        if (response != null) {
            // Row 0 ends up as dif, row 1 as dea and row 2 as the MacdBean histogram values,
            // following updateMACD. The array is cleaned in place.
            double[][] results = response.results;
            int day = results[0].length;
            indexData.firstList = new ArrayList<>(day);
            indexData.secondList = new ArrayList<>(day);
            indexData.macdBeanList = new ArrayList<>(day);
            /*剔除多余的无效的数据*/
            for (int i = 0; i < results[0].length; i++) {
                // Any value above 100000 is replaced: by 0 at index 0, and later by the
                // already-cleaned previous value. A run of such values therefore repeats the last
                // kept one, for example {5, 200000, 300000, 7} becomes {5, 5, 5, 7}. Rows 1 and 2
                // are cleaned the same way.
                if (i == 0 && results[0][i] > 100000) {
                    results[0][i] = 0;
                } else if (i > 0) {
                    if (results[0][i] > 100000) {
                        results[0][i] = results[0][i - 1];
                    }
                }

                if (i == 0 && results[1][i] > 100000) {
                    results[1][i] = 0;
                } else if (i > 0) {
                    if (results[1][i] > 100000) {
                        results[1][i] = results[1][i - 1];
                    }
                }

                if (i == 0 && results[2][i] > 100000) {
                    results[2][i] = 0;
                } else if (i > 0) {
                    if (results[2][i] > 100000) {
                        results[2][i] = results[2][i - 1];
                    }
                }
                // String concatenation gives Java's double text, for example "5.0", which is what
                // the listener receives.
                indexData.firstList.add("" + results[0][i]);
                indexData.secondList.add("" + results[1][i]);
                MacdBean macdBean = new MacdBean((float) results[2][i]);
                macdBean.setTrendMACD(isTrendMACD);
                indexData.macdBeanList.add(macdBean);
            }
            if (callback != null) {
                callback.nextStep(indexData, 0, "macd success");
            }
        } else {
            indexData.firstList = new ArrayList<>(0);
            indexData.secondList = new ArrayList<>(0);
            indexData.macdBeanList = new ArrayList<>(0);//macd bean
            if (callback != null) {
                callback.nextStep(indexData, -1, "macd success");
            }
        }
    }

    /**
     * 计算RSI指标
     */
    private void calculateRSI(IndexResult indexResult, TCallback<OldIndexData> callback) {
        /*处理旧指标数据结构*/
        OldIndexData indexData = new OldIndexData();
        if (indexResult != null) {
            List<String> first = new ArrayList<>(), second = new ArrayList<>(), third = new ArrayList<>();
            double[][] results = indexResult.results;
            // With no rows, or an empty first row, the method returns without calling the
            // callback, so no RSI update reaches the listener for this request.
            if (results == null || results.length == 0 || results[0] == null || results[0].length <= 0) {
                LogUtils.DEBUG.d(TAG, "RSI 指标没有数据");
                return;
            }

            // Each of the three rows gets the same above-100000 cleaning as calculateMACD, and
            // each value is added as text right after it is cleaned.
            for (int i = 0; i < results[0].length; i++) {
                if (i == 0 && results[0][i] > 100000) {
                    results[0][i] = 0;
                } else if (i > 0) {
                    if (results[0][i] > 100000) {
                        results[0][i] = results[0][i - 1];
                    }
                }
                first.add("" + results[0][i]);

                if (i == 0 && results[1][i] > 100000) {
                    results[1][i] = 0;
                } else if (i > 0) {
                    if (results[1][i] > 100000) {
                        results[1][i] = results[1][i - 1];
                    }
                }
                second.add("" + results[1][i]);

                if (i == 0 && results[2][i] > 100000) {
                    results[2][i] = 0;
                } else if (i > 0) {
                    if (results[2][i] > 100000) {
                        results[2][i] = results[2][i - 1];
                    }
                }
                third.add("" + results[2][i]);
            }

            // The casts hold because the three lists were created as ArrayList above.
            indexData.firstList = (ArrayList<String>) first;
            indexData.secondList = (ArrayList<String>) second;
            indexData.thirdList = (ArrayList<String>) third;
            if (callback != null) {
                callback.nextStep(indexData, 0, "rsi failed");
            }
        } else {
            indexData.firstList = new ArrayList<>(0);
            indexData.secondList = new ArrayList<>(0);
            indexData.thirdList = new ArrayList<>(0);
            if (callback != null) {
                callback.nextStep(indexData, -1, "rsi failed");
            }
        }
    }

    /**
     * 计算KDJ指标
     */
    private void calculateKDJ(IndexResult indexResult, TCallback<OldIndexData> callback) {
        /*处理旧指标数据结构*/
        OldIndexData indexData = new OldIndexData();
        if (indexResult != null) {
            double[][] results = indexResult.results;
            // Expects at least three rows, each as long as row 0; there is no emptiness check here
            // as there is in calculateRSI.
            int day = results[0].length;
            List<String> k = new ArrayList<>(day), d = new ArrayList<>(day), j = new ArrayList<>(day);
            /*根据不同的日期内容，更新指标数据*/
            for (int i = 0; i < results[0].length; i++) {
                if (i == 0 && results[0][i] > 100000) {
                    results[0][i] = 0;
                } else if (i > 0) {
                    if (results[0][i] > 100000) {
                        results[0][i] = results[0][i - 1];
                    }
                }
                k.add("" + results[0][i]);

                if (i == 0 && results[1][i] > 100000) {
                    results[1][i] = 0;
                } else if (i > 0) {
                    if (results[1][i] > 100000) {
                        results[1][i] = results[1][i - 1];
                    }
                }
                d.add("" + results[1][i]);

                if (i == 0 && results[2][i] > 100000) {
                    results[2][i] = 0;
                } else if (i > 0) {
                    if (results[2][i] > 100000) {
                        results[2][i] = results[2][i - 1];
                    }
                }
                j.add("" + results[2][i]);
            }

            // The casts hold because k, d and j were created as ArrayList.
            indexData.firstList = (ArrayList<String>) k;
            indexData.secondList = (ArrayList<String>) d;
            indexData.thirdList = (ArrayList<String>) j;
            if (callback != null) {
                callback.nextStep(indexData, 0, "kdj success");
            }
        } else {
            indexData.firstList = new ArrayList<>(0);
            indexData.secondList = new ArrayList<>(0);
            indexData.thirdList = new ArrayList<>(0);
            if (callback != null) {
                callback.nextStep(indexData, -1, "kdj failed");
            }
        }
    }

    /**
     * Set in the constructor. It picks the Traditional Chinese empty-data message and is passed to
     * every indicator computation and to getMainIndex.
     */
    private final boolean isTW;

    private String getCandleTime(List<CandleLineBean> candleLineBeanList) {
        return Charts.INSTANCE.getCandleTime(candleLineBeanList, "yyyy-MM-dd");
    }

    /**
     * 获取当前分时的副本数据
     */
    public StockChartBean<TrendData> getOneDayCopy() {
        // A ConcurrentModificationException while copying is retried once after 10 ms, and a
        // second one propagates to the caller. Any other exception gives an empty bean.
        try {
            return getDaysCopy(oneDay);
        } catch (Exception e) {
            if (e.getClass() == ConcurrentModificationException.class) {
                ThreadUtils.sleep(10);
                return getDaysCopy(oneDay);
            } else {
                return new StockChartBean<>();
            }
        }
    }

    /**
     * 获取分时5日的副本信息
     */
    public StockChartBean<TrendData> getFiveDaysCopy() {
        try {
            return getDaysCopy(fiveDay);
        } catch (Exception e) {
            if (e.getClass() == ConcurrentModificationException.class) {
                ThreadUtils.sleep(10);
                return getDaysCopy(fiveDay);
            } else {
                return new StockChartBean<>();
            }
        }
    }

    /**
     * Copies the points and the session flags into a new bean without taking syncObject. A
     * concurrent writer can therefore raise ConcurrentModificationException, which both callers
     * handle.
     */
    private StockChartBean<TrendData> getDaysCopy(StockChartBean<TrendData> days) {
        StockChartBean<TrendData> daysCopy = new StockChartBean<>();
        daysCopy.addAll(days.getDataSet());
        daysCopy.setYesterdayClose(days.getYesterdayClose());
        daysCopy.isAll = days.isAll;
        daysCopy.isIn = days.isIn;
        daysCopy.isPrev = days.isPrev;
        daysCopy.isPost = days.isPost;
        daysCopy.setPrevSettle(days.getPrevSettle());
        daysCopy.setPrevClose(days.getPrevClose());
        return daysCopy;
    }

    /**
     * 清理掉消息队列中所有的消息。
     */
    public void cleanHandleThreadQueue() {
        // Removes every pending message and runnable on the background handler, including the
        // delayed trend retries posted there. A message that is already running is not stopped.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 五日分时
     */
    public void fetchFiveDayQuotation(final String wsUrl) {
        // currentFetch is set first, so callbacks still in flight for another chart see the change
        // and drop their results.
        currentFetch = FETCH_FIVE_DAY_QUOTATION;
        finishRequestOneDayQuotation = false;
        cleanHandleThreadQueue();
        /* clean last data, we just want one data by one type*/
        clearData();
        fetchFiveDayQuotationInThread(wsUrl);
    }

    /**
     * 其他图表指标的请求结果通知
     */
    private void fetchOtherIndex(List<CandleLineBean> candleList, String indexType, IndexResult response, int indexCode, String event, int addIndex, boolean isFirst) {
        // Returns early when there is no skill name or no candles. Without a precomputed response
        // it computes one locally with mIndexKlineType and the current finance data, and only a
        // non-null result is reported.
        if (TextUtils.isEmpty(indexType) || candleList == null || candleList.size() <= 0) {
            return;
        }
        if (response == null) {
            response = new ComputeIndexRequestWrapper(candleList, indexType, mIndexKlineType).computeTechIndex(getFinance(), isTW);
        }
        if (response != null) {
            /*通知视图开启下一波处理动画*/
            notifyRequestSuccess(indexCode, event);
            /*更新可用指标数据*/
            updateOtherIndex(response, indexType, addIndex, isFirst, Charts.INSTANCE.isEmptyData(candleList));
        }

        LogUtils.DEBUG.i("拉取副图指标数据：" + indexType + ", " + indexCode);
    }

    /**
     * Applies one live quotation to the K-line. The last candle is updated in place when the push
     * falls in its period, or a new candle is appended when it opens a new one, and then
     * indicators are recomputed in the background. addIndex is an in/out array: addIndex[0] grows
     * by one per appended candle, and together with addIndex[1] it decides isFirst.
     */
    public void updateKlinePush(ViewQuotation pushData, long offset, long curTime, int[] addIndex, boolean isTheFirstOne) {
        KParameter parameter = mParameter;
        mLock.lock();
        try {
            if (offset <= 1000) {
                //时间差大于1s,才更新时间数据
                return;
            }
            // Recreated lazily in case it was cleared.
            if (mCalculateKlinePushTime == null) {
                mCalculateKlinePushTime = new CalculateKlinePushTime();
            }
            if (parameter != null && candleLineBeanList != null && candleLineBeanList.size() > 0) {
                /*一直处理的是一个对象，这个对象会发生变化，permit other change in other threads*/
                CopyOnWriteArrayList<CandleLineBean> list = candleLineBeanList;
                String quotationTime = pushData.getTime();
                if (TextUtils.isEmpty(quotationTime)) {
                    return;
                }
                LogUtils.DEBUG.d(TAG, "推送时间>>" + quotationTime);
                int size = list.size();
                // Both times are parsed with the same loose pattern, so single-digit month, day
                // and time fields parse as well.
                long pushingTime = DateTimeUtils.convert2Time(quotationTime, "yyyy-M-d h:m:s");
                NewCandleLineBean last = list.get(size - 1);
                long lastPushTime = DateTimeUtils.convert2Time(last.getTime(), "yyyy-M-d h:m:s");
                MarketInfo info = MarketUtils.get(mContext, pushData.getMarketId());
                // Pushes outside trade time, and any push while the request weight is 2, leave the
                // candles unchanged. This reads mParameter again, not the parameter copy taken at
                // entry.
                if (!isTradeTime(info, quotationTime) || mParameter == null || mParameter.weight == 2) {
                    /*非交易时间不更新*/
                    return;
                }
                // 90 is used as the first-open value when no market info is cached.
                int firstAdd = (info != null) ? info.getFirstOpen() : 90;
                mCalculateKlinePushTime.setOCTime(info, null);
                //有数据计算出时间
                mCalculateKlinePushTime.reset(pushingTime, lastPushTime, offset, curTime, firstAdd);
                // The calculator decides from the push time, the last candle's time, the offset
                // and the current time whether the push belongs to the last candle or opens a new
                // one. If neither holds, no candle changes, but the chart is still refreshed
                // below.
                boolean isSameTimeKLine = mCalculateKlinePushTime.isSameTimeKline();
                boolean addNewKline = false;
                if (isSameTimeKLine) {
                    last.update(pushData, isTheFirstOne);
                } else if (mCalculateKlinePushTime.isNewTimeKline()) {
                    //推送时间为新的K线
                    long time = mCalculateKlinePushTime.getKlineTime();
                    CandleLineBean newKline = new CandleLineBean();
                    // The new candle takes yesterday price, reference close and type from the last
                    // candle, and its time comes from the calculator, not from the push.
                    newKline.updateForAddition(pushData, isTheFirstOne, last.getYesterdayPrice(), last.getClosePrice(), last.getType());
                    newKline.setTime(DateTimeUtils.getTime(time));
                    newKline.setTimeMills(time);
                    list.add(newKline);
                    addIndex[0]++;
                    LogUtils.DEBUG.d(TAG, "追加一根新K线:" + newKline.getShowString());
                    // Queued pushes built on the shorter list are dropped before the longer list
                    // is sent.
                    cleanHandleThreadQueue();
                    addNewKline = true;
                }
                /*更新最新的K线数据到K线图上*/
                updateKlineForPushing(list, parameter, isFirst(addIndex, list.size()), addNewKline);
            }
        } finally {
            mLock.unlock();
        }
    }

    /**
     * 推送时间是否在交易时间内
     */
    private boolean isTradeTime(MarketInfo info, String time) {
        // Trade hours for this symbol take precedence over the market's own hours. Validity is
        // checked on the minute part of the push time.
        SymbolOCTime symbolTradeTime = MarketUtils.getTradeTime(mContext, tradeTimeId);
        ITradeTime tradeTime = symbolTradeTime != null ? symbolTradeTime : info;
        return PointSupplement.getInstance().validTrendData(tradeTime, DateTimeUtils.getMinute(time));
    }

    /**
     * 美股分时，新增接口
     */
    void fetchOneDayUSTrend(final String wsUrl, String period, int retryNum) {
        // Without cached market info, that info is requested and this method runs again on
        // success; empty or error responses end the chain with no further call. Without open/close
        // times, trade time is fetched first, and the trend request runs whatever that lookup
        // returns. The trend request itself always starts with one retry.
        MarketInfo info = MarketUtils.get(marketId);
        NewQuotationPresenter presenter = new NewQuotationPresenter(wsUrl);
        if (info == null) {
            String marketInfoKey = "marketId_" + period;
            presenter.requestMarketInfo(marketInfoKey, this.marketId, new IUpdatable<MarketInfo>() {
                @Override
                public void onUpdateDataList(List<MarketInfo> list, int code, String msg) {
                    fetchOneDayUSTrend(wsUrl, period, retryNum);
                }

                @Override
                public void onUpdateEmptyList(String msg) {

                }

                @Override
                public void onUpdateError(int code, String msg) {

                }
            }, 1);
            return;
        }
        List<OCTime> ocTime = info.ocTimeList;
        if (ocTime == null || ocTime.size() == 0) {
            Callback callback = (status, msg) -> fetchOneDayUSTrendInThread(wsUrl, period, 1);
            requestTradeTime(presenter, info, 1, callback);
        } else {
            fetchOneDayUSTrendInThread(wsUrl, period, 1);
        }
    }

    /**
     * 美股分时
     */
    public void fetchOneDayUSTrendInThread(String wsUrl, String period) {
        // Public entry point, which allows two market-info rounds before the trend request.
        fetchOneDayUSTrend(wsUrl, period, 2);
    }

    /**
     * 美股分时，子线程实现
     */
    public void fetchOneDayUSTrendInThread(final String wsUrl, final String period, final int retryNum) {
        // Marks the US trend as the current chart, drops queued background work and requests the
        // trend for the given session period.
        currentFetch = FETCH_US_TREND_QUOTATION;
        finishRequestOneDayQuotation = false;
        cleanHandleThreadQueue();
        NewQuotationPresenter presenter = new NewQuotationPresenter(wsUrl);
        ViewSimpleStock stock = ViewSimpleStock.Companion.create(marketId, code);
        IUpdatable<TrendDataSet> updatable = new IUpdatable<TrendDataSet>() {
            @Override
            public void onUpdateDataList(List<TrendDataSet> result, int code, String msg) {
                // A result that arrives after another chart was requested only marks the request
                // finished.
                if (currentFetch != FETCH_US_TREND_QUOTATION) {
                    finishRequestOneDayQuotation = true;
                    return;
                }
                String showTime = "";
                synchronized (syncObject) {
                    TrendDataSet trendDataSet = result.get(0);
                    List<TrendData> trends = trendDataSet.trends;
                    if (trends != null && !trends.isEmpty()) {
                        // showTime is the date of the first point at midnight, in yyyy-MM-dd
                        // 00:00:00 form. It stays empty when there are no points.
                        long dayTime = trends.get(0).getTime();
                        String time = DateTimeUtils.getTime(dayTime, "yyyy-MM-dd HH:mm:ss");
                        showTime = DateTimeUtils.formatDate(time, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd 00:00:00");
                    }
                    oneDay.isAll = trendDataSet.isAll;
                    oneDay.isPost = trendDataSet.isPost;
                    oneDay.isPrev = trendDataSet.isPrev;
                    oneDay.isIn = trendDataSet.isIn;
                    oneDay.setYesterdayClose(String.valueOf(trendDataSet.prevClose));
                    oneDay.setPrevClose(trendDataSet.prevClose);
                    oneDay.setPrevSettle(trendDataSet.prevSettle);
                    /*data set for current thread*/
                    oneDay.clear();
                    if (trends != null) {
                        // LinkedHashSet drops duplicate points by TrendData equality and keeps
                        // their arrival order.
                        oneDay.addAll(new LinkedHashSet<>(trends));
                    }
                }
                /*分发消息给用户*/
                updateTrendData(oneDay, true, showTime);
                finishRequestOneDayQuotation = true;
            }

            @Override
            public void onUpdateEmptyList(String msg) {
                /*没有返回美股分时数据*/
                doUpdateNothingUSTrend(wsUrl, period, 0, ResponseListener.EMPTY, "没有分时数据" + msg);
            }

            @Override
            public void onUpdateError(int code, String exception) {
                /*没有获取到数据，重试*/
                doUpdateNothingUSTrend(wsUrl, period, retryNum, code, exception);
            }
        };
        presenter.requestUSTrendData(stock.getKey(), stock, period, updatable);
    }

    /**
     * 美股分时没有返回数据。清空分时数据并重试。
     */
    private void doUpdateNothingUSTrend(final String wsUrl, final String period, int count, int code, String exception) {
        // Clears the series and reports an empty trend whose session flags match the requested
        // period, so the view still gets the prev, in, post or all state.
        synchronized (syncObject) {
            oneDay.clear();
            StockChartBean<TrendData> oneDayData = oneDay;
            ViewUSTrendDataSet.Companion companion = ViewUSTrendDataSet.Companion;
            String PREV = companion.getPREV();
            oneDayData.isPrev = PREV.equalsIgnoreCase(period);
            String IN = companion.getIN();
            oneDayData.isIn = IN.equalsIgnoreCase(period);
            String POST = companion.getPOST();
            oneDayData.isPost = POST.equalsIgnoreCase(period);
            String ALL = companion.getALL(); //全部
            boolean isAll = ALL.equalsIgnoreCase(period);
            oneDayData.isAll = isAll;
            StockChartBean<TrendData> bean = copyStockChartBean(oneDay);
            // Codes 0 and EMPTY come from the empty-list path and keep the previous close and
            // settle. Any other error code blanks them with NaN.
            if(code != 0 && code != ResponseListener.EMPTY){
                bean.setPrevClose(Double.NaN);
                bean.setPrevSettle(Double.NaN);
            }
            updateTrendData(bean, true);
            finishRequestOneDayQuotation = true;
        }
        if (count > 0) {
            // Each retry runs through the background handler after 100 ms with one fewer try, so
            // cleanHandleThreadQueue on a chart switch cancels it. With count 1, a failed retry
            // runs with 0 and stops.
            handler.postDelayed(() -> fetchOneDayUSTrendInThread(wsUrl, period, count - 1), 100);
        }
        /*需要通知请求失败了*/
        notifyRequestFailed(code, exception, CODE_US_TREND_ONE_DAY);

    }

    /**
     * @param parameter  K线获取的参数
     * @param offset     时间差，使用毫秒进行计算
     */
    private void setRequestTimeOffset(KParameter parameter, long offset) {
        // RequestTimeHandler shifts beginTime by the offset for the kline type, and the result
        // becomes both begin and end time, so any endTime set by the caller is overwritten.
        RequestTimeHandler instance = new RequestTimeHandler(marketId);
        String beginTime = parameter.beginTime;
        beginTime = instance.getNewTimeBy(parameter.klineType, beginTime, offset);
        parameter.beginTime = beginTime;
        parameter.endTime = beginTime;
    }


    /**
     * 重新获取市场交易时间信息
     */
    void requestTradeTime(final NewQuotationPresenter presenter, final MarketInfo info, int tryNum, Callback callback) {
        // On data, the trade time is copied into info, keeping its server time, and the chain
        // continues with status 0. On empty or error it retries while tryNum is above 0, then
        // continues with -1, so the callback runs in every outcome and the caller's fetch always
        // goes ahead.
        IUpdatable<DZTradeTime> updatable = new IUpdatable<DZTradeTime>() {
            @Override
            public void onUpdateDataList(List<DZTradeTime> list, int code, String msg) {
                DZTradeTime tradeTime = list.get(0);
                info.copy(tradeTime, info.serverTime);
                callback.nextStep(0, "");
            }

            @Override
            public void onUpdateEmptyList(String msg) {
                if (tryNum > 0) {
                    requestTradeTime(presenter, info, tryNum - 1, callback);
                } else {
                    callback.nextStep(-1, "error");
                }
            }

            @Override
            public void onUpdateError(int code, String msg) {
                onUpdateEmptyList(msg);
            }
        };
        presenter.requestTradeTime(info.marketName, info.market, info.tradeTimeId, updatable, tryNum);
    }

    /**
     * 获取一日分时前，先获取市场信息（交易时间信息）
     */
    void fetchOneDayQuotationBefore(final NewQuotationPresenter presenter, final int tryNum) {
        MarketInfo info = MarketUtils.get(marketId);
        // Every outcome calls back in with one fewer try. Once tryNum drops below 0 while
        // MarketUtils.get still returns no info, the trend is fetched without it.
        if (info == null) {
            if (tryNum < 0) {
                fetchOneDayQuotation(presenter, 1);
                return;
            }
            // The request key combines the remaining tries and the market id.
            String marketIdKey = tryNum + "_" + marketId;
            presenter.requestMarketInfo(marketIdKey, marketId, new IUpdatable<MarketInfo>() {
                @Override
                public void onUpdateDataList(List<MarketInfo> list, int code, String msg) {
                    fetchOneDayQuotationBefore(presenter, tryNum - 1);
                }

                @Override
                public void onUpdateEmptyList(String msg) {
                    /*再次获取一次*/
                    fetchOneDayQuotationBefore(presenter, tryNum - 1);
                }

                @Override
                public void onUpdateError(int code, String msg) {
                    fetchOneDayQuotationBefore(presenter, tryNum - 1);
                }
            }, 1);
            return;
        }

        // Market info exists but has no trade times, so they are fetched first; requestTradeTime
        // continues to the trend fetch in every outcome.
        if (info.noTradeTimeData()) {
            //is not null, so get tradeTime data
            Callback callback = (status, msg) -> fetchOneDayQuotation(presenter, 1);
            requestTradeTime(presenter, info, 1, callback);
            return;
        }
        fetchOneDayQuotation(presenter, 1);
    }

    /**
     * 获取分时图数据
     */
    private void fetchFiveDayQuotationInThread(final String wsUrl) {
        // Hands the request to ThreadUtils.requestSync with one retry allowed.
        ThreadUtils.requestSync(() -> fetchFiveDayQuotationImpl(wsUrl, 1));
    }

    /**
     * 五日分时线程与接口请求处理
     */
    void fetchFiveDayQuotationImpl(String wsUrl, int tryNum) {
        ViewSimpleStock stock = ViewSimpleStock.Companion.create(marketId, code);
        NewQuotationPresenter presenter = new NewQuotationPresenter(wsUrl);
        FiveTrendDataSetResult updatable = new FiveTrendDataSetResult(wsUrl, tryNum);
        // With an empty cache, five days are requested. Once the cache holds points only one day
        // is requested, and FiveTrendDataSetResult appends it to the cache. The tags combine the
        // presenter's hash code with _5 or _1.
        if (fiveDayCache.isEmpty()) {
            String tag = presenter.hashCode() + "_5";
            presenter.requestTrendDataWithFiveDays(tag, stock, updatable);
        } else {
            String tag = presenter.hashCode() + "_1";
            presenter.requestTrendDataWithOneDay(tag, stock, updatable);
        }
    }

    /**
     * K线图表增加多个指标的图表
     */
    private void calculateKlineAndMainSkill(List<CandleLineBean> datas, List<String> mainSkillList, int klineType, int addIndex, boolean isTheFirstOne) {
        // Computes each main indicator over datas using the converted index kline type. An
        // exception ends the loop, but the candles are still sent to the view along with whichever
        // indicators succeeded.
        int indexType = IndexMathTool.getIndexKlineType(klineType);
        List<IndexTransfer> indexTransferList = new ArrayList<>(3);
        try {
            /*拉取主图指标数据*/
            ViewFinance finance = getFinance();
            for (String skill : mainSkillList) {
                LogUtils.DEBUG.e(TAG, "分析主图指标：" + skill);
                IndexTransfer tmp = IndexMathTool.getMainIndex(datas, skill, indexType, finance, isTW);
                if (tmp != null) {
                    indexTransferList.add(tmp);
                }
            }
            LogUtils.DEBUG.e(TAG, "更新K线，分析主图指标：" + datas.size() + "," + mainSkillList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        /*统一更新指标数据包*/
        updateKData(datas, indexTransferList, klineType, addIndex, isTheFirstOne, false);
    }

    /**
     * True when the added candles plus addIndex[1] cover the whole list. For example, {1, 99} with
     * 100 candles is true and {1, 50} is false.
     */
    private boolean isFirst(int[] addIndex, int size) {
        return addIndex[0] + addIndex[1] >= size;
    }

    /**
     * 推送更新的时候，重新更新K线
     */
    private void updateKlineForPushing(List<CandleLineBean> datas, KParameter parameter, boolean isTheFirstOne, boolean addNewKLine) {
        // Sends a snapshot of the candles and a copy of the parameters, flagged with whether a
        // candle was appended. If queuing fails the push runs on the calling thread, which in
        // updateKlinePush still holds mLock.
        HandlerCell cell = new HandlerCell();
        CopyOnWriteArrayList<CandleLineBean> candleList = new CopyOnWriteArrayList<>();
        cell.candleList = candleList;
        candleList.addAll(datas);
        cell.kp = new KParameter();
        cell.kp.copy(parameter);
        cell.kp.isAddingNewKline = addNewKLine;
        cell.isFirst = isTheFirstOne;
        Message msg = Message.obtain();
        msg.obj = cell;
        msg.what = WHAT_UPDATE_PUSH;
        if (!handler.sendMessage(msg) || (handlerThread != null && handlerThread.getThreadId() == -1)) {
            LogUtils.ERROR.e(TAG, "更新K线推送的handle thread已经结束了，推送交由主线程处理。");
            createHandlerThread();
            try {
                doPush(datas, cell.kp, isTheFirstOne);
            } catch (Exception e) {
                ILog log = LogUtils.ERROR;
                log.e(TAG, "处理推送异常，原因：" + e, e);
            }
        }
    }

    /**
     * Listener errors are printed and swallowed, including the NullPointerException thrown when no
     * listener has been set, so request callbacks carry on.
     */
    private void notifyRequestFailed(int event, String msg, Object args) {
        try {
            mOnDataUpdateListener.onFailed(event, msg, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通知事件已经处理完成了，其他部门可以处理更新等操作啦
     *
     * @param event  事件名称
     * @param values 如果需要其他额外的操作，在arg3中处理
     */
    private void notifyRequestSuccess(int event, String value, Object... values) {
        try {
            mOnDataUpdateListener.onSuccess(event, value, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * k line with skill index
     */
    public void updateKData(List<CandleLineBean> datas, List<IndexTransfer> indexTransfers, int klineType, int addIndex, boolean isTheFirstOne, boolean onlyUpdateMainIndex) {
        // Runs on the main thread and first registers this manager as the chart's candle
        // connector. With onlyUpdateMainIndex only the main indicators are refreshed. Otherwise
        // the candles go to the listener first, and the main indicators follow only when
        // updateKData returns true.
        mHandler.post(() -> {
            try {
                Charts.INSTANCE.getCandleConnector().set(this);
                String lastKeyTime = getCandleTime(datas);
                if (onlyUpdateMainIndex) {
                    mOnDataUpdateListener.updateSpecialIndex(datas, indexTransfers, lastKeyTime, isTheFirstOne);
                } else if (mOnDataUpdateListener.updateKData(datas, klineType, addIndex, isTheFirstOne)) {
                    /*更新特殊指标标签数据*/
                    mOnDataUpdateListener.updateSpecialIndex(datas, indexTransfers, lastKeyTime, isTheFirstOne);
                }

                if (onlyUpdateMainIndex) {
                    LogUtils.DEBUG.e(TAG, "只更新主图指标，不更新K线数据 >>");
                    return;
                }
            } catch (Exception e) {
                ILog log = LogUtils.ERROR;
                log.e(TAG, "更新K线数据异常 >>" + e.getMessage(), e);
            }
        });
    }

    /**
     * Recomputes indicators for a pushed candle list on the background thread. The cache is
     * refilled from the list: main indicators come from it when it produced results and are
     * computed directly otherwise. Sub indicators come from the cache or, when it holds none, are
     * recomputed one by one from the sub skill list. addIndex is always 0 on this path.
     */
    private void doPush(List<CandleLineBean> datas, KParameter parameter, boolean isTheFirstOne) {
        /*获取主图指标数据*/
        List<String> mainSkillList = getNewSkillListBy(parameter.mainSkillList, true);
        /*更新实时指标*/
        List<String> subSkillList = getNewSkillListBy(parameter.subSkillList, false);
        int klineType = parameter.klineType;
        int indexType = IndexMathTool.getIndexKlineType(klineType);

        mCalculateIndexCache.copy(datas, parameter, indexType, klineType, 0, isTheFirstOne, isTW);
        mCalculateIndexCache.calculateIndex();
        List<IndexTransfer> indexTransferList;

        if (mCalculateIndexCache.isCalculated()) {
            indexTransferList = mCalculateIndexCache.getMainIndexList(mainSkillList);
        } else {
            indexTransferList = mCalculateIndexCache.calculateIndexTransferList(datas, mainSkillList, indexType);
        }

        updateKData(datas, indexTransferList, klineType, 0, isTheFirstOne, false);
        try {
            List<IndexResult> indexResultList = mCalculateIndexCache.getSubIndexList();
            // An exception anywhere in the sub indicator step is logged and the remaining sub
            // indicators are skipped.
            if (indexResultList.isEmpty()) {
                if (subSkillList.size() > 0) {
                    for (String subSkillTmp : subSkillList) {
                        calculateSubSkillIndex(datas, null, subSkillTmp, 0, isTheFirstOne);
                    }
                }
            } else {
                for (IndexResult result : indexResultList) {
                    fetchIndexDataBy(result, 0, isTheFirstOne);
                }
            }
        } catch (Exception e) {
            LogUtils.DEBUG.d(TAG, "推送中刷新副图指标异常：" + e.toString());
        }
    }

    /**
     * 在主线程中通知图表重新接收推送刷新数据
     */
    private void doReceiveKlinePushing() {
        // Lifts the push pause on the main thread. It pairs with doNotReceiveKlinePushing(true) in
        // fetchKQuotationMore and fetchMainSkillIndexInThread.
        mHandler.post(() -> Charts.INSTANCE.doNotReceiveKlinePushing(false));
    }

    /**
     * 获取K线图数据
     *
     * @param wsUrl       请求标识
     * @param parameter   K线获取的参数
     * @param tryNum      重试的次数
     */
    private void fetchKQuotationImpl(String wsUrl, KParameter parameter, int tryNum) {
        /*new create request parameter*/
        if (mParameter == null) {
            // Created once, then overwritten by copy on every fetch.
            mParameter = new KParameter();
        }
        // origin keeps the caller's values before the offset shifts begin and end time; parsing
        // and retries use it.
        KParameter origin = new KParameter();
        origin.copy(parameter);
        long offset = getOffset(parameter.klineType);
        // Types without a fixed offset (-1) keep their begin and end time as given.
        if (offset != -1) {
            setRequestTimeOffset(parameter, offset);
        }
        mParameter.copy(parameter);

        // A first load clears the stored data; a load-more keeps it. Both drop queued background
        // work.
        cancelKlineRequest(parameter.isFirst);
        ViewSimpleStock stock = ViewSimpleStock.Companion.create(marketId, this.code);
        IUpdatable<KlineDataSet> resultListener = createUpdatableForKline(wsUrl, origin, tryNum);
        ThreadUtils.requestSync(() -> fetchKQuotationStockOf(stock, wsUrl, parameter, resultListener));
    }

    public void fetchKQuotationStockOf(ViewSimpleStock stock, String wsUrl, KParameter parameter, IUpdatable<KlineDataSet> resultListener) {
        // Makes sure market info and trade times are loaded before the K-line request. The request
        // runs after those lookups whatever their status.
        MarketInfo info = MarketUtils.get(stock.getMarketId());
        SpecialQuotationPresenter presenter = new SpecialQuotationPresenter(wsUrl);
        if (info == null) {
            presenter.requestMarketInfo("" + presenter.hashCode(), stock.getMarketId(),
                    (status, msg) -> requestKlineData(wsUrl, stock, parameter, resultListener), 1);
            return;
        }
        if (info.noTradeTimeData()) {
            presenter.requestTradeTime(stock.getKey(), null, info,
                    (status, msg) -> requestKlineData(wsUrl, stock, parameter, resultListener), 1);
            return;
        }
        requestKlineData(wsUrl, stock, parameter, resultListener);
    }

    /**
     * 请求K线数据
     */
    void requestKlineData(String wsUrl, ViewSimpleStock stock, KParameter parameter, IUpdatable<KlineDataSet> updatable) {
        // Asks for parameter.count candles ending at endTime, with the given weight and kline
        // type. The tag is the presenter's hash code.
        NewQuotationPresenter presenter = new NewQuotationPresenter(wsUrl);
        presenter.requestKlineDataList("" + presenter.hashCode(), stock, Charts.INSTANCE.getDecByMarket(),
                parameter.count, parameter.weight, parameter.klineType, parameter.endTime, updatable);
    }

    /**
     * 主图指标拉取实现，目前数据来自客户端算法，所以拉取就是获取本地接口
     */
    private void fetchMainSkillIndex(String mainSkill, List<String> mainSkillList, boolean isRemove) {
        // Runs on the background thread, or on the main thread if queuing failed, and needs
        // mParameter from an earlier K-line fetch. Removal sends an empty IndexTransfer flagged
        // isRemove; addition computes the indicator over a snapshot of the candles and stores it
        // in the cache. Pushes resume in every case, and the view receives only main indicators.
        int indexKlineType = KlineType.getKlineTypeByIndex(mIndexKlineType);
        List<CandleLineBean> dataList = getCandleLineBeanList();
        mParameter.mainSkill = mainSkill;
        List<IndexTransfer> tmp;
        try {
            if (dataList.size() > 0 && mainSkillList != null && mainSkillList.size() > 0) {
                // The caller's list is stored by reference.
                mParameter.mainSkillList = mainSkillList;
                ViewFinance finance = getFinance();
                tmp = new ArrayList<>(1);
                IndexTransfer it;
                if (isRemove) {
                    //移除图表
                    it = new IndexTransfer();
                    it.skillOfMain = mainSkill;
                    it.isRemove = true;
                    it.isOnlyUpdateSkill = true;
                    tmp.add(it);
                    mCalculateIndexCache.removeMainIndex(mainSkill);
                    LogUtils.DEBUG.d("IndexCacheUtils", "我要删除主图指标了，创建一个空的IndexTransfer对象");
                } else {
                    //添加图表
                    it = IndexMathTool.getMainIndex(dataList, mainSkill, mIndexKlineType, finance, isTW);
                    if (it != null) {
                        it.isRemove = false;
                        it.skillOfMain = mainSkill;
                        it.isOnlyUpdateSkill = true;
                        tmp.add(it);
                        mCalculateIndexCache.addMainIndex(it);
                    }
                    LogUtils.DEBUG.d("IndexCacheUtils", "我要添加新主图指标了，计算得到IndexTransfer对象>>" + it + ", skillOfMain=" + mainSkill);
                }
            } else {
                /*暂无kline图数据，只能移除该主图指标了*/
                mCalculateIndexCache.removeMainIndex(mainSkill);
                // With no candles or no skill list, the skill is only dropped from the cache and
                // the view gets an empty list.
                tmp = new ArrayList<>(0);
            }
        } catch (Exception e) {
            /*处理异常，不显示该图表了*/
            tmp = new ArrayList<>(0);
            LogUtils.DEBUG.d("IndexCacheUtils", "我在去更新K线主图指标的路上出了状况！", e);
        } finally {
            mHandler.post(() -> Charts.INSTANCE.doNotReceiveKlinePushing(false));
        }
        LogUtils.DEBUG.d("IndexCacheUtils", "我要去更新K线主图指标了，加油！");
        /*更新指标数据包*/
        updateKData(dataList, tmp, indexKlineType, 0, false, true);
    }

    /**
     * 更新K线参数中的主图和副图指标
     */
    public void updateKlineParameter(List<String> mainSkillList, List<String> subSkillList) {
        // Replaces list contents in place, keeping the list objects that mParameter already holds,
        // and the first entry becomes the single skill, or null for an empty list. A null argument
        // leaves that side unchanged, and nothing happens before the first K-line fetch.
        if (mParameter != null) {
            if (mainSkillList != null) {
                if (mParameter.mainSkillList == null) {
                    mParameter.mainSkillList = new ArrayList<>();
                }
                mParameter.mainSkillList.clear();
                mParameter.mainSkillList.addAll(mainSkillList);
                mParameter.mainSkill = mainSkillList.size() > 0 ? mainSkillList.get(0) : null;
            }

            if (subSkillList != null) {
                if (mParameter.subSkillList == null) {
                    mParameter.subSkillList = new ArrayList<>();
                }
                mParameter.subSkillList.clear();
                mParameter.subSkillList.addAll(subSkillList);
                mParameter.skill = subSkillList.size() > 0 ? subSkillList.get(0) : null;
            }
        }
    }

    /**
     * 让视图重新绘制
     *
     * @return 返回是不是刷新成功
     */
    public boolean refreshKline() {
        // Recomputes every indicator from the live candle list on the calling thread. It returns
        // false before any K-line request or when there are no candles.
        if (mParameter == null || !hasKlineData()) {
            return false;
        }

        /*从解析K线开始，刷新主，副图指标*/
        KParameter parameter = this.mParameter;
        calculateKlineAndMainSkill(candleLineBeanList, parameter.mainSkillList, parameter.klineType, 0, false);
        calculateSubSkill(candleLineBeanList, parameter.subSkillList, parameter.skill, 0, false);
        return true;
    }

    public boolean hasKlineData() {
        mLock.lock();
        try {
            return candleLineBeanList != null && candleLineBeanList.size() > 0;
        } finally {
            mLock.unlock();
        }
    }

    public void updateTrendMacdInThread(final TrendHelper helper) {
        ThreadUtils.doSync(() -> updateTrendMacdImpl(helper));
    }

    //MACD解析异常时的重试次数
    private int mRetryCount = 1;

    /**
     * Computes MACD from the trend points converted to candles, with isTrendMACD true. A
     * ConcurrentModificationException triggers one retry after 200 ms, and only onTrendClicked or
     * onKlineClicked set the retry count back to 1.
     */
    void updateTrendMacdImpl(TrendHelper helper) {
        try {
            fetchMACDQuotation(helper.getNewCandleLineBeanList(), null, 0, true, true);
        } catch (Exception e) {
            if (mRetryCount > 0 && e.getClass().getName().equals(ConcurrentModificationException.class.getName())) {
                mRetryCount--;
                mHandler.postDelayed(() -> updateTrendMacdInThread(helper), 200);
            }
            LogUtils.DEBUG.e("分时>MACD", "分时数据解析成MACD数据异常：" + e.toString(), e);
        }
    }

    private void updateTrendData(StockChartBean<TrendData> trendData, boolean isOneDay) {
        updateTrendData(trendData, isOneDay, null);
    }

    /**
     * 一日分时重连机制
     *
     * @param presenter 请求分时数据的presenter
     * @param tryCount  重试的次数
     */
    void fetchOneDayQuotation(final NewQuotationPresenter presenter, int tryCount) {
        // One-day trend callbacks. Data replaces oneDay under syncObject, and an empty list is
        // treated as error -1. An error clears the series, sends an empty bean, retries through
        // the background handler after 100 ms while tryCount is above 0, and reports failure with
        // CODE_TREND_ONE_DAY.
        ViewSimpleStock stock = ViewSimpleStock.Companion.create(marketId, code);
        IUpdatable<TrendDataSet> updatable = new IUpdatable<TrendDataSet>() {
            @Override
            public void onUpdateDataList(List<TrendDataSet> result, int code, String msg) {
                if (currentFetch != FETCH_ONE_DAY_QUOTATION) {
                    finishRequestOneDayQuotation = true;
                    return;
                }
                synchronized (syncObject) {
                    TrendDataSet trendDataSet = result.get(0);
                    String day = trendDataSet.day;
                    oneDay.setYesterdayClose(String.valueOf(trendDataSet.prevClose));
                    oneDay.setPrevClose(trendDataSet.prevClose);
                    oneDay.setPrevSettle(trendDataSet.prevSettle);
                    oneDay.clear();
                    oneDay.addAll(new LinkedHashSet<TrendData>(trendDataSet.trends));
                }
                updateTrendData(oneDay, true);
                finishRequestOneDayQuotation = true;
            }

            @Override
            public void onUpdateEmptyList(String msg) {
                String message = "没有分时数据" + msg;
                onUpdateError(-1, message);
            }

            @Override
            public void onUpdateError(int code, String msg) {
                synchronized (syncObject) {
                    oneDay.clear();
                    updateTrendData(new StockChartBean<TrendData>(), true);
                    finishRequestOneDayQuotation = true;
                }
                if (tryCount > 0) {
                    handler.postDelayed(() -> fetchOneDayQuotation(presenter, tryCount - 1), 100);
                }
                notifyRequestFailed(code, msg, CODE_TREND_ONE_DAY);
            }
        };
        String key = presenter.hashCode() + "";
        presenter.requestTrendDataWithOneDay(key, stock, updatable);
    }

    /**
     * 更新主图指标
     */
    public void fetchMainSkillIndexInThread(String mainSkill, List<String> mainSkillList, boolean isRemove) {
        // Pushes are paused and queued work is dropped before the message is sent, so a stale push
        // cannot redraw over the main-skill change. The message is delayed by 50 ms.
        Charts.INSTANCE.doNotReceiveKlinePushing(true);
        cleanHandleThreadQueue();
        Charts.INSTANCE.setUpdateMainSkill(true);
        HandlerCell cell = new HandlerCell();
        cell.mainSkillList = new CopyOnWriteArrayList<>();
        cell.mainSkillList.addAll(mainSkillList);
        cell.isRemove = isRemove;
        cell.mainSkill = mainSkill;
        Message msg = Message.obtain();
        msg.obj = cell;
        msg.what = WHAT_FETCH_MAIN_SKILL;
        // If the message cannot be queued, the same cell runs on the main thread after 50 ms
        // through runHandlerCell.
        if (handler.sendMessageDelayed(msg, 50)) {
            LogUtils.DEBUG.i(TAG, "更新主图指标的message我已经发往handler(work thread)了>>" + mainSkill + " remove>>" + isRemove);
            return;
        }
        //handler thread异常，延迟50毫秒在主线程处理
        mHandler.postDelayed(() -> runHandlerCell(cell), 50);
    }

    void runHandlerCell(HandlerCell cell) {
        LogUtils.ERROR.e(TAG, "handler(work thread) 异常，现在将Message提交到主线程处理。[" + cell.mainSkill + ", " + cell.isRemove + "]");
        // This fallback clears the update-main-skill flag before running; the background path does
        // not reset it here.
        Charts.INSTANCE.setUpdateMainSkill(false);
        fetchMainSkillIndex(cell.mainSkill, cell.mainSkillList, cell.isRemove);
    }

    /**
     * 更新副图指标
     */
    public void calculateSubSkillIndex(List<CandleLineBean> datas, IndexResult indexResult, String skill, int addIndex, boolean isTheFirstOne) {
        // Switching on a String throws NullPointerException when skill is null. VOL, MACD, KDJ and
        // RSI have their own parsers, the other named skills map to fixed codes, and unknown names
        // use INDEX_CODE_OTHERS.
        switch (skill) {
            case "VOL": {
                fetchVOLQuotation(datas, indexResult, addIndex, isTheFirstOne);
                break;
            }
            case "MACD": {
                fetchMACDQuotation(datas, indexResult, addIndex, isTheFirstOne, false);
                break;
            }
            case "KDJ": {
                fetchKDJQuotation(datas, indexResult, addIndex, isTheFirstOne);
                break;
            }
            case "RSI": {
                fetchRSIQuotation(datas, indexResult, addIndex, isTheFirstOne);
                break;
            }
            case "KD": {
                fetchOtherIndex(datas, "KD", indexResult, INDEX_CODE_KD, "KD", addIndex, isTheFirstOne);
                break;
            }
            case "VR":
                fetchOtherIndex(datas, "VR", indexResult, INDEX_CODE_VR, "VR", addIndex, isTheFirstOne);
                break;
            case "CR":
                fetchOtherIndex(datas, "CR", indexResult, INDEX_CODE_CR, "CR", addIndex, isTheFirstOne);
                break;
            case "ASI":
                fetchOtherIndex(datas, "ASI", indexResult, INDEX_CODE_ASI, "ASI", addIndex, isTheFirstOne);
                break;
            case "PSY":
                fetchOtherIndex(datas, "PSY", indexResult, INDEX_CODE_PSY, "PSY", addIndex, isTheFirstOne);
                break;
            case "BRAR":
                fetchOtherIndex(datas, "BRAR", indexResult, INDEX_CODE_BRAR, "BRAR", addIndex, isTheFirstOne);
                break;
            default:
                fetchOtherIndex(datas, skill, indexResult, INDEX_CODE_OTHERS, skill, addIndex, isTheFirstOne);
                break;
        }
    }

    /**
     * When a checked-index callback is set and returns a non-empty list that differs, the given
     * list's contents are replaced in place, so the KParameter that owns it changes too; a null
     * list is replaced by a new one. For example, a given [MA] with checked [BOLL, MA] becomes
     * [BOLL, MA]. It never returns null.
     */
    public List<String> getNewSkillListBy(List<String> subSkillList, boolean isMain) {
        //list 需要和选中的{getCheckedIndexCallback}一样
        if (mIGetCheckedIndexCallback != null) {
            List<String> skills;
            if (isMain) {
                skills = mIGetCheckedIndexCallback.getMainSkillList();
            } else {
                skills = mIGetCheckedIndexCallback.getSubSkillList();
            }
            /*不为空，并且不相等*/
            if (skills != null && skills.size() > 0 && !ListUtils.compare(skills, subSkillList)) {
                if (subSkillList == null) {
                    subSkillList = new ArrayList<>(skills.size());
                }
                /*替换原指标数据*/
                subSkillList.clear();
                subSkillList.addAll(skills);
            }
        }

        return subSkillList == null ? new ArrayList<>(0) : subSkillList;
    }

    private void updateRSIData(List<String> rsiFirstList, List<String> rsiSecondList, List<String> rsiThirdList, int addIndex, boolean isTheFirstOne, boolean leftEmpty) {
        try {
            mOnDataUpdateListener.updateRSIData(rsiFirstList, rsiSecondList, rsiThirdList, addIndex, isTheFirstOne, leftEmpty);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports success with code 0, passing the chart code and showTime as extras. The data is then
     * wrapped in a TrendHelper: one-day uses yesterday's close as the reference and five-day
     * passes NaN.
     */
    private void updateTrendData(StockChartBean<TrendData> trendData, boolean isOneDay, String showTime) {
        notifyRequestSuccess(0, "Trend", isOneDay ? CODE_TREND_ONE_DAY : CODE_TREND_FIVE_DAYS, showTime);
        if (isOneDay) {
            double prevClose = NumberUtils.toDouble(trendData.getYesterdayClose());
            updateTrendData(new TrendHelper(trendData, prevClose, true));
        } else {
            updateFiveDay(new TrendHelper(trendData, Double.NaN, false));
        }
    }

    private void updateFiveDay(TrendHelper helper) {
        try {
            mOnDataUpdateListener.updateFiveDayData(helper);
            // The trend MACD is computed after the series itself has been delivered.
            updateTrendMacdInThread(helper);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateTrendData(TrendHelper helper) {
        try {
            mOnDataUpdateListener.updateOneDayData(helper);
            updateTrendMacdInThread(helper);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateOtherIndex(IndexResult response, String event, int addIndex, boolean isTheFirstOne, boolean leftEmpty) {
        try {
            if (mOnDataUpdateListener != null) {
                mOnDataUpdateListener.updateOtherIndex(response, event, addIndex, isTheFirstOne, leftEmpty);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the stored dif, dea and histogram under mLock and hands those same list objects to
     * the listener.
     */
    void updateMACD(OldIndexData indexData, int addIndex, boolean isTheFirstOne, boolean leftEmpty) {
        mLock.lock();
        try {
            dea.clear();
            dif.clear();
            macd.clear();
            dif.addAll(indexData.firstList);
            dea.addAll(indexData.secondList);
            macd.addAll(indexData.macdBeanList);
            notifyRequestSuccess(INDEX_CODE_MACD, "MACD");
            updateMACDData(dif, dea, macd, addIndex, isTheFirstOne, leftEmpty);
        } finally {
            mLock.unlock();
        }
    }

    private void updateMACDData(List<String> difList, List<String> deaList, List<MacdBean> macdList, int addIndex, boolean isTheFirstOne, boolean leftEmpty) {
        try {
            mOnDataUpdateListener.updateMACDData(difList, deaList, macdList, addIndex, isTheFirstOne, leftEmpty);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateKDJData(List<String> kTmps, List<String> dTmps, List<String> jTmps, int addIndex, boolean isTheFirstOne, boolean leftEmpty) {
        try {
            mOnDataUpdateListener.updateKDJData(kTmps, dTmps, jTmps, addIndex, isTheFirstOne, leftEmpty);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据K线类型获取请求时间的偏移量（毫秒），-1表示不偏移
     */
    private long getOffset(int klineType) {
        // Offsets are in milliseconds, for example 300000 is five minutes and 86400000 is 24
        // hours. Type 10 depends on currentFetch, so the 90 and 120 minute entry points set it
        // before fetchKQuotation runs.
        switch (klineType) {
            case 1:
                return 60000L;
            case 2:
                return 300000L;
            case 3:
                return 3600000L;
            case 4:
                return 180000L;
            case 5:
                return 900000L;
            case 6:
                return 1800000L;
            case 7:
                return 86400000L;
            case 10:
                if (currentFetch == FETCH_K_90M_QUOTATION) {
                    return 5400000L;
                }
                if (currentFetch == FETCH_K_120M_QUOTATION) {
                    return 7200000L;
                }
                return -1;
            default:
                return -1;
        }
    }

    /**
     * 取消所有的消息事件队列。
     */
    public final void shutdownNow() {
        // Same effect as cleanHandleThreadQueue; the background thread keeps running.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * K-line index cell
     */
    public static class HandlerCell {
        /**
         * Payload of background messages. Push messages fill the candle and parameter fields, and
         * main-skill messages fill mainSkill, mainSkillList and isRemove.
         */
        List<CandleLineBean> candleList;
        KParameter kp;
        boolean isFirst;
        //主图指标
        boolean isRemove = false;
        String mainSkill;
        List<String> mainSkillList;

        private HandlerCell() {}
    }

    /**
     * K线更新message携带的数据
     */
    public static class KlineCell extends HandlerCell {
        /**
         * Count of candles new to the list, taken from analysisKlineResult.
         */
        int addIndex;
        String indexType;
        int klineType;
    }

    private void updateKlineResult(KlineCell cell) {
        LogUtils.DEBUG.d(TAG, "更新K线指标，Thread=" + Thread.currentThread().getName());
        // Refills the cache from the queued candles but with the current mParameter rather than
        // the cell's copy, then asks it to recalculate for a kline type change. When the cache has
        // nothing, onNothingResult computes main and sub indicators from the cell.
        mCalculateIndexCache.copy(cell.candleList, mParameter, IndexMathTool.getIndexKlineType(cell.klineType), cell.klineType, cell.addIndex, cell.isFirst, isTW);
        mCalculateIndexCache.calculateIndexByKlineTypeChanged(new DefaultCalculateIndexAdapter(this, cell) {
            @Override
            public void onNothingResult() {
                calculateKlineAndMainSkill(cell.candleList, cell.mainSkillList, cell.klineType, cell.addIndex, cell.isFirst);
                calculateSubSkill(cell.candleList, cell.kp.subSkillList, cell.indexType, cell.addIndex, cell.isFirst);
            }
        });
    }

    /**
     * 一日分时请求是否已经结束
     */
    public boolean isFinishRequestOneDayQuotation() {
        // Set true by every trend callback, including stale and failed ones, and reset to false
        // when any new trend or K-line fetch starts.
        return finishRequestOneDayQuotation;
    }

    /**
     * Event codes passed to onSuccess for each indicator; getIndexCodeBy and
     * calculateSubSkillIndex map skill names to them.
     */
    private static final int INDEX_CODE_KD = 11;
    private static final int INDEX_CODE_KDJ = 4;
    private static final int INDEX_CODE_VOL = 2;
    private static final int INDEX_CODE_MACD = 3;
    private static final int INDEX_CODE_PSY = 13;
    private static final int INDEX_CODE_RSI = 5;
    private static final int INDEX_CODE_VR = 15;
    private static final int INDEX_CODE_CR = 14;
    private static final int INDEX_CODE_ASI = 12;
    private static final int INDEX_CODE_BRAR = 16;
    private static final int INDEX_CODE_OTHERS = 17;

    /*对于pager指标的缓存数据*/
    public static class OldIndexData {
        /**
         * The three indicator rows as strings. macdBeanList is filled only for MACD, and thirdList
         * only for RSI and KDJ.
         */
        public ArrayList<String> firstList;
        public ArrayList<String> secondList;
        public ArrayList<String> thirdList;
        public ArrayList<MacdBean> macdBeanList;

        private OldIndexData() {}
    }

    /**
     * 五日分时接口回调
     */
    public class FiveTrendDataSetResult implements IUpdatable<TrendDataSet> {
        /**
         * The retry count is kept at 0 or above, and each error posts one retry with one fewer.
         */
        private final String mWsUrl;
        private final int mRetryCount;

        public FiveTrendDataSetResult(String wsUrl, int retryCount) {
            this.mWsUrl = wsUrl;
            mRetryCount = Math.max(retryCount, 0);
        }

        @Override
        public void onUpdateDataList(List<TrendDataSet> list, int code, String msg) {
            if (currentFetch != FETCH_FIVE_DAY_QUOTATION) {
                finishRequestOneDayQuotation = true;
                return;
            }
            // fiveDay is rebuilt from the cache plus the new points. The new points, sorted by
            // time, go into both, so later one-day responses extend the cached days.
            synchronized (syncObject) {
                fiveDay.clear();
                if (!fiveDayCache.isEmpty()) {
                    fiveDay.addAll(fiveDayCache);
                }
                for (TrendDataSet trendDataSet : list) {
                    fiveDay.setPrevClose(trendDataSet.prevClose);
                    fiveDay.setPrevSettle(trendDataSet.prevSettle);
                    fiveDayCache.setPrevClose(trendDataSet.prevClose);
                    fiveDayCache.setPrevSettle(trendDataSet.prevSettle);
                    List<TrendData> trends = trendDataSet.trends;
                    if (trends != null) {
                        /*按时间排序*/
                        Collections.sort(trends, FiveTrendDataSetResult::doCompare);
                        fiveDayCache.addAll(trendDataSet.trends);
                        fiveDay.addAll(trendDataSet.trends);
                    }
                }
            }
            updateTrendData(fiveDay, false);
            finishRequestOneDayQuotation = true;
        }

        @Override
        public void onUpdateEmptyList(String msg) {
            // An empty response follows the error path, so it also clears the series and retries.
            onUpdateError(EVENT_RESULT_IS_EMPTY, msg);
        }

        @Override
        public void onUpdateError(int code, String msg) {
            synchronized (syncObject) {
                fiveDay.clear();
                updateTrendData(new StockChartBean<TrendData>(), false);
                finishRequestOneDayQuotation = true;
            }
            if (mRetryCount > 0) {
                // Posted on the background handler, so cleanHandleThreadQueue cancels a pending
                // retry.
                handler.postDelayed(this::retryFetch, 100);
            }
            notifyRequestFailed(code, msg, String.valueOf(CODE_TREND_FIVE_DAYS));
        }

        void retryFetch() {
            fetchFiveDayQuotationImpl(mWsUrl, mRetryCount - 1);
        }

        static int doCompare(TrendData first, TrendData second) {
            // Long.compare orders the points without the overflow that an int cast of a
            // subtraction could cause.
            return Long.compare(first.getTimeMills(), second.getTimeMills());
        }
    }

    /**
     * 用一个对话来持有相关的数据
     */
    public static class TrendDataEx {
        public double prevClose;
        public double prevSettle;
        public TrendData data;
    }

    public TrendDataEx getTimeSharingByIndex(int index) {
        // Picks the series for the current trend chart under syncObject. It returns null for
        // K-line charts or before any fetch, and data is null when index is out of range.
        if (currentFetch == FETCH_ONE_DAY_QUOTATION || currentFetch == FETCH_US_TREND_QUOTATION) {
            synchronized (syncObject) {
                TrendDataEx ex = new TrendDataEx();
                ex.data = findTrendDataByIndex(oneDay.getDataSet(), index);
                ex.prevSettle = oneDay.getPrevSettle();
                ex.prevClose = oneDay.getPrevClose();
                return ex;
            }
        } else if (currentFetch == FETCH_FIVE_DAY_QUOTATION) {
            synchronized (syncObject) {
                TrendDataEx ex = new TrendDataEx();
                ex.data = findTrendDataByIndex(fiveDay.getDataSet(), index);
                ex.prevSettle = fiveDay.getPrevSettle();
                // The five-day previous close is read from getPrevClose, as in the one-day
                // branch.
                ex.prevClose = fiveDay.getPrevClose();
                return ex;
            }
        } else {
            return null;
        }
    }

    private TrendData findTrendDataByIndex(AbstractSet<TrendData> dataSet, int index) {
        try {
            // Returns the element at index in the set's iteration order. A negative or too-large
            // index gives null, as does any exception while copying.
            TrendData[] dataArr = dataSet.toArray(new TrendData[dataSet.size()]);
            for (int i = 0, len = dataArr.length; i < len; i++) {
                if (i == index) {
                    return dataArr[i];
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public void fetchK1MQuotation(String wsUrl, KParameter parameter) {
        // Every entry point sets the index kline type and currentFetch before fetching, and
        // getOffset reads currentFetch for kline type 10.
        mIndexKlineType = KlineType.KLTMinute;
        currentFetch = FETCH_K_1M_QUOTATION;
        fetchKQuotation(wsUrl, parameter);
    }

    public void fetchK5MQuotation(String wsUrl, KParameter parameter) {
        mIndexKlineType = KlineType.KLT5Minute;
        currentFetch = FETCH_K_5M_QUOTATION;
        fetchKQuotation(wsUrl, parameter);
    }

    public void fetchK15MQuotation(String wsUrl, KParameter parameter) {
        mIndexKlineType = KlineType.KLT15Minute;
        currentFetch = FETCH_K_15M_QUOTATION;
        fetchKQuotation(wsUrl, parameter);
    }

    public void fetchK3MQuotation(String wsUrl, KParameter parameter) {
        mIndexKlineType = KlineType.KLT3Minute;
        currentFetch = FETCH_K_3M_QUOTATION;
        fetchKQuotation(wsUrl, parameter);
    }

    /**
     * 新 30m 指标类型请求
     */
    public void fetchK30MQuotation(String wsUrl, KParameter parameter) {
        mIndexKlineType = KlineType.KLT30Minute;
        currentFetch = FETCH_K_30M_QUOTATION;
        fetchKQuotation(wsUrl, parameter);
    }

    /**
     * 新 60m 指标类型请求
     */
    public void fetchK60MQuotation(String wsUrl, KParameter parameter) {
        mIndexKlineType = KlineType.KLT60Minute;
        currentFetch = FETCH_K_60M_QUOTATION;
        fetchKQuotation(wsUrl, parameter);
    }

    /**
     * 新 90m 指标类型请求
     */
    public void fetchK90MQuotation(String wsUrl, KParameter parameter) {
        // The 90 and 120 minute requests share KLTMoreMinutes; only currentFetch tells them apart.
        mIndexKlineType = KlineType.KLTMoreMinutes;
        currentFetch = FETCH_K_90M_QUOTATION;
        fetchKQuotation(wsUrl, parameter);
    }

    /**
     * 新 120m 指标类型请求
     */
    public void fetchK120MQuotation(String wsUrl, KParameter parameter) {
        mIndexKlineType = KlineType.KLTMoreMinutes;
        currentFetch = FETCH_K_120M_QUOTATION;
        fetchKQuotation(wsUrl, parameter);
    }

    public void fetchKDayQuotation(String wsUrl, KParameter parameter) {
        mIndexKlineType = KlineType.KLTDay;
        currentFetch = FETCH_K_DAY_QUOTATION;
        fetchKQuotation(wsUrl, parameter);
    }

    public void fetchKWeekQuotation(String wsUrl, KParameter parameter) {
        mIndexKlineType = KlineType.KLTWeek;
        currentFetch = FETCH_K_WEEK_QUOTATION;
        fetchKQuotation(wsUrl, parameter);
    }

    public void fetchKMonthQuotation(String wsUrl, KParameter parameter) {
        mIndexKlineType = KlineType.KLTMonth;
        currentFetch = FETCH_K_MONTH_QUOTATION;
        fetchKQuotation(wsUrl, parameter);
    }

    private void fetchKQuotation(final String wsUrl, final KParameter parameter) {
        // Allows one retry after an error.
        fetchKQuotationImpl(wsUrl, parameter, 1);
    }

    /**
     * 请求一日分时数据
     */
    private void fetchOneDayQuotationInThread(final String wsUrl) {
        // Allows one extra market-info lookup before the one-day request.
        NewQuotationPresenter presenter = new NewQuotationPresenter(wsUrl);
        fetchOneDayQuotationBefore(presenter, 1);
    }

    /**
     * 一日分时
     */
    public void fetchOneDayQuotation(final String wsUrl) {
        currentFetch = FETCH_ONE_DAY_QUOTATION;
        finishRequestOneDayQuotation = false;
        cleanHandleThreadQueue();
        /* clean last data */
        clearData();
        fetchOneDayQuotationInThread(wsUrl);
    }

    public void fetchVOLQuotation() {
        if (hasKlineData()) {
            // The public variants run only when candles exist, and they work on a snapshot with
            // addIndex 0.
            fetchVOLQuotation(getCandleLineBeanList(), null, 0, true);
        }
    }

    private void fetchVOLQuotation(List<CandleLineBean> datas, IndexResult response, int addIndex, boolean isTheFirstOne) {
        fetchOtherIndex(datas, "VOL", response, INDEX_CODE_VOL, "VOL", addIndex, isTheFirstOne);
    }

    public void fetchMACDQuotation(boolean isTheFirstOne) {
        if (hasKlineData()) {
            fetchMACDQuotation(getCandleLineBeanList(), null, 0, isTheFirstOne, false);
        }
    }

    private void fetchMACDQuotation(List<CandleLineBean> datas, IndexResult response, int addIndex, boolean isTheFirstOne, boolean isTrendMACD) {
        // With no usable candles, the stored series are resent flagged empty. On an exception they
        // are resent unchanged rather than cleared.
        if (datas == null || datas.size() == 0 || Charts.INSTANCE.isEmptyData(datas)) {
            updateMACDData(dif, dea, macd, addIndex, isTheFirstOne, true);
        } else {
            IndexResult indexResult = null;
            try {
                indexResult = response;
                if (indexResult == null) {
                    ComputeIndexRequestWrapper wrapper = new ComputeIndexRequestWrapper(datas, "MACD", mIndexKlineType);
                    indexResult = wrapper.computeTechIndex(getFinance(), isTW);
                }
                calculateMACD(indexResult, isTrendMACD, (data, code, msg) -> updateMACD(data, addIndex, isTheFirstOne, false));

            } catch (Exception e) {
                LogUtils.DEBUG.e(TAG, "解析MACD指标异常。", e);
                updateMACDData(dif, dea, macd, addIndex, isTheFirstOne, false);
            }
        }
    }

    public void fetchKDJQuotation(boolean isTheFirstOne) {
        if (hasKlineData()) {
            fetchKDJQuotation(getCandleLineBeanList(), null, 0, isTheFirstOne);
        }
    }

    private void fetchKDJQuotation(List<CandleLineBean> datas, IndexResult response, int addIndex, boolean isTheFirstOne) {
        // emptyData is computed before the try so the error path can report it; on failure, empty
        // lists are sent.
        boolean emptyData = Charts.INSTANCE.isEmptyData(datas);
        IndexResult indexResult = response;
        try {
            if (indexResult == null) {
                ComputeIndexRequestWrapper wrapper = new ComputeIndexRequestWrapper(datas, "KDJ", mIndexKlineType);
                indexResult = wrapper.computeTechIndex(getFinance(), isTW);
            }
            calculateKDJ(indexResult, (data, code, msg) -> {
                notifyRequestSuccess(INDEX_CODE_KDJ, "KDJ");
                updateKDJData(data.firstList, data.secondList, data.thirdList, addIndex, isTheFirstOne, emptyData);
            });
        } catch (Exception e) {
            LogUtils.DEBUG.e(TAG, "处理KDJ指标异常：" + e.toString(), e);
            updateKDJData(new ArrayList<>(0), new ArrayList<>(0), new ArrayList<>(0), addIndex, isTheFirstOne, emptyData);
        }
    }

    public void fetchRSIQuotation(boolean isTheFirstOne) {
        if (hasKlineData()) {
            fetchRSIQuotation(getCandleLineBeanList(), null, 0, isTheFirstOne);
        }
    }

    private void fetchRSIQuotation(List<CandleLineBean> datas, IndexResult response, int addIndex, boolean isTheFirstOne) {
        boolean emptyData = Charts.INSTANCE.isEmptyData(datas);
        IndexResult indexResult = response;
        try {
            if (indexResult == null) {
                ComputeIndexRequestWrapper wrapper = new ComputeIndexRequestWrapper(datas, "RSI", mIndexKlineType);
                indexResult = wrapper.computeTechIndex(getFinance(), isTW);
            }
            calculateRSI(indexResult, (data, code, msg) -> {
                notifyRequestSuccess(INDEX_CODE_RSI, "RSI");
                updateRSIData(data.firstList, data.secondList, data.thirdList, addIndex, isTheFirstOne, emptyData);
            });
        } catch (Exception e) {
            LogUtils.DEBUG.e(TAG, "处理RSI指标异常：" + e.toString(), e);
            updateRSIData(new ArrayList<>(0), new ArrayList<>(0), new ArrayList<>(0), addIndex, isTheFirstOne, emptyData);
        }
    }

    public void fetchIndexDataBy(String indexName) {
        // Unlike fetchOtherQuotation this does not check for candles first; fetchOtherIndex then
        // returns early on an empty list.
        List<CandleLineBean> datas = getCandleLineBeanList();
        int code = getIndexCodeBy(indexName);
        fetchOtherIndex(datas, indexName, null, code, indexName, 0, true);
    }

    public void fetchOtherQuotation(String indexName) {
        if (hasKlineData()) {
            fetchOtherIndex(getCandleLineBeanList(), indexName, null, INDEX_CODE_OTHERS, indexName, 0, true);
        }
    }

    private int getIndexCodeBy(String indexName) {
        // VOL, MACD, KDJ and RSI are not listed, so they map to INDEX_CODE_OTHERS here.
        switch (indexName) {
            case "ASI":
                return INDEX_CODE_ASI;
            case "BRAR":
                return INDEX_CODE_BRAR;
            case "CR":
                return INDEX_CODE_CR;
            case "KD":
                return INDEX_CODE_KD;
            case "PSY":
                return INDEX_CODE_PSY;
            case "VR":
                return INDEX_CODE_VR;
            default:
                return INDEX_CODE_OTHERS;
        }
    }

    /**
     * 计算副图指标
     */
    private void calculateSubSkill(List<CandleLineBean> datas, List<String> subSkillList, String skill, int addIndex, boolean isFirst) {
        // A non-empty checked sub skill list takes precedence. Otherwise the single skill is
        // computed, and with neither nothing happens.
        List<String> mSubSkillList = getNewSkillListBy(subSkillList, false);
        /*需要更新多个图表*/
        if (mSubSkillList.size() > 0) {
            for (String subSkillTmp : mSubSkillList) {
                LogUtils.DEBUG.d(TAG, "分析副图指标：" + subSkillTmp);
                calculateSubSkillIndex(datas, null, subSkillTmp, addIndex, isFirst);
            }
        } else if (skill != null) {
            calculateSubSkillIndex(datas, null, skill, addIndex, isFirst);
        }
    }

    public void onTrendClicked(int action) {
        // Restores the single MACD retry used by updateTrendMacdImpl.
        mRetryCount = 1;
    }

    public void onKlineClicked(int action, int drawCandleIndex) {
        mRetryCount = 1;
    }

    /**
     * 设置选中指标集合的回调
     */
    public void setIGetCheckedIndexCallback(IGetCheckedIndexCallback callback) {
        this.mIGetCheckedIndexCallback = callback;
    }

    /**
     * 加载更多K线数据
     *
     * @param wsUrl              当前请求的唯一标识
     * @param drawCandleIndex    当前在取数据的时候，右边可视化的K线条数
     * @param screenCount        当前屏幕实际展示的K线数量
     */
    public void fetchKQuotationMore(final String wsUrl, int drawCandleIndex, int screenCount, String skill, String mainSkill,
                                    List<String> subSkillList) {
        /*复制一份K线请求参数*/
        KParameter parameter = new KParameter();
        // Copies mParameter, so a first fetch must already have run. It asks for candles ending at
        // the earliest loaded candle's time, or at local time when none are loaded. For kline
        // types with an offset, fetchKQuotationImpl then overwrites endTime with the shifted begin
        // time.
        parameter.copy(mParameter);

        mLock.lock();
        try {
            if (this.candleLineBeanList != null && this.candleLineBeanList.size() > 0) {
                parameter.endTime = this.candleLineBeanList.get(0).getTime();
            } else {
                parameter.endTime = DateTimeUtils.getLocalTime();
            }
        } finally {
            mLock.unlock();
        }
        // Pushes stay paused until the response handling calls doReceiveKlinePushing.
        Charts.INSTANCE.doNotReceiveKlinePushing(true);
        parameter.isFirst = false;
        parameter.drawCandleIndex = drawCandleIndex;
        parameter.screenCount = screenCount;
        parameter.skill = skill;
        parameter.mainSkill = mainSkill;
        parameter.subSkillList = subSkillList;
        fetchKQuotation(wsUrl, parameter);
    }

    /**
     * 设置数据回调监听
     */
    public void setOnDataUpdateListener(OnChartDataUpdateListener listener) {
        this.mOnDataUpdateListener = listener;
    }

    /**
     * 获取K图集合数据单根K线数据
     *
     * @param index 索引
     * @return 返回单根K线的数据
     */
    public CandleLineSet getCandleSetByIndex(int index) {
        // A negative index throws from get, while an index at or past the end gives an empty set.
        // setIndex changes the shared candle object, not a copy.
        CandleLineSet candleLineSet = new CandleLineSet();
        mLock.lock();
        try {
            if (index < candleLineBeanList.size()) {
                CandleLineBean candle = candleLineBeanList.get(index);
                candleLineSet.mCandle = candle;
                candle.setIndex(index);
            }
        } finally {
            mLock.unlock();
        }
        return candleLineSet;
    }

    /**
     * 获取当前K线类型
     */
    public final int getKlineType() {
        // Returns -1 before the first K-line fetch.
        if (mParameter != null) {
            return mParameter.klineType;
        }
        return -1;
    }

    /**
     * 获取当前0-index的数据集合
     */
    private List<CandleLineBean> getCandleLineBeanList() {
        //返回副本数据
        mLock.lock();
        // Returns a copy taken under mLock, or a new empty list, so callers may change it freely.
        try {
            if (candleLineBeanList != null && candleLineBeanList.size() > 0) {
                List<CandleLineBean> newList = new ArrayList<>(candleLineBeanList.size());
                newList.addAll(candleLineBeanList);
                return newList;
            }
        } finally {
            mLock.unlock();
        }
        return new ArrayList<>(0);
    }

    @Override
    public CandleLineConnector.Connector getConnector() {
        // Works out per-candle direction and color. Close above open is up (+1) and below is down
        // (-1). When open equals close, close is compared with yesterday's price instead, and a
        // full tie is 0 with the up color. For example, open 10, close 10 and yesterday 9.5 gives
        // up. An empty list leaves both arrays unset.
        List<CandleLineBean> candleList = getCandleLineBeanList();
        CandleLineConnector.Connector c = new CandleLineConnector.Connector();
        if (!candleList.isEmpty()) {
            int len = candleList.size();
            Charts.ColorAdapter adapter = Charts.INSTANCE.getColorAdapter();
            int upColor = adapter.getUpColor();
            int downColor = adapter.getDownColor();
            double[] ups = new double[len];
            int[] colors = new int[len];
            for (int i = 0; i < len; ++i) {
                CandleLineBean bean = candleList.get(i);
                colors[i] = upColor;
                if (bean.getOpenPrice() < bean.getClosePrice()) {
                    colors[i] = upColor;
                    ups[i] = 1.0;
                } else if (bean.getOpenPrice() > bean.getClosePrice()) {
                    colors[i] = downColor;
                    ups[i] = -1.0;
                } else if (bean.getClosePrice() > bean.getYesterdayPrice()) {
                    colors[i] = upColor;
                    ups[i] = 1.0;
                } else if (bean.getClosePrice() < bean.getYesterdayPrice()) {
                    colors[i] = downColor;
                    ups[i] = -1.0;
                } else {
                    ups[i] = 0.0;
                }
            }
            c.isUps = ups;
            c.colors = colors;
        }
        return c;
    }

    /**
     * 移除某个主图指标
     */
    public void removeMainSkill(String mainSkill) {
        // Removes only the first matching entry from the parameter list; the cache and the view
        // are not touched.
        if (mParameter != null && mParameter.mainSkillList != null) {
            mParameter.mainSkillList.remove(mainSkill);
        }
    }

    public void setIGetPageDataListener(IGetPagerData mIGetPageDataListener) {
        this.mIGetPageDataListener = mIGetPageDataListener;
    }

    public void quitHandlerThread() {
        // After quitting, sends on the old handler fail, which the K-line and push paths detect
        // before recreating the thread.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handlerThread.quitSafely();
        }
    }

    /**
     * Sets the P/E on the finance object supplied by the page, from the quote price and
     * getPerIncome, or 0 when there is no quote. It returns null when no page listener is set.
     */
    public final ViewFinance getFinance() {
        if (mIGetPageDataListener != null) {
            ViewFinance finance = mIGetPageDataListener.getFinance();
            ViewQuotation quote = mIGetPageDataListener.getSymbol();
            if (finance != null) {
                double pe = (quote != null) ? QuoteUtils.getPe(quote.getPrice(), finance.getPerIncome()) : 0;
                finance.setPe(pe);
            }
            return finance;
        }
        return null;
    }


}
