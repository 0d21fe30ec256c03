/*
 * Builds a keyboard-high vertical panel with an eight-column emoji grid over a four-column sticker
 * grid, weighted 3 to 1. Emojis come from CommonEmojiHelper's categories, or from SYSTEM_EMOJIS
 * when those give none. Stickers come from PTApp's private sticker manager, and each cell shows
 * the sticker's 1-based number. A tapped emoji is written into the attached EditText at its
 * selection, and a tapped sticker becomes a StickerEvent for the listener. The upload, make,
 * discard and download callbacks reload only the sticker list, and onStickerEvent handles cells
 * picked on other sticker pages.
 */
package com.belrozo.videobox.view.mm.sticker;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.emoji.CommonEmojiHelper;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.MMPrivateStickerMgr;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.data.emoji.CommonEmoji;
import us.zoom.androidlib.data.emoji.EmojiCategory;
import us.zoom.androidlib.utils.ZmUIUtils;

/**
 * The panel under a chat's message box that replaces the keyboard: the emojis, which go into the
 * box, and the user's own stickers, which are sent at once. Without the emoji package the panel
 * offers the emojis the system font draws.
 */
public class StickerInputView extends LinearLayout {

    /** Told when the user picks one of their stickers. */
    public interface OnPrivateStickerSelectListener {
        void onPrivateStickerSelect(StickerEvent event);
    }

    /** Emojis every system font draws, offered when the emoji package is not installed. */
    private static final String[] SYSTEM_EMOJIS = {
            "\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0A", "\uD83D\uDE0D", "\uD83D\uDE0E", "\uD83D\uDE22",
            "\uD83D\uDE2E", "\uD83D\uDE21", "\uD83D\uDC4D", "\uD83D\uDC4E", "\uD83D\uDC4F", "\uD83D\uDE4F",
            "\u2764\uFE0F", "\uD83C\uDF89", "\uD83D\uDD25", "\u2705"};

    /**
     * The emoji adapter holds this same list, so it is cleared and refilled in place and never
     * replaced.
     */
    private final List<String> emojis = new ArrayList<>();
    /**
     * Index-aligned with the labels in the sticker grid's adapter, so a clicked position picks the
     * matching sticker.
     */
    private final List<IMProtos.StickerInfo> stickers = new ArrayList<>();
    private final GridView emojiGrid;
    private final GridView stickerGrid;
    @Nullable
    private EditText inputEditText;
    @Nullable
    private OnPrivateStickerSelectListener stickerSelectListener;
    /**
     * Nothing shown ever sets this back to false, so once it is set the sticker grid stays empty
     * and hidden.
     */
    private boolean customStickerDisabled;

    public StickerInputView(Context context) {
        this(context, null);
    }

    public StickerInputView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Both grids have zero height and weights 3 and 1, so the emoji grid gets three quarters
        // of the height. When the sticker grid is GONE, the emoji grid gets all of it.
        emojiGrid = newGrid(context, 8);
        stickerGrid = newGrid(context, 4);
        addView(emojiGrid, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 3));
        addView(stickerGrid, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        // This must come before reloadAll, because reloadEmojis casts getAdapter() to BaseAdapter
        // and would fail on a null adapter.
        emojiGrid.setAdapter(new TextAdapter(emojis));
        emojiGrid.setOnItemClickListener((parent, view, position, id) -> insertEmoji(emojis.get(position)));
        // The sticker grid has no adapter until reloadStickers runs in reloadAll below.
        stickerGrid.setOnItemClickListener((parent, view, position, id) -> selectSticker(stickers.get(position)));
        reloadAll();
    }

    @NonNull
    private static GridView newGrid(Context context, int columns) {
        GridView grid = new GridView(context);
        grid.setNumColumns(columns);
        grid.setGravity(Gravity.CENTER);
        return grid;
    }

    /** The box the picked emojis go into, at its cursor. */
    public void setEmojiInputEditText(@Nullable EditText editText) {
        inputEditText = editText;
    }

    public void setOnPrivateStickerSelectListener(@Nullable OnPrivateStickerSelectListener listener) {
        stickerSelectListener = listener;
    }

    /** Where the user can't send files the panel offers no stickers. */
    public void disableCustomSticker() {
        customStickerDisabled = true;
        reloadStickers();
    }

    /** The panel takes the keyboard's place, so it is as high as the keyboard was. */
    public void setKeyboardHeight(int height) {
        // Zero or negative heights are ignored, so the panel keeps its current height.
        if (height <= 0) {
            return;
        }
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Until the view has layout params, usually from being added to a parent, the height is
        // not applied and is not kept for later.
        if (lp != null) {
            lp.height = height;
            setLayoutParams(lp);
        }
    }

    public void reloadAll() {
        reloadEmojis();
        reloadStickers();
    }

    private void reloadEmojis() {
        emojis.clear();
        List<EmojiCategory> categories = CommonEmojiHelper.getInstance().getParseHandler().getEmojiCategories();
        if (categories != null) {
            for (EmojiCategory category : categories) {
                for (CommonEmoji emoji : category.getEmojis()) {
                    // Entries that are null, have no output text or are flagged illegal are
                    // skipped.
                    if (emoji != null && emoji.getOutput() != null && !emoji.isIllegal()) {
                        emojis.add(emoji.getOutput());
                    }
                }
            }
        }
        // The fallback is used when there are no categories or when every entry was filtered out.
        if (emojis.isEmpty()) {
            for (String emoji : SYSTEM_EMOJIS) {
                emojis.add(emoji);
            }
        }
        ((BaseAdapter) emojiGrid.getAdapter()).notifyDataSetChanged();
    }

    private void reloadStickers() {
        stickers.clear();
        MMPrivateStickerMgr mgr = PTApp.getInstance().getZoomPrivateStickerMgr();
        // When stickers are disabled or there is no manager, the list is null, the grid gets an
        // empty adapter and is hidden.
        IMProtos.StickerInfoList list = customStickerDisabled || mgr == null ? null : mgr.getStickers();
        List<String> labels = new ArrayList<>();
        if (list != null) {
            for (int i = 0; i < list.getStickersCount(); i++) {
                stickers.add(list.getStickers(i));
                // The label is the 1-based position, so the third sticker shows "3".
                labels.add(String.valueOf(i + 1));
            }
        }
        // A new adapter is built each time because labels is a local list; the click handler still
        // reads the field stickers.
        stickerGrid.setAdapter(new TextAdapter(labels));
        stickerGrid.setVisibility(stickers.isEmpty() ? GONE : VISIBLE);
    }

    private void insertEmoji(@NonNull String emoji) {
        if (inputEditText == null) {
            return;
        }
        Editable text = inputEditText.getText();
        if (text == null) {
            return;
        }
        // A selection index of -1 (no cursor) becomes 0, and end is never below start. With the
        // cursor at 5, start and end are 5 and the emoji is inserted. With 2..6 selected, those
        // four characters are replaced.
        int start = Math.max(0, inputEditText.getSelectionStart());
        int end = Math.max(start, inputEditText.getSelectionEnd());
        text.replace(start, end, emoji);
    }

    private void selectSticker(@NonNull IMProtos.StickerInfo sticker) {
        if (stickerSelectListener != null) {
            stickerSelectListener.onPrivateStickerSelect(
                    new StickerEvent(sticker.getFileId(), sticker.getStatus(), sticker.getUploadingPath()));
        }
    }

    /**
     * A cell of a sticker page was picked: one of the user's stickers goes to the listener, an
     * emoji is typed at the cursor, the delete cell removes the character before the cursor.
     */
    public void onStickerEvent(@Nullable StickerItem item) {
        // A null item is ignored, as are types the switch does not list.
        if (item == null) {
            return;
        }
        switch (item.getType()) {
            case StickerItem.TYPE_PRIVATE_STICKER:
                if (stickerSelectListener != null) {
                    stickerSelectListener.onPrivateStickerSelect(
                            new StickerEvent(item.getFileId(), item.getStatus(), item.getUploadingPath()));
                }
                break;
            case StickerItem.TYPE_COMMON_EMOJI:
                // An emoji cell without a CommonEmoji or without output inserts nothing.
                String output = item.getCommonEmoji() == null ? null : item.getCommonEmoji().getOutput();
                if (output != null) {
                    insertEmoji(output);
                }
                break;
            case StickerItem.TYPE_DELETE:
                deleteBeforeCursor();
                break;
            default:
                break;
        }
    }

    private void deleteBeforeCursor() {
        // Text is non-null only if inputEditText is, so the reads below cannot hit a null box.
        Editable text = inputEditText == null ? null : inputEditText.getText();
        if (text == null) {
            return;
        }
        int start = inputEditText.getSelectionStart();
        int end = inputEditText.getSelectionEnd();
        // A selection in either direction is deleted whole, using min and max of its ends.
        if (start != end) {
            text.delete(Math.min(start, end), Math.max(start, end));
        } else if (start > 0) {
            // If the character before the cursor is a low surrogate, two chars are deleted so a
            // pair is not split. Example: a pair at 2..3 with the cursor at 4 deletes 2..4. At
            // position 0 nothing is deleted.
            text.delete(Character.isLowSurrogate(text.charAt(start - 1)) && start > 1 ? start - 2 : start - 1, start);
        }
    }

    /** A sticker the user uploaded is listed once the upload worked. */
    public void OnNewStickerUploaded(String requestId, int result, String stickerId) {
        // Only result 0 reloads; any other result leaves the list as it was. The same holds for
        // the handlers below, except OnPrivateStickersUpdated, which always reloads.
        if (result == 0) {
            reloadStickers();
        }
    }

    public void OnMakePrivateSticker(int result, String sourceFileId, String newFileId) {
        if (result == 0) {
            reloadStickers();
        }
    }

    public void OnDiscardPrivateSticker(int result, String fileId) {
        if (result == 0) {
            reloadStickers();
        }
    }

    public void OnPrivateStickersUpdated() {
        reloadStickers();
    }

    public void onStickerDownloaded(String fileId, int result) {
        if (result == 0) {
            reloadStickers();
        }
    }

    /** Each cell shows one text: an emoji, or a sticker's number. */
    private static final class TextAdapter extends BaseAdapter {
        /**
         * Kept by reference, so the emoji adapter sees each refill of the emojis list.
         */
        private final List<String> texts;

        TextAdapter(List<String> texts) {
            this.texts = texts;
        }

        @Override
        public int getCount() {
            return texts.size();
        }

        @Override
        public String getItem(int position) {
            return texts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, @Nullable View convertView, ViewGroup parent) {
            // A recycled TextView is reused, and gravity, size and padding are set again on every
            // bind.
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            view.setGravity(Gravity.CENTER);
            // The plain setTextSize uses sp units, so emojis scale with the user's font size.
            view.setTextSize(24);
            int padding = ZmUIUtils.dip2px(parent.getContext(), 6);
            view.setPadding(padding, padding, padding, padding);
            view.setText(texts.get(position));
            return view;
        }
    }
}
