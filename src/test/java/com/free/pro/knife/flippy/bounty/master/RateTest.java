/*
 * Checks the rate prompt that UnityTool.showRateDialogLK raises over the game activity. A low star
 * swaps the guide for a feedback dialog whose choices go as query flags to
 * /rest/v1/unlike_feedback. A high star opens the Play Store's market page and ends the prompt for
 * good. Each outcome passes a Boolean to the callback, collected in finishes. It is true once
 * feedback is sent or cancelled or the store opens, and false when a gate refuses the prompt: a
 * showing within 4 hours, three earlier showings, or no Play Store.
 */
package com.free.pro.knife.flippy.bounty.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.free.pro.knife.flippy.bounty.master.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.free.pro.knife.flippy.bounty.master.base.unity.UnityTool;
import com.free.pro.knife.flippy.bounty.master.base.widget.dialog.LKRateFeedbackDialog;
import com.free.pro.knife.flippy.bounty.master.base.widget.dialog.LKRateGuideDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import free.pro.knife.flippy.bounty.master.R;
import okhttp3.HttpUrl;

/** The rate prompt, its gates, the feedback dialog and the way to the Play Store. */
public class RateTest extends AppTestBase {

    private UnityPlayerActivity activity;
    /**
     * One entry per callback run, in order. The list stays empty while a prompt dialog is still
     * open.
     */
    private final List<Boolean> finishes = new ArrayList<>();

    @Before
    public void playStoreInstalled() {
        // Installing com.android.vending lets the Play Store gate pass and gives the market intent
        // a target.
        PackageInfo playStore = new PackageInfo();
        playStore.packageName = "com.android.vending";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(playStore);
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    }

    private Dialog showPrompt() {
        UnityTool.showRateDialogLK(activity, finishes::add);
        return ShadowDialog.getLatestDialog();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Taps act after a delay, so each click is followed by 500 ms of clock time.
        run(500);
    }

    @Test
    public void lowStarsLeadToFeedbackThatIsSubmitted() throws Exception {
        Dialog guide = showPrompt();
        assertTrue(guide instanceof LKRateGuideDialog);
        click(guide, R.id.rate_confirm_start2);
        assertFalse(guide.isShowing());
        Dialog feedback = ShadowDialog.getLatestDialog();
        assertTrue(feedback instanceof LKRateFeedbackDialog);
        click(feedback, R.id.feedback_item2);
        click(feedback, R.id.feedback_item5);
        click(feedback, R.id.dialog_submit);
        // The choices arrive as query parameters on the request URL. Items 2 and 5 set
        // price_expensive and other, while dont_want_pay stays false.
        HttpUrl url = take("/rest/v1/unlike_feedback", null).getRequestUrl();
        assertEquals("false", url.queryParameter("dont_want_pay"));
        assertEquals("true", url.queryParameter("price_expensive"));
        assertEquals("true", url.queryParameter("other"));
        String thanks = activity.getString(R.string.feedback_submit_succ_tips);
        // The thanks toast follows the backend's success answer, so the test awaits it.
        await("the thanks", () -> thanks.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(feedback.isShowing());
        assertEquals(List.of(true), finishes);
    }

    @Test
    public void feedbackCanBeCancelled() {
        click(showPrompt(), R.id.rate_confirm_start1);
        Dialog feedback = ShadowDialog.getLatestDialog();
        click(feedback, R.id.dialog_cancel);
        assertFalse(feedback.isShowing());
        assertEquals(List.of(true), finishes);
    }

    @Test
    public void aSecondStarTappedWithinTheDelayIsIgnored() {
        Dialog guide = showPrompt();
        // Two stars are tapped with no clock time between them, and only the first is acted on.
        // The result is one feedback dialog and no store launch, and finishes stays empty because
        // that dialog is still open.
        guide.findViewById(R.id.rate_confirm_start2).performClick();
        guide.findViewById(R.id.rate_confirm_start5).performClick();
        run(1000);
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof LKRateFeedbackDialog).count());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(List.of(), finishes);
    }

    @Test
    public void highStarsOpenThePlayStoreAndThePromptNeverComesBack() {
        Dialog guide = showPrompt();
        click(guide, R.id.rate_confirm_start5);
        assertFalse(guide.isShowing());
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.vending", market.getPackage());
        assertEquals("market://details?id=free.pro.knife.flippy.bounty.master", market.getDataString());
        // Lets posted work run, so any "no Play Store" toast would have appeared by now.
        run(0);
        assertNull("no 'no Play Store' tip once it opened", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(true), finishes);
        // Even with the 4-hour gate cleared, the prompt is refused at once after a store visit,
        // which adds false.
        SharedPreferencesDataManager.getInstance().putLong("key_rate_pre_show_time", 0);
        UnityTool.showRateDialogLK(activity, finishes::add);
        assertEquals(List.of(true, false), finishes);
    }

    @Test
    public void promptIsRefusedByEachGate() {
        SharedPreferencesDataManager prefs = SharedPreferencesDataManager.getInstance();
        // Six calls in all: the first, third and fourth show, and the second, fifth and sixth are
        // refused. Each refusal adds false, and the shown ones add nothing.
        showPrompt().dismiss();
        // shown under 4 hours ago
        assertFalse(showPrompt().isShowing());
        // Zeroing the last show time clears only the 4-hour gate. This showing is the second and
        // the next is the third.
        prefs.putLong("key_rate_pre_show_time", 0);
        assertTrue(showPrompt().isShowing());
        prefs.putLong("key_rate_pre_show_time", 0);
        assertTrue(showPrompt().isShowing());
        // shown three times already
        prefs.putLong("key_rate_pre_show_time", 0);
        UnityTool.showRateDialogLK(activity, finishes::add);
        // With the show count cleared, removing the Play Store is what refuses the last call.
        prefs.putInt("key_rate_show_times", 0);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage("com.android.vending");
        UnityTool.showRateDialogLK(activity, finishes::add);
        assertEquals(List.of(false, false, false), finishes);
    }
}
