/*
 * RSA helpers with PKCS#1 v1.5 padding that handle data longer than one block by cutting it into
 * chunks and concatenating each chunk's output. Encryption decodes the key string through
 * Base64Encoder into X.509 key bytes and returns Base64Encoder.encode of the result; decryption
 * decodes the key into PKCS#8 bytes. The chunk sizes, 117 in and 128 out, fit a 1024-bit key.
 */
package com.belnevex.pro.hudongba.utils;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import com.belnevex.hudongba.utils.codec.Base64Encoder;

import javax.crypto.Cipher;

public class RsaUtil {
    public static String decryptString(String str, String privateKey)
            throws Exception {
        byte[] bts = Base64Encoder.decode(str);
        byte[] bytes = decryptBytes(bts, privateKey);
        // new String here and getBytes in encryptString both use the platform default charset, so
        // both ends must share it.
        return new String(bytes);
    }

    public static byte[] decryptBytes(byte[] bts, String privateKey)
            throws Exception {
        byte[] keyBytes = Base64Encoder.decode(privateKey);
        PKCS8EncodedKeySpec pkcs8EncodedKeySpec = new PKCS8EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PrivateKey privateK = keyFactory.generatePrivate(pkcs8EncodedKeySpec);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateK);
        int inputLen = bts.length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int offSet = 0;
        byte[] cache;
        int i = 0;
		// 对数据分段解密
        while (inputLen - offSet > 0) {
            // Ciphertext is taken one 128-byte block at a time, so 384 bytes decrypt as three
            // blocks.
            if (inputLen - offSet > 128) {
                cache = cipher.doFinal(bts, offSet, 128);
            } else {
                cache = cipher.doFinal(bts, offSet, inputLen - offSet);
            }
            out.write(cache, 0, cache.length);
            i++;
            offSet = i * 128;
        }
        byte[] bytes = out.toByteArray();
        out.close();
        return bytes;
    }

    public static String encryptString(String str, String whitePublicKey)
            throws Exception {
        byte[] bts = str.getBytes();
        byte[] bytes = encryptBytes(bts, whitePublicKey);
        return Base64Encoder.encode(bytes);
    }

    public static byte[] encryptBytes(byte[] bts, String whitePublicKey)
            throws Exception {
		/* 得到公钥 */
        byte[] whitePublicKeyBytes = Base64Encoder.decode(whitePublicKey);
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(
                whitePublicKeyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey publicK = keyFactory.generatePublic(x509KeySpec);
		/* 加密数据 */
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        // doFinal returns the cipher to its initialised state, so the same instance serves every
        // chunk.
        cipher.init(Cipher.ENCRYPT_MODE, publicK);
        int inputLen = bts.length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int offSet = 0;
        byte[] cache;
        int i = 0;
		// 对数据分段加密
        while (inputLen - offSet > 0) {
            // Padding takes 11 bytes of each 128-byte block, leaving 117 for data: 300 bytes split
            // as 117, 117 and 66 and yield 3 × 128 = 384 bytes.
            if (inputLen - offSet > 117) {
                cache = cipher.doFinal(bts, offSet, 117);
            } else {
                cache = cipher.doFinal(bts, offSet, inputLen - offSet);
            }
            out.write(cache, 0, cache.length);
            i++;
            offSet = i * 117;
        }
        byte[] bytes = out.toByteArray();
        out.close();
        return bytes;
    }
}
