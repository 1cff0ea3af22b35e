package rentebex.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static rentebex.AppDriver.*;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;

import rentebex.GameScreen;
import rentebex.KengTestRunner;
import rentebex.baseframe.kengsdk.R;
import rentebex.core.KengSDK;
import rentebex.listeners.DialogListener;

@RunWith(KengTestRunner.class)
public class EditActivityTest {

    @Test
    public void theInputScreenHandsBackTheTextCutToTheLimitOrReportsItsClosing() {
        GameScreen.start();
        String[] text = {null};
        boolean[] closed = {false};
        KengSDK.getInstance().showInput("说点什么吧", 10, () -> closed[0] = true, t -> text[0] = t);
        EditActivity screen = next(EditActivity.class);
        EditText edit = screen.findViewById(R.id.edit_activity_edit);
        assertEquals("说点什么吧", edit.getHint());
        edit.setText("这一关终于过了，太开心了哈哈哈");
        tap(screen.findViewById(R.id.edit_activity_send));
        assertEquals("这一关终于过了，太开", text[0]);
        assertFalse(closed[0]);
        assertTrue(screen.isFinishing());

        text[0] = null;
        KengSDK.getInstance().showInput("说点什么吧", 10, () -> closed[0] = true, t -> text[0] = t);
        EditActivity again = next(EditActivity.class);
        tap(again.findViewById(R.id.edit_activity_close));
        assertTrue(closed[0]);
        assertNull(text[0]);
        assertTrue(again.isFinishing());
    }

    @Test
    public void theModalInputHandsItsTextToOnSure() {
        GameScreen.start();
        String[] sure = {null};
        KengSDK.getInstance().showModelInputView("修改昵称", "请输入新的昵称", 8, new DialogListener() {
            public void onSure(AlertDialog dialog) { sure[0] = dialog.getEditMsg(); }
            public void onChannel() { }
        });
        Dialog input = dialog();
        assertEquals("修改昵称", ((TextView) input.findViewById(R.id.alertdialog_title)).getText());
        EditText edit = input.findViewById(R.id.alertdialog_edit);
        assertEquals("请输入新的昵称", edit.getHint());
        edit.setText("史小坑的忠实玩家一号");
        tap(input, R.id.alertdialog_positive);
        assertEquals("史小坑的忠实玩家", sure[0]);
        assertFalse(input.isShowing());
    }
}
