/*
 * Captures the device screen through MediaProjection for SDK meeting sharing, passes each captured
 * frame to the conference share session, and shows a toolbar for annotation and stopping. The
 * calls must come in order: prepare(intent) stores the user's capture consent, builds the toolbar
 * and fetches the projection manager; startShare() then obtains the projection, starts a looper
 * thread that binds a virtual display to an ImageReader, and takes a wake lock and a screen-off
 * receiver. Frames arrive on that worker thread; a frame whose size no longer matches the display
 * means rotation, and the display is moved to a second reader. stopShare() releases everything and
 * quits the worker looper, which then closes the readers. All state lives in one lazily created
 * singleton.
 */
package com.belrozo.videobox.sdk;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.belrozo.annotate.AnnoHelper;
import com.belrozo.annotate.ShareScreenAnnoToolbar;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.share.ScreenShareMgr;
import com.belrozo.videobox.share.ScreenShareServiceForSDK;
import com.belrozo.videobox.util.DesktopModeReceiver;
import com.belrozo.videobox.util.PreferenceUtil;

import java.nio.ByteBuffer;

import us.zoom.androidlib.util.CompatUtils;
import us.zoom.androidlib.util.OsUtil;
import us.zoom.androidlib.util.StringUtil;

/**
 * Manages the screen capture and the share toolbar for SDK screen sharing.
 *
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class SDKScreenShareMgr implements ShareScreenAnnoToolbar.Listener, DesktopModeReceiver.DesktopModeListener {

    /**
     * Notify the listener when the annotation or "Stop Share" status changed.
     */
    public interface Listener {

        /**
         * User click "Stop Share" button.
         */
        public void onClickStopScreenShare();

        /**
         * Fired when the toolbar reports an annotation status change, relayed by
         * onAnnoStatusChanged below.
         */
        public void onAnnoStatusChanged();

    }

    private static final String TAG = SDKScreenShareMgr.class.getSimpleName();

    /**
     * Single shared manager, created on first call to getInstance.
     */
    private static SDKScreenShareMgr instance = null;
    //resolution smaller than the resolution will not downscale.
    private final int MIN_CAPTURE_RESOTION = 540;
    /**
     * Capture size, recomputed by adjustDisplayMetrics: half the real screen size on high-density
     * screens, the full size otherwise.
     */
    private int mDisplayWidth;
    private int mDisplayHeight;

    /**
     * Density passed to the virtual display, refreshed with the capture size.
     */
    private int mScreenDensity;
    private MediaProjectionManager mProjectionManager;
    /**
     * Non-null from a successful startShare until stopShare; startShare returns early while it is
     * set, so a share cannot start twice.
     */
    private MediaProjection mMediaProjection;
    /**
     * Only one virtual display is created per share; rotation redirects and resizes it instead of
     * making a new one.
     */
    private VirtualDisplay mVirtualDisplay;
    /**
     * Reader sized for the orientation at first capture; createImageReader picks between this
     * reader and the rotated one by width alone.
     */
    private ImageReader mImageReader;
    /**
     * Created lazily the first time the display width differs from the first reader's, i.e. for
     * the other orientation.
     */
    private ImageReader mImageReaderRotated;
    private int mLogTimes = 0;

    /**
     * Registered in startShare and unregistered in stopShare.
     */
    private DesktopModeReceiver mDesktopReceiver;

    /**
     * One listener instance is shared by both readers.
     */
    private ImageAvailableListener mImageAvailableListener;
    private VirtualDisplayCallback mVirtualDisplayCallback;

    /** variables used to tell other class about screen share */
    boolean mIsSharing;
    /**
     * Set once a projection is obtained; onDesktopModeChanged shows the rebuilt toolbar only when
     * it is true.
     */
    boolean mIsShared = false;

    /**
     * Consent result from MediaProjectionManager, replayed with RESULT_OK in startShare.
     */
    Intent mIntent;

    private BroadcastReceiver mScreenBroadcastReceiver;
    private PowerManager.WakeLock mWakeLock;
    /*
    `mHandler` is only used to receive the image frame,
    so, don't use the main looper's handler,
    because it could slowdown the main looper.
     */
    private Handler mHandler;
    boolean mIsCustomShare;

    /* sdk share annotate toolbar**/
    private ShareScreenAnnoToolbar mShareToolbar;

    /*  callback to notify the listener when the annotation status changed  */
    Listener mListener;

    byte[] mPixels;

    /* whether the toolbar's annotate and stop share functions are hidden **/
    boolean mHideToolbarAnnotation = false;
    /**
     * When both flags are true no toolbar is created, so every toolbar call in this class checks
     * for null first.
     */
    boolean mHideToolbarStopShare = false;

    /**
     * Synchronized so concurrent first calls all get the same instance.
     */
    public synchronized static SDKScreenShareMgr getInstance() {
        if (instance == null) {
            instance = new SDKScreenShareMgr();
        }
        return instance;
    }

    /**
     * This class can not be initialized from outside.
     */
    private SDKScreenShareMgr() {}

    /**
     * While a listener is set, toolbar and screen-off stop requests are handed to it instead of
     * stopping locally.
     */
    public void initialize(Listener l) {
        mListener = l;
    }

    public void unInitialize() {
        mListener = null;
    }

    /**
     * Get the share screen bitmap if not sharing return null.
     */
    public Bitmap getScreenShareBitMap() {
        //call core to get the sharescreen's bitmap
        if (!SDKCustomizedMeetingUIHelper.isSdkUsingCustomizedMeetingUI()) {
            // Without a customized meeting UI the bitmap comes from the default share manager;
            // otherwise it is the toolbar's cached view, and only while sharing.
            return ScreenShareMgr.getInstance().getScreenShareBitMap();
        }

        //call sdk cache
        return mIsSharing && null != mShareToolbar ? mShareToolbar.getCacheDrawingView() : null;
    }

    /**
     * @param intent the Intent object which return by MediaProjectionManager
     * after the user authorized the screen capture.
     */
    @SuppressLint("InlinedApi")
    public void prepare(Intent intent) {
        // Must run before startShare: it sets the sharing flag, the listener objects and the
        // projection manager that startShare checks.
        mIsSharing = true;
        mIntent = intent;

        mHideToolbarAnnotation = PreferenceUtil.readBooleanValue("sdk_hide_screen_share_toolbar_annotation", false);
        mHideToolbarStopShare = PreferenceUtil.readBooleanValue("sdk_hide_screen_share_toolbar_stopshare", false);

        // With both flags true nothing is built and mShareToolbar keeps its old value, null on the
        // first prepare.
        if (!mHideToolbarAnnotation || !mHideToolbarStopShare) { //create toolbar only when at least one function exists
            mShareToolbar = new ShareScreenAnnoToolbar(this, mHideToolbarAnnotation, mHideToolbarStopShare);
        }

        mImageAvailableListener = new ImageAvailableListener();
        mVirtualDisplayCallback = new VirtualDisplayCallback();

        // On Android Q and later the SDK share service is started before capture begins.
        if (OsUtil.isAtLeastQ()) {
            Intent serviceIntent = new Intent(VideoBoxApplication.getInstance(), ScreenShareServiceForSDK.class);
            CompatUtils.startService(VideoBoxApplication.getInstance(), serviceIntent, true, false);
        }

        // stopShare clears this manager, so every new share needs a fresh prepare.
        mProjectionManager = (MediaProjectionManager) VideoBoxApplication.getInstance()
                .getSystemService(Context.MEDIA_PROJECTION_SERVICE);
    }

    public boolean isSharing() {
        return mIsSharing;
    }

    /**
     * Null before startShare succeeds and after stopShare.
     */
    public MediaProjection getMediaProjection() {
        return mMediaProjection;
    }

    /**
     * Reads the real default-display size and halves it when the short side halved is still at
     * least 540 and density is at least 2. Example: 1080x2340 at density 2.75 gives 540, so
     * capture is 540x1170 with HDPI on; 720x1280 at density 2 gives 360, so capture stays
     * 720x1280. If the window manager is null, the previous values remain.
     */
    private void adjustDisplayMetrics() {

        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) VideoBoxApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return;
        }
        Display disp = wm.getDefaultDisplay();
        disp.getRealMetrics(metrics);

        mScreenDensity = metrics.densityDpi;
        // Integer division: a short side of 1079 gives 539 and no halving.
        int resolution = Math.min(metrics.widthPixels, metrics.heightPixels);
        if (resolution / 2 >= MIN_CAPTURE_RESOTION && metrics.density >= 2) {
            AnnoHelper.getInstance().setIsHDPI(true);
            mDisplayWidth = metrics.widthPixels / 2;
            mDisplayHeight = metrics.heightPixels / 2;
        } else {
            AnnoHelper.getInstance().setIsHDPI(false);
            mDisplayWidth = metrics.widthPixels;
            mDisplayHeight = metrics.heightPixels;
        }
    }

    /**
     * Recomputes the capture size and reports true when a frame differs from it, e.g. a 540x1170
     * frame after the display became 1170x540; it runs on every frame.
     */
    private boolean screenRotated(int width, int height) {
        adjustDisplayMetrics();
        if (width == mDisplayWidth && height == mDisplayHeight)
            return false;
        else
            return true;
    }

    /**
     * Notify the annoTool when the anno is started up.
     * @param isMySelfAnnotation
     * @param renderInfo
     */
    public void onAnnotateStartedUp(boolean isMySelfAnnotation, long renderInfo){
        // No-op when the toolbar was not created because both of its functions are hidden.
        if(null != mShareToolbar){
            mShareToolbar.onAnnotateStartedUp(isMySelfAnnotation, renderInfo);
        }
    }

    /**
     * Notify the annoTool when the anno is shutdown.
     */
    public void onAnnotateShutDown(){
        if(null != mShareToolbar){
            mShareToolbar.onAnnotateShutDown();
        }
    }

    /**
     * Start capturing the screen with the intent set in {@link #prepare(Intent)}.
     */
    public void startShare() {
        // Returns without effect if prepare was not called or a stop cleared the manager, if a
        // projection already exists, or if sharing was stopped.
        if (null == mProjectionManager) {
            return;
        }

        if (mMediaProjection != null) {
            return;
        }

        if (!mIsSharing) {
            return;
        }

        // The stored intent must be the result of the user's consent; a null projection ends
        // startShare with nothing started.
        mMediaProjection = mProjectionManager.getMediaProjection(Activity.RESULT_OK, mIntent);
        if (mMediaProjection == null) {
            return;
        }
        mIsShared = true;

        // The receiver object is kept and reused across listener updates; stopShare discards it.
        if (mDesktopReceiver == null) {
            mDesktopReceiver = new DesktopModeReceiver();
        }
        mDesktopReceiver.setListener(this);
        mDesktopReceiver.register(VideoBoxApplication.getInstance());

        //start a new work thread for screen share
        WorkThread workThread = new WorkThread();
        // mHandler is assigned on the new thread, so it can still be null when start returns;
        // capture setup happens entirely there.
        workThread.start();
        // Shows the toolbar, keeps the screen on and watches for screen-off.
        updateScreenOff();
    }

    /**
     * Get intent which return by the MediaProjectionManger.
     * if it is not null, we can call it to start screen share directly.
     */
    public Intent getIntent(){
        return mIntent;
    }

    /**
     * Update the toolbar layout when the orientation changed.
     */
    public void onOrientationChanged() {
        if (null != mShareToolbar) {
            mShareToolbar.updateLayoutparameter();
        }
    }

    /**
     * First call creates mImageReader at the current size; later calls reuse it when the width
     * matches, or else create the rotated reader once. Example: portrait 540x1170 makes
     * mImageReader; landscape 1170x540 makes mImageReaderRotated; back to portrait reuses the
     * first. One image slot in RGBA_8888, 4 bytes per pixel.
     */
    private void createImageReader() {
        adjustDisplayMetrics();
        if (mImageReader == null) {
            mImageReader  = ImageReader.newInstance(mDisplayWidth, mDisplayHeight, PixelFormat.RGBA_8888, 1);
            mImageReader.setOnImageAvailableListener(mImageAvailableListener, mHandler);
        }
        else if (mImageReader.getWidth() == mDisplayWidth) {
            //all set
        }
        else {
            if (mImageReaderRotated == null) {
                mImageReaderRotated = ImageReader.newInstance(mDisplayWidth, mDisplayHeight, PixelFormat.RGBA_8888, 1);
                mImageReaderRotated.setOnImageAvailableListener(mImageAvailableListener, mHandler);
            }
        }
    }

    @SuppressLint("InlinedApi")
    private void createVirtualDisplay() {
        // Runs on the worker thread after mHandler exists, so display callbacks and frames are
        // delivered there.
        if (mMediaProjection == null) {
            return;
        }
        createImageReader();

        try {
            // Uses the same width rule as createImageReader to pick the reader whose size matches
            // the display; if creation throws, the exception is swallowed and no frames arrive.
            if (mImageReader.getWidth() == mDisplayWidth) {
                mVirtualDisplay = mMediaProjection.createVirtualDisplay("ScreenSharing",
                        mDisplayWidth,
                        mDisplayHeight,
                        mScreenDensity,
                        DisplayManager.VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY,
                        mImageReader.getSurface(),
                        mVirtualDisplayCallback,
                        mHandler);
            }
            else {
                mVirtualDisplay = mMediaProjection.createVirtualDisplay("ScreenSharing",
                        mDisplayWidth,
                        mDisplayHeight,
                        mScreenDensity,
                        DisplayManager.VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY,
                        mImageReaderRotated.getSurface(),
                        mVirtualDisplayCallback,
                        mHandler);
            }
        }
        catch(Exception e) {}
    }

    /**
     * Reuses the one virtual display the projection allows: points it at the reader for the new
     * size and resizes it.
     */
    private void reloadVirtualDisplay() {
        if (mVirtualDisplay != null) {
            createImageReader();
            // Example: after rotating to 1170x540 the width differs from a 540-wide first reader,
            // so the rotated reader's surface is used.
            ImageReader reader = mImageReader.getWidth() == mDisplayWidth ? mImageReader : mImageReaderRotated;
            mVirtualDisplay.setSurface(reader.getSurface());
            // The resize follows setSurface so that the display size matches the reader it now
            // renders into.
            mVirtualDisplay.resize(mDisplayWidth, mDisplayHeight, mScreenDensity);
        }
    }


    /**
     * All callbacks are empty; cleanup happens in stopShare and the worker thread.
     */
    private class VirtualDisplayCallback extends VirtualDisplay.Callback {
        @Override
        public void onPaused() {
        }

        @Override
        public void onResumed() {
        }

        @Override
        public void onStopped() {
            // Any stop, such as the one from stopShare, leaves the display released.
        }
    }


    /**
     * Called on the worker thread through mHandler for whichever reader is active.
     */
    private class ImageAvailableListener implements ImageReader.OnImageAvailableListener {
        @SuppressLint("NewApi")
        @Override
        public void onImageAvailable(ImageReader reader) {
            Image img = null;

            try {
                // Takes the newest frame and discards older ones, so slow handling drops frames
                // instead of queueing them.
                img = reader.acquireLatestImage();

                if (img != null) {
                    // A frame whose size no longer matches the freshly computed display size means
                    // the screen rotated. The frame is dropped and the display is resized to the
                    // new size.
                    if (screenRotated(img.getWidth(), img.getHeight())) {
                        reloadVirtualDisplay();
                    }
                    else {
                        Image.Plane[] planes = img.getPlanes();
                        // An early return still reaches the finally block, so the image is closed.
                        if (planes[0].getBuffer() == null) {
                            return;
                        }
                        // here is for getCaptureFrame

                        ByteBuffer buffer = (ByteBuffer) planes[0].getBuffer().rewind();

                        // The buffer was rewound to position 0; the row stride is passed because
                        // rows can be padded past width times 4 bytes, e.g. at least 2160 bytes
                        // for a 540-wide frame.
                        ShareSessionMgr session = ConfMgr.getInstance().getShareObj();
                        if (session != null) {
                            session.setCaptureFrame(img.getWidth(),img.getHeight(),
                                    planes[0].getRowStride(), buffer);
                        }
                    }
                }
            }
            catch (Exception e) {
            }
            finally {
                // Closing frees the reader's single slot; an unclosed image would leave later
                // frames unreadable.
                if (img != null)
                    img.close();
            }
        }
    }

    /**
     * Stop the share screen.
     */
    public void stopShare() {

        // Teardown order: disable annotation, release the display before stopping the projection,
        // remove the toolbar, end the worker thread, then release the wake lock and receivers.
        if (null != mShareToolbar) {
            mShareToolbar.setAnnotateDisableWhenStopShare();
        }

        mIsSharing = false;
        mLogTimes = 0;

        if (mVirtualDisplay != null) {
            mVirtualDisplay.release();
            mVirtualDisplay = null;
        }

        if (mMediaProjection != null) {
            mMediaProjection.stop();
            mMediaProjection = null;
        }

        if (mShareToolbar != null) {
            mShareToolbar.destroy();
            mShareToolbar = null;
        }

        if (null != mHandler) {
            // quitSafely lets queued messages finish; the worker's run then returns from
            // Looper.loop and closes both readers on that thread.
            mHandler.getLooper().quitSafely();
            mHandler = null;
        }

        try {
            if (mWakeLock != null) {
                mWakeLock.release();
                mWakeLock = null;
            }
        } catch (Exception e) {
        }

        if (mScreenBroadcastReceiver != null) {
            VideoBoxApplication.getInstance().unregisterReceiver(mScreenBroadcastReceiver);
            mScreenBroadcastReceiver = null;
        }

        if (mDesktopReceiver != null) {
            mDesktopReceiver.unregister(VideoBoxApplication.getInstance());
            mDesktopReceiver = null;
        }

        // Makes any further startShare a no-op until prepare runs again.
        mProjectionManager = null;
    }

    class WorkThread extends Thread {
        public void run() {
            // prepare must precede the no-argument Handler, which binds to the current thread's
            // looper.
            Looper.prepare();
            mHandler = new Handler();
            createVirtualDisplay();
            // Blocks until stopShare quits this looper.
            Looper.loop();

            if (mImageReader != null) {
                mImageReader.close();
                mImageReader = null;
            }

            if (mImageReaderRotated != null) {
                mImageReaderRotated.close();
                mImageReaderRotated = null;
            }
        }
    }

    /**
     * Implements from ShareScreenAnnoToolbar, call from toolbar when click the Stop Share button.
     */
    @Override
    public void onClickStopShare() {

        // Also reached on screen-off. With a listener the host decides what to stop; without one,
        // the session is stopped first and local capture only if still sharing.
        if(null != mListener){
            mListener.onClickStopScreenShare();
        }else{
            stopShareSession();
            if(isSharing()) {
                stopShare();
            }
        }
    }

    @Override
    public void onAnnoStatusChanged() {
        if(null != mListener){
            mListener.onAnnoStatusChanged();
        }
    }

    /**
     * Stop the share session.
     */
    public boolean stopShareSession() {
        // False when no share object exists; otherwise whatever the session's stopShare returns.
        ShareSessionMgr session = ConfMgr.getInstance().getShareObj();
        if (session == null) {
            return false;
        }
        return session.stopShare();
    }

    /**
     * Set the annotation toolbar's visibility.
     */
    public void setAnnoToolbarVisible(boolean bVisible){
        if(null != mShareToolbar){
            mShareToolbar.setAnnoToolbarVisible(bVisible);
        }
    }

    @Override
    public void onDesktopModeChanged(boolean on) {
        // Rebuilds the toolbar on a desktop mode change, keeping whether annotation was active so
        // it can be restored on the new toolbar.
        boolean isAnnoToolbarVisible = false;
        if (mShareToolbar != null) {
            //is annotationToolbar visible
            isAnnoToolbarVisible = mShareToolbar.isAnnotationStart();
            mShareToolbar.destroy();
            mShareToolbar = null;
        }

        if (!mHideToolbarAnnotation || !mHideToolbarStopShare) { //create toolbar only when at least one function exists
            mShareToolbar = new ShareScreenAnnoToolbar(this, mHideToolbarAnnotation, mHideToolbarStopShare);
        }
        // Shown only once a projection has been obtained; before that the new toolbar stays
        // hidden.
        if (mIsShared && mShareToolbar != null) {
            mShareToolbar.showToolbar();
            //updata anno toolbar show or hide
            if (isAnnoToolbarVisible) {
                mShareToolbar.setAnnoToolbarVisible(true);
            }else {
                mShareToolbar.setAnnoToolbarVisible(false);
            }
        }
    }

    /**
     * The wake lock is created and acquired once, without a timeout, and held until stopShare;
     * ON_AFTER_RELEASE keeps the screen lit briefly after release. Failures while acquiring are
     * ignored.
     */
    @SuppressLint("InvalidWakeLockTag")
    private void updateScreenOff() {
        if (mShareToolbar != null) {
            mShareToolbar.showToolbar();
        }
        try {
            if (mWakeLock == null) {
                VideoBoxApplication app = VideoBoxApplication.getNonNullInstance();

                PowerManager pManager = (PowerManager) app.getSystemService(Context.POWER_SERVICE);
                if (pManager != null) {
                    mWakeLock = pManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                            | PowerManager.ON_AFTER_RELEASE, "ZoomScreenShare");
                    mWakeLock.acquire();
                }
            }
        } catch (Exception e) {
        }
        // Registered once per share and unregistered in stopShare.
        if (mScreenBroadcastReceiver == null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);

            mScreenBroadcastReceiver = new ScreenBroadcastReceiver();
            VideoBoxApplication.getNonNullInstance().registerReceiver(mScreenBroadcastReceiver, intentFilter);
        }
    }

    /**
     * Turning the screen off takes the same path as the toolbar's Stop Share button.
     */
    private class ScreenBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (StringUtil.isSameString(intent.getAction(), Intent.ACTION_SCREEN_OFF)) {
                onClickStopShare();
            }

        }
    }
}
