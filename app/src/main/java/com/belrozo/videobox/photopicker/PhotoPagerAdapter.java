/*
 * Supplies ViewPager pages that each show one media path at full size: a GIF view for GIFs,
 * otherwise an image loaded by Glide, plus a play button for videos that opens the media player.
 * The page type comes from the form of the path (http, content: or file: URI, or plain file path)
 * and, separately, from a MIME type guessed from the path. Each page's root view is its own key,
 * and getItemPosition makes every page rebuild on notifyDataSetChanged.
 */
package com.belrozo.videobox.photopicker;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.belrozo.videobox.mediaplayer.ZMMediaPlayerActivity;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.util.BitmapFileUtil;
import com.belrozo.videobox.view.ZMGifView;

import java.io.File;
import java.util.List;

import us.zoom.androidlib.utils.ZmFileUtils;
import us.zoom.androidlib.utils.ZmImageUtils;
import us.zoom.androidlib.utils.ZmMimeTypeUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

/**
 *  Adapter for the photo ViewPager.
 */
public class PhotoPagerAdapter extends PagerAdapter {
    private RequestManager glide;
    /**
     * Kept by reference; getCount and new pages read it live.
     */
    private List<String> photos;
    private PagerClickListener clickListener;


    public PhotoPagerAdapter(RequestManager glide, List<String> paths, PagerClickListener clickListener) {
        this.photos = paths;
        this.glide = glide;
        this.clickListener = clickListener;
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Context context = container.getContext();
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.zm_picker_picker_item_pager, container, false);
        ImageView photoView = itemView.findViewById(R.id.viewImage);
        ZMGifView gifView = itemView.findViewById(R.id.viewGif);
        final ImageView btnPlay = itemView.findViewById(R.id.btnPlay);
        // Hidden by default and shown only for a video that reaches the Glide branch.
        btnPlay.setVisibility(View.GONE);
        final String path = photos.get(position);
        Uri uri;
        boolean isVideo = false;
        boolean isGif = false;
        // http paths are used as URIs with no type check, so they never count as GIF or video
        // here.
        if (path.startsWith("http")) {
            uri = Uri.parse(path);
        } else if (path.startsWith("content:") || path.startsWith("file:")) {
            uri = Uri.parse(path);
            String contentType = ZmFileUtils.guessContentTypeFromUri(context, Uri.parse(path));
            if (!ZmStringUtils.isEmptyOrNull(contentType)) {
                isGif = "image/gif".equals(contentType);
                isVideo = contentType.startsWith("video/");
            }
        } else {
            // Plain paths become file URIs, and video detection goes by the path alone.
            uri = Uri.fromFile(new File(path));
            isVideo = ZmMimeTypeUtils.isVideoFile(path);
        }

        // When images can't be loaded, neither view gets content and both keep their layout
        // visibility.
        boolean canLoadImage = ZmImageUtils.canLoadImage(context);
        // This MIME check on the raw path wins over the URI-derived isGif: a GIF found this way is
        // shown only if the app's file checker exists and accepts it, and otherwise the error
        // drawable appears.
        String type =BitmapFileUtil.getMimeType( path);
        boolean isGifMimeType = "image/gif".equals(type);

        if(canLoadImage){
            if(isGifMimeType){
                if(PTApp.getInstance().getZoomFileInfoChecker() != null
                        && PTApp.getInstance().getZoomFileInfoChecker().isLegalGif(path)){
                    gifView.setVisibility(View.VISIBLE);
                    photoView.setVisibility(View.GONE);
                    gifView.setGifResourse(path);
                }else{
                    gifView.setVisibility(View.GONE);
                    photoView.setVisibility(View.VISIBLE);
                    photoView.setImageResource(R.drawable.zm_image_download_error);
                }
            }else if(isGif) {
                gifView.setVisibility(View.VISIBLE);
                photoView.setVisibility(View.GONE);
                gifView.setGifResourse(path);
            }else {
                gifView.setVisibility(View.GONE);
                photoView.setVisibility(View.VISIBLE);
                if (isVideo) {
                    btnPlay.setVisibility(View.VISIBLE);
                }
                RequestOptions options = new RequestOptions();
                // Decodes at most 800×800 px with no transformation; a 10% thumbnail shows first.
                options.dontAnimate().dontTransform().override(800, 800)
                        .placeholder(R.drawable.zm_image_placeholder)
                        .error(R.drawable.zm_image_download_error);
                glide.setDefaultRequestOptions(options).load(uri).thumbnail(0.1f).into(photoView);
            }
        }



        // Taps on the image go to the pager listener, if one is set; taps on the play button open
        // the player with the raw path.
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onPageClicked(v);
                }
            }
        });

        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                ZMMediaPlayerActivity.launchFromContext(context, path);
            }
        });

        // The adapter must add the page to the container itself; destroyItem undoes this.
        container.addView(itemView);
        return itemView;
    }

    @Override public int getCount() {
        return photos.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // This works because instantiateItem returns the page view itself as the key.
        return view == o;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view = (View) object;
        container.removeView(view);
        // Cancels any Glide request tied to the page's root view as the page leaves.
        glide.clear(view);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the ViewPager drop and recreate every page after
        // notifyDataSetChanged, so removed or reordered paths never keep a stale page.
        return POSITION_NONE;
    }
}
