/*
 * Adapts Observer callbacks to many screens: each instance pairs a target with a kind, and
 * onChanged casts both the target and the emitted value to the types that kind expects before
 * forwarding. Kinds 0 through 13 each have their own case; the default, though written mid-switch,
 * only runs for values outside that range and handles stock-quote symbol results. A target or
 * value of the wrong type fails with a ClassCastException at the cast.
 */
package com.dz.app;

import androidx.lifecycle.Observer;

import com.dz.app.entity.ThirdPartyBindItem;
import com.dz.app.main.login.BaseContainerActivity;
import com.dz.app.main.login.fragment.AbstractSetPwdFragment;
import com.dz.app.main.login.fragment.BindSecurityMobileFragment;
import com.dz.app.main.login.fragment.ChangeSecurityMobileFragment;
import com.dz.app.main.login.fragment.DevicesManagerFragment;
import com.dz.app.main.login.fragment.LoginHistoryFragment;
import com.dz.app.main.login.fragment.ResetPwdInputFragment;
import com.dz.app.main.login.fragment.ThirdPartyUnbindFragment;
import com.dz.app.main.login.fragment.TradeLoginFragment;
import com.dz.app.main.market.fragment.MarketFragment;
import com.dz.app.main.market.fragment.page.TeletextFragment;
import com.dz.app.main.service.viewmodel.Result;
import com.dz.app.main.user.activity.AboutUsActivity;
import com.dz.app.main.userset.activity.SetActivity;
import com.dz.common.DzEvent;
import com.velvono.quote.MarketQuotationViewModel;
import com.velvono.quote.list.AbsNewBaseStockQuoteFragment;

import java.util.List;

public final class FragmentObserver implements Observer {
	public final int kind;
	public final Object target;
	public FragmentObserver(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}
	@Override
	final public  void onChanged(Object data) {
		// Case order doesn't matter: Java takes the matching label and falls to default only when
		// none matches, so kind 1 still reaches setRightText even though its case is written last.
		switch (kind) {
			case 0:
				MainActivity.updateHomeTabVisibility(((MainActivity) target), ((Boolean) data));
				break;
			case 5:
				((DevicesManagerFragment) target).setupRecyclerView((List) data);
				break;
			case 6:
				((LoginHistoryFragment) target).setupList((List) data);
				break;
			case 8:
				((ThirdPartyUnbindFragment) target).onThirdPartyItemChanged((ThirdPartyBindItem) data);
				break;
			case 9:
				((TradeLoginFragment) target).clearAccountIfDeleted((DzEvent) data);
				break;
			case 10:
				((MarketFragment) target).updateUnreadCount((Integer) data);
				break;
			case 11:
				((TeletextFragment) target).onQuoteTipsChanged((String) data);
				break;
			case 12:
				((AboutUsActivity) target).onVersionResult((Result) data);
				break;
			case 13:
				((SetActivity) target).handleLoginResult((DzEvent) data);
				break;
			// Example: kind 14 or -1 lands here, so the target must be an
			// AbsNewBaseStockQuoteFragment and the value a SymbolResultAns.
			default: {
				AbsNewBaseStockQuoteFragment.dispatchSymbolResult(((AbsNewBaseStockQuoteFragment) target) , ((MarketQuotationViewModel.SymbolResultAns) data));
				break;
			}
			case 2:
				((AbstractSetPwdFragment) target).onResetCodeReceived((Integer) data);
				break;
			case 4:
				((ChangeSecurityMobileFragment) target).handleSmsCodeResult((Result) data);
				break;
			case 7:
				ResetPwdInputFragment.onCodeResult(((ResetPwdInputFragment) target) , ((Result) data));
				break;
			case 3:
				((BindSecurityMobileFragment) target).handleGetCodeResult((Result) data);
				break;
			case 1:
				BaseContainerActivity.setRightText(((BaseContainerActivity) target) , ((String) data));
				break;
		}
	}
}
