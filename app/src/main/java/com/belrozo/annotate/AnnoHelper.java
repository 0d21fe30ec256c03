/*
 * Singleton helper that holds the annotation session state (presenter and share flags, view
 * handle, window geometry, current tool, palette) and forwards tool, color, line width, undo/redo,
 * page and snapshot requests to the share session manager. That manager is looked up from ConfMgr
 * on every call, and each request that reaches it is skipped or returns a default when none
 * exists. onAnnotateStartedUp should run first because it sets the view handle passed with every
 * manager call; onAnnotateShutDown resets the flags and the tool. Colors cross that boundary in
 * BGR order, so red and blue are swapped in both directions.
 */
package com.belrozo.annotate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Environment;
import android.view.View;

import androidx.annotation.Nullable;

import com.belrozo.cmmlib.AppUtil;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.RecordMgr;
import com.belrozo.videobox.confapp.ShareSessionMgr;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmFileUtils;
import us.zoom.androidlib.utils.ZmOsUtils;
import us.zoom.androidlib.utils.ZmUIUtils;

public class AnnoHelper {
	private final static String TAG = "Annotate_Helper";
	public interface IOnToolSelectedListener extends IListener {
		void onToolSelected(AnnoToolType toolType);
	}

	/**
	 * Package-private fields on one shared instance: setAnnoWindowRect and setTransfrom mutate the
	 * object that getAnnoWindowInfo returns, so holders of that reference see updates immediately.
	 */
	static public class AnnoWindowInfo {
		int left; // current window left
		int top; // current window top
		int offsetX; // x-offset from top-left corner of window zooming
		int offsetY; // y-offset from top-left corner of window zooming
		float zoomFactor; // always 1.0 for presenter

		public AnnoWindowInfo(int left, int top, int offsetX, int offsetY, float zoomFactor) {
			this.left = left;
			this.top = top;
			this.offsetX = offsetX;
			this.offsetY = offsetY;
			this.zoomFactor = zoomFactor;
		}
	}

	private IOnToolSelectedListener mListener = null;
	private static AnnoHelper mInstance = null;

	/**
	 * Created on the first call and reused afterwards; onAnnotateShutDown resets state but keeps
	 * the instance.
	 */
	public static AnnoHelper getInstance() {
		if (mInstance == null) {
			mInstance = new AnnoHelper();
		}
		return mInstance;
	}

	public void setContext(Context context) {
		mContext = context;
	}

	public Context getContext() {
		if(mContext == null) {
			// Falls back to the application instance and caches it, so a later setContext still
			// replaces it.
			mContext = VideoBoxApplication.getNonNullInstance();
		}
		return mContext;
	}

	public boolean isPresenter() {
		return mBPresenter;
	}

	public void setIsHDPI(boolean isHdpi) {
		// HDPI is honored only while sharing the screen; mBShareScreen is set by
		// onAnnotateStartedUp, so calling this before startup stores false. The window is updated
		// only if it already exists.
		mHdpi = isHdpi && mBShareScreen;
		if(checkAnnoWindow())
			getAnnoWindow().setIsHDpi(mHdpi);
	}

	public void setAnnoWindowRect(int left, int top){
		mAnnoWindowInfo.left = left;
		mAnnoWindowInfo.top = top;
	}

	public void setTransfrom(float zoomFactor, int offsetX, int offsetY) {
		mAnnoWindowInfo.offsetX = offsetX;
		mAnnoWindowInfo.offsetY = offsetY;

		// A presenter's zoom is forced to 1 whatever is passed, while the offsets are stored in
		// every case.
		if(mBPresenter)
			mAnnoWindowInfo.zoomFactor = 1;
		else
			mAnnoWindowInfo.zoomFactor = zoomFactor;

	}

	public void updateScreenDpiScale(float dpiScale){
		mPresenterDpi = dpiScale;
	}

	public float getScreenDpiScale(){
		return mPresenterDpi;
	}

	public AnnoWindowInfo getAnnoWindowInfo(){
		return mAnnoWindowInfo;
	}

	public void setAttendeeAnnotateDisable(boolean disable){
		mAttendeeAnnotateDisable=disable;
	}

	public boolean getAttendeeAnnotateDisable(){
		return mAttendeeAnnotateDisable;
	}

	/**
	 * The handle argument is not used; only the two public size fields change.
	 */
	public void updateVideoGallerySize(long handle, int videoGalleryWidth, int videoGalleryHeight){
		mVideoGalleryWidth = videoGalleryWidth;
		mVideoGalleryHeight = videoGalleryHeight;
	}

	private boolean mBZRClient;
	private boolean mBPresenter;
	private boolean mBShareScreen;
	private boolean mAttendeeAnnotateDisable;
	private boolean mbShareImage;

	private boolean mStartup;

	public int mVideoGalleryWidth;
	public int mVideoGalleryHeight;

	/**
	 * Default palette, used until getColorList replaces it with the session's colors.
	 */
	private int[] mColors = new int[] {0xff333333, 0xffff1919, 0xffffde32, 0xff82c786, 0xff2e8cff};

	public void onAnnotateStartedUp(boolean bZRClient, boolean bPresenter, boolean bShareScreen, long viewHandle, boolean bShareImag) {
		mStartup = true;
		mBZRClient = bZRClient;
		mBShareScreen = bShareScreen;
		mBPresenter = bPresenter;
		mViewHandle = viewHandle;
		mbShareImage = bShareImag;
		// Pushes the share-screen flag and status bar height to the window only if it exists at
		// this moment; otherwise nothing is sent.
		setAnnotateInfoToNative();
	}

	public void onAnnotateShutDown() {
		mStartup = false;
		mBPresenter = false;
		mBShareScreen = false;
		// Resets the tool locally without telling the session manager or the listener;
		// mViewHandle, mBZRClient and mbShareImage keep their previous values.
		mAnnoToolType = AnnoToolType.ANNO_TOOL_TYPE_NONE;
	}

	/*Edit mStatus during editing text*/
	private boolean mEditStatus = false;

	public void setEditStatus(boolean editStatus) {
		mEditStatus = editStatus;
	}

	public boolean getEditStatus() {
		return mEditStatus;
	}

	public Boolean isEraserTool() {
		if (mAnnoToolType == AnnoToolType.ANNO_TOOL_TYPE_ERASER) {
			return true;
		}
		return false;
	}

	public Boolean isAutoShapeTool() {
		// True for the highlighter and the auto-drawn lines, arrows, rectangles, rounded
		// rectangles and ellipses in outline, semi-fill and fill forms; every other tool,
		// including NONE, falls through to false.
		switch (mAnnoToolType) {
			case ANNO_TOOL_TYPE_HIGHLIGHTER:
			case ANNO_TOOL_TYPE_AUTO_LINE:
			case ANNO_TOOL_TYPE_AUTO_ARROW1:
			case ANNO_TOOL_TYPE_AUTO_ARROW2:
			case ANNO_TOOL_TYPE_AUTO_RECTANGLE:
			case ANNO_TOOL_TYPE_AUTO_RECTANGLE_SEMI_FILL:
			case ANNO_TOOL_TYPE_AUTO_ROUNDEDRECTANGLE:
			case ANNO_TOOL_TYPE_AUTO_ROUNDEDRECTANGLE_SEMI_FILL:
			case ANNO_TOOL_TYPE_AUTO_ELLIPSE:
			case ANNO_TOOL_TYPE_AUTO_ELLIPSE_SEMI_FILL:
			case ANNO_TOOL_TYPE_AUTO_DOUBLE_ARROW:

			case ANNO_TOOL_TYPE_AUTO_RECTANGLE_FILL:
			case ANNO_TOOL_TYPE_AUTO_ROUNDEDRECTANGLE_FILL:
			case ANNO_TOOL_TYPE_AUTO_ELLIPSE_FILL:
				return true;
		}
		return false;
	}

	public boolean isShapeDetectorTool() {
		if (mAnnoToolType == AnnoToolType.ANNO_TOOL_TYPE_SHAPE_DETECTOR) {
			return true;
		}
		return false;
	}

	private long mViewHandle = 0;
	private float mPresenterDpi = 2.0f;
	private AnnoWindowInfo mAnnoWindowInfo = new AnnoWindowInfo(0, 0, 0, 0, 1.0f);
	private Context mContext = null;
	private boolean mHdpi;
	private AnnoToolType mAnnoToolType = AnnoToolType.ANNO_TOOL_TYPE_NONE;

	public boolean checkAnnoWindow(){
		if(null != ConfMgr.getInstance().getAnnoWindow()){
			return true;
		}
		else{
			return false;
		}
	}
	public AnnoWindow getAnnoWindow(){
		return ConfMgr.getInstance().getAnnoWindow();
	}

	public int getColorByIndex(int idx) {
		// Returns 0 only when the palette is null and refreshing it from the session also yields
		// null.
		if(mColors == null  && null == getColorList())
			return 0;

		// An index past the end falls back to the first color, e.g. index 7 with the five default
		// colors gives 0xff333333; a negative index is not checked and throws.
		if(idx < mColors.length) {
			return mColors[idx];
		}

		return mColors[0];
	}

	public Boolean isStartUp(){
		return mStartup;
	}

	public  Boolean isShareImage(){
		return mbShareImage;
	}

	public  Boolean isSpolightTool(){
		return (getTool() == AnnoToolType.ANNO_TOOL_TYPE_SPOTLIGHT);
	}

	public  Boolean isTextBox(){
		return (getTool() == AnnoToolType.ANNO_TOOL_TYPE_TEXTBOX);
	}

	public void clearCanvas(Canvas canvas, int mColor, boolean isTransColor){
		if(isTransColor){
			// CLEAR mode wipes the pixels to transparent and ignores the color's value; the other
			// branch paints the color over the existing contents.
			canvas.drawColor(mColor, PorterDuff.Mode.CLEAR);
		}
		else{
			canvas.drawColor(mColor);
		}
	}

	public int getStatusBarHeight() {
		int statusBarHeight = 0;
		// Looks up the platform dimension by name; if it is not found, the id is 0 and the height
		// stays 0.
		int resourceId = getContext().getResources()
				.getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			statusBarHeight = getContext().getResources().getDimensionPixelSize(resourceId);
		}
		return statusBarHeight;
	}

	public void registerToolSelectedListener(IOnToolSelectedListener listener) {
		// Only one listener is kept; registering replaces any previous one.
		mListener = listener;
	}

	public void unRegisterToolSelectedListener() {
		mListener = null;
	}

	@Nullable
	public int[] getColorList() {
		if (!checkShareSessionMgr()){
			return mColors;
		}
		// Without a session manager, or when it returns null, the cached palette is returned
		// unchanged.
		long[] colorArray = getShareSessionMgr().getColorArray(mViewHandle);
		if(colorArray == null) return mColors;
		// The palette is replaced wholesale, so an empty array from the session leaves mColors
		// empty.
		mColors = new int[colorArray.length];
		for(int i = 0; i < colorArray.length; i++) {
			long color = colorArray[i];
			long r = ((color >> 16) & 0xFF);
			long g = ((color >>  8) & 0xFF);
			long b = ((color >>  0) & 0xFF);
			// The low byte holds red, so the value named b is passed as red: 0x0000FF becomes
			// opaque red 0xFFFF0000, with alpha always forced to 255.
			mColors[i]  = Color.argb((int)255,(int)b, (int)g, (int)r);
		}
		return mColors;
	}

	public boolean setLineWidth(int lineWidth) {
		if (!checkShareSessionMgr()) return false;
		return getShareSessionMgr().setLineWidth(mViewHandle, lineWidth);
	}

	public int getLineWidth(AnnoToolType type) {
		if (!checkShareSessionMgr()) return 0;
		return getShareSessionMgr().getLineWidth(mViewHandle, type.ordinal());
	}

	public void setTool(AnnoToolType toolType) {
		if (!checkShareSessionMgr()) return;
		// The tool goes out as its enum ordinal, so reordering AnnoToolType changes the value
		// sent. The local copy and the listener are updated only after the manager call, and not
		// at all when there is no session.
		getShareSessionMgr().setTool(mViewHandle, toolType.ordinal());
		mAnnoToolType = toolType;
		if (null != mListener) {
			mListener.onToolSelected(toolType);
		}
	}

	public AnnoToolType getTool() {
		return mAnnoToolType;
	}

	public void setColor(int argbColor) {
		if (!checkShareSessionMgr()) return;
		// since the low-layer engine uses BGR, here we need to swap the R and B
		int color = Color.argb(0xff, //always 0xff
				Color.blue(argbColor),
				Color.green(argbColor),
				Color.red(argbColor));
		getShareSessionMgr().setColor(mViewHandle, color);
	}

	public int getColor(AnnoToolType type) {
		if (!checkShareSessionMgr()) return 0;
		// Reverses the swap made by setColor, so a color set and read back for the same tool
		// returns the original RGB with alpha 0xff.
		long color = getShareSessionMgr().getColor(mViewHandle, type.ordinal());
		//convert now,get color from SDK is BGR
		long r = ((color >> 16) & 0xFF);
		long g = ((color >> 8) & 0xFF);
		long b = ((color >> 0) & 0xFF);
		return Color.argb(0xff, (int)b, (int)g, (int)r);
	}

	public int getAlpha() {
		if (mAnnoToolType == AnnoToolType.ANNO_TOOL_TYPE_HIGHLIGHTER) {
			// The highlighter draws at 97 of 255 (about 38% opacity); all other tools are opaque.
			// The session is not consulted.
			return 97;
		}
		return 255;
	}

	public int getCurToolColor() {
		if (!checkShareSessionMgr()) return 0;
		AnnoToolType type = getTool();
		// For the eraser, the color is read as for the multi flat pen tool.
		if (type == AnnoToolType.ANNO_TOOL_TYPE_ERASER) {
			type = AnnoToolType.ANNO_TOOL_TYPE_MULTI_FLAT_PEN;
		}
		long color = getShareSessionMgr().getColor(mViewHandle, type.ordinal());
		//convert now,get color from SDK is BGR
		long r = ((color >> 16) & 0xFF);
		long g = ((color >> 8) & 0xFF);
		long b = ((color >> 0) & 0xFF);
		return Color.argb(0xff, (int)b, (int)g, (int)r);
	}

	public void undo() {
		ShareSessionMgr shareSessionMgr = ConfMgr.getInstance().getShareObj();
		if (shareSessionMgr == null) {
			return;
		} else {
			shareSessionMgr.undo(mViewHandle);
		}
	}

	public void redo() {
		if (!checkShareSessionMgr()) return;
		getShareSessionMgr().redo(mViewHandle);
	}

	public void eraser(AnnoUtil.AnnoClearType clearType) {
		if (!checkShareSessionMgr()) return;
		// The clear type is sent as its enum ordinal, like the tool type.
		getShareSessionMgr().eraser(mViewHandle, clearType.ordinal());
	}

	public int getCompserVersion() {
		if (!checkShareSessionMgr()) return 0;
		return getShareSessionMgr().getCompserVersion(mViewHandle);
	}

	public void newPage() {
		if (!checkShareSessionMgr()) return;
		getShareSessionMgr().newPage(mViewHandle);
	}

	public boolean closePage(int pageIndex) {
		if (!checkShareSessionMgr()) return false;
		return getShareSessionMgr().closePage(mViewHandle, pageIndex);
	}

	public void prevPage() {
		if (!checkShareSessionMgr()) return;
		getShareSessionMgr().prevPage(mViewHandle);
	}

	public void nextPage() {
		if (!checkShareSessionMgr()) return;
		getShareSessionMgr().nextPage(mViewHandle);
	}

	@Nullable
	public int[] getAnnoPageInfo() {
		if (!checkShareSessionMgr()) return null;
		return getShareSessionMgr().getAnnoPageInfo(mViewHandle);
	}

	public void switchPage(long page) {
		if (!checkShareSessionMgr()) return;
		getShareSessionMgr().switchPage(mViewHandle, page);
	}

	public boolean isSharingWhiteboard() {
		if(!checkShareSessionMgr()) return false;
		return getShareSessionMgr().isSharingWhiteboard(mViewHandle);
	}

	@Nullable
	public Bitmap getSnapshot() {
		if(!checkShareSessionMgr()) return null;
		return getShareSessionMgr().getSnapshot(mViewHandle);
	}

	private String mRecordPath = "";
	/**
	 * Caches the last segment of the recording directory plus a separator, e.g. "/a/b/rec1" gives
	 * "rec1/". While the cache is empty, each call retries; once it is set, it is never refreshed
	 * in this class. With no record manager or a null directory, the result is the empty string.
	 */
	private String getRecordPath() {
		if(mRecordPath.isEmpty()) {
			RecordMgr recordMgr = ConfMgr.getInstance().getRecordMgr();
			if (recordMgr != null) {
				String recDir = recordMgr.getCurrentRecPath();
				if(recDir == null) return mRecordPath;
				int index = recDir.lastIndexOf("/") + 1;
				mRecordPath = recDir.substring(index) + File.separator;
			}
		}
		return mRecordPath;
	}

	public String getPageSnapshotTempDir() {
		return AppUtil.getDataPath(true, true) + File.separator + "temp" + File.separator;
	}

	private String getSavePageSnapshotDir() {
		String recordPath = getRecordPath();
		String path;
		String name = "zoom";
		// From Android 10 on, the path is relative ("DCIM/zoom/rec1/"); earlier versions get an
		// absolute path under external storage. With no recording, the folder is DCIM/zoom/.
		if(ZmOsUtils.isAtLeastQ()) {
			path = "DCIM" + File.separator + name + File.separator + recordPath;
		} else {
			path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "DCIM"
					+ File.separator + name + File.separator + recordPath;
		}
		return path;
	}

	public String getPageSnapshotFileName(int index) {
		return index + ".png";
	}

	/**
	 * The index is not used. The directory is created only if missing, and the result of mkdirs is
	 * not checked.
	 */
	public String getSavePageSnapshotPath(int index) {
		String path = getSavePageSnapshotDir();
		File file = new File(path);
		if(!file.exists()){
			file.mkdirs();
		}
		return path;
	}

	public boolean saveImageToAlbum(AnnoPageInfo pageInfo) {
		String path = getSavePageSnapshotPath(pageInfo.mPageId);
		String fileName = getPageSnapshotFileName(pageInfo.mPageId);
		FileOutputStream fos = null;
		String cacheDir = getPageSnapshotTempDir();
		File cacheFileDir = new File(cacheDir);
		if(!cacheFileDir.exists()) {
			cacheFileDir.mkdirs();
		}
		// The PNG is first written to the temp directory under the page id (e.g. "3.png") and is
		// then copied into the album folder.
		File file = new File(cacheDir + fileName);
		try {
			fos = new FileOutputStream(file);
			// PNG is lossless, so the quality value of 100 has no effect.
			pageInfo.mPageSnapshot.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.flush();
			Context context = VideoBoxApplication.getNonNullInstance();
			boolean isSuccess = ZmFileUtils.copyImageFileToDCIM(context, file.getAbsolutePath(), path, fileName);
			if(isSuccess) {
				// On Android 10+, the relative album path is resolved against external storage to
				// locate the copied file for the database update.
				File newfile = ZmOsUtils.isAtLeastQ()
						? new File(Environment.getExternalStorageDirectory(), path + File.separator + fileName)
						: new File(path, fileName);
				ZmUIUtils.updateFileFromDatabase(getContext(), newfile);
			}
			// Returning here still runs the finally block, which closes the stream and removes the
			// temp file.
			return isSuccess;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		finally {
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The temp copy is deleted on success and on failure; if an IOException occurs, the
			// method returns false.
			if(file.exists()) {
				file.delete();
			}
		}
		return false;
	}

	public void announceForAccessibilityCompat(View view, String text){
		// Announces only when spoken feedback is on; otherwise the text is dropped.
		if(ZmAccessibilityUtils.isSpokenFeedbackEnabled(getContext())) {
			ZmAccessibilityUtils.announceForAccessibilityCompat(view,text);
		}
	}

	private void setAnnotateInfoToNative(){
		AnnoWindow annoWindow = ConfMgr.getInstance().getAnnoWindow();
		if(null != annoWindow)
			annoWindow.setAnnotateInfoImpl(mBShareScreen, getStatusBarHeight());
	}
	/**
	 * ConfMgr is asked again on each call, so the manager can appear or disappear between calls;
	 * getShareSessionMgr then performs a second lookup.
	 */
	private boolean checkShareSessionMgr(){
		if(null != ConfMgr.getInstance().getShareObj()){
			return true;
		}
		else{
			return false;
		}
	}

	private ShareSessionMgr getShareSessionMgr(){
		return ConfMgr.getInstance().getShareObj();
	}
}
