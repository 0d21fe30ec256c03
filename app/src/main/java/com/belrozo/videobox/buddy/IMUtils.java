/*
 * Gathers the checks that the chat screens run before they act: feature switches, session and
 * group roles, link and number formats, and whether a message's files may be sent, downloaded or
 * opened. Nearly every method fetches the messenger, file content manager or search manager from
 * the PTApp singleton on each call. When that object, an id or a record is absent, the method
 * returns a fixed fallback, so callers never handle a null messenger themselves. The file checks
 * share one path: each file id of a message is resolved through findZoomFile, and its extension or
 * transfer state is tested against the PTApp file-type policy. A refusal opens an alert dialog on
 * the given activity before false is returned. Apart from constants, the class keeps no state
 * between calls.
 */
package com.belrozo.videobox.buddy;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.dialog.FileDownloadDialog;
import com.belrozo.videobox.fragment.MessageDialogFragment;
import com.belrozo.videobox.ptapp.ABContactsCache;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.ZoomLogEventTracking;
import com.belrozo.videobox.ptapp.mm.MMFileContentMgr;
import com.belrozo.videobox.ptapp.mm.SearchMgr;
import com.belrozo.videobox.ptapp.mm.ZMBuddySyncInstance;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomFile;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.util.ActivityStartHelper;
import com.belrozo.videobox.util.DialogUtils;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.mm.MMMessageItem;
import com.belrozo.videobox.view.mm.MMZoomFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import us.google.protobuf.ByteString;
import us.google.protobuf.GeneratedMessageLite;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.data.FileInfo;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmFileUtils;
import us.zoom.androidlib.utils.ZmLocaleUtils;
import us.zoom.androidlib.utils.ZmMimeTypeUtils;
import us.zoom.androidlib.utils.ZmOsUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public class IMUtils {
   /**
    * Tag for ZMLog; getWebSearchMinLength writes the same text as a literal instead of reading
    * this field.
    */
   private static final String LOG_TAG = "ZmIMUtils";
   /**
    * Suffix that appendAtAll adds; appendAtAll writes the same ".atall" text as a literal instead
    * of reading this field.
    */
   public static final String ATALL_SUFFIX = ".atall";
   /**
    * Dial string shape: optional plus signs and 6 to 13 digits, one or more commas, 9 to 11 digits
    * and a '#', then optionally commas, digits and '#', and commas, 6 to 11 digits and '#'. For
    * example "+15551234567,,123456789#" matches with only the first part: 11 digits, two commas, 9
    * digits, '#'.
    */
   public static final String DIAL_NUMBER_PATTERN = "\\+*\\d{6,13}(,+)\\d{9,11}#((,+)\\d+?#(,+)\\d{6,11}#)?";
   /**
    * Five alternatives, tried in order. First, the dial string above. Second, an international
    * form such as "+1 (555) 123 4567". Third, a 3–4 digit area code with optional parentheses,
    * then 3–4 and 4 digits. Fourth, bare 3–4 digits then 4 digits, such as "555-1234". Fifth, a
    * number starting with 0, then 2–3 digits, then 7–8 digits.
    */
   public static final String PHONE_NUMBER_PATTERN = "\\+*\\d{6,13}(,+)\\d{9,11}#((,+)\\d+?#(,+)\\d{6,11}#)?|\\+\\d{1,3}\\s*\\(?\\d{3}\\)?\\s*\\d{3}(?:\\s*|-)\\d{4}|\\(?\\d{3,4}\\)?\\s*\\d{3,4}(?:\\s*|-)\\d{4}|\\d{3,4}(?:\\s*|-)\\d{4}|(?<!\\d)(?:^0\\d{2,3}(?:\\s*|-)\\d{7,8})(?<!\\d)";

   /**
    * Accepts a range only when the text is non-empty, both ends are non-negative, end is not
    * before start, and both ends are below the text length. With a 5-character text, start 1 and
    * end 4 pass, while end 5 fails because it equals the length. Null text fails through
    * TextUtils.isEmpty.
    */
   public static boolean isValidSpanRange(@Nullable Spanned text, int start, int end) {
      if (TextUtils.isEmpty(text)) {
         return false;
      } else if (start >= 0 && end >= 0) {
         if (end < start) {
            return false;
         } else {
            return start < text.length() && end < text.length();
         }
      } else {
         return false;
      }
   }

   /**
    * Maps the message type to a kind label for the delete-message event. Types 0, 1, 34 and 35
    * give "text"; 4 and 5 give "image"; 10 and 11 give "file"; 27 and 28 give "gif"; 32 and 33
    * give "giphy"; any other type gives an empty label. Only the file kinds carry an extension,
    * and a null item sends no event at all.
    */
   public static void trackDeleteMessage(MMMessageItem item, boolean isDeleteForAll) {
      if (item != null) {
         // Both strings start empty, so unmatched types and non-file kinds still pass non-null
         // values to the tracker.
         String messageKind = "";
         String extension = messageKind;
         int messageType = item.messageType;
         if (messageType != 0 && messageType != 1) {
            if (messageType != 4 && messageType != 5) {
               if (messageType != 10 && messageType != 11) {
                  if (messageType != 27 && messageType != 28) {
                     // The switch has no default branch, so any type outside the listed cases
                     // keeps the empty label.
                     switch (messageType) {
                        case 32:
                        case 33:
                           messageKind = "giphy";
                           break;
                        case 34:
                        case 35:
                           messageKind = "text";
                     }
                  } else {
                     messageKind = "gif";
                  }
               } else {
                  messageKind = "file";
                  extension = item.fileName;
                  // Dots are stripped from whatever extension the helper returns, and a null or
                  // empty result becomes an empty string, so the event never receives a null
                  // extension.
                  if (!ZmStringUtils.isEmptyOrNull(extension = ZmMimeTypeUtils.getFileExtendName(extension))) {
                     extension = extension.replaceAll("[.]", "");
                  } else {
                     extension = "";
                  }
               }
            } else {
               messageKind = "image";
            }
         } else {
            messageKind = "text";
         }

         ZoomLogEventTracking.eventTrackDeleteMessage(isDeleteForAll, messageKind, extension);
      }

   }

   /**
    * Chat counts as disabled when there is no messenger or when its chat option is exactly 2;
    * every other option value means enabled.
    */
   public static boolean isImChatDisabled() {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      boolean disabled;
      if (messenger != null && messenger.imChatGetOption() != 2) {
         disabled = false;
      } else {
         disabled = true;
      }

      return disabled;
   }

   /**
    * Returns the text with ".atall" appended, so "team" becomes "team.atall". Null or empty text
    * gives an empty string rather than the bare suffix. substring(0, length) copies the whole text
    * unchanged.
    */
   public static String appendAtAll(@Nullable String text) {
      if (TextUtils.isEmpty(text)) {
         return "";
      } else {
         int length = text.length();
         StringBuilder builder = new StringBuilder();
         builder.append(text.substring(0, length));
         builder.append(".atall");
         return builder.toString();
      }
   }

   /**
    * Returns false for an empty id, no messenger or an unknown session. Otherwise it returns true
    * for any session when the user's own option is 2. For a group, the result is the group's force
    * flag; for a one-to-one chat, it is whether the contact's ability under the user's option
    * equals 2.
    */
   public static boolean isE2EEnabledSession(String sessionId) {
      if (ZmStringUtils.isEmptyOrNull(sessionId)) {
         return false;
      } else {
         ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
         boolean enabled = false;
         if (messenger == null) {
            return false;
         } else {
            ZoomChatSession session = messenger.getSessionById(sessionId);
            if (session == null) {
               return false;
            } else {
               // The user's option is read once and reused for the contact check, so both paths
               // judge against the same value.
               int myOption = messenger.e2eGetMyOption();
               if (myOption == 2) {
                  enabled = true;
                  return enabled;
               } else {
                  ZoomBuddy buddy;
                  // A group session is looked up by the same id in the group table; a session
                  // without a matching group stays false.
                  if (session.isGroup()) {
                     ZoomGroup group = messenger.getGroupById(sessionId);
                     if (group != null) {
                        enabled = group.isForceE2EGroup();
                     }

                     return enabled;
                  } else {
                     // A non-group session id is treated as a contact JID; an unknown contact
                     // gives false.
                     buddy = messenger.getBuddyWithJID(sessionId);
                     if (buddy != null) {
                        boolean buddyEnabled = false;
                        if (buddy.getE2EAbility(myOption) == 2) {
                           buddyEnabled = true;
                        }

                        return buddyEnabled;
                     } else {
                        return false;
                     }
                  }
               }
            }
         }
      }
   }

   /**
    * Enabled only when the messenger exists and its notes option is exactly 1.
    */
   public static boolean isMyNotesEnabled() {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      boolean enabled;
      if (messenger != null && messenger.myNotesGetOption() == 1) {
         enabled = true;
      } else {
         enabled = false;
      }

      return enabled;
   }

   /**
    * With no messenger, adding contacts counts as allowed (false is returned).
    */
   public static boolean isAddContactDisabled() {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      return messenger == null ? false : messenger.isAddContactDisable();
   }

   /**
    * True only when a messenger exists, it has no buddies and no groups, and the address-book
    * cache holds no contacts. With no messenger the list is reported as non-empty. Because &&
    * stops at the first false, the cache is consulted only after both counts are zero.
    */
   public static boolean isContactListEmpty() {
      ABContactsCache contactsCache = ABContactsCache.getInstance();
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      return messenger != null ? messenger.getBuddyCount() == 0 && messenger.getGroupCount() == 0 && ZmCollectionsUtils.isCollectionEmpty(contactsCache.getAllCacheContacts()) : false;
   }

   /**
    * Receiving files is on only when the messenger exists and its receiver option equals 2.
    */
   public static boolean isFileTransferReceiveOn() {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      return messenger == null ? false : 2 == messenger.getFileTransferInReceiverOption();
   }

   /**
    * Hands the URL to whatever activity handles VIEW for it; a null context or an empty URL does
    * nothing.
    */
   public static void openUrl(@Nullable Context context, String url) {
      if (context != null && !ZmStringUtils.isEmptyOrNull(url)) {
         Uri uri = Uri.parse(url);
         Intent intent = new Intent("android.intent.action.VIEW");
         intent.setData(uri);

         // Any exception thrown while starting the activity is dropped, so the caller gets no
         // signal that nothing opened.
         try {
            ActivityStartHelper.startActivity(context, intent);
         } catch (Exception e) {
         }

      }
   }

   /**
    * True only for a known contact whose record marks it as an audit robot; an empty id, no
    * messenger or an unknown contact gives false.
    */
   public static boolean isAuditRobotJid(@Nullable String jid) {
      if (ZmStringUtils.isEmptyOrNull(jid)) {
         return false;
      } else {
         ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
         if (messenger == null) {
            return false;
         } else {
            ZoomBuddy buddy = messenger.getBuddyWithJID(jid);
            return buddy == null ? false : buddy.isAuditRobot();
         }
      }
   }

   /**
    * Treats transfer states 11 and 2 as interrupted. Because getFileTransferState reports 0 for
    * anything it cannot find, a missing session, message or file never counts as interrupted.
    */
   public static boolean isFileTransferInterrupted(String sessionId, String messageId, long fileIndex) {
      int state = getFileTransferState(sessionId, messageId, fileIndex);
      boolean interrupted;
      if (state != 11 && state != 2) {
         interrupted = false;
      } else {
         interrupted = true;
      }

      return interrupted;
   }

   /**
    * Walks messenger, session, message and transfer info in turn. Any missing link or empty id
    * yields 0, and only a found transfer info supplies its own state.
    */
   public static int getFileTransferState(String sessionId, String messageId, long fileIndex) {
      int state = 0;
      if (!ZmStringUtils.isEmptyOrNull(sessionId) && !ZmStringUtils.isEmptyOrNull(messageId)) {
         ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
         if (messenger == null) {
            return 0;
         } else {
            ZoomChatSession session = messenger.getSessionById(sessionId);
            if (session == null) {
               return 0;
            } else {
               ZoomMessage message = session.getMessageById(messageId);
               if (message == null) {
                  return 0;
               } else {
                  ZoomMessage.FileTransferInfo transferInfo = message.getFileTransferInfo(fileIndex);
                  if (transferInfo != null) {
                     state = transferInfo.state;
                  }

                  return state;
               }
            }
         }
      } else {
         return 0;
      }
   }

   /**
    * Defaults to allowed: an empty id, no messenger, or an id with no matching group all return
    * true. Only a found group limits posting, through its announcer flag. canPostToSession relies
    * on this default for ids that have no group.
    */
   public static boolean canPostInGroup(@Nullable String groupId) {
      if (ZmStringUtils.isEmptyOrNull(groupId)) {
         return true;
      } else {
         ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
         if (messenger == null) {
            return true;
         } else {
            ZoomGroup group = messenger.getGroupById(groupId);
            if (group != null) {
               return group.amIAnnouncer();
            } else {
               return true;
            }
         }
      }
   }

   /**
    * Returns the announcer ids from the group's property record. It returns null when the id is
    * empty or when the messenger, group or property is missing, so callers must handle null as
    * well as an empty list.
    */
   @Nullable
   public static List<String> getGroupAnnouncers(@Nullable String groupId) {
      if (ZmStringUtils.isEmptyOrNull(groupId)) {
         return null;
      } else {
         ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
         if (messenger == null) {
            return null;
         } else {
            ZoomGroup group = messenger.getGroupById(groupId);
            if (group == null) {
               return null;
            } else {
               IMProtos.zGroupProperty groupProperty = group.getGroupProperty();
               return groupProperty == null ? null : groupProperty.getAnnouncersList();
            }
         }
      }
   }

   /**
    * With both a session id and a message id, looks the file up by message and index. When the
    * manager has no such record, it returns whatever initWithMessage builds from the message
    * instead. Without those ids, it looks the file up by web file id. A found record is wrapped
    * together with the manager; a null manager or a failed web lookup gives null.
    */
   @Nullable
   public static MMZoomFile findZoomFile(@Nullable MMFileContentMgr fileContentMgr, String sessionId, String messageId, long fileIndex, String webFileId) {
      if (fileContentMgr == null) {
         return null;
      } else {
         ZoomFile zoomFile;
         if (!ZmStringUtils.isEmptyOrNull(messageId) && !ZmStringUtils.isEmptyOrNull(sessionId)) {
            zoomFile = fileContentMgr.getFileWithMsgIDAndFileIndex(sessionId, messageId, fileIndex);
            if (zoomFile == null) {
               return MMZoomFile.initWithMessage(sessionId, messageId, fileIndex);
            }
         } else {
            zoomFile = fileContentMgr.getFileWithWebFileID(webFileId);
         }

         return zoomFile != null ? MMZoomFile.initWithZoomFile(zoomFile, fileContentMgr) : null;
      }
   }

   /**
    * Web-id-only lookup: an empty id or a null manager gives null without asking the manager.
    */
   @Nullable
   public static MMZoomFile findZoomFileByWebId(@Nullable MMFileContentMgr fileContentMgr, String webFileId) {
      if (fileContentMgr != null && !ZmStringUtils.isEmptyOrNull(webFileId)) {
         ZoomFile zoomFile = fileContentMgr.getFileWithWebFileID(webFileId);
         return zoomFile != null ? MMZoomFile.initWithZoomFile(zoomFile, fileContentMgr) : null;
      } else {
         return null;
      }
   }

   /**
    * Requires a messenger before it uses the file content manager, so with no messenger no file is
    * found even if the manager exists.
    */
   @Nullable
   public static MMZoomFile findZoomFileForMessage(String sessionId, String messageId, long fileIndex, String webFileId) {
      if (PTApp.getInstance().getZoomMessenger() == null) {
         return null;
      } else {
         MMFileContentMgr fileContentMgr = PTApp.getInstance().getZoomFileContentMgr();
         return findZoomFile(fileContentMgr, sessionId, messageId, fileIndex, webFileId);
      }
   }

   /**
    * A file that is still downloading counts as available. Otherwise it must be marked downloaded,
    * have a non-empty local path, and that path must exist on disk now. A file deleted after its
    * download therefore reports false.
    */
   public static boolean isFileAvailableLocally(String sessionId, String messageId, long fileIndex, String webFileId) {
      MMZoomFile file = findZoomFileForMessage(sessionId, messageId, fileIndex, webFileId);
      if (file == null) {
         return false;
      } else if (file.isFileDownloading()) {
         return true;
      } else {
         boolean available;
         if (file.isFileDownloaded() && !ZmStringUtils.isEmptyOrNull(file.getLocalPath()) && (new File(file.getLocalPath())).exists()) {
            available = true;
         } else {
            available = false;
         }

         return available;
      }
   }

   /**
    * Downloadable unless one of these holds: the item or its session id is missing, the file info
    * or transfer info is absent, the name is empty, or the transfer state is 13 or 4 and the file
    * is already available locally. Every other state returns true.
    */
   public static boolean isFileDownloadable(@Nullable MMMessageItem item, long fileIndex) {
      if (item == null) {
         return false;
      } else {
         ZoomMessage.FileInfo fileInfo = item.getFileInfo(fileIndex);
         ZoomMessage.FileTransferInfo transferInfo = item.getFileTransferInfo(fileIndex);
         if (ZmStringUtils.isEmptyOrNull(item.sessionId)) {
            return false;
         } else if (fileInfo != null && transferInfo != null) {
            if (ZmStringUtils.isEmptyOrNull(fileInfo.name)) {
               return false;
            } else {
               int state = transferInfo.state;
               if (state == 13 || state == 4) {
                  // Only states 13 and 4 consult local availability. For those states, a local
                  // copy or a download in progress makes the file not downloadable.
                  if (isFileAvailableLocally(item.sessionId, item.messageId, fileIndex, item.webFileId)) {
                     return false;
                  }
               }

               return true;
            }
         } else {
            return false;
         }
      }
   }

   /**
    * Resume is off when there is no messenger; otherwise the messenger decides for the given
    * session.
    */
   public static boolean isResumeFileTransferEnabled(String sessionId) {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      boolean enabled;
      if (messenger != null && messenger.isFileTransferResumeEnabled(sessionId)) {
         enabled = true;
      } else {
         enabled = false;
      }

      return enabled;
   }

   /**
    * XOR with true negates the value. With no messenger, isReplyDisabled returns false, so replies
    * report as enabled.
    */
   public static boolean isReplyEnabled() {
      return isReplyDisabled() ^ true;
   }

   public static boolean isReplyDisabled() {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      return messenger == null ? false : messenger.isDisableReply();
   }

   /**
    * Same negation as isReplyEnabled; with no messenger, reactions report as enabled.
    */
   public static boolean isReactionEnabled() {
      return isReactionDisabled() ^ true;
   }

   public static boolean isReactionDisabled() {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      return messenger == null ? false : messenger.isDisableReaction();
   }

   /**
    * Only one-to-one sessions can count as registered, so a group session, an empty id, no
    * messenger or an unknown session gives false. For a contact found in the synced address book,
    * an account status of 1 or 2 gives true and any other status gives false.
    */
   public static boolean isRegisteredContact(@Nullable String sessionId) {
      if (ZmStringUtils.isEmptyOrNull(sessionId)) {
         return false;
      } else {
         ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
         if (messenger == null) {
            return false;
         } else {
            ZoomChatSession session = messenger.getSessionById(sessionId);
            if (session == null) {
               return false;
            } else {
               boolean notRegistered = false;
               boolean registered = notRegistered;
               if (!session.isGroup()) {
                  IMAddrBookItem addrBookItem = ZMBuddySyncInstance.getInsatance().getBuddyByJid(sessionId);
                  registered = notRegistered;
                  if (addrBookItem != null) {
                     // Status 1 skips the inner test and falls through to true, and status 2 also
                     // reaches true. Every other status returns the still-false flag early; a
                     // contact missing from the address book also stays false.
                     if (addrBookItem.getAccountStatus() != 1) {
                        registered = notRegistered;
                        if (addrBookItem.getAccountStatus() != 2) {
                           return registered;
                        }
                     }

                     registered = true;
                  }
               }

               return registered;
            }
         }
      }
   }

   /**
    * With no messenger, message recording counts as off.
    */
   public static boolean isRecordMessageEnabled() {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      return messenger == null ? false : messenger.isEnableRecordMessage();
   }

   /**
    * False for an empty id, no messenger or an unknown group; otherwise the result is the group's
    * broadcast flag.
    */
   public static boolean isBroadcastGroup(@Nullable String groupId) {
      if (ZmStringUtils.isEmptyOrNull(groupId)) {
         return false;
      } else {
         ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
         if (messenger == null) {
            return false;
         } else {
            ZoomGroup group = messenger.getGroupById(groupId);
            return group != null ? group.isBroadcast() : false;
         }
      }
   }

   /**
    * Only group sessions qualify. The user is admin-or-owner when the owner JID equals the user's
    * own JID, or when the admin list is non-empty and contains it. Any missing piece (id,
    * messenger, self record, session or group) gives false.
    */
   public static boolean isGroupAdminOrOwner(@Nullable String sessionId) {
      if (ZmStringUtils.isEmptyOrNull(sessionId)) {
         return false;
      } else {
         ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
         if (messenger == null) {
            return false;
         } else {
            ZoomBuddy myself = messenger.getMyself();
            if (myself == null) {
               return false;
            } else {
               ZoomChatSession session = messenger.getSessionById(sessionId);
               if (session == null) {
                  return false;
               } else if (session.isGroup()) {
                  ZoomGroup group = session.getSessionGroup();
                  if (group == null) {
                     return false;
                  } else {
                     String groupOwner = group.getGroupOwner();
                     List groupAdmins = group.getGroupAdmins();
                     // && binds tighter than ||, so the admin list is examined only when the owner
                     // JID differs from the user's.
                     return ZmStringUtils.isSameString(groupOwner, myself.getJid()) || !ZmCollectionsUtils.isListEmpty(groupAdmins) && groupAdmins.contains(myself.getJid());
                  }
               } else {
                  return false;
               }
            }
         }
      }
   }

   /**
    * Broadcast groups accept posts only from their admins or owner. Any other non-empty id falls
    * to canPostInGroup, which allows posting unless a found group says the user is not an
    * announcer. isBroadcastGroup may be evaluated twice, once on each side of the ||.
    */
   public static boolean canPostToSession(@Nullable String sessionId) {
      boolean canPost;
      if (ZmStringUtils.isEmptyOrNull(sessionId)) {
         canPost = false;
      } else if (isBroadcastGroup(sessionId) && isGroupAdminOrOwner(sessionId) || !isBroadcastGroup(sessionId) && canPostInGroup(sessionId)) {
         canPost = true;
      } else {
         canPost = false;
      }

      return canPost;
   }

   /**
    * Refuses empty ids, extended-email JIDs and the case where there is no messenger. A JID
    * unknown to the messenger is allowed, and a known contact follows its can-chat flag.
    */
   public static boolean canChatWithBuddy(@Nullable String jid) {
      boolean canChatDefault = true;
      if (ZmStringUtils.isEmptyOrNull(jid)) {
         return false;
      } else if (IMAddrBookItem.isExtendEmailJid(jid)) {
         return false;
      } else {
         ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
         if (messenger == null) {
            return false;
         } else {
            ZoomBuddy buddy = messenger.getBuddyWithJID(jid);
            if (buddy == null) {
               return true;
            } else {
               boolean canChat = canChatDefault;
               if (!buddy.isContactCanChat()) {
                  canChat = false;
               }

               return canChat;
            }
         }
      }
   }

   /** Presence shows for contacts of one's own account, and for others where the account allows. */
   public static boolean canShowPresence(@Nullable String jid) {
      // The ternary skips the lookup when the messenger or the id is missing. Because buddy is
      // non-null only when messenger is, the second test never reads a null messenger.
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      ZoomBuddy buddy = messenger == null || ZmStringUtils.isEmptyOrNull(jid) ? null : messenger.getBuddyWithJID(jid);
      return buddy != null && (buddy.isReallySameAccountContact() || messenger.isShowPresenceToExternalContacts());
   }

   /**
    * True only for a known contact flagged as a room; an empty id, no messenger or an unknown
    * contact gives false.
    */
   public static boolean isZoomRoomBuddy(@Nullable String jid) {
      if (ZmStringUtils.isEmptyOrNull(jid)) {
         return false;
      } else {
         ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
         boolean isZoomRoom = false;
         if (messenger != null) {
            ZoomBuddy buddy = messenger.getBuddyWithJID(jid);
            if (buddy != null && buddy.isZoomRoom()) {
               isZoomRoom = true;
            }

            return isZoomRoom;
         } else {
            return false;
         }
      }
   }

   /**
    * Delegates entirely to PTApp's own check; the link must not be null.
    */
   public static boolean isValidJoinMeetingLink(@NonNull String link) {
      return PTApp.getInstance().isValidJoinMeetingLink(link);
   }

   /**
    * Whole-string, case-insensitive match. The link must be https, with a host of optional
    * dot-separated alphanumeric labels before the fixed domain. The path must be one of: j, w or s
    * followed by a 9 to 11 digit id that does not start with 0; j or s followed by v2 and such an
    * id; or my followed by letters, digits and dots. A single trailing slash is allowed.
    */
   public static boolean isZoomMeetingLink(@NonNull String link) {
      return link.matches("^(?i)(https://(([a-z0-9]+\\.)*meetings\\.example){0,255}/((([jws])/([1-9][0-9]{8,10}))|(([js])/v2/([1-9][0-9]{8,10}))|(my/[A-Za-z0-9.]+)))(/)?$");
   }

   /**
    * Nine to eleven digits and nothing else, so "123456789" passes and "123 456 789" fails. Empty
    * or null text returns false before any matching.
    */
   public static boolean isMeetingIdFormat(@NonNull String text) {
      return ZmStringUtils.isEmptyOrNull(text) ? false : text.matches("^[0-9]{9,11}$");
   }

   /**
    * matches() requires the whole text to fit one alternative of the expression, which is
    * character for character PHONE_NUMBER_PATTERN. "555-1234" passes, while "call 555-1234" does
    * not.
    */
   public static boolean isPhoneNumber(@NonNull String text) {
      return ZmStringUtils.isEmptyOrNull(text) ? false : text.matches("\\+*\\d{6,13}(,+)\\d{9,11}#((,+)\\d+?#(,+)\\d{6,11}#)?|\\+\\d{1,3}\\s*\\(?\\d{3}\\)?\\s*\\d{3}(?:\\s*|-)\\d{4}|\\(?\\d{3,4}\\)?\\s*\\d{3,4}(?:\\s*|-)\\d{4}|\\d{3,4}(?:\\s*|-)\\d{4}|(?<!\\d)(?:^0\\d{2,3}(?:\\s*|-)\\d{7,8})(?<!\\d)");
   }

   /**
    * Whole-text match against the same expression as DIAL_NUMBER_PATTERN. A plain number without
    * commas and '#' fails.
    */
   public static boolean isMeetingDialNumber(@NonNull String text) {
      return ZmStringUtils.isEmptyOrNull(text) ? false : text.matches("\\+*\\d{6,13}(,+)\\d{9,11}#((,+)\\d+?#(,+)\\d{6,11}#)?");
   }

   /**
    * Falls back to sort type 2 when there is no search manager.
    */
   public static int getSearchMessageSortType() {
      SearchMgr searchMgr = PTApp.getInstance().getSearchMgr();
      int sortType;
      if (searchMgr != null) {
         sortType = searchMgr.getSearchMessageSortType();
      } else {
         sortType = 2;
      }

      return sortType;
   }

   /**
    * With no search manager the value is discarded, so a later get returns the fallback 2 rather
    * than this value.
    */
   public static void setSearchMessageSortType(int sortType) {
      SearchMgr searchMgr = PTApp.getInstance().getSearchMgr();
      if (searchMgr != null) {
         searchMgr.setSearchMessageSortType(sortType);
      }

   }

   /**
    * Same fallback of 2 as the message sort type.
    */
   public static int getAllFilesSortType() {
      SearchMgr searchMgr = PTApp.getInstance().getSearchMgr();
      int sortType;
      if (searchMgr != null) {
         sortType = searchMgr.getAllFilesSortType();
      } else {
         sortType = 2;
      }

      return sortType;
   }

   /**
    * With no search manager, nothing is stored.
    */
   public static void setAllFilesSortType(int sortType) {
      SearchMgr searchMgr = PTApp.getInstance().getSearchMgr();
      if (searchMgr != null) {
         searchMgr.setAllFilesSortType(sortType);
      }

   }

   /**
    * Announces only while spoken feedback is enabled for the view's context; otherwise the text is
    * dropped.
    */
   public static void announceForAccessibility(@NonNull View view, @NonNull String text) {
      if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(view.getContext())) {
         ZmAccessibilityUtils.announceForAccessibilityCompat(view, text);
      }

   }

   /**
    * Checks a picked file before sending. A null activity or an empty path fails without a dialog.
    * A type the policy refuses shows the unsupported-send dialog and fails.
    */
   public static boolean canSendFile(@Nullable Activity activity, @Nullable String path) {
      if (activity == null) {
         return false;
      } else if (TextUtils.isEmpty(path)) {
         return false;
      } else {
         // From Android Q on, the path is treated as a URI. The extension comes first from the
         // URI's metadata, then from a file path resolved from the URI, and last from the content
         // resolver's MIME type converted to an extension.
         if (ZmOsUtils.isAtLeastQ()) {
            FileInfo fileInfo = ZmFileUtils.dumpImageMetaData(VideoBoxApplication.getNonNullInstance(), Uri.parse(path));
            String extension;
            if (fileInfo == null) {
               extension = "";
            } else {
               extension = fileInfo.getExt();
            }

            String pathFromUri;
            if (ZmStringUtils.isEmptyOrNull(extension)) {
               pathFromUri = ZmFileUtils.getPathFromUri(VideoBoxApplication.getNonNullInstance(), Uri.parse(path));
               if (!ZmStringUtils.isEmptyOrNull(pathFromUri)) {
                  extension = ZmMimeTypeUtils.getFileExtendName(pathFromUri);
               } else {
                  extension = VideoBoxApplication.getNonNullInstance().getContentResolver().getType(Uri.parse(path));
                  extension = ZmMimeTypeUtils.getFileExtendNameFromMimType(extension);
               }
            }

            if (!PTApp.getInstance().isFileTypeAllowSendInChat(extension)) {
               showUnsupportedSendDialog(activity);
               return false;
            }
         } else {
            // Before Q the path must name an existing regular file with a name; otherwise false is
            // returned with no dialog, unlike the refused-type case.
            File file = new File(path);
            String name = file.getName();
            if (!ZmStringUtils.isEmptyOrNull(name) && file.exists() && file.isFile()) {
               String extension;
               // A null extension becomes an empty string, so the policy always receives a string.
               if (ZmMimeTypeUtils.getFileExtendName(name) != null) {
                  extension = ZmMimeTypeUtils.getFileExtendName(name);
               } else {
                  extension = "";
               }

               if (!PTApp.getInstance().isFileTypeAllowSendInChat(extension)) {
                  showUnsupportedSendDialog(activity);
                  return false;
               }
            } else {
               return false;
            }
         }

         return true;
      }
   }

   /**
    * Only file types 100, 1, 4 and 5 are held to the send-type policy; files of other types pass
    * without a check. A null activity, empty id, missing manager, unknown file or a file without a
    * name fails with no dialog. A refused type shows the unsupported-send dialog.
    */
   public static boolean canSendWebFile(@Nullable Activity activity, @Nullable String webFileId) {
      if (activity != null && !ZmStringUtils.isEmptyOrNull(webFileId)) {
         MMFileContentMgr fileContentMgr = PTApp.getInstance().getZoomFileContentMgr();
         if (fileContentMgr == null) {
            return false;
         } else {
            boolean allowed = true;
            MMZoomFile file = findZoomFileByWebId(fileContentMgr, webFileId);
            if (file == null) {
               return false;
            } else {
               String fileName = file.getFileName();
               if (fileName == null) {
                  return false;
               } else {
                  if (file.getFileType() == 100 || file.getFileType() == 1 || file.getFileType() == 1 || file.getFileType() == 4 || file.getFileType() == 5) {
                     String extension;
                     if (ZmMimeTypeUtils.getFileExtendName(fileName) != null) {
                        extension = ZmMimeTypeUtils.getFileExtendName(fileName);
                     } else {
                        extension = "";
                     }

                     if (!PTApp.getInstance().isFileTypeAllowSendInChat(extension)) {
                        allowed = false;
                     }
                  }

                  if (!allowed) {
                     showUnsupportedSendDialog(activity);
                  }

                  return allowed;
               }
            }
         }
      } else {
         return false;
      }
   }

   /**
    * Checks every file of the message the same way canSendWebFile does, and stops at the first
    * refused one, showing a single dialog for the whole message. Files that cannot be found or
    * have no name are skipped, so a message whose files are all unresolved passes.
    */
   public static boolean canSendFiles(@Nullable Activity activity, @Nullable MMMessageItem item) {
      if (activity != null && item != null && item.fileIds != null) {
         MMFileContentMgr fileContentMgr = PTApp.getInstance().getZoomFileContentMgr();
         if (fileContentMgr == null) {
            return false;
         } else {
            boolean allowed = true;
            for (ZoomMessage.FileID fileId : item.fileIds) {
               MMZoomFile file = findZoomFile(fileContentMgr, item.sessionId, item.messageId, fileId.fileIndex, fileId.fileWebID);
               if (file != null) {
                  String fileName = file.getFileName();
                  if (fileName != null) {
                     if (file.getFileType() == 100 || file.getFileType() == 1 || file.getFileType() == 1 || file.getFileType() == 4 || file.getFileType() == 5) {
                        String extension;
                        if (ZmMimeTypeUtils.getFileExtendName(fileName) != null) {
                           extension = ZmMimeTypeUtils.getFileExtendName(fileName);
                        } else {
                           extension = "";
                        }

                        if (!PTApp.getInstance().isFileTypeAllowSendInChat(extension)) {
                           allowed = false;
                           break;
                        }
                     }
                  }
               }
            }

            if (!allowed) {
               showUnsupportedSendDialog(activity);
            }

            return allowed;
         }
      } else {
         return false;
      }
   }

   /**
    * Stops at the first file larger than the messenger's limit. For message type 59 with a
    * non-empty name, the dialog names that file; otherwise it shows only the limit. Unresolved
    * files are skipped. With no messenger, isSizeWithinLimit is false, so the first resolved file
    * fails, and both dialogs then return without showing anything.
    */
   public static boolean checkFileSizes(@Nullable FragmentActivity activity, @Nullable MMMessageItem item) {
      if (activity != null && item != null && item.fileIds != null) {
         MMFileContentMgr fileContentMgr = PTApp.getInstance().getZoomFileContentMgr();
         if (fileContentMgr == null) {
            return false;
         } else {
            String tooLargeFileName = "";
            boolean withinLimit = true;
            for (ZoomMessage.FileID fileId : item.fileIds) {
               MMZoomFile file = findZoomFile(fileContentMgr, item.sessionId, item.messageId, fileId.fileIndex, fileId.fileWebID);
               if (file != null) {
                  long fileSize = (long)file.getFileSize();
                  if (!isSizeWithinLimit(fileSize)) {
                     withinLimit = false;
                     tooLargeFileName = file.getFileName();
                     break;
                  }
               }
            }

            if (!withinLimit) {
               // A type-59 message whose oversized file has an empty name falls back to the
               // generic dialog.
               if (item.messageType == 59 && !ZmStringUtils.isEmptyOrNull(tooLargeFileName)) {
                  showFileTooLargeDialogForName(activity, tooLargeFileName);
               } else {
                  showFileTooLargeDialog(activity);
               }
            }

            return withinLimit;
         }
      } else {
         return false;
      }
   }

   /**
    * Only files that have a non-empty local path are tested. The first one whose path no longer
    * exists stops the scan, and its name appears in the not-exist dialog. Files without a local
    * path, and unresolved files, pass.
    */
   public static boolean checkFilesExist(@Nullable FragmentActivity activity, @Nullable MMMessageItem item) {
      if (activity != null && item != null && item.fileIds != null) {
         MMFileContentMgr fileContentMgr = PTApp.getInstance().getZoomFileContentMgr();
         if (fileContentMgr == null) {
            return false;
         } else {
            String missingFileName = "";
            boolean allExist = true;
            for (ZoomMessage.FileID fileId : item.fileIds) {
               MMZoomFile file = findZoomFile(fileContentMgr, item.sessionId, item.messageId, fileId.fileIndex, fileId.fileWebID);
               if (file != null) {
                  String localPath = file.getLocalPath();
                  if (!ZmStringUtils.isEmptyOrNull(localPath)) {
                     if (!(new File(localPath)).exists()) {
                        allExist = false;
                        missingFileName = file.getFileName();
                        break;
                     }
                  }
               }
            }

            if (!allExist) {
               showFileNotExistDialog(activity, missingFileName);
            }

            return allExist;
         }
      } else {
         return false;
      }
   }

   /**
    * Works like canSendFiles but selects files by transfer state instead of file type. Every file
    * in state 0, 1, 3, 2 or 18, of any type, is held to the send policy.
    */
   public static boolean checkFileTypesForSending(@Nullable Activity activity, @Nullable MMMessageItem item) {
      if (activity != null && item != null && item.fileIds != null) {
         MMFileContentMgr fileContentMgr = PTApp.getInstance().getZoomFileContentMgr();
         if (fileContentMgr == null) {
            return false;
         } else {
            String emptyName = "";
            Iterator iterator = item.fileIds.iterator();

            String fileName;
            boolean allowed;
            // Each pass resets fileName and allowed before testing hasNext, so after a normal end
            // they hold empty and true. Only a break leaves allowed false, with the refused file's
            // name in fileName for the dialog.
            while(true) {
               fileName = emptyName;
               allowed = true;
               if (!iterator.hasNext()) {
                  break;
               }

               ZoomMessage.FileID fileId = (ZoomMessage.FileID)iterator.next();
               MMZoomFile file = findZoomFile(fileContentMgr, item.sessionId, item.messageId, fileId.fileIndex, fileId.fileWebID);
               if (file != null) {
                  fileName = file.getFileName();
                  if (fileName != null) {
                     String extension;
                     if (ZmMimeTypeUtils.getFileExtendName(fileName) != null) {
                        extension = ZmMimeTypeUtils.getFileExtendName(fileName);
                     } else {
                        extension = "";
                     }

                     if ((file.getFileTransferState() == 0 || file.getFileTransferState() == 1 || file.getFileTransferState() == 3 || file.getFileTransferState() == 2 || file.getFileTransferState() == 18) && !PTApp.getInstance().isFileTypeAllowSendInChat(extension)) {
                        allowed = false;
                        break;
                     }
                  }
               }
            }

            if (!allowed) {
               // Type-59 messages get a dialog that names the file; other types get the generic
               // unsupported-send dialog.
               if (item.messageType == 59) {
                  showFileNotSupportSendDialog(activity, fileName);
               } else {
                  showUnsupportedSendDialog(activity);
               }
            }

            return allowed;
         }
      } else {
         return false;
      }
   }

   /**
    * Runs the in-chat download check with the preview flag off.
    */
   public static boolean checkFileDownloadAllowed(@Nullable Activity activity, @Nullable MMMessageItem item) {
      return checkFileDownloadInChat(activity, item, false);
   }

   /**
    * Scans the message's files and asks the download policy about each file in transfer state 0,
    * 12, 11 or 18; other states, unresolved files and nameless files are not checked. A result of
    * 1 keeps the scan going. A result of 0 shows the unsupported-download dialog, and 2 opens
    * FileDownloadDialog for that file with showAsPreview passed on. Both 0 and 2 return false, and
    * the caller proceeds only on true.
    */
   public static boolean checkFileDownloadInChat(@Nullable Activity activity, @Nullable MMMessageItem item, boolean showAsPreview) {
      if (activity != null && item != null && item.fileIds != null) {
         MMFileContentMgr fileContentMgr = PTApp.getInstance().getZoomFileContentMgr();
         if (fileContentMgr == null) {
            return false;
         } else {
            MMZoomFile file = null;
            ZoomMessage.FileID currentFileId = null;
            // 1 means allowed; any other result stops the scan at the current file
            int allowState = 1;

            // The loop breaks as soon as the result is not 1, so currentFileId and file still
            // point at the refused file when the dialog is built. A result of 2 can only come from
            // inside the loop, after file was checked non-null.
            for (ZoomMessage.FileID fileId : item.fileIds) {
               currentFileId = fileId;
               file = findZoomFile(fileContentMgr, item.sessionId, item.messageId, fileId.fileIndex, fileId.fileWebID);
               if (file != null && (file.getFileTransferState() == 0 || file.getFileTransferState() == 12 || file.getFileTransferState() == 11 || file.getFileTransferState() == 18)) {
                  String fileName = file.getFileName();
                  if (fileName != null) {
                     String extension;
                     if (ZmMimeTypeUtils.getFileExtendName(fileName) != null) {
                        extension = ZmMimeTypeUtils.getFileExtendName(fileName);
                     } else {
                        extension = "";
                     }

                     allowState = PTApp.getInstance().isFileTypeAllowDownloadInChat(extension, file.getOwnerJid());
                     if (allowState != 1) {
                        break;
                     }
                  }
               }
            }

            if (allowState == 0) {
               showUnsupportedDownloadDialog(activity);
               return false;
            } else if (allowState == 2) {
               FileDownloadDialog.showFileDownloadDialog(activity, item.sessionId, item.messageId, currentFileId.fileIndex, currentFileId.fileWebID, file.getFileName(), file.getOwnerName(), showAsPreview);
               return false;
            } else {
               return true;
            }
         }
      } else {
         return false;
      }
   }

   /**
    * Single-file version keyed by web id. Only files in state 0, 12, 11 or 18 are checked, and
    * files in other states return true. A result of 0 shows the unsupported dialog, 2 shows the
    * download dialog, and any result other than 1 returns false. A file in a checked state that
    * has no name returns false with no dialog.
    */
   public static boolean checkSingleFileDownload(@Nullable Activity activity, @Nullable String webFileId) {
      if (activity != null && !ZmStringUtils.isEmptyOrNull(webFileId)) {
         MMFileContentMgr fileContentMgr = PTApp.getInstance().getZoomFileContentMgr();
         if (fileContentMgr == null) {
            return false;
         } else {
            int allowState = 1;
            MMZoomFile file = findZoomFileByWebId(fileContentMgr, webFileId);
            if (file == null) {
               return false;
            } else {
               boolean allowed = true;
               if (file.getFileTransferState() == 0 || file.getFileTransferState() == 12 || file.getFileTransferState() == 11 || file.getFileTransferState() == 18) {
                  String fileName = file.getFileName();
                  if (fileName == null) {
                     return false;
                  }

                  String extension;
                  if (ZmMimeTypeUtils.getFileExtendName(fileName) != null) {
                     extension = ZmMimeTypeUtils.getFileExtendName(fileName);
                  } else {
                     extension = "";
                  }

                  allowState = PTApp.getInstance().isFileTypeAllowDownloadInChat(extension, file.getOwnerJid());
                  if (allowState != 1) {
                     allowed = false;
                  }
               }

               if (allowState == 0) {
                  showUnsupportedDownloadDialog(activity);
               } else if (allowState == 2) {
                  // No session or message is known here, so empty ids and index 0 go to the dialog
                  // alongside the web id.
                  FileDownloadDialog.showFileDownloadDialog(activity, "", "", 0L, webFileId, file.getFileName(), file.getOwnerName(), false);
               }

               return allowed;
            }
         }
      } else {
         return false;
      }
   }

   /**
    * The activity must be a ZMActivity, since it is cast before use. The OK listener does nothing,
    * so the button only closes the dialog.
    */
   public static void showUnsupportedDownloadDialog(@NonNull Activity activity) {
      DialogUtils.showAlertDialog((ZMActivity)activity, activity.getString(R.string.zm_msg_file_format_not_support_downloading_title_151901), activity.getString(R.string.zm_msg_file_format_not_support_downloading_msg_151901), R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
         @Override
         public void onClick(DialogInterface dialog, int which) {
         }
      });
   }

   /**
    * Same shape as the download dialog, using the sending texts; the ZMActivity cast applies here
    * too.
    */
   public static void showUnsupportedSendDialog(@NonNull Activity activity) {
      DialogUtils.showAlertDialog((ZMActivity)activity, activity.getString(R.string.zm_msg_file_format_not_support_sending_title_151901), activity.getString(R.string.zm_msg_file_format_not_support_sending_msg_151901), R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
         @Override
         public void onClick(DialogInterface dialog, int which) {
         }
      });
   }

   /** The file's type may not be downloaded in chat (the account's file-type policy refuses it). */
   public static boolean isFileRestricted(@Nullable MMMessageItem item, long fileIndex) {
      // Only a policy result of 0 counts as restricted; a result of 2 does not. No item, no file
      // or no file name means not restricted.
      if (item == null) {
         return false;
      }
      MMZoomFile file = findZoomFileForMessage(item.sessionId, item.messageId, fileIndex, item.webFileId);
      if (file == null || file.getFileName() == null) {
         return false;
      }
      String extension = ZmMimeTypeUtils.getFileExtendName(file.getFileName());
      // A null extension is passed to the policy as an empty string.
      return PTApp.getInstance().isFileTypeAllowDownloadInChat(extension == null ? "" : extension, file.getOwnerJid()) == 0;
   }

   /**
    * Whether the message's file may be opened: a restricted type shows the unsupported-download
    * dialog; a file not yet here goes through the download policy check.
    */
   public static boolean checkFileAccess(@Nullable ZMActivity activity, @Nullable MMMessageItem item, boolean restricted) {
      if (activity == null || item == null) {
         return false;
      }
      // The caller's flag is honoured first, so the unsupported dialog shows even when the file is
      // already downloaded.
      if (restricted) {
         showUnsupportedDownloadDialog(activity);
         return false;
      }
      // A downloaded file opens without a policy check. Otherwise the check runs with
      // showAsPreview true; it may show its own dialog and return false.
      return item.isFileDownloaded || checkFileDownloadInChat(activity, item, true);
   }

   /** Where a message's file is downloaded to: a folder per chat and message, under its own name. */
   @NonNull
   public static String getDownloadPath(@Nullable String sessionId, @Nullable String messageId, long fileIndex) {
      // No web id is passed, so the file is found only by session, message and index.
      MMZoomFile file = findZoomFileForMessage(sessionId, messageId, fileIndex, null);
      // When no file is found, the name is null and the text messageId + "_" + fileIndex is given
      // as the fallback; for example, message "m7" and index 2 give "m7_2".
      String name = com.belrozo.videobox.view.mm.PendingFileRequests.safeName(
            file == null ? null : file.getFileName(), messageId + "_" + fileIndex);
      // Layout: the data path, then downloads, then the session id, then the message id, then the
      // file name.
      File dir = new File(com.belrozo.videobox.util.AppUtil.getDataPath(), "downloads" + File.separator + sessionId + File.separator + messageId);
      // The folders are created before the path is returned, so the caller can write to it
      // directly.
      dir.mkdirs();
      return new File(dir, name).getAbsolutePath();
   }

   /** In an announcement channel only its admins may pin messages. */
   public static boolean isPinOnlyForAdmin(@Nullable String groupId) {
      // Delegates to isBroadcastGroup, so an empty id, no messenger or an unknown group gives
      // false.
      return isBroadcastGroup(groupId);
   }

   /** Members of a group may pin while they are in it. */
   public static boolean isPinAllowedForMembers(@Nullable String groupId) {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      ZoomGroup group = messenger == null || ZmStringUtils.isEmptyOrNull(groupId) ? null : messenger.getGroupById(groupId);
      // No messenger, an empty id or an unknown group gives false.
      return group != null && group.amIInGroup();
   }

   /** Pinning in a one-to-one chat needs a contact the user may chat with and has not blocked. */
   public static boolean isPinAllowedWithBuddy(@Nullable String buddyId) {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      // canChatWithBuddy runs first, so a JID unknown to the messenger passes that step and is
      // judged by the block list alone.
      return canChatWithBuddy(buddyId) && messenger != null && !messenger.blockUserIsBlocked(buddyId);
   }

   /**
    * True only when the id equals the signed-in user's own JID; an empty id, no messenger or no
    * self record gives false.
    */
   public static boolean isMyself(@Nullable String jid) {
      if (ZmStringUtils.isEmptyOrNull(jid)) {
         return false;
      } else {
         ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
         if (messenger == null) {
            return false;
         } else {
            ZoomBuddy myself = messenger.getMyself();
            return myself == null ? false : ZmStringUtils.isSameString(myself.getJid(), jid);
         }
      }
   }

   /**
    * The activity must be a ZMActivity. The title says the file cannot be sent, and fileName is
    * formatted into the body text.
    */
   public static void showFileNotExistDialog(@NonNull Activity activity, @Nullable String fileName) {
      DialogUtils.showAlertDialog((ZMActivity)activity, activity.getString(R.string.zm_msg_cannot_send_file_137127), activity.getString(R.string.zm_msg_file_format_not_exist_msg_137127, new Object[]{fileName}), R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
         @Override
         public void onClick(DialogInterface dialog, int which) {
         }
      });
   }

   /**
    * Same layout as the not-exist dialog, with a body saying the file's format cannot be sent.
    */
   public static void showFileNotSupportSendDialog(@NonNull Activity activity, @Nullable String fileName) {
      DialogUtils.showAlertDialog((ZMActivity)activity, activity.getString(R.string.zm_msg_cannot_send_file_137127), activity.getString(R.string.zm_msg_file_format_not_support_sending_msg_137127, new Object[]{fileName}), R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
         @Override
         public void onClick(DialogInterface dialog, int which) {
         }
      });
   }

   /**
    * Prefers the large picture when its file exists, and otherwise the local copy. Returns null
    * when the id is empty, the messenger or info is missing, or neither file is on disk.
    */
   @Nullable
   public static File getGiphyFile(@Nullable String giphyId) {
      if (TextUtils.isEmpty(giphyId)) {
         return null;
      } else {
         ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
         if (messenger == null) {
            return null;
         } else {
            IMProtos.GiphyMsgInfo giphyInfo = messenger.getGiphyInfo(giphyId);
            if (giphyInfo == null) {
               return null;
            } else {
               File file = null;
               if (!TextUtils.isEmpty(giphyInfo.getBigPicPath()) && (new File(giphyInfo.getBigPicPath())).exists()) {
                  file = new File(giphyInfo.getBigPicPath());
               } else if (!TextUtils.isEmpty(giphyInfo.getLocalPath()) && (new File(giphyInfo.getLocalPath())).exists()) {
                  file = new File(giphyInfo.getLocalPath());
               }

               return file;
            }
         }
      }
   }

   /**
    * Presence test only: a found record is passed to destroyFileObject right away, so the caller
    * gets a boolean and no object to release.
    */
   public static boolean isWebFileExists(@Nullable String webFileId) {
      if (TextUtils.isEmpty(webFileId)) {
         return false;
      } else {
         MMFileContentMgr fileContentMgr = PTApp.getInstance().getZoomFileContentMgr();
         if (fileContentMgr == null) {
            return false;
         } else {
            ZoomFile zoomFile = fileContentMgr.getFileWithWebFileID(webFileId);
            if (zoomFile == null) {
               return false;
            }
            fileContentMgr.destroyFileObject(zoomFile);
            return true;
         }
      }
   }

   /**
    * XOR with true negates isRealNotSameOrg. No messenger or an empty id gives false.
    */
   public static boolean isSameOrg(String firstJid, String secondJid) {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      if (messenger == null) {
         return false;
      } else if (!ZmStringUtils.isEmptyOrNull(firstJid) && !ZmStringUtils.isEmptyOrNull(secondJid)) {
         return messenger.isRealNotSameOrg(firstJid, secondJid) ^ true;
      } else {
         return false;
      }
   }

   /**
    * Applies isGroupAdminOrOwnerInSameOrg to the signed-in user's JID; with no messenger or no
    * self record, the result is false.
    */
   public static boolean isSelfGroupAdminOrOwner(String groupId) {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      if (messenger == null) {
         return false;
      } else {
         ZoomBuddy myself = messenger.getMyself();
         return myself != null ? isGroupAdminOrOwnerInSameOrg(myself.getJid(), groupId) : false;
      }
   }

   /**
    * Returns true as soon as the messenger does not mark one admin as a different organisation
    * from jid. Failing that, the answer is whether the owner shares jid's organisation. An empty
    * admin list goes straight to the owner test, and an empty owner then gives false.
    */
   public static boolean isGroupAdminOrOwnerInSameOrg(String jid, String groupId) {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      if (messenger == null) {
         return false;
      } else if (!ZmStringUtils.isEmptyOrNull(groupId) && !ZmStringUtils.isEmptyOrNull(jid)) {
         ZoomGroup group = messenger.getGroupById(groupId);
         if (group == null) {
            return false;
         } else {
            List<String> groupAdmins = group.getGroupAdmins();
            String groupOwner = group.getGroupOwner();
            if (!ZmCollectionsUtils.isListEmpty(groupAdmins)) {
               for (String adminJid : groupAdmins) {
                  if (!messenger.isRealNotSameOrg(adminJid, jid)) {
                     return true;
                  }
               }
            }

            if (!ZmStringUtils.isEmptyOrNull(groupOwner)) {
               return messenger.isRealNotSameOrg(groupOwner, jid) ^ true;
            } else {
               return false;
            }
         }
      } else {
         return false;
      }
   }

   /**
    * Checks only the file at index 0 of the message.
    */
   public static boolean isFileSizeWithinLimit(@Nullable String sessionId, @Nullable String messageId, @Nullable String webFileId) {
      MMZoomFile file = findZoomFileForMessage(sessionId, messageId, 0L, webFileId);
      return file == null ? false : isSizeWithinLimit((long)file.getFileSize());
   }

   /**
    * The limit is inclusive, so a size equal to the maximum passes. No messenger gives false,
    * which checkFileSizes treats as too large.
    */
   public static boolean isSizeWithinLimit(long size) {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      return messenger == null ? false : size <= messenger.getMaxRawFileSizeInByte();
   }

   public static void showFileTooLargeDialog(@Nullable FragmentActivity activity) {
      if (activity == null) {
         return;
      }

      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      if (messenger == null) {
         return;
      }

      // The limit is shown in whole mebibytes by integer division: 536870912 bytes gives 512, and
      // 2500000 bytes gives 2.
      long maxSize = messenger.getMaxRawFileSizeInByte();
      ((ZMDialogFragment)MessageDialogFragment.newInstance(activity.getString(R.string.zm_msg_file_too_large_168763, new Object[]{maxSize / 1048576L}))).show(activity.getSupportFragmentManager(), MessageDialogFragment.class.getName());
   }

   public static void showFileTooLargeDialogForName(@Nullable FragmentActivity activity, @NonNull String fileName) {
      if (activity == null) {
         return;
      }

      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      if (messenger == null) {
         return;
      }

      // Same truncation to mebibytes; the file name and the limit fill the body, under a
      // cannot-send title.
      long maxSize = messenger.getMaxRawFileSizeInByte();
      ((ZMDialogFragment)MessageDialogFragment.newInstanceWithTitle(activity.getString(R.string.zm_msg_file_too_large_137127, new Object[]{fileName, maxSize / 1048576L}), activity.getString(R.string.zm_msg_cannot_send_file_137127))).show(activity.getSupportFragmentManager(), MessageDialogFragment.class.getName());
   }

   /**
    * Serializes each message to a ByteString in list order; an empty list gives an empty result.
    */
   @NonNull
   public static <T extends GeneratedMessageLite<T, ?>> ArrayList<ByteString> toByteStrings(@NonNull List<T> messages) {
      ArrayList result = new ArrayList();
      Iterator iterator = messages.iterator();

      while(iterator.hasNext()) {
         GeneratedMessageLite message = (GeneratedMessageLite)iterator.next();
         result.add(message.toByteString());
      }

      return result;
   }

   /**
    * Falls back to 3 when there is no messenger; the messenger's value is logged before it is
    * returned.
    */
   public static int getWebSearchMinLength() {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      if (messenger != null) {
         int minLength = messenger.getSearchKeyMinLength();
         ZMLog.d("ZmIMUtils", "filterMinLengthForWebSearch: " + minLength);
         return minLength;
      } else {
         return 3;
      }
   }

   /**
    * Available only when a messenger exists, its chat option is not 2, and PTApp reports a
    * messenger.
    */
   public static boolean isChatAvailable() {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      byte chatDisabled;
      if (messenger != null && messenger.imChatGetOption() != 2) {
         chatDisabled = 0;
      } else {
         chatDisabled = 1;
      }

      if (messenger != null) {
         messenger.e2eGetMyOption();
      }

      boolean available;
      if (chatDisabled == 0 && PTApp.getInstance().hasZoomMessenger()) {
         available = true;
      } else {
         available = false;
      }

      return available;
   }

   /**
    * Maps the default locale's language to an emoji locale code. de gives 7, es 5, fr 6, it 11, ja
    * 4, ko 10, pt 8, ru 9 and vi 12. zh gives 2 with country CN and 3 elsewhere. Any other
    * language gives 1, and an empty language gives 0.
    */
   public static int getEmojiLocaleCode() {
      Locale locale = ZmLocaleUtils.getLocalDefault();
      String language = locale.getLanguage();
      int localeCode = 0;
      if (!ZmStringUtils.isEmptyOrNull(language)) {
         // Trimming and lowercasing let "DE" or " de" still map to 7.
         String normalized = language.trim().toLowerCase();
         byte languageIndex = -1;
         // The hash picks a candidate and equals confirms it, so a different language with the
         // same hash keeps index -1 and gets the default code 1.
         switch(normalized.hashCode()) {
         case 3201:
            if (normalized.equals("de")) {
               languageIndex = 0;
            }
            break;
         case 3246:
            if (normalized.equals("es")) {
               languageIndex = 1;
            }
            break;
         case 3276:
            if (normalized.equals("fr")) {
               languageIndex = 2;
            }
            break;
         case 3371:
            if (normalized.equals("it")) {
               languageIndex = 3;
            }
            break;
         case 3383:
            if (normalized.equals("ja")) {
               languageIndex = 4;
            }
            break;
         case 3428:
            if (normalized.equals("ko")) {
               languageIndex = 5;
            }
            break;
         case 3588:
            if (normalized.equals("pt")) {
               languageIndex = 6;
            }
            break;
         case 3651:
            if (normalized.equals("ru")) {
               languageIndex = 7;
            }
            break;
         case 3763:
            if (normalized.equals("vi")) {
               languageIndex = 8;
            }
            break;
         case 3886:
            if (normalized.equals("zh")) {
               languageIndex = 9;
            }
         }

         switch(languageIndex) {
         case 0:
            localeCode = 7;
            break;
         case 1:
            localeCode = 5;
            break;
         case 2:
            localeCode = 6;
            break;
         case 3:
            localeCode = 11;
            break;
         case 4:
            localeCode = 4;
            break;
         case 5:
            localeCode = 10;
            break;
         case 6:
            localeCode = 8;
            break;
         case 7:
            localeCode = 9;
            break;
         case 8:
            localeCode = 12;
            break;
         case 9:
            // The country comparison ignores case, so zh with country CN gives 2 and zh with
            // country TW gives 3.
            if (!"cn".equals(locale.getCountry().toLowerCase())) {
               localeCode = 3;
            } else {
               localeCode = 2;
            }
            break;
         default:
            localeCode = 1;
         }
      }

      return localeCode;
   }

   /**
    * The version fills both the folder and the archive name under the domain's emoji path; a null
    * or empty version gives null.
    */
   @Nullable
   public static String buildEmojiPackUrl(String version) {
      return ZmStringUtils.isEmptyOrNull(version) ? null : String.format("%s/emoji/%s/emojione_android_%s.zip", PTApp.getInstance().getZoomDomain(), version, version);
   }

   /**
    * For content: and file: URIs, the content type guessed for the URI must start with "video/",
    * and an unknown type gives false. Any other string is judged by its name through isVideoFile.
    */
   public static boolean isVideoUri(@Nullable String path) {
      if (ZmStringUtils.isEmptyOrNull(path)) {
         return false;
      } else {
         boolean isContentUri = path.startsWith("content:");
         boolean notVideo = false;
         boolean isVideo;
         if (!isContentUri && !path.startsWith("file:")) {
            isVideo = ZmMimeTypeUtils.isVideoFile(path);
         } else {
            String contentType = ZmFileUtils.guessContentTypeFromUri(VideoBoxApplication.getNonNullInstance(), Uri.parse(path));
            isVideo = notVideo;
            if (!ZmStringUtils.isEmptyOrNull(contentType)) {
               isVideo = contentType.startsWith("video/");
            }
         }

         return isVideo;
      }
   }

   /**
    * Prints minutes and seconds, with seconds padded to two digits: 125 gives "2:05", 600 gives
    * "10:00", and 3725 gives "62:05", since hours are not split out. Negative input gives "0:00".
    */
   @NonNull
   public static String formatDuration(long seconds) {
      String result = "0:00";
      if (seconds < 0L) {
         return result;
      } else {
         long minutes = seconds / 60L;
         seconds %= 60L;
         StringBuilder builder;
         if (seconds < 10L) {
            builder = new StringBuilder();
            builder.append(minutes);
            builder.append(":0");
            builder.append(seconds);
            result = builder.toString();
         } else {
            builder = new StringBuilder();
            builder.append(minutes);
            builder.append(":");
            builder.append(seconds);
            result = builder.toString();
         }

         return result;
      }
   }

   /**
    * Enabled only when the messenger exists and its playable-video option equals 1.
    */
   public static boolean isPlayableVideoEnabled() {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      boolean enabled;
      if (messenger != null && messenger.getPlayableVideoOption() == 1) {
         enabled = true;
      } else {
         enabled = false;
      }

      return enabled;
   }
}
