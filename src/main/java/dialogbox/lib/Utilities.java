/*
 * Reads and writes int values under string keys in the app's default shared preferences; the
 * setter uses commit, which writes synchronously, so a read right after it in the same process
 * sees the new value.
 */
package dialogbox.lib;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Helpers over the app's default shared preferences. Despite the name, the values are ints.
 */
public class Utilities {

	public static int getSharedPrefsString(Context context, String key, int defaultValue) {
		return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defaultValue);
	}

	public static void setSharedPrefsString(Context context, String key, int value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).commit();
	}
}
