/*
 * Stand-in for the Fragmentation library (me.yokeyword.fragmentation), which no package registry
 * serves. Written from this project's callers; only the members they use.
 */
package me.yokeyword.fragmentation;

import android.os.Bundle;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * A fragment on the fragment stack. Implementations are androidx Fragments that forward their
 * lifecycle to a {@link SupportFragmentDelegate}.
 */
public interface ISupportFragment {

    SupportFragmentDelegate getSupportDelegate();

    /** Starts a fragment with custom animations, see {@link ExtraTransaction}. */
    ExtraTransaction extraTransaction();

    /** Called once the view exists after the fragment was added (started or loaded as a root). */
    void onEnterAnimationEnd(Bundle savedInstanceState);

    /** The fragment became visible to the user (resumed and not hidden). */
    void onSupportVisible();

    /** The fragment stopped being visible (paused or hidden). */
    void onSupportInvisible();

    /** Back press; true if consumed. Asked from the deepest visible fragment up to the root. */
    boolean onBackPressedSupport();

    /** The animations used when this fragment is started. */
    FragmentAnimator onCreateFragmentAnimator();
}
