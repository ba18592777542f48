/*
 * Defers a WeChat share-success relay so it can be posted as a Runnable, holding every argument
 * the relay needs, including the bitmap. Kind 0 relays through the friend listener's companion.
 * Any other value relays through the timeline listener's companion.
 */
package com.dz.app.main.service.viewmodel;

import android.content.Context;
import android.graphics.Bitmap;

public final class ShareWxBitmapRunnable implements Runnable {
	public final int kind;

	public final ShareViewModel viewModel;

	public final Context context;

	public final String title;

	public final String description;

	public final Bitmap bitmap;

	public final String url;


	/**
	 * The id becomes kind and cannot change afterwards, so the target listener is fixed when the
	 * runnable is built.
	 */
	public ShareWxBitmapRunnable(ShareViewModel viewModel, Context context, String title, String description, Bitmap bitmap, String url, int id) {
		this.kind = id;
		this.viewModel = viewModel;
		this.context = context;
		this.title = title;
		this.description = description;
		this.bitmap = bitmap;
		this.url = url;
	}


	@Override
	public final void run() {
		// Both branches pass the same captured values; only the companion that receives them
		// differs.
		switch (this.kind) {
			case 0:
				Bitmap bitmap = this.bitmap;
				String url = this.url;
				ShareViewModel.ShareWxFriendListener.Companion.relaySuccess(this.viewModel, this.context, this.title, this.description, bitmap, url);
				break;
			default:
				bitmap = this.bitmap;
				url = this.url;
				ShareViewModel.ShareWxTimeLineListener.Companion.relaySuccess(this.viewModel, this.context, this.title, this.description, bitmap, url);
		}
	}
}
