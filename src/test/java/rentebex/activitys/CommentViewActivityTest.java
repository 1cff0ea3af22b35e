package rentebex.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static rentebex.AppDriver.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import rentebex.GameScreen;
import rentebex.KengTestRunner;
import rentebex.baseframe.kengsdk.R;
import rentebex.core.KengSDK;
import rentebex.handler.ApiHandler;
import rentebex.listeners.PostListener;
import stubserver.StubServer;

@RunWith(KengTestRunner.class)
public class CommentViewActivityTest {

    private static CommentViewActivity open(String levelKey, String token) {
        KengSDK.getInstance().openCommentView(levelKey, "1", token);
        CommentViewActivity screen = next(CommentViewActivity.class);
        idleUntil(() -> screen.findViewById(R.id.comment_load_tips).getVisibility() == View.GONE
                || screen.findViewById(R.id.comment_tips).getVisibility() == View.VISIBLE);
        return screen;
    }

    private static View row(CommentViewActivity screen, int i) {
        ListView list = screen.findViewById(R.id.comment_listview);
        return list.getAdapter().getView(i, null, list);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static long requests(String path) {
        return StubServer.get().log.stream().filter(r -> r.contains(path)).count();
    }

    @Test
    public void aPlayerReadsCommentsWritesOneLikesOnceAndClosesTheScreen() {
        GameScreen.start();
        boolean[] closed = {false};
        KengSDK.getInstance().openCommentView("level_1", "1", "token-1", () -> closed[0] = true);
        CommentViewActivity screen = next(CommentViewActivity.class);
        idleUntil(() -> screen.findViewById(R.id.comment_load_tips).getVisibility() == View.GONE);

        assertEquals("2", text(screen.getWindow().getDecorView(), R.id.comment_title_pagenum));
        assertEquals("小明", text(row(screen, 0), R.id.comment_item_username));
        assertEquals("12", text(row(screen, 0), R.id.comment_item_zannum));
        assertEquals("1.0w", text(row(screen, 1), R.id.comment_item_zannum));
        // the one flow ad loaded for two comments stands in the last row
        assertEquals(View.VISIBLE, row(screen, 1).findViewById(R.id.comment_item_bannerad).getVisibility());

        EditText edit = screen.findViewById(R.id.comment_editview);
        edit.setText("太难了过不去");
        tap(screen.findViewById(R.id.comment_sendcomment));
        assertEquals("评论失败，请发表满15字的评论！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, requests("commentSubmit"));

        edit.setText("先拿左边的钥匙，再跳到右边的平台上就能过关");
        tap(screen.findViewById(R.id.comment_sendcomment));
        idleUntil(() -> edit.getVisibility() == View.GONE);
        assertEquals("评论成功，管理员审核后才能展示!", ShadowToast.getTextOfLatestToast());
        assertTrue(StubServer.get().log.stream().anyMatch(r -> r.contains("commentSubmit")
                && r.contains("先拿左边的钥匙，再跳到右边的平台上就能过关") && r.contains("token-1")));

        View liked = row(screen, 0);
        tap(liked.findViewById(R.id.comment_item_zan));
        tap(liked.findViewById(R.id.comment_item_zan));
        idleUntil(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13", text(liked, R.id.comment_item_zannum));
        assertEquals("13", text(row(screen, 0), R.id.comment_item_zannum));
        assertEquals(1, requests("commentPraise"));

        tap(screen.findViewById(R.id.comment_title_closebtu));
        assertTrue(closed[0]);
        assertTrue(screen.isFinishing());

        // the like is remembered when the screen opens again (the new comment now leads the list)
        CommentViewActivity again = open("level_1", "token-1");
        View first = row(again, 1);
        assertEquals("小明", text(first, R.id.comment_item_username));
        assertEquals("13", text(first, R.id.comment_item_zannum));
        assertEquals(R.drawable.rentebex_cv_6, shadowOf(first.findViewById(R.id.comment_item_zan).getBackground()).getCreatedFromResId());
        tap(first.findViewById(R.id.comment_item_zan));
        idleFor(1000);
        assertEquals(1, requests("commentPraise"));
    }

    @Test
    public void theFlowAdsLoadedForALevelStandInTheRowsItsRuleGives() {
        GameScreen.start();
        int[] done = {0};
        int[] counts = {5, 10, 16};
        String[] adRows = {"[1]", "[1, 7]", "[1, 7, 14]"};
        for (int k = 0; k < counts.length; k++) {
            for (int i = done[0]; i < counts[k]; i++) {
                Map<String, Object> comment = new HashMap<>();
                comment.put("group", "1");
                comment.put("levelKey", "level_5");
                comment.put("content", "第" + i + "条评论：这一关要先拿到钥匙再开门");
                comment.put("token", "token-" + i);
                ApiHandler.post("level/api/commentSubmit", comment, new PostListener() {
                    public void onSuccess(JSONObject json) { done[0]++; }
                    public void onError(String message) { }
                });
            }
            int count = counts[k];
            idleUntil(() -> done[0] == count);
            CommentViewActivity screen = open("level_5", null);
            List<Integer> ads = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                if (row(screen, i).findViewById(R.id.comment_item_bannerad).getVisibility() == View.VISIBLE) ads.add(i);
            }
            assertEquals(count + " comments", adRows[k], ads.toString());
            // a row view recycled from one ad row to another holds only the new row's ad
            ListView list = screen.findViewById(R.id.comment_listview);
            View recycled = list.getAdapter().getView(ads.get(ads.size() - 1), row(screen, ads.get(0)), list);
            assertEquals(1, ((ViewGroup) recycled.findViewById(R.id.comment_item_bannerad)).getChildCount());
        }
    }

    @Test
    public void withoutATokenThePlayerReadsButCanNeitherCommentNorLike() {
        GameScreen.start();
        CommentViewActivity empty = open("level_9", null);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.comment_tips).getVisibility());
        tap(empty.findViewById(R.id.comment_view));
        assertTrue(empty.isFinishing());

        CommentViewActivity screen = open("level_1", null);
        assertEquals(View.GONE, screen.findViewById(R.id.comment_editview).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.comment_sendcomment).getVisibility());
        assertEquals("快来看看小伙伴都说了啥！", text(screen.getWindow().getDecorView(), R.id.coment_edited_tips));
        View row = row(screen, 0);
        tap(row.findViewById(R.id.comment_item_zan));
        assertEquals("需要登录后才可以点赞哦！", ShadowToast.getTextOfLatestToast());
        assertEquals("12", text(row, R.id.comment_item_zannum));
        assertFalse(StubServer.get().log.stream().anyMatch(r -> r.contains("commentPraise")));
    }
}
