/*
 * Stand-in for the watch SDK, which no registry serves: the service that receives the host's
 * intents and turns each into the call on the control that runs for that host.
 */
package com.sonyericsson.extras.liveware.extension.util;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.sonyericsson.extras.liveware.aef.control.Control;
import com.sonyericsson.extras.liveware.extension.util.control.ControlExtension;
import com.sonyericsson.extras.liveware.extension.util.control.ControlObjectClickEvent;
import com.sonyericsson.extras.liveware.extension.util.control.ControlTouchEvent;
import com.sonyericsson.extras.liveware.extension.util.registration.DeviceInfoHelper;
import com.sonyericsson.extras.liveware.extension.util.registration.RegistrationInformation;

import java.util.HashMap;
import java.util.Map;

public abstract class ExtensionService extends Service {
    private final String mExtensionKey;
    /** The running control of each host, by host package. */
    private final Map<String, ControlExtension> mControls = new HashMap<String, ControlExtension>();

    public ExtensionService(String extensionKey) {
        mExtensionKey = extensionKey;
    }

    protected abstract RegistrationInformation getRegistrationInformation();

    protected abstract boolean keepRunningWhenConnected();

    public abstract ControlExtension createControlExtension(String hostAppPackageName);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            onHostIntent(intent);
        }
        if (mControls.isEmpty() && !keepRunningWhenConnected()) {
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    private void onHostIntent(Intent intent) {
        String action = intent.getAction();
        String host = intent.getStringExtra(Control.Intents.EXTRA_HOST_PACKAGE_NAME);
        DeviceInfoHelper.keepDeclaration(intent);
        if (Control.Intents.REGISTRATION_REQUEST_INTENT.equals(action)) {
            register(host, intent.getIntExtra(Control.Intents.EXTRA_WIDTH, 0),
                    intent.getIntExtra(Control.Intents.EXTRA_HEIGHT, 0));
        } else if (Control.Intents.CONTROL_START_INTENT.equals(action)) {
            mControls.put(host, createControlExtension(host));
        } else if (mControls.containsKey(host)) {
            ControlExtension control = mControls.get(host);
            if (Control.Intents.CONTROL_RESUME_INTENT.equals(action)) {
                control.onResume();
            } else if (Control.Intents.CONTROL_PAUSE_INTENT.equals(action)) {
                control.onPause();
            } else if (Control.Intents.CONTROL_STOP_INTENT.equals(action)) {
                mControls.remove(host);
                control.onDestroy();
            } else if (Control.Intents.CONTROL_TOUCH_EVENT_INTENT.equals(action)) {
                control.onTouch(new ControlTouchEvent(
                        intent.getIntExtra(Control.Intents.EXTRA_TOUCH_ACTION, -1),
                        intent.getIntExtra(Control.Intents.EXTRA_X_POS, -1),
                        intent.getIntExtra(Control.Intents.EXTRA_Y_POS, -1)));
            } else if (Control.Intents.CONTROL_OBJECT_CLICK_EVENT_INTENT.equals(action)) {
                control.onObjectClick(new ControlObjectClickEvent(
                        intent.getIntExtra(Control.Intents.EXTRA_LAYOUT_REFERENCE, -1)));
            }
        }
    }

    /** Registers with a host whose screen the extension supports, and refuses any other. */
    private void register(String host, int width, int height) {
        RegistrationInformation information = getRegistrationInformation();
        Intent reply;
        if (information.isDisplaySizeSupported(width, height)) {
            reply = new Intent(Control.Intents.REGISTER_INTENT);
            reply.putExtra(Control.Intents.EXTRA_NAME, information.getExtensionName());
            reply.putExtra(Control.Intents.EXTRA_EXTENSION_KEY, information.getExtensionKey());
            reply.putExtra(Control.Intents.EXTRA_ICON, information.getExtensionIcon());
            reply.putExtra(Control.Intents.EXTRA_API_VERSION, information.getRequiredControlApiVersion());
        } else {
            reply = new Intent(Control.Intents.REGISTRATION_REFUSED_INTENT);
            reply.putExtra(Control.Intents.EXTRA_EXTENSION_KEY, mExtensionKey);
        }
        reply.setPackage(host);
        sendBroadcast(reply);
    }
}
