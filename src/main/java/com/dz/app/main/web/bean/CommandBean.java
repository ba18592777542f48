/*
 * Parses a JSON command message into a command name, content text and parameters. The constructor
 * reads command and content as strings, which are empty when the keys are absent. It keeps params
 * as a flattened string map when it is an object, or as the raw array when it is an array, and
 * leaves the other form null. Unparseable input only prints the stack trace, so every field stays
 * null.
 */
package com.dz.app.main.web.bean;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommandBean {
    private String command;
    private String content;

    private JSONArray paramsArray;

    private HashMap<String,String> params;//自定义的json

    public CommandBean(String jsonStr){
        try {
            JSONObject jsonObject =new JSONObject(jsonStr);
            this.command = jsonObject.optString("command");
            this.content = jsonObject.optString("content");
            Object paramsObj = jsonObject.opt("params");
            if(paramsObj instanceof JSONObject){
                this.params = handleJSONObject((JSONObject)paramsObj);
            }else if(paramsObj instanceof JSONArray){
                this.paramsArray = (JSONArray)paramsObj;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Flattens one level: each value becomes its String.valueOf text, so 3 becomes "3", true
     * becomes "true", and a nested object or array becomes its JSON text.
     */
    private HashMap<String,String> handleJSONObject(JSONObject jsonObject){
        HashMap<String,String> paramsMap = new HashMap<>();
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()){
            String key = keys.next();
            Object value = jsonObject.opt(key);
            if(value!=null){
                paramsMap.put(key,String.valueOf(value));
            }
        }
        return paramsMap;
    }

    public String getCommand() {
        return command;
    }


    public String getContent() {
        return content;
    }


    public HashMap<String, String> getParams() {
        return params;
    }

    public JSONArray getParamsArray() {
        return paramsArray;
    }

    /**
     * Returns "" rather than null when the key is absent or params is null, which includes a
     * message whose params was an array.
     */
    public String getParamsElement(String key){
        if(params!=null && params.containsKey(key)){
            return params.get(key);
        }
        return "";
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setParams(HashMap<String, String> params) {
        this.params = params;
    }

}
