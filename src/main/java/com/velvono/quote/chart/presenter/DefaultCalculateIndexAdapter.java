/*
 * Feeds a calculation run's results back to the chart manager for one kline cell: the cell
 * supplies the main skill list, the manager filters the cell's sub skill list, and the results
 * update the cell's candles and sub-indicators.
 */
package com.velvono.quote.chart.presenter;

import com.velvono.quote.index.IndexResult;
import com.velvono.quote.index.IndexTransfer;

import java.lang.ref.WeakReference;
import java.util.List;

class DefaultCalculateIndexAdapter extends CalculateIndexCache.AbstractCalculateIndex {
    /**
     * Weak, so a pending run does not keep the manager alive.
     */
    private final WeakReference<StockBigChartManager> mManager;
    private final StockBigChartManager.KlineCell mCell;

    public DefaultCalculateIndexAdapter(StockBigChartManager manager, StockBigChartManager.KlineCell cell) {
        this.mManager = new WeakReference<>(manager);
        this.mCell = cell;
    }

    @Override
    public void onSkillResult(List<IndexTransfer> transferList, List<IndexResult> resultList) {
        // With no cell or a collected manager, the results are dropped through onNothingResult(),
        // which this class leaves empty. Main transfers go in one updateKData() call, then each
        // sub result is passed separately.
        StockBigChartManager manager = mManager.get();
        if (mCell == null || manager == null) {
            onNothingResult();
            return;
        }

        manager.updateKData(mCell.candleList,
                transferList, mCell.klineType, mCell.addIndex, mCell.isFirst,
                false);

        for (IndexResult result : resultList) {
            manager.calculateSubSkillIndex(mCell.candleList, result,
                    result.getSkillType(), mCell.addIndex, mCell.isFirst);
        }
    }

    @Override
    public List<String> usingThisMainSkillList() {
        if (mCell == null) {
            return null;
        }
        return mCell.mainSkillList;
    }

    @Override
    public List<String> usingThisSubSkillList() {
        // A null return, when the manager is gone or the cell is null, makes the calculation fall
        // back to its own KParameter sub list.
        StockBigChartManager manager = mManager.get();
        if (manager != null && mCell != null) {
            return manager.getNewSkillListBy(mCell.kp.subSkillList, false);
        }
        return null;
    }
}
