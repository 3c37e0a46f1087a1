/*
 * Declares the actions that carry a document out of the viewer: saving, exporting, sharing,
 * opening elsewhere, printing, inserting images and launching links, plus setup, teardown and
 * activity-result hooks. Most declare UnsupportedOperationException, so an implementation can
 * refuse an action.
 */
package office.file.ui.editor;

import android.app.Activity;
import android.content.Intent;

import com.artifex.solib.SODoc;

import java.io.IOException;

/** The viewer's document actions that take a document out of the viewer (see DataLeakHandler). */
public interface SODataLeakHandlers {
    /**
     * Declares IOException, so setup can fail on file access and callers must handle it.
     */
    void initDataLeakHandlers(Activity activity) throws IOException;

    void finaliseDataLeakHandlers();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void pauseHandler(SODoc doc, boolean clear);

    void postSaveHandler(SOSaveAsComplete complete);

    void saveAsHandler(String sourcePath, SODoc doc, SOSaveAsComplete complete) throws UnsupportedOperationException;

    void saveAsPdfHandler(String sourcePath, SODoc doc) throws UnsupportedOperationException;

    void customSaveHandler(String sourcePath, SODoc doc, String savePath, SOCustomSaveComplete complete)
            throws UnsupportedOperationException, IOException;

    void shareHandler(String sourcePath, SODoc doc) throws UnsupportedOperationException;

    void openInHandler(String sourcePath, SODoc doc) throws UnsupportedOperationException;

    void openPdfInHandler(String sourcePath, SODoc doc) throws UnsupportedOperationException;

    void printHandler(SODoc doc) throws UnsupportedOperationException;

    /**
     * Takes the view, whose doInsertImage places an image on its current page.
     */
    void insertImageHandler(NUIDocView docView) throws UnsupportedOperationException;

    void insertPhotoHandler(NUIDocView docView) throws UnsupportedOperationException;

    void doInsert();

    void launchUrlHandler(String url) throws UnsupportedOperationException;
}
