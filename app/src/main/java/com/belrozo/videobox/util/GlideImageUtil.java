/*
 * Wraps Glide so the app loads images, avatars and GIFs into views or targets, and downloads
 * files, with shared defaults. Every request first checks ZmImageUtils.canLoadImage and does
 * nothing, or returns null, when it refuses. Bitmap and drawable loaders build a RequestOptions
 * with optional placeholder and error drawables, fit-center scaling, no animation and DATA disk
 * caching, then hand it to the Glide request manager for the context. Avatar loaders add a cache
 * signature and, for ZmUrlMedia, an optional crop transform. Loading the class installs a
 * process-wide Authenticator that answers proxy challenges from the configured HTTP or HTTPS proxy
 * host with stored credentials.
 */
package com.belrozo.videobox.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.util.zmurl.avatar.ImageTransform;
import com.belrozo.videobox.util.zmurl.avatar.ZmImageCrop;
import com.belrozo.videobox.util.zmurl.avatar.ZmUrlMedia;
import com.belrozo.videobox.utils.ColorModeUtil;

import java.io.File;
import java.net.Authenticator;
import java.net.PasswordAuthentication;
import java.util.concurrent.ExecutionException;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmImageUtils;
import us.zoom.videomeetings.R;

public class GlideImageUtil {
   /**
    * Tag for the debug log written when setting the disk cache strategy on an avatar request
    * throws.
    */
   private static final String logTag = "ZMGlideUtil";

   /** The stored credentials are the network proxy's: only that proxy, asking as a proxy, gets them. */
   private static boolean isProxyHost(Authenticator.RequestorType type, @Nullable String host) {
      // Compares the requesting host case-insensitively with the JVM properties http.proxyHost and
      // https.proxyHost; when neither property is set, getProperty returns null,
      // equalsIgnoreCase(null) is false, and so no host matches.
      return type == Authenticator.RequestorType.PROXY && host != null
            && (host.equalsIgnoreCase(System.getProperty("http.proxyHost")) || host.equalsIgnoreCase(System.getProperty("https.proxyHost")));
   }

   /**
    * Authenticator.setDefault keeps a single process-wide instance, so this replaces whatever was
    * set before and affects all java.net authentication in the process; the callback reads the
    * credentials again on each challenge, so later changes to them take effect without
    * reinstalling.
    */
   private static void installAuthenticator() {
      Authenticator.setDefault(new Authenticator() {
         @Override
         @Nullable
         public final PasswordAuthentication getPasswordAuthentication() {
            // getAuthCredentials must give the key at index 0 and the secret at index 1; a null
            // array means there are no credentials, and returning null supplies none to the
            // connection.
            String[] keyAndSecret = ColorModeUtil.getAuthCredentials();
            if (keyAndSecret != null && isProxyHost(getRequestorType(), getRequestingHost())) {
               String key = keyAndSecret[0];
               String secret = keyAndSecret[1];
               // Both parts must be non-empty; for example, a stored key with an empty secret
               // yields null rather than a PasswordAuthentication with a blank password.
               return !TextUtils.isEmpty(key) && !TextUtils.isEmpty(secret) ? new PasswordAuthentication(key, secret.toCharArray()) : null;
            } else {
               return null;
            }
         }
      });
   }

   /**
    * Installs an Authenticator with the same proxy-only behaviour as installAuthenticator and the
    * static initializer, replacing the current default.
    */
   private static void reinstallAuthenticator() {
      Authenticator.setDefault(new Authenticator() {
         @Override
         @Nullable
         public final PasswordAuthentication getPasswordAuthentication() {
            String[] keyAndSecret = ColorModeUtil.getAuthCredentials();
            if (keyAndSecret != null && isProxyHost(getRequestorType(), getRequestingHost())) {
               String key = keyAndSecret[0];
               String secret = keyAndSecret[1];
               return !TextUtils.isEmpty(key) && !TextUtils.isEmpty(secret) ? new PasswordAuthentication(key, secret.toCharArray()) : null;
            } else {
               return null;
            }
         }
      });
   }

   /**
    * Loads model as a Bitmap with the standard placeholder and download-error drawables; model may
    * be any type Glide accepts, such as a URL string, Uri or File.
    */
   public static void loadImage(@NonNull Context context, @NonNull ImageView imageView, Object model, RequestListener<Bitmap> requestListener) {
      loadImageWithPlaceholderAndError(context, imageView, model, R.drawable.zm_image_placeholder, R.drawable.zm_image_download_error, requestListener);
   }

   /**
    * A negative placeholderId sets no placeholder, because loadBitmapWithOptions applies only ids
    * of zero or more.
    */
   public static void loadImageWithPlaceholder(@NonNull Context context, @NonNull ImageView imageView, Object model, int placeholderId, RequestListener<Bitmap> requestListener) {
      loadImageWithPlaceholderAndError(context, imageView, model, placeholderId, R.drawable.zm_image_download_error, requestListener);
   }

   private static void loadImageWithPlaceholderAndError(@NonNull Context context, @NonNull ImageView imageView, Object model, int placeholderId, int errorId, RequestListener<Bitmap> requestListener) {
      loadBitmapWithOptions(context, imageView, model, placeholderId, errorId, requestListener);
   }

   /**
    * When canLoadImage refuses, no request is made and the view keeps its current content.
    */
   private static void loadBitmapWithOptions(@NonNull Context context, @NonNull ImageView imageView, Object model, int placeholderId, int errorId, RequestListener<Bitmap> requestListener) {
      if (ZmImageUtils.canLoadImage(context)) {
         RequestOptions requestOptions = new RequestOptions();
         // A negative id opts out; for example, -1 sets no placeholder or no error drawable.
         if (placeholderId >= 0) {
            requestOptions.placeholder(placeholderId);
         }
         if (errorId >= 0) {
            requestOptions.error(errorId);
         }
         // DATA caches only the original fetched bytes on disk, so each load decodes and scales
         // them again for the target's size rather than storing resized copies.
         requestOptions.fitCenter().dontAnimate().diskCacheStrategy(DiskCacheStrategy.DATA);
         // setDefaultRequestOptions changes the defaults of the RequestManager for this context,
         // so these options also become the defaults for later requests on the same manager.
         Glide.with(context).setDefaultRequestOptions(requestOptions).asBitmap().listener(requestListener).load(model).into(imageView);
      }
   }

   // Supplies the stored credentials to the network proxy when it asks for authentication.
   static {
      // Runs once, when the class is first loaded, so calling any method here sets the default
      // Authenticator before this class issues its first request.
      Authenticator.setDefault(new Authenticator() {
         @Override
         @Nullable
         public final PasswordAuthentication getPasswordAuthentication() {
            String[] keyAndSecret = ColorModeUtil.getAuthCredentials();
            if (keyAndSecret != null && isProxyHost(getRequestorType(), getRequestingHost())) {
               String key = keyAndSecret[0];
               String secret = keyAndSecret[1];
               return !TextUtils.isEmpty(key) && !TextUtils.isEmpty(secret) ? new PasswordAuthentication(key, secret.toCharArray()) : null;
            } else {
               return null;
            }
         }
      });
   }

   /**
    * Shows the no-avatar drawable both while loading and on failure; a non-empty signatureKey
    * becomes part of Glide's cache key, so changing it forces a fresh fetch of the same model
    * instead of reusing the cached image.
    */
   public static void loadAvatar(@NonNull Context context, @NonNull ImageView imageView, Object model, String signatureKey, RequestListener<Bitmap> requestListener) {
      if (ZmImageUtils.canLoadImage(context)) {
         RequestOptions requestOptions = new RequestOptions();
         requestOptions.placeholder(R.drawable.zm_no_avatar).error(R.drawable.zm_no_avatar).fitCenter().dontAnimate();
         // Any exception while setting the cache strategy is only logged, and the load goes on
         // with the options already set.
         try {
            requestOptions.diskCacheStrategy(DiskCacheStrategy.DATA);
         } catch (Exception e) {
            ZMLog.d(logTag, "avatar load: " + e.toString());
         }
         if (!TextUtils.isEmpty(signatureKey)) {
            requestOptions.signature(new ObjectKey(signatureKey));
         }
         Glide.with(context).setDefaultRequestOptions(requestOptions).asBitmap().listener(requestListener).load(model).into(imageView);
      }
   }

   /**
    * Same steps as loadAvatar; a null or empty signatureKey leaves the default cache key in place.
    */
   private static void loadAvatarBitmap(@NonNull Context context, @NonNull ImageView imageView, Object model, String signatureKey, RequestListener<Bitmap> requestListener) {
      if (ZmImageUtils.canLoadImage(context)) {
         RequestOptions requestOptions = new RequestOptions();
         requestOptions.placeholder(R.drawable.zm_no_avatar).error(R.drawable.zm_no_avatar).fitCenter().dontAnimate();
         try {
            requestOptions.diskCacheStrategy(DiskCacheStrategy.DATA);
         } catch (Exception e) {
            ZMLog.d(logTag, "avatar load: " + e.toString());
         }
         if (!TextUtils.isEmpty(signatureKey)) {
            requestOptions.signature(new ObjectKey(signatureKey));
         }
         Glide.with(context).setDefaultRequestOptions(requestOptions).asBitmap().listener(requestListener).load(model).into(imageView);
      }
   }

   /**
    * model must be a ZmUrlMedia or the cast throws ClassCastException; a null or empty URL makes
    * no request. The request uses the image view's context, while context serves only the
    * canLoadImage check.
    */
   public static void loadAvatarFromUrl(@NonNull Context context, @NonNull ImageView imageView, Object model, String signatureKey) {
      if (ZmImageUtils.canLoadImage(context)) {
         ZmUrlMedia zmUrlMedia = (ZmUrlMedia) model;
         if (!TextUtils.isEmpty(zmUrlMedia.getUrl())) {
            RequestBuilder<Drawable> load;
            // Contact photo URIs are parsed into a Uri so Glide resolves them through the content
            // resolver; other strings, such as an http URL or a file path, go to Glide's string
            // loading.
            if (zmUrlMedia.getUrl().contains("content://com.android.contacts/contacts/")) {
               load = Glide.with(imageView.getContext()).load(Uri.parse(zmUrlMedia.getUrl()));
            } else {
               load = Glide.with(imageView.getContext()).load(zmUrlMedia.getUrl());
            }
            // Options here apply to this request only, so the manager's defaults are left
            // untouched.
            load.placeholder(R.drawable.zm_no_avatar).error(R.drawable.zm_no_avatar).fitCenter().dontAnimate();
            try {
               load.diskCacheStrategy(DiskCacheStrategy.DATA);
            } catch (Exception e) {
               ZMLog.d(logTag, "avatar load: " + e.toString());
            }
            ZmImageCrop crop = zmUrlMedia.getCrop();
            if (crop != null && crop.isEnabled()) {
               // The transform gets the crop's width and height plus ratio times size, cut down to
               // an int; for example, ratio 0.5 and size 120 give 60.
               int scaled = (int) (crop.getRatio() * crop.getSize());
               load.transform(new ImageTransform(crop.getWidth(), crop.getHeight(), scaled));
            }
            if (!TextUtils.isEmpty(signatureKey)) {
               load.signature(new ObjectKey(signatureKey));
            }
            load.into(imageView);
         }
      }
   }

   /**
    * Loads the Uri as a Drawable into any Glide Target, using the standard placeholder and
    * download-error drawables; the listener sees the result before the target does.
    */
   private static <T extends Target<Drawable>> void loadDrawableFromUri(@NonNull Context context, @NonNull T target, Uri uri, RequestListener<Drawable> requestListener) {
      int placeholderId = R.drawable.zm_image_placeholder;
      int errorId = R.drawable.zm_image_download_error;
      if (ZmImageUtils.canLoadImage(context)) {
         RequestOptions requestOptions = new RequestOptions();
         if (placeholderId >= 0) {
            requestOptions.placeholder(placeholderId);
         }
         if (errorId >= 0) {
            requestOptions.error(errorId);
         }
         requestOptions.fitCenter().dontAnimate().diskCacheStrategy(DiskCacheStrategy.DATA);
         Glide.with(context).setDefaultRequestOptions(requestOptions).load(uri).listener(requestListener).into(target);
      }
   }

   /**
    * String counterpart of loadDrawableFromUri, so Glide's string handling resolves model, for
    * example a URL or a file path.
    */
   private static <T extends Target<Drawable>> void loadDrawableFromString(@NonNull Context context, @NonNull T target, String model, RequestListener<Drawable> requestListener) {
      int placeholderId = R.drawable.zm_image_placeholder;
      int errorId = R.drawable.zm_image_download_error;
      if (ZmImageUtils.canLoadImage(context)) {
         RequestOptions requestOptions = new RequestOptions();
         if (placeholderId >= 0) {
            requestOptions.placeholder(placeholderId);
         }
         if (errorId >= 0) {
            requestOptions.error(errorId);
         }
         requestOptions.fitCenter().dontAnimate().diskCacheStrategy(DiskCacheStrategy.DATA);
         Glide.with(context).setDefaultRequestOptions(requestOptions).load(model).listener(requestListener).into(target);
      }
   }

   /**
    * Like loadDrawableFromUri, but with caller-chosen placeholder and error drawables; a negative
    * id omits that drawable.
    */
   private static <T extends Target<Drawable>> void loadDrawableFromUriWithHolders(@NonNull Context context, @NonNull T target, Uri uri, int placeholderId, int errorId, RequestListener<Drawable> requestListener) {
      if (ZmImageUtils.canLoadImage(context)) {
         RequestOptions requestOptions = new RequestOptions();
         if (placeholderId >= 0) {
            requestOptions.placeholder(placeholderId);
         }
         if (errorId >= 0) {
            requestOptions.error(errorId);
         }
         requestOptions.fitCenter().dontAnimate().diskCacheStrategy(DiskCacheStrategy.DATA);
         Glide.with(context).setDefaultRequestOptions(requestOptions).load(uri).listener(requestListener).into(target);
      }
   }

   /**
    * String counterpart of loadDrawableFromUriWithHolders, with the same negative-id opt-out.
    */
   private static <T extends Target<Drawable>> void loadDrawableFromStringWithHolders(@NonNull Context context, @NonNull T target, String model, int placeholderId, int errorId, RequestListener<Drawable> requestListener) {
      if (ZmImageUtils.canLoadImage(context)) {
         RequestOptions requestOptions = new RequestOptions();
         if (placeholderId >= 0) {
            requestOptions.placeholder(placeholderId);
         }
         if (errorId >= 0) {
            requestOptions.error(errorId);
         }
         requestOptions.fitCenter().dontAnimate().diskCacheStrategy(DiskCacheStrategy.DATA);
         Glide.with(context).setDefaultRequestOptions(requestOptions).load(model).listener(requestListener).into(target);
      }
   }

   /**
    * Builds the same request as loadDrawableFromUriWithHolders.
    */
   private static <T extends Target<Drawable>> void loadDrawableFromUriSized(@NonNull Context context, @NonNull T target, Uri uri, int placeholderId, int errorId, RequestListener<Drawable> requestListener) {
      if (ZmImageUtils.canLoadImage(context)) {
         RequestOptions requestOptions = new RequestOptions();
         if (placeholderId >= 0) {
            requestOptions.placeholder(placeholderId);
         }
         if (errorId >= 0) {
            requestOptions.error(errorId);
         }
         requestOptions.fitCenter().dontAnimate().diskCacheStrategy(DiskCacheStrategy.DATA);
         Glide.with(context).setDefaultRequestOptions(requestOptions).load(uri).listener(requestListener).into(target);
      }
   }

   /**
    * Builds the same request as loadDrawableFromStringWithHolders.
    */
   private static <T extends Target<Drawable>> void loadDrawableFromStringSized(@NonNull Context context, @NonNull T target, String model, int placeholderId, int errorId, RequestListener<Drawable> requestListener) {
      if (ZmImageUtils.canLoadImage(context)) {
         RequestOptions requestOptions = new RequestOptions();
         if (placeholderId >= 0) {
            requestOptions.placeholder(placeholderId);
         }
         if (errorId >= 0) {
            requestOptions.error(errorId);
         }
         requestOptions.fitCenter().dontAnimate().diskCacheStrategy(DiskCacheStrategy.DATA);
         Glide.with(context).setDefaultRequestOptions(requestOptions).load(model).listener(requestListener).into(target);
      }
   }

   /**
    * asGif decodes the source as an animated GifDrawable; no placeholder, error drawable or
    * dontAnimate is applied here.
    */
   public static <T extends Target<GifDrawable>> void loadGifFromUri(@NonNull Context context, @NonNull T target, Uri uri, RequestListener<GifDrawable> requestListener) {
      if (ZmImageUtils.canLoadImage(context)) {
         RequestOptions requestOptions = new RequestOptions();
         requestOptions.fitCenter().diskCacheStrategy(DiskCacheStrategy.DATA);
         Glide.with(context).setDefaultRequestOptions(requestOptions).asGif().load(uri).listener(requestListener).into(target);
      }
   }

   public static <T extends Target<GifDrawable>> void loadGifFromString(@NonNull Context context, @NonNull T target, String model, RequestListener<GifDrawable> requestListener) {
      if (ZmImageUtils.canLoadImage(context)) {
         // Also requires PTApp's getZoomMessenger to be non-null; otherwise no request is made and
         // the listener is never called.
         if (PTApp.getInstance().getZoomMessenger() != null) {
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.fitCenter().diskCacheStrategy(DiskCacheStrategy.DATA);
            Glide.with(context).setDefaultRequestOptions(requestOptions).asGif().load(model).listener(requestListener).into(target);
         }
      }
   }

   /**
    * Blocks the calling thread until Glide has fetched the source into its disk cache, then
    * returns that cached File. Glide rejects this blocking get() on the main thread, and a failed
    * load surfaces as ExecutionException.
    */
   @Nullable
   private static File downloadFile(@NonNull Context context, String model) throws ExecutionException, InterruptedException {
      if (!ZmImageUtils.canLoadImage(context)) {
         return null;
      }
      return Glide.with(context).downloadOnly().load(model).submit().get();
   }

   /**
    * Same as downloadFile but takes any model type; returns null without downloading when
    * canLoadImage refuses.
    */
   @Nullable
   public static File downloadFileFromObject(@NonNull Context context, Object model) throws ExecutionException, InterruptedException {
      if (!ZmImageUtils.canLoadImage(context)) {
         return null;
      }
      return Glide.with(context).downloadOnly().load(model).submit().get();
   }

   /**
    * Cancels any pending load for the view and frees its resource; when canLoadImage refuses,
    * nothing is cleared.
    */
   public static void clearImage(@NonNull Context context, @NonNull ImageView imageView) {
      if (ZmImageUtils.canLoadImage(context)) {
         Glide.with(context).clear(imageView);
      }
   }

   /**
    * Target counterpart of clearImage, with the same canLoadImage gate.
    */
   public static void clearTarget(@NonNull Context context, Target<?> target) {
      if (ZmImageUtils.canLoadImage(context)) {
         Glide.with(context).clear(target);
      }
   }

   /**
    * Returns the manager for this context; Glide ties its requests to that context's lifecycle.
    */
   public static RequestManager getRequestManager(@NonNull Context context) {
      return Glide.with(context);
   }

   /**
    * Returns the manager for this fragment, so requests pause, resume and clear with the
    * fragment's lifecycle.
    */
   public static RequestManager getRequestManager(@NonNull Fragment fragment) {
      return Glide.with(fragment);
   }
}
