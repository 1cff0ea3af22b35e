/*
 * Builds MD5-signed query strings. buildReq filters the parameters, signs them with getSign, adds
 * the result under the signature key and joins everything with URL-encoded values in hash-map
 * order. getSign hashes the API key first; getSignNoMd5key then filters again, joins the pairs
 * sorted by key without encoding, appends an ampersand and the key, and returns the MD5 hex. A
 * receiver must repeat these exact steps, sort and filter rules included, to match the signature.
 */
package rentebex.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignUtils {

    public static final String QSTRING_EQUAL = "=";
    public static final String QSTRING_SPLIT = "&";

    public static final String KEY_SIGNATURE = "signature";
    public static final String KEY_FILE = "file";
    public static final String SIGN_METHOD = "signMethod";

    // 构造请求
    public static String buildReq(Map<String, Object> signMap, String apiKey) {

        //过滤参数和签名
        Map<String, Object> filterMap = paraFilter(signMap);

        //sign数据签名
        String sign = SignUtils.getSign(filterMap, apiKey);

        //增加sign到参数里
        filterMap.put(KEY_SIGNATURE, sign);

        //这里需要对value值进行Encode处理
        return SignUtils.createLinkString(filterMap, false, true);
    }

    public static String getSign(Map<String, Object> sPara, String signKey) {
        String md5Key = md5Summary(signKey);

        // With parameters a=1 and b=2 and key k, the hashed string is a=1&b=2& followed by the MD5
        // hex of k.
        return getSignNoMd5key(sPara, md5Key);
    }

    /**
     * 请求参数排序并组合成key-value串并进行签名
     *
     * @param sPara
     * @param signKey MD5签名的key值，拼接在参数串末尾
     * @return 签名
     */
    public static String getSignNoMd5key(Map<String, Object> sPara, String signKey) {
        //请求参数去除空值和去除签名参数,不带Md5key
        String prestr = createLinkString(paraFilter(sPara), true, false);

        // The unsigned string is printed to standard output before the key is appended.
        System.out.println("curl 待签名无Key：" + prestr);

        //拼接MD5Key
        prestr = prestr + QSTRING_SPLIT + signKey;

        //md5编码
        return md5Summary(prestr);
    }

    /**
     * 除去数组中的空值和签名参数
     *
     * @param signMap 生成签名前的参数数组
     * @return 去掉空值与签名参数后的新参数数组
     */
    public static Map<String, Object> paraFilter(Map<String, Object> signMap) {

        // A new HashMap is returned, so the caller's map is left unchanged and key order is not
        // kept.
        Map<String, Object> result = new HashMap<String, Object>();

        if (signMap == null || signMap.size() <= 0) {
            return result;
        }

        for (String key : signMap.keySet()) {
            String value = String.valueOf(signMap.get(key));
            // Empty values are dropped, as are signature and file in any letter case and
            // signMethod in exact case, so an earlier signature never signs itself.
            if (value == null || "".equals(value) || KEY_SIGNATURE.equalsIgnoreCase(key)
                   || KEY_FILE.equalsIgnoreCase(key) || SIGN_METHOD.equals(key)) {
                continue;
            }
            result.put(key, value);
        }

        return result;
    }

    /**
     * 把数组所有元素排序，并按照“参数=参数值”的模式用“&”字符拼接成字符串
     *
     * @param params  需要排序并参与字符拼接的参数组
     * @param sort    是否需要排序
     * @param encoder 是否需要格式化
     * @return 拼接后字符串
     */
    public static String createLinkString(Map<String, Object> params, boolean sort, boolean encoder) {

        List<String> keyList = new ArrayList<>(params.keySet());

        if (sort) {
            Collections.sort(keyList);
        }

        StringBuilder prestr = new StringBuilder();

        for (int i = 0; i < keyList.size(); i++) {
            String key = keyList.get(i);
            String value = String.valueOf(params.get(key));
            if (value == null) {
                continue;
            }
            if (encoder) {
                try {
                    value = URLEncoder.encode(value, "utf-8");
                } catch (UnsupportedEncodingException e) {
                }
            }

            // Each pair gets a trailing ampersand except the last, so two keys give a=1&b=2 and an
            // empty map gives an empty string.
            if (i == keyList.size() - 1) {//拼接时，不包括最后一个&字符
                prestr.append(key).append(QSTRING_EQUAL).append(value);
            } else {
                prestr.append(key).append(QSTRING_EQUAL).append(value).append(QSTRING_SPLIT);
            }
        }


        return prestr.toString();
    }

    public static String md5Summary(String str) {
        if (str == null) {
            return null;
        }

        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.reset();
            md5.update(str.getBytes("utf-8"));
            byte[] result = md5.digest();
            StringBuffer sb = new StringBuffer();

            for (int i = 0; i < result.length; i++) {

                // Masking turns each signed byte into 0 to 255; values below 0x10 give one hex
                // digit and get a leading zero, so the sixteen bytes yield 32 lowercase hex
                // characters.
                if (Integer.toHexString(0xFF & result[i]).length() == 1) {
                    sb.append("0").append(Integer.toHexString(0xFF & result[i]));
                } else {
                    sb.append(Integer.toHexString(0xFF & result[i]));
                }
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
        } catch (UnsupportedEncodingException e) {
        }
        // If MD5 or UTF-8 is unavailable, the input string is returned unhashed.
        return str;
    }
}
