/*
 * Produces the app's request credentials: a per-request signature string and an encrypted
 * data-plus-mark payload, both keyed by material derived from the server info. handleSecureInfo
 * runs on a ServerInfoBean to derive its appSecret and AES key, then stores the bean in Hawk under
 * "server_info". createHttpSignature and createEncryptionRequestData read that stored bean and
 * fall back to empty strings when it is absent. Derived keys come from SHA hex digests and from
 * characters of APP_SECURE_KEY picked out by the decimal digits of saltIndex.
 */
package com.elvinix.util;

import android.util.Base64;

import cn.hutool.core.util.StrUtil;
import cn.hutool.crypto.Mode;
import cn.hutool.crypto.Padding;
import cn.hutool.crypto.asymmetric.KeyType;
import cn.hutool.crypto.asymmetric.RSA;
import cn.hutool.crypto.symmetric.AES;

import com.elvinix.data.bean_v3.ServerInfoBean;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.splash.bean.EncryptionDataBean;
import com.elvinix.splash.bean.PermissionRequestBean;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.List;
import java.util.UUID;

import okhttp3.Request;

public class SecureUtils {
    /**
     * Reassigned on every createHttpSignature call and used there as the RSA public key.
     */
    private static String httpAuthRSAKey;

    /**
     * 创建签名
     */
    public static String createHttpSignature(Request httpRequest, int versionType, String randomKey) {
        String method = httpRequest.method();
        long timestamp = System.currentTimeMillis();
        String aesKey = "";
        String time = timestamp + "";
        List<String> segments = httpRequest.url().pathSegments();
        StringBuilder sb = new StringBuilder();
        // Joins the URL path segments with "/" and adds a leading slash, so a request to
        // host/api/v1/login yields "/api/v1/login"; a URL with no segments gives "/".
        if (segments != null && segments.size() > 0) {
            for (int i = 0; i < segments.size(); i++) {
                if (i < segments.size() - 1) {
                    sb.append(segments.get(i) + "/");
                } else {
                    sb.append(segments.get(i));
                }
            }
        }

        String path = "/" + sb.toString();

        String xDeviceId = "";
        // The device id is the stored push registration id when present, otherwise a fresh
        // 32-character dashless UUID on each call; an empty result falls back to randomKey.
        if (Hawk.contains("jpush_registration_id")) {
            xDeviceId = (String) Hawk.get("jpush_registration_id");
        } else {
            xDeviceId = UUID.randomUUID().toString().replaceAll("-", "");
        }
        if (StringUtils.isEmpty(xDeviceId)) {
            xDeviceId = randomKey;
        }
        // versionType 0 uses randomKey as both the AES key and the IV; any other value uses the
        // stored appAesKey, which stays empty if no server_info is saved.
        if (versionType == 0) {
            aesKey = randomKey;
        } else {
            if (Hawk.contains("server_info")) {
                ServerInfoBean serverInfoUtils = (ServerInfoBean) Hawk.get("server_info");
                if (serverInfoUtils != null) {
                    aesKey = StringUtils.checkEmpty(serverInfoUtils.getAppAesKey());
                }
            }
        }

        httpAuthRSAKey = "MIIBIjANBgkqhkiG9w0FDNHDOGUZQC8OXJPWFcYTUKRSsJsoVvkYDr0RePMwI1AgopFCrytxkElStoF2i6i2X+JD+x1EkMCg5I47R/TVki4qIlPcWrvTNnLrBK/BOWmXrEGyhDVrQm2vMaQ1k7IkJWRcaPjThIy4aCcUObhj47vl/k8QPWKeS6QC1nti8CTUNcboU912651iy+WuMomV7FZe7MjinVREtT8Ml0T37RFAw43Lbixn51Xy5GtaL0OAOgMUV7atdNufkBtEPqJnDdSGxxfPkRAtCNmfLBluR2EBFhYH7lZoF1WS4/+baV+1ER1Kjno66gLzhTuqGgUIWHsq2X8R8KCJomYLqaN7PE86evD0qgK99NcMOzJJC83AtFDLVYFT";
        RSA rsa = new RSA(null, httpAuthRSAKey);
        // The plaintext has the form METHOD|path|millis|randomKey|deviceId, for example
        // GET|/api/v1/login|<13-digit millis>|<randomKey>|<deviceId>.
        String authDataSignSrc = method + "|" + path + "|" + time + "|" + randomKey + "|" + xDeviceId;

        // AES-CBC with PKCS5 padding takes randomKey's bytes as the IV, and AES needs a 16-byte
        // IV, so randomKey must be 16 ASCII characters, which getRandomString(16) provides.
        String authDataSign = new AES(Mode.CBC, Padding.PKCS5Padding,
                StrUtil.bytes(aesKey), StrUtil.bytes(randomKey)).encryptBase64(StrUtil.bytes(authDataSignSrc));

        // randomKey is also RSA-encrypted with the public key and placed after the AES ciphertext,
        // separated by "|".
        String rsaRandomKeyPublic = rsa.encryptBase64(randomKey, KeyType.PublicKey);
        String originSignStr = authDataSign + "|" + rsaRandomKeyPublic;

        // The whole "aesCipher|rsaCipher" string is Base64-encoded again, with NO_WRAP so it
        // contains no line breaks.
        return Base64.encodeToString(StrUtil.bytes(originSignStr), Base64.NO_WRAP);
    }

    /**
     * 获取随机的calc的key
     */
    //构建自定义密钥
    public static String getRandomString(int length) {
        // Each character is drawn uniformly from the 62 letters and digits using SecureRandom; a
        // length of 0 or less returns an empty string.
        String str = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        SecureRandom random = new SecureRandom();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(62);
            sb.append(str.charAt(number));
        }
        return sb.toString();
    }


    //替换临时的secretkey和生成aeskey
    public static final String APP_SECURE_KEY = "YOUR_APP_SECURE_KEY_32_CHARS_XXX";

    /**
     * Mutates and returns the same bean. appSecret is replaced first because createAesKey reads
     * the new value. The bean is then persisted so that later signatures and payloads use it.
     */
    public static ServerInfoBean handleSecureInfo(ServerInfoBean infoBean) {

        //用原始的appsecretkey和secrettime加密
        infoBean.setAppSecret(createAppSecretKey(infoBean));
        //创建新的aeskey
        infoBean.setAppAesKey(createAesKey(infoBean));

        Hawk.put("server_info", infoBean);

        return infoBean;
    }


    /**
     * 创建新的 appSecret
     */
    private static String createAppSecretKey(ServerInfoBean infoBean) {
        // appSecret becomes the SHA hex of APP_SECURE_KEY + "_" + secretTime. Any failure yields
        // an empty string, which would make createAesKey's indexing throw.
        try {
            return shaEncode(APP_SECURE_KEY + "_" + infoBean.getSecretTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * SHA加密
     */
    public static String shaEncode(String inStr) throws Exception {
        MessageDigest sha = null;
        try {
            // The name "SHA" selects SHA-1, so the result is 40 lowercase hex characters; if the
            // algorithm is unavailable, an empty string is returned.
            sha = MessageDigest.getInstance("SHA");
        } catch (Exception e) {
            System.out.println(e.toString());
            e.printStackTrace();
            return "";
        }

        byte[] byteArray = inStr.getBytes("UTF-8");
        byte[] md5Bytes = sha.digest(byteArray);
        StringBuffer hexValue = new StringBuffer();
        for (int i = 0; i < md5Bytes.length; i++) {
            // Masking with 0xff turns the signed byte into 0..255, and values below 16 get a
            // leading zero so each byte is exactly two hex digits; for example, 10 becomes "0a".
            int val = ((int) md5Bytes[i]) & 0xff;
            if (val < 16) {
                hexValue.append("0");
            }
            hexValue.append(Integer.toHexString(val));
        }
        return hexValue.toString();
    }

    /**
     * 创建aeskey
     */
    private static String createAesKey(ServerInfoBean infoBean) {
        // Each decimal digit of saltIndex picks a character. For saltIndex 1234 the key is
        // secure[1,2,3,4] + secret[4,3,2,1] + secure[4,3,2,1] + secret[1,2,3,4], which is 16
        // characters, an AES-128 key length. saltIndex must be 0..9999 for every index to be a
        // single digit; a negative value throws.
        int saltIndex = infoBean.getSaltIndex();
        //校验密钥加密key
        String secretkeyPart = APP_SECURE_KEY;
        //校验盐
        String appSecretKeyMD5 = infoBean.getAppSecret();
        //盐索引(partIndex)

        //一位
        int partIndex1 = saltIndex / 1000;
        //二位
        int partIndex2 = saltIndex % 1000 / 100;
        //三位
        int partIndex3 = saltIndex % 1000 % 100 / 10;
        //四位
        int partIndex4 = saltIndex % 1000 % 100 % 10;

        char[] secretkeyPartCharArray = secretkeyPart.toCharArray();
        char[] secretkeyMD5CharArray = appSecretKeyMD5.toCharArray();

        char[] newKeyChar_1 = {secretkeyPartCharArray[partIndex1],
                secretkeyPartCharArray[partIndex2],
                secretkeyPartCharArray[partIndex3],
                secretkeyPartCharArray[partIndex4]};
        char[] newKeyChar_2 = {secretkeyMD5CharArray[partIndex4], secretkeyMD5CharArray[partIndex3], secretkeyMD5CharArray[partIndex2], secretkeyMD5CharArray[partIndex1]};
        char[] newKeyChar_3 = {secretkeyPartCharArray[partIndex4],
                secretkeyPartCharArray[partIndex3],
                secretkeyPartCharArray[partIndex2],
                secretkeyPartCharArray[partIndex1],
        };
        char[] newKeyChar_4 = {secretkeyMD5CharArray[partIndex1],
                secretkeyMD5CharArray[partIndex2],
                secretkeyMD5CharArray[partIndex3],
                secretkeyMD5CharArray[partIndex4]
        };
        return new String(newKeyChar_1) + new String(newKeyChar_2) + new String(newKeyChar_3) + new String(newKeyChar_4);
    }

    /**
     * 创建加密请求数据
     */
    public static PermissionRequestBean createEncryptionRequestData(long timeStamp) {
        PermissionRequestBean requestBean = new PermissionRequestBean();
        String data = "";
        String mark = "";
        String salt = UUID.randomUUID().toString().replaceAll("-", "");
        String token = "";
        // The token comes from the first stored user detail. With no stored user it stays empty,
        // and an empty stored list would throw.
        if (Hawk.get("user_info_v3") != null) {
            List<UserBeanV3.UserDetail> userDetail = Hawk.get("user_info_v3");
            token = userDetail.get(0).getX_Auth_Token();
        }
        EncryptionDataBean encryptionDataBean = new EncryptionDataBean();
        encryptionDataBean.setSalt(salt);
        encryptionDataBean.setTime(timeStamp);
        encryptionDataBean.setToken(token);
        Gson gson = new Gson();
        // The JSON is assembled by hand in the order salt, token, time. mark hashes this exact
        // string, so changing its field order or spacing changes mark.
        String dataJson = "{\"salt\":\"" + salt + "\",\"token\":\"" + token + "\",\"time\":" + timeStamp + "}";
        if (Hawk.contains("server_info")) {
            ServerInfoBean serverInfoBean = Hawk.get("server_info");
            if (serverInfoBean != null) {
                try {
                    // data is the hex AES ciphertext under the stored appAesKey. If encryption
                    // fails, data stays empty but mark is still computed.
                    data = AESUtils.aesEncryptToHexString(dataJson, serverInfoBean.getAppAesKey());
                } catch (Exception exception) {
                }
                // Here the digits of saltIndex pick positions in the millisecond timestamp string,
                // and the digit found at each position indexes APP_SECURE_KEY. With saltIndex
                // 1234, timestamp characters 1 to 4, each 0..9, select four key characters.
                int partIndex1 = serverInfoBean.getSaltIndex() / 1000;
                int partIndex2 = serverInfoBean.getSaltIndex() % 1000 / 100;
                int partIndex3 = serverInfoBean.getSaltIndex() % 1000 % 100 / 10;
                int partIndex4 = serverInfoBean.getSaltIndex() % 1000 % 100 % 10;

                String strTime = timeStamp + "";
                char[] secretkeyPartCharArray = APP_SECURE_KEY.toCharArray();
                char[] newKeyChar_5 = {
                        secretkeyPartCharArray[Integer.parseInt(strTime.substring(partIndex1, partIndex1 + 1))],
                        secretkeyPartCharArray[Integer.parseInt(strTime.substring(partIndex2, partIndex2 + 1))],
                        secretkeyPartCharArray[Integer.parseInt(strTime.substring(partIndex3, partIndex3 + 1))],
                        secretkeyPartCharArray[Integer.parseInt(strTime.substring(partIndex4, partIndex4 + 1))]
                };
                try {
                    // mark is the SHA hex of appSecret_json_fourChars. Without a stored
                    // server_info, both data and mark are returned empty.
                    mark = shaEncode(serverInfoBean.getAppSecret() + "_" + dataJson + "_" + new String(newKeyChar_5));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        requestBean.setData(data);
        requestBean.setMark(mark);
        return requestBean;
    }


}
