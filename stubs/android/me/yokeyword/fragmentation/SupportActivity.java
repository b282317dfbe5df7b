/*
 * Stand-in for the Fragmentation library (me.yokeyword.fragmentation), which is not served:
 * an AppCompatActivity that loads several root fragments into one container and shows one of
 * them at a time.
 */
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

public class SupportActivity extends AppCompatActivity {
    /**
     * Adds the fragments to the container; the one at showPosition is shown, the others hidden.
     */
    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toLoad) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < toLoad.length; i++) {
            Fragment fragment = (Fragment) toLoad[i];
            transaction.add(containerId, fragment, fragment.getClass().getName() + i);
            if (i != showPosition) transaction.hide(fragment);
        }
        transaction.commitNowAllowingStateLoss();
    }

    /**
     * Shows this fragment and hides the activity's other fragments (those restored too).
     */
    public void showHideFragment(ISupportFragment showFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (!(fragment instanceof ISupportFragment)) continue;
            if (fragment == showFragment) transaction.show(fragment);
            else if (!fragment.isHidden()) transaction.hide(fragment);
        }
        transaction.commitNowAllowingStateLoss();
    }

    /**
     * The activity's fragment of this class (one restored with the activity, say), or null.
     */
    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragmentClass.isInstance(fragment)) return fragmentClass.cast(fragment);
        }
        return null;
    }
}
