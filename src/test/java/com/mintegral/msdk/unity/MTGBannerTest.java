/*
 * Robolectric tests that drive MTGBanner as the Unity host would and check the results through the
 * stub classes. Each test starts with createOnActivity, which sets up an activity, makes it
 * UnityPlayer.currentActivity and shows a banner. layout() then reads the RelativeLayout that the
 * banner is expected to add last to the activity's content view, and unityMessages() collects what
 * UnitySendMessage logged. The main looper must be idled before load results are checked, because
 * the stub view posts its answer to load() rather than giving it at once.
 */
package com.mintegral.msdk.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.mintegral.msdk.out.MTGBannerView;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MTGBannerTest {

    private ViewGroup content;

    private MTGBanner createOnActivity(String unit) {
        Activity activity = Robolectric.setupActivity(Activity.class);
        content = activity.findViewById(android.R.id.content);
        UnityPlayer.currentActivity = activity;
        MTGBanner banner = new MTGBanner(unit);
        // Anchor 5, 320 by 50, close mark shown; the first test expects anchor 5 to mean bottom
        // and horizontally centred.
        banner.createBanner(5, 320, 50, true);
        // Runs the load answer that the stub view posted, so the success or failure message is in
        // the log before any assertion.
        ShadowLooper.idleMainLooper();
        return banner;
    }

    private RelativeLayout layout() {
        return (RelativeLayout) content.getChildAt(content.getChildCount() - 1);
    }

    private static List<String> unityMessages() {
        List<String> messages = new ArrayList<>();
        // Keeps only the text, which the stub UnityPlayer writes as gameObject.method(message).
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) messages.add(item.msg);
        return messages;
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void createShowsBannerSizedInPixelsAtAnchorAndTellsUnity() {
        createOnActivity("unit7");
        RelativeLayout layout = layout();
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, layout.getGravity());
        View view = layout.getChildAt(0);
        assertTrue(view instanceof MTGBannerView);
        // At xhdpi one dp is two pixels, so 320 by 50 is expected to become 640 by 100, which
        // shows createBanner takes its sizes in dp.
        assertEquals(640, view.getLayoutParams().width);
        assertEquals(100, view.getLayoutParams().height);
        assertTrue(unityMessages().contains("MintegralManager.onBannerLoadSuccessed(unit7)"));
    }

    @Test
    public void emptyUnitTellsUnityLoadFailed() {
        createOnActivity("");
        List<String> messages = unityMessages();
        // Exactly one message is expected: with an empty unit the stub view sends onLoadFailed and
        // no impression.
        assertEquals(1, messages.size());
        assertTrue(messages.get(0).startsWith("MintegralManager.onBannerLoadFailed("));
    }

    @Test
    public void destroyHidesLayoutAndCreateReusesIt() {
        MTGBanner banner = createOnActivity("unit7");
        // Destroying a banner for another unit that was never created must leave unit7's view in
        // place.
        new MTGBanner("unit8").destroyBanner();
        RelativeLayout layout = layout();
        assertEquals(1, layout.getChildCount());
        banner.destroyBanner();
        // A second destroy in a row must change nothing more.
        banner.destroyBanner();
        assertEquals(0, layout.getChildCount());
        assertEquals(View.GONE, layout.getVisibility());

        banner.createBanner(5, 320, 50, true);
        // Creating again is expected to reuse the hidden layout rather than add another one, and
        // to add the view before the looper runs.
        assertSame(layout, layout());
        assertEquals(View.VISIBLE, layout.getVisibility());
        assertTrue(layout.getChildAt(0) instanceof MTGBannerView);

        banner.createBanner(5, 320, 50, true);
        ShadowLooper.idleMainLooper();
        assertEquals(1, layout.getChildCount());
        // Two, not three: the view created just above is replaced before the looper runs, so its
        // posted load answer must never be delivered.
        assertEquals(2, Collections.frequency(unityMessages(), "MintegralManager.onBannerLoadSuccessed(unit7)"));
    }

    @Test
    public void clicksReachUnityInOrder() {
        createOnActivity("unit7");
        View view = layout().getChildAt(0);
        // The stub view alternates: the first click sends onClick and showFullScreen, the second
        // sends closeFullScreen and onLeaveApp.
        view.performClick();
        view.performClick();
        assertEquals(Arrays.asList("MintegralManager.onBannerLoadSuccessed(unit7)",
                "MintegralManager.onBannerImpression(unit7)",
                "MintegralManager.onBannerClick(unit7)",
                "MintegralManager.onBannerShowFullScreen(unit7)",
                "MintegralManager.onBannerCloseFullScreen(unit7)",
                "MintegralManager.onBannerLeaveApp(unit7)"), unityMessages());
    }

    @Test
    public void withoutActivityNothingHappens() {
        UnityPlayer.currentActivity = null;
        MTGBanner banner = new MTGBanner("unit7");
        banner.createBanner(5, 320, 50, true);
        banner.destroyBanner();
        ShadowLooper.idleMainLooper();
        assertTrue(unityMessages().isEmpty());
        // With no activity, the two calls are expected to leave two log lines under the tag
        // MTGBanner and to send nothing to Unity.
        assertEquals(2, ShadowLog.getLogsForTag("MTGBanner").size());
    }
}
