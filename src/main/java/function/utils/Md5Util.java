package function.utils;

import com.bririzo.longseemed.tools.encryption.Md5Utils;

/**
 * MD5 of a text as 32 lower-case hex digits (passwords are sent hashed); the same hash as the
 * app's Md5Utils.MD5Encode, which does the work.
 */
public class Md5Util {

    public static String getMD5Str(String str) {
        return Md5Utils.MD5Encode(StringUtil.checkString(str));
    }
}
