package com.yd.chopper.utils;

/**
 * Holds the OAID once the MSA callback has given it; "" until then.
 */
public class OaidHelper {

    /**
     * volatile so a value set on the MSA callback thread is seen by readers on other threads.
     */
    private static volatile String sOaid = "";

    public static String getOaid() {
        return sOaid;
    }

    public static void setOaid(String oaid) {
        sOaid = oaid;
    }
}
