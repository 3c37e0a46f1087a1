/*
 * Lists the files of one document type in a searchable, sortable RecyclerView with a native ad row
 * inserted. initView reads the type from the launching Intent and the saved sort from preferences,
 * and passes both to the inherited mainViewModel. initListener observes its listAllFile results
 * and rebuilds the adapter on each update. Search text, the sort popup and the back key each feed
 * back into the view model or clear the search field. A sort choice is written back to the
 * "sort_type" preference, which BottomSheetSort also reads.
 */
package com.weldator.office.reader.screen.main.documentFile;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;

import com.weldator.baseproject.utils.KeyboardUtils;
import com.weldator.baseproject.utils.PreferencesUtils;
import com.weldator.office.reader.R;
import com.weldator.office.reader.adapter.FileItemAdapter;
import com.weldator.office.reader.database.entity.FileModel;
import com.weldator.office.reader.databinding.ActivityListFileDocumentBinding;
import com.weldator.office.reader.model.FileFunctionType;
import com.weldator.office.reader.screen.BaseOfficeActivity;
import com.google.android.gms.ads.ez.listenner.NativeAdListener;
import com.google.android.gms.ads.ez.nativead.AdmobNativeAdView;

import java.util.ArrayList;

public class ListFileDocumentActivity extends BaseOfficeActivity<ActivityListFileDocumentBinding> {
    private FileItemAdapter fileItemAdapter;
    /**
     * Kept after the ad loads so each list refresh can add the ad row again after the adapter is
     * cleared.
     */
    private RelativeLayout adsLayout;
    private String typeDocument;

    @Override
    protected void initView() {
        super.initView();
        if (getIntent() != null) {
            // Null when the extra is absent; that null is still passed to setFileType.
            typeDocument = getIntent().getStringExtra("data file type");
            mainViewModel.setFileType(typeDocument);
        }
        // The stored int is turned into an enum and back into its value. SORT_BY_NAME's value is
        // used when nothing has been saved.
        int typeSort = FileFunctionType.getSortType(PreferencesUtils.getInteger("sort_type", FileFunctionType.SORT_BY_NAME.getValue())).getValue();
        mainViewModel.setTypeSort(typeSort);

        fileItemAdapter = new FileItemAdapter(this, new ArrayList<>());
        binding.rcvData.setAdapter(fileItemAdapter);

        // Runs after the adapter exists, because onLoaded adds the ad row straight into
        // fileItemAdapter.
        loadAds();
    }

    private void loadAds() {
        AdmobNativeAdView.getNativeAd(this, R.layout.native_admob_item, new NativeAdListener() {
            @Override
            public void onLoaded(RelativeLayout layout) {
                adsLayout = layout;
                FileModel model = new FileModel();
                model.setAds(adsLayout);
                fileItemAdapter.addAds(model, 3);
            }

            @Override
            public void onError() {
            }
        });
    }


    @Override
    protected ActivityListFileDocumentBinding getViewBinding() {
        return ActivityListFileDocumentBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    protected void initListener() {
        // Each emission clears the adapter, which also removes any ad row, so the ad is added
        // again with the same argument 3 after the new files.
        mainViewModel.listAllFile.observe(this, fileModels -> {
            fileItemAdapter.clear();
            fileItemAdapter.addAll(fileModels);
            if (adsLayout != null) {
                FileModel model = new FileModel();
                model.setAds(adsLayout);
                fileItemAdapter.addAds(model, 3);
            }
            // Emptiness is judged from fileModels and not from the adapter, so an ad row alone
            // does not keep the list visible.
            if (fileModels.isEmpty()) {
                binding.viewEmpty.setVisibility(View.VISIBLE);
                binding.rcvData.setVisibility(View.INVISIBLE);
            } else {
                binding.viewEmpty.setVisibility(View.INVISIBLE);
                binding.rcvData.setVisibility(View.VISIBLE);
            }
        });
        fileItemAdapter.setItemClickListener(model -> {
            openFileDetail(model);
        });
        fileItemAdapter.setItemOptionListener((model, view) -> {
            showPopupItemOption(view, model);
        });
        binding.edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // While text is present, the clear icon shows and the sort icon is removed from
                // the layout. Every keystroke pushes the full text to the view model.
                binding.imCleanSearch.setVisibility(TextUtils.isEmpty(charSequence) ? View.INVISIBLE : View.VISIBLE);
                binding.icFilter.setVisibility(TextUtils.isEmpty(charSequence) ? View.VISIBLE : View.GONE);
                mainViewModel.setTextSearch(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        binding.imCleanSearch.setOnClickListener(view -> {
            // Setting an empty string fires onTextChanged, which restores the icons and sends an
            // empty search to the view model.
            binding.edtSearch.setText("");
            binding.edtSearch.clearFocus();
        });
        binding.icFilter.setOnClickListener(this::showPopupMenuSort);

        binding.edtSearch.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            // Only the Done action is consumed; returning false for other actions leaves them to
            // the default editor handling.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                KeyboardUtils.hideSoftKeyboard(this);
                binding.edtSearch.clearFocus();
                return true;
            }
            return false;
        });

        binding.imBack.setOnClickListener(view -> {
            onBackPressed();
        });
    }

    private void showPopupMenuSort(View view) {
        PopupMenu popupMenu = new PopupMenu(this, view);
        popupMenu.inflate(R.menu.menu_sort);

        // Read once when the menu opens; the click handler compares against this captured value
        // and not against the current view model state.
        int sortState = PreferencesUtils.getInteger("sort_type", FileFunctionType.SORT_BY_NAME.getValue());
        // Stored values are grouped in pairs, one pair per menu item to check; any other value
        // leaves no item checked.
        switch (sortState) {
            case 5:
            case 8:
                popupMenu.getMenu().findItem(R.id.sort_name).setChecked(true);
                break;
            case 6:
            case 9:
                popupMenu.getMenu().findItem(R.id.sort_date).setChecked(true);
                break;
            case 7:
            case 10:
                popupMenu.getMenu().findItem(R.id.sort_size).setChecked(true);
                break;
        }

        popupMenu.setOnMenuItemClickListener(menuItem -> {
            switch (menuItem.getItemId()) {
                // Only the ascending variant flips to descending; any other stored value,
                // including the descending one, selects ascending. Example: stored SORT_BY_SIZE,
                // tap size to get SORT_BY_SIZE_DESC; open the menu and tap size again to get
                // SORT_BY_SIZE.
                case R.id.sort_name:
                    if (sortState == FileFunctionType.SORT_BY_NAME.getValue()) {
                        mainViewModel.setTypeSort(FileFunctionType.SORT_BY_NAME_DESC.getValue());
                    } else {
                        mainViewModel.setTypeSort(FileFunctionType.SORT_BY_NAME.getValue());
                    }
                    break;
                case R.id.sort_size:
                    if (sortState == FileFunctionType.SORT_BY_SIZE.getValue()) {
                        mainViewModel.setTypeSort(FileFunctionType.SORT_BY_SIZE_DESC.getValue());
                    } else {
                        mainViewModel.setTypeSort(FileFunctionType.SORT_BY_SIZE.getValue());
                    }
                    break;
                case R.id.sort_date:
                    if (sortState == FileFunctionType.SORT_BY_DATE.getValue()) {
                        mainViewModel.setTypeSort(FileFunctionType.SORT_BY_DATE_DESC.getValue());
                    } else {
                        mainViewModel.setTypeSort(FileFunctionType.SORT_BY_DATE.getValue());
                    }
                    break;
            }
            // Saves whatever sort the view model now holds, even when the tapped item matched no
            // case.
            PreferencesUtils.putInteger("sort_type", mainViewModel.getFilterModel().getSortType());
            return false;
        });
        popupMenu.show();
    }

    @Override
    public void onBackPressed() {
        // A visible clear icon means the search holds text, so the first back press only clears
        // the search and a later one leaves the screen.
        if (binding.imCleanSearch.isShown()) {
            binding.edtSearch.setText("");
            binding.edtSearch.clearFocus();
        } else super.onBackPressed();
    }
}
