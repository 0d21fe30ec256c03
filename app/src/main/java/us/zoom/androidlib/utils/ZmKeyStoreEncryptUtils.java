/*
 * encryptString and decryptString both get their key through key, which creates the AES key inside
 * the key store the first time an alias is used. The first call for a new alias therefore fixes
 * the key that every later call with that alias shares. Decryption splits the stored bytes back at
 * IV_LENGTH and lets GCM verify the tag, so text that was altered or encrypted under another key
 * ends in null. The context parameter is not read.
 */
package us.zoom.androidlib.utils;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import androidx.annotation.Nullable;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import us.zoom.androidlib.util.ZMLog;

/**
 * Encrypts short texts with an AES key kept in the Android key store under an alias. The result is
 * Base64 of the 12-byte IV followed by the AES/GCM cipher text; null when the key store refuses.
 */
public final class ZmKeyStoreEncryptUtils {

    private static final String TAG = "ZmKeyStoreEncryptUtils";
    /**
     * Provider name used both to load the store and to generate keys inside it.
     */
    private static final String KEY_STORE = "AndroidKeyStore";
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    /**
     * The IV length assumed for GCM here; decryptString relies on it to find where the cipher text
     * starts.
     */
    private static final int IV_LENGTH = 12;

    private ZmKeyStoreEncryptUtils() {
    }

    @Nullable
    public static String encryptString(@Nullable Context context, @Nullable String plain, @Nullable String alias) {
        if (plain == null || alias == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // No IV is passed in, so the cipher picks a fresh one on each call, and it is read
            // back next so it can be stored in front.
            cipher.init(Cipher.ENCRYPT_MODE, key(alias));
            byte[] iv = cipher.getIV();
            byte[] body = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            // The layout is the IV followed by the cipher text, whose 16-byte authentication tag
            // sits at its end.
            ByteBuffer out = ByteBuffer.allocate(iv.length + body.length).put(iv).put(body);
            return Base64.encodeToString(out.array(), Base64.NO_WRAP);
        } catch (Exception e) {
            ZMLog.e(TAG, e, "encryptString failed");
            return null;
        }
    }

    @Nullable
    public static String decryptString(@Nullable Context context, @Nullable String encrypted, @Nullable String alias) {
        if (encrypted == null || alias == null) {
            return null;
        }
        try {
            byte[] all = Base64.decode(encrypted, Base64.NO_WRAP);
            // Twelve bytes or fewer hold no cipher text after the IV.
            if (all.length <= IV_LENGTH) {
                return null;
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // The IV is taken from the first IV_LENGTH bytes of the array, and 128 is the tag
            // length in bits.
            cipher.init(Cipher.DECRYPT_MODE, key(alias), new GCMParameterSpec(128, all, 0, IV_LENGTH));
            // A tag mismatch throws AEADBadTagException, which the catch below turns into null.
            byte[] plain = cipher.doFinal(all, IV_LENGTH, all.length - IV_LENGTH);
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            ZMLog.e(TAG, e, "decryptString failed");
            return null;
        }
    }

    private static SecretKey key(String alias) throws Exception {
        KeyStore ks = KeyStore.getInstance(KEY_STORE);
        // The Android key store must be loaded before use, and load(null) passes no parameters.
        ks.load(null);
        if (ks.containsAlias(alias)) {
            // An existing alias is taken to hold a secret key; any other entry type makes the cast
            // throw, and the callers turn that into null.
            return ((KeyStore.SecretKeyEntry) ks.getEntry(alias, null)).getSecretKey();
        }
        KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEY_STORE);
        // The spec limits the key to GCM with no padding, which matches TRANSFORMATION, so the key
        // works only with that cipher.
        generator.init(new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .build());
        return generator.generateKey();
    }
}
