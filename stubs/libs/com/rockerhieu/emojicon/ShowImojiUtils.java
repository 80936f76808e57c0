/*
 * Stand-in for the emojicon library's ShowImojiUtils (com.rockerhieu.emojicon, a fork not served by any registry):
 * turns the emoji the server stores as numeric character references (&#128512; or &#x1F600;) back into characters.
 */
package com.rockerhieu.emojicon;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShowImojiUtils {
    private static final Pattern ENTITY = Pattern.compile("&#(x[0-9a-fA-F]+|[0-9]+);");

    public static String parseServerFilter(String text) {
        if (text == null || text.indexOf("&#") < 0) {
            return text;
        }
        Matcher m = ENTITY.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String num = m.group(1);
            int codePoint;
            try {
                codePoint = num.startsWith("x") ? Integer.parseInt(num.substring(1), 16) : Integer.parseInt(num);
            } catch (NumberFormatException e) {
                continue;
            }
            if (!Character.isValidCodePoint(codePoint)) {
                continue;
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(new String(Character.toChars(codePoint))));
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
