/*
 * Binds the views of the landscape stock-detail chart layout to typed, non-null fields so callers
 * can reach them without their own findViewById calls. Callers either inflate the layout through
 * one of the two inflate methods or hand an existing root to bind; both routes end in bind. bind
 * looks up each required child by resource id, stopping at the first one it cannot find and
 * throwing with that id's resource name. Only when all 55 lookups succeed does bind call the
 * private constructor, which stores the root and every child reference. The resulting object holds
 * no other state and never changes its references afterwards.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;
import com.dz.app.widget.CustomBgTextView;
import com.velvono.quote.chart.SimpleQuotationChartView;
import com.velvono.widget.NewNestedScrollView;
import com.velvono.widget.UnderlineTextView;

/**
 * Holds one final reference per required view in the layout plus the root; every public field is
 * filled once in the constructor and is non-null by construction, because bind refuses to build an
 * instance while any lookup is still null.
 */
public final class FragmentMarketStockDetailChartLandscapeBinding implements ViewBinding {
    /**
     * Root of the inflated tree; getRoot returns it, and bind casts the passed view to
     * LinearLayout before storing it here.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each period selector in this group is a radio button paired with a FrameLayout wrapper and a
     * CustomBgTextView mark sharing the same name stem, such as chart120minuteK,
     * chart120minuteKLayout and chart120minuteKMark; the same triple pattern repeats for the 15,
     * 1, 30, 3, 5, 60 and 90 minute stems.
     */
    @NonNull
    public final RadioButton chart120minuteK;

    @NonNull
    public final FrameLayout chart120minuteKLayout;

    @NonNull
    public final CustomBgTextView chart120minuteKMark;

    @NonNull
    public final RadioButton chart15minuteK;

    @NonNull
    public final FrameLayout chart15minuteKLayout;

    @NonNull
    public final CustomBgTextView chart15minuteKMark;

    @NonNull
    public final RadioButton chart1minuteK;

    @NonNull
    public final FrameLayout chart1minuteKLayout;

    @NonNull
    public final CustomBgTextView chart1minuteKMark;

    @NonNull
    public final RadioButton chart30minuteK;

    @NonNull
    public final FrameLayout chart30minuteKLayout;

    @NonNull
    public final CustomBgTextView chart30minuteKMark;

    @NonNull
    public final RadioButton chart3minuteK;

    @NonNull
    public final FrameLayout chart3minuteKLayout;

    @NonNull
    public final CustomBgTextView chart3minuteKMark;

    @NonNull
    public final RadioButton chart5minuteK;

    @NonNull
    public final FrameLayout chart5minuteKLayout;

    @NonNull
    public final CustomBgTextView chart5minuteKMark;

    @NonNull
    public final RadioButton chart60minuteK;

    @NonNull
    public final FrameLayout chart60minuteKLayout;

    @NonNull
    public final CustomBgTextView chart60minuteKMark;

    @NonNull
    public final RadioButton chart90minuteK;

    @NonNull
    public final FrameLayout chart90minuteKLayout;

    @NonNull
    public final CustomBgTextView chart90minuteKMark;

    /**
     * Unlike the other period radio buttons, this one has a mark field but no FrameLayout wrapper
     * field, so code that loops over the wrappers must handle this selector separately.
     */
    @NonNull
    public final RadioButton chartDayK;

    @NonNull
    public final CustomBgTextView chartDayKMark;

    /**
     * These four fields belong to the chartFiveData group: a FrameLayout, an ImageView inside the
     * same naming group, a FrameLayout and their LinearLayout parent; all four must be present for
     * bind to succeed.
     */
    @NonNull
    public final FrameLayout chartFiveDataDrawerId;

    @NonNull
    public final ImageView chartFiveDataIconDrawerId;

    @NonNull
    public final FrameLayout chartFiveDataLayout;

    @NonNull
    public final LinearLayout chartFiveDataLayoutParent;

    @NonNull
    public final RadioButton chartFiveDay;

    @NonNull
    public final FrameLayout chartFiveDayLayout;

    @NonNull
    public final CustomBgTextView chartFiveDayMark;

    /**
     * Declared as a plain View rather than a subclass, so only the base View API is available
     * without a cast.
     */
    @NonNull
    public final View chartIndexDivideId;

    @NonNull
    public final TextView chartIndexSettingId;

    @NonNull
    public final TextView chartLoading;

    @NonNull
    public final RadioButton chartMonthK;

    @NonNull
    public final FrameLayout chartMonthKLayout;

    @NonNull
    public final CustomBgTextView chartMonthKMark;

    @NonNull
    public final RadioButton chartOneDay;

    /**
     * The wrapper for chartOneDay carries an Id suffix, unlike the Layout suffix used by the other
     * period wrappers; the naming difference comes from the layout's resource id.
     */
    @NonNull
    public final FrameLayout chartOneDayLayoutId;

    @NonNull
    public final CustomBgTextView chartOneDayMark;

    /**
     * Typed as UnderlineTextView from the widget package imported above; the same type is used for
     * indexesId further down.
     */
    @NonNull
    public final UnderlineTextView chartOneDayUsPrev;

    /**
     * ViewSwitcher shows one of its children at a time; the field gives callers direct access to
     * switch between them.
     */
    @NonNull
    public final ViewSwitcher chartSwitcher;

    @NonNull
    public final LinearLayout chartTrendKMenuLayoutId;

    @NonNull
    public final FrameLayout chartUsOneDayLayoutId;

    /**
     * Chart view of the SimpleQuotationChartView type imported above; bind fails with the
     * chart_view_id name if the layout lacks it.
     */
    @NonNull
    public final SimpleQuotationChartView chartViewId;

    @NonNull
    public final FrameLayout chartViewParentLayoutId;

    @NonNull
    public final RadioButton chartWeekK;

    @NonNull
    public final FrameLayout chartWeekKLayout;

    @NonNull
    public final CustomBgTextView chartWeekKMark;

    @NonNull
    public final RelativeLayout indexLayoutId;

    @NonNull
    public final UnderlineTextView indexesId;

    @NonNull
    public final FrameLayout indexesLayoutId;

    /**
     * Scroll container of the NewNestedScrollView type imported above; like every other child
     * field it is required by bind.
     */
    @NonNull
    public final NewNestedScrollView newNestedScrollViewId;

    /**
     * Private so that bind is the only way to create an instance, which guarantees that no null
     * reaches any field; the parameter order matches the field declaration order and the argument
     * order bind passes.
     */
    private FragmentMarketStockDetailChartLandscapeBinding(@NonNull LinearLayout rootView,
            @NonNull RadioButton chart120minuteK, @NonNull FrameLayout chart120minuteKLayout,
            @NonNull CustomBgTextView chart120minuteKMark, @NonNull RadioButton chart15minuteK,
            @NonNull FrameLayout chart15minuteKLayout, @NonNull CustomBgTextView chart15minuteKMark,
            @NonNull RadioButton chart1minuteK, @NonNull FrameLayout chart1minuteKLayout,
            @NonNull CustomBgTextView chart1minuteKMark, @NonNull RadioButton chart30minuteK,
            @NonNull FrameLayout chart30minuteKLayout, @NonNull CustomBgTextView chart30minuteKMark,
            @NonNull RadioButton chart3minuteK, @NonNull FrameLayout chart3minuteKLayout,
            @NonNull CustomBgTextView chart3minuteKMark, @NonNull RadioButton chart5minuteK,
            @NonNull FrameLayout chart5minuteKLayout, @NonNull CustomBgTextView chart5minuteKMark,
            @NonNull RadioButton chart60minuteK, @NonNull FrameLayout chart60minuteKLayout,
            @NonNull CustomBgTextView chart60minuteKMark, @NonNull RadioButton chart90minuteK,
            @NonNull FrameLayout chart90minuteKLayout, @NonNull CustomBgTextView chart90minuteKMark,
            @NonNull RadioButton chartDayK, @NonNull CustomBgTextView chartDayKMark,
            @NonNull FrameLayout chartFiveDataDrawerId, @NonNull ImageView chartFiveDataIconDrawerId,
            @NonNull FrameLayout chartFiveDataLayout, @NonNull LinearLayout chartFiveDataLayoutParent,
            @NonNull RadioButton chartFiveDay, @NonNull FrameLayout chartFiveDayLayout,
            @NonNull CustomBgTextView chartFiveDayMark, @NonNull View chartIndexDivideId,
            @NonNull TextView chartIndexSettingId, @NonNull TextView chartLoading,
            @NonNull RadioButton chartMonthK, @NonNull FrameLayout chartMonthKLayout,
            @NonNull CustomBgTextView chartMonthKMark, @NonNull RadioButton chartOneDay,
            @NonNull FrameLayout chartOneDayLayoutId, @NonNull CustomBgTextView chartOneDayMark,
            @NonNull UnderlineTextView chartOneDayUsPrev, @NonNull ViewSwitcher chartSwitcher,
            @NonNull LinearLayout chartTrendKMenuLayoutId, @NonNull FrameLayout chartUsOneDayLayoutId,
            @NonNull SimpleQuotationChartView chartViewId, @NonNull FrameLayout chartViewParentLayoutId,
            @NonNull RadioButton chartWeekK, @NonNull FrameLayout chartWeekKLayout,
            @NonNull CustomBgTextView chartWeekKMark, @NonNull RelativeLayout indexLayoutId,
            @NonNull UnderlineTextView indexesId, @NonNull FrameLayout indexesLayoutId,
            @NonNull NewNestedScrollView newNestedScrollViewId) {
        // Plain assignments with no checks or copies; the non-null guarantee rests entirely on
        // bind having rejected any missing view before calling here.
        this.rootView = rootView;
        this.chart120minuteK = chart120minuteK;
        this.chart120minuteKLayout = chart120minuteKLayout;
        this.chart120minuteKMark = chart120minuteKMark;
        this.chart15minuteK = chart15minuteK;
        this.chart15minuteKLayout = chart15minuteKLayout;
        this.chart15minuteKMark = chart15minuteKMark;
        this.chart1minuteK = chart1minuteK;
        this.chart1minuteKLayout = chart1minuteKLayout;
        this.chart1minuteKMark = chart1minuteKMark;
        this.chart30minuteK = chart30minuteK;
        this.chart30minuteKLayout = chart30minuteKLayout;
        this.chart30minuteKMark = chart30minuteKMark;
        this.chart3minuteK = chart3minuteK;
        this.chart3minuteKLayout = chart3minuteKLayout;
        this.chart3minuteKMark = chart3minuteKMark;
        this.chart5minuteK = chart5minuteK;
        this.chart5minuteKLayout = chart5minuteKLayout;
        this.chart5minuteKMark = chart5minuteKMark;
        this.chart60minuteK = chart60minuteK;
        this.chart60minuteKLayout = chart60minuteKLayout;
        this.chart60minuteKMark = chart60minuteKMark;
        this.chart90minuteK = chart90minuteK;
        this.chart90minuteKLayout = chart90minuteKLayout;
        this.chart90minuteKMark = chart90minuteKMark;
        this.chartDayK = chartDayK;
        this.chartDayKMark = chartDayKMark;
        this.chartFiveDataDrawerId = chartFiveDataDrawerId;
        this.chartFiveDataIconDrawerId = chartFiveDataIconDrawerId;
        this.chartFiveDataLayout = chartFiveDataLayout;
        this.chartFiveDataLayoutParent = chartFiveDataLayoutParent;
        this.chartFiveDay = chartFiveDay;
        this.chartFiveDayLayout = chartFiveDayLayout;
        this.chartFiveDayMark = chartFiveDayMark;
        this.chartIndexDivideId = chartIndexDivideId;
        this.chartIndexSettingId = chartIndexSettingId;
        this.chartLoading = chartLoading;
        this.chartMonthK = chartMonthK;
        this.chartMonthKLayout = chartMonthKLayout;
        this.chartMonthKMark = chartMonthKMark;
        this.chartOneDay = chartOneDay;
        this.chartOneDayLayoutId = chartOneDayLayoutId;
        this.chartOneDayMark = chartOneDayMark;
        this.chartOneDayUsPrev = chartOneDayUsPrev;
        this.chartSwitcher = chartSwitcher;
        this.chartTrendKMenuLayoutId = chartTrendKMenuLayoutId;
        this.chartUsOneDayLayoutId = chartUsOneDayLayoutId;
        this.chartViewId = chartViewId;
        this.chartViewParentLayoutId = chartViewParentLayoutId;
        this.chartWeekK = chartWeekK;
        this.chartWeekKLayout = chartWeekKLayout;
        this.chartWeekKMark = chartWeekKMark;
        this.indexLayoutId = indexLayoutId;
        this.indexesId = indexesId;
        this.indexesLayoutId = indexesLayoutId;
        this.newNestedScrollViewId = newNestedScrollViewId;
    }

    /**
     * Satisfies the ViewBinding contract by returning the LinearLayout root, which callers
     * typically hand to setContentView or return from a fragment's view creation.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut for inflate with a null parent and attachToParent false, so the returned root has
     * no parent and no layout params taken from a container.
     */
    @NonNull
    public static FragmentMarketStockDetailChartLandscapeBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Delegating keeps a single inflate path, so both overloads end in the same bind checks.
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: when attachToParent is true, parent must be non-null, because the code calls
     * parent.addView on it directly.
     */
    @NonNull
    public static FragmentMarketStockDetailChartLandscapeBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here lets the inflater use parent only to build layout params for the
        // root; attaching is done separately below, so the returned root is the layout's own
        // LinearLayout and not the parent.
        View root = inflater.inflate(R.layout.fragment_market_stock_detail_chart_landscape, parent, false);
        // Attaching after inflation, rather than through the inflater's own attach flag, keeps
        // root pointing at the layout root needed by bind's cast.
        if (attachToParent) {
            parent.addView(root);
        }
        // Runs the same lookups as an external bind call, so a missing view throws here even right
        // after inflation.
        return bind(root);
    }

    /**
     * Precondition: rootView must be a LinearLayout and must contain all 55 required children; a
     * missing child produces a NullPointerException naming the id, while a root of another type
     * fails with ClassCastException at the cast in the return statement.
     */
    @NonNull
    public static FragmentMarketStockDetailChartLandscapeBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a break it still names the view that
        // was not found and the error message below can report it.
        int id;
        // Labeled block: every failed lookup breaks out of it to the error path after the block,
        // and only a full pass reaches the return inside it.
        missingId: {
            // The lookups run in the same order as the fields are declared; if several views are
            // missing, only the first one in this order is reported.
            id = R.id.chart_120minute_k;
            // ViewBindings.findChildViewById searches the views under rootView by id and returns
            // null when none matches; the target type is inferred from the local variable, so a
            // view of another class under this id would fail with a ClassCastException rather than
            // the missing-id error.
            RadioButton chart120minuteK = ViewBindings.findChildViewById(rootView, id);
            if (chart120minuteK == null) {
                break missingId;
            }

            id = R.id.chart_120minute_k_layout;
            FrameLayout chart120minuteKLayout = ViewBindings.findChildViewById(rootView, id);
            if (chart120minuteKLayout == null) {
                break missingId;
            }

            id = R.id.chart_120minute_k_mark;
            CustomBgTextView chart120minuteKMark = ViewBindings.findChildViewById(rootView, id);
            if (chart120minuteKMark == null) {
                break missingId;
            }

            id = R.id.chart_15minute_k;
            RadioButton chart15minuteK = ViewBindings.findChildViewById(rootView, id);
            if (chart15minuteK == null) {
                break missingId;
            }

            id = R.id.chart_15minute_k_layout;
            FrameLayout chart15minuteKLayout = ViewBindings.findChildViewById(rootView, id);
            if (chart15minuteKLayout == null) {
                break missingId;
            }

            id = R.id.chart_15minute_k_mark;
            CustomBgTextView chart15minuteKMark = ViewBindings.findChildViewById(rootView, id);
            if (chart15minuteKMark == null) {
                break missingId;
            }

            id = R.id.chart_1minute_k;
            RadioButton chart1minuteK = ViewBindings.findChildViewById(rootView, id);
            if (chart1minuteK == null) {
                break missingId;
            }

            id = R.id.chart_1minute_k_layout;
            FrameLayout chart1minuteKLayout = ViewBindings.findChildViewById(rootView, id);
            if (chart1minuteKLayout == null) {
                break missingId;
            }

            id = R.id.chart_1minute_k_mark;
            CustomBgTextView chart1minuteKMark = ViewBindings.findChildViewById(rootView, id);
            if (chart1minuteKMark == null) {
                break missingId;
            }

            id = R.id.chart_30minute_k;
            RadioButton chart30minuteK = ViewBindings.findChildViewById(rootView, id);
            if (chart30minuteK == null) {
                break missingId;
            }

            id = R.id.chart_30minute_k_layout;
            FrameLayout chart30minuteKLayout = ViewBindings.findChildViewById(rootView, id);
            if (chart30minuteKLayout == null) {
                break missingId;
            }

            id = R.id.chart_30minute_k_mark;
            CustomBgTextView chart30minuteKMark = ViewBindings.findChildViewById(rootView, id);
            if (chart30minuteKMark == null) {
                break missingId;
            }

            id = R.id.chart_3minute_k;
            RadioButton chart3minuteK = ViewBindings.findChildViewById(rootView, id);
            if (chart3minuteK == null) {
                break missingId;
            }

            id = R.id.chart_3minute_k_layout;
            FrameLayout chart3minuteKLayout = ViewBindings.findChildViewById(rootView, id);
            if (chart3minuteKLayout == null) {
                break missingId;
            }

            id = R.id.chart_3minute_k_mark;
            CustomBgTextView chart3minuteKMark = ViewBindings.findChildViewById(rootView, id);
            if (chart3minuteKMark == null) {
                break missingId;
            }

            id = R.id.chart_5minute_k;
            RadioButton chart5minuteK = ViewBindings.findChildViewById(rootView, id);
            if (chart5minuteK == null) {
                break missingId;
            }

            id = R.id.chart_5minute_k_layout;
            FrameLayout chart5minuteKLayout = ViewBindings.findChildViewById(rootView, id);
            if (chart5minuteKLayout == null) {
                break missingId;
            }

            id = R.id.chart_5minute_k_mark;
            CustomBgTextView chart5minuteKMark = ViewBindings.findChildViewById(rootView, id);
            if (chart5minuteKMark == null) {
                break missingId;
            }

            id = R.id.chart_60minute_k;
            RadioButton chart60minuteK = ViewBindings.findChildViewById(rootView, id);
            if (chart60minuteK == null) {
                break missingId;
            }

            id = R.id.chart_60minute_k_layout;
            FrameLayout chart60minuteKLayout = ViewBindings.findChildViewById(rootView, id);
            if (chart60minuteKLayout == null) {
                break missingId;
            }

            id = R.id.chart_60minute_k_mark;
            CustomBgTextView chart60minuteKMark = ViewBindings.findChildViewById(rootView, id);
            if (chart60minuteKMark == null) {
                break missingId;
            }

            id = R.id.chart_90minute_k;
            RadioButton chart90minuteK = ViewBindings.findChildViewById(rootView, id);
            if (chart90minuteK == null) {
                break missingId;
            }

            id = R.id.chart_90minute_k_layout;
            FrameLayout chart90minuteKLayout = ViewBindings.findChildViewById(rootView, id);
            if (chart90minuteKLayout == null) {
                break missingId;
            }

            id = R.id.chart_90minute_k_mark;
            CustomBgTextView chart90minuteKMark = ViewBindings.findChildViewById(rootView, id);
            if (chart90minuteKMark == null) {
                break missingId;
            }

            // No wrapper lookup follows this selector, matching the absent chartDayKLayout field;
            // the next lookup goes straight to the mark.
            id = R.id.chart_day_k;
            RadioButton chartDayK = ViewBindings.findChildViewById(rootView, id);
            if (chartDayK == null) {
                break missingId;
            }

            id = R.id.chart_day_k_mark;
            CustomBgTextView chartDayKMark = ViewBindings.findChildViewById(rootView, id);
            if (chartDayKMark == null) {
                break missingId;
            }

            // Start of the four chartFiveData lookups; each is required, so removing any of them
            // from the layout makes bind throw with its resource name.
            id = R.id.chart_five_data_drawer_id;
            FrameLayout chartFiveDataDrawerId = ViewBindings.findChildViewById(rootView, id);
            if (chartFiveDataDrawerId == null) {
                break missingId;
            }

            id = R.id.chart_five_data_icon_drawer_id;
            ImageView chartFiveDataIconDrawerId = ViewBindings.findChildViewById(rootView, id);
            if (chartFiveDataIconDrawerId == null) {
                break missingId;
            }

            id = R.id.chart_five_data_layout;
            FrameLayout chartFiveDataLayout = ViewBindings.findChildViewById(rootView, id);
            if (chartFiveDataLayout == null) {
                break missingId;
            }

            id = R.id.chart_five_data_layout_parent;
            LinearLayout chartFiveDataLayoutParent = ViewBindings.findChildViewById(rootView, id);
            if (chartFiveDataLayoutParent == null) {
                break missingId;
            }

            id = R.id.chart_five_day;
            RadioButton chartFiveDay = ViewBindings.findChildViewById(rootView, id);
            if (chartFiveDay == null) {
                break missingId;
            }

            id = R.id.chart_five_day_layout;
            FrameLayout chartFiveDayLayout = ViewBindings.findChildViewById(rootView, id);
            if (chartFiveDayLayout == null) {
                break missingId;
            }

            id = R.id.chart_five_day_mark;
            CustomBgTextView chartFiveDayMark = ViewBindings.findChildViewById(rootView, id);
            if (chartFiveDayMark == null) {
                break missingId;
            }

            // Looked up as a plain View, so any view class with this id satisfies the check.
            id = R.id.chart_index_divide_id;
            View chartIndexDivideId = ViewBindings.findChildViewById(rootView, id);
            if (chartIndexDivideId == null) {
                break missingId;
            }

            id = R.id.chart_index_setting_id;
            TextView chartIndexSettingId = ViewBindings.findChildViewById(rootView, id);
            if (chartIndexSettingId == null) {
                break missingId;
            }

            id = R.id.chart_loading;
            TextView chartLoading = ViewBindings.findChildViewById(rootView, id);
            if (chartLoading == null) {
                break missingId;
            }

            id = R.id.chart_month_k;
            RadioButton chartMonthK = ViewBindings.findChildViewById(rootView, id);
            if (chartMonthK == null) {
                break missingId;
            }

            id = R.id.chart_month_k_layout;
            FrameLayout chartMonthKLayout = ViewBindings.findChildViewById(rootView, id);
            if (chartMonthKLayout == null) {
                break missingId;
            }

            id = R.id.chart_month_k_mark;
            CustomBgTextView chartMonthKMark = ViewBindings.findChildViewById(rootView, id);
            if (chartMonthKMark == null) {
                break missingId;
            }

            id = R.id.chart_one_day;
            RadioButton chartOneDay = ViewBindings.findChildViewById(rootView, id);
            if (chartOneDay == null) {
                break missingId;
            }

            id = R.id.chart_one_day_layout_id;
            FrameLayout chartOneDayLayoutId = ViewBindings.findChildViewById(rootView, id);
            if (chartOneDayLayoutId == null) {
                break missingId;
            }

            id = R.id.chart_one_day_mark;
            CustomBgTextView chartOneDayMark = ViewBindings.findChildViewById(rootView, id);
            if (chartOneDayMark == null) {
                break missingId;
            }

            id = R.id.chart_one_day_us_prev;
            UnderlineTextView chartOneDayUsPrev = ViewBindings.findChildViewById(rootView, id);
            if (chartOneDayUsPrev == null) {
                break missingId;
            }

            // The ViewSwitcher lookup uses the same null check; its children are not bound here
            // unless they appear in their own lookups.
            id = R.id.chart_switcher;
            ViewSwitcher chartSwitcher = ViewBindings.findChildViewById(rootView, id);
            if (chartSwitcher == null) {
                break missingId;
            }

            id = R.id.chart_trend_k_menu_layout_id;
            LinearLayout chartTrendKMenuLayoutId = ViewBindings.findChildViewById(rootView, id);
            if (chartTrendKMenuLayoutId == null) {
                break missingId;
            }

            id = R.id.chart_us_one_day_layout_id;
            FrameLayout chartUsOneDayLayoutId = ViewBindings.findChildViewById(rootView, id);
            if (chartUsOneDayLayoutId == null) {
                break missingId;
            }

            // A missing chart view is reported like any other missing id, e.g. a message ending in
            // chart_view_id.
            id = R.id.chart_view_id;
            SimpleQuotationChartView chartViewId = ViewBindings.findChildViewById(rootView, id);
            if (chartViewId == null) {
                break missingId;
            }

            id = R.id.chart_view_parent_layout_id;
            FrameLayout chartViewParentLayoutId = ViewBindings.findChildViewById(rootView, id);
            if (chartViewParentLayoutId == null) {
                break missingId;
            }

            id = R.id.chart_week_k;
            RadioButton chartWeekK = ViewBindings.findChildViewById(rootView, id);
            if (chartWeekK == null) {
                break missingId;
            }

            id = R.id.chart_week_k_layout;
            FrameLayout chartWeekKLayout = ViewBindings.findChildViewById(rootView, id);
            if (chartWeekKLayout == null) {
                break missingId;
            }

            id = R.id.chart_week_k_mark;
            CustomBgTextView chartWeekKMark = ViewBindings.findChildViewById(rootView, id);
            if (chartWeekKMark == null) {
                break missingId;
            }

            id = R.id.index_layout_id;
            RelativeLayout indexLayoutId = ViewBindings.findChildViewById(rootView, id);
            if (indexLayoutId == null) {
                break missingId;
            }

            id = R.id.indexes_id;
            UnderlineTextView indexesId = ViewBindings.findChildViewById(rootView, id);
            if (indexesId == null) {
                break missingId;
            }

            id = R.id.indexes_layout_id;
            FrameLayout indexesLayoutId = ViewBindings.findChildViewById(rootView, id);
            if (indexesLayoutId == null) {
                break missingId;
            }

            // Last lookup; reaching past this check means all 55 children were found and the
            // instance can be built.
            id = R.id.new_nested_scroll_view_id;
            NewNestedScrollView newNestedScrollViewId = ViewBindings.findChildViewById(rootView, id);
            if (newNestedScrollViewId == null) {
                break missingId;
            }

            // The cast to LinearLayout happens only after every lookup succeeded, so a wrongly
            // typed root is detected last, after all child checks have passed.
            return new FragmentMarketStockDetailChartLandscapeBinding((LinearLayout) rootView,
                    chart120minuteK, chart120minuteKLayout, chart120minuteKMark, chart15minuteK,
                    chart15minuteKLayout, chart15minuteKMark, chart1minuteK, chart1minuteKLayout,
                    chart1minuteKMark, chart30minuteK, chart30minuteKLayout, chart30minuteKMark,
                    chart3minuteK, chart3minuteKLayout, chart3minuteKMark, chart5minuteK,
                    chart5minuteKLayout, chart5minuteKMark, chart60minuteK, chart60minuteKLayout,
                    chart60minuteKMark, chart90minuteK, chart90minuteKLayout, chart90minuteKMark,
                    chartDayK, chartDayKMark, chartFiveDataDrawerId, chartFiveDataIconDrawerId,
                    chartFiveDataLayout, chartFiveDataLayoutParent, chartFiveDay, chartFiveDayLayout,
                    chartFiveDayMark, chartIndexDivideId, chartIndexSettingId, chartLoading,
                    chartMonthK, chartMonthKLayout, chartMonthKMark, chartOneDay, chartOneDayLayoutId,
                    chartOneDayMark, chartOneDayUsPrev, chartSwitcher, chartTrendKMenuLayoutId,
                    chartUsOneDayLayoutId, chartViewId, chartViewParentLayoutId, chartWeekK,
                    chartWeekKLayout, chartWeekKMark, indexLayoutId, indexesId, indexesLayoutId,
                    newNestedScrollViewId);
        }
        // Reached only through a break; getResourceName turns the numeric id into its full name in
        // package:type/entry form, for example ending in id/chart_loading when that view is
        // missing, which is easier to trace than the raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Fails at bind time instead of returning null or a partly filled binding, so no caller
        // ever sees a binding with a null field; concat appends the resource name to the fixed
        // message prefix.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
