package com.belrozo.videobox.ptapp;

/**
 * Codes are plain ints with gaps between groups, so match them by equality and never use them as a
 * dense array index.
 */
public interface XmppError {
    int XmppError_OK = 0;
    int XmppError_Unkown = 1;
    int XmppError_NoImplementation = 2;
    int XmppError_NullPointer = 3;
    int XmppError_NotAuthed = 4;
    int XmppError_WrongParam = 5;
    int XmppError_Timeout = 6;
    int XmppError_IQFailed = 7;
    int XmppError_TooManyGroupMember = 8;
    int XmppError_NoPrivilege = 9;
    int XmppError_NetworkDisconnect = 10;
    int XmppError_ItemNotFound = 11;
    int XmppError_NotAcceptable = 12;
    int XmppError_WrongCharsets = 13;
    /**
     * Values jump from 13 to 18 here, leaving 14 to 17 unassigned, and 19 is skipped before the
     * next group.
     */
    int XmppError_MUC_TrafficLimit = 18;
    /**
     * File transfer codes run 20 to 26. Values 27 to 29 stay unassigned before the E2E group.
     */
    int XmppError_FT_InvalidFile = 20;
    int XmppError_FT_FileTooBig = 21;
    int XmppError_FT_NoDiskSpace = 22;
    int XmppError_FT_DiskIOError = 23;
    int XmppError_FT_URLTimeOut = 24;
    int XmppError_FT_NetworkDisconnected = 25;
    int XmppError_FT_FileTypeBlocked = 26;
    /**
     * The E2E codes chain by +1 from 30, giving 30 through 39. Inserting a code mid-chain shifts
     * every later value.
     */
    int XmppError_E2E_NotReady = 30;
    int XmppError_E2E_SessionStateIncorrect = XmppError_E2E_NotReady + 1;
    int XmppError_E2E_KeyExchangeFailure = XmppError_E2E_SessionStateIncorrect + 1;
    int XmppError_E2E_CryptoErorr = XmppError_E2E_KeyExchangeFailure + 1;
    int XmppError_E2E_PolicyViolation = XmppError_E2E_CryptoErorr + 1;
    int XmppError_E2E_Cancelled = XmppError_E2E_PolicyViolation + 1;
    int XmppError_E2E_CertVerifyFail = XmppError_E2E_Cancelled + 1;
    int XmppError_E2E_WaittingKey = XmppError_E2E_CertVerifyFail + 1;
    int XmppError_E2Ev2_MissingKey = XmppError_E2E_WaittingKey + 1;
    int XmppError_E2Ev2_WrongMessageState = XmppError_E2Ev2_MissingKey + 1;
    /**
     * Limit codes chain from 40, so ReachGroupLimitation is 41 and InvaildGroupID is 42.
     */
    int XmppError_ReachMemberLimitation = 40;
    int XmppError_ReachGroupLimitation = XmppError_ReachMemberLimitation + 1;
    int XmppError_InvaildGroupID = XmppError_ReachGroupLimitation + 1;
    /**
     * The +2 step makes this 44, leaving 43 unassigned.
     */
    int XmppError_InvalidEmailFormat = XmppError_InvaildGroupID + 2;
    /**
     * Set literally to 45, not chained. If the chain above grows past 44, values will collide.
     */
    int XMPPError_JidNotFound = 45;

    // standard error code
    int XmppError_Standard_Base = 300;
    /**
     * Standard codes are base 300 plus a condition index, from 301 through 318.
     */
    int XmppError_BadRequest = 301;        //The sender has sent XML that is malformed or that cannot be processed. (See also the <bad-namespace-prefix/> error.)
    int XmppError_Conflict = 302;
    int XmppError_Forbidden = 303;        //The sender does not have the privileges required for this action.
    int XmppError_Gone = 304;            //The recipient or server can no longer be contacted at this address (the error stanza element MAY contain a new address in the XML character data of the <uri/> child).
    int XmppError_InternalServerError = 305;//The server could not process the stanza, and the sender cannot correct that error (e.g., an XSLT could not be loaded/initialized).
    int XmppError_JidMalformed = 306;        //The JID or hostname of the sender or recipient could not be parsed.
    int XmppError_NotModified = 307;
    int XmppError_PaymentRequired = 308;    //The requesting entity is not authorized to access the requested service because payment is required.
    int XmppError_RecipientUnavailable = 309;// The intended recipient is temporarily unavailable
    int XmppError_Redirect = 310;        //The recipient or server is redirecting requests for this information to another entity (the error stanza element MAY contain a new address in the XML character data of the <uri/> child).
    int XmppError_RegistrationRequired = 311;//The requesting entity is not authorized to access the requested service because registration is required.
    int XmppError_RemoteServerNotFound = 312;//A remote server or service specified as part or all of the JID of the intended recipient does not exist.
    int XmppError_RemoteServerTimeout = 313;// A remote server or service specified as part or all of the JID of the intended recipient (or required to fulfill a request) could not be contacted within a reasonable amount of time.
    int XmppError_SubscribtionRequired = 314;//The requesting entity is not authorized to access the requested service because a subscription is required.
    int XmppError_UndefinedCondition = 315;// The error condition is not one of those defined by the other conditions in this list.
    int XmppError_UnexpectedRequest = 316;// The recipient or server understood the request but was not expecting it at this time (e.g., the request was out of order).
    int XmppError_UnknownSender = 317;    //The sender's JID not known for this recipient or server and the recipient or server has been configured to not automatically register senders.
    int XmppError_Undefined = 318;

    // customized error code
    int XmppError_RetryTimeExceed = 406;
}
