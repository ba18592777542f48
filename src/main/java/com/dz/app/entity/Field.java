/*
 * Holds the parameters of a user-defined data filter: a category type (one of the TYPE_
 * constants), a sort column number, a descending flag and an optional list of SimpleStock entries.
 * Constructors and replaceMarkets fill the list, and getMarketIds reads it. The object travels
 * between Android components as a Parcelable, and it is written and read back in a fixed field
 * order.
 */
package com.dz.app.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.dz.app.base.SimpleStock;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于用户自定义过滤数据的参数
 * 
 */
public class Field implements Parcelable {
  /*
   * 股票排名
   */
  public static final int TYPE_RANKING  = 0;
  /*
   * 板块
   */
  public static final int TYPE_COMPONENT = 1;
  /*
   * 指数
   */
  public static final int TYPE_INDEXES = 2;
  
  /*
   * 市场
   */
  public static final int TYPE_MARKETS = 3;
  /*
   * 热点
   */
  public static final int TYPE_HOT = 4;
  /*
   * 自选股
   */
  public static final int TYPE_STOCKS = 5;

  /**
   * Rebuilds instances through the private Parcel constructor, so its read order has to stay in
   * step with writeToParcel.
   */
  public static final Creator<Field> CREATOR = new Creator<Field>() {
    @Override
    public Field createFromParcel(Parcel source) {
      return new Field(source);
    }

    @Override
    public Field[] newArray(int size) {
      return new Field[size];
    }
  };

  private int type = TYPE_RANKING;
  private int sortType = 0;
  /**
   * 是否为降序, 0:否, 1:是
   */
  private int desc = 0;
  /**
   * Null until a constructor or replaceMarkets fills it; getMarketIds hides that null from
   * callers.
   */
  private List<SimpleStock> mStocks = null;

  public Field() {
    super();
  }

  public Field(Field other) {
    super();
    if (other != null) {
      this.type = other.getType();
      this.sortType = other.getSortType();
      this.desc = other.getDesc();
      // Shares the other field's list object rather than copying it, so later edits through either
      // object are seen by both; when the other list is null, this gets a fresh empty list
      // instead.
      this.mStocks = other.getMarketIds();
    }
  }

  public Field(int type, int sortType, int desc, int[] ids) {
    super();
    this.type = type;
    this.sortType = sortType;
    this.desc = desc;
    if (ids != null) {
      // Each id becomes a SimpleStock with an empty name; a null array leaves mStocks null, while
      // an empty array gives an empty list.
      mStocks = new ArrayList<>(ids.length);
      for (int id : ids) {
        mStocks.add(new SimpleStock(id,""));
      }
    }
  }

  public Field(int type, int sortType, int desc, SimpleStock stock) {
    super();
    this.type = type;
    this.sortType = sortType;
    this.desc = desc;
    if (stock != null) {
      mStocks = new ArrayList<>(1);
      mStocks.add(stock);
    }
  }

  /**
   * Seeds the list with one placeholder stock of id -1, so objects built this way never hold a
   * null list.
   */
  public Field(int type, int sortType, int desc) {
    this(type,
        sortType,
        desc,
        new SimpleStock(-1,""));
  }

  public Field(int sortType, int desc) {
    this(TYPE_RANKING,
        sortType,
        desc,
        new SimpleStock(-1,"") );
  }

  /**
   * Reads type, sortType, desc and then the list, in the same order writeToParcel wrote them, and
   * loads list elements with this class's class loader.
   */
  private Field(Parcel in) {
    this.type = in.readInt();
    this.sortType = in.readInt();
    this.desc = in.readInt();
    this.mStocks = new ArrayList<>();
    in.readList(this.mStocks, this.getClass().getClassLoader());
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(this.type);
    dest.writeInt(this.sortType);
    dest.writeInt(this.desc);
    dest.writeList(this.mStocks);
  }

  public int getDesc() {
    return desc;
  }

  public List<SimpleStock> getMarketIds() {
    // Returns the live list when there is one, so callers can change it; in the null case the new
    // empty list is not stored, so anything added to it is lost.
    return mStocks == null ? new ArrayList<SimpleStock>(0) : mStocks;
  }

  public int getSortType() {
    return sortType;
  }

  public int getType() {
    return type;
  }

  public void replaceMarkets(List<SimpleStock> stocks) {
    // Skips null input and the list already held, since clearing that list before addAll would
    // empty it and lose its contents.
    if (stocks != null && stocks != this.mStocks) {
      if (this.mStocks == null) {
        this.mStocks = new ArrayList<>(stocks.size());
      } else {
        this.mStocks.clear();
      }
      this.mStocks.addAll(stocks);
    }
  }

  public void setDesc(int desc) {
    this.desc = desc;
  }

  public void setSortType(int sortType) {
    this.sortType = sortType;
  }
}
