/*
 * Declares the begin, mark-successful and end calls that bracket a transaction.
 */
package com.torbevio.video.download;

/**
 * 事务相关
 *
 */
public interface Transactional {
    public void beginTransaction();
    public void setTransactionSuccessful();
    public void endTransaction();
}
