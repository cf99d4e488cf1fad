// Stand-in for the Bytedance AppLog game events (outside code): records each event through AppLog's log.
package com.bytedance.applog.game;

import com.bytedance.applog.AppLog;

/**
 * Juliang game events: register, login, purchase.
 */
public class GameReportHelper {
    public static void onEventRegister(String method, boolean success) {
        AppLog.record("event register method=" + method + " success=" + success);
    }

    public static void onEventLogin(String method, boolean success) {
        AppLog.record("event login method=" + method + " success=" + success);
    }

    public static void onEventPurchase(String type, String name, String id, int num, String channel,
                                       String currency, boolean success, int amount) {
        AppLog.record("event purchase type=" + type + " name=" + name + " id=" + id + " num=" + num
                + " channel=" + channel + " currency=" + currency + " success=" + success + " amount=" + amount);
    }
}
