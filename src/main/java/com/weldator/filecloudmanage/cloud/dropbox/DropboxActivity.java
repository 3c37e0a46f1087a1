/*
 * Shows one level of a Dropbox account as a browsable list and drives folder navigation, download,
 * upload, delete, rename and folder creation from it. A stack of folder paths, with the empty root
 * path at the bottom, names the folder on screen, and each listing request reads its top. Every
 * remote operation is handed to DropboxViewModel, and the screen reacts through its LiveData: the
 * loading flag toggles a progress dialog, the downloading flag toggles a progress bar, and each
 * new folder listing is filtered and replaces the adapter's contents. Back steps up the stack
 * before it lets the screen close.
 */
package com.weldator.filecloudmanage.cloud.dropbox;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.dropbox.core.v2.files.FileMetadata;
import com.dropbox.core.v2.files.FolderMetadata;
import com.dropbox.core.v2.files.Metadata;
import com.weldator.filecloudmanage.R;
import com.weldator.filecloudmanage.activity.BaseCloudActivity;
import com.weldator.filecloudmanage.cloud.dropbox.adapter.FileDropboxAdapter;
import com.weldator.filecloudmanage.cloud.dropbox.authen.DropboxAuthen;
import com.weldator.filecloudmanage.databinding.ActivityManagerBinding;
import com.weldator.office.reader.utils.FileSaveManager;
import com.weldator.filecloudmanage.utlis.Toolbox;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.apache.commons.io.FilenameUtils;

public class DropboxActivity extends BaseCloudActivity<ActivityManagerBinding> {
    /**
     * Request code for the local file picker; onActivityResult matches on it before reading the
     * chosen paths.
     */
    private final static int FILE_MANAGER = 123;
    private DropboxViewModel dropboxViewModel;
    private FileDropboxAdapter filderAdapter;
    /**
     * Folder paths from root to current, with the current folder last. The bottom entry is the
     * empty string pushed in initView, and onBackPressed pops only while more than one entry is
     * present, so size() - 1 always indexes the current folder and size() > 1 means a subfolder is
     * open.
     */
    private Stack<String> path = new Stack<>();

    /**
     * Starts this screen and finishes the caller, so the caller is no longer on the back stack
     * beneath it.
     */
    public static void openDropbox(Activity activity) {
        Intent intent = new Intent(activity, DropboxActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DropboxAuthen.getInstance(this).intiAccessToken();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        setActionBar(binding.toolbar);
        setTitle(getString(R.string.dropbox));
        // The empty string is the root path for listing. It stays at the bottom of the stack and
        // is never popped.
        path.push("");
        // Scoped to this activity, so the same view model, with its transfer queues, is returned
        // for as long as the activity lives.
        dropboxViewModel = new ViewModelProvider(DropboxActivity.this).get(DropboxViewModel.class);
        // The adapter starts empty, and the listFolder observer fills it once the first listing
        // arrives.
        filderAdapter = new FileDropboxAdapter(this, new ArrayList<>());
        binding.rcvFile.setAdapter(filderAdapter);
        initData();
    }

    private void initData() {
        getDatabyPath();
    }

    private void getDatabyPath(){
        // Lists the folder on top of the stack. The result comes back asynchronously through
        // listFolder, not as a return value.
        dropboxViewModel.getFileByPath(path.get(path.size() - 1));
    }

    @Override
    protected ActivityManagerBinding getViewBinding() {
        return ActivityManagerBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    protected void initListener() {
        // These listeners use filderAdapter and dropboxViewModel, which initView creates, so this
        // method depends on initView having run first.
        binding.toolbar.setNavigationOnClickListener(v -> {
            onBackPressed();
        });

        // A folder tap descends into that folder. A file tap goes through three checks in order:
        // already queued, already saved on the device, then permission and confirmation before the
        // download.
        filderAdapter.setItemClickListener(metadata -> {
            if (metadata instanceof FolderMetadata) {
                // The lower-case Dropbox path is pushed, so later listings, uploads and new
                // folders use it as their parent.
                path.push(((FolderMetadata) metadata).getPathLower());
                getDatabyPath();
            } else if (metadata instanceof FileMetadata) {
                FileMetadata fileMetadata = (FileMetadata) metadata;
                // contains relies on FileMetadata equality, so tapping a file that is already
                // queued or downloading only shows a message.
                if (dropboxViewModel.fileDowload.contains(fileMetadata)) {
                    toast(getString(R.string.file_is_dowloading));
                    return;
                }

                // If a copy is already saved on the device, it is opened instead and no download
                // is queued.
                if (checkFileExistDevice(fileMetadata)) {
                    return;
                }

                requestPermission(permissionSuccess -> {
                    if (permissionSuccess) {
                        showPopupRequest(getString(R.string.request_dowload_file), () -> {
                            // A non-empty queue means another download is running or waiting, so
                            // the user is told that this file joins the queue. dowloadFile then
                            // enqueues it.
                            if (!dropboxViewModel.fileDowload.isEmpty()) {
                                toast(getString(R.string.add_to_dowload));
                            }
                            dropboxViewModel.dowloadFile(fileMetadata);
                        });
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        });

        // The overflow menu runs delete after a confirmation, or rename after a name prompt, on
        // the tapped entry.
        filderAdapter.setItemMoreListener((metadata, view) -> {
            showPopupItemOption(view, itemId -> {
                if (itemId == R.id.menu_delete) {
                    showPopupRequest(getString(R.string.request_delete_file), () -> {
                        // On success the view model removes the entry from listFolder, and the
                        // listFolder observer rebuilds the list. This callback only picks the
                        // message.
                        dropboxViewModel.deleteFile(metadata, isDelete -> {
                            if (isDelete) {
                                toast(getString(R.string.delete_success));
                            } else {
                                toast(getString(R.string.delete_fails));
                            }
                        });
                    });
                } else if (itemId == R.id.menu_detail) {

                } else if (itemId == R.id.menu_rename) {
                    // Only the base name is edited, and the old extension is put back. For
                    // example, "report.pdf" shows "report", and entering "q3" renames it to
                    // "q3.pdf". A folder has none, so it takes the name as entered.
                    String baseName = FilenameUtils.getBaseName(metadata.getName());
                    showPopupEnterName(baseName, fileName -> {
                        boolean fileExist = false;
                        String extension = FilenameUtils.getExtension(metadata.getName());
                        String newName = extension.isEmpty() ? fileName : fileName + "." + extension;
                        // The new name, extension included, is compared exactly, case-sensitive,
                        // with the names in the list on screen.
                        for (Metadata item : filderAdapter.list) {
                            if (item != null && item.getName().equals(newName)) {
                                toast(getString(R.string.folder_exsit));
                                fileExist = true;
                                break;
                            }
                        }

                        if (!fileExist) {
                            // The view model puts the renamed entry in at its old index, so the
                            // order of the list is kept.
                            dropboxViewModel.renameFile(metadata, newName, isUpdate -> {
                                if (isUpdate) {
                                    toast(getString(R.string.rename_success));
                                } else {
                                    toast(getString(R.string.rename_fails));
                                }
                            });
                        }
                    });
                }
            });
        });

        // The dialog follows every list, delete, rename and create request, because each of them
        // posts true when it starts and false when it ends.
        dropboxViewModel.isLoading.observe(this, isLoading -> {
            if (isLoading) {
                showProgressDialog();
            } else {
                hideProgressDialog();
            }
        });

        dropboxViewModel.isDowloading.observe(this, isDowloading ->{
            // INVISIBLE rather than GONE keeps the bar's space in the layout, so the list does not
            // shift when a download starts or ends.
            binding.smoothProgressBar.setVisibility(isDowloading ? View.VISIBLE : View.INVISIBLE);
        });

        // A file is kept only when Toolbox.getFileType gives a non-empty type for its name.
        // Folders are always kept, and entries of any other Metadata kind are dropped. The adapter
        // contents are then replaced, not merged.
        dropboxViewModel.listFolder.observe(this, metadatas -> {
            List<Metadata> lstFile = new ArrayList<>();
            for (Metadata metadata : metadatas) {
                if (metadata instanceof FileMetadata) {
                    if (!TextUtils.isEmpty(Toolbox.getFileType(metadata.getName()))) {
                        lstFile.add(metadata);
                    }
                } else if (metadata instanceof FolderMetadata) {
                    lstFile.add(metadata);
                }
            }

            filderAdapter.clear();
            filderAdapter.addAll(lstFile);
        });

        binding.imUpload.setOnClickListener(v -> {
            requestPermission(permissionSuccess -> {
                if (permissionSuccess) {
                    Intent intent = new Intent();
                    // Launches the picker by explicit class name inside this app's package. Its
                    // selection comes back to onActivityResult under FILE_MANAGER.
                    intent.setComponent(new ComponentName(getPackageName(), "com.weldator.office.reader.screen.main.fileManager.FileManagerActivity"));
                    intent.setAction("multi choose");
                    startActivityForResult(intent, FILE_MANAGER);
                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        });

        binding.swipeRefreshLayout.setOnRefreshListener(() -> {
            // The swipe spinner is hidden at once, and the progress dialog driven by isLoading
            // shows the reload instead.
            binding.swipeRefreshLayout.setRefreshing(false);
            getDatabyPath();
        });
    }

    /**
     * Returns true when a file of this name is already in the save folder, after opening that file
     * through the splash screen with a file Uri. Returning false lets the caller go on to
     * download.
     */
    private boolean checkFileExistDevice(FileMetadata fileMetadata) {
        String fileName = fileMetadata.getName();
        String filePathCheck = FileSaveManager.INSTANCE.checkFileExist(this, fileName, getString(R.string.folder_save));
        if (!TextUtils.isEmpty(filePathCheck)) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(getPackageName(), getPackageName() + ".screen.splash.SplashActivity"));
            intent.setData(Uri.fromFile(new File(filePathCheck)));
            startActivity(intent);
            return true;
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
            // The entered name is compared exactly and case-sensitively with the names on screen
            // before any request is made.
            showPopupEnterName("", folderName -> {
                boolean folderExist = false;
                for (Metadata metadata : filderAdapter.list) {
                    if (metadata != null && metadata.getName().equals(folderName)) {
                        toast(getString(R.string.folder_exsit));
                        folderExist = true;
                        break;
                    }
                }
                if (!folderExist) {
                    // The parent is the current folder, so at the root the new path is "/" plus
                    // the name, and inside "/docs" it is "/docs/" plus the name. The returned
                    // folder is put first in the adapter without a new listing.
                    dropboxViewModel.createFolder(folderName, path.get(path.size() - 1), folder -> {
                        filderAdapter.list.add(0, folder);
                        filderAdapter.notifyDataSetChanged();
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
        // Anything other than a successful pick is ignored, so data is never read when the picker
        // was cancelled.
        if (requestCode == FILE_MANAGER && resultCode == RESULT_OK) {
            ArrayList<String> lstPath = data.getStringArrayListExtra("list file select");
            if (lstPath != null && !lstPath.isEmpty()){
                // A non-empty upload queue means earlier uploads are still pending, so the user is
                // told that the new paths join them.
                if(!dropboxViewModel.fileUpload.isEmpty()){
                    toast(getString(R.string.add_to_upload));
                }
                dropboxViewModel.fileUpload.addAll(lstPath);
                // Uploads go to the folder that is current when the picker returns, and show
                // only while that folder is still the one on screen.
                String folder = path.get(path.size() - 1);
                dropboxViewModel.uploadFile(folder, file -> {
                    // The returned file is added only if the current folder still matches the one
                    // captured at the start. Otherwise nothing is added to the list on screen.
                    if (file != null && folder.equals(path.get(path.size() - 1))) {
                        filderAdapter.add(file);
                        binding.rcvFile.setVisibility(View.VISIBLE);
                    }
                });
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while a listing or another request is in progress.
        if (dropboxViewModel.getIsLoading()){
            return;
        }

        // Inside a subfolder, Back moves one level up and lists it again. At the root the screen
        // closes at once unless a download or upload is active, and then it asks first.
        if (path.size() > 1){
            path.pop();
            getDatabyPath();
        }else if (!dropboxViewModel.isDowloading() && !dropboxViewModel.isUploading){
            super.onBackPressed();
        } else {
            new AlertDialog.Builder(DropboxActivity.this).setMessage(getString(R.string.question_can_progress))
                    .setNegativeButton(R.string.cancel, (dialog, which) -> {
                        dialog.dismiss();
                    }).setPositiveButton(R.string.ok, (dialog, which) -> {
                        // Clearing both queues means that no further transfer is started once the
                        // current ones end, because each completion starts only the head of its
                        // queue.
                        dropboxViewModel.fileUpload.clear();
                        dropboxViewModel.fileDowload.clear();
                        dialog.dismiss();
                        finish();
                    }).show();
        }
    }
}
