/*
 * Serves as a Glide model loader that turns an ImageModel into an InputStream load. When a shared
 * ModelCache is present, each request first looks up an equal model for the same width and height,
 * so repeated requests reuse one model instance as the load key. The Factory creates a single
 * 500-entry cache and hands that same cache to every loader it builds.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

public class CachedStreamModelLoader implements ModelLoader<ImageModel, InputStream> {
    /**
     * Null when the loader is built with the no-arg constructor, which then skips caching
     * entirely.
     */
    @Nullable
    private final ModelCache<ImageModel, ImageModel> cache;

    public CachedStreamModelLoader() {
        this((ModelCache<ImageModel, ImageModel>)null);
    }

    public CachedStreamModelLoader(@Nullable ModelCache<ImageModel, ImageModel> cache) {
        this.cache = cache;
    }

    @Override
    public LoadData<InputStream> buildLoadData(@NonNull ImageModel imageModel, int width, int height, @NonNull Options options) {
        ImageModel resultModel = imageModel;
        if (this.cache != null) {
            // The lookup is keyed by model plus width and height, so the same model at 100x100 and
            // at 200x200 takes two entries.
            ImageModel cachedModel = (ImageModel)this.cache.get(imageModel, width, height);
            if (cachedModel == null) {
                // On a miss the incoming model caches itself, so the next equal request at this
                // size gets this instance back.
                this.cache.put(imageModel, width, height, imageModel);
            } else {
                resultModel = cachedModel;
            }
        }

        return new LoadData(resultModel, new ImageFetcher(resultModel, width, height));
    }

    @Override
    public boolean handles(@NonNull ImageModel imageModel) {
        return true;
    }

    public static class Factory implements ModelLoaderFactory<ImageModel, InputStream> {
        private final ModelCache<ImageModel, ImageModel> cache = new ModelCache(500L);

        public Factory() {
        }

        @Override
        @NonNull
        public ModelLoader<ImageModel, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new CachedStreamModelLoader(this.cache);
        }

        @Override
        public void teardown() {
        }
    }
}
