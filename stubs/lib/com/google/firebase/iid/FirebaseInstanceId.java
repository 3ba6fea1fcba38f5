// Stand-in for firebase-iid (its token comes from Google's servers, not reachable here): issues
// one random token per installation, kept in the app's preferences so that it stays the same
// across restarts.
package com.google.firebase.iid;

import android.app.Application;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public Task<InstanceIdResult> getInstanceId() {
        SharedPreferences prefs = application().getSharedPreferences("instance_id", 0);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString("token", token).commit();
        }
        final String issued = token;
        return Tasks.forResult(() -> issued);
    }

    private static Application application() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
