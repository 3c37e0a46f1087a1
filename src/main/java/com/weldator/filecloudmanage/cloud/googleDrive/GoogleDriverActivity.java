/*
 * Fills in CloudBrowserActivity for Drive: the adapter, the id used to walk into folders, and
 * folder creation and upload in the folder on top of path. Results go straight into the adapter
 * instead of reloading the folder.
 */
package com.weldator.filecloudmanage.cloud.googleDrive;

import android.app.Activity;
import android.content.Intent;

import com.google.api.services.drive.model.File;
import com.weldator.filecloudmanage.R;
import com.weldator.filecloudmanage.cloud.CloudBrowserActivity;
import com.weldator.filecloudmanage.cloud.CloudFileAdapter;
import com.weldator.filecloudmanage.cloud.googleDrive.adapter.FileDriveAdapter;

import java.util.ArrayList;

/**
 * Google Drive browser, opened once DriveServiceHelper holds the signed-in service; the folder
 * stack has DriveServiceHelper.ROOT at the bottom.
 */
public class GoogleDriverActivity extends CloudBrowserActivity<File, GoogleDriveViewModel> {
    public GoogleDriverActivity() {
        // Title, starting folder id and view model class for the base browser.
        super(R.string.google_drive, DriveServiceHelper.ROOT, GoogleDriveViewModel.class);
    }

    public static void openGoogle(Activity activity) {
        activity.startActivity(new Intent(activity, GoogleDriverActivity.class));
        // The caller is finished, so Back leaves the browser rather than returning to it.
        activity.finish();
    }

    @Override
    protected CloudFileAdapter<File> newAdapter() {
        return new FileDriveAdapter(this, new ArrayList<>());
    }

    @Override
    protected String getId(File file) {
        return file.getId();
    }

    @Override
    protected void createFolder(String name) {
        viewModel.createFolder(name, path.peek(), folder -> {
            // The new folder goes at the top of the rows.
            adapter.list.add(0, folder);
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    protected void upload() {
        // Taken now, since the user may open another folder while the queue runs.
        String folder = path.peek();
        viewModel.uploadFile(folder, file -> {
            // A file is added to the rows only if its folder is still the one shown.
            if (folder.equals(path.peek())) {
                adapter.add(file);
            }
        });
    }
}
