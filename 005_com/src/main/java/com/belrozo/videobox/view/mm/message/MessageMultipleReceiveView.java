/*
 * Receive-side view for a message that carries several files, extending MessageMultipleView with
 * state and header handling. setMessageItem lets the parent bind the content, then sets the
 * decrypting and failed indicators and switches between the normal title and a starred/pinned
 * header. The header is inflated from a ViewStub on first use and kept for later calls. Star, pin
 * and more-options clicks go to listeners the parent supplies, and the bubble background varies
 * with pin, starred and thread-detail flags.
 */
package com.belrozo.videobox.view.mm.message;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.AvatarView;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.mm.AbsMessageView;
import com.belrozo.videobox.view.mm.BubbleDrawable;
import com.belrozo.videobox.view.mm.MMMessageItem;

import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmTimeUtils;
import us.zoom.androidlib.widget.ZMEllipsisTextView;
import us.zoom.videomeetings.R;

public class MessageMultipleReceiveView extends MessageMultipleView {

  private static String TAG5 = "MessageMultipleReceiveView";

  private LinearLayout headerLayout;
  private TextView starDescription;
  private ViewGroup titleLayout;
  private LinearLayout starredTitleLayout;
  private LinearLayout starredContactLayout;
  private TextView starredContactName;
  private LinearLayout starredGroupLayout;
  private TextView starredGroupContact;
  private TextView starredGroupName;
  private TextView starredTime;

  public MessageMultipleReceiveView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public MessageMultipleReceiveView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public MessageMultipleReceiveView(Context context) {
    super(context);
  }

  /**
   * Fills the starred/pinned header. It returns early, before the header is inflated, when the
   * messenger or the current user is unavailable. The title is the localized "you" string for the
   * user's own messages and the sender's name otherwise.
   */
  private void setOtherInfo(MMMessageItem messageItem) {
    ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
    if (zoomMessenger == null) {
      return;
    }

    ZoomBuddy my = zoomMessenger.getMyself();
    String titleStr = "";
    if (my == null) {
      return;
    }

    if (ZmStringUtils.isSameString(my.getJid(), messageItem.senderJid)) {
      titleStr = getContext().getString(R.string.zm_lbl_content_you);
    } else {
      titleStr = messageItem.senderName;
    }

    if (messageItem.isFromThread) {
      starDescription.setText(R.string.zm_lbl_from_thread_88133);
      starDescription.setVisibility(VISIBLE);
    } else if (messageItem.commentCount > 0) {
      starDescription.setText(getResources()
          .getQuantityString(R.plurals.zm_lbl_comment_reply_title_88133,
              (int) messageItem.commentCount, (int) messageItem.commentCount));
      starDescription.setVisibility(VISIBLE);
    } else {
      starDescription.setVisibility(GONE);
    }

    // The stub can be inflated only once, so the result is cached in headerLayout. Later calls
    // just make the cached header visible again.
    if (headerLayout == null) {
      ViewStub headerStub = findViewById(R.id.messageHeader);
      if (headerStub != null) {
        headerLayout = (LinearLayout) headerStub.inflate();
      }
    } else {
      headerLayout.setVisibility(VISIBLE);
    }
    // The inherited avatar beside the bubble is hidden here, and the header's own avatarView (a
    // local with the same name) shows the sender instead.
    avatarView.setVisibility(GONE);
    if (headerLayout == null) {
      return;
    }
    AvatarView avatarView = headerLayout.findViewById(R.id.avatarView);
    ZMEllipsisTextView txtTitle = headerLayout.findViewById(R.id.txtTitle);
    TextView txtTime = headerLayout.findViewById(R.id.txtTime);
    ImageButton btnStarred = headerLayout.findViewById(R.id.btnStarred);
    TextView textView = headerLayout.findViewById(R.id.prefix_posted_by);
    ZoomBuddy buddy = null;
    // The current user's own record is reused rather than looked up by JID.
    if (messageItem.senderJid != null && messageItem.senderJid.equals(my.getJid())) {
      buddy = my;
    } else {
      buddy = zoomMessenger.getBuddyWithJID(messageItem.senderJid);
    }
    // The address-book item is built once and stored on the message item, so later binds skip the
    // conversion.
    if (messageItem.addrBookItem == null && buddy != null) {
      messageItem.addrBookItem = IMAddrBookItem.fromZoomBuddy(buddy);
    }
    if (messageItem.addrBookItem != null && avatarView != null) {
      avatarView.show(messageItem.addrBookItem.getAvatarParamsBuilder());
    }
    txtTitle.setText(titleStr);
    txtTime.setText(ZmTimeUtils.formatStyleV2(getContext(), messageItem.messageTime));

    // The button shows the star state that matches isStarred.
    if (messageItem.isStarredMode) {
      if (messageItem.isStarred) {
        btnStarred.setImageResource(R.drawable.zm_mm_starred_icon_on_v2);
        btnStarred.setContentDescription(
            getContext().getString(R.string.zm_mm_unstar_message_65147));
      } else {
        btnStarred.setImageResource(R.drawable.zm_mm_starred_icon_off_v2);
        btnStarred.setContentDescription(getContext().getString(R.string.zm_mm_star_message_65147));
      }
      btnStarred.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          // The icon and description flip at once, based on the item's current isStarred; the
          // item's flag itself is not changed here. The listener is notified after the icon
          // change.
          if (messageItem.isStarred) {
            ((ImageButton) v).setImageResource(R.drawable.zm_mm_starred_icon_off_v2);
            v.setContentDescription(getContext().getString(R.string.zm_mm_star_message_65147));
          } else {
            ((ImageButton) v).setImageResource(R.drawable.zm_mm_starred_icon_on_v2);
            v.setContentDescription(getContext().getString(R.string.zm_mm_unstar_message_65147));
          }

          AbsMessageView.OnClickStarListener listener = getOnClickStarListener();
          if (listener != null) {
            listener.onClickStar(messageItem);
          }
        }
      });

      // Direct messages show the "posted by" prefix. Group messages hide it and put the group name
      // into the time line, provided the session and group can be found.
      if (messageItem.isShowPostedInfo) {
        if (!messageItem.isGroupMessage) {
          if (textView != null) {
            textView.setVisibility(VISIBLE);
          }
        } else {
          if (textView != null) {
            textView.setVisibility(GONE);
          }
          ZoomChatSession zoomChatSession = zoomMessenger.getSessionById(messageItem.sessionId);
          if (zoomChatSession != null) {
            ZoomGroup zoomGroup = zoomChatSession.getSessionGroup();
            if (zoomGroup != null) {
              String text = getContext().getString(R.string.zm_mm_starred_message_post_in_220002,
                  ZmTimeUtils.formatStyleV2(getContext(), messageItem.messageTime), zoomGroup.getGroupName());
              txtTime.setText(text);
            }
          }
        }
      }
    } else if (messageItem.isPinMode) {
      // In pin mode the button appears only for pinned messages, yet the click listener is still
      // set either way.
      if (messageItem.isPinned) {
        btnStarred.setVisibility(VISIBLE);
        btnStarred.setImageResource(R.drawable.zm_mm_pinned_icon_on);
        btnStarred.setContentDescription(getContext().getString(R.string.zm_btn_unpin_196619));
      } else {
        btnStarred.setVisibility(GONE);
      }
      btnStarred.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          AbsMessageView.OnClickStarListener listener = getOnClickStarListener();
          if (listener != null) {
            listener.onClickStar(messageItem);
          }
        }
      });
    }

    View moreOptView = headerLayout.findViewById(R.id.btnMoreOpts);
    // Each bind replaces these listeners with new ones that capture the current messageItem, so a
    // recycled view never reports an earlier message.
    moreOptView.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        final AbsMessageView.OnClickMoreOptionsListener listener = getOnClickMoreOptionsListener();
        if (listener != null) {
          listener.onClickMoreOptions(messageItem);
        }
      }
    });
  }

  @Override
  protected void inflateLayout() {
    inflate(getContext(), R.layout.zm_message_multiple_receive, this);
  }

  /**
   * The parent binds the content first, then the status indicators and header are applied. The
   * decrypting indicator shows only for encrypted messages in state 3, and the failure image shows
   * for states 11 and 13.
   */
  @Override
  public void setMessageItem(@NonNull MMMessageItem messageItem) {
    super.setMessageItem(messageItem);
    setDecrypting(messageItem.isEncrypted && messageItem.messageState == 3);
    setFailed(messageItem.messageState == 11 || messageItem.messageState == 13);
    setStarredMessage(messageItem);

    // State 1 goes through setRatio; every other state resets the image tiles.
    if (messageItem.messageState == 1) {
      setRatio(messageItem);
    } else {
      refreshImages();
    }
  }

  /**
   * Starred and pin modes make the text and big emoji non-focusable and non-clickable, and replace
   * the normal title rows with the header from setOtherInfo.
   */
  public void setStarredMessage(@NonNull MMMessageItem messageItem){
    if (messageItem.isStarredMode || messageItem.isPinMode) {
      // set the item not click
      messageText.setFocusable(false);
      bigEmojiView.setFocusable(false);
      messageText.setClickable(false);
      bigEmojiView.setClickable(false);
      titleLinear.setVisibility(GONE);
      titleLayout.setVisibility(GONE);

      if (externalUserView != null) {
        externalUserView.setVisibility(GONE);
      }

      setOtherInfo(messageItem);
    } else {
      // Leaving starred or pin mode restores the normal title and hides the header if it was ever
      // inflated.
      starredTitleLayout.setVisibility(GONE);
      titleLayout.setVisibility(VISIBLE);
      starDescription.setVisibility(GONE);
      if (headerLayout != null) {
        headerLayout.setVisibility(GONE);
      }
    }
  }

  /**
   * 消息解密状态
   */
  public void setDecrypting(boolean decrypting) {
    // While decrypting, the progress bar shows and the text and its panel stop taking clicks. Each
    // view is null-checked.
    if (progressBar != null) {
      progressBar.setVisibility(decrypting ? VISIBLE : GONE);
    }
    if (messageText != null) {
      messageText.setClickable(!decrypting);
    }
    if (textMessagePanel != null) {
      textMessagePanel.setClickable(!decrypting);
    }
  }

  public void setFailed(boolean isFailed) {
    setStatusImage(isFailed, R.drawable.zm_mm_msg_state_fail);
  }

  /**
   * Three bubble variants: pinned or top-pinned messages pass 5 as the second argument; starred
   * messages in display mode 1 and thread-detail messages pass 0 with the outline flag; all others
   * pass 0 with different boolean flags and no outline.
   */
  @SuppressWarnings("SuspiciousNameCombination")
  @Override
  protected Drawable createTextBackground(boolean isBigEmoji) {
    if (messageItem.isPinned || messageItem.isTopPinned) {
      return new BubbleDrawable(getContext(), 5, messageItem.isHighlighted,
          false, true, messageItem.isBubbleOutlined, isBigEmoji, 2, 2);
    } else if (messageItem.isStarredMode && messageItem.displayMode == 1 || messageItem.isThreadDetail) {
      return new BubbleDrawable(getContext(), 0, messageItem.isHighlighted,
          false, true, messageItem.isBubbleOutlined, isBigEmoji, 2, 2);
    } else {
      return new BubbleDrawable(getContext(), 0, messageItem.isHighlighted,
          true, true, false, isBigEmoji, 2, 2);
    }
  }

  /**
   * The parent's views are looked up first, then this layout's title and starred-header views by
   * id.
   */
  @Override
  protected void initViews() {
    super.initViews();

    starDescription = findViewById(R.id.txtStarDes);

    titleLayout = findViewById(R.id.zm_message_list_item_title_linear);

    starredTitleLayout = findViewById(R.id.zm_starred_message_list_item_title_linear);
    starredContactLayout = findViewById(R.id.zm_starred_message_list_item_contact_linear);
    starredContactName = findViewById(R.id.zm_starred_message_list_item_contact_name);
    starredGroupLayout = findViewById(R.id.zm_starred_message_list_item_group_linear);
    starredGroupContact = findViewById(R.id.zm_starred_message_list_item_group_contact);
    starredGroupName = findViewById(R.id.zm_starred_message_list_item_group_name);
    starredTime = findViewById(R.id.zm_starred_message_list_item_time);
  }
}
