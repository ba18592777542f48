/*
 * Shows one market index tile with name, price, change and percent change, filled from a ViewStock
 * by updateView. There are three color sets, for up, down and other, and each holds a name color,
 * a change color and a background resource. init seeds them from Settings, the setChangePct
 * methods, setNameTextColor and setBackgroundResource replace them, and setData picks one set by
 * the sign of the change and applies it through setNewColors. Color fields left at
 * Integer.MAX_VALUE are skipped, so those views keep their current color. The tile's click
 * listener is also put on its four text views.
 */
package com.velvono.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velvono.R;
import com.velvono.quote.Fields;
import com.velvono.quote.Settings;
import com.velvono.quote.Transfers;
import com.velvono.quote.entity.ViewStock;
import com.velvono.util.ArithmeticUtil;
import com.velvono.util.NumberUtils;
import com.velvono.util.QuoteUtils;
import com.velvono.util.UIUtils;

/**
 * 大盘 指数
 */
public class MarketIndexItem extends FrameLayout {
    /**
     * Keys for setNewColors; any value other than UP and DOWN selects the other set.
     */
    private static final int UP = 0;
    private static final int DOWN = 1;
    private static final int OTHER = 2;
    private View mRootLayout;
    private ImageView mNameAngleView;
    private FrameLayout mNameAngleLayout;
    private TextView mktName, mktValue, mktChange, mktChangePct;
    /**
     * Integer.MAX_VALUE marks a text color as unset, and setRGColor then leaves that view's color
     * alone. init fills all three background fields, so setNewColors always has a resource to
     * apply.
     */
    private int nameColorIdUp = Integer.MAX_VALUE;
    private int nameColorIdDown = Integer.MAX_VALUE;
    private int nameColorIdEven = Integer.MAX_VALUE;

    private int changeColorIdUp = Integer.MAX_VALUE;
    private int changeColorIdDown = Integer.MAX_VALUE;
    private int changeColorIdEven = Integer.MAX_VALUE;

    private int bgResourceIdUp = Integer.MAX_VALUE;
    private int bgResourceIdDown = Integer.MAX_VALUE;
    private int bgResourceIdEven = Integer.MAX_VALUE;

    /**
     * 0 turns name auto-fitting off; any other value is reapplied before each fit in setData.
     */
    private float fitNameTextSize = 0;
    /**
     * Backs the isSelected and setSelected overrides in place of the View's own selected state.
     */
    private boolean isSelected = false;

    public MarketIndexItem(Context context) {
        super(context);
        init(context,null);
    }

    public MarketIndexItem(Context context, ColorAdapter adapter){
        super(context);
        init(context,adapter);
    }

    public MarketIndexItem(Context context, AttributeSet attrs){
        super(context, attrs);
        init(context,null);
    }

    private void init(Context context, ColorAdapter adapter){
        // The tile itself stays transparent; the per-direction backgrounds go to the inner root
        // layout in setNewColors.
        setBackgroundColor(Color.TRANSPARENT);
        final View root = LayoutInflater.from(context).inflate(R.layout.dz_item_market_index,this);
        mktName = root.findViewById(R.id.name);
        mNameAngleView = root.findViewById(R.id.name_angle_id);
        mNameAngleLayout = root.findViewById(R.id.name_angle_layout_id);

        mktValue = root.findViewById(R.id.mkt_value);
        mktChange = root.findViewById(R.id.mkt_change);
        mktChangePct = root.findViewById(R.id.mkt_change_pct);
        mRootLayout= root.findViewById(R.id.root_layout_id);
        int down = Settings.INSTANCE.getGreenColor();
        int up = Settings.INSTANCE.getRedColor();
        int even = Settings.INSTANCE.getEvenColor();
        int bgSelectorResId = R.drawable.dz_bg_shape_white_selector;
        // Name colors start at the flat color for all three directions, change colors take the up,
        // down and flat colors from Settings, and all three directions share one selector
        // background.
        setChangePctRed(even, up, bgSelectorResId);
        setChangePctDown(even, down, bgSelectorResId);
        setChangePctEven(even, even, bgSelectorResId);
        mktValue.getPaint().setFakeBoldText(true);
        // Adapter colors are starting values only: after init every color field is set, so the
        // first updateView with a stock recolors all four text views.
        if(adapter != null){
            mktName.setTextColor(adapter.defaultNameColor);
            mktValue.setTextColor(adapter.defaultValueColor);
            mktChange.setTextColor(adapter.defaultChangeColor);
            mktChangePct.setTextColor(adapter.defaultChangePctColor);
        }
    }




    public TextView getMktNameView(){
        return mktName;
    }



    /**
     * @param nameTextSpName            sp
     * @param valueTextSpValue
     * @param changeAndChangePercentSpValue
     */
    public void setTextSize(float nameTextSpName,float valueTextSpValue,float changeAndChangePercentSpValue){
        // Change and percent change always share one size.
        mktName.setTextSize(nameTextSpName);
        mktValue.setTextSize(valueTextSpValue);
        mktChange.setTextSize(changeAndChangePercentSpValue);
        mktChangePct.setTextSize(changeAndChangePercentSpValue);
    }

    /**
     * Only stored; it is used on the next setData.
     */
    public void setFitNameTextSize(float textSize){
        this.fitNameTextSize = textSize;
    }

    public void setValueTextSize(float textSize){
        if(mktValue != null){
            mktValue.setTextSize(textSize);
        }
    }

    /**
     * Gives the name one color in every direction, applied at the next update with data.
     */
    public void setNameTextColor(int colorId){
        this.nameColorIdDown = colorId;
        this.nameColorIdEven = colorId;
        this.nameColorIdUp = colorId;
    }

    /**
     * Applies at once to all four views, but the next update with data replaces these colors with
     * the direction colors.
     */
    public void setDefaultTextColor(int color){
        mktName.setTextColor(color);
        mktValue.setTextColor(color);
        mktChange.setTextColor(color);
        mktChangePct.setTextColor(color);
    }

    public void setNameAngleViewDrawable(Drawable drawable){
        mNameAngleView.setImageDrawable(drawable);
    }

    public void setNameAngleViewResId(int resId){
        mNameAngleView.setImageResource(resId);
    }

    public void setNameDrawableResId(int left, int top, int right, int bottom){
        mktName.setCompoundDrawablesWithIntrinsicBounds(left,top,right,bottom);
        // Keeps 4 dp between the name and its drawables, converted to pixels for the current
        // screen.
        mktName.setCompoundDrawablePadding(UIUtils.dp2px(getContext(), 4f));
    }

    /**
     * Reads the local flag rather than the View's state.
     */
    @Override
    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Records the flag without calling super, so this call does not change the View's own selected
     * or drawable state.
     */
    @Override
    public void setSelected(boolean selected) {
        isSelected = selected;
    }





    /**
     * Does not change this view's background: it stores one resource for all three directions, and
     * setNewColors applies it to the root layout at the next update.
     */
    @Override
    public void setBackgroundResource(int resId) {
        this.bgResourceIdUp = resId;
        this.bgResourceIdDown = resId;
        this.bgResourceIdEven = resId;
    }

    /**
     * 红 :  涨
     * @param colorIdUp      文字指数涨的颜色id
     * @param colorIdChangeUp 文字涨跌额涨跌幅等向上的颜色
     * @param bgColorIdUp     背景
     */
    public final void setChangePctRed(int colorIdUp, int colorIdChangeUp, int bgColorIdUp){
        // Final because init calls it during construction, so a subclass cannot change what init
        // sets up; the values show at the next update.
        this.nameColorIdUp = colorIdUp;
        this.changeColorIdUp = colorIdChangeUp;
        this.bgResourceIdUp = bgColorIdUp;
    }

    /**
     * 绿 ： 跌
     * @param colorId      文字颜色
     * @param changeColorId 涨跌额颜色
     * @param bgColorId     背景
     */
    public final void setChangePctDown(int colorId, int changeColorId, int bgColorId){
        this.nameColorIdDown = colorId;
        this.changeColorIdDown = changeColorId;
        this.bgResourceIdDown = bgColorId;
    }

    public final void setChangePctEven(int colorId, int changeColorId, int bgColorId){
        this.nameColorIdEven = colorId;
        this.changeColorIdEven = changeColorId;
        this.bgResourceIdEven = bgColorId;
    }

    /**
     * A null stock changes nothing and leaves the previous data on screen. The stock is kept as
     * the tag, readable through getTag, and the name is picked for the language from the plain,
     * traditional and English names.
     */
    public void updateView(@Nullable ViewStock stock, Fields.Language language){
        if(stock != null){
            setTag(stock);

            String stockName = stock.getName();
            String stockNameTw = stock.getNameTw();
            String stockNameEn = stock.getNameEn();
            String name = Transfers.INSTANCE.transferName(language, stockName, stockNameTw, stockNameEn);
            setData(name, stock.getPrice(), stock.getChange(),
                    stock.getChangePct(), stock.getDec());
        }
    }

    private void setData(String name, double price, double change, double changePct, int dec){
        mktName.setText(name);
        // With a fit size set, each update restores that size before calling the auto-fit helper,
        // so every name starts fitting from the same size.
        if (fitNameTextSize != 0){
            mktName.setTextSize(fitNameTextSize);
            UIUtils.autoFitTextSizeChecking(mktName, 12f);
        }
        mktValue.setText(QuoteUtils.getPrice(price, dec));
        // The percent text is written unconditionally, but its color comes from the change branch
        // below, so percent and change always share a color.
        mktChangePct.setText(QuoteUtils.getPercentWithSign(changePct, dec));
        // Branch order matters. NaN is checked first; a positive change gets "+" and the up set;
        // exactly zero gets the other set; the value -999999.99 is shown as "--" with the other
        // set; any other negative change takes the down set. Example: a change of -0.35 falls
        // through to the last branch and is colored with the down set.
        if(Double.isNaN(change)){
            mktChange.setText("--");
            setNewColors(OTHER);
        }else if(ArithmeticUtil.isPositive(change)) {
            mktChange.setText("+" + NumberUtils.format(change, dec, true));
            setNewColors(UP);
        }else if(ArithmeticUtil.isEqual(change, 0.0)) {
            mktChange.setText(NumberUtils.format(change, dec, true));
            setNewColors(OTHER);
        }else if(ArithmeticUtil.isEqual(change, -999999.99)){
            mktChange.setText("--");
            setNewColors(OTHER);
        }else{
            mktChange.setText(NumberUtils.format(change, dec, true));
            setNewColors(DOWN);
        }
    }

    /**
     * The starting values are replaced in every case. The value, change and percent texts all take
     * the change color, the name takes the name color, and the root layout takes the background
     * resource.
     */
    private void setNewColors(int type){
        int colorId = changeColorIdUp;
        int bgColorId = bgResourceIdUp;
        int nameColorId = nameColorIdUp;
        int changeColorId = changeColorIdUp;

        switch (type){
            case UP:
                colorId = changeColorIdUp;
                bgColorId = bgResourceIdUp;
                nameColorId = nameColorIdUp;
                changeColorId = changeColorIdUp;
                break;
            case DOWN:
                colorId = changeColorIdDown;
                bgColorId = bgResourceIdDown;
                nameColorId = nameColorIdDown;
                changeColorId = changeColorIdDown;
                break;
            default:
                colorId = changeColorIdEven;
                bgColorId = bgResourceIdEven;
                nameColorId = nameColorIdEven;
                changeColorId = changeColorIdEven;
                break;
        }

        setRGColor(mktChange, changeColorId);
        setRGColor(mktChangePct, changeColorId);
        setRGColor(mktValue, colorId);
        setRGColor(mktName, nameColorId);
        mRootLayout.setBackgroundResource(bgColorId);
    }




    /**
     * Skips the unset marker, so a view with no configured color keeps whatever color it has.
     */
    private void setRGColor(TextView target, int colorId){
        if(colorId != Integer.MAX_VALUE){
            target.setTextColor(colorId);
        }
    }

    public void setOnAngleClickListener(@Nullable OnClickListener listener){
        if(mNameAngleLayout != null){
            mNameAngleLayout.setOnClickListener(listener);
        }
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener onClickListener) {
        super.setOnClickListener(onClickListener);
        if(mktName != null) {
            mktName.setOnClickListener(onClickListener);
        }
        if(mktValue != null){
            mktValue.setOnClickListener(onClickListener);
        }
        if(mktChange != null){
            mktChange.setOnClickListener(onClickListener);
        }
        if(mktChangePct != null){
            mktChangePct.setOnClickListener(onClickListener);
        }
    }

    /**
     * GONE rather than INVISIBLE, so the hidden angle gives up its space.
     */
    public void showOrHideNameAngle(boolean isShow){
        mNameAngleLayout.setVisibility(isShow?VISIBLE:GONE);
    }

    /**
     * Returns a new array on each call, in value, change, percent order; the name view is left
     * out.
     */
    public TextView[] getViews(){
        return new TextView[]{mktValue, mktChange, mktChangePct} ;
    }

    /**
     * Starting text colors for the adapter constructor; unset fields are 0, and all of them are
     * replaced at the first update with data.
     */
    public static class ColorAdapter{
        public int defaultNameColor;
        public int defaultValueColor;
        public int defaultChangeColor;
        public int defaultChangePctColor;
    }
}
