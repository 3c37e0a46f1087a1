/*
 * Lets the user browse device storage folder by folder and pick files, in one of three modes
 * chosen by the launching intent's action: return one path, return several, or open the tapped
 * file. Navigation is a LiveData chain: setUrl posts a path, the url observer lists that folder
 * through FileManagerViewModel, and the lstFile observer pushes the rows into FileManagerAdapter.
 * Selected paths live in lstUrlSelect, a list shared by reference with the adapter so its check
 * marks follow the activity's changes. The isSelectFile flag switches between the browsing toolbar
 * and the selection toolbar with its done button.
 */
package com.weldator.office.reader.screen.main.fileManager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.weldator.baseproject.utils.PreferencesUtils;
import com.weldator.baseproject.utils.ViewUtils;
import com.weldator.office.reader.R;
import com.weldator.office.reader.databinding.ActivityFileManagerBinding;
import com.weldator.office.reader.model.FileManagerModel;
import com.weldator.office.reader.screen.BaseOfficeActivity;
import com.google.android.gms.ads.ez.EzAdControl;

import java.util.ArrayList;
import java.util.List;

public class FileManagerActivity extends BaseOfficeActivity<ActivityFileManagerBinding> {

    /**
     * Intent action values: MULTI_CHOOSE and OPEN_FILE set the flags below; SINGLE_CHOOSE, or any
     * other or missing action, leaves both false, which means pick one file and return it.
     */
    public static final String SINGLE_CHOOSE = "single choose";
    public static final String MULTI_CHOOSE = "multi choose";
    public static final String OPEN_FILE = "open file";

    private boolean selectAll;
    private boolean multiChoose;
    private boolean openFile;

    private FileManagerViewModel allFileViewModel;
    private FileManagerAdapter mAllFileAdapter;
    /**
     * Paths of the currently selected files; the same list object is handed to the adapter, so it
     * must be mutated in place and never reassigned.
     */
    private List<String> lstUrlSelect = new ArrayList<>();
    private String fileNameFolder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EzAdControl.getInstance(this).showAds();
    }

    @Override
    protected void initView() {
        super.initView();
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getAction())) {
            multiChoose = getIntent().getAction().equals(MULTI_CHOOSE);
            openFile = getIntent().getAction().equals(OPEN_FILE);
        }
        setActionBar(binding.toolbarDeteail);

        allFileViewModel = new ViewModelProvider(this).get(FileManagerViewModel.class);


        // Every posted path triggers a synchronous folder listing, which then posts its result to
        // lstFile.
        allFileViewModel.getUrl().observe(this, url -> {
            allFileViewModel.getListFileWithUrl(url);
        });

        // The adapter is created by initData at the end of this method, so it exists before this
        // observer handles a list.
        allFileViewModel.getLstFile().observe(this, lstFileModels -> {
            mAllFileAdapter.addAll(lstFileModels);
        });

        // isSelectFile starts as false, so the first delivery shows the browsing toolbar and
        // clears any selection.
        allFileViewModel.getIsSelectFile().observe(this, isSelecting -> {
            if (isSelecting) {
                ViewUtils.hideView(true, binding.toolbarDeteail, 300);
                ViewUtils.showView(true, binding.toolbarSelect, 300);
                binding.btnDone.setVisibility(View.VISIBLE);
            } else {
                ViewUtils.showView(true, binding.toolbarDeteail, 300);
                ViewUtils.hideView(true, binding.toolbarSelect, 300);
                binding.btnDone.setVisibility(View.GONE);
            }
            if (!isSelecting) {
                lstUrlSelect.clear();
                setStageIconSelectAll(false);
                // Redraws all rows except the parent row so that check marks disappear once
                // selection mode ends.
                mAllFileAdapter.updateItemView();
            }
        });

        setTitleToolbar(getResources().getString(R.string.internal_storage));
        initData();
    }

    private void initData() {
        mAllFileAdapter = new FileManagerAdapter(new ArrayList<>(), lstUrlSelect, new FileManagerAdapter.ItemFileClick() {
            @Override
            public void onItemFileClickListener(FileManagerModel fileModel, int position) {
                // getValue never returns null here because the view model seeds isSelectFile with
                // false. A folder tap while selecting matches neither branch and does nothing.
                if (fileModel.isFolder && !allFileViewModel.getIsSelectFile().getValue()) {
                    lstUrlSelect.clear();
                    allFileViewModel.setUrl(fileModel.path);
                    // A folder named "0" is titled with the internal storage string instead of its
                    // raw name.
                    fileNameFolder = "0".equals(fileModel.fileName) ? getString(R.string.internal_storage) : fileModel.fileName;
                    setTitleToolbar(fileNameFolder);
                } else if (!fileModel.isParentFolder && !fileModel.isFolder) {

                    // toggle the file in the selection list
                    boolean isAdded = false;
                    // Toggles the tapped path: present means remove the first equal entry, absent
                    // means add. Selecting twice therefore deselects.
                    if (!lstUrlSelect.isEmpty()) {
                        for (String path : lstUrlSelect) {
                            if (path.equals(fileModel.path)) {
                                isAdded = true;
                                break;
                            }
                        }

                        if (isAdded) {
                            lstUrlSelect.remove(fileModel.path);
                        } else {
                            lstUrlSelect.add(fileModel.path);
                        }
                    } else {
                        lstUrlSelect.add(fileModel.path);
                    }

                    // Single-choice modes finish right away; the selection is cleared afterwards
                    // so a later tap starts from an empty list.
                    if (!multiChoose) {
                        if (openFile) {
                            // The path is looked up through mainViewModel; when the callback
                            // receives null the file is inserted by path first, so openFileDetail
                            // always gets the model returned by one of the two calls.
                            mainViewModel.checkFileExistDB(fileModel.path, storedModel -> {
                                if (storedModel == null) {
                                    storedModel = mainViewModel.insertFileByPathToDb(fileModel.path);
                                }
                                openFileDetail(storedModel);
                            });
                        } else {
                            ArrayList<String> pathResult = new ArrayList<>();
                            pathResult.add(fileModel.path);
                            Intent returnIntent = new Intent();
                            // The result extra key "list file select" is the same one the done
                            // button uses in multi-choice mode.
                            returnIntent.putExtra("list file select", pathResult);
                            setResult(Activity.RESULT_OK, returnIntent);
                            finish();
                        }
                        lstUrlSelect.clear();
                    } else {
                        // Shows selected/total with the parent row excluded; for example 2 chosen
                        // out of 5 files beside a parent row reads "2/5".
                        binding.toolbarSelect.setTitle(lstUrlSelect.size() + "/" + mAllFileAdapter.getItemCountNotParent());
                        // check count size import from local equal countSelectAll => auto check select all
                        allFileViewModel.setIsSelectFile(!lstUrlSelect.isEmpty());
                        if (lstUrlSelect.size() == mAllFileAdapter.getItemCountNotParent()) {
                            setStageIconSelectAll(true);
                        } else {
                            setStageIconSelectAll(false);
                        }
                        mAllFileAdapter.notifyItemChanged(position);
                    }
                }
            }

            @Override
            public void onItemFileLongclickListener(FileManagerModel fileModel, int position) {

            }
        });

        binding.rcvAllFile.setAdapter(mAllFileAdapter);
        // The initial folder is the external storage root, where the view model adds no parent
        // row.
        allFileViewModel.setUrl(Environment.getExternalStorageDirectory().getAbsolutePath());
    }

    private void setTitleToolbar(String fileNameFolder) {
        if (!TextUtils.isEmpty(fileNameFolder)) {
            binding.toolbarDeteail.setTitle(fileNameFolder);
        }
    }

    @Override
    protected ActivityFileManagerBinding getViewBinding() {
        return ActivityFileManagerBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    protected void initListener() {

        binding.btnDone.setOnClickListener(view -> {
            // An empty selection shows an error toast and keeps the activity open.
            if (lstUrlSelect.isEmpty()) {
                toast(getString(R.string.error_choose_least_item));
            } else {
                ArrayList<String> lstResult = new ArrayList<>();
                for (String path : lstUrlSelect) {
                    // Only files can enter lstUrlSelect, and for a plain file getAllFileWithUrl
                    // returns just that path, so each selected path maps to itself in the result.
                    lstResult.addAll(FileManagerViewModel.getAllFileWithUrl(path));
                }
                Intent returnIntent = new Intent();
                returnIntent.putExtra("list file select", lstResult);
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
            }
        });

        binding.toolbarSelect.setNavigationOnClickListener(view -> allFileViewModel.setIsSelectFile(false));
        binding.toolbarDeteail.setNavigationOnClickListener(view -> onBackPressed());
    }

    private void setStageIconSelectAll(boolean isSelectAll) {
        selectAll = isSelectAll;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_all_folder, menu);
        // The menu title reflects the current hidden-files preference, the same key the view model
        // reads when filtering entries.
        boolean isShowFileHiddens = PreferencesUtils.getBoolean("is show file hidden", false);
        menu.findItem(R.id.action_show_hide_file).setTitle(getString(isShowFileHiddens ? R.string.stop_show_hide_file : R.string.show_hide_file));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_home) {
            allFileViewModel.setUrl(Environment.getExternalStorageDirectory().getAbsolutePath());
            setTitleToolbar(getString(R.string.internal_storage));
        } else if (id == R.id.action_show_hide_file) {

            // check is show hide
            boolean isShowHiddeFile = PreferencesUtils.getBoolean("is show file hidden", false);

            // update title menu show hide
            item.setTitle(getString(isShowHiddeFile ? R.string.show_hide_file : R.string.stop_show_hide_file));

            // update pref value show hide
            PreferencesUtils.putBoolean("is show file hidden", !isShowHiddeFile);

            // Reloads the current folder directly, without posting the url again, so the new
            // hidden-file setting takes effect immediately.
            allFileViewModel.getListFileWithUrl(allFileViewModel.getUrl().getValue());
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // This is the last list posted by the view model, whose first row is the parent folder
        // whenever one was added.
        List<FileManagerModel> lstFile = allFileViewModel.getLstFile().getValue();

        boolean canBack = false;

        // Back first leaves selection mode, without navigating.
        if (allFileViewModel.getIsSelectFile().getValue()) {
            allFileViewModel.setIsSelectFile(false);
        } else {

            if (lstFile == null || lstFile.size() == 0) {
                canBack = true;
            } else {
                FileManagerModel itemFirst = lstFile.get(0);
                // A parent row at index 0 means there is a folder above, so back moves there; at
                // the storage root, or with an empty listing, the activity is closed through
                // super.onBackPressed.
                if (itemFirst.isParentFolder) {
                    allFileViewModel.setUrl(itemFirst.path);
                    fileNameFolder = "0".equals(itemFirst.fileName) ? getString(R.string.internal_storage) : itemFirst.fileName;
                    setTitleToolbar(fileNameFolder);
                } else {
                    canBack = true;
                }
            }
        }

        if (canBack) {
            super.onBackPressed();
        }
    }
}
