/*
 * Stand-in for the watch SDK, which no registry serves: keeps what each host declared in its
 * intents (control API version and screen size) and answers from that.
 */
package com.sonyericsson.extras.liveware.extension.util.registration;

import android.content.Context;
import android.content.Intent;

import com.sonyericsson.extras.liveware.aef.control.Control;

import java.util.HashMap;
import java.util.Map;

public class DeviceInfoHelper {
    private static final int SMART_WATCH_2_API = 2;
    private static final int SMART_WATCH_2_WIDTH = 220;
    private static final int SMART_WATCH_2_HEIGHT = 176;

    /** Host package to {api version, width, height}. */
    private static final Map<String, int[]> sDeclared = new HashMap<String, int[]>();

    /** Keeps the declaration that a host intent carries, if it carries one. */
    public static void keepDeclaration(Intent intent) {
        if (intent.hasExtra(Control.Intents.EXTRA_API_VERSION)) {
            sDeclared.put(intent.getStringExtra(Control.Intents.EXTRA_HOST_PACKAGE_NAME), new int[] {
                    intent.getIntExtra(Control.Intents.EXTRA_API_VERSION, 0),
                    intent.getIntExtra(Control.Intents.EXTRA_WIDTH, 0),
                    intent.getIntExtra(Control.Intents.EXTRA_HEIGHT, 0)});
        }
    }

    public static boolean isSmartWatch2ApiAndScreenDetected(Context context,
            String hostAppPackageName) {
        // This stub ignores the context and answers only from intents kept by keepDeclaration,
        // unlike the SDK, which reads the host's registered device information.
        int[] declared = sDeclared.get(hostAppPackageName);
        return declared != null && declared[0] >= SMART_WATCH_2_API
                && declared[1] == SMART_WATCH_2_WIDTH && declared[2] == SMART_WATCH_2_HEIGHT;
    }
}
