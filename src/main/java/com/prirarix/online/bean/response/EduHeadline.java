package com.prirarix.online.bean.response;

/**
 * An education headline of the home page; the app reads nothing from it.
 */
public class EduHeadline {
}
