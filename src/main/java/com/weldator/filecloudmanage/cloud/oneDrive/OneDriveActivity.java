package com.weldator.filecloudmanage.cloud.oneDrive;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;

import com.weldator.filecloudmanage.R;
import com.weldator.filecloudmanage.activity.BaseCloudActivity;
import com.weldator.filecloudmanage.databinding.ActivityManagerBinding;

/**
 * OneDrive browser, opened once OneDriveHelper holds the sign-in result.
 */
public class OneDriveActivity extends BaseCloudActivity<ActivityManagerBinding> {

    public static void openOneDrive(Activity activity) {
        activity.startActivity(new Intent(activity, OneDriveActivity.class));
        activity.finish();
    }

    @Override
    protected ActivityManagerBinding getViewBinding() {
        return ActivityManagerBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    protected void initView() {
        super.initView();
        setActionBar(binding.toolbar);
        setTitle(getString(R.string.one_drive));
    }

    @Override
    protected void initListener() {
        binding.toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }
}
