/*
 * Strips HTML down to its text and tests whether a string is all digits, using patterns compiled
 * once as static constants.
 */
package com.galbevel.expert.app.utils;

import java.util.regex.Pattern;

/**
 * HTML 文本处理
 */
public class HtmlSpirit {

    /**
     * [\s\S]*? matches across line breaks and lazily, so each block ends at its first closing tag.
     */
    private static final Pattern SCRIPT = Pattern.compile("<script[^>]*?>[\\s\\S]*?</script>", Pattern.CASE_INSENSITIVE);
    private static final Pattern STYLE = Pattern.compile("<style[^>]*?>[\\s\\S]*?</style>", Pattern.CASE_INSENSITIVE);
    private static final Pattern TAG = Pattern.compile("<[^>]+>");
    private static final Pattern NUMBER = Pattern.compile("[0-9]+");

    /**
     * 去掉 script、style 块和所有标签，只留文字
     */
    public static String delHTMLTag(String html) {
        // Script and style blocks must go before the general tag pass, or their contents would
        // survive as text. Example: "<p>a<script>x</script></p>" becomes "a".
        String text = SCRIPT.matcher(html).replaceAll("");
        text = STYLE.matcher(text).replaceAll("");
        return TAG.matcher(text).replaceAll("").trim();
    }

    /**
     * 全是数字（至少一位）
     */
    public static boolean isNumeric(String str) {
        // matches() tests the whole string and accepts ASCII digits only. So "123" is true, while
        // "12a" and "" are false.
        return NUMBER.matcher(str).matches();
    }
}
