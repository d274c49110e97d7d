/*
 * Keeps whether the user has rated the app as the "rated" flag in default shared preferences; the
 * flag reads false until set.
 */
package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

public class PreferenceHelper {

    public static boolean isRated(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("rated", false);
    }

    public static void setRated(Context context, boolean rated) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("rated", rated).apply();
    }
}
