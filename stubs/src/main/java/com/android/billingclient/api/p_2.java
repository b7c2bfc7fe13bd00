// Stand-in for Play Billing's QueryProductDetailsParams.Product (R8 name p_2): a product id (a) and its type (b).
package com.android.billingclient.api;

public class p_2 {
    public final String a, b;

    public p_2(String productId, String productType) {
        a = productId;
        b = productType;
    }
}
