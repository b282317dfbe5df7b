package com.prirarix.online.bean.voice.question;

/**
 * An item of a sub-question's answer array; the app reads nothing from it.
 */
public class SubArray {
}
