package com.weldator.filecloudmanage;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.weldator.office.reader.R;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** What the three cloud browser tests do on their screens: tap, pick, answer, type, refresh. */
final class CloudScreens {
    private CloudScreens() {
    }

    static File write(File folder, String path, String text) throws Exception {
        File file = new File(folder, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes());
        return file;
    }

    static RecyclerView rows(Activity browser) {
        return browser.findViewById(R.id.rcv_file);
    }

    /** The last notification shown, or an empty one when none was. */
    static Notification lastNotification(Application app) {
        List<Notification> all = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        return all.isEmpty() ? new Notification() : all.get(all.size() - 1);
    }

    /** Picks an entry of a row's more-menu. */
    static void option(Activity browser, String name, int itemId) {
        View row = find(rows(browser), name);
        while (row.findViewById(R.id.ic_func) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.ic_func).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(itemId));
    }

    /** Clicks a button of the last alert; the dialog hands the click on through the main looper. */
    static void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void enterName(String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_input)).setText(name);
        dialog.findViewById(R.id.tv_ok).performClick();
    }

    /** Pulls to refresh: calls the listener the screen gave its SwipeRefreshLayout. */
    static void refresh(Activity browser) throws Exception {
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(browser.findViewById(R.id.swipeRefreshLayout))).onRefresh();
    }

    /** Taps the text as a finger does: the nearest view taking clicks gets it. */
    static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull(text, view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
