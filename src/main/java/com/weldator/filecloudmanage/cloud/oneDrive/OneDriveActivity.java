/*
 * Fills in CloudBrowserActivity for OneDrive with the adapter and the item id used to open
 * folders. Folder creation and upload go to the folder on top of path. OneDriveViewModel puts the
 * results into listFolder itself, so no callbacks are passed here.
 */
package com.weldator.filecloudmanage.cloud.oneDrive;

import android.app.Activity;
import android.content.Intent;

import com.weldator.filecloudmanage.R;
import com.weldator.filecloudmanage.cloud.CloudBrowserActivity;
import com.weldator.filecloudmanage.cloud.CloudFileAdapter;
import com.weldator.filecloudmanage.cloud.oneDrive.adapter.FileOneDriveAdapter;
import com.weldator.filecloudmanage.cloud.oneDrive.api.model.FileModel;

import java.util.ArrayList;

/**
 * OneDrive browser, opened once OneDriveHelper holds the sign-in result; the folder stack has
 * the root "root" at the bottom.
 */
public class OneDriveActivity extends CloudBrowserActivity<FileModel, OneDriveViewModel> {
    public OneDriveActivity() {
        // "root" is also the id OneDriveViewModel.getFiles checks to pick the root listing call.
        super(R.string.one_drive, "root", OneDriveViewModel.class);
    }

    public static void openOneDrive(Activity activity) {
        activity.startActivity(new Intent(activity, OneDriveActivity.class));
        // Finished so that Back does not return to the caller.
        activity.finish();
    }

    @Override
    protected CloudFileAdapter<FileModel> newAdapter() {
        return new FileOneDriveAdapter(this, new ArrayList<>());
    }

    @Override
    protected String getId(FileModel file) {
        return file.getId();
    }

    @Override
    protected void createFolder(String name) {
        viewModel.createFolder(name, path.peek());
    }

    @Override
    protected void upload() {
        // Does nothing while an upload run is going; that run keeps the folder it was started
        // with.
        viewModel.uploadFile(path.peek());
    }
}
