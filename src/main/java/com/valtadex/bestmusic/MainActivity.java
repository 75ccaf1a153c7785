/*
 * Hosts the app's main screen: a toolbar, a tab strip over a ViewPager with one video-list page
 * per saved title, a search dialog, banner and native ads, and an in-app review prompt. onCreate
 * first checks for a "url" extra and, if one is present, hands it to a viewer and finishes without
 * building any UI. Otherwise it loads the title list from BebePreference, opens Realm, wires the
 * pager and tabs, and sets up search, ads and the first-run guide. Screens opened for a result can
 * change the title list, after which onActivityResult reloads it and rebuilds the pages. Static
 * views and helpers (loading, fabshow, loadingState) can only be used after onCreate has assigned
 * those views.
 */
package com.valtadex.bestmusic;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.crowdfire.cfalertdialog.CFAlertDialog;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;
import com.google.android.youtube.player.YouTubeApiServiceUtil;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.valtadex.bestmusic.Task.GoogleAppIdTask;
import com.valtadex.bestmusic.Task.selsearchlstTask;
import com.valtadex.bestmusic.model.selMediaRepo;

import gun0912.ted.tedadmobdialog.OnBackPressListener;
import gun0912.ted.tedadmobdialog.TedAdmobDialog;

import io.github.yavski.fabspeeddial.FabSpeedDial;
import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class MainActivity extends AppCompatActivity {
	

	public static final String TAG = "bongbong";

	/**
	 * Request codes for startActivityForResult; onActivityResult compares against them to decide
	 * whether the tabs must be rebuilt.
	 */
	private static final int Favorite_LIST = 1004;
	private static final int Favorite_PLAYLIST = 1005;
	private static final int Setting_LIST = 1006;

	private static final int RECOVERY_DIALOG_REQUEST = 1;
	public ViewPager mViewPager;
	/**
	 * Shared page titles: SectionsPagerAdapter reads its page count and each page's title from
	 * this list, so it must be non-null before the adapter is attached.
	 */
	static ArrayList<String> mTitleList;
	static String[] nKey=new String[20];
	static String[] title=new String[20];
	/**
	 * Index of the page currently selected, kept up to date by the pager's page-change listener.
	 */
	static int mnowPage;
	static ImageView ivsearch,loadingimg;
	static FabSpeedDial fabSpeedDial;
	Context mContext;
	CFAlertDialog alertDialog;
	SmartTabLayout tabLayout;
	static int pageNo;
	private CoordinatorLayout mMainContent;
	private SectionsPagerAdapter mSectionsPagerAdapter;
	private Realm mRealm;
	Boolean bChanged;

	/**
	 * Back presses must come within BACKKEY_TIMEOUT * MILLIS_IN_SEC = 2000 ms of each other to
	 * count as a double press.
	 */
	private static final int BACKKEY_TIMEOUT = 2;
	private static final int MSG_TIMER_EXPIRED = 1;
	private static final int MILLIS_IN_SEC = 1000;
	TedAdmobDialog nativeTedAdmobDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A notification or launcher can pass a "url" extra; any exception while reading it is
		// swallowed and normal startup continues.
		if(getIntent().getExtras()!=null){
			try{
				String url = getIntent().getExtras().getString("url");
				if(!url.equals("")&&url!=null){
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					// The activity finishes and returns right after starting the viewer, so none
					// of the setup below runs and mRealm stays null.
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
					finish();
					return;
				}
			}
			catch (Exception e){

			}
		}

		mContext = MainActivity.this;

		String gid = BebePreference.getGid(MainActivity.this);
		if(gid.equals("")){
			new GoogleAppIdTask(mContext).execute();
		}

		// If reading the saved titles throws, the pager starts with no pages instead of failing.
		try{
			mTitleList = BebePreference.getTitleList(mContext);
		}catch(Exception e){
			mTitleList = new ArrayList<>();
		}

		setContentView(R.layout.activity_main);
		Toolbar toolbar = findViewById(R.id.my_toolbar);
		setSupportActionBar(toolbar);

		Realm.init(mContext );

		// deleteRealmIfMigrationNeeded means a schema change wipes the stored Realm data instead
		// of requiring a migration.
		RealmConfiguration realmConfig = new RealmConfiguration.Builder()
				.deleteRealmIfMigrationNeeded()
				.build();
		Realm.setDefaultConfiguration(realmConfig);
		mRealm = Realm.getInstance(realmConfig);

		bChanged = false;
		mMainContent = findViewById(R.id.main_content);

		// Create the adapter that will return a fragment for each title in mTitleList.
		mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

		// Set up the ViewPager with the sections adapter.
		mViewPager = findViewById(R.id.mcontainer);
		mViewPager.setAdapter(mSectionsPagerAdapter);
		// Keeps up to three pages on each side of the current one alive, so nearby lists are not
		// rebuilt on every swipe.
		mViewPager.setOffscreenPageLimit(3);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				mnowPage = position;
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		tabLayout = findViewById(R.id.tabs);
		// The tab strip takes its titles from the pager's adapter, so it must be bound after
		// setAdapter.
		tabLayout.setViewPager(mViewPager);
		tabLayout.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return false;
			}
		});

		// Runs before the rest of the UI setup; a recoverable error opens a dialog whose result
		// comes back to onActivityResult.
		checkYouTubeApi();
		
		

		ivsearch = findViewById(R.id.iv_search);
		ivsearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				CFAlertDialog.Builder mBuilder = new CFAlertDialog.Builder(mContext)
						.setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT)
						.setHeaderView(R.layout.inputtext)
						.setDialogBackgroundResource(R.color.back1)
						.addButton(getResources().getString(R.string.searchok),
								Color.parseColor("#FFFFFF"),
								Color.parseColor("#4CAF50"),
								CFAlertDialog.CFAlertActionStyle.POSITIVE,
								CFAlertDialog.CFAlertActionAlignment.JUSTIFIED,
								(dialog, which) -> {
									EditText etText = ((CFAlertDialog) dialog).findViewById(R.id.etText);
									// Queries shorter than two characters get a warning toast and
									// the dialog stays open.
									String s = etText.getText().toString();
									if (s.length() < 2) {
										Toast.makeText(mContext, getResources().getString(R.string.serch2), Toast.LENGTH_LONG).show();
									} else {
										// The whole query must match the pattern (digits, Latin
										// letters, the listed Hangul ranges and spaces); the *
										// allows any length because the length check above already
										// ran.
										if (s != null && s.matches("[0-9|a-z|A-Z|ㄱ-ㅎ|ㅏ-ㅣ|가-힝| ]*")) {
											// The loading spinner is shown before the task starts
											// and hidden in the listener on every path, whether
											// the task succeeded, found nothing or threw.
											loading(true, mContext);
											new selsearchlstTask(s, new selsearchlstTask.RSSLoaderListener() {

												@Override
												public void onResultRSSLoader(boolean success, List<selMediaRepo> arrayList) {
													if (success) {
														try{
															if (arrayList.size() < 1) {
																Toast.makeText(mContext, getResources().getString(R.string.serchnone), Toast.LENGTH_LONG).show();
															} else {
																// The results go to SearchActivity as a JSON string
																// under "videolist", with the query under "title";
																// the search dialog is dismissed only on this path.
																Intent intent = new Intent(mContext, SearchActivity.class);
																intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
																Gson gson = new Gson();
																String json = gson.toJson(arrayList);
																intent.putExtra("title", s);
																intent.putExtra("videolist", json);
																startActivity(intent);
																alertDialog.dismiss();
															}
														}catch (Exception e){
															Toast.makeText(mContext, getResources().getString(R.string.serchnone), Toast.LENGTH_LONG).show();
														}
													} else {
														Toast.makeText(mContext, getResources().getString(R.string.serchnone), Toast.LENGTH_LONG).show();
													}
													loading(false, mContext);
												}
											}).execute();

										} else {
											Toast.makeText(mContext, getResources().getString(R.string.serchnoword), Toast.LENGTH_LONG).show();
										}
									}
								});

				alertDialog = mBuilder.show();
			}
		});

		loadingimg = findViewById(R.id.loadingimg);
		// Hides the spinner at startup; loading needs loadingimg, so it can only be called after
		// the line above.
		loading(false, mContext);

		// The guide is cancelable(false), so it ends only through onTargetClick, which clears the
		// flag so the guide is not shown on later launches.
		if (BebePreference.getGuide(mContext)) { //첫접속
			TapTargetView.showFor(this,
					TapTarget.forView(findViewById(R.id.my_toolbar), "클릭해서 연도를 선택하세요!!", "연도별로 모아 놓은 노래를 한번에 들어보세요. 지금 내가 그리워 하던 연도를 찾아 추가하세요!!")
							.outerCircleColor(R.color.mainColor)
							.outerCircleAlpha(0.96f)
							.textTypeface(ResourcesCompat.getFont(mContext, R.font.nsr))
							.targetCircleColor(R.color.white)
							.titleTextSize(20)
							.titleTextColor(R.color.white)
							.descriptionTextSize(16)
							.descriptionTextColor(R.color.c_f0f0f0)
							.textColor(R.color.white)
							.dimColor(R.color.black)
							.drawShadow(true)
							.cancelable(false)
							.tintTarget(true)
							.transparentTarget(true)
							.targetRadius(40), new TapTargetView.Listener() {          // The listener can listen for regular clicks, long clicks or cancels
						@Override
						public void onTargetClick(TapTargetView view) {
							super.onTargetClick(view);
							BebePreference.setGuide(mContext,false);
							Toast.makeText(mContext, "연도별 추억의 노래를 즐겁게 감상하세요! :)", Toast.LENGTH_LONG).show();
						}
					});
		}

		List<String> testDeviceIds = Arrays.asList("YOUR_TEST_DEVICE_ID");
		RequestConfiguration configuration =
				new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
		MobileAds.setRequestConfiguration(configuration);

		// The banner width is worked out from the screen width, so the adaptive size is fixed
		// before the AdView is built and added to fl_ad1.
		AdSize adSize = getAdSize();
		FrameLayout fl_ad1 = findViewById(R.id.fl_ad1);
		AdView adView = new AdView(this);
		AdRequest adRequest = new AdRequest.Builder().build();

		adView.setAdSize(adSize);
		adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
		adView.loadAd(adRequest);
		fl_ad1.addView(adView);

		// The native ad dialog is shown by onBackPressed; pressing back inside it calls onFinish,
		// which closes this activity, so that is the app's exit path.
		nativeTedAdmobDialog = new TedAdmobDialog.Builder(this, 2, "YOUR_NATIVE_AD_UNIT_ID")
				.setOnBackPressListener(new OnBackPressListener() {
					@Override
					public void onFinish() { //광고창에서 백버튼을 눌렀을때 실행됨.
						finish();
					}

					@Override
					public void onAdShow() {
						// Each time an ad is shown, the next one is loaded right away so the
						// dialog has content on its next show.
						nativeTedAdmobDialog.loadAd(); //다음 표시를 위해 광고를 다시 불러온다.
					}

					@Override
					public void onReviewClick() {
						//Review 버튼을 눌렀을때 실행됌.
					}
				})
				.create();

		// Loads the first native ad now so it is ready before the first double back press.
		nativeTedAdmobDialog.loadAd();

		FirebaseMessaging.getInstance().setAutoInitEnabled(true);

		ReviewManager manager = ReviewManagerFactory.create(MainActivity.this);

		// The review flow is launched only when requesting ReviewInfo succeeds; on failure nothing
		// happens and startup continues.
		Task<ReviewInfo> request = manager.requestReviewFlow();
		request.addOnCompleteListener(task -> {
			if (task.isSuccessful()) {
				// We can get the ReviewInfo object
				ReviewInfo reviewInfo = task.getResult();

				Task<Void> flow = manager.launchReviewFlow(MainActivity.this, reviewInfo);
				flow.addOnCompleteListener(new OnCompleteListener<Void>() {
					@Override
					public void onComplete(Task<Void> task) {
						// The flow has finished. The API does not indicate whether the user
						// reviewed or not, or even whether the review dialog was shown. Thus, no
						// matter the result, we continue our app flow.
					}
				});
			}
		});

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		Log.d(TAG, "onActivityResult: " + requestCode);

		// Recreating reruns onCreate, which checks the YouTube service again after the user dealt
		// with the recovery dialog.
		if (requestCode == RECOVERY_DIALOG_REQUEST) {
			// YouTube 복구 대화상자에서 돌아오면 액티비티를 다시 시작한다.
			recreate();

		}

		// Favorites trigger a reload whatever the result; Setting_LIST does so only when
		// resultCode is 1. A result for Favorite_PLAYLIST causes no reload.
		if (requestCode == Favorite_LIST || (requestCode == Setting_LIST && resultCode == 1)) {
			mTitleList = BebePreference.getTitleList(mContext);
			// Because getItemPosition returns POSITION_NONE, this drops every existing page and
			// rebuilds them from the reloaded mTitleList.
			mSectionsPagerAdapter.notifyDataSetChanged();
			try {
				// The tab strip is rebound 250 ms later so it rebuilds its tabs from the adapter's
				// new titles.
				new Handler().postDelayed(
						new Runnable() {
							@Override
							public void run() {
								tabLayout.setViewPager(mViewPager);
							}
						}, 250L);
			} catch (Exception e) {
				Log.d(TAG, "onActivityResult: " + e);
			}

		}

	}

	@Override
	public void onStart() {

		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();

	}

	@Override
	protected void onResume() {
		super.onResume();
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Not opened when onCreate only handed a link on.
		if (mRealm != null) {
			mRealm.close();
		}
	}

	private void checkYouTubeApi() {
		YouTubeInitializationResult errorReason =
				YouTubeApiServiceUtil.isYouTubeApiServiceAvailable(this);
		// A recoverable error shows the library's dialog with RECOVERY_DIALOG_REQUEST; any other
		// result that is not SUCCESS only shows a toast, and the activity keeps running.
		if (errorReason.isUserRecoverableError()) {
			errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
		} else if (errorReason != YouTubeInitializationResult.SUCCESS) {
			String errorMessage =
					String.format("error: %s", errorReason.toString());
			Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);
	}

	/**
	 * On JELLY_BEAN and later, withEndAction runs the runnable when the animation ends; on older
	 * versions an AnimatorListenerAdapter replaces the animator's listener to do the same.
	 */
	private void runOnAnimationEnd(ViewPropertyAnimator animator, final Runnable runnable) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			animator.withEndAction(runnable);
		} else {
			animator.setListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					runnable.run();
				}
			});
		}
	}

	/**
	 * Back-press state: set by the first press, cleared by the second press or by the timer
	 * message after 2000 ms.
	 */
	private boolean isBackKeyPressed = false;
	private long currentTimeByMillis = 0;

	@Override
	public void onBackPressed() {

		// First press: record the time, show the hint toast and start the 2 s timer. Second press:
		// check the gap. For example, presses at t=0 and t=1500 ms give 1500 <= 2000, so the ad
		// dialog opens; if the timer fired first, the flag is already false and the press counts
		// as a first press again.
		if (!isBackKeyPressed) {
			isBackKeyPressed = true;
			currentTimeByMillis = Calendar.getInstance().getTimeInMillis();
			Toast.makeText(mContext, mContext.getString(R.string.onemoreclick), Toast.LENGTH_SHORT).show();

			startTimer();
		} else {
			isBackKeyPressed = false;
			long intervalTime = Calendar.getInstance().getTimeInMillis() - currentTimeByMillis;
			if (intervalTime <= BACKKEY_TIMEOUT * MILLIS_IN_SEC) {
				nativeTedAdmobDialog.show();
			}
		}
	}


	/**
	 * Runs on the main thread's looper; its only job is to clear isBackKeyPressed once the 2 s
	 * window has passed.
	 */
	Handler backTimerHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == MSG_TIMER_EXPIRED) {
				isBackKeyPressed = false;
			}
		}
	};


	private void startTimer() {
		// Clears any pending expiry message first, so only one timer is ever waiting and the
		// window is always counted from the latest first press.
		backTimerHandler.removeMessages(MSG_TIMER_EXPIRED);
		backTimerHandler.sendEmptyMessageDelayed(MSG_TIMER_EXPIRED, BACKKEY_TIMEOUT * MILLIS_IN_SEC);
	}


	/**
	 * true shows the spinner and starts the loading animation; false hides it and clears the
	 * animation. It works through the static loadingimg, so the main activity's onCreate must have
	 * run first.
	 */
	static void loading(Boolean bl, Context context) {
		if (bl) {
			loadingimg.setVisibility(View.VISIBLE);
			Animation anim = AnimationUtils.loadAnimation(context, R.anim.loading);
			loadingimg.setAnimation(anim);
		} else {
			loadingimg.setVisibility(View.GONE);
			loadingimg.clearAnimation();
		}
	}

	/**
	 * Shows or hides fabSpeedDial with a slide-in or slide-out animation, and does nothing if the
	 * view is already in the requested state, so the animation never replays.
	 */
	static void fabshow(Boolean bl, Context context) {
		if (bl) {
			if (fabSpeedDial.getVisibility() == View.VISIBLE) {
				return;
			} else {
				fabSpeedDial.setVisibility(View.VISIBLE);
				Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_in_from_bottom);
				fabSpeedDial.setAnimation(animation);
			}
		} else {
			if (fabSpeedDial.getVisibility() == View.GONE) {
				return;
			} else {
				fabSpeedDial.setVisibility(View.GONE);
				Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_out_to_bottom);
				fabSpeedDial.setAnimation(animation);
			}
		}
	}

	/**
	 * Tells callers whether a load is running by checking whether loadingimg is visible.
	 */
	static Boolean loadingState() {
		return loadingimg.getVisibility() == View.VISIBLE;
	}

	public AlertDialog initalert;

	void showRegDialog() {
		View dialog = getLayoutInflater().inflate(R.layout.layout_star_dialog, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(dialog);
		// Not cancelable, so the dialog closes only through one of its two buttons.
		builder.setCancelable(false);
		final AlertDialog alert = builder.create();
		alert.show();

		Button btnnext = dialog.findViewById(R.id.btnnext);

		Button btnreg = dialog.findViewById(R.id.btnreg);
		btnreg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.valtadex.bestmusic")));
				// Opening the store listing sets the visit count to 999999; the next button below
				// only adds one to it.
				BebePreference.setVisitcnt(mContext, 999999);
				alert.dismiss();
			}
		});

		btnnext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				int visit = BebePreference.getVisitcnt(mContext);
				BebePreference.setVisitcnt(mContext, visit + 1);

				Toast.makeText(mContext, "Please do it again later. Thank you.", Toast.LENGTH_LONG).show();
				alert.dismiss();
			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

			// Favorites and the saved playlist open for a result so onActivityResult can react;
			// the two screens after them open with plain startActivity.
			case R.id.action_good: {//즐겨찾기
				Intent intent = new Intent(mContext, FavoriteActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivityForResult(intent, Favorite_LIST);
				break;
			}

			case R.id.action_playlist: {
				Intent intent = new Intent(mContext, SaveListActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivityForResult(intent, Favorite_PLAYLIST);
				break;
			}
			case R.id.action_moreapp : {//다른 앱
				Intent intent = new Intent(mContext,MoreappActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
				break;
			}

			case R.id.action_more: {
				Intent intent = new Intent(mContext, AppinfoActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
				break;
			}


		}

		// Returns true for every item, including ids not handled above, so the event is always
		// reported as consumed.
		return true;
	}

	private AdSize getAdSize() {
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);
		float widthPixels = outMetrics.widthPixels;
		float density = outMetrics.density;
		// Converts the screen width from pixels to dp, the unit the adaptive banner API expects;
		// for example 1080 px at density 3.0 gives 360.
		int adWidth = (int) (widthPixels / density);
		return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
	}

	/**
	 * Returns the position of code in the orderTypeValue array: 0 if it matches the first entry,
	 * -1 if the array is empty.
	 */
	private int getOrderTypeIndex(String code) {
		int return_idx = -1;
		String[] arr = getResources().getStringArray(R.array.orderTypeValue);

		for (String data : arr) {
			return_idx++;
			if (data.equals(code)) {
				break;
			}
		}

		return return_idx;
	}


	/**
	 * Builds one VideoListFragment per title; the page title itself is passed to the fragment as
	 * its order code.
	 */
	public class SectionsPagerAdapter extends FragmentStatePagerAdapter {

		public SectionsPagerAdapter(FragmentManager fm) {
			super(fm);
		}
		
		@Override
		public VideoListFragment getItem(int pageIndex) {
			String order_code = getPageTitle(pageIndex).toString();
			VideoListFragment videoListFragment = VideoListFragment.newInstance(mContext, order_code, new VideoListFragment.VideoListItemClicklistener() {
				@Override
				public void onVideoListItemOnClick(int position, selMediaRepo selMedia,List<selMediaRepo> video_list) {
					Bundle bundle = new Bundle();
					Gson gson = new Gson();
					// The tapped item and the whole list go to ViewActivity as JSON strings,
					// together with the tapped position and video_singer set to true.
					String json = gson.toJson(video_list.get(position));
					bundle.putString("video_info", json);
					String jsonlist = gson.toJson(video_list);
					bundle.putString("video_list", jsonlist);
					bundle.putInt("video_postion", position);
					bundle.putBoolean("video_singer", true);
					Intent intent = new Intent(mContext, ViewActivity.class);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});

			return videoListFragment;
		}


		@Override
		public int getCount() {
			return mTitleList.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return mTitleList.get(position);
		}


		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
		
	}


}
