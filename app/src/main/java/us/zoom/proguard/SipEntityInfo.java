/*
 * Builds a fixed snapshot of a SIP entity. The constructor first looks the entity's number up
 * through PhoneSearchHelper. On a match it prefers the match's name, number and buddy jid over the
 * proto's values. It then formats the chosen number and copies the attest level, and nothing
 * changes after construction.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.sip.PhoneSearchHelper;
import com.belrozo.videobox.features.phone.PhoneNumberFormatter;

public class SipEntityInfo {
    private int attestLevel;
    @Nullable
    private final String jid;
    private String formattedNumber;
    @Nullable
    private final String number;
    @Nullable
    private final String name;
    private boolean pbxUser;

    public SipEntityInfo(@NonNull PhoneProtos.CmmSIPEntityProto entity) {
        PhoneSearchHelper.NumberSearchResult pbxContact =
                PhoneSearchHelper.getInstance().searchByNumber(entity.getNumber(), false);

        if (pbxContact != null) {
            this.name = pbxContact.getDisplayName();
            this.number = pbxContact.getNumber();

            // When the match has no buddy item, the jid falls back to the proto's jid and pbxUser
            // keeps its default of false.
            if (pbxContact.getBuddyItem() != null) {
                this.pbxUser = PhoneNumberFormatter.isPbxUser(pbxContact.getBuddyItem().getJid());
                this.jid = pbxContact.getBuddyItem().getJid();
            } else {
                this.jid = entity.getJid();
            }
        } else {
            // With no match, every value comes from the proto, and PBX status is judged from the
            // proto's jid.
            this.number = entity.getNumber();
            this.name = entity.getName();
            this.jid = entity.getJid();
            this.pbxUser = PhoneNumberFormatter.isPbxUser(entity.getJid());
        }

        // The formatted number comes from the chosen number, which may be the match's number
        // rather than the entity's, and may be null.
        this.formattedNumber = PhoneNumberFormatter.formatNumber(this.number);
        // The attest level always comes from the proto, whether or not a match was found.
        this.attestLevel = entity.getAttestLevel();
    }

    @Nullable
    public String getNumber() {
        return this.number;
    }

    @Nullable
    public String getName() {
        return this.name;
    }

    public boolean isPbxUser() {
        return this.pbxUser;
    }

    @Nullable
    public String getJid() {
        return this.jid;
    }

    public int getAttestLevel() {
        return this.attestLevel;
    }

    public String getFormattedNumber() {
        return this.formattedNumber;
    }
}
