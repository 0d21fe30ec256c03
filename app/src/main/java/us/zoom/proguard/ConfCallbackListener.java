package us.zoom.proguard;

/**
 * What the core asks of the program when a conference instance brings its parts up or down: the
 * Java sink (callback or share sink) and the session object of one type in one instance.
 */
public interface ConfCallbackListener {

    void initConfInstSink(int confinstType, int confInstSessionType);

    void unInitConfInstSink(int confinstType, int confInstSessionType);

    void initConfInstSession(int confinstType, int confInstSessionType);

    void unInitConfInstSession(int confinstType, int confInstSessionType);
}
