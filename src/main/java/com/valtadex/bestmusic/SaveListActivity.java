/*
 * Shows the favourite videos stored in Realm as SaveYouTube rows, newest date first, and lets the
 * user open, share or delete one of them, or delete all of them. onCreate opens the default Realm,
 * runs a sorted query, copies the rows into plain objects and hands them to MyAdapter. The shared
 * change listener, callback, then reapplies the empty-state views and rebuilds the adapter after
 * every write. Deletes run as Realm transactions from the trash icon or from a row's popup menu,
 * and the list on screen changes only when the listener fires. Tapping a row serializes that row
 * and the whole list to JSON and starts ViewActivity.
 */
package com.valtadex.bestmusic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.crowdfire.cfalertdialog.CFAlertDialog;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.valtadex.bestmusic.model.SaveYouTube;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

public class SaveListActivity extends AppCompatActivity{


    /**
     * Log tag the adapter uses when binding a row throws.
     */
    private static final String TAG = "SAVELIST";
    Realm mRealm;
    MyAdapter mMyAdapter;
    /**
     * Query created in onCreate; its listener stays registered until onDestroy, which also closes
     * mRealm.
     */
    RealmResults<SaveYouTube> result;
    /**
     * Query created again on each onStart and released in onStop; onStart always runs before
     * onStop, so it is set by then.
     */
    RealmResults<SaveYouTube> startResult;
    Context mContext;
    RecyclerView recyclerView;
    RecyclerView rvwordlist;
    private ImageView ivdel;
    /**
     * Delete-all confirmation dialog, kept in a field so that both button handlers can dismiss it.
     */
    CFAlertDialog alertDialog;

    @Override
    public void onStart(){

        // Registers the shared change listener on a fresh async query each time the activity
        // starts, so the list and the empty-state views follow every later Realm write; onStop
        // removes it again.
        startResult = mRealm.where(SaveYouTube.class).findAllAsync().sort("date", Sort.DESCENDING);
        startResult.addChangeListener(callback);
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removes the listener only from the query made by the latest onStart; the listener on the
        // onCreate query stays until onDestroy.
        startResult.removeChangeListener(callback);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is removed while mRealm is still open, which is why close comes last.
        result.removeChangeListener(callback);
        mRealm.close();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mContext is read later by the click handlers and the adapter for dialogs, toasts,
        // intents and resources.
        mContext = this;

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_vertical);

        Toolbar toolbar = findViewById(R.id.save_toolbar);
        toolbar.setTitle(this.getResources().getString(R.string.Fsong));

        ivdel = findViewById(R.id.iv_del);

        // Trash icon: asks for confirmation before deleting every favourite.
        ivdel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CFAlertDialog.Builder builder = new CFAlertDialog.Builder(mContext)
                        .setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT)
                        .setTitle(SaveListActivity.this.getResources().getString(R.string.favdel))
                        .setMessage(SaveListActivity.this.getResources().getString(R.string.favalldel))

                        .addButton(SaveListActivity.this.getResources().getString(R.string.delall), Color.parseColor("#FFFFFF"), Color.parseColor("#4CAF50"), CFAlertDialog.CFAlertActionStyle.POSITIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, (dialog, which) -> {

                            // Runs synchronously on the UI thread and deletes every SaveYouTube
                            // row in one transaction, so either all rows go or none do.
                            mRealm.executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    mRealm.where(SaveYouTube.class).findAll().deleteAllFromRealm();

                                }
                            });
                            // The adapter holds detached copies, so this only redraws the old
                            // rows; the emptied list and the empty-state views come from the
                            // change listener once it sees the write.
                            mMyAdapter.notifyDataSetChanged();
                            alertDialog.dismiss();

                            Toast.makeText(mContext,  SaveListActivity.this.getResources().getString(R.string.deletedfav), Toast.LENGTH_LONG).show();
                        })
                        .addButton(SaveListActivity.this.getResources().getString(R.string.delcan), Color.parseColor("#FFFFFF"), Color.parseColor("#4CAF50"), CFAlertDialog.CFAlertActionStyle.NEGATIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, (dialog, which) -> {
                            alertDialog.dismiss();

                        });
                 // show() builds and displays the dialog; the button lambdas dismiss the instance
                 // it returns.
                 alertDialog = builder.show();
            }
        });

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // Realm has to be initialised with a context before any configuration or instance is
        // requested. With deleteRealmIfMigrationNeeded, a schema change drops the stored
        // favourites instead of migrating them.
        Realm.init(getApplicationContext());
        RealmConfiguration realmConfiguration = new RealmConfiguration.Builder().deleteRealmIfMigrationNeeded().build();
        Realm.setDefaultConfiguration(realmConfiguration);
        // mRealm stays open for the life of the activity and is closed in onDestroy.
        mRealm = Realm.getInstance(realmConfiguration);


        // Rows are ordered by their date field, descending, so the most recently saved favourite
        // comes first.
        result = mRealm.where(SaveYouTube.class).findAllAsync().sort("date", Sort.DESCENDING);
        // This is the same empty-state rule the listener applies. When there are rows, the hint
        // text and image are hidden and the trash icon is shown; when there are none, the reverse.
        if(result.size() != 0) {
            findViewById(R.id.favo_txt).setVisibility(View.GONE);
            findViewById(R.id.ivFav).setVisibility(View.GONE);
            ivdel.setVisibility(View.VISIBLE);

        } else {
            findViewById(R.id.favo_txt).setVisibility(View.VISIBLE);
            findViewById(R.id.ivFav).setVisibility(View.VISIBLE);
            ivdel.setVisibility(View.GONE);

        }

        List<SaveYouTube> toSave = new ArrayList<>();
        // copyFromRealm turns the live rows into unmanaged objects that the adapter can keep and
        // Gson can serialize without touching the Realm. In exchange, they no longer update by
        // themselves.
        toSave.addAll(mRealm.copyFromRealm(result));

        // MyAdapter ignores the context argument and keeps only the list.
        mMyAdapter  = new MyAdapter(mContext,toSave);
        recyclerView.setAdapter(mMyAdapter);
        mMyAdapter.notifyDataSetChanged();

        // The same listener instance is also registered from onStart on another query while the
        // activity is started, so one Realm change can rebuild the adapter twice.
        result.addChangeListener(callback);
    }

    /*--------------------------- REALM FUNCTION ------------------------------------*/
    private RealmChangeListener callback = new RealmChangeListener<RealmResults<SaveYouTube>>() {
        // Runs on each change of either registered query. It reapplies the empty-state rule, then
        // swaps in a new adapter over a fresh copy of the rows, so the list always shows what the
        // database holds now.
        public void onChange(RealmResults<SaveYouTube> collection) {
            if(collection.size() != 0) {
                findViewById(R.id.favo_txt).setVisibility(View.GONE);
                findViewById(R.id.ivFav).setVisibility(View.GONE);
                ivdel.setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.favo_txt).setVisibility(View.VISIBLE);
                findViewById(R.id.ivFav).setVisibility(View.VISIBLE);
                ivdel.setVisibility(View.GONE);
            }

            List<SaveYouTube> toSave = new ArrayList<>();
            toSave.addAll(mRealm.copyFromRealm(collection));
            mMyAdapter  = new MyAdapter(mContext,toSave);
            recyclerView.setAdapter(mMyAdapter);
            mMyAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Adapter over detached SaveYouTube copies. Its list is fixed once built, so a changed
     * database is shown by replacing the whole adapter.
     */
    class MyAdapter extends RecyclerView.Adapter<SaveListActivity.MyAdapter.ViewHolder> {
         /**
          * Rows in display order, newest first, as copied from the sorted query.
          */
         List<SaveYouTube> mSaveYouTube;

        public MyAdapter(Context context, List<SaveYouTube> saveYouTube) {
            mSaveYouTube = saveYouTube;

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, final int pos) {
            View view =  LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_img_vertical, parent, false);

            return new ViewHolder(view);

        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            try {
                // Any exception while binding is caught and logged below instead of crashing the
                // list; the image is loaded last, so a bad image link leaves the row's texts and
                // actions bound.
                final SaveYouTube entry =mSaveYouTube.get(position);
                // The shared row layout has a check mark and a title button that this screen does
                // not use. The check mark is removed from the layout, while btn_title is hidden
                // but keeps its space.
                holder.checked.setVisibility(View.GONE);
                holder.savetitle.setText(entry.getTitle());
                holder.saveartist.setText(entry.getArtist());
                // Selecting the title is what lets a marquee-ellipsized TextView scroll a long
                // title.
                holder.savetitle.setSelected(true);
                holder.btn_title.setVisibility(View.INVISIBLE);

                // Opens ViewActivity with the tapped row as "video_info", the whole list as
                // "video_list" and its index under the key spelled "video_postion"; tapping the
                // third row, for example, sends 2.
                holder.cvsavelist.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        Gson gson = new Gson();
                        bundle.putString("video_info", gson.toJson(mSaveYouTube.get(position)));
                        bundle.putString("video_list", gson.toJson(mSaveYouTube));
                        bundle.putInt("video_postion", position);
                        Intent intent = new Intent(mContext, ViewActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });

                // Each row gets its own popup menu with delete and share actions, styled through
                // the MyPopupMenu theme wrapper.
                holder.ivmore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        ContextThemeWrapper wrapper = new ContextThemeWrapper(mContext, R.style.MyPopupMenu);
                        PopupMenu popupMenu = new PopupMenu(wrapper, v.findViewById(R.id.iv_more));

                        //Inflating the Popup using xml file
                        popupMenu.inflate(R.menu.menu3);

                        //registering popup with OnMenuItemClickListener
                        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            public boolean onMenuItemClick(MenuItem item) {
                                switch (item.getItemId()) {
                                    case R.id.action_del:
                                        mRealm.executeTransaction(new Realm.Transaction() {
                                            @Override
                                            public void execute(Realm realm) {
                                                // Looks up the live row by videoId because entry is
                                                // a detached copy and cannot be deleted itself;
                                                // findFirst returns null if that row is already
                                                // gone, and then there is nothing to delete.
                                                SaveYouTube results = mRealm.where(SaveYouTube.class).equalTo("videoId", entry.getVideoId()).findFirst();
                                                if (results != null) {
                                                    results.deleteFromRealm();
                                                }
                                            }

                                        });
                                        // As with delete-all, the row leaves the screen only when
                                        // the change listener rebuilds the adapter.
                                        MyAdapter.this.notifyDataSetChanged();
                                        return true;
                                    case R.id.action_share:
                                        Intent sendIntent = new Intent();
                                        sendIntent.setAction(Intent.ACTION_SEND);
                                        // The shared text is a YouTube watch link built by
                                        // appending the row's video id. The chooser lets the user
                                        // pick which app receives it as plain text.
                                        sendIntent.putExtra(Intent.EXTRA_TEXT, "https://www.youtube.com/watch?v=" + entry.getVideoId());
                                        sendIntent.setType("text/plain");
                                        mContext.startActivity(Intent.createChooser(sendIntent, "Please select a destination."));
                                        return true;
                                    default:
                                        break;
                                }
                                // Unknown menu items are not consumed, so the menu falls back to
                                // its default handling.
                                return false;
                            }
                        });
                        //displaying the popup
                        popupMenu.show();
                    }
                });


                String imgurl =  entry.getImgurl();

                // Picasso shows the loadingm drawable while the thumbnail downloads and the
                // loading drawable if the download fails.
                Picasso.get().load(imgurl)
                        .placeholder(mContext.getResources().getDrawable(R.drawable.loadingm))
                        .error(mContext.getResources().getDrawable(R.drawable.loading))
                        .into(holder.iv);



            } catch (Exception e) {
                // Only logs the exception, so the row stays with whatever was bound before the
                // failure.
                Log.d(TAG, "onBindViewHolder: " + e);
            }
        }


        @Override
        public int getItemCount() {
            // Size of the copied list, which changes only when a new adapter is built.
            return mSaveYouTube.size();
        }

        /**
         * Holds the views of one item_img_vertical row, so binding does not search the view tree
         * each time.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView iv, ivmore;
            LinearLayout checked;
            TextView savetitle;
            TextView saveartist;
            CardView cvsavelist;
            TextView btn_title;

            ViewHolder(View v) {
                super(v);

                iv = v.findViewById(R.id.img);
                checked = v.findViewById(R.id.checked);
                btn_title = v.findViewById(R.id.btn_title);
                savetitle = v.findViewById(R.id.txtsavetitle);
                saveartist = v.findViewById(R.id.txtsaveartist);
                cvsavelist = v.findViewById(R.id.cardview_savelist);
                ivmore = v.findViewById(R.id.iv_more);
            }
        }
    }

}
