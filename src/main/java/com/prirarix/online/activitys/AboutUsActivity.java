/*
 * Static about screen that shows its title and the build's version name, with a back arrow that
 * finishes it.
 */
package com.prirarix.online.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prirarix.online.BuildConfig;
import com.prirarix.online.R;
import com.prirarix.online.base.BaseActivity;

/**
 * 关于我们：应用名与版本
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_title)).setText("关于我们");
        ((TextView) findViewById(R.id.tv_version)).setText("版本" + BuildConfig.VERSION_NAME);
        // The back arrow is the only interactive element; it simply closes the screen.
        findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void start() {
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected boolean useLoadingProcess() {
        // No loading process is requested because nothing is fetched here.
        return false;
    }

    @Override
    protected boolean isEventBusRegisterHere() {
        return false;
    }
}
