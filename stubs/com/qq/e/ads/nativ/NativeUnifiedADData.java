// Stand-in for GDT's native ad data (com.qq.e.ads.nativ.NativeUnifiedADData).
package com.qq.e.ads.nativ;

public interface NativeUnifiedADData {
    boolean isAppAd();
}
