/*
 * Stand-in for the Fragmentation library (me.yokeyword.fragmentation), which no package registry
 * serves. Written from this project's callers; only the members they use.
 */
package me.yokeyword.fragmentation;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * The stack work of one ISupportActivity; its fragments live in the support FragmentManager.
 */
public class SupportActivityDelegate {
    private final ISupportActivity support;
    private final FragmentActivity activity;

    public SupportActivityDelegate(ISupportActivity support) {
        this.support = support;
        this.activity = (FragmentActivity) support;
    }

    /** Puts to alone into a container of the activity's layout. */
    public void loadRootFragment(int containerId, ISupportFragment to, boolean addToBackStack, boolean allowAnim) {
        SupportHelper.loadRoot(activity.getSupportFragmentManager(), containerId, to, addToBackStack, allowAnim);
    }

    /** Starts to over the fragment on top of the activity's stack. */
    public void start(ISupportFragment to) {
        ISupportFragment top = SupportHelper.getBackStackTopFragment(activity.getSupportFragmentManager());
        if (top != null) top.getSupportDelegate().start(to);
    }

    /**
     * Back press: asks the deepest visible fragment, then each parent; if none consumes it, the
     * activity's onBackPressedSupport.
     */
    public void onBackPressed() {
        ISupportFragment active = SupportHelper.getActiveFragment(activity.getSupportFragmentManager());
        for (Fragment f = (Fragment) active; f != null; f = f.getParentFragment()) {
            if (f instanceof ISupportFragment && ((ISupportFragment) f).onBackPressedSupport()) return;
        }
        support.onBackPressedSupport();
    }

    /** Pops the fragment started last, or finishes the activity at the root. */
    public void onBackPressedSupport() {
        FragmentManager fm = activity.getSupportFragmentManager();
        if (SupportHelper.canPop(fm)) {
            SupportHelper.pop(fm);
        } else {
            ActivityCompat.finishAfterTransition(activity);
        }
    }
}
