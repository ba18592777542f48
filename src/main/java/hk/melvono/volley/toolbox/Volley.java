/*
 * Builds a RequestQueue whose network is a BasicNetwork over the given HurlStack, or a default
 * one, and starts the queue before returning it.
 */
package hk.melvono.volley.toolbox;

import android.content.Context;

import hk.melvono.volley.RequestQueue;

public class Volley {

    /**
     * 创建并启动一个经 stack 发送请求的队列；stack 为 null 时用默认的 HurlStack。
     */
    public static RequestQueue newRequestQueue(Context context, HurlStack stack) {
        RequestQueue queue = new RequestQueue(new BasicNetwork(stack != null ? stack : new HurlStack()));
        queue.start();
        return queue;
    }

    public static RequestQueue newRequestQueue(Context context) {
        return newRequestQueue(context, null);
    }
}
