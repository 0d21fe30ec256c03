/*
 * Holds one page of chat messages: the index the page starts at, whether the list is complete, and
 * the messages. The fields are final, but getItems returns the same LinkedList that was passed in,
 * so changes to that list show through.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;

import java.util.LinkedList;

public class ListState {
  private final int startIndex;
  private final boolean complete;
  @NonNull
  private final LinkedList<ChatMessageInfo> items;

  public ListState(int startIndex, boolean complete, @NonNull LinkedList<ChatMessageInfo> items) {
    this.startIndex = startIndex;
    this.complete = complete;
    this.items = items;
  }

  public boolean isComplete() {
    return complete;
  }

  public int getStartIndex() {
    return startIndex;
  }

  @NonNull
  public LinkedList<ChatMessageInfo> getItems() {
    return items;
  }
}
