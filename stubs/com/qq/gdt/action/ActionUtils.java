// Stand-in for the Tencent GDT action helpers (outside code): records each event through GDTAction's log.
package com.qq.gdt.action;

/**
 * GDT standard events: register, login, purchase.
 */
public class ActionUtils {
    public static void onRegister(String method, boolean success) {
        GDTAction.logAction("REGISTER method=" + method + " success=" + success);
    }

    public static void onLogin(String method, boolean success) {
        GDTAction.logAction("LOGIN method=" + method + " success=" + success);
    }

    public static void onPurchase(String type, String name, String id, int num, String channel,
                                  String currency, int value, boolean success) {
        GDTAction.logAction("PURCHASE type=" + type + " name=" + name + " id=" + id + " num=" + num
                + " payChannel=" + channel + " currency=" + currency + " value=" + value + " success=" + success);
    }
}
