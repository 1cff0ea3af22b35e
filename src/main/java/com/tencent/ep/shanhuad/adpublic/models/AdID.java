package com.tencent.ep.shanhuad.adpublic.models;

public class AdID {
    public int posID;
    /** 广告样式，为空时用请求类型的默认样式 */
    public Integer[] styleArray;
    public int width;
    public int height;

    public AdID(int posID, Integer[] styleArray, int width, int height) {
        this.posID = posID;
        this.styleArray = styleArray;
        this.width = width;
        this.height = height;
    }
}
