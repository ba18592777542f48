/*
 * Turns the JSON output of a technical-indicator computation into IndexResult objects for
 * charting, and maps chart K-line period codes onto the codes the computation uses. getMainIndex
 * hands candle data to ComputeIndexRequestWrapper and passes the returned JSON to getIndexResult.
 * getIndexResult parses it through KlineIndexBean and turns each parsed line into an IndexCellBean
 * via getIndexCell. It clamps values at INVALID_VALUE and puts each line's first value series in
 * the result's results matrix. The class also holds shared constants: indicator names, default
 * main and sub-chart indicator sets, and the volume-type override that IndexResult reads.
 */
package com.velvono.quote.index;

import android.text.TextUtils;

import com.velvono.quote.chart.canvas.CandleLine;
import com.velvono.quote.entity.ViewFinance;
import com.velvono.util.LogUtils;
import com.velvono.util.NumberUtils;

import java.util.ArrayList;
import java.util.List;

public class IndexMathTool{
	/**
	 * Period codes returned by getIndexKlineType; the chart passes in different numbers, which are
	 * translated there.
	 */
	public static final int KLTMinute    = 1;
	public static final int KLT5Minute   = 2;
	public static final int KLT60Minute  = 3;
	public static final int KLT3Minute   = 4;
	public static final int KLT15Minute  = 5;
	public static final int KLT30Minute  = 6;
	public static final int KLTDay       = 7;
	public static final int KLTWeek      = 8;
	public static final int KLTMonth     = 9;
	public static final int KLTMoreMinutes = 10;

    public static final String SKILL_TREND = "TREND";
    public static final String SKILL_BOX = "箱体";
    public static final String SKILL_METHOD = "战法";
    public static final String SKILL_MA = "MA";
    public static final String SKILL_SMA = "SMA";
    public static final String SKILL_EMA = "EMA";
    public static final String SKILL_BOLL = "BOLL";
    public static final String SKILL_VOL = "VOL";
    public static final String SKILL_VOL_R = "SG_LB";
    public static final String SKILL_KD = "KD";
    public static final String SKILL_PBX = "PBX";
    public static final String SKILL_RSI = "RSI";
	public static final String SKILL_KDJ = "KDJ";
    public static final String SKILL_BRAR = "BRAR";
    public static final String SKILL_CR = "CR";
    public static final String SKILL_ASI = "ASI";
    public static final String SKILL_VR = "VR";
    public static final String SKILL_DMA = "DMA";
    public static final String SKILL_MIKE = "MIKE";
    public static final String SKILL_MACD = "MACD";
    public static final String SKILL_PSY = "PSY";
    public static final String SKILL_ICHI = "ICHI";
    public static final String SKILL_SAR = "SAR";
    public static final String SKILL_RISK_WARN = "风警线";
    public static final String SKILL_JANX = "济安线";

    public static final String SKILL_OTHERS = "OTHERS";

    /**
     * Sentinel for absent or oversized values: checkValue caps anything at or above it, and value
     * ranges start from the pair -INVALID_VALUE/INVALID_VALUE so that any real value replaces
     * them.
     */
    public static final double INVALID_VALUE = 140737488355327.0;


    /**
     * Fraction of a value range added as padding in IndexResult.getMaxMin; 0.0005 is 0.05% of the
     * span.
     */
    public static final float COORDINATION_ADDITION_RATE = 0.0005f;

    //主图技术指标
    public static final String[][] DEFAULT_MAIN_SKILLS2 = new String[][]{
            {SKILL_MA},
            {SKILL_MA}
    };
    //副图指标
    public static final String[][] DEFAULT_SUB_SKILLS2 = new String[][]{
            {SKILL_MACD, SKILL_VOL},
            {SKILL_MACD, SKILL_VOL}
    };
	/**
	 * Comma-separated names that IndexResult formats as volumes; while this is empty, IndexResult
	 * uses its built-in list instead.
	 */
	public static String VOL_INDEX = "";

	public IndexMathTool() {
	}
	
	/**
	 * Any value equal to or above the sentinel becomes exactly the sentinel; smaller values,
	 * negatives included, pass through unchanged.
	 */
	private static double checkValue(double value){
		if(value>=INVALID_VALUE) return INVALID_VALUE;

		return value;
	}

	/**
	 * Style fields are copied as they are, and point i fills slot i of four parallel value arrays
	 * and a text array. A line with no points yields a bare IndexCellBean without style fields.
	 */
	private static IndexCellBean getIndexCell(KlineIndexBean.IndexLines kLine){

		List<KlineIndexBean.IndexLineData> data = kLine.Data;
		if(data==null || data.size()==0) {
			return new IndexCellBean();
		}

		int size = data.size();

		IndexCellBean commonBean = new IndexCellBean();

		double[] value1 = new double[size];
		double[] value2 = new double[size];
		double[] value3 = new double[size];
		double[] value4 = new double[size];
		String[] valueText = new String[size];

        // These are declared outside the loop so that a point whose conversion throws keeps the
        // previous point's values; before the first point they are 0 and empty text. Fields are
        // assigned in order, so a failure on Value3 keeps the new Value1 and Value2 but the old
        // Value3, Value4 and text.
        double v1 = 0,v2 = 0,v3 = 0,v4 = 0;
        String v5 = "";

		commonBean.LName = kLine.LName;
		commonBean.LType = kLine.LType;
		commonBean.LTypeEx = kLine.LTypeEx;
		commonBean.DStyle = kLine.DStyle;
		commonBean.LColor = kLine.LColor;
		commonBean.LThick = kLine.LThick;
		commonBean.EData = kLine.EData;
		commonBean.ValueNum = kLine.ValueNum;


		for (int i=0;i<size;i++) {

			KlineIndexBean.IndexLineData lineData = data.get(i);

			// 解析失败时沿用上一个点的值
			try {
                v1 = checkValue(NumberUtils.toDouble(lineData.Value1));
                // Value2 to Value4 are optional: missing or empty becomes 0, while Value1 is
                // always converted.
                v2 = !TextUtils.isEmpty(lineData.Value2) ? (checkValue(NumberUtils.toDouble(lineData.Value2))) : 0;
                v3 = !TextUtils.isEmpty(lineData.Value3) ? (checkValue(NumberUtils.toDouble(lineData.Value3))) : 0;
                v4 = !TextUtils.isEmpty(lineData.Value4) ? (checkValue(NumberUtils.toDouble(lineData.Value4))) : 0;
                v5 = !TextUtils.isEmpty(lineData.ValueText) ? lineData.ValueText : "";
			}catch (Exception e){
				e.printStackTrace();
			}
			value1[i] = v1;
			value2[i] = v2;
			value3[i] = v3;
			value4[i] = v4;
			valueText[i] = v5;
		}

		commonBean.values1 = value1;
		commonBean.values2 = value2;
		commonBean.values3 = value3;
		commonBean.values4 = value4;
		commonBean.valueTexts = valueText;


		return commonBean;
	}


	/**
	 * Null or empty JSON gives an IndexResult with null lines and results. Otherwise row i of
	 * results is the same values1 array held by line i, so both views share storage. If parsing
	 * stops partway, only the lines read before the failure appear.
	 */
	public static IndexResult getIndexResult(String indexJson, boolean isTw){
		if(indexJson == null || "".equals(indexJson)) {
			return new IndexResult();
		}

		KlineIndexBean indexBean = new KlineIndexBean();
		indexBean.fromJsonString(indexJson, isTw);


		String skillType = indexBean.IndexName;
		//每个指标可能有多条线,所以数据格式为[l1,l2,l3]


		ArrayList<KlineIndexBean.IndexLines> indexLines = indexBean.Lines;
		int indexCount = indexLines.size();
		double[][] indexValues = new double[indexCount][];

		IndexResult indexResult = new IndexResult();
		indexResult.setSkillType(skillType);
		indexResult.lines = new ArrayList<>(indexCount);
		IndexCellBean indexCell = null;
		for(int i=0; i<indexCount; i++){

			indexCell = getIndexCell(indexLines.get(i));
			indexResult.lines.add(indexCell);

			indexValues[i] = indexCell.values1;
		}
		indexResult.results = indexValues;

		return indexResult;
	}

	/**
	 * Returns null if computing or parsing throws. When the parsed result has no skill type, the
	 * requested indexName is used instead and the stored range is set to the inverted sentinel
	 * pair, which contains no real value. timeMills is always an empty list here.
	 */
	public static IndexTransfer getMainIndex(List<CandleLine.CandleLineBean> datas, String indexName, int klineType,
										ViewFinance viewFinance, boolean isTW) {
		IndexTransfer transfer = null;
		try {
			ComputeIndexRequestWrapper computeRequestWrapper = new ComputeIndexRequestWrapper(datas, indexName, klineType);

			String indexJsonResult = computeRequestWrapper.computeTechIndex(viewFinance);

			IndexResult indexResult = getIndexResult(indexJsonResult, isTW);

			if (TextUtils.isEmpty(indexResult.getSkillType())){
				indexResult.setSkillType(indexName);
				indexResult.setMaxMin(-IndexMathTool.INVALID_VALUE, IndexMathTool.INVALID_VALUE);
			}


			transfer = new IndexTransfer();
			transfer.timeMills = new ArrayList<>(0);
			transfer.indexResult = indexResult;

		} catch (Exception e) {
			LogUtils.DEBUG.e("IndexMathTool", "计算【" + indexName + "】指标失败", e);
		}
		return transfer;
	}


	// 把K线类型转换为指标计算所用的K线类型
	public static int getIndexKlineType(int klineType) {
		// For example, chart code 10 becomes KLTDay (7) and code 2 becomes KLT5Minute (2). Codes 7
		// and 8 both become KLTMoreMinutes, and any unlisted code returns 0, which matches no KLT
		// constant.
		if(klineType == 10) {
			return KLTDay; // 日线
		} else if(klineType == 11) {
			return KLTWeek; // 周线
		} else if(klineType == 20) {
			return KLTMonth; //月线
		} else if(klineType == 1) {
			return KLTMinute;
		} else if(klineType == 4) {
			return KLT3Minute;// 3分
		} else if(klineType == 2) {
			return KLT5Minute;// 5分
		} else if(klineType == 5) {
			return KLT15Minute;// 15分
		} else if(klineType == 6) {
			return KLT30Minute;// 30分
		} else if(klineType == 3) {
			return KLT60Minute;// 60分
		} else if(klineType == 8 || klineType == 7) {
			return KLTMoreMinutes;
		}
		return 0;
	}

}
