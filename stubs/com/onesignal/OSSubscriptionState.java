/*
 * Small stand-in for the OneSignal push SDK (com.onesignal:OneSignal), which no registry here
 * serves; written from this app's callers. There is no push server: this install gets one stable
 * user id of its own.
 */
package com.onesignal;

/**
 * The push subscription at one moment: the user id (null before OneSignal is initialised) and
 * whether the install is subscribed.
 */
public class OSSubscriptionState {

    private final String userId;
    private final boolean subscribed;

    OSSubscriptionState(String userId, boolean subscribed) {
        this.userId = userId;
        this.subscribed = subscribed;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    @Override
    public String toString() {
        return "{\"userId\":" + (userId == null ? "null" : "\"" + userId + "\"") + ",\"isSubscribed\":" + subscribed + "}";
    }
}
