/*
 * Keeps per-jid notification key records in preferences and uses them to decrypt encrypted push
 * payloads. A client key and a server key wait in two static fields: storePSN and storeSPSN each
 * set one and call storeKey. storeKey saves only when both are present and then clears both, so
 * the two calls may arrive in either order. The stored value is one JSON object that maps each jid
 * to an array of at most three records, with the key strings encrypted through the keystore
 * helper. getKeyInfo picks the newest record for a device token, and parseNosMsg finds a record by
 * key id, decrypts the payload natively and copies its fields into the message map.
 */
package com.belrozo.videobox.util;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ZMFirebaseMessagingService;
import com.belrozo.videobox.ptapp.PTAppProtos;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmKeyStoreEncryptUtils;
import us.zoom.androidlib.utils.ZmStringUtils;

public class ZmNotificationKeyUtils {
  private static final String TAG = "ZmNotificationKeyUtils";
  /**
   * Field names inside one stored record. KEY_PRIVATE, KEY_PUB and KEY_SERVER_PUB hold
   * keystore-encrypted strings, and the other fields hold plain values.
   */
  private static final String KEY_ID = "KEY_ID";
  private static final String KEY_SERVER_ID = "KEY_SERVER_ID";
  public static final String KEY_PRIVATE = "KEY_PRIVATE";
  private static final String KEY_TOKEN = "KEY_TOKEN";
  public static final String KEY_PUB = "KEY_PUB";
  public static final String KEY_SERVER_PUB = "KEY_SERVER_PUB";
  public static final String KEY_CREATE_TIME = "CREATE_PUB";

  /**
   * Pending client key, set by storePSN and reset to null only after storeKey has saved
   * successfully.
   */
  private static PTAppProtos.MobileNotificationKey mPsnKey = null;
  /**
   * Pending server key, set by storeSPSN and cleared together with mPsnKey after a successful
   * save.
   */
  private static PTAppProtos.MobileNotificationKey mSpsnKey = null;

  /**
   * Upper bound on records kept per jid; storeKey trims the oldest records before appending so the
   * count never goes past this.
   */
  private static final int MAX_PSNS_SIZE = 3;


  /**
   * Returns a new empty object when nothing is stored or the stored text fails to parse, so
   * callers can always modify the result and save it again.
   */
  @NonNull
  public static JSONObject getStoredPSN(@NonNull Context context) {
    String psnStoredStr = PreferenceUtil
        .readStringValue("MOBILE_NOTIFICATION_PREFERENCE_NAME", "MOBILE_NOTIFICATION_PSN_KEY", "");
    JSONObject psnjson = null;
    if (ZmStringUtils.isEmptyOrSpace(psnStoredStr)) {
      return new JSONObject();
    } else {
      try {
        psnjson = new JSONObject(psnStoredStr);
      } catch (Exception e) {
        ZMLog.e(TAG, e, "storePSN get stored psn failed");
      }
      if (psnjson == null) {
        return new JSONObject();
      }
    }
    return psnjson;
  }

  /**
   * Returns false while either pending key is missing; when it fails, the stored data and the
   * pending keys are left unchanged.
   */
  private static boolean storeKey(@NonNull Context context) {
    if (mSpsnKey == null || mPsnKey == null) {
      return false;
    }

    // The jid is taken from the client key alone and is never compared with the server key's jid.
    String jid = mPsnKey.getJid();
    if (ZmStringUtils.isEmptyOrSpace(jid)) {
      ZMLog.e(TAG, "storeKey jid empty ");
      return false;
    }
    try {
      JSONObject jsonobject = getStoredPSN(context);

      JSONArray jsonArray = jsonobject.optJSONArray(jid);
      if (jsonArray == null) {
        jsonArray = new JSONArray();
        jsonobject.put(jid, jsonArray);
      }

      // Trims to two records before the append. For example, an array of three loses index 0 (the
      // oldest, since records are appended) and grows back to three after the put at the end.
      while (jsonArray.length() > MAX_PSNS_SIZE - 1) {
        //删除头部的数据
        jsonArray.remove(0);
      }

      JSONObject keyjson = new JSONObject();


      // keyPub receives getKeyPrivate() and is stored under KEY_PRIVATE, while clkeyPub is the
      // client public key stored under KEY_PUB.
      String keyID = mPsnKey.getKeyId();
      String keyPub = mPsnKey.getKeyPrivate();
      String clkeyPub = mPsnKey.getKeyPub();
      String deviceToken = mPsnKey.getDeviceToken();
      long createTime = mPsnKey.getCreateTime();

      String serverKeyID = mSpsnKey.getKeyId();
      String serverKeyPub = mSpsnKey.getKeyPub();
      // Any blank field returns before saving. The trimmed array exists only in this local object,
      // so it is discarded too.
      if (ZmStringUtils.isEmptyOrSpace(jid)) {
        return false;
      }

      if (ZmStringUtils.isEmptyOrSpace(keyID)) {
        return false;
      }

      if (ZmStringUtils.isEmptyOrSpace(keyPub)) {
        return false;
      }

      if (ZmStringUtils.isEmptyOrSpace(deviceToken)) {
        return false;
      }

      if (ZmStringUtils.isEmptyOrSpace(clkeyPub)) {
        return false;
      }

      if (ZmStringUtils.isEmptyOrSpace(serverKeyID)) {
        return false;
      }

      if (ZmStringUtils.isEmptyOrSpace(serverKeyPub)) {
        return false;
      }
      keyjson.put(KEY_ID, keyID);
      // Each key string is encrypted with the package name as the third argument; parseNosMsg
      // decrypts KEY_PRIVATE and KEY_SERVER_PUB with the same argument.
      keyjson.put(KEY_PRIVATE, ZmKeyStoreEncryptUtils.encryptString(context, keyPub, context.getPackageName()));
      keyjson.put(KEY_PUB, ZmKeyStoreEncryptUtils.encryptString(context, clkeyPub, context.getPackageName()));
      keyjson.put(KEY_CREATE_TIME, createTime);
      keyjson.put(KEY_TOKEN, deviceToken);
      keyjson.put(KEY_SERVER_ID, serverKeyID);
      keyjson.put(KEY_SERVER_PUB, ZmKeyStoreEncryptUtils.encryptString(context, serverKeyPub, context.getPackageName()));
      jsonArray.put(keyjson);

      String ret = jsonobject.toString();
      if (ZmStringUtils.isEmptyOrSpace(ret)) {
        return false;
      }
      PreferenceUtil.saveStringValue("MOBILE_NOTIFICATION_PREFERENCE_NAME",
          "MOBILE_NOTIFICATION_PSN_KEY", ret);
      // Clearing the pending keys only after the save means the next pair has to supply both keys
      // again.
      mPsnKey = null;
      mSpsnKey = null;
    } catch (Exception e) {
      ZMLog.e(TAG, e, "storePSN failed");
      return false;
    }
    return true;
  }

  /**
   * Returns the result of storeKey, which is false until a server key has also been supplied
   * through storeSPSN.
   */
  public static boolean storePSN(@NonNull Context context, @NonNull PTAppProtos.MobileNotificationKey key) {
    String jid = key.getJid();
    if (ZmStringUtils.isEmptyOrSpace(jid)) {
      ZMLog.e(TAG, "jid empty ");
      return false;
    }

    mPsnKey = key;
    return storeKey(context);
  }

  public static boolean storeSPSN(@NonNull Context context, @NonNull PTAppProtos.MobileNotificationKey key) {
    // The server key is recorded before the jid check, so a later storePSN can still pair with it
    // even when this call returns false.
    mSpsnKey = key;

    String jid = key.getJid();
    if (ZmStringUtils.isEmptyOrSpace(jid)) {
      ZMLog.e(TAG, "jid empty ");
      return false;
    }
    // The result of storeKey is not used here; this method returns true whenever the jid is
    // non-blank.
    storeKey(context);
    return true;
  }

  private static void removeStoredPSN() {
    PreferenceUtil.removeValue("MOBILE_NOTIFICATION_PSN_KEY");
  }

  /**
   * Removes every record for one jid and saves the rest. Exceptions are swallowed, so a failure
   * leaves the stored data as it was.
   */
  private static void removeStoredPSN(@NonNull Context context, @NonNull String jid) {
    try {
      JSONObject jsonobject = getStoredPSN(context);
      if (jsonobject.has(jid)) {
        jsonobject.remove(jid);
        PreferenceUtil
            .saveStringValue("MOBILE_NOTIFICATION_PREFERENCE_NAME", "MOBILE_NOTIFICATION_PSN_KEY", jsonobject.toString());
      }
    } catch (Exception e) {

    }

  }

  /**
   * Returns null when jid or token is blank, when no record matches, or on any JSON error. It
   * deletes the jid's records when none matches the token or the best match lacks ids.
   */
  @Nullable
  public static PTAppProtos.MobileNotificationKey getKeyInfo(@NonNull Context context, String jid, String token) {
    if (ZmStringUtils.isEmptyOrSpace(jid)) {
      return null;
    }

    if (ZmStringUtils.isEmptyOrSpace(token)) {
      return null;
    }
    try {
      JSONObject jsonObject = getStoredPSN(context);
      JSONArray jsonArray = jsonObject.optJSONArray(jid);

      if (jsonArray == null) {
        return null;
      }

      if (jsonArray.length() <= 0) {
        return null;
      }

      JSONObject jsonbj = null;

      // Keeps the newest record whose token matches. For example, matching records created at 100
      // and 200 give the one created at 200; a tie keeps the earlier array entry.
      for (int i = 0; i < jsonArray.length(); i++) {
        JSONObject tmpKeyObj = jsonArray.getJSONObject(i);
        boolean bSameToken = ZmStringUtils.isSameStringForNotAllowNull(token, tmpKeyObj.optString(KEY_TOKEN));
        if (bSameToken) {
          if (jsonbj == null) {
            jsonbj = tmpKeyObj;
          } else if (tmpKeyObj.optLong(KEY_CREATE_TIME) > jsonbj.optLong(KEY_CREATE_TIME)) {
            jsonbj = tmpKeyObj;
          }
        }

      }

      if (jsonbj == null) {
        ZMLog.i(TAG, "getKeyInfo no psn found");
        removeStoredPSN(context, jid);
        return null;
      }
      String keyID = jsonbj.getString(KEY_ID);
      String enSpsubkey = jsonbj.getString(KEY_SERVER_ID);
      ZMLog.i(TAG, "getKeyInfo psn:%s spsn:%s", keyID, enSpsubkey);
      if (ZmStringUtils.isEmptyOrSpace(keyID) || ZmStringUtils.isEmptyOrSpace(enSpsubkey)) {
        removeStoredPSN(context, jid);
        return null;
      } else {
        // The returned key carries the server key id in its keyPub field, not a public key, and
        // has no jid or token set.
        return PTAppProtos.MobileNotificationKey.newBuilder()
            .setCreateTime(jsonbj.getLong(KEY_CREATE_TIME))
            .setKeyId(keyID)
            .setKeyPub(enSpsubkey).build();
      }

    } catch (Exception e) {
      ZMLog.e(TAG, e, "getKeyInfo failed");
    }
    return null;
  }

  /**
   * Returns true when there is nothing to decrypt (empty map, or a missing "encrypted" or "PSN"
   * entry) and false on any failure. On success it writes the decrypted fields into data, so the
   * map must be mutable.
   */
  public static boolean parseNosMsg(@NonNull Context context, @NonNull Map<String, String> data) {
    if (data.size() == 0) {
      ZMFirebaseMessagingService.NotificationLogger.info(TAG, "parseNosMsg empty data ");
      return true;
    }

    String text = data.get("encrypted");
    String psnID = data.get("PSN");
    if (ZmStringUtils.isEmptyOrSpace(text) || ZmStringUtils.isEmptyOrSpace(psnID)) {
      ZMFirebaseMessagingService.NotificationLogger.error(TAG, "parseNosMsg not encrypted info");
      return true;
    }

    try {
      JSONObject jsonObject = getStoredPSN(context);
      Iterator iterator = jsonObject.keys();

      String priKey = null;
      String spubKey = null;
      // Searches records under every jid and stops at the first one whose KEY_ID equals the PSN
      // value.
      while (iterator.hasNext()) {
        String key = (String) iterator.next();
        JSONArray keyJsonArray = jsonObject.optJSONArray(key);
        if (keyJsonArray == null || keyJsonArray.length() == 0) {
          continue;
        }
        //寻找psn对应的key
        for (int i = 0; i < keyJsonArray.length(); i++) {
          JSONObject tmpKeyObj = keyJsonArray.optJSONObject(i);
          if (tmpKeyObj == null) {
            continue;
          }
          if (psnID.equals(tmpKeyObj.optString(KEY_ID))) {
            // getString throws if a matching record lacks either field, which ends the method with
            // false through the catch.
            priKey = tmpKeyObj.getString(KEY_PRIVATE);
            spubKey = tmpKeyObj.getString(KEY_SERVER_PUB);
            break;
          }
        }

        // The break above leaves only the inner loop; this check stops the outer loop once both
        // keys have been found.
        if (!ZmStringUtils.isEmptyOrSpace(priKey) && !ZmStringUtils.isEmptyOrSpace(spubKey)) {
          //寻找到
          break;
        }
      }

      if (ZmStringUtils.isEmptyOrSpace(priKey) || ZmStringUtils.isEmptyOrSpace(spubKey)) {
        ZMFirebaseMessagingService.NotificationLogger.error(TAG, "no pub found ");
        return false;
      }
      String deSubKey = ZmKeyStoreEncryptUtils.decryptString(context, priKey, context.getPackageName());
      String deSpsubkey = ZmKeyStoreEncryptUtils.decryptString(context, spubKey, context.getPackageName());

      if (ZmStringUtils.isEmptyOrSpace(deSpsubkey) || ZmStringUtils.isEmptyOrSpace(deSubKey)) {
        ZMFirebaseMessagingService.NotificationLogger.error(TAG, "parseNosMsg  pub or spub decrypt failed");
        // A decryption failure deletes the whole stored mapping, for every jid, and not just the
        // matching record.
        PreferenceUtil.removeValue("MOBILE_NOTIFICATION_PREFERENCE_NAME", "MOBILE_NOTIFICATION_PSN_KEY");
        return false;
      }
      // Argument order is the decrypted server public key, then the decrypted private key, then
      // the ciphertext.
      String msgInfo = getNosTextImpl(deSpsubkey, deSubKey, text);
      if (ZmStringUtils.isEmptyOrSpace(msgInfo)) {
        ZMFirebaseMessagingService.NotificationLogger.error(TAG, "parseNosMsg failed ");
        return false;
      }


      ZMFirebaseMessagingService.NotificationLogger.info(TAG, "plain text size " + msgInfo.length());

      // The plaintext must be JSON with a "data" object; otherwise an exception is thrown and the
      // method returns false.
      JSONObject dataJson = new JSONObject(msgInfo);
      JSONObject realDataJson = dataJson.getJSONObject("data");
      // The branches exclude each other in this order: pbxbody, phoneMessage, loc-key, body.
      // Required fields fetched with getString or getJSONArray throw if absent, making the whole
      // call return false.
      if (realDataJson.has("pbxbody")) {
        ZMFirebaseMessagingService.NotificationLogger.info(TAG, "plain text for pbx");
        data.put("pbxbody", realDataJson.getString("pbxbody"));
      } else if (realDataJson.has("phoneMessage")) {
        if (realDataJson.has("loc-key")) {
          data.put("loc-key", realDataJson.getString("loc-key"));
        }
        if (realDataJson.has("loc-args")) {
          data.put("loc-args", realDataJson.getJSONArray("loc-args").toString());
        }
        data.put("sendername", realDataJson.getString("sendername"));
        data.put("phoneMessage", realDataJson.getString("phoneMessage"));
        String mb = realDataJson.optString("mb");
        if (!ZmStringUtils.isEmptyOrSpace(mb)) {
          data.put("mb", mb);
        }

      } else if (realDataJson.has("loc-key")) {

        data.put("loc-key", realDataJson.getString("loc-key"));
        data.put("loc-args", realDataJson.getJSONArray("loc-args").toString());
        data.put("sendername", realDataJson.getString("sendername"));
        String mb = realDataJson.optString("mb");
        if (!ZmStringUtils.isEmptyOrSpace(mb)) {
          data.put("mb", mb);
        }
      } else if (realDataJson.has("body")) {
        data.put("body", realDataJson.getString("body"));
        data.put("caption", realDataJson.getString("caption"));
      }

      // senderid is copied whichever branch ran, including when none did.
      if (realDataJson.has("senderid")) {
        data.put("senderid", realDataJson.getString("senderid"));
      }

    } catch (Exception e) {
      ZMFirebaseMessagingService.NotificationLogger.error(TAG, e, "parseNosMsg parse json failed");
      return false;
    }
    return true;
  }

  /**
   * The native implementation's result counts as a failure in parseNosMsg when it is empty or
   * blank.
   */
  private static native String getNosTextImpl(String npub, String priKey, String text);

}
