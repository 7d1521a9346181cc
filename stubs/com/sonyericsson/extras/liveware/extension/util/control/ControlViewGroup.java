/*
 * Stand-in for the watch SDK, which no registry serves: the views of a parsed layout, found by
 * view id; a tap with a layout reference goes to the view with that id.
 */
package com.sonyericsson.extras.liveware.extension.util.control;

import java.util.ArrayList;
import java.util.List;

public class ControlViewGroup {
    private final List<ControlView> mViews = new ArrayList<ControlView>();

    void addView(ControlView view) {
        mViews.add(view);
    }

    public ControlView findViewById(int id) {
        for (ControlView view : mViews) {
            if (view.getId() == id) {
                return view;
            }
        }
        return null;
    }

    public void onClick(int reference) {
        ControlView view = findViewById(reference);
        if (view != null) {
            view.onClick();
        }
    }
}
