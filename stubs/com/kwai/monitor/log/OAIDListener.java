// Stand-in for the Kuaishou Turbo SDK's OAID listener (outside code).
package com.kwai.monitor.log;

/**
 * Told when a valid OAID is known.
 */
public interface OAIDListener {
    void OnOAIDValid(String oaid);
}
