package rentebex.anti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static rentebex.AppDriver.*;
import static rentebex.StartedGame.alertText;

import android.os.Process;
import android.widget.Button;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowProcess;

import rentebex.KengTestRunner;
import rentebex.StartedGame;
import rentebex.baseframe.kengsdk.GameActivity;
import rentebex.baseframe.kengsdk.R;
import rentebex.listeners.CommonCallListener;
import rentebex.utils.ChineseCalendarUtils;
import rentebex.utils.SharedObject;
import stubserver.KengSdkService;

@RunWith(KengTestRunner.class)
public class AddictionUtilsTest {

    private static final TimeZone DEVICE_ZONE = TimeZone.getDefault();

    @After
    public void restoreClock() {
        TimeZone.setDefault(DEVICE_ZONE);
    }

    /** Sets the device's time zone so that its clock reads hh:mm of the given day (within three weeks of today). */
    private static void clock(LocalDate day, int hour, int minute) {
        long at = day.atTime(hour, minute).toInstant(ZoneOffset.UTC).toEpochMilli();
        TimeZone.setDefault(new SimpleTimeZone((int) (at - System.currentTimeMillis()), "device"));
    }

    /** The first day from today that the game's calendar counts as a holiday, or as a school day. */
    private static LocalDate nextDay(boolean holiday) {
        LocalDate day = LocalDate.now(ZoneOffset.UTC);
        while (ChineseCalendarUtils.getInstance().isHoliday(day.toString()) != holiday) day = day.plusDays(1);
        return day;
    }

    private static void playedMinutes(int minutes) {
        SharedObject.updateKey("authentication_time", minutes);
    }

    private static long utcNoon(String day) {
        return LocalDate.parse(day).atTime(12, 0).toInstant(ZoneOffset.UTC).toEpochMilli();
    }

    private static void resetAt(String day) {
        KengSdkService.serverTime = utcNoon(day);
        boolean[] done = {false};
        AddictionUtils.resetGameTime(false, new CommonCallListener() {
            public void onSuccess() { done[0] = true; }
            public void onError(int code, String msg) { }
        });
        idleUntil(() -> done[0]);
    }

    @Test
    public void aMinorsDailyTimeRunsOutWhilePlayingAndTheStopAlertClosesTheGame() {
        clock(nextDay(false), 10, 0);
        StartedGame.realName(16);
        playedMinutes(89);
        GameActivity game = StartedGame.start();

        idleFor(60_000);
        assertEquals(90, AddictionUtils.getAuthenticationTime());
        assertTrue(alertText(dialog()).startsWith("温馨提示|"));
        assertTrue(alertText(dialog()).contains("非节假日游戏时间不得超过1.5小时"));
        assertEquals("确认并退出游戏", ((Button) dialog().findViewById(R.id.close)).getText());
        tap(dialog(), R.id.close);
        assertTrue(game.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // the count stops with the game
        idleFor(120_000);
        assertEquals(90, AddictionUtils.getAuthenticationTime());
    }

    @Test
    public void playTimeFollowsTheRulesForGuestsMinorsAndAdultsByDayAndHour() {
        LocalDate school = nextDay(false), holiday = nextDay(true);
        clock(school, 10, 0);
        playedMinutes(59);
        assertEquals("a guest plays an hour", 0, AddictionUtils.isCanPlay());
        playedMinutes(60);
        assertEquals(4, AddictionUtils.isCanPlay());

        StartedGame.realName(16);
        playedMinutes(89);
        assertEquals(0, AddictionUtils.isCanPlay());
        playedMinutes(90);
        assertEquals(2, AddictionUtils.isCanPlay());
        clock(holiday, 10, 0);
        assertEquals(0, AddictionUtils.isCanPlay());
        playedMinutes(180);
        assertEquals(3, AddictionUtils.isCanPlay());

        playedMinutes(0);
        clock(school, 22, 0);
        assertEquals("the night curfew", 1, AddictionUtils.isCanPlay());
        clock(school, 7, 59);
        assertEquals(1, AddictionUtils.isCanPlay());
        clock(school, 8, 1);
        assertEquals(0, AddictionUtils.isCanPlay());

        StartedGame.realName(18);
        clock(holiday, 23, 30);
        playedMinutes(600);
        assertEquals(0, AddictionUtils.isCanPlay());
        assertTrue(AddictionUtils.cheakCanPlay());
    }

    @Test
    public void aGuestWhoseHourIsUsedIsAskedForTheRealName() {
        clock(nextDay(false), 10, 0);
        playedMinutes(60);
        StartedGame.start();
        assertFalse(AddictionUtils.cheakCanPlay());
        assertEquals("温馨提示|游客账号已累计游玩1小时，请完成实名认证后畅玩游戏。", alertText(dialog()));
        tap(dialog(), R.id.close);
        assertNotNull("the real-name form", dialog().findViewById(R.id.authid_edit));
    }

    @Test
    public void theServerTimeResetsThePlayTimeEachDayAndTheSpendingEachMonth() {
        // a guest's time is kept for fifteen days
        resetAt("2026-03-01");
        playedMinutes(60);
        resetAt("2026-03-16");
        assertEquals(60, AddictionUtils.getAuthenticationTime());
        resetAt("2026-03-17");
        assertEquals(0, AddictionUtils.getAuthenticationTime());

        StartedGame.realName(15);
        playedMinutes(90);
        SharedObject.updateKey("keng_authentication_buymoney", 150);
        resetAt("2026-03-17");
        assertEquals("same day", 90, AddictionUtils.getAuthenticationTime());
        resetAt("2026-03-18");
        assertEquals(0, AddictionUtils.getAuthenticationTime());
        assertEquals("same month", 150, AddictionUtils.getBuyMoney());
        resetAt("2026-04-01");
        assertEquals(0, AddictionUtils.getBuyMoney());
        assertEquals("2026-04-01", AddictionUtils.getAuthenticationResetTime());
    }
}
