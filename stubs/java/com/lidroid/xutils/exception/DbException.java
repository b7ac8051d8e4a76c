/* Stand-in for xUtils 2 (not served): a failed database call of DbUtils. */
package com.lidroid.xutils.exception;

public class DbException extends Exception {
    public DbException(Throwable cause) {
        super(cause);
    }
}
