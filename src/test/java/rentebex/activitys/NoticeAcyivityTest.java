package rentebex.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static rentebex.AppDriver.*;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;

import rentebex.GameScreen;
import rentebex.KengTestRunner;
import rentebex.baseframe.kengsdk.R;
import rentebex.core.KengSDK;
import rentebex.utils.SharedObject;

@RunWith(KengTestRunner.class)
public class NoticeAcyivityTest {

    @Test
    public void theNoticesFetchedAtStartAreListedTheFirstOpenAndARowShowsItsUrlHtmlOrText() {
        // started straight into the game: the splash never reset the notice flag
        GameScreen.start();
        idleUntil(() -> KengSDK.getInstance().getAnnouncemen().getAnnouncemenConfig().size() == 3);
        KengSDK.getInstance().openAnnouncement();
        NoticeAcyivity screen = next(NoticeAcyivity.class);
        ListView list = screen.findViewById(R.id.notice_listview);
        TextView title = screen.findViewById(R.id.notice_textview);
        TextView text = screen.findViewById(R.id.notice_textcontent);
        WebView web = screen.findViewById(R.id.webview);
        View[] rows = new View[3];
        for (int i = 0; i < 3; i++) rows[i] = list.getAdapter().getView(i, null, list);

        assertEquals("更新公告", ((TextView) rows[0].findViewById(R.id.notice_listview_title)).getText());
        assertEquals("版本更新", title.getText());
        assertEquals(View.VISIBLE, text.getVisibility());
        assertEquals("新增关卡与活动。", text.getText());

        tap(rows[1].findViewById(R.id.notice_listview_title));
        assertEquals("周末活动", title.getText());
        assertEquals(View.GONE, text.getVisibility());
        assertEquals("<p>周末登录领取双倍奖励。</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);

        tap(rows[2].findViewById(R.id.notice_listview_title));
        assertEquals("用户协议更新", title.getText());
        assertEquals("file:///android_asset/sxk_public.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("click", SharedObject.getString("k_click_Notice"));

        tap(screen.findViewById(R.id.moregame_view_closebtu));
        assertTrue(screen.isFinishing());
    }
}
