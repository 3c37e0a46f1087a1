/*
 * Base fragment that inflates its view through a subclass-supplied ViewBinding, hides the soft
 * keyboard and registers the root with KeyboardUtils before returning it. Once the view exists it
 * calls initView and then initListener. Toast and back-press helpers reach the host only when it
 * is a BaseActivity, and a shared timestamp lets click handlers drop taps within one second.
 */
package com.weldator.baseproject.fragment;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.weldator.baseproject.activity.BaseActivity;
import com.weldator.baseproject.utils.KeyboardUtils;

public abstract class BaseFragment<B extends ViewBinding> extends Fragment {

    protected B binding;

    private long lastClickTime = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding must be non-null here because getRoot is read on the next lines.
        binding = getViewBinding(inflater, container);
        KeyboardUtils.hideSoftKeyboard(getActivity());
        KeyboardUtils.autoHideClickView(binding.getRoot(), getActivity());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs before initListener, so listener setup can use views prepared in initView.
        initView();
        initListener();
    }

    protected abstract B getViewBinding(LayoutInflater inflater, ViewGroup container);

    protected abstract void initView();

    protected abstract void initListener();

    /**
     * Returns null when detached, because getActivity is null and fails the instanceof test, or
     * when the host is another activity type, so every caller null-checks it.
     */
    protected BaseActivity getBaseActivity() {
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            return (BaseActivity) getActivity();
        } else {
            return null;
        }
    }

    public void toast(String content) {
        if (getBaseActivity() != null) {
            getBaseActivity().toast(content);
        }
    }

    public void backPress() {
        if (getBaseActivity() != null) {
            getBaseActivity().onBackPressed();
        }
    }

    /**
     * True means ignore the tap. With the last accepted tap at 5000 ms, a tap at 5600 returns true
     * and leaves the timestamp alone. A tap at 6100 returns false and stores the new time, so
     * rejected taps never extend the window.
     */
    public boolean aVoidDoubleClick() {
        long currentTime = SystemClock.elapsedRealtime();
        if ((currentTime - lastClickTime) < 1000) {
            return true;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        return false;
    }
}
