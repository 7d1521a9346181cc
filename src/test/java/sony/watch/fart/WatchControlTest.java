/*
 * Checks the extension from the host's side. Each test builds a Host with a package, API version
 * and screen size, and sends the lifecycle intents in the order the service needs: registration,
 * START to create the control, then RESUME. It then compares the replies and the activities
 * started. Purchase flags are set directly through Utilities, and a PAUSE then RESUME makes the
 * control read them again.
 */
package sony.watch.fart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.sonyericsson.extras.liveware.aef.control.Control;

import dialogbox.lib.Utilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Registration and both watch controls, driven as the host drives them: through FartExtensionReceiver and the service. */
@RunWith(RobolectricTestRunner.class)
public class WatchControlTest {
    /**
     * The key that every REGISTER and REGISTRATION_REFUSED reply must carry.
     */
    private static final String KEY = "com.calderio.sony.smartwatch.fart";
    /**
     * Touch action 0 counts as a press; a later step sends action 1 to show that other actions
     * start nothing.
     */
    private static final int PRESS = 0;

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Returns only the RESUME replies; what START sent is dropped.
     */
    private static List<String> connect(Host host) {
        host.send(Control.Intents.REGISTRATION_REQUEST_INTENT);
        host.send(Control.Intents.CONTROL_START_INTENT);
        return host.send(Control.Intents.CONTROL_RESUME_INTENT);
    }

    @Test
    public void theReceiverHandsEachHostBroadcastToTheServiceUnchanged() {
        // Sent without Host.send, so the forwarded service intent is read directly instead of
        // being run.
        app.sendBroadcast(new Intent(Control.Intents.CONTROL_TOUCH_EVENT_INTENT)
                .putExtra(Control.Intents.EXTRA_X_POS, 60));
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(FartExtensionService.class.getName(), started.getComponent().getClassName());
        assertEquals(Control.Intents.CONTROL_TOUCH_EVENT_INTENT, started.getAction());
        assertEquals(60, started.getIntExtra(Control.Intents.EXTRA_X_POS, 0));
    }

    @Test
    public void theExtensionRegistersWithBothWatchKindsAndRefusesOtherScreens() {
        assertEquals(Collections.singletonList("REGISTER Fart Watch, key " + KEY + ", icon ic_extension, control API 1"),
                new Host("host.smartwatch2", 2, 220, 176).send(Control.Intents.REGISTRATION_REQUEST_INTENT));
        assertEquals(Collections.singletonList("REGISTER Fart Watch, key " + KEY + ", icon ic_extension, control API 1"),
                new Host("host.smartwatch", 1, 128, 128).send(Control.Intents.REGISTRATION_REQUEST_INTENT));
        assertEquals(Collections.singletonList("REGISTRATION_REFUSED by " + KEY),
                new Host("host.other", 2, 320, 320).send(Control.Intents.REGISTRATION_REQUEST_INTENT));
    }

    @Test
    public void smartWatch2PlaysFreeAndBoughtSoundsAndOffersLockedOnes() {
        Host host = new Host("host.smartwatch2", 2, 220, 176);
        // On a 220x176 watch, resume turns the screen on with state 2 and shows the layout.
        assertEquals(Arrays.asList("SET_SCREEN_STATE 2", "PROCESS_LAYOUT watch_layout_2"), connect(host));

        // fart0 plays with no purchase, fart3 is locked and opens the purchase screen with its
        // type, and a view id of -1 starts nothing.
        host.tap(R.id.fart0);
        assertEquals("FartingActivity 0", host.nextActivity());
        host.tap(R.id.fart3);
        assertEquals("PurchaseActivity 3", host.nextActivity());
        host.tap(-1);
        assertNull(host.nextActivity());

        Utilities.setSharedPrefsString(app, "fart3Status", FartExtension_2.UNLOCKED);
        host.send(Control.Intents.CONTROL_PAUSE_INTENT);
        // After the unlock, the redraw also sends gumb_transparent into lock3.
        assertEquals(Arrays.asList("SET_SCREEN_STATE 2", "PROCESS_LAYOUT watch_layout_2", "SEND_IMAGE gumb_transparent into lock3"),
                host.send(Control.Intents.CONTROL_RESUME_INTENT));
        host.tap(R.id.fart3);
        assertEquals("FartingActivity 3", host.nextActivity());
    }

    @Test
    public void smartWatch2ClearsEveryLockAndPlaysEverySoundWhenTheBundleIsBought() {
        Utilities.setSharedPrefsString(app, "fartAllStatus", FartExtension_2.UNLOCKED);
        Host host = new Host("host.smartwatch2", 2, 220, 176);
        List<String> shown = connect(host);
        // 10 is screen state plus layout plus eight lock images, lock1 to lock8.
        assertEquals(10, shown.size());
        for (int lock = 1; lock <= 8; lock++) {
            assertEquals(true, shown.contains("SEND_IMAGE gumb_transparent into lock" + lock));
        }
        host.tap(R.id.fart8);
        assertEquals("FartingActivity 8", host.nextActivity());
    }

    @Test
    public void the128WatchGetsTheGridBitmapAndResolvesPressesByCell() {
        Host host = new Host("host.smartwatch", 1, 128, 128);
        host.send(Control.Intents.REGISTRATION_REQUEST_INTENT);
        // The 128x128 control sends its whole grid as one bitmap on START, not a layout on resume.
        assertEquals(Collections.singletonList("DISPLAY_DATA 128x128"), host.send(Control.Intents.CONTROL_START_INTENT));
        host.send(Control.Intents.CONTROL_RESUME_INTENT);

        // Presses resolve by cell: (10,10) is sound 0, and (100,20) is sound 2, which is locked
        // and opens purchase.
        host.touch(PRESS, 10, 10);
        assertEquals("FartingActivity 0", host.nextActivity());
        host.touch(PRESS, 100, 20);
        assertEquals("PurchaseActivity 2", host.nextActivity());
        // The press at (43,10), the non-press action and the view tap must all start nothing;
        // since nextActivity pops one activity at a time, the single assertNull covers all three.
        host.touch(PRESS, 43, 10);
        host.touch(1, 10, 10);
        host.tap(R.id.fart3);
        assertNull(host.nextActivity());

        host.send(Control.Intents.CONTROL_PAUSE_INTENT);
        // A flag set while paused takes effect only at the next resume, so the press at (60,60) on
        // sound 4 still opens purchase.
        Utilities.setSharedPrefsString(app, "fart4Status", FartExtension_1.UNLOCKED);
        host.touch(PRESS, 60, 60);
        assertEquals("PurchaseActivity 4", host.nextActivity());
        host.send(Control.Intents.CONTROL_RESUME_INTENT);
        host.touch(PRESS, 60, 60);
        assertEquals("FartingActivity 4", host.nextActivity());
    }
}
