package com.mirevel.tlsdk.foundation.heasyinit;

/**
 * How EasyInit runs one IAppInit: path is its class name, background picks a worker thread over
 * the main thread, delay is in milliseconds, and a higher priority starts earlier.
 */
public class InitItem {
    private String path;
    private boolean background;
    private long delay;
    private int priority;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isBackground() {
        return background;
    }

    public void setBackground(boolean background) {
        this.background = background;
    }

    public long getDelay() {
        return delay;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
