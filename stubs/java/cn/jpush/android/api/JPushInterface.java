// Stand-in for the JPush Android client (cn.jpush.android.api): hands out a registration id and
// broadcasts it when registration completes; no push messages arrive (not the real library).
// The id is the Java system property "jpush.regid" when set, otherwise a random id created once
// and kept in the app's SharedPreferences, so it stays the same across starts.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";

    private static volatile String registrationId = "";

    /**
     * Registers this install; on completion ACTION_REGISTRATION_ID is broadcast (main thread)
     * with the id in EXTRA_REGISTRATION_ID.
     */
    public static void init(Context context) {
        final Context app = context.getApplicationContext();
        String id = System.getProperty("jpush.regid");
        if (id == null || id.isEmpty()) {
            SharedPreferences prefs = app.getSharedPreferences("jpush_standin", Context.MODE_PRIVATE);
            id = prefs.getString("registration_id", null);
            if (id == null) {
                id = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("registration_id", id).apply();
            }
        }
        final String registered = id;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                registrationId = registered;
                Intent intent = new Intent(ACTION_REGISTRATION_ID);
                intent.setPackage(app.getPackageName());
                intent.putExtra(EXTRA_REGISTRATION_ID, registered);
                app.sendBroadcast(intent);
            }
        });
    }

    /**
     * The registration id, or "" while registration has not completed.
     */
    public static String getRegistrationID(Context context) {
        return registrationId;
    }

    /**
     * Push is never stopped here; an install that has not registered yet registers now.
     */
    public static void resumePush(Context context) {
        if (registrationId.isEmpty()) {
            init(context);
        }
    }
}
