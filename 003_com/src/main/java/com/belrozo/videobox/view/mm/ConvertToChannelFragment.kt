/*
 * Shows a screen that turns a group chat, identified by a group JID passed in the arguments, into
 * a channel with an editable topic. show() puts the JID in a Bundle and opens the screen through
 * SimpleActivity. onViewCreated binds the views and listeners, and onActivityCreated then gets the
 * view model, gives it the JID and observes three streams for the warning text, the topic and the
 * convert result. The companion's private helpers take the fragment as a parameter and use its
 * lateinit views, so they may run only after onViewCreated has assigned them.
 */
package com.belrozo.videobox.view.mm

import android.os.Bundle
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.belrozo.videobox.SimpleActivity
import com.belrozo.videobox.repository.other.ResultData
import com.belrozo.videobox.repository.other.Status
import com.belrozo.videobox.viewmodel.MMConvertToChannelViewModel
import us.zoom.androidlib.app.ZMDialogFragment
import us.zoom.androidlib.utils.ZmKeyboardUtils
import us.zoom.androidlib.utils.ZmSnackbarUtils
import us.zoom.androidlib.widget.WaitingDialog
import us.zoom.androidlib.widget.ZMToast
import us.zoom.proguard.Event

class ConvertToChannelFragment : ZMDialogFragment() {

    private lateinit var warningText: TextView
    private lateinit var backButton: ImageButton
    private lateinit var convertButton: Button
    private lateinit var topicEditText: EditText
    private lateinit var clearAllButton: ImageButton
    private lateinit var viewModel: MMConvertToChannelViewModel
    /**
     * Holds the dialog shown while a conversion is LOADING, or null when none is shown; it is
     * replaced on each LOADING event.
     */
    private var waitingDialog: WaitingDialog? = null

    companion object {
        private const val GROUP_JID_KEY = "com.belrozo.videobox.view.mm.groupJid"

        /**
         * A null or blank JID returns without opening anything. onActivityCreated checks again,
         * because the arguments could still lack the key.
         */
        fun show(fragment: Fragment, groupJid: String?, requestCode: Int) {
            if (groupJid.isNullOrBlank()) {
                return
            }
            val arguments = Bundle()
            arguments.putString(GROUP_JID_KEY, groupJid)
            SimpleActivity.show(fragment, ConvertToChannelFragment::class.java.name, arguments, requestCode, false, 1)
        }

        /**
         * A null id leaves the warning text as it was.
         */
        private fun showWarning(fragment: ConvertToChannelFragment, id: String?) {
            if (id != null) {
                fragment.warningText.text = fragment.getString(us.zoom.videomeetings.R.string.zm_convert_to_channel_warn_msg_312009, id)
            }
        }

        private fun setTopicText(fragment: ConvertToChannelFragment, name: String?) {
            if (name != null) {
                fragment.topicEditText.setText(name)
            }
        }

        /**
         * Acts on each convert-result event; null content is ignored. LOADING opens a fresh
         * blocking dialog. SUCCESS closes the dialog and finishes the screen. ERROR closes the
         * dialog and then picks a message from the error code.
         */
        private fun handleConvertResult(fragment: ConvertToChannelFragment, result: Event) {
            val data = result.getContent() as ResultData?
            if (data != null) {
                val status = data.getStatus()
                when (status) {
                    Status.LOADING -> fragment.showWaitingDialog()
                    Status.SUCCESS -> {
                        fragment.waitingDialog?.dismiss()
                        fragment.finishFragment(-1)
                    }
                    Status.ERROR -> {
                        fragment.waitingDialog?.dismiss()
                        // parseInt throws on a non-numeric code, and the catch turns that into the
                        // unknown-error snackbar. For example, "abc" gives the snackbar, "10"
                        // gives the disconnected toast, and a null code also gives the snackbar.
                        try {
                            if (data.getErrorCode() != null) {
                                when (Integer.parseInt(data.getErrorCode())) {
                                    10 -> ZMToast.show(fragment.context, us.zoom.videomeetings.R.string.zm_msg_disconnected_try_again, 1)
                                    us.zoom.videomeetings.R.string.zm_mm_create_same_group_name_error_59554 -> ZMToast.show(fragment.context, us.zoom.videomeetings.R.string.zm_mm_create_same_group_name_error_59554, 1)
                                    else -> fragment.showUnknownError()
                                }
                            } else {
                                fragment.showUnknownError()
                            }
                        } catch (e: Exception) {
                            fragment.showUnknownError()
                        }
                    }
                    else -> {}
                }
            }
        }

        private fun onBackClicked(fragment: ConvertToChannelFragment, view: View) {
            fragment.finishFragment(true)
        }

        private fun onConvertClicked(fragment: ConvertToChannelFragment, view: View) {
            ZmKeyboardUtils.closeSoftKeyboard(fragment.context, fragment.view)
            // The topic is trimmed first, so "  Design  " is sent as "Design".
            fragment.viewModel.convertToChannel(fragment.topicEditText.text.toString().trim())
        }

        private fun onClearClicked(fragment: ConvertToChannelFragment, view: View) {
            // Clearing the text fires afterTextChanged, which disables convert and hides this
            // button again.
            fragment.topicEditText.setText("")
            fragment.topicEditText.requestFocus()
        }
    }

    private fun showUnknownError() {
        ZmSnackbarUtils.Short(contentView, getString(us.zoom.videomeetings.R.string.zm_alert_unknown_error)).show()
    }

    private fun bindListeners() {
        backButton.setOnClickListener { onBackClicked(this@ConvertToChannelFragment, it) }
        topicEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: android.text.Editable?) {
                // Convert needs text that is not blank, but the clear button shows for any text
                // that is not empty. So "   " shows the clear button while convert stays disabled.
                convertButton.isEnabled = s != null && s.toString().trim().isNotEmpty()
                if (s != null && s.toString().isNotEmpty()) {
                    clearAllButton.visibility = View.VISIBLE
                } else {
                    clearAllButton.visibility = View.GONE
                }
            }
        })
        convertButton.setOnClickListener { onConvertClicked(this@ConvertToChannelFragment, it) }
        clearAllButton.setOnClickListener { onClearClicked(this@ConvertToChannelFragment, it) }
    }

    private fun showWaitingDialog() {
        // Closing any earlier dialog first keeps repeated LOADING events from stacking dialogs.
        // When the fragment has no context, no new dialog is shown.
        if (waitingDialog != null) {
            waitingDialog!!.dismiss()
        }
        waitingDialog = null
        if (context != null) {
            waitingDialog = WaitingDialog.newInstance(us.zoom.videomeetings.R.string.zm_msg_waiting)
            // The user cannot dismiss the dialog; it closes only when a SUCCESS or ERROR result
            // arrives.
            waitingDialog?.isCancelable = false
            waitingDialog?.show(fragmentManager, WaitingDialog::class.java.name)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(us.zoom.videomeetings.R.layout.zm_mm_convert_to_channel_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        warningText = view.findViewById(us.zoom.videomeetings.R.id.descText)
        backButton = view.findViewById(us.zoom.videomeetings.R.id.btnBack)
        convertButton = view.findViewById(us.zoom.videomeetings.R.id.btnConvert)
        topicEditText = view.findViewById(us.zoom.videomeetings.R.id.editChatTopic)
        clearAllButton = view.findViewById(us.zoom.videomeetings.R.id.clearAllButton)
        // Convert starts disabled. It turns on once the text watcher sees text that is not blank,
        // including a topic later set by the observer.
        convertButton.isEnabled = false
        bindListeners()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view model is scoped to this fragment, so it survives configuration changes along
        // with it.
        viewModel = ViewModelProvider(this).get(MMConvertToChannelViewModel::class.java)
        val groupJid = arguments?.getString(GROUP_JID_KEY)
        // A missing or blank JID closes the screen before any observer is attached.
        if (groupJid.isNullOrBlank()) {
            finishFragment(true)
            return
        }
        viewModel.setGroupJid(groupJid)
        // Observers are tied to the view lifecycle, so updates stop once the view is destroyed.
        viewModel.getWarningName().observe(viewLifecycleOwner) { id ->
            showWarning(this@ConvertToChannelFragment, id)
        }
        viewModel.getChatTopic().observe(viewLifecycleOwner) { name ->
            setTopicText(this@ConvertToChannelFragment, name)
        }
        viewModel.getConvertResult().observe(viewLifecycleOwner) { result ->
            handleConvertResult(this@ConvertToChannelFragment, result)
        }
    }
}
