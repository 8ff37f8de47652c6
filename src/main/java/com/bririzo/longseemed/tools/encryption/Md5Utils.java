/*
 * Computes an MD5 digest of a string's bytes and renders it as 32 lowercase hex characters, two
 * per byte.
 */
package com.bririzo.longseemed.tools.encryption;

import java.security.MessageDigest;

public class Md5Utils {
	private static final String[] hexDigits = {"0", "1", "2", "3", "4",
			"5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};
	
    public static String byteArrayToHexString(byte[] b) { 
        StringBuffer resultSb = new StringBuffer(); 
        for (int i = 0; i < b.length; i++) { 
          resultSb.append(byteToHexString(b[i])); 
        } 
        return resultSb.toString(); 
    } 
    private static String byteToHexString(byte b) { 
        int n = b; 
        // Shifts negative bytes up by 256 into 0..255: byte -1 gives n 255, d1 15 and d2 15, hence
        // "ff".
        if (n < 0) 
          n = 256 + n; 
        int d1 = n / 16; 
        int d2 = n % 16; 
        return hexDigits[d1] + hexDigits[d2]; 
    } 
    
    /**
     * MD5编码
     * @param origin 原始字符串
     * @return 经过MD5加密之后的结果
     */
    public static String MD5Encode(String origin) {
        String resultString = null;
        try {
            // A null origin makes this constructor throw, and the catch leaves null to be
            // returned; if MD5 is unavailable, the unhashed copy of origin is returned.
            resultString=new String(origin);
            MessageDigest md = MessageDigest.getInstance("MD5");
            resultString=byteArrayToHexString(md.digest(resultString.getBytes()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return resultString;
    }
}
