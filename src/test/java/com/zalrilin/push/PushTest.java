/*
 * Tests the push notification code under Robolectric: notifications the game schedules through
 * SFPushNotificationJava, a tap on a notification, push lists fetched from the game server by
 * AlarmHelper, the daily alarms set up at launch, and the settings and boot hooks. Scheduled
 * alarms are read from the shadow AlarmManager and told apart by the intent saved in their
 * PendingIntent: action "push" and a "title" extra mark push alarms. Alarms are fired by hand, by
 * calling the receiver the manifest declares, and notifications are listed after the main looper
 * has run. The game, controller and server fields come from AppTest.
 */
package com.zalrilin.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.AppTest;

import eldetia.game.browser.ConchJNI;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

public class PushTest extends AppTest {

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) game.getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * Alarms whose action is not "push", such as the daily ones, are skipped.
     */
    private List<String> pushAlarms() {
        List<String> found = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if ("push".equals(intent.getAction())) found.add(intent.getStringExtra("title"));
        }
        return found;
    }

    /**
     * Throws an AssertionError naming the title, so a missing alarm fails the test and does not
     * give null.
     */
    private ShadowAlarmManager.ScheduledAlarm alarmFor(String title) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            if (title.equals(shadowOf(alarm.operation).getSavedIntent().getStringExtra("title"))) {
                return alarm;
            }
        }
        throw new AssertionError("no alarm " + title);
    }

    /**
     * Delivers an alarm as the system does: to the receiver the manifest declares for its
     * explicit intent (Robolectric delivers explicit broadcasts only to registered receivers).
     */
    private void fire(PendingIntent operation) throws Exception {
        // The receiver class needs a public no-argument constructor, and onReceive runs at once on
        // the test thread.
        Intent intent = shadowOf(operation).getSavedIntent();
        String receiver = game.getPackageManager().getReceiverInfo(intent.getComponent(), 0).name;
        ((BroadcastReceiver) Class.forName(receiver).newInstance()).onReceive(game.getApplicationContext(), intent);
    }

    private List<Notification> shown() {
        // Running the main looper first lets work the receiver posted to it finish before
        // notifications are counted.
        ShadowLooper.idleMainLooper();
        return shadowOf((NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * Builds one push-list entry titled "t" plus puid: it starts staFromNow seconds from now and
     * ends a day (86400 s) from now. The first two varargs give its one server id and one platform
     * id, so at least two must be passed.
     */
    private JSONObject push(int puid, int staFromNow, int interTime, int... serverAndPlatform) throws Exception {
        long now = System.currentTimeMillis() / 1000;
        return new JSONObject().put("puid", puid).put("title", "t" + puid).put("content", "c" + puid)
                .put("sta", now + staFromNow).put("end", now + 86400).put("interTime", interTime)
                .put("server_ids", new JSONArray().put(serverAndPlatform[0]))
                .put("platform_ids", new JSONArray().put(serverAndPlatform[1]));
    }

    @Test
    public void gameNotificationIsScheduledShownAndCancelled() throws Exception {
        // The assertion below shows 60 is a delay in seconds, and 7 is the id that
        // removeNoticfy(7) cancels. The range from 55 to 60 allows for time spent and for the
        // rounding of the integer division.
        SFPushNotificationJava.addNoticfy("出征", "武将已就绪", 60, 7, 0, 0);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        long inSeconds = (alarm.getTriggerAtMs() - System.currentTimeMillis()) / 1000;
        assertTrue(inSeconds > 55 && inSeconds <= 60);
        fire(alarm.operation);
        Notification n = shown().get(0);
        NotificationManager manager = (NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification must name a channel that the manager knows.
        assertTrue(manager.getNotificationChannel(n.getChannelId()) != null);
        assertEquals("出征", shadowOf(n).getContentTitle().toString());
        assertEquals("武将已就绪", shadowOf(n).getContentText().toString());

        SFPushNotificationJava.removeNoticfy(7);
        assertTrue(pushAlarms().isEmpty());

        // The last argument is a time 10 seconds in the past; the alarm is still set and firing it
        // is tested.
        SFPushNotificationJava.addNoticfy("过期", "x", 1, 8, 0, (int) (System.currentTimeMillis() / 1000) - 10);
        fire(alarmFor("过期").operation);
        assertEquals(1, shown().size());
    }

    @Test
    public void tappingTheNotificationJumpsInTheGame() throws Exception {
        // The tap intent is handed to the running activity as a new intent, and the game must then
        // run the script call with the id 42.
        SFNotification.doNotify(game, game.getClass().getName(), "t", "title", "text", 42);
        Intent tap = shadowOf(shown().get(0).contentIntent).getSavedIntent();
        controller.newIntent(tap);
        assertEquals("[Mango.Main.onClickPushJumpGame(42)]", ConchJNI.scripts.toString());
    }

    @Test
    public void serverPushListSchedulesOnlyMatchingEntries() throws Exception {
        // Only entries 1 and 4 have server 5 and platform 2: entry 2 is for server 6 and entry 3
        // for platform 9.
        server.pushList.put(push(1, 3600, 0, 5, 2)).put(push(2, 3600, 0, 6, 2)).put(push(3, 3600, 0, 5, 9))
                .put(push(4, -5400, 3600, 5, 2));
        AlarmHelper.checkServerNotification(server.base + "/push_list", 5, 2);
        List<String> titles = pushAlarms();
        assertEquals(2, titles.size());
        assertTrue(titles.contains("t1") && titles.contains("t4"));
        // the repeating push started 1.5 intervals ago waits for its next slot, half an hour away
        long wait = alarmFor("t4").getTriggerAtMs() - System.currentTimeMillis();
        // Entry 4 began 5400 s ago and repeats every 3600 s, so its next start is 7200 s after it
        // began, 1800 s from now; the lower bound allows 100 s for the test's own run time.
        assertTrue(wait > 1700_000 && wait <= 1800_000);

        // With the server stopped the fetch for server 6 fails, and t2, which would match, gets no
        // alarm.
        server.stop();
        AlarmHelper.checkServerNotification(server.base + "/push_list", 6, 2);
        assertFalse(pushAlarms().contains("t2"));
    }

    @Test
    public void dailyAlarmsRefetchTheStoredList() throws Exception {
        // Launch alone sets 8 alarms, none from a push list; the one with action "21" must fall at
        // 20:58.
        assertEquals(8, alarms().getScheduledAlarms().size());
        for (ShadowAlarmManager.ScheduledAlarm daily : alarms().getScheduledAlarms()) {
            java.util.Calendar at = java.util.Calendar.getInstance();
            at.setTimeInMillis(daily.getTriggerAtMs());
            if ("21".equals(shadowOf(daily.operation).getSavedIntent().getAction())) {
                assertEquals(20 * 60 + 58, at.get(java.util.Calendar.HOUR_OF_DAY) * 60 + at.get(java.util.Calendar.MINUTE));
            }
        }
        server.pushList.put(push(1, 3600, 0, 5, 2));
        AlarmHelper.checkServerNotification(server.base + "/push_list", 5, 2);
        // t2 is added after the fetch and the URL is not passed again, so t2 can only arrive
        // through the daily alarm's own fetch.
        server.pushList.put(push(2, 3600, 0, 5, 2));
        // an alarm that starts the process finds no context set by an activity
        java.lang.reflect.Field context = com.org.base.MyApplication.class.getDeclaredField("_instance");
        context.setAccessible(true);
        // The field is static, so the null target sets it on the class.
        context.set(null, null);
        for (ShadowAlarmManager.ScheduledAlarm daily : alarms().getScheduledAlarms()) {
            if ("12".equals(shadowOf(daily.operation).getSavedIntent().getAction())) fire(daily.operation);
        }
        // The fetch ends on another thread, so this polls for up to 100 rounds of 50 ms, running
        // the main looper each time.
        for (int i = 0; i < 100 && !pushAlarms().contains("t2"); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(pushAlarms().contains("t2"));
    }

    @Test
    public void pushSettingsAndBoot() {
        assertTrue(SFPushNotificationJava.isOpenPush());
        SFPushNotificationJava.runAppPushMgr();
        Intent settings = shadowOf(game).getNextStartedActivity();
        // runAppPushMgr must open the app's notification settings for this package.
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.getAction());
        assertEquals(game.getPackageName(), settings.getStringExtra("android.provider.extra.APP_PACKAGE"));
        // A receiver must be declared for BOOT_COMPLETED.
        assertFalse(shadowOf(game.getApplication()).getReceiversForIntent(new Intent(Intent.ACTION_BOOT_COMPLETED)).isEmpty());
    }
}
