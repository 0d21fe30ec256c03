/*
 * Holds search settings and applies them to a chat-list footer view, reusing the footer when it
 * already has the right type.
 */
package us.zoom.proguard;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.belrozo.videobox.view.MMChatListFooterView;

public class ChatFooterConfigurator {
  private String searchInclude;
  private boolean onlyContact;
  private boolean hideContent;

  public ChatFooterConfigurator(String searchInclude, boolean onlyContact) {
    // The two-argument form reuses onlyContact as hideContent.
    this(searchInclude, onlyContact, onlyContact);
  }

  public ChatFooterConfigurator(String searchInclude, boolean onlyContact, boolean hideContent) {
    this.searchInclude = searchInclude;
    this.onlyContact = onlyContact;
    this.hideContent = hideContent;
  }

  @Nullable
  public View applyTo(Context context, View footer) {
    MMChatListFooterView mmChatListFooterView = null;
    // Any other view, including null, is replaced by a new footer, so callers must use the
    // returned view.
    if (footer instanceof MMChatListFooterView) {
      mmChatListFooterView = (MMChatListFooterView)footer;
    } else {
      mmChatListFooterView = new MMChatListFooterView(context);
    }
    mmChatListFooterView.setSearchInclude(searchInclude);
    mmChatListFooterView.setOnlyContact(onlyContact);
    // 如果只搜索联系人，则不隐藏消息内容
    if (!onlyContact) {
      mmChatListFooterView.setHideContent(hideContent);
    }
    return mmChatListFooterView;
  }
}
