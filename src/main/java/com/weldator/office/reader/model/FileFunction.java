/*
 * Describes one file action or sort option for display: its FileFunctionType, the label shown and
 * the icon resource. The Context constructor fills the label and icon from the type.
 */
package com.weldator.office.reader.model;

import android.content.Context;

public class FileFunction {
    private FileFunctionType type;
    private String functionName;
    private int functionIconResId;

    /**
     * Leaves type null and the icon at 0 until they are set.
     */
    public FileFunction() {
    }

    public FileFunction(Context context, FileFunctionType type) {
        this.type = type;
        this.functionName = type.getName(context);
        this.functionIconResId = type.getIconResId();
    }

    public FileFunction(FileFunctionType type, String functionName, int functionIconResId) {
        this.type = type;
        this.functionName = functionName;
        this.functionIconResId = functionIconResId;
    }

    public FileFunctionType getType() {
        return type;
    }

    /**
     * Only the icon follows the new type; the name keeps its old text, so call setFunctionName as
     * well when the label must match.
     */
    public void setType(FileFunctionType type) {
        this.type = type;
        this.functionIconResId = type.getIconResId();
    }

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public int getFunctionIconResId() {
        return functionIconResId;
    }

    public void setFunctionIconResId(int functionIconResId) {
        this.functionIconResId = functionIconResId;
    }
}
