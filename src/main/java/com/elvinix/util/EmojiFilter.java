/*
 * Checks and cleans text against one whitelist: CJK ideographs from U+4E00 to U+9FA5, ASCII digits
 * and letters, and a fixed punctuation list. isContainsEmoji reports whether any character falls
 * outside the whitelist and filterCharToNormal drops such characters, so the two must keep the
 * same test. Two further helpers percent-encode and percent-decode strings.
 */
package com.elvinix.util;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;

public class EmojiFilter {
    public static boolean isContainsEmoji(String source) {
        // Works on UTF-16 chars, so an emoji's surrogate pair fails on its first half. Spaces,
        // hyphens and other unlisted symbols also count, so "ab c" returns true, while an empty
        // string returns false.
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            String nextCodePoint = source.substring(i, i + 1);
            if(!((codePoint >= 0x4E00 && codePoint <= 0X9FA5)||(codePoint>=0x30 && codePoint<=0x39)||(codePoint>=65 && codePoint<=90)
                    ||(codePoint>=97 && codePoint<=122)||isPunctuation(nextCodePoint))) {
                return true;
            }
        }
        return false;
    }

    public static boolean isPunctuation(String source){
        // Compares a whole one-character string against a list rebuilt on each call, so longer
        // input never matches.
        List pointList = Arrays.asList("!","@","%","(",")","+","=","{","}","'",":",";","'",",","[","]",".","<",">","/","?","！","（","）","—","‘","；","：","”","“","’","。","，","、","？");
        return pointList.contains(source);
    }

    public static String filterCharToNormal(String source){
        StringBuilder buf = new StringBuilder();
        int len = source.length();
        char codePoint;
        String nextCodePoint;
        for (int i = 0; i < len; i++) {
            codePoint = source.charAt(i);
            nextCodePoint = source.substring(i, i + 1);
            // Keeps only characters that pass the same test, so "a b😀c" becomes "abc": the space
            // and both surrogate halves are dropped.
            if ((codePoint >= 0x4E00 && codePoint <= 0X9FA5) || (codePoint >= 0x30 && codePoint <= 0x39) || (codePoint >= 65 && codePoint <= 90)
                    || (codePoint >= 97 && codePoint <= 122) || isPunctuation(nextCodePoint)) {
                buf.append(codePoint);
            }
        }
        return buf.toString();
    }


    public static String urlDecoded(String paramString) {
        if (StringUtils.isEmpty(paramString)) {
            return null;
        }
        try {
            // The text is re-read as UTF-8 from its platform-default bytes, which leaves it
            // unchanged under Android's UTF-8 default. Decoding turns '+' into a space, and a
            // malformed escape such as "%zz" throws, so the method returns null.
            return URLDecoder.decode(new String(paramString.getBytes(), "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 对参数进行URLEncoder
     */
    public static String urlEncoded(String paramString) {
        if (StringUtils.isEmpty(paramString)) {
            return null;
        }
        try {
            // Spaces become '+' and other reserved or non-ASCII characters become UTF-8 percent
            // escapes, so "a b&c" gives "a+b%26c". Null or empty input returns null.
            return URLEncoder.encode(new String(paramString.getBytes(), "UTF-8"), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


}
