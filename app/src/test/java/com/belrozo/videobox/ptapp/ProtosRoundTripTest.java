/*
 * Round-trips messages of several generated protobuf classes. Each test builds a message with its
 * builder, turns it into bytes with toByteArray, reads it back with the class's parseFrom and
 * compares the fields. Fields never set read back as absent or as their default.
 * assertTruncatedRefused then checks that the class's parser throws InvalidProtocolBufferException
 * on the same bytes minus the last one. These are plain JUnit tests with no Robolectric runner.
 */
package com.belrozo.videobox.ptapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.belrozo.annotate.protos.AnnotationProtos;
import com.belrozo.videobox.confapp.ConfAppProtos;

import java.util.Arrays;

import org.junit.Test;

import us.google.protobuf.InvalidProtocolBufferException;
import us.google.protobuf.MessageLite;
import us.google.protobuf.Parser;

/**
 * Each message holder: a message built by the program's callers comes back from its bytes with the
 * same fields, and the same bytes cut short are refused.
 */
public class ProtosRoundTripTest {

    /**
     * Dropping the last byte cuts the final field's encoding short, so the parser finds the input
     * truncated. For example, a 12-byte message becomes 11 bytes. The message must encode to at
     * least one byte, or copyOf gets a length of -1.
     */
    private static void assertTruncatedRefused(MessageLite message, Parser<?> parser) {
        byte[] bytes = message.toByteArray();
        byte[] cut = Arrays.copyOf(bytes, bytes.length - 1);
        assertThrows(InvalidProtocolBufferException.class, () -> parser.parseFrom(cut));
    }

    @Test
    public void ptAppInvitationAndRingtoneList() throws Exception {
        PTAppProtos.InvitationItem item = PTAppProtos.InvitationItem.newBuilder()
                .setMeetingNumber(98765432101L).setFromUserScreenName("Ann").setIsAudioOnlyMeeting(true).build();
        PTAppProtos.InvitationItem back = PTAppProtos.InvitationItem.parseFrom(item.toByteArray());
        // 98765432101 is above the int range, so this checks that the full 64-bit value comes
        // back.
        assertEquals(98765432101L, back.getMeetingNumber());
        assertEquals("Ann", back.getFromUserScreenName());
        assertTrue(back.getIsAudioOnlyMeeting());
        // The password was never set, so hasPassword is false: the message keeps track of which
        // fields were set, not only their values.
        assertFalse(back.hasPassword());
        assertTruncatedRefused(item, PTAppProtos.InvitationItem.parser());

        // A repeated nested message is added through its own builder. Only the round trip is
        // checked here, with no truncation check.
        PTAppProtos.PhoneRingtoneProtoList list = PTAppProtos.PhoneRingtoneProtoList.newBuilder()
                .addPhoneList(PTAppProtos.PhoneRingtoneProto.newBuilder().setPhone("+15550100").setRingtone("r2"))
                .build();
        PTAppProtos.PhoneRingtoneProtoList listBack = PTAppProtos.PhoneRingtoneProtoList.parseFrom(list.toByteArray());
        assertEquals(1, listBack.getPhoneListCount());
        assertEquals("+15550100", listBack.getPhoneList(0).getPhone());
        assertEquals("r2", listBack.getPhoneList(0).getRingtone());
    }

    @Test
    public void confAppAudioStatus() throws Exception {
        ConfAppProtos.CmmAudioStatus status = ConfAppProtos.CmmAudioStatus.newBuilder()
                .setAudiotype(2L).setIsMuted(true).build();
        ConfAppProtos.CmmAudioStatus back = ConfAppProtos.CmmAudioStatus.parseFrom(status.toByteArray());
        assertEquals(2L, back.getAudiotype());
        assertTrue(back.getIsMuted());
        // isTalking was never set and reads back as false.
        assertFalse(back.getIsTalking());
        assertTruncatedRefused(status, ConfAppProtos.CmmAudioStatus.parser());
    }

    @Test
    public void imFontStyleWithNestedImageSize() throws Exception {
        // The nesting is three levels deep: FontStyle, then FontStyleItem, then zImageSize.
        // Cutting the last byte therefore breaks the innermost message.
        IMProtos.FontStyle style = IMProtos.FontStyle.newBuilder()
                .addItem(IMProtos.FontStyleItem.newBuilder().setType(1048576L).setStartpos(3).setEndpos(9)
                        .setImageSize(IMProtos.zImageSize.newBuilder().setCx(640).setCy(480)))
                .build();
        IMProtos.FontStyle back = IMProtos.FontStyle.parseFrom(style.toByteArray());
        assertEquals(1, back.getItemCount());
        IMProtos.FontStyleItem item = back.getItemList().get(0);
        assertEquals(1048576L, item.getType());
        assertEquals(9, item.getEndpos());
        assertEquals(480, item.getImageSize().getCy());
        assertTruncatedRefused(style, IMProtos.FontStyle.parser());
    }

    @Test
    public void annotationDrawInfoList() throws Exception {
        AnnotationProtos.DrawInfoList list = AnnotationProtos.DrawInfoList.newBuilder()
                .addDrawInfo(AnnotationProtos.DrawInfo.newBuilder().setStrokeLineInfo(
                        AnnotationProtos.StrokeLineInfo.newBuilder().setStartPointX(1.5f).setEndPointY(7.25f).setColor(0xFF00FF00)))
                .build();
        AnnotationProtos.DrawInfoList back = AnnotationProtos.DrawInfoList.parseFrom(list.toByteArray());
        AnnotationProtos.StrokeLineInfo line = back.getDrawInfo(0).getStrokeLineInfo();
        // A delta of 0 asks for exact floats. 1.5 and 7.25 are exact in binary, so an exact match
        // is expected.
        assertEquals(1.5f, line.getStartPointX(), 0f);
        assertEquals(7.25f, line.getEndPointY(), 0f);
        // The constant has its high bit set, so as an int it is negative; the test checks that
        // this sign comes back too.
        assertEquals(0xFF00FF00, line.getColor());
        assertFalse(back.getDrawInfo(0).hasDrawTextInfo());
        assertTruncatedRefused(list, AnnotationProtos.DrawInfoList.parser());
    }

    @Test
    public void phoneCallerIdKeepsOldAndAddedFields() throws Exception {
        // Six fields are set. isTollFree is left unset to check that it reads back as false.
        PhoneProtos.SipCallerIDProto callerId = PhoneProtos.SipCallerIDProto.newBuilder()
                .setLineId("line-1").setIsTypeShared(true).setName("Front desk").setNumber("+15550123")
                .setIsDefaultNumber(true).setExtensionLevel(3).build();
        PhoneProtos.SipCallerIDProto back = PhoneProtos.SipCallerIDProto.parseFrom(callerId.toByteArray());
        assertEquals("line-1", back.getLineId());
        assertTrue(back.getIsTypeShared());
        assertEquals("Front desk", back.getName());
        assertEquals("+15550123", back.getNumber());
        assertTrue(back.getIsDefaultNumber());
        assertEquals(3, back.getExtensionLevel());
        assertFalse(back.getIsTollFree());
        assertTruncatedRefused(callerId, PhoneProtos.SipCallerIDProto.parser());
    }

    @Test
    public void meetingInfoKeepsOldAndAddedFields() throws Exception {
        // Mixes a long, strings and a repeated nested CountryCode, so each of these encodings is
        // read back.
        MeetingInfoProtos.MeetingInfoProto meeting = MeetingInfoProtos.MeetingInfoProto.newBuilder()
                .setMeetingNumber(1234567890L).setTopic("Weekly")
                .addEnhancedCallinCountryCodes(MeetingInfoProtos.CountryCode.newBuilder().setId("US").setNumber("+1 555 0100"))
                .setSpecialDomains("example.org")
                .build();
        MeetingInfoProtos.MeetingInfoProto back = MeetingInfoProtos.MeetingInfoProto.parseFrom(meeting.toByteArray());
        assertEquals(1234567890L, back.getMeetingNumber());
        assertEquals("Weekly", back.getTopic());
        assertEquals("+1 555 0100", back.getEnhancedCallinCountryCodesList().get(0).getNumber());
        assertEquals("example.org", back.getSpecialDomains());
        assertTruncatedRefused(meeting, MeetingInfoProtos.MeetingInfoProto.parser());
    }
}
