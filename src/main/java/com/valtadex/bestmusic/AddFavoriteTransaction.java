/*
 * A Realm transaction that writes the given entry as a SaveYouTube record stamped with the current
 * time, inserting it or updating an existing record with the same primary key.
 */
package com.valtadex.bestmusic;

import com.valtadex.bestmusic.model.SaveYouTube;
import com.valtadex.bestmusic.model.selMediaRepo;

import io.realm.Realm;

import java.util.Date;

class AddFavoriteTransaction implements Realm.Transaction {
    final selMediaRepo entry;

    AddFavoriteTransaction(selMediaRepo entry) {
        this.entry = entry;
    }

    @Override
    public void execute(Realm realm) {
        realm.copyToRealmOrUpdate(new SaveYouTube(new Date(), entry.getVideoId(), entry.getImage(), entry.getTitle(), entry.getArtist()));
    }
}
