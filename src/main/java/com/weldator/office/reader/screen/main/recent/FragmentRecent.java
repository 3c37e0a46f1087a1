/*
 * Fragment that lists recently opened files. It shares the activity-scoped MainViewModel, observes
 * its recent-file LiveData, and refills a FileItemAdapter on every change, switching between the
 * list and an empty placeholder. Item taps and option buttons are forwarded to openFileDetail and
 * showPopupItemOption, which this class inherits.
 */
package com.weldator.office.reader.screen.main.recent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.weldator.office.reader.adapter.FileItemAdapter;
import com.weldator.office.reader.databinding.FragmentListFileBinding;
import com.weldator.office.reader.screen.BaseOfficeFragment;
import com.weldator.office.reader.screen.main.viewmodel.MainViewModel;

import java.util.ArrayList;

public class FragmentRecent extends BaseOfficeFragment<FragmentListFileBinding> {

    private FileItemAdapter fileItemAdapter;
    private MainViewModel mainViewModel;

    public static FragmentRecent getInstance() {
        return new FragmentRecent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Scoping the provider to the activity gives this fragment the same MainViewModel instance
        // as the activity's other fragments.
        mainViewModel = new ViewModelProvider(getActivity()).get(MainViewModel.class);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        fileItemAdapter = new FileItemAdapter(getActivity(), new ArrayList<>());
        binding.rcvData.setAdapter(fileItemAdapter);
    }

    @Override
    protected void initListener() {
        // Observing with the view lifecycle owner stops updates once the fragment's view is
        // destroyed, so the binding is not touched after that.
        mainViewModel.getLiveDataFileRecent().observe(getViewLifecycleOwner(), fileModels -> {
            fileItemAdapter.clear();
            fileItemAdapter.addAll(fileModels);
            // INVISIBLE rather than GONE keeps the hidden view's space in the layout.
            if (fileModels.isEmpty()) {
                binding.viewEmpty.setVisibility(View.VISIBLE);
                binding.rcvData.setVisibility(View.INVISIBLE);
            } else {
                binding.viewEmpty.setVisibility(View.INVISIBLE);
                binding.rcvData.setVisibility(View.VISIBLE);
            }
        });
        fileItemAdapter.setItemClickListener(fileModel -> {
            openFileDetail(fileModel);
        });
        fileItemAdapter.setItemOptionListener((fileModel, view) -> {
            showPopupItemOption(view, fileModel);
        });
    }

    @Override
    protected FragmentListFileBinding getViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentListFileBinding.inflate(inflater, container, false);
    }
}
