/* Stand-in for the push SDK (cn.jpush.android.api.JPushInterface): there is no push service here; the
 * registration id is a random id made once per install and kept in the app's preferences. */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {

    /**
     * An id exists here from the first call, whereas the SDK's id exists only after registration.
     */
    public static String getRegistrationID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("push", Context.MODE_PRIVATE);
        String id = prefs.getString("registration_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("registration_id", id).apply();
        }
        return id;
    }
}
