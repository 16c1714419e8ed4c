/*
 * Stand-in for the Fragmentation library (me.yokeyword.fragmentation), which no package registry
 * serves. Written from this project's callers; only the members they use.
 */
package me.yokeyword.fragmentation;

/**
 * A start with animations of the caller's choice instead of the target's FragmentAnimator.
 */
public class ExtraTransaction {
    private final SupportFragmentDelegate from;
    private int enter;
    private int exit;
    private int popEnter;
    private int popExit;

    ExtraTransaction(SupportFragmentDelegate from) {
        this.from = from;
    }

    /**
     * @param targetEnter    the started fragment comes in
     * @param currentExit    the current fragment goes out
     * @param currentPopEnter the current fragment comes back on pop
     * @param targetPopExit  the started fragment goes out on pop
     */
    public ExtraTransaction setCustomAnimations(int targetEnter, int currentExit, int currentPopEnter, int targetPopExit) {
        this.enter = targetEnter;
        this.exit = currentExit;
        this.popEnter = currentPopEnter;
        this.popExit = targetPopExit;
        return this;
    }

    public void start(ISupportFragment to) {
        from.start(to, enter, exit, popEnter, popExit);
    }
}
