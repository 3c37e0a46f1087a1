/*
 * Lists templates and then extraTemplates in a three-column grid. A tap writes the chosen
 * template's file into the documents folder, then starts OpenFileActivity with a file URI to that
 * copy.
 */
package office.file.ui;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.widget.GridView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

import office.file.ui.editor.SOFileDatabase;
import office.file.ui.editor.Utilities;

/**
 * New document from a template: a grid of the templates; a tap copies the template (the asset
 * "templates/" + type, or an empty file when there is none) into the documents folder under its
 * type and opens it in the viewer as a new document.
 */
public class HomeLibActivity extends BaseOpenFileActivity {
    /** type is the template document's file name; path its thumbnail (an asset). */
    public static final TemplateItem[] templates = {
            new TemplateItem("new.docx", "template_docx.png", "Document"),
            new TemplateItem("new.xlsx", "template_xlsx.png", "Spreadsheet"),
            new TemplateItem("new.pptx", "template_pptx.png", "Presentation"),
            new TemplateItem("new.txt", "template_txt.png", "Text"),
    };
    /**
     * Empty, so the grid shows only the built-in templates; entries added here appear after them.
     */
    public static final TemplateItem[] extraTemplates = {};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Copies templates into a longer array and appends extraTemplates, so a grid position
        // indexes straight into all.
        final TemplateItem[] all = Arrays.copyOf(templates, templates.length + extraTemplates.length);
        System.arraycopy(extraTemplates, 0, all, templates.length, extraTemplates.length);
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(new TemplateGridAdapter(this, all, Color.BLACK));
        grid.setOnItemClickListener((parent, view, position, id) -> openTemplate(all[position]));
        setContentView(grid);
    }

    private void openTemplate(TemplateItem item) {
        // The copy is named after the template type, so a second tap on the same template
        // overwrites the earlier file.
        File file = new File(com.artifex.solib.SOFileUtils.getDocumentsPath(this), item.type);
        try (OutputStream out = new FileOutputStream(file)) {
            // Errors while reading or copying the asset are caught by the inner handler, and the
            // file is opened as it stands; the outer handler gets errors from creating or closing
            // the output file.
            try (InputStream in = getAssets().open("templates/" + item.type)) {
                // Streams the asset in 8 KB chunks until read returns no more bytes.
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0)
                    out.write(buffer, 0, n);
            } catch (IOException noAsset) {
                // a blank document: the empty file
            }
        } catch (IOException e) {
            // Shows the error and stops, so no viewer opens for a file that could not be created.
            Utilities.showMessage(this, getString(IdController.getIntstring("sodk_editor_error")), e.getMessage());
            return;
        }
        SOFileDatabase.getDatabase().stateForPath(file.getPath(), true, true);
        Intent intent = new Intent(this, OpenFileActivity.class);
        // ACTION_VIEW with a file URI; OpenFileActivity uses a non-content URI's path directly,
        // with no copy.
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.fromFile(file));
        startActivity(intent);
    }
}
