// Stand-in for the discovery SDK's Jce protocol struct (an ad style's colors).
package com.tencent.qqpim.discovery.internal.protocol;

import com.qq.taf.jce.JceStruct;

public class AdStyleColors extends JceStruct {
    public Color backgroundColor, titleColor, subTitleColor, contentColor, buttonColor, buttonTextColor,
            borderColor, iconColor, tagColor, dividerColor, maskColor;

    public static class Color extends JceStruct {
        public String value;
    }
}
