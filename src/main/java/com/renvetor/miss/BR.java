package com.renvetor.miss;

/**
 * Ids of the binding variables, normally generated. DataBinderMapper's key list holds their names
 * in id order.
 */
public class BR {
    public static final int _all = 0;
    public static final int listener = 1;
    public static final int adModel = 2;
    public static final int dcAds = 3;
    public static final int presenter = 4;
    public static final int model = 5;
    public static final int item = 6;
    public static final int lockCard = 7;
    public static final int lockListener = 8;
    public static final int lockServiceModel = 9;
    public static final int viewModel = 10;
}
