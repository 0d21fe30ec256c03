package us.zoom.proguard;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The user shown as active video, and the one shown in the deck, of each conference instance.
 * An instance never set answers 0 (nobody).
 */
public class ActiveVideoState {
    @NonNull
    private final SparseArray<Long> activeVideoUsers = new SparseArray<>();
    @NonNull
    private final SparseArray<Long> deckVideoUsers = new SparseArray<>();

    public long getActiveVideoUser(int confInstType) {
        return activeVideoUsers.get(confInstType, 0L);
    }

    public void setActiveVideoUser(int confInstType, long userId) {
        activeVideoUsers.put(confInstType, userId);
    }

    public long getDeckVideoUser(int confInstType) {
        return deckVideoUsers.get(confInstType, 0L);
    }

    public void setDeckVideoUser(int confInstType, long userId) {
        deckVideoUsers.put(confInstType, userId);
    }

    /**
     * The saved active video user of the instance when it differs from the current one, to be
     * shown again; null when they match.
     */
    @Nullable
    public static EmojiReactionInfo diffActiveVideo(int confInstType, @NonNull ActiveVideoState saved,
                                                    @NonNull ActiveVideoState current) {
        long savedUser = saved.getActiveVideoUser(confInstType);
        if (savedUser == current.getActiveVideoUser(confInstType)) {
            return null;
        }
        return new EmojiReactionInfo(confInstType, savedUser);
    }

    /**
     * The same as diffActiveVideo for the deck video user.
     */
    @Nullable
    public static EmojiReactionInfo diffDeckVideo(int confInstType, @NonNull ActiveVideoState saved,
                                                  @NonNull ActiveVideoState current) {
        long savedUser = saved.getDeckVideoUser(confInstType);
        if (savedUser == current.getDeckVideoUser(confInstType)) {
            return null;
        }
        return new EmojiReactionInfo(confInstType, savedUser);
    }
}
