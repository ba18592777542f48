/*
 * Gson maps the payload from the JSON key "body". Only code 0 succeeds, so the default code 100
 * reads as a failure.
 */
package com.dz.app.main.service.viewmodel;

import com.google.gson.annotations.SerializedName;

/**
 * 返回数据放在 body 中的接口结果.
 */

public class BodyResult<T> {

	public int code;

	public String message;

	@SerializedName("body")
	public T data;

	public BodyResult() {
		this.code = 100;
		this.message = "";
	}

	public boolean isSuccessful() {
		return this.code == 0;
	}
}
