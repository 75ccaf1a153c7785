/*
 * Exercises favourites end to end. Songs are added from the first main tab through each row's
 * popup menu, and SaveListActivity is opened from MainActivity's playlist menu item. The tests
 * then check its list, its empty-state views, per-row share and delete, and the delete-all dialog.
 * Every test starts from a freshly launched MainActivity whose first tab already has rows laid
 * out.
 */
package com.valtadex.bestmusic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valtadex.bestmusic.model.selMediaRepo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** Favourites: add from the main list, the favourites screen, delete one, delete all, share. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    MainActivity main;

    @Before
    public void setUp() throws Exception {
        AppRun.startHost();
        main = AppRun.launchMain();
        AppRun.firstTab(main);
    }

    @Test
    public void addedSongsShowInFavouritesNewestFirstOnce() throws Exception {
        String first = add(0);
        assertEquals(main.getString(R.string.addfav), ShadowToast.getTextOfLatestToast());
        String second = add(1);
        // Adding the same row again leaves a single entry, and the later add is listed first.
        add(1);

        Activity favs = openFavourites();
        RecyclerView list = favs.findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(second, title(list, 0));
        assertEquals(first, title(list, 1));
        // With entries present, the empty-state text and icon are gone and the delete-all button
        // shows.
        assertEquals(View.GONE, favs.findViewById(R.id.favo_txt).getVisibility());
        assertEquals(View.GONE, favs.findViewById(R.id.ivFav).getVisibility());
        assertEquals(View.VISIBLE, favs.findViewById(R.id.iv_del).getVisibility());
    }

    @Test
    public void rowMenuSharesTheLinkAndDeletesTheSong() throws Exception {
        add(0);
        selMediaRepo song = ((PageAdapter) AppRun.firstTab(main).getAdapter()).getItem(0);
        String videoId = song.getVideoId();
        // Shares from the main tab row first. The same videoId must come back when sharing from
        // the favourites row.
        rowMenu(AppRun.firstTab(main), 0).getMenu().performIdentifierAction(R.id.action_share, 0);
        assertShares(main, videoId);
        Activity favs = openFavourites();
        RecyclerView list = favs.findViewById(R.id.recycler_view);

        rowMenu(list, 0).getMenu().performIdentifierAction(R.id.action_share, 0);
        assertShares(favs, videoId);

        PopupMenu menu = rowMenu(list, 0);
        menu.getMenu().performIdentifierAction(R.id.action_del, 0);
        menu.getMenu().performIdentifierAction(R.id.action_del, 0); // a second tap on the stale row
        // Lets the list refresh before the adapter and the empty-state views are read again.
        AppRun.idle(100);
        list = favs.findViewById(R.id.recycler_view);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, favs.findViewById(R.id.favo_txt).getVisibility());
        assertEquals(View.GONE, favs.findViewById(R.id.iv_del).getVisibility());
    }

    @Test
    public void deleteAllAfterConfirmingEmptiesTheList() throws Exception {
        add(0);
        add(1);
        Activity favs = openFavourites();
        favs.findViewById(R.id.iv_del).performClick();
        // The first Button found depth-first in the confirmation dialog is expected to be the
        // delete-all one.
        ViewGroup dialog = (ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Button delAll = LaunchTest.find(dialog, Button.class);
        assertEquals(favs.getString(R.string.delall), delAll.getText().toString());
        delAll.performClick();
        assertEquals(favs.getString(R.string.deletedfav), ShadowToast.getTextOfLatestToast());

        AppRun.idle(100);
        RecyclerView list = favs.findViewById(R.id.recycler_view);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, favs.findViewById(R.id.favo_txt).getVisibility());
        assertEquals(View.GONE, favs.findViewById(R.id.iv_del).getVisibility());
    }

    @Test
    public void aClosedFavouritesScreenNoLongerFollowsChanges() throws Exception {
        // Built directly rather than through MainActivity, then destroyed before a song is added,
        // so an adapter swap afterwards would show a closed screen still reacting.
        ActivityController<SaveListActivity> favs = Robolectric.buildActivity(SaveListActivity.class).setup();
        RecyclerView.Adapter<?> shown = ((RecyclerView) favs.get().findViewById(R.id.recycler_view)).getAdapter();
        favs.pause().stop().destroy();
        add(0);
        AppRun.idle(100);
        assertEquals(shown, ((RecyclerView) favs.get().findViewById(R.id.recycler_view)).getAdapter());
    }

    static void assertShares(Activity from, String videoId) {
        // Takes the next started activity off the queue, so each share must be checked right after
        // it happens.
        Intent chooser = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://www.youtube.com/watch?v=" + videoId, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Adds the song in row i of the first tab through its more menu; returns its title. */
    String add(int i) throws InterruptedException {
        Thread.sleep(5); // favourites are stamped with the wall clock; keep the adds apart
        RecyclerView list = AppRun.firstTab(main);
        String title = title(list, i);
        rowMenu(list, i).getMenu().performIdentifierAction(R.id.action_add, 0);
        return title;
    }

    Activity openFavourites() throws Exception {
        // Opens favourites through the menu and starts the activity MainActivity launched, failing
        // if it is not SaveListActivity.
        shadowOf(main).clickMenuItem(R.id.action_playlist);
        Activity favs = AppRun.next(main);
        assertEquals(SaveListActivity.class, favs.getClass());
        AppRun.idle(100);
        return favs;
    }

    static PopupMenu rowMenu(RecyclerView list, int i) {
        // Taps the row's more icon. The row must be laid out, or findViewHolderForAdapterPosition
        // gives null.
        list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.iv_more).performClick();
        return ShadowPopupMenu.getLatestPopupMenu();
    }

    static String title(RecyclerView list, int i) {
        View row = list.findViewHolderForAdapterPosition(i).itemView;
        TextView title = row.findViewById(R.id.txtsavetitle);
        // Favourites rows carry txtsavetitle and main tab rows carry txt_title, so the helper
        // reads whichever one the row has.
        return (title != null ? title : (TextView) row.findViewById(R.id.txt_title)).getText().toString();
    }
}
