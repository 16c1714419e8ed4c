/*
 * Stand-in for the Fragmentation library (me.yokeyword.fragmentation), which no package registry
 * serves. Written from this project's callers; only the members they use.
 */
package me.yokeyword.fragmentation.anim;

/**
 * The four animation resources of a started fragment (0 = none), in the order of
 * FragmentTransaction.setCustomAnimations.
 */
public class FragmentAnimator {
    private final int enter;
    private final int exit;
    private final int popEnter;
    private final int popExit;

    public FragmentAnimator(int enter, int exit, int popEnter, int popExit) {
        this.enter = enter;
        this.exit = exit;
        this.popEnter = popEnter;
        this.popExit = popExit;
    }

    public int getEnter() {
        return enter;
    }

    public int getExit() {
        return exit;
    }

    public int getPopEnter() {
        return popEnter;
    }

    public int getPopExit() {
        return popExit;
    }
}
