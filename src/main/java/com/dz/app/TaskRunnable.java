/*
 * run() dispatches on kind: 0 calls handleNoticeInfoDialogImpl on a NoticeInfoHelper target with
 * argument as the NoticeInfo; any other kind calls MainActivity.loadIndexFileData for a
 * MainActivity target with argument as the Handler.
 */
package com.dz.app;

import android.os.Handler;

import com.dz.app.main.service.alipush.NoticeInfo;

public final class TaskRunnable implements Runnable {
	public final int kind;
	public final Object target;
	public final Object argument;
	public TaskRunnable(Object target, Object argument, int kind) {
		this.kind = kind;
		this.target = target;
		this.argument = argument;
	}
	@Override
	public final void run() {
		switch (kind) {
			case 0:
				((MainActivity.NoticeInfoHelper) target).handleNoticeInfoDialogImpl((NoticeInfo) argument);
				break;
			default:
				MainActivity.loadIndexFileData(((MainActivity) target) , ((Handler) argument));
				break;
		}
	}
}
