/*
 * Builds a name-entry dialog on BaseDialog. The builder collects the starting text and the hint,
 * build makes the dialog, and initView fills the views and wires OK and Cancel. OK passes the
 * trimmed name in a map keyed by DATA_INPUT, and closing the dialog is left to the listeners when
 * they are set.
 */
package com.weldator.office.reader.dialog;

import android.content.Context;

import com.weldator.baseproject.dialog.BaseDialog;
import com.weldator.office.reader.databinding.DialogInputNameBinding;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks for a name. OK hands the trimmed text to the positive listener under "data input"; an
 * empty name is not accepted.
 */
public class DialogInputName extends BaseDialog<DialogInputNameBinding> {

    /**
     * Key of the entered name in the map given to onPositive; readers of the map look the name up
     * by this constant.
     */
    public static final String DATA_INPUT = "data input";

    private final String inputValue;
    private final String label;

    private DialogInputName(Context context, ExtendBuilder builder) {
        super(context, builder);
        inputValue = builder.inputValue;
        label = builder.label;
    }

    @Override
    protected DialogInputNameBinding getViewBinding() {
        return DialogInputNameBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        binding.tvTitle.setText(title);
        binding.llInputText.setHint(label);
        binding.edtInput.setText(inputValue);
        // Selecting the starting text lets the first keystroke replace it instead of appending to
        // it.
        binding.edtInput.selectAll();
        binding.tvOk.setText(positiveText);
        binding.tvCancel.setText(negativeText);

        binding.tvOk.setOnClickListener(v -> {
            // "  notes " is handed on as "notes", and a name of spaces alone counts as empty.
            String text = binding.edtInput.getText().toString().trim();
            // An empty or blank name leaves the dialog open and reports nothing.
            if (text.isEmpty()) {
                return;
            }
            Map<String, String> datas = new HashMap<>();
            datas.put(DATA_INPUT, text);
            // With a positive listener the dialog stays up until that listener dismisses it;
            // without one, OK just closes it.
            if (positiveListener != null) {
                positiveListener.onPositive(this, datas);
            } else {
                dismiss();
            }
        });
        binding.tvCancel.setOnClickListener(v -> {
            // Cancel follows the same rule: a negative listener decides, otherwise the dialog
            // closes.
            if (negativeListener != null) {
                negativeListener.onNegative(this);
            } else {
                dismiss();
            }
        });
    }

    public static class ExtendBuilder extends BaseDialog.ExtendBuilder {
        private String inputValue;
        private String label;

        public ExtendBuilder(Context context) {
            super(context);
        }

        /**
         * The text the field starts with.
         */
        public ExtendBuilder setInputValue(String inputValue) {
            this.inputValue = inputValue;
            return this;
        }

        /**
         * The field's hint.
         */
        public ExtendBuilder setLabel(String label) {
            this.label = label;
            return this;
        }

        @Override
        public DialogInputName build() {
            return new DialogInputName(context, this);
        }
    }
}
