/*
 * Prepares response JSON for JSONUtil and builds JSON text from maps. parseModel first reshapes
 * the "data" member: text that parses as an array is stored as a real JSONArray, and an empty
 * array or object is removed, because JSONObject.put with a null value deletes the key.
 * parseModel_1 binds the text without touching "data". The two map builders concatenate entries by
 * hand instead of going through JSONObject.
 */
package com.gartavio.gartavio_business.Utils;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * json解析对
 */

public class JSONModel {

    //支持解析格式是{"data":{...}}
    public static <T> T parseModel(String jsonStr, Class<T> cls) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // optString gives the data member as text, or "" when it is absent. Building a JSONObject
        // from it only tests the text, and when that throws, the text is tried as an array. For
        // example, {"data":"[1,2]"} holds a string, which is replaced by the array [1,2]; text
        // that is neither, such as "abc", fails both parses and stays as it is.
        String dataStr="";
        try {
            dataStr=jsonObject.optString("data");
            new JSONObject(dataStr);
        } catch (Exception e) {
            try {
                if(!TextUtils.isEmpty(dataStr)) {
                    jsonObject.put("data", new JSONArray(dataStr));
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        // Spaces are dropped only for this comparison, so "[ ]" and "{ }" also count as empty; the
        // stored data is not rewritten from dataStr.
        if(!TextUtils.isEmpty(dataStr)){
            dataStr=dataStr.trim();
            dataStr=dataStr.replace(" ","");
            if(TextUtils.equals("[]",dataStr)|| TextUtils.equals("{}",dataStr)){
                try {
                    // A null value deletes the key from jsonObject, so the text passed on has no
                    // data member at all.
                    jsonObject.put("data",null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // The adjusted object, not the original string, is handed to JSONUtil. Text that is not a
        // JSON object passes "" and gives null, as in parseModel_1.
        return JSONUtil.parseModel(jsonObject == null ? "" : jsonObject.toString(), cls);
    }



    //支持解析格式是{"data":[...]}
    public static <T> List<T> parseList(String jsonStr, TypeToken<List<T>> token) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // dataStr stays null when jsonStr is not a JSON object, and the length check below relies
        // on that.
        String dataStr=null;
        if(jsonObject!=null) {
            try {
                dataStr=jsonObject.optString("data");
                new JSONObject(dataStr);
            } catch (Exception e) {
                try {
                    jsonObject.put("data",null);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }
        if(dataStr!=null&&dataStr.length()>0){
            dataStr=dataStr.trim();
            dataStr=dataStr.replace(" ","");
            if(TextUtils.equals("[]",dataStr)|| TextUtils.equals("{}",dataStr)){
                try {
                    jsonObject.put("data",null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return JSONUtil.parseModelList(jsonStr, token);
    }

    //支持转换格式
    public static String mapToJsonStr(Map<String, Object> map) {
        // Null or empty input yields "", not "{}".
        if (map == null || map.isEmpty()) {
            return "";
        }
        String result = "{";
        for(Object key : map.keySet()) {
            Object value = map.get(key);
            // Values whose text starts with "{" or "[" are written raw as nested JSON, and all
            // others are quoted and escaped. For example, {a=1, b={"c":2}} gives
            // {"a":"1","b":{"c":2}}. Entries follow the map's iteration order.
            if (value.toString().startsWith("{")) {
                result += "\"" + key + "\":" + value + ",";
            } else if (value.toString().startsWith("[")) {
                result += "\"" + key + "\":" + value + ",";
            } else {
                result += "\"" + key + "\":" + JSONObject.quote(value.toString()) + ",";
            }
        }
        // Drops the trailing comma; the map is known to be non-empty here, so there is at least
        // one comma.
        result = result.substring(0, result.length()-1);
        result += "}";
        return result;
    }

    //对象转json
    public String toJsonString() {
        // Because this is an instance method, any class extending JSONModel can serialize itself
        // through JSONUtil.
        return JSONUtil.objectToJson(this);
    }
    //仅限支持String-String的map
    public static String mapToJsonStr1(Map<String, String> map) {
        if (map == null || map.isEmpty()) {
            return "";
        }
        String result = "{";
        for(Object key : map.keySet()) {
            Object value = map.get(key);
            if (value.toString().startsWith("{")) {
                result += "\"" + key + "\":" + value + ",";
            } else if (value.toString().startsWith("[")) {
                result += "\"" + key + "\":" + value + ",";
            } else {
                result += "\"" + key + "\":" + JSONObject.quote(value.toString()) + ",";
            }
        }
        result = result.substring(0, result.length() - 1);
        result += "}";
        return result;
    }


    //支持解析格式是{"data":{...}}
    public static <T> T parseModel_1(String jsonStr, Class<T> cls) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // An empty object {} is handled like unparseable text: both reach JSONUtil as "", with no
        // reshaping of data.
        if (jsonObject!=null && jsonObject.length()>0) {
            return  JSONUtil.parseModel(jsonObject.toString(), cls);
        }
        return JSONUtil.parseModel("", cls);
    }

}
