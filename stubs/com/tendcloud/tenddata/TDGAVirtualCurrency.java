// Stand-in for the TalkingData Game Analytics SDK (com.tendcloud.tenddata): records charge and reward reports.
package com.tendcloud.tenddata;

public class TDGAVirtualCurrency {
    public static void onChargeRequest(String orderId, String iapId, double currencyAmount, String currencyType,
                                       double virtualCurrencyAmount, String paymentType) {
        TalkingDataGA.record("TDGAVirtualCurrency.onChargeRequest(" + orderId + "," + iapId + "," + currencyAmount
                + "," + currencyType + "," + virtualCurrencyAmount + "," + paymentType + ")");
    }

    public static void onChargeSuccess(String orderId) {
        TalkingDataGA.record("TDGAVirtualCurrency.onChargeSuccess(" + orderId + ")");
    }

    public static void onReward(double amount, String reason) {
        TalkingDataGA.record("TDGAVirtualCurrency.onReward(" + amount + "," + reason + ")");
    }
}
