// Stand-in for Google Play services (outside, not served): the services are not on this device.
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {
    public GooglePlayServicesNotAvailableException(int errorCode) {
        super("Google Play services are not available (" + errorCode + ")");
    }
}
