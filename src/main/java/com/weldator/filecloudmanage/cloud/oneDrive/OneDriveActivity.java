package com.weldator.filecloudmanage.cloud.oneDrive;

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

import com.weldator.baseproject.listener.EzItemListener;
import com.weldator.filecloudmanage.R;
import com.weldator.filecloudmanage.activity.BaseCloudActivity;
import com.weldator.filecloudmanage.cloud.CloudBrowsing;
import com.weldator.filecloudmanage.cloud.oneDrive.adapter.FileOneDriveAdapter;
import com.weldator.filecloudmanage.cloud.oneDrive.api.model.FileModel;
import com.weldator.filecloudmanage.databinding.ActivityManagerBinding;
import com.weldator.filecloudmanage.utlis.Toolbox;

import org.apache.commons.io.FilenameUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * OneDrive browser, opened once OneDriveHelper holds the sign-in result. It works as
 * DropboxActivity does; the stack holds folder item ids, the root "root" at the bottom.
 */
public class OneDriveActivity extends BaseCloudActivity<ActivityManagerBinding> {
    private final static int FILE_MANAGER = 123;
    private OneDriveViewModel viewModel;
    private FileOneDriveAdapter adapter;
    private final Stack<String> path = new Stack<>();

    public static void openOneDrive(Activity activity) {
        activity.startActivity(new Intent(activity, OneDriveActivity.class));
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
        setTitle(getString(R.string.one_drive));
        path.push("root");
        viewModel = new ViewModelProvider(this).get(OneDriveViewModel.class);
        adapter = new FileOneDriveAdapter(this, new ArrayList<>());
        binding.rcvFile.setAdapter(adapter);
        viewModel.getFileByFolder(path.peek());
    }

    @Override
    protected void initListener() {
        binding.toolbar.setNavigationOnClickListener(v -> onBackPressed());
        adapter.setItemClickListener(fileModel -> {
            if (fileModel.isFolder()) {
                path.push(fileModel.getId());
                viewModel.getFileByFolder(path.peek());
            } else if (viewModel.fileDowload.contains(fileModel)) {
                toast(getString(R.string.file_is_dowloading));
            } else if (!CloudBrowsing.openLocalCopy(this, fileModel.getName())) {
                requestPermission(permissionSuccess -> {
                    if (permissionSuccess) {
                        showPopupRequest(getString(R.string.request_dowload_file), () -> {
                            if (!viewModel.fileDowload.isEmpty()) {
                                toast(getString(R.string.add_to_dowload));
                            }
                            viewModel.dowloadFile(fileModel);
                        });
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        });
        adapter.setItemMoreListener((fileModel, view) -> showPopupItemOption(view, itemId -> {
            if (itemId == R.id.menu_delete) {
                showPopupRequest(getString(R.string.request_delete_file), () -> viewModel.deleteFile(fileModel,
                        result(R.string.delete_success, R.string.delete_fails)));
            } else if (itemId == R.id.menu_rename) {
                // Only the base name is edited; the extension, if any, is put back.
                showPopupEnterName(FilenameUtils.getBaseName(fileModel.getName()), fileName -> {
                    String extension = FilenameUtils.getExtension(fileModel.getName());
                    String newName = extension.isEmpty() ? fileName : fileName + "." + extension;
                    if (!nameTaken(newName)) {
                        viewModel.renameFile(fileModel, newName, result(R.string.rename_success, R.string.rename_fails));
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
        viewModel.listFolder.observe(this, fileModels -> {
            // Folders, and the files of a document type the app shows.
            List<FileModel> shown = new ArrayList<>();
            for (FileModel fileModel : fileModels) {
                if (fileModel.isFolder() || !TextUtils.isEmpty(Toolbox.getFileType(fileModel.getName()))) {
                    shown.add(fileModel);
                }
            }
            adapter.setList(shown);
        });
        binding.imUpload.setOnClickListener(v -> requestPermission(permissionSuccess -> {
            if (permissionSuccess) {
                CloudBrowsing.chooseFiles(this, FILE_MANAGER);
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE));
        binding.swipeRefreshLayout.setOnRefreshListener(() -> {
            binding.swipeRefreshLayout.setRefreshing(false);
            viewModel.getFileByFolder(path.peek());
        });
    }

    private EzItemListener<Boolean> result(int success, int fail) {
        return ok -> toast(getString(ok ? success : fail));
    }

    /** The name compared exactly with the names on screen; a taken one is refused with a toast. */
    private boolean nameTaken(String name) {
        for (FileModel fileModel : adapter.list) {
            if (fileModel.getName().equals(name)) {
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
            showPopupEnterName("", folderName -> {
                if (!nameTaken(folderName)) {
                    viewModel.createFolder(folderName, path.peek());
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
            ArrayList<String> lstPath = data.getStringArrayListExtra("list file select");
            if (lstPath != null && !lstPath.isEmpty()) {
                if (!viewModel.fileUpload.isEmpty()) {
                    toast(getString(R.string.add_to_upload));
                }
                viewModel.fileUpload.addAll(lstPath);
                viewModel.uploadFile(path.peek());
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (viewModel.getIsLoading()) {
            return;
        }
        if (path.size() > 1) {
            path.pop();
            viewModel.getFileByFolder(path.peek());
        } else if (!viewModel.isDowloading() && !viewModel.isUploading) {
            super.onBackPressed();
        } else {
            CloudBrowsing.confirmLeave(this, viewModel.fileUpload, viewModel.fileDowload);
        }
    }
}
