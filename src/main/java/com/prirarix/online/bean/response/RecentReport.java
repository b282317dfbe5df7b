package com.prirarix.online.bean.response;

/**
 * The home page's latest report; the app holds it but reads nothing from it.
 */
public class RecentReport {
}
