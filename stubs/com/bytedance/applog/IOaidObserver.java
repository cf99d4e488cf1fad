// Stand-in for the Bytedance AppLog SDK's OAID observer (outside code).
package com.bytedance.applog;

/**
 * Told when AppLog has read the device OAID.
 */
public interface IOaidObserver {
    void onOaidLoaded(Oaid oaid);

    /** The device OAID. */
    class Oaid {
        public final String id;

        public Oaid(String id) {
            this.id = id;
        }
    }
}
