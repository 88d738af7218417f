// Stand-in for ByteDance APM's com.bytedance.apm.common.utility.StringUtils (not served by any registry):
// only the member the app calls.
package com.bytedance.apm.common.utility;

public class StringUtils {
    /** True for null or "". */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
