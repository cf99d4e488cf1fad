// Stand-in for the MSA OAID SDK's listener (outside code).
package com.bun.supplier;

/**
 * Told whether the device supports OAID, with the supplier that holds it.
 */
public interface IIdentifierListener {
    void OnSupport(boolean supported, IdSupplier idSupplier);
}
