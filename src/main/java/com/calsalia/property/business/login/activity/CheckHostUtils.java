/*
 * Holds one process-wide flag, reached through a holder-class singleton; nothing here decides its
 * value.
 */
package com.calsalia.property.business.login.activity;

//是否有新的域名
public class CheckHostUtils {

    private boolean isNewHost;

    private CheckHostUtils() {
    }

    public static CheckHostUtils getInstance() {
        return CheckHostUtilsHoulder.singleTonInstance;
    }

    public static class  CheckHostUtilsHoulder{
        /**
         * The JVM initializes the holder class on first access, so the single instance is created
         * lazily, and only once.
         */
        private static final CheckHostUtils singleTonInstance=new CheckHostUtils();
    }

    public boolean isNewHost() {
        return isNewHost;
    }

    public void setNewHost(boolean newHost) {
        isNewHost = newHost;
    }
}
