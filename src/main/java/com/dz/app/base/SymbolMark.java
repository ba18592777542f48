/*
 * Value type that identifies a security by market and code and carries request details. It can
 * travel by Serializable, by Parcel or through the ViewSimpleStock interface. Equality, hashing
 * and ordering all use the same three fields, marketId, code and pushType, so hash sets and sorted
 * collections agree. The other fields are carried data only. getKey builds the lookup key, with a
 * separate path for the "FUND" market code.
 */
package com.dz.app.base;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dz.app.main.market.util.Stocks;
import com.dz.common.ThemeUtil;
import com.velvono.app.AppContext;
import com.velvono.quote.entity.ViewSimpleStock;
import com.velvono.util.NumberUtils;
import com.velvono.util.UIUtils;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

public class SymbolMark implements Serializable, Parcelable, Comparable<SymbolMark> , ViewSimpleStock {

    public static final Parcelable.Creator<SymbolMark> CREATOR = new Parcelable.Creator<SymbolMark>() {
        @Override
        public SymbolMark createFromParcel(Parcel in) {
            return new SymbolMark(in);
        }

        @Override
        public SymbolMark[] newArray(int size) {
            return new SymbolMark[size];
        }
    };

    public int marketId;
    public String code;
    /**
     * Text form of the market; it can hold a non-numeric code that marketId cannot represent.
     */
    public String marketCode;
    public int blockId;//该股票上的所属的板块、行业id
    public int pushType = 1;//1:行情推送，2：tick推送
    public int sortId = 0;
    public int idtype = 1;//证券类型，1：个股 2：大盘 3：板块、行业
    public int exchangeId = 0;
    /**
     * -1 means not set; getLanguage then falls back to the app's request language.
     */
    public int language = -1;
    public String isin = "";
    public int symbolFlag;//证券标签，默认都是0
    public boolean isValidFund = false;
    public boolean isHoldGroup = false;

    //是否为报价请求
    public static final int QUOTE = 1;
    //是否为Tick请求
    public static final int TICK = 2;

    public SymbolMark(int marketId, String code) {
        this.marketId = marketId;
        this.marketCode = String.valueOf(marketId);
        this.code = code;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof SymbolMark) {
            SymbolMark mark = (SymbolMark) obj;
            // A mark whose code is null or empty is never equal to another mark.
            return this.marketId == mark.marketId
                    && !TextUtils.isEmpty(this.code)
                    && this.code.equals(mark.code)
                    && this.pushType == mark.pushType;
        }
        // For a non-SymbolMark argument this falls back to Object identity.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals. For example, marketId 1, a null code and pushType 1 give
        // 1, then 31*1+0=31, then 31*31+1=962.
        int result = marketId;
        result = 31 * result + (code == null ? 0 : code.hashCode());
        return 31 * result + pushType;
    }

    @NotNull
    @Override
    public String getCode() {
        return code;
    }

    @Override
    public int getExchangeId() {
        return exchangeId;
    }

    @Override
    public int getIdType() {
        return idtype;
    }

    public String getIsin() {
        return isin;
    }

    @Override
    public final String getKey() {
        // "FUND" marks are keyed by their text market code, because marketId cannot hold it.
        if ("FUND".equals(marketCode)) {
            return UIUtils.getKeyString(marketCode, code);
        }
        return Stocks.getKey(marketId, code);
    }

    public int getLanguage() {
        // Only 0 and 1 are kept as explicit values; -1 or any other number falls back to the
        // language from ThemeUtil.
        if (language == -1 || (language != 1 && language != 0)) {
            return ThemeUtil.getLanguageForRequest(AppContext.getInstance().getContext());
        }
        return language;
    }

    @Override
    public String getMarketCode() {
        return marketCode;
    }

    @Override
    public int getMarketId() {
        // The -1 sentinel set by the String constructor when parsing fails leads to another
        // attempt to parse marketCode.
        return this.marketId == -1 ? NumberUtils.toInt(marketCode) : marketId;
    }

    public boolean isHoldGroup() {
        return isHoldGroup;
    }

    public boolean isValidFund() {
        return isValidFund;
    }

    public SymbolMark(String marketCode, String code) {
        // A market code that is not a number leaves marketId at -1 and is kept as text in
        // marketCode.
        this.marketId = NumberUtils.toInt(marketCode, -1);
        this.code = code;
        this.marketCode = marketCode;
    }

    public SymbolMark(Parcel in) {
        // Reads must follow exactly the order and types used in writeToParcel, or every later
        // field is read wrongly.
        marketId = in.readInt();
        code = in.readString();
        marketCode = in.readString();
        pushType = in.readInt();
        sortId = in.readInt();
        idtype = in.readInt();
        blockId = in.readInt();
        exchangeId = in.readInt();
        symbolFlag = in.readInt();
        language = in.readInt();
        isin = in.readString();
        // Booleans travel as single bytes, and any non-zero byte reads as true.
        isValidFund = in.readByte() != 0;
        isHoldGroup = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(marketId);
        dest.writeString(code);
        dest.writeString(marketCode);
        dest.writeInt(pushType);
        dest.writeInt(sortId);
        dest.writeInt(idtype);
        dest.writeInt(blockId);
        dest.writeInt(exchangeId);
        dest.writeInt(symbolFlag);
        dest.writeInt(language);
        dest.writeString(isin);
        // Written as 1 or 0 to match the byte read in the Parcel constructor.
        dest.writeByte((byte) (isValidFund ? 1 : 0));
        dest.writeByte((byte) (isHoldGroup ? 1 : 0));
    }

    @Override
    public int compareTo(@NonNull SymbolMark mark) {
        // Orders by marketId, then by code with null treated as "", then by pushType. For example,
        // (1,"A",1) sorts before (1,"B",1).
        int flag = Integer.compare(marketId, mark.marketId);
        if (flag == 0) {
            flag = (code == null ? "" : code).compareTo(mark.code == null ? "" : mark.code);
        }
        if (flag == 0) {
            flag = Integer.compare(pushType, mark.pushType);
        }
        return flag;
    }

}
