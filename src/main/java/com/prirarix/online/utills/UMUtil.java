/*
 * Sends analytics events to MobclickAgent, either by name alone or with attributes parsed from a
 * JSON object string.
 */
package com.prirarix.online.utills;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class UMUtil {

    public static void logEvent(Context context, String event){
        MobclickAgent.onEvent(context, event);
    }

    public static void actionEvent(Context context, String event, String eventBeanJson){
        // Each key of the JSON object becomes an event attribute, and the map is logged before it
        // is sent.
        Map<String, String> map = JSONObject.parseObject(eventBeanJson, Map.class);
        Log.d("umengsocial", "actionEvent: "+map.toString());
        MobclickAgent.onEvent(context, event, map);
    }
}
