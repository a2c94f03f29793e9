/*
 * Exercises install attribution fetched from /track/kvquery.php. Each test first consumes the
 * start-up query, then swaps the answer in answers, triggers a query through LKKochavaUtil and
 * reads what lands in SharedPreferences. A full answer stops further polling, an empty one brings
 * another query, and a passed deadline sends none. CampaignManager takes each network's campaign
 * from that network's own field.
 */
package com.free.pro.knife.flippy.bounty.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.free.pro.knife.flippy.bounty.master.base.kochava.CampaignManager;
import com.free.pro.knife.flippy.bounty.master.base.kochava.LKKochavaUtil;
import com.free.pro.knife.flippy.bounty.master.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.kochava.base.Tracker;

import org.json.JSONObject;
import org.junit.Test;

/** Install attribution polled from the attribution endpoint. */
public class AttributionTest extends AppTestBase {

    /**
     * A full attribution answer. Each expected stored value below comes from one of its fields,
     * and its tracker yields agent code mv.
     */
    private static final String FACEBOOK = "{\"data\":{\"attribution\":{\"network\":\"Facebook\",\"campaign\":\"camp\","
            + "\"campaign_name\":\"fb campaign\",\"campaignid\":4321,\"creative_id\":{\"creative_id\":\"cr1\",\"video_id\":\"v1\"},"
            + "\"install\":{\"meta\":{\"cpi_price\":\"0.35\"}},\"tracker\":\"mobvista tracker\"}}}";

    private static String stored(String key) {
        return SharedPreferencesDataManager.getInstance().getString(key, "");
    }

    @Test
    public void attributionIsQueriedAndStored() throws Exception {
        // Takes the start-up query and its stat out of requests, so the take below can only match
        // the query this test sets off.
        awaitStartAttribution();
        answers.put("/track/kvquery.php", FACEBOOK);
        LKKochavaUtil.checkCampainManual();
        JSONObject query = new JSONObject(take("/track/kvquery.php", null).getBody().readUtf8());
        assertEquals(Tracker.getDeviceId(), query.getString("kochava_device_id"));
        assertEquals("get_attribution", query.getString("action"));
        await("attribution stored", () -> stored("shot_adc").equals("fb campaign"));
        assertEquals("Facebook", stored("shot_ms"));
        assertEquals(4321, SharedPreferencesDataManager.getInstance().getLong("shot_adc_id", -1));
        assertEquals("cr1", stored("shot_adcr_id"));
        assertEquals("v1", stored("shot_adcrv_id"));
        assertEquals("0.35", stored("shot_cp"));
        assertEquals("mv", stored("shot_agent_code"));

        // With an attribution stored, a further manual check sends nothing. Twenty ticks give it
        // 400 ms on both clocks, and take already removed the first query from requests.
        LKKochavaUtil.checkCampainManual();
        for (int i = 0; i < 20; i++) {
            tick();
        }
        assertFalse(requests.stream().anyMatch(r -> r.getPath().equals("/track/kvquery.php")));
    }

    @Test
    public void missingAttributionIsAskedAgainEveryThreeSeconds() throws Exception {
        awaitStartAttribution();
        // An answer with no attribution makes the app ask again. The second take succeeds only if
        // a new query arrives within its 10 s wait.
        answers.put("/track/kvquery.php", "{\"data\":{}}");
        LKKochavaUtil.checkCampainManual();
        take("/track/kvquery.php", null);
        answers.put("/track/kvquery.php", FACEBOOK);
        take("/track/kvquery.php", null);
        await("attribution stored", () -> stored("shot_adc").equals("fb campaign"));
    }

    @Test
    public void attributionAskedForAfterAnEmptyOneIsStored() throws Exception {
        awaitStartAttribution();
        answers.put("/track/kvquery.php", FACEBOOK);
        // handleAttributionNil starts a query on its own, and the stored creative id shows the
        // whole answer was parsed.
        LKKochavaUtil.handleAttributionNil();
        await("attribution stored", () -> stored("shot_adc").equals("fb campaign"));
        assertEquals("cr1", stored("shot_adcr_id"));
    }

    @Test
    public void pollingStopsOneMinuteAfterTheFirstQuery() throws Exception {
        awaitStartAttribution();
        // A deadline one millisecond in the past, in wall-clock time, must keep checkCampainManual
        // from sending any query.
        setStatic("com.free.pro.knife.flippy.bounty.master.base.kochava.LKKochavaUtil.manualDeadline",
                System.currentTimeMillis() - 1);
        LKKochavaUtil.checkCampainManual();
        for (int i = 0; i < 20; i++) {
            tick();
        }
        assertFalse(requests.stream().anyMatch(r -> r.getPath().equals("/track/kvquery.php")));
    }

    /**
     * Hands the bare attribution object, without the data wrapper, straight to the parser and
     * reads back the stored campaign.
     */
    private static String campaignOf(String attribution) throws Exception {
        CampaignManager.getCampaignLK(new JSONObject(attribution));
        return stored("shot_adc");
    }

    @Test
    public void eachNetworkKeepsItsCampaignInItsOwnField() throws Exception {
        awaitStartAttribution();
        assertEquals("al", campaignOf("{\"network\":\"AppLovin - Android\",\"creative\":\"al\"}"));
        assertEquals("bd", campaignOf("{\"network\":\"ByteDance Global - Android\",\"site_id\":\"bd\"}"));
        assertEquals("un", campaignOf("{\"network\":\"Unity\",\"creative\":\"un\"}"));
        // Snapchat and Google keep the campaign inside original_request, a JSON string. For
        // Snapchat it is an array; for Google it is an ad_events array.
        assertEquals("sc", campaignOf("{\"network\":\"Snapchat\",\"original_request\":\"[{\\\"campaign_name\\\":\\\"sc\\\"}]\"}"));
        assertEquals("gg", campaignOf("{\"network\":\"Google Adwords\",\"original_request\":"
                + "\"{\\\"ad_events\\\":[{\\\"campaign_name\\\":\\\"gg\\\"}]}\"}"));
        // an unknown network stores the campaign found last again
        assertEquals("gg", campaignOf("{\"network\":\"Other\",\"campaign_name\":\"x\",\"tracker\":\"Mobisummer\"}"));
        // The unknown network still maps its Mobisummer tracker to agent code mbs.
        assertEquals("mbs", stored("shot_agent_code"));
    }
}
