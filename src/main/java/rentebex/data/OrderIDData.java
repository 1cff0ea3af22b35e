/*
 * Plain holder for one order's fields, filled once by the constructor and turned back into JSON by
 * toJSONObject. The field names serve as the keys. The fields are public and mutable, so later
 * writes show up in the next toJSONObject call.
 */
package rentebex.data;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderIDData {

    public String productName;
    public String orderId;
    public float amount;
    public String desc;
    public int payid;
    public int state;
    public String time;

    public OrderIDData ( String orderId , int payid , String productName , String desc , float amount , int state , String time ){
        this.payid = payid;
        this.state = state;
        this.productName = productName;
        this.orderId=orderId;
        this.amount= amount;
        this.desc = desc;
        this.time = time;
    }
    /**
     * If a put throws JSONException, the object is still returned, holding only the keys written
     * before the failing one.
     */
    public JSONObject toJSONObject (){
        JSONObject orderObj = null ;
        try {
            orderObj = new JSONObject();
            orderObj.put("productName", productName);
            orderObj.put("orderId", orderId);
            orderObj.put("amount", amount);
            orderObj.put("desc", desc);
            orderObj.put("payid", payid);
            orderObj.put("state", state);
            orderObj.put("time", time);
        }catch (JSONException e){
            e.printStackTrace();
        }
        return orderObj;
    }
}
