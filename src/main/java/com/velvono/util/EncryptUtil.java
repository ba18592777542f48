/*
 * Static crypto helpers built on javax.crypto, MessageDigest and android.util.Base64.
 * encryptFixedByRSA makes a random 32-char string and RSA-encrypts it. getKey2 splits such a
 * string into the AES key and IV that encryptByAes and decryptByAes take. The Base64 and digest
 * helpers produce the text forms. Failures are caught and turned into null, or "" for the digests.
 */
package com.velvono.util;

import android.util.Base64;
import android.util.Pair;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加解密工具：AES/CBC、RSA、摘要与 Base64。
 */
public class EncryptUtil
{
    private static final String AES_MODE = "AES/CBC/PKCS5Padding";
    private static final String RSA_MODE = "RSA/ECB/PKCS1Padding";

    public static String stringToBase64(String src)
    {
        if (src == null) return null;
        // NO_WRAP leaves out line breaks, so the result stays a single line.
        return Base64.encodeToString(src.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String base64ToString(String base64)
    {
        if (base64 == null) return null;
        // DEFAULT decoding accepts input with or without line breaks.
        return new String(Base64.decode(base64, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    public static String encryptByAes(String src, String key, String iv)
    {
        // This overload uses UTF-8 for the key, the IV and the plaintext.
        return encryptByAes(src, key, iv, "utf-8");
    }

    /**
     * AES/CBC 加密，密文以 Base64 返回；失败时返回 null。
     */
    public static String encryptByAes(String src, String key, String iv, String charset)
    {
        try
        {
            Charset cs = Charset.forName(charset);
            Cipher cipher = Cipher.getInstance(AES_MODE);
            // The key's encoded byte length selects AES-128, 192 or 256 (16, 24 or 32 bytes), and
            // the IV must encode to exactly 16 bytes. Any other length makes init throw, and that
            // ends in null.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(cs), "AES"),
                new IvParameterSpec(iv.getBytes(cs)));
            // PKCS5 padding rounds the output up to whole 16-byte blocks. A 20-byte input gives 32
            // bytes of ciphertext and 44 Base64 characters.
            return Base64.encodeToString(cipher.doFinal(src.getBytes(cs)), Base64.NO_WRAP);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    public static String decryptByAes(String encrypted, String key, String iv)
    {
        return decryptByAes(encrypted, key, iv, "utf-8");
    }

    /**
     * 解密 Base64 形式的 AES/CBC 密文；失败时返回 null。
     */
    public static String decryptByAes(String encrypted, String key, String iv, String charset)
    {
        try
        {
            Charset cs = Charset.forName(charset);
            Cipher cipher = Cipher.getInstance(AES_MODE);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(cs), "AES"),
                new IvParameterSpec(iv.getBytes(cs)));
            // The plaintext is decoded with the same charset that was used for the key and IV. A
            // wrong key or IV usually surfaces as a padding exception, which returns null.
            return new String(cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT)), cs);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 由一个至少 16 位的串取 AES 的 key（前 16 位）和 iv（后 16 位）。
     */
    public static Pair<String, String> getKey2(String src)
    {
        // A 32-char input gives two disjoint halves. A 20-char input gives key chars 0 to 15 and
        // IV chars 4 to 19, which overlap. Input shorter than 16 throws
        // StringIndexOutOfBoundsException.
        return new Pair<>(src.substring(0, 16), src.substring(src.length() - 16));
    }

    /**
     * 生成 32 位随机 AES 密钥（前 16 位 key，后 16 位 iv），并用服务端 RSA 公钥加密。
     * first 为明文密钥，second 为 Base64 形式的密文，失败时为 null。
     */
    public static Pair<String, String> encryptFixedByRSA(String serverPublicKey)
    {
        // A UUID without its dashes is 32 lowercase hex characters, so its UTF-8 form is 32 bytes
        // and fits getKey2.
        String key = UUID.randomUUID().toString().replace("-", "");
        String encrypted = null;
        try
        {
            // The key is expected as Base64 of an X.509 SubjectPublicKeyInfo structure, the form
            // X509EncodedKeySpec parses.
            byte[] keyBytes = Base64.decode(serverPublicKey, Base64.DEFAULT);
            PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Cipher cipher = Cipher.getInstance(RSA_MODE);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            encrypted = Base64.encodeToString(cipher.doFinal(key.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // The plain key is returned even when encryption fails. Callers must check second for null
        // before using the pair.
        return new Pair<>(key, encrypted);
    }

    private static String digest(String algorithm, String src)
    {
        try
        {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            byte[] bytes = md.digest(src.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes)
            {
                // Each byte becomes two lowercase hex digits, so SHA-256 yields 64 characters and
                // MD5 yields 32.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }

    public static String encryptSHA256Str(String src)
    {
        return digest("SHA-256", src);
    }

    public static String encryptByMd5(String src)
    {
        return digest("MD5", src);
    }

    public static String encodeUrlParam(String param)
    {
        try
        {
            // URLEncoder does form encoding, so a space becomes "+" and not "%20".
            return URLEncoder.encode(param, "UTF-8");
        }
        catch (Exception e)
        {
            return param;
        }
    }

    /**
     * 文件内容的 URL 安全 Base64；读取失败时返回 null。
     */
    public static String getFileBase64StringByUrlSafe(File file)
    {
        try (InputStream in = new FileInputStream(file))
        {
            // The buffer is sized from the file length cast to int. The loop keeps reading until
            // it is full or read returns 0 or -1.
            byte[] bytes = new byte[(int) file.length()];
            int off = 0;
            int n;
            while (off < bytes.length && (n = in.read(bytes, off, bytes.length - off)) > 0)
            {
                off += n;
            }
            // Only the off bytes actually read are encoded. URL_SAFE uses "-" and "_" in place of
            // "+" and "/", and "=" padding is kept.
            return Base64.encodeToString(bytes, 0, off, Base64.URL_SAFE | Base64.NO_WRAP);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }
}
