/*
 * Defers one of many different callbacks behind a single Runnable type. A caller builds it with a
 * target, an argument and a case number, and whatever runs it later gets the matching call. run()
 * switches on selector, casts the two stored values to the types that case expects and makes one
 * call with them. The selector and the value types must agree, or the cast throws
 * ClassCastException. No state is shared between cases; each instance keeps its three values for
 * its whole life.
 */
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
import com.dz.app.entity.LoginResItem
import com.dz.app.entity.SubscribeStockItem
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
import com.velvono.quote.entity.ViewBlock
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
   * Does no work beyond the one call; any exception from a cast or from the callback goes to
   * whatever runs this Runnable.
   */
  override fun run() {
    when (selector) {
      // Cases 0 to 3, 7, 8, 26 and 27 go through static helpers that take the receiver as a
      // parameter, instead of calling a method on target.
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
      // Only argument is used here; target is ignored in this case and in case 5.
      6 -> ProfileInstaller.writeProfile(argument as Context)
      7 -> RenderingHandler.a(target as RenderingHandler, argument as PagePart)
      8 -> RenderingHandler.b(target as RenderingHandler, argument as PageRenderingException)
      9 -> (target as AbsRecyclerViewActivity<*>).runEmptyList(argument as String)
      10 -> (target as AbsRecyclerViewFragment<*>).runEmptyToast(argument as String)
      11 -> (target as BaseActivity).showToastMessage(argument as String)
      // In cases 12, 17 and 24 the roles are swapped: target holds the result data and argument is
      // the fragment that receives it.
      12 -> {
        // A cast to a generic type checks only the raw class at run time, so a Result with another
        // payload type passes here and can fail later where the payload is read.
        val result = target as Result<LoginResItem>
        (argument as ForgetPwdFlowFragment).onResetSuccess(result)
      }
      13 -> (target as ForgetTradePwdFragment).showResultMessage(argument as ForgetTradePwdFragment.ForgetTradePwdResult)
      14 -> (target as AbsListStockQuoteFragment<Any?>).handleDataList(argument as List<Any?>)
      15 -> (target as BaseBlockFragment<Any?>).updateAdapter(argument as List<Any?>)
      16 -> (target as BaseBlockFragmentV2<*>).applyNewDataList(argument as List<ViewBlock>)
      17 -> {
        val lineResult = target as BrokerViewModel.BrokerLineResultAns
        (argument as BrokerAnalysisFragment).updateList(lineResult)
      }
      18 -> (target as ETFStockQuoteFragment).request(argument as ETFParameter)
      // The IntRef is read when run() executes, so the fragment sees whatever element holds at
      // that moment, not its value at construction.
      19 -> (target as HotIndustryConceptFragment).showInitialTab((argument as Ref.IntRef).element)
      20 -> (target as IndexCardFragment).updateIndexCardViewsImpl(argument as MarketQuotationViewModel.IndexItemResultAns)
      21 -> (target as IndexCardFragment).updateIndexQuoteIfShownImpl(argument as ViewStock)
      22 -> (target as IndustryBlockFragment).updateImpl(argument as List<ViewBlock>)
      23 -> (target as IndustryBlockFragmentV2).updateImpl(argument as List<ViewBlock>)
      24 -> {
        val bodyResult = target as BodyResult<SubscribeStockItem>
        (argument as IpoSummaryFragment).showIpoSummary(bodyResult)
      }
      25 -> (target as NewETFStockQuoteFragment).request(argument as ETFParameter)
      26 -> RankingStockQuoteFragment.applyUpdatedDataList(target as RankingStockQuoteFragment, argument as List<*>)
      27 -> StatementFragment.hideLoadingAndNotify(target as StatementFragment, argument as Callback)
      // Reached for any selector outside 0 to 28, negatives included, so an unknown number is
      // still treated as a USETFBlockFragment call and fails only if the casts do.
      28 -> (target as USETFBlockFragment).updateView(argument as ArrayList<ViewBlock>)
      else ->
        (target as USETFBlockFragment).updateImpl(argument as List<ViewBlock>)
    }
  }
}
