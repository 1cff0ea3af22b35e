// Stand-in for the TalkingData Game Analytics SDK (com.tendcloud.tenddata): records item purchases.
package com.tendcloud.tenddata;

public class TDGAItem {
    public static void onPurchase(String item, int number, double price) {
        TalkingDataGA.record("TDGAItem.onPurchase(" + item + "," + number + "," + price + ")");
    }
}
