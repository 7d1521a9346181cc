/*
 * Stand-in for the watch SDK, which no registry serves: one view of a layout shown on the watch,
 * known by its view id, with the listener that a tap on it calls.
 */
package com.sonyericsson.extras.liveware.extension.util.control;

public class ControlView {

    public interface OnClickListener {
        void onClick();
    }

    private final int mId;
    private OnClickListener mOnClickListener;

    public ControlView(int id) {
        mId = id;
    }

    public int getId() {
        return mId;
    }

    public void setOnClickListener(OnClickListener listener) {
        mOnClickListener = listener;
    }

    void onClick() {
        if (mOnClickListener != null) {
            mOnClickListener.onClick();
        }
    }
}
