/*
 * Immutable pair of an icon drawable id and a display name for one grid entry.
 */
package com.dralalia.saomiaow.model;

public class SetData {

    private final int icon;
    private final String name;

    public SetData(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
