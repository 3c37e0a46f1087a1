/*
 * Prints a document by first exporting it to a temporary PDF in the cache folder, then handing
 * that file to PrintManager through a PrintDocumentAdapter. onLayout reports the document's page
 * count, onWrite copies the PDF bytes unchanged to the printer's descriptor, and onFinish deletes
 * the file, so the PDF lives exactly as long as the print job.
 */
package office.file.ui.editor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;

import com.artifex.solib.SODoc;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

import office.file.ui.IdController;

/** Prints a document through the Android print framework, as the PDF the document exports. */
public class PrintHelperPdf {
    public void print(final Activity activity, final SODoc doc) {
        // A random UUID name keeps two print jobs from writing to the same file.
        final File pdf = new File(activity.getCacheDir(), "print" + File.separator + UUID.randomUUID() + ".pdf");
        doc.exportPdf(pdf.getPath(), false, (result, errorCode) -> {
            // A non-zero result is a failed export: the user sees the error code in a message and
            // no print job starts.
            if (result != 0) {
                Utilities.showMessage(activity, activity.getString(IdController.getIntstring("sodk_editor_error")),
                        String.format(activity.getString(IdController.getIntstring("sodk_editor_error_saving_document_code")), errorCode));
                return;
            }
            // The activity title names both the print job and the PrintDocumentInfo.
            final String name = activity.getTitle().toString();
            PrintManager printManager = (PrintManager) activity.getSystemService(Context.PRINT_SERVICE);
            printManager.print(name, new PrintDocumentAdapter() {
                @Override
                public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes,
                                     CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras) {
                    if (cancellationSignal.isCanceled()) {
                        callback.onLayoutCancelled();
                        return;
                    }
                    // Passing true reports the layout as changed on every call, even when the
                    // attributes are the same.
                    callback.onLayoutFinished(new PrintDocumentInfo.Builder(name)
                            .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                            .setPageCount(doc.getPageCount()).build(), true);
                }

                @Override
                public void onWrite(PageRange[] pages, ParcelFileDescriptor destination,
                                    CancellationSignal cancellationSignal, WriteResultCallback callback) {
                    try (InputStream in = new FileInputStream(pdf);
                         OutputStream out = new FileOutputStream(destination.getFileDescriptor())) {
                        byte[] buffer = new byte[8192];
                        int n;
                        // read returns -1 at end of file, which ends the loop.
                        while ((n = in.read(buffer)) > 0)
                            out.write(buffer, 0, n);
                        // The whole exported PDF is written whatever ranges were asked for, so it
                        // reports ALL_PAGES.
                        callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
                    } catch (IOException e) {
                        callback.onWriteFailed(e.getMessage());
                    }
                }

                @Override
                public void onFinish() {
                    pdf.delete();
                }
            }, null);
        });
    }
}
