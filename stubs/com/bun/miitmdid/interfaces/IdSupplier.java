// Stand-in for the MSA OAID SDK's id supplier (outside code).
package com.bun.miitmdid.interfaces;

/**
 * The device ids the OAID service found.
 */
public interface IdSupplier {
    boolean isSupported();

    String getOAID();
}
