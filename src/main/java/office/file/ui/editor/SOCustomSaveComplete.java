package office.file.ui.editor;

/** Completion of SODataLeakHandlers.customSaveHandler (which the handlers leave empty). */
public interface SOCustomSaveComplete {
}
