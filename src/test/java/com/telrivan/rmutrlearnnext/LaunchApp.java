package com.telrivan.rmutrlearnnext;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.telrivan.rmutrlearnnext.activity.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: runs the web-service stand-in and launches the app the way a phone does, under Robolectric, which is
 * this app's host here (set up as AppFlow sets it up). Run it with {@code mvn -q test -Dtest=LaunchApp}: it prints
 * the screen the app reached and the texts it shows, and saves that screen as target/launch.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp extends AppFlow {

    @Test
    public void launchTheApp() throws Exception {
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE); // the user grants it below
        ActivityController<SplashScreenActivity> splash = splash();
        // The splash waits 2 s, then asks for the storage permission; the user grants it, the
        // system hands the answer to the splash and the permission dialog closes, which resumes it.
        waitUntil("the storage permission request", () -> shadowOf(splash.get()).getLastRequestedPermission() != null);
        shadowOf(splash.get()).getNextStartedActivity(); // the permission dialog
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        splash.pause();
        splash.get().onRequestPermissionsResult(124, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        splash.resume();

        Activity screen = next(splash.get());
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        System.out.println("Texts: " + screenText(screen));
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
    }
}
