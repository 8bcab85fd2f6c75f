/*
 * Runs the game's four screens (main menu, level chooser, running game, game-over) by swapping the
 * content view, and records the current screen in the static gameMode so that the shared play
 * listener and the back key can act on it. onCreate sizes the pieces from the display, loads the
 * level and score stores, and opens the main menu. Play leads to the level chooser or straight to
 * level 1. Ending a game shows its result and saves a new top score when it is beaten.
 */
package com.dorrotix.flipit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdSenseSpec;
import com.google.ads.GoogleAdView;

public class flipit extends Activity {

	private static final String COMPANY_NAME = "ExampleStudio";
	private static final String APP_NAME = "Flipit";
	private static final String KEYWORDS = "android+games, android+applications,android+mobile+phones,android+devices,puzzle+games,free+software,free+games,flip+chess+pieces,online+highscore,challenging+mind+game";
	private static final String CHANNEL_ID="YOUR_ADSENSE_CHANNEL_ID";
	private static final String CLIENT_ID = "YOUR_ADSENSE_CLIENT_ID";

	public static final int GAME_MAIN = 1;
	public static final int GAME_LEVEL = 2;
	public static final int GAME_RUNNING = 3;
	public static final int GAME_OVER = 4;

	/**
	 * Set by mainMenu, chooseLevel, playGame and endGame; read by btnPlayListener and onKeyDown to
	 * tell which layout is showing.
	 */
	public static int gameMode;
	GameView gameView;
	RelativeLayout layoutComplete;
	TextView txtFlipBonus;
	TextView txtLevelBonus;
	Button btnReset;
	Button btnEndGame;
	Button btnPlay;

	TextView txtGameOverLevel;
	TextView txtGameOverScore;
	Button btnSubmit;	

	TableLayout tableLevel;
	static Animation translateAnimation;
	Button btnHighScore;
	Button btnMoreGames;
	Button btnInstruction;
	AlertDialog dialog;
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		GameView.screenHeight = dm.heightPixels;
		GameView.screenWidth = dm.widthPixels;

		// Integer division: a 480-pixel-wide screen gives PieceSize 60 and scaleSize 3, while a
		// 320-pixel screen gives 40 and 2.
		Piece.PieceSize = GameView.screenWidth/8;
		Piece.scaleSize = Piece.PieceSize/20;			
		
		// Screens at least 480 pixels wide get 60, narrower ones get 40.
		GameView.srcSize =  (dm.widthPixels >= 480) ? 60 : 40;

		// Both stores must be initialised before any game ends, because endGame calls
		// TopScore.getRecord, which may write the file through the context saved by TopScore.init.
		LevelRecord.init(this);
		TopScore.init(this);
		mainMenu();

		// Loaded once and shared by every screen's exit animation; it is ready before any button
		// that uses it can be pressed.
		translateAnimation = AnimationUtils.loadAnimation(this, R.anim.translate);
	}
	
	private void displayGoogleAd() {
		GoogleAdView adView = (GoogleAdView)findViewById(R.id.adView);
		// The ad is refreshed every 180 seconds.
		adView.setAutoRefreshSeconds(180);
		AdSenseSpec adSenseSpec = new AdSenseSpec(CLIENT_ID)
				.setCompanyName(COMPANY_NAME)
				.setAppName(APP_NAME)
				.setKeywords(KEYWORDS)
				.setChannel(CHANNEL_ID)
				.setAdType(AdSenseSpec.AdType.TEXT_IMAGE)
				.setAdTestEnabled(false);
		adView.showAds(adSenseSpec);
	}

	private void mainMenu(){
		gameMode = GAME_MAIN;
		setContentView(R.layout.main);
		btnPlay = (Button)findViewById(R.id.btnPlay);
		btnHighScore = (Button)findViewById(R.id.btnHighScore);		
		btnMoreGames = (Button)findViewById(R.id.btnMoreGames);
		btnInstruction = (Button)findViewById(R.id.btnInstruction);
		
		// The same listener serves the game-over screen, so it checks gameMode to find which
		// layout to animate.
		btnPlay.setOnClickListener(btnPlayListener);
				
		btnInstruction.setOnClickListener( new View.OnClickListener() {
			public void onClick(View v) {
				View layout = LayoutInflater.from(flipit.this).inflate(
						R.layout.help, null);	
				Button btnOK = (Button)layout.findViewById(R.id.btnOK);
				btnOK.setOnClickListener( new View.OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
					}
					
				});
				// Kept in a field so the OK button can dismiss it; because it is not cancelable,
				// OK is the only way to close it.
				dialog = new AlertDialog.Builder(flipit.this).setCancelable(false)
				.setView(layout).show();
			}
		
		});
		
		btnMoreGames.setOnClickListener(btnMoreGameListener);	
		// Called on every screen change, since each layout brings its own ad view.
		displayGoogleAd();
	}
	View.OnClickListener btnPlayListener = new View.OnClickListener() {
		public void onClick(View v) {			
			if (gameMode == GAME_MAIN) {
				RelativeLayout layoutMain = (RelativeLayout)findViewById(R.id.layoutMain);
				layoutMain.startAnimation(translateAnimation);
			} else if (gameMode == GAME_OVER) {
				RelativeLayout layoutGameOver = (RelativeLayout)findViewById(R.id.layoutGameOver);
				layoutGameOver.startAnimation(translateAnimation);
			}

			// The chooser is shown only once a level above 1 is unlocked; with a record of 1 play
			// starts at level 1 directly.
			if (LevelRecord.getRecord() > 1) {
				chooseLevel();
			}else{
				playGame(1);
			}
		}
	};

	private final void playGame( int level ) {
		gameMode = GAME_RUNNING;
		setContentView(R.layout.game);
		gameView = (GameView)findViewById(R.id.gameView);
		layoutComplete = (RelativeLayout)findViewById(R.id.layoutComplete);
		txtFlipBonus = (TextView)findViewById(R.id.txtFlipBonus);
		txtLevelBonus = (TextView)findViewById(R.id.txtLevelBonus);
		btnReset = (Button)findViewById(R.id.btnReset);
		btnEndGame = (Button)findViewById(R.id.btnEndGame);
		// setContentView builds new views each time, so the game view is given fresh references to
		// the completion overlay on every start.
		gameView.layoutComplete =  layoutComplete;
		gameView.txtFlipBonus = txtFlipBonus;
		gameView.txtLevelBonus = txtLevelBonus;

		btnReset.setOnClickListener(btnResetListener);
		btnEndGame.setOnClickListener(btnEndGameListener);

		gameView.gotoLevel(level);
	}
	
	View.OnClickListener btnResetListener = new View.OnClickListener() {
		public void onClick(View v) {
			gameView.doReset();
		}
	};

	public final void endGame(){
		gameMode = GAME_OVER;
		// Looked up before setContentView, because the game layout is gone once the game-over
		// layout replaces it.
		RelativeLayout layoutGame = (RelativeLayout)findViewById(R.id.layoutGame);
		layoutGame.startAnimation(translateAnimation);
		setContentView(R.layout.gameover);
		txtGameOverLevel = (TextView)findViewById(R.id.txtGameOverLevel);
		txtGameOverScore = (TextView)findViewById(R.id.txtGameOverScore);
		btnSubmit = (Button)findViewById(R.id.btnSubmit);
		btnPlay = (Button)findViewById(R.id.btnPlay);
		btnMoreGames = (Button)findViewById(R.id.btnMoreGames);
		TextView txtTopScore = (TextView)findViewById(R.id.txtTopScore);

		RelativeLayout layoutGameOverTitle = (RelativeLayout)findViewById(R.id.layoutGameOverTitle);
		RelativeLayout layoutGameComplete = (RelativeLayout)findViewById(R.id.layoutGameComplete);

		// A completed game shows the completion banner instead of the game-over title, and only
		// the game-over branch fills in the level reached.
		if (GameView.isComplete) {
			layoutGameOverTitle.setVisibility(View.GONE);
			layoutGameComplete.setVisibility(View.VISIBLE);
			ImageView imgGameComplete = (ImageView)findViewById(R.id.imgGameComplete);
			Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_gameover);
			imgGameComplete.startAnimation(animation);
		} else {
			layoutGameOverTitle.setVisibility(View.VISIBLE);
			layoutGameComplete.setVisibility(View.GONE);
			ImageView imgGameOver = (ImageView)findViewById(R.id.imgGameOver);
			Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_gameover);
			imgGameOver.startAnimation(animation);
			txtGameOverLevel.setText(String.valueOf(GameView.currentLevel));
		}
		txtGameOverScore.setText(String.valueOf(GameView.score));

		// With no stored score getRecord stores and returns 0. For example, a stored 120 and a
		// score of 150 save 150, which the next line then shows.
		if(TopScore.getRecord()<GameView.score){
			TopScore.insertNewRecord(GameView.score);
		}

		txtTopScore.setText(String.valueOf(TopScore.getRecord()));


		btnPlay.setOnClickListener(btnPlayListener);
		btnMoreGames.setOnClickListener(btnMoreGameListener);

		displayGoogleAd();
	}
	View.OnClickListener btnEndGameListener = new View.OnClickListener() {
		public void onClick(View v) {
			endGame();
		}
	};

	private final void chooseLevel(){
		gameMode = GAME_LEVEL;
		setContentView(R.layout.level);
		tableLevel = (TableLayout)findViewById(R.id.tableLevel);

		TableLayout.LayoutParams params = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT);
		TableRow row = null;
		int l = LevelRecord.getRecord();
		for(int i=1;i<=GameView.TOTAL_LEVEL;i++){
			// Starts a new row at levels 1, 6, 11 and so on, giving five buttons per row; the
			// first pass always creates a row, so row is never null below.
			if(i%5==1){
				row = new TableRow(this);
				tableLevel.addView(row,params);
			}

			Button btn = new Button(this);
			btn.setText(String.valueOf(i));
			btn.setTextSize(16);
			btn.setTypeface(Typeface.DEFAULT_BOLD);
			btn.setFocusable(false);

			// Levels up to the stored record are playable; with a record of 3, buttons 1 to 3 are
			// black and clickable and the rest are grey and disabled.
			if(i<=l){
				btn.setBackgroundResource(R.drawable.levelbutton);
				btn.setTextColor(Color.BLACK);
				btn.setOnClickListener(btnLevelListener);

			}else{
				btn.setBackgroundResource(R.drawable.level_off);
				btn.setTextColor(Color.GRAY);
				btn.setClickable(false);
			}
			row.addView(btn);
		}
		displayGoogleAd();
	}

	View.OnClickListener btnLevelListener = new View.OnClickListener() {
		public void onClick(View v) {
			RelativeLayout layoutChooseLevel = (RelativeLayout)findViewById(R.id.layoutChooseLevel);
			Button btn = (Button)v;

			layoutChooseLevel.startAnimation(translateAnimation);
			// The level number is read back from the button label set in chooseLevel.
			playGame(Integer.parseInt((String)btn.getText()));
		}
	};

	View.OnClickListener btnMoreGameListener = new View.OnClickListener() {
		public void onClick(View v) {
			Uri uri = Uri.parse("market://search?q=pub:ExampleStudio");
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			// If no installed app can handle the market link, a short message is shown instead.
			try {
				startActivity(it);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(flipit.this, "Error: Can not open the android market!", Toast.LENGTH_SHORT).show();		
			}

		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back returns from the level chooser to the main menu and from a running game to the
		// game-over screen; on the main and game-over screens, and for any other key, the default
		// handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (gameMode == GAME_LEVEL) {
				mainMenu();
			} else if (gameMode == GAME_RUNNING) {
				endGame();
			} else
				return super.onKeyDown(keyCode, event);
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
