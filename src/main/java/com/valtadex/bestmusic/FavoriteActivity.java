/*
 * Builds a screen where the user collects titles from a server-supplied list and shows them as
 * chips. onCreate places two banner ads and starts selYearListTask with the stored gid and the
 * locale language. It then loads the saved titles into the shared mTitleList and the chip cloud.
 * When the task succeeds, singleresultListener fills the recycler, and tapping a row appends its
 * text to both mTitleList and the chips. Tapping a chip removes that title. The list is written
 * back to preferences in onBackPressed.
 */
package com.valtadex.bestmusic;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adroitandroid.chipcloud.ChipCloud;
import com.adroitandroid.chipcloud.ChipListener;
import com.adroitandroid.chipcloud.FlowLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.textfield.TextInputEditText;
import com.moxun.tagcloudlib.view.TagCloudView;
import com.valtadex.bestmusic.Task.selYearListTask;
import com.valtadex.bestmusic.model.selYearListRepo;

import java.util.ArrayList;
import java.util.List;

public class FavoriteActivity extends AppCompatActivity {
    private int i;
    String TAG = "STRING";
    Context mContext;
    /**
     * Static, so it is shared by every instance of this screen. The chip labels, the row click
     * handler and chip removal all change this one list, and only onBackPressed saves it.
     */
    static ArrayList<String> mTitleList;
    ImageView ivSearch;
    TextInputEditText txtsearchword;
    ChipCloud chipCloud1;

    AdView main_Banner_AdView;

    private RecyclerView.Adapter adapter;
    private int redColor;
    private int greenColor;
    private TagCloudView tagCloudView;
    private ArrayList<String> al;
    private ArrayAdapter<String> arrayAdapter;

    String strLanguage;
    WordRecommendAdapter mWordRecommendAdapter;
    private RecyclerView mreword;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_favorite);
        //Banner add

        mContext = this;
        // Two-letter language code of the current locale, passed to selYearListTask together with
        // the stored gid.
        strLanguage = this.getResources().getConfiguration().locale.getLanguage();
        String strGid = BebePreference.getGid(mContext);
        Log.d(TAG, "onCreate: " + strLanguage);
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "G");
        // Computed once and used for both banners so they match the current screen width.
        AdSize adSize = getAdSize();
        FrameLayout adContainerView1 = findViewById(R.id.fl_ad1);
        FrameLayout adContainerView2 = findViewById(R.id.fl_ad2);
        AdView adView1 = new AdView(this);
        AdView adView2 = new AdView(this);
        // One request object is built here and loaded into both ad views below.
        AdRequest adRequest1 = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID_1")
                .addTestDevice("YOUR_TEST_DEVICE_ID_2")
                .build();
        adView1.setAdSize(adSize);
        adView1.setAdUnitId("YOUR_AD_UNIT_ID_1");
        adView1.loadAd(adRequest1);
        adView2.setAdSize(adSize);
        adView2.setAdUnitId("YOUR_AD_UNIT_ID_2");
        adView2.loadAd(adRequest1);
        adContainerView1.addView(adView1);
        adContainerView2.addView(adView2);

        // Runs in the background. The recycler is built only when singleresultListener reports
        // success, so until then the list area stays empty.
        new selYearListTask(strGid, strLanguage, singleresultListener).execute();

        mTitleList = BebePreference.getTitleList(mContext);
        // A null or empty saved list is replaced by a new list so that later size, add and toArray
        // calls have an object. The notice text is shown only in this case.
        if (mTitleList == null || mTitleList.isEmpty()) {
            mTitleList = new ArrayList<>();
            TextView txtTitle_Noti = findViewById(R.id.txt_Noti);
            txtTitle_Noti.setVisibility(View.VISIBLE);
            Log.d(TAG, "onCreate: null " );

        } else {
            TextView txtTitle_Noti = findViewById(R.id.txt_Noti);
            txtTitle_Noti.setVisibility(View.GONE);
        }


        chipCloud1 = findViewById(R.id.chip_cloud1);
        //폰트
        Typeface nsrTypeface = ResourcesCompat.getFont(mContext, R.font.nsr);
        //저장된 타이틀 칩 셋팅
        new ChipCloud.Configure()
                .chipCloud(chipCloud1)
                .selectedColor(Color.parseColor("#4CAF50"))
                .selectedFontColor(Color.parseColor("#E0E0E0"))
                .deselectedColor(Color.parseColor("#4CAF50"))
                .deselectedFontColor(Color.parseColor("#E0E0E0"))
                .selectTransitionMS(1)
                .labels(mTitleList.toArray(new String[mTitleList.size()]))
                .mode(ChipCloud.Mode.SINGLE)
                .allCaps(false)
                .gravity(FlowLayout.Gravity.LEFT)
                .textSize(getResources().getDimensionPixelSize(R.dimen.default_textsize2))
                .typeface(nsrTypeface)
                .verticalSpacing(getResources().getDimensionPixelSize(R.dimen.vertical_spacing))
                .minHorizontalSpacing(getResources().getDimensionPixelSize(R.dimen.min_horizontal_spacing))
                .chipListener(new ChipListener() {
                    @Override
                    public void chipSelected(int index) {

                        // In SINGLE mode a tap reports the chip's index, and that same index is
                        // used to remove from mTitleList. The cloud is then rebuilt from the list
                        // so that chip positions keep matching list positions. For example, with
                        // titles [A, B, C], tapping B (index 1) leaves [A, C], and the rebuilt
                        // chips A and C get indexes 0 and 1.
                        mTitleList.remove(index);
                        chipCloud1.removeAllViews();
                        chipCloud1.addChips(mTitleList.toArray(new String[mTitleList.size()]));

                    }

                    @Override
                    public void chipDeselected(int index) {

                    }
                })
                .build();

    }

    @Override
    public void onBackPressed() {
        // Saved here, before the default back handling finishes the activity.
        BebePreference.setTitleList(mContext, mTitleList);
        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Called with the task's outcome. On failure it only logs, and the recycler is left without an
     * adapter.
     */
    selYearListTask.selYearListResultListener singleresultListener = new selYearListTask.selYearListResultListener() {
        @Override
        public void onResultselYearList(boolean result, List<selYearListRepo> listdata) {
            if (result) {

                        // The adapter keeps the list it is given and reads rows from it by
                        // position.
                        mWordRecommendAdapter = new WordRecommendAdapter(listdata);
                        mreword = findViewById(R.id.main_recycler_view);
                        mreword.setHasFixedSize(true);
                        mreword.setLayoutManager(new LinearLayoutManager(mContext));
                        // Nested scrolling is turned off, so the list scrolls together with its
                        // parent instead of on its own.
                        mreword.setNestedScrollingEnabled(false);
                        mreword.setAdapter(mWordRecommendAdapter);
                        mWordRecommendAdapter.notifyDataSetChanged();

            } else {
                Log.d(TAG, "onResultselGoodword2:bad ");

            }
        }

    };

    //Recycleview
    private class WordRecommendAdapter extends RecyclerView.Adapter<WordRecommendAdapter.ViewHolder> {

        List<selYearListRepo> mselYearListRepo;

        public WordRecommendAdapter(List<selYearListRepo> mData) {
            this.mselYearListRepo = mData;

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            //로우의 xml파일을 넣어줌!
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_worditem, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            try {
                holder.txtreItem.setText(mselYearListRepo.get(position).getClss());
                holder.llworditem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Reads the text already shown in the row rather than looking up the
                        // position again. getText().toString() does not return null, so the trim
                        // check is what rejects blank entries.
                        String value = holder.txtreItem.getText().toString();
                        if (value != null && !value.trim().equals("")) {
                            //최대 개수 체크
                            if (mTitleList.size() == 5) {

                                Toast.makeText(getApplicationContext(), mContext.getString(R.string.text5), Toast.LENGTH_SHORT).show();
                            } else {
                                //알림 및 리스트에 추가
                                Toast.makeText(getApplicationContext(), mContext.getString(R.string.okrerg), Toast.LENGTH_SHORT).show();
                                // The title goes into the list and the chip cloud in the same
                                // order, which keeps chip indexes aligned for the removal in
                                // chipSelected.
                                mTitleList.add(value);
                                chipCloud1.addChip(value);
                                // Once at least one title exists, the empty-list notice is hidden.
                                TextView txtTitle_Noti = findViewById(R.id.txt_Noti);
                                txtTitle_Noti.setVisibility(View.GONE);
                            }

                        } else {
                            //텍스트가 입력되지 않았을 경우
                            Toast.makeText(getApplicationContext(), mContext.getString(R.string.writetext), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } catch (Exception e) {

            }


        }

        @Override
        public int getItemCount() {
            // The size of the list passed at construction. Rows appear only after the task has
            // delivered its data.
            return mselYearListRepo.size();
        }

        /**
         * Holds the row's text view and clickable container so that binding does not repeat
         * findViewById calls.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            public TextView txtreItem;
            public LinearLayout llworditem;

            ViewHolder(View itemView) {
                super(itemView);
                txtreItem = itemView.findViewById(R.id.txt_reItem);
                llworditem = itemView.findViewById(R.id.ll_worditem);
            }
        }
    }

    /**
     * On each touch-down, if a TextInputEditText has focus and the touch lands outside its
     * on-screen rectangle, focus is cleared and the soft keyboard is hidden.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof TextInputEditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        // The event is always passed on afterwards, so the touched view still receives it.
        return super.dispatchTouchEvent(event);
    }

    /**
     * Converts the display width from pixels to dp for the adaptive banner. For example, 1080 px
     * at density 3.0 gives 360 dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // The cast truncates toward zero, so a width such as 411.4 dp becomes 411.
        int adWidth = (int) (widthPixels / density);

        // Determine the ad size (height will be predicted for the anchored adpative banner).
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


}
