// Stand-in for the MSA OAID SDK (com.bun.miitmdid.interfaces.IdSupplier), which is not served.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
