/*
 * Stand-in for SmartRefreshLayout's ClassicsFooter (com.scwang.smartrefresh.layout.footer), which is
 * not served: a line of text that the stand-in SmartRefreshLayout shows at its bottom while it loads
 * more.
 */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class ClassicsFooter extends TextView {

    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setText("正在加载...");
    }
}
