/*
 * Each send builds a host intent, broadcasts it and drains the main looper so that receivers run.
 * It then feeds every service start request, in order, to one ServiceController that lives across
 * calls, and finally turns new broadcasts addressed to this host's package into short strings.
 * seenBroadcasts and startId persist between calls, so each send reports only the replies caused
 * since the previous one. recordSounds and nextActivity do not use the broadcast path: one hooks
 * ShadowMediaPlayer, the other pops activities the app started.
 */
package sony.watch.fart;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.sonyericsson.extras.liveware.aef.control.Control;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays the watch manager's part (the host: a device app that is not rebuilt) for one watch, and
 * Android's part that Robolectric leaves out: it sends the host's broadcasts to the app, runs the
 * services they start, and reads what the extension sends back to the host.
 */
class Host {
    final Application app = RuntimeEnvironment.getApplication();
    final String packageName;
    private final int apiVersion;
    private final int width;
    private final int height;
    /**
     * Null until a start request arrives, and set back to null once the service stops itself, so
     * the next request creates a fresh instance with no running controls.
     */
    private ServiceController<FartExtensionService> service;
    /**
     * Grows across all send calls, so every startCommand gets a distinct id.
     */
    private int startId;
    /**
     * Index into the app's recorded broadcast list; everything before it has already been reported
     * or skipped.
     */
    private int seenBroadcasts;

    Host(String packageName, int apiVersion, int width, int height) {
        this.packageName = packageName;
        this.apiVersion = apiVersion;
        this.width = width;
        this.height = height;
    }

    /**
     * Broadcasts a host intent, declaring this host's API version and screen, with int extras given
     * as name, value pairs; returns what the extension sent back to this host.
     */
    List<String> send(String action, Object... extras) {
        Intent intent = new Intent(action)
                .putExtra(Control.Intents.EXTRA_HOST_PACKAGE_NAME, packageName)
                .putExtra(Control.Intents.EXTRA_API_VERSION, apiVersion)
                .putExtra(Control.Intents.EXTRA_WIDTH, width)
                .putExtra(Control.Intents.EXTRA_HEIGHT, height);
        // Extras alternate a name and an Integer value. An odd count throws
        // ArrayIndexOutOfBoundsException, and a value that is not an Integer throws
        // ClassCastException.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra((String) extras[i], (Integer) extras[i + 1]);
        }
        app.sendBroadcast(intent);
        // Receivers run on the main looper, so it must be idle before the services they start can
        // be read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (service == null) {
                // The first started intent only picks the service class; the same intent is
                // delivered again by startCommand below.
                service = Robolectric.buildService(FartExtensionService.class, started).create();
            }
            service.withIntent(started).startCommand(0, ++startId);
            // A service that stopped itself is destroyed here, so the state it held is gone before
            // the next request.
            if (shadowOf(service.get()).isStoppedBySelf()) {
                service.destroy();
                service = null;
            }
        }
        List<String> received = new ArrayList<String>();
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        for (; seenBroadcasts < broadcasts.size(); seenBroadcasts++) {
            // Skips broadcasts with another package or none, including the host's own intent sent
            // above, but still counts them as seen.
            if (packageName.equals(broadcasts.get(seenBroadcasts).getPackage())) {
                received.add(describe(broadcasts.get(seenBroadcasts)));
            }
        }
        return received;
    }

    List<String> tap(int layoutReference) {
        return send(Control.Intents.CONTROL_OBJECT_CLICK_EVENT_INTENT,
                Control.Intents.EXTRA_LAYOUT_REFERENCE, layoutReference);
    }

    List<String> touch(int action, int x, int y) {
        return send(Control.Intents.CONTROL_TOUCH_EVENT_INTENT, Control.Intents.EXTRA_TOUCH_ACTION, action,
                Control.Intents.EXTRA_X_POS, x, Control.Intents.EXTRA_Y_POS, y);
    }

    /** The next activity that the app started: its class name and FART_TYPE, or null. */
    String nextActivity() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // For a class in the app package, getShortClassName begins with a dot, so substring(1)
        // leaves, for example, FartingActivity. The type is -1 when the extra is missing, and each
        // call pops only one activity.
        return intent == null ? null : intent.getComponent().getShortClassName().substring(1) + " "
                + intent.getIntExtra(FartingActivity.FART_TYPE, -1);
    }

    private String describe(Intent intent) {
        // Strips the shared PREFIX, so PREFIX + "SEND_IMAGE" prints as SEND_IMAGE.
        String action = intent.getAction().substring(Control.Intents.PREFIX.length());
        if (Control.Intents.REGISTER_INTENT.equals(intent.getAction())) {
            return action + " " + intent.getStringExtra(Control.Intents.EXTRA_NAME) + ", key "
                    + intent.getStringExtra(Control.Intents.EXTRA_EXTENSION_KEY) + ", icon "
                    + name(intent.getIntExtra(Control.Intents.EXTRA_ICON, 0)) + ", control API "
                    + intent.getIntExtra(Control.Intents.EXTRA_API_VERSION, 0);
        } else if (Control.Intents.REGISTRATION_REFUSED_INTENT.equals(intent.getAction())) {
            return action + " by " + intent.getStringExtra(Control.Intents.EXTRA_EXTENSION_KEY);
        } else if (Control.Intents.CONTROL_SET_SCREEN_STATE_INTENT.equals(intent.getAction())) {
            return action + " " + intent.getIntExtra(Control.Intents.EXTRA_SCREEN_STATE, -1);
        } else if (Control.Intents.CONTROL_PROCESS_LAYOUT_INTENT.equals(intent.getAction())) {
            return action + " " + name(intent.getIntExtra(Control.Intents.EXTRA_DATA_XML_LAYOUT, 0));
        } else if (Control.Intents.CONTROL_SEND_IMAGE_INTENT.equals(intent.getAction())) {
            return action + " " + name(intent.getIntExtra(Control.Intents.EXTRA_RESOURCE_ID, 0)) + " into "
                    + name(intent.getIntExtra(Control.Intents.EXTRA_LAYOUT_REFERENCE, 0));
        }
        // Every other action is read as PNG bytes in EXTRA_DATA, as DISPLAY_DATA sends them, and
        // prints as, for example, DISPLAY_DATA 128x128.
        byte[] png = intent.getByteArrayExtra(Control.Intents.EXTRA_DATA);
        Bitmap bitmap = BitmapFactory.decodeByteArray(png, 0, png.length);
        return action + " " + bitmap.getWidth() + "x" + bitmap.getHeight();
    }

    private String name(int resourceId) {
        // Turns a resource id into its entry name, such as ic_extension. An id of 0 from a missing
        // extra matches no resource, and getResourceEntryName then throws.
        return app.getResources().getResourceEntryName(resourceId);
    }

    /**
     * Android's part for the media player: each sound is 500 ms long. Returns the list into which
     * the raw sounds that are played go, by name.
     */
    static List<String> recordSounds() {
        final List<String> sounds = new ArrayList<String>();
        // The provider is static on ShadowMediaPlayer, so each call replaces the previous hook,
        // and only the list from the latest call keeps filling.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            sounds.add(rawName(source));
            // 500 ms duration and no preparation delay.
            return new ShadowMediaPlayer.MediaInfo(500, 0);
        });
        return sounds;
    }

    private static String rawName(DataSource source) {
        // Compares the played source with the android.resource URI of each raw field; a source
        // that matches none is recorded as its toString.
        for (Field field : R.raw.class.getFields()) {
            try {
                if (DataSource.toDataSource("android.resource://sony.watch.fart/" + field.getInt(null)).equals(source)) {
                    return field.getName();
                }
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        return String.valueOf(source);
    }
}
