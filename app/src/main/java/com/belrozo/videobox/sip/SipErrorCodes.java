package com.belrozo.videobox.sip;

/**
 * 参考sip的结果值
 */
public interface SipErrorCodes {

    /**
     * 未知异常
     */
    int SIP_ERROR_UNSPECIFIED = -1;

    /**
     * Bad Request
     */
    int SIP_ERROR_BAD_REQUEST = 400;

    /**
     * Invalid credentials, bad password
     */
    int SIP_ERROR_INVALID_CREDENTIALS = 401;

    /**
     * Forbidden
     */
    int SIP_ERROR_FORBIDDEN = 402;

    /**
     * No Caller ID
     */
    int SIP_ERROR_NO_CALLER_ID = 403;

    /**
     * Not Found
     */
    int SIP_ERROR_NOT_FOUND = 404;

    /**
     * Method not allowed
     */
    int SIP_ERROR_METHOD_NOT_ALLOWED = 405;

    /**
     * Header Field Does Not Conform To The Definition Of That Field
     */
    int SIP_ERROR_BAD_HEADER_FIELD = 406;

    /**
     * Proxy Authentication Required
     */
    int SIP_ERROR_PROXY_AUTH_REQUIRED = 407;

    /**
     * Timeout
     */
    int SIP_ERROR_TIMEOUT = 408;

    /**
     * Gone
     */
    int SIP_ERROR_GONE = 410;

    /**
     * 412    Conditional Request Failed
     */
    int SIP_ERROR_CONDITIONAL_REQUEST_FAILED = 412;

    /**
     * Request Entity Tool Large
     */
    int SIP_ERROR_REQUEST_ENTITY_TOO_LARGE = 413;

    /**
     * Request URI too long
     */
    int SIP_ERROR_REQUEST_URI_TOO_LONG = 414;

    /**
     * Unsupported media type
     */
    int SIP_ERROR_UNSUPPORTED_MEDIA_TYPE = 415;

    /**
     * Unsupported URI Scheme
     */
    int SIP_ERROR_UNSUPPORTED_URI_SCHEME = 416;

    /**
     * Bad Extension
     */
    int SIP_ERROR_BAD_EXTENSION = 420;

    /**
     * Extension Required
     */
    int SIP_ERROR_EXTENSION_REQUIRED = 421;

    /**
     * Parameter Interval Too Brief
     */
    int SIP_ERROR_INTERVAL_TOO_BRIEF = 422;

    /**
     * Required Extension Not Supported By Server
     */
    int SIP_ERROR_EXTENSION_NOT_SUPPORTED_BY_SERVER = 423;

    /**
     * Flow Failed
     */
    int SIP_ERROR_FLOW_FAILED = 430;

    /**
     * SIP_ERROR_Méthode_ANY_Extension_Not_Supported
     */
    int SIP_ERROR_METHOD_EXTENSION_NOT_SUPPORTED = 439;

    /**
     * Temporarily not available
     */
    int SIP_ERROR_TEMPORARILY_UNAVAILABLE = 480;

    /**
     * Call does not exist
     */
    int SIP_ERROR_CALL_DOES_NOT_EXIST = 481;

    /**
     * Request Timeout
     */
    int SIP_ERROR_REQUEST_TIMEOUT = 482;

    /**
     * Too many Hops Or Loop Detected
     */
    int SIP_ERROR_TOO_MANY_HOPS = 483;

    /**
     * Address imcomplete
     */
    int SIP_ERROR_ADDRESS_INCOMPLETE = 484;

    /**
     * Ambiguous
     */
    int SIP_ERROR_AMBIGUOUS = 485;

    /**
     * Busy
     */
    int SIP_ERROR_BUSY = 486;

    /**
     * Request cancel
     */
    int SIP_ERROR_REQUEST_CANCELLED = 487;

    /**
     * Not accepable here
     */
    int SIP_ERROR_NOT_ACCEPTABLE_HERE = 488;

    /**
     * Bad Event
     */
    int SIP_ERROR_BAD_EVENT = 489;

    /**
     * RequestPending
     */
    int SIP_ERROR_REQUEST_PENDING = 491;

    /**
     * Undecipherable
     */
    int SIP_ERROR_UNDECIPHERABLE = 493;

    /**
     * Internal Server Error
     */
    int SIP_ERROR_INTERNAL_SERVER_ERROR = 500;

    /**
     * "Not implemented"
     */
    int SIP_ERROR_NOT_IMPLEMENTED = 501;

    /**
     * Bad gateway
     */
    int SIP_ERROR_BAD_GATEWAY = 502;

    /**
     * Service not available
     */
    int SIP_ERROR_SERVICE_UNAVAILABLE = 503;

    /**
     * Server timeout
     */
    int SIP_ERROR_SERVER_TIMEOUT = 504;

    /**
     * Version Not Supported
     */
    int SIP_ERROR_VERSION_NOT_SUPPORTED = 505;

    /**
     * Message Too Large
     */
    int SIP_ERROR_MESSAGE_TOO_LARGE = 513;

    /**
     * Busy Everywhere
     */
    int SIP_ERROR_BUSY_EVERYWHERE = 600;

    /**
     * Decline
     */
    int SIP_ERROR_DECLINE = 603;

    /**
     * Does not exist anywhere
     */
    int SIP_ERROR_DOES_NOT_EXIST_ANYWHERE = 604;

    /**
     * Session Not Acceptable
     */
    int SIP_ERROR_SESSION_NOT_ACCEPTABLE = 606;

    /**
     * Inter received at wrong device
     */
    int SIP_ERROR_WRONG_DEVICE = 702;

    /**
     * no answer to reason_choice of redirect.
     */
    int SIP_ERROR_NO_ANSWER_REDIRECT = 800;

    /**
     * no answer to reason_choice of confirm.
     */
    int SIP_ERROR_NO_ANSWER_CONFIRM = 801;

    /**
     * call is vm counseled and no vm then.
     */
    int SIP_ERROR_VM_COUNSELED_NO_VM = 802;

    /**
     * media error
     */
    int SIP_ERROR_MEDIA = 803;

    /**
     * call is blocked
     */
    int SIP_ERROR_CALL_BLOCKED = 804;
}
