/*
 * Stand-in for the watch SDK, which no registry serves: the base of a control, the part of an
 * extension that runs on one host's watch. What it shows is sent to that host as a broadcast
 * addressed to the host's package.
 */
package com.sonyericsson.extras.liveware.extension.util.control;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.sonyericsson.extras.liveware.aef.control.Control;

import java.io.ByteArrayOutputStream;

public abstract class ControlExtension {
    private final Context mHostContext;
    private final String mHostAppPackageName;

    public ControlExtension(Context context, String hostAppPackageName) {
        mHostContext = context;
        mHostAppPackageName = hostAppPackageName;
    }

    /** Sends the bitmap to the host as PNG bytes. */
    protected void showBitmap(Bitmap bitmap) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        Intent intent = new Intent(Control.Intents.CONTROL_DISPLAY_DATA_INTENT);
        intent.putExtra(Control.Intents.EXTRA_DATA, png.toByteArray());
        sendToHostApp(intent);
    }

    /**
     * layoutData is ignored in this stub, so no per-view data travels with the layout; the SDK's
     * showLayout sends it along as a layout-data extra.
     */
    protected void showLayout(int layoutId, Bundle[] layoutData) {
        Intent intent = new Intent(Control.Intents.CONTROL_PROCESS_LAYOUT_INTENT);
        intent.putExtra(Control.Intents.EXTRA_DATA_XML_LAYOUT, layoutId);
        sendToHostApp(intent);
    }

    /** Shows the image resource in the view of the shown layout whose id is layoutReference. */
    protected void sendImage(int layoutReference, int resourceId) {
        Intent intent = new Intent(Control.Intents.CONTROL_SEND_IMAGE_INTENT);
        intent.putExtra(Control.Intents.EXTRA_LAYOUT_REFERENCE, layoutReference);
        intent.putExtra(Control.Intents.EXTRA_RESOURCE_ID, resourceId);
        sendToHostApp(intent);
    }

    protected void setScreenState(int state) {
        Intent intent = new Intent(Control.Intents.CONTROL_SET_SCREEN_STATE_INTENT);
        intent.putExtra(Control.Intents.EXTRA_SCREEN_STATE, state);
        sendToHostApp(intent);
    }

    /** Turns an inflated view tree into the views that a tap on the watch can reach, by view id. */
    protected ControlViewGroup parseLayout(View layout) {
        ControlViewGroup group = new ControlViewGroup();
        addViews(group, layout);
        return group;
    }

    private static void addViews(ControlViewGroup group, View view) {
        if (view.getId() != View.NO_ID) {
            group.addView(new ControlView(view.getId()));
        }
        if (view instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view;
            for (int i = 0; i < parent.getChildCount(); i++) {
                addViews(group, parent.getChildAt(i));
            }
        }
    }

    private void sendToHostApp(Intent intent) {
        intent.setPackage(mHostAppPackageName);
        mHostContext.sendBroadcast(intent);
    }

    public void onTouch(ControlTouchEvent event) {
    }

    public void onObjectClick(ControlObjectClickEvent event) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
