/*
 * Renders one contact row in phone-system search results on top of the generic address book item
 * view. bindSearchItem binds the base fields first. It then shows the account line only for
 * contact type 8, with query matches tinted. It chooses the phone number to show: a number
 * matching a digits-only query, or else the contact's default cloud number. It builds that line as
 * a type header, the number, an optional contact-type string and a "more" count. When a query
 * match wins, the matched number is also stored as the view's tag.
 */
package com.belrozo.videobox.view.sip;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.IMAddrBookItemView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public class IMAddrPbxSearchItemView extends IMAddrBookItemView {
    
    public IMAddrPbxSearchItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IMAddrPbxSearchItemView(Context context) {
        super(context);
    }

    public final void bindSearchItem(IMAddrBookItem item, String query, boolean isHideContactPresenceStatus,
            boolean isShowLeftPanelAvatar, boolean isUseColorTags, boolean promptPhoneNumber, int ptSearchSource,
            IMAddrBookItemView.OnActionClickListener listener) {
        // The super call fills addrBookItem, which all following steps read, so it must run first.
        super.setAddrBookItem(item, isHideContactPresenceStatus, isShowLeftPanelAvatar, isUseColorTags, ptSearchSource);

        if (addrBookItem == null) {
            return;
        }
        String account = addrBookItem.getAccountEmail();
        int contactType = addrBookItem.getContactType();

        // The account line appears only for contact type 8 with a non-empty account; query hits
        // are coloured when a query is present.
        if (!ZmStringUtils.isEmptyOrNull(account) && contactType == 8){
            accountView.setVisibility(VISIBLE);
            // handle string highlighting
            accountView.setText(ZmStringUtils.isEmptyOrNull(query) ? account : highlightMatches(account, query));
        } else {
            accountView.setVisibility(GONE);
        }

        String externalCloudNumber = null;
        boolean hideCallInPhone = false;
        if (promptPhoneNumber && TextUtils.isDigitsOnly(query)) {
            // The tag holds the matched number for whoever reads this view's tag later. A match
            // also suppresses the "more numbers" suffix, since the row is then about that one
            // number.
            externalCloudNumber = addrBookItem.getMatchedPBXNumber(query, (ptSearchSource != 2));
            if(!TextUtils.isEmpty(externalCloudNumber)){
                setTag(externalCloudNumber);
                hideCallInPhone = true;
            }else{
                setTag(null);
                // Both fallback paths pass true only for search source 2, while the matching call
                // above passes true for every other source.
                externalCloudNumber = addrBookItem.getCloudDefaultPhoneNo((ptSearchSource == 2));
            }
        } else {
            setTag(null);
            externalCloudNumber = addrBookItem.getCloudDefaultPhoneNo((ptSearchSource == 2));
        }

        StringBuilder phoneNumberHeader = new StringBuilder();
        // Phone type 0 gets the extension label, type 2 gets the mobile label plus a colon, and
        // any other type gets no header.
        switch (addrBookItem.getPhoneBean().getType()) {
            case 0:// user extension
                phoneNumberHeader.append(getContext().getString(R.string.zm_pbx_ext_131613));
                break;
            case 2:
                phoneNumberHeader.append(getContext().getString(R.string.zm_lbl_mobile_phone_number_124795)).append(":");
                break;
        }

        StringBuilder phoneNumberSuffix = new StringBuilder();
        int total = 0;
        if(!hideCallInPhone){
            // Source 2 counts external cloud numbers, other sources count the phone bean's total.
            // For example, a total of 3 gives the suffix "· 2" followed by the localized "more"
            // text.
            total = (ptSearchSource == 2 ? item.getExternalCloudNumbers().size() : item.getPhoneBean().getTotal());
            if(total>1){
                phoneNumberSuffix.append(String.format("· %d %s", (total -1), getContext().getString(R.string.zm_more_131613)));
            }
        }
        // When no number was found, phoneNumberView is left unchanged.
        if (!ZmStringUtils.isEmptyOrNull(externalCloudNumber)) {
            if (!ZmStringUtils.isEmptyOrNull(addrBookItem.getContactTypeString())) {
                // The contact-type text is folded into the phone line here, so its separate view
                // is hidden.
                contactTypeView.setVisibility(GONE);
                phoneNumberView.setText(phoneNumberHeader.toString() + externalCloudNumber + "  " + addrBookItem.getContactTypeString() + "  " + phoneNumberSuffix.toString());
            } else {
                phoneNumberView.setText(phoneNumberHeader.toString() + externalCloudNumber + "  " + phoneNumberSuffix.toString());
            }
        }

        // Type 8 contacts and source 2 results never show the contact-type view, whatever the
        // branches above did.
        if(contactType == 8 || ptSearchSource == 2){
            contactTypeView.setVisibility(GONE);
        }

        setOnActionClickListner(listener);
    }

    /**
     * Matches an optional leading sign followed by any run of digits, so a lone "+" or "-" also
     * passes.
     */
    private static boolean isNumeric(String str){
        Pattern pattern = Pattern.compile("^[-+]?[\\d]*$");
        return  pattern.matcher(str).matches();
    }

    /**
     * Search is case-sensitive and finds non-overlapping hits: for target "aaaa" and filter "aa",
     * the spans start at 0 and 2.
     */
    private CharSequence highlightMatches(String target, String filter) {
        if (ZmStringUtils.isEmptyOrNull(filter)) {
            return target;
        }

        List<Integer> indices = new ArrayList<>();
        SpannableString spannable = new SpannableString(target);

        int startIndex = target.indexOf(filter);
        while (startIndex != -1) {
            indices.add(startIndex);
            // Resuming after the whole match rather than one character later is what makes the
            // hits non-overlapping.
            startIndex = target.indexOf(filter, startIndex + filter.length());
        }

        // highlight every match
        for (int index : indices) {
            // Each match gets its own span object, because one span instance cannot cover several
            // ranges.
            spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.zm_bg_blue)),
                    index, index + filter.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
