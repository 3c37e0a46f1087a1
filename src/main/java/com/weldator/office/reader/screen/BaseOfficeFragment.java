/*
 * Gives fragments their host's popup and open-file actions by forwarding to the BaseOfficeActivity
 * they are attached to. When the fragment is detached or hosted by another activity type, these
 * calls do nothing.
 */
package com.weldator.office.reader.screen;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.weldator.baseproject.fragment.BaseFragment;
import com.weldator.office.reader.database.entity.FileModel;

public abstract class BaseOfficeFragment<B extends ViewBinding> extends BaseFragment<B> {

    protected void showPopupItemOption(View view, FileModel model) {
        if (getBaseActivityOffice() != null) {
            getBaseActivityOffice().showPopupItemOption(view, model);
        }
    }

    protected void openFileDetail(FileModel fileModel) {
        if (getBaseActivityOffice() != null) {
            getBaseActivityOffice().openFileDetail(fileModel);
        }
    }

    /**
     * Returns null instead of throwing when there is no host or it is not a BaseOfficeActivity.
     */
    protected BaseOfficeActivity getBaseActivityOffice() {
        if (getActivity() != null && getActivity() instanceof BaseOfficeActivity) {
            return (BaseOfficeActivity) getActivity();
        }
        return null;
    }
}
