/*
 * Manages contact chips inside a ZMEditText. Each chip is a ContactSpan laid over a padded,
 * ellipsized name, and the toggle methods add, update or remove one chip per contact. Finding an
 * existing chip goes through isSameContact, whose email rule depends on the alternative-host flag;
 * both factory methods set that flag to true. The other helpers check the messenger connection and
 * search for a buddy by key.
 */
package us.zoom.proguard;

import android.content.Context;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.meeting.SelectAlterHostItem;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.mm.MMSelectContactsListItem;

import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.ZMEditText;
import us.zoom.videomeetings.R;

/**
 * 联系人 Span 共用工具类
 * 提供在 ZMEditText 中管理联系人 Span 的共用方法
 */
public class ContactSpanUtils {

    /**
     * 获取当前 ZMEditText 中选中的联系人数量
     */
    public static int getSpanCount(ZMEditText editText) {
        // A null Editable counts as no chips. Only ContactSpan objects are counted, so typed text
        // and other span types add nothing.
        Editable editable = editText.getText();
        if (editable == null) {
            return 0;
        }
        ContactSpan[] spans = editable.getSpans(0, editable.length(), ContactSpan.class);
        return spans == null ? 0 : spans.length;
    }

    /**
     * 增加或移除 Span（通用版本，不带点击事件）
     * 
     * @param context Android Context
     * @param editText ZMEditText 输入框
     * @param isAdd 是否添加（true-添加，false-移除）
     * @param contactItem 联系人数据项
     */
    public static void toggleContactSpan(@Nullable Context context,
                                          @NonNull ZMEditText editText,
                                          boolean isAdd,
                                          @Nullable final MMSelectContactsListItem contactItem) {
        if (contactItem == null || context == null) {
            return;
        }

        // 查找已存在的 Span（使用通用的相似性判断）
        ContactSpan curSpan = null;
        Editable editable = editText.getText();
        ContactSpan[] contactSpans = editable.getSpans(0, editable.length(), ContactSpan.class);
        // The loop stops at the first span whose item matches, so any later matching span is left
        // alone.
        for (ContactSpan span : contactSpans) {
            MMSelectContactsListItem contactItemFromSpan = span.getContactItem();
            if (contactItemFromSpan != null) {
                // The stored item's alternative-host flag picks the rule: when it is set, an equal
                // email also counts as a match. Example: a stored host chip with email a@x matches
                // a new item that has another JID but the email a@x.
                boolean isSame = isSameContact(contactItemFromSpan.isAlternativeHost(),
                                               contactItemFromSpan, contactItem);
                if (isSame) {
                    curSpan = span;
                    break;
                }
            }
        }

        if (isAdd) {
            // Adding a contact that is already shown only swaps the item inside the existing span.
            // The text and its position stay the same, and no duplicate chip appears.
            if (curSpan != null) {
                // 已存在，更新联系人信息
                curSpan.updateContactItem(contactItem);
                return;
            }

            // 清理末尾多余的文本
            int len = contactSpans.length;
            if (len > 0) {
                // Text after the end of the last span in the returned array is deleted, which
                // removes leftover typed text. Example: text of length 10 whose last span ends at
                // 7 loses 7..10, and the new chip is then appended at 7.
                int spanEndIndex = editable.getSpanEnd(contactSpans[len - 1]);
                int textLen = editable.length();
                if (spanEndIndex < textLen) {
                    editable.delete(spanEndIndex, textLen);
                }
            } else {
                // With no chips yet, all text is cleared, so the first chip starts at index 0.
                editable.clear();
            }

            // 创建新 Span
            ContactSpan span = new ContactSpan(context, contactItem);
            span.setPadding(ZmUIUtils.dip2px(context, 2));

            String name = contactItem.getScreenName();
            String spanText = "";
            if (!TextUtils.isEmpty(name)) {
                IMAddrBookItem addrBookItem = contactItem.getAddrBookItem();
                // External or extended-email contacts get a suffix and are ellipsized in the
                // middle, which keeps the suffix at the end visible. Other names are cut at their
                // end. Both cases are limited to 150dp measured on the global context.
                if (addrBookItem != null &&
                    (addrBookItem.isExternalUser() || addrBookItem.ismIsExtendEmailContact())) {
                    name = name + context.getString(R.string.zm_lbl_external_value_128508);
                    spanText = " " + TextUtils.ellipsize(name, editText.getPaint(),
                            ZmUIUtils.dip2px(VideoBoxApplication.getGlobalContext(), 150),
                            TextUtils.TruncateAt.MIDDLE) + " ";
                } else {
                    spanText = " " + TextUtils.ellipsize(name, editText.getPaint(),
                            ZmUIUtils.dip2px(VideoBoxApplication.getGlobalContext(), 150),
                            TextUtils.TruncateAt.END) + " ";
                }
            }

            // 添加 Span 到编辑框
            int i = editable.length();
            // The span covers exactly the appended text, including both padding spaces. Example:
            // i=7 and " Bob " give j=12, so the span covers 7..12 and the cursor moves to 12,
            // after the chip.
            int j = i + spanText.length();
            editable.append(spanText);
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge outside the chip.
            editable.setSpan(span, i, j, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            editText.setSelection(j);
            editText.setCursorVisible(true);
        } else {
            // 移除 Span
            if (curSpan == null) {
                return;
            }
            int start = editable.getSpanStart(curSpan);
            int end = editable.getSpanEnd(curSpan);
            // A span that is no longer attached reports -1 for start and end, and the method then
            // returns without changing the text.
            if (start < 0 || end < 0 || end < start) {
                return;
            }
            // The chip's characters are deleted first, and then the span object itself is
            // detached.
            editable.delete(start, end);
            editable.removeSpan(curSpan);
        }
    }

    /**
     * 增加或移除 Span（带 ClickableSpan 版本）
     * 
     * @param context Android Context
     * @param editText ZMEditText 输入框
     * @param isAdd 是否添加（true-添加，false-移除）
     * @param contactItem 联系人数据项
     * @param clickableSpan ClickableSpan 实现类
     */
    public static void toggleContactSpanWithLink(@Nullable Context context,
                                                   @NonNull ZMEditText editText,
                                                   boolean isAdd,
                                                   @Nullable final MMSelectContactsListItem contactItem,
                                                   final ClickableSpan clickableSpan) {
        if (contactItem == null || context == null) {
            return;
        }

        // 查找已存在的 Span（使用通用的相似性判断）
        ContactSpan curSpan = null;
        Editable editable = editText.getText();
        ContactSpan[] contactSpans = editable.getSpans(0, editable.length(), ContactSpan.class);
        for (ContactSpan span : contactSpans) {
            MMSelectContactsListItem contactItemFromSpan = span.getContactItem();
            if (contactItemFromSpan != null) {
                boolean isSame = isSameContact(contactItemFromSpan.isAlternativeHost(),
                                               contactItemFromSpan, contactItem);
                if (isSame) {
                    curSpan = span;
                    break;
                }
            }
        }

        if (isAdd) {
            if (curSpan != null) {
                // 已存在，更新联系人信息
                curSpan.updateContactItem(contactItem);
                return;
            }

            // 清理末尾多余的文本
            int len = contactSpans.length;
            if (len > 0) {
                int spanEndIndex = editable.getSpanEnd(contactSpans[len - 1]);
                int textLen = editable.length();
                if (spanEndIndex < textLen) {
                    editable.delete(spanEndIndex, textLen);
                }
            } else {
                editable.clear();
            }

            // 创建新 Span
            ContactSpan span = new ContactSpan(context, contactItem);
            span.setPadding(ZmUIUtils.dip2px(context, 2));

            String name = contactItem.getScreenName();
            String spanText = "";
            if (!TextUtils.isEmpty(name)) {
                // Unlike toggleContactSpan, no external-user suffix is added here, and every name
                // is ellipsized at its end.
                spanText = " " + TextUtils.ellipsize(name, editText.getPaint(),
                        ZmUIUtils.dip2px(VideoBoxApplication.getGlobalContext(), 150),
                        TextUtils.TruncateAt.END) + " ";
            }

            // 添加 Span 到编辑框
            int i = editable.length();
            int j = i + spanText.length();
            // k stops one character short so the trailing space stays outside the clickable range,
            // and a tap on that space does not fire the link. Example: i=7 and " Bob " give j=12
            // and k=11.
            int k = j > i ? j - 1 : j;
            editable.append(spanText);
            editable.setSpan(span, i, j, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Calling setSpan on a span object that is already attached moves it. Each call
            // therefore needs its own ClickableSpan instance, or an earlier chip loses its link.
            editable.setSpan(clickableSpan, i, k, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            editText.setSelection(j);
            editText.setCursorVisible(true);
            // LinkMovementMethod routes taps on the text to ClickableSpan.onClick; without it the
            // link range ignores taps.
            editText.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            // 移除 Span
            if (curSpan == null) {
                return;
            }
            int start = editable.getSpanStart(curSpan);
            int end = editable.getSpanEnd(curSpan);
            if (start < 0 || end < 0 || end < start) {
                return;
            }
            // Only the ContactSpan is detached explicitly; this branch makes no call on the
            // ClickableSpan.
            editable.delete(start, end);
            editable.removeSpan(curSpan);
        }
    }

    /**
     * 检查是否存在指定联系人的 Buddy
     * 
     * @param mail 搜索关键字
     * @return 是否存在对应的 Buddy
     */
    public static boolean isBuddyFound(String mail) {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        // True only when the messenger exists, its connection is good and the key search returns a
        // non-empty result. A missing or poorly connected messenger gives false without searching.
        return zoomMessenger != null
                && zoomMessenger.isConnectionGood()
                && !ZmStringUtils.isEmptyOrNull(zoomMessenger.searchBuddyByKeyV2(mail));
    }

    /**
     * 获取已连接的 ZoomMessenger 实例
     * 
     * @return 连接正常时返回实例，否则返回 null
     */
    public static @Nullable ZoomMessenger getZoomMessengerIfConnected() {
        // Returns null both when there is no messenger and when its connection is not good, so a
        // caller cannot tell the two cases apart.
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        return zoomMessenger != null
                && zoomMessenger.isConnectionGood()
                ? zoomMessenger
                : null;
    }

    /**
     * 将 SelectAlterHostItem 转换为 MMSelectContactsListItem
     * 
     * @param hostItem SelectAlterHostItem 数据项
     * @return MMSelectContactsListItem 数据项
     */
    public static @NonNull MMSelectContactsListItem fromAlterHostItem(SelectAlterHostItem hostItem) {
        // 创建 IMAddrBookItem
        IMAddrBookItem addrBookItem = new IMAddrBookItem();
        // The host's email, PMI, screen name and host ID fill the address-book item. The host ID
        // goes in as the JID, which isSameContact compares.
        addrBookItem.setAccoutEmail(hostItem.getEmail());
        addrBookItem.setPmi(hostItem.getPmi());
        addrBookItem.setScreenName(hostItem.getScreenName());
        addrBookItem.setJid(hostItem.getHostID());

        // 创建 MMSelectContactsListItem
        MMSelectContactsListItem contactItem = new MMSelectContactsListItem(addrBookItem);

        // 确保必要的字段不为空
        if (ZmStringUtils.isEmptyOrNull(addrBookItem.getAccountEmail())) {
            addrBookItem.setAccoutEmail(hostItem.getEmail());
        }
        if (ZmStringUtils.isEmptyOrNull(addrBookItem.getScreenName())) {
            addrBookItem.setScreenName(hostItem.getScreenName());
        }
        if (ZmStringUtils.isEmptyOrNull(contactItem.getEmail())) {
            contactItem.setEmail(hostItem.getEmail());
        }
        if (ZmStringUtils.isEmptyOrNull(contactItem.getScreenName())) {
            contactItem.setScreenName(hostItem.getScreenName());
        }
        // The item is enabled, checked and marked as an alternative host, so chip lookup for it
        // also matches by email.
        contactItem.setIsDisabled(false);
        contactItem.setIsChecked(true);
        contactItem.setAlternativeHost(true);
        return contactItem;
    }

    /**
     * 根据输入字符串创建 MMSelectContactsListItem
     * 
     * @param input 用作邮箱和显示名的字符串
     * @return MMSelectContactsListItem 数据项
     */
    public static @NonNull MMSelectContactsListItem createContactListItem(String input) {
        // 创建 IMAddrBookItem
        IMAddrBookItem addrBookItem = new IMAddrBookItem();
        addrBookItem.setAccoutEmail(input);

        // 创建 MMSelectContactsListItem
        MMSelectContactsListItem contactItem = new MMSelectContactsListItem(addrBookItem);

        // 确保必要的字段不为空
        if (ZmStringUtils.isEmptyOrNull(addrBookItem.getAccountEmail())) {
            addrBookItem.setAccoutEmail(input);
        }
        if (ZmStringUtils.isEmptyOrNull(addrBookItem.getScreenName())) {
            addrBookItem.setScreenName(input);
        }
        if (ZmStringUtils.isEmptyOrNull(contactItem.getEmail())) {
            contactItem.setEmail(input);
        }
        if (ZmStringUtils.isEmptyOrNull(contactItem.getScreenName())) {
            contactItem.setScreenName(input);
        }
        contactItem.setIsDisabled(false);
        contactItem.setIsChecked(true);
        // This item is also marked as an alternative host, so a chip built from raw input is found
        // again by its email.
        contactItem.setAlternativeHost(true);
        return contactItem;
    }

    /**
     * 判断两个 MMSelectContactsListItem 是否代表同一个联系人
     * 按 JID 判断；isCheckByJidAndEmail 为 true 时邮箱相同也视为同一个联系人
     * 
     * @param itemA 联系人项 A
     * @param itemB 联系人项 B
     * @return 是否是同一个联系人
     */
    public static boolean isSameContact(boolean isCheckByJidAndEmail,
                                         @NonNull MMSelectContactsListItem itemA,
                                         @NonNull MMSelectContactsListItem itemB) {
        if (isCheckByJidAndEmail) {
            // With email matching on, either an equal JID or an equal email is enough. The toggle
            // methods pass the stored chip's flag as this choice.
            return ZmStringUtils.isSameStringForNotAllowNull(itemA.getBuddyJid(), itemB.getBuddyJid())
                    || ZmStringUtils.isSameStringForNotAllowNull(itemA.getEmail(), itemB.getEmail());
        } else {
            return ZmStringUtils.isSameStringForNotAllowNull(itemA.getBuddyJid(), itemB.getBuddyJid());
        }
    }
}
