/*
 * Home screen fragment that only supplies its view binding; the initView and initListener hooks
 * required by BaseOfficeFragment are left empty.
 */
package com.weldator.office.reader.screen.main.home;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.weldator.office.reader.databinding.FragmentHomeBinding;
import com.weldator.office.reader.screen.BaseOfficeFragment;

public class FragmentHome extends BaseOfficeFragment<FragmentHomeBinding> {

    public static FragmentHome getInstance() {
        return new FragmentHome();
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected FragmentHomeBinding getViewBinding(LayoutInflater inflater, ViewGroup container) {
        // Passing false leaves attaching the inflated view to the container to the fragment
        // framework.
        return FragmentHomeBinding.inflate(inflater, container, false);
    }
}
