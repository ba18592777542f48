/*
 * Defers a WeChat share-error relay so it can be posted as a Runnable, carrying the view model,
 * context, title, description and URL but no bitmap. Kind 0 relays through the friend listener's
 * companion. Any other value relays through the timeline listener's companion.
 */
package com.dz.app.main.service.viewmodel;

import android.content.Context;

public final class ShareWxFriendRunnable implements Runnable {
	public final int kind;

	public final ShareViewModel viewModel;

	public final Context context;

	public final String title;

	public final String description;

	public final String url;


	/**
	 * The id becomes kind and is fixed for the runnable's lifetime.
	 */
	public ShareWxFriendRunnable(ShareViewModel viewModel, Context context, String title, String description, String url, int id) {
		this.kind = id;
		this.viewModel = viewModel;
		this.context = context;
		this.title = title;
		this.description = description;
		this.url = url;
	}


	@Override
	public final void run() {
		switch (this.kind) {
			case 0:
				String description = this.description;
				String url = this.url;
				ShareViewModel.ShareWxFriendListener.Companion.relayError(this.viewModel, this.context, this.title, description, url);
				break;
			default:
				description = this.description;
				url = this.url;
				ShareViewModel.ShareWxTimeLineListener.Companion.relayError(this.viewModel, this.context, this.title, description, url);
		}
	}
}
