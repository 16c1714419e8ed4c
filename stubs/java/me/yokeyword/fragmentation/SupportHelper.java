/*
 * Stand-in for the Fragmentation library (me.yokeyword.fragmentation), which no package registry
 * serves. Written from this project's callers; only the members they use.
 */
package me.yokeyword.fragmentation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Fragment stack operations on one FragmentManager.
 */
public class SupportHelper {
    /** Back stack name of a root loaded with addToBackStack: the activity finishes rather than pop it. */
    static final String ROOT = "fragmentation:root";

    /**
     * The fragment on top of the manager's stack: the last added ISupportFragment, or null.
     */
    public static ISupportFragment getBackStackTopFragment(FragmentManager fm) {
        return top(fm, false);
    }

    static ISupportFragment top(FragmentManager fm, boolean visibleOnly) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f instanceof ISupportFragment && f.isAdded() && !(visibleOnly && f.isHidden())) {
                return (ISupportFragment) f;
            }
        }
        return null;
    }

    /** The deepest visible fragment: the top of the manager, then the top of its children. */
    static ISupportFragment getActiveFragment(FragmentManager fm) {
        ISupportFragment top = top(fm, true);
        if (top == null) return null;
        ISupportFragment child = getActiveFragment(((Fragment) top).getChildFragmentManager());
        return child != null ? child : top;
    }

    /** Puts f alone into the container (replacing what was there). */
    static void loadRoot(FragmentManager fm, int containerId, ISupportFragment to, boolean addToBackStack, boolean allowAnim) {
        Fragment f = (Fragment) to;
        Fragmentation.log("loadRoot " + f.getClass().getName());
        FragmentTransaction ft = fm.beginTransaction();
        if (allowAnim) {
            FragmentAnimator a = to.onCreateFragmentAnimator();
            ft.setCustomAnimations(a.getEnter(), a.getExit(), a.getPopEnter(), a.getPopExit());
        }
        ft.replace(containerId, f, f.getClass().getName());
        if (addToBackStack) ft.addToBackStack(ROOT);
        ft.commitAllowingStateLoss();
    }

    /** Pops the last back stack entry; without one, removes the top fragment (a root loaded without). */
    static void pop(FragmentManager fm) {
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
            return;
        }
        ISupportFragment top = getBackStackTopFragment(fm);
        if (top != null) fm.beginTransaction().remove((Fragment) top).commitAllowingStateLoss();
    }

    /** Whether the manager holds started fragments above its root. */
    static boolean canPop(FragmentManager fm) {
        int n = fm.getBackStackEntryCount();
        if (n > 0 && ROOT.equals(fm.getBackStackEntryAt(0).getName())) n--;
        return n > 0;
    }
}
