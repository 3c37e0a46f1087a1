/*
 * Opens one document in NUIDocView and keeps the controls around it in step. onCreate turns the
 * intent's URI into a path, readies the document handlers and the tools, then asks the doc view to
 * open the file. From then on callbacks drive the screen: page changes call showPage; layout
 * changes call onLayoutChanged, which on the first page count loads the database row and shows
 * sheet tabs, and on every new count starts drawing thumbnails; open failures close the activity
 * after a message. Pages are counted from 0 inside the activity and from 1 in bookmarks, the page
 * text and the doc view's callbacks.
 */
package office.file.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.artifex.solib.SODoc;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.weldator.office.reader.R;
import com.weldator.office.reader.adapter.BookmarkAdapter;
import com.weldator.office.reader.adapter.ItemNavigationBarAdapter;
import com.weldator.office.reader.adapter.SheetAdapter;
import com.weldator.office.reader.adapter.ThumbnailAdapter;
import com.weldator.office.reader.adapter.ThumbnailHorizontalAdapter;
import com.weldator.office.reader.database.entity.FileModel;
import com.weldator.office.reader.databinding.ActivityThumbnailBinding;
import com.weldator.office.reader.databinding.LayoutBookmarkBinding;
import com.weldator.office.reader.databinding.LayoutThumbnailBottomBinding;
import com.weldator.office.reader.databinding.NavigationToolBarBinding;
import com.weldator.office.reader.databinding.SheetBarBinding;
import com.weldator.office.reader.databinding.ToolbarBinding;
import com.weldator.office.reader.model.Bookmark;
import com.weldator.office.reader.model.ItemTool;
import com.weldator.office.reader.screen.main.viewmodel.MainViewModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import office.file.ui.editor.NUIActivity;
import office.file.ui.editor.NUIDocView;
import office.file.ui.editor.SODocSession;
import office.file.ui.editor.SOFileState;
import office.file.ui.editor.Utilities;

/**
 * The viewer: opens the document of the intent's data (a file, or content copied to the cache)
 * at the START_PAGE extra (0 the first page) and shows its pages, the toolbar (back, name,
 * favourite, bookmark of the current page), a spreadsheet's sheet tabs, the page strip and the
 * tools bar (tools, page seek bar, page text). The document's database row goes through
 * MainViewModel; the document actions through the DataLeakHandler.
 */
public class OpenFileActivity extends NUIActivity {
    private static final String TAG = "OpenFileActivity";
    /**
     * Height passed to renderPage for each strip thumbnail; a larger value means a bigger bitmap
     * for every page.
     */
    private static final int THUMBNAIL_HEIGHT = 150;
    /**
     * Ids of the tool entries, matched in onTool.
     */
    private static final int TOOL_PAGES = 1, TOOL_BOOKMARKS = 2, TOOL_SHARE = 3, TOOL_OPEN_IN = 4,
            TOOL_OPEN_PDF_IN = 5, TOOL_SAVE = 6, TOOL_SAVE_AS = 7, TOOL_EXPORT_PDF = 8, TOOL_PRINT = 9,
            TOOL_INSERT_IMAGE = 10, TOOL_INSERT_PHOTO = 11, TOOL_OPEN_LINK = 12;

    /**
     * Source of the session and the current page for every action here.
     */
    private NUIDocView mDocView;
    /**
     * Runs the document actions such as save as, share, print and insert; it is used only when
     * mHandlersReady is true.
     */
    private final DataLeakHandler mDataLeakHandler = new DataLeakHandler();
    /**
     * Set once initDataLeakHandlers succeeds. Every handler call checks it, and when it is false
     * the tools bar offers only pages and bookmarks.
     */
    private boolean mHandlersReady = false;
    private MainViewModel mMainViewModel;
    /**
     * The document's database row. It is null until loadFileModel's callback runs, and favourite
     * and bookmark taps are ignored until then.
     */
    private FileModel mFileModel;
    private ToolbarBinding mToolbar;
    private NavigationToolBarBinding mToolsBar;
    private SheetBarBinding mSheetBar;
    private LayoutThumbnailBottomBinding mStrip;
    private ThumbnailHorizontalAdapter mStripAdapter;
    /** The pages drawn small, in page order; the strip shows this list. */
    private final List<Bitmap> mThumbnails = new ArrayList<>();
    /**
     * True while one thumbnail is rendering, so only one render chain runs at a time.
     */
    private boolean mDrawingThumbnail = false;
    /**
     * Pages known from the last layout; 0 means the document has not laid out yet, which
     * onLayoutChanged uses to detect the first layout.
     */
    private int mPageCount = 0;
    /**
     * Page to jump to once it exists, counted from 0; it is reset to 0 after the jump, so the jump
     * happens once.
     */
    private int mStartPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_file);
        mDocView = findViewById(R.id.doc_view);
        mToolbar = ToolbarBinding.bind(findViewById(R.id.toolbar));
        mToolsBar = NavigationToolBarBinding.bind(findViewById(R.id.navigation_tool_bar));
        mSheetBar = SheetBarBinding.bind(findViewById(R.id.sheet_bar));
        mStrip = LayoutThumbnailBottomBinding.bind(findViewById(R.id.thumbnail_bar));
        mMainViewModel = new ViewModelProvider(this).get(MainViewModel.class);
        initToolbar();

        // A null path means the URI could not be read; the error closes the activity and nothing
        // else is set up.
        String path = documentPath(getIntent().getData());
        if (path == null) {
            showOpenError(1);
            return;
        }
        showName(path);
        mStartPage = getIntent().getIntExtra("START_PAGE", 0);
        try {
            // The handlers are set up before initToolsBar because the tools list depends on
            // whether they are ready.
            mDataLeakHandler.initDataLeakHandlers(this);
            mHandlersReady = true;
        } catch (IOException e) {
            Log.e(TAG, "document handlers unavailable", e);
        }
        initToolsBar();
        // The strip adapter must exist before openDocument, whose callbacks reach showPage and the
        // adapter.
        mStripAdapter = new ThumbnailHorizontalAdapter(this, mThumbnails, this::goToPage);
        mStrip.rcvThumbnail.setAdapter(mStripAdapter);
        // The doc view reports pages counted from 1, so one is subtracted for showPage.
        mDocView.openDocument(this, path, (session, pageNum) -> showPage(pageNum - 1), this::onLayoutChanged,
                new PagePreviewAdapter.DoneListener() {
                    @Override
                    public void onCancel() {
                        Utilities.showMessageAndWait(OpenFileActivity.this, "",
                                getString(R.string.sodk_editor_open_cancelled), OpenFileActivity.this::finish);
                    }

                    @Override
                    public void onError(int error, int errorNum) {
                        showOpenError(error);
                    }
                });
    }

    private void initToolbar() {
        mToolbar.imSearch.setVisibility(View.GONE);
        mToolbar.llSearch.setVisibility(View.GONE);
        mToolbar.imBack.setOnClickListener(v -> finish());
        mToolbar.imBookmark.setImageTintList(ContextCompat.getColorStateList(this, R.color.sodk_editor_toolbar_icon));
        mToolbar.imFavorite.setOnClickListener(v -> {
            // Taps before the row is loaded do nothing.
            if (mFileModel == null)
                return;
            mMainViewModel.favoriteFile(mFileModel);
            showFileModelState();
        });
        mToolbar.imBookmark.setOnClickListener(v -> {
            if (mFileModel == null)
                return;
            // Bookmarks are kept by page counted from 1: on the fifth page (index 4) the call is
            // made for page 5, then showFileModelState redraws both icons.
            mMainViewModel.updateBookmark(mFileModel, mDocView.getCurrentPage() + 1);
            showFileModelState();
        });
    }

    /** The tools bar: the viewer's tools (the document actions only when their handlers work). */
    private void initToolsBar() {
        List<ItemTool> tools = new ArrayList<>();
        tools.add(new ItemTool(TOOL_PAGES, getString(R.string.sodk_editor_pages), android.R.drawable.ic_dialog_dialer));
        tools.add(new ItemTool(TOOL_BOOKMARKS, getString(R.string.layout_bookmarks), android.R.drawable.ic_menu_agenda));
        // Document actions appear only when their handlers started; otherwise only Pages and
        // Bookmarks are shown.
        if (mHandlersReady) {
            tools.add(new ItemTool(TOOL_SAVE, getString(R.string.sodk_editor_save), android.R.drawable.ic_menu_save));
            tools.add(new ItemTool(TOOL_SAVE_AS, getString(R.string.sodk_editor_save_as), android.R.drawable.ic_menu_edit));
            tools.add(new ItemTool(TOOL_SHARE, getString(R.string.share), android.R.drawable.ic_menu_share));
            tools.add(new ItemTool(TOOL_OPEN_IN, getString(R.string.sodk_editor_open_in), android.R.drawable.ic_menu_send));
            tools.add(new ItemTool(TOOL_OPEN_PDF_IN, getString(R.string.sodk_editor_open_pdf_in), R.drawable.ic_pdf));
            tools.add(new ItemTool(TOOL_EXPORT_PDF, getString(R.string.sodk_editor_export_pdf), R.drawable.ic_pdf));
            tools.add(new ItemTool(TOOL_PRINT, getString(R.string.sodk_editor_print), android.R.drawable.ic_menu_upload));
            tools.add(new ItemTool(TOOL_INSERT_IMAGE, getString(R.string.sodk_editor_insert_image), android.R.drawable.ic_menu_gallery));
            tools.add(new ItemTool(TOOL_INSERT_PHOTO, getString(R.string.sodk_editor_insert_photo), android.R.drawable.ic_menu_camera));
            tools.add(new ItemTool(TOOL_OPEN_LINK, getString(R.string.sodk_editor_open_link), android.R.drawable.ic_menu_mapmode));
        }
        ItemNavigationBarAdapter adapter = new ItemNavigationBarAdapter(this, tools);
        adapter.setEzItemListener(this::onTool);
        mToolsBar.rcvTool.setAdapter(adapter);
        mToolsBar.sbPage.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags move the document. showPage also sets the progress, and reacting
                // to that would loop back into goToPage.
                if (fromUser)
                    goToPage(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    private void onTool(ItemTool tool) {
        SODocSession session = mDocView.getSession();
        // Taps before the document is open, or after it has closed, are ignored.
        if (session == null || !session.isOpen())
            return;
        SODoc doc = session.getDoc();
        // The working copy the actions read from, kept apart from the user's own file (see save).
        String internalPath = session.getFileState().getInternalPath();
        switch (tool.getId()) {
            case TOOL_PAGES:
                showPageGrid();
                break;
            case TOOL_BOOKMARKS:
                showBookmarks();
                break;
            case TOOL_SHARE:
                mDataLeakHandler.shareHandler(internalPath, doc);
                break;
            case TOOL_OPEN_IN:
                mDataLeakHandler.openInHandler(internalPath, doc);
                break;
            case TOOL_OPEN_PDF_IN:
                mDataLeakHandler.openPdfInHandler(internalPath, doc);
                break;
            case TOOL_SAVE:
                save(session);
                break;
            case TOOL_SAVE_AS:
                mDataLeakHandler.saveAsHandler(internalPath, doc, this::onSavedAs);
                break;
            case TOOL_EXPORT_PDF:
                mDataLeakHandler.saveAsPdfHandler(internalPath, doc);
                break;
            case TOOL_PRINT:
                mDataLeakHandler.printHandler(doc);
                break;
            case TOOL_INSERT_IMAGE:
                mDataLeakHandler.insertImageHandler(mDocView);
                break;
            case TOOL_INSERT_PHOTO:
                mDataLeakHandler.insertPhotoHandler(mDocView);
                break;
            case TOOL_OPEN_LINK:
                showLinks(doc);
                break;
        }
    }

    /** Saves the working copy to the user's file; a new document (no user file yet) is saved as. */
    private void save(SODocSession session) {
        final SOFileState state = session.getFileState();
        // No user path means the document has never been saved to a user file, so Save behaves as
        // Save as.
        if (state.getUserPath() == null) {
            mDataLeakHandler.saveAsHandler(state.getInternalPath(), session.getDoc(), this::onSavedAs);
            return;
        }
        // Two steps: the document is written to the working copy, then that copy is copied over
        // the user's file; saveTo reports success with result 0.
        session.getDoc().saveTo(state.getInternalPath(), (result, errorCode) -> {
            // Either a non-zero result or a failed copy shows one error and leaves the changes
            // flag set.
            if (result != 0 || !com.artifex.solib.SOFileUtils.copyFile(state.getInternalPath(), state.getUserPath(), true)) {
                Utilities.showMessage(this, getString(R.string.sodk_editor_error),
                        getString(R.string.sodk_editor_error_saving_document));
                return;
            }
            // The document is marked unchanged only after both steps succeed.
            state.setHasChanges(false);
            // postSaveHandler gets a listener that ignores its events.
            mDataLeakHandler.postSaveHandler((event, path) -> {
            });
            Toast.makeText(this, R.string.sodk_editor_saved_body, Toast.LENGTH_SHORT).show();
        });
    }

    /** After a save as (result 0) the document is the file at path: its name and database row. */
    private void onSavedAs(int result, String path) {
        // A non-zero result leaves the title and the row as they were.
        if (result != 0)
            return;
        showName(path);
        // The row is looked up for the new path, so favourite and bookmarks from then on belong to
        // the saved file.
        loadFileModel(path);
    }

    private void showLinks(SODoc doc) {
        // Only the links of the current page are offered.
        final List<String> links = doc.getLinks(mDocView.getCurrentPage());
        if (links.isEmpty()) {
            Utilities.showMessage(this, getString(R.string.sodk_editor_open_link), getString(R.string.sodk_editor_no_links));
            return;
        }
        // The index of the tapped item picks the URL passed to launchUrlHandler.
        new AlertDialog.Builder(this).setTitle(R.string.sodk_editor_open_link)
                .setItems(links.toArray(new String[0]), (dialog, which) -> mDataLeakHandler.launchUrlHandler(links.get(which)))
                .show();
    }

    private void showName(String path) {
        // The title and the toolbar show only the last path segment.
        String name = new File(path).getName();
        setTitle(name);
        mToolbar.tvFileName.setText(name);
    }

    /** The document's database row, by path; recorded when there is none. */
    private void loadFileModel(final String path) {
        mMainViewModel.checkFileExistDB(path, model -> {
            // When no row exists, one is inserted for the path and used at once.
            mFileModel = model != null ? model : mMainViewModel.insertFileByPathToDb(path);
            showFileModelState();
        });
    }

    private void showFileModelState() {
        // The star is on only for a loaded row marked as favourite.
        mToolbar.imFavorite.setImageResource(mFileModel != null && mFileModel.isFavorite()
                ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
        // The bookmark icon is selected when the current page, counted from 1, has a bookmark.
        mToolbar.imBookmark.setSelected(mFileModel != null
                && mMainViewModel.isBookmark(mFileModel, mDocView.getCurrentPage() + 1));
    }

    /**
     * first and total come from the doc view's layout; first is counted from 1, and 0 means there
     * is no page to show.
     */
    private void onLayoutChanged(int first, int last, int total) {
        // Work tied to the page count runs only when the count changes, not on every layout.
        if (total != mPageCount) {
            if (mPageCount == 0) {
                // the document has opened
                loadFileModel(mDocView.getSession().getUserPath());
                showSheets();
            }
            mPageCount = total;
            // The seek bar runs over page indexes: 12 pages give 0 to 11, and Math.max keeps 0
            // pages from giving -1.
            mToolsBar.sbPage.setMax(Math.max(0, total - 1));
            // Newly added pages get thumbnails; pages already drawn are kept.
            drawThumbnails();
        }
        // A start page beyond the pages laid out so far is kept for a later layout: START_PAGE 7
        // with 5 pages waits until at least 8 pages exist.
        if (mStartPage > 0 && mStartPage < total) {
            final int page = mStartPage;
            mStartPage = 0;
            // post defers the jump until this layout callback has returned.
            mDocView.post(() -> goToPage(page));
        } else if (first > 0) {
            // Otherwise the first visible page becomes the current one.
            showPage(first - 1);
        }
    }

    private void showSheets() {
        List<String> sheets = mDocView.getSession().getDoc().getSheetNames();
        // A document without sheet names keeps the tab bar hidden.
        if (sheets.isEmpty())
            return;
        final SheetAdapter adapter = new SheetAdapter(this, sheets);
        adapter.setListener(position -> {
            // Refreshes the tabs so the selection moves, then goes to the page at the tab's
            // position.
            adapter.notifyDataSetChanged();
            goToPage(position);
        });
        mSheetBar.rcvSheet.setAdapter(adapter);
        mSheetBar.getRoot().setVisibility(View.VISIBLE);
    }

    /** Draws the pages not drawn small yet, one after the other, into the strip. */
    private void drawThumbnails() {
        SODocSession session = mDocView.getSession();
        // Stops when a render is in progress, the document is gone, or every page already has a
        // thumbnail.
        if (mDrawingThumbnail || session == null || session.getDoc() == null || mThumbnails.size() >= mPageCount)
            return;
        mDrawingThumbnail = true;
        // The next page to draw is the number of thumbnails so far: with 3 drawn, page index 3 is
        // rendered.
        session.renderPage(mThumbnails.size(), THUMBNAIL_HEIGHT, bitmap -> {
            mDrawingThumbnail = false;
            mStripAdapter.add(bitmap);
            // Each finished render starts the next, so pages are drawn one at a time and in order.
            drawThumbnails();
        });
    }

    private void goToPage(int page) {
        // Scrolls first, then updates the controls so they match the page the view moves to.
        mDocView.scrollToPage(page);
        showPage(page);
    }

    /** Shows page (0 the first) as the current page: page text, seek bar, strip, bookmark icon. */
    private void showPage(int page) {
        mDocView.setCurrentPage(page);
        // The text counts from 1: index 0 of a 12-page document reads as page 1 of 12.
        mToolsBar.tvProgress.setText(getString(R.string.sodk_editor_page_progress, page + 1, mPageCount));
        mToolsBar.sbPage.setProgress(page);
        mStripAdapter.setSelectedPosition(page);
        // A full refresh, so the old selection is cleared as well.
        mStripAdapter.notifyDataSetChanged();
        mStrip.rcvThumbnail.scrollToPosition(page);
        // The bookmark icon is checked again because it depends on the page.
        showFileModelState();
    }

    /** The pages as a grid of thumbnails; a tap goes to that page. */
    private void showPageGrid() {
        // Shown as a full-screen dialog over the viewer.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Material_Light_NoActionBar);
        ActivityThumbnailBinding binding = ActivityThumbnailBinding.inflate(getLayoutInflater());
        binding.toolbar.tvFileName.setText(mToolbar.tvFileName.getText());
        binding.toolbar.imBack.setOnClickListener(v -> dialog.dismiss());
        binding.toolbar.imSearch.setVisibility(View.GONE);
        binding.toolbar.imBookmark.setVisibility(View.GONE);
        binding.toolbar.imFavorite.setVisibility(View.GONE);
        // The grid gets a copy, so thumbnails drawn while it is open do not appear in it.
        binding.rcvThumbnail.setAdapter(new ThumbnailAdapter(this, new ArrayList<>(mThumbnails), position -> {
            dialog.dismiss();
            goToPage(position);
        }));
        // The empty view shows when no thumbnail has been drawn yet.
        binding.viewEmpty.setVisibility(mThumbnails.isEmpty() ? View.VISIBLE : View.INVISIBLE);
        dialog.setContentView(binding.getRoot());
        dialog.show();
    }

    /** The document's bookmarks by page; a tap goes to that page. */
    private void showBookmarks() {
        final BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        LayoutBookmarkBinding binding = LayoutBookmarkBinding.inflate(getLayoutInflater());
        // Copied so sorting does not reorder the row's own list; no row, or no bookmarks, gives an
        // empty list.
        List<Bookmark> bookmarks = new ArrayList<>();
        if (mFileModel != null && mFileModel.getBookmarks() != null)
            bookmarks.addAll(mFileModel.getBookmarks());
        // Ascending page order.
        Collections.sort(bookmarks, (a, b) -> Integer.compare(a.getPage(), b.getPage()));
        binding.rcvThumbnail.setAdapter(new BookmarkAdapter(this, bookmarks,
                mFileModel == null ? null : mFileModel.getFileType(), bookmark -> {
            dialog.dismiss();
            // Bookmarks hold pages counted from 1, so one is subtracted.
            goToPage(bookmark.getPage() - 1);
        }));
        binding.llNoData.setVisibility(bookmarks.isEmpty() ? View.VISIBLE : View.GONE);
        // The sheet's height is half the screen height in pixels.
        dialog.setContentView(binding.getRoot(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDisplayMetrics().heightPixels / 2));
        dialog.show();
    }

    private void showOpenError(int code) {
        // The activity finishes once the user acknowledges the message.
        Utilities.showMessageAndWait(this, getString(R.string.sodk_editor_error),
                Utilities.getOpenErrorDescription(this, code), this::finish);
    }

    /** The path of a file URI; a content URI's data is copied to the cache first. */
    private String documentPath(Uri uri) {
        if (uri == null)
            return null;
        // Any URI that is not a content URI, such as a file URI, is used by its path with no copy.
        if (!"content".equals(uri.getScheme()))
            return uri.getPath();
        // Fallback name for when the provider gives no display name.
        String name = uri.getLastPathSegment();
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null)
                name = cursor.getString(0);
        } catch (RuntimeException e) {
            // no display name: the last path segment is used
        }
        // Only the last segment of the name is kept, so the copy always lands directly in the
        // cache's "opened" folder; a second document with the same name replaces the earlier copy.
        File file = new File(getCacheDir(), "opened" + File.separator + new File(name).getName());
        file.getParentFile().mkdirs();
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read returns no more bytes.
            while ((n = in.read(buffer)) > 0)
                out.write(buffer, 0, n);
        } catch (IOException | RuntimeException e) {
            // Any failure to open or copy gives null, which onCreate reports as open error 1.
            return null;
        }
        return file.getPath();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mDocView.onResume();
        // doInsert runs only when the handlers are ready.
        if (mHandlersReady)
            mDataLeakHandler.doInsert();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SODocSession session = mDocView.getSession();
        // The handlers hear about the pause only for an open document.
        if (mHandlersReady && session != null && session.isOpen())
            mDataLeakHandler.pauseHandler(session.getDoc(), false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mHandlersReady)
            mDataLeakHandler.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The doc view is torn down first, then the handlers, before the activity itself.
        mDocView.onDestroy();
        if (mHandlersReady)
            mDataLeakHandler.finaliseDataLeakHandlers();
        super.onDestroy();
    }
}
