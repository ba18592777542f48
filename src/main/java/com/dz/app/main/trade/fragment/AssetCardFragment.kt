/*
 * Shows an asset card for one TradeTabMarketType: a net value, rows of labelled figures, a country
 * selector and a looping PAG background. The labels and figures both depend on the type.
 * getInstance stores the type under "arg" and readBundle restores it. initLayout then binds the
 * views and loads the persisted fold and visibility flags, and lazyLoad applies fonts, labels, the
 * country menu and the first render. Labels sit on the first, third and fifth rows, with their
 * values on the second, fourth and sixty rows directly below. The fold flag is shared through
 * SPUtils and the activity-scoped TradeViewModel, while the visibility flag is shared only through
 * SPUtils.
 */
package com.dz.app.main.trade.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.dz.app.R
import com.dz.app.base.BaseLazyFragment
import com.dz.app.databinding.LayoutAssetCardBinding
import com.dz.app.main.market.util.DisplayUtil
import com.dz.app.main.service.viewmodel.TradeViewModel
import com.dz.app.main.trade.bean.AssetCardBean
import com.dz.app.main.trade.bean.TradeTabMarketType
import com.dz.app.main.web.activity.WebActivity
import com.dz.app.manager.GlobalConfig
import com.dz.app.utils.SPUtils
import com.dz.common.setDefaultValeText
import com.dz.common.showCountryMenuWindow
import com.velvono.util.NumberUtils
import com.velvono.widget.MenuItem
import org.libpag.PAGFile
import org.libpag.PAGView

class AssetCardFragment : BaseLazyFragment<LayoutAssetCardBinding>(), View.OnClickListener {

    /**
     * Last bean passed to setAssetCardDate. It is kept so setAssetNumIsShow can redraw the figures
     * when the user unmasks them. It stays null until the host supplies data, and every value
     * field is then rendered from null inputs.
     */
    private var mData: AssetCardBean? = null
    /**
     * Scoped to the activity, so every fragment of that activity shares the same
     * assetCardIsFoldResult. It is null until initLayout runs.
     */
    private var tradeViewModel: TradeViewModel? = null
    /**
     * True means folded. The initial value equals the SPUtils fallback, and any value saved under
     * SHOW_OR_HINT replaces it in findView and again in lazyLoad.
     */
    private var isFold = true
    /**
     * True means figures are visible, and false makes setAssetCardDate write mask strings instead.
     * It is persisted under ASSET_IS_SHOW.
     */
    private var isAssetShow = true
    /**
     * Market type that drives labels, values, icon and whether the country menu opens. It is
     * written by readBundle, setCountryStyle and setAssetCardTipText, and read by
     * getCurrencyTipString and the click handler.
     */
    private var mType = TradeTabMarketType.ALL
    private var assetCardPagImg: PAGView? = null
    /**
     * Entries for the country popup. It stays empty until initCountryList runs inside lazyLoad,
     * and onCountryMenuItemSelected depends on that order.
     */
    private val menuList: MutableList<MenuItem> = mutableListOf()

    private var assetTipText: TextView? = null
    private var cardViewAsset: View? = null
    private var assetTipShowImg: ImageView? = null
    private var countryIcon: ImageView? = null
    private var assetCartQuestion: ImageView? = null
    private var countryType: TextView? = null
    private var myAsset: TextView? = null
    private var assetAmount: TextView? = null
    private var firstLineFirstText: TextView? = null
    private var secondLineFirstText: TextView? = null
    private var firstLineSecondText: TextView? = null
    private var secondLineSecondText: TextView? = null
    private var firstLineThirdText: TextView? = null
    private var secondLineThirdText: TextView? = null
    private var thirdLineFirstText: TextView? = null
    private var fourthLineFirstText: TextView? = null
    private var thirdLineSecondText: TextView? = null
    private var fourthLineSecondText: TextView? = null
    private var thirdLineThirdText: TextView? = null
    private var fourthLineThirdText: TextView? = null
    private var fifthLineFirstText: TextView? = null
    private var sixtyLineFirstText: TextView? = null
    private var countryArrow: ImageView? = null
    private var assetCardUnfoldFoldIcon: ImageView? = null


    /**
     * Host callback for a picked currency. While it is null, a selection still updates the card's
     * own text and icon.
     */
    private var listener: CurrencyChangeListener? = null

    public fun setChangeListener(listener: CurrencyChangeListener?) {
        this.listener = listener
    }

    /**
     * Receives the name string of the MenuItem picked in the country popup, not its numeric id.
     */
    interface CurrencyChangeListener {
        fun onChangeListener(currency: String)
    }

    /**
     * Looks up every child view by id, restores both persisted flags and registers this fragment
     * as click handler for six views. A null root leaves all fields null, which makes the non-null
     * assertions in lazyLoad throw.
     */
    private fun findView(mRootView: View?) {
        assetTipText = mRootView?.findViewById(R.id.assetTipText)
        cardViewAsset = mRootView?.findViewById(R.id.cardViewAsset)
        assetCardPagImg = mRootView?.findViewById(R.id.assetCardPagImg)
        assetTipShowImg = mRootView?.findViewById(R.id.assetTipShowImg)
        countryIcon = mRootView?.findViewById(R.id.countryIcon)
        assetCartQuestion = mRootView?.findViewById(R.id.assetCartQuestion)
        countryType = mRootView?.findViewById(R.id.countryType)
        myAsset = mRootView?.findViewById(R.id.myAsset)
        assetAmount = mRootView?.findViewById(R.id.assetAmount)
        firstLineFirstText = mRootView?.findViewById(R.id.firstLineFirstText)
        secondLineFirstText = mRootView?.findViewById(R.id.secondLineFirstText)
        firstLineSecondText = mRootView?.findViewById(R.id.firstLineSecondText)
        secondLineSecondText = mRootView?.findViewById(R.id.secondLineSecondText)
        firstLineThirdText = mRootView?.findViewById(R.id.firstLineThirdText)
        secondLineThirdText = mRootView?.findViewById(R.id.secondLineThirdText)
        thirdLineFirstText = mRootView?.findViewById(R.id.thirdLineFirstText)
        fourthLineFirstText = mRootView?.findViewById(R.id.fourthLineFirstText)
        thirdLineSecondText = mRootView?.findViewById(R.id.thirdLineSecondText)
        fourthLineSecondText = mRootView?.findViewById(R.id.fourthLineSecondText)
        thirdLineThirdText = mRootView?.findViewById(R.id.thirdLineThirdText)
        fourthLineThirdText = mRootView?.findViewById(R.id.fourthLineThirdText)
        fifthLineFirstText = mRootView?.findViewById(R.id.fifthLineFirstText)
        sixtyLineFirstText = mRootView?.findViewById(R.id.sixtyLineFirstText)
        countryArrow = mRootView?.findViewById(R.id.countryArrow)
        assetCardUnfoldFoldIcon = mRootView?.findViewById(R.id.assetCardUnfoldFoldIcon)




        // Falls back to true when nothing has been saved yet. lazyLoad reads the same key again.
        isFold = SPUtils.getInstance().getBoolean(SHOW_OR_HINT, true)

        isAssetShow = SPUtils.getInstance().getBoolean(ASSET_IS_SHOW, true)

        assetTipShowImg?.setOnClickListener(this)
        countryType?.setOnClickListener(this)
        myAsset?.setOnClickListener(this)
        assetCartQuestion?.setOnClickListener(this)
        cardViewAsset?.setOnClickListener(this)
        countryArrow?.setOnClickListener(this)
    }


    /**
     * Maps USA and HSMK to their own abbreviations. Every other type, including ALL, FUND and
     * OTHER, falls back to the HK abbreviation.
     */
    private fun getCountryName(mType: TradeTabMarketType): String {
        val mRootView = when (mType) {
            TradeTabMarketType.USA -> {
                context.getString(R.string.abbr_currency_us)
            }
            TradeTabMarketType.HSMK -> {
                context.getString(R.string.abbr_currency_hs)
            }
            else -> {
                context.getString(R.string.abbr_currency_hk)
            }
        }
        return mRootView
    }

    /**
     * Reads the mType field rather than a parameter, so callers must set mType first. isCurrency
     * true returns the currency word and false the market name; for example, mType USA with false
     * yields name_us. Types without a branch, such as ALL or FUND, get the HK strings.
     */
    private fun getCurrencyTipString(isCurrency: Boolean): String {
        val mRootView = when (mType) {
            TradeTabMarketType.USA -> {
                when (isCurrency) {
                    true -> {
                        context.getString(R.string.currency_us)
                    }
                    false -> {
                        context.getString(R.string.name_us)
                    }
                }
            }
            TradeTabMarketType.HSMK -> {
                when (isCurrency) {
                    true -> {
                        context.getString(R.string.currency_hs)
                    }
                    false -> {
                        context.getString(R.string.name_hs)
                    }
                }
            }
            TradeTabMarketType.OTHER -> {
                when (isCurrency) {
                    true -> {
                        context.getString(R.string.currency_wp)
                    }
                    false -> {
                        context.getString(R.string.mame_wp)
                    }
                }
            }
            else -> {
                when (isCurrency) {
                    true -> {
                        context.getString(R.string.currency_hk)
                    }
                    false -> {
                        context.getString(R.string.name_hk)
                    }
                }
            }

        }
        return mRootView
    }

    /**
     * Uses the same fallback as getCountryName, so the default icon always matches the default
     * abbreviation shown next to it.
     */
    private fun getDefaultCountryIcon(mType: TradeTabMarketType): Int {
        val mRootView = when (mType) {
            TradeTabMarketType.USA -> {
                R.mipmap.us_icon
            }
            TradeTabMarketType.HSMK -> {
                R.mipmap.china_icon
            }
            else -> {
                R.mipmap.hk_icon
            }
        }
        return mRootView
    }

    /**
     * Substitutes countryName using the default locale. A template with two placeholders makes
     * String.format throw MissingFormatArgumentException, and a template with none comes back
     * unchanged.
     */
    private fun getFormatStr(string: String, countryName: String): String {
        return String.format(string, countryName)
    }

    /**
     * Clears first so repeated lazyLoad calls do not duplicate entries. The ids 1, 3, 2 are not
     * list positions. onCountryMenuItemSelected indexes by position, so position 1 yields the HS
     * entry with china_icon even though its id is 3.
     */
    private fun initCountryList() {
        menuList.clear()
        menuList.add(
            MenuItem(
                1,
                context.getString(R.string.abbr_currency_hk),
                false,
                R.mipmap.hk_icon
            )
        )
        menuList.add(
            MenuItem(
                3,
                context.getString(R.string.abbr_currency_hs),
                false,
                R.mipmap.china_icon
            )
        )
        menuList.add(
            MenuItem(
                2,
                context.getString(R.string.abbr_currency_us),
                false,
                R.mipmap.us_icon
            )
        )
    }

    /**
     * Re-applies both persisted states in turn: card height and fold icon from isFold, then the
     * eye icon plus either the stored figures or masks from isAssetShow.
     */
    private fun setArrowEyeIcon() {
        setAssetCardIsFold(mType, isFold)
        setAssetNumIsShow(isAssetShow)
    }

    /**
     * Masks only the value views. Labels and fifthLineFirstText keep what setAssetCardTipText
     * wrote, and the net amount gets a different mask string from the row values.
     */
    private fun setAssetNoSee() {
        assetAmount?.text = context.getString(R.string.asset_card_invisible_three)
        secondLineFirstText?.text = context.getString(R.string.asset_card_invisible_two)
        secondLineSecondText?.text = context.getString(R.string.asset_card_invisible_two)
        secondLineThirdText?.text = context.getString(R.string.asset_card_invisible_two)
        fourthLineFirstText?.text = context.getString(R.string.asset_card_invisible_two)
        fourthLineSecondText?.text = context.getString(R.string.asset_card_invisible_two)
        fourthLineThirdText?.text = context.getString(R.string.asset_card_invisible_two)
        sixtyLineFirstText?.text = context.getString(R.string.asset_card_invisible_two)
    }


    /**
     * Showing re-renders mData with the current mType, so the last figures reappear without a new
     * fetch.
     */
    private fun setAssetNumIsShow(isShow: Boolean) {
        if (isShow) {
            assetTipShowImg?.setImageResource(R.mipmap.asset_car_show)
            setAssetCardDate(mType, mData)
        } else {
            assetTipShowImg?.setImageResource(R.mipmap.asset_car_hint)
            setAssetNoSee()
        }
    }

    /**
     * Loads the animation from the app assets and starts it. libpag treats a repeat count of 0 as
     * endless looping.
     */
    private fun setCarBgAnim() {
        assetCardPagImg?.composition =
            PAGFile.Load(context.assets, "assetCard/asset_card_bg.pag")
        assetTipShowImg?.scaleType = ImageView.ScaleType.FIT_XY
        assetCardPagImg?.setRepeatCount(0)
        assetCardPagImg?.play()
    }

    /**
     * Places an optional drawable right of the text. Explicit bounds are required because
     * setCompoundDrawables draws a drawable at the bounds it already has. A null iconId clears the
     * right drawable.
     */
    private fun setTextRightQuestionIcon(view: TextView?, iconId: Int?) {
        val drawable2 =
            if (iconId != null) context.getDrawable(iconId) else null
        drawable2?.setBounds(0, 0, drawable2.minimumWidth, drawable2.minimumHeight)
        view?.setCompoundDrawables(null, null, drawable2, null)
    }

    override fun getLayoutResource(): Int {
        return R.layout.layout_asset_card
    }

    /**
     * Must run before lazyLoad, because it fills the view fields that lazyLoad dereferences with
     * non-null assertions.
     */
    override fun initLayout(view: View?) {
        tradeViewModel = ViewModelProvider(requireActivity())[TradeViewModel::class.java]
        findView(view)
    }

    /**
     * setCountryStyle and setAssetCardTipText both set mType before setArrowEyeIcon renders, so
     * the first render uses the type read from the arguments. Custom fonts go only to the value
     * views and the country abbreviation.
     */
    override fun lazyLoad() {
        val mRootView = arrayOf(
            countryType!!,
            secondLineFirstText!!,
            secondLineSecondText!!,
            secondLineThirdText!!,
            fourthLineFirstText!!,
            fourthLineSecondText!!,
            fourthLineThirdText!!,
            sixtyLineFirstText!!,
            assetAmount!!
        )
        GlobalConfig.setNewFonts(context, *mRootView)

        // The fallback is the in-memory flag instead of true, so with nothing saved it keeps what
        // findView loaded.
        isFold = SPUtils.getInstance().getBoolean(SHOW_OR_HINT, isFold)

        // postValue queues the value for the main thread, so observers of the shared ViewModel see
        // it only after this method returns.
        tradeViewModel?.assetCardIsFoldResult?.postValue(isFold)

        setCountryStyle(mType)
        setAssetCardTipText(mType)
        setCarBgAnim()
        initCountryList()
        setArrowEyeIcon()
    }

    override fun onClick(mRootView: View?) {
        when (mRootView?.id) {
            R.id.assetTipShowImg -> {
                // Toggles, redraws immediately, then persists, so the next findView restores the
                // same choice.
                isAssetShow = !isAssetShow
                setAssetNumIsShow(isAssetShow)
                SPUtils.getInstance().save(ASSET_IS_SHOW, isAssetShow)
            }
            R.id.cardViewAsset -> {
                // This branch only persists and posts the flag. It does not call
                // setAssetCardIsFold, so the card's height changes only when that method is called
                // later.
                isFold = !isFold
                SPUtils.getInstance().save(SHOW_OR_HINT, isFold)
                tradeViewModel?.assetCardIsFoldResult?.postValue(isFold)
            }
            R.id.myAsset -> {
                WebActivity.startActivity(context, GlobalConfig.h5Object.getUrlBy("/my-asset.html"))
            }
            R.id.countryType, R.id.countryArrow -> {
                // Offered only on the ALL tab, which is also the only type for which
                // setAssetCardTipText shows the arrow.
                if (mType == TradeTabMarketType.ALL) {
                    countryArrow?.let {
                        context.showCountryMenuWindow(
                            it,
                            menuList,
                            countryArrow
                        ) { position -> onCountryMenuItemSelected(position) }
                    }

                }
            }
            R.id.assetCartQuestion -> {
                WebActivity.startActivity(
                    context,
                    GlobalConfig.h5Object.getUrlBy("/questions-detail-home.html?id=32")
                )
            }
            else -> {

            }
        }
    }

    /**
     * The position indexes menuList directly, so a value outside its three entries, or any value
     * before lazyLoad filled the list, throws IndexOutOfBoundsException. mType is left unchanged,
     * so labels and figures keep the current tab's layout.
     */
    fun onCountryMenuItemSelected(position: Int) {
        val settlement = menuList[position].name
        if (settlement != null) {
            listener?.onChangeListener(settlement)
            countryType?.text = settlement
            countryIcon?.setImageResource(menuList[position].iconResId)
        }
    }

    /**
     * Reads the type that getInstance stored. A missing bundle, a missing key or a value of
     * another class falls back to ALL through the safe cast.
     */
    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        val tabPosition = bundle?.get("arg") as? TradeTabMarketType
        mType = tabPosition ?: TradeTabMarketType.ALL
    }

    /**
     * The type parameter is separate from mType, so labels written by setAssetCardTipText follow
     * mType even if a different type is passed here. The data is stored before the masked early
     * return, so unmasking later shows it.
     */
    public fun setAssetCardDate(type: TradeTabMarketType?, data: AssetCardBean?) {
        mData = data
        assetTipShowImg?.setImageResource(
            if (isAssetShow)
                R.mipmap.asset_car_show
            else
                R.mipmap.asset_car_hint
        )
        if (!isAssetShow) {
            setAssetNoSee()
            return
        }
        // The net amount and the first value row are filled for every type. Only the remaining
        // rows depend on the type.
        assetAmount?.setDefaultValeText(context, NumberUtils.formatMilli(mData?.totalAsset))
        secondLineFirstText?.setDefaultValeText(
            context,
            NumberUtils.formatMilli(mData?.buyingPower)
        )
        when (type) {
            // Each market tab fills five value slots matching the labels from setAssetCardTipText:
            // today's profit and loss, its ratio, ledger balance, total profit and loss, and
            // withdrawable amount.
            TradeTabMarketType.HKMK, TradeTabMarketType.USA, TradeTabMarketType.HSMK -> {
                secondLineSecondText?.setDefaultValeText(
                    context,
                    NumberUtils.formatMilliIncome(mData?.todayPL)
                )
                secondLineThirdText?.setDefaultValeText(
                    context,
                    NumberUtils.formatWithSignPercent(mData?.todayPLRat)
                )
                fourthLineFirstText?.setDefaultValeText(
                    context,
                    NumberUtils.formatMilli(mData?.ledgerBalace)
                )
                fourthLineSecondText?.setDefaultValeText(
                    context,
                    NumberUtils.formatMilliIncome(mData?.totalPL)
                )
                fourthLineThirdText?.setDefaultValeText(
                    context,
                    NumberUtils.formatMilli(mData?.withdrawableAmount)
                )
            }
            // OTHER leaves fourthLineSecondText untouched, since setAssetCardTipText hides it for
            // this type.
            TradeTabMarketType.OTHER -> {
                secondLineSecondText?.setDefaultValeText(
                    context,
                    NumberUtils.formatMilliIncome(mData?.moreHoldPL)
                )
                secondLineThirdText?.setDefaultValeText(
                    context,
                    NumberUtils.formatMilliIncome(mData?.bondHoldPL)
                )
                fourthLineThirdText?.setDefaultValeText(
                    context,
                    NumberUtils.formatMilli(mData?.withdrawableAmount)
                )
                fourthLineFirstText?.setDefaultValeText(
                    context,
                    NumberUtils.formatMilli(mData?.ledgerBalace)
                )
            }
            // FUND formats holdQty with the share formatter and, like the fallback branch, fills
            // the sixty row, which is visible only for ALL and FUND.
            TradeTabMarketType.FUND -> {
                secondLineSecondText?.setDefaultValeText(
                    context,
                    NumberUtils.formatMilliIncome(mData?.yesterPL)
                )
                secondLineThirdText?.setDefaultValeText(
                    context,
                    NumberUtils.formatMilliIncome(mData?.totalPL)
                )
                fourthLineFirstText?.setDefaultValeText(
                    context,
                    NumberUtils.formatMilli(mData?.withdrawableAmount)
                )
                fourthLineSecondText?.setDefaultValeText(
                    context,
                    NumberUtils.formatWithSignPercent(mData?.yesterPLRat)
                )
                fourthLineThirdText?.setDefaultValeText(
                    context,
                    NumberUtils.formatMilli(mData?.amount)
                )
                sixtyLineFirstText?.setDefaultValeText(
                    context,
                    NumberUtils.formatFundShare(mData?.holdQty)
                )
            }
            else -> {
                // Covers ALL and any type without its own case.
                secondLineSecondText?.setDefaultValeText(
                    context,
                    NumberUtils.formatMilli(mData?.totalMarketValue)
                )
                secondLineThirdText?.setDefaultValeText(
                    context,
                    NumberUtils.formatMilliIncome(mData?.totalIncome)
                )
                fourthLineFirstText?.setDefaultValeText(
                    context,
                    NumberUtils.formatMilli(mData?.ledgerBalace)
                )
                fourthLineSecondText?.setDefaultValeText(
                    context,
                    NumberUtils.formatMilli(mData?.withdrawableAmount)
                )
                fourthLineThirdText?.setDefaultValeText(
                    context,
                    NumberUtils.formatMilli(mData?.marginableAmount)
                )

                sixtyLineFirstText?.setDefaultValeText(
                    context,
                    NumberUtils.formatMilli(mData?.holdAmount)
                )
            }
        }
    }

    /**
     * Worked cases: folded with ALL or FUND uses all_asset_card_hold, folded with any other type
     * uses asset_card_hold, and unfolded always uses asset_card_un_hold. getDimension returns
     * pixels, which are converted to dp and back to px. The isFold parameter shadows the field,
     * which stays unchanged here.
     */
    public fun setAssetCardIsFold(type: TradeTabMarketType, isFold: Boolean) {
        //假设定义的dp，需要再palce内部转化为px，viewgroup.layoutpar单位为px
        var assetFoldIcon: Int
        val assetCardHight = if (isFold) {
            assetFoldIcon = R.mipmap.asset_fold_icon
            if (type == TradeTabMarketType.ALL || type == TradeTabMarketType.FUND) {
                DisplayUtil.pxToDp(
                    context,
                    context.resources.getDimension(R.dimen.all_asset_card_hold)
                )
            } else {
                DisplayUtil.pxToDp(
                    context,
                    context.resources.getDimension(R.dimen.asset_card_hold)
                )
            }
        } else {
            assetFoldIcon = R.mipmap.asset_unfold_icon
            DisplayUtil.pxToDp(
                context,
                context.resources.getDimension(R.dimen.asset_card_un_hold)
            )
        }
        assetCardUnfoldFoldIcon?.setImageResource(assetFoldIcon)
        // A fresh params object replaces the view's existing one, so margins or gravity set in the
        // layout are dropped.
        val param: FrameLayout.LayoutParams =
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtil.dpToPx(context, assetCardHight.toFloat())
            )
        // The check lets this run before findView has bound the card without failing.
        if (cardViewAsset != null) {
            cardViewAsset?.layoutParams = param
        }
    }

    /**
     * Sets mType first because getCurrencyTipString reads the field. The arrow shows only for ALL,
     * the fifth and sixty rows only for ALL and FUND, and the second column of rows three and four
     * is hidden for OTHER.
     */
    public fun setAssetCardTipText(type: TradeTabMarketType) {
        this.mType = type
        countryArrow?.visibility = if (type == TradeTabMarketType.ALL) View.VISIBLE else View.GONE
        fifthLineFirstText?.visibility =
            if (mType == TradeTabMarketType.ALL || mType == TradeTabMarketType.FUND) {
                View.VISIBLE
            } else {
                View.GONE
            }
        sixtyLineFirstText?.visibility =
            if (mType == TradeTabMarketType.ALL || mType == TradeTabMarketType.FUND) {
                View.VISIBLE
            } else {
                View.GONE
            }
        thirdLineSecondText?.visibility =
            if (mType == TradeTabMarketType.OTHER) {
                View.GONE
            } else {
                View.VISIBLE
            }
        fourthLineSecondText?.visibility =
            if (mType == TradeTabMarketType.OTHER) {
                View.GONE
            } else {
                View.VISIBLE
            }

        // This label is shared by every type and pairs with the buyingPower value below it.
        firstLineFirstText?.text = context.resources.getString(R.string.max_purchase)
        when (type) {
            TradeTabMarketType.HKMK,
            TradeTabMarketType.USA, TradeTabMarketType.HSMK -> {
                // Each template receives either the market name (false) or the currency word
                // (true) for the same mType.
                assetTipText?.text =
                    getFormatStr(
                        context.getString(R.string.net_asset_value_other_market),
                        getCurrencyTipString(false)
                    )

                firstLineSecondText?.text =
                    getFormatStr(
                        context.getString(R.string.hk_today_profit_loss),
                        getCurrencyTipString(false)
                    )
                firstLineThirdText?.text =
                    getFormatStr(
                        context.getString(R.string.hk_today_profit_loss_ratio),
                        getCurrencyTipString(false)
                    )

                thirdLineFirstText?.text =
                    getFormatStr(
                        context.getString(R.string.hk_available),
                        getCurrencyTipString(true)
                    )
                thirdLineSecondText?.text =
                    getFormatStr(
                        context.getString(R.string.hk_hold_profit_loss),
                        getCurrencyTipString(false)
                    )
                thirdLineThirdText?.text =
                    getFormatStr(
                        context.getString(R.string.hk_withdrawable_amount),
                        getCurrencyTipString(true)
                    )
            }
            // OTHER reuses the hold profit and loss template with market and bond names, pairing
            // with the moreHoldPL and bondHoldPL values.
            TradeTabMarketType.OTHER -> {
                assetTipText?.text =
                    getFormatStr(
                        context.getString(R.string.net_asset_value_other_market),
                        getCurrencyTipString(false)
                    )

                firstLineSecondText?.text =
                    getFormatStr(
                        context.getString(R.string.hk_hold_profit_loss),
                        context.getString(R.string.mame_market)
                    )
                firstLineThirdText?.text =
                    getFormatStr(
                        context.getString(R.string.hk_hold_profit_loss),
                        context.getString(R.string.name_bond)
                    )
                thirdLineThirdText?.text =
                    getFormatStr(
                        context.getString(R.string.hk_withdrawable_amount),
                        getCurrencyTipString(true)
                    )
                thirdLineFirstText?.text =
                    getFormatStr(
                        context.getString(R.string.hk_available),
                        getCurrencyTipString(true)
                    )
            }
            // FUND uses fixed strings without a currency substitution, and the fifth row labels
            // the frozen shares shown from holdQty.
            TradeTabMarketType.FUND -> {
                assetTipText?.text = context.getString(R.string.net_asset_value_fund_market)
                firstLineSecondText?.text = context.getString(R.string.yesterday_earnings)
                firstLineThirdText?.text = context.getString(R.string.hold_earnings)

                thirdLineFirstText?.text = context.getString(R.string.withdrawable_amount)
                thirdLineSecondText?.text =
                    context.getString(R.string.yesterday_earnings_rate)
                thirdLineThirdText?.text = context.getString(R.string.transit_funds)

                fifthLineFirstText?.text = context.getString(R.string.frozen_shares)
            }
            // ALL also uses fixed strings. Its fifth row labels the holdAmount value written by
            // the fallback branch of setAssetCardDate.
            TradeTabMarketType.ALL -> {
                assetTipText?.text = context.getString(R.string.net_asset_value)
                firstLineSecondText?.text = context.getString(R.string.total_market_value)
                firstLineThirdText?.text = context.getString(R.string.hold_profit_loss)

                thirdLineFirstText?.text = context.getString(R.string.available_cash)
                thirdLineSecondText?.text = context.getString(R.string.withdrawable_amount)
                thirdLineThirdText?.text = context.getString(R.string.financing_amount)

                fifthLineFirstText?.text = context.getString(R.string.freeze_amount)

            }
            else -> Unit
        }


    }

    /**
     * Also sets mType, so calling it alone changes which currency words later renders use.
     */
    public fun setCountryStyle(type: TradeTabMarketType) {
        mType = type
        countryIcon?.setImageResource(getDefaultCountryIcon(type))
        countryType?.text = getCountryName(type)
    }

    companion object {

        /**
         * SPUtils keys; both flags are stored app-wide rather than per market type.
         */
        private const val SHOW_OR_HINT = "showOrHint"
        private const val ASSET_IS_SHOW = "assetIsShow"

        /**
         * Stores the type as a Serializable under "arg", the key readBundle reads back.
         */
        public fun getInstance(type: TradeTabMarketType): AssetCardFragment {
            val mFragment = AssetCardFragment()
            val localBundle = Bundle()
            localBundle.putSerializable("arg", type)
            mFragment.arguments = localBundle
            return mFragment
        }
    }


    override fun getViewBinding(view: View?): LayoutAssetCardBinding {
        // Falls back to requireView when given null, which throws if the fragment has no view yet.
        return LayoutAssetCardBinding.bind(view ?: requireView())
    }

}
