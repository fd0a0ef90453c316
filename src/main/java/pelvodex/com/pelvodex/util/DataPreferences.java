/*
 * Reads and writes string values in the private preferences file named DATA, and clearAll empties
 * that whole file; a missing key reads back as an empty string.
 */
package pelvodex.com.pelvodex.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.app.AppCompatActivity;

public class DataPreferences {

    public String getStoredValue(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DATA", Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, "");
    }
    public void storeValue(Context context, String key, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DATA", Context.MODE_PRIVATE);
        // commit() writes synchronously on the calling thread, so the value is saved before the
        // method returns.
        sharedPreferences.edit().putString(key, value).commit();
    }
    public void clearAll(AppCompatActivity activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("DATA", Context.MODE_PRIVATE);
        sharedPreferences.edit().clear().commit();
    }
}
