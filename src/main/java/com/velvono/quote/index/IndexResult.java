/*
 * Holds one indicator's computed lines and turns them into legend text and a vertical value range.
 * lines carries the per-line IndexCellBean objects, and results holds their first value series row
 * by row. getLineHtmlText builds a font-tagged legend for one data index and formats numbers
 * through getPrice, which treats indicators listed as volume types separately. getMaxMin merges
 * the ranges of the lines that ask for it and pads the result slightly. The stored max and min are
 * separate values set by callers.
 */
package com.velvono.quote.index;

import android.text.TextUtils;

import com.velvono.util.NumberUtils;
import com.velvono.util.QuoteUtils;

import java.util.HashMap;
import java.util.List;

public class IndexResult {
	public double[][] results;
	public List<IndexCellBean> lines;
	
	private String skillType;
    private double max;
    private double min;
    private String prefix = "";
    /**
     * Default decimal places; getLineHtmlText takes its own dec argument instead of this field.
     */
    private int dec = 3;

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    /**
     * 获得格式化后的数值字符串
     * @param value
     * @return
     */
    private String getPrice(double value, int dec, boolean isTW, String[] units){
        // Values above 100000 always use the Chinese-unit formatter with 2 decimals, whatever dec
        // or the volume type. For example, 250000 goes there, while 50000 goes through getVolume
        // on a volume-type indicator and through getPrice with dec otherwise.
        if(value>100000){

            if(isTW){
                return NumberUtils.format2ChinaHKKeepZero(value, 2, true);
            }else{
                return  NumberUtils.format2ChineseKeepZero(value, 2, true,units);
            }
        }else if(isVolType()){
            return QuoteUtils.getVolume(value, dec,isTW, units,true);
        }
        return QuoteUtils.getPrice(value, dec);
    }

    private boolean isVolType(){
        // A non-empty IndexMathTool.VOL_INDEX replaces the built-in list. Names compare
        // case-insensitively with skillType, so a null skillType never matches.
        String indexString = !TextUtils.isEmpty(IndexMathTool.VOL_INDEX)? IndexMathTool.VOL_INDEX:"VOL,OBV,NORMVOL,VOLFS,AMO,VRSI,DBQRV,DBLB";
        String[] volTypes = indexString.split(",");
        if (volTypes.length > 0){
            for(String volType:volTypes){
                if(volType != null && volType.equalsIgnoreCase(skillType)){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Lines with a null or empty name are left out, and when two lines share a name the later one
     * replaces the earlier.
     */
    public HashMap<String, IndexCellBean> createIndexCellMap(){
        if(lines == null || lines.size() <=0 ){
            return new HashMap<>(0);
        }

        HashMap<String, IndexCellBean> indexCellMap = new HashMap<>(lines.size());
        for(IndexCellBean cellBean: lines){
            if(!TextUtils.isEmpty(cellBean.LName)){
                indexCellMap.put(cellBean.LName, cellBean);
            }
        }
        return indexCellMap;
    }

    /**
     * Returns the first line whose name equals name exactly, or null if none does.
     */
    public IndexCellBean findIndexCellBy(String name){
        if(lines == null || lines.size() <=0 ){
            return null;
        }

        for(IndexCellBean cellBean: lines){
            if(cellBean.LName != null &&  cellBean.LName.equals(name)){
                return cellBean;
            }
        }
        return null;
    }

	/**
	 * 获取index结果的每一条数据填充到字符串
	 */
	public String getLineHtmlText(int index, int dec, boolean isTW, String[] units){
	    int _dec = dec;
        StringBuilder buff = new StringBuilder();

	    if(lines != null){
	        for(IndexCellBean indexCellBean: lines){

				// Only lines drawn as lines, sticks or titles reach the legend. For indicators
				// other than VOL, unnamed lines and those flagged doNotDrawTitle are skipped too,
				// so only VOL can show an unnamed line.
				if(indexCellBean.isLine() || indexCellBean.isStickLine() || indexCellBean.isDrawTitle()){

							if(!"VOL".equals(skillType)){
				                String name = indexCellBean.LName;
				                if(name == null || "".equals(name.trim()) || indexCellBean.doNotDrawTitle()){
				                    continue;
				                }
						}

                    int maxIndex = indexCellBean.getMaxIndex();
		            // An index below 0 or past the line's last point falls back to the last point.
		            double[] values = indexCellBean.getValues((index >= 0 && index <= maxIndex) ? index:indexCellBean.getMaxIndex());

		            buff.append("<font color=");
		            buff.append(indexCellBean.LColor);
		            buff.append(">");


                    String lName = indexCellBean.LName;
                    boolean hasName = lName != null && !"".equals(lName.trim());
                    boolean isVOL = "VOL".equals(skillType);

                    if(hasName){
                        buff.append(prefix).append(indexCellBean.LName.toUpperCase()).append(":");
                    }

		            // A single value prints bare, and several print as a bracketed comma-separated
		            // group such as (1.23, 4.56). An unnamed VOL line gets a volume label and unit
		            // text in place of a name.
		            if(values.length == 1){
                        if (!hasName && isVOL) {
                            buff.append(" 量:").append(QuoteUtils.getVolume(values[0], _dec, isTW, units, true)).append("股");
                        } else {
                            buff.append(getPrice(values[0], _dec, isTW, units));
                        }
                    }else{

                        buff.append("(");

                        int valuesLen = values.length;

                        for (int j=0;j<valuesLen;j++) {

                            buff.append(getPrice(values[j], _dec, isTW, units));


                            if(j != valuesLen-1) {
                                buff.append(", ");
                            }
                        }

                        buff.append(")");
                    }


		            buff.append("</font>");
		            buff.append("  ");
				}
	        }
	    }
	    return buff.toString();
	}
	
	public double[] getMaxMin(int bindex, int eIndex, boolean isTW) {
		return getMaxMin(skillType, bindex, eIndex,isTW);
	}
	//按指标名计算最大最小值
	public double[] getMaxMin(String skillType) {
		return getMaxMin(skillType, 0, 100000, true);
	}
	/**
	 * Starts from the inverted sentinel pair so the first qualifying line sets both ends; with no
	 * lines at all, that pair is returned without padding.
	 */
	private double[] getMaxMin(String skillType, int bindex, int eIndex, boolean isTW) {

        if(lines == null || lines.size() <=0 ){
           return new double[]{-IndexMathTool.INVALID_VALUE,IndexMathTool.INVALID_VALUE};
        }


        double newMax = -IndexMathTool.INVALID_VALUE;
        double newMin = IndexMathTool.INVALID_VALUE;

        for(IndexCellBean cellBean: lines){
            if (cellBean.needCalculateMaxMin()) {
                double[] maxMin = cellBean.getMaxMin(bindex, eIndex,isTW);
                newMax = Math.max(newMax, maxMin[0]);
                newMin = Math.min(newMin, maxMin[1]);
            }
        }
        double range = Math.abs(newMax - newMin);
        // Pads both ends by 0.05% of the span. For example, max 110 and min 100 give a span of 10
        // and padding of 0.005, so the range becomes 110.005 to 99.995.
        double newExpand = IndexMathTool.COORDINATION_ADDITION_RATE * range;  //区间扩展量
        newMax = newMax + newExpand;
        newMin = newMin >= 0? newMin - newExpand : newMin - Math.abs(newExpand);

		// 成交量和成交额的最小值固定为0
		if ("AMO".equals(skillType) || "VOL".equals(skillType)) {
			newMin = 0;
		}
        return new double[]{newMax, newMin};
    }


	
	public String getSkillType() {
		return skillType;
	}

	public void setSkillType(String skillType) {
		this.skillType = skillType;
	}

	/**
	 * Length of the first results row, or 0 when results is null or has no rows.
	 */
	public int getSize(){
		try {
			return this.results[0].length;
		}catch (Exception e){
			e.printStackTrace();
			return 0;
		}
	}
	
	public double getMax() {
		return max;
	}
	
	public void setMax(double max) {
		this.max = max;
	}
	
	public double getMin() {
		return min;
	}
	
	public void setMin(double min) {
		this.min = min;
	}

	public int getDec() {
		return dec;
	}

	public void setDec(int dec) {
		this.dec = dec;
	}

	public void setMaxMin(double max, double min){
	    this.max = max;
	    this.min = min;
    }
}
