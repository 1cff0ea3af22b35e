package com.pelnefen.game.ad.tm;

public class TmAdConst {
    // 珊瑚下载类广告位
    public static final int TM_POS_ID = 1103;
}
