/*
 * Stand-in for the Fragmentation library (me.yokeyword.fragmentation), which no package registry
 * serves. Written from this project's callers; only the members they use.
 */
package me.yokeyword.fragmentation;

/**
 * An activity hosting a fragment stack. Implementations are FragmentActivities.
 */
public interface ISupportActivity {

    SupportActivityDelegate getSupportDelegate();

    /** Back press that no fragment consumed: pops the stack, or finishes at its root. */
    void onBackPressedSupport();
}
