/*
 * Signs a string with SHA-1 RSA using a Base64 PKCS#8 private key, and returns the signature in
 * Base64.
 */
package com.elrovo.supershiper.crypto;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * RSA字符签名
 */
public class RsaSigner {
    /**
     * 签名算法
     */
    public static String sign(String content, String privateKey) {
        String charset = "UTF-8";
        String signString = null;
        // Any failure, such as a malformed key or null content, is printed and leaves signString
        // null, so the caller gets null.
        try {
            // base64编码的私钥
            byte[] decoded = Base64.decode(privateKey);
            PKCS8EncodedKeySpec privateKeySpec = new PKCS8EncodedKeySpec(decoded);

            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PrivateKey key = keyFactory.generatePrivate(privateKeySpec);
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initSign(key);
            // Content is signed as its UTF-8 bytes, so the verifier must use the same encoding.
            signature.update(content.getBytes(charset));
            byte[] signed = signature.sign();
            String bask64 = Base64.encode(signed);
            signString = bask64;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return signString;
    }

}
