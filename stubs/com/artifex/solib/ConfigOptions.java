// Stand-in for the native document engine's (com.artifex.solib) feature switches: all on.
package com.artifex.solib;

/** Feature switches of the viewer's document actions. */
public class ConfigOptions {
    public boolean isSaveAsEnabled() { return true; }
    public boolean isSaveAsPdfEnabled() { return true; }
    public boolean isOpenInEnabled() { return true; }
    public boolean isOpenPdfInEnabled() { return true; }
    public boolean isShareEnabled() { return true; }
    public boolean isInsertImageEnabled() { return true; }
    public boolean isInsertPhotoEnabled() { return true; }
    public boolean isPrintEnabled() { return true; }
    public boolean isOpenLinkEnabled() { return true; }
    public boolean isAutosaveEnabled() { return true; }
}
