/*
 * Holds a stock together with its latest quote: market id and code from SymbolMark, names in
 * several scripts, decimal count, price, previous close, and top bid and ask. A full ViewQuotation
 * fills it through copyOnly, which also sets names and ids via copySymbolDetail. Lighter pushed
 * updates go through copyPush, which only touches price, time and top bid and ask, and records the
 * push state. getChange and getChangePct derive the movement from price and lastClose. Two records
 * are equal when the market id and a non-empty code match, and the Parcelable write and read
 * orders must stay identical field for field.
 */
package com.dz.app.base;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dz.app.main.market.util.Stocks;
import com.dz.app.main.market.util.TransferUtils;
import com.dz.common.BUtils;
import com.velvono.quote.MarketUtils;
import com.velvono.quote.entity.ICopyPushState;
import com.velvono.quote.entity.ViewQuotation;
import com.velvono.quote.entity.ViewSimpleStock;
import com.velvono.quote.entity.ViewStock;
import com.velvono.quote.entity.ViewSymbol;
import com.velvono.util.DateTimeUtils;
import com.velvono.util.NumberUtils;

import java.util.ArrayList;
import java.util.List;

public class BaseStock extends SymbolMark implements Parcelable, ICopyPushState {
  /**
   * Shared placeholder with name "--", an empty code, market -1, three decimals and NaN prices;
   * createEmpty builds a fresh one that also uses "--" as the code.
   */
  public static final BaseStock EMPTY = create("--", "", -1, 3, Double.NaN, Double.NaN);
  public static final Creator<BaseStock> CREATOR = new Creator<BaseStock>() {

    @Override
    public BaseStock[] newArray(int size) {
      return new BaseStock[size];
    }

    @Override
    public BaseStock createFromParcel(Parcel source) {
      // The flags value is ignored; the private Parcel constructor does the reading.
      return new BaseStock(source, 0);
    }
  };

  /**
   * The name is copied into all four name fields, stockType is -1, time is the current local time,
   * and both top bid and ask start at the given price.
   */
  public static BaseStock create(String name, String code, int marketId, int dec , double price, double lastClose) {
    BaseStock baseStock = new BaseStock();
    baseStock.name = name;
    baseStock.cnName = name;
    baseStock.twName = name;
    baseStock.enName = name;
    baseStock.marketId = marketId;
    baseStock.code = code;
    baseStock.stockType = -1;
    baseStock.dec = dec;
    baseStock.price = price;
    baseStock.lastClose = lastClose;
    baseStock.time = DateTimeUtils.getLocalTime();
    baseStock.tradeTimeId = 0;
    baseStock.sellPrice0 = price;
    baseStock.buyPrice0 = price;
    return baseStock;
  }

  public static BaseStock createEmpty() {
    return create("--", "--", -1, 3 , Double.NaN, Double.NaN);
  }

  public static List<BaseStock> createEmptyList(int size) {
    // Math.max keeps the capacity from going negative; a negative size then yields an empty list
    // because the loop never runs.
    List<BaseStock> list = new ArrayList<>(Math.max(0, size));
    for (int index = 0; index < size; index ++) {
      list.add(createEmpty());
    }
    return list;
  }

  /**
   * Decimal places used for the price; stays 2 unless a constructor, create or a copy method sets
   * it.
   */
  public int dec = 2;
  public double price = Double.NaN;
  public double lastClose = Double.NaN;
  public double buyPrice0 = Double.NaN;
  public double sellPrice0 = Double.NaN;
  public String name;
  public String cnName;
  public String twName;
  public String enName;
  public String tradeCode;
  public String commodityCode;
  public int tradeTimeId; // 현재 Market의 Trade Session Time Id
  public int stockType; //-1표시 没有股票类型
  public String time;
  /**
   * isCopyPush marks a price that came from a push update. isPriceNaN starts true and becomes
   * false once copyOnly or copyPush receives a real price.
   */
  private boolean isCopyPush = false;
  private boolean isSelected = false;
  private boolean isPriceNaN = true;

  public BaseStock() {
    super("", "");
  }

  public BaseStock(int marketId, String code) {
    super(marketId, code);
  }

  /**
   * Here the decimal count comes from the market via Stocks.getDecByMarket, not from quote data,
   * and cnName stays null.
   */
  public BaseStock(int marketId, String code, String name, String twName, String enName, int tradeTimeId) {
    super(marketId, code);
    this.name = name;
    this.twName = twName;
    this.enName = enName;
    this.tradeTimeId = tradeTimeId;
    this.dec = Stocks.getDecByMarket(this.marketId);
  }

  /**
   * Only the market code and code are taken from the SimpleStock, so prices stay NaN and names
   * stay null.
   */
  public BaseStock(SimpleStock simpleStock) {
    super(simpleStock.marketCode, simpleStock.code);
  }

  public BaseStock(Parcel source, int flags) {
    this(source);
  }

  /**
   * Reads in exactly the order writeToParcel writes. The three flags travel as one boolean array:
   * selected, copy-push, then price-NaN. marketCode, exchangeId, symbolFlag and time are not
   * carried through the parcel.
   */
  private BaseStock(Parcel source) {
    super(-1, "");
    marketId = source.readInt();
    code = source.readString();
    name = source.readString();
    cnName = source.readString();
    twName = source.readString();
    enName = source.readString();
    tradeCode = source.readString();
    commodityCode = source.readString();
    tradeTimeId = source.readInt();
    stockType = source.readInt();
    dec = source.readInt();
    price = source.readDouble();
    buyPrice0 = source.readDouble();
    sellPrice0 = source.readDouble();
    lastClose = source.readDouble();
    blockId = source.readInt();
    idtype = source.readInt();
    boolean[] array = new boolean[3];
    source.readBooleanArray(array);
    isSelected = array[0];
    isCopyPush = array[1];
    isPriceNaN = array[2];
  }

  public ViewSymbol create() {
    return new BaseStockImpl(this);
  }

  /**
   * The quotation is applied only when it names the same market id and code as this record.
   */
  public void copy(ViewQuotation quotation) {
    if (isSameAs(quotation)) {
      copyOnly(quotation);
    }
  }

  /**
   * Null is ignored. Otherwise it copies identity, names, prices, decimals and exchange id, and
   * leaves cnName, bid, ask, time and the flags as they were.
   */
  public void copy(ViewStock viewStock) {
    if (viewStock == null) {
      return;
    }
    this.marketId = viewStock.getMarketId();
    this.code = viewStock.getCode();
    this.price = (viewStock.getPrice());
    this.lastClose = (viewStock.getLastClose());
    this.name = viewStock.getName();
    this.twName = viewStock.getNameTw();
    this.enName = viewStock.getNameEn();
    this.dec = viewStock.getDec();
    this.exchangeId = viewStock.getExchangeId();
  }

  /**
   * Overwrites every field from other, including the selection and push flags, but not exchangeId
   * or symbolFlag, which copy() does carry. other must be non-null.
   */
  public void copy(BaseStock other) {
    this.marketCode = other.marketCode;
    this.marketId = other.marketId;
    this.code = other.code;
    this.name = other.name;
    this.cnName = other.cnName;
    this.twName = other.twName;
    this.enName = other.enName;
    this.dec = other.dec;
    this.tradeCode = other.tradeCode;
    this.stockType = other.stockType;
    this.price = other.price;
    this.buyPrice0 = other.buyPrice0;
    this.sellPrice0 = other.sellPrice0;
    this.lastClose = other.lastClose;
    this.time = other.time;
    this.commodityCode = other.commodityCode;
    this.tradeTimeId = other.tradeTimeId;
    this.blockId = other.blockId;
    this.idtype = other.idtype;
    this.isSelected = other.isSelected;
    this.isCopyPush = other.isCopyPush;
    this.isPriceNaN = other.isPriceNaN;
  }

  @Override
  public void clearCopyPushState() {
    this.isCopyPush = false;
  }

  /**
   * Returns a new record holding every field of this one, including marketCode, exchangeId and
   * symbolFlag.
   */
  public BaseStock copy() {
    BaseStock baseStock = new BaseStock();
    baseStock.name = (name);
    baseStock.cnName = (cnName);
    baseStock.twName = (twName);
    baseStock.enName = (enName);
    baseStock.code = (code);
    baseStock.tradeCode = (tradeCode);
    baseStock.marketId = (marketId);
    baseStock.marketCode = marketCode;
    baseStock.exchangeId = exchangeId;
    baseStock.symbolFlag = symbolFlag;
    baseStock.stockType = (stockType);
    baseStock.dec = (dec);
    baseStock.price = (price);
    baseStock.buyPrice0 = buyPrice0;
    baseStock.sellPrice0 = sellPrice0;
    baseStock.lastClose = (lastClose);
    baseStock.isSelected = isSelected;
    baseStock.time = (time);
    baseStock.commodityCode = (commodityCode);
    baseStock.tradeTimeId = (tradeTimeId);
    baseStock.blockId = blockId;
    baseStock.idtype = idtype;
    baseStock.isCopyPush = isCopyPush;
    baseStock.isPriceNaN = isPriceNaN;
    return baseStock;
  }

  /**
   * Performs a full refresh in this order: names and ids first, then a previous close if none is
   * known, then the non-NaN top bid and ask, then the price. For markets that are futures and also
   * pass MarketUtils.isCNFutures, the previous settlement stands in for the previous close. A NaN
   * quotation price sets isPriceNaN and returns early, which keeps the old price.
   */
  public void copyOnly(ViewQuotation quotation) {
    copySymbolDetail(quotation);
    // Zero counts as unknown just like NaN, so once a non-zero close is stored, later quotations
    // never replace it here.
    if (lastClose == 0 || Double
        .isNaN(lastClose)) {
      if (Stocks.isFutures(quotation.getMarketId()) && MarketUtils.isCNFutures(BUtils.getApp(), quotation.getMarketId())) {
        lastClose = quotation.getPrevSettle();
      } else {
        lastClose = quotation.getPrevClose();
      }
    }
    final ViewQuotation.VolumePrice buy = quotation.getBuy(0);
    final ViewQuotation.VolumePrice sell = quotation.getSell(0);
    if (buy != null && !Double.isNaN(buy.getPrice())) {
      this.buyPrice0 = buy.getPrice();
    }
    if (sell != null && !Double.isNaN(sell.getPrice())) {
      this.sellPrice0 = sell.getPrice();
    }
    if (Double.isNaN(quotation.getPrice())) {
      this.isPriceNaN = true;
      return;
    } else {
      this.isPriceNaN = false;
    }
    this.price = quotation.getPrice();
  }

  /**
   * Lightweight update for pushed quotes, ignoring null; price, time, bid and ask each change only
   * when the incoming value is present. The push flag is set true when a price arrives and is then
   * overwritten by the quotation's own isCopyPush, so the final state follows the quotation.
   */
  public void copyPush(ViewQuotation quotation) {
    if (quotation != null) {
      if (!Double.isNaN(quotation.getPrice())) {
        this.price = quotation.getPrice();
        this.isPriceNaN = false;
        this.isCopyPush = true;
      }
      if (!TextUtils.isEmpty(quotation.getTime())) {
        this.time = quotation.getTime();
      }
      final ViewQuotation.VolumePrice buy = quotation.getBuy(0);
      final ViewQuotation.VolumePrice sell = quotation.getSell(0);
      if (buy != null && !Double.isNaN(buy.getPrice())) {
        this.buyPrice0 = buy.getPrice();
      }
      if (sell != null && !Double.isNaN(sell.getPrice())) {
        this.sellPrice0 = sell.getPrice();
      }
      this.setCopyPushState(quotation.isCopyPush());
    }
  }

  /**
   * Overwrites identity and descriptive fields unconditionally, including time. name is the pick
   * made by TransferUtils from the quotation's name, traditional name and English name; cnName
   * takes the short name, and stockType is derived from the market id.
   */
  public void copySymbolDetail(ViewQuotation quotation) {
    name = TransferUtils.transferName(quotation.getName(), quotation.getTraditionalName(), quotation.getEnglishName());
    cnName = quotation.getShortName();
    twName = quotation.getTraditionalName();
    enName = quotation.getEnglishName();
    marketId = quotation.getMarketId();
    code = quotation.getCode();
    stockType = Stocks.getStockType(marketId);
    tradeCode = quotation.getTradeCode();
    dec = quotation.getDec();
    time = quotation.getTime();
    commodityCode = quotation.getCurrencyCode();
    tradeTimeId = quotation.getTradeTimeId();
    exchangeId = quotation.getExchangeId();
    symbolFlag = quotation.getSymbolFlag();
  }

  public ViewStock createViewStock() {
    // Builds through ViewStock.Companion.newIndex, passing this record's market, code, name,
    // price, close and decimal count.
    return ViewStock.Companion.newIndex(marketId, code, name, price, lastClose, Double.NaN, Double.NaN, dec, false);
  }

  /**
   * Equality goes through isSameAs, so two records with an empty or null code are equal only when
   * they are the same instance.
   */
  @Override
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }

    if (obj == this) {
      return true;
    }

    if (obj instanceof BaseStock) {
      return isSameAs((BaseStock) obj);
    }
    return false;
  }

  /**
   * Sets all four prices to 0, which getChange and getChangePct then report as a change of 0
   * rather than NaN.
   */
  public void formatValueNaN() {
    this.price = 0;
    this.lastClose = 0;
    this.buyPrice0 = 0;
    this.sellPrice0 = 0;
  }

  /**
   * Returns NaN when either value is unknown and 0 when either is zero, otherwise the difference;
   * for example price 10.5 with close 10 gives 0.5.
   */
  public double getChange() {
    if (Double.isNaN(price) || Double.isNaN(lastClose)) {
      return Double.NaN;
    }
    return (lastClose == 0 || price == 0) ? 0 : price - lastClose;
  }

  /**
   * Uses the same guards as getChange but returns a fraction, not a percent: 10.5 against a close
   * of 10 gives 0.05.
   */
  public double getChangePct() {
    if (Double.isNaN(price) || Double.isNaN(lastClose)) {
      return Double.NaN;
    }
    return (lastClose == 0 || price == 0) ? 0 : (price - lastClose) / lastClose;
  }

  public String getCurrentName() {
    return TransferUtils.transferName(name, twName, enName);
  }

  public String getMark() {
    // When marketId is unset at -1, the market is parsed from marketCode instead, with -1 if the
    // parse fails.
    return Stocks.getMarkString(marketId == -1 ? NumberUtils.toInt(marketCode, -1) : marketId);
  }

  public SimpleStock getSimpleStock() {
    return new SimpleStock(marketId, code);
  }

  /**
   * Keys the SimpleStock by marketCode, whereas getSimpleStock uses the numeric marketId.
   */
  public SimpleStock getSimpleStockV2() {
    return new SimpleStock(marketCode, code);
  }

  @Override
  public boolean isCopyPush() {
    return isCopyPush;
  }

  public boolean isPriceNaN() {
    return isPriceNaN;
  }

  /**
   * This record's code must be non-empty; the other code is compared with equals, so a null there
   * just yields false.
   */
  public boolean isSameAs(BaseStock other) {
    return other != null && marketId == other.marketId
        && !TextUtils.isEmpty(code)
        && code.equals(other.code);
  }

  public boolean isSameAs(ViewSimpleStock other) {
    return other != null && marketId == other.getMarketId()
        && !TextUtils.isEmpty(code)
        && code.equals(other.getCode());
  }

  public boolean isSelected() {
    return isSelected;
  }

  @Override
  public void setCopyPushState(boolean status) {
    this.isCopyPush = status;
  }

  public void setPriceNaN(boolean priceNaN) {
    isPriceNaN = priceNaN;
  }

  public void setSelected(boolean selected) {
    isSelected = selected;
  }

  @NonNull
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("[").append(exchangeId).append(",").append(marketId).append(", ").append(code)
        .append("/").append(commodityCode).append(", ");
    builder.append(this.name).append("]");
    return builder.toString();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(marketId);
    dest.writeString(code);
    dest.writeString(name);
    dest.writeString(cnName);
    dest.writeString(twName);
    dest.writeString(enName);
    dest.writeString(tradeCode);
    dest.writeString(commodityCode);
    dest.writeInt(tradeTimeId);
    dest.writeInt(stockType);
    dest.writeInt(dec);
    dest.writeDouble(price);
    dest.writeDouble(buyPrice0);
    dest.writeDouble(sellPrice0);
    dest.writeDouble(lastClose);
    dest.writeInt(blockId);
    dest.writeInt(idtype);
    boolean[] array = new boolean[3];
    array[0] = isSelected;
    array[1] = isCopyPush;
    array[2] = isPriceNaN;
    dest.writeBooleanArray(array);
  }
}
