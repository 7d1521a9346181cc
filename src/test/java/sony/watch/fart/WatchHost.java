/*
 * Runs as a JUnit test so that Robolectric supplies Android, but acts as a command-line driver.
 * System properties pick the watch and the taps or presses, and each host message and extension
 * reply is printed. After every tap or press, the activities the extension started are run: a
 * FartingActivity plays with sounds recorded, and a PurchaseActivity reports its button texts.
 */
package sony.watch.fart;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.sonyericsson.extras.liveware.aef.control.Control;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

/**
 * The start: plays the watch manager's part for one watch and prints what the app does. Run it with
 * mvn -q test -Dtest=WatchHost -Dwatch=sw2 -Dtaps=fart0,fart3   (SmartWatch 2, 220x176: taps on views)
 * mvn -q test -Dtest=WatchHost -Dwatch=128 -Dtouches=10:10,100:20,43:10   (128x128: presses at x:y)
 * It sets no purchase flag.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchHost {

    @Test
    public void run() {
        // Any watch value other than 128, including an unset one, selects the 220x176 host.
        boolean smartWatch2 = !"128".equals(System.getProperty("watch", "sw2"));
        Host host = smartWatch2 ? new Host("host.smartwatch2", 2, 220, 176) : new Host("host.smartwatch", 1, 128, 128);
        // Installed before any activity runs so that played sounds land in this list.
        List<String> sounds = Host.recordSounds();
        System.out.println("watch " + host.packageName + (smartWatch2 ? " (SmartWatch 2, 220x176)" : " (128x128)"));
        print("registration request", host.send(Control.Intents.REGISTRATION_REQUEST_INTENT));
        print("start", host.send(Control.Intents.CONTROL_START_INTENT));
        print("resume", host.send(Control.Intents.CONTROL_RESUME_INTENT));
        // An unset property gives an empty string, which splits into one empty item that is
        // skipped.
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (!tap.isEmpty()) {
                // Taps name view ids, which are looked up in the app package; an unknown name
                // gives id 0.
                print("tap " + tap, host.tap(host.app.getResources().getIdentifier(tap, "id", host.app.getPackageName())));
                runActivities(host, sounds);
            }
        }
        for (String touch : System.getProperty("touches", "").split(",")) {
            if (!touch.isEmpty()) {
                // Each press is written x:y; a malformed item throws and ends the run.
                String[] xy = touch.split(":");
                // Action 0 is the press action that WatchControlTest also uses.
                print("press " + touch, host.touch(0, Integer.parseInt(xy[0]), Integer.parseInt(xy[1])));
                runActivities(host, sounds);
            }
        }
    }

    private static void print(String sent, List<String> received) {
        System.out.println("host -> " + sent);
        for (String message : received) {
            System.out.println("  extension -> host: " + message);
        }
    }

    /** Android's part: runs each activity that the app started, and tells what it did. */
    private static void runActivities(Host host, List<String> sounds) {
        Intent intent;
        // Pops activities until none is left, so everything started by one tap or press is run
        // before the next one is sent.
        while ((intent = shadowOf(host.app).getNextStartedActivity()) != null) {
            int fartType = intent.getIntExtra(FartingActivity.FART_TYPE, -1);
            if (FartingActivity.class.getName().equals(intent.getComponent().getClassName())) {
                // Clears earlier sounds so the line printed below lists only this activity's.
                sounds.clear();
                ActivityController<FartingActivity> controller = Robolectric.buildActivity(FartingActivity.class, intent).setup();
                // 600 ms passes the 500 ms that Host.recordSounds gives every sound, so a
                // completed playback prints as finished.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
                System.out.println("  FartingActivity FART_TYPE " + fartType + ": played " + sounds
                        + (controller.get().isFinishing() ? ", finished" : ", still playing"));
                controller.destroy();
            } else {
                // Any activity that is not FartingActivity is built as PurchaseActivity, whatever
                // its class.
                Activity screen = Robolectric.buildActivity(PurchaseActivity.class, intent).setup().get();
                System.out.println("  PurchaseActivity FART_TYPE " + fartType + ": purchase screen shown: \""
                        + ((TextView) screen.findViewById(R.id.txtViewBuyFart)).getText() + "\", \""
                        + ((TextView) screen.findViewById(R.id.btnBuyPackage)).getText() + "\"");
            }
        }
    }
}
