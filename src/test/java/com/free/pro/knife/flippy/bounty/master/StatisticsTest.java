/*
 * Checks what reaches the backend from the statistics manager, the e-mail sign-up and the push
 * service. A stat is posted to /rest/v1/stat/collect with device info DES-encrypted in the mobile
 * query parameter and the event's fields as a plain JSON body. The retry tests name the event that
 * fails and set how many posts fail, then count the posts taken. The e-mail test switches the mock
 * answer between success, code 40001 and no answer, and the listener's results must arrive in that
 * order.
 */
package com.free.pro.knife.flippy.bounty.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.free.pro.knife.flippy.bounty.master.base.firebase.LKFirebaseMessagingService;
import com.free.pro.knife.flippy.bounty.master.base.netConfig.LKEmailManager;
import com.free.pro.knife.flippy.bounty.master.base.stat.StatisticsManager;
import com.free.pro.knife.flippy.bounty.master.base.stat.retrofit.encrypt.DESUtils;
import com.free.pro.knife.flippy.bounty.master.base.unity.UnityTool;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

/** Statistics, the e-mail sign-up and push messages, all reaching the backend. */
public class StatisticsTest extends AppTestBase {

    @Test
    public void statCarriesEncryptedDeviceInfoAndEvent() throws Exception {
        // The three extra arguments must reach the body as entrance, location and remark.
        StatisticsManager.setStatWithInfo("lucky_box_click", "entrance_x", "location_y", "remark_z");
        RecordedRequest request = take("/rest/v1/stat/collect", "lucky_box_click");
        JSONObject mobile = new JSONObject(DESUtils.decrypt(request.getRequestUrl().queryParameter("mobile")));
        assertEquals("free.pro.knife.flippy.bounty.master", mobile.getString("package_name"));
        JSONObject stat = new JSONObject(request.getBody().readUtf8());
        assertEquals("entrance_x", stat.getString("entrance"));
        assertEquals("location_y", stat.getString("location"));
        assertEquals("remark_z", stat.getString("remark"));
    }

    @Test
    public void failedPostIsTriedThreeTimesInAll() throws Exception {
        // Five failures are queued for this event, more than the three posts taken, and fifty
        // ticks afterwards must bring no further post.
        failEvent = "retry_event";
        statFailures.set(5);
        StatisticsManager.setStatWithInfo("retry_event");
        for (int i = 0; i < 3; i++) {
            take("/rest/v1/stat/collect", "retry_event");
        }
        for (int i = 0; i < 50; i++) {
            tick();
        }
        assertFalse(statEvents().contains("retry_event"));
    }

    @Test
    public void postThatFailsOnceIsSentAgain() throws Exception {
        // With one queued failure the first post fails and a second is sent; the resent body must
        // keep the fifth argument, 12, as remark2.
        failEvent = "retry_once_event";
        statFailures.set(1);
        StatisticsManager.setStatWithInfo("retry_once_event", null, null, "true", "12", null);
        take("/rest/v1/stat/collect", "retry_once_event");
        JSONObject retried = new JSONObject(take("/rest/v1/stat/collect", "retry_once_event").getBody().readUtf8());
        assertEquals("12", retried.getString("remark2"));
    }

    @Test
    public void emailSignUpReportsTheBackendAnswer() throws Exception {
        // The first sign-up meets the default mock answer and succeeds. Code 40001 gives fail, and
        // with the answer removed the request finds nothing and also gives fail. Each step waits
        // for its result before the next call, so results arrive in call order.
        List<String> results = new ArrayList<>();
        LKEmailManager.EmailResponseListener listener = new LKEmailManager.EmailResponseListener() {
            @Override
            public void responseSucc() {
                results.add("succ");
            }

            @Override
            public void responseFail() {
                results.add("fail");
            }
        };
        UnityTool.emailLK("player@example.com", listener);
        // The address is sent in the email query parameter.
        assertEquals("player@example.com", take("/rest/v1/email", null).getRequestUrl().queryParameter("email"));
        await("success", () -> results.size() == 1);
        answers.put("/rest/v1/email", "{\"code\":40001}");
        UnityTool.emailLK("player@example.com", listener);
        await("refusal", () -> results.size() == 2);
        answers.remove("/rest/v1/email");
        UnityTool.emailLK("player@example.com", listener);
        await("not found", () -> results.size() == 3);
        assertEquals(List.of("succ", "fail", "fail"), results);
    }

    @Test
    public void newPushTokenIsHandedToTheBackendAndMessagesAreTaken() throws Exception {
        // onNewToken must post an fcm_token stat with the token as remark; the message with one
        // data pair only has to be handled without an exception.
        LKFirebaseMessagingService service = Robolectric.buildService(LKFirebaseMessagingService.class).create().get();
        service.onNewToken("token-123");
        assertEquals("token-123", new JSONObject(take("/rest/v1/stat/collect", "fcm_token").getBody().readUtf8())
                .getString("remark"));
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm").addData("k", "v").build());
    }
}
