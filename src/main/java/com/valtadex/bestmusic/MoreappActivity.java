/*
 * Shows a list of other apps fetched by AppinfoTask and offers to open a chosen app's link.
 * onCreate inflates the layout, wires the close button to finish, then starts the task. Its
 * callback builds the adapter and attaches it to the RecyclerView only when the result flag is
 * true, so a failed fetch leaves the list empty. Each row shows a name, a description and an
 * image. Tapping a row opens a dialog that cannot be cancelled, and its OK button launches an
 * ACTION_VIEW intent for the app's link.
 */
package com.valtadex.bestmusic;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.valtadex.bestmusic.Task.AppinfoTask;
import com.valtadex.bestmusic.model.AppinfoRepo;

import java.util.List;

public class MoreappActivity extends AppCompatActivity {

    private static final boolean AUTO_HIDE = true;
    private static final int AUTO_HIDE_DELAY_MILLIS = 3000;
    private static final int UI_ANIMATION_DELAY = 300;
    private final Handler mHideHandler = new Handler();
    LinearLayoutManager mLayoutManager;
    /**
     * Kept so the task callback and the adapter's listeners can reach the activity as a Context
     * for the layout manager, dialogs and resources.
     */
    private Context mContext;
    private AppinfoAdapter mAppinfoAdapter;
    private boolean mVisible;
    private View mControlsView;
    private View mContentView;
    private RecyclerView rvRecent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        mContext = this;

        setContentView(R.layout.activity_moreapp);

        mVisible = true;
        rvRecent = findViewById(R.id.rvRecent);


        findViewById(R.id.bt_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();

            }
        });

        // The callback receives a success flag and the fetched list. Nothing is bound until it
        // runs, so the RecyclerView stays empty until the fetch completes.
        new AppinfoTask((result, mRecentList) -> {

            if (result) {
                mAppinfoAdapter = new AppinfoAdapter(mRecentList);
                // Tells RecyclerView that changes to the adapter's contents never change its own
                // size, so it can skip a full relayout when items change.
                rvRecent.setHasFixedSize(true);
                mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                rvRecent.setLayoutManager(mLayoutManager);
                // With nested scrolling off, the list does not hand its scroll gestures to a
                // scrolling parent.
                rvRecent.setNestedScrollingEnabled(false);
                rvRecent.setAdapter(mAppinfoAdapter);
                mAppinfoAdapter.notifyDataSetChanged();

            }

        }).execute();

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);


    }

    private class AppinfoAdapter extends RecyclerView.Adapter<AppinfoAdapter.ViewHolder> {

        /**
         * Assigned directly from the constructor argument. getItemCount calls size on it, so it
         * must not be null.
         */
        List<AppinfoRepo> mAppinfoRepo;

        public AppinfoAdapter(List<AppinfoRepo> mAppinfoRepo) {
            this.mAppinfoRepo = mAppinfoRepo;
        }

        @Override
        public AppinfoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.appinfo_list, parent, false);
            return new AppinfoAdapter.ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

            // Any exception while binding is only logged. The image is loaded last, so a bad image
            // link leaves a recycled holder only the image of whatever row it showed before.
            try {

                final String img = mAppinfoRepo.get(position).getImg();


                holder.tvnm.setText(mAppinfoRepo.get(position).getApp_name());
                holder.tvdesc.setText(mAppinfoRepo.get(position).getInfo());

                holder.cvAppinfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Inflated without a parent because the dialog, not a view group, hosts
                        // this layout.
                        View dialogLayout = getLayoutInflater().inflate(R.layout.activity_popup, null);
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setView(dialogLayout);
                        // Back presses and outside taps do not close the dialog. Only the OK and
                        // cancel handlers below dismiss it.
                        builder.setCancelable(false);

                        final AlertDialog alert = builder.create();
                        alert.show();

                        TextView tv_ment = dialogLayout.findViewById(R.id.tv_ment);
                        // The prompt joins the app description, a newline, the app name and a
                        // fixed Korean question.
                        tv_ment.setText(mAppinfoRepo.get(position).getInfo() + "\n" + mAppinfoRepo.get(position).getApp_name() + "를 설치 할가요?");

                        TextView tv_ok = dialogLayout.findViewById(R.id.tv_ok);
                        TextView tv_cancel = dialogLayout.findViewById(R.id.tv_cancel);

                        tv_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Uses the position captured when this row was bound, so the link
                                // belongs to the row the user tapped.
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mAppinfoRepo.get(position).getLink_url()));
                                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(intent);
                                // Dismissed after the view intent has been started.
                                alert.dismiss();
                            }
                        });

                        tv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alert.dismiss();
                            }
                        });


                    }
                });

                // fit() waits until the ImageView has been measured before loading, and centerCrop
                // then fills that size. The loading drawable is shown instead if the image fails.
                Picasso.get().
                        load(img)
                        .fit()
                        .centerCrop()
                        .transform(new RoundedTransform(10, 0))
                        .error(mContext.getResources().getDrawable(R.drawable.loading))
                        .into(holder.imgapp);


            } catch (Exception ee) {
                Log.d("GOOD", "onBindViewHolder: ");
            }
        }

        @Override
        public int getItemCount() {
            return mAppinfoRepo.size();
        }

        /**
         * Looks up the row's child views once per inflated layout so that each bind reuses them.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            public TextView tvdesc, tvnm;
            public String link;
            public ImageView imgapp;
            public CardView cvAppinfo;

            ViewHolder(View v) {
                super(v);
                tvdesc = v.findViewById(R.id.txt_desc);
                tvnm = v.findViewById(R.id.txt_nm);
                imgapp = v.findViewById(R.id.img_app);
                cvAppinfo = v.findViewById(R.id.cvAppinfo);

            }
        }
    }
}
