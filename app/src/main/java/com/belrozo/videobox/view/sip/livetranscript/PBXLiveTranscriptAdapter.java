/*
 * Renders a live call transcript as two kinds of row: message rows with speaker avatar, name,
 * start time and text, and prompt rows that show a string resource. getItemViewType maps each
 * item's class to a layout id, onCreateViewHolder inflates that layout into the matching holder,
 * and onBindViewHolder passes the whole data list and the position to the holder's bind. Message
 * rows look at the previous item, so a run of messages from the same speakers shows the avatar and
 * name only once. Search highlighting uses state held by the adapter and read by the holders:
 * inSearchMode, searchSelected and a fixed highlightMargin.
 */
package com.belrozo.videobox.view.sip.livetranscript;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;

import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.sip.PhoneSearchHelper;
import com.belrozo.videobox.features.phone.PhoneNumberFormatter;
import com.belrozo.videobox.view.AvatarView;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.RoundBackgroundTextView;

import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmTimeUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.pinnedsectionrecyclerview.BaseRecyclerViewAdapter;
import us.zoom.proguard.PBXLiveTranscriptItem;
import us.zoom.proguard.PBXLiveTranscriptMessageItem;
import us.zoom.proguard.PBXLiveTranscriptPromptItem;
import us.zoom.videomeetings.R;

public class PBXLiveTranscriptAdapter extends BaseRecyclerViewAdapter<PBXLiveTranscriptItem> {
    private final static String TAG = "PBXLiveTranscriptAdapter";
    /**
     * Turned on by setSearchMode; match highlights are drawn only while this is true.
     */
    private boolean inSearchMode = false;
    /**
     * Selected match as (adapter position, index into that row's match list); null means no match
     * is selected. It is cleared whenever search mode is turned off.
     */
    @Nullable
    private Pair<Integer, Integer> searchSelected;

    /**
     * Padding around each highlight span in pixels, converted from 4dp once in the constructor.
     */
    private final int highlightMargin;

    /**
     * Common base so onBindViewHolder can dispatch to either row kind with the full list, which
     * lets a row compare itself with its neighbor.
     */
    private static abstract class TranscriptViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        public TranscriptViewHolder(View itemView) {
            super(itemView);
        }

        protected abstract void bind(List<PBXLiveTranscriptItem> data, int position);
    }

    /**
     * Holder for a transcript message row; it is an inner class so it can read the adapter's
     * context and search state.
     */
    private class TranscriptItemViewHolder extends TranscriptViewHolder {

        private final AvatarView avatarView;
        private final TextView nameView;
        private final TextView timeView;
        private final RoundBackgroundTextView messageView;
        /**
         * Constraint group that toggles avatar and name together; hiding it collapses the header
         * for follow-on messages from the same speakers.
         */
        private final Group avatarGroup;

        public TranscriptItemViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.avatar);
            nameView = itemView.findViewById(R.id.tv_user_name);
            timeView = itemView.findViewById(R.id.tv_time);
            messageView = itemView.findViewById(R.id.tv_transcription_msg);
            avatarGroup = itemView.findViewById(R.id.gp_avatar_name);
        }

        private void hideAvatarGroup() {
            avatarGroup.setVisibility(View.GONE);
        }

        private void showAvatarGroup() {
            avatarGroup.setVisibility(View.VISIBLE);
        }

        /**
         * Handles three cases. No speakers gives the default avatar and the unknown-speaker label.
         * One speaker uses the address book avatar found by number, falls back to the default, and
         * gets the "you" string appended when its jid is the user's. Two or more use the multi
         * avatar and join names with " & ", e.g. speakers A, B and C give "A & B & C", each name
         * followed by the "you" string when it is the user.
         */
        private void bindSpeakers(PBXLiveTranscriptMessageItem transcriptMessage) {
            List<PhoneProtos.CmmSIPEntityProto> speakers = transcriptMessage.getSpeakers();
            // Shown first because a recycled holder may have hidden the group for an earlier
            // follow-on row.
            showAvatarGroup();
            if (ZmCollectionsUtils.isListEmpty(speakers)) {
                avatarView.setAvatar(new AvatarView.AvatarParams()
                        .setDefaultAvatar(R.drawable.zm_pbx_live_transcript_default_avatar, null));
                nameView.setText(mContext.getResources().getString(R.string.zm_pbx_live_transcript_unknown_speaker_288876));
            } else if (speakers.size() == 1) {
                PhoneProtos.CmmSIPEntityProto speaker = speakers.get(0);
                IMAddrBookItem item = PhoneSearchHelper.getInstance().getIMAddrBookItemByNumber(speaker.getNumber());
                if (item != null) {
                    avatarView.setAvatar(item.getAvatarParamsBuilder());
                } else {
                    avatarView.setAvatar(new AvatarView.AvatarParams().setDefaultAvatar(R.drawable.zm_pbx_live_transcript_default_avatar, null));
                }
                String name = getSpeakerName(speaker);

                if (ZmStringUtils.isSameString(PhoneNumberFormatter.getMyJid(), speaker.getJid())) {
                    name += " " + mContext.getString(R.string.zm_pbx_live_transcript_you_288876);
                }
                nameView.setText(name);
            } else {
                avatarView.setAvatar(new AvatarView.AvatarParams().setDefaultAvatar(R.drawable.zm_pbx_live_transcript_multi_avatar, null));
                StringBuilder nameBuilder = new StringBuilder();
                String separator = " & ";
                for (int i = 0; i < speakers.size(); i++) {
                    PhoneProtos.CmmSIPEntityProto speaker = speakers.get(i);
                    nameBuilder.append(getSpeakerName(speaker));

                    if (ZmStringUtils.isSameString(PhoneNumberFormatter.getMyJid(), speaker.getJid())) {
                        nameBuilder.append(" ").append(mContext.getString(R.string.zm_pbx_live_transcript_you_288876));
                    }

                    // No separator after the last name.
                    if (i < speakers.size() - 1) {
                        nameBuilder.append(separator);
                    }
                }
                nameView.setText(nameBuilder.toString());
            }
        }

        /**
         * Sets time, bubble background, search highlights and text; it returns early on empty
         * text, which bind already hides.
         */
        private void bindMessage(PBXLiveTranscriptMessageItem transcriptMessage, int position) {
            String transcription = transcriptMessage.getTranscription();
            if (ZmStringUtils.isEmptyOrNull(transcription)) {
                return;
            }
            // Start time is in milliseconds and is divided down to seconds before formatting, e.g.
            // 83500 gives 83.
            timeView.setText(ZmTimeUtils.formatDurationWithHourMode(transcriptMessage.getStartTime() / 1000));
            List<PhoneProtos.CmmSIPEntityProto> speakers = transcriptMessage.getSpeakers();

            if (!ZmCollectionsUtils.isListEmpty(speakers)) {
                // Only a single speaker who is the user gets the sent bubble; several speakers,
                // even if the user is one of them, get the received bubble.
                if (speakers.size() == 1 && ZmStringUtils.isSameString(PhoneNumberFormatter.getMyJid(), speakers.get(0).getJid())) {
                    messageView.setBackgroundResource(R.drawable.zm_bg_pbx_transcript_send);
                } else {
                    messageView.setBackgroundResource(R.drawable.zm_bg_pbx_transcript_receive);
                }
            } else {
                messageView.setBackgroundResource(R.drawable.zm_bg_pbx_transcript_receive);
            }

            // Highlights left from the last row bound to this recycled view are dropped before new
            // ones are added.
            messageView.clearRoundBackgrounds();

            // -1 means no search key; otherwise each match covers the range from its start to
            // start plus this length.
            int searchKeyLength = transcriptMessage.getSearchKeyLength();
            List<Integer> indexes;
            // Needs search mode, a key length and at least one match index; the assignment inside
            // the condition runs only when the first two checks pass.
            if (inSearchMode && searchKeyLength != -1
                    && !ZmCollectionsUtils.isListEmpty((indexes = transcriptMessage.getSearchMatchIndexes()))) {

                int searchTextColor = mContext.getResources().getColor(R.color.zm_v1_white_500);
                int searchBackgroundColor = mContext.getResources().getColor(R.color.zm_v1_blue_C900);
                int selectedSearchTextColor = mContext.getResources().getColor(R.color.zm_v1_gray_2100);
                int selectedSearchBackgroundColor = mContext.getResources().getColor(R.color.zm_v1_yellow_500);

                for (int i = 0; i < indexes.size(); i++) {
                    int start = indexes.get(i);
                    // The selected match is the one whose row equals searchSelected.first and
                    // whose position in this row's list equals searchSelected.second, e.g. (5, 1)
                    // draws the second match of row 5 in the selected colors and every other match
                    // in the normal ones.
                    if (searchSelected != null && position == searchSelected.first && searchSelected.second == i) {
                        messageView.addRoundBackground(new RoundBackgroundTextView.RoundBackgroundInfo(
                                start, start + searchKeyLength,
                                highlightMargin,
                                selectedSearchBackgroundColor, selectedSearchTextColor
                        ));
                    } else {
                        messageView.addRoundBackground(new RoundBackgroundTextView.RoundBackgroundInfo(
                                start, start + searchKeyLength,
                                highlightMargin,
                                searchBackgroundColor, searchTextColor
                        ));
                    }
                }
            }

            messageView.setText(transcription);
        }

        /**
         * True only when both lists are non-null, the same size and hold the same jid at each
         * index; the same speakers in a different order count as different, as do two null lists.
         */
        private boolean areSpeakersSame(@Nullable List<PhoneProtos.CmmSIPEntityProto> speakers1, @Nullable List<PhoneProtos.CmmSIPEntityProto> speakers2) {
            if (speakers1 == null || speakers2 == null || speakers1.size() != speakers2.size()) {
                return false;
            }
            for (int i = 0; i < speakers1.size(); i++) {
                PhoneProtos.CmmSIPEntityProto p1 = speakers1.get(i);
                PhoneProtos.CmmSIPEntityProto p2 = speakers2.get(i);
                if (!ZmStringUtils.isSameStringForNotAllowNull(p1.getJid(), p2.getJid())) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public void bind(List<PBXLiveTranscriptItem> data, int position) {
            PBXLiveTranscriptItem message = data.get(position);

            // A non-message item bound to a message holder is hidden instead of drawn.
            if (!(message instanceof PBXLiveTranscriptMessageItem)) {
                itemView.setVisibility(View.GONE);
                return;
            }
            PBXLiveTranscriptMessageItem transcriptMessage = (PBXLiveTranscriptMessageItem) message;

            // Rows with no text are hidden; visibility is set back to visible below because
            // holders are recycled.
            if (ZmStringUtils.isEmptyOrNull(transcriptMessage.getTranscription())) {
                itemView.setVisibility(View.GONE);
                return;
            }

            itemView.setVisibility(View.VISIBLE);

            // The cast requires the avatar's layout params to support margins.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) avatarView.getLayoutParams();

            // The first row gets a 4dp top margin and every later row 16dp, both converted to
            // pixels.
            if (position == 0) {
                layoutParams.topMargin = ZmUIUtils.dip2px(mContext, 4);
            } else {
                layoutParams.topMargin = ZmUIUtils.dip2px(mContext, 16);
            }

            // consecutive messages from the same speakers share one avatar and name
            boolean isSpeakerSame = false;
            // At position 0, or after a prompt item, the header is always shown.
            if (position > 0) {
                PBXLiveTranscriptItem messageBefore = data.get(position - 1);
                if (messageBefore instanceof PBXLiveTranscriptMessageItem) {
                    isSpeakerSame = areSpeakersSame(transcriptMessage.getSpeakers(), ((PBXLiveTranscriptMessageItem) messageBefore).getSpeakers());
                }
            }

            if (!isSpeakerSame) {
                bindSpeakers(transcriptMessage);
            } else {
                hideAvatarGroup();
            }

            bindMessage(transcriptMessage, position);
        }
    }

    private class PromptViewHolder extends TranscriptViewHolder {
        private final TextView promptText;

        public PromptViewHolder(View itemView) {
            super(itemView);
            promptText = itemView.findViewById(R.id.tv_prompt);
        }

        @Override
        protected void bind(List<PBXLiveTranscriptItem> data, int position) {
            PBXLiveTranscriptItem message = data.get(position);
            // Leaves the view unchanged when the item is not a prompt.
            if (!(message instanceof PBXLiveTranscriptPromptItem)) {
                return;
            }
            PBXLiveTranscriptPromptItem transcriptPrompt = (PBXLiveTranscriptPromptItem) message;
            promptText.setText(mContext.getResources().getString(transcriptPrompt.getPromptResId()));
        }
    }

    public PBXLiveTranscriptAdapter(Context context) {
        super(context);
        highlightMargin = ZmUIUtils.dip2px(context, 4);
    }

    /**
     * Returns the first non-empty value among the address book display name for the jid and
     * number, the name in the proto, and the number, and otherwise the unknown-speaker string, so
     * it never returns null.
     */
    @NonNull
    private String getSpeakerName(@NonNull PhoneProtos.CmmSIPEntityProto speaker) {
        String displayName = PhoneSearchHelper.getInstance().getDisplayName(speaker.getJid(), speaker.getNumber());
        if (!ZmStringUtils.isEmptyOrNull(displayName)) {
            return displayName;
        }
        String name = speaker.getName();
        if (!ZmStringUtils.isEmptyOrNull(name)) {
            return name;
        }
        String number = speaker.getNumber();
        if (!ZmStringUtils.isEmptyOrNull(number)) {
            return number;
        }
        return super.mContext.getResources().getString(R.string.zm_pbx_live_transcript_unknown_speaker_288876);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type is the layout id itself, as returned by getItemViewType.
        if (viewType == R.layout.zm_pbx_live_transcription_item) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.zm_pbx_live_transcription_item, parent, false);
            return new TranscriptItemViewHolder(v);
        } else if (viewType == R.layout.zm_pbx_live_transcript_prompt_item) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.zm_pbx_live_transcript_prompt_item, parent, false);
            return new PromptViewHolder(v);
        } else {
            // An unknown type, such as the -1 that getItemViewType returns for other items, still
            // gets a holder built on a bare View.
            ZMLog.e(TAG, "unknown view type, create ViewHolder failed!");
            return new PromptViewHolder(new View(super.mContext));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        if (holder instanceof TranscriptViewHolder) {
            ((TranscriptViewHolder) holder).bind(super.mData, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returns -1 for any other item class.
        PBXLiveTranscriptItem message = super.mData.get(position);
        if (message instanceof PBXLiveTranscriptMessageItem) {
            return R.layout.zm_pbx_live_transcription_item;
        } else if (message instanceof PBXLiveTranscriptPromptItem) {
            return R.layout.zm_pbx_live_transcript_prompt_item;
        } else {
            return -1;
        }
    }


    @Override
    public void setSearchMode(boolean inSearchMode) {
        this.inSearchMode = inSearchMode;
        // Leaving search mode also drops the selected match, so the next search starts with none
        // selected.
        if (!inSearchMode) {
            searchSelected = null;
        }
    }

    /**
     * Stores the selection only; the list must be refreshed for the new highlight to appear.
     */
    public void setSearchSelected(@Nullable Pair<Integer, Integer> selected) {
        this.searchSelected = selected;
    }
}
