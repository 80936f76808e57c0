/*
 * Clamps a value into the closed range from low to high, with float and int overloads; e.g.
 * constrain(12, 0, 10) gives 10 and constrain(-3, 0, 10) gives 0.
 */
package com.selvevio.plugin.common.library.widget.tablayout;

/**
 * 数学计算工具类
 */
class MathUtils {

    static float constrain(float amount, float low, float high) {
        return amount < low ? low : (amount > high ? high : amount);
    }

    static int constrain(int amount, int low, int high) {
        return amount < low ? low : (amount > high ? high : amount);
    }

}
