/*
 * Shows the comments for one level and group, fetched from the server, mixed with up to three feed
 * ads, and lets a user with a token post a new comment. onCreate binds the views and starts
 * getCommentList, then reads the token to decide whether the input area is shown. When comments
 * arrive, the ad count is picked from the comment count and loadBannerAd loads ads one after
 * another into adDatas. Only when that chain finishes does getData build row maps with ad views at
 * fixed positions for the adapter. The list and adDatas fields are shared by these callbacks, and
 * both close handlers set adDatas to null.
 */
package rentebex.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rentebex.baseframe.kengsdk.R;
import rentebex.core.KengSDK;
import rentebex.data.CommentData;
import rentebex.factorys.PublicizesFactory;
import rentebex.handler.ApiHandler;
import rentebex.handler.PublicizesHandler;
import rentebex.listeners.CommonCallListener;
import rentebex.listeners.FlowAdListener;
import rentebex.listeners.PostListener;
import rentebex.modules.FlowDataAd;
import rentebex.utils.Utils;
import rentebex.utils.ZLog;

public class CommentViewActivity extends KengBaseActivity {
    private RelativeLayout commentview,commentviewtitle;
    private TextView commentTips,commentloadTips,titlePageNum,editedTips;
    private EditText editMsg;
    private Button sendMsgBtu;
    private ImageButton closeBtu;
    private ListView commentListview;
    /**
     * Comments parsed from the last list response; replaced with a new empty list on each
     * getCommentList call.
     */
    private ArrayList<CommentData> list;
    /**
     * Loaded ads in load order; getData reads index 0, 1 and 2 as the ads for the first, second
     * and third ad slots.
     */
    private ArrayList<FlowDataAd> adDatas;
    /**
     * Taken from the "token" intent extra; the adapter built in the list callback gets whatever
     * value this field holds at that moment.
     */
    private String loginToken;
    private JSONArray _array;
    private CommentViewApapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rentebex_comment_view);

        commentview = (RelativeLayout) findViewById(R.id.comment_view);
        titlePageNum = (TextView) findViewById(R.id.comment_title_pagenum);
        sendMsgBtu = (Button) findViewById(R.id.comment_sendcomment);
        closeBtu = (ImageButton) findViewById(R.id.comment_title_closebtu);
        editMsg = (EditText) findViewById(R.id.comment_editview);
        commentListview = (ListView) findViewById(R.id.comment_listview);
        commentviewtitle = (RelativeLayout) findViewById(R.id.comment_title_layout);
        commentTips = (TextView) findViewById(R.id.comment_tips);
        commentloadTips = (TextView) findViewById(R.id.comment_load_tips);

        editedTips = (TextView) findViewById(R.id.coment_edited_tips);

        if (editMsg != null){
            editMsg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a null token triggers this toast; a "null" or empty token hides the
                    // editor below, so it cannot be tapped.
                    if (loginToken == null){
                        Utils.showLongToast("需要登录后才可以评论哦！");
                    }
                }
            });
        }

        adDatas = new ArrayList<>();
        commentviewtitle.setVisibility(View.GONE);
        //根据关卡获取评论数据
        getCommentList(getIntent().getStringExtra("levelKey"),getIntent().getStringExtra("group"));

        loginToken = getIntent().getStringExtra("token");

        // A token counts as missing when it is null, the literal string "null" or empty; the send
        // button and editor are then hidden and only a read-only tip is shown.
        if (loginToken == null || loginToken.equals("null") || loginToken.equals("")){
            sendMsgBtu.setVisibility(View.GONE);
            editMsg.setVisibility(View.GONE);
            editedTips.setVisibility(View.VISIBLE);
            editedTips.setText("快来看看小伙伴都说了啥！");
        }else {

            sendMsgBtu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    /*****进行评论******/
                    //发送评论后关闭键盘
                    closeKeyboard();

                    //获取输入内容
                    String content = editMsg.getText().toString();
                    //判断评论字符的长度（字符长度小于15后，不能评论）
                    if (content.length() < 15){
                        // A comment must have at least 15 characters; for example, 14 characters
                        // are rejected here and nothing is sent.
                        Utils.showLongToast("评论失败，请发表满15字的评论！");
                        return;
                    }
                    if(content.length() == 0 || content == null || content == ""){
                        Utils.showLongToast("评论失败，评论内容不能为空！");
                        return;
                    }

                    Map<String,Object> submitMap = new HashMap<String,Object>();
                    submitMap.put("group",getIntent().getStringExtra("group"));
                    submitMap.put("levelKey",getIntent().getStringExtra("levelKey"));
                    // avatar and parentId are sent as the literal string "null", not as JSON null.
                    submitMap.put("avatar","null");
                    submitMap.put("content",content);
                    submitMap.put("parentId","null");
                    submitMap.put("token",loginToken);


                    ApiHandler.post("level/api/commentSubmit", submitMap, new PostListener(){
                        @Override
                        public void onSuccess(JSONObject json) {
                            try {
                                int code = json.getInt("code");
                                // Only code 0 counts as accepted; the input is then hidden and the
                                // send button disabled so a second comment cannot be sent from
                                // this screen. Any other code is ignored without a message.
                                if (code == 0){
                                    Utils.showLongToast("评论成功，管理员审核后才能展示!");
                                    editMsg.setClickable(false);
                                    editMsg.setVisibility(View.GONE);
                                    sendMsgBtu.setClickable(false);
                                    editedTips.setVisibility(View.VISIBLE);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(String message) {
                            ZLog.error("评论失败："+message);
                        }
                    });

                }
            });

        }



        commentListview.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // Tapping the outer layout closes the screen the same way as the close button, but without
        // calling the close listener.
        commentview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                adDatas = null;
                KengSDK.getInstance().closeBanner();
            }
        });

        closeBtu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                adDatas = null;
                KengSDK.getInstance().closeBanner();
                // The close listener is called at most once and then cleared, so it is not kept
                // after this screen closes.
                if(KengSDK.mCmmonCloseListener2!=null){
                    KengSDK.mCmmonCloseListener2.onClose();
                }
                KengSDK.mCmmonCloseListener2 = null;
            }
        });


    }

    /***获取评论区的数据和广告**/
    public void getCommentList(String levelKey,String group){
        // The list is reset before the request is sent, so a response always fills a fresh list.
        list = new ArrayList<CommentData>();

        Map<String,Object> params = new HashMap<String,Object>();

        params.put("group",group);
        params.put("levelKey",levelKey);
        // Only the first page of up to 100 comments is requested; later pages are never fetched.
        params.put("page","1");
        params.put("size","100");


        ApiHandler.post("level/api/commentList", params, new PostListener(){
            @Override
            public void onSuccess(JSONObject json) {
                try {
                    int code = json.getInt("code");
                    if (code == 0){
                        _array = json.getJSONArray("data");
                        ZLog.log("输出当前的评论："+String.valueOf(_array));

                        for (int i = 0; i < _array.length(); i++) {
                            JSONObject j = _array.getJSONObject(i);
                            list.add(new CommentData(j));
                        }

                        // With no comments, the loading tip, title and list are hidden and the
                        // empty tip is shown; no ads are loaded.
                        if (list == null || list.size() == 0){
                            commentloadTips.setVisibility(View.GONE);
                            commentviewtitle.setVisibility(View.GONE);
                            commentListview.setVisibility(View.GONE);
                            commentTips.setVisibility(View.VISIBLE);
                        }else {
                            //1.根据评论数量决定加载的广告数量（1～3个）
                            int size = 1;
                            // Ad count by comment count: fewer than 8 gives 1, 8 to 14 gives 2, 15
                            // or more gives 3. For example, 10 comments ask for 2 ads.
                            if (list.size() >= 8){
                                if (list.size() < 15){
                                    size = 2;
                                }else {
                                    size = 3;
                                }
                            }

                            //2.加载广告
                            loadBannerAd(size, adDatas, new CommonCallListener() {
                                @Override
                                public void onSuccess() {
                                    commentloadTips.setVisibility(View.GONE);
                                    commentviewtitle.setVisibility(View.VISIBLE);
                                    // The rows are built only after the ad chain ends, so getData
                                    // sees every ad that loaded.
                                    adapter = addListview(getData());
                                    commentListview.setAdapter(adapter);

                                    //设置title的数量
                                    if (list != null && list.size() != 0){
                                        // The title shows the number of comments received, for
                                        // example "10", not a page number.
                                        titlePageNum.setText(String.valueOf(list.size()));
                                    }
                                }

                                @Override
                                public void onError(int ec, String errorMessage) {

                                }
                            });
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String message) {
                ZLog.error("评论内容获取失败："+message);
            }
        });
    }


    //加载广告通用函数
    public void loadBannerAd(int size, ArrayList<FlowDataAd> adDatas, CommonCallListener listener){
        //当传进来的参数size有值时，则进行加载
        if (size > 0){

            //没有可用的信息流广告时直接完成
            if (PublicizesFactory.getAllFlowAd().size() == 0){
                // With no feed ads available the chain ends at once and the list is shown without
                // ads.
                listener.onSuccess();
            }else {
                //创建对象
                final FlowDataAd ad = PublicizesHandler.getInstance().createFlowAd();
                if (ad!=null) {

                    // Ads load one at a time: each onViewCreated stores the ad if its view is not
                    // null, then calls this method again with size - 1. The listener's onSuccess
                    // runs when size reaches 0, when no feed ads are available, or when
                    // createFlowAd returns null. Its onError is never called here.
                    ad.load(new FlowAdListener() {
                        @Override
                        public void onViewCreated(View bannerAdView) {
                            // An ad whose view is null is skipped but still counts toward size, so
                            // fewer ads than requested may end up in adDatas.
                            if (bannerAdView != null)  adDatas.add(ad);
                            loadBannerAd(size - 1, adDatas,listener);
                        }
                    });
                }else {
                    listener.onSuccess();
                }
            }


         }else {
            //广告加载完成后，进行评论页面所有数据操作
            listener.onSuccess();
        }
    }

    //收起键盘
    public void closeKeyboard(){
        InputMethodManager imp = (InputMethodManager)this.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Uses the decor view's window token, so the keyboard is hidden whichever field has focus.
        imp.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    //获取apapter
    public CommentViewApapter addListview(ArrayList<Map<String, Object>>list){
        // The from-keys and to-ids are matched by index: "username" goes to the user name view,
        // "usercomment" to the comment text, and "zannum" to the like count.
        return new CommentViewApapter(this,list,R.layout.rentebex_comment_view_item,new String[] {"username","usercomment","zannum"},new int[] {R.id.comment_item_username,R.id.comment_item_usercomment,R.id.comment_item_zannum},loginToken);
    }

    //编辑评论区的数据
    private ArrayList<Map<String, Object>> getData() {
        // Each row map holds the CommentData under "commentdata", a random number under "icon",
        // and, on ad rows only, the ad view under "bannerview".
        ArrayList<Map<String, Object>> listitem = new ArrayList<Map<String,Object>>();
        // 获得需要显示的数据
        if (list == null || list.size() == 0){
            return listitem;
        }
        for (int i = 0; i < list.size(); i++) {
            //判断广告位置
            showAdRule(i);
            Map<String, Object> map = new HashMap<String, Object>();

            //放入评论数据
            map.put("commentdata",list.get(i));
            // Math.random gives a new value on each call, so rebuilding the rows gives every row a
            // different "icon" value.
            map.put("icon",Math.random());
            //如果获取到广告，则进行广告插入操作  判断规则：先判断是否为空
            if (adDatas != null && adDatas.size() != 0 && adDatas.get(0).getView() != null){
                //如果加载评论数量少于2等于2，则只显示一个广告
                if (list.size() <= 2){
                    // With 1 or 2 comments the first ad goes on the last row; for example, with 2
                    // comments it goes at index 1.
                    if (showAdRule(i)) map.put("bannerview", adDatas.get(0).getView());
                }else if (2 < i && i < 8){
                    if (showAdRule(i)){
                        if (adDatas.size() > 1) map.put("bannerview", adDatas.get(1).getView());
                    }
                }else if(8 <= i && i < 15){
                    if (showAdRule(i)){
                        if (adDatas.size() > 2) map.put("bannerview", adDatas.get(2).getView());
                    }
                }else {
                    if (showAdRule(i)){
                        if (adDatas.size() > 0)  map.put("bannerview", adDatas.get(0).getView());
                    }
               }
            }

            //添加数据结束
            listitem.add(map);
        }
        return listitem;
    }

    //广告展示规则
    private Boolean showAdRule(int position){
        // Returns true for the last index when there are 1 or 2 comments. With more than 2
        // comments it returns true only at indexes 1, 7 and 14. With no comments it returns false.
        Boolean isShow = false;
        //评论不超过2条时，广告位在最后一个条目
        if (list.size() > 0 && list.size() <= 2){
            if (position == list.size() -1){
                isShow = true;
            }
        }else if (2 < list.size() && position < 15 && (position == 1 || position == 7 || position == 14)){
            isShow = true;
        }
        return isShow;
    }

}
