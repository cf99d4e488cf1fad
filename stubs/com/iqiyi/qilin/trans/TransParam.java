// Stand-in for the iQiyi QiLin SDK's parameter types (outside code).
package com.iqiyi.qilin.trans;

/**
 * QiLin parameter types.
 */
public class TransParam {
    /** Log levels of QiLinTrans.setDebug. */
    public enum LogLevel {
        LOG_DEBUG
    }
}
