/*
 * Gets install attribution for the Kochava SDK and saves the campaign fields to shared
 * preferences. initKochava records initTime and registers a listener that parses each attribution
 * update. checkCampainManual and handleAttributionNil instead post a get_attribution request
 * through Retrofit and retry after 3 seconds. Each successful parse ends in extractCampaign, which
 * stores the network and campaign details and hands the object to CampaignManager.getCampaignLK.
 * Once that has saved a non-empty shot_adc, both the listener and checkCampainManual stop doing
 * work. initTime, currManualTime and manualDeadline are plain static fields shared by the calls
 * and their callbacks.
 */
package com.free.pro.knife.flippy.bounty.master.base.kochava;

import android.text.TextUtils;

import com.free.pro.knife.flippy.bounty.master.LuckyKnifeApp;
import com.free.pro.knife.flippy.bounty.master.base.kochava.net.LKKochavaBean;
import com.free.pro.knife.flippy.bounty.master.base.kochava.net.LKKochavaRetrofit;
import com.free.pro.knife.flippy.bounty.master.base.kochava.net.LKKochavaService;
import com.free.pro.knife.flippy.bounty.master.base.stat.StatisticsManager;
import com.free.pro.knife.flippy.bounty.master.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.free.pro.knife.flippy.bounty.master.base.util.LogUtil;
import com.free.pro.knife.flippy.bounty.master.base.util.TaskManager;
import com.kochava.base.AttributionUpdateListener;
import com.kochava.base.Tracker;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class LKKochavaUtil {

    /**
     * Set by initKochava; checkGetCampaignTime measures elapsed time from it.
     */
    private static long initTime;
    private static long currManualTime;//最近一次手动获取的时间
    /**
     * Absolute time one minute after the first checkCampainManual call; from then on no request is
     * sent.
     */
    private static long manualDeadline;
    /**
     * 手动获取广告组信息
     * 第一次调用后一分钟内，失败会延迟重试
     */
    public static void checkCampainManual() {
        // A non-empty campaign is already stored, so there is nothing to fetch.
        if (!TextUtils.isEmpty(SharedPreferencesDataManager.getInstance().getString("shot_adc", ""))) {
            return;
        }
        // 一分钟内，重试都以第一次为准
        if (currManualTime == 0) {
            // currManualTime is 0 only before the first call, so the deadline is fixed once. A
            // first call at time T gives a deadline of T + 60000 ms, and every later retry reuses
            // it.
            currManualTime = System.currentTimeMillis();
            manualDeadline = currManualTime + 1000 * 60;
        }
        // Refreshed on every call. For example, a retry at T + 63000 is past the deadline and
        // returns, so retries stop about one minute after the first call.
        currManualTime = System.currentTimeMillis();
        if (currManualTime >= manualDeadline) {
            return;
        }

        // A new service proxy is created on each call; nothing is cached here.
        Retrofit retrofit = LKKochavaRetrofit.getKochavaRetrofit();
        LKKochavaService service = retrofit.create(LKKochavaService.class);
        String deviceId = Tracker.getDeviceId();
        LogUtil.e("cqw", "deviceId:" + deviceId);
        String sdkVersion = Tracker.getVersion();
        LogUtil.e("attribution_collection","deviceId:" + deviceId + " sdkVersion:" + sdkVersion);
        // The request body combines the SDK device id and version with fixed action and value
        // strings.
        LKKochavaBean bean = new LKKochavaBean(deviceId,"get_attribution","4",sdkVersion,"YOUR_KOCHAVA_KOCHAVA_APP_ID");
        Call<Object> call = service.getAttribution(bean);
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                try {
                    // response.body() is null for a non-2xx response. The toString then throws,
                    // and the catch schedules a retry, just as for any other parse problem.
                    LogUtil.e("attribution_collection","succ:" + response.body().toString());
                    // The body is read as nested maps, data then attribution. A missing level ends
                    // in a NullPointerException and a different type in a ClassCastException, and
                    // both are caught below.
                    Map resultMap = (Map) response.body();
                    Map dataMap = (Map) resultMap.get("data");
                    Map attribution = (Map) dataMap.get("attribution");
                    // A null attribution map is handled inside extractManualCampaign by a delayed
                    // retry.
                    extractManualCampaign(attribution);
                }  catch (Exception e) {//可能会抛出转模型异常，延迟重试
                    tryGetAttributeDelay();
                }


            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                LogUtil.e("attribution_collection","fail");
                // Transport failures are retried too, still bounded by manualDeadline.
                tryGetAttributeDelay();
            }
        });
    }

    /**
     * Milliseconds since initKochava. If initKochava has not run, initTime is 0 and this returns
     * the whole epoch time.
     */
    private static long checkGetCampaignTime() {
        long currTime = System.currentTimeMillis();
        return (currTime - initTime);
    }

    /**
     * Reads one attribution object and stores its fields. Missing strings become empty and a
     * missing campaignid becomes -1.
     */
    private static void extractCampaign(JSONObject networkJsonObject) {
        // 广告系列
        String campaign = networkJsonObject.optString("campaign");
        // 广告网络
        String network = networkJsonObject.optString("network");
        /*** 保存广告网络*/
        SharedPreferencesDataManager.getInstance().putString("shot_ms", network);
        // 广告组ID
        long campaignid = networkJsonObject.optLong("campaignid", -1);
        // creative_id
        String creative_id = "";
        // creative_id and video_id come from a nested creative_id object; both stay empty when it
        // is absent.
        String video_id = "";
        JSONObject creative_idJsonObject = networkJsonObject.optJSONObject("creative_id");
        if (creative_idJsonObject != null) {
            // creative_id
            creative_id = creative_idJsonObject.optString("creative_id");
            // video_id
            video_id = creative_idJsonObject.optString("video_id");
        }
        String cpi_price = "";
        // cpi_price is read from install.meta, and any missing level leaves it empty.
        JSONObject installJsonObject = networkJsonObject.optJSONObject("install");
        if (installJsonObject != null) {
            JSONObject meta = installJsonObject.optJSONObject("meta");
            if (meta != null) {
                cpi_price = meta.optString("cpi_price");
            }
        }
        // setShot receives every field, including the empty and -1 defaults.
        SharedPreferencesDataManager.getInstance().setShot(campaign, network, campaignid, creative_id, video_id, cpi_price);
        // Runs after setShot on the same object, so CampaignManager writes shot_adc after the shot
        // fields are saved.
        CampaignManager.getCampaignLK(networkJsonObject);
    }

    /**
     * Turns the map into an org.json object through a fastjson string round trip, because
     * extractCampaign takes a JSONObject.
     */
    private static void extractManualCampaign(Map attribution) {
        // A null attribution leads to a retry through checkCampainManual after 3 seconds.
        if (attribution == null) {
            tryGetAttributeDelay();
            return;
        }
        String result =
                com.alibaba.fastjson.JSONObject.toJSONString(attribution);
        try {
            JSONObject networkJsonObject = new JSONObject(result);
            extractCampaign(networkJsonObject);
            // Milliseconds since initKochava, reported together with the attribution text under
            // attribution_collection.
            long interTime = checkGetCampaignTime();
            StatisticsManager.getInstance().setStatWithInfo("attribution_collection", null, null, networkJsonObject.toString(), "" + interTime, null);
        } catch (JSONException e) {
            // A conversion failure is only printed; no retry is scheduled from here.
            e.printStackTrace();
        }
    }

    /**
     * Polls every 3 seconds for as long as the attribution string comes back empty or not as JSON.
     * There is no one-minute cutoff as in checkCampainManual, and a transport failure ends the
     * polling.
     */
    public static void handleAttributionNil() {
        Retrofit retrofit = LKKochavaRetrofit.getKochavaRetrofit();
        LKKochavaService service = retrofit.create(LKKochavaService.class);
        String deviceId = Tracker.getDeviceId();
        LogUtil.e("cqw", "deviceId:" + deviceId);
        String sdkVersion = Tracker.getVersion();
        LogUtil.e("attribution_collection","deviceId:" + deviceId + " sdkVersion:" + sdkVersion);
        LKKochavaBean bean = new LKKochavaBean(deviceId,"get_attribution","4",sdkVersion,"YOUR_KOCHAVA_KOCHAVA_APP_ID");
        Call<Object> call = service.getAttribution(bean);
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                try {
                    LogUtil.e("attribution_collection","succ:" + response.body().toString());
                    // Unlike checkCampainManual, the whole body is re-serialized and
                    // data.attribution is read with optString. optString yields text for either a
                    // string or an object value, and that text is then parsed a second time.
                    String result = com.alibaba.fastjson.JSONObject.toJSONString(response.body());
                    JSONObject resultJson = new JSONObject(result);
                    JSONObject dataObject = resultJson.optJSONObject("data");
                    // A missing data object makes this line throw NullPointerException. That falls
                    // to the general catch and ends polling without a retry.
                    String attributionStr = dataObject.optString("attribution");
                    // An empty attribution string means the backend has nothing yet, so the same
                    // request is repeated after 3 seconds.
                    if (!TextUtils.isEmpty(attributionStr)) {
                        JSONObject attributionJson = new JSONObject(attributionStr);
                        LogUtil.e("attribution_collection","succ: attributionStr != null" + attributionStr);
                        extractCampaign(attributionJson);
                    } else {
                        //重试
                        TaskManager.execAsynTaskDelay(new Runnable() {
                            @Override
                            public void run() {
                                handleAttributionNil();
                            }
                        }, 3 * 1000L);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Malformed JSON also retries after 3 seconds.
                    TaskManager.execAsynTaskDelay(new Runnable() {
                        @Override
                        public void run() {
                            handleAttributionNil();
                        }
                    }, 3 * 1000L);
                } catch (Exception e) {
                    // Any other exception, including one from a null body, ends polling here.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                LogUtil.e("attribution_collection","fail");
            }
        });
    }

    /**
     * 初始化 kochava，并监听归因回调
     */
    public static void initKochava() {
        // Set before configure, so the elapsed times reported by the listener and by
        // extractManualCampaign count from this moment.
        initTime = System.currentTimeMillis();
        Tracker.Configuration configuration = new Tracker.Configuration(LuckyKnifeApp.getAppContext())
                .setAppGuid("YOUR_KOCHAVA_APP_GUID")
                .setAttributionUpdateListener(new AttributionUpdateListener() {
                    /**
                     * Called each time the Tracker processes Attribution.
                     * @param data      序列化的归因数据
                     */
                    @Override
                    public void onAttributionUpdated(String data) {
                        try {
                            // Once a non-empty campaign is saved, later attribution updates are
                            // ignored.
                            String adc = SharedPreferencesDataManager.getInstance().getString("shot_adc","");
                            if (!TextUtils.isEmpty(adc)) {
                                return;
                            }
                            long interTime = checkGetCampaignTime();
                            LogUtil.e("attribution_collection","interTime:" +interTime + " " + data.toString());

                            // Invalid JSON is swallowed by the empty catch below, with no retry.
                            JSONObject networkJsonObject = new JSONObject(data);
                            extractCampaign(networkJsonObject);

                            // Uses the same statistic key and argument layout as
                            // extractManualCampaign, so both attribution paths report in the same
                            // form.
                            StatisticsManager.getInstance().setStatWithInfo("attribution_collection", null, null, networkJsonObject.toString(), "" + interTime, null);
                        } catch (JSONException e) {

                        }
                    }
                })

                /**
                 调试时，用于控制 SDK 日志的详细程度
                 */
                .setLogLevel(5);
        // Starts the SDK with this configuration; the attribution listener above is registered
        // through it.
        Tracker.configure(configuration);
    }

    /**
     * 延迟手动获取广告组ID
     */
    private static void tryGetAttributeDelay() {
        // Each retry re-enters checkCampainManual, so the shot_adc check and the one-minute
        // deadline apply every time. For example, a failure at T + 58 s schedules one more try at
        // T + 61 s, which returns at once.
        TaskManager.execAsynTaskDelay(new Runnable() {
            @Override
            public void run() {
                checkCampainManual();
            }
        }, 3 * 1000L);
    }
}
