package com.telrivan.rmutrlearnnext;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.telrivan.rmutrlearnnext.activity.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import standin.WebServiceStandIn;

/**
 * The start: runs the web-service stand-in and launches the app the way a phone does, under Robolectric, which is
 * this app's host here. Run it with {@code mvn -q test -Dtest=LaunchApp}: it prints the screen the app reached and
 * the texts it shows, and saves that screen as target/launch.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        WebServiceStandIn server = WebServiceStandIn.start(AppFlow.PORT);
        try {
            Application app = RuntimeEnvironment.getApplication();
            // What a phone has and Robolectric lacks: a signed package, and no bindable custom-tabs browser.
            shadowOf(app).declareActionUnbindable("android.support.customtabs.action.CustomTabsService");
            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                    new Signature[]{new Signature("3082")};

            Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            ActivityController<SplashScreenActivity> splash =
                    Robolectric.buildActivity(SplashScreenActivity.class, launcher).setup();
            // The splash waits 2 s, then asks for the storage permission; the user grants it and the
            // permission dialog closes, which resumes the splash.
            AppFlow.waitUntil("the storage permission request",
                    () -> shadowOf(splash.get()).getLastRequestedPermission() != null);
            shadowOf(splash.get()).getNextStartedActivity(); // the permission dialog
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            splash.pause().resume();

            Activity screen = AppFlow.next(splash.get());
            System.out.println("Screen: " + screen.getClass().getSimpleName());
            System.out.println("Texts: " + AppFlow.screenText(screen));
            System.out.println("Configuration fetched, webservice_root_path = "
                    + com.telrivan.rmutrlearnnext.epubtest.MyApplication.prefs(app).getString("webservice_root_path", ""));

            View root = screen.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/launch.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }
}
