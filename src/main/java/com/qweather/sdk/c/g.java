/*
 * Builds a request signature. Parameters are sorted by key through a TreeMap. Entries with a null
 * or blank value, a blank key, or the key "sign" are skipped. The rest are joined as trimmed
 * key=value pairs with '&', the secret is appended, and the MD5 digest of the UTF-8 bytes comes
 * back as lowercase hex.
 */
package com.qweather.sdk.c;

import java.security.MessageDigest;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class g {

    public static String a(Map<String, String> params, String appSecret) {
        TreeMap<String, String> paramsTreeMap = new TreeMap<>(params);
        Set<Map.Entry<String, String>> paramsSet = paramsTreeMap.entrySet();
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> en : paramsSet) {
            if (en.getValue() == null || "".equals(en.getKey().trim()) || "sign".equals(en.getKey().trim())) {
                continue;
            }
            if (en.getValue() != null && !"".equals(en.getValue().trim())) {
                sb.append(en.getKey().trim()).append("=").append(en.getValue().trim()).append("&");
            }
        }
        // Drops the trailing '&' before adding the secret. When no entry qualifies, nothing is
        // appended, the secret included.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1).append(appSecret);
        }
        String sign;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(sb.toString().getBytes("UTF-8"));
            sign = new String(a(bytes));
        } catch (Exception ex) {
            return "";
        }
        return sign;
    }

    private static char[] a(byte[] data) {
        int nl = data.length;
        // Each byte becomes two characters, high nibble first; byte 0x3F gives '3' then 'f'.
        // Masking with 0xF0 before the unsigned shift keeps negative bytes from indexing past the
        // table.
        char[] out = new char[nl << 1];
        for (int i = 0, j = 0; i < nl; i++) {
            char[] DIGITS = {'0', '1', '2', '3', '4', '5', '6',
                    '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
            out[j++] = DIGITS[(0xF0 & data[i]) >>> 4];
            out[j++] = DIGITS[0x0F & data[i]];
        }
        return out;
    }
}
