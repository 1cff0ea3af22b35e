/*
 * Read-only view of one comment's JSON object, where each getter returns the raw string of one key
 * via getValue, or null when that key is absent.
 */
package rentebex.data;

import org.json.JSONObject;

public class CommentData  extends ObjectData{

    public CommentData(JSONObject obj) {
        super(obj);
    }

    /**
     * 评论内容
     * @return
     */
    public String getComment(){
        return getValue("content");
    }
    /**
     * 用户名
     * @return
     */
    public String getUserName(){
        return getValue("nickname");
    }
    /**
     * 性别
     * @return
     */
    public String getSex(){
        return getValue("man");
    }

    /**
     * 点赞数
     * @return
     */
    public String getZanNum(){
        return getValue("praiseCount");
    }

    /**
     * 评论id
     * @return
     */
    public String getCid() {
        return getValue("cid");
    }
}
