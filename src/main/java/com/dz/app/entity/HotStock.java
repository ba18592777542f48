/*
 * Data record for a hot-spot block and one representative stock, with public fields filled in
 * directly by other code. The create factory builds a record around a single BaseStock, and
 * getBaseStock and getDec read only that first stock. getBaseStockForBlock turns the block itself
 * into a BaseStock, and getKey identifies the record by the block's market and code.
 */
package com.dz.app.entity;

import androidx.annotation.NonNull;

import com.dz.app.base.BaseStock;
import com.dz.app.main.market.util.Stocks;
import com.dz.app.main.market.util.TransferUtils;
import com.velvono.common.KeyMark;

import java.util.ArrayList;
import java.util.List;

/**
 * 热点数据实体类
 */
public class HotStock implements KeyMark {
  /**
   * 港股行业，如: 酒店旅游
   */
  public static final int HT_HK_INDUSTRY = 20;
  /**
   * 港股概念板块 如:  蛋白同化类固醇
   */
  public static final int HT_HK_CONCEPT = 21;

  public String BlockName;  //板块名
  public String BlockName_T; //板块繁体名
  public String Code;//个股代码
  public String StrName;//个股名
  public String BlockCode;  //板块代码
  public int ID;  //板块ID
  public int Market; //个股市场
  public int BlockMarket; //板块市场
  public double WeightRise;//个股权重
  public double AvgRise;//个股平均涨幅

  /**
   * Only the first element is read here; an empty or null list makes getBaseStock return null and
   * getDec fall back to 2.
   */
  public List<BaseStock> stocks;

  /**
   * 类型
   */
  public int type;

  /**
   * The block name fills both the simplified and the traditional name, and BlockCode and ID keep
   * their defaults of null and 0, so getKey works from a null code for these records.
   */
  public static HotStock create(String stockName, int stockMarket, String name, String code, int marketId, double price, double lastClose, int dec) {
    HotStock hotStock = new HotStock();
    hotStock.BlockName = stockName;
    hotStock.BlockName_T = stockName;
    hotStock.BlockMarket = stockMarket;
    hotStock.stocks = new ArrayList<>(1);
    BaseStock bs = new BaseStock();
    bs.name = name;
    bs.code = code;
    bs.marketId = marketId;
    bs.price = price;
    bs.lastClose = lastClose;
    bs.dec = dec;
    hotStock.stocks.add(bs);
    return hotStock;
  }

  /**
   * @return 获取一个空的港股行业/港股概念
   */
  public static HotStock createEmptyHotStock() {
    // Placeholder record with "--" names, a null code, market -1, NaN prices and 2 decimals, which
    // matches the fallback in getDec.
    return HotStock.create("--",
            0,
            "--",
        null,
        -1,
        Double.NaN,
        Double.NaN,
        2);
  }

  public BaseStock getBaseStock() {
    return (this.stocks != null && this.stocks.size() >= 1) ? this.stocks.get(0) : null;
  }

  /**
   * @return 将其转化为板块个股
   */
  public BaseStock getBaseStockForBlock() {
    BaseStock baseStock = new BaseStock(this.BlockMarket, this.BlockCode);
    // 板块类型
    baseStock.idtype = 3;
    baseStock.blockId = this.ID;
    baseStock.name = TransferUtils.transferName(this.BlockName, this.BlockName_T, this.BlockName);
    // The Chinese and English names both take BlockName, and only the traditional name uses
    // BlockName_T.
    baseStock.cnName = this.BlockName;
    baseStock.twName = this.BlockName_T;
    baseStock.enName = this.BlockName;
    return baseStock;
  }

  /**
   * 获取个股点位
   */
  public int getDec() {
    return this.stocks != null && this.stocks.size() > 0 ? this.stocks.get(0).dec : 2;
  }

  @Override
  public String getKey() {
    return Stocks.getKey(this.BlockMarket, this.BlockCode);
  }

  @NonNull
  @Override
  public String toString() {
    StringBuilder result = new StringBuilder();
    result.append("[").append(BlockName).append(",").append(StrName).append(", ").append(Code).append(", ").append(Market).append(", stocks").append(this.stocks).append("]");
    return result.toString();
  }
}
