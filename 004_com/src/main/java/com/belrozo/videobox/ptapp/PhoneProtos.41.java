package com.belrozo.videobox.ptapp;
import java.util.List;
import us.google.protobuf.ByteString;
import us.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-side views of protobuf lite messages. Each interface is implemented by the message and by
 * its builder, so code typed against it accepts either one.
 */
public final class PhoneProtos {

  public interface NetworkInfoOrBuilder extends MessageLiteOrBuilder {

    /**
     * For every optional field, hasX reports whether it was set, and getX returns the type default
     * when it was not. Strings read as "", numbers as 0 and booleans as false, so a default value
     * alone cannot tell absent from explicitly sent.
     */
    boolean hasStrIP();
    String getStrIP();
    /**
     * Returns the same string field as its UTF-8 encoded bytes.
     */
    ByteString
        getStrIPBytes();

    boolean hasNNetType();
    int getNNetType();

    boolean hasStrNetworkName();
    String getStrNetworkName();
    ByteString
        getStrNetworkNameBytes();
  }

  public interface NetworkInfoListOrBuilder extends MessageLiteOrBuilder {

    /**
     * Repeated fields have no has method, so an absent list and an empty list both read as empty
     * with a count of 0.
     */
    List<NetworkInfo> getNetworkInfoList();
    /**
     * The index must lie in 0 to getNetworkInfoCount() - 1, and any other value throws.
     */
    NetworkInfo getNetworkInfo(int index);
    int getNetworkInfoCount();
  }

  public interface PhoneNumberOrBuilder extends MessageLiteOrBuilder {

    boolean hasNationalNumber();
    String getNationalNumber();
    ByteString
        getNationalNumberBytes();

    boolean hasCountryCode();
    String getCountryCode();
    ByteString
        getCountryCodeBytes();

    boolean hasExtensionNumber();
    String getExtensionNumber();
    ByteString
        getExtensionNumberBytes();

    boolean hasAreaCode();
    String getAreaCode();
    ByteString
        getAreaCodeBytes();

    boolean hasRawInput();
    String getRawInput();
    ByteString
        getRawInputBytes();
  }


  public interface CmmSIPCallNomadicLocationOrBuilder extends MessageLiteOrBuilder {

    boolean hasBssid();
    String getBssid();
    ByteString
        getBssidBytes();

    boolean hasIp();
    String getIp();
    ByteString
        getIpBytes();

    /**
     * Both coordinates are carried as strings, so this interface enforces no numeric range or
     * format on them.
     */
    boolean hasGpsLatitude();
    String getGpsLatitude();
    ByteString
        getGpsLatitudeBytes();

    boolean hasGpsLongtitude();
    String getGpsLongtitude();
    ByteString
        getGpsLongtitudeBytes();

    boolean hasAddr();
    String getAddr();
    ByteString
        getAddrBytes();

    boolean hasAddrType();
    int getAddrType();

    boolean hasEmgencyNumber();
    String getEmgencyNumber();
    ByteString
        getEmgencyNumberBytes();
  }

  public interface CmmSIPAgentStatusItemListProtoOrBuilder extends MessageLiteOrBuilder {

    List<CmmSIPAgentStatusItemProto> getItemList();
    /**
     * The index must be below getItemCount(), so an empty list accepts no index at all.
     */
    CmmSIPAgentStatusItemProto getItem(int index);
    int getItemCount();
  }

  public interface CmmSIPMonitorAgentListProtoOrBuilder extends MessageLiteOrBuilder {

    List<CmmSIPMonitorAgentProto> getAgentList();
    /**
     * The index must be below getAgentCount().
     */
    CmmSIPMonitorAgentProto getAgent(int index);
    int getAgentCount();
  }

  public interface CmmSIPMonitorAgentProtoOrBuilder extends MessageLiteOrBuilder {

    boolean hasId();
    String getId();
    ByteString
        getIdBytes();

    boolean hasJid();
    String getJid();
    ByteString
        getJidBytes();

    boolean hasName();
    String getName();
    ByteString
        getNameBytes();

    boolean hasExtensionNumber();
    String getExtensionNumber();
    ByteString
        getExtensionNumberBytes();

    boolean hasExtensionLevel();
    int getExtensionLevel();
  }

  public interface CmmMonitorRequestDataProtoOrBuilder extends MessageLiteOrBuilder {

    boolean hasMonitorId();
    String getMonitorId();
    ByteString
        getMonitorIdBytes();

    boolean hasType();
    int getType();
  }

  public interface CmmSIPAgentStatusItemProtoOrBuilder extends MessageLiteOrBuilder {

    boolean hasMonitorId();
    String getMonitorId();
    ByteString
        getMonitorIdBytes();

    boolean hasAgentId();
    String getAgentId();
    ByteString
        getAgentIdBytes();

    boolean hasCustomerName();
    String getCustomerName();
    ByteString
        getCustomerNameBytes();

    boolean hasCustomerNumber();
    String getCustomerNumber();
    ByteString
        getCustomerNumberBytes();

    boolean hasBlfStatus();
    int getBlfStatus();

    boolean hasCallBeginTime();
    long getCallBeginTime();

    boolean hasPermission();
    int getPermission();

    boolean hasOwnerAgentId();
    String getOwnerAgentId();
    ByteString
        getOwnerAgentIdBytes();

    boolean hasOwnerAgentName();
    String getOwnerAgentName();
    ByteString
        getOwnerAgentNameBytes();

    boolean hasOwnerAgentNumber();
    String getOwnerAgentNumber();
    ByteString
        getOwnerAgentNumberBytes();
  }

  public interface CmmSIPCallMonitorInfoProtoOrBuilder extends MessageLiteOrBuilder {

    boolean hasMonitorId();
    String getMonitorId();
    ByteString
        getMonitorIdBytes();

    boolean hasMonitorType();
    int getMonitorType();

    boolean hasPermission();
    int getPermission();

    boolean hasCustomerName();
    String getCustomerName();
    ByteString
        getCustomerNameBytes();

    boolean hasCustomerNumber();
    String getCustomerNumber();
    ByteString
        getCustomerNumberBytes();
  }

  public interface CmmSIPCallRemoteMonitorInfoProtoOrBuilder extends MessageLiteOrBuilder {

    boolean hasCallId();
    String getCallId();
    ByteString
        getCallIdBytes();

    boolean hasMonitorType();
    int getMonitorType();

    boolean hasSupervisorName();
    String getSupervisorName();
    ByteString
        getSupervisorNameBytes();

    boolean hasSupervisorNumber();
    String getSupervisorNumber();
    ByteString
        getSupervisorNumberBytes();

    boolean hasAgentName();
    String getAgentName();
    ByteString
        getAgentNameBytes();

    boolean hasAgentNumber();
    String getAgentNumber();
    ByteString
        getAgentNumberBytes();

    boolean hasCustomerName();
    String getCustomerName();
    ByteString
        getCustomerNameBytes();

    boolean hasCustomerNumber();
    String getCustomerNumber();
    ByteString
        getCustomerNumberBytes();
  }

  public interface CmmSIPCallRegResultProtoOrBuilder extends MessageLiteOrBuilder {

    boolean hasRegStatus();
    int getRegStatus();

    boolean hasRespCode();
    int getRespCode();

    boolean hasRespDesc();
    String getRespDesc();
    ByteString
        getRespDescBytes();

    boolean hasRespCodeDetail();
    String getRespCodeDetail();
    ByteString
        getRespCodeDetailBytes();
  }

  public interface CmmSIPCallEmergencyInfoOrBuilder extends MessageLiteOrBuilder {

    boolean hasEmSafetyTeamCallType();
    int getEmSafetyTeamCallType();

    boolean hasEmCallStatus();
    int getEmCallStatus();

    boolean hasEmAddr();
    String getEmAddr();
    ByteString
        getEmAddrBytes();

    boolean hasEmNumber();
    String getEmNumber();
    ByteString
        getEmNumberBytes();

    boolean hasEmBegintime();
    long getEmBegintime();

    /**
     * The flag reads false when unset, so check hasIsOutgoing before treating false as incoming.
     */
    boolean hasIsOutgoing();
    boolean getIsOutgoing();

    boolean hasEmAddrType();
    int getEmAddrType();

    boolean hasEmNationalNumber();
    String getEmNationalNumber();
    ByteString
        getEmNationalNumberBytes();
  }

  public interface CmmCallParkParamOrBuilder extends MessageLiteOrBuilder {

    boolean hasEvent();
    int getEvent();

    boolean hasLocNum();
    String getLocNum();
    ByteString
        getLocNumBytes();

    boolean hasPeerName();
    String getPeerName();
    ByteString
        getPeerNameBytes();

    boolean hasPeerNumber();
    String getPeerNumber();
    ByteString
        getPeerNumberBytes();

    boolean hasBeginTime();
    long getBeginTime();

    boolean hasTimeOut();
    int getTimeOut();

    boolean hasPickupName();
    String getPickupName();
    ByteString
        getPickupNameBytes();

    boolean hasPickupNumber();
    String getPickupNumber();
    ByteString
        getPickupNumberBytes();
  }

  public interface MessagesPageInfoOrBuilder extends MessageLiteOrBuilder {

    /**
     * An unset begin index also reads 0, so check hasBeginIndex before taking 0 as the first
     * position.
     */
    boolean hasBeginIndex();
    int getBeginIndex();

    boolean hasActualCountLoaded();
    int getActualCountLoaded();
  }

  public interface DeleteMessageOutputOrBuilder extends MessageLiteOrBuilder {

    boolean hasReqId();
    String getReqId();
    ByteString
        getReqIdBytes();

    /**
     * The flag reads false when unset, so hasFrontMessageDeleted separates "not deleted" from "not
     * reported".
     */
    boolean hasFrontMessageDeleted();
    boolean getFrontMessageDeleted();

    /**
     * Each repeated id list has its own count and index range. An index valid for the deleted list
     * may be out of range for the pending one.
     */
    List<String> getDeletedMessagesList();
    int getDeletedMessagesCount();
    String getDeletedMessages(int index);
    ByteString
        getDeletedMessagesBytes(int index);

    List<String> getPendingMessagesList();
    int getPendingMessagesCount();
    String getPendingMessages(int index);
    ByteString
        getPendingMessagesBytes(int index);
  }

  public interface DeleteMessageParamInputOrBuilder extends MessageLiteOrBuilder {

    boolean hasLocalSid();
    String getLocalSid();
    ByteString
        getLocalSidBytes();

    boolean hasSessionId();
    String getSessionId();
    ByteString
        getSessionIdBytes();

    /**
     * The message ids can be empty. getMessageIds(index) accepts only indexes below
     * getMessageIdsCount().
     */
    List<String> getMessageIdsList();
    int getMessageIdsCount();
    String getMessageIds(int index);
    ByteString
        getMessageIdsBytes(int index);
  }

  public interface WebFileIndexOrBuilder extends MessageLiteOrBuilder {

    boolean hasMsgId();
    String getMsgId();
    ByteString
        getMsgIdBytes();

    boolean hasSessionId();
    String getSessionId();
    ByteString
        getSessionIdBytes();

    boolean hasWebFileid();
    String getWebFileid();
    ByteString
        getWebFileidBytes();

    boolean hasFileId();
    String getFileId();
    ByteString
        getFileIdBytes();

    /**
     * The flag reads false when unset, so hasIsDownloadPreview is needed to tell an explicit false
     * from absence.
     */
    boolean hasIsDownloadPreview();
    boolean getIsDownloadPreview();
  }

  public interface MessageUploadFileOrBuilder extends MessageLiteOrBuilder {

    boolean hasLocalFilePath();
    String getLocalFilePath();
    ByteString
        getLocalFilePathBytes();

    boolean hasFileType();
    int getFileType();

    boolean hasLenInSeconds();
    int getLenInSeconds();
  }

  public interface PBXMessageInputOrBuilder extends MessageLiteOrBuilder {

    boolean hasLocalSid();
    String getLocalSid();
    ByteString
        getLocalSidBytes();

    boolean hasSessionId();
    String getSessionId();
    ByteString
        getSessionIdBytes();

    boolean hasMessageId();
    String getMessageId();
    ByteString
        getMessageIdBytes();

    boolean hasFromNumber();
    String getFromNumber();
    ByteString
        getFromNumberBytes();

    /**
     * The recipient numbers form a repeated list that may be empty. getToNumbers(index) throws
     * outside 0 to getToNumbersCount() - 1.
     */
    List<String> getToNumbersList();
    int getToNumbersCount();
    String getToNumbers(int index);
    ByteString
        getToNumbersBytes(int index);

    boolean hasText();
    String getText();
    ByteString
        getTextBytes();

    List<MessageUploadFile> getUploadFilesList();
    /**
     * The index must be below getUploadFilesCount(). Elements are whole MessageUploadFile
     * messages, each with its own has methods.
     */
    MessageUploadFile getUploadFiles(int index);
    int getUploadFilesCount();
  }

  public interface CmmIndicatorStatusOrBuilder extends MessageLiteOrBuilder {

    boolean hasCallQuality();
    /**
     * Call quality reads 0.0 when unset, which may also be a real reading, so test hasCallQuality
     * first.
     */
    float getCallQuality();

    /**
     * hasHasHdFlag says whether the flag was sent, and getHasHdFlag gives its value, which is
     * false when unset.
     */
    boolean hasHasHdFlag();
    boolean getHasHdFlag();

    boolean hasHasEncryptFlag();
    boolean getHasEncryptFlag();

    boolean hasCallMode();
    int getCallMode();
  }
}
