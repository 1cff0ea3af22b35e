package com.tencent.ep.shanhuad.adpublic.models;

import android.text.TextUtils;

import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.tencent.qqpim.discovery.AdDisplayModel;

import java.util.ArrayList;
import java.util.List;

public class AdMetaInfo {
    public String title;
    public String desc;
    public String icon;
    public String image;
    public List<String> imageList = new ArrayList<>();
    public int templateType;
    public String uniqueKey;
    /** 广点通广告数据，不参与序列化 */
    public transient NativeUnifiedADData mNativeUnifiedADData;
    private String downLoadUrl;
    private String packageName;

    public AdMetaInfo(AdDisplayModel model) {
        title = model.text1;
        desc = model.text2;
        icon = model.iconUrl;
        image = model.imageUrl1;
        for (String url : new String[]{model.imageUrl1, model.imageUrl2, model.imageUrl3}) {
            if (!TextUtils.isEmpty(url)) {
                imageList.add(url);
            }
        }
        templateType = model.templateType;
        uniqueKey = model.uniqueKey;
        downLoadUrl = model.appDownloadUrl;
        packageName = model.packageName;
    }

    public String getDownLoadUrl() {
        return downLoadUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isSameAD(AdDisplayModel model) {
        return model != null && uniqueKey != null && uniqueKey.equals(model.uniqueKey);
    }
}
