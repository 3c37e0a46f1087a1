/*
 * Robolectric tests run with native graphics and a fixed screen size. They open files in
 * OpenFileActivity through ViewerKit and start tools by their labels: share and open-in, Save as,
 * Export PDF, Print, inserting an image or photo with autosave on pause, links, and new documents
 * from HomeLibActivity templates. Chooser, picker and camera results are delivered through
 * activity shadows, often around a pause and resume as a real return would cause. Dialogs are
 * answered with okLatestMessage and click, both of which idle the main looper. Copies handed to
 * other apps through the app's provider must be readable while the viewer lives and gone after it
 * is destroyed.
 */
package office.file.ui;

import static office.file.ui.ViewerKit.export;
import static office.file.ui.ViewerKit.pageImage;
import static office.file.ui.ViewerKit.showsImage;
import static office.file.ui.ViewerKit.strip;
import static office.file.ui.ViewerKit.tool;
import static office.file.ui.ViewerKit.viewerIntent;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintJob;
import android.print.PrintManager;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.artifex.solib.SODoc;
import com.weldator.office.reader.R;
import com.weldator.office.reader.TestDevice;

import org.apache.commons.io.IOUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The viewer's document actions through its tools and DataLeakHandler, and new documents from templates. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class DocumentActionsTest {

    @Test
    public void shareOpenInAndOpenPdfInOfferOtherAppsAReadableCopyGoneAfterClose() throws Exception {
        Application app = TestDevice.start();
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        // An outside activity accepting any type is registered for SEND and for VIEW, so every
        // chooser has a target besides this app.
        for (String action : new String[]{Intent.ACTION_SEND, Intent.ACTION_VIEW}) {
            ComponentName other = new ComponentName("com.example.other", "com.example.other." + action);
            IntentFilter filter = new IntentFilter(action);
            filter.addDataType("*/*");
            packages.addActivityIfNotPresent(other);
            packages.addIntentFilterForActivity(other, filter);
        }
        File file = ViewerKit.textFile("notes.txt", 100, null);
        ActivityController<OpenFileActivity> viewer = ViewerKit.open(viewerIntent(app, file, 0), 3);
        List<Uri> shared = new ArrayList<>();
        for (String label : new String[]{"Share", "Open in", "Open PDF in"}) {
            tool(viewer.get(), label);
            Intent chooser = shadowOf(viewer.get()).getNextStartedActivity();
            assertNotNull(label, chooser);
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // this app (it opens text and PDF too) is not offered: the other app is the only one
            assertEquals(0, chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS).length);
            Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("com.example.other", target.getPackage());
            // Share passes the copy in EXTRA_STREAM, while the two open actions pass it as the
            // intent data.
            Uri uri = label.equals("Share") ? target.getParcelableExtra(Intent.EXTRA_STREAM) : target.getData();
            assertEquals(app.getPackageName() + ".provider", uri.getAuthority());
            assertTrue((target.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            shared.add(uri);
            // A second of looper time passes between tools so that each chooser's preparation
            // completes before the next tool.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertArrayEquals(Files.readAllBytes(file.toPath()), read(app, shared.get(0)));
        assertArrayEquals(Files.readAllBytes(file.toPath()), read(app, shared.get(1)));
        // The first two copies match the original bytes. Open PDF in hands over a converted file
        // named notes.pdf that starts with the PDF header.
        assertTrue(new String(read(app, shared.get(2)), "ISO-8859-1").startsWith("%PDF"));
        assertTrue(shared.get(2).getPath().endsWith("/notes.pdf"));

        // Destroying the viewer must delete every shared copy, so opening each URI must throw
        // FileNotFoundException.
        viewer.pause().stop().destroy();
        for (Uri uri : shared) {
            try {
                read(app, uri);
                fail(uri + " is still there");
            } catch (FileNotFoundException expected) {
                // deleted on close
            }
        }
    }

    @Test
    public void saveAsWritesTheChosenFileAsksBeforeReplacingAndCancelChangesNothing() throws Exception {
        Application app = TestDevice.start();
        File file = ViewerKit.textFile("notes.txt", 100, null);
        File out = new File(Environment.getExternalStorageDirectory(), "Out");
        out.mkdirs();
        File copy = new File(out, "copy.txt");
        OpenFileActivity viewer = ViewerKit.open(viewerIntent(app, file, 0), 3).get();

        tool(viewer, "Save as");
        // The first Save as goes into Out under the name copy. The viewer then shows copy.txt, and
        // a database row for the copy appears asynchronously.
        assertEquals("notes", export(viewer, "Save as", "Out", "copy", "Save"));
        okLatestMessage("Document saved");
        assertArrayEquals(Files.readAllBytes(file.toPath()), Files.readAllBytes(copy.toPath()));
        assertEquals("copy.txt", ((TextView) viewer.findViewById(R.id.tv_file_name)).getText().toString());
        TestDevice.idleUntil(() -> ViewerKit.row(copy.getPath()) != null);

        // The copy is changed so that the test can tell whether the next save overwrote it.
        Files.write(copy.toPath(), "edited".getBytes());
        tool(viewer, "Save as");
        // A null folder makes no folder choice, and the picker stays on Out, where copy.txt
        // already exists, so a replace prompt appears.
        export(viewer, "Save as", null, "copy", "Save");
        AlertDialog replace = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Replace file", shadowOf(replace).getTitle().toString());
        // Declining leaves the edited content. Accepting on the next attempt writes the document's
        // bytes over it.
        click(replace, AlertDialog.BUTTON_NEGATIVE);
        assertEquals("edited", new String(Files.readAllBytes(copy.toPath())));
        tool(viewer, "Save as");
        export(viewer, "Save as", null, "copy", "Save");
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        okLatestMessage("Document saved");
        assertArrayEquals(Files.readAllBytes(file.toPath()), Files.readAllBytes(copy.toPath()));

        tool(viewer, "Save as");
        // A cancelled picker writes nothing and keeps the shown name.
        export(viewer, "Save as", null, "other", "Cancel");
        assertFalse(new File(out, "other.txt").exists());
        assertEquals("copy.txt", ((TextView) viewer.findViewById(R.id.tv_file_name)).getText().toString());
        // the cancelled picker does not block the next one
        tool(viewer, "Export PDF");
        assertNotNull(shadowOf(viewer).peekNextStartedActivity());
    }

    @Test
    public void exportPdfWritesAPdfOfTheDocumentOrSaysItCouldNot() throws Exception {
        Application app = TestDevice.start();
        File file = ViewerKit.textFile("notes.txt", 100, null);
        new File(Environment.getExternalStorageDirectory(), "Out").mkdirs();
        OpenFileActivity viewer = ViewerKit.open(viewerIntent(app, file, 0), 3).get();
        tool(viewer, "Export PDF");
        assertEquals("notes", export(viewer, "Export PDF", "Out", null, "Export"));
        okLatestMessage("Document saved");
        File pdf = new File(Environment.getExternalStorageDirectory(), "Out/notes.pdf");
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").startsWith("%PDF-"));
        // The exported file must be a real PDF with the document's three pages, counted by SODoc.
        assertEquals(3, new SODoc(pdf.getPath()).getPageCount());

        // a folder, not empty, now has the PDF's name: the copy cannot replace it
        assertTrue(pdf.delete() && new File(pdf, "kept").mkdirs());
        tool(viewer, "Export PDF");
        export(viewer, "Export PDF", null, null, "Export");
        // The replacement is confirmed, but the copy fails because a non-empty folder holds the
        // name, and an "Error" message follows.
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        okLatestMessage("Error");
    }

    /** Takes what is handed to Android's print framework. */
    @Implements(PrintManager.class)
    public static class CapturingPrintManager {
        static PrintDocumentAdapter adapter;

        @Implementation
        protected PrintJob print(String name, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
            adapter = documentAdapter;
            return null;
        }
    }

    @Test
    @Config(shadows = CapturingPrintManager.class)
    public void printHandsThePrintFrameworkAPdf() throws Exception {
        Application app = TestDevice.start();
        File file = ViewerKit.textFile("notes.txt", 100, null);
        OpenFileActivity viewer = ViewerKit.open(viewerIntent(app, file, 0), 3).get();
        tool(viewer, "Print");
        PrintDocumentAdapter adapter = CapturingPrintManager.adapter;
        PrintDocumentInfo[] info = new PrintDocumentInfo[1];
        // Layout is requested with no attributes. The callback must report the document's three
        // pages.
        adapter.onLayout(null, null, new CancellationSignal(), new PrintDocumentAdapter.LayoutResultCallback() {
            @Override
            public void onLayoutFinished(PrintDocumentInfo documentInfo, boolean changed) {
                info[0] = documentInfo;
            }
        }, null);
        assertEquals(3, info[0].getPageCount());
        File printed = new File(app.getCacheDir(), "printed.pdf");
        // (left open: closing a ParcelFileDescriptor needs java.io opened to Robolectric)
        ParcelFileDescriptor fd = ParcelFileDescriptor.open(printed,
                ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_WRITE_ONLY);
        // All pages are written into printed.pdf. The write callback overrides nothing, and the
        // result is judged by the file's page count.
        adapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, fd, new CancellationSignal(),
                new PrintDocumentAdapter.WriteResultCallback() {
                });
        assertEquals(3, new SODoc(printed.getPath()).getPageCount());
    }

    @Test
    public void insertedImageAndPhotoShowAndAutosaveOnPauseKeepsThem() throws Exception {
        Application app = TestDevice.start();
        File file = ViewerKit.textFile("notes.txt", 100, null);
        File picture = new File(Environment.getExternalStorageDirectory(), "Pictures/red.png");
        picture.getParentFile().mkdirs();
        png(new FileOutputStream(picture), Color.RED);
        ActivityController<OpenFileActivity> controller = ViewerKit.open(viewerIntent(app, file, 0), 3);
        OpenFileActivity viewer = controller.get();

        tool(viewer, "Insert image");
        // Insert image starts a chooser for a result, not a direct pick.
        Intent picker = shadowOf(viewer).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, picker.getAction());
        // The result is delivered while the viewer is stopped and then followed by start and
        // resume, as when returning from another app.
        controller.pause().stop();
        shadowOf(viewer).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        controller.start().resume();
        TestDevice.idleUntil(() -> showsImage(pageImage(viewer, 0), Color.RED));

        // Row 1 of the page strip selects the second page, so the photo lands there.
        ViewerKit.row(strip(viewer), 1).performClick();
        tool(viewer, "Take photo");
        Intent camera = shadowOf(viewer).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera is given an output URI to write into. The test writes a blue PNG at that path
        // under the external cache dir.
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        controller.pause().stop();
        // the camera writes the file the provider's URI names (dataleak/ of the external cache)
        png(new FileOutputStream(new File(app.getExternalCacheDir(), photo.getPath())), Color.BLUE);
        shadowOf(viewer).receiveResult(camera, Activity.RESULT_OK, null);
        controller.start().resume();
        TestDevice.idleUntil(() -> showsImage(pageImage(viewer, 1), Color.BLUE));

        Bitmap before = pageImage(viewer, 0);
        // Pausing autosaves state into the sodk_file_state preferences under auto_open. That state
        // must mark changes and name notes.txt.
        controller.pause();
        String saved = app.getSharedPreferences("sodk_file_state", 0).getString("auto_open", "");
        assertTrue(saved, saved.contains("\"hasChanges\":true") && saved.contains("notes.txt"));
        controller.resume();
        // After resume the first page's bitmap is a new object and still shows red, so the
        // inserted image survived the autosave.
        TestDevice.idleUntil(() -> pageImage(viewer, 0) != before && showsImage(pageImage(viewer, 0), Color.RED));

        // Destroying the viewer deletes the photo file too.
        controller.pause().stop().destroy();
        try {
            read(app, photo);
            fail("the photo is still there");
        } catch (FileNotFoundException expected) {
            // deleted on close
        }
    }

    @Test
    public void imagePickedFromADocumentProviderIsInsertedWhole() throws Exception {
        Application app = TestDevice.start();
        ResolveInfo provider = new ResolveInfo();
        provider.providerInfo = new ProviderInfo();
        provider.providerInfo.authority = "com.example.docs";
        // The authority is registered as a document provider, so the URI counts as a provider
        // document.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(DocumentsContract.PROVIDER_INTERFACE), provider);
        Uri image = DocumentsContract.buildDocumentUri("com.example.docs", "red");
        ByteArrayOutputStream red = new ByteArrayOutputStream();
        png(red, Color.RED);
        ActivityController<OpenFileActivity> controller = ViewerKit.open(viewerIntent(app, ViewerKit.textFile("notes.txt", 100, null), 0), 3);
        OpenFileActivity viewer = controller.get();
        // the provider's stream, like a pipe's, reports no bytes available before they arrive
        shadowOf(viewer.getContentResolver()).registerInputStream(image, new FilterInputStream(new ByteArrayInputStream(red.toByteArray())) {
            @Override
            public int available() {
                return 0;
            }
        });
        tool(viewer, "Insert image");
        Intent picker = shadowOf(viewer).getNextStartedActivityForResult().intent;
        controller.pause().stop();
        shadowOf(viewer).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(image));
        controller.start().resume();
        // The image must arrive whole even though available() reports 0 bytes.
        TestDevice.idleUntil(() -> showsImage(pageImage(viewer, 0), Color.RED));
    }

    @Test
    public void linkInTheDocumentOpensThroughTheViewer() throws Exception {
        Application app = TestDevice.start();
        File file = ViewerKit.textFile("links.txt", 50, "see https://example.com/guide for more");
        OpenFileActivity viewer = ViewerKit.open(viewerIntent(app, file, 0), 2).get();
        tool(viewer, "Open link");
        // The link list dialog offers the page's links. Picking the first starts ACTION_VIEW with
        // that exact address.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent browser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.com/guide", browser.getDataString());

        // Page 2 has no links, so Open link shows a message instead of a list.
        ViewerKit.row(strip(viewer), 1).performClick();
        tool(viewer, "Open link");
        assertEquals("There are no links on this page.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void templateOpensAsANewDocumentSavedUnderItsName() throws Exception {
        Application app = TestDevice.start();
        new File(Environment.getExternalStorageDirectory(), "Out").mkdirs();
        HomeLibActivity library = Robolectric.buildActivity(HomeLibActivity.class).setup().get();
        GridView grid = ViewerKit.findType(library.getWindow().getDecorView(), GridView.class);
        // The grid has one entry per template, one titled "Document", and the first entry has a
        // thumbnail drawable.
        assertEquals(HomeLibActivity.templates.length, grid.getCount());
        assertNotNull(ViewerKit.find(grid, "Document"));
        assertNotNull(((ImageView) grid.getChildAt(0).findViewById(R.id.image)).getDrawable());
        // Tapping the first template creates a file on disk and opens it in the viewer.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent intent = shadowOf(library).getNextStartedActivity();
        assertEquals(OpenFileActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(new File(intent.getData().getPath()).isFile());

        OpenFileActivity viewer = ViewerKit.open(intent, 1).get();
        tool(viewer, "Save");
        // The first Save on a new document opens the picker with the template's name. The file is
        // saved as Out/Document.docx, and that name is shown.
        assertEquals("Document", export(viewer, "Save", "Out", null, "Save"));
        okLatestMessage("Document saved");
        File saved = new File(Environment.getExternalStorageDirectory(), "Out/Document.docx");
        assertTrue(saved.isFile());
        assertEquals("Document.docx", ((TextView) viewer.findViewById(R.id.tv_file_name)).getText().toString());

        // saved once, Save writes to that file without asking
        assertTrue(saved.delete());
        tool(viewer, "Save");
        // No picker is started, and the deleted file is written again at the same path.
        assertNull(shadowOf(viewer).getNextStartedActivity());
        assertTrue(saved.isFile());

        // the spreadsheet is a real workbook: its one sheet shows as a tab, and Save writes it whole
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        OpenFileActivity sheets = ViewerKit.open(shadowOf(library).getNextStartedActivity(), 1).get();
        View bar = sheets.findViewById(R.id.sheet_bar);
        assertTrue(bar.isShown());
        assertNotNull(ViewerKit.find(bar, "Sheet1"));
        tool(sheets, "Save");
        assertEquals("Spreadsheet", export(sheets, "Save", null, null, "Save"));
        okLatestMessage("Document saved");
        // Saving the untouched workbook writes exactly the bytes of the templates/new.xlsx asset.
        assertArrayEquals(IOUtils.toByteArray(app.getAssets().open("templates/new.xlsx")),
                Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "Out/Spreadsheet.xlsx").toPath()));
    }

    @Test
    public void templateWhoseThumbnailIsNoImageShowsThePlaceholder() throws Exception {
        TestDevice.start();
        HomeLibActivity library = Robolectric.buildActivity(HomeLibActivity.class).setup().get();
        // The thumbnail path points to a text file named like a PNG. The adapter must still set a
        // drawable on the image view.
        TemplateItem item = new TemplateItem("new.txt", ViewerKit.textFile("thumb.png", 1, null).getPath(), "Text");
        View entry = new TemplateGridAdapter(library, new TemplateItem[]{item}, Color.BLACK).getView(0, null, null);
        assertNotNull(((ImageView) entry.findViewById(R.id.image)).getDrawable());
    }

    /**
     * Checks the latest dialog's title and then confirms it.
     */
    private static void okLatestMessage(String title) {
        AlertDialog message = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, shadowOf(message).getTitle().toString());
        click(message, AlertDialog.BUTTON_POSITIVE);
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // The looper is idled so that the button's posted handlers run before the next assertion.
        ShadowLooper.idleMainLooper();
    }

    private static void png(OutputStream out, int color) throws IOException {
        // A 10x10 image of one colour is written as PNG, and the stream is closed even if compress
        // throws.
        Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (OutputStream o = out) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }

    private static byte[] read(Application app, Uri uri) throws IOException {
        // (left open: closing a ParcelFileDescriptor needs java.io opened to Robolectric)
        ParcelFileDescriptor fd = app.getContentResolver().openFileDescriptor(uri, "r");
        // The URI is opened for reading through the content resolver. A deleted copy makes
        // openFileDescriptor throw FileNotFoundException, which the tests expect after close.
        return IOUtils.toByteArray(new FileInputStream(fd.getFileDescriptor()));
    }
}
