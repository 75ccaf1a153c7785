/*
 * Shows a paged, scrolling list of media records for one list class, with banner ads spliced into
 * the list. Each page comes from an RSSLoader run under loader id 0, and its results arrive
 * through mResultListener rather than onLoadFinished, which is empty. The first page, whose first
 * record's getMore value is 0, builds the PageAdapter and inserts a banner every 15 slots. Later
 * pages append to the adapter and continue the banner spacing from adindex. Scrolling until the
 * last item is fully visible restarts the loader, which requests from the nextKey set by the
 * previous result.
 */
package com.valtadex.bestmusic;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.valtadex.bestmusic.Task.RSSLoader;
import com.valtadex.bestmusic.model.selMediaRepo;

import java.util.ArrayList;
import java.util.List;

public class VideoListFragment extends Fragment implements LoaderManager.LoaderCallbacks {

    private VideoListItemClicklistener resultListener;
    private VideoListFinishlistener finishlistener;

    String  listclss;
    private Context mContext;
    private LinearLayoutManager mLayoutManager;
    private String ADMOB_NATIVE_CODE = "YOUR_ADMOB_BANNER_AD_UNIT_ID";

    private ProgressBar pb;
    private View oldView;
    private Loader mLoader;
    private Toolbar vToolbar;
    private boolean lastitemVisibleFlag = false;     // 화면에 리스트의 마지막 아이템이 보여지는지 체크
    private boolean fabVisibleFlag = false;
    private PageAdapter madapter;

    /**
     * Spacing between banner slots: banners land at positions 14, 29, 44 and so on, leaving 14
     * records between banners.
     */
    private int ITEMS_PER_AD = 15;         // 광고 읽어 올 아이템갯수
    /**
     * Both come from the first record's getMore value in the latest page; nextKey is that value
     * plus 40 and is what the next RSSLoader requests.
     */
    private int nextKey = 0, preKey = 0;    // 읽어올 페이지
    /**
     * Position of the most recently inserted banner; addBannersAfterLoaded restarts its spacing
     * from here so new pages keep the 15-slot rhythm.
     */
    private int adindex = 0;

    /**
     * Becomes 1 only through the three-argument constructor. A fragment recreated with the
     * no-argument constructor keeps 0, so onActivityCreated takes the restart path.
     */
    private int mfirst = 0;
    private int mPreviousVisibleItem = 0;
    /**
     * Mixed list of selMediaRepo records and AdView banners handed to the adapter. mVideoList
     * holds records only, so positions in the two lists differ once banners are inserted.
     */
    private List<Object> recyclerViewItems = new ArrayList<>();
    private List<selMediaRepo> mVideoList = new ArrayList<>();

    FragmentManager fm;
    FragmentTransaction tran;
    RecyclerView rvtoplist;


    private RSSLoader.RSSLoaderListener mResultListener = new RSSLoader.RSSLoaderListener() {
        @Override
        public void onResultRSSLoader(boolean success, List<selMediaRepo> results) {
            // On failure nothing below runs, including the loading(false) call at the end.
            if(success)
            {
                // 다음 읽어올 데이터가 있는지 확인하기 위해서 nextkey를 가져온다.
                try {
                    // Example: a getMore of 40 gives preKey 40 and nextKey 80. An empty list
                    // throws on get(0), which the catch absorbs, leaving both keys at their
                    // previous values.
                    nextKey = Integer.valueOf(results.get(0).getMore()) + 40;
                    preKey  = Integer.valueOf(results.get(0).getMore());
                } catch(Exception e0) {
                    try{
                        e0.printStackTrace();
                    }
                    catch (Exception e){
                        e.printStackTrace();
                        Toast.makeText(mContext, mContext.getString(R.string.nothing), Toast.LENGTH_SHORT).show();
                        }
                    }
                try {
                    // Checked apart from the key parsing, so an empty page still shows the no-more
                    // notice.
                    if(results.size()==0){
                        Toast.makeText(mContext, mContext.getString(R.string.notmore), Toast.LENGTH_LONG).show();}

                } catch(Exception ex) {
                    ex.printStackTrace();
                }
                // A preKey of 0 marks the first page, which builds the adapter from scratch. Any
                // other page, or an empty first page, appends to the existing adapter if there is
                // one.
                if (preKey==0 && results.size()!=0)
                {
                    recyclerViewItems.addAll(results);
                    mVideoList.addAll(results);

                    // Banners are inserted into recyclerViewItems before the adapter is built, so
                    // the adapter starts with them in place.
                    addBannerAds();
                    madapter = new PageAdapter(mContext, listclss, recyclerViewItems, mVideoList);
                    rvtoplist.setHasFixedSize(true);

                    mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                    rvtoplist.setLayoutManager(mLayoutManager);
                    rvtoplist.setNestedScrollingEnabled(true);

                    rvtoplist.setAdapter(madapter);
                    madapter.notifyDataSetChanged();
                }
                else if (madapter != null) {
                    // Appends to the adapter's own lists rather than to recyclerViewItems and
                    // mVideoList, then resumes banner spacing from the last banner position.
                    madapter.entries.addAll(results);
                    madapter.mVideoList.addAll(results);

                    Log.d("bongbong", "1addBannersAfterLoaded: ind "+adindex);
                    addBannersAfterLoaded(adindex);
                    madapter.notifyDataSetChanged();
                }

                MainActivity.loading(false,mContext);
            }
        }
    };

    public interface VideoListFinishlistener {
        void onVideoListFinish(String url);
    }

    public interface VideoListItemClicklistener {
        void onVideoListItemOnClick(int int_index, selMediaRepo repo, List<selMediaRepo> mRepos);
    }

    public VideoListFragment() {
    }


    /**
     * Stores the context and listener directly, and also saves listclss in the arguments Bundle so
     * onCreate can read it back.
     */
    public VideoListFragment(Context context, String listclss, VideoListItemClicklistener listener) {
        mContext = context;
        this.listclss = listclss;
        resultListener = listener;
        mfirst++;
        Bundle args = new Bundle();
        args.putString("listclss", listclss);
        setArguments(args);

    }

    static VideoListFragment newInstance(Context context, String listclss, VideoListItemClicklistener listener) {
        return new VideoListFragment(context, listclss, listener);
    }

    /**
     * If loader loaderId exists and is reset, it is restarted at once. Otherwise initLoader plus
     * forceLoad is posted to the current thread's Handler after 10 ms. forceLoad is needed because
     * RSSLoader does not override onStartLoading, so it never starts loading on its own.
     */
    public static <T> void initLoader(final int loaderId, final Bundle args, final LoaderManager.LoaderCallbacks<T> callback, final LoaderManager loaderManager) {
        final Loader loader = loaderManager.getLoader(loaderId);
        if (loader != null && loader.isReset()) {
            loaderManager.restartLoader(loaderId, args, callback);
        } else {
            // background load
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    loaderManager.initLoader(loaderId, args, callback).forceLoad();
                }
            }, 10L);
        }
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        // Each creation captures the current nextKey, so restarting loader 0 after a page arrives
        // requests the following page.
        mLoader = new RSSLoader(mContext, listclss, nextKey, mResultListener);


        pb = new ProgressBar(mContext);
        pb.setVisibility(ProgressBar.GONE);
        MainActivity.loading(true,mContext);
        return mLoader;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {

    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
        // Restores listclss from the arguments set by the constructor, which also covers
        // re-creation through the no-argument constructor.
        listclss = getArguments().getString("listclss");

        fm  = getFragmentManager();
        tran = fm.beginTransaction();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Log.d("bongbong", "onActivityCreated: ");
        super.onActivityCreated(savedInstanceState);

        // On first creation the helper either restarts a reset loader or starts one. Otherwise the
        // current madapter, null if this instance never built one, is reattached and page loading
        // restarts.
        if (mfirst == 1) {
            initLoader(0, getArguments(), this, getLoaderManager());
        } else{
            rvtoplist.setAdapter(madapter);
            getLoaderManager().restartLoader(0, getArguments(), this).forceLoad();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_list, container, false);
        rvtoplist = v.findViewById(R.id.recycle_list);

        rvtoplist.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager;
                int lastvisibleItemPosition;
                layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                lastvisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                // Example: with 56 adapter items, reaching a fully visible position 55 triggers a
                // load. The check runs on every scroll callback while the bottom item stays fully
                // visible, restarting loader 0 each time.
                if (lastvisibleItemPosition == recyclerView.getAdapter().getItemCount() - 1) {
                    getLoaderManager().restartLoader(0, getArguments(), VideoListFragment.this).forceLoad();
                    MainActivity.loading(true,mContext);
                }
            }
        });

        setHasOptionsMenu(true);

        return v;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // An adapter with no items skips releaseLoaders. If no page was ever loaded, madapter
            // is null; the exception this throws is caught and logged.
            if (madapter.getItemCount()==0)
                return;
            madapter.releaseLoaders();
        }catch (Exception e){
            Log.d("bongbong", "onDestroyView: "+e);

        }


    }

    /**
     * Walks from position 14 in steps of 15 while i is still inside the list, which grows by one
     * with each insertion. Example: 40 records get banners at 14 and 29, bringing the size to 42;
     * at i=44 the loop stops and adindex ends at 29.
     */
    private void addBannerAds() {

        // Loop through the items array and place a new banner ad in every ith position in
        // the items List.
        for (int i = ITEMS_PER_AD - 1; i < recyclerViewItems.size(); i += ITEMS_PER_AD) {

            // 바너 광고를 만들고 기본으로 설정
            final AdView adView = new AdView(mContext);
            adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
            adView.setAdUnitId(ADMOB_NATIVE_CODE);
            // A fresh AdView is created and loaded on every pass, but it is inserted only when the
            // slot does not already hold one.
            if (!(recyclerViewItems.get(i) instanceof AdView)) {
                recyclerViewItems.add(i, adView);
                adindex   = i;
            }

            // Only these first-page banners get a listener, which logs load success or failure.
            adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.d("bongbong", "------------------onAdLoaded: ");
                }

                @Override
                public void onAdFailedToLoad(LoadAdError errorCode) {
                    Log.d("bongbong", "------------------onAdFailedToLoad: ");
                }
            });

            adView.loadAd(new AdRequest.Builder().build());



        }
    }

    /**
     * Starts at index, normally the last banner position, so the first pass finds that banner if
     * it is still there and inserts nothing; later passes step by 15. Example: adindex 29 and 82
     * entries give new banners at 44, 59 and 74, leaving adindex at 74.
     */
    private void addBannersAfterLoaded(int index) {

        // Loop through the items array and place a new banner ad in every ith position in
        // the items List.
        for (int i = index; i < madapter.entries.size(); i += ITEMS_PER_AD) {

            // 바너 광고를 만들고 기본으로 설정
            final AdView adView = new AdView(mContext);
            adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
            adView.setAdUnitId(ADMOB_NATIVE_CODE);
            if (!(madapter.entries.get(i) instanceof AdView)) {
                madapter.entries.add(i, adView);
                adindex=i;
                Log.d("bongbong", "addBannersAfterLoaded: index "+adindex);
            }

            adView.loadAd(new AdRequest.Builder().build());



        }
        madapter.notifyDataSetChanged();
    }

    /**
     * Turns raw touches into four slide callbacks through a GestureDetector. Each callback returns
     * false here, and onScroll passes that value back as the handled result.
     */
    public class OnSlidingTouchListener implements View.OnTouchListener {

        private final GestureDetector gestureDetector;

        public OnSlidingTouchListener(Context ctx) {
            gestureDetector = new GestureDetector(ctx, new GestureListener());
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return gestureDetector.onTouchEvent(event);
        }

        public boolean onSlideLeft() {
            return false;
        }

        public boolean onSlideRight() {
            return false;
        }

        public boolean onSlideUp() {
            return false;
        }

        public boolean onSlideDown() {
            return false;
        }

        private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

            private final String TAG = GestureListener.class.getSimpleName();
            /**
             * Minimum displacement, in pixels, along the dominant axis before a movement counts as
             * a slide.
             */
            private static final int SLIDE_THRESHOLD = 100;

            @Override
            public boolean onScroll(MotionEvent start, MotionEvent end, float xd, float yd) {

                try {
                    // Measures total displacement from the gesture's first event, not the
                    // per-callback distances in xd and yd. Example: a start at (0,0) and an end at
                    // (150,40) is horizontal, beyond 100 and positive, so onSlideRight is called.
                    // Y grows downward, so a positive diffVertical is a downward slide.
                    float diffVertical = end.getY() - start.getY();
                    float diffHorizontal = end.getX() - start.getX();


                    if (Math.abs(diffHorizontal) > Math.abs(diffVertical)) {

                        if (Math.abs(diffHorizontal) > SLIDE_THRESHOLD) {

                            if (diffHorizontal > 0) {
                                return onSlideRight();
                            } else {
                                return onSlideLeft();
                            }

                        }

                    } else if (Math.abs(diffVertical) > SLIDE_THRESHOLD) {

                        if (diffVertical > 0) {
                            return onSlideDown();
                        } else {
                            return onSlideUp();
                        }

                    }

                } catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                }

                return false;
            }

        }

    }
}
