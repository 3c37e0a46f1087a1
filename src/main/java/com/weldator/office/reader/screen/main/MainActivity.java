/*
 * Hosts the three-tab main screen (home, recent, favorite) in a ViewPager kept in step with a
 * floating top navigation bar and a tab layout. It subscribes to the shared observer and saves
 * each download-success path through the view model, unsubscribing in onDestroy. Back returns to
 * the first tab before showing the rating dialog, whose completion finishes the activity. Activity
 * results are also passed to the app-update helper.
 */
package com.weldator.office.reader.screen.main;

import android.content.Intent;
import android.view.LayoutInflater;

import androidx.viewpager.widget.ViewPager;

import com.weldator.baseproject.adapter.BasePageAdapter;
import com.weldator.filecloudmanage.listener.ObserverInterface;
import com.weldator.filecloudmanage.listener.ObserverUtils;
import com.weldator.filecloudmanage.listener.eventModel.EvbDowloadSuccess;
import com.weldator.office.reader.R;
import com.weldator.office.reader.databinding.ActivityMainBinding;
import com.weldator.office.reader.databinding.LayoutNavigationMainBinding;
import com.weldator.office.reader.screen.BaseOfficeActivity;
import com.weldator.office.reader.screen.main.favorite.FragmentFavorite;
import com.weldator.office.reader.screen.main.home.FragmentHome;
import com.weldator.office.reader.screen.main.recent.FragmentRecent;
import com.google.android.gms.ads.ez.appupdate.AppUpdate;

public class MainActivity extends BaseOfficeActivity<ActivityMainBinding> implements ObserverInterface {

    private LayoutNavigationMainBinding navigationMainBinding;
    private BasePageAdapter tabAdapter;

    @Override
    protected void initView() {
        // super.initView creates mainViewModel, which notifyAction and the inherited file actions
        // rely on.
        super.initView();
        AppUpdate.getInstance().checkUpdateOnStore();
        // Registered here and removed in onDestroy so the observer singleton stops notifying this
        // activity once it is destroyed.
        ObserverUtils.getInstance().registerObserver(this);
        navigationMainBinding = binding.llNavigation;
        setupTabAdapter();
    }

    private void setupTabAdapter() {
        tabAdapter = new BasePageAdapter(getSupportFragmentManager(), 0);
        tabAdapter.addFragment(FragmentHome.getInstance(), getString(R.string.home));
        tabAdapter.addFragment(FragmentRecent.getInstance(), getString(R.string.title_recent));
        tabAdapter.addFragment(FragmentFavorite.getInstance(), getString(R.string.title_favorite));
        binding.viewPage.setAdapter(tabAdapter);
        // The limit equals the page count, three, so all fragments stay in memory while switching
        // tabs.
        binding.viewPage.setOffscreenPageLimit(tabAdapter.getCount());
        // The tab layout takes its titles from the adapter's fragment labels.
        navigationMainBinding.tablayout.setupWithViewPager(binding.viewPage);
    }

    @Override
    protected void initListener() {
        // Bar taps move the pager, and onPageSelected below moves the bar, so the two stay in step
        // whichever one the user touches.
        navigationMainBinding.floatingTopBarNavigation.setNavigationChangeListener((view, index) -> binding.viewPage.setCurrentItem(index));
        binding.viewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                navigationMainBinding.floatingTopBarNavigation.setCurrentActiveItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // From the recent tab (index 1), the first back press jumps to home (index 0); a second
        // press shows the rating dialog.
        if (binding.viewPage.getCurrentItem() != 0) {
            binding.viewPage.setCurrentItem(0);
        } else if (!isFinishing()) {
            // Passing true resets the action counter, and finish runs only after the dialog
            // reports a status.
            showAppRating(this::finish, true);
        }
    }

    @Override
    protected ActivityMainBinding getViewBinding() {
        return ActivityMainBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    public void notifyAction(Object action) {
        if (action instanceof EvbDowloadSuccess) {
            // A completed download is stored by its path so it shows up in the app's file lists.
            mainViewModel.saveFile(((EvbDowloadSuccess) action).path);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ObserverUtils.getInstance().removeObserver(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is offered to the update helper after the base class has checked for the
        // file-manager result.
        AppUpdate.getInstance().onActivityResult(requestCode, resultCode);
    }
}
