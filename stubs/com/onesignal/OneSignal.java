/*
 * Small stand-in for the OneSignal push SDK (com.onesignal:OneSignal), which no registry here
 * serves; written from this app's callers. There is no push server: this install gets one stable
 * user id of its own.
 */
package com.onesignal;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Push set-up for this install. initWithContext gives the install its user id: a random UUID
 * made once and kept in the app's SharedPreferences "onesignal". The install counts as subscribed
 * once it has a user id and the user has not withdrawn consent. Observers are told
 * of every change of that state, on the calling thread, and a new observer at once of the
 * current subscription. Observers are held weakly, as screens register and never remove
 * themselves.
 */
public class OneSignal {

    private static final String PREFS_NAME = "onesignal";
    private static final String KEY_USER_ID = "user_id";

    private static String userId;
    private static boolean consent = true;
    private static final List<WeakReference<OSSubscriptionObserver>> observers = new ArrayList<>();

    private OneSignal() {
    }

    public static synchronized void initWithContext(Context context) {
        OSSubscriptionState before = currentState();
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_USER_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_USER_ID, id).apply();
        }
        userId = id;
        notifyIfChanged(before);
    }

    /**
     * false withdraws the user's consent and so the subscription; true gives it back.
     */
    public static synchronized void provideUserConsent(boolean granted) {
        OSSubscriptionState before = currentState();
        consent = granted;
        notifyIfChanged(before);
    }

    public static synchronized OSDeviceState getDeviceState() {
        return new OSDeviceState(currentState());
    }

    /**
     * Adds the observer and tells it at once of the current subscription, as a change from an
     * empty, unsubscribed state.
     */
    public static synchronized void addSubscriptionObserver(OSSubscriptionObserver observer) {
        observers.add(new WeakReference<>(observer));
        OSSubscriptionState now = currentState();
        if (now.isSubscribed()) {
            observer.onOSSubscriptionChanged(new OSSubscriptionStateChanges(new OSSubscriptionState(null, false), now));
        }
    }

    private static OSSubscriptionState currentState() {
        return new OSSubscriptionState(userId, userId != null && consent);
    }

    private static void notifyIfChanged(OSSubscriptionState before) {
        OSSubscriptionState after = currentState();
        if (before.isSubscribed() == after.isSubscribed()
                && (before.getUserId() == null ? after.getUserId() == null : before.getUserId().equals(after.getUserId()))) {
            return;
        }
        OSSubscriptionStateChanges changes = new OSSubscriptionStateChanges(before, after);
        for (WeakReference<OSSubscriptionObserver> reference : new ArrayList<>(observers)) {
            OSSubscriptionObserver observer = reference.get();
            if (observer == null) {
                observers.remove(reference);
            } else {
                observer.onOSSubscriptionChanged(changes);
            }
        }
    }
}
