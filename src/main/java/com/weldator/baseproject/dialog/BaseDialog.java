/*
 * Splits dialog setup between construction and first show. The constructor takes the builder's
 * values and applies the cancel and dismiss behaviour at once, while the binding and views exist
 * only from onCreate on. Subclasses read the copied title, button texts and listeners when they
 * fill their views in initView.
 */
package com.weldator.baseproject.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.AppCompatDialog;
import androidx.viewbinding.ViewBinding;

import com.weldator.baseproject.listener.EzListener;

import java.util.Map;

/**
 * Base for dialogs made through an ExtendBuilder. The builder's common settings (title, button
 * texts and listeners, cancelable, touch outside, dismiss listener) are copied here; a subclass
 * adds its own builder, whose build() creates the subclass, and fills its views in initView.
 */
public abstract class BaseDialog<B extends ViewBinding> extends AppCompatDialog {

    protected B binding;
    protected String title;
    protected String positiveText;
    protected String negativeText;
    protected OnPositiveListener positiveListener;
    protected OnNegativeListener negativeListener;

    protected BaseDialog(Context context, ExtendBuilder builder) {
        super(context);
        title = builder.title;
        positiveText = builder.positiveText;
        negativeText = builder.negativeText;
        positiveListener = builder.positiveListener;
        negativeListener = builder.negativeListener;
        // Touch outside first: allowing it also makes the dialog cancelable.
        setCanceledOnTouchOutside(builder.canOntouchOutside);
        // Applied after touch outside so that cancelable false still wins: with false here,
        // neither back nor an outside touch closes the dialog, even when touch outside was
        // allowed.
        setCancelable(builder.cancelable);
        if (builder.dismissListener != null) {
            // The builder's callback takes no argument, so the DialogInterface passed in is
            // dropped.
            setOnDismissListener(dialog -> builder.dismissListener.onListener());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        // binding stays null until this runs, so views cannot be touched from the constructor.
        binding = getViewBinding();
        setContentView(binding.getRoot());
        initView();
    }

    protected abstract B getViewBinding();

    /**
     * Runs once, when the dialog is first shown and its views exist.
     */
    protected abstract void initView();

    public interface OnPositiveListener {
        /**
         * datas holds what the dialog collected, e.g. the typed text.
         */
        void onPositive(BaseDialog<?> dialog, Map<String, String> datas);
    }

    public interface OnNegativeListener {
        void onNegative(BaseDialog<?> dialog);
    }

    /**
     * Holds the settings until build(). Its private fields are read by the BaseDialog constructor,
     * which can reach them because it is the enclosing class.
     */
    public abstract static class ExtendBuilder {
        protected Context context;
        private String title;
        private String positiveText;
        private String negativeText;
        private OnPositiveListener positiveListener;
        private OnNegativeListener negativeListener;
        private EzListener dismissListener;
        /**
         * Both default to true, so a dialog closes on back and on an outside touch unless the
         * builder turns that off.
         */
        private boolean cancelable = true;
        private boolean canOntouchOutside = true;

        public ExtendBuilder(Context context) {
            this.context = context;
        }

        public ExtendBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public ExtendBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public ExtendBuilder setCanOntouchOutside(boolean canOntouchOutside) {
            this.canOntouchOutside = canOntouchOutside;
            return this;
        }

        public ExtendBuilder onSetPositiveButton(String text, OnPositiveListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public ExtendBuilder onSetNegativeButton(String text, OnNegativeListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public ExtendBuilder onDismissListener(EzListener listener) {
            this.dismissListener = listener;
            return this;
        }

        /**
         * Each subclass builder returns its own dialog, constructed with this builder.
         */
        public abstract BaseDialog<?> build();
    }
}
