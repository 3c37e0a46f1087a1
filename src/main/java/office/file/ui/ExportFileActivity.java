/*
 * The caller passes a listener to start, which keeps it in a static field because an Intent cannot
 * carry it. The screen builds its layout in code around a FileBrowser. Save hands the browser to
 * the listener after recording its folder, and any other way of finishing calls onCancel from
 * onDestroy. The last chosen folder is kept statically and becomes the next starting folder.
 */
package office.file.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

/**
 * Asks where to save a document and under which name (kind 1 save as, kind 2 export PDF). The
 * listener hears onFileChosen after Save, or onCancel when the screen closes otherwise.
 */
public class ExportFileActivity extends AppCompatActivity {
    public interface ExportListener {
        void onCancel();

        void onFileChosen(FileBrowser browser);
    }

    /**
     * Static so the started activity can reach the listener; a second start replaces it, so only
     * one export is served at a time.
     */
    private static ExportListener sListener;
    /**
     * Folder of the last Save in this process; the next screen opens there if the folder still
     * exists.
     */
    private static String sLastFolder;
    private FileBrowser mBrowser;

    public static void start(Activity activity, int kind, boolean isNew, ExportListener listener, String name) {
        sListener = listener;
        Intent intent = new Intent(activity, ExportFileActivity.class);
        intent.putExtra("KIND", kind);
        intent.putExtra("IS_NEW", isNew);
        intent.putExtra("NAME", name);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing KIND is treated as 1, which is save as.
        int kind = intent.getIntExtra("KIND", 1);
        setTitle(IdController.getIntstring(kind == 2 ? "sodk_editor_export_pdf"
                : intent.getBooleanExtra("IS_NEW", false) ? "sodk_editor_save" : "sodk_editor_save_as"));
        String name = intent.getStringExtra("NAME");
        // "report.docx" becomes "report"; a name whose only dot is at the start, such as ".notes",
        // is kept whole.
        if (name != null && name.lastIndexOf('.') > 0)
            name = name.substring(0, name.lastIndexOf('.'));
        // Falls back to the external storage root when no folder was saved or the saved one no
        // longer exists.
        File folder = sLastFolder != null ? new File(sLastFolder) : null;
        if (folder == null || !folder.isDirectory())
            folder = Environment.getExternalStorageDirectory();
        mBrowser = new FileBrowser(this, folder, name);

        TextView title = new TextView(this);
        title.setText(getTitle());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        // 16dp converted to pixels for this screen's density.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        title.setPadding(padding, padding, padding, padding);
        Button cancel = new Button(this);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> finish());
        Button save = new Button(this);
        save.setText(IdController.getIntstring(kind == 2 ? "sodk_editor_export" : "sodk_editor_save"));
        save.setOnClickListener(v -> choose());
        LinearLayout buttons = new LinearLayout(this);
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(save, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(title);
        root.addView(mBrowser, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(buttons);
        setContentView(root);
    }

    private void choose() {
        ExportListener listener = sListener;
        // Clearing the listener before finish keeps onDestroy from also reporting onCancel.
        sListener = null;
        sLastFolder = mBrowser.getFolderAppFile().getPath();
        finish();
        // The listener is called after finish, with the browser still holding the chosen folder
        // and name.
        if (listener != null)
            listener.onFileChosen(mBrowser);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isFinishing excludes a recreation such as rotation, so only a real close without Save
        // reports a cancel.
        if (isFinishing() && sListener != null) {
            ExportListener listener = sListener;
            sListener = null;
            listener.onCancel();
        }
    }
}
