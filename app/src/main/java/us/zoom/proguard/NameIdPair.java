/*
 * Immutable pair of a name string and a long id; the constructor takes the name first.
 */
package us.zoom.proguard;

public class NameIdPair {
    private final long id;
    private final String name;

    public NameIdPair(String name, long id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public long getId() {
        return id;
    }
}
