/*
 * Custom view with a single clickable row that asks the hosting activity to open its file manager.
 */
package com.weldator.office.reader.screen.main.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.weldator.office.reader.databinding.LayoutHomeSelectStorageBinding;
import com.weldator.office.reader.screen.BaseOfficeActivity;

public class LayoutHomeSelectStorage extends ConstraintLayout {

    private LayoutHomeSelectStorageBinding binding;

    public LayoutHomeSelectStorage(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = LayoutHomeSelectStorageBinding.inflate(LayoutInflater.from(context), this, true);
        initView();
    }

    private void initView() {
        // The context is cast to BaseOfficeActivity, so this view works only when inflated with
        // such an activity as its context; any other context throws ClassCastException on click.
        binding.llSelectStorage.setOnClickListener(v -> {
            ((BaseOfficeActivity) getContext()).openFileManager();
        });
    }
}
