// Stand-in for the Tencent discovery SDK's ad request (com.tencent.qqpim.discovery.AdRequestData): one position asked for.
package com.tencent.qqpim.discovery;

import java.util.ArrayList;

public class AdRequestData {
    public int positionId;
    public int advNum;
    public ArrayList<Integer> positionFormatTypes;
    public int pos_width;
    public int pos_height;
    public String ua;

    @Override
    public String toString() {
        return "AdRequestData{positionId=" + positionId + ", advNum=" + advNum + ", positionFormatTypes="
                + positionFormatTypes + ", size=" + pos_width + "x" + pos_height + "}";
    }
}
