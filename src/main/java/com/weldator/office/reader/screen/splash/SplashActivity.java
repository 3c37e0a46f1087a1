/*
 * Gates startup on storage access, then loads an open ad, then routes either to the main screen or
 * to a file passed in the launching intent. On Android 11 and up it checks all-files access and,
 * if that is missing, sends the user to the system settings page; the answer comes back through
 * onActivityResult under ACTION_MANAGER_REQUEST. On older versions it asks for write-storage
 * permission through the base activity. Once access is held, loadAds starts the file query on the
 * shared view model and registers an ad listener whose error, display-failure and close callbacks
 * all end in openMain. A refusal at either step finishes the activity.
 */
package com.weldator.office.reader.screen.splash;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;

import com.weldator.baseproject.utils.FileUtil;
import com.weldator.baseproject.utils.PathUtils;
import com.weldator.baseproject.utils.permisson.PermissionUtils;
import com.weldator.office.reader.databinding.ActivitySplashBinding;
import com.weldator.office.reader.screen.BaseOfficeActivity;
import com.weldator.office.reader.screen.main.MainActivity;
import com.google.android.gms.ads.ez.AdFactoryListener;
import com.google.android.gms.ads.ez.LogUtils;
import com.google.android.gms.ads.ez.admob.AdmobOpenAdUtils;

public class SplashActivity extends BaseOfficeActivity<ActivitySplashBinding> {

    /**
     * Request code that ties the settings launch in requestPermissionNew to its check in
     * onActivityResult; no other request code is handled here.
     */
    public static final int ACTION_MANAGER_REQUEST = 10001;

    @Override
    protected void initView() {
        super.initView();

        requestPermissionNew();
    }

    private void requestPermission() {
        // Pre-Android 11 path: a granted write-storage permission leads to loadAds after a 500 ms
        // delay posted on the root view, and a refusal closes the splash.
        requestPermission(isCheck -> {
            if (isCheck) {
                binding.getRoot().postDelayed(this::loadAds, 500);
            } else {
                finish();
            }
        }, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    private void requestPermissionNew() {
        // From Android 11, write-storage permission alone no longer gives broad file access, so
        // the all-files access setting is checked instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                binding.getRoot().postDelayed(this::loadAds, 500);
            } else {
                // Without all-files access, this opens the system page for this package's access
                // setting; after returning, onActivityResult calls loadAds directly, without the
                // 500 ms delay.
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                try {
                    intent.setData(uri);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                } catch (Exception ex) {
                }
                startActivityForResult(intent, ACTION_MANAGER_REQUEST);
            }
        } else {
            requestPermission();
        }
    }

    private void loadAds() {
        // Starts the file query before the ad request is made.
        mainViewModel.getAllFile();
        AdmobOpenAdUtils.getInstance(this).setAdListener(new AdFactoryListener() {
            @Override
            public void onError() {
                LogUtils.logString(SplashActivity.class, "onError");
                openMain();
            }

            @Override
            public void onLoaded() {
                LogUtils.logString(SplashActivity.class, "onLoaded");
                // A loaded ad is shown, and true is passed when the launch intent carries a data
                // URI; navigation then waits for onClosed or onDisplayFaild.
                AdmobOpenAdUtils.getInstance(SplashActivity.this).showAdIfAvailable(getIntent().getData() != null);
            }

            @Override
            public void onDisplay() {
                // Only logs; openMain is not called here.
                super.onDisplay();
                LogUtils.logString(SplashActivity.class, "onDisplay");
            }

            @Override
            public void onDisplayFaild() {
                super.onDisplayFaild();
                LogUtils.logString(SplashActivity.class, "onDisplayFaild");
                openMain();
            }

            @Override
            public void onClosed() {
                super.onClosed();
                LogUtils.logString(SplashActivity.class, "onClosed");
                openMain();
            }
        }).loadAd();
    }

    /**
     * A launch with a data URI goes to that file. If its path resolves and the permission check
     * passes, its stored record is opened; a path not stored yet is scanned, recorded and opened.
     * Without a resolvable path, the file opens from the URI itself.
     */
    private void openMain() {
        Uri mIntentData = getIntent().getData();
        if (mIntentData != null) {
            String path = PathUtils.getPath(this, mIntentData);
            // Both conditions must hold to take the database route; a null or empty path, or a
            // failed check, falls through to opening from the raw URI.
            if (path != null && !path.isEmpty() && PermissionUtils.checkPermissonAccept(SplashActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                requestPermission(permissionSuccess -> {
                    if (permissionSuccess) {
                        // Looks up the path in the database; on a miss, the file is first scanned
                        // through FileUtil and then inserted, and the record returned by the
                        // insert is the one opened.
                        mainViewModel.checkFileExistDB(path, fileModel -> {
                            if (fileModel == null) {
                                FileUtil.scanFile(SplashActivity.this, path);
                                fileModel = mainViewModel.insertFileByPathToDb(path);
                            }
                            openFileDetail(fileModel);
                        });
                    } else {
                        finish();
                    }
                }, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});
            } else {
                openFileDetailFormUri(mIntentData);
            }

            finish();
        } else {

            // A launch without a data URI goes to the main screen.
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected ActivitySplashBinding getViewBinding() {
        return ActivitySplashBinding.inflate(LayoutInflater.from(this));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == ACTION_MANAGER_REQUEST) { //CHECK IF MANAGE_APP_ALL_FILES_ACCESS_PERMISSION GRANTED
            // The settings page is only launched on Android 11 and up, so this guard matches that
            // path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Access is re-checked directly; resultCode is not consulted.
                if (Environment.isExternalStorageManager()) {
                    loadAds();
                } else {
                    Log.e("MANAGER_REQUEST", "fail");
                    finish();
                }
            }
        }
    }
}
