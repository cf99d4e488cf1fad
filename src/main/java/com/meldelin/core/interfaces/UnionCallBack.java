package com.meldelin.core.interfaces;

/**
 * Result of an asynchronous host or plugin call.
 */
public interface UnionCallBack {
    void onSuccess(Object data);

    /**
     * Receives a reason text; a failed download passes the exception message, or "null" when it
     * has none.
     */
    void onFailure(String error);
}
