package com.dz.app.main.trade.base;

import android.view.View;

import com.dz.app.main.guide.IntroduceAdapter;
import com.dz.app.main.user.fragment.UserFragment;
import com.velvono.app.recycler.AbsRecyclerAdapterKt;
import com.velvono.quote.list.StockQuoteFragment;

/**
 * A single click listener class serving five unrelated targets. The kind picks both the type the
 * stored target is cast to and the method that receives the stored position and the clicked view.
 * Kinds 0 to 3 are listed explicitly, and every other value is treated as an IntroduceAdapter.
 */
public final class ClickDispatchListener implements View.OnClickListener {
	public final int kind;

	public final Object target;

	public final int position;


	public ClickDispatchListener(Object target, int position, int kind) {
		this.kind = kind;
		this.target = target;
		this.position = position;
	}


	@Override
	public final void onClick(View view) {
		// The kind must match the target's real type. A mismatch throws ClassCastException when
		// the click happens, not when the listener is built.
		switch (this.kind) {
			case 0:
				((BaseListAdapter) this.target).handleChildClick(this.position, view);
				break;
			case 1:
				((UserFragment) this.target).onTradeViewItemClick(this.position, view);
				break;
			case 2:
				((AbsRecyclerAdapterKt) this.target).handleItemClick(this.position, view);
				break;
			case 3:
				((StockQuoteFragment) this.target).onCreateOtherTitleClick(this.position, view);
				break;
			default:
				((IntroduceAdapter) this.target).notifyItemClick(this.position, view);
		}
	}
}
