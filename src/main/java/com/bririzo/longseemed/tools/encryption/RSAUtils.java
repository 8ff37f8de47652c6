/*
 * Encrypts a UTF-8 string with an RSA public key given as Base64 text and returns the ciphertext
 * as single-line Base64.
 */
package com.bririzo.longseemed.tools.encryption;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 加密（服务端下发的公钥加密密码）
 */
public class RSAUtils {

    /**
     * @param publicKey Base64 编码的 X.509 公钥
     * @param data      明文
     * @return Base64 编码的密文（RSA/ECB/PKCS1Padding）；公钥无效时返回 ""
     */
    public static String encryByRSA(String publicKey, String data) {
        try {
            // Base64.DEFAULT accepts key text containing line breaks. The output uses NO_WRAP so
            // the ciphertext has no embedded newlines.
            byte[] keyBytes = Base64.decode(publicKey, Base64.DEFAULT);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
