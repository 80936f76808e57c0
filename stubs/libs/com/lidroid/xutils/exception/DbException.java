/* Stand-in for xUtils 2 (com.lidroid.xutils 2.6.14, not served): a failed database operation. */
package com.lidroid.xutils.exception;

public class DbException extends Exception {
    public DbException(Throwable cause) {
        super(cause);
    }
}
