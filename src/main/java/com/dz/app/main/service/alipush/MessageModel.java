/*
 * Sends two form POST requests to the server path taken from APIConfig, and reports each result
 * through a CallbackAdapter as a list plus a code and a message. The notice request posts the
 * customer id and language and turns the whole response JSON into a single NoticeInfo. The read
 * request posts the customer id, info type and info id. When a callback is given, failures reach
 * it as the list from createList(0) with the error code and message. Success codes and messages
 * come from the inherited getCode() and getMessage().
 */
package com.dz.app.main.service.alipush;

import com.dz.app.base.APIConfig;
import com.dz.app.main.user.presenter.AbstractModel;
import com.velvono.common.CallbackAdapter;
import com.velvono.http.HttpFormParams;
import com.velvono.http.HttpUtils;
import com.velvono.http.VolleyResponseListener;
import com.velvono.util.JsonUtil;

import java.util.List;

import org.json.JSONObject;

public class MessageModel extends AbstractModel {
	
	/**
	 * URL地址.
	 */
	private final String mOnlyUrl;
	
	/**
	 * 站内信接口 .
	 */
	private static final String MSG_QUERY_INFO = "/message/query_sys_notice";
	/**
	 * 系统通知类型_设置已读 .
	 */
	private static final String MSG_READ = "/message/read";
	
	public MessageModel() {
		// The base path is read once here, so every request from this instance uses the value it
		// had at construction.
		mOnlyUrl = APIConfig.getServerPath();
	}
	
	/**
	 * 获取站内信数据 .
	 *
	 * @param customerId 用户id
	 * @param language   语言类型
	 * @param callback   接口回调
	 */
	public void requestNoticeList(int customerId, String language,
								  final CallbackAdapter<NoticeInfo> callback) {
		final HttpFormParams params = new HttpFormParams();
		params.put("customerId", customerId);
		params.put("language", language);
		HttpUtils.post(mOnlyUrl + MSG_QUERY_INFO, params.get(), new VolleyResponseListener() {

			@Override
			public void onErrorCode(int code, String msg) {
				if (callback != null) {
					// A null callback makes the error silently dropped.
					callback.callback(callback.createList(0), code, msg);
				}
			}

			@Override
			public void onSuccessCode(JSONObject response) {
				try {
					if (callback != null) {
						// The whole response, not one field of it, is mapped to NoticeInfo. A null
						// result is turned into error code 2018 with the inherited message.
						NoticeInfo noticeInfo = JsonUtil.jsonToBean(response.toString(), NoticeInfo.class);
						if(noticeInfo != null){
							List<NoticeInfo> noticeList = callback.createList(1);
							noticeList.add(noticeInfo);
							callback.callback(noticeList, getCode(), getMessage());
						}else{
							onErrorCode(2018,getMessage());
						}
					}
				} catch (Exception e) {
					// Any exception from parsing or from the callback becomes code -2018, with the
					// exception text appended after a slash.
					onErrorCode(-2018, getMessage()+"/"+e.toString());
				}
			}
		});
	}
	
	/**
	 * 请求设置已阅读 .
	 *
	 * @param customerId 用户id
	 * @param infoType   类型
	 * @param infoId     id
	 * @param callback   接口回调
	 */
	public void requestSettingMessageRead(int customerId, int infoType, int infoId,
										  final CallbackAdapter<String> callback) {
		final HttpFormParams params = new HttpFormParams();
		params.put("customerId", customerId);
		params.put("infoType", infoType);
		params.put("infoId", infoId);
		HttpUtils.post(mOnlyUrl + MSG_READ, params.get(),
				new VolleyResponseListener() {

					@Override
					public void onErrorCode(int code, String msg) {
						if (callback != null) {
							callback.callback(callback.createList(0), code, msg);
						}
					}

					@Override
					public void onSuccessCode(JSONObject response) {
						// Without a callback the response is ignored.
						if (callback == null) {
							return;
						}
						final List<String> msgList = callback.createList(1);
						// Only code 0 counts as success; the message then becomes the list's
						// single element. Any other code passes an empty list with that code.
						if (getCode() == 0) {
							msgList.add(getMessage());
							callback.callback(msgList, 0, getMessage());
						} else {
							callback.callback(callback.createList(0), getCode(), getMessage());
						}

					}
				});
	}

}
