/*
 * Static helpers for paging arithmetic, checking whether a value is in an array, and formatting
 * badge text. hasMoreData builds on the ceiling page count from getPageTotal.
 */
package com.selvevio.sdk.utils;

public class NumUtil {
    /**
     * 是否还有下一页数据
     *
     * @param currentPage 当前页码
     * @param pageSize    分页大小
     * @param total       记录总数
     * @return true , 有下一页数据
     */
    public static boolean hasMoreData(Integer currentPage, Integer pageSize, Integer total) {
        // With pageSize 10 and total 25 there are 3 pages, so currentPage 2 gives true and
        // currentPage 3 gives false.
        int pageTotal = getPageTotal(pageSize, total);
        if (currentPage < pageTotal) {
            return true;
        }

        return false;
    }

    public static Integer getPageTotal(Integer pageSize, Integer total) {
        // Computes ceiling division without floating point: total 25 and pageSize 10 give quotient
        // 2 and remainder 5, so 3 pages, while total 20 gives exactly 2. A pageSize of 0 throws
        // ArithmeticException, and null arguments throw on unboxing.
        int remainder = total % pageSize;

        int pageTotal = total / pageSize;

        if (remainder != 0) {
            pageTotal = pageTotal + 1;
        }

        return pageTotal;
    }

    /**
     * 判断一个数是否属于数组中的某个元素
     *
     * @param num
     * @param nums
     * @return
     */
    public static boolean inSet(Integer num, Integer[] nums) {
        boolean flag = false;
        // The loop does not stop at a match, so the result is true if any element equals num. num
        // must be non-null because equals is called on it.
        for (int i = 0; i < nums.length; i++) {
            if (num.equals(nums[i])) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * 格式化角标显示
     *
     * @param badgeNum
     * @return
     */
    public static String formatBadgeNum(Integer badgeNum) {
        if (null == badgeNum || badgeNum < 0) {
            return "0";
        }

        // Counts of 100 or more show as 99, so 150 becomes "99" and 42 stays "42".
        if (badgeNum < 100) {
            return badgeNum + "";
        } else {
            return 99 + "";
        }

    }
}
