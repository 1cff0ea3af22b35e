/*
 * Turns AdID entries into AdRequestData, one request per ID. Position styles come from the ID
 * itself, or else from a per-request-type default table filled once in the static block.
 * buildRequests only concatenates buildRequestsForId results, and each of those wraps a single
 * newRequestData call.
 */
package braneNex;

import android.util.SparseArray;

import com.tencent.ep.shanhuad.adpublic.models.AdID;
import com.tencent.qqpim.discovery.AdRequestData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AdRequestFactory {

    public static final int TYPE_1 = 1;
    public static final int TYPE_FULL_SCREEN_VIDEO = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;
    public static final int TYPE_NATIVE = 5;
    public static final int TYPE_6 = 6;
    public static final int TYPE_7 = 7;
    public static final int TYPE_8 = 8;
    public static final int TYPE_DOWNLOAD = 9;
    public static final int TYPE_10 = 10;

    // 各请求类型默认的广告位样式
    private static SparseArray<ArrayList <Integer>> positionFormats = new SparseArray<>();
    static {
        // Each request type maps to its own default style list, and types registered with an empty
        // list send no default styles.
        positionFormats.append(TYPE_1, new ArrayList <> (Arrays.asList(294, 308)));
        positionFormats.append(TYPE_FULL_SCREEN_VIDEO, new ArrayList <> (Arrays.asList(new Integer[0])));
        positionFormats.append(TYPE_3,
                new ArrayList <> (Arrays.asList(
                        295,
                        300,
                        301,
                        303)));
        positionFormats.append(TYPE_4, new ArrayList <> (Arrays.asList(new Integer[0])));
        positionFormats.append(TYPE_NATIVE,
                new ArrayList <> (Arrays.asList(
                        297,
                        298,
                        312)));

        positionFormats.append(TYPE_6, new ArrayList <> (Arrays.asList( 306, 307 )));
        positionFormats.append(TYPE_7, new ArrayList <> (Arrays.asList( 310, 311 )));
        positionFormats.append(TYPE_8, new ArrayList <Integer> ());
        positionFormats.append(TYPE_DOWNLOAD, new ArrayList <> (Arrays.asList(  258   )));
        positionFormats.append(TYPE_10, new ArrayList <Integer> ());

    }


    /**
     * The output keeps the order of list. For example, two IDs with TYPE_NATIVE and advNum 3 give
     * two requests, each with advNum 3 and styles 297, 298, 312, unless an ID carries its own
     * styleArray.
     */
    public static ArrayList<AdRequestData> buildRequests(List <AdID> list, int requestType, int advNum) {
        ArrayList <AdRequestData> out = new ArrayList <AdRequestData> ();
        for (AdID id : list) {
            out.addAll(buildRequestsForId(id, requestType, advNum));
        }
        return out;
    }

    public static ArrayList<AdRequestData> buildRequestsForId(AdID id, int requestType, int advNum) {

        // A type with no entry in the table yields null here, so such a request carries null
        // styles when the ID has no styleArray.
        ArrayList <Integer> defaultFormat = positionFormats.get(requestType);
        // A non-null styleArray is copied into a fresh list. Otherwise the table's own list object
        // is used, so every request of that type shares it, and changing positionFormatTypes would
        // change the default.
        ArrayList <Integer> positionFormat = (null != id.styleArray ) ? new ArrayList <> (Arrays.asList(id.styleArray)) : defaultFormat;
        ArrayList<AdRequestData> out = new ArrayList <AdRequestData>();
        out.add(newRequestData(id.posID, advNum, positionFormat, id.width, id.height));
        return out;
    }


    private static AdRequestData newRequestData(int posId, int advNum, ArrayList<Integer> styles, int width, int height ) {
        AdRequestData data = new AdRequestData();
        data.positionId = posId;
        data.advNum = advNum;
        data.positionFormatTypes = styles;
        data.pos_width = width;
        data.pos_height = height;
        return data;
    }

}
