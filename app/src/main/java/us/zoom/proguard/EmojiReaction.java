/*
 * Models one emoji reaction built from an IMProtos.EmojiCountInfo. It holds the emoji, its count,
 * the first reaction time and whether the current user is among the reactors. Per-user comments
 * are attached separately by loadComments from an EmojiDetailInfo and kept as nested EmojiComment
 * objects.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;

import com.belrozo.videobox.ptapp.IMProtos;

import java.util.ArrayList;
import java.util.List;

public class EmojiReaction {
  
  private String emoji;
  
  private long count;
  
  private long firstEmojiTime;
  
  private boolean containMine;
  
  private List<EmojiComment> comments;
  
  /**
   * The comments field is not set here, so getComments returns null until loadComments has run.
   */
  public EmojiReaction(@NonNull IMProtos.EmojiCountInfo countInfo) {
    this.emoji = countInfo.getEmoji();
    this.containMine = countInfo.getContainMine();
    this.count = countInfo.getCount();
    this.firstEmojiTime = countInfo.getFirstEmojiT();
  }
  
  /**
   * A fresh list replaces any earlier one before the input is checked. A null detail or zero
   * comments therefore leaves an empty, non-null list rather than the old comments.
   */
  public void loadComments(IMProtos.EmojiDetailInfo detailInfo) {
    this.comments = new ArrayList<>();
    if (detailInfo == null || detailInfo.getCommentsCount() == 0)
      return; 
    // One EmojiComment is built per proto comment, in the proto list's order.
    for (IMProtos.EmojiComment emojiComment : detailInfo.getCommentsList())
      this.comments.add(new EmojiComment(emojiComment)); 
  }
  
  public String getEmoji() {
    return this.emoji;
  }
  
  public void setEmoji(String emoji) {
    this.emoji = emoji;
  }
  
  public long getCount() {
    return this.count;
  }
  
  public void setCount(long count) {
    this.count = count;
  }
  
  public long getFirstEmojiTime() {
    return this.firstEmojiTime;
  }
  
  public void setFirstEmojiTime(long firstEmojiTime) {
    this.firstEmojiTime = firstEmojiTime;
  }
  
  public boolean isContainMine() {
    return this.containMine;
  }
  
  public void setContainMine(boolean containMine) {
    this.containMine = containMine;
  }
  
  public List<EmojiComment> getComments() {
    return this.comments;
  }
  
  /**
   * Holds the commenter jid and comment time read from the proto at construction; the setters can
   * overwrite both later.
   */
  public static class EmojiComment {
    
    private String jid;
    
    private long commentTime;
    
    public String getJid() {
      return this.jid;
    }
    
    public EmojiComment(@NonNull IMProtos.EmojiComment param1EmojiComment) {
      this.jid = param1EmojiComment.getJid();
      this.commentTime = param1EmojiComment.getCommentT();
    }
    
    public void setJid(String param1String) {
      this.jid = param1String;
    }
    
    public long getCommentTime() {
      return this.commentTime;
    }
    
    public void setCommentTime(long param1Long) {
      this.commentTime = param1Long;
    }
  }
}
