/*
 * JSON view of one purchasable product, whose getters read name, description, productKey and
 * price, with price parsed from its string form.
 */
package rentebex.data;

import org.json.JSONObject;

public class ProductData extends ObjectData{

    public ProductData(JSONObject obj) {
        super(obj);
    }

    /**
     * 产品金额
     * @return
     */
    public float getPrice(){
        String price = getValue("price");
        // A missing price gives 0. A non-numeric string such as "abc" makes Float.valueOf throw
        // NumberFormatException, which is not caught here.
        if ( price == null ) return 0;
        return Float.valueOf(price);
    }
    /**
     * 区分充值档位 (产品ID)
     * @return
     */
    public String getPayID(){
        return getValue("productKey");
    }

    /**
     * 产品描述
     * @return
     */
    public String getDesc (){
        return getValue("description");
    }

    /**
     * 产品名称
     * @return
     */
    public String getName(){
        return getValue("name");
    }

}
