/*
 * Unchangeable description of one tappable entry: the id a click handler switches on, the text
 * shown and an icon resource.
 */
package com.weldator.office.reader.model;

/**
 * One entry of a home row (document type, tool or cloud service): its id, label and icon.
 */
public class ItemTool {
    /**
     * The viewer matches this id against its TOOL_ constants to pick the action.
     */
    private int id;
    private String name;
    private int icon;

    public ItemTool(int id, String name, int icon) {
        this.id = id;
        this.name = name;
        this.icon = icon;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }
}
