/*
 * Turns an encrypted response body back into an object. It Base64-decodes the body, decrypts it
 * with AES in ECB mode with PKCS5 padding under a fixed key, and parses the UTF-8 result as JSON
 * into the requested class. Empty input and any failure along the way yield null.
 */
package app.call;

import android.text.TextUtils;
import android.util.Base64;

import kotlin.text.Charsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final public class CryptoUtils {
    static public String getSecretKey() {
        return "YOUR_AES_KEY_16B";
    }

    static public <T> T decrypt(String body, Class<T> clazz) {
        try {
            if (TextUtils.isEmpty(body)) {
                return null;
            }
            String secretKey = getSecretKey();
            // The key's UTF-8 byte length must be a valid AES key size, or init throws and null is
            // returned.
            SecretKeySpec spec = new SecretKeySpec(secretKey.getBytes(Charsets.UTF_8), "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, spec);
            byte[] bytes = cipher.doFinal(Base64.decode(body, Base64.DEFAULT));
            JsonParser instance = JsonParser.getInstance();
            String json = new String(bytes, Charsets.UTF_8);
            return instance.fromJson(json, clazz);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }
}
