/*
 * Handles the popup menu for one entry of a PageAdapter. The add item writes the entry as a
 * favorite through AddFavoriteTransaction on the adapter's Realm and shows a toast. The playlist
 * item sends the entry's YouTube watch link through a share chooser.
 */
package com.valtadex.bestmusic;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.valtadex.bestmusic.model.selMediaRepo;

class PlaylistMenuListener implements PopupMenu.OnMenuItemClickListener {
    final PageAdapter adapter;
    final selMediaRepo entry;

    PlaylistMenuListener(PageAdapter adapter, selMediaRepo entry) {
        this.adapter = adapter;
        this.entry = entry;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_add:
                // executeTransaction runs synchronously, so the toast follows the commit.
                adapter.mRealm.executeTransaction(new AddFavoriteTransaction(entry));
                Toast.makeText(adapter.mcontext, adapter.mcontext.getResources().getString(R.string.addfav), Toast.LENGTH_LONG).show();
                return  true;
            case R.id.action_playlist:
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_TEXT, "https://www.youtube.com/watch?v=" + entry.getVideoId());
                adapter.mcontext.startActivity(Intent.createChooser(i, "Please select a destination."));
                return true;
            default:
                // Returning false leaves any other item unhandled.
                return false;
        }
    }
}
