/*
 * Drives PurchaseActivity through Robolectric with Billing switched between unpaid and paid, then
 * reads the outcome from the default preferences that the watch side also reads. The first test
 * passes the bought flag on to a Host for a 220x176 watch, showing the purchase reaching the
 * watch. The after hook resets Billing's static paid switch, which would otherwise carry over into
 * the next test.
 */
package sony.watch.fart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.sonyericsson.extras.liveware.aef.control.Control;

import billing.Billing;
import dialogbox.lib.Utilities;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The purchase screen, behind the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private PurchaseActivity open(int fartType) {
        return Robolectric.buildActivity(PurchaseActivity.class,
                new Intent(app, PurchaseActivity.class).putExtra(FartingActivity.FART_TYPE, fartType)).setup().get();
    }

    @After
    public void unpaid() {
        Billing.setPaidForTest(false);
    }

    @Test
    public void onlyAPaidPurchaseUnlocksTheSoundOnTheWatch() {
        PurchaseActivity screen = open(3);
        TextView buyFart = screen.findViewById(R.id.txtViewBuyFart);
        // The text is fart_innapp_purchase formatted with type 3 and set in onStart.
        assertEquals("Buy sound 3", buyFart.getText().toString());

        // Billing answers unpaid at this point, so the click must leave the flag at its default 0,
        // show the how-to toast and keep the screen open.
        buyFart.performClick();
        assertEquals(0, Utilities.getSharedPrefsString(app, "fart3Status", 0));
        assertEquals(app.getString(R.string.how_to_purchase), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        Billing.setPaidForTest(true);
        buyFart.performClick();
        // 1 is the UNLOCKED value the activity saved for fart3Status.
        assertEquals(1, Utilities.getSharedPrefsString(app, "fart3Status", 0));
        assertTrue(screen.isFinishing());

        Host host = new Host("host.smartwatch2", 2, 220, 176);
        // Registration, then START to create the control, then RESUME, which is when the flags are
        // read.
        host.send(Control.Intents.REGISTRATION_REQUEST_INTENT);
        host.send(Control.Intents.CONTROL_START_INTENT);
        // The lock3 view of the bought sound is expected to receive the gumb_transparent image.
        assertTrue(host.send(Control.Intents.CONTROL_RESUME_INTENT).contains("SEND_IMAGE gumb_transparent into lock3"));
        host.tap(R.id.fart3);
        // Once bought, the sound plays instead of opening the purchase screen.
        assertEquals("FartingActivity 3", host.nextActivity());
    }

    @Test
    public void aPaidBundleSavesTheBundleFlag() {
        Billing.setPaidForTest(true);
        open(5).findViewById(R.id.btnBuyPackage).performClick();
        assertEquals(1, Utilities.getSharedPrefsString(app, "fartAllStatus", 0));
        // Buying the package writes only fartAllStatus; the flag of the sound the screen was
        // opened for stays unset.
        assertEquals(0, Utilities.getSharedPrefsString(app, "fart5Status", 0));
    }
}
