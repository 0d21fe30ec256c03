package us.zoom.androidlib.data.emoji;

/** Told which emoji of a panel was tapped: one of the package's or one of the program's own. */
public interface ICommonEmojiClickListener {
    void onCommonEmojiClick(CommonEmoji emoji);

    void onZoomEmojiClick(EmojiIndex emojiIndex);
}
