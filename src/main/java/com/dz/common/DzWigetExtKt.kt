/*
 * Extension and helper functions that build recurring screen pieces: clickable protocol links in a
 * TextView, custom-styled TabLayout tabs, an add-to-optional snackbar, bottom and drop-down popup
 * menus, banner and new-stock dialogs, and a trade password dialog. For tabs, setupCustomTab
 * rebuilds the tab list and installs a selection listener, and that listener calls setCustomTab to
 * restyle tabs as selection changes. The listener is also stored in the TabLayout's tag under its
 * own id, so a later setup call can remove it first. The call-customer and expand-menu popups set
 * the host Activity window's alpha to 0.5 when shown, and their dismiss listeners (and the country
 * menu's) set it back to 1. Dialog helpers send button clicks through small top-level functions
 * that forward to callbacks such as closeBanner, onFailed or onSubmit.
 */
@file:JvmName("DzWigetExtKt")

package com.dz.common

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.InputFilter
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dz.app.R
import com.dz.app.base.BaseFragment
import com.dz.app.entity.BannerItem
import com.dz.app.entity.NewShares
import com.dz.app.entity.NewStockItem
import com.dz.app.entity.ProtocolItem
import com.dz.app.entity.TelItem
import com.dz.app.main.login.BaseContainerActivity
import com.dz.app.main.web.activity.WebActivity
import com.dz.app.manager.AppConfig
import com.dz.app.manager.AppManager
import com.dz.app.manager.GlobalConfig
import com.dz.app.manager.TradeManager
import com.dz.app.widget.dialog.DialogManager
import com.velvono.app.recycler.AbsRecyclerAdapterKt
import com.velvono.app.recycler.DividerItemDecoration
import com.velvono.common.TCallback
import com.velvono.util.BitmapLoader
import com.velvono.util.DelayInterval
import com.velvono.util.JsonUtil
import com.velvono.util.LogUtils
import com.velvono.util.UIUtils
import com.velvono.util.resetDrawableSize
import com.velvono.util.resetDrawableTopSize
import com.velvono.widget.MenuItem
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import com.google.android.material.tabs.TabLayout

import kotlin.jvm.internal.Ref

/**
 * Resolves each configured login protocol's name resource and appends the names as clickable links
 * through addProtocolSpan. A click reports the link's position, its cleaned name and the h5Url of
 * the ProtocolItem at that same position. The positions match because names are added in list
 * order.
 */
fun TextView.addLoginProtocol(onClickProtocol: (Int, String, String) -> Unit) {
    val list = arrayListOf<String>()
    val loginProtocolList: List<ProtocolItem> = AppConfig.loginProtocolList
    loginProtocolList.forEach {
        //获取协议名称字符串
        val protocolName = context.getString(it.nameResId)
        list.add(protocolName)
    }
    // The size check keeps a position that has no ProtocolItem from indexing past
    // loginProtocolList.
    addProtocolSpan(list) { position, protocol ->
        if (position < loginProtocolList.size) {
            onClickProtocol(position, protocol, loginProtocolList[position].h5Url)
        }
    }
}

/**
 * Appends each string as its own span to the TextView's existing text, in list order, so a span's
 * index equals its position in protocols. Calling this twice appends the links a second time. Each
 * link is drawn in the theme's gold_main_color with no underline.
 */
fun TextView.addProtocolSpan(protocols: List<String>, clickableSpan: (Int, String) -> Unit) {
    val context = context
    for ((index, protocol) in protocols.withIndex()) {
        val span = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // The callback gets the index and the protocol text with three punctuation
                // characters removed, so it receives the bare name rather than the displayed text.
                clickableSpan(
                    index, protocol.replace("、", "")
                        .replace("《", "")
                        .replace("》", "")
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                //设置文字颜色
                ds.color = UIUtils.getColorByAttr(context, R.attr.gold_main_color)
                // 去掉下划线
                ds.isUnderlineText = false
            }
        }
        val spannableString = SpannableString(protocol)
        // The span covers the whole string, from 0 to protocol.length, so clicking anywhere on
        // that protocol triggers it.
        spannableString.setSpan(span, 0, protocol.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        append(spannableString)
    }
    // ClickableSpan only receives clicks when the TextView uses LinkMovementMethod, so without
    // this line the links would not respond.
    movementMethod = LinkMovementMethod.getInstance()
}

/**
 * 设置自定义样式tab
 *
 * @param tabName    显示的文字
 * @param viewWidth  设置tab宽度，不需要的话传-1
 * @param viewHeight 设置tab高度
 * @param textSizeInSp 文字大小
 * @param textColor  文字颜色
 */
private fun Context.getCustomTabView(tabName: String, viewWidth: Int = -1, viewHeight: Int,
                                     textSizeInSp: Float, textColor: Int, indicatorHeightInDp: Int = 2,
                                     indicatorWidthInDp: Int = 10, gravity: Int = -1, isCheck: Boolean = true): View {
    // The view is inflated without a parent, so the root's layout params may be null; that is why
    // the width assignment below uses a safe call.
    val tabCustomView: View = LayoutInflater.from(this).inflate(R.layout.dz_item_tab_underline, null)
    val tabRoot = tabCustomView.findViewById<LinearLayout>(R.id.root_layout_tab)
    val tabTv = tabCustomView.findViewById<TextView>(R.id.tv_custom_tab)

    //初始化宽度
    if (viewWidth != -1 && tabRoot != null) {
        val layoutParams = tabRoot.layoutParams
        layoutParams?.width = viewWidth
    }
    tabTv.textSize = textSizeInSp
    tabTv.text = tabName
    tabTv.maxLines = 1
    val layoutParams = tabTv.layoutParams
    layoutParams.height = viewHeight
    tabTv.setTextColor(textColor)

    //选中样式加粗
    if (isCheck) {
        tabTv.typeface = Typeface.DEFAULT_BOLD
    } else {
        tabTv.typeface = Typeface.DEFAULT
        tabTv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
    }

    //首尾tab设置对齐方式和padding
    if (gravity != -1) {
        val paddingStart = UIUtils.dp2px(tabTv.context, 12f)
        val paddingTop = tabTv.paddingTop
        val paddingBottom = tabTv.paddingBottom
        when (gravity) {
            Gravity.START -> {
                tabRoot.gravity = gravity
                tabRoot.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
                tabTv.setPadding(paddingStart, paddingTop, 0, paddingBottom)
            }

            Gravity.END -> {
                tabRoot.gravity = gravity
                tabRoot.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
                tabTv.setPadding(0, paddingTop, paddingStart, paddingBottom)
            }

            else -> {}
        }
    }
    // Indicator sizes are in dp and are converted to pixels before resetDrawableSize. With the
    // defaults, 2dp by 10dp become dp2px(2) and dp2px(10).
    val dp2pxHeight = UIUtils.dp2px(this, indicatorHeightInDp.toFloat())
    val dp2pxWidth = UIUtils.dp2px(this, indicatorWidthInDp.toFloat())
    tabTv.resetDrawableSize(dp2pxHeight, dp2pxWidth)
    return tabCustomView
}

/**
 * Opens the container activity on the "forget_trade_pwd" page, passing the current trade account
 * under the "arg" key.
 */
fun Context.gotoForgetTradePwdPage() {
    val args = Bundle()
    val tradeAccount = TradeManager.getTradeAccount()
    args.putString("arg", tradeAccount)
    BaseContainerActivity.start(this, "forget_trade_pwd", true, args)
}

//防止重复点击
fun View.onSingleClick(onClick: () -> Unit) {
    // A single DelayInterval of 800L is created per call and captured by the listener, so every
    // click on this view is checked against the same interval. Calling onSingleClick again
    // replaces the listener and starts with a fresh interval.
    val delayInterval = DelayInterval(800L)
    setOnClickListener {
        runSingleClickAction(delayInterval, onClick, it)
    }
}

fun runSingleClickAction(delayInterval: DelayInterval, onClick: () -> Unit, view: View?) {
    // onClick runs only when beyond() returns true; otherwise the click is dropped.
    if (delayInterval.beyond()) {
        onClick()
    }
}

//移除TabLayout类型的OnTabSelectedListener
fun TabLayout.removeOnTabListener() {
    (getTag(id) as? TabLayout.OnTabSelectedListener)?.let { this.removeOnTabSelectedListener(it) }
}

//设置股票详情NestedScrollView的高度
fun View.resetStockNestedHeight(needSubHeight: Int = 0) {
    // A stored height of 0 leaves the view's height unchanged. Otherwise the height becomes the
    // stored value minus needSubHeight; for example, 1200 minus 100 gives 1100.
    val contentHeight = AppManager.stockDetailContentHeight
    if (contentHeight != 0) {
        layoutParams.height = contentHeight - needSubHeight
    }
}

//设置Tab自定义View
fun Context.setCustomTab(tab: TabLayout.Tab?, viewWidth: Int = -1,
                         viewHeight: Int = UIUtils.dp2px(this, 40f),
                         textSizeInSp: Float = 14f,
                         normalColor: Int = UIUtils.getColorByAttr(this, R.attr.text_second_color),
                         checkColor: Int = UIUtils.getColorByAttr(this, R.attr.market_tab_selected_color),
                         indicatorHeightInDp: Int = 2, indicatorWidthInDp: Int = 10,
                         gravity: Int = -1, isCheck: Boolean = true) {
    //先置空，避免重用
    tab?.run {
        // Clears any existing custom view before a new one is inflated, so the tab never keeps an
        // old view.
        if (customView != null) customView = null
    }
    // Builds the same layout as getCustomTabView, but the text comes from the tab itself and the
    // color is chosen between normalColor and checkColor by isCheck.
    val view = LayoutInflater.from(this).inflate(R.layout.dz_item_tab_underline, null)
    val rootLayout = view.findViewById<LinearLayout>(R.id.root_layout_tab)
    val tabTextView = view.findViewById<TextView>(R.id.tv_custom_tab)
    //初始化宽度
    if (viewWidth != -1 && rootLayout != null) {
        rootLayout.layoutParams?.run {
            width = viewWidth
        }
    }
    tabTextView.textSize = textSizeInSp
    tabTextView.text = tab?.text
    tabTextView.maxLines = 1
    tabTextView.layoutParams.apply {
        height = viewHeight
    }
    //选中样式加粗
    if (isCheck) {
        tabTextView.setTextColor(checkColor)
        tabTextView.typeface = Typeface.DEFAULT_BOLD
    } else {
        tabTextView.setTextColor(normalColor)
        tabTextView.typeface = Typeface.DEFAULT
        tabTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
    }

    //首尾tab设置对齐方式和padding
    if (gravity != -1) {
        val paddingStart = UIUtils.dp2px(tabTextView.context, 12f)
        val paddingTop = tabTextView.paddingTop
        val paddingBottom = tabTextView.paddingBottom
        when (gravity) {
            Gravity.START -> {
                rootLayout.gravity = gravity
                tabTextView.setPadding(paddingStart, paddingTop, 0, paddingBottom)
            }

            Gravity.END -> {
                rootLayout.gravity = gravity
                tabTextView.setPadding(0, paddingTop, paddingStart, paddingBottom)
            }

            else -> {}
        }
    }
    // When tab is null the view is still built and resized but never attached.
    tab?.apply {
        customView = view
    }
    // The drawables are resized after the view is attached to the tab. Values are dp converted to
    // pixels, with defaults of 2dp high and 10dp wide.
    val dp2pxHeight = UIUtils.dp2px(this, indicatorHeightInDp.toFloat())
    val dp2pxWidth = UIUtils.dp2px(this, indicatorWidthInDp.toFloat())
    tabTextView.resetDrawableSize(dp2pxHeight, dp2pxWidth)
}

//设置view跑马灯状态
fun View.setMarqueeStatus(isKeepMarquee: Boolean = true) {
    // Only a TextView is affected. Its selected state is what keeps a marquee running, so passing
    // false stops it; other views are left alone.
    if (this is TextView) {
        isSelected = isKeepMarquee
    }
}

/**
 * 设置TabLayout，其中onTabSelect回调仅在tab点击时触发，默认选中不回调
 * tabList:tab列表
 * defaultPosition:默认选中索引
 * needEdgeAlign:首尾item是否进行左右边缘对齐，需要额外考虑文字距离边缘的距离
 * containerViewWidth:容器TabLayout的宽度
 * tabWidth:itemView宽度
 * tabHeight:itemView高度
 * textSizeInSp:未选中字号
 * checkTextSizeInSp:选中字号
 * normalColor:未选中字号颜色
 * checkColor:选中字号颜色
 * indicatorHeightInDp:指示器下划线高度
 * indicatorWidthInDp:指示器下划线宽度
 */
fun TabLayout.setupCustomTab(tabList: List<String>, defaultPosition: Int, needEdgeAlign: Boolean = false,
                             containerViewWidth: Int = UIUtils.getScreenRect(context).width(),
                             tabWidth: Int = -1,
                             tabHeight: Int = UIUtils.dp2px(context, 40f),
                             textSizeInSp: Float = 14f,
                             checkTextSizeInSp: Float = 15f,
                             normalColor: Int = UIUtils.getColorByAttr(context, R.attr.text_second_color),
                             checkColor: Int = UIUtils.getColorByAttr(context, R.attr.market_tab_selected_color),
                             indicatorHeightInDp: Int = 2, indicatorWidthInDp: Int = 10,
                             onTabSelect: (Int) -> Unit) {
    // An empty list returns at once, leaving any existing tabs and listener untouched.
    if (tabList.isNotEmpty()) {
        val size = tabList.size
        // Edge alignment needs both the request and a known container width, because the width is
        // divided among the tabs.
        val isEdgeAlign = needEdgeAlign && containerViewWidth != 0
        //重新设置宽度
        val itemWidth = when {
            isEdgeAlign -> {
                (containerViewWidth / size)
            }

            size > 4 -> {
                containerViewWidth / 4
            }

            else -> {
                tabWidth
            }
        }
        // The hash only tags log lines, so logs from several TabLayouts can be told apart.
        val tabLayoutHash = hashCode()
        //设置tab是否滚动，tab过少的情况下固定
        if (needEdgeAlign) {
            tabMode = if (size > 4) {
                TabLayout.MODE_SCROLLABLE
            } else {
                TabLayout.MODE_FIXED
            }
        }
        //先清理之前的添加
        removeOnTabListener()
        removeAllTabs()
        tabList.forEach {
            val tabTemp = newTab()
            tabTemp.text = it
            // Passing false adds each tab without selecting it; selection happens later, once the
            // listener is in place.
            addTab(tabTemp, false)
        }
        //首尾tab设置特殊显示，需要左右边缘对齐
        if (isEdgeAlign) {
            // Styles the first and last tabs as unselected edge tabs unless one of them is the
            // default. Both color arguments are normalColor, so these tabs show the unselected
            // color.
            if (defaultPosition != 0) {
                LogUtils.DEBUG.e("setupCustomTab", "$tabLayoutHash=>>setup isEdgeAlign=$isEdgeAlign, position=0," + " text=${tabList[0]}")
                context.setCustomTab(getTabAt(0), itemWidth, tabHeight, textSizeInSp, checkColor = normalColor,
                    indicatorHeightInDp = indicatorHeightInDp,
                    indicatorWidthInDp = indicatorWidthInDp, gravity = Gravity.START, isCheck = false)
            }
            if (defaultPosition != size - 1) {
                LogUtils.DEBUG.e("setupCustomTab", "$tabLayoutHash=>>setup isEdgeAlign=$isEdgeAlign, position=${size - 1}," + " text=${tabList[size - 1]}")
                context.setCustomTab(getTabAt(size - 1), itemWidth, tabHeight, textSizeInSp, checkColor = normalColor,
                    indicatorHeightInDp = indicatorHeightInDp,
                    indicatorWidthInDp = indicatorWidthInDp, gravity = Gravity.END, isCheck = false)
            }
        }

        // Gives the default tab START or END alignment when it is itself the first or last tab
        // under edge alignment; otherwise -1 means no special alignment.
        val gravity = when {
            // 首尾tab边缘对齐
            isEdgeAlign && defaultPosition == 0 -> {
                Gravity.START
            }

            isEdgeAlign && defaultPosition == size - 1 -> {
                Gravity.END
            }

            else -> -1
        }
        // defaultPosition may be outside tabList here, because this log runs before the clamp
        // further down, so the text is read with getOrNull.
        LogUtils.DEBUG.e("setupCustomTab", "setup[defaultPosition=$defaultPosition, text=${tabList.getOrNull(defaultPosition)}]")
        //初始化tab样式
        for (i in 0 until size) {
            // The default tab gets the selected style with checkTextSizeInSp. Every other tab,
            // including the edge tabs styled above, loses its custom view and falls back to the
            // plain TabLayout look. The block after selection restores the edge styling.
            val newTab = getTabAt(i)
            if (newTab != null) {
                if (i == defaultPosition) {
                    context.setCustomTab(newTab, itemWidth, tabHeight, checkTextSizeInSp, checkColor = checkColor,
                        indicatorHeightInDp = indicatorHeightInDp,
                        indicatorWidthInDp = indicatorWidthInDp, gravity = gravity, isCheck = true)
                } else {
                    newTab.customView = null
                }
            }
        }
        //配置监听器
        var isSettingUp = true
        val tabListener = object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
                LogUtils.DEBUG.e("setupCustomTab", "$tabLayoutHash=>>onTabReselected()}")
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                LogUtils.DEBUG.e("setupCustomTab", "$tabLayoutHash=>>onTabSelected(${tab?.position})")
                // Only a real tab selected outside setup reaches onTabSelect, with that tab's
                // position.
                tab?.takeIf { !isSettingUp }?.let {
                    onTabSelect(it.position)
                }
                // The newly selected tab is rebuilt in the selected style. Under edge alignment,
                // the first and last tabs also keep their START or END gravity.
                val gravity = when {
                    // 首尾tab边缘对齐
                    isEdgeAlign && tab?.position == 0 -> {
                        Gravity.START
                    }

                    isEdgeAlign && tab?.position == size - 1 -> {
                        Gravity.END
                    }

                    else -> -1
                }
                context.setCustomTab(tab, itemWidth, tabHeight, checkTextSizeInSp, checkColor = checkColor,
                    indicatorHeightInDp = indicatorHeightInDp,
                    indicatorWidthInDp = indicatorWidthInDp, gravity = gravity, isCheck = true)
            }

            // Edge tabs keep a custom view in the unselected style so their alignment and padding
            // stay. Other tabs drop their custom view entirely.
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                LogUtils.DEBUG.e("setupCustomTab", "$tabLayoutHash=>>onTabUnselected(${tab?.position})")
                val gravity = when {
                    // 首尾tab边缘对齐
                    isEdgeAlign && tab?.position == 0 -> {
                        Gravity.START
                    }

                    isEdgeAlign && tab?.position == size - 1 -> {
                        Gravity.END
                    }

                    else -> -1
                }
                // 首尾tab边缘对齐
                if (gravity != -1) {
                    LogUtils.DEBUG.e("setupCustomTab", "$tabLayoutHash=>>onTabUnselected=[position=${tab?.position}]")
                    // normalColor is passed as both normalColor and checkColor. With isCheck false
                    // the text takes normalColor, so the unselected edge tab shows the normal
                    // color.
                    context.setCustomTab(tab, itemWidth, tabHeight, textSizeInSp, normalColor, normalColor,
                        indicatorHeightInDp = indicatorHeightInDp,
                        indicatorWidthInDp = indicatorWidthInDp, gravity = gravity, isCheck = false)
                    return
                }
                tab?.customView = null
            }
        }
        //注册tab切换监听器
        addOnTabSelectedListener(tabListener)
        //设置tab监听
        setTag(id, tabListener)
        //默认选中
        val position = defaultPosition.coerceIn(0, size - 1)
        // The default position was clamped into 0..size-1 just above; for example, 7 with 5 tabs
        // becomes 4, and -1 becomes 0. The tab is selected only if it is not already selected.
        // Selecting it runs onTabSelected, which styles it while isSettingUp blocks the callback.
        if (selectedTabPosition != position) {
            //默认选中不回调，加标记位区分
            getTabAt(position)?.select()
        }
        // From here on, tab changes reach onTabSelect.
        isSettingUp = false

        // Reapplies the unselected edge styling to the first and last tabs, because the styling
        // loop above set their custom views to null.
        if (isEdgeAlign) {
            //首尾tab边缘对齐
            isSettingUp = true
            if (defaultPosition != 0) {
                LogUtils.DEBUG.e("setupCustomTab", "$tabLayoutHash=>>setup isEdgeAlign=$isEdgeAlign, position=0, text=${tabList[0]}")
                context.setCustomTab(getTabAt(0), itemWidth, tabHeight, textSizeInSp, checkColor = normalColor,
                    indicatorHeightInDp = indicatorHeightInDp,
                    indicatorWidthInDp = indicatorWidthInDp, gravity = Gravity.START, isCheck = false)
            }
            if (defaultPosition != size - 1) {
                LogUtils.DEBUG.e("setupCustomTab", "$tabLayoutHash=>>setup isEdgeAlign=$isEdgeAlign, position=${size - 1}, text=${tabList[size - 1]}")
                context.setCustomTab(getTabAt(size - 1), itemWidth, tabHeight, textSizeInSp, checkColor = normalColor,
                    indicatorHeightInDp = indicatorHeightInDp,
                    indicatorWidthInDp = indicatorWidthInDp, gravity = Gravity.END, isCheck = false)
            }
            isSettingUp = false
        }
    }
}

/**
 * Uses every default: no edge alignment, a tab width of -1, and screen-width-based sizing only
 * when there are more than 4 tabs. For example, on a 1080px screen, 6 tabs are 270px each.
 */
fun TabLayout.setupNormalCustomTab(tabList: List<String>, defaultPosition: Int, onTabSelect: (Int) -> Unit) {
    setupCustomTab(tabList, defaultPosition, onTabSelect = onTabSelect)
}

/**
 * Shows a long snackbar with an edit action that runs the given action. A marginBottom of 0 means
 * a default bottom padding of 58dp; any other value is used directly as pixels.
 */
fun View.showAddOptionalSuccess(marginBottom: Int = 0, action: () -> Unit) {
    val snackBar = Snackbar.make(this, R.string.optional_add_success2, Snackbar.LENGTH_LONG)
        .setAction(R.string.optional_group_editor) { action() }
    // The outer snackbar layout becomes transparent and is padded 17dp on each side. The rounded
    // background is then put on the inner content view, so the visible bubble sits inset from the
    // screen edges.
    val snackbarLayout = snackBar.view as Snackbar.SnackbarLayout
    val paddingHorizontal = UIUtils.dp2px(context, 17f)
    val padding = if (marginBottom == 0) UIUtils.dp2px(context, 58f) else marginBottom
    snackbarLayout.run {
        setBackgroundColor(Color.TRANSPARENT)
        setPadding(paddingHorizontal, paddingTop, paddingHorizontal, padding)
    }
    // The first child of the snackbar layout is read as its content layout; the message and action
    // views below are looked up inside it.
    val child = snackbarLayout.getChildAt(0) as SnackbarContentLayout
    val paddingVertical = UIUtils.dp2px(context, 5f)
    val margin = UIUtils.dp2px(context, 25f)
    snackBar.run {
        setTextColor(UIUtils.getColorByAttr(this@showAddOptionalSuccess.context, R.attr.optional_eg_popup_tip))
        setActionTextColor(UIUtils.getColorByAttr(this@showAddOptionalSuccess.context, R.attr.optional_eg_popup_btn))
    }
    // The Material snackbar's own text and action ids are used to reach its message and button, so
    // both can be set to 14sp and given 25dp horizontal and 5dp vertical padding.
    val messageText = child.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).also {
        it.textSize = 14f
    }
    val actionBtn = child.findViewById<Button>(com.google.android.material.R.id.snackbar_action).also {
        it.textSize = 14f
    }
    messageText.run {
        setPadding(margin, paddingVertical, margin, paddingVertical)
    }
    actionBtn.run {
        setPadding(margin, paddingVertical, margin, paddingVertical)
    }
    //设置圆角
    child.setBackgroundResource(R.drawable.bg_custom_snack_bar)
    snackBar.show()
}

//拨打电话弹窗
fun View.showCallCustomerDialog(telList: List<TelItem>) {
    val viewContext: Context = context

    // Builds a bottom popup listing customer service numbers, with a cancel row and a list that
    // does not scroll vertically.
    val contentView = LayoutInflater.from(viewContext).inflate(R.layout.dz_item_call_customer_service, null)

    //底部弹窗，取消按钮
    val tvCallPopupCancel = contentView.findViewById<TextView>(R.id.call_popup_cancel_id)
    //客服电话布局
    val rlvCallPhone = contentView.findViewById<RecyclerView>(R.id.call_phone_layout_id)

    //禁止列表纵向滚动
    val linearLayoutManager: LinearLayoutManager = object : LinearLayoutManager(viewContext, LinearLayoutManager.VERTICAL, false) {
        override fun canScrollVertically(): Boolean {
            return false
        }
    }
    rlvCallPhone.layoutManager = linearLayoutManager

    // Entries with a blank phone number are dropped. Click positions index into this filtered
    // list, and the same list is passed to callSelectedTel.
    val telItems: MutableList<TelItem> = arrayListOf()
    telList.forEach {
        if (it.phoneNum.isNotBlank()) {
            telItems.add(it)
        }
    }
    val adapter = object : AbsRecyclerAdapterKt<TelItem>(viewContext, R.layout.dz_item_customer_tel, telItems,
        { view: View, item: TelItem, position: Int -> bindCustomerTelItem(view, item, position) }) {}
    //设置点击事件
    adapter.setOnItemClickListener { parent, view, position, id ->
        callSelectedTel(telItems, parent, view, position, id)
    }
    rlvCallPhone.adapter = adapter
    //设置对话框
    val mCallCustomerServicePopup = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    // Being focusable and outside-touchable, with a non-null transparent background, lets the
    // popup close on an outside tap. Its dismiss listener sets the window alpha back.
    mCallCustomerServicePopup.run {
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isOutsideTouchable = true
        //关闭时恢复窗口透明度
        setOnDismissListener { dismissCallCustomerPopup(mCallCustomerServicePopup) }
    }
    //取消按钮响应事件
    tvCallPopupCancel.setOnClickListener { mCallCustomerServicePopup.dismiss() }

    // Only an Activity context has a window to dim; with another context the popup shows without
    // dimming.
    viewContext.run {
        if (this is Activity) {
            val attributes: WindowManager.LayoutParams = window.attributes
            attributes.alpha = 0.5f
            window.attributes = attributes
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
    }
    // The popup is anchored to the bottom of the window that contains this view.
    mCallCustomerServicePopup.showAtLocation(this, Gravity.BOTTOM, 0, 0)
}

fun bindCustomerTelItem(view: View, item: TelItem, position: Int) {
    val tvTel = view.findViewById<TextView>(R.id.call_popup_phone_id)
    // Each row shows the entry as name:phoneNum.
    tvTel.text = "${item.name}:${item.phoneNum}"
}

/**
 * Dismisses only a popup that is still showing. It then sets the Activity window alpha back to 1,
 * undoing the 0.5 set when the popup opened.
 */
fun View.dismissCallCustomerPopup(mCallCustomerServicePopup: PopupWindow) {
    if (mCallCustomerServicePopup.isShowing) {
        //隐藏弹窗
        mCallCustomerServicePopup.dismiss()
    }
    val context: Context? = this@dismissCallCustomerPopup.context
    if (context is Activity) {
        val attributes: WindowManager.LayoutParams = context.window.attributes
        attributes.alpha = 1f
        context.window.attributes = attributes
        context.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }
}

/**
 * Dials the realTel of the clicked row, not the displayed phoneNum. position must index telItems,
 * the same filtered list the adapter shows.
 */
fun View.callSelectedTel(telItems: List<TelItem>, parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
    if (this@callSelectedTel.context is Activity) {
        // Dialing uses request code REQUEST_CALL_PHONE and only happens when the view's context
        // is an Activity.
        AppUtil.call(this@callSelectedTel.context as Activity, PermissionUtils.REQUEST_CALL_PHONE, telItems[position].realTel)
    }
}

/**
 *  显示"我的"国家/地区选择布局
 */
fun Context.showCountryMenuWindow(anchorView: View, list: MutableList<MenuItem>, showView: ImageView? = null, onMenuClick: (Int) -> Unit) {
    // Shows the country list as a drop-down under anchorView. While it is open, showView displays
    // the up arrow; on dismiss it switches back to the down arrow.
    val contentView: View = LayoutInflater.from(this).inflate(R.layout.layout_country_pop_menu, null)
    val popupWindow: PopupWindow = PopupWindow(contentView,
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    // A non-null background drawable is set together with outside-touchable, so a tap outside the
    // list dismisses it.
    popupWindow.setBackgroundDrawable(BitmapDrawable())
    popupWindow.isFocusable = true // 使其聚集
    popupWindow.isOutsideTouchable = true // 设置允许在外点击消失
    val rvExpandMenu: RecyclerView = contentView.findViewById<RecyclerView>(R.id.tradeCountryList)
    rvExpandMenu.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

    //添加item之间的分隔条
    val dividerColor: Int = UIUtils.getColor(this, R.color.base_color_divider_black)
    val dividerHeightPx: Int = UIUtils.dp2px(this, 0.5f)
    rvExpandMenu.addItemDecoration(DividerItemDecoration(dividerColor, dividerHeightPx))
    val mCountryAdapter = object : AbsRecyclerAdapterKt<MenuItem>(this@showCountryMenuWindow, R.layout.layout_country_item_menu, list,
        { root: View, data: MenuItem, position: Int -> bindCountryMenuItem(root, data, position) }) {}
    mCountryAdapter.setOnItemClickListener { parent, view, position, id ->
        onPopupItemClick(onMenuClick, popupWindow, parent, view, position, id)
    }
    rvExpandMenu.adapter = mCountryAdapter
    //关闭时恢复箭头和窗口透明度
    popupWindow.setOnDismissListener { resetCountryMenuArrow(showView) }
    popupWindow.showAsDropDown(anchorView) //设置位置，全展示
    if (showView != null) {
        showView.setImageDrawable(UIUtils.getDrawable(this, R.mipmap.country_list_arrow_up))
    }
}

/**
 * iconResId is either a direct drawable id or, when isAttrResId is true, a theme attribute that is
 * first resolved to an id.
 */
fun Context.bindCountryMenuItem(root: View, data: MenuItem, position: Int) {
    val tvCountryItem = root.findViewById<TextView>(R.id.tradeCountryItem)
    GlobalConfig.setNewFonts(this@bindCountryMenuItem, *arrayOf(tvCountryItem))
    tvCountryItem.text = data.name
    val drawable =
        getDrawable(if (data.isAttrResId) UIUtils.getResourceIdByAttr(this@bindCountryMenuItem, data.iconResId)
        else data.iconResId)
    // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set to
    // the drawable's minimum size. If the drawable is null, the row shows no icon.
    drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
    tvCountryItem.setCompoundDrawables(drawable, null, null, null)
}

/**
 * The selected position is reported before the popup is dismissed, and dismissing it runs the
 * arrow reset.
 */
fun onPopupItemClick(onMenuClick: (Int) -> Unit, popupWindow: PopupWindow, parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
    onMenuClick(position)
    popupWindow.dismiss()
}

/**
 * Shows the down arrow again and sets the Activity window alpha to 1.
 */
fun Context.resetCountryMenuArrow(showView: ImageView?) {
    if (showView != null) {
        showView.setImageDrawable(UIUtils.getDrawable(this, R.mipmap.country_list_arrow_down))
    }
    if (this is Activity) {
        val attributes: WindowManager.LayoutParams = window.attributes
        attributes.alpha = 1f
        window.attributes = attributes
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }
}

/**
 * 通用函数，显示客服电话弹窗
 * @param v 当前View
 */
fun Context.showCustomerTelDialog(v: View) {
    // The first number is listed only when its string resource is non-empty. The second is always
    // added, but showCallCustomerDialog still drops it if its number is blank.
    val customerTel1: String = this.getString(R.string.customer_tel1_num)
    val customerTel1Name: String = this.getString(R.string.customer_service_mainland)

    val tel1Item: TelItem = TelItem(customerTel1Name, customerTel1)

    val customerTel2Name: String = this.getString(R.string.customer_service_hk)
    val customerTel2: String = this.getString(R.string.customer_tel2_num)
    val tel2Item: TelItem = TelItem(customerTel2Name, customerTel2)

    val itemList: MutableList<TelItem> = mutableListOf()
    if (customerTel1.isNotEmpty()) {
        itemList.add(tel1Item)
    }
    itemList.add(tel2Item)

    v.showCallCustomerDialog(itemList)
}

/**
 * Shows a menu as a drop-down under anchorView. The Activity window is dimmed to 0.5 alpha after
 * the popup appears, and its dismiss listener sets the alpha back to 1.
 */
fun Context.showExpandMenuWindow(anchorView: View, list: MutableList<MenuItem>, onMenuClick: (Int) -> Unit) {
    val contentView: View = LayoutInflater.from(this).inflate(R.layout.dz_pop_menu, null)
    val popupWindow: PopupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    popupWindow.run {
        setBackgroundDrawable(BitmapDrawable())
        //使其聚集
        isFocusable = true
        // 设置允许在外点击消失
        isOutsideTouchable = true
    }
    val rvExpandMenu: RecyclerView = contentView.findViewById<RecyclerView>(R.id.pop_rv_id)
    rvExpandMenu.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
    //添加item之间的分隔条
    val dividerColor: Int = UIUtils.getColorByAttr(this, R.attr.trade_menu_divider)
    // The divider is 1dp high, colored from the theme's trade_menu_divider attribute.
    val dividerHeightPx: Int = UIUtils.dp2px(this, 1f)
    rvExpandMenu.addItemDecoration(DividerItemDecoration(dividerColor, dividerHeightPx))
    val mExpandMenuAdapter = object : AbsRecyclerAdapterKt<MenuItem>(this@showExpandMenuWindow, R.layout.dz_item_menu, list,
        { root: View, data: MenuItem, position: Int -> bindExpandMenuItem(root, data, position) }) {}
    mExpandMenuAdapter.setOnItemClickListener { parent, view, position, id ->
        onPopupListItemClick(onMenuClick, popupWindow, parent, view, position, id)
    }
    rvExpandMenu.adapter = mExpandMenuAdapter
    //注册pop窗口被关闭的事件。
    popupWindow.setOnDismissListener {
        resetExpandMenuAlpha()
    }

    //设置位置，全展示
    popupWindow.showAsDropDown(anchorView)

    if (this is Activity) {
        val attributes: WindowManager.LayoutParams = window.attributes
        attributes.alpha = 0.5f
        window.attributes = attributes
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }
}

/**
 * Sets the Activity window alpha back to 1; with any other context it does nothing.
 */
fun Context.resetExpandMenuAlpha() {
    if (this is Activity) {
        val attributes: WindowManager.LayoutParams = window.attributes
        attributes.alpha = 1f
        window.attributes = attributes
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }
}

/**
 * Each row has the item's icon at the start and a fixed more-arrow at the end. The icon id is
 * resolved from the theme when isAttrResId is true, and 0 leaves the top and bottom without
 * drawables.
 */
fun Context.bindExpandMenuItem(root: View, data: MenuItem, position: Int) {
    val rightResId = R.mipmap.icon_arrow_more
    val tvPopMenu = root.findViewById<TextView>(R.id.tvPopMenu)
    tvPopMenu.text = data.name
    val leftResId = if (data.isAttrResId) UIUtils.getResourceIdByAttr(this@bindExpandMenuItem, data.iconResId) else data.iconResId
    tvPopMenu.setCompoundDrawablesRelativeWithIntrinsicBounds(leftResId, 0, rightResId, 0)
}

/**
 * Reports the position first, then closes the popup; closing runs resetExpandMenuAlpha.
 */
fun onPopupListItemClick(onMenuClick: (Int) -> Unit, popupWindow: PopupWindow, parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
    onMenuClick(position)
    popupWindow.dismiss()
}

/**
 * Builds a message view with a themed icon above the text, sized to 100dp by 100dp. It is shown in
 * a dialog that cannot be cancelled, whose confirm button calls customer service. The result is
 * whatever showDialog returns.
 */
fun Context.showForgetTradePwdHintDialog(): androidx.appcompat.app.AlertDialog? {
    val dialogMsg: String = getString(R.string.forget_trade_pwd_hint)
    val customView = TextView(this)
    customView.run {
        text = dialogMsg
        setCompoundDrawablesRelativeWithIntrinsicBounds(0,
            UIUtils.getResourceIdByAttr(context, R.attr.trade_forget_pwd_icon), 0, 0)

        val size: Int = UIUtils.dp2px(context, 100f)
        resetDrawableTopSize(size, size)

        textSize = 14f
        setTextColor(UIUtils.getColorByAttr(context, R.attr.login_prompt_description_color))

        // 7dp side padding and a 10dp bottom padding; the top padding is 0.
        val s7 = UIUtils.dp2px(context, 7f)
        setPadding(s7, 0, s7, UIUtils.dp2px(context, 10f))
    }
    val title = getString(R.string.subscribe_tips)
    val positiveText = getString(R.string.user_fragment_tv_customer_service)

    return showDialog(title, customView,
        confirmBtn = positiveText,
        isCancelable = false,
        confirmDrawableId = R.drawable.bg_gradient_bottom_right_8dp,
        onCancel = {},
        onConfirm = { callCustomerServiceIfActivity() },
        onDismiss = {})
}

/**
 * Calls customer service only from an Activity context, but returns true whether or not a call was
 * started.
 */
fun Context.callCustomerServiceIfActivity(): Boolean {
    //拨打客服电话
    if (this is Activity) {
        AppUtil.callCustomerServiceTel(this)
    }
    return true
}

/**
 * Picks the image URL from the banner payload. For a map, that is the "image" entry as text; for a
 * list, it is the first image of the first element when that element is a NewStockItem; anything
 * else gives an empty URL. A failed download calls closeBanner straight away.
 */
fun BaseFragment.showImageBanner(banner: BannerItem, closeBanner: () -> Unit) {
    val context = context
    val payload = banner.obj
    val url = when (payload) {
        is Map<*, *> -> {
            payload["image"].toString()
        }

        is List<*> -> {
            (payload[0] as? NewStockItem)?.let {
                it.images?.get(0)
            } ?: ""
        }

        else -> {
            ""
        }
    }
    BitmapLoader.downloadImage(url, object : BitmapLoader.HttpImageResponseAdapter() {
        override fun onSuccess(url: String?, bitmap: Bitmap?) {
            // The download callback may run off the main thread, so the dialog is posted through
            // the fragment's activity. The context used is the one read when showImageBanner was
            // called.
            activity?.runOnUiThread { showBannerDialog(context, bitmap, banner, this@showImageBanner, closeBanner) }
        }

        override fun onError(description: String?, e: Throwable?) {
            closeBanner()
        }
    })
}

/**
 * Any exception from building or showing the dialog is logged and not rethrown.
 */
fun showBannerDialog(context: Context?, bitmap: Bitmap?, banner: BannerItem, fragment: BaseFragment, closeBanner: () -> Unit) {
    try {
        DialogManager.showNewCommonDialog(context, bitmap) { dialog, which, detail ->
            onBannerDialogClick(banner, context, fragment, closeBanner, dialog, which, detail)
        }
    } catch (e: Exception) {
        LogUtils.DEBUG.e("banner_test", "显示带图片的对话框异常，原因是：$e", e)
    }
}

/**
 * When which is 0 and the banner has a URL, the URL opens in a web page, the dialog is dismissed
 * and closeBanner runs 2000 ms later through the fragment. When which is 0 and there is no URL,
 * nothing happens. Any other which value calls closeBanner at once.
 */
fun onBannerDialogClick(banner: BannerItem, context: Context?, fragment: BaseFragment, closeBanner: () -> Unit, dialog: DialogInterface, which: Int, detail: String?) {
    if (which == 0) {
        if (!TextUtils.isEmpty(banner.url)) {
            WebActivity.startActivity(context, banner.url, banner.title)
            dialog.dismiss()
            fragment.post(Runnable { closeBanner() }, 2000L)
        }
        return
    }
    closeBanner()
}

/**
 * Lists each new share in a scrolling dialog with a detail button and a close icon; closing the
 * dialog in either way runs closeBanner. context must be non-null.
 */
fun showIpoSubscribeDialog(context: Context?, banner: BannerItem, closeBanner: () -> Unit) = with(context!!) {
    LogUtils.DEBUG.e("banner_test", "==新股申购提醒==")
    val listener = TCallback<View> { view, which, msg ->
        openIpoPage(view, which, msg)
    }

    val tipsView = LayoutInflater.from(this).inflate(R.layout.dz_dialog_new_stock_hint, null)

    val dialog = DialogManager.getTemplateDialog(this, tipsView, true, 40)

    val mNsfDetailButton: Button = tipsView.findViewById<Button>(R.id.dns_detail_btn_id)
    val mNsfCloseIV: ImageView = tipsView.findViewById<ImageView>(R.id.dns_close_iv_id)

    val sv: ScrollView = tipsView.findViewById<ScrollView>(R.id.dns_sv_id)
    val cl: LinearLayout = tipsView.findViewById<LinearLayout>(R.id.dns_container_id)

    val rl: RelativeLayout = tipsView.findViewById<RelativeLayout>(R.id.dialog_center)

    //滚动布局需要的数据
    val stockList: MutableList<NewShares> = arrayListOf()
    // The payload is turned into JSON and read back, so a map or other generic object can be used
    // as a NewStockItem. A null shares list leaves the dialog with no rows.
    val tempValue = JsonUtil.jsonToBean(JsonUtil.beanToJson(banner.obj), NewStockItem::class.java)
    val nf = tempValue.shares
    if (nf != null) {
        stockList.addAll(nf)
    }
    // ThemeUtil.isTW chooses between the _f and _j dialog background attributes.
    if (ThemeUtil.isTW(this)) {
        rl.setBackgroundResource(UIUtils.getResourceIdByAttr(this, R.attr.new_stock_dialog_bg_f))
    } else {
        rl.setBackgroundResource(UIUtils.getResourceIdByAttr(this, R.attr.new_stock_dialog_bg_j))
    }
    val newStockMarMT: Int = resources.getDimension(R.dimen.new_stock_dialog_margin_top).toInt()
    val ipoItemMinH: Int = resources.getDimension(R.dimen.ipo_dialog_recycler_min_height).toInt()
    val newStockMinH: Int = resources.getDimension(R.dimen.new_stock_dialog_min_h).toInt()
    //根据股票数量设置滚动布局高度
    val hintHeight = if (stockList.size > 1) resources.getDimension(R.dimen.new_stock_dialog_max_h).toInt() else newStockMinH
    rl.layoutParams.height = hintHeight
    val svHeight = if (stockList.size > 1) ipoItemMinH * 2 + newStockMarMT else ipoItemMinH
    sv.layoutParams.height = svHeight

    //待定
    val nullDesc: String = this.getString(R.string.none2)
    // Rows are added to the container inside the scroll view in list order. Every row after the
    // first gets an 8dp top margin.
    for (i in stockList.indices) {
        val newStockBean: NewShares = stockList[i]
        val subscribeItem: View = LayoutInflater.from(this).inflate(R.layout.dz_item_new_stock_ipo, null)

        val mStockNameTV: TextView = subscribeItem.findViewById<TextView>(R.id.ins_name_tv_id)
        val mStockCodeTV: TextView = subscribeItem.findViewById<TextView>(R.id.ins_code_tv_id)
        val mStockPriceTV: TextView = subscribeItem.findViewById<TextView>(R.id.insBiddingPriceTv)
        val mStockFeeTV: TextView = subscribeItem.findViewById<TextView>(R.id.ins_fee_tv_id)
        val mStockDeadlineTV: TextView = subscribeItem.findViewById<TextView>(R.id.deadlineView)

        //不是第一条数据，设置上边距为8dp
        if (i != 0) {
            val layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.setMargins(0, UIUtils.dp2px(this, 8f), 0, 0)
            subscribeItem.layoutParams = layoutParams
        }

        // Missing name, fee, code or deadline values fall back to the none2 string.
        val stockName: String = newStockBean.name ?: getString(R.string.none2)
        val stockFee: String = newStockBean.fee ?: getString(R.string.none2)
        GlobalConfig.setNewFonts(this, mStockPriceTV)
        GlobalConfig.setNewFonts(this, mStockFeeTV)

        mStockNameTV.text = stockName
        mStockCodeTV.text = newStockBean.code ?: getString(R.string.none2)
        val textValue: String = " " + this.resources.getString(R.string.new_stock_deadLine)
        mStockDeadlineTV.text = (newStockBean.deadline ?: getString(R.string.none2)) + textValue
        // A price that is null or empty shows the none2 text.
        mStockPriceTV.text = if (TextUtils.isEmpty(newStockBean.price)) nullDesc else newStockBean.price ?: nullDesc
        mStockFeeTV.text = stockFee

        // Rows are disabled, so they take no clicks.
        subscribeItem.isEnabled = false
        cl.addView(subscribeItem)
    }

    // The detail button reports BUTTON_POSITIVE, so openIpoPage opens the subscription page. The
    // close icon reports BUTTON_NEGATIVE, which openIpoPage ignores. Both then dismiss the dialog,
    // which runs closeBanner through the dismiss listener.
    mNsfDetailButton.setOnClickListener { v: View? -> onDialogConfirmClick(listener, tipsView, dialog, v) }

    mNsfCloseIV.setOnClickListener { v: View? -> onDialogCancelClick(listener, tipsView, dialog, v) }

    dialog.setOnDismissListener { closeBanner() }
    // The window background is made transparent so only the dialog's own background shows.
    val window: Window? = dialog.window
    if (window != null) {
        val decorView = window.decorView
        if (decorView != null) {
            decorView.setBackgroundColor(this.getColor(android.R.color.transparent))
        }
    }
    dialog.setView(tipsView)
    dialog.show()
}

/**
 * Only BUTTON_POSITIVE acts. It opens the H5 ipo.html page, with active=subscription added by
 * appendParams, under the subscription page title.
 */
fun Context.openIpoPage(view: View?, which: Int, msg: String?) {
    if (which == DialogInterface.BUTTON_POSITIVE) {
        //跳转至认购界面
        val baseUrl = GlobalConfig.h5Object.getUrlBy("/ipo.html")
        val ipoUrl = baseUrl.appendParams("active", "subscription")
        WebActivity.startActivity(this, ipoUrl, getString(R.string.ipo_subscription_page_title))
    }
}

/**
 * cancel() runs the dialog's cancel listener; in showTradeVerifyPwdDialog that listener calls
 * onFailed. The dialog is then dismissed. element may still be null, and then both calls are
 * skipped.
 */
fun cancelAndDismissDialog(dialog: Ref.ObjectRef<out android.app.Dialog?>, v: View?) {
    //取消并关闭对话框
    dialog.element?.cancel()
    dialog.element?.dismiss()
}

fun onDialogConfirmClick(listener: TCallback<View>, tipsView: View, dialog: android.app.AlertDialog, v: View?) {
    // Reports the positive button to the callback before closing the dialog, so the callback runs
    // even though the dialog is being dismissed.
    listener.nextStep(tipsView, DialogInterface.BUTTON_POSITIVE, "")
    dialog.dismiss()
}

fun onDialogCancelClick(listener: TCallback<View>, tipsView: View, dialog: android.app.AlertDialog, v: View?) {
    listener.nextStep(tipsView, DialogInterface.BUTTON_NEGATIVE, "")
    dialog.dismiss()
}

/**
 * An empty password shows the login password hint in errorView and returns, leaving the dialog
 * open. Otherwise the raw text, errorView and the dialog go to onSubmit, which decides whether to
 * show an error or close the dialog.
 */
fun EditText.onSubmitPwdClick(errorView: TextView, context: Context, onSubmit: (String, TextView, AlertDialog) -> Unit,
                               dialog: Ref.ObjectRef<AlertDialog>, v: View) {
    val str: String = getText().toString()
    if (TextUtils.isEmpty(str)) {
        errorView.text = context.getString(R.string.login_hint_password)
        return
    }
    onSubmit(str, errorView, dialog.element)
}

fun Context.showTradeVerifyPwdDialog(onSubmit: (String, TextView, AlertDialog) -> Unit, onFailed: () -> Unit): AlertDialog {
    // The holder is created before the dialog exists, so the click listeners below can capture it
    // and read the dialog once it is assigned.
    val dialog = Ref.ObjectRef<AlertDialog>()
    val dialogView: View? = LayoutInflater.from(this).inflate(R.layout.dz_item_input_pwd, null)
    //标头区域
    val btnCancel: ImageView? = dialogView!!.findViewById(R.id.ivInputDialogClose)
    val tvInputDialogForget: TextView? = dialogView.findViewById(R.id.tvInputDialogForget)
    //信息提示区域
    val tvInputDialogContent2: TextView? = dialogView.findViewById<TextView>(R.id.tvInputDialogContent2)
    val tvInputDialogErrorHint: TextView? = dialogView.findViewById<TextView>(R.id.tvInputDialogErrorHint)
    //密码输入区域
    val etPwdInput: EditText? = dialogView.findViewById(R.id.etPwdInput)
    val ivPwdInputShow: ImageView? = dialogView.findViewById(R.id.ivPwdInputShow)
    val ivPwdInputClear: ImageView? = dialogView.findViewById(R.id.ivPwdInputClear)
    //按钮区域
    val btnConfirm: Button? = dialogView.findViewById<Button>(R.id.btnInputDialogConfirm)
    val btnCancel2: Button? = dialogView.findViewById<Button>(R.id.btnInputDialogCancel)

    //实时监听输入框变化
    etPwdInput!!.bindInputWatch(ivPwdInputClear!!, ivPwdInputShow,
        watcher = { length: Int -> })

    // Replaces every input filter on the field with the trade password filter only.
    etPwdInput.filters = arrayOf<InputFilter>(getTradePwdFilter())

    val primaryInfo = getString(R.string.security_verify_hint2)
    val secondaryInfo = getString(R.string.security_verify_hint3)
    val spannableString = SpannableStringBuilder()
    spannableString.append(primaryInfo)
    // Clicks on this span do nothing. It only recolors its text with the theme highlight color and
    // removes the underline.
    val clickableSpan: ClickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {

        }

        override fun updateDrawState(tp: TextPaint) {
            tp.color = UIUtils.getColorByAttr(this@showTradeVerifyPwdDialog, R.attr.trade_verify_dialog_content_highlight)
            tp.isUnderlineText = false //去掉下划线
        }
    }
    // The span covers the last secondaryInfo.length characters of primaryInfo, which requires
    // secondaryInfo to be no longer than primaryInfo. For example, with 20 and 6 characters the
    // span covers 14 to 20.
    spannableString.setSpan(clickableSpan, primaryInfo.length - secondaryInfo.length, primaryInfo.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    tvInputDialogContent2!!.text = spannableString
    tvInputDialogContent2.movementMethod = LinkMovementMethod.getInstance()

    // Both cancel controls cancel rather than just dismiss, so onFailed runs.
    btnCancel!!.setOnClickListener { v: View? -> cancelAndDismissDialog(dialog, v) }

    btnCancel2!!.setOnClickListener { v: View? -> cancelAndDismissDialog(dialog, v) }

    //提交密码
    btnConfirm!!.setOnClickListener { v: View -> etPwdInput.onSubmitPwdClick(tvInputDialogErrorHint!!, this, onSubmit, dialog, v) }

    tvInputDialogForget!!.setOnClickListener { v: View? ->
        gotoForgetTradePwdPage()
    }

    //构建交易密码验证对话框
    dialog.element = DialogManager.getTemplateDialog(this, dialogView)
    // Back presses and both cancel buttons reach this listener and call onFailed. A successful
    // submit is expected to dismiss the dialog instead.
    dialog.element.setOnCancelListener { dialog1: DialogInterface -> onFailed() }
    // The dialog is shown only if it is not already showing. Any exception from show() is logged,
    // and the dialog is still returned.
    try {
        if (!dialog.element.isShowing) {
            dialog.element.show()
        }
    } catch (e: Exception) {
        LogUtils.DEBUG.e("转股申请密码验证", "对话框调用show()异常：" + e.message, e)
    }
    return dialog.element
}
