/*
 * Stand-in for the Fragmentation library (me.yokeyword.fragmentation), which is not served:
 * a support Fragment that hears when it is first shown (onLazyInitView) and when it is shown or
 * hidden by its SupportActivity.
 */
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class SupportFragment extends Fragment implements ISupportFragment {
    private boolean lazyInitDone;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!isHidden()) visibilityChanged(true, savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        visibilityChanged(!hidden, null);
    }

    private void visibilityChanged(boolean visible, Bundle savedInstanceState) {
        if (!visible) {
            onSupportInvisible();
            return;
        }
        if (!lazyInitDone) {
            lazyInitDone = true;
            onLazyInitView(savedInstanceState);
        }
        onSupportVisible();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
    }

    @Override
    public void onSupportVisible() {
    }

    @Override
    public void onSupportInvisible() {
    }
}
