/*
 * Builds a loading dialog whose whole binding is a single ProgressBar created in code, with no
 * layout file; the window background is made transparent so only the spinner is visible. Instances
 * come only from ExtendBuilder.build, because the constructor is private.
 */
package com.weldator.filecloudmanage.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;

import com.weldator.baseproject.dialog.BaseDialog;

/**
 * A spinner on a clear background, shown while a cloud call runs.
 */
public class DialogLoading extends BaseDialog<ViewBinding> {

    private DialogLoading(Context context, ExtendBuilder builder) {
        super(context, builder);
    }

    @Override
    protected ViewBinding getViewBinding() {
        ProgressBar progressBar = new ProgressBar(getContext());
        // ViewBinding has the single method getRoot, so a lambda returning the spinner serves as
        // the binding.
        return () -> progressBar;
    }

    @Override
    protected void initView() {
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public static class ExtendBuilder extends BaseDialog.ExtendBuilder {
        public ExtendBuilder(Context context) {
            super(context);
        }

        @Override
        public DialogLoading build() {
            return new DialogLoading(context, this);
        }
    }
}
