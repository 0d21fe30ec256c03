/*
 * Shows an incoming file message. When the item is starred or pinned, it switches the view to a
 * list-entry form: the file detail, attachment, hint and body views are hidden, and a header
 * inflated on first use shows the avatar, sender name, time and a star or pin button.
 * setMessageItem lets the parent bind the file first, then setStarredMessage decides which form
 * applies. Click handlers look up their listeners from the base view only when clicked, so a
 * listener set after binding still receives the click.
 */
package com.belrozo.videobox.view.mm.message;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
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
import com.belrozo.videobox.view.mm.MMMessageItem;

import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmTimeUtils;
import us.zoom.androidlib.widget.ZMEllipsisTextView;
import us.zoom.videomeetings.R;

public class MessageFileReceiveView extends MessageFileView {
  private LinearLayout contactLinear;
  
  private TextView contactName;
  
  private LinearLayout groupLinear;
  
  private TextView groupContact;
  
  private TextView groupName;
  
  private LinearLayout headerView;
  
  private LinearLayout titleLinear;
  
  private TextView starDescText;
  
  private TextView timeText;
  
  public MessageFileReceiveView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
  
  public MessageFileReceiveView(Context context) {
    super(context);
  }
  
  /**
   * Returns early when the messenger or the current user is unavailable. In that case the header
   * is neither created nor filled, but setStarredMessage has already hidden the detail, attachment
   * and hint views.
   */
  private void setOtherInfo(final MMMessageItem item) {
    ZoomBuddy buddy;
    ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
    if (zoomMessenger == null)
      return; 
    ZoomBuddy zoomBuddy = zoomMessenger.getMyself();
    if (zoomBuddy == null)
      return; 
    String displayName = null;
    // When the sender's JID equals the current user's, the sender is shown with the
    // zm_lbl_content_you string. Otherwise the name stored on the item is used.
    if (ZmStringUtils.isSameString(zoomBuddy.getJid(), item.senderJid)) {
      displayName = getContext().getString(R.string.zm_lbl_content_you);
    } else {
      displayName = item.senderName;
    } 
    // The description line shows the thread note first, then a reply count. With replyCount 3, the
    // plural resource is chosen for quantity 3 and 3 is also the format argument. With no thread
    // and 0 replies, the line is hidden. The long count is narrowed to int for both uses.
    if (item.isFromThread) {
      this.starDescText.setText(R.string.zm_lbl_from_thread_88133);
      this.starDescText.setVisibility(0);
    } else if (item.replyCount > 0L) {
      TextView textView = this.starDescText;
      Resources resources = getResources();
      int pluralsId = R.plurals.zm_lbl_comment_reply_title_88133;
      long replyCount = item.replyCount;
      int count = (int)replyCount;
      textView.setText(resources.getQuantityString(pluralsId, count, new Object[] { Integer.valueOf((int)replyCount) }));
      this.starDescText.setVisibility(0);
    } else {
      this.starDescText.setVisibility(8);
    } 
    // The header stub is inflated only on the first call, and the result is cached. Inflating
    // replaces the stub in the view tree, so later binds of a recycled view just make the cached
    // header visible again. If the stub is missing, the method stops after hiding the body.
    if (this.headerView == null) {
      ViewStub viewStub = (ViewStub)findViewById(R.id.messageHeader);
      if (viewStub != null)
        this.headerView = (LinearLayout)viewStub.inflate(); 
    } else {
      this.headerView.setVisibility(0);
    } 
    this.bodyLayout.setVisibility(8);
    if (this.headerView == null)
      return; 
    AvatarView avatarView = (AvatarView)this.headerView.findViewById(R.id.avatarView);
    ZMEllipsisTextView titleView = (ZMEllipsisTextView)this.headerView.findViewById(R.id.txtTitle);
    TextView timeView = (TextView)this.headerView.findViewById(R.id.txtTime);
    ImageButton imageButton = (ImageButton)this.headerView.findViewById(R.id.btnStarred);
    TextView postedByView = (TextView)this.headerView.findViewById(R.id.prefix_posted_by);
    String senderJid = item.senderJid;
    // Look up the sender unless the message is from the current user
    if (senderJid == null || !senderJid.equals(zoomBuddy.getJid())) {
      buddy = zoomMessenger.getBuddyWithJID(senderJid);
    } else {
      buddy = zoomBuddy;
    } 
    // The address-book entry is built once and stored on the item. Later binds of the same item
    // reuse it instead of rebuilding it from the buddy.
    if (item.addrBookItem == null && buddy != null)
      item.addrBookItem = IMAddrBookItem.fromZoomBuddy(buddy); 
    if (item.addrBookItem != null && avatarView != null)
      avatarView.setAvatar(item.addrBookItem.getAvatarParamsBuilder()); 
    titleView.setText(displayName);
    timeView.setText(ZmTimeUtils.formatStyleV2(getContext(), item.timeValue));
    // Starred takes precedence over pinned: a starred item never reaches the pin branch.
    if (item.isStarred) {
      if (item.isStarredByMe) {
        imageButton.setImageResource(R.drawable.zm_mm_starred_icon_on_v2);
        imageButton.setContentDescription(getContext().getString(R.string.zm_mm_unstar_message_65147));
      } else {
        imageButton.setImageResource(R.drawable.zm_mm_starred_icon_off_v2);
        imageButton.setContentDescription(getContext().getString(R.string.zm_mm_star_message_65147));
      } 
      // The click flips the icon and its description based on isStarredByMe at the moment of the
      // click. The handler never updates that flag itself; it then passes the item to the star
      // listener, if one is set.
      imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              if (item.isStarredByMe) {
                ((ImageButton)view).setImageResource(R.drawable.zm_mm_starred_icon_off_v2);
                view.setContentDescription(MessageFileReceiveView.this.getContext().getString(R.string.zm_mm_star_message_65147));
              } else {
                ((ImageButton)view).setImageResource(R.drawable.zm_mm_starred_icon_on_v2);
                view.setContentDescription(MessageFileReceiveView.this.getContext().getString(R.string.zm_mm_unstar_message_65147));
              } 
              AbsMessageView.OnClickStarListener onClickStarListener = MessageFileReceiveView.this.getOnClickStarListener();
              if (onClickStarListener != null)
                onClickStarListener.onClickStar(item); 
            }
          });
      // Applies only to group posts. A message from someone else shows the posted-by prefix. The
      // user's own message hides that prefix and instead replaces the time text with a string
      // combining the time and the group name, if the session and its group can be found.
      if (item.isPostedInGroup)
        if (!item.isMyself) {
          if (postedByView != null)
            postedByView.setVisibility(0); 
        } else {
          if (postedByView != null)
            postedByView.setVisibility(8); 
          ZoomChatSession zoomChatSession = zoomMessenger.getSessionById(item.sessionId);
          if (zoomChatSession != null) {
            ZoomGroup zoomGroup = zoomChatSession.getSessionGroup();
            if (zoomGroup != null)
              timeView.setText(getContext().getString(R.string.zm_mm_starred_message_post_in_220002, new Object[] { ZmTimeUtils.formatStyleV2(getContext(), item.timeValue), zoomGroup.getGroupName() })); 
          } 
        }  
    } else if (item.isPinned) {
      // A pinned item shows the unpin-labelled button only when pinned is set; otherwise the
      // button is hidden. Clicking it reports through the same star listener used for starring.
      if (item.pinned) {
        imageButton.setVisibility(0);
        imageButton.setImageResource(R.drawable.zm_mm_pinned_icon_on);
        imageButton.setContentDescription(getContext().getString(R.string.zm_btn_unpin_196619));
      } else {
        imageButton.setVisibility(8);
      } 
      imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              AbsMessageView.OnClickStarListener onClickStarListener = MessageFileReceiveView.this.getOnClickStarListener();
              if (onClickStarListener != null)
                onClickStarListener.onClickStar(item); 
            }
          });
    } 
    // The more-options listener is attached on every bind. This replaces the previous listener, so
    // clicks always refer to the item currently bound.
    this.headerView.findViewById(R.id.btnMoreOpts).setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            AbsMessageView.OnClickMoreOptionsListener onClickMoreOptionsListener = MessageFileReceiveView.this.getOnClickMoreOptionsListener();
            if (onClickMoreOptionsListener != null)
              onClickMoreOptionsListener.onClickMoreOptions(item); 
          }
        });
  }
  
  @Override
  protected void inflateLayout() {
    inflate(getContext(), R.layout.zm_message_file_receive, this);
  }
  
  /**
   * The parent binds its views first. The fields here are looked up by id, so findViewById leaves
   * them null when the layout lacks those ids.
   */
  @Override
  protected void bindViews() {
    super.bindViews();
    this.titleLinear = (LinearLayout)findViewById(R.id.zm_starred_message_list_item_title_linear);
    this.contactLinear = (LinearLayout)findViewById(R.id.zm_starred_message_list_item_contact_linear);
    this.contactName = (TextView)findViewById(R.id.zm_starred_message_list_item_contact_name);
    this.groupLinear = (LinearLayout)findViewById(R.id.zm_starred_message_list_item_group_linear);
    this.groupContact = (TextView)findViewById(R.id.zm_starred_message_list_item_group_contact);
    this.groupName = (TextView)findViewById(R.id.zm_starred_message_list_item_group_name);
    this.timeText = (TextView)findViewById(R.id.zm_starred_message_list_item_time);
    this.starDescText = (TextView)findViewById(R.id.txtStarDes);
  }
  
  /**
   * Items that are neither starred nor pinned keep the normal file layout and only hide the title
   * row and description. The other branch requires detailView and attachView to exist, while
   * hintText is checked for null.
   */
  public void setStarredMessage(@NonNull MMMessageItem messageItem) {
    if (!messageItem.isStarred && !messageItem.isPinned) {
      this.titleLinear.setVisibility(8);
      this.starDescText.setVisibility(8);
    } else {
      this.detailView.setVisibility(8);
      this.attachView.setVisibility(8);
      TextView textView = this.hintText;
      if (textView != null)
        textView.setVisibility(8); 
      setOtherInfo(messageItem);
    } 
  }
  
  /**
   * setStarredMessage runs after the parent bind, so its visibility changes are the last ones
   * applied.
   */
  @Override
  public void setMessageItem(@NonNull MMMessageItem messageItem) {
    super.setMessageItem(messageItem);
    setStarredMessage(messageItem);
  }
}
