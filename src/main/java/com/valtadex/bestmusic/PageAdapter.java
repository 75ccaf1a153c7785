/*
 * Backs a RecyclerView whose entries list mixes video items (selMediaRepo) with AdView objects,
 * and picks a layout for each position by the entry's runtime type. Video rows load their image
 * with Picasso and show the title and artist. Tapping a video row opens ViewActivity with the
 * entry and the whole video list as JSON, and its popup menu either saves the entry to Realm as a
 * favorite or shares its YouTube link. Ad rows move the stored AdView into the row's container.
 * The constructor initializes Realm and sets the default configuration before opening the instance
 * that the menu writes to.
 */
package com.valtadex.bestmusic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.valtadex.bestmusic.model.SaveYouTube;
import com.valtadex.bestmusic.model.selMediaRepo;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes returned by getItemViewType and checked in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int CONTENT_TYPE = 0;
    private static final int AD_TYPE = 1;
    private final LayoutInflater inflater;
    /**
     * The views that setLabelVisibility updates by showing or hiding their R.id.text child.
     */
    private final List<View> entryViews;
    /**
     * Each thumbnail loader keyed by its view, recorded on successful initialization so that
     * releaseLoaders can free each one.
     */
    private final Map<YouTubeThumbnailView, YouTubeThumbnailLoader> thumbnailViewToLoaderMap;
    private final ThumbnailListener thumbnailListener;
    /**
     * Holds selMediaRepo items and AdView objects in display order. Its size is the item count,
     * ads included.
     */
    protected final List<Object> entries;
    /**
     * Only ads-free video data. It is serialized whole into the intent when a row is tapped.
     */
    protected final List<selMediaRepo> mVideoList;
    private String listclss;
    private boolean labelsVisible;
    /**
     * Used to map an adapter position to a video index by subtracting one slot for every full 15
     * positions.
     */
    int ITEMS_PER_AD = 15;
    Context mcontext;
    Realm mRealm;

    public PageAdapter(Context context, String cls, List<Object> entries,  List<selMediaRepo> mVideoList) {


        this.entries = entries;
        this.listclss = cls;
        this.mVideoList = mVideoList;
        this.mcontext = context;

        this.entryViews = new ArrayList<View>();
        this.thumbnailViewToLoaderMap = new HashMap<YouTubeThumbnailView, YouTubeThumbnailLoader>();
        this.inflater = LayoutInflater.from(context);
        this.thumbnailListener = new ThumbnailListener();

        this.labelsVisible = true;


        // Realm must be initialized before the configuration is built. With
        // deleteRealmIfMigrationNeeded, a schema change wipes the stored favorites instead of
        // migrating them.
        Realm.init(mcontext);
        RealmConfiguration realmConfiguration = new RealmConfiguration.Builder()
                .deleteRealmIfMigrationNeeded()
                .build();
        // Sets the default configuration for the whole process, not just this adapter.
        Realm.setDefaultConfiguration(realmConfiguration);
        mRealm = Realm.getInstance(realmConfiguration);

    }

    /**
     * Frees each loader recorded in the map. Call it when the adapter's thumbnails are no longer
     * needed.
     */
    public void releaseLoaders() {
        for (YouTubeThumbnailLoader loader : thumbnailViewToLoaderMap.values()) {
            loader.release();
        }
    }


    /**
     * Stores the flag and applies it immediately to the views currently in entryViews.
     */
    public void setLabelVisibility(boolean visible) {
        labelsVisible = visible;
        for (View view : entryViews) {
            view.findViewById(R.id.text).setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The cast throws ClassCastException if the position holds an AdView.
     */
    public selMediaRepo getItem(int position) {
        return (selMediaRepo) entries.get(position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,  int viewType) {
        // Any type other than CONTENT_TYPE gets the ad layout.
        if (viewType == CONTENT_TYPE) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_layout, parent, false);
            return new ViewHolder(itemView);
        }

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_ads, parent, false);

        return new AdViewHolder(itemView);
    }

    @Override
    public int getItemViewType(int position) {
        // An AdView entry is an ad row, and any other object is treated as a video entry.
        return (entries.get(position) instanceof com.google.android.gms.ads.AdView) ? AD_TYPE : CONTENT_TYPE;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case CONTENT_TYPE:
                final selMediaRepo entry = (selMediaRepo) entries.get(position);
                String img = entry.getImage();
                final ViewHolder contentViewHolder = (ViewHolder) holder;


                // The placeholder shows while loading, and the loading drawable replaces it on
                // failure.
                Picasso.get().
                        load(img)
                        .fit()
                        .centerCrop()
                        .transform(new RoundedTransform(10, 0))
                        .placeholder(mcontext.getResources().getDrawable(R.drawable.loadingm))
                        .error(mcontext.getResources().getDrawable(R.drawable.loading))
                        .into(contentViewHolder.thumbnail);


                // Selecting the title is what starts marquee scrolling when the layout sets
                // ellipsize to marquee.
                contentViewHolder.txtTitle.setSelected(true);
                contentViewHolder.txtTitle.setText(entry.getTitle());
                contentViewHolder.txtArtist.setText(entry.getArtist());


                contentViewHolder.flayoutlist.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Passes the tapped entry and the full video list as JSON, plus the
                        // entry's index in that list.
                        Bundle bundle = new Bundle();

                        Gson gson = new Gson();
                        bundle.putString("video_info", gson.toJson(entry));
                        bundle.putString("video_list", gson.toJson(mVideoList));
                        // Subtracts the ad slots before this position. For example, position 20
                        // gives 20 - 20/15 = 20 - 1 = 19, and position 5 gives 5.
                        bundle.putInt("video_postion", position - position/ITEMS_PER_AD);
                        bundle.putBoolean("video_singer", true);
                        Intent intent = new Intent(mcontext, ViewActivity.class);
                        intent.putExtras(bundle);
                        mcontext.startActivity(intent);

                    }
                });

                contentViewHolder.ivmore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Wraps the context so the popup menu uses the MyPopupMenu style.
                        ContextThemeWrapper ctw = new ContextThemeWrapper(mcontext, R.style.MyPopupMenu);
                        PopupMenu popup = new PopupMenu(ctw, contentViewHolder.ivmore);
                        popup.inflate(R.menu.menu2);
                        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {


                                switch (item.getItemId()) {
                                    case R.id.action_add:
                                        // executeTransaction runs synchronously on the calling
                                        // thread, so the toast below appears only after the write
                                        // commits.
                                        mRealm.executeTransaction(new Realm.Transaction() {
                                            @Override
                                            public void execute(Realm realm) {
                                                realm.copyToRealmOrUpdate(new SaveYouTube(new Date(), entry.getVideoId(), entry.getImage(), entry.getTitle(), entry.getArtist()));
                                            }
                                        });
                                        Toast.makeText(mcontext, mcontext.getResources().getString(R.string.addfav), Toast.LENGTH_LONG).show();
                                        return  true;
                                    case R.id.action_share:
                                        // Shares a plain-text YouTube watch link built from the
                                        // video id through the system chooser.
                                        Intent i = new Intent(Intent.ACTION_SEND);
                                        i.setType("text/plain");
                                        i.putExtra(Intent.EXTRA_TEXT, "https://www.youtube.com/watch?v=" + entry.getVideoId());
                                        mcontext.startActivity(Intent.createChooser(i, "Please select a destination."));
                                        return true;
                                    default:
                                        // Returning false leaves any other menu item unhandled by
                                        // this listener.
                                        return false;
                                }

                            }
                        });
                        popup.show();


                    }
                });


                break;
            // Ad rows share the default branch.
            case AD_TYPE:
                // fall through
            default:
                AdViewHolder adHolder = (AdViewHolder) holder;
                AdView adView = (AdView) entries.get(position);
                ViewGroup adCardView = (ViewGroup) adHolder.itemView;
                // A recycled holder may still contain an earlier AdView, so the container is
                // cleared first.
                if (adCardView.getChildCount() > 0) {
                    adCardView.removeAllViews();
                }
                // A view can have only one parent, and addView throws IllegalStateException if the
                // AdView is still attached to another row.
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }

                adCardView.addView(adView);
        }

    }

    @Override
    public int getItemCount() {
        return entries.size();
    }




    /**
     * Caches a video row's child views once per inflated layout.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbnail;
        TextView txtTitle, txtArtist;
        ImageView ivmore;
        FrameLayout flayoutlist;


        ViewHolder(View view) {
            super(view);
            thumbnail =  view.findViewById(R.id.img_recom);
            txtTitle = view.findViewById(R.id.txt_title);
            txtArtist = view.findViewById(R.id.txt_artist);
            ivmore = view.findViewById(R.id.iv_more);
            flayoutlist = view.findViewById(R.id.layoutlist);

        }
    }

    /**
     * The item view itself is the container into which onBindViewHolder adds the AdView.
     */
    class AdViewHolder extends RecyclerView.ViewHolder {

        private AdView adView;

        AdViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Handles YouTube thumbnail initialization and load results, and shows the error drawable when
     * either one fails.
     */
    private final class ThumbnailListener implements
            YouTubeThumbnailView.OnInitializedListener,
            YouTubeThumbnailLoader.OnThumbnailLoadedListener {

        @Override
        public void onInitializationSuccess(
                YouTubeThumbnailView view, YouTubeThumbnailLoader loader) {
            loader.setOnThumbnailLoadedListener(this);
            // Recorded so that releaseLoaders can free this loader later.
            thumbnailViewToLoaderMap.put(view, loader);
            view.setImageResource(R.drawable.loading);
            // The video id comes from the view's tag, which must be a String set before
            // initialization. Any other type throws ClassCastException.
            String videoId = (String) view.getTag();
            loader.setVideo(videoId);
            loader.setOnThumbnailLoadedListener(new YouTubeThumbnailLoader.OnThumbnailLoadedListener() {
                @Override
                public void onThumbnailError(YouTubeThumbnailView youTubeThumbnailView, YouTubeThumbnailLoader.ErrorReason errorReason) {

                }

                @Override
                public void onThumbnailLoaded(YouTubeThumbnailView youTubeThumbnailView, String s) {

                }
            });
        }

        @Override
        public void onInitializationFailure(
                YouTubeThumbnailView view, YouTubeInitializationResult errorReason) {
            view.setImageResource(R.drawable.error);
        }

        @Override
        public void onThumbnailLoaded(YouTubeThumbnailView view, String videoId) {
        }

        @Override
        public void onThumbnailError(
                YouTubeThumbnailView view, YouTubeThumbnailLoader.ErrorReason errorReason) {
            view.setImageResource(R.drawable.error);
        }
    }


    @Override
    public long getItemId(int position) {
        return 0;
    }


}
