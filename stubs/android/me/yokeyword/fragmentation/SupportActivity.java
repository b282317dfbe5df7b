/*
 * Stand-in for the Fragmentation library (me.yokeyword.fragmentation), which is not served:
 * an AppCompatActivity that loads several root fragments into one container and shows one of
 * them at a time.
 */
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class SupportActivity extends AppCompatActivity {
    private final List<ISupportFragment> roots = new ArrayList<>();

    /**
     * Adds the fragments to the container; the one at showPosition is shown, the others hidden.
     */
    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toLoad) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < toLoad.length; i++) {
            Fragment fragment = (Fragment) toLoad[i];
            roots.add(toLoad[i]);
            transaction.add(containerId, fragment, fragment.getClass().getName() + i);
            if (i != showPosition) transaction.hide(fragment);
        }
        transaction.commitNowAllowingStateLoss();
    }

    /**
     * Shows this fragment and hides the other root fragments.
     */
    public void showHideFragment(ISupportFragment showFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (ISupportFragment root : roots) {
            Fragment fragment = (Fragment) root;
            if (root == showFragment) transaction.show(fragment);
            else if (!fragment.isHidden()) transaction.hide(fragment);
        }
        transaction.commitNowAllowingStateLoss();
    }
}
