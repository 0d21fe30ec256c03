package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PhoneProtos;

/**
 * A member of a phone conference as the core reported it: its member id, whether it is the user
 * or a moderator, and its SIP entity (name, number, jid).
 */
public class ConferenceParticipant {
    @Nullable
    private final String memberId;
    private final boolean myself;
    private final boolean moderator;
    @Nullable
    private final PhoneProtos.CmmSIPEntityProto entity;

    public ConferenceParticipant(@NonNull PhoneProtos.ConferenceParticipantProto proto) {
        memberId = proto.hasMemberId() ? proto.getMemberId() : null;
        myself = proto.getIsmyself();
        moderator = proto.getIsmoderator();
        entity = proto.hasSipEntity() ? proto.getSipEntity() : null;
    }

    @Nullable
    public String getMemberId() {
        return memberId;
    }

    public boolean isMyself() {
        return myself;
    }

    public boolean isModerator() {
        return moderator;
    }

    @Nullable
    public PhoneProtos.CmmSIPEntityProto getEntity() {
        return entity;
    }
}
