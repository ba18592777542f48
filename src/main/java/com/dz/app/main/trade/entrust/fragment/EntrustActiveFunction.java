/*
 * Lets a TradeEntrustFragment handler be passed where a Kotlin one-argument function is expected.
 * invoke forwards the fragment and the received TradeEntrustActive to a companion handler chosen
 * by the kind fixed in the constructor.
 */
package com.dz.app.main.trade.entrust.fragment;

import com.dz.app.entity.TradeEntrustActive;

import kotlin.jvm.functions.Function1;

public final class EntrustActiveFunction implements Function1<TradeEntrustActive,kotlin.Unit> {
	public final int kind;

	public final TradeEntrustFragment fragment;

	public EntrustActiveFunction(TradeEntrustFragment fragment, int id){
		this.kind =id;
		this.fragment = fragment;
	}


	@Override
	public final kotlin.Unit invoke(TradeEntrustActive tradeEntrustActive) {
		// Kind 0 handles an active entrust. Any other value handles a withdraw result. Both
		// return Unit.
		switch (this.kind) {
			case 0:
				TradeEntrustFragment.Companion.handleEntrustActive(this.fragment, tradeEntrustActive);
				return kotlin.Unit.INSTANCE;
			default:
				TradeEntrustFragment.Companion.handleWithdrawResult(this.fragment, tradeEntrustActive);
				return kotlin.Unit.INSTANCE;
		}
	}
}
