/*
 * Shows a dialog-style screen for forwarding one voicemail to recipients the user picks. It reads
 * the voicemail id and an optional sender contact from the fragment arguments, loads the item in
 * onCreate, then fills the header and the recipient count once views exist in onViewCreated.
 * Recipients come back from a selection screen through onActivityResult and are kept in
 * selectedRecipients. Sharing sends them to VoicemailManager and disables the controls;
 * showShareError re-enables them and can prune recipients who lack permission. The companion
 * launch methods open it as a full screen or, on tablets, inside a ContainerDialogFragment.
 */
package com.belrozo.videobox.view.sip.voicemail.forward

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.belrozo.videobox.SimpleActivity
import com.belrozo.videobox.fragment.tablet.ContainerDialogFragment
import com.belrozo.videobox.ptapp.PhoneProtos
import com.belrozo.videobox.sip.server.CmmSIPVoiceMailItem
import com.belrozo.videobox.sip.server.VoicemailManager
import com.belrozo.videobox.util.DialogUtil
import com.belrozo.videobox.view.AvatarView
import com.belrozo.videobox.view.IMAddrBookItem
import com.belrozo.videobox.view.PresenceStateView

import us.zoom.androidlib.app.ZMActivity
import us.zoom.androidlib.app.ZMDialogFragment
import us.zoom.androidlib.util.ZMLog
import us.zoom.androidlib.utils.ZmDeviceUtils
import us.zoom.androidlib.utils.ZmTimeUtils
import us.zoom.androidlib.widget.ZMCheckedTextView
import us.zoom.videomeetings.R

class VoicemailForwardFragment : ZMDialogFragment(), View.OnClickListener {

    /**
     * Stays empty if the arguments carry no id; shareVoicemail returns early while it is empty.
     */
    private var voicemailId: String = ""

    /**
     * Null when the manager has no item for the id, and then showVoicemailInfo leaves the header
     * untouched.
     */
    private var voicemailItem: CmmSIPVoiceMailItem? = null

    private lateinit var avatarView: AvatarView
    private lateinit var presenceStateView: PresenceStateView
    private lateinit var userNameView: TextView
    private lateinit var recordDetailView: TextView
    private lateinit var privateCheckBox: ZMCheckedTextView
    private lateinit var cancelButton: Button
    private lateinit var shareButton: Button
    private lateinit var shareWithView: View
    private lateinit var privateView: View
    private lateinit var selectedNumView: TextView
    /**
     * Null until a selection result arrives; it can be replaced wholesale by a result or shrunk by
     * removeNoPermissionUsers.
     */
    private var selectedRecipients: ArrayList<RecipientListItem>? = null

    /**
     * Must run after onViewCreated has bound the lateinit views, or they would throw.
     */
    private fun showVoicemailInfo() {
        val context = context ?: return
        val item = voicemailItem ?: return

        val param = arguments

        val addrBook = param?.getSerializable(ARG_VOICEMAIL_FROM_CONTACT)
        var name: CharSequence? = null
        // Only a serialized IMAddrBookItem gives an avatar and a visible presence state; anything
        // else, including no contact, shows the default avatar and hides presence.
        if (addrBook is IMAddrBookItem) {
            name = addrBook.screenName
            avatarView.setAvatar(addrBook.avatarParamsBuilder)
            presenceStateView.visibility = View.VISIBLE
            presenceStateView.setState(addrBook)
            presenceStateView.refresh()
        } else {
            avatarView.setAvatar(null)
            presenceStateView.visibility = View.GONE
        }
        // The contact name wins when it is not empty; otherwise the sender name is used, and the
        // sender number if that is null.
        if (name.isNullOrEmpty()) {
            name = item.getFromName() ?: item.getFromNumber()
        }
        userNameView.text = name

        // create time is in seconds
        val dateTS = item.getCreateTime() * 1000

        // For example a create time of 90 becomes 90000 ms before it is formatted.
        recordDetailView.text = getString(R.string.zm_pbx_voicemail_forward_create_time_330349, ZmTimeUtils.formatStyleV4(context, dateTS))
    }

    /**
     * Keeps the share button in step with the selection, so sharing is impossible with zero
     * recipients, whether the list is null or empty.
     */
    private fun updateSelectedCount() {
        val n = selectedRecipients?.size ?: 0
        if (n == 0) {
            shareButton.isEnabled = false
            selectedNumView.text = getText(R.string.zm_pbx_voicemail_forward_none_330349)
        } else {
            shareButton.isEnabled = true
            selectedNumView.text = n.toString()
        }
    }

    /**
     * Silently does nothing without an id or recipients, which the disabled share button already
     * implies.
     */
    private fun shareVoicemail() {
        if (voicemailId.isEmpty()) {
            return
        }
        val recipientList = selectedRecipients
        if (recipientList == null || recipientList.isEmpty()) {
            return
        }
        // Controls are locked before the request is built and stay locked until showShareError or
        // updateSelectedCount enables them again.
        setSharingInProgress(true)

        val recipients = PhoneProtos.CmmPbxVoicemailShareRecipientList.newBuilder()
        recipientList.forEach {
            // Recipients whose raw id does not yield an id are skipped, so the sent list can be
            // shorter than the selection, or even empty.
            val recipientId = extractRecipientId(it.getRawId()) ?: return@forEach
            val recipient = PhoneProtos.CmmPbxVoicemailShareRecipientProto.newBuilder()
            recipient.recipientId = recipientId
            recipient.recipientType = it.getRecipientType()
            recipients.addRecipients(recipient)
        }

        val handler = VoicemailManager.getInstance()
        handler.shareVoicemail(voicemailId, privateCheckBox.isChecked, recipients.build(), false, 0)
    }

    /**
     * One switch for the share button, the recipient picker and the private toggle, so none can
     * change during a request.
     */
    private fun setSharingInProgress(inProgress: Boolean) {
        shareButton.isEnabled = !inProgress
        shareWithView.isEnabled = !inProgress
        privateView.isEnabled = !inProgress
    }

    /**
     * Unlocks the controls first, even if there is no ZMActivity to show the dialog on.
     */
    fun showShareError(voicemailId: String?, resultCode: Int, validList: PhoneProtos.CmmPbxShareMemberList?) {
        setSharingInProgress(false)

        val activity = activity as? ZMActivity ?: return

        val title: String
        val message: String
        val positiveButton: Int
        val positiveListener: DialogInterface.OnClickListener
        // Code 2 shows the permission dialog whose positive button drops the rejected recipients
        // and refreshes the count; any other code shows a generic failure that includes the code.
        if (resultCode == 2) {
            title = getString(R.string.zm_pbx_voicemail_forward_permission_failed_title_330349)
            message = getString(R.string.zm_pbx_voicemail_forward_permission_failed_msg_330349)
            positiveButton = R.string.zm_pbx_voicemail_forward_permission_failed_remove_330349
            positiveListener = DialogInterface.OnClickListener { _, _ ->
                removeNoPermissionUsers(validList)
                updateSelectedCount()
            }
        } else {
            val item = VoicemailManager.getInstance().getVoicemailItem(voicemailId)
            // Falls back to the id itself when no item or sender name is found.
            val name = item?.getFromName() ?: voicemailId

            title = getString(R.string.zm_pbx_voicemail_forward_failed_title_330349)
            message = getString(R.string.zm_pbx_voicemail_forward_failed_msg_330349, name, resultCode)
            positiveButton = R.string.zm_btn_ok
            positiveListener = DialogInterface.OnClickListener { _, _ ->
                // ignore
            }
        }

        DialogUtil.showDialog(
            activity,
            title,
            message,
            positiveButton,
            R.string.zm_btn_cancel,
            positiveListener
        )
    }

    /**
     * For each member in the result list whose status is not 1, removes every selected recipient
     * with the same id, compared ignoring case.
     */
    private fun removeNoPermissionUsers(validList: PhoneProtos.CmmPbxShareMemberList?) {
        if (validList == null || selectedRecipients == null) {
            return
        }

        val count = validList.recipientMembersCount
        for (i in 0 until count) {
            val recipient = validList.getRecipientMembers(i) ?: continue
            val recipientId = recipient.recipient ?: continue

            val status = recipient.status.toInt()

            ZMLog.i(TAG, "[removeNoPermissionUser] name= ${recipient.name}, status= $status")

            // 1 means the recipient has permission
            if (status == 1) {
                continue
            }

            val n = selectedRecipients!!.size
            // Walks backward so removeAt does not shift the indexes still to be visited;
            // duplicates of the same id are all removed.
            for (j in (n - 1) downTo 0) {
                val id = extractRecipientId(selectedRecipients!![j].getRawId())
                if (id != null && recipientId.equals(id, true)) {
                    selectedRecipients?.removeAt(j)
                }
            }
        }
    }

    /**
     * Keeps the part before the single "@": "abc@host" gives "abc", while "abc" or "a@b@c" give
     * null.
     */
    private fun extractRecipientId(recipientRawId: String?): String? {
        if (recipientRawId == null) {
            return null
        }
        val idParts = recipientRawId.split("@")
        if (idParts.size == 2) {
            return idParts[0]
        }
        return null
    }

    /**
     * On a tablet inside a ContainerDialogFragment it pops the back stack if it has entries, else
     * dismisses the whole container; on a tablet without one it dismisses itself; on a phone it
     * finishes the fragment.
     */
    private fun closeFragment() {
        if (ZmDeviceUtils.isTabletNew(context)) {
            val container = parentFragment
            if (container is ContainerDialogFragment) {
                val fm = getFragmentManagerByType(1)
                if (fm != null && fm.backStackEntryCount > 0) {
                    fm.popBackStackImmediate()
                } else {
                    container.dismissAllowingStateLoss()
                }
            } else {
                dismissAllowingStateLoss()
            }
        } else {
            finishFragment(true)
        }
    }

    /**
     * Closes at once when the id is missing or empty, which also covers launchInTablet, as it does
     * not check the id itself.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val param = arguments
        val voicemailId = param?.getString(ARG_VOICEMAIL_ID)
        if (voicemailId == null || voicemailId.isEmpty()) {
            closeFragment()
            return
        }
        this.voicemailId = voicemailId

        this.voicemailItem = VoicemailManager.getInstance().getVoicemailItem(voicemailId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.zm_fragment_pbx_voicemail_forward, container, false)
    }

    /**
     * Binds every view before showVoicemailInfo and updateSelectedCount, which both rely on them,
     * and starts with the share button disabled when nothing is selected.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        cancelButton = view.findViewById(R.id.btnCancel)
        cancelButton.setOnClickListener(this)

        shareButton = view.findViewById(R.id.btnShare)
        shareButton.setOnClickListener(this)

        shareWithView = view.findViewById(R.id.shareWithClickView)
        shareWithView.setOnClickListener(this)

        privateView = view.findViewById(R.id.privateClickView)
        privateView.setOnClickListener(this)

        avatarView = view.findViewById(R.id.avatarView)
        presenceStateView = view.findViewById(R.id.imgPresence)
        userNameView = view.findViewById(R.id.userName)
        recordDetailView = view.findViewById(R.id.recordDetail)

        selectedNumView = view.findViewById(R.id.selectedNum)
        privateCheckBox = view.findViewById(R.id.chkPrivate)

        showVoicemailInfo()
        updateSelectedCount()
    }

    /**
     * All four clickable views share this handler, which branches on the view id.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnCancel -> {
                closeFragment()
            }
            R.id.btnShare -> {
                shareVoicemail()
            }
            R.id.shareWithClickView -> {
                // On a tablet the picker is shown from the parent container and given this class
                // name; with no parent the click does nothing.
                if (ZmDeviceUtils.isTabletNew(context)) {
                    val container = parentFragment ?: return
                    PBXVoicemailForwardSelectFragment.show(
                        container,
                        VoicemailForwardFragment::class.java.name,
                        selectedRecipients,
                        REQUEST_SELECT_RECIPIENTS
                    )
                } else {
                    // The current selection is passed in so the picker can start from it.
                    PBXVoicemailForwardSelectFragment.show(this, selectedRecipients, REQUEST_SELECT_RECIPIENTS)
                }
            }
            R.id.privateClickView -> {
                privateCheckBox.isChecked = !privateCheckBox.isChecked
            }
        }
    }

    /**
     * Ignores cancelled or failed results.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode != Activity.RESULT_OK) {
            return
        }

        if (requestCode == REQUEST_SELECT_RECIPIENTS) {
            // A missing extra yields null, which clears the selection and disables sharing.
            val selectedItemList =
                data?.getParcelableArrayListExtra<RecipientListItem>("args_share_recipient_list")
            this.selectedRecipients = selectedItemList
            updateSelectedCount()
        }
    }

    /**
     * Public entry to the same closing logic used by the cancel button.
     */
    fun close() {
        closeFragment()
    }

    companion object {
        private const val ARG_VOICEMAIL_ID = "arg_voicemail_id"
        private const val ARG_VOICEMAIL_FROM_CONTACT = "arg_voicemail_from_contact"
        private const val TAG = "PBXVoicemailForwardFragment"

        private const val REQUEST_SELECT_RECIPIENTS = 1000

        /**
         * Refuses a null or empty id before any screen opens, so onCreate's check is not reached
         * from here.
         */
        fun launch(fragment: Fragment, voicemailId: String?, fromContact: IMAddrBookItem?) {
            val _voicemailId = voicemailId ?: return
            if (_voicemailId.isEmpty()) {
                return
            }

            val args = Bundle()
            args.putString(ARG_VOICEMAIL_ID, _voicemailId)
            args.putSerializable(ARG_VOICEMAIL_FROM_CONTACT, fromContact)

            SimpleActivity.show(
                fragment,
                VoicemailForwardFragment::class.java.name,
                args,
                0
            )
        }

        /**
         * Passes the id and contact unchecked; a null manager or id is left to
         * ContainerDialogFragment and onCreate.
         */
        fun launchInTablet(manager: FragmentManager?, voicemailId: String?, fromContact: IMAddrBookItem?) {
            val args = Bundle()
            args.putString(ARG_VOICEMAIL_ID, voicemailId)
            args.putSerializable(ARG_VOICEMAIL_FROM_CONTACT, fromContact)
            ContainerDialogFragment.showDialog(manager, VoicemailForwardFragment::class.java.name, args)
        }
    }

}
