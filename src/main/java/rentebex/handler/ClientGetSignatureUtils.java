/*
 * Builds a request signature. Parameters with an empty value, or with a key equal to "sign" in any
 * case, are dropped. The rest are sorted by key and joined as key=value pairs with '&', SALT is
 * appended after one more '&', and the bytes go to Utils.encryptionMD5. Inside getSign, paraFilter
 * runs first, then createLinkString.
 */
package rentebex.handler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rentebex.utils.Utils;

class ClientGetSignatureUtils {

	static public String saltPrefix="salt";
	static public String saltInfix="-placeholder";
	static public String saltSuffix="example";
	static public String saltSeparator=".";
	public final static String QSTRING_EQUAL = "=";
	public final static String QSTRING_SPLIT = "&";
	public final static String SIGNATURE = "sign";
	/**
	 * Concatenated once when the class initializes, so later assignments to the four public salt
	 * parts do not change SALT.
	 */
	public static String SALT = saltPrefix+saltInfix+saltSeparator+saltSuffix;

	/**
	 * 生成签名结果
	 * @param sParaTemp 要签名的数组
	 * @return 签名结果字符串
	 */
	public static String getSign(Map<String, Object> sParaTemp) {
		// Sorted but not URL-encoded. For {b=2, a=1} this yields "a=1&b=2", which becomes
		// "a=1&b=2&" followed by SALT before hashing.
		String prestr = ClientGetSignatureUtils.createLinkString(ClientGetSignatureUtils.paraFilter(sParaTemp), true, false); // 去掉空值与签名参数后的新签名参数组
		prestr =  prestr + QSTRING_SPLIT + SALT;
		return Utils.encryptionMD5(prestr.getBytes());
	}

	/**
	 * 除去数组中的空值和签名参数
	 * @param sArray 签名参数组
	 * @return 去掉空值与签名参数后的新签名参数组
	 */
	public static Map<String, Object> paraFilter(Map<String, Object>sArray) {

		Map<String, Object> result = new HashMap<>();

		if (sArray == null || sArray.size() <= 0) {
			return result;
		}

		for (String key : sArray.keySet()) {
			String value = String.valueOf(sArray.get(key));
			// Skipping the signature key means a map that already carries "sign" gives the same
			// digest as one without it.
			if (value == null || value.equals("") || key.equalsIgnoreCase(ClientGetSignatureUtils.SIGNATURE)) {
				continue;
			}
			result.put(key, value);
		}

		return result;
	}

	/** 
	 * 作用：把请求参数转换为字符串
	 */  
	public static String createLinkString(Map<String, Object> params, boolean sort, boolean encode) {  
	  
		List<String> keys = new ArrayList<String>(params.keySet());
		if(sort){
			Collections.sort(keys);
		}

		StringBuilder prestr = new StringBuilder();
	    
	    for (int i = 0; i < keys.size(); i++) {  
	        String key = keys.get(i);
	        String value = String.valueOf(params.get(key));
	       
	        if(isBlank(value))  {
	            continue;
	        }

	        if(encode){
	            try {
					value = URLEncoder.encode(value, "utf-8");
				} catch (UnsupportedEncodingException e) {
				}
	        }

	        // The separator is added after every pair except the one at the final index of the
	        // sorted key list.
	        if (i == keys.size() - 1) {//拼接时，不包括最后一个&字符   
	            prestr.append(key).append(ClientGetSignatureUtils.QSTRING_EQUAL).append(value);  
	        } else {  
	            prestr.append(key).append(ClientGetSignatureUtils.QSTRING_EQUAL).append(value).append(ClientGetSignatureUtils.QSTRING_SPLIT);

	        }  
	    }  
	    return prestr.toString();  
	}

	 public static boolean isBlank(String str) {  
	        int strLen;  
	        // True for null, empty or whitespace-only text. For example, "  " is blank but " a" is
	        // not.
	        if (str == null || (strLen = str.length()) == 0) {  
	            return true;  
	        }
	        for (int i = 0; i < strLen; i++) {  
	            if ((Character.isWhitespace(str.charAt(i)) == false)) {  
	                return false;  
	            }  
	        }  
	        return true;  
	    }

}
