/*
 * Stand-in for SmartRefreshLayout's SpinnerStyle (com.scwang.smartrefresh.layout.constant), which is
 * not served: how a header moves with the pull (the header moves along with the content).
 */
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate
}
