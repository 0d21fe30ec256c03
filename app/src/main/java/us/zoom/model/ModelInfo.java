package us.zoom.model;

import androidx.annotation.NonNull;

/** A module route as a ModelLoader hands it to the bridge: the class that serves the route's name. */
public class ModelInfo {

    @NonNull
    private final String className;

    public ModelInfo(@NonNull String className) {
        this.className = className;
    }

    /** The implementing class, made when the route's service is first asked for. */
    @NonNull
    public String getClassName() {
        return className;
    }
}
