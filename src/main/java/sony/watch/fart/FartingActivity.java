/*
 * Plays one sound chosen by the FART_TYPE int extra, closes itself when playback ends, and
 * releases the player in onDestroy.
 */
package sony.watch.fart;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;

public class FartingActivity extends Activity {

	AudioManager mAudioManager;
	public Context mContext;
	public static String FART_TYPE = "FART_TYPE"; //Doloca, kateri smrček je bil pritisnjen
	public static String POMODORO_COUNTER = "pomodoroCounter";

	private MediaPlayer mPlayer;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mContext = this;
		// A missing extra reads as 0, the default sound.
		int fartType = getIntent().getIntExtra(FART_TYPE,0); //Preberemo, kateri fart je bil pritisnjen
		Log.v("test",String.valueOf(fartType));

		mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

		// Preset so a type outside 0 to 8, which no case matches, still plays normal_fart; for
		// example type 5 selects trumpet_fart, while type 9 falls back to normal_fart.
		int fart = R.raw.normal_fart;


		switch(fartType)
		{
			case 0:
				fart = R.raw.normal_fart;
				break;
			case 1:
				fart = R.raw.bathroom_fart;
				break;
			case 2:
				fart = R.raw.women_fart;
				break;
			case 3:
				fart = R.raw.wet_fart;
				break;
			case 4:
				fart = R.raw.long_fart;
				break;
			case 5:
				fart = R.raw.trumpet_fart;
				break;
			case 6:
				fart = R.raw.cheese_fart;
				break;
			case 7:
				fart = R.raw.rigid_fart;
				break;
			case 8:
				fart = R.raw.winning_fart;
				break;
		}

		mPlayer = MediaPlayer.create(this,fart);
		// create returns null when the sound can't be played; there is then nothing to wait for.
		if (mPlayer == null)
		{
			finish();
			return;
		}
		mPlayer.start();
		// Finishing on completion ends the activity once the sound has played, and onDestroy then
		// frees the player.
		mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		// The check covers the path where create returned null and finish ran before any player
		// existed; setting it to null keeps the released player from being used again.
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}

		super.onDestroy();
	}

}
