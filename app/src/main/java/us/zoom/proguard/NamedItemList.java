/*
 * Mutable holder of a name and a list of strings.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class NamedItemList {
    private String name;
    @NonNull
    private List<String> items = new ArrayList<>();

    public NamedItemList(String name, List<String> items) {
        this.name = name;
        // The given items are copied into this object's own list and null counts as empty, so
        // later changes to the caller's list do not show here.
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @NonNull
    public List<String> getItems() {
        return items;
    }

    public void setItems(@NonNull  List<String> items) {
        // Unlike the constructor, this stores the caller's list itself, and getItems returns that
        // live list.
        this.items = items;
    }
}
