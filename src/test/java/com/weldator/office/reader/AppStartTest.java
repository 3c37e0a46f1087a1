/*
 * Runs the app's first start on a device without all-files access: the splash screen must send the
 * user to that system setting, and once access is granted and the result delivered it must start
 * the main screen and finish. The main screen's visible texts are gathered by a recursive walk of
 * the view tree, printed and checked for the three tab labels. The laid-out screen is then drawn
 * into a bitmap and written as a PNG; the fixed screen qualifier and native graphics mode give the
 * views a real size and real drawing.
 */
package com.weldator.office.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldator.filecloudmanage.CloudStandIn;
import com.weldator.office.reader.screen.main.MainActivity;
import com.weldator.office.reader.screen.splash.SplashActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: the launcher activity asks for all-files access, the user allows it on the settings
 * screen, and the app goes on to the main screen. Run alone (README) it prints the screen's texts
 * and saves target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class AppStartTest {
    @Rule
    public CloudStandIn cloud = new CloudStandIn();

    @Test
    public void launcherGetsStorageAccessAndOpensMainScreen() throws Exception {
        Application app = TestDevice.start();
        // Access is withheld so the splash has to ask for it.
        TestDevice.setAllFilesAccess(app, false);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();

        Intent settings = shadowOf(splash).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.getAction());
        // Access is switched on before the result is delivered, so the splash sees it granted when
        // the settings screen returns.
        TestDevice.setAllFilesAccess(app, true);
        shadowOf(splash).receiveResult(settings, Activity.RESULT_OK, null);

        // The main screen may not start on the same pass as the result, so the test idles until
        // some activity has been started.
        TestDevice.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // One second of main-looper time lets posted work settle before the texts are read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View root = main.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("Main screen texts: " + texts);
        for (String text : new String[]{"Home", "Recent", "Favorite"}) {
            assertTrue(text, texts.contains(text));
        }

        // The decor view's size comes from the w411dp-h891dp qualifier; a zero width or height
        // would make createBitmap throw.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // Relative path, so the PNG lands in target under the directory the test runs from, and
        // that folder must already exist.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /**
     * Depth first, parent before children; a view that is not VISIBLE is skipped with its whole
     * subtree, and empty texts are left out, so a hidden tab bar adds none of its labels.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
