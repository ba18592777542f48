/*
 * Keeps a copy of the candle data and chart parameters, computes main and sub technical indicators
 * from it, and caches the results for the chart manager to read. copy() stores the data and flags
 * a pending run when the kline type changes. calculateIndex() and
 * calculateIndexByKlineTypeChanged() submit work to the single-thread executor. calculating(),
 * reached through runCalculateIndex() and runCalculateIndexByKlineType(), snapshots the candles,
 * computes both indicator lists, passes them to an optional callback, then replaces the caches.
 * Readers use getMainIndexList() and getSubIndexList(), which lock the same lists the run writes.
 */
package com.velvono.quote.chart.presenter;

import android.text.TextUtils;

import com.velvono.common.TCallback;
import com.velvono.quote.chart.KParameter;
import com.velvono.quote.chart.canvas.CandleLine;
import com.velvono.quote.entity.ViewFinance;
import com.velvono.quote.index.ComputeIndexRequestWrapper;
import com.velvono.quote.index.IndexMathTool;
import com.velvono.quote.index.IndexResult;
import com.velvono.quote.index.IndexTransfer;
import com.velvono.util.DelayInterval;
import com.velvono.util.ListUtils;
import com.velvono.util.LogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class CalculateIndexCache {
    private static final String TAG = "StockBigChartManager";
    /**
     * Held weakly so the cache does not keep the chart manager alive; each use checks whether the
     * referent has been collected.
     */
    private final WeakReference<StockBigChartManager> mReference;
    /**
     * Filled by copy(), which clears and refills it under its own lock, so a snapshot from
     * getCandleLineList() never sees a half-replaced list.
     */
    private final List<CandleLine.CandleLineBean> mList = new CopyOnWriteArrayList<>();
    /**
     * Cached main-indicator results; the merge in calculating() and every accessor lock on this
     * list for compound updates.
     */
    private final List<IndexTransfer> mMainIndexList = new CopyOnWriteArrayList<>();
    private final List<IndexResult> mSubIndexList = new CopyOnWriteArrayList<>();
    /**
     * There is one worker thread, so calculation runs never overlap. A later request queues behind
     * the one already running. The thread ends after a second without work, so a discarded cache
     * keeps no thread alive.
     */
    private final ExecutorService mExecutors = new ThreadPoolExecutor(0, 1, 1L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(), new ChartThreadFactory());

    private final KParameter mKP = new KParameter();
    /**
     * Built with 3000L; calculateIndex() submits a run when its beyond() check passes, and
     * otherwise only when a kline type change is pending.
     */
    private final DelayInterval mDelayInterval = new DelayInterval(3000L);

    /**
     * Previous kline type given to copy(); a different value on the next copy() sets
     * needCalculateIndex. It starts at 0, so a first copy() with type 0 raises no flag.
     */
    private int klineType;
    private int addIndex;
    /**
     * Kline type passed to the indicator computations, separate from klineType, which only drives
     * change detection.
     */
    private int indexKlineType;
    /**
     * Volatile because it is written at the end of calculating() and read through isCalculated(),
     * possibly on another thread.
     */
    private volatile boolean isCalculated = false;
    private boolean isFirst = false;
    private boolean isTW = false;
    /**
     * Set by copy() when the kline type changes and cleared when a run is submitted; both submit
     * methods read it.
     */
    private boolean needCalculateIndex = false;

    public CalculateIndexCache(StockBigChartManager manager) {
        this.mReference = new WeakReference<>(manager);
    }

    /**
     * Runs a calculation on the calling thread with no callback, so the stored KParameter skill
     * lists are used and nothing is notified.
     */
    public static void runCalculateIndex(CalculateIndexCache cache) {
        cache.calculateWithoutIndex();
    }

    /**
     * Like runCalculateIndex(), but lets the callback override the skill lists and receive the
     * results; a null index behaves like runCalculateIndex().
     */
    public static void runCalculateIndexByKlineType(CalculateIndexCache cache,
            AbstractCalculateIndex index) {
        cache.calculateByIndex(index);
    }

    /**
     * Returns an unstarted thread with the fixed calculation-thread name; the caller must start
     * it.
     */
    public static Thread newCalculateThread(Runnable runnable) {
        return createCalculateThread(runnable);
    }

    /**
     * Builds one sub-indicator IndexResult per skill type, in list order, through a
     * ComputeIndexRequestWrapper using the manager's finance data (null once the manager is gone)
     * and isTW. An empty list, a null list (its size() throws), or an exception from any single
     * skill yields an empty list, so partial results are dropped.
     */
    private List<IndexResult> calculateIndexResultList(List<CandleLine.CandleLineBean> data,
            List<String> skillList,
            int mKType) {
        try {
            if (skillList.size() > 0) {
                StockBigChartManager manager = mReference.get();
                List<IndexResult> resultList = new ArrayList<>(skillList.size());
                ViewFinance finance = manager != null ? manager.getFinance() : null;
                for (String skillType : skillList) {
                    ComputeIndexRequestWrapper wrapper =
                            new ComputeIndexRequestWrapper(data, skillType, mKType);
                    IndexResult indexResult = wrapper.computeTechIndex(finance, isTW);
                    resultList.add(indexResult);
                }
                return resultList;
            } else {
                LogUtils.DEBUG.e(TAG, "doPush() >>sub skill list size=0");
                return new ArrayList<>(0);
            }
        } catch (Exception e) {
            LogUtils.DEBUG.e(TAG, "doPush() >> " + e.getMessage());
            return new ArrayList<>(0);
        }
    }

    /**
     * Does one full run on the current thread. Skill lists from the callback win when they are
     * non-empty; otherwise the manager filters the stored KParameter lists. Both indicator lists
     * use the same candle snapshot and indexKlineType, the callback sees them before the caches
     * change, and any exception is logged rather than thrown.
     */
    private void calculating(AbstractCalculateIndex callback) {
        try {
            StockBigChartManager manager = mReference.get();
            if (manager != null) {
                final long t1 = System.currentTimeMillis();
                LogUtils.DEBUG.d(TAG, "---------计算指标开始---------");
                List<String> maSkills = null;
                List<String> horLineSubSkills = null;
                if (callback != null) {
                    maSkills = callback.usingThisMainSkillList();
                }
                if (callback != null) {
                    horLineSubSkills = callback.usingThisSubSkillList();
                }
                final List<String> innerMainSkills = manager.getNewSkillListBy(mKP.mainSkillList,
                        true);
                final List<String> innerSubSkills = manager.getNewSkillListBy(mKP.subSkillList,
                        false);
                // Taken once so main and sub indicators come from identical data, even if copy()
                // replaces mList during the run.
                final List<CandleLine.CandleLineBean> candleList = getCandleLineList();
                final List<IndexTransfer> transferList =
                        calculateIndexTransferList(candleList,
                                ListUtils.isNullOrEmpty(maSkills) ? innerMainSkills : maSkills,
                                indexKlineType);
                final List<IndexResult> resultList =
                        calculateIndexResultList(candleList, ListUtils.isNullOrEmpty(
                                horLineSubSkills) ? innerSubSkills : horLineSubSkills,
                                indexKlineType);
                // Callback exceptions are caught here so that a listener that throws still lets
                // the caches below be updated.
                if (callback != null) {
                    try {
                        callback.onSkillResult(transferList, resultList);
                        callback.onSuccessResult();
                    } catch (Exception e) {
                        LogUtils.DEBUG.d(TAG, "---------回调指标结果异常---------");
                    }
                }

                // Replaces the main cache with the new results, then re-appends older entries
                // whose skill type was not recomputed until the list holds three. Example: new MA
                // and BOLL, old MA, EMA and SAR; EMA is kept (size 3) and SAR is dropped.
                synchronized (mMainIndexList) {
                    final List<IndexTransfer> thisList = mMainIndexList;
                    List<IndexTransfer> mainIndexList = new ArrayList<>(thisList);
                    thisList.clear();
                    thisList.addAll(transferList);
                    if (mainIndexList.size() > 0) {
                        HashMap<String, IndexTransfer> ihm = toMap(thisList);
                        filter(mainIndexList, (transfer, position, msg) -> {
                            if (ihm.get(transfer.indexResult.getSkillType()) == null) {
                                if (thisList.size() < 3) thisList.add(transfer);
                            }
                        });
                    }
                }

                // Sub indicators are replaced as a whole, with nothing carried over from earlier
                // runs.
                synchronized (mSubIndexList) {
                    mSubIndexList.clear();
                    mSubIndexList.addAll(resultList);
                }
                // Set only after both caches are written, so a true value means results exist.
                isCalculated = true;
                LogUtils.DEBUG.d(TAG,
                        "---------计算指标结束，耗时：" + (System.currentTimeMillis() - t1) + "ms---------");
            } else {
                LogUtils.ERROR.e(TAG, "计算指标异常，原因是StockBigChartManager引用已被回收。");
            }
        } catch (Exception e) {
            LogUtils.ERROR.e(TAG, "计算指标异常，原因是：" + e, e);
        }
    }

    /**
     * Calls the callback for each transfer that has a non-null indexResult with a non-empty skill
     * type; position and message are always 0 and empty.
     */
    private void filter(List<IndexTransfer> transferList, TCallback<IndexTransfer> callback) {
        for (IndexTransfer transfer : transferList) {
            if (transfer == null) continue;
            IndexResult indexResult = transfer.indexResult;
            if (indexResult == null) continue;
            if (TextUtils.isEmpty(indexResult.getSkillType())) continue;
            if (callback != null) {
                callback.nextStep(transfer, 0, "");
            }
        }
    }

    /**
     * Copies under the same lock copy() uses, so the result is either the whole old data set or
     * the whole new one.
     */
    private List<CandleLine.CandleLineBean> getCandleLineList() {
        synchronized (mList) {
            List<CandleLine.CandleLineBean> candleList = new ArrayList<>(mList.size());
            candleList.addAll(mList);
            return candleList;
        }
    }

    private void calculateWithoutIndex() {
        calculating(null);
    }

    private void calculateByIndex(AbstractCalculateIndex callback) {
        calculating(callback);
    }

    private static Thread createCalculateThread(Runnable runnable) {
        return new Thread(runnable, "计算指标线程");
    }

    /**
     * Indexes transfers by skill type, skipping those with no result or an empty type; when two
     * share a type, the later entry wins.
     */
    private HashMap<String, IndexTransfer> toMap(List<IndexTransfer> transferList) {
        HashMap<String, IndexTransfer> map = new HashMap<>();
        for (IndexTransfer tf : transferList) {
            if (tf.indexResult != null) {
                IndexResult result = tf.indexResult;
                if (!TextUtils.isEmpty(result.getSkillType())) {
                    map.put(tf.indexResult.getSkillType(), tf);
                }
            }
        }
        return map;
    }

    /**
     * Appends with no duplicate check and without the three-entry limit that the merge in
     * calculating() applies.
     */
    public void addMainIndex(IndexTransfer indexTransfer) {
        synchronized (mMainIndexList) {
            mMainIndexList.add(indexTransfer);
        }
    }

    /**
     * Submits at most one task per call to the single worker and does nothing when neither
     * condition holds. Clearing the flag before submitting means a later copy() must raise it
     * again to force another run.
     */
    public void calculateIndex() {
        if (mDelayInterval.beyond() || needCalculateIndex) {
            needCalculateIndex = false;
            mExecutors.execute(new FiveTrendCleanupRunnable(this,
                    1));
        }
    }

    /**
     * Submits only when copy() saw a kline type change since the last submission; otherwise the
     * callback's onNothingResult() runs at once on the caller's thread.
     */
    public void calculateIndexByKlineTypeChanged(AbstractCalculateIndex callback) {
        if (needCalculateIndex) {
            needCalculateIndex = false;
            mExecutors.execute(new DispatchRunnable(this,
                    callback, 1));
        } else {
            if (callback != null) {
                callback.onNothingResult();
            }
        }
    }

    /**
     * Main-indicator counterpart of calculateIndexResultList(): one IndexTransfer per skill type
     * from IndexMathTool.getMainIndex(), with the same empty result for an empty or null list or
     * any failure.
     */
    public List<IndexTransfer> calculateIndexTransferList(List<CandleLine.CandleLineBean> data,
            List<String> skillList, int mKType) {
        try {
            if (skillList.size() > 0) {
                StockBigChartManager manager = mReference.get();
                List<IndexTransfer> transferList = new ArrayList<>(skillList.size());
                ViewFinance finance = manager != null ? manager.getFinance() : null;
                for (String skillType : skillList) {
                    IndexTransfer indexTransfer = IndexMathTool.getMainIndex(data, skillType,
                            mKType, finance, isTW);
                    transferList.add(indexTransfer);
                }
                return transferList;
            } else {
                LogUtils.DEBUG.e(TAG, "calculateIndexTransferList() >>main " +
                        "skill list size=0");
                return new ArrayList<>(0);
            }
        } catch (Exception e) {
            LogUtils.DEBUG.e(TAG, "calculateIndexTransferList() >> " + e.getMessage());
            return new ArrayList<>(0);
        }
    }

    /**
     * Stores a new data set and parameters for the next run. A null data list returns before
     * anything is stored; a null kParameter keeps the previous parameters while the other values
     * are still updated.
     */
    public void copy(List<CandleLine.CandleLineBean> data, KParameter kParameter, int indexKlineType,
            int klineType, int addIndex, boolean isFirst, boolean isTWF) {
        if (data == null) return;
        synchronized (mList) {
            mList.clear();
            mList.addAll(data);
        }

        if (kParameter != null) {
            mKP.copy(kParameter);
        }

        // Compares with the previous type before overwriting it. Because this assigns rather than
        // only sets, copying type 5 after 0 raises the flag, and a second copy of type 5 before
        // any submission clears it again.
        needCalculateIndex = this.klineType != klineType;
        this.klineType = klineType;
        this.addIndex = addIndex;
        this.isFirst = isFirst;
        this.isTW = isTWF;
        this.indexKlineType = indexKlineType;
    }

    /**
     * Returns cached transfers in the order of skillList, skipping empty and uncached types; a
     * repeated type appears more than once. A null or empty request returns an empty list.
     */
    public List<IndexTransfer> getMainIndexList(List<String> skillList) {
        synchronized (mMainIndexList) {
            if (skillList != null && skillList.size() != 0) {
                HashMap<String, IndexTransfer> map = toMap(mMainIndexList);
                List<IndexTransfer> transferList = new ArrayList<>(skillList.size());
                for (String skillType : skillList) {
                    if (TextUtils.isEmpty(skillType)) continue;
                    if (map.get(skillType) != null) {
                        transferList.add(map.get(skillType));
                    }
                }
                return transferList;
            } else {
                return new ArrayList<>(0);
            }
        }
    }

    /**
     * Returns a copy, so callers can keep or change it without touching the cache.
     */
    public List<IndexResult> getSubIndexList() {
        synchronized (mSubIndexList) {
            List<IndexResult> resultList = new ArrayList<>(mSubIndexList.size());
            resultList.addAll(mSubIndexList);
            return resultList;
        }
    }

    public boolean isCalculated() {
        return isCalculated;
    }

    /**
     * Scans the whole list and keeps the last entry matching the type, so one call removes at most
     * one entry; an empty type removes nothing.
     */
    public void removeMainIndex(String mainSkillType) {
        synchronized (mMainIndexList) {
            IndexTransfer remove = null;
            for (IndexTransfer tf : mMainIndexList) {
                if (!TextUtils.isEmpty(mainSkillType)
                        && tf.indexResult != null && TextUtils.equals(mainSkillType,
                        tf.indexResult.getSkillType())) {
                    remove = tf;
                }
            }
            if (remove != null) {
                mMainIndexList.remove(remove);
            }
        }
    }

    /**
     * Hooks a caller passes to calculateIndexByKlineTypeChanged() or
     * runCalculateIndexByKlineType(). Every method has a default: the two list getters return
     * null, which means fall back to the KParameter lists, and the callbacks do nothing.
     */
    public abstract static class AbstractCalculateIndex {

        /**
         * 添加需要使用的主指标
         * (不需要，请不要重写)
         */
        public List<String> usingThisMainSkillList() {
            return null;
        }

        /**
         * 添加需要使用的副指标(包含叠加)
         * (不需要，请不要重写)
         */
        public List<String> usingThisSubSkillList() {
            return null;
        }

        /**
         * 回调主指标和副指标计算的结果
         */
        public void onSkillResult(List<IndexTransfer> transferList,
                List<IndexResult> resultList) {

        }

        /**
         * 没有任何可以执行的操作时回调
         */
        public void onNothingResult() {

        }

        /**
         * 回调结果
         */
        public void onSuccessResult() {

        }
    }
}
