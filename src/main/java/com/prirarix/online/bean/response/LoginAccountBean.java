/*
 * A single public cumulative string with no logic; it stays null when not set.
 */
package com.prirarix.online.bean.response;

public class LoginAccountBean {
    //{"cumulative":"当日累计展示时间"}
    public String cumulative;//累计时间

}
