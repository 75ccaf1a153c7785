/*
 * Shows search results handed over by the launching screen as a JSON list of selMediaRepo items,
 * with the searched text as the title. onCreate decodes the list, binds it to MyAdapter and then
 * opens the default Realm; listing the results never reads the database. Each row opens
 * ViewActivity with the item and the full list. Its popup menu either saves the item to the Realm
 * favourites as a SaveYouTube row or shares a YouTube link.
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
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.valtadex.bestmusic.model.SaveYouTube;
import com.valtadex.bestmusic.model.selMediaRepo;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SearchActivity extends AppCompatActivity{


    private static final String TAG = "SAVELIST";
    private Realm mRealm;
    private MyAdapter mMyAdapter;
    /**
     * Decoded from the intent extras in onCreate and left unchanged for the life of the activity.
     */
    List<selMediaRepo> mListvideo;
    private Context mContext;
    /**
     * Id of the most recently shared video.
     */
    String videoId;
    RecyclerView recyclerView;
    RecyclerView rvwordlist;
    private ImageView ivdel;
    CFAlertDialog alertDialog;




    @Override
    public void onStart(){
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the Realm that onCreate opens last.
        mRealm.close();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;


        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search);

        Toolbar toolbar = findViewById(R.id.serch_toolbar);

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // Expects the extras "title" and "videolist". The toolbar shows the title followed by a
        // Korean suffix meaning search results.
        Bundle bundle = getIntent().getExtras();
        String title = bundle.getString("title");
        toolbar.setTitle( title+ " 검색결과");

        Gson gs = new Gson();
        // TypeToken keeps the ArrayList<selMediaRepo> element type that erasure would otherwise
        // drop, so Gson builds selMediaRepo objects rather than generic maps.
        Type listType = new TypeToken<ArrayList<selMediaRepo>>(){}.getType();
        mListvideo = gs.fromJson(bundle.getString("videolist"), listType);

        mMyAdapter  = new MyAdapter(mContext,mListvideo);
        recyclerView.setAdapter(mMyAdapter);
        mMyAdapter.notifyDataSetChanged();

        // Opening the Realm after the adapter is set is enough, because mRealm is only used from
        // menu clicks, and those come after onCreate returns.
        Realm.init(mContext);
        RealmConfiguration realmConfiguration = new RealmConfiguration.Builder().deleteRealmIfMigrationNeeded().build();
        Realm.setDefaultConfiguration(realmConfiguration);
        mRealm = Realm.getInstance(realmConfiguration);

    }



    private class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        List<selMediaRepo> mVideoList;

        public MyAdapter(Context context, List<selMediaRepo> videoList) {
            mVideoList = videoList;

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
                final selMediaRepo entry =mVideoList.get(position);
                holder.checked.setVisibility(View.GONE);

                holder.btn_title.setVisibility(View.INVISIBLE);

                // Title and artist are both selected, so either one can scroll when it is too
                // long.
                holder.savetitle.setText(entry.getTitle());
                holder.savetitle.setSelected(true);
                holder.saveartist.setText(entry.getArtist());
                holder.saveartist.setSelected(true);
                // Strips the "베스트 가요" label out of the category text; a null category shows none.
                holder.tvclss.setText(entry.getClss() == null ? "" : entry.getClss().replace("베스트 가요", ""));

                // Same hand-off as the favourites list: the item, the whole list and the index
                // under "video_postion".
                holder.cvsavelist.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        Gson gson = new Gson();
                        bundle.putString("video_info", gson.toJson(mVideoList.get(position)));
                        bundle.putString("video_list", gson.toJson(mVideoList));
                        bundle.putInt("video_postion", position);
                        Intent intent = new Intent(mContext, ViewActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });

                holder.ivmore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        ContextThemeWrapper wrapper = new ContextThemeWrapper(mContext, R.style.MyPopupMenu);
                        PopupMenu popupMenu = new PopupMenu(wrapper, v.findViewById(R.id.iv_more));

                        //Inflating the Popup using xml file
                        popupMenu.inflate(R.menu.menu2);

                        //registering popup with OnMenuItemClickListener
                        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            public boolean onMenuItemClick(MenuItem item) {
                                switch (item.getItemId()) {
                                    case R.id.action_add:
                                        mRealm.executeTransaction(new Realm.Transaction() {
                                            @Override
                                            public void execute(Realm realm) {
                                                selMediaRepo entry =mVideoList.get(position);
                                                // Stores a new SaveYouTube built from the search
                                                // item, with the current time as its date, so it
                                                // sorts first on the favourites screen.
                                                // copyToRealmOrUpdate replaces a stored row with the
                                                // same primary key instead of adding another.
                                                realm.copyToRealmOrUpdate(new SaveYouTube(new Date(), entry.getVideoId(), entry.getImage(), entry.getTitle(), entry.getArtist()));


                                            }

                                        });
                                        // The toast appears only after the synchronous transaction
                                        // has returned.
                                        Toast.makeText(mContext,  SearchActivity.this.getResources().getString(R.string.addfav), Toast.LENGTH_LONG).show();
                                        return true;
                                    case R.id.action_share:
                                        selMediaRepo entryx =mVideoList.get(position);
                                        // Remembers the shared id in the activity field before the
                                        // chooser intent is built from it.
                                        videoId = entryx.getVideoId();

                                        Intent sendIntent = new Intent();
                                        sendIntent.setAction(Intent.ACTION_SEND);
                                        sendIntent.putExtra(Intent.EXTRA_TEXT, "https://www.youtube.com/watch?v=" + videoId);
                                        sendIntent.setType("text/plain");
                                        startActivity(Intent.createChooser(sendIntent, "Please select a destination."));
                                        return true;
                                    default:
                                        break;
                                }
                                return false;
                            }
                        });
                        //displaying the popup
                        popupMenu.show();
                    }
                });

                // Unlike the favourites list, these thumbnails pass through RoundedTransform
                // before they are shown.
                String imgmq = entry.getImage();
                Picasso.get().load(imgmq)
                        .placeholder(mContext.getResources().getDrawable(R.drawable.loadingm))
                        .transform(new RoundedTransform(10, 0))
                        .error(mContext.getResources().getDrawable(R.drawable.loading))
                        .into(holder.iv);


            } catch (Exception e) {
                // binding errors are ignored; the image is loaded last, so a bad image link
                // leaves the row's texts and actions bound
            }
        }


        @Override
        public int getItemCount() {
            // Size of the decoded result list.
            return mVideoList.size();
        }

        /**
         * Same row layout as the favourites screen, plus the tvclss category label.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView iv, ivmore;
            LinearLayout checked;
            TextView savetitle;
            TextView saveartist;
            CardView cvsavelist;
            TextView btn_title, tvclss;

            ViewHolder(View v) {
                super(v);

                iv = v.findViewById(R.id.img);
                checked = v.findViewById(R.id.checked);
                btn_title = v.findViewById(R.id.btn_title);
                savetitle = v.findViewById(R.id.txtsavetitle);
                saveartist = v.findViewById(R.id.txtsaveartist);
                cvsavelist = v.findViewById(R.id.cardview_savelist);
                tvclss = v.findViewById(R.id.tvclss);
                ivmore = v.findViewById(R.id.iv_more);
            }
        }
    }

}
