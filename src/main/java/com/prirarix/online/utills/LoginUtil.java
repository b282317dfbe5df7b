/*
 * Treats the session as logged out only when both the user and teacher tokens are empty.
 */
package com.prirarix.online.utills;

import android.text.TextUtils;

import com.prirarix.online.Global;

public class LoginUtil {

    public static boolean isNotLogin() {
        return TextUtils.isEmpty(Global.user.getToken()) && TextUtils.isEmpty(Global.teacher.getToken());
    }
}
