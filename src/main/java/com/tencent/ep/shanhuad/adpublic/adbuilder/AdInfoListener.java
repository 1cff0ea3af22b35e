package com.tencent.ep.shanhuad.adpublic.adbuilder;

import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.tencent.ep.shanhuad.adpublic.ADError;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;

import java.util.List;

public interface AdInfoListener {
    void onAdError(ADError adError);

    void onAdLoaded(List<AdMetaInfo> list);

    void onAdShow(AdMetaInfo adMetaInfo);

    void onAdClick(NativeUnifiedADData nativeUnifiedADData, AdMetaInfo adMetaInfo);

    void onGDTEventStatusChanged(int status);
}
