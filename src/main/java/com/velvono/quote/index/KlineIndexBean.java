/*
 * Parses an indicator computation's JSON into IndexLines and IndexLineData objects. The JSON holds
 * an IndexName plus an array of Lines, each with style strings and a Data array of points. Parsing
 * is done by hand rather than through the reflective JsonBean loader. The line text is converted
 * to traditional or simplified Chinese by the isTw flag, and lines without a color get a default
 * one.
 */
package com.velvono.quote.index;

import android.text.TextUtils;

import com.velvono.util.LanguageTransfer;
import com.velvono.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class KlineIndexBean extends JsonBean{
    public String IndexName;
	public ArrayList<IndexLines> Lines=new ArrayList<IndexLines>();

    /**
     * Fallback line colors, picked by line position modulo the array length.
     */
    private String[] getDefaultColors(){
        return new String[]{"0x365FB3","0xFF00FF","0x10D010","0x0000FF","0xAAAAAA","0xD01010","0x5050D0","0x68228B","0x365FB3","0x10D010","0xFFFF00"};
    }

    /**
     * KlineIndexBean: fromJsonString: String to KlineIndexBean
     * @param jsonStr
     * @param isTw
     */
	public void fromJsonString(String jsonStr, boolean isTw) {
		// Any exception is logged and stops parsing, keeping IndexName and the lines already
		// added. A line that lacks LName, LType, DStyle, LColor, LThick, EData or Data, or has a
		// non-string value in a cast field, ends parsing at that line.
		try {
			JSONObject jsonObject=new JSONObject(jsonStr);
			IndexName=jsonObject.getString("IndexName");
			JSONArray linesJSONArray=jsonObject.getJSONArray("Lines");

            int colorLen = getDefaultColors().length;

			try {
				//按语言转换线数据的繁简体
                String str = isTw? LanguageTransfer.TRANSFER_TOTW.formatValue(linesJSONArray.toString()) : LanguageTransfer.TRANSFER_TOCN.formatValue(linesJSONArray.toString());
				linesJSONArray = new JSONArray(str);
			} catch (Exception e) {
				e.printStackTrace();
			}

			for (int i = 0; i < linesJSONArray.length(); i++) {
				JSONObject linesJsonObject=(JSONObject) linesJSONArray.get(i);
				IndexLines lines=new IndexLines();

				lines.LName=(String) linesJsonObject.get("LName");
				lines.LType=(String) linesJsonObject.get("LType");
                // LTypeEx and ValueNum are optional and become empty strings when absent.
                lines.LTypeEx = linesJsonObject.optString("LTypeEx");
				lines.DStyle=(String) linesJsonObject.get("DStyle");
				lines.LColor=(String) linesJsonObject.get("LColor");
				lines.LThick=(String) linesJsonObject.get("LThick");
                lines.EData = linesJsonObject.getString("EData");
                lines.ValueNum = linesJsonObject.optString("ValueNum");


				JSONArray dataJSONArray=linesJsonObject.getJSONArray("Data");

				//color
                if (TextUtils.isEmpty(lines.LColor)) {
                    // Both branches take position modulo the color count, so with 11 colors the
                    // line at index 12 takes color index 1.
                    if(i < colorLen) {
                        lines.LColor = getDefaultColors()[i];
                    }else{
                        lines.LColor = getDefaultColors()[i % colorLen];
                    }
                }

				//data
				for(int j=0;j<dataJSONArray.length();j++) {

                    JSONObject dataObject=(JSONObject) dataJSONArray.get(j);
                    IndexLineData data=new IndexLineData();
                    // A missing or null value leaves the field null, and numeric JSON values are
                    // stored in string form for IndexMathTool to convert later.
                    if(!dataObject.isNull("Value1")) {
                        data.Value1 = dataObject.getString("Value1");
                    }
                    if(!dataObject.isNull("Value2")){
                        data.Value2 = dataObject.getString("Value2");
                    }
                    if(!dataObject.isNull("Value3")) {
                        data.Value3 = dataObject.getString("Value3");
                    }
                    if(!dataObject.isNull("Value4")) {
                        data.Value4 = dataObject.getString("Value4");
                    }
                    if(!dataObject.isNull("ValueText")) {
                        data.ValueText = dataObject.getString("ValueText");
                    }
                    lines.Data.add(data);
                }
                Lines.add(lines);
            }
		}catch (Exception e) {
		    LogUtils.DEBUG.d("KlineIndexBean", "fromJsonString exception", e);
		}
	}


	public static class IndexLines extends JsonBean{
        public String LName;
		public String LType;
		public String LTypeEx;
        public String DStyle;
		public String LColor;
		public String LThick;
        public String EData;
		public String ValueNum;
		public ArrayList<IndexLineData> Data=new ArrayList<IndexLineData>();
	}

	public static class IndexLineData extends JsonBean{
		public String Value1;
        public String Value2;
        public String Value3;
        public String Value4;
        public String ValueText;
	}


}
