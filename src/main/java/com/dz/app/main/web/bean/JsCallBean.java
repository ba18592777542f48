package com.dz.app.main.web.bean;

/**
 * 原生调用 H5 的参数: 方法名和参数, 以 json 交给 executeJS.
 */
public class JsCallBean<T> {
    public String name;

    public T params;
}
