/*
 * Builds a JSON object through typed put calls and exposes it through get and toString;
 * EncryptHttpUtils uses it to wrap array replies under data.
 */
package com.velvono.http;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @describe 以 JSON 包装请求内容的参数
 */

public class HttpContentParams {

    public static final String VERSION = "2.0";

    /**
     * Held apart from rootObject and never written into it, so toString and get do not include it.
     */
    private String version = VERSION;

    private final JSONObject rootObject;

    public HttpContentParams(){
        rootObject = new JSONObject();
    }

    public HttpContentParams(String key,String value){
        this();
        put(key,value);
    }

    public JSONObject get(){
        return rootObject;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Each put prints and then swallows JSONException. On Android, org.json throws for a null key
     * or a NaN or infinite number, so such an entry is simply missing. A repeated key replaces the
     * earlier value.
     */
    public void put(String key,String value){
        try {
            rootObject.put(key,value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void put(String key,int value){
        try {
            rootObject.put(key,value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void put(String key,double value){
        try {
            rootObject.put(key,value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void put(String key,boolean value){
        try {
            rootObject.put(key,value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * In org.json a null value removes the key instead of storing it.
     */
    public void put(String key,Object value){
        try {
            rootObject.put(key,value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void put(String key, float value) {
        try {
            rootObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        if (rootObject != null) {
            return rootObject.toString();
        }
        return super.toString();
    }

    /**
     * Nests the other instance's object as returned by get(); params must not be null.
     */
    public void put(String key,HttpContentParams params){
        try {
            rootObject.put(key,params.get());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
