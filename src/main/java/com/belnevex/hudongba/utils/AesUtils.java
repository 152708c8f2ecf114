package com.belnevex.hudongba.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import java.util.Arrays;

public class AesUtils {

    /**
     * aes加密
     *
     * @param key key
     * @param con 加密的内容
     * @return 加密结果
     * @throws Exception e
     */
    public static String encrypt(String key, String con) throws Exception {
        key = padString(key, 16, "0");
        return bytesToHex(encryptBytes(Arrays.copyOf(key.getBytes(), 16), con.getBytes("utf-8")));
    }

    /**
     * aes解密
     *
     * @param key  key
     * @param data 需要解密的内容
     * @return 解密结果
     * @throws Exception e
     */
    public static String decrypt(String key, String data) throws Exception {
        key = padString(key, 16, "0");
        byte[] result = decryptBytes(Arrays.copyOf(key.getBytes(), 16), hexToBytes(data));
        return new String(result, "utf-8");
    }

    /**
     * 对字符串oString的长度进行扩展，不够时在字符串后加；超出时截到指定长度（AES 只收 16/24/32 字节的 key）
     *
     * @param oString 字符串
     * @param dataSize 字符串的数据大小
     * @param padString 填充字符串 用于不够数据大小的字符串后加
     * @return key值
     */
    private static String padString(String oString, int dataSize, String padString) {
        String rString = oString;
        int n = rString.length();  //当前长度

        while (n < dataSize) {   //少于指定长度
            rString = rString + padString;
            n = rString.length();
        }
        return rString.substring(0, dataSize);
    }

    /**
     * aes加密
     *
     * @param key aes 加密 key
     * @param bs  要加密内容
     * @return bytes
     */
    private static byte[] encryptBytes(byte[] key, byte[] bs) throws Exception {
        SecretKeySpec key2 = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, key2);
        return cipher.doFinal(bs);
    }

    /**
     * aes 解密
     */
    private static byte[] decryptBytes(byte[] key, byte[] bs) throws Exception {
        SecretKeySpec key2 = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, key2);
        return cipher.doFinal(bs);
    }

    /**
     * 16进制数字字符集
     */
    private static String hexString = "0123456789ABCDEF";

    /**
     * 16 进制字符串转换为 byte
     *
     * @param str 转换的内容
     * @return byte 转换结果
     */
    public static byte[] hexToBytes(String str) {
        int len = str.length() / 2;
        byte[] buffer = new byte[len];
        for (int i = 0; i < len; i++) {
            buffer[i] = (byte) Integer.parseInt(str.substring(i * 2, i * 2 + 2), 16);
        }
        return buffer;
    }

    /**
     * 将字节数组转换为16进制字符串
     *
     * @param b 字节数组
     * @return String 字符串
     */
    public static String bytesToHex(byte[] b) {
        if (b == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            appendHex(sb, b[i]);
        }
        return sb.toString();
    }

    /**
     * 将一个字节转换成16进制，添加到字符串尾部
     *
     * @param sb  添加到的字符串
     * @param b   添加的内容
     */
    private static void appendHex(StringBuffer sb, byte b) {
        sb.append(hexString.charAt((b >> 4) & 0x0f)).append(hexString.charAt(b & 0x0f));
    }
}
