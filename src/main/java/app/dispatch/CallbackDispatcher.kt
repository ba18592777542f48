package app.dispatch

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import androidx.profileinstaller.ProfileInstaller
import app.quote.socket.QuoteManager
import app.quote.socket.WebSocketNetWork
import com.ahmer.pdfviewer.RenderingHandler
import com.ahmer.pdfviewer.exception.PageRenderingException
import com.ahmer.pdfviewer.model.PagePart
import com.dz.app.base.AbsRecyclerViewActivity
import com.dz.app.base.AbsRecyclerViewFragment
import com.dz.app.base.BaseActivity
import com.dz.app.main.login.fragment.ForgetPwdFlowFragment
import com.dz.app.main.login.fragment.ForgetTradePwdFragment
import com.dz.app.main.market.fragment.AbsListStockQuoteFragment
import com.dz.app.main.market.fragment.BaseBlockFragment
import com.dz.app.main.market.fragment.BaseBlockFragmentV2
import com.dz.app.main.market.fragment.BrokerAnalysisFragment
import com.dz.app.main.market.fragment.ETFParameter
import com.dz.app.main.market.fragment.ETFStockQuoteFragment
import com.dz.app.main.market.fragment.HotIndustryConceptFragment
import com.dz.app.main.market.fragment.IndexCardFragment
import com.dz.app.main.market.fragment.IndustryBlockFragment
import com.dz.app.main.market.fragment.IndustryBlockFragmentV2
import com.dz.app.main.market.fragment.IpoSummaryFragment
import com.dz.app.main.market.fragment.NewETFStockQuoteFragment
import com.dz.app.main.market.fragment.RankingStockQuoteFragment
import com.dz.app.main.market.fragment.StatementFragment
import com.dz.app.main.market.fragment.USETFBlockFragment
import com.dz.app.main.service.viewmodel.BodyResult
import com.dz.app.main.service.viewmodel.Result
import com.velvono.common.Callback
import com.velvono.quote.BrokerViewModel
import com.velvono.quote.MarketQuotationViewModel
import com.velvono.quote.entity.ViewStock
import dz.app.quote.DZResponse
import dz.app.quote.DZResponseListener
import dz.app.quote.DZUnknownResp
import dz.app.quote.model.DZResultResp
import kotlin.jvm.internal.Ref

// Runs one of several callbacks, picked by selector, with the two captured values.
class CallbackDispatcher(
  val target: Any,
  val argument: Any,
  val selector: Int,
) : Runnable {
  /**
   * The types each cast expects are fixed by selector. A mismatched target or argument throws
   * ClassCastException when run() executes, not when this object is built.
   */
  override fun run() {
    // Selectors 0 to 28 each name one case. Any other value, including a negative one, falls to
    // the last branch, which expects a USETFBlockFragment and a List.
    when (selector) {
      0 ->
        QuoteManager.deliverResponse(target as DZResponseListener, argument as DZResponse)
      1 ->
        QuoteManager.deliverUnknownResponse(target as DZResponseListener, argument as DZUnknownResp)
      2 ->
        QuoteManager.deliverResultResponse(target as DZResponseListener, argument as DZResultResp)
      3 ->
        WebSocketNetWork.forwardReceived(target as WebSocketNetWork, argument as String)
      4 ->
        (target as ResourcesCompat.FontCallback).onFontRetrieved(argument as Typeface)
      // lifecycle's DispatchQueue is internal to the library; its queued task is run here.
      5 -> (argument as Runnable).run()
      6 -> ProfileInstaller.writeProfile(argument as Context)
      7 -> RenderingHandler.a(target as RenderingHandler, argument as PagePart)
      8 -> RenderingHandler.b(target as RenderingHandler, argument as PageRenderingException)
      9 -> AbsRecyclerViewActivity.explicitRunEmptyList(target as AbsRecyclerViewActivity, argument as String)
      10 -> AbsRecyclerViewFragment.runEmptyToast(target as AbsRecyclerViewFragment, argument as String)
      // Here target is the activity and argument is the message, but the call takes them in the
      // opposite order.
      11 -> {
        val activity = target as BaseActivity
        BaseActivity.toastOrShow(argument as String, activity)
      }
      // For selectors 12, 17 and 24 the roles are swapped: target carries the result and argument
      // is the fragment.
      12 -> {
        val result = target as Result
        ForgetPwdFlowFragment.onResetSuccess(argument as ForgetPwdFlowFragment, result)
      }
      13 -> ForgetTradePwdFragment.showResultMessage(target as ForgetTradePwdFragment, argument as ForgetTradePwdFragment.ForgetTradePwdResult)
      // The List casts do not check element types. A list holding the wrong elements passes here
      // and fails only where the elements are read.
      14 -> AbsListStockQuoteFragment.update(target as AbsListStockQuoteFragment, argument as List<*>)
      15 -> BaseBlockFragment.update(target as BaseBlockFragment, argument as List<*>)
      16 -> BaseBlockFragmentV2.applyNewDataList(target as BaseBlockFragmentV2, argument as List<*>)
      17 -> {
        val lineResult = target as BrokerViewModel.BrokerLineResultAns
        BrokerAnalysisFragment.updateList(argument as BrokerAnalysisFragment, lineResult)
      }
      18 -> ETFStockQuoteFragment.updateParameter(target as ETFStockQuoteFragment, argument as ETFParameter)
      19 -> HotIndustryConceptFragment.updateTabAndRequest(target as HotIndustryConceptFragment, argument as Ref.IntRef)
      20 -> IndexCardFragment.updateView(target as IndexCardFragment, argument as MarketQuotationViewModel.IndexItemResultAns)
      21 -> IndexCardFragment.emitViewStock(target as IndexCardFragment, argument as ViewStock)
      22 -> IndustryBlockFragment.applyNewDataList(target as IndustryBlockFragment, argument as List<*>)
      23 -> IndustryBlockFragmentV2.applyNewDataList(target as IndustryBlockFragmentV2, argument as List<*>)
      24 -> {
        val bodyResult = target as BodyResult
        IpoSummaryFragment.normalTypeblockIndexStatistics(argument as IpoSummaryFragment, bodyResult)
      }
      25 -> NewETFStockQuoteFragment.updateParameter(target as NewETFStockQuoteFragment, argument as ETFParameter)
      26 -> RankingStockQuoteFragment.update(target as RankingStockQuoteFragment, argument as List<*>)
      27 -> StatementFragment.hideLoadingAndNotify(target as StatementFragment, argument as Callback)
      // Selector 28 needs an ArrayList specifically. The last branch accepts any List.
      28 -> USETFBlockFragment.explicitArrayListoverride(target as USETFBlockFragment, argument as ArrayList<*>)
      else ->
        USETFBlockFragment.explicitListoverride(target as USETFBlockFragment, argument as List<*>)
    }
  }
}
