/*
 * Small stand-in for the OneSignal push SDK (com.onesignal:OneSignal), which no registry here
 * serves; written from this app's callers. There is no push server: this install gets one stable
 * user id of its own.
 */
package com.onesignal;

/**
 * A subscription change: the state before and the state after.
 */
public class OSSubscriptionStateChanges {

    private final OSSubscriptionState from;
    private final OSSubscriptionState to;

    OSSubscriptionStateChanges(OSSubscriptionState from, OSSubscriptionState to) {
        this.from = from;
        this.to = to;
    }

    public OSSubscriptionState getFrom() {
        return from;
    }

    public OSSubscriptionState getTo() {
        return to;
    }

    @Override
    public String toString() {
        return "{\"from\":" + from + ",\"to\":" + to + "}";
    }
}
