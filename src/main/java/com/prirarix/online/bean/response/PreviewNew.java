package com.prirarix.online.bean.response;

/**
 * A front-line preview item of the home page; the app reads nothing from it.
 */
public class PreviewNew {
}
