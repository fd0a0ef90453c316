/*
 * Keeps a first-launch flag in its own preferences file, separate from DATA; it reads true until
 * setFirstTimeLaunch stores false.
 */
package pelvodex.com.pelvodex.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {
    Context context;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    /**
     * 0 equals Context.MODE_PRIVATE.
     */
    int PRIVATE_MODE = 0;

    public PrefManager(Context context)
    {
        this.context = context;
        prefs = this.context.getSharedPreferences("androidhive-welcome", PRIVATE_MODE);
        // One editor is kept for the object's lifetime and reused by every setFirstTimeLaunch
        // call.
        editor = prefs.edit();
    }

    public void setFirstTimeLaunch(boolean isFirstTime)
    {
        editor.putBoolean("IsFirstTimeLaunch", isFirstTime);
        editor.commit();
    }

    public boolean isFirstTimeLaunch()
    {
        return prefs.getBoolean("IsFirstTimeLaunch", true);
    }
}
