/*
 * Shows toasts through the ToastUtils library and falls back to a short platform Toast if that
 * library throws. Bottom toasts sit 100 dp above the bottom edge, and fit-center toasts are
 * centred. The ignoreToast entry points go through two shared NewToast instances, one per
 * placement. Each remembers its last text so that a repeat is held back unless its interval check
 * passes. Also builds Message objects from the Message.obtain() pool.
 */
package com.velvono.util;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.hjq.toast.ToastUtils;

public class CommonUtils {
	/**
	 * Each instance keeps its own last text, so a bottom toast does not hold back a centred one
	 * with the same text.
	 */
	private final static NewToast normalToast = new NewToast(false);
	private final static NewToast fitCenterToast = new NewToast(true);

	public static class NewToast {
		private final boolean fitCenter;
		private String lastContent = null;
		private final DelayInterval interval = new DelayInterval(3000);

		public NewToast(boolean fitCenter) {
			this.fitCenter = fitCenter;
		}

		public void ignoreToast(Context context, int resId) {
			ignoreToast(context, UIUtils.getString(context, resId));
		}

		public void ignoreToast(Context context, String str) {
			// A different text always shows; the same text shows again only when interval.beyond()
			// is true. lastContent is updated only after a toast is attempted.
			if (interval.beyond() || !TextUtils.equals(lastContent, str)) {
				if (fitCenter) {
					toastFitCenter(context, str);
				} else {
					showToast(context, str);
				}
				lastContent = str;
			}
		}
	}

	public static Message createMsg(int what, Object obj) {
		Message msg = Message.obtain();
		msg.what = what;
		msg.obj = obj;
		return msg;
	}

	public static void ignoreToast(Context context, int resId) {
		normalToast.ignoreToast(context, resId);
	}

	public static void ignoreToastFitCenter(Context context, int resId) {
		fitCenterToast.ignoreToast(context, resId);
	}

	public static void showToast(Context context, String str) {
		toast(context, str);
	}

	public static void toast(Context context, int resId) {
		try {
			ToastUtils.setGravity(Gravity.BOTTOM, 0, UIUtils.dp2px(context, 100));
			ToastUtils.show(resId);
		} catch (Throwable e) {
			// Any Throwable from the library, errors included, is logged and the resource is shown
			// as a short platform Toast instead.
			LogUtils.ERROR.e("Toast框架异常：", e);
			Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
		}
	}

	public static void toastFitCenter(Context context, int resId) {
		toastFitCenter(context, UIUtils.getString(context, resId));
	}

	public static void ignoreToast(Context context, String str) {
		normalToast.ignoreToast(context, str);
	}

	public static void ignoreToastFitCenter(Context context, String str) {
		fitCenterToast.ignoreToast(context, str);
	}

	public static void showToast(Context context, int resId) {
		toast(context, resId);
	}

	public static void toastFitCenter(Context context, String str) {
		// Null or empty text shows nothing, so a resource id that resolves to empty text through
		// toastFitCenter(int) is skipped too.
		if (!TextUtils.isEmpty(str)) {
			try {
				ToastUtils.setGravity(Gravity.CENTER, 0, 0);
				ToastUtils.show(str);
			} catch (Throwable e) {
				LogUtils.ERROR.e("Toast框架异常：", e);
				Toast toast = Toast.makeText(context, str, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		}
	}

	public static void toast(Context context, String str) {
		if (!TextUtils.isEmpty(str)) {
			try {
				ToastUtils.setGravity(Gravity.BOTTOM, 0, UIUtils.dp2px(context, 100));
				ToastUtils.show(str);
			} catch (Throwable e) {
				LogUtils.ERROR.e("Toast框架异常：", e);
				Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
