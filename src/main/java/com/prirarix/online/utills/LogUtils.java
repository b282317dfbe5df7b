/*
 * Every logging method has an empty body, so all calls do nothing whatever DEBUG holds.
 */
package com.prirarix.online.utills;

public final class LogUtils {
     /*打日志*/

    private static final boolean DEBUG = false;

    /**
     * Throwing blocks creation even through reflection.
     */
    private LogUtils() {
        throw new RuntimeException();
    }

    public static void out(String s, Object... objects) {
    }

    public static void d(Number x) {
    }

    public static void json(String str){
    }

    public static void d(String msg,Object... args) {
    }

    public static void w(String msg,Object... args) {
    }

    public static void e(String msg,Object... args) {
    }
}
