/*
 * Reads and writes string values in the private shared preferences file named "user", keyed by the
 * constants at the top. Writes use commit, so they finish synchronously before returning. editUser
 * and editTeacher serialize the Global user and teacher objects to JSON with fastjson and store
 * them under USER and TEACHER.
 */
package com.prirarix.online.utills;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONObject;
import com.prirarix.online.Global;

public class SharePreferenceUtils {
    public static String FIRST_LOGIN = "first_login";
    public static String USER = "userJson";
    public static String TEACHER = "teacherJson";
    public static String TOKEN = "token";
    public static String ADCODE = "adcode";
    public static String IS_NEWUSER = "isNewUser";
    public static String WELCOME_AD = "welcome_ad";
    public static String CARD_PKG = "CARD_PKG"; //购买的卡包内容
    public static String USER_TYPE = "USER_TYPE";

    public static String CUR_WORK_CLASSES = "CUR_WORK_CLASSES";

    public static String getSharePreference(Context context,String key){
        if (context!=null){
            SharedPreferences shared = context.getSharedPreferences("user", Context.MODE_PRIVATE);
            // A missing key and a null context both yield an empty string.
            return shared.getString(key,"");
        }
        else return "";
    }

    public static String getSharePreferenceWithDefault(Context context, String key, String defaultStr){
        if (context!=null){
            SharedPreferences shared = context.getSharedPreferences("user", Context.MODE_PRIVATE);
            return shared.getString(key,defaultStr);
        }
        else return "";
    }

    public static void editSharePreference(Context context,String key,String value){
        SharedPreferences shared = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = shared.edit();
        edit.putString(key, value);
        edit.commit();
    }


    public static void clearSharePreference(Context context){
        SharedPreferences shared = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        // Clears every key in the file, including the token and the first-login flag.
        shared.edit().clear().commit();
    }

    public static boolean isFirstLogin(Context context){
        SharedPreferences shared = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        // First login holds while FIRST_LOGIN is absent or empty, and editFirstLogin sets it to
        // "not_first".
        return shared.getString(FIRST_LOGIN,"").equals("")?true:false;
    }

    public static void editFirstLogin(Context context){
        SharedPreferences shared = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = shared.edit();
        edit.putString(FIRST_LOGIN, "not_first");
        edit.commit();
    }

    public static void editUser(Context context){
        // Copies the default school's id and bound user id into the user's string fields before
        // serializing, so Global.user and its default school must be non-null. The + "" turns the
        // numbers into strings.
        Global.user.setDefaultSchool_id(Global.user.getDefault_school().getDefault_school_id()+"");
        Global.user.setDefaultUser_id(Global.user.getDefault_school().getBind_user_id()+"");
        String user = JSONObject.toJSONString(Global.user);
        editSharePreference(context,SharePreferenceUtils.USER,user);
    }

    public static void editTeacher(Context context){
        String teacher = JSONObject.toJSONString(Global.teacher);
        editSharePreference(context,SharePreferenceUtils.TEACHER,teacher);
    }
}
