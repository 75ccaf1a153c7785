/*
 * Checks that ViewActivity plays the tapped song when opened from a main tab row, a search result
 * and a favourites row. It also checks that ending a video moves to the next song only while
 * continue is on and a later song exists. Videos end by calling onVideoEnded directly, and what is
 * playing is read from the fragment's player and the title view.
 */
package com.valtadex.bestmusic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valtadex.bestmusic.model.selMediaRepo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.List;

/** The player screen: opened from the main tab, search results and favourites; going on at a song's end. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * Three search hits sharing one artist and year class. They serve as the SearchActivity extra
     * and, decoded again, as the expected songs.
     */
    static final String SONGS = "[" + song("06hO-YiqLfO", "작은 골목길에 서면") + "," + song("lXOtL4x-t5d", "작은 언덕 너머")
            + "," + song("Bmb0PrTq1e-", "그리운 꽃잎") + "]";

    @Before
    public void setUp() throws Exception {
        AppRun.startHost();
    }

    @Test
    public void songRowsOpenThePlayerOnThatSong() throws Exception {
        // Main tab, adapter position 16: past the ad at 14, so it is song index 15.
        MainActivity main = AppRun.launchMain();
        RecyclerView list = AppRun.firstTab(main);
        selMediaRepo song = ((PageAdapter) list.getAdapter()).getItem(16);
        assertPlaying(open(main, row(list, 16, R.id.layoutlist)), song);

        // Search results, as MainActivity's search hands them over.
        Activity search = searchResults();
        assertPlaying(open(search, row(search.findViewById(R.id.recycler_view), 1, R.id.cardview_savelist)), searchSongs().get(1));

        // Favourites: the main-tab row added through its menu, then opened from the saved list.
        row(list, 16, R.id.iv_more).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.action_add, 0);
        shadowOf(main).clickMenuItem(R.id.action_playlist);
        Activity saved = AppRun.next(main);
        RecyclerView savedList = saved.findViewById(R.id.recycler_view);
        // The saved list is polled until a row exists before it is tapped.
        AppRun.waitFor(() -> savedList.getAdapter().getItemCount() > 0);
        assertPlaying(open(saved, row(savedList, 0, R.id.cardview_savelist)), song);
    }

    @Test
    public void songEndGoesOnToTheNextSongUnlessContinueIsOffOrItWasTheLast() throws Exception {
        MainActivity main = AppRun.launchMain();
        RecyclerView list = AppRun.firstTab(main);
        ViewActivity player = open(main, row(list, 16, R.id.layoutlist));
        player.onVideoEnded();
        // The song after row 16 is adapter item 17.
        selMediaRepo next = ((PageAdapter) list.getAdapter()).getItem(17);
        assertPlaying(player, next);

        BebePreference.setContinue(player, false);
        player.onVideoEnded();
        // With continue off, the end of the video changes nothing.
        assertPlaying(player, next);

        BebePreference.setContinue(player, true);
        Activity search = searchResults();
        // Row 2 is the last of the three search hits, so ending it keeps the same song.
        ViewActivity last = open(search, row(search.findViewById(R.id.recycler_view), 2, R.id.cardview_savelist));
        last.onVideoEnded();
        assertPlaying(last, searchSongs().get(2));
    }

    static void assertPlaying(ViewActivity player, selMediaRepo song) {
        assertEquals(song.getVideoId(), player.videoFragment.player.getVideoId());
        assertEquals(song.getTitle(), ((TextView) player.findViewById(R.id.txt_view_title)).getText().toString());
    }

    static ViewActivity open(Activity from, View row) throws Exception {
        row.performClick();
        ViewActivity player = (ViewActivity) AppRun.next(from);
        AppRun.idle(100);
        return player;
    }

    static View row(RecyclerView list, int position, int id) {
        // Scrolls first and idles so a holder exists for the position. Without it,
        // findViewHolderForAdapterPosition returns null.
        list.scrollToPosition(position);
        AppRun.idle(100);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    static Activity searchResults() throws Exception {
        // SearchActivity takes the query in "title" and the hits as JSON in "videolist".
        return AppRun.start(new Intent(AppRun.app(), SearchActivity.class).putExtra("title", "한도윤").putExtra("videolist", SONGS));
    }

    static List<selMediaRepo> searchSongs() {
        return new Gson().fromJson(SONGS, new TypeToken<List<selMediaRepo>>() {}.getType());
    }

    /**
     * Values are pasted into the JSON unescaped, so an id or title must not contain a quote or a
     * backslash.
     */
    static String song(String id, String title) {
        return "{\"clss\":\"1970's 베스트 가요\",\"videoId\":\"" + id + "\",\"title\":\"" + title
                + "\",\"artist\":\"한도윤\",\"image\":\"http://media.example/img/" + id + ".jpg\"}";
    }
}
