/*
 * Follows the app's start: the launcher resolves to LoginActivity, which after a short delay
 * starts MainActivity with two built-in year tabs and finishes. It also checks that a "url" extra
 * opens that link and finishes either start screen. The tap-target guide must appear on first
 * launch and go away for good once the toolbar is tapped. Finally, the info screen must show the
 * version and load the licence page from assets.
 */
package com.valtadex.bestmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.getkeepsafe.taptargetview.TapTargetView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The start: launcher, splash hand-over, link extra, first-launch guide, app info. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() throws Exception {
        AppRun.startHost();
    }

    @Test
    public void launcherHandsOverToMainWithTheTwoBuiltInTabs() throws Exception {
        Activity login = AppRun.launch();
        assertTrue(login instanceof LoginActivity);
        // Nothing is started straight away. The hand-over waits on the main looper, and 250 ms of
        // idling is enough.
        assertNull(shadowOf(login).getNextStartedActivity());
        AppRun.idle(250);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());

        MainActivity main = (MainActivity) AppRun.start(next);
        assertEquals(2, main.mViewPager.getAdapter().getCount());
        assertEquals("1970's 베스트 가요", main.mViewPager.getAdapter().getPageTitle(0));
        assertEquals("1980's 베스트 가요", main.mViewPager.getAdapter().getPageTitle(1));
    }

    @Test
    public void urlExtraOpensTheLinkAndFinishes() {
        for (Class<? extends Activity> type : new Class[] {LoginActivity.class, MainActivity.class}) {
            Intent intent = new Intent(AppRun.app(), type).putExtra("url", "https://example.com/news");
            // Only create is run, because the link handling and the finish must already happen in
            // onCreate.
            ActivityController<? extends Activity> created = Robolectric.buildActivity(type, intent).create();
            Activity activity = created.get();
            Intent view = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("https://example.com/news", view.getDataString());
            assertTrue(activity.isFinishing());
            created.destroy(); // Android destroys an activity that finished in onCreate
        }
    }

    @Test
    public void guideShowsOnFirstLaunchUntilItsTargetIsTapped() throws Exception {
        MainActivity main = AppRun.launchMain();
        // The looper is idled for a second so the guide has time to be added to the window before
        // it is searched for.
        AppRun.idle(1000);
        TapTargetView guide = find((ViewGroup) main.getWindow().getDecorView(), TapTargetView.class);
        assertNotNull(guide);

        View toolbar = main.findViewById(R.id.my_toolbar);
        int[] at = new int[2];
        toolbar.getLocationInWindow(at);
        // The tap lands in the middle of the toolbar, in window coordinates, as a down event
        // followed by an up 10 ms later.
        float x = at[0] + toolbar.getWidth() / 2f, y = at[1] + toolbar.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        guide.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        guide.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        AppRun.idle(1000);

        // Tapping the target clears the guide flag, so a second launch finds no guide in its
        // window.
        assertFalse(BebePreference.getGuide(main));
        MainActivity again = AppRun.launchMain();
        AppRun.idle(1000);
        assertEquals(null, find((ViewGroup) again.getWindow().getDecorView(), TapTargetView.class));
    }

    @Test
    public void appInfoShowsTheVersionAndOpensTheLicences() throws Exception {
        MainActivity main = AppRun.launchMain();
        shadowOf(main).clickMenuItem(R.id.action_more);
        Activity info = AppRun.next(main);
        assertEquals("1.9", ((TextView) info.findViewById(R.id.txtver)).getText().toString());

        info.findViewById(R.id.txtopenlisence).performClick();
        Activity licence = AppRun.next(info);
        assertTrue(licence instanceof licenseActivity);
        WebView web = licence.findViewById(R.id.wview);
        assertEquals("file:///android_asset/Olicense.html", shadowOf(web).getLastLoadedUrl());
        // open throws if the asset is absent, so this also checks that the file ships with the
        // app.
        assertNotNull(licence.getAssets().open("Olicense.html"));
    }

    /**
     * Searches depth-first, checking each child before descending into it, and returns the first
     * view of the type or null.
     */
    static <T extends View> T find(ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof ViewGroup) {
                T found = find((ViewGroup) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
