/*
 * Quote-request form of SymbolMark. Every constructor except the Parcel one passes through the
 * (int, String, int) constructor, which sets the security type, forces pushType to QUOTE and
 * derives blockId. The String-market constructors then put back the original market text, so
 * non-numeric codes such as "FUND" still reach getKey.
 */
package com.dz.app.base;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.velvono.quote.entity.ViewSimpleStock;
import com.velvono.util.NumberUtils;

public class SimpleStock extends SymbolMark {

    /**
     * Placeholder with marketId -1 and an empty code.
     */
    public static SimpleStock EMPTY = new SimpleStock(-1,"");

    public SimpleStock(String marketId,String code){
        // marketId is parsed from the text, then marketCode is overwritten with the original
        // string so its exact text is kept.
        this(NumberUtils.toInt(marketId),code,1);
        this.marketCode = marketId;
    }

    public SimpleStock(String marketId,String code,String isin){
        this(NumberUtils.toInt(marketId),code,1);
        this.marketCode = marketId;
        this.isin = isin;
    }

    public SimpleStock(int marketId, int idType) {
        this(marketId,"",idType);
    }

    public SimpleStock(int marketId, String code) {
        this(marketId, code, QUOTE);
        this.marketCode = String.valueOf(marketId);
    }

    public SimpleStock(int marketId,String code,int idtype){
        super(marketId,code);
        this.idtype = idtype;
        this.pushType = QUOTE;
        // For a block (idtype 3) the market id doubles as the block id. For example, (88, "", 3)
        // gives blockId 88, while any other type gives 0.
        this.blockId = idtype == 3 ? marketId : 0;//是板块
    }

    /**
     * Copies only marketId, code and idtype; marketCode, blockId, pushType, isin and the remaining
     * fields keep their current values.
     */
    public void copy(SimpleStock simpleStock){
        if (simpleStock != null){
            this.marketId = simpleStock.marketId;
            this.code = simpleStock.code;
            this.idtype = simpleStock.idtype;
        }
    }

    public SimpleStock(@NonNull SimpleStock simpleStock) {
        // Goes through the main constructor, so marketCode comes from marketId and isin, flags and
        // blockId are derived again or reset rather than copied.
        this(simpleStock.marketId, simpleStock.code, simpleStock.idtype);
    }

    public SimpleStock(ViewSimpleStock stock) {
        this(stock.getMarketId(), stock.getCode(), stock.getIdType());
    }

    public SimpleStock(Parcel in) {
        super(in);
    }

    /**
     * Without its own creator, unparcelling would produce a plain SymbolMark instead of a
     * SimpleStock.
     */
    public static final Parcelable.Creator<SimpleStock> CREATOR = new Parcelable.Creator<SimpleStock>() {
        @Override
        public SimpleStock createFromParcel(Parcel in) {
            return new SimpleStock(in);
        }

        @Override
        public SimpleStock[] newArray(int size) {
            return new SimpleStock[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @NonNull
    @Override
    public String toString() {
        return getKey();
    }

}
