/*
 * Binds to Chrome's Custom Tabs service when the activity is created and keeps a session for
 * opening links in a custom tab. Binding is asynchronous: the session is created only in
 * onCustomTabsServiceConnected, so customTabsSession is null until that callback arrives.
 * openCustomTabs passes whatever session exists into the intent builder. onDestroy unbinds the
 * connection that onCreate set up.
 */
package com.telrivan.rmutrlearnnext.activity;

import android.content.ComponentName;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsCallback;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.browser.customtabs.CustomTabsSession;
import androidx.core.content.ContextCompat;

import com.telrivan.rmutrlearnnext.R;

public class BaseWebview extends AppCompatActivity {

    private CustomTabsServiceConnection customTabsServiceConnection;
    private CustomTabsSession customTabsSession;

    public void connectCustomTabsService() {
        customTabsServiceConnection = new CustomTabsServiceConnection() {

            @Override
            public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
                createCustomTabsSession(client);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };

        // Bound to the Chrome package only. If Chrome does not provide the service, no connected
        // callback arrives and the session stays null.
        CustomTabsClient.bindCustomTabsService(this, "com.android.chrome", customTabsServiceConnection);
    }

    public void createCustomTabsSession(CustomTabsClient client) {
        // The callback ignores navigation events. The session exists only to be passed into custom
        // tab intents.
        customTabsSession = client.newSession(new CustomTabsCallback() {

            @Override
            public void onNavigationEvent(int navigationEvent, Bundle extras) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        connectCustomTabsService();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The connection is null only if connectCustomTabsService never ran. onCreate always calls
        // it, so in practice it is set.
        if (customTabsServiceConnection != null)
            unbindService(customTabsServiceConnection);
    }

    public void openCustomTabs(String path) {
        CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder(customTabsSession);
        // Hides the page title and uses a white toolbar for every tab opened through this method.
        intentBuilder.setShowTitle(false);
        intentBuilder.setToolbarColor(ContextCompat.getColor(this, R.color.colorWhite));
        CustomTabsIntent customTabsIntent = intentBuilder.build();
        customTabsIntent.launchUrl(this, Uri.parse(path));
    }

}
