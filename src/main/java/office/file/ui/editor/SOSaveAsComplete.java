/*
 * Single-method callback, so a lambda can receive a save-as outcome.
 */
package office.file.ui.editor;

/** Told when a save as ends: result 0 saved, 1 failed, 2 cancelled; path is the target. */
public interface SOSaveAsComplete {
    void onComplete(int result, String path);
}
