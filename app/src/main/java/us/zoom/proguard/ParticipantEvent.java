package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PhoneProtos;

/**
 * One change of a phone conference's member list: the event type the core sent (0 and 1 a member
 * came, 2 and 3 a member left) and the member it is about.
 */
public class ParticipantEvent {
    private final int eventType;
    @Nullable
    private final ConferenceParticipant participant;

    public ParticipantEvent(@NonNull PhoneProtos.ConferenceParticipantEventProto proto) {
        eventType = proto.getEvent();
        participant = proto.hasParticipant() ? new ConferenceParticipant(proto.getParticipant()) : null;
    }

    public int getEventType() {
        return eventType;
    }

    @Nullable
    public ConferenceParticipant getParticipant() {
        return participant;
    }
}
