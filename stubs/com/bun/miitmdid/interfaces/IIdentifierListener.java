// Stand-in for the MSA OAID SDK (com.bun.miitmdid.interfaces.IIdentifierListener), which is not served.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean supported, IdSupplier idSupplier);
}
