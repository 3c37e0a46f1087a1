/*
 * Connects the document editor to the rest of the device: sharing, open-in, save-as, PDF export,
 * printing, opening links, inserting images and photos, and auto-save on pause, all through the
 * Activity given to initDataLeakHandlers. initDataLeakHandlers must run first: it sets the
 * activity and config, builds the dataleak and shareable folders, and creates the list that
 * registerDeleteOnClose fills and finaliseDataLeakHandlers empties. The share and open-in flows
 * save the document, copy it into a fresh UUID folder in the shareable cache, and offer it to
 * other apps through a FileProvider URI in a chooser. Save-as and PDF export pick a target through
 * ExportFileActivity and write it with AppFile.copyToRemote. Image insertion takes three calls: a
 * handler records the target view and starts a picker or the camera, onActivityResult resolves the
 * image path, and doInsert inserts it.
 */
package office.file.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.artifex.solib.ConfigOptions;
import com.artifex.solib.SODoc;
import com.artifex.solib.SODocSaveListener;
import com.artifex.solib.SOSecureFS;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import office.file.ui.editor.NUIActivity;
import office.file.ui.editor.NUIDocView;
import office.file.ui.editor.PrintHelperPdf;
import office.file.ui.editor.SOCustomSaveComplete;
import office.file.ui.editor.SODataLeakHandlers;
import office.file.ui.editor.SODocSession;
import office.file.ui.editor.SOFileDatabase;
import office.file.ui.editor.SOFileState;
import office.file.ui.editor.SOSaveAsComplete;
import office.file.ui.editor.Utilities;

import androidx.core.content.FileProvider;

public class DataLeakHandler implements SODataLeakHandlers {
    /**
     * Log tag used by initDataLeakHandlers and resolveUriPath.
     */
    private final String mDebugTag = "DataLeakHandlers";
    /**
     * dataLeakPath ends in a separator, so a UUID can be appended directly. securePath and
     * securePrefix are set only when a secure file system is found; resolveUriPath swaps the
     * prefix for the real path before writing and swaps it back afterwards.
     */
    protected String dataLeakPath, securePath, securePrefix;
    protected SOSecureFS secureFs;
    /**
     * Cache folder ending in a separator. Share, open-in and photo files live under it so that
     * FileProvider can expose them.
     */
    private String mShareableFolderPath;
    /**
     * Pending insertion state. doInsert acts only when both this and mDocViewForInsert are
     * non-null, and it clears both.
     */
    private String mImagePath;
    private NUIDocView mDocViewForInsert;
    protected Activity activity;
    protected ConfigOptions config;
    /**
     * Replaced on each showProgress call and dismissed by the save, export and insert callbacks;
     * doInsert also sets it back to null.
     */
    protected ProgressDialog progressDialog;
    /**
     * Stays null until initDataLeakHandlers runs, so calling registerDeleteOnClose earlier throws
     * a NullPointerException.
     */
    private ArrayList<String> mDeleteOnClose = null;
    /**
     * Request codes that onActivityResult uses to tell the image picker's result from the
     * camera's.
     */
    private static final int SELECT_IMAGE = 10;
    private static final int CAMERA_REQUEST = 11;
    /**
     * Set by exportDocument and cleared on every ending path of the save-as and export flows.
     * While it is true, further exportDocument calls return at once.
     */
    private boolean saveAsLive = false;
    /**
     * Share kinds for createShareIntent. SHARE_OPEN_IN and SHARE_OPEN_PDF_IN build the same VIEW
     * intent and differ only in the chooser title the caller passes.
     */
    private static final int SHARE_SHARE = 1;
    private static final int SHARE_OPEN_IN = 2;
    private static final int SHARE_OPEN_PDF_IN = 3;
    /**
     * Allows only one share, open-in or open-PDF-in at a time. It is cleared 1000 ms after the
     * chooser starts, or at once when the save fails.
     */
    private boolean sharing = false;

    /**
     * SHARE_SHARE builds a SEND intent that carries the URI as EXTRA_STREAM; the open kinds build
     * a VIEW intent with the URI as data. The MIME type comes from the URI string in both cases,
     * so a URI ending in .pdf yields a PDF type.
     */
    private Intent createShareIntent(Uri uri, int kind) {
        Intent intent = null;
        String type = Utilities.getMimeType(uri.toString());
        switch (kind) {
            case SHARE_SHARE:
                intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.setType(type);
                break;
            case SHARE_OPEN_PDF_IN:
            case SHARE_OPEN_IN:
                intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, type);
                break;
        }
        // The URI points at a private file through FileProvider, so the receiving app needs this
        // read grant to open it.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /**
     * Builds one explicit intent for each activity of another app that can handle the file, then
     * shows them all in a single chooser with the given title.
     */
    private void shareFile(String path, int shareKind, String title) {
        File file;
        Uri uri;
        file = new File(path);
        try {
            // The authority is the package name plus ".provider". getUriForFile throws when the
            // file lies outside the provider's configured paths; any exception here shows an error
            // and returns.
            uri = FileProvider.getUriForFile(activity,
                    activity.getPackageName() + ".provider",
                    file);
        } catch (Exception e) {
            Utilities.showMessage(activity,
                    activity.getString(IdController.getIntstring("sodk_editor_share_error_title")),
                    activity.getString(IdController.getIntstring("sodk_editor_no_documents_found")));
            return;
        }
        List<Intent> intentList = new ArrayList<>();
        Intent intent = createShareIntent(uri, shareKind);
        // Each matching activity whose package differs from this app's, compared ignoring case,
        // gets its own intent. This keeps the app itself out of the chooser.
        List<ResolveInfo> resInfo = activity.getPackageManager().queryIntentActivities(intent, 0);
        if (!resInfo.isEmpty()) {
            for (ResolveInfo resolveInfo : resInfo) {
                String ourAppName = activity.getApplicationContext().getPackageName();
                String theirAppName = resolveInfo.activityInfo.packageName;
                if (theirAppName.compareToIgnoreCase(ourAppName) != 0) {
                    // A new intent is made for each target because each one gets its own component
                    // and package.
                    Intent targetIntent = createShareIntent(uri, shareKind);
                    targetIntent.setComponent(new ComponentName(theirAppName, resolveInfo.activityInfo.name));
                    targetIntent.setPackage(theirAppName);
                    intentList.add(targetIntent);
                }
            }
        }

        // create the chooser activity
        if (!intentList.isEmpty()) {
            // The first target becomes the chooser's main intent and the rest go into
            // EXTRA_INITIAL_INTENTS; with three targets, that is one main intent and two initial
            // ones.
            Intent chooserIntent = Intent.createChooser(intentList.remove(0), title);
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new Parcelable[]{}));
            activity.startActivity(chooserIntent);
        } else {
            // Reached when the query found nothing or only this app's own activities.
            Utilities.showMessage(activity,
                    title,
                    activity.getString(IdController.getIntstring("sodk_editor_no_apps_can_perform")));
        }
    }

    //take a path and process it as needed
    public String makeShareablePath(String path, String replace_ext) {
        // With replace_ext null the name is kept; otherwise the last extension is swapped. For
        // example, "Report.docx" with ".pdf" gives "Report.pdf". The result is
        // mShareableFolderPath, then a random UUID, a separator and the name, so shares with the
        // same name never land in the same folder.
        String newName = "";
        if (replace_ext == null)
            newName += "" + path;
        else {
            String tmp = "" + path;
            // lastIndexOf replaces only the final extension: "a.b.docx" becomes "a.b.pdf", and a
            // name with no dot such as "notes" just gets ".pdf" appended.
            int idx = tmp.lastIndexOf(".");
            if (idx >= 0)
                tmp = tmp.substring(0, idx);
            newName += tmp + replace_ext;
        }

        return mShareableFolderPath + UUID.randomUUID() + File.separator + newName;
    }

    //remember a path to be deleted when the handlers are finalised
    public void registerDeleteOnClose(String path) {
        // Paths collected here are deleted by finaliseDataLeakHandlers.
        mDeleteOnClose.add(path);
    }

    /**
     * Returns the source file's name, unless a file of that name exists in the documents folder
     * and the name matches a template type ignoring case; in that case the template's display name
     * is returned. templates is searched before extraTemplates, and the first match wins.
     */
    private String resolveFileName(Context context, File src) {

        boolean blankFile = true;
        File dst = new File(com.artifex.solib.SOFileUtils.getDocumentsPath(context), src.getName());

        // Template display names are used only when a file with this name already exists in the
        // folder given by SOFileUtils.getDocumentsPath(context).
        blankFile = dst.exists();
        String strDisplayName = src.getName();
        if (blankFile) {
            boolean done;
            int i;
            done = false;
            // done ends this loop at the first match and also stops the extraTemplates loop from
            // starting.
            for (i = 0; (!done) && (i < HomeLibActivity.templates.length); i++) {
                TemplateItem item = HomeLibActivity.templates[i];
                if (strDisplayName.equalsIgnoreCase(item.type)) {
                    strDisplayName = item.displayName;
                    done = true;
                }
            }
            for (i = 0; (!done) && (i < HomeLibActivity.extraTemplates.length); i++) {
                TemplateItem item = HomeLibActivity.extraTemplates[i];
                if (strDisplayName.equalsIgnoreCase(item.type)) {
                    strDisplayName = item.displayName;
                    done = true;
                }
            }
        }

        return strDisplayName;

    }

    /**
     * kind 1 is save-as in the document's own format and reports through complete; kind 2 is PDF
     * export, where complete is null and never used. internalPath supplies the extension for kind
     * 1 and the default file name.
     */
    private void exportDocument(final int kind, final String internalPath, final SOSaveAsComplete complete) {

        // Ignores the request while an earlier save-as or export is still running.
        if (saveAsLive) {
            // a save is already in progress
            return;
        }
        saveAsLive = true;

        final NUIDocView docView = NUIDocView.currentNUIDocView();
        SOFileState state = docView.getSession().getFileState();

        // The document counts as new when it has never been saved to a user path;
        // ExportFileActivity gets this flag.
        boolean isNew = state.getUserPath() == null;
        String ext = com.artifex.solib.SOFileUtils.getExtension(internalPath);
        Context context = activity.getApplicationContext();

        File internalFile = new File(internalPath);
        String strFileName = resolveFileName(context, internalFile);

        // Set while the export screen is open, so pauseHandler does no auto-save when this
        // activity pauses for it. Both listener callbacks clear it.
        SOFileState.mDontAutoOpen = true;
        ExportFileActivity.start(activity, kind, isNew, new ExportFileActivity.ExportListener() {
            @Override
            public void onCancel() {
                // cancel button pushed
                SOFileState.mDontAutoOpen = false;
                saveAsLive = false;
            }

            @Override
            public void onFileChosen(final FileBrowser browser) {
                SOFileState.mDontAutoOpen = false;
                final String savePath = browser.getFileName();

                // saveAsLive is cleared so the user can try again after the message.
                if (!Utilities.isValidFilename(savePath)) {
                    Utilities.showMessage(activity, "",
                            activity.getString(IdController.getIntstring("sodk_editor_invalid_file_name")));
                    saveAsLive = false;
                    return;
                }

                // add the filename extension
                final String extPath;
                // For a chosen name "Budget", kind 2 gives "Budget.pdf", while kind 1 joins the
                // internal file's extension with a dot, such as "Budget.xlsx".
                if (kind == 2) {
                    extPath = savePath + ".pdf";
                } else {
                    extPath = savePath + "." + ext;
                }

                // see if that file already exists
                final AppFile file = browser.getFolderAppFile().child(extPath);
                // The existence check runs asynchronously. Both outcomes dispatch by kind the same
                // way, and a replace prompt comes first only when the file exists.
                file.exists(new AppFile.ExistsListener() {
                    @Override
                    public void onResult(boolean exists) {
                        if (exists) {

                            // exists, ask if they want to replace it
                            String title = activity.getString(IdController.getIntstring("sodk_editor_replace_file_title"));
                            String body = activity.getString(IdController.getIntstring("sodk_editor_replace_file_body"));
                            String yes = activity.getString(IdController.getIntstring("sodk_editor_yes"));
                            String no = activity.getString(IdController.getIntstring("sodk_editor_no"));
                            // Yes runs the save; No just ends the flow by clearing saveAsLive.
                            Utilities.yesNoMessage(activity, title, body, yes, no,
                                    new Runnable() {
                                        public void run() {
                                            if (kind == 2) {
                                                saveToRemote(file);
                                            } else {
                                                saveToRemoteAndNotify(file, complete);
                                            }
                                        }
                                    },
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            saveAsLive = false;
                                        }
                                    }
                            );
                        } else {
                            // doesn't exist yet, save it
                            if (kind == 2) {
                                saveToRemote(file);
                            } else {
                                saveToRemoteAndNotify(file, complete);
                            }
                        }
                    }
                });

            }
        }, strFileName);

    }

    // save the document, copy it to the chosen file and report back to the caller
    private void saveToRemoteAndNotify(final AppFile file, final SOSaveAsComplete complete) {
        // Saves the document to its internal path, points the AppFile at that copy and copies it
        // to the remote target. complete gets 0 on success, 1 on failure and 2 on cancel, always
        // with the target path.
        final SODocSession session = NUIDocView.currentNUIDocView().getSession();
        final SOFileState state = session.getFileState();
        showProgress(activity.getString(IdController.getIntstring("sodk_editor_please_wait")), "", false);
        session.getDoc().saveTo(state.getInternalPath(), new SODocSaveListener() {
            @Override
            public void onComplete(int result, int errorCode) {
                // The dialog from showProgress is dismissed before either outcome is handled.
                progressDialog.dismiss();
                if (result == 0) {
                    // point the file at the saved copy
                    file.setLocalPath(state.getInternalPath());
                    // save it
                    file.copyToRemote(BaseOpenFileActivity.getCurrentActivity(), new AppFile.AppFileListener() {
                        @Override
                        public void onComplete(AppFile.Result res) {
                            String title;
                            String body;
                            Runnable then;
                            // On success the session adopts the new target: user path, thumbnail
                            // and local path. The AppFile's string form is stored as foreign data
                            // so that postSaveHandler can rebuild it later with
                            // AppFile.fromString.
                            if (res == AppFile.Result.Success) {
                                // remember this new path
                                state.setUserPath(file.getPath());
                                // regen the main thumbnail
                                session.createThumbnail(state);
                                file.setLocalPath(file.getPath());
                                // set the foreign data so we can marshall back to the file later
                                state.setForeignData(file.toString());
                                // notify user, then finish
                                title = activity.getString(IdController.getIntstring("sodk_editor_saved_body"));
                                body = activity.getString(IdController.getIntstring("sodk_editor_saved_body"));
                                then = new Runnable() {
                                    @Override
                                    public void run() {
                                        saveAsLive = false;
                                        complete.onComplete(0, file.getPath());
                                    }
                                };
                            } else if (res == AppFile.Result.Cancel) {
                                // handle cancelled save
                                saveAsLive = false;
                                // A cancelled copy reports 2 at once, with no message.
                                complete.onComplete(2, file.getPath());
                                return;
                            } else {
                                // handle failed save
                                title = activity.getString(IdController.getIntstring("sodk_editor_error_saving_document"));
                                body = activity.getString(IdController.getIntstring("sodk_editor_error_saving_document"));
                                then = new Runnable() {
                                    @Override
                                    public void run() {
                                        saveAsLive = false;
                                        complete.onComplete(1, file.getPath());
                                    }
                                };
                            }
                            // complete runs only after the user dismisses the message, because it
                            // is inside the Runnable passed here.
                            Utilities.showMessageAndWait(activity, title, body, then);
                        }
                    });
                } else {
                    // failed to intra-save it
                    state.setUserPath(null);
                    // The engine's error code is formatted into the localized message.
                    String message = String.format(activity.getString(IdController.getIntstring("sodk_editor_error_saving_document_code")), errorCode);
                    Utilities.showMessage(activity, activity.getString(IdController.getIntstring("sodk_editor_error")), message);
                    saveAsLive = false;
                    complete.onComplete(1, file.getPath());
                }
            }
        });
    }

    // callback used for EXPORT
    private void saveToRemote(final AppFile file) {
        // Exports a PDF to a fresh UUID folder under dataLeakPath, registers it for deletion at
        // close, and then copies it to the chosen remote file.
        final SODocSession session = NUIDocView.currentNUIDocView().getSession();
        final String path = dataLeakPath + UUID.randomUUID() + File.separator + file.getName();
        com.artifex.solib.SOFileUtils.createFolder(path);
        registerDeleteOnClose(path);
        showProgress(activity.getString(IdController.getIntstring("sodk_editor_please_wait")), "", false);
        session.getDoc().exportPdf(path, false, new SODocSaveListener() {
            @Override
            public void onComplete(int result, int errorCode) {
                if (result == 0) {
                    progressDialog.dismiss();
                    file.setLocalPath(path);
                    file.copyToRemote(BaseOpenFileActivity.getCurrentActivity(), new AppFile.AppFileListener() {
                        @Override
                        public void onComplete(AppFile.Result theirStatus) {
                            // Cleared before the status is checked, so every outcome ends the
                            // export flow.
                            saveAsLive = false;
                            // Only a copy that succeeded is saved; a cancelled one shows no message.
                            if (theirStatus != AppFile.Result.Success) {
                                if (theirStatus == AppFile.Result.Fail)
                                    Utilities.showMessage(activity, activity.getString(IdController.getIntstring("sodk_editor_error")), activity.getString(IdController.getIntstring("sodk_editor_error_saving_document")));
                                return;
                            }
                            String message = activity.getString(IdController.getIntstring("sodk_editor_saved_body"));
                            Utilities.showMessage(activity, activity.getString(IdController.getIntstring("sodk_editor_saved_body")), message);
                            SOFileDatabase fileDatabase = SOFileDatabase.getDatabase();
                            // After a successful copy, the remote path gets its own file-database
                            // entry with a thumbnail, an access update and foreign data, the same
                            // as a saved document.
                            SOFileState state = fileDatabase.stateForPath(file.getPath(), false, true);
                            session.createThumbnail(state);
                            state.updateAccess();
                            file.setLocalPath(file.getPath());
                            state.setForeignData(file.toString());
                        }
                    });
                } else {
                    // A failed export dismisses the dialog and ends the flow with the error code.
                    progressDialog.dismiss();
                    saveAsLive = false;
                    String message = String.format(activity.getString(IdController.getIntstring("sodk_editor_error_saving_document_code")), errorCode);
                    Utilities.showMessage(activity, activity.getString(IdController.getIntstring("sodk_editor_error")), message);
                }
            }
        });
    }

    protected void showProgress(String title, String message, boolean cancelable) {
        // Uses the indeterminate editor dialog style. Each call overwrites the shared
        // progressDialog field.
        progressDialog = new ProgressDialog(activity, IdController.getIntstyle("sodk_editor_alert_dialog_style"));
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(cancelable);
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    @Override
    public void customSaveHandler(String sourcePath, SODoc doc, String savePath, SOCustomSaveComplete complete)
            throws UnsupportedOperationException, IOException {
    }

    @Override
    public void doInsert() {
        // Copies the pending values into locals and clears the fields before posting, so a second
        // call before the post runs does nothing.
        if (mImagePath != null && mDocViewForInsert != null) {
            final String finalPath = mImagePath;
            final NUIDocView finalView = mDocViewForInsert;
            mDocViewForInsert = null;
            mImagePath = null;
            // insert the image after a short delay
            Handler handler = new Handler();
            // The Handler is tied to the calling thread's looper; the insert runs there 50 ms
            // later.
            handler.postDelayed(new Runnable() {
                public void run() {
                    finalView.doInsertImage(finalPath);
                    // dismiss the waiting progress dialog, if any
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                }
            }, 50);
        }
    }

    @Override
    public void finaliseDataLeakHandlers() {
        // Before initDataLeakHandlers the list is null and nothing is deleted. Otherwise each path
        // is deleted as a file or folder, and the list is emptied so a later call does not repeat
        // the deletes.
        if (mDeleteOnClose != null) {
            for (int i = 0; i < mDeleteOnClose.size(); i++) {
                com.artifex.solib.SOFileUtils.deleteFileOrFolder(mDeleteOnClose.get(i));
            }
            mDeleteOnClose.clear();
        }
    }

    @Override
    public void initDataLeakHandlers(Activity activityIn)
            throws IOException {

        // Must run before any other handler, since all of them use activity, config or the folders
        // set here.
        config = com.artifex.solib.SOLibrary.getConfigOptions();
        activity = activityIn;
        mDocViewForInsert = null;
        mImagePath = null;

        // A null secure FS is turned into ClassNotFoundException so it takes the same
        // "unavailable" path. The errors caught below are only logged and not rethrown, so
        // initialisation goes on without secure paths.
        try {
            secureFs = com.artifex.solib.SOLibrary.getSecureFS();
            if (secureFs != null) {
                securePath = secureFs.getSecurePath();
                securePrefix = secureFs.getSecurePrefix();
            } else
                throw (new ClassNotFoundException());
        } catch (ExceptionInInitializerError x) {
            Log.e(mDebugTag, String.format(
                    "DataLeakHandlers experienced unexpected exception [%s]",
                    "ExceptionInInitializerError"));
        } catch (LinkageError x) {
            Log.e(mDebugTag, String.format(
                    "DataLeakHandlers experienced unexpected exception [%s]",
                    "LinkageError"));
        } catch (SecurityException x) {
            Log.e(mDebugTag, String.format(
                    "DataLeakHandlers experienced unexpected exception [%s]",
                    "SecurityException"));
        } catch (ClassNotFoundException x) {
            // no secure file system available
            Log.i(mDebugTag, "SecureFS implementation unavailable");
        }

        // Construct base data leak folder
        dataLeakPath = com.artifex.solib.SOFileUtils.getDocumentsPath(activity)
                + File.separator + "dataleak" + File.separator;
        // Throws only when the folder is missing and cannot be created.
        if (!com.artifex.solib.SOFileUtils.fileExists(dataLeakPath) && !com.artifex.solib.SOFileUtils.createFolder(dataLeakPath)) {
            throw new IOException();
        }

        // Construct base data leak shareable folder
        mShareableFolderPath = activity.getExternalCacheDir() + File.separator + "dataleak" + File.separator;

        // Create if doesn't exist
        File shareablePath = new File(mShareableFolderPath);
        // The shareable folder is created with mkdirs, including any missing parent folders;
        // failure throws IOException.
        if (!shareablePath.exists()) {
            if (!shareablePath.mkdirs()) {
                throw new IOException();
            }
        }

        // This list will be used to make sure all files that are not needed
        // anymore are deleted.
        mDeleteOnClose = new java.util.ArrayList<String>();

    }

    @Override
    public void insertImageHandler(NUIDocView docView) throws UnsupportedOperationException {
        // Each handler throws UnsupportedOperationException when its feature is turned off in
        // ConfigOptions.
        if (config.isInsertImageEnabled() == false) {
            throw (new UnsupportedOperationException());
        }

        // Only the view is recorded here; mImagePath is filled when the picker returns to
        // onActivityResult with SELECT_IMAGE.
        mDocViewForInsert = docView;

        Intent intent = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.INTERNAL_CONTENT_URI);
        intent.setType("image/*");
        Intent chooser = Intent.createChooser(intent, "Select Image");
        activity.startActivityForResult(chooser, SELECT_IMAGE);

    }

    /**
     * The output path is chosen before the camera starts: a UUID-named .jpg in the shareable
     * folder, registered for deletion at close. The camera writes to it through the FileProvider
     * URI, and onActivityResult then only needs to show the wait dialog.
     */
    @Override
    public void insertPhotoHandler(NUIDocView docView) throws UnsupportedOperationException {
        if (config.isInsertPhotoEnabled() == false) {
            throw (new UnsupportedOperationException());
        }

        mDocViewForInsert = docView;

        mImagePath = mShareableFolderPath + UUID.randomUUID() + ".jpg";
        registerDeleteOnClose(mImagePath);
        File file = new File(mImagePath);
        Uri outputFileUri = FileProvider.getUriForFile(activity,
                activity.getApplicationContext().getPackageName() + ".provider",
                file);
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // Putting the URI in ClipData lets the read and write grant flags apply to it for the
        // camera app.
        cameraIntent.setClipData(ClipData.newRawUri(null, outputFileUri));

        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
        activity.startActivityForResult(cameraIntent, CAMERA_REQUEST);

    }

    @Override
    public void launchUrlHandler(String urlName) throws UnsupportedOperationException {
        if (config.isOpenLinkEnabled() == false) {
            throw (new UnsupportedOperationException());
        }
        try {

            // Uri.parse does not check the string; if no app can handle the intent, startActivity
            // throws and the catch shows a message.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlName));
            activity.startActivity(browserIntent);

        } catch (Exception e) {
            Utilities.showMessage(activity, "", activity.getString(IdController.getIntstring("sodk_editor_no_apps_can_perform")));
        }
    }

    /**
     * Turns a picked image URI into a file path. Document URIs are copied into a file owned by
     * this app. Content URIs are resolved through the MediaStore DATA column, file URIs use their
     * path, and any other scheme or a null scheme returns null.
     */
    private String resolveUriPath(Uri uri) {

        String imagePath = null;
        if (DocumentsContract.isDocumentUri(activity, uri)) {
            // document uri: copy the content to a file of our own
            ContentResolver resolver = activity.getContentResolver();
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            // The extension comes from the content's MIME type, so an image/png source is saved
            // with a png extension.
            String extension = mime.getExtensionFromMimeType(resolver.getType(uri));

            // Copy the file
            String destFilename = ((secureFs != null) ? dataLeakPath.replace(securePrefix, securePath) :
                    mShareableFolderPath) + UUID.randomUUID();
            String destPath = destFilename + "." + extension;
            try (InputStream in = activity.getContentResolver().openInputStream(uri);
                 FileOutputStream out = new FileOutputStream(destPath)) {
                byte[] buffer = new byte[4096];

                int count;
                // Copies 4096 bytes at a time until the end of the stream.
                while ((count = in.read(buffer)) != -1) {
                    if (count > 0)
                        out.write(buffer, 0, count);
                }

                in.close();
                out.flush();
                out.close();

                // The path is turned back into prefixed form before it is returned and registered,
                // matching the form dataLeakPath uses.
                imagePath = destPath;
                if (secureFs != null)
                    imagePath = imagePath.replace(securePath, securePrefix);
                registerDeleteOnClose(imagePath);

            } catch (Exception e) {
                Log.e(mDebugTag, "getRealPathFromURI(): Failed to copy image for insertion.");
            }
        } else {
            // otherwise resolve the path from the uri scheme
            String scheme = uri.getScheme();
            if (scheme != null) {
                if (scheme.equalsIgnoreCase("content")) {
                    Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        // The DATA column is required here; getColumnIndexOrThrow throws if the
                        // provider does not supply it.
                        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        String pathData = cursor.getString(columnIndex);

                        if (pathData != null) {
                            // The stored value is parsed as a URI and only its path part is kept.
                            Uri dataUri = Uri.parse(pathData);
                            imagePath = dataUri.getPath();
                        }
                    }
                    if (cursor != null)
                        cursor.close();
                } else if (scheme.equalsIgnoreCase("file")) {
                    imagePath = uri.getPath();
                }
            }
        }

        return imagePath;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes other than SELECT_IMAGE and CAMERA_REQUEST are ignored.
        int waitStringId = IdController.getIntstring("sodk_editor_please_wait");
        if (requestCode == SELECT_IMAGE) {
            // A cancelled pick clears the pending state, so a later doInsert does nothing.
            if (resultCode != Activity.RESULT_OK) {
                // user cancelled
                mDocViewForInsert = null;
                mImagePath = null;
            } else {
                // show a wait dialog while image transfers and we do insert
                showProgress(activity.getString(waitStringId), "", true);
                // read the image data
                Uri selectedImageUri = data.getData();

                // Get the path of the data by selecting the right kind.
                mImagePath = resolveUriPath(selectedImageUri);
                // A failed copy leaves nothing for doInsert to insert, so the wait dialog goes now.
                if (mImagePath == null)
                    progressDialog.dismiss();

            }
        } else if (requestCode == CAMERA_REQUEST) {
            // The camera has already written to the mImagePath chosen in insertPhotoHandler, so
            // only the wait dialog is needed before doInsert.
            if (resultCode != Activity.RESULT_OK) {
                // user cancelled
                mDocViewForInsert = null;
                mImagePath = null;
            } else {
                // show a wait dialog while image transfers and we do insert
                showProgress(activity.getString(waitStringId), "", true);
            }
        }
    }

    @Override
    public void openInHandler(String sourcePath, SODoc doc) throws UnsupportedOperationException {
        if (config.isOpenInEnabled() == false) {
            throw (new UnsupportedOperationException());
        }

        // only allow one at a time
        if (sharing)
            return;
        sharing = true;

        //set up save and share the doc
        NUIDocView docView = NUIDocView.currentNUIDocView();
        SODocSession session = docView.getSession();
        final String internalPath = session.getFileState().getInternalPath();
        final SOFileState state = session.getFileState();

        // The shared file keeps the user-facing name: the user path when the document was saved by
        // the user, otherwise the path it was opened from.
        File userFile = state.getUserPath() != null ? new File(state.getUserPath()) : new File(state.getOpenedPath());
        String userName = userFile.getName();

        // Same name with no extension change, for example "…/dataleak/<uuid>/Report.docx" under
        // the shareable folder.
        String filename = makeShareablePath(userName, null);

        new File(filename).mkdirs();

        // Read before saveTo and written back after it, so the file state keeps the modified flag
        // as it was before the share.
        final boolean modified = session.getDoc().getHasBeenModified();

        session.getDoc().saveTo(internalPath, new SODocSaveListener() {
            @Override
            public void onComplete(int saveResult, int errorCode) {
                if (saveResult == 0) {
                    new File(filename).mkdirs();
                    // The freshly saved internal copy is copied to the shareable path and
                    // registered for deletion at close.
                    com.artifex.solib.SOFileUtils.copyFile(internalPath, filename, true);
                    registerDeleteOnClose(filename);
                    state.setHasChanges(modified);
                    shareFile(filename, SHARE_OPEN_IN, activity.getString(IdController.getIntstring("sodk_editor_open_in")));
                    // sharing is cleared after 1000 ms, which blocks repeat taps while the chooser
                    // opens.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sharing = false;
                        }
                    }, 1000);
                } else {
                    String message = String.format(activity.getString(IdController.getIntstring("sodk_editor_error_saving_document_code")), errorCode);
                    Utilities.showMessage(activity, activity.getString(IdController.getIntstring("sodk_editor_error")), message);
                    sharing = false;
                }
            }
        });
    }

    @Override
    public void openPdfInHandler(String sourcePath, SODoc doc) throws UnsupportedOperationException {
        if (config.isOpenPdfInEnabled() == false) {
            throw (new UnsupportedOperationException());
        }

        // only allow one at a time
        if (sharing)
            return;
        sharing = true;

        NUIDocView docView = NUIDocView.currentNUIDocView();
        SODocSession session = docView.getSession();
        SOFileState state = session.getFileState();

        File userFile = state.getUserPath() != null ? new File(state.getUserPath()) : new File(state.getOpenedPath());
        String userName = userFile.getName();

        final String pdfName = makeShareablePath(userName, ".pdf");
        new File(pdfName).mkdirs();

        // Registered before the export starts, so the path is deleted at close even if the export
        // fails.
        registerDeleteOnClose(pdfName);
        session.getDoc().exportPdf(pdfName, false, new SODocSaveListener() {
            @Override
            public void onComplete(int result, int errorCode) {
                if (result == 0) {
                    shareFile(pdfName, SHARE_OPEN_PDF_IN, activity.getString(IdController.getIntstring("sodk_editor_open_pdf_in")));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sharing = false;
                        }
                    }, 1000);
                } else {
                    String message = String.format(activity.getString(IdController.getIntstring("sodk_editor_error_saving_document_code")), errorCode);
                    Utilities.showMessage(activity, activity.getString(IdController.getIntstring("sodk_editor_error")), message);
                    sharing = false;
                }
            }
        });
    }

    @Override
    public void pauseHandler(SODoc doc, boolean clear) {
        // Skips auto-save while an NUIActivity has a child intent running.
        if (activity instanceof NUIActivity) {
            if (((NUIActivity) activity).childIntent() != null)
                return;
        }

        // Auto-save is skipped when doc.getPageCount() returns 0 or, below, when
        // config.isAutosaveEnabled() or doc.canSave() is false.
        if (doc.getPageCount() == 0)
            return;

        // mDontAutoOpen is true while the export screen is open, and auto-save is skipped then.
        if (!SOFileState.mDontAutoOpen) {

            if (config.isAutosaveEnabled() == false) {
                return;
            }
            if (!doc.canSave()) {
                return;
            }

            // get a copy of the state data the way it is now before we trigger
            // the save, because it's going to change...
            final NUIDocView finalDocView = NUIDocView.currentNUIDocView();
            final SODocSession session = finalDocView.getSession();
            final SOFileState finalState = session.getFileState();
            final boolean docModified = doc.getHasBeenModified();
            final boolean stateHasChanges = finalState.hasChanges();

            doc.saveTo(finalState.getInternalPath(), new SODocSaveListener() {
                @Override
                public void onComplete(int result, int errorCode) {
                    if (result == 0) {
                        // The flags are ORed, so the document still counts as changed if either
                        // was set; for example, docModified false and stateHasChanges true gives
                        // true.
                        finalState.setHasChanges(docModified || stateHasChanges);

                        // make complete savable copy of the state we want to save
                        SOFileState theState = new SOFileState(finalState);
                        theState.updateAccess();
                        theState.setHasChanges(docModified || stateHasChanges);

                        SOFileState.setAutoOpen(activity.getApplicationContext(), theState);
                        NUIDocView.currentNUIDocView().forceReloadAtResume();
                    } else {
                        String message = String.format(activity.getString(IdController.getIntstring("sodk_editor_error_saving_document_code")), errorCode);
                        Utilities.showMessage(activity, activity.getString(IdController.getIntstring("sodk_editor_error")), message);
                    }
                }
            });
        }
    }

    /**
     * Regenerates the thumbnail, then copies the internal file back to the remote target recorded
     * as foreign data by an earlier save-as. It returns without calling complete when the session,
     * file state or foreign data is missing.
     */
    @Override
    public void postSaveHandler(final SOSaveAsComplete complete) {
        SODocSession ds = NUIDocView.currentNUIDocView().getSession();
        if (ds == null)
            return;
        SOFileState fs = ds.getFileState();
        if (fs == null)
            return;

        ds.createThumbnail(fs);

        String foreignData = fs.getForeignData();
        if (foreignData == null)
            return;

        AppFile appfile = AppFile.fromString(foreignData);
        appfile.setLocalPath(fs.getInternalPath());
        appfile.copyToRemote(BaseOpenFileActivity.getCurrentActivity(), new AppFile.AppFileListener() {
            @Override
            public void onComplete(AppFile.Result res) {
                // Only Fail reports 1; Success and Cancel both report 0, with a null path.
                int event = 0;
                if (res == AppFile.Result.Fail) {
                    // The current activity is looked up again here and hides the activity field
                    // inside this callback.
                    Activity activity = BaseOpenFileActivity.getCurrentActivity();
                    Utilities.showMessage(activity, activity.getString(IdController.getIntstring("sodk_editor_error")), activity.getString(IdController.getIntstring("sodk_editor_error_saving_document")));
                    event = 1;
                }
                complete.onComplete(event, null);
            }
        });
    }

    @Override
    public void printHandler(SODoc doc) throws UnsupportedOperationException {
        if (config.isPrintEnabled() == false) {
            throw (new UnsupportedOperationException());
        }

        // Printing goes through PrintHelperPdf only on KitKat or later; older versions show a
        // message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            new PrintHelperPdf().print(activity, doc);
        else
            Utilities.showMessage(activity, "Not Supported", "Printing is not supported for this version of Android.");
    }

    @Override
    public void saveAsHandler(String sourcePath, SODoc doc, final SOSaveAsComplete complete) throws UnsupportedOperationException {
        if (config.isSaveAsEnabled() == false) {
            throw (new UnsupportedOperationException());
        }

        // ask the user what name they want, then do the save
        // followed by invoking the callback.

        exportDocument(1, sourcePath, complete);
    }

    @Override
    public void saveAsPdfHandler(String sourcePath, SODoc doc) throws UnsupportedOperationException {

        if (config.isSaveAsPdfEnabled() == false) {
            throw (new UnsupportedOperationException());
        }

        // ask the user what name they want, then do the save

        exportDocument(2, sourcePath, null);

    }

    @Override
    public void shareHandler(String sourcePath, SODoc doc) throws UnsupportedOperationException {
        if (config.isShareEnabled() == false) {
            throw (new UnsupportedOperationException());
        }

        // only allow one at a time
        if (sharing)
            return;
        sharing = true;

        //set up save and share the doc
        NUIDocView docView = NUIDocView.currentNUIDocView();
        SODocSession session = docView.getSession();
        final String internalPath = session.getFileState().getInternalPath();
        final SOFileState state = session.getFileState();

        File userFile = state.getUserPath() != null ? new File(state.getUserPath()) : new File(state.getOpenedPath());
        String userName = userFile.getName();

        String filename = makeShareablePath(userName, null);

        new File(filename).mkdirs();

        // Captured before saving and written back to the state after the save, as in
        // openInHandler.
        final boolean modified = session.getDoc().getHasBeenModified();

        session.getDoc().saveTo(internalPath, new SODocSaveListener() {
            @Override
            public void onComplete(int saveResult, int errorCode) {
                if (saveResult == 0) {
                    com.artifex.solib.SOFileUtils.copyFile(internalPath, filename, true);
                    registerDeleteOnClose(filename);
                    state.setHasChanges(modified);
                    shareFile(filename, SHARE_SHARE, activity.getString(IdController.getIntstring("sodk_editor_share_with")));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sharing = false;
                        }
                    }, 1000);
                } else {
                    String message = String.format(activity.getString(IdController.getIntstring("sodk_editor_error_saving_document_code")), errorCode);
                    Utilities.showMessage(activity, activity.getString(IdController.getIntstring("sodk_editor_error")), message);
                    sharing = false;
                }
            }
        });
    }

}
