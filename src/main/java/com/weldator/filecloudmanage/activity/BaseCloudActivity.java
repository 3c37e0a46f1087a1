/*
 * Shared base for the cloud activities. It builds a non-cancelable loading dialog in initView and
 * offers a confirm dialog, a folder-name input dialog and a file-option popup menu. Each forwards
 * the user's choice to an optional listener. Subclasses that override initView must call super
 * first, or showProgressDialog finds dialogLoading null.
 */
package com.weldator.filecloudmanage.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.MenuInflater;
import android.view.View;
import android.widget.PopupMenu;

import androidx.viewbinding.ViewBinding;

import com.weldator.baseproject.activity.BaseActivity;
import com.weldator.baseproject.listener.EzItemListener;
import com.weldator.baseproject.listener.EzListener;
import com.weldator.filecloudmanage.R;
import com.weldator.office.reader.dialog.DialogInputName;
import com.weldator.filecloudmanage.dialog.DialogLoading;

public abstract class BaseCloudActivity <B extends ViewBinding> extends BaseActivity<B> {
    /**
     * Neither the back key nor an outside touch closes it; only hideProgressDialog does.
     */
    protected DialogLoading dialogLoading;

    protected void showProgressDialog() {
        dialogLoading.show();
    }

    @Override
    protected void initView() {
        dialogLoading = (DialogLoading) new DialogLoading.ExtendBuilder(this)
                .setCancelable(false)
                .setCanOntouchOutside(false)
                .build();
    }

    protected void hideProgressDialog() {
        // Every exception from dismiss is swallowed, including the NullPointerException raised
        // before initView has built the dialog, so callers can hide it unconditionally.
        try {
            dialogLoading.dismiss();
        } catch (Exception e) {
        }
    }

    /**
     * OK runs the listener, when one is given, before closing. Cancel only closes.
     */
    protected void showPopupRequest(String content, EzListener acceptListener) {
        new AlertDialog.Builder(this)
                .setMessage(content)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    if (acceptListener != null) {
                        acceptListener.onListener();
                    }
                    dialog.dismiss();
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    dialog.dismiss();
                })
                .show();
    }

    /**
     * The title and label are always the add-folder texts whatever the use. OK hands the listener
     * the value stored under the "data input" key, which may differ from nameDefault if the user
     * edited it.
     */
    protected void showPopupEnterName(String nameDefault, EzItemListener<String> acceptListener) {
        new DialogInputName.ExtendBuilder(this)
                .setInputValue(nameDefault)
                .setLabel(getString(R.string.enter_folder_name))
                .setTitle(getString(R.string.add_folder))
                .setCanOntouchOutside(false)
                .onSetPositiveButton(getString(R.string.ok), (baseDialog, datas) -> {
                    String newName = datas.get("data input");
                    if (acceptListener != null) {
                        acceptListener.onListener(newName);
                    }
                    baseDialog.dismiss();
                })
                .onSetNegativeButton(getString(R.string.cancel), baseDialog -> {
                    baseDialog.dismiss();
                })
                .onDismissListener(() -> {

                })
                .build()
                .show();
    }

    protected void showPopupItemOption(View view, EzItemListener<Integer> optionListener) {
        // The theme wrapper applies PopupMenuStyle to this popup only.
        Context wrapper = new ContextThemeWrapper(this, R.style.PopupMenuStyle);
        PopupMenu popup = new PopupMenu(wrapper, view);
        popup.setOnMenuItemClickListener(item -> {
            if (optionListener != null) {
                optionListener.onListener(item.getItemId());
            }
            // Returning true marks every click as handled, even when no listener is given.
            return true;
        });
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_file_cloud_option, popup.getMenu());
        popup.show();
    }
}
