/* Stand-in for toolsfinal (cn.finalteam:toolsfinal 1.1.5, not served): string checks. */
package cn.finalteam.toolsfinal;

public class StringUtils {
    /** True for null, "" and text of blanks only. */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.toString().trim().length() == 0;
    }
}
