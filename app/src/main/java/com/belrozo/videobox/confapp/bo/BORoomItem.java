/*
 * Pairs a BOObject with a selected flag for one row of the room list. Equality and hash code come
 * from the BOObject alone, so two items for the same room are equal whatever their flag.
 */
package com.belrozo.videobox.confapp.bo;

import java.util.Objects;

public class BORoomItem {
    private boolean isSelect;

    private BOObject boObject;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public BOObject getBoObject() {
        return boObject;
    }

    public void setBoObject(BOObject boObject) {
        this.boObject = boObject;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof BORoomItem)) {
            return false;
        }

        BORoomItem boRoomItem = (BORoomItem) obj;

        return this.getBoObject().equals(boRoomItem.getBoObject());

    }

    @Override
    public int hashCode() {
        return Objects.hash(getBoObject());
    }
}
