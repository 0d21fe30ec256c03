/*
 * Queries the device's images and videos through a LoaderManager loader and groups the rows into
 * folders keyed by media bucket, with an extra all-items folder placed first. loadImages starts
 * MediaCursorLoader through the activity's loader manager. When the cursor arrives,
 * MediaLoaderCallbacks walks it once, builds the folder list and reports start, success or error
 * to the caller's LoadCallback. The Bundle passed to loadImages carries the SHOW_GIF and
 * SHOW_VIDEO flags that shape the query.
 */
package com.belrozo.videobox.util.photopicker;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.belrozo.videobox.photopicker.model.PhotoFolder;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.utils.ZmMimeTypeUtils;
import us.zoom.androidlib.utils.ZmOsUtils;
import us.zoom.videomeetings.R;

public class ImagePickerLoader {
  public static final int LOADER_ID = 0;

  public interface LoadCallback {
    void onLoadStart();
    void onLoadSuccess(List<PhotoFolder> photoFolders);
    void onLoadError(String message);
  }

  public ImagePickerLoader() {
  }

  public static void loadImages(FragmentActivity activity, Bundle config, LoadCallback callback) {
    // initLoader reuses an existing loader with the same id instead of creating a new one, so the
    // config bundle only takes effect the first time the loader is created.
    activity.getSupportLoaderManager().initLoader(LOADER_ID, config, new MediaLoaderCallbacks(activity, callback));
  }

  private static class MediaLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {
    private Context context;
    private LoadCallback listener;

    public MediaLoaderCallbacks(Context context, LoadCallback listener) {
      this.context = context;
      this.listener = listener;
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
      boolean showGif = false;
      boolean showVideo = true;
      // If args are null or a key is missing, the code falls back to the defaults above: no GIFs,
      // videos shown.
      if (args != null) {
        showGif = args.getBoolean("SHOW_GIF", false);
        showVideo = args.getBoolean("SHOW_VIDEO", true);
      }
      return new MediaCursorLoader(context, showGif, showVideo);
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, @Nullable Cursor cursor) {
      loadFromCursor(loader, cursor);
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public void loadFromCursor(@NonNull Loader<Cursor> loader, @Nullable final Cursor data) {
      // moveToFirst also puts the cursor on the first row, which the do-while below reads before
      // it advances. If the cursor is null or empty, the method returns without calling the
      // listener at all.
      boolean isDataValid = data != null && data.moveToFirst() && data.getCount() > 0;
      if (!isDataValid) {
        return;
      }

      // The cursor is read on the calling thread while the loader still holds it open, and results
      // are delivered on the main thread.
      Single.create(new SingleOnSubscribe<List<PhotoFolder>>() {
        @Override
        public void subscribe(@NonNull SingleEmitter<List<PhotoFolder>> emitter) throws Exception {
          List<PhotoFolder> photoFolders = new ArrayList<>();
          // 所有图片的Folder
          PhotoFolder allImagesFolder = new PhotoFolder();
          allImagesFolder.setFolderName(context.getString(R.string.zm_picker_all_image));
          allImagesFolder.setfolderPath("ALL");
          do {
            int imageId = data.getInt(data.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID));
            String bucketId = data.getString(data.getColumnIndexOrThrow(MediaStore.MediaColumns.BUCKET_ID));
            String bucketName = data.getString(data.getColumnIndexOrThrow(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME));
            String bucketDiaplayName = data.getString(data.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME));
            String path = data.getString(data.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
            long size = data.getLong(data.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE));
            long dateTaken = data.getLong(data.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN));
            String mineType = data.getString(data.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE));
            long duration = data.getLong(data.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DURATION));
            int fileType = ZmMimeTypeUtils.getFileTypeFromMimType(mineType);
            boolean isVideo = false;
            // 5 为视频文件类型
            if (fileType == 5) {
              isVideo = true;
            }
            Uri imageUri = null;
            // Below Android Q, imageUri stays null and the folder cover uses the file path
            // instead.
            if (ZmOsUtils.isAtLeastQ()) {
              if (isVideo) {
                imageUri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, imageId);
              } else {
                imageUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageId);
              }
            }
            // Inside a do-while, continue jumps to the moveToNext condition. A zero-size row is
            // therefore left out of both its bucket folder and the all-items folder, and the loop
            // keeps going.
            if (size < 1) {
              continue;
            }
            PhotoFolder photoFolder = new PhotoFolder();
            photoFolder.setfolderPath(bucketId);
            photoFolder.setFolderName(bucketName);
            photoFolder.setFileType(fileType);
            // Matching relies on PhotoFolder.equals. The first row seen for a bucket becomes its
            // cover, and because the loader sorts by date added descending, that is the newest
            // item in the bucket.
            if (!photoFolders.contains(photoFolder)) {
              if (ZmOsUtils.isAtLeastQ()) {
                photoFolder.setCoverImagePathUri(imageUri);
              } else {
                photoFolder.setCoverImagePath(path);
              }
              photoFolder.addPhotoItem(imageId, path, bucketDiaplayName, size, dateTaken, imageUri, isVideo, duration);
              photoFolder.setImageTime(dateTaken);
              photoFolders.add(photoFolder);
            } else {
              // 更新 PhotoFolder
              PhotoFolder oldPhotoFolder = photoFolders.get(photoFolders.indexOf(photoFolder));
              oldPhotoFolder.addPhotoItem(imageId, path, bucketDiaplayName, size, dateTaken, imageUri, isVideo, duration);
            }

            //全拷贝
            allImagesFolder.addPhotoItem(imageId, path, bucketDiaplayName, size, dateTaken, imageUri, isVideo, duration);
          } while (data.moveToNext());
          // 用第一张图片作为全部图片文件夹的封面
          if (allImagesFolder.getImageList().size() > 0) {
            // If every row was skipped, no cover is set, but the all-items folder is still
            // inserted below.
            allImagesFolder.setCoverImagePath(allImagesFolder.getImageList().get(0));
            if (ZmOsUtils.isAtLeastQ()) {
              if (allImagesFolder.getPhotoItems().size() > 0) {
                allImagesFolder.setCoverImagePathUri(allImagesFolder.getPhotoItems().get(0).getImageUri());
              }
            }
          }
          photoFolders.add(0, allImagesFolder);
          emitter.onSuccess(photoFolders);
        }
      })
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new SingleObserver<List<PhotoFolder>>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {
                  // onSubscribe runs on the calling thread before the cursor is read, so
                  // onLoadStart fires before any rows are processed. observeOn only moves
                  // onSuccess and onError to the main thread.
                  if (listener != null) {
                    listener.onLoadStart();
                  }
                }

                @Override
                public void onSuccess(@NonNull List<PhotoFolder> list) {
                  if (listener != null) {
                    listener.onLoadSuccess(list);
                  }
                }

                @Override
                public void onError(@NonNull Throwable e) {
                  if (listener != null) {
                    listener.onLoadError(e.toString());
                  }
                }
              });

    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {

    }
  }
}
