/*
 * Runs the game as an AndEngine activity with a fixed 800 by 480 landscape camera and an engine
 * capped at 60 updates per second. It shows the splash scene first; five seconds later a timer
 * loads the game resources and switches to the menu. Progress is kept in the "local_data"
 * preferences: the level reached, the current level, the best coin score, the best score and a
 * best score per level. The set*Score methods read the static Settings fields the scenes fill, and
 * some of them reset those fields. The render surface sits in a RelativeLayout, an interstitial ad
 * is requested at start-up, and the back key is passed to the current scene.
 */
package com.obviro.LostBat;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.andengine.engine.Engine;
import org.andengine.engine.LimitedFPSEngine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.WakeLockOptions;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.ui.activity.SimpleBaseGameActivity;

public class MainActivity extends SimpleBaseGameActivity {

	
	public static final int CAMERA_WIDTH = 800;
	public static final int CAMERA_HEIGHT = 480 ;
	private ResourceManager mResourceManager;
	private SceneManager mSceneManager;
	private Camera camera;
	private SharedPreferences sp;
	private int coinscore; 
	private float score=0;
	private int level;
	AdView adView;
	private static final String FullAD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

	InterstitialAd interstitialAd;
	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================
	@Override
	public EngineOptions onCreateEngineOptions() {
		// FillResolutionPolicy stretches this 800 by 480 view to fill the whole screen, ignoring
		// its aspect ratio.
		camera = new Camera(0, 0, CAMERA_WIDTH , CAMERA_HEIGHT);
		EngineOptions engineOptions = new EngineOptions(true,
				ScreenOrientation.LANDSCAPE_FIXED, new FillResolutionPolicy(),
				camera);
		engineOptions.getRenderOptions().setDithering(true);
		engineOptions.getAudioOptions().setNeedsSound(true);
		engineOptions.getAudioOptions().setNeedsMusic(true);
		// Keeps the screen on while the game runs.
		engineOptions.setWakeLockOptions(WakeLockOptions.SCREEN_ON);
		return engineOptions;
	}

	@Override
	public Engine onCreateEngine(EngineOptions pEngineOptions) {
		return new LimitedFPSEngine(pEngineOptions, 60);
	}

	@Override
	protected void onCreateResources() {
		// Splash
		mResourceManager = ResourceManager.getInstance();
		// prepare receives this activity before any resources are loaded.
		mResourceManager.prepare(this);
		mResourceManager.loadSplashResources();

	
		// Game
		mSceneManager = SceneManager.getInstance();
	}

	@Override
	protected Scene onCreateScene() {
		// The timer unregisters itself on its first run, so it fires once. Game resources load
		// before the menu scene is set, and splash resources are unloaded only after the switch.
		mEngine.registerUpdateHandler(new TimerHandler(5.0f,
				new ITimerCallback() {

					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						mEngine.unregisterUpdateHandler(pTimerHandler);
						mResourceManager.loadGameResources();
						mSceneManager.setScene(SceneManager.SceneType.SCENE_MENU);
						mResourceManager.unloadSplashResources();
					}
				}));
		return mSceneManager.createSplashScene();
	}
	
	public int getLevel()
	{
		// Returns the stored "level", or 1 when nothing is saved yet; the value is also kept in
		// the level field.
		sp = getSharedPreferences("local_data", Context.MODE_PRIVATE);
		level = sp.getInt("level", 1);
		return level;
	}
	public int getCurrentLevel()
	{
		sp = getSharedPreferences("local_data", Context.MODE_PRIVATE);
		level = sp.getInt("currentlevel", 1);
		return level;
	}
	
	public void setCurrentLevel(int lev)
	{
		// commit writes synchronously, so the value is saved before the menu scene opens.
		sp = getSharedPreferences("local_data", Context.MODE_PRIVATE);
		SharedPreferences.Editor et = sp.edit();
		et.putInt("currentlevel", lev);
		et.commit();
	}
	
	public void setLevel()
	{
		// Raises the stored level to Settings.level + 1 only if the stored value is lower and
		// Settings.level is below 5. For example, Settings.level 3 with a stored 2 writes 4, a
		// stored 4 or higher is left alone, and level 5 writes nothing, so the stored value never
		// goes above 5 this way.
		if(Settings.level<5 && getLevel()<Settings.level+1)
		{
		sp = getSharedPreferences("local_data", Context.MODE_PRIVATE);
		SharedPreferences.Editor et = sp.edit();
		et.putInt("level", Settings.level+1);		
		et.commit();
		}
	}
	
	/**
	 * Keeps the larger of the stored and the current coin score by writing the current one when it
	 * is greater or equal, then reading the key back. For example, a stored 40 and a current 25
	 * return 40. Settings is left untouched.
	 */
	public float setCoinScore()
	{
		sp = getSharedPreferences("local_data", Context.MODE_PRIVATE);
		coinscore = sp.getInt("coinscore", 0);		
		if(coinscore<=Settings.coinScore)
		{
			SharedPreferences.Editor et = sp.edit();
			et.putInt("coinscore", Settings.coinScore);		
			et.commit();
		}
		coinscore = sp.getInt("coinscore", 0);			
		return coinscore;
	}

	
		
	
	/**
	 * Same best-of rule for the overall score, but it then zeroes Settings.score and
	 * Settings.coinScore, so callers must read those before calling it.
	 */
	public float setScore()
	{
		sp = getSharedPreferences("local_data", Context.MODE_PRIVATE);
		score = sp.getInt("score", 0);		
		if(score<=Settings.score)
		{
			SharedPreferences.Editor et = sp.edit();
			et.putInt("score", Settings.score);		
			et.commit();
		}
		score = sp.getInt("score", 0);	
		Settings.score=0;
		Settings.coinScore=0;
		return score;
	}
	
	/**
	 * Keeps a best score for each level under a key such as "level3score" for level 3. It applies
	 * the same best-of rule and reset as setScore and returns the stored int as a float.
	 */
	public float setLevelScore(int level)
	{
		sp = getSharedPreferences("local_data", Context.MODE_PRIVATE);
		float levelscore = sp.getInt("level"+level+"score", 0);		
		if(levelscore<=Settings.score)
		{
			SharedPreferences.Editor et = sp.edit();
			et.putInt("level"+level+"score", Settings.score);		
			et.commit();
		}
		levelscore = sp.getInt("level"+level+"score", 0);	
		Settings.score=0;
		Settings.coinScore=0;
		return levelscore;
	}


	@Override
	protected void onSetContentView() {
		// The render surface is placed inside a full-screen RelativeLayout and centred in it.
		final RelativeLayout relativeLayout = new RelativeLayout(this);
		final FrameLayout.LayoutParams relativeLayoutLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT);

		this.mRenderSurfaceView = new RenderSurfaceView(this);
		this.mRenderSurfaceView.setRenderer(this.mEngine, this);
		final android.widget.RelativeLayout.LayoutParams surfaceViewLayoutParams = new RelativeLayout.LayoutParams(
				BaseGameActivity.createSurfaceViewLayoutParams());
		surfaceViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		relativeLayout.addView(this.mRenderSurfaceView,
				surfaceViewLayoutParams);
		this.setContentView(relativeLayout, relativeLayoutLayoutParams);
		loadInterstitialAds();		
	}
	
	public void loadInterstitialAds() {
		// The ad object is built on the UI thread, and the listener shows the ad as soon as it
		// loads. A failed load does nothing, and any exception is only printed.
		runOnUiThread(new Runnable() {
			public void run() {
				try {
					interstitialAd = new InterstitialAd(MainActivity.this);
					interstitialAd.setAdUnitId(FullAD_UNIT_ID);
					AdRequest adRequestfull = new AdRequest.Builder().build();
					interstitialAd.loadAd(adRequestfull);
					interstitialAd.setAdListener(new AdListener() {
						public void onAdLoaded() {
							if(interstitialAd.isLoaded())
							{
								interstitialAd.show();	
							}
						}

						@Override
						public void onAdFailedToLoad(int errorCode) {
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * Replaces the listener with one that shows the ad once loaded, then loads a new ad, since a
	 * shown ad is used up.
	 */
	public void showInterstitialAds() {
		// Relies on interstitialAd created by loadInterstitialAds; if it is still null, the
		// resulting exception is caught and printed.
		runOnUiThread(new Runnable() {
			public void run() {
				try {
					interstitialAd.setAdListener(new AdListener() {
						public void onAdLoaded() {
							if(interstitialAd.isLoaded())
							{
								interstitialAd.show();	
							}
						}

						@Override
						public void onAdFailedToLoad(int errorCode) {
						}
					});
					interstitialAd.loadAd(new AdRequest.Builder().build());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}


	// ===========================================================
	// Functions
	// ===========================================================

	public void inviteFriends() {
	      Intent intent = new Intent("android.intent.action.SEND");
	      intent.setType("text/plain");
	      // Limits the share to a single app package. resolveActivity returns null when no
	      // installed app can handle it, and in that case the toast is shown instead.
	      intent.setPackage("com.whatsapp");
	      if (intent.resolveActivity(getPackageManager()) != null)
	      {
	         intent.putExtra("android.intent.extra.TEXT", "https://play.google.com/store/apps/details?id=com.obviro.LostBat");
	         startActivity(Intent.createChooser(intent, "Share with"));
	      }
	      else{
	      	  Toast.makeText(this,"WhatsApp not Installed",Toast.LENGTH_SHORT).show();
	      }
	}
	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onDestroy(){
		super.onDestroy();
		// Ends the process once the activity is destroyed, so static state such as Settings does
		// not carry over to the next start.
		System.exit(0);
	}

	@Override
	public void onBackPressed() {
		// The back key is handed to the current scene; the default behaviour runs only when no
		// scene is set.
		if (mSceneManager.getCurrentScene() != null)
			mSceneManager.getCurrentScene().onBackKeyPressed();
		else
			super.onBackPressed();
	}
	

	
}
