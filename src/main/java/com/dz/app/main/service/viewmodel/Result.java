package com.dz.app.main.service.viewmodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 请求接口的返回数据.
 */

public class Result<T> {
	
	public int code;
	
	public String message;
	
	@SerializedName("result")
	public T data;
	
	public List<T> list;
	
	public Result(int code, String message, T data) {
		this.code = code;
		this.message = message;
		this.data = data;
		this.list = null;
	}
	
	/**
	 * The default code is 100, so an empty result never counts as successful.
	 */
	public Result() {
		this(100,"",null);
	}
	public Result(int code, String message) {
		this(code,message,null);
	}
	
	/**
	 * A failed result carrying only the message; code -1 matches neither the loading (1) nor the
	 * done (0) state.
	 */
	public static <T> Result<T> error(String message) {
		return new Result<>(-1, message);
	}

	/**
	 * Only code 0 counts as success.
	 */
	public boolean isSuccessful() {
		return this.code == 0;
	}
}
