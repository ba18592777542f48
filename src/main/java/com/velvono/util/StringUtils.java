/*
 * String helpers: a null-or-empty check and a random 64-character alphanumeric string drawn from
 * SecureRandom.
 */
package com.velvono.util;

import java.security.SecureRandom;

public class StringUtils
{
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    public static boolean isEmpty(CharSequence str)
    {
        return str == null || str.length() == 0;
    }

    /**
     * 64 位由字母和数字组成的随机串。
     */
    public static String getRandomStringLength64()
    {
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder(64);
        for (int i = 0; i < 64; i++)
        {
            // nextInt(62) picks each character uniformly from CHARS. That is about 5.95 bits per
            // character, or roughly 381 bits over 64 characters.
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
