/*
 * Static, stateless helpers for the document editor: they map a file name's extension to a MIME
 * type or an icon, check a proposed file name, describe open error codes and show alert dialogs.
 * The three dialog methods all start from one private builder, so every dialog shares the editor's
 * alert style, which IdController resolves from its name. The runnables passed to the dialogs run
 * only when the matching button is pressed.
 */
package office.file.ui.editor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.webkit.MimeTypeMap;

import java.util.Locale;

import office.file.ui.IdController;

public class Utilities {
    /** The MIME type of a path or URI, by its extension. */
    public static String getMimeType(String path) {
        // Only the last path segment is kept, so a dot in a folder name is ignored:
        // "/a.b/report.PDF" gives "report.PDF".
        String name = path.substring(path.lastIndexOf('/') + 1);
        // With no dot, lastIndexOf returns -1 and the whole name becomes the extension, so
        // "README" gives "readme"; Locale.ROOT lower-casing makes "PDF" match "pdf" whatever the
        // device locale.
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        // The platform map is asked first; the switch only covers extensions it doesn't know, and
        // anything else falls back to a generic binary type.
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        if (type != null)
            return type;
        switch (ext) {
            case "pdf": return "application/pdf";
            case "txt": return "text/plain";
            case "doc": return "application/msword";
            case "docx": return "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
            case "xls": return "application/vnd.ms-excel";
            case "xlsx": return "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
            case "ppt": return "application/vnd.ms-powerpoint";
            case "pptx": return "application/vnd.openxmlformats-officedocument.presentationml.presentation";
            default: return "application/octet-stream";
        }
    }

    /**
     * Common base for every dialog here, so title, body and themed style are set in one place.
     */
    private static AlertDialog.Builder builder(Activity activity, String title, String body) {
        return new AlertDialog.Builder(activity, IdController.getIntstyle("sodk_editor_alert_dialog_style"))
                .setTitle(title).setMessage(body);
    }

    public static void showMessage(Activity activity, String title, String body) {
        builder(activity, title, body).setPositiveButton(android.R.string.ok, null).show();
    }

    /** Shows a message; then runs once it is dismissed with OK. */
    public static void showMessageAndWait(Activity activity, String title, String body, final Runnable then) {
        // Not cancelable, so back or a touch outside can't dismiss it without OK; that is what
        // guarantees then runs.
        builder(activity, title, body).setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> then.run()).show();
    }

    /** Asks a yes / no question; exactly one of the two runs. */
    public static void yesNoMessage(Activity activity, String title, String body, String yes, String no,
                                    final Runnable yesRunnable, final Runnable noRunnable) {
        // Cancelable is off, so the dialog closes only through one of the two buttons; otherwise a
        // dismissal would run neither runnable.
        builder(activity, title, body).setCancelable(false)
                .setPositiveButton(yes, (dialog, which) -> yesRunnable.run())
                .setNegativeButton(no, (dialog, which) -> noRunnable.run()).show();
    }

    /** A name a file can have: not empty, not "." or "..", none of \ / : * ? " < > |. */
    public static boolean isValidFilename(String name) {
        // trim() serves only the emptiness check, so " a " passes with its spaces; the regex
        // rejects the name if any forbidden character appears anywhere in it.
        return name != null && !name.trim().isEmpty() && !name.equals(".") && !name.equals("..")
                && !name.matches(".*[\\\\/:*?\"<>|].*");
    }

    /** The icon of a document type, given as an extension or a file name. */
    public static int iconForDocType(String type) {
        // Same extension rule as getMimeType but without stripping a path: "pdf" has no dot and is
        // used whole, "a.docx" gives "docx", and csv shares the spreadsheet icon.
        String ext = type.substring(type.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        String icon;
        switch (ext) {
            case "pdf": icon = "ic_pdf"; break;
            case "doc": case "docx": icon = "ic_docx"; break;
            case "xls": case "xlsx": case "csv": icon = "ic_xls"; break;
            case "ppt": case "pptx": icon = "ic_ppt"; break;
            case "txt": icon = "ic_txt"; break;
            default: icon = "ic_document";
        }
        // The chosen drawable name is turned into its resource id through IdController.
        return IdController.getIntdrawable(icon);
    }

    /** What an error code from opening a document means. */
    public static String getOpenErrorDescription(Context context, int code) {
        // Codes 1 and 17 have their own messages; any other code is formatted into the generic
        // message as its argument, so 5 shows up in the sodk_editor_error_opening_code text.
        switch (code) {
            case 1: return context.getString(IdController.getIntstring("sodk_editor_error_reading_file"));
            case 17: return context.getString(IdController.getIntstring("sodk_editor_error_no_pages"));
            default: return context.getString(IdController.getIntstring("sodk_editor_error_opening_code"), code);
        }
    }
}
