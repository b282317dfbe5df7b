package com.prirarix.online.bean.response;

/**
 * The answer of a call whose data the app does not read (an object or null).
 */
public class CodeBean {
}
