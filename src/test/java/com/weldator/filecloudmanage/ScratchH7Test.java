package com.weldator.filecloudmanage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.SignInHubActivity;
import com.weldator.filecloudmanage.activity.AuthAccountActivity;
import com.weldator.filecloudmanage.cloud.googleDrive.GoogleDriverActivity;
import com.weldator.office.reader.TestDevice;
import com.weldator.office.reader.database.AppDatabase;
import com.weldator.office.reader.screen.main.MainActivity;
import com.weldator.office.reader.screen.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cloudstub.CloudServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w411dp-h891dp")
public class ScratchH7Test {
    @Test
    public void byHand() throws Exception {
        Application app = TestDevice.start();
        CloudServer.start();
        File root = CloudServer.root();
        System.out.println("stand-in root " + root);
        new File(root, "Work").mkdirs();
        Files.write(new File(root, "Work/plan.docx").toPath(), "plan".getBytes());
        Files.write(new File(root, "budget.xlsx").toPath(), new byte[2_500_000]);
        Files.write(new File(root, "readme.txt").toPath(), "hello drive".getBytes());
        Files.write(new File(root, "song.mp3").toPath(), "x".getBytes());
        TestDevice.setAllFilesAccess(app, true);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        TestDevice.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        tap(main.getWindow().getDecorView(), "Google Drive");
        Intent authIntent = shadowOf(main).getNextStartedActivity();
        System.out.println("cloud row started " + authIntent);
        AuthAccountActivity auth = Robolectric.buildActivity(AuthAccountActivity.class, authIntent).setup().get();
        Intent signIn = shadowOf(auth).getNextStartedActivityForResult().intent;
        System.out.println("sign-in screen " + signIn.getComponent());
        SignInHubActivity hub = Robolectric.buildActivity(SignInHubActivity.class, signIn).setup().get();
        shadowOf(auth).receiveResult(signIn, shadowOf(hub).getResultCode(), shadowOf(hub).getResultIntent());
        Intent open = shadowOf(auth).getNextStartedActivity();
        System.out.println("after sign-in: " + open.getComponent() + " auth finishing=" + auth.isFinishing());
        GoogleDriverActivity browser = Robolectric.buildActivity(GoogleDriverActivity.class, open).setup().get();
        View decor = browser.getWindow().getDecorView();
        androidx.recyclerview.widget.RecyclerView rows = browser.findViewById(com.weldator.office.reader.R.id.rcv_file);
        TestDevice.idleUntil(() -> rows.getAdapter().getItemCount() > 0);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("browser texts: " + texts(decor));
        shot(decor, "/tmp/h7-drive.png");
        tap(decor, "Work");
        TestDevice.idleUntil(() -> find(decor, "plan.docx") != null);
        System.out.println("in Work: " + texts(decor));
        browser.onBackPressed();
        TestDevice.idleUntil(() -> find(decor, "budget.xlsx") != null);
        tap(decor, "budget.xlsx");
        System.out.println("dialog: " + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        File saved = new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS), "OfficeReader/budget.xlsx");
        TestDevice.idleUntil(() -> AppDatabase.getInstance(app).fileDao().checkFileExist(saved.getPath()) != null);
        System.out.println("saved " + saved + " " + saved.length() + " bytes; db row " + AppDatabase.getInstance(app).fileDao().checkFileExist(saved.getPath()).getPath());
        for (Notification n : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
            System.out.println("notification: " + n.extras.getString(Notification.EXTRA_TITLE) + " / " + n.extras.getString(Notification.EXTRA_TEXT));
        }
        tap(decor, "budget.xlsx");
        System.out.println("second tap opens " + shadowOf(browser).getNextStartedActivity());
        shot(decor, "/tmp/h7-drive2.png");
    }

    static void shot(View root, String path) throws Exception {
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream(path)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    static void tap(View root, String text) {
        View view = find(root, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
