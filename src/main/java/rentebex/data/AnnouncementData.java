/*
 * Wraps one announcement's JSON object and exposes its fields as strings through the inherited
 * getValue lookup. A missing key yields null after a logged stack trace rather than an exception.
 */
package rentebex.data;

import org.json.JSONObject;

public class AnnouncementData  extends ObjectData{


    public AnnouncementData(JSONObject obj) {
        super(obj);
    }

    /**
     * 跳转链接
     * @return
     */
    public String getUrl(){
        return getValue("url");
    }

    public String getHtml(){
        return getValue("html");
    }

    /**
     * 公告内容
     * @return
     */
    public String getContent(){
        return getValue("content");
    }
    /**
     * 公告标签
     */
    public String getTag(){
        return getValue("tag");
    }
    /**
     * 公告标题
     */
    public String getTitle(){
        return getValue("title");
    }

    /**
     * 横屏大图
     * @return
     */
    public String getImageH(){
        return getValue("imageH");
    }
    /**
     *竖屏大图
     */
    public String getImageV(){
        return getValue("imageV");
    }
}
