/*
 * Drives a legacy android.hardware.Camera device for one capture session. startCapture opens the
 * camera by its numeric id and sets preview format, preview size, picture size, focus, flash and
 * antibanding. It then queues two preview buffers and starts preview onto either the SDK-supplied
 * SurfaceHolder or a hidden SurfaceTexture. Each preview frame arrives in onPreviewFrame, goes to
 * the capture listener with the current output format, and its buffer is handed back to the
 * camera. mLockCamera guards the camera handle and capture flag shared by start, stop, format
 * lookup and frame delivery. Still pictures use handler timeouts that restart the camera and retry
 * once.
 */
package com.belrozo.nydus.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.view.SurfaceHolder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.nydus.NydusUtil;
import com.belrozo.nydus.VideoFormat;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmCollectionsUtils;

/**
 * Also acts as the preview callback, so frame delivery runs against the same camera field and lock
 * as start and stop.
 */
class CameraCaptureImplV1 extends AbsCameraCapture implements Camera.PreviewCallback {
  private static final String TAG = "CameraCaptureImplV1";
  
  /**
   * Null until startCapture opens the camera; stopCapture and every failure path in startCapture
   * and restartPreview release it and set it back to null, so the next start reopens.
   */
  @Nullable
  private Camera mCamera;
  
  private final Object mLockCamera = new Object();
  
  /**
   * Set only after startPreview succeeds and cleared in stopCapture; isCapturing reads it without
   * taking the lock.
   */
  private boolean mIsCapturing = false;
  
  /**
   * Length of the first queued preview buffer; onPreviewFrame drops any frame whose array length
   * differs from it.
   */
  private int mCurBuffSize = 0;
  
  /**
   * Created with texture name 0 only to give preview a target when no SurfaceHolder was supplied;
   * it is kept and reused across restarts.
   */
  @Nullable
  private SurfaceTexture mDummySurfaceTexture;
  
  
  @NonNull
  private CameraHandleZoomV1 mCameraHandleZoomV1 = new CameraHandleZoomV1();
  
  /**
   * Wait for the first picture attempt; when it expires the camera is restarted and a second
   * attempt is made.
   */
  private static final long TAKE_PICTURE_TIMEOUT_LOW = 1500;
  
  
  /**
   * Wait for the second picture attempt; when it expires the camera is only restarted, with no
   * further attempt.
   */
  private static final long REBOOT_TIMEOUT_LOW = 3000;
  
  
  @NonNull
  private Runnable mTakePictureRetryRunnable = new Runnable() {
    @Override
    public void run() {
      mHandler.removeCallbacks(mTakePictureRetryRunnable);
      ZMLog.d(TAG, "takePicture timeout");
      //如果拍摄timeout 走reboot流程
      reboot();
      doTakePicture(false);
    }
  };
  
  @NonNull
  private Runnable mTakePictureRebootRunnable = new Runnable() {
    @Override
    public void run() {
      mHandler.removeCallbacks(mTakePictureRebootRunnable);
      ZMLog.d(TAG, "takePicture timeout");
      reboot();
    }
  };
  
  @Override
  public boolean isCapturing() {
    return mIsCapturing;
  }
  
  @Override
  public boolean startCapture() {
    if (mCameraId == null) {
      return false;
    }
    ZMLog.i(TAG, "startCapture: begin, cameraId: %s", mCameraId);
    synchronized (mLockCamera) {
      if (mCamera != null && mIsCapturing) {
        return true;
      }
      if (mCamera == null) {
        // A stored "camera_is_freezed" preference set to true blocks opening the camera at all.
        if (PreferenceUtil.readBooleanValue("camera_is_freezed", false)) {
          return false;
        }
        try {
          // mCameraId must be a decimal string; a NumberFormatException is caught by the same
          // handler as an open failure.
          mCamera = Camera.open(Integer.parseInt(mCameraId));
        } catch (Exception e) {
          ZMLog.w(TAG, e, "startCapture: open camera %s failed!", mCameraId);
          return false;
        }
      }
      if (mCamera == null) {
        return false;
      }
      // if video format set,use it as the preview and record format
      if (mCaptureVideoFormat != null) {
        ZMLog.i(TAG, "startCapture: format:%d, width:%d, height:%d",
            NydusUtil.nydusVideoType2ImageFormat(mCaptureVideoFormat.videoType),
            mCaptureVideoFormat.width, mCaptureVideoFormat.height);
      }
      // Errors are acted on only when the application is not in the foreground.
      mCamera.setErrorCallback(new Camera.ErrorCallback() {
        @Override
        public void onError(int error, Camera camera) {
          final VideoBoxApplication zoomApplication = VideoBoxApplication.getNonNullInstance();
          
          if (zoomApplication.isAppInFront()) {
          
          } else {
            onErrorInBackground();
          }
        }
      });
      
      Camera.Parameters parameters;
      try {
        parameters = mCamera.getParameters();
        if (parameters != null) {
          initParam(parameters);
        }
        // Zoom is reset to 0 and the zoom helper receives these freshly read parameters, so later
        // zoom steps start from this session's values.
        if (parameters.isZoomSupported()) {
          parameters.setZoom(0);
          //需要在mCamera.getParameters()之后；重置上次的缩放值
          mCameraHandleZoomV1.updateCameraParameters(parameters, true);
        } else {
          mCameraHandleZoomV1.updateCameraParameters(parameters, false);
        }
      } catch (Exception e) {
        ZMLog.e(TAG, e, "Camera.getParameters() failed");
        mCamera.release();
        mCamera = null;
        return false;
      }
      //mmr must set JPEG for share
      if (mCaptureVideoFormat != null) {
        Point pictureSize = getPictureSize();
        if (mCaptureVideoFormat.videoType != 0) {
          parameters.setPreviewFormat(NydusUtil.nydusVideoType2ImageFormat(mCaptureVideoFormat.videoType));
          parameters.setPreviewSize(mCaptureVideoFormat.width, mCaptureVideoFormat.height);
          if (null != pictureSize) {
            parameters.setPictureSize(pictureSize.x, pictureSize.y);
            parameters.setPictureFormat(ImageFormat.JPEG);
          }
        } else {
          mCaptureVideoFormat.videoType = 12;
          try {
            parameters.setPreviewFormat(
                NydusUtil.nydusVideoType2ImageFormat(mCaptureVideoFormat.videoType));
            if (null != pictureSize) {
              parameters.setPictureSize(pictureSize.x, pictureSize.y);
              parameters.setPictureFormat(ImageFormat.JPEG);
            }
          } catch (Exception e) {
            ZMLog.e(TAG, e, "setPreviewFormat to NV21 failed");
            mCamera.release();
            mCamera = null;
            return false;
          }
          
          Camera.Size previewSize = parameters.getPreviewSize();
          if (previewSize == null) {
            mCamera.release();
            mCamera = null;
            return false;
          }else{
            mCaptureVideoFormat.width = previewSize.width;
            mCaptureVideoFormat.height = previewSize.height;
            mCaptureVideoFormat.fps = 30.0f;
          }
        }
      }
      // Prefers continuous-picture focus, then continuous-video; if neither is listed the current
      // focus mode is left as it is.
      List<String> focusModes = parameters.getSupportedFocusModes();
      if (focusModes != null) {
        String curFocusMode = parameters.getFocusMode();
        ZMLog.d(TAG, "setParameters: curFocusMode=%s", curFocusMode);
        if (focusModes.indexOf(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE) >= 0) {
          parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
          ZMLog.d(TAG, "setParameters: change focusMode to %s", Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        } else if (focusModes.indexOf(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO) >= 0) {
          parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
          ZMLog.d(TAG, "setParameters: change focusMode to %s", Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }
      }
      try {
        // Torch is set when requested; otherwise OFF is set only on cameras that support the
        // flashlight, so an unsupported flash mode is never written.
        if (isNeedTurnOnFlashLight()) {
          parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        } else if (isSupportFlashlight()) {
          parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        }
        // All parameter changes, including antibanding from initParam, reach the device only here;
        // a rejection releases the camera.
        mCamera.setParameters(parameters);
      } catch (Exception e) {
        ZMLog.e(TAG, e, "setParameters: failed. mCameraId: %s", mCameraId);
        mCamera.release();
        mCamera = null;
        return false;
      }
      // Two equal-sized buffers let the camera fill one while the listener works on the other;
      // mCurBuffSize is taken from the first.
      byte[] callbackBuffer = newCallbackBuffer(parameters);
      if (callbackBuffer != null) {
        mCamera.addCallbackBuffer(callbackBuffer);
        mCurBuffSize = callbackBuffer.length;
      }
      callbackBuffer = newCallbackBuffer(parameters);
      if (callbackBuffer != null) {
        mCamera.addCallbackBuffer(callbackBuffer);
      }
      // In buffer mode the camera delivers frames only into queued buffers, so onPreviewFrame must
      // re-queue each one to keep frames flowing.
      mCamera.setPreviewCallbackWithBuffer(this);
      try {
        if (sdkUserSurfaceHolder != null) {
          mCamera.setPreviewDisplay(sdkUserSurfaceHolder);
        } else {
          if (mDummySurfaceTexture == null) {
            mDummySurfaceTexture = new SurfaceTexture(0);
          }
          mCamera.setPreviewTexture(mDummySurfaceTexture);
        }
      } catch (Exception e) {
        ZMLog.e(TAG, e, "startCapture: setPreviewDisplay failed!");
        // go ahead anyway
        if (mDummySurfaceTexture != null) {
          mDummySurfaceTexture.release();
        }
        mDummySurfaceTexture = null;
      }
      try {
        mCamera.startPreview();
      } catch (Exception e) {
        ZMLog.e(TAG, e, "startCapture: failed. mCameraId: %s", mCameraId);
        // The callback is cleared before release so no frame reaches this object for a released
        // camera.
        mCamera.setPreviewCallback(null);
        mCamera.release();
        mCamera = null;
        return false;
      }
      mIsCapturing = true;
    }
    ZMLog.i(TAG, "startCapture: end");
    return true;
  }
  
  @Override
  public void takePicture() {
    doTakePicture(true);
    
  }
  
  @Override
  public boolean turnOnOrOffFlashlight(final boolean isOn) {
    ZMLog.i(TAG,"turnOnOrOffFlashlight, isOn:" + isOn);
    if (mCamera != null && mCaptureVideoFormat != null && isCapturing()) {
      if (mCameraParams.isSupportFlashTorch()) {
        Camera.Parameters parameters;
        try {
          parameters = mCamera.getParameters();
          if (parameters != null) {
            if (!isOn && Camera.Parameters.FLASH_MODE_TORCH.equals(parameters.getFlashMode())) {
              parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            } else if (isOn) {
              parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            }
            mCamera.setParameters(parameters);
          } else {
            return false;
          }
        } catch (Exception e) {
          ZMLog.e(TAG, e, "turnOnOrOffFlashlight");
          return false;
        }
        return true;
      } else {
        return false;
      }
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mCameraId != null) {
      try {
        List<ZMCameraCharacteristic> list = CameraMgrV2.getCameraByFacing(
            ZMCameraMgr.isFrontCamera(mCameraId) ? ZMCameraCharacteristic.FACING_FRONT :
                ZMCameraCharacteristic.FACING_BACK);
        if(list != null && list.size() > 0){
          return CameraMgrV2.turnOnOrOffFlashlight(isOn, list.get(0).getmCameraId());
        }
      } catch (Exception e) {
        ZMLog.e(TAG, e, "turnOnOrOffFlashlight");
        throw e;
      }
    }
    return false;
  }
  
  @Override
  @Nullable
  protected Point getPictureSize() {
    if (mCamera != null && mCaptureVideoFormat != null
        && mCaptureVideoFormat.width != 0 && mCaptureVideoFormat.height != 0) {
      ZMLog.d(TAG, "getPictureSize mCaptureVideoFormat width=%d height=%d", mCaptureVideoFormat.width,
          mCaptureVideoFormat.height);
      try {
        List<Camera.Size> pictureSize = mCamera.getParameters().getSupportedPictureSizes();
        if (ZmCollectionsUtils.isCollectionEmpty(pictureSize)){
          return null;
        }
        Point[] sizeRange = new Point[2];
        sizeRange[0]=new Point();
        sizeRange[1]=new Point();
        float targetScale = ZMCameraMgr.computePictureSizeRange(mCaptureVideoFormat.width, mCaptureVideoFormat.height, sizeRange);
        float distance = Float.MAX_VALUE;
        // Starts at 0x0 and is returned only when a candidate set hasPreferPictureSize.
        Point result = new Point(0,0);
        boolean hasPreferPictureSize = false;
        List<Point> samePictureSizeList = new ArrayList<>();
        for (Camera.Size size : pictureSize) {
          Camera.Size v = size;
          if (v != null) {
            ZMLog.d(TAG, "getPictureSize size width=%d height=%d", v.width, v.height);
            // smaller than mCaptureVideoFormat size 不能选择
            if (v.width >= mCaptureVideoFormat.width && v.height >= mCaptureVideoFormat.height) {
              // Exact ratio test by cross-multiplying: for 640x480 and 1280x960, 1280*480 and
              // 960*640 both give 614400, so 1280x960 is collected.
              if (v.width * mCaptureVideoFormat.height == v.height * mCaptureVideoFormat.width) {
                samePictureSizeList.add(new Point(v.width, v.height));
              }
              // Once two exact-ratio sizes are collected, every later size large enough to qualify
              // skips the range and distance checks.
              if (samePictureSizeList.size() > 1) {
                continue;
              }
              if (v.width < sizeRange[0].x || v.height < sizeRange[0].y
                  || v.width > sizeRange[1].x || v.height > sizeRange[1].y) {
                continue;
              }
              
              float targetAnotherAspectRatio = 1.0f * v.width / v.height;
              float tempDistance = Math.abs(targetAnotherAspectRatio - targetScale);
              if (tempDistance < distance) {
                hasPreferPictureSize = true;
                distance = tempDistance;
                result.x = v.width;
                result.y = v.height;
              }
            }
          }
        }
        // A true result from computePictureSize counts as a preferred size even when no size fell
        // inside the range.
        boolean hasSame = ZMCameraMgr.computePictureSize(mCaptureVideoFormat.width, mCaptureVideoFormat.height, result, samePictureSizeList);
        if (hasSame){
          hasPreferPictureSize = true;
        }
        ZMLog.d(TAG, "getPictureSize result width=%d height=%d mCaptureVideoFormat width=%d height=%d hasPreferPictureSize=%b", result.x, result.y,
            mCaptureVideoFormat.width, mCaptureVideoFormat.height, hasPreferPictureSize);
        if (hasPreferPictureSize) {
          return result;
        }
        return null;
      } catch (Exception e) {
        ZMLog.e(TAG, e,"getPictureSize ");
      }
    }
    return null;
  }
  
  @Override
  public boolean stopCapture(boolean isPause) {
    ZMLog.i(TAG, "stopCapture: begin, isPause=%b", isPause);
    mHandler.removeCallbacks(mTakePictureRetryRunnable);
    mHandler.removeCallbacks(mTakePictureRebootRunnable);
    mCameraHandleZoomV1.updateCameraParameters(null, false);
    synchronized (mLockCamera) {
      if (!mIsCapturing) {
        mHandler.postDelayed(new Runnable() {
          @Override
          public void run() {
            onCameraClose();
          }
        }, 200);
        return true;
      }
      if (mCamera != null) {
        long begin = System.currentTimeMillis();
        try {
          if (mIsCapturing) {
            // The callback is cleared before stopPreview so no frame is delivered while the camera
            // is stopping; errors are only logged and the camera is nulled regardless.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
          }
          mCamera.release();
        } catch (Exception e) {
          ZMLog.w(TAG, e, "stopCapture exception");
        }
        mCamera = null;
        long end = System.currentTimeMillis();
        ZMLog.i(TAG, "stopCapture, timeUsed=%d", end - begin);
      }
      mIsCapturing = false;
    }
    ZMLog.i(TAG, "stopCapture: end");
    
    // notify the close 200ms after the camera was stopped
    mHandler.postDelayed(new Runnable() {
      @Override
      public void run() {
        onCameraClose();
      }
    }, 200);
    return true;
  }
  
  @Override
  public boolean handleZoom(boolean isZoomIn, int zoomValue) {
    if (mCamera != null && mCameraHandleZoomV1.handleZoom(isZoomIn, zoomValue)) {
      Camera.Parameters parameters = mCameraHandleZoomV1.getZoomParameters();
      if (parameters != null) {
        try {
          mCamera.setParameters(parameters);
        } catch (Exception e) {
          ZMLog.e(TAG, "handleZoom exception");
        }
      }
      return true;
    }
    return false;
  }
  
  @Override
  public int getMaxZoom() {
    return mCameraHandleZoomV1.getMaxZoom();
  }
  
  @Override
  public boolean isZoomSupported() {
    if (mCameraHandleZoomV1.isZoomSupported() && isCapturing()) {
      return true;
    }
    return false;
  }
  
  @Override
  public void zoomIn() {
    // The step is a quarter of the maximum zoom, at least 1: a maximum of 30 gives 7, a maximum of
    // 3 gives 1.
    handleZoom(true, Math.max(getMaxZoom() / 4, 1));
  }
  
  @Override
  public void zoomOut() {
    handleZoom(false, Math.max(getMaxZoom() / 4, 1));
    
  }
  
  @Nullable
  @Override
  public VideoFormat getOutputVideoFormat() {
    if (mCaptureVideoFormat == null) {
      synchronized (mLockCamera) {
        if (mCamera != null) {
          Camera.Size previewSize;
          Camera.Parameters parameters;
          try {
            parameters = mCamera.getParameters();
            previewSize = parameters.getPreviewSize();
          } catch (Exception e) {
            ZMLog.e(TAG, "getOutputVideoFormat exception");
            return null;
          }
          mCaptureVideoFormat = new VideoFormat();
          mCaptureVideoFormat.videoType = NydusUtil.imageFormat2NydusVideoType(parameters.getPreviewFormat());
          mCaptureVideoFormat.width = previewSize.width;
          mCaptureVideoFormat.height = previewSize.height;
          mCaptureVideoFormat.fps = (float) parameters.getPreviewFrameRate();
        }
      }
    }
    return mCaptureVideoFormat;
  }
  
  @Override
  protected void restartPreview() {
    if (mCamera == null) {
      return;
    }
    try {
      mCamera.startPreview();
    } catch (Exception e) {
      ZMLog.e(TAG, e, "startCapture: failed. mCameraId: %s", mCameraId);
      mCamera.setPreviewCallback(null);
      mCamera.release();
      mCamera = null;
      return;
    }
  }
  
  @Nullable
  private byte[] newCallbackBuffer(Camera.Parameters parameters) {
    Camera.Size previewSize = parameters.getPreviewSize();
    if (previewSize == null) {
      return null;
    }
    int bufSize = NydusUtil.getFrameBufferSize(previewSize.width, previewSize.height, parameters.getPreviewFormat());
    ZMLog.i(TAG, "newCallbackBuffer: format=%d, width=%d, height=%d, size=%d",
        parameters.getPreviewFormat(), previewSize.width, previewSize.height, bufSize);
    byte[] buffer = null;
    try {
      buffer = new byte[bufSize];
    } catch (Exception e) {
      ZMLog.e(TAG, e, "newCallbackBuffer: allocate callback buffer failed. size: %d", bufSize);
      return null;
    }
    return buffer;
  }
  
  @Override
  public void onPreviewFrame(byte[] bytes, Camera camera) {
    synchronized (mLockCamera) {
      if (!mIsCapturing || mCamera == null || bytes == null || bytes.length != mCurBuffSize) {
        return;
      }
      try {
        // if video format not set, use the first captured frame format as video format directly
        VideoFormat videoFormat = getOutputVideoFormat();
        
        if (mCaptureListener != null) {
          mCaptureListener.onFrameCaptured(bytes, videoFormat);
        }
      } catch (Exception e) {
        // frame dropped
      }
      camera.addCallbackBuffer(bytes);
    }
  }
  
  /**
   * Resets the capability flags and records flash support as false first; it is updated only when
   * flash modes are listed. Torch support needs both TORCH and OFF. A stored antibanding value is
   * applied only if the camera lists it. An exception skips the remaining checks.
   */
  private void initParam(@NonNull Camera.Parameters parameters) {
    mCameraParams.reset();
    ConfDataHelper.getInstance().setSupportFlashLightInLastCaptureSession(mCameraParams.isSupportFlashTorch());
    try {
      List<Integer> pictureFormat = parameters.getSupportedPictureFormats();
      ZmCollectionsUtils.print("supportedPictureFormats", pictureFormat);
      if (!ZmCollectionsUtils.isCollectionEmpty(pictureFormat)) {
        for (Integer integer : pictureFormat) {
          if (integer != null && integer == ImageFormat.JPEG) {
            mCameraParams.setSupportJPEGForPicture(true);
            break;
          }
        }
      }
      List<String> flashModes = parameters.getSupportedFlashModes();
      ZmCollectionsUtils.print("flashModes", flashModes);
      if (!ZmCollectionsUtils.isCollectionEmpty(flashModes)) {
        mCameraParams.setSupportFlashTorch(flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)
            && flashModes.contains(Camera.Parameters.FLASH_MODE_OFF));
        ConfDataHelper.getInstance().setSupportFlashLightInLastCaptureSession(mCameraParams.isSupportFlashTorch());
      }
      List<String> antiBanding = parameters.getSupportedAntibanding();
      String setAntiBandValue = PreferenceUtil.readStringValue("camera_antibanding", null);
      if (setAntiBandValue != null && antiBanding != null && antiBanding.contains(setAntiBandValue)) {
        ZMLog.i(TAG, "startCapture, setAntibanding: mCameraId: %s, preferredAntibanding=%s", mCameraId, setAntiBandValue);
        parameters.setAntibanding(setAntiBandValue);
      }
    } catch (Exception e) {
      ZMLog.e(TAG, e, "initParam ");
    }
  }
  
  /**
   * Needs an open, capturing camera with a format and JPEG support; otherwise nothing happens. The
   * timeout is scheduled before takePicture. The callback cancels both timeouts, and missing or
   * undecodable data posts the matching runnable at once. A RuntimeException from takePicture runs
   * it synchronously instead.
   */
  private void doTakePicture(final boolean isRetry) {
    ZMLog.d(TAG, "takePicture start isCapturing =%b isRetry=%b", isCapturing(), isRetry);
    if (mCamera != null && mCaptureVideoFormat != null && isCapturing()) {
      if (mCameraParams.isSupportJPEGForPicture()) {
        ZMLog.d(TAG, "takePicture mCaptureVideoFormat width =%d, height =%d ",
            mCaptureVideoFormat.width, mCaptureVideoFormat.height);
        try {
          if (isRetry) {
            mHandler.postDelayed(mTakePictureRetryRunnable,
                TAKE_PICTURE_TIMEOUT_LOW);
          } else {
            mHandler.postDelayed(mTakePictureRebootRunnable,
                REBOOT_TIMEOUT_LOW);
          }
          mCamera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
              ZMLog.d(TAG, "takePicture end");
              mHandler.removeCallbacks(mTakePictureRetryRunnable);
              mHandler.removeCallbacks(mTakePictureRebootRunnable);
              Bitmap bitmap = null;
              if (data != null) {
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
              }
              if (data == null || bitmap == null) {
                if (isRetry) {
                  mHandler.post(mTakePictureRetryRunnable);
                } else {
                  mHandler.post(mTakePictureRebootRunnable);
                }
                return;
              }
              onShareBitmap(bitmap);
              
            }
          });
        } catch (RuntimeException e) {
          ZMLog.e(TAG, e, "takePicture exception isRetry=" + isRetry);
          mHandler.removeCallbacks(mTakePictureRetryRunnable);
          mHandler.removeCallbacks(mTakePictureRebootRunnable);
          if (isRetry) {
            mTakePictureRetryRunnable.run();
          } else {
            mTakePictureRebootRunnable.run();
          }
        }
      }
    }
  }
  
  
  /**
   * The stopCapture call posts onCameraClose 200 ms later, so that notification can arrive after
   * the new session has started.
   */
  private void reboot() {
    stopCapture(true);
    startCapture();
  }
  
  @Override
  public boolean setSDKSurfaceHolder(SurfaceHolder holder) {
    this.sdkUserSurfaceHolder = holder;
    return true;
  }
  
}
