/*
 * Starts MainServer as a service and checks it through Robolectric's AlarmManager shadow. The
 * service must set a daily repeating alarm whose first run is at least a day away. Sending the
 * alarm's PendingIntent must post the one_day_inter_keep stat, and destroying the service must
 * remove the alarm.
 */
package com.free.pro.knife.flippy.bounty.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import com.free.pro.knife.flippy.bounty.master.base.MainServer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** MainServer schedules the daily statistics task. */
public class DailyStatTest extends AppTestBase {

    @Test
    public void mainServerSchedulesTheDailyStatAndEachRunReportsIt() throws Exception {
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager shadowAlarms = shadowOf(alarms);
        long before = System.currentTimeMillis();
        Robolectric.buildService(MainServer.class).create().startCommand(0, 1);
        // The alarm appears only after a delay, so the test awaits it with both clocks moving.
        await("the stat task scheduled 1 s after the start", () -> shadowAlarms.peekNextScheduledAlarm() != null);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowAlarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertTrue(alarm.getTriggerAtMs() >= before + AlarmManager.INTERVAL_DAY);

        // Sending the PendingIntent runs what the alarm would run, without waiting a day.
        alarm.operation.send();
        JSONObject stat = new JSONObject(take("/rest/v1/stat/collect", "one_day_inter_keep").getBody().readUtf8());
        assertEquals(2, stat.getInt("operation_type"));
    }

    @Test
    public void destroyingMainServerCancelsTheTask() {
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        org.robolectric.android.controller.ServiceController<MainServer> server =
                Robolectric.buildService(MainServer.class).create().startCommand(0, 1);
        await("the stat task scheduled", () -> shadowOf(alarms).peekNextScheduledAlarm() != null);
        server.destroy();
        // Destroying the service leaves no alarm at all in the shadow's list.
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
    }
}
