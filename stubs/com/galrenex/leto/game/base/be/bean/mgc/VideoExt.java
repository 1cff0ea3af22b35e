// Stand-in for the Leto host's VideoExt: the end card of an MgcAdBean's video.
package com.galrenex.leto.game.base.be.bean.mgc;

public class VideoExt {
    public String preimgurl;
    public String endhtml;
    public String endimgurl;
    public String endiconurl;
    public String endtitle;
    public String enddesc;
    public String endbuttonurl;
    public String endbutton;
    public long endcomments;
    public int endrating;
}
