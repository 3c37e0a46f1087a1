/*
 * Shows the favorite files held by the activity-scoped MainViewModel as a list, with a separate
 * empty-state view when there are none. onCreate fetches the shared view model, initView attaches
 * an adapter that starts with no items, and initListener observes the favorites LiveData so that
 * each emitted list replaces the adapter contents and switches which of the list and the empty
 * view is visible. Item taps and option taps are forwarded to inherited helpers.
 */
package com.weldator.office.reader.screen.main.favorite;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.weldator.office.reader.adapter.FileItemAdapter;
import com.weldator.office.reader.databinding.FragmentListFileBinding;
import com.weldator.office.reader.screen.BaseOfficeFragment;
import com.weldator.office.reader.screen.main.viewmodel.MainViewModel;

import java.util.ArrayList;

public class FragmentFavorite extends BaseOfficeFragment<FragmentListFileBinding> {

    public static FragmentFavorite getInstance() {
        return new FragmentFavorite();
    }

    private MainViewModel mainViewModel;
    private FileItemAdapter fileItemAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Passing the activity as the ViewModelProvider owner gives this fragment the same
        // MainViewModel instance as the activity and any other fragment scoped to it, so favorites
        // changed elsewhere reach this list.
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
        // Observing with the view lifecycle owner ties updates to the fragment's view; each
        // emission clears and refills the adapter rather than merging into it.
        mainViewModel.getLiveDataFileFavorite().observe(getViewLifecycleOwner(), fileModels -> {
            fileItemAdapter.clear();
            fileItemAdapter.addAll(fileModels);
            if (fileModels.isEmpty()) {
                binding.viewEmpty.setVisibility(View.VISIBLE);
                // INVISIBLE hides the list but keeps its layout space, unlike GONE.
                binding.rcvData.setVisibility(View.INVISIBLE);
            } else {
                binding.viewEmpty.setVisibility(View.INVISIBLE);
                binding.rcvData.setVisibility(View.VISIBLE);
            }
        });

        fileItemAdapter.setItemClickListener(FragmentFavorite.this::openFileDetail);
        fileItemAdapter.setItemOptionListener((model, view) -> showPopupItemOption(view, model));
    }

    @Override
    protected FragmentListFileBinding getViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentListFileBinding.inflate(inflater, container, false);
    }
}
