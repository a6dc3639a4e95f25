// Stand-in for the Cling UPnP casting library (com.nesp.android.cling): a device found on the network.
package com.nesp.android.cling.entity;

public interface IDevice {
}
