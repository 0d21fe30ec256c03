/*
 * Defines integer result codes for chat operations as interface constants, which Java makes
 * implicitly public static final, so callers compile the values in directly. The codes are grouped
 * by numeric range: general errors from 0, file transfer from 20, end-to-end encryption from 30,
 * group and invite limits from 40, key-service codes 47 to 49, data-loss-prevention codes 51 and
 * 52, and standard IQ conditions from 300. The numbering is not contiguous, so a range test covers
 * only the values actually declared inside it.
 */
package com.belrozo.videobox.ptapp;

public interface XmppError {
    /**
     * Zero is the success value; every other constant here is nonzero.
     */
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
     * At 18, this code falls in the general block, below the file-transfer block that starts at
     * 20.
     */
    int XmppError_MUC_TrafficLimit = 18;

	int XmppError_FT_InvalidFile = 20;
    int XmppError_FT_FileTooBig = 21;
    int XmppError_FT_NoDiskSpace = 22;
    int XmppError_FT_DiskIOError = 23;
    int XmppError_FT_URLTimeOut = 24;
    int XmppError_FT_NetworkDisconnected = 25;
    int XmppError_FT_FileTypeBlocked = 26;

	int XmppError_E2E_NotReady = 30;
    int XmppError_E2E_SessionStateIncorrect = 31;
    int XmppError_E2E_KeyExchangeFailure = 32;
    int XmppError_E2E_CryptoErorr = 33;
    int XmppError_E2E_PolicyViolation = 34;
	int XmppError_E2E_Cancelled = 35;
	int XmppError_E2E_CertVerifyFail = 36;
	int XmppError_E2E_WaittingKey = 37;
	int XmppError_E2Ev2_MissingKey = 38;
    int XmppError_E2Ev2_WrongMessageState = 39;

	int XmppError_ReachMemberLimitation = 40;
    int XmppError_ReachGroupLimitation = 41;
    int XmppError_InvaildGroupID = 42;
    int XmppError_InvalidEmailFormat = 44;
	int XMPPError_JidNotFound = 45;
	int XMPPError_ReachInviteLimitation = 46;

	int XmppError_E2EKms_WaittingKmsKey = 47;
	int XmppError_E2EKms_SendForbid = 48;
	int XmppError_E2EKms_SvcDegradation = 49;

    int XmppError_NoPermissionInviteBuddyToGroup = 50;

    // DLP errors
    int XmppError_DLP_NotReady = 51;
    int XmppError_DLP_RuleInvalid = 52;

    // for standard IQ error.
    int XmppError_Standard_Base = 300;
    int XmppError_BadRequest = 301;
    int XmppError_Conflict = 302;
    int XmppError_Forbidden = 303;
    int XmppError_Gone = 304;
    int XmppError_InternalServerError = 305;
    int XmppError_JidMalformed = 306;
    int XmppError_NotModified = 307;
    int XmppError_PaymentRequired = 308;
    int XmppError_RecipientUnavailable = 309;
    int XmppError_Redirect = 310;
    int XmppError_RegistrationRequired = 311;
    int XmppError_RemoteServerNotFound = 312;
    int XmppError_RemoteServerTimeout = 313;
    int XmppError_SubscribtionRequired = 314;
    int XmppError_UndefinedCondition = 315;
    int XmppError_UnexpectedRequest = 316;
    int XmppError_UnknownSender = 317;
    int XmppError_Undefined = 318;

    //for other error code.
    int XmppError_RetryTimeExceed = 406;
}
