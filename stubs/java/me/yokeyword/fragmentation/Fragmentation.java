/*
 * Stand-in for the Fragmentation library (me.yokeyword.fragmentation), which no package registry
 * serves. Written from this project's callers; only the members they use.
 */
package me.yokeyword.fragmentation;

import android.util.Log;

/**
 * Global settings of the fragment stack. The stack view (a floating bubble listing the stack) is a
 * debug aid: this stand-in draws none and, in debug mode, logs every stack change instead.
 */
public class Fragmentation {
    /** Stack view shown as a floating bubble (debug mode only). */
    public static final int BUBBLE = 1;

    private static volatile Fragmentation INSTANCE = new Fragmentation(new FragmentationBuilder());

    private final boolean debug;

    private Fragmentation(FragmentationBuilder builder) {
        debug = builder.debug;
    }

    public static FragmentationBuilder builder() {
        return new FragmentationBuilder();
    }

    static void log(String msg) {
        if (INSTANCE.debug) Log.d("Fragmentation", msg);
    }

    public static class FragmentationBuilder {
        private boolean debug;

        /** The stand-in draws no stack view, whatever the mode. */
        public FragmentationBuilder stackViewMode(int mode) {
            return this;
        }

        public FragmentationBuilder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Fragmentation install() {
            INSTANCE = new Fragmentation(this);
            return INSTANCE;
        }
    }
}
