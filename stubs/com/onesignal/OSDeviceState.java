/*
 * Small stand-in for the OneSignal push SDK (com.onesignal:OneSignal), which no registry here
 * serves; written from this app's callers. There is no push server: this install gets one stable
 * user id of its own.
 */
package com.onesignal;

/**
 * This install's push state when it was asked for.
 */
public class OSDeviceState {

    private final OSSubscriptionState subscription;

    OSDeviceState(OSSubscriptionState subscription) {
        this.subscription = subscription;
    }

    /**
     * The install's user id; null before OneSignal.initWithContext.
     */
    public String getUserId() {
        return subscription.getUserId();
    }
}
