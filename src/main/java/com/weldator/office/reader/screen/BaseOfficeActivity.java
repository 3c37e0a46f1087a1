/*
 * Supplies the file actions shared by the app's activities: sharing, renaming, deleting, showing
 * properties and opening a FileModel in the viewer. It also provides the rating prompt and the
 * file-picker round trip. initView creates the MainViewModel that the rename, delete, favorite and
 * open paths call, so subclasses must call super.initView before using them. The per-item popup
 * menu sends each choice to one of these methods. A file picked in the file manager is looked up
 * or added in the database and then opened.
 */
package com.weldator.office.reader.screen;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.ContextThemeWrapper;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.weldator.baseproject.activity.BaseActivity;
import com.weldator.baseproject.listener.EzListener;
import com.weldator.baseproject.utils.PreferencesUtils;
import com.weldator.office.reader.DialogRating;
import com.weldator.office.reader.R;
import com.weldator.office.reader.database.entity.FileModel;
import com.weldator.office.reader.dialog.DialogInputName;
import com.weldator.office.reader.screen.main.fileManager.FileManagerActivity;
import com.weldator.office.reader.screen.main.viewmodel.MainViewModel;
import com.weldator.office.reader.utils.Config;

import java.io.File;
import java.util.ArrayList;

import office.file.ui.OpenFileActivity;
import office.file.ui.editor.Utilities;

public abstract class BaseOfficeActivity<B extends ViewBinding> extends BaseActivity<B> {

    /**
     * Created in initView by ViewModelProvider and scoped to this activity, so it survives
     * configuration changes of the same activity.
     */
    protected MainViewModel mainViewModel;

    @Override
    protected void initView() {
        mainViewModel = new ViewModelProvider(this).get(MainViewModel.class);
    }

    protected void shareFile(FileModel fileModel) {
        // A missing file is skipped silently and no intent is sent.
        if (fileModel.getFile().exists()) {
            // The authority is the package name plus ".files.provider" and must match the provider
            // declared for this app, or getUriForFile throws. A content URI lets the receiving app
            // read the file through that provider.
            Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".files.provider", fileModel.getFile());
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.setType(Utilities.getMimeType(fileModel.getPath()));
            share.putExtra(Intent.EXTRA_STREAM, uri);
            // No chooser wraps the intent, so the system resolves the ACTION_SEND target itself.
            startActivity(share);
        }
    }

    protected void showPopupEdit(FileModel fileModel) {
        new DialogInputName.ExtendBuilder(this)
                .setInputValue(fileModel.getName())
                .setLabel(getString(R.string.enter_file_name))
                .setTitle(getString(R.string.rename))
                .setCanOntouchOutside(false)
                .onSetPositiveButton(getString(R.string.ok), (baseDialog, datas) -> {
                    // The dialog returns its fields in a map, and the entered name is under the
                    // key "data input".
                    String newName = datas.get("data input");
                    // The name is passed on as entered, and the view model performs the rename.
                    mainViewModel.renameFile(fileModel, newName);
                    baseDialog.dismiss();
                })
                .onSetNegativeButton(getString(R.string.cancel), baseDialog -> baseDialog.dismiss())
                .onDismissListener(() -> {
                })
                .build()
                .show();
    }

    protected void showDeleteFile(FileModel fileModel) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(getResources().getString(R.string.delete_this_file));
        alertDialog.setMessage(getResources().getString(R.string.you_want_delete));
        alertDialog.setPositiveButton(getResources().getString(R.string.ok), (dialog, which) -> {
            // Deletion runs only on OK; Cancel just closes the dialog.
            mainViewModel.deleteFile(fileModel);
            dialog.cancel();
        });
        alertDialog.setNegativeButton(getResources().getString(R.string.cancel), (dialog, which) -> dialog.cancel());
        alertDialog.show();
    }

    protected void showDetail(FileModel fileModel) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(getResources().getString(R.string.properties));
        // The properties text is whatever FileModel.toString produces.
        alertDialog.setMessage(fileModel.toString());
        alertDialog.setPositiveButton(getResources().getString(R.string.ok), (dialog, which) -> dialog.cancel());
        alertDialog.show();
    }

    protected void openFileDetail(FileModel fileModel) {
        Intent intent = new Intent(this, OpenFileActivity.class);
        // The open time is stamped before the insert so the stored record keeps it as its recent
        // time. The null check lets opening proceed before initView has created the view model.
        fileModel.setTimeRecent(System.currentTimeMillis());
        if (mainViewModel != null)
            mainViewModel.insertFileModel(fileModel);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.fromFile(new File(fileModel.getPath())));
        // These three extras tell the viewer it was launched from the explorer, that it should
        // start at page 0 and that it may edit; openFileDetailFormUri sends the same set.
        intent.putExtra("STARTED_FROM_EXPLORER", true);
        intent.putExtra("START_PAGE", 0);
        intent.putExtra("ALLOW_EDIT", true);
        startActivity(intent);
    }

    /**
     * Opens any URI in the viewer without touching the database, so no recent time is recorded.
     */
    protected void openFileDetailFormUri(Uri uri) {
        Intent intent = new Intent(this, OpenFileActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(uri);
        intent.putExtra("STARTED_FROM_EXPLORER", true);
        intent.putExtra("START_PAGE", 0);
        intent.putExtra("ALLOW_EDIT", true);
        startActivity(intent);
    }

    protected void showPopupItemOption(View view, FileModel model) {
        // The theme wrapper applies PopupMenuStyle to this popup only, not to the activity.
        Context wrapper = new ContextThemeWrapper(this, R.style.PopupMenuStyle);
        PopupMenu popup = new PopupMenu(wrapper, view);
        popup.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.menu_share:
                    shareFile(model);
                    break;
                case R.id.menu_favorite:
                    mainViewModel.favoriteFile(model);
                    break;
                case R.id.menu_rename:
                    showPopupEdit(model);
                    break;
                case R.id.menu_delete:
                    showDeleteFile(model);
                    break;
                case R.id.menu_detail:
                    showDetail(model);
                    break;
                default:
                    break;
            }
            // Returning true marks every click as handled, including ids the switch ignores.
            return true;
        });
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_file_option, popup.getMenu());
        MenuItem itemFav = popup.getMenu().findItem(R.id.menu_favorite);
        // The favorite entry reads "remove" or "add" depending on the model's current state,
        // matching what favoriteFile will toggle.
        itemFav.setTitle(model.isFavorite() ? getResources().getString(R.string.remove_from_favorite) : getResources().getString(R.string.add_to_favorite));
        popup.show();
    }

    public void openFileManager() {
        Intent intent = new Intent(this, FileManagerActivity.class);
        intent.setAction("open file");
        // The request code is matched in onActivityResult below.
        startActivityForResult(intent, Config.IntentResult.FILE_MANAGER);
    }

    protected void showAppRating(EzListener complete, boolean isHasShow) {
        // When isHasShow is true, the stored "count_action" counter is reset to 0 before the
        // dialog is shown.
        if (isHasShow) {
            PreferencesUtils.putInteger("count_action", 0);
        }
        new DialogRating.ExtendBuilder(this)
                .setListener(status -> {
                    // Each of the three handled statuses ends by calling complete, so the caller's
                    // follow-up runs whatever the user chose; only RATE_GOOD also opens the store
                    // page.
                    switch (status) {

                        case RATE_BAD:
                        case COUNT_TIME:
                            complete.onListener();
                            break;
                        case RATE_GOOD:
                            openAppOnStore();
                            complete.onListener();
                            break;
                    }
                })
                .build().show();
    }

    private void openAppOnStore() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The store page is addressed by this app's package name.
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the file-manager request code is handled here; everything
        // else goes to super alone.
        if (requestCode == Config.IntentResult.FILE_MANAGER && resultCode == RESULT_OK) {
            ArrayList<String> lstPath = data.getStringArrayListExtra("list file select");
            // Only the first selected path is used.
            if (!lstPath.isEmpty()) {
                // The callback gets the existing record or null. A null is replaced by a record
                // inserted from the path, so a file picked for the first time is still opened.
                mainViewModel.checkFileExistDB(lstPath.get(0), fileModel -> {
                    if (fileModel == null) {
                        fileModel = mainViewModel.insertFileByPathToDb(lstPath.get(0));
                    }
                    openFileDetail(fileModel);
                });
            }
        }
    }
}
