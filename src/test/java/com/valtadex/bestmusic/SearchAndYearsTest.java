/*
 * Covers searching from MainActivity's search dialog, and the year screen (FavoriteActivity) that
 * edits which year tabs the main screen shows. MainActivity answers a query either with a toast or
 * with a SearchActivity intent. The year screen shows chips for the chosen years plus tappable
 * suggestions, and on back it saves its chosen list to BebePreference. MainActivity rebuilds its
 * tabs from that list when the result returns. Server failures are simulated with a refused port
 * and with a 500 reply.
 */
package com.valtadex.bestmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.adroitandroid.chipcloud.ChipCloud;
import com.valtadex.bestmusic.Task.selsearchlstTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Search from the main screen, and picking the year tabs on the favourites screen. */
@RunWith(RobolectricTestRunner.class)
public class SearchAndYearsTest {

    @Before
    public void setUp() throws Exception {
        AppRun.startHost();
    }

    @Test
    public void searchRejectsBadQueriesAndShowsHitsWithTheirYear() throws Exception {
        MainActivity main = AppRun.launchMain();

        search(main, "한");
        assertEquals(main.getString(R.string.serch2), ShadowToast.getTextOfLatestToast());
        // A one-character query only warns, and after a second of looper time no search has been
        // started either.
        AppRun.idle(1000);
        assertEquals(main.getString(R.string.serch2), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // The query "abc!" is refused with the serchnoword toast.
        search(main, "abc!");
        assertEquals(main.getString(R.string.serchnoword), ShadowToast.getTextOfLatestToast());

        search(main, "없는노래");
        // An unknown title is answered asynchronously, so the test polls for the toast instead of
        // reading it at once.
        AppRun.waitFor(() -> main.getString(R.string.serchnone).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(main).getNextStartedActivity());

        search(main, "한도윤");
        AppRun.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("한도윤", intent.getStringExtra("title"));
        Activity found = AppRun.start(intent);
        assertEquals("한도윤 검색결과", ((Toolbar) found.findViewById(R.id.serch_toolbar)).getTitle().toString());
        RecyclerView list = found.findViewById(R.id.recycler_view);
        AppRun.idle(100);
        // The server's hits for this artist come to 16 rows.
        assertEquals(16, list.getAdapter().getItemCount());
        ViewGroup row = (ViewGroup) list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("작은 골목길에 서면", ((TextView) row.findViewById(R.id.txtsavetitle)).getText().toString());
        assertEquals("한도윤", ((TextView) row.findViewById(R.id.txtsaveartist)).getText().toString());
        // For the class "1970's 베스트 가요", the row's year label reads "1970's " with its trailing
        // space.
        assertEquals("1970's ", ((TextView) row.findViewById(R.id.tvclss)).getText().toString());
    }

    @Test
    public void searchWithTheServerDownShowsSerchnoneAndHidesTheSpinner() throws Exception {
        MainActivity main = AppRun.launchMain();
        // Binds a free port and closes it again, so requests through that proxy port are refused.
        java.net.ServerSocket closed = new java.net.ServerSocket(0);
        System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        closed.close();

        search(main, "한도윤");
        AppRun.waitFor(() -> main.getString(R.string.serchnone).equals(ShadowToast.getTextOfLatestToast()));
        // The loading spinner must be hidden again after the failure.
        assertEquals(android.view.View.GONE, main.findViewById(R.id.loadingimg).getVisibility());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aHitWithoutAYearShowsNoLabelAndStillOpens() throws Exception {
        String song = "[{\"videoId\":\"06hO-YiqLfO\",\"title\":\"작은 골목길에 서면\",\"artist\":\"한도윤\"}]";
        Activity found = AppRun.start(new Intent(AppRun.app(), SearchActivity.class).putExtra("title", "한도윤").putExtra("videolist", song));
        RecyclerView list = found.findViewById(R.id.recycler_view);
        AppRun.idle(100);
        android.view.View row = list.findViewHolderForAdapterPosition(0).itemView;
        // A hit without clss gets an empty year label and still opens the player.
        assertEquals("", ((TextView) row.findViewById(R.id.tvclss)).getText().toString());
        row.findViewById(R.id.cardview_savelist).performClick();
        assertEquals(ViewActivity.class.getName(), shadowOf(found).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anErrorStatusFromTheServerIsAFailure() throws Exception {
        AppRun.serverAnswers(500, "");
        Activity years = AppRun.start(new Intent(AppRun.app(), FavoriteActivity.class));
        // The failure shows only as a log entry tagged STRING that contains "bad". No adapter is
        // set, and only the two built-in chips remain.
        AppRun.waitFor(() -> ShadowLog.getLogsForTag("STRING").stream().anyMatch(log -> log.msg.contains("bad")));
        assertNull(((RecyclerView) years.findViewById(R.id.main_recycler_view)).getAdapter());
        assertEquals(2, ((ChipCloud) years.findViewById(R.id.chip_cloud1)).getChildCount());

        // A one-element array lets the callback lambda record the outcome; null means the callback
        // has not run yet.
        Boolean[] success = new Boolean[1];
        new selsearchlstTask("한도윤", (ok, songs) -> success[0] = ok).execute();
        AppRun.waitFor(() -> success[0] != null);
        assertFalse(success[0]);
    }

    @Test
    public void yearScreenKeepsAtMostFiveChipsAndMainRebuildsItsTabs() throws Exception {
        MainActivity main = AppRun.launchMain();
        shadowOf(main).clickMenuItem(R.id.action_good);
        // The year screen is started for a result, and its intent is kept so the result can be
        // handed back later.
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        Activity years = AppRun.start(started);
        ChipCloud chips = years.findViewById(R.id.chip_cloud1);
        assertEquals(Arrays.asList("1970's 베스트 가요", "1980's 베스트 가요"), labels(chips));

        RecyclerView suggestions = years.findViewById(R.id.main_recycler_view);
        // Waits for at least six suggestion rows, since positions 2 to 5 are tapped.
        AppRun.waitFor(() -> suggestions.getAdapter() != null && suggestions.getChildCount() >= 6);
        List<String> added = new ArrayList<>();
        // Three suggestions join the two built-in chips, making five.
        for (int i = 2; i < 5; i++) {
            added.add(tapSuggestion(suggestions, i));
            assertEquals(years.getString(R.string.okrerg), ShadowToast.getTextOfLatestToast());
        }
        // A sixth pick is refused with text5, and the chip count stays at five.
        tapSuggestion(suggestions, 5);
        assertEquals(years.getString(R.string.text5), ShadowToast.getTextOfLatestToast());
        assertEquals(5, chips.getChildCount());

        // Tapping the first chip removes 1970's, leaving 1980's followed by the three picks in
        // order.
        chips.getChildAt(0).performClick();
        List<String> expected = new ArrayList<>(Arrays.asList("1980's 베스트 가요"));
        expected.addAll(added);
        assertEquals(expected, labels(chips));

        // Back stores the chip list in BebePreference, and MainActivity rebuilds its tabs from it
        // even for a cancelled result.
        years.onBackPressed();
        assertEquals(expected, BebePreference.getTitleList(years));
        shadowOf(main).receiveResult(started, Activity.RESULT_CANCELED, null);
        AppRun.idle(300);
        assertEquals(expected.size(), main.mViewPager.getAdapter().getCount());
        for (int i = 0; i < expected.size(); i++) {
            assertEquals(expected.get(i), main.mViewPager.getAdapter().getPageTitle(i).toString());
        }
    }

    static void search(MainActivity main, String query) {
        // Opens the search dialog, fills its first EditText, then taps the first Button found
        // depth-first.
        main.findViewById(R.id.iv_search).performClick();
        ViewGroup content = (ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView();
        LaunchTest.find(content, EditText.class).setText(query);
        LaunchTest.find(content, Button.class).performClick();
    }

    static String tapSuggestion(RecyclerView list, int position) {
        // Returns the row's label so the test can compare it with the chips afterwards.
        android.view.View row = list.findViewHolderForAdapterPosition(position).itemView;
        String label = ((TextView) row.findViewById(R.id.txt_reItem)).getText().toString();
        row.findViewById(R.id.ll_worditem).performClick();
        return label;
    }

    static List<String> labels(ChipCloud chips) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < chips.getChildCount(); i++) {
            labels.add(((TextView) chips.getChildAt(i)).getText().toString());
        }
        return labels;
    }
}
