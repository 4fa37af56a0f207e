package com.zm.user.huowuyou.tools;

import android.util.Base64;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * True for null, blank text and the literal "null".
     */
    public static boolean isEmptyNull(String s) {
        return s == null || s.trim().length() == 0 || "null".equals(s);
    }

    /**
     * Splits on the literal separator; never null, empty for empty input, and mutable.
     */
    public static List<String> stringSplit(String s, String sep) {
        if (isEmptyNull(s)) {
            return new ArrayList<String>();
        }
        return new ArrayList<String>(Arrays.asList(s.split(Pattern.quote(sep))));
    }

    public static String fromBase64GetString(String s) {
        return new String(Base64.decode(s, Base64.DEFAULT), Charset.forName("UTF-8"));
    }
}
