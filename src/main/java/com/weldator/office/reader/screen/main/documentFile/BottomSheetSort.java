/*
 * Shows a bottom sheet with three sort options (name, date, size) and passes the tapped one to a
 * listener supplied by the caller. newInstance stores the listener on the instance. onViewCreated
 * then builds the option rows from the saved "sort_type" preference and binds them to a vertical
 * RecyclerView through FunctionItemAdapter. A row carries the ascending variant unless its
 * criterion is the saved one, in which case it carries the descending variant, so tapping the
 * current criterion reverses its order. On a tap the listener is called first, then the matching
 * row's type is flipped and the sheet is dismissed.
 */
package com.weldator.office.reader.screen.main.documentFile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldator.baseproject.listener.EzItemListener;
import com.weldator.baseproject.utils.PreferencesUtils;
import com.weldator.office.reader.R;
import com.weldator.office.reader.adapter.FunctionItemAdapter;
import com.weldator.office.reader.databinding.BottomSheetFunctionBinding;
import com.weldator.office.reader.model.FileFunction;
import com.weldator.office.reader.model.FileFunctionType;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class BottomSheetSort extends BottomSheetDialogFragment {

    private BottomSheetFunctionBinding binding;
    public static final String TAG = "BottomSheetSort";
    private FunctionItemAdapter adapter;
    /**
     * Cleared at the start of addFunction, so building the view again replaces the three rows
     * instead of appending three more.
     */
    private List<FileFunction> listFunction = new ArrayList<>();
    /**
     * Set only by newInstance and not stored in the arguments Bundle; while it is null, taps
     * handled in bindData do nothing.
     */
    private EzItemListener<FileFunction> listener;

    public static BottomSheetSort newInstance(EzItemListener<FileFunction> listener) {
        Bundle args = new Bundle();
        BottomSheetSort fragment = new BottomSheetSort();
        fragment.setArguments(args);
        fragment.listener = listener;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_function, container, false);
        binding = BottomSheetFunctionBinding.bind(view);
        return binding.getRoot();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // addFunction must run before bindData, because the adapter is built over listFunction and
        // needs the rows already filled.
        addFunction();
        bindData();
    }

    @Override
    public int getTheme() {
        return R.style.BottomSheetDialog;
    }

    private void addFunction() {
        listFunction.clear();
        // Example: if the saved type is SORT_BY_DATE, the rows become SORT_BY_NAME,
        // SORT_BY_DATE_DESC and SORT_BY_SIZE.
        FileFunctionType type = FileFunctionType.getSortType(PreferencesUtils.getInteger("sort_type"));
        listFunction.add(new FileFunction(getContext(), type == FileFunctionType.SORT_BY_NAME ? FileFunctionType.SORT_BY_NAME_DESC : FileFunctionType.SORT_BY_NAME));
        listFunction.add(new FileFunction(getContext(), type == FileFunctionType.SORT_BY_DATE ? FileFunctionType.SORT_BY_DATE_DESC : FileFunctionType.SORT_BY_DATE));
        listFunction.add(new FileFunction(getContext(), type == FileFunctionType.SORT_BY_SIZE ? FileFunctionType.SORT_BY_SIZE_DESC : FileFunctionType.SORT_BY_SIZE));
    }

    private void bindData() {
        binding.tvTitle.setText(getResources().getText(R.string.sort_by));
        adapter = new FunctionItemAdapter(getContext(), listFunction);
        // The caller receives the tapped function before updateList changes its row's type, so it
        // sees the variant that was displayed.
        adapter.setListener(function -> {
            if (this.listener != null) {
                this.listener.onListener(function);
                updateList(function);
            }
        });
        binding.rcvFunctions.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        binding.rcvFunctions.setAdapter(adapter);
    }

    /**
     * Flips the ascending or descending variant of each row whose type equals the tapped type; for
     * example, a SORT_BY_NAME row becomes SORT_BY_NAME_DESC. Types outside the six cases are left
     * unchanged.
     */
    private void updateList(FileFunction function) {
        for (FileFunction fileFunction : listFunction) {
            if (fileFunction.getType() == function.getType()) {
                switch (function.getType()) {
                    case SORT_BY_NAME:
                        fileFunction.setType(FileFunctionType.SORT_BY_NAME_DESC);
                        break;
                    case SORT_BY_NAME_DESC:
                        fileFunction.setType(FileFunctionType.SORT_BY_NAME);
                        break;
                    case SORT_BY_DATE:
                        fileFunction.setType(FileFunctionType.SORT_BY_DATE_DESC);
                        break;
                    case SORT_BY_DATE_DESC:
                        fileFunction.setType(FileFunctionType.SORT_BY_DATE);
                        break;
                    case SORT_BY_SIZE:
                        fileFunction.setType(FileFunctionType.SORT_BY_SIZE_DESC);
                        break;
                    case SORT_BY_SIZE_DESC:
                        fileFunction.setType(FileFunctionType.SORT_BY_SIZE);
                        break;
                }
            }
            dismiss();
        }
        // The list is handed back and fully redrawn so that the flipped types show on the rows.
        adapter.setList(listFunction);
        adapter.notifyDataSetChanged();
    }

}
