package rentebex.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static rentebex.AppDriver.*;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import rentebex.GameScreen;
import rentebex.KengTestRunner;
import rentebex.baseframe.kengsdk.R;
import rentebex.core.KengSDK;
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
        assertEquals(1, requests("commentPraise"));

        tap(screen.findViewById(R.id.comment_title_closebtu));
        assertTrue(closed[0]);
        assertTrue(screen.isFinishing());

        // the like is remembered when the screen opens again (the new comment now leads the list)
        CommentViewActivity again = open("level_1", "token-1");
        View first = row(again, 1);
        assertEquals("小明", text(first, R.id.comment_item_username));
        assertEquals(R.drawable.rentebex_cv_6, shadowOf(first.findViewById(R.id.comment_item_zan).getBackground()).getCreatedFromResId());
        tap(first.findViewById(R.id.comment_item_zan));
        idleFor(1000);
        assertEquals(1, requests("commentPraise"));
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
