/*
 * Stand-in for the Fragmentation library (me.yokeyword.fragmentation), which no package registry
 * serves. Written from this project's callers; only the members they use.
 */
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import me.yokeyword.fragmentation.anim.DefaultNoAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * The stack work of one ISupportFragment. Its fragment forwards onViewCreated, onResume, onPause
 * and onHiddenChanged here.
 */
public class SupportFragmentDelegate {
    private final ISupportFragment support;
    private final Fragment fragment;
    private boolean supportVisible;

    public SupportFragmentDelegate(ISupportFragment support) {
        this.support = support;
        this.fragment = (Fragment) support;
    }

    public FragmentActivity getActivity() {
        return fragment.getActivity();
    }

    public ExtraTransaction extraTransaction() {
        return new ExtraTransaction(this);
    }

    /**
     * Adds to into this fragment's container (in this fragment's manager) over this fragment,
     * which is hidden, on the back stack; animated by to's FragmentAnimator.
     */
    public void start(ISupportFragment to) {
        FragmentAnimator a = to.onCreateFragmentAnimator();
        start(to, a.getEnter(), a.getExit(), a.getPopEnter(), a.getPopExit());
    }

    void start(ISupportFragment to, int enter, int exit, int popEnter, int popExit) {
        Fragment target = (Fragment) to;
        String name = target.getClass().getName();
        Fragmentation.log("start " + name + " over " + fragment.getClass().getName());
        fragment.getParentFragmentManager().beginTransaction()
                .setCustomAnimations(enter, exit, popEnter, popExit)
                .add(fragment.getId(), target, name)
                .hide(fragment)
                .addToBackStack(name)
                .commitAllowingStateLoss();
    }

    /** Puts to alone into a container of this fragment's view (child manager). */
    public void loadRootFragment(int containerId, ISupportFragment to, boolean addToBackStack, boolean allowAnim) {
        SupportHelper.loadRoot(fragment.getChildFragmentManager(), containerId, to, addToBackStack, allowAnim);
    }

    /** Pops this fragment's manager: removes the fragment started last. */
    public void pop() {
        SupportHelper.pop(fragment.getParentFragmentManager());
    }

    /** Pops the child manager. */
    public void popChild() {
        SupportHelper.pop(fragment.getChildFragmentManager());
    }

    public void hideSoftInput() {
        View view = fragment.getView();
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultNoAnimator();
    }

    /** onEnterAnimationEnd follows once the new view's transaction has run. */
    public void onViewCreated(final Bundle savedInstanceState) {
        final View view = fragment.getView();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (fragment.isAdded() && fragment.getView() == view) {
                    support.onEnterAnimationEnd(savedInstanceState);
                }
            }
        });
    }

    public void onResume() {
        if (!fragment.isHidden() && parentVisible()) dispatchVisible(true);
    }

    public void onPause() {
        dispatchVisible(false);
    }

    public void onHiddenChanged(boolean hidden) {
        if (fragment.isResumed()) dispatchVisible(!hidden && parentVisible());
    }

    public boolean isSupportVisible() {
        return supportVisible;
    }

    private boolean parentVisible() {
        Fragment parent = fragment.getParentFragment();
        if (parent instanceof ISupportFragment) {
            return ((ISupportFragment) parent).getSupportDelegate().isSupportVisible();
        }
        return parent == null || !parent.isHidden();
    }

    /** Tells the fragment, then its shown children, that it became visible or invisible. */
    private void dispatchVisible(boolean visible) {
        if (visible == supportVisible) return;
        supportVisible = visible;
        if (visible) {
            support.onSupportVisible();
        } else {
            support.onSupportInvisible();
        }
        if (!fragment.isAdded()) return;
        for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
            if (child instanceof ISupportFragment && !child.isHidden() && child.isResumed()) {
                ((ISupportFragment) child).getSupportDelegate().dispatchVisible(visible);
            }
        }
    }
}
