/*
 * Turns deep-link clicks and chat protocol events into one-shot LiveData events for the UI:
 * actions that open chats, channels or messages, error kinds, and resolved message info. A URI
 * goes through processDeepLink to the repository. Answers come back through the listener set in
 * registerChatListener, which throttles them and passes session activations to resolveLink.
 * resolveLink checks the link against the BuddyDataProvider and either posts an action at once or
 * stores a pending one in companion state. resolveChannel and consumePendingAction later pick that
 * pending action up. Because this state sits in the companion object, every instance shares it and
 * it outlives onCleared.
 */
package com.belrozo.videobox.deeplink

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belrozo.videobox.listener.CallbackResult
import com.belrozo.videobox.ptapp.ChatProtEventType
import com.belrozo.videobox.ptapp.PTUI
import com.belrozo.videobox.ptapp.mm.ZoomBuddy
import us.zoom.proguard.BuddyDataProvider
import us.zoom.proguard.DeepLinkModel
import us.zoom.proguard.DeepLinkRepository
import us.zoom.proguard.LiveDataEvent
import us.zoom.proguard.MessageInfo

/**
 * deepLinkRepository handles link processing and listener registration, and chatInfoRepository
 * answers every buddy, group and message lookup made here.
 */
class DeepLinkViewModel(private val deepLinkRepository: DeepLinkRepository, private val chatInfoRepository: BuddyDataProvider) :
    ViewModel() {

    /**
     * Enum for group of error when you click a deep link.
     */
    enum class ErrorType {

        /**
         * The link is invalid.
         */
        InvalidLink,

        /**
         * There was an attempt to log in to a different account than your currently logged in account.
         */
        OtherAccount,

        /**
         * There was no access to the channel.
         */
        NoChannel,

        /**
         * Invalid parameter.
         */
        InvalidParameter,

        /**
         * The link could not be launched.
         */
        BrokenLink,

        /**
         * Uncategorized error type.
         */
        Unknown,
    }

    /**
     * Enum for click deep link item.
     */
    enum class ActionType {

        /**
         * Open add contact action click.
         */
        OpenAddContact,

        /**
         * Open join public channel action click.
         */
        OpenJoinPublicChannel,

        /**
         * Open group chat action click.
         */
        OpenGroupChat,

        /**
         * Open chat action click.
         */
        OpenChat,

        /**
         * Open group message action click.
         */
        OpenGroupMessage,

        /**
         * Open message action click.
         */
        OpenMessage
    }

    /**
     * Bean class for click deep link item.
     */
    data class Action(
        val actionType: ActionType,
        val sessionId: String? = null,
        val messageId: String? = null,
        val targetEmail: String? = null,
        val serverTime: Long = 0,
        val groupName: String? = null,
        val zoomBuddy: ZoomBuddy? = null,
        val noMessage: Boolean = false,
    )

    /**
     * Fields here are static, so a pending or launch action stored by one instance is seen by the
     * next one, for example after the screen is recreated.
     */
    companion object {
        /**
         * Setup repeat click deep link time limit.
         */
        private var linkThrottleSeconds = 1L

        /**
         * Setup repeat receive  chatProtListener callback.
         */
        private var chatThrottleSeconds = 2L

        /**
         * A pending execution behavior.
         */
        private var pendingAction: Action? = null

        /**
         * Pending action for a public channel link.
         */
        private var pendingMessageAction: Action? = null

        /**
         * Session id of the message that is being requested.
         */
        private var pendingSessionId: String? = null

        /**
         * When zoom launches a deep link.
         */
        private var launchAction: Action? = null

        private var lastAction: Action? = null

        /**
         * Turns the pending channel action into a pending group message action when the request did not fail.
         */
        private fun onGroupMessageResult(buddyName: String?, callbackResult: CallbackResult?) {
            // A local copy of the mutable property lets the null check smart-cast, so the fields
            // below are read from one stable value.
            val pendingMessageAction = pendingMessageAction
            // A null result counts as success here; only an explicit ERROR keeps the channel
            // action pending.
            if (callbackResult != CallbackResult.ERROR && pendingMessageAction != null) {
                // The group name of the channel action is not carried over, so the new action has
                // only session, message, time and the noMessage flag.
                pendingAction = Action(
                    ActionType.OpenGroupMessage,
                    sessionId = pendingMessageAction.sessionId,
                    messageId = pendingMessageAction.messageId,
                    serverTime = pendingMessageAction.serverTime,
                    noMessage = pendingMessageAction.noMessage
                )
                // Clearing it makes the conversion one-shot, so a second successful callback finds
                // nothing to convert.
                this.pendingMessageAction = null
            }
        }
    }

    /**
     * postValue may be called from SDK callback threads; if several values are posted before the
     * main thread runs, observers receive only the last one.
     */
    private val actionResult = MutableLiveData<LiveDataEvent<Action>>()
    private val errorResult = MutableLiveData<LiveDataEvent<ErrorType>>()
    /**
     * Filled only by consumePendingAction once the message lookup succeeds.
     */
    private val joinResult = MutableLiveData<LiveDataEvent<MessageInfo>>()
    /**
     * Kept so the same instance can be removed from the repository later.
     */
    private var chatProtListener: PTUI.SinkChatProtListener? = null

    /**
     * PT SDK update action info.
     */
    val actionLiveData: LiveData<LiveDataEvent<Action>> = actionResult

    /**
     * SDK update error info.
     */
    val errorLiveData: LiveData<LiveDataEvent<ErrorType>> = errorResult

    /**
     * SDK join group info.
     */
    val joinedLiveData: LiveData<LiveDataEvent<MessageInfo>> = joinResult

    /**
     * Seconds since the epoch of the most recent chat event, including events that were throttled
     * away.
     */
    private var lastChatEventTime: Long = 0
    /**
     * Seconds since the epoch of the last link that was passed on. It starts at 0, so the first
     * link is never throttled.
     */
    private var lastLinkTime: Long = 0

    /**
     * Parse deep linked data.
     * @param model  Deep linked data class.
     */
    private fun resolveLink(model: DeepLinkModel?) {
        if (model == null) {
            errorResult.postValue(LiveDataEvent(ErrorType.InvalidLink))
            return
        }

        // The flags go by the fields as named: hasMessageId tests threadId, and hasGroupId tests
        // messageId.
        val hasSessionId = !model.sessionId.isNullOrEmpty()
        val hasMessageId = !model.threadId.isNullOrEmpty()
        val hasGroupId = !model.messageId.isNullOrEmpty()
        // Together with the check below, this rejects every link without a sessionId, whether or
        // not threadId is set.
        if (!(hasSessionId || hasMessageId)) {
            errorResult.postValue(LiveDataEvent(ErrorType.InvalidLink))
            return
        }

        // invalid link
        if (!hasSessionId && hasMessageId) {
            errorResult.postValue(LiveDataEvent(ErrorType.InvalidLink))
            return
        }

        // blocked by me
        val blockedByMe = chatInfoRepository.isBlockedUser(model.sessionId)
        // A blocked session is reported as an invalid link rather than as its own error type.
        if (blockedByMe) {
            errorResult.postValue(LiveDataEvent(ErrorType.InvalidLink))
            return
        }
        // For such a session, only a link without a threadId is accepted; it becomes a
        // join-channel action.
        val inAddressBook = chatInfoRepository.isToBeAdded(model.sessionId)
        if (inAddressBook) {
            // join public channel
            if (hasMessageId) {
                errorResult.postValue(LiveDataEvent(ErrorType.InvalidLink))
            } else {
                // The result stays pending in pendingMessageAction, so resolveChannel can later
                // turn it into a group message action.
                chatInfoRepository.requestBuddyAvatar(model.sessionId) { groupName: String?, result: CallbackResult ->
                    if (result == CallbackResult.ERROR) {
                        errorResult.postValue(LiveDataEvent(ErrorType.NoChannel))
                    } else {
                        pendingMessageAction = Action(
                            ActionType.OpenJoinPublicChannel,
                            sessionId = model.sessionId,
                            messageId = model.messageId,
                            serverTime = model.serverTime,
                            groupName = groupName
                        )
                        pendingMessageAction?.let { actionResult.postValue(LiveDataEvent(it)) }
                    }
                }
            }
        } else {
            val isGroup = chatInfoRepository.isGroup(model.sessionId)
            val buddy = chatInfoRepository.findBuddy(model.sessionId)
            // A message jump needs both a messageId and a non-zero serverTime; otherwise the link
            // opens the plain chat.
            if (hasGroupId && model.serverTime != 0L) {
                chatInfoRepository.requestBuddyStatus(
                    model.sessionId,
                    model.messageId,
                    model.serverTime
                ) { ok: Boolean?, callbackResult: CallbackResult? ->
                    if (ok == false) {
                        errorResult.postValue(LiveDataEvent(ErrorType.InvalidLink))
                    } else {
                        // A null ok still counts as success: noMessage = !(null ?: false) = true,
                        // while ok = true gives noMessage = false.
                        pendingAction = Action(
                            actionType = if (!isGroup) {
                                ActionType.OpenMessage
                            } else {
                                ActionType.OpenGroupMessage
                            },
                            sessionId = model.sessionId,
                            messageId = model.messageId,
                            serverTime = model.serverTime,
                            zoomBuddy = buddy,
                            noMessage = !(ok ?: false)
                        )
                        pendingAction?.let { actionResult.postValue(LiveDataEvent(it)) }
                    }
                }
            } else {
                // A plain chat link drops any earlier pending message action, so
                // consumePendingAction returns false after it.
                pendingAction = null
                actionResult.postValue(
                    LiveDataEvent(
                        Action(
                            if (!isGroup) {
                                ActionType.OpenChat
                            } else {
                                ActionType.OpenGroupChat
                            },
                            sessionId = model.sessionId,
                            zoomBuddy = buddy
                        )
                    )
                )
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        unregisterChatListener()
    }

    /**
     * Unbind the chatProtListener listener callback.
     */
    fun unregisterChatListener() {
        chatProtListener?.let {
            deepLinkRepository.removeChatProtListener(it)
        }
        chatProtListener = null
    }

    /**
     * Bind the chatProtListener listener callback.
     */
    fun registerChatListener() {
        // Each callback clears both pending actions first, so a new event always discards a
        // request that has not been consumed.
        chatProtListener = PTUI.SinkChatProtListener { type, deepLink, errCode ->
            pendingAction = null
            pendingMessageAction = null
            when {
                // A null errCode is reported before throttling, so it neither resets nor waits for
                // the throttle window.
                errCode == null -> {
                    errorResult.postValue(LiveDataEvent(ErrorType.InvalidLink))
                }
                else -> {
                    // The timestamp is updated even for dropped events, so a steady stream less
                    // than 2 seconds apart keeps being ignored. For example, with the last event
                    // at 100, an event at 102 is dropped (102 − 100 = 2, not > 2), while one at
                    // 103 is handled.
                    val lastChat = lastChatEventTime
                    lastChatEventTime = System.currentTimeMillis() / 1000L
                    if (lastChatEventTime - lastChat > chatThrottleSeconds) {
                        when (type) {
                            ChatProtEventType.PT_CHATPROTOCOL_ACTIVATESESSION -> {
                                resolveLink(deepLink)
                            }
                            ChatProtEventType.PT_CHATPROTOCOL_SHOWLOGINUI -> {
                                errorResult.postValue(LiveDataEvent(ErrorType.OtherAccount))
                            }
                            ChatProtEventType.PT_CHATPROTOCOL_SWITCHACCOUNTDLG -> {
                                errorResult.postValue(LiveDataEvent(ErrorType.OtherAccount))
                            }
                            ChatProtEventType.PT_CHATPROTOCOL_URLLAUNCHFAILED -> {
                                errorResult.postValue(LiveDataEvent(ErrorType.BrokenLink))
                            }
                            else -> {
                                errorResult.postValue(LiveDataEvent(ErrorType.Unknown))
                            }
                        }
                    }
                }
            }
        }

        // The listener is added before the launch action is posted, so events that follow the
        // launch reach this instance.
        chatProtListener?.let {
            deepLinkRepository.addChatProtListener(it)
        }

        // The launch action is delivered once and cleared, so a later registration does not post
        // it again.
        launchAction?.let {
            actionResult.postValue(LiveDataEvent(it))
        }
        launchAction = null
    }

    /**
     * Click on the deep link event trigger.
     * @param uri  specific deep link data.
     */
    fun processDeepLink(uri: String?) {
        // A null URI is ignored without resetting the throttle.
        uri ?: return

        val currentLinkTime = System.currentTimeMillis() / 1000L
        // With whole seconds and a limit of 1, a link at 101 after one at 100 is dropped
        // (difference 1), and one at 102 passes.
        if (currentLinkTime - lastLinkTime <= linkThrottleSeconds) {
            return
        }

        // Only accepted links move the timestamp, so dropped clicks do not extend the window.
        lastLinkTime = currentLinkTime
        deepLinkRepository.processLink(uri)
    }

    /**
     * Request the channel and turn the pending channel action into a group message action.
     */
    fun resolveChannel(groupId: String?) {
        groupId ?: return
        // The channel name given to the callback is not used; only the result decides whether the
        // pending channel action is converted.
        chatInfoRepository.requestChannelInfo(groupId) { buddyName: String?, callbackResult: CallbackResult? ->
            onGroupMessageResult(
                buddyName,
                callbackResult
            )
        }
    }

    /**
     * Pending message action results are converted into jump links.
     */
    fun consumePendingAction(): Boolean {
        // Returns true only when a lookup was started; the outcome arrives later through
        // joinedLiveData or errorLiveData.
        pendingAction ?: return false

        pendingAction?.let { action ->
            pendingAction = null
            // The pending action is taken out before the messageId check, so an action without a
            // messageId is discarded and false is returned.
            pendingSessionId = null
            action.messageId ?: return false

            // pendingSessionId works as a one-shot gate: the first callback that posts a result
            // clears it, and a later callback that finds it null posts nothing.
            pendingSessionId = action.sessionId
            chatInfoRepository.requestBuddyPresence(action.sessionId, action.messageId, action.serverTime) { sessionId, callbackResult ->
                if (callbackResult == CallbackResult.ERROR || sessionId == null) {
                    errorResult.postValue(LiveDataEvent(ErrorType.InvalidLink))
                    return@requestBuddyPresence
                }

                // When the looked-up message's messageId differs from its threadId, the thread
                // message is checked as well. Only errors from that second lookup are used; on
                // success the first MessageInfo is still the one posted.
                if (sessionId.messageId != sessionId.threadId) {
                    chatInfoRepository.requestBuddyPresence(action.sessionId, sessionId.threadId, action.serverTime) { forwardSessionId: MessageInfo?, callbackResult: CallbackResult? ->
                        if (callbackResult == CallbackResult.ERROR || forwardSessionId == null) {
                            errorResult.postValue(LiveDataEvent(ErrorType.InvalidLink))
                            return@requestBuddyPresence
                        }

                        if (pendingSessionId != null) {
                            pendingSessionId = null
                            joinResult.postValue(LiveDataEvent(sessionId))
                        }
                    }
                } else {
                    if (pendingSessionId != null) {
                        pendingSessionId = null
                        joinResult.postValue(LiveDataEvent(sessionId))
                    }
                }
            }

            // True means a lookup is in progress, not that the message was found.
            return true
        }
        return false
    }

    /**
     * Set a deep link startup action. The user clicks a deep link to start the ZoomApp event.
     */
    fun setLaunchAction(action: Action?) {
        // Stored in companion state until registerChatListener posts it; passing null cancels a
        // stored action.
        launchAction = action
    }
}
