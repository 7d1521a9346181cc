/*
 * Starts FartingActivity through Robolectric with a FART_TYPE extra and reads, through
 * Host.recordSounds, which raw sound its media player loads. Because recordSounds gives every
 * sound a length of 500 ms, idling the main looper for 600 ms lets playback complete. The activity
 * must then be finishing, and destroying it must leave the player in the END state.
 */
package sony.watch.fart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A sound plays. */
@RunWith(RobolectricTestRunner.class)
public class FartingActivityTest {

    private ActivityController<FartingActivity> play(int fartType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FartingActivity.class)
                .putExtra(FartingActivity.FART_TYPE, fartType);
        // setup() runs create, start and resume, so playback has already started when play
        // returns.
        return Robolectric.buildActivity(FartingActivity.class, intent).setup();
    }

    @Test
    public void playsTheSoundOfItsTypeFinishesWhenItCompletesAndReleasesThePlayer() {
        List<String> sounds = Host.recordSounds();
        final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
        // Keeps each player's shadow as it is created, so its state can still be read after the
        // activity is destroyed.
        ShadowMediaPlayer.setCreateListener((MediaPlayer player, ShadowMediaPlayer shadow) -> players.add(shadow));

        // Type 5 is expected to map to the trumpet_fart sound.
        ActivityController<FartingActivity> controller = play(5);
        assertEquals(Arrays.asList("trumpet_fart"), sounds);
        assertFalse(controller.get().isFinishing());

        // 600 ms passes the 500 ms sound length, so the completion callback has run by the next
        // check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(controller.get().isFinishing());
        controller.destroy();
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }

    @Test
    public void aTypeOutsideZeroToEightPlaysTheNormalSound() {
        List<String> sounds = Host.recordSounds();
        // 12 lies above 8, so the default sound is expected.
        play(12);
        assertEquals(Arrays.asList("normal_fart"), sounds);
    }
}
