package com.taldabex.paylevyfee.analytics;

/**
 * 埋点相关的util类
 */
public class LevyFeesAnalyticsUtils {
}
