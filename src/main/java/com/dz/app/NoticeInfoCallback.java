package com.dz.app;

import android.content.DialogInterface;

import com.dz.app.main.service.alipush.NoticeInfo;
import com.velvono.common.TCallback;

/**
 * Every kind needs a NoticeInfoHelper target (other kinds run its image dialog action). data must
 * be the DialogInterface. noticeInfo and the error fields are passed through.
 */
public final class NoticeInfoCallback implements TCallback {
	public final int kind;
	public final Object target;
	public final NoticeInfo noticeInfo;
	public NoticeInfoCallback(Object target, NoticeInfo noticeInfo, int kind) {
		this.kind = kind;
		this.target = target;
		this.noticeInfo = noticeInfo;
	}
	@Override
	public final void nextStep(Object data, int errorCode, String errorMessage) {
		switch (kind) {
			case 0:
				((MainActivity.NoticeInfoHelper) target).onNoticeDialogAction(noticeInfo, (DialogInterface) data, errorCode, errorMessage);
				return;
			default:
				((MainActivity.NoticeInfoHelper) target).onNoticeDialogAction(noticeInfo, (DialogInterface) data, errorCode, errorMessage);
		}
	}
}
