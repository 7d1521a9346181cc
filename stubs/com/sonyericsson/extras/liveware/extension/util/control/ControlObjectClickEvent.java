/*
 * Stand-in for the watch SDK, which no registry serves: a tap on an object of the layout shown on
 * the watch, named by its layout reference (the view id), or -1 when it hit none.
 */
package com.sonyericsson.extras.liveware.extension.util.control;

public class ControlObjectClickEvent {
    private final int mLayoutReference;

    public ControlObjectClickEvent(int layoutReference) {
        mLayoutReference = layoutReference;
    }

    public int getLayoutReference() {
        return mLayoutReference;
    }
}
