/*
 * Stand-in for the Fragmentation library (me.yokeyword.fragmentation), which is not served:
 * only the members that the app calls.
 */
package me.yokeyword.fragmentation;

import android.os.Bundle;

public interface ISupportFragment {
    void onLazyInitView(Bundle savedInstanceState);

    void onSupportVisible();

    void onSupportInvisible();
}
