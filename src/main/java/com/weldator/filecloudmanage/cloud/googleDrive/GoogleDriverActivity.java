package com.weldator.filecloudmanage.cloud.googleDrive;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;

import com.weldator.filecloudmanage.R;
import com.weldator.filecloudmanage.activity.BaseCloudActivity;
import com.weldator.filecloudmanage.databinding.ActivityManagerBinding;

/**
 * Google Drive browser, opened once DriveServiceHelper holds the signed-in service.
 */
public class GoogleDriverActivity extends BaseCloudActivity<ActivityManagerBinding> {

    public static void openGoogle(Activity activity) {
        activity.startActivity(new Intent(activity, GoogleDriverActivity.class));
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
        setTitle(getString(R.string.google_drive));
    }

    @Override
    protected void initListener() {
        binding.toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }
}
