/*
 * Drives a cloud folder browser over a stack of folder ids and a view model specific to each
 * service. Opening a folder pushes its id and reloads; back pops it. The view model's LiveData for
 * loading, downloading and listing updates the progress views and the adapter. Tapping a file
 * either opens a saved copy or queues a download after the storage permission and a confirmation.
 * The row menu deletes or renames. Paths picked in the file manager activity join the upload
 * queue.
 */
package com.weldator.filecloudmanage.cloud;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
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
import com.weldator.filecloudmanage.databinding.ActivityManagerBinding;
import com.weldator.filecloudmanage.utlis.Toolbox;
import com.weldator.office.reader.utils.FileSaveManager;

import org.apache.commons.io.FilenameUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * The Google Drive and OneDrive browsers, which work as DropboxActivity does. The folder stack
 * holds folder ids, the service's root at the bottom; each service gives its item type, view
 * model, adapter, and how a new folder or upload reaches the list.
 */
public abstract class CloudBrowserActivity<T, V extends CloudViewModel<T>> extends BaseCloudActivity<ActivityManagerBinding> {
    /**
     * Request code for the file-pick result handled in onActivityResult.
     */
    private final static int FILE_MANAGER = 123;
    /**
     * A string resource id, resolved in initView.
     */
    private final int title;
    private final Class<V> viewModelClass;
    /**
     * Never empty: the root is pushed in the constructor and onBackPressed pops only above it, so
     * peek always names the folder on screen.
     */
    protected final Stack<String> path = new Stack<>();
    protected V viewModel;
    protected CloudFileAdapter<T> adapter;

    protected CloudBrowserActivity(int title, String root, Class<V> viewModelClass) {
        this.title = title;
        this.viewModelClass = viewModelClass;
        path.push(root);
    }

    protected abstract CloudFileAdapter<T> newAdapter();

    /**
     * Gives the id pushed onto path when a folder row is tapped.
     */
    protected abstract String getId(T file);

    /** Creates the folder in the folder on screen. */
    protected abstract void createFolder(String name);

    /** Uploads the queued paths into the folder on screen. */
    protected abstract void upload();

    @Override
    protected ActivityManagerBinding getViewBinding() {
        return ActivityManagerBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    protected void initView() {
        super.initView();
        setActionBar(binding.toolbar);
        setTitle(getString(title));
        // The view model and adapter are created here because BaseActivity calls initView before
        // initListener, which uses both.
        viewModel = new ViewModelProvider(this).get(viewModelClass);
        adapter = newAdapter();
        binding.rcvFile.setAdapter(adapter);
        // Loads the root listing; the results arrive through listFolder, which initListener
        // observes.
        viewModel.getFiles(path.peek());
    }

    @Override
    protected void initListener() {
        binding.toolbar.setNavigationOnClickListener(v -> onBackPressed());
        adapter.setItemClickListener(file -> {
            if (adapter.isFolder(file)) {
                path.push(getId(file));
                viewModel.getFiles(path.peek());
            } else if (viewModel.fileDowload.contains(file)) {
                toast(getString(R.string.file_is_dowloading));
            } else if (!openLocalCopy(adapter.getName(file))) {
                requestPermission(granted -> {
                    if (granted) {
                        showPopupRequest(getString(R.string.request_dowload_file), () -> {
                            // When files are already queued, the user is told this one joins them.
                            if (!viewModel.fileDowload.isEmpty()) {
                                toast(getString(R.string.add_to_dowload));
                            }
                            viewModel.dowloadFile(file);
                        });
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        });
        adapter.setItemMoreListener((file, view) -> showPopupItemOption(view, itemId -> {
            if (itemId == R.id.menu_delete) {
                // Both actions report through result, which toasts the matching success or failure
                // string.
                showPopupRequest(getString(R.string.request_delete_file), () -> viewModel.deleteFile(file,
                        result(R.string.delete_success, R.string.delete_fails)));
            } else if (itemId == R.id.menu_rename) {
                // Only the base name is edited; the extension is put back ("report.pdf" → "q3.pdf").
                String extension = FilenameUtils.getExtension(adapter.getName(file));
                showPopupEnterName(FilenameUtils.getBaseName(adapter.getName(file)), name -> {
                    // A name without an extension, such as "notes", yields an empty extension, so
                    // the typed name is used as it is.
                    String newName = extension.isEmpty() ? name : name + "." + extension;
                    if (!nameTaken(newName)) {
                        viewModel.renameFile(file, newName, result(R.string.rename_success, R.string.rename_fails));
                    }
                });
            }
        }));
        // isLoading drives the progress dialog, and isDowloading drives only the progress bar in
        // the layout.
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
            // Builds a fresh filtered list each time, so the adapter never holds the view model's
            // own list, and edits made through the adapter do not reach it.
            List<T> shown = new ArrayList<>();
            for (T file : files) {
                // A file is shown only when Toolbox gives it a non-empty type; folders are always
                // shown.
                if (adapter.isFolder(file) || !TextUtils.isEmpty(Toolbox.getFileType(adapter.getName(file)))) {
                    shown.add(file);
                }
            }
            adapter.setList(shown);
        });
        // Uploads are chosen in the app's file manager.
        binding.imUpload.setOnClickListener(v -> requestPermission(granted -> {
            if (granted) {
                // Started for a result under FILE_MANAGER; the picked paths come back in
                // onActivityResult under the "list file select" extra.
                Intent intent = new Intent("multi choose");
                intent.setComponent(new ComponentName(getPackageName(), "com.weldator.office.reader.screen.main.fileManager.FileManagerActivity"));
                startActivityForResult(intent, FILE_MANAGER);
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE));
        binding.swipeRefreshLayout.setOnRefreshListener(() -> {
            // The refresh spinner stops at once, because loading is shown through isLoading
            // instead.
            binding.swipeRefreshLayout.setRefreshing(false);
            viewModel.getFiles(path.peek());
        });
    }

    private EzItemListener<Boolean> result(int success, int fail) {
        // Builds the callback for delete and rename: true toasts the success string, false toasts
        // the failure string.
        return ok -> toast(getString(ok ? success : fail));
    }

    /** A copy already saved under this name is opened in the viewer instead of downloading. */
    private boolean openLocalCopy(String fileName) {
        // An empty or null result from checkFileExist means no copy was found in the app's save
        // folder.
        String saved = FileSaveManager.INSTANCE.checkFileExist(this, fileName, getString(R.string.folder_save));
        if (TextUtils.isEmpty(saved)) {
            return false;
        }
        Intent intent = new Intent();
        // The saved file is passed as the intent's data Uri to the app's splash activity.
        intent.setComponent(new ComponentName(getPackageName(), getPackageName() + ".screen.splash.SplashActivity"));
        intent.setData(Uri.fromFile(new File(saved)));
        startActivity(intent);
        return true;
    }

    /** True, with a toast, when the folder on screen already has an entry of that name. */
    private boolean nameTaken(String name) {
        // Compares against the rows now shown, exactly and case-sensitively, e.g. "A.pdf" does not
        // clash with "a.pdf".
        for (T file : adapter.list) {
            if (adapter.getName(file).equals(name)) {
                toast(getString(R.string.folder_exsit));
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_toolbar_dropbox, menu);
        // Reached through BaseActivity.setActionBar, which asks for the panel menu once the
        // toolbar is set.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.menu_add_folder) {
            // The prompt starts with an empty name, and the folder is created only when no row
            // already has that name.
            showPopupEnterName("", name -> {
                if (!nameTaken(name)) {
                    createFolder(name);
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
            // A null or empty pick list leaves both queues untouched.
            if (paths != null && !paths.isEmpty()) {
                if (!viewModel.fileUpload.isEmpty()) {
                    toast(getString(R.string.add_to_upload));
                }
                // Paths are appended before upload() runs, so upload sees the whole queue.
                viewModel.fileUpload.addAll(paths);
                upload();
            }
        }
    }

    /** Back goes up a folder; at the top it leaves, asking first while a transfer runs. */
    @Override
    public void onBackPressed() {
        // Back does nothing while a load is running, so the stack cannot move under an unfinished
        // listing.
        if (viewModel.getIsLoading()) {
            return;
        }
        if (path.size() > 1) {
            // Above the root, back pops and reloads the parent, e.g. [root, A, B] becomes [root,
            // A] and shows A.
            path.pop();
            viewModel.getFiles(path.peek());
        } else if (!viewModel.isDowloading() && !viewModel.isUploading) {
            super.onBackPressed();
        } else {
            // Leaving drops the queued transfers.
            new AlertDialog.Builder(this).setMessage(getString(R.string.question_can_progress))
                    .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                    .setPositiveButton(R.string.ok, (dialog, which) -> {
                        viewModel.fileUpload.clear();
                        viewModel.fileDowload.clear();
                        dialog.dismiss();
                        finish();
                    }).show();
        }
    }
}
