/*
 * Models one candlestick bar: high, low, open and close prices, volume, amount, time, decimal
 * count and a stored color. A bar is built from a ViewKlineData record, or seeded through copy,
 * copyAll or updateForAddition, and then grown quote by quote through update. The time string and
 * timeMills are kept side by side, and getKey joins them. getShowString and getTime(format) render
 * the bar for display using the stored decimal count.
 */
package com.velvono.quote.entity2;

import android.text.TextUtils;

import com.velvono.common.KeyMark;
import com.velvono.quote.entity.ViewKlineData;
import com.velvono.quote.entity.ViewQuotation;
import com.velvono.util.DateTimeUtils;
import com.velvono.util.NumberUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NewCandleLineBean implements Serializable, KeyMark {
    /**
     * Position of the bar, -1 until setIndex is called; copy and copyAll leave it unchanged.
     */
    private int index = -1;
    private float heightPrice = 0;// 最高价

    private float lowPrice = 0;//   最低价
    private float openPrice = 0;// 开盘价
    private float closePrice = 0;// 收盘价
    private float volume = 0;// 成交量
    //当amountIsTotal为true时，amount为当前总成交额，需要自己赋值上一分钟的总成交额
    //当amountIsTotal为false时，amount为本根K线的成交额
    private float amount = 0;// 成交额
    private String time;//时间
    private long timeMills = 0;
    /**
     * getValue passes this to NumberUtils.format, so it sets the decimals getShowString prints for
     * every field, volume and amount included.
     */
    private int type = 0;//小数点位数类型
    /**
     * Color set from outside; it is separate from getColorInString, which derives a color from the
     * prices.
     */
    private String colorString;//这根K线的颜色
    private float yesterdayPrice = 0;//昨收价格

    public NewCandleLineBean(){

    }

    public NewCandleLineBean(ViewKlineData v) {
        heightPrice = (float)v.getHighPrice();
        lowPrice = (float)v.getLowPrice();
        openPrice = (float)v.getOpenPrice();
        closePrice = (float)v.getClosePrice();
        volume = (float)v.getVolume();
        amount = (float)v.getAmount();
        type = v.getDec();
        yesterdayPrice = (float)v.getLastClose();
        time = v.getTime();
        // timeMills is parsed from the same string, so time must follow the yyyy-MM-dd HH:mm:ss
        // layout for the two fields to agree.
        timeMills = DateTimeUtils.convert2Time(time, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * NaN becomes "-" so that a missing field still keeps its slot in getShowString.
     */
    private String getValue(double var){
        if(Double.isNaN(var)){
            return "-";
        }
        return NumberUtils.format(var, type, true);
    }

    //四个价格都取对方的收盘价，其余字段照常复制
    public void copy(NewCandleLineBean var) {
        // A null source leaves this bar unchanged; copyAll behaves the same way.
        if(var != null) {
            heightPrice = lowPrice = closePrice = openPrice = var.getClosePrice();//开盘曲线，当前价格是它最高，最低，开盘，收盘价格
            type = var.getType();
            volume = var.getVolume();
            amount = var.getAmount();
            timeMills = var.getTimeMills();
            time = var.getTime();
            colorString = var.getColorString();
            yesterdayPrice = var.getYesterdayPrice();//昨收价格
        }
    }

    //下面的值，全部赋值
    public void copyAll(NewCandleLineBean var) {
        if(var != null){
            heightPrice = var.getHeightPrice();
            lowPrice = var.getLowPrice();
            closePrice = var.getClosePrice();
            openPrice = var.getOpenPrice();
            type = var.getType();
            volume = var.getVolume();
            amount = var.getAmount();
            timeMills = var.getTimeMills();
            time = var.getTime();
            colorString = var.getColorString();
            yesterdayPrice = var.getYesterdayPrice();//昨收价格
        }
    }

    public float getAmount() {
        return amount;
    }

    public float getClosePrice() {
        return closePrice;
    }

    /**
     * Close above open gives one color and close below open another. For a flat bar the close is
     * compared with yesterdayPrice instead, with equality giving the grey value. For example, open
     * 10, close 10 and yesterdayPrice 9.5 reach the second test and return the same color as a
     * rising bar.
     */
    public String getColorInString(){
        if(openPrice < closePrice){
            return "#ffff00";
        }else if(openPrice > closePrice){
            return "#0000ff";
        }else{
            if(closePrice > yesterdayPrice){
                return "#ffff00";
            }else if(closePrice < yesterdayPrice){
                return "#0000ff";
            }else{
                return "#999999";
            }
        }
    }

    public String getColorString() {
        return colorString;
    }

    public float getHeightPrice() {
        return heightPrice;
    }

    public int getIndex(){
        return index;
    }

    @Override
    public String getKey(){
        // Two bars with the same time string but different timeMills get different keys.
        return time + "=" + timeMills;
    }

    public float getLowPrice() {
        return lowPrice;
    }

    public float getOpenPrice() {
        return openPrice;
    }

    /**
     * The order is time, open, close, high, low, yesterday close, then volume and amount in
     * parentheses, each passed through getValue.
     */
    public String getShowString(){
        return "[" + time + ", " + getValue(openPrice)
                + ", " + getValue(closePrice) + ", " + getValue(heightPrice)
                + ", " + getValue(lowPrice) + ", " + getValue(yesterdayPrice)
                + " (" + getValue(volume) + ", " + getValue(amount) + ")]";
    }

    public String getTime() {
        return time;
    }

    public String getTime(String timeFormat) {
        // A null or empty pattern falls back to a date-only format.
        if(TextUtils.isEmpty(timeFormat)){
            timeFormat = "yyyy-MM-dd";
        }
        // A new SimpleDateFormat is built on each call and formats timeMills in the default time
        // zone with Locale.CHINA.
        return new SimpleDateFormat(timeFormat, Locale.CHINA).format(new Date(timeMills));
    }

    /**
     * 时间，精确到毫秒
     */
    public long getTimeMills() {
        return timeMills;
    }

    public int getType() {
        return type;
    }

    public float getVolume() {
        return volume;
    }

    public float getYesterdayPrice(){
        return yesterdayPrice;
    }

    /**
     * True only when all four prices are exactly zero, as in a freshly constructed bar; volume and
     * amount are not checked.
     */
    public boolean isEmptyData(){
        return openPrice == 0 && closePrice == 0 && heightPrice == 0 && lowPrice == 0;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setClosePrice(float closePrice) {
        this.closePrice = closePrice;
    }

    public void setColorString(String colorString) {
        this.colorString = colorString;
    }

    public void setHeightPrice(float heightPrice) {
        this.heightPrice = heightPrice;
    }

    public void setIndex(int index){
        this.index = index;
    }

    public void setLowPrice(float lowPrice) {
        this.lowPrice = lowPrice;
    }

    public void setOpenPrice(float openPrice) {
        this.openPrice = openPrice;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * 参数：long，精确到毫秒
     */
    public void setTimeMills(long timeMills) {
        this.timeMills = timeMills;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void setYesterdayPrice(float yesterdayPrice){
        this.yesterdayPrice = yesterdayPrice;
    }

    @Override
    public String toString(){
        return time;
    }

    /**
     * Folds one quote into the current bar. A NaN price leaves all prices alone; otherwise high
     * and low widen to include the price, which becomes the close, while open is kept.
     */
    public void update(ViewQuotation viewQuotation, boolean amountIsTotal) {
        double price = viewQuotation.getPrice();
        if(!Double.isNaN(price)) {
            float p = (float)price;
            heightPrice = Math.max(heightPrice, p);
            lowPrice = Math.min(lowPrice, p);
            closePrice = p;
        }
        // With amountIsTotal the quote carries a running total, so it replaces the field instead
        // of being added.
        if(!Double.isNaN(viewQuotation.getAmount()) && amountIsTotal){
            amount = (float) viewQuotation.getAmount();
        }
        // Only a positive, non-NaN current volume is added. For per-bar amounts it adds volume
        // times closePrice, which was already moved to the new price above, so curVolume 200 at
        // 10.5 adds 2100.
        if(!Double.isNaN(viewQuotation.getCurVolume()) && viewQuotation.getCurVolume() > 0){
            volume += (float) viewQuotation.getCurVolume();
            if(!amountIsTotal){
                amount += viewQuotation.getCurVolume() * closePrice;
            }
        }
    }

    /**
     *
     * @param var 用于更新的数据
     * @param amountIsTotal 用于更新的数据中，amount是不是总成交数量
     * @param yestoday 更新当根分钟K线的昨收
     * @param refer 价格无效时使用的价格，同时用于补上成交额
     * @param precision 小数点位数
     */
    public void updateForAddition(ViewQuotation var, boolean amountIsTotal, float yestoday, float refer, int precision){
        // Starts a bar from one quote, with all four prices set to the quote's price, or to refer
        // when that price is NaN. Volume and per-bar amount are added to what the bar already
        // holds rather than reset. curVolume stays 0 unless the quote's volume is positive, and
        // then no amount is added.
        double price = var.getPrice();
        double curVolume = 0;
        if(!Double.isNaN(var.getCurVolume()) && var.getCurVolume() > 0){
            volume += (float) var.getCurVolume();
            curVolume = var.getCurVolume();
        }
        if(amountIsTotal && !Double.isNaN(var.getAmount())){
            amount = (float) var.getAmount();
        }
        if(!Double.isNaN(price)){
            heightPrice = lowPrice = openPrice = closePrice = (float) price;
            if(!amountIsTotal){//不是total的，amount在原有的基础上面，增量叠加本笔成交额
                amount += (float) (curVolume * price);
            }
        }else{
            heightPrice = lowPrice = openPrice = closePrice = refer;
            if(!amountIsTotal){//不是total的，amount在原有的基础上面，增量叠加本价格及成交数量
                // Example: price NaN, refer 12.0, curVolume 300 and amountIsTotal false give a
                // flat bar at 12.0 with 3600 added to amount.
                amount += (float) curVolume * refer;
            }
        }
        // Only the time string is set here; timeMills keeps its earlier value.
        time = var.getTime();
        yesterdayPrice = yestoday;
        type = precision;
    }
}
