// Stand-in for the Leto host's VideoBean: the video part of an MgcAdBean.
package com.galrenex.leto.game.base.be.bean.mgc;

public class VideoBean {
    public int xmltype;
    public String vastxml;
    public String iconurl;
    public String title;
    public String desc;
    public int duration;
    public int width;
    public int height;
    public VideoExt ext;
}
