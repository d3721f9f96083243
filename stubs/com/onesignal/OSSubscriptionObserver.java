/*
 * Small stand-in for the OneSignal push SDK (com.onesignal:OneSignal), which no registry here
 * serves; written from this app's callers. There is no push server: this install gets one stable
 * user id of its own.
 */
package com.onesignal;

/**
 * Told when this install's push subscription changes.
 */
public interface OSSubscriptionObserver {
    void onOSSubscriptionChanged(OSSubscriptionStateChanges stateChanges);
}
