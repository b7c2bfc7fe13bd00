// Stand-in for Play Billing's QueryProductDetailsParams, here only its Product: a product id (a) and its type (b).
package com.android.billingclient.api;

public class QueryProductDetailsParams {

    public static class Product {
        public final String a, b;

        public Product(String productId, String productType) {
            a = productId;
            b = productType;
        }
    }
}
