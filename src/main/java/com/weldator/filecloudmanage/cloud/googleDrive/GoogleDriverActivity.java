package com.weldator.filecloudmanage.cloud.googleDrive;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.google.api.services.drive.model.File;
import com.weldator.filecloudmanage.R;
import com.weldator.filecloudmanage.activity.BaseCloudActivity;
import com.weldator.filecloudmanage.cloud.CloudBrowsing;
import com.weldator.filecloudmanage.cloud.googleDrive.adapter.FileDriveAdapter;
import com.weldator.filecloudmanage.databinding.ActivityManagerBinding;
import com.weldator.filecloudmanage.utlis.Toolbox;

import org.apache.commons.io.FilenameUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Google Drive browser, opened once DriveServiceHelper holds the signed-in service. It works as
 * DropboxActivity does; the folder stack holds folder ids, DriveServiceHelper.ROOT at the bottom.
 */
public class GoogleDriverActivity extends BaseCloudActivity<ActivityManagerBinding> {
    private final static int FILE_MANAGER = 123;
    private GoogleDriveViewModel viewModel;
    private FileDriveAdapter adapter;
    private final Stack<String> path = new Stack<>();

    public static void openGoogle(Activity activity) {
        activity.startActivity(new Intent(activity, GoogleDriverActivity.class));
        activity.finish();
    }

    @Override
    protected ActivityManagerBinding getViewBinding() {
        return ActivityManagerBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    protected void initView() {
        super.initView();
        setActionBar(binding.toolbar);
        setTitle(getString(R.string.google_drive));
        path.push(DriveServiceHelper.ROOT);
        viewModel = new ViewModelProvider(this).get(GoogleDriveViewModel.class);
        adapter = new FileDriveAdapter(this, new ArrayList<>());
        binding.rcvFile.setAdapter(adapter);
        viewModel.getFiles(path.peek());
    }

    @Override
    protected void initListener() {
        binding.toolbar.setNavigationOnClickListener(v -> onBackPressed());

        adapter.setItemClickListener(file -> {
            if (DriveServiceHelper.isFolder(file)) {
                path.push(file.getId());
                viewModel.getFiles(path.peek());
                return;
            }
            if (viewModel.fileDowload.contains(file)) {
                toast(getString(R.string.file_is_dowloading));
                return;
            }
            // A copy already saved on the device is opened instead of downloading again.
            if (CloudBrowsing.openLocalCopy(this, file.getName())) {
                return;
            }
            requestPermission(granted -> {
                if (granted) {
                    showPopupRequest(getString(R.string.request_dowload_file), () -> {
                        if (!viewModel.fileDowload.isEmpty()) {
                            toast(getString(R.string.add_to_dowload));
                        }
                        viewModel.dowloadFile(file);
                    });
                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        });

        adapter.setItemMoreListener((file, view) -> showPopupItemOption(view, itemId -> {
            if (itemId == R.id.menu_delete) {
                showPopupRequest(getString(R.string.request_delete_file), () -> viewModel.deleteFile(file,
                        deleted -> toast(getString(deleted ? R.string.delete_success : R.string.delete_fails))));
            } else if (itemId == R.id.menu_rename) {
                // Only the base name is edited; the extension is put back ("report.pdf" → "q3.pdf").
                String extension = FilenameUtils.getExtension(file.getName());
                showPopupEnterName(FilenameUtils.getBaseName(file.getName()), name -> {
                    String newName = extension.isEmpty() ? name : name + "." + extension;
                    if (!nameTaken(newName)) {
                        viewModel.renameFile(file, newName,
                                renamed -> toast(getString(renamed ? R.string.rename_success : R.string.rename_fails)));
                    }
                });
            }
        }));

        viewModel.isLoading.observe(this, isLoading -> {
            if (isLoading) {
                showProgressDialog();
            } else {
                hideProgressDialog();
            }
        });

        viewModel.isDowloading.observe(this, isDowloading ->
                binding.smoothProgressBar.setVisibility(isDowloading ? View.VISIBLE : View.INVISIBLE));

        // Folders, and files of the document types the app shows.
        viewModel.listFolder.observe(this, files -> {
            List<File> shown = new ArrayList<>();
            for (File file : files) {
                if (DriveServiceHelper.isFolder(file) || !TextUtils.isEmpty(Toolbox.getFileType(file.getName()))) {
                    shown.add(file);
                }
            }
            adapter.clear();
            adapter.addAll(shown);
        });

        binding.imUpload.setOnClickListener(v -> requestPermission(granted -> {
            if (granted) {
                CloudBrowsing.chooseFiles(this, FILE_MANAGER);
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE));

        binding.swipeRefreshLayout.setOnRefreshListener(() -> {
            binding.swipeRefreshLayout.setRefreshing(false);
            viewModel.getFiles(path.peek());
        });
    }

    /** True, with a toast, when the folder on screen already has an entry of that name. */
    private boolean nameTaken(String name) {
        for (File file : adapter.list) {
            if (file.getName().equals(name)) {
                toast(getString(R.string.folder_exsit));
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_toolbar_dropbox, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.menu_add_folder) {
            showPopupEnterName("", name -> {
                if (!nameTaken(name)) {
                    viewModel.createFolder(name, path.peek(), folder -> {
                        adapter.list.add(0, folder);
                        adapter.notifyDataSetChanged();
                    });
                }
            });
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILE_MANAGER && resultCode == RESULT_OK) {
            ArrayList<String> paths = data.getStringArrayListExtra("list file select");
            if (paths != null && !paths.isEmpty()) {
                if (!viewModel.fileUpload.isEmpty()) {
                    toast(getString(R.string.add_to_upload));
                }
                viewModel.fileUpload.addAll(paths);
                viewModel.uploadFile(path.peek(), adapter::add);
            }
        }
    }

    /** Back goes up a folder; at the top it leaves, asking first while a transfer runs. */
    @Override
    public void onBackPressed() {
        if (viewModel.getIsLoading()) {
            return;
        }
        if (path.size() > 1) {
            path.pop();
            viewModel.getFiles(path.peek());
        } else if (!viewModel.isDowloading() && !viewModel.isUploading) {
            super.onBackPressed();
        } else {
            CloudBrowsing.confirmLeave(this, viewModel.fileUpload, viewModel.fileDowload);
        }
    }
}
