/*
 * Gives binding-based activities a fixed start-up order and a runtime permission request that
 * reports back once. onCreate inflates the binding through getViewBinding, shows its root, then
 * calls initView before initListener, so listeners can use whatever initView created.
 * requestPermission keeps the caller's listener in a field and asks the system, and
 * onRequestPermissionsResult hands the combined answer to that stored listener and clears it.
 */
package com.weldator.baseproject.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.viewbinding.ViewBinding;

import com.weldator.baseproject.listener.EzItemListener;
import com.weldator.baseproject.utils.permisson.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for activities backed by a ViewBinding. onCreate sets the binding's root as the content,
 * then runs initView and initListener.
 */
public abstract class BaseActivity<B extends ViewBinding> extends AppCompatActivity {

    /**
     * Marks this class's requests so results carrying other request codes are passed over.
     */
    private static final int REQUEST_PERMISSION = 1000;

    protected B binding;

    /**
     * Only one pending listener is held: a second request before the user answers replaces it, and
     * only the later caller hears back.
     */
    private EzItemListener<Boolean> permissionListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = getViewBinding();
        setContentView(binding.getRoot());
        initView();
        initListener();
    }

    protected abstract B getViewBinding();

    /**
     * AppCompat hands the options menu only to its own action bar, so a framework toolbar set as
     * the action bar (the file manager's, the cloud browsers') is given it here.
     */
    @Override
    public void setActionBar(Toolbar toolbar) {
        super.setActionBar(toolbar);
        onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, toolbar.getMenu());
    }

    protected abstract void initView();

    protected abstract void initListener();

    public void toast(String content) {
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
    }

    /**
     * Asks for the permissions not granted yet. The listener gets true at once when all are
     * already granted, otherwise once the user answers: true only if every one was granted.
     */
    public void requestPermission(EzItemListener<Boolean> listener, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!PermissionUtils.checkPermissonAccept(this, permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onListener(true);
            return;
        }
        permissionListener = listener;
        // Only the missing permissions reach the user, e.g. asking for read and write with read
        // already granted requests write alone.
        ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSION || permissionListener == null) {
            return;
        }
        // An interrupted request comes back with no results and counts as refused.
        boolean granted = grantResults.length > 0;
        // Any refused entry turns the answer false, e.g. [granted, denied] gives false.
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        // The field is cleared before the call so the listener can start another request without
        // that new listener being wiped afterwards.
        EzItemListener<Boolean> listener = permissionListener;
        permissionListener = null;
        listener.onListener(granted);
    }
}
