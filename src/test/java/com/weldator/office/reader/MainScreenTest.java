/*
 * Robolectric tests drive MainActivity through its pager, tab bar and bottom bubbles, the back
 * key, the rating dialog, the Recent and Favorite pages, a download event that cannot be saved,
 * and the home tools row. Each test first calls TestDevice.start so that static singletons point
 * at the fresh application, and then builds the screen with Docs.main. The Recent and Favorite
 * pages are reached through the pager's BasePageAdapter. Assertions come after the main looper is
 * idled, or after idleUntil, because the pager, the dialog and the database-backed lists post
 * their updates rather than applying them at once.
 */
package com.weldator.office.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.weldator.baseproject.adapter.BasePageAdapter;
import com.weldator.baseproject.utils.PreferencesUtils;
import com.weldator.filecloudmanage.listener.ObserverUtils;
import com.weldator.filecloudmanage.listener.eventModel.EvbDowloadSuccess;
import com.weldator.office.reader.database.entity.FileModel;
import com.weldator.office.reader.screen.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

/** The main screen: its pages, back, the rating dialog, Recent / Favorite and the tools row. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Any one of the three controls moves the other two. The first back from a page other than
     * home returns to page 0 without finishing. The second back shows DialogRating, and leaving it
     * through tv_remind finishes the activity.
     */
    @Test
    public void pagesTabsAndBubblesMoveTogetherAndBackGoesHomeThenRatesAndCloses() {
        TestDevice.start();
        MainActivity main = Docs.main();
        ViewPager pager = main.findViewById(R.id.view_page);
        TabLayout tabs = main.findViewById(R.id.tablayout);
        View[] bubbles = {main.findViewById(R.id.nav_home), main.findViewById(R.id.nav_recent), main.findViewById(R.id.nav_favorite)};

        // The bubble, then a tab, then the pager itself each start a change, so syncing is checked
        // from every source.
        bubbles[2].performClick();
        assertPage(2, pager, tabs, bubbles);
        tabs.getTabAt(1).select();
        assertPage(1, pager, tabs, bubbles);
        pager.setCurrentItem(2);
        assertPage(2, pager, tabs, bubbles);

        // Back is pressed on page 2, so this back must go home and must not close the screen.
        main.onBackPressed();
        assertPage(0, pager, tabs, bubbles);
        assertFalse(main.isFinishing());
        main.onBackPressed();
        DialogRating rating = (DialogRating) ShadowDialog.getLatestDialog();
        assertTrue(rating.isShowing());
        rating.findViewById(R.id.tv_remind).performClick();
        assertFalse(rating.isShowing());
        assertTrue(main.isFinishing());
    }

    /**
     * The looper is idled first because the pager's page change and the bubble updates are posted.
     * Exactly one bubble is activated, the one whose index equals the page: page 1 expects false,
     * true, false.
     */
    private static void assertPage(int page, ViewPager pager, TabLayout tabs, View[] bubbles) {
        ShadowLooper.idleMainLooper();
        assertEquals(page, pager.getCurrentItem());
        assertEquals(page, tabs.getSelectedTabPosition());
        for (int i = 0; i < bubbles.length; i++) {
            assertEquals(i == page, bubbles[i].isActivated());
        }
    }

    @Test
    public void ratingStarsGoodRatingOpensStoreThenCloses() {
        Application app = TestDevice.start();
        MainActivity main = Docs.main();
        // With count_action at 5, back shows the rating dialog and resets the count to 0.
        PreferencesUtils.putInteger("count_action", 5);
        main.onBackPressed();
        assertEquals(0, PreferencesUtils.getInteger("count_action"));
        DialogRating rating = (DialogRating) ShadowDialog.getLatestDialog();
        View rate = rating.findViewById(R.id.button_rate);
        // Rate stays disabled until a star is chosen.
        assertFalse(rate.isEnabled());

        // Choosing star4 lights stars up to the fourth: star4 uses the "on" drawable and star5 the
        // "off" one.
        rating.findViewById(R.id.star4).performClick();
        assertTrue(rate.isEnabled());
        assertEquals(android.R.drawable.btn_star_big_on, star(rating, R.id.star4));
        assertEquals(android.R.drawable.btn_star_big_off, star(rating, R.id.star5));
        // Four stars send Rate to the store page for this package, and the screen then finishes.
        rate.performClick();
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=" + app.getPackageName()),
                shadowOf(app).getNextStartedActivity().getData());
        assertTrue(main.isFinishing());
    }

    /**
     * The resource id that the drawable was created from is read through its Robolectric shadow,
     * so on and off are compared by resource and not by pixels.
     */
    private static int star(DialogRating rating, int id) {
        return shadowOf(((ImageView) rating.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void lowRatingOrCancelClosesWithoutStorePage() {
        Application app = TestDevice.start();
        // Both ways out are run on one application, each with a fresh MainActivity. A null
        // next-started activity therefore shows that neither pass opened the store.
        for (boolean cancel : new boolean[]{false, true}) {
            MainActivity main = Docs.main();
            main.onBackPressed();
            DialogRating rating = (DialogRating) ShadowDialog.getLatestDialog();
            rating.findViewById(R.id.star3).performClick();
            if (cancel) {
                rating.cancel();
                // The looper is idled so that the cancel listener has run before the finish check.
                ShadowLooper.idleMainLooper();
            } else {
                rating.findViewById(R.id.button_rate).performClick();
            }
            assertFalse(rating.isShowing());
            assertTrue(main.isFinishing());
            assertNull(shadowOf(app).getNextStartedActivity());
        }
    }

    @Test
    public void recentAndFavoritePagesFollowTheDatabaseWhileShown() throws Exception {
        TestDevice.start();
        // Only a (100) and b (200) get recent times, so Recent lists b before a, and c is absent.
        List<FileModel> rows = Docs.index(Docs.file("a.pdf", 1), Docs.file("b.txt", 1), Docs.file("c.xlsx", 1));
        rows.get(0).setTimeRecent(100);
        rows.get(1).setTimeRecent(200);
        Docs.dao().insertListFile(rows);
        MainActivity main = Docs.main();
        BasePageAdapter pages = (BasePageAdapter) ((ViewPager) main.findViewById(R.id.view_page)).getAdapter();
        RecyclerView recent = pages.getItem(1).getView().findViewById(R.id.rcv_data);
        View favoriteEmpty = pages.getItem(2).getView().findViewById(R.id.view_empty);
        RecyclerView favorite = pages.getItem(2).getView().findViewById(R.id.rcv_data);
        // The lists follow the database asynchronously, so the test waits for the expected names
        // rather than idling once.
        TestDevice.idleUntil(() -> Docs.names(recent).equals(Docs.list("b", "a")));
        assertEquals(View.VISIBLE, favoriteEmpty.getVisibility());

        rows.get(2).setTimeRecent(300);
        rows.get(2).setFavorite(true);
        rows.get(0).setFavorite(true);
        // The same rows are inserted again with changed fields, and the pages, still shown, must
        // update. Recent becomes c (300), b, a, and Favorite becomes a, c.
        Docs.dao().insertListFile(rows);
        TestDevice.idleUntil(() -> Docs.names(recent).equals(Docs.list("c", "b", "a"))
                && Docs.names(favorite).equals(Docs.list("a", "c")));
        // The empty view is hidden with INVISIBLE, not GONE, once Favorite has rows.
        assertEquals(View.INVISIBLE, favoriteEmpty.getVisibility());
        assertEquals(View.VISIBLE, favorite.getVisibility());
    }

    @Test
    public void downloadThatCannotBeSavedIsNotRecordedAndTheScreenGoesOn() throws Exception {
        Application app = TestDevice.start();
        File cached = new File(app.getCacheDir(), "report.pdf");
        Files.write(cached.toPath(), "r".getBytes());
        // A file already has the save folder's name, so the copy fails.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), app.getString(R.string.folder_save));
        folder.getParentFile().mkdirs();
        // An empty file is written where the save folder should go, so that folder cannot be
        // created.
        Files.write(folder.toPath(), new byte[0]);
        List<Throwable> uncaught = new ArrayList<>();
        // Errors that RxJava could not deliver go into this list instead of the default handler,
        // so the test can require that none occurred.
        RxJavaPlugins.setErrorHandler(uncaught::add);
        try {
            Docs.main();
            ObserverUtils.getInstance().notifyObservers(new EvbDowloadSuccess(cached.getPath()));
            // The sleep gives the background copy time to fail before the looper delivers its
            // results.
            Thread.sleep(300);
            ShadowLooper.idleMainLooper();
            assertEquals(new ArrayList<>(), uncaught);
            // The failed copy leaves no row in the database.
            assertTrue(Docs.dao().getAllFile().isEmpty());
        } finally {
            // The default handler is restored in finally so that later tests are not affected.
            RxJavaPlugins.setErrorHandler(null);
        }
    }

    @Test
    public void toolTapShowsItsName() {
        TestDevice.start();
        MainActivity main = Docs.main();
        // The tools list sits inside layout_home_tool; tapping row 2 must toast its name.
        RecyclerView tools = main.findViewById(R.id.layout_home_tool).findViewById(R.id.rcv_data);
        Docs.row(tools, 2).performClick();
        assertEquals("All documents", ShadowToast.getTextOfLatestToast());
    }
}
