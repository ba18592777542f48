/*
 * Runs a warrant search screen. Typed text is held back by a main-looper Handler and then sent to
 * SearchViewModel with the market, block, derivative and option values read from the launch
 * bundle. The LiveData answer goes to the result fragment, while a two-page pager switches between
 * history and results. A picked symbol arrives as a MessageEvent, is saved to search history under
 * getCacheKey and is returned to the caller as RESULT_OK before finishing. initData uses the input
 * view, handler and view model that initView assigns, and its null-checked calls do nothing while
 * they are still null.
 */
package com.dz.app.main.search

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.lifecycle.ViewModelProvider
import com.dz.app.R
import com.dz.app.base.APIConfig
import com.dz.app.base.BaseFragment
import com.dz.app.base.BaseStock
import com.dz.app.base.SimpleFragmentPagerAdapter
import com.dz.app.base.VBActivity
import com.dz.app.databinding.DzActivityWarrantSearchBinding
import com.dz.app.main.market.util.Stocks
import com.dz.app.main.optional.presenter.NewOptionalPresenter
import com.dz.app.widget.DzKeyboardUtil
import com.dz.common.bindInputWatch
import com.dz.common.onSingleClick
import com.dz.common.toastOptionalMessage
import com.velvono.app.MessageEvent
import com.velvono.common.BroadcastRegister
import com.velvono.common.IUpdatable
import com.velvono.common.SimpleTextWatcher
import com.velvono.quote.SymbolUpdatable
import com.velvono.quote.entity.ViewSymbol
import com.velvono.util.UIUtils

/**
 * Implements Handler.Callback so the debounce messages posted to mHandler come back to
 * handleMessage on the main looper; the fragment factories, doSearching and setInputString are
 * open for subclasses.
 */
open class WarrantSearchActivity : VBActivity<DzActivityWarrantSearchBinding>(), Handler.Callback,GettingCacheKey {
    companion object {
        //定時查詢標識
        private const val RC_SEARCH = 100

        //搜尋倒數 500ms
        private const val INTERVAL = 500L

        /** The local-broadcast callback registered in onCreate, by name. */
        @JvmStatic
        fun onAddOptionalReceived(mAddSuccessHintView: TextView, activity: WarrantSearchActivity, context: Context, intent: Intent) {
            // Only the add-success action is handled. The hint view's click handler is replaced on
            // each broadcast, so it opens the add dialog for the latest market and code; marketId
            // falls back to 0 and code to empty when the extras are missing.
            when (intent.action) {
                "action.ADD_OPTIONAL_SUCCESS" -> {
                    val marketId = intent.getIntExtra("market", 0)
                    val code = intent.getStringExtra("code") ?: ""
                    mAddSuccessHintView.onSingleClick {
                        val presenter = NewOptionalPresenter
                        val groupId = presenter.helper.findDefaultAllGroupId()
                        presenter.helper.addOptionalDialog(
                            activity,
                            marketId.toString(),
                            code,
                            0,
                            groupId
                        ) { _, msg ->
                            activity.toastOptionalMessage(msg)
                        }
                    }
                    // Shows the hint bar and schedules hideAddSuccessHint 3000 ms later on the
                    // bar's own view queue.
                    activity.binding.searchAddSuccessHintRoot.root
                        .setVisibility(View.VISIBLE)
                    activity.binding.searchAddSuccessHintRoot.root.postDelayed(
                        {
                            hideAddSuccessHint(activity)
                        },
                        3000
                    )
                }
            }
        }

        @JvmStatic
        fun hideAddSuccessHint(activity: WarrantSearchActivity) {
            activity.binding.searchAddSuccessHintRoot.root
                .setVisibility(View.GONE)
        }

        /**
         * Builds the bundle that readBundle decodes: object is the market list, object1 the block
         * list, arg1 becomes mDerivative (here 1) and arg2 becomes mOption (here 0).
         */
        fun startWarrantCBBC(
            context: Context,
            marketArray: IntArray,
            blockArray: IntArray?,
            requestCode: Int
        ) {
            val bundle = Bundle()
            val intent = Intent(context, WarrantSearchActivity::class.java)
            bundle.putIntArray("object", marketArray)
            bundle.putIntArray("object1", blockArray)
            bundle.putInt("what", requestCode)
            bundle.putInt("arg1", 1)
            bundle.putInt("arg2", 0)
            intent.putExtras(bundle)
            // Nothing is started for a non-Activity context, since startActivityForResult is only
            // available on Activity.
            if (context is Activity) {
                context.startActivityForResult(intent, requestCode)
            }
        }
    }

    var mInputView: EditText? = null
    var mCancelView: TextView? = null
    var mAllWarrantCBBCView: TextView? = null
    var mHistorySearchFragment: BaseFragment? = null
    var mResultSearchFragment: BaseFragment? = null
    /**
     * Created in initView with this activity as callback; it carries RC_SEARCH debounce messages
     * and the delayed keyboard opening.
     */
    var mHandler: Handler? = null

    /**
     * When mMarketArray is null, doSearching falls back to Stocks.getDefaultSearchMarkets, while
     * mBlockArray is passed on as is, possibly null.
     */
    private var mMarketArray: IntArray? = null
    private var mBlockArray: IntArray? = null

    /**
     * Read from arg2 and arg1 of the launch bundle, 0 when absent, and forwarded unchanged to
     * SearchViewModel.search.
     */
    private var mOption: Int = 0
    private var mDerivative: Int = 0

    var mSearchViewModel: SearchViewModel? = null
    private var mKeyboardUtil: DzKeyboardUtil? = null
    private var mKeyboardParent: View? = null

    private var register: BroadcastRegister? = null

    override fun getLayoutResource(): Int {
        return R.layout.dz_activity_warrant_search
    }

    /**
     * Only RC_SEARCH is consumed; returning false for other codes leaves them to the Handler's
     * default handling.
     */
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            RC_SEARCH -> {
                search()
                return true
            }
            else -> return false
        }
    }

    /**
     * Empty text sends the pager back to the history page instead of searching, for example after
     * the box is cleared.
     */
    private fun search() {
        val text = mInputView?.text.toString()
        if (text.isNotEmpty()) {
            doSearching(text)
        } else {
            showFragment(0)
        }
    }


    @CallSuper
    override fun initData() {
        //輸入後延遲查詢
        mInputView?.addTextChangedListener(object : SimpleTextWatcher() {
            // Debounce: each edit drops the pending search and schedules a new one INTERVAL later,
            // so typing 7, 70, 700 within 500 ms issues one search for 700, 500 ms after the last
            // keystroke.
            override fun afterTextChanged(s: Editable) {
                if (mHandler != null && mHandler!!.hasMessages(
                        RC_SEARCH
                    )
                ) {
                    mHandler?.removeMessages(RC_SEARCH)
                }
                mHandler?.sendEmptyMessageDelayed(RC_SEARCH, INTERVAL)
            }
        })
        // The IME send action cancels the pending debounced search and searches at once, so the
        // same text is not searched twice.
        mInputView?.setOnEditorActionListener(TextView.OnEditorActionListener { _: TextView?, actionId: Int, _: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                if (mHandler != null && mHandler!!.hasMessages(RC_SEARCH)) {
                    mHandler?.removeMessages(RC_SEARCH)
                }
                search()
                return@OnEditorActionListener true
            }
            return@OnEditorActionListener false
        })

        // Observed with the activity as lifecycle owner, so answers arrive only while it is at
        // least started.
        mSearchViewModel?.searchResultLiveData
            ?.observe(this) { ans -> onSearchResultBridge(ans) }
    }

    /**
     * Every answer switches to the result page first. A zero code with a non-empty list is data,
     * an empty list is reported as empty, and any other case, such as code 5 with two items, goes
     * to onUpdateError.
     */
    fun onSearchResultBridge(ans: SearchViewModel.SearchResultAns) {
        showFragment(1)
        setInputString(ans.key)
        if (ans.code == 0 && ans.list != null && ans.list.isNotEmpty()) {
            getUpdatable()?.onUpdateDataList(ans.list, ans.code, ans.message)
        } else if (ans.list.isEmpty()) {
            getUpdatable()?.onUpdateEmptyList(ans.message)
        } else {
            getUpdatable()?.onUpdateError(ans.code, ans.message)
        }
    }

    @CallSuper
    override fun initView() {
        mAllWarrantCBBCView = binding.appSearchTitle.rightTextId
        mCancelView = binding.appSearchTitle.btnCancel
        mInputView = binding.appSearchTitle.et
        mHistorySearchFragment = createHistorySearchFragment()
        val bundle: Bundle = Bundle().apply {
            putBoolean("lazyLoad", false)
        }
        mHistorySearchFragment!!.setArguments(bundle)
        mResultSearchFragment = createResultSearchFragment()
        // The order of this list fixes the page indices that showFragment uses: 0 for history, 1
        // for results.
        val fragments = arrayListOf(mHistorySearchFragment, mResultSearchFragment)
        binding.searchNoScrollViewPagerId.adapter=SimpleFragmentPagerAdapter(
            supportFragmentManager,
            fragments
        )
        val searchKeyboardRoot  = binding.searchKeyboardRoot
        val llKeyboardRootLayoutId = binding.searchCustomKeyboard.llKeyboardRootLayoutId
        // Must be assigned before createDzKeyboardUtil, which dereferences mKeyboardParent with
        // !!.
        this.mKeyboardParent = binding.searchCustomKeyboard.llKeyboard
        mKeyboardUtil = this.createDzKeyboardUtil()
        mKeyboardUtil?.setEditText(mInputView)
        // A custom keyboard gets visible containers with a 20 dp minimum height. Otherwise the
        // util is switched to the system keyboard, which is the flag clickKeyboard branches on,
        // and every container is set to GONE with zero height.
        if (APIConfig.hasCustomKeyboard()) {
            mKeyboardParent?.setVisibility(View.VISIBLE)
            searchKeyboardRoot.setVisibility(View.VISIBLE)
            searchKeyboardRoot.minimumHeight = UIUtils.dp2px(this, 20f)
            llKeyboardRootLayoutId.setVisibility(View.VISIBLE)
        } else {
            mKeyboardParent?.setVisibility(View.GONE)
            mKeyboardUtil?.isUseSystemKeyboard = true
            searchKeyboardRoot.setVisibility(View.GONE)
            llKeyboardRootLayoutId.setVisibility(View.GONE)
            searchKeyboardRoot.minimumHeight = 0
        }
        mInputView?.setOnClickListener {
            clickKeyboard()
        }
        mCancelView?.setOnClickListener {
            onBackClick(it)
        }
        mAllWarrantCBBCView?.setOnClickListener {
            onShowAllWarrantsClick(it)
        }
        val ivClearSearch = binding.appSearchTitle.ivClearSearch
        mInputView?.bindInputWatch(ivClearSearch)

        mHandler = Handler(Looper.getMainLooper(), this)
        mSearchViewModel = ViewModelProvider(this)[SearchViewModel::class.java]
        mAllWarrantCBBCView?.visibility = View.VISIBLE
        mCancelView?.visibility = View.GONE
        mInputView?.hint = UIUtils.getString(this, R.string.search_input_hint_warrant)
        val mAddSuccessHintView = binding.searchAddSuccessHintRoot.popupEditGroupId
        // Opens the keyboard 500 ms after setup; onDestroy removes this callback if the activity
        // closes first.
        mHandler?.postDelayed({
            clickKeyboard()
        }, 500)
        // The layout listener feeds onBottomLineHeightChanged only in system-keyboard mode.
        if (!APIConfig.hasCustomKeyboard()) {
            // 只会在没有自定义键盘的时候被调用
            UIUtils.addOnGlobalLayoutListener(binding.warrantSearchRootLayoutId) { height, code, msg -> onBottomLineHeightChanged(height, code, msg) }
        }
        // The receiver stays registered until onDestroy unregisters it.
        register = BroadcastRegister.registerLocal(this,
            { context, intent -> onAddOptionalReceived(mAddSuccessHintView, this, context, intent) },
            "action.ADD_OPTIONAL_SUCCESS")


    }

    fun onBackClick(view: View) {
        UIUtils.hideSoftKeyboard(this)
        finish()
    }

    fun onShowAllWarrantsClick(view: View) {
        UIUtils.hideSoftKeyboard(this)
        // Result code 0 equals RESULT_CANCELED, so the request to show all warrants is carried by
        // the intent action, not by the code.
        setResult(0, Intent("show_all_warrants"))
        finish()
    }

    fun onBottomLineHeightChanged(height: Int?, code: Int, msg: String?) {
        // A null or non-positive height falls back to 10 dp. A report of 0 gives a 10 dp line,
        // while a report of 240 sets the line to 240 as passed.
        if ((height ?: 0) > 0) {
            val searchBottomLine = binding.searchBottomLine
            UIUtils.setViewHeight(searchBottomLine, height!!)
        } else {
            val searchBottomLine = binding.searchBottomLine
            UIUtils.setViewHeight(searchBottomLine, UIUtils.dp2px(this, 10f))
        }
    }

    fun clickKeyboard() {
        // Needs mKeyboardUtil and mInputView from initView, since both are dereferenced with !!.
        // System mode closes the custom keyboard and shows the soft input, while custom mode does
        // the reverse.
        if (mKeyboardUtil!!.isUseSystemKeyboard) {
            mKeyboardUtil!!.closeCustomKeyboard()
            mInputView?.requestFocus()
            mInputView?.isFocusableInTouchMode = true
            UIUtils.showSoftInput(mInputView!!)
        } else {
            mKeyboardUtil!!.showKeyboard(mInputView!!)
            UIUtils.hideSoftKeyboard(this)
            mInputView?.requestFocus()
            mInputView?.isFocusableInTouchMode = true
        }
    }

    open fun createHistorySearchFragment(): BaseFragment{
        return HistorySearchFragment()
    }

    open fun createResultSearchFragment(): BaseFragment {
        return ResultSearchFragment()
    }

    open fun doSearching(content: String) {
        // Uses the launch markets when present, otherwise the default search markets.
        val ms: IntArray = mMarketArray ?: Stocks.getDefaultSearchMarkets()
        mSearchViewModel?.search(ms, mBlockArray, content, mDerivative, mOption)
    }

    /**
     * Key under which setResult stores picked stocks in the search history.
     */
    override fun getCacheKey(): String {
        return "warrant"
    }

    private fun createDzKeyboardUtil(): DzKeyboardUtil {
        // 鍵盤回呼無需處理
        return DzKeyboardUtil.create(this, this.mKeyboardParent!!) { _, _ -> }
    }

    /**
     * Null when the result fragment is not a SymbolUpdatable, in which case onSearchResultBridge
     * delivers nothing.
     */
    private fun getUpdatable(): IUpdatable<ViewSymbol>? {
        var rv: IUpdatable<ViewSymbol>? = null
        rv = mResultSearchFragment as? SymbolUpdatable
        return rv
    }

    private fun setResult(stock: BaseStock) {
        // A copy of the stock goes into history, while the original is returned as the object
        // extra with RESULT_OK.
        val recent = BaseStock()
        recent.copy(stock)
        SearchUtil.addSearchHistory(this, recent, getCacheKey())
        val data = Intent()
        val bundle = Bundle()
        bundle.putParcelable("object", stock)
        data.putExtras(bundle)
        setResult(RESULT_OK, data)
        finish()
    }

    override fun onMessageEvent(event: MessageEvent?){
        super.onMessageEvent(event);
        // Only search-pick events are handled. A ViewSymbol is turned into a BaseStock with
        // market, code, the three names and the symbol flag. A BaseStock is returned as is, and
        // other payloads are ignored.
        if (event?.type == MessageEvent.RECEIVE_WARRANT_STOCK_BY_SEARCH) {
            UIUtils.hideSoftKeyboard(this);
            val data = event.data
            val symbol = if (data is ViewSymbol) data else null
            if (symbol != null) {
                val stock = BaseStock(symbol.marketId, symbol.code)
                stock.name = symbol.name
                stock.twName = symbol.traditionalName
                stock.enName = symbol.englishName
                stock.symbolFlag = symbol.symbolFlag
                setResult(stock)
            } else if (event.data is BaseStock) {
                setResult(event.data as BaseStock)
            }
        }
    }

    override fun onDestroy() {
        register?.unregisterLocal()
        // The null token removes every pending message and callback, so neither the debounced
        // search nor the delayed keyboard opening runs after destruction.
        mHandler?.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        // Keys match those written by startWarrantCBBC; a null bundle leaves both arrays null and
        // both ints 0.
        mMarketArray = bundle?.getIntArray("object")
        mBlockArray = bundle?.getIntArray("object1")
        mDerivative = bundle?.getInt("arg1", 0)?:0
        mOption = bundle?.getInt("arg2", 0)?:0
    }

    open fun setInputString(key: String) {
        // Only a ResultSearchFragment receives the key; other result fragment types from an
        // overridden factory are skipped.
        if (mResultSearchFragment is ResultSearchFragment) {
            val fragment: ResultSearchFragment =
                mResultSearchFragment as ResultSearchFragment
            fragment.setValue(key) // 显示传进来的数值
        }
    }

    private fun showFragment(num: Int) {
        // runOnUiThread keeps the switch on the UI thread. The incoming page is notified as shown
        // and the other as hidden before the pager jumps without animation.
        runOnUiThread {
            if (num == 0) {
                mHistorySearchFragment?.onFragmentShown()
                mResultSearchFragment?.onFragmentHidden()
                binding.searchNoScrollViewPagerId.setCurrentItem(0, false)
            } else {
                mResultSearchFragment?.onFragmentShown()
                mHistorySearchFragment?.onFragmentHidden()
                binding.searchNoScrollViewPagerId.setCurrentItem(1, false)
            }
        }
    }

    override fun getViewBinding(): DzActivityWarrantSearchBinding? {
        return DzActivityWarrantSearchBinding.inflate(layoutInflater)
    }


}
