/*
 * Robolectric tests of the server-fed lists: first-tab paging with ad rows, a title with no songs,
 * recreation of the main screen, and the more-apps screen with its confirm dialog. Each test
 * launches an activity through AppRun after setUp starts the host, waits for views or toasts, then
 * checks adapter rows, started Intents and dialogs. The expected song order comes from
 * stubs/server/songs.tsv through songs1970 and expectedRows, so the assertions follow that file
 * rather than fixed ids.
 */
package com.valtadex.bestmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.valtadex.bestmusic.model.selMediaRepo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Lists that come from the stand-in server: the first tab with paging and ads, years, more apps. */
@RunWith(RobolectricTestRunner.class)
public class ServerListsTest {

    @Before
    public void setUp() throws Exception {
        AppRun.startHost();
    }

    @Test
    public void firstTabPagesFortyAtATimeWithAnAdAfterEveryFourteenSongs() throws Exception {
        MainActivity main = AppRun.launchMain();
        RecyclerView list = AppRun.firstTab(main);
        // The first page is 40 songs with ads at rows 14 and 29, so 42 rows in all.
        assertEquals(expectedRows(40), rows(list));

        scrollToEnd(list);
        // Scrolling to the end loads the next page; more than 42 rows means it has arrived, after
        // which 44 songs with a third ad at row 44 are expected.
        AppRun.waitFor(() -> list.getAdapter().getItemCount() > 42);
        AppRun.idle(500);
        assertEquals(expectedRows(44), rows(list));

        // Rows 43 and 45 sit on either side of the third ad, so the video_postion extra must be
        // the song index, 41 and 42, not the adapter position, and the video_info JSON must parse
        // to a selMediaRepo with that song's videoId.
        for (int[] row : new int[][] {{43, 41}, {45, 42}}) { // {adapter position, song index}
            list.scrollToPosition(row[0]);
            AppRun.idle(100);
            list.findViewHolderForAdapterPosition(row[0]).itemView.findViewById(R.id.layoutlist).performClick();
            Intent view = shadowOf(main).getNextStartedActivity();
            assertEquals(ViewActivity.class.getName(), view.getComponent().getClassName());
            assertEquals(row[1], view.getIntExtra("video_postion", -1));
            assertEquals(songs1970().get(row[1]), new Gson().fromJson(view.getStringExtra("video_info"), selMediaRepo.class).getVideoId());
        }

        // Cleared so the wait below ends only on a toast shown after this last scroll.
        ShadowToast.reset();
        scrollToEnd(list);
        AppRun.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(main.getString(R.string.notmore), ShadowToast.getTextOfLatestToast());
        // Reaching the end again adds no rows: the count stays at 47, which is 44 songs and 3 ads.
        assertEquals(47, list.getAdapter().getItemCount());
    }

    @Test
    public void aYearWithNoSongsShowsNotmore() throws Exception {
        // Set before launchMain so the main screen builds its tabs from this single title, which
        // should list no songs.
        BebePreference.setTitleList(AppRun.app(), new ArrayList<>(Arrays.asList("2020's 베스트 가요")));
        MainActivity main = AppRun.launchMain();
        AppRun.waitFor(() -> main.getString(R.string.notmore).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(android.view.View.GONE, main.findViewById(R.id.loadingimg).getVisibility());
    }

    @Test
    public void recreatedMainScreenLoadsItsTabsAgain() throws Exception {
        Activity login = AppRun.launch();
        AppRun.idle(300);
        // MainActivity is built from the Intent the launcher activity started, and the
        // ActivityController is kept so recreate() can be called on it.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        AppRun.firstTab(main.get());
        main.recreate();
        // main.get() now returns the recreated instance, whose first tab must show the same 40
        // songs again.
        assertEquals(expectedRows(40), rows(AppRun.firstTab(main.get())));
    }

    @Test
    public void moreAppsListsTheAppsAndOpensOneAfterConfirming() throws Exception {
        MainActivity main = AppRun.launchMain();
        shadowOf(main).clickMenuItem(R.id.action_moreapp);
        Activity more = AppRun.next(main);
        RecyclerView apps = more.findViewById(R.id.rvRecent);
        AppRun.waitFor(() -> apps.getChildCount() == 4);
        assertEquals("클래식 한잔", ((TextView) apps.getChildAt(3).findViewById(R.id.txt_nm)).getText().toString());

        // The first tap on the second card is cancelled: the dialog must close and nothing may be
        // started.
        apps.getChildAt(1).findViewById(R.id.cvAppinfo).performClick();
        Dialog cancelled = ShadowDialog.getLatestDialog();
        assertTrue(cancelled instanceof android.app.AlertDialog);
        cancelled.findViewById(R.id.tv_cancel).performClick();
        assertFalse(cancelled.isShowing());
        assertNull(shadowOf(more).getNextStartedActivity());

        // A second tap shows a new dialog naming the app; OK must open its Play Store page with
        // ACTION_VIEW and close the dialog.
        apps.getChildAt(1).findViewById(R.id.cvAppinfo).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) confirm.findViewById(R.id.tv_ment)).getText().toString().contains("동요 놀이터"));
        confirm.findViewById(R.id.tv_ok).performClick();
        Intent open = shadowOf(more).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.valtadex.kidsong", open.getDataString());
        assertFalse(confirm.isShowing());

        more.findViewById(R.id.bt_close).performClick();
        assertTrue(more.isFinishing());
    }

    @Test
    public void anAppWithoutAnImageStillOpensItsOwnLink() throws Exception {
        AppRun.serverAnswers(200, "[{\"img\":\"\",\"app_name\":\"동요 놀이터\",\"info\":\"동요\",\"link_url\":\"https://example.com/kidsong\"}]");
        Activity more = AppRun.start(new Intent(AppRun.app(), MoreappActivity.class));
        RecyclerView apps = more.findViewById(R.id.rvRecent);
        AppRun.waitFor(() -> apps.getChildCount() == 1);
        apps.getChildAt(0).findViewById(R.id.cvAppinfo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        assertEquals("https://example.com/kidsong", shadowOf(more).getNextStartedActivity().getDataString());
    }

    static void scrollToEnd(RecyclerView list) {
        // Scrolls to the last adapter position; the tests rely on reaching that row to make the
        // list ask for its next page, or show notmore when none is left.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppRun.idle(100);
    }

    /** Each row as the adapter shows it: "ad" or the song's videoId. */
    static List<String> rows(RecyclerView list) {
        PageAdapter adapter = (PageAdapter) list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A row counts as an ad only when its view type is 1 and its entry is an AdView; every
            // other row is read as a song through getItem.
            rows.add(adapter.getItemViewType(i) == 1 && adapter.entries.get(i) instanceof AdView ? "ad" : adapter.getItem(i).getVideoId());
        }
        return rows;
    }

    static List<String> expectedRows(int songs) throws Exception {
        List<String> rows = new ArrayList<>(songs1970().subList(0, songs));
        // Each insert shifts the later rows. For 40 songs, ads go in at 14 and 29, and the loop
        // stops at 44 because the size is 42. For 44 songs, a third ad goes in at 44, giving 47
        // rows.
        for (int i = 14; i < rows.size(); i += 15) {
            rows.add(i, "ad");
        }
        return rows;
    }

    static List<String> songs1970() throws Exception {
        List<String> ids = new ArrayList<>();
        // The path is relative to the working directory. Lines keep the file's order, so a song's
        // index here is its position in the list. The videoId is the second tab-separated field of
        // each 1970's line.
        for (String line : Files.readAllLines(Path.of("stubs/server/songs.tsv"))) {
            if (line.startsWith("1970's")) {
                ids.add(line.split("\t")[1]);
            }
        }
        return ids;
    }
}
