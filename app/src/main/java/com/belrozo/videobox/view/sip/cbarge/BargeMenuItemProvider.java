/*
 * Binds one attendee row of the barge menu. The row shows the name (formatted through
 * zm_pbx_you_100064 for PBX users), a description, a verified badge and a divider. The description
 * is either a line-and-extension string or the formatted endpoint number. Each row comes from a
 * BargeMenuItemNode, a leaf node holding the endpoint, its verified flag and the divider state set
 * by the dialog.
 */
package com.belrozo.videobox.view.sip.cbarge;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.ptapp.mm.ZMBuddySyncInstance;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.sip.server.SipAccountManager;
import com.belrozo.videobox.features.phone.PhoneNumberFormatter;
import com.belrozo.videobox.view.IMAddrBookItem;

import java.util.ArrayList;

import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.recyclerview.ZMBaseRecyclerViewItemHolder;
import us.zoom.androidlib.widget.recyclerview.provider.node.ZMBaseNode;
import us.zoom.androidlib.widget.recyclerview.provider.node.ZMBaseNodeProvider;
import us.zoom.proguard.SipEntityInfo;
import us.zoom.videomeetings.R;

public class BargeMenuItemProvider extends ZMBaseNodeProvider {

    @Override
    protected int getItemViewType() {
        return BargeMenuAdapter.TYPE_ITEM;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zm_item_conference_barge_menu_node_item;
    }

    protected void bindItem(@NonNull ZMBaseRecyclerViewItemHolder holder, ZMBaseNode item) {
        // The divider is gone unless the dialog set DIVIDER_SHOWN on this node.
        BargeMenuItemNode node = (BargeMenuItemNode) item;

        // 分割线
        holder.setGone(R.id.menu_divider, node.dividerState == BargeMenuItemNode.DIVIDER_HIDDEN);

        // name
        String displayName;
        // PBX users get their name substituted into the zm_pbx_you_100064 resource; other
        // endpoints show the bare name.
        if (node.endpoint.isPbxUser()) {
            displayName = holder.itemView.getContext().getString(R.string.zm_pbx_you_100064, node.endpoint.getName());
        } else {
            displayName = node.endpoint.getName();
        }
        holder.setText(R.id.menu_text, displayName);

        // desc
        String desc = "";
        // The extension line is used only when cloud PBX is enabled and the endpoint's jid resolves to a buddy
        // whose extension equals the endpoint number. Both the cloud PBX info and the account
        // phone number must also be present.
        if (node.endpoint.isPbxUser() && node.endpoint.getJid() != null) {
            // The buddy lookup only happens for PBX users that have a jid; all others fall through
            // with an empty desc.
            IMAddrBookItem buddy = ZMBuddySyncInstance.getInsatance().getBuddyByJid(node.endpoint.getJid());
            if (CmmSIPCallManager.getInstance().isCloudPBXEnabled()
                    && buddy != null && ZmStringUtils.isSameString(node.endpoint.getNumber(), buddy.getExtensionNumber())) {
                PhoneProtos.CloudPBX cloudPBX = CmmSIPCallManager.getInstance().getCloudPBXInfo();
                // The account phone number fills the first placeholder of
                // zm_pbx_number_with_ext_289112, and the cloud PBX extension fills the second.
                String virtualLineJid = SipAccountManager.getInstance().getPhoneNumber();
                if (cloudPBX != null && !ZmStringUtils.isEmptyOrNull(virtualLineJid)) {
                    desc = holder.itemView.getContext().getString(R.string.zm_pbx_number_with_ext_289112,
                            virtualLineJid, cloudPBX.getExtension());
                }
            }
        }
        // An empty desc falls back to the endpoint number formatted with the second argument
        // false.
        holder.setText(R.id.menu_desc, TextUtils.isEmpty(desc) ? PhoneNumberFormatter.formatPhoneNumber(node.endpoint.getNumber(), false) : desc);
        // Visibility depends only on the endpoint number, so an empty number hides the line even
        // when a line-and-extension desc was built.
        holder.setGone(R.id.menu_desc, TextUtils.isEmpty(node.endpoint.getNumber()));
        // The badge shows only for nodes created with isVerified true; the dialog sets that only
        // for the customer.
        holder.setGone(R.id.tv_verified, !node.isVerified);
    }


    @Override
    protected void convert(@NonNull ZMBaseRecyclerViewItemHolder helper, Object data) {
        // Every item reaching this provider is treated as a BargeMenuItemNode, because the adapter
        // maps only that class to TYPE_ITEM.
        bindItem(helper, (ZMBaseNode) data);
    }

    /**
     * Leaf row node built by the dialog's refreshMenu.
     */
    static class BargeMenuItemNode extends ZMBaseNode {

        static final int DIVIDER_HIDDEN = 0;
        static final int DIVIDER_SHOWN = 1;

        @NonNull
        private final SipEntityInfo endpoint;

        private final boolean isVerified;

        /**
         * Starts at 0, which is DIVIDER_HIDDEN, until setDividerState is called.
         */
        private int dividerState;


        public BargeMenuItemNode(@NonNull SipEntityInfo endpoint, boolean isVerified) {
            this.endpoint = endpoint;
            this.isVerified = isVerified;
        }

        @Nullable
        @Override
        public ArrayList<ZMBaseNode> getChildNode() {
            // Null children mark this node as a leaf with nothing nested under it.
            return null;
        }

        public void setDividerState(int dividerState) {
            this.dividerState = dividerState;
        }
    }
}
