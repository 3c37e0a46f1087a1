package com.weldator.filecloudmanage.cloud;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.weldator.filecloudmanage.R;
import com.weldator.office.reader.utils.FileSaveManager;

import java.io.File;
import java.util.List;

/** Steps the Google Drive and OneDrive browsers take alike. */
public final class CloudBrowsing {
    private CloudBrowsing() {
    }

    /** A copy already saved under this name is opened in the viewer instead of downloading. */
    public static boolean openLocalCopy(Activity activity, String fileName) {
        String saved = FileSaveManager.INSTANCE.checkFileExist(activity, fileName, activity.getString(R.string.folder_save));
        if (TextUtils.isEmpty(saved)) {
            return false;
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(activity.getPackageName(), activity.getPackageName() + ".screen.splash.SplashActivity"));
        intent.setData(Uri.fromFile(new File(saved)));
        activity.startActivity(intent);
        return true;
    }

    /** Opens the app's file manager to choose several files to upload. */
    public static void chooseFiles(Activity activity, int requestCode) {
        Intent intent = new Intent("multi choose");
        intent.setComponent(new ComponentName(activity.getPackageName(), "com.weldator.office.reader.screen.main.fileManager.FileManagerActivity"));
        activity.startActivityForResult(intent, requestCode);
    }

    /** Asks before leaving while transfers run; leaving drops the queued ones. */
    public static void confirmLeave(Activity activity, List<?> uploads, List<?> downloads) {
        new AlertDialog.Builder(activity).setMessage(activity.getString(R.string.question_can_progress))
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    uploads.clear();
                    downloads.clear();
                    dialog.dismiss();
                    activity.finish();
                }).show();
    }
}
