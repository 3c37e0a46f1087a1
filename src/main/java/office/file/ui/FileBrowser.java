/*
 * Vertical view with three parts: the current folder's path, a list of its sub-folders and a
 * single-line name field. showFolder rebuilds the list each time a folder is opened. Callers read
 * the result through getFileName and getFolderAppFile once the user is done.
 */
package office.file.ui;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks a folder in local storage and a file name: the folder's path, its sub-folders ("..", then
 * by name; a tap opens one) and the name field.
 */
public class FileBrowser extends LinearLayout {
    /**
     * The folder on screen; only showFolder changes it.
     */
    private File mFolder;
    private final TextView mFolderView;
    private final ArrayAdapter<String> mAdapter;
    private final EditText mNameView;

    public FileBrowser(Context context, File folder, String fileName) {
        super(context);
        setOrientation(VERTICAL);
        mFolderView = new TextView(context);
        ListView list = new ListView(context);
        mAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(mAdapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            String name = mAdapter.getItem(position);
            // ".." moves to the parent; any other entry is a sub-folder of the current folder.
            showFolder(name.equals("..") ? mFolder.getParentFile() : new File(mFolder, name));
        });
        mNameView = new EditText(context);
        mNameView.setSingleLine();
        mNameView.setHint(IdController.getIntstring("sodk_editor_file_name"));
        mNameView.setText(fileName);
        addView(mFolderView);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(mNameView);
        showFolder(folder);
    }

    private void showFolder(File folder) {
        mFolder = folder;
        mFolderView.setText(folder.getPath());
        List<String> names = new ArrayList<>();
        // Only folders are listed, so files never appear; an unreadable folder gives null and an
        // empty list.
        File[] children = folder.listFiles(File::isDirectory);
        if (children != null)
            for (File child : children)
                if (!child.getName().startsWith("."))
                    names.add(child.getName());
        // Case-insensitive order keeps "apps" and "Books" in alphabetical order regardless of
        // capitals; names starting with a dot were already left out.
        names.sort(String.CASE_INSENSITIVE_ORDER);
        // ".." is inserted after sorting so it always stays on top; the root has no parent, so it
        // gets no "..".
        if (folder.getParentFile() != null)
            names.add(0, "..");
        mAdapter.clear();
        mAdapter.addAll(names);
    }

    /** The name typed, without an extension. */
    public String getFileName() {
        // Spaces around the name are dropped, and an empty field gives an empty string.
        return mNameView.getText().toString().trim();
    }

    public AppFile getFolderAppFile() {
        return new AppFile(mFolder.getPath());
    }
}
