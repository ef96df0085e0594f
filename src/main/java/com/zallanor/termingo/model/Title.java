/*
 * Pairs two title constants with integer codes that getType returns.
 */
package com.zallanor.termingo.model;

public enum Title {

    Female(0),
    Male(1);

    private int type;

    Title(int type) {
        this.type = type;
    }

    public int getType() {
        return this.type;
    }
}
