/*
 * Robolectric tests that drive the flipit activity the way a player would: through the main menu,
 * the level chooser, taps on the board, the level-complete and game-over screens, the back key and
 * the market link. Each test starts from a freshly built activity after forget() clears the cached
 * level record and top score. Helpers click views and then advance the paused main looper with
 * idle(), so that posted animations and screen changes run. They also turn 1-based board cells
 * into touch points and read the board back through reflection for string comparison.
 */
package com.dorrotix.flipit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.ads.AdSenseSpec;
import com.google.ads.GoogleAdView;

import java.io.ObjectInputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FlipitTest {
	/**
	 * Cells as {column, row}, 1-based as tapCell takes them. Tapping them in this order clears
	 * level 1 in eight flips.
	 */
	static final int[][] LEVEL1 = {{2,4},{3,4},{4,4},{5,4},{2,5},{3,5},{4,5},{5,5}};
	/**
	 * The same for level 30, in 22 flips.
	 */
	static final int[][] LEVEL30 = {{3,1},{4,1},{5,1},{2,2},{4,2},{6,2},{3,3},{5,3},{3,4},{5,4},
			{3,5},{5,5},{3,6},{5,6},{3,7},{5,7},{2,8},{4,8},{6,8},{3,9},{4,9},{5,9}};
	/**
	 * Rebuilt before every test, and again in recordAndTopScoreSurviveRestart.
	 */
	flipit activity;

	@Before
	public void firstLaunch() throws Exception {
		// statics outlive a test while the app files do not: start as a fresh process would
		forget();
		activity = Robolectric.buildActivity(flipit.class).setup().get();
	}

	/**
	 * Nulling the cached statics makes the next getRecord come from the stored files, as
	 * recordAndTopScoreSurviveRestart checks.
	 */
	static void forget() throws Exception {
		setStatic(LevelRecord.class, "levelData", null);
		setStatic(TopScore.class, "scoreData", null);
	}

	/**
	 * setAccessible lets a private static be written, and the null target is allowed because the
	 * field is static.
	 */
	static void setStatic(Class<?> c, String name, Object value) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}

	/**
	 * Moves the paused main looper's clock forward by ms and runs every message and delayed post
	 * that falls due in that span; the game's animations advance only through this.
	 */
	void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/**
	 * A true result from performClick means a click listener was attached, so a view that ignores
	 * clicks fails here.
	 */
	void click(int id) {
		assertTrue(activity.findViewById(id).performClick());
		idle(100);
	}

	String text(int id) {
		return ((TextView)activity.findViewById(id)).getText().toString();
	}

	/** Plays the given level through the chooser (or level 1 straight from Play) and waits for the board. */
	void play(int level) {
		// Play opens the chooser only once the record is above 1, and otherwise starts level 1 at
		// once. Taking the max unlocks the level without lowering a higher record: play(26) from
		// record 1 stores 26, while play(1) after record 5 keeps 5.
		if (level > 1 || LevelRecord.getRecord() > 1) {
			LevelRecord.insertNewRecord(Math.max(level, LevelRecord.getRecord()));
			click(R.id.btnPlay);
			levelButton(level).performClick();
		} else {
			click(R.id.btnPlay);
		}
		// The board must finish appearing before taps count, which the GAME_RUNNING check
		// confirms.
		idle(2000);
		assertEquals(GameView.GAME_RUNNING, GameView.mMode);
	}

	Button levelButton(int level) {
		TableLayout table = (TableLayout)activity.findViewById(R.id.tableLevel);
		// Five buttons a row: level 7 is row (7-1)/5 = 1, column (7-1)%5 = 1.
		return (Button)((TableRow)table.getChildAt((level-1)/5)).getChildAt((level-1)%5);
	}

	void tap(float x, float y) {
		long t = SystemClock.uptimeMillis();
		// Only ACTION_DOWN is sent, so these tests rely on the view flipping on the down event
		// alone.
		activity.findViewById(R.id.gameView).dispatchTouchEvent(
				MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	void tapCell(int px, int py) {
		// Aims at the centre of the cell: with PieceSize 40, cell (3,4) lands at left+100,
		// top+140.
		tap(GameView.pieceRect.left + (px-1)*Piece.PieceSize + Piece.PieceSize/2,
				GameView.pieceRect.top + (py-1)*Piece.PieceSize + Piece.PieceSize/2);
	}

	void tapAll(int[][] cells) {
		for (int[] c : cells) {
			tapCell(c[0], c[1]);
		}
	}

	/** The board as the player sees it: '.' empty, 'o' white, '#' black, a row a line. */
	String board() throws Exception {
		// pieceSquare is private and indexed [x][y] from 0, so cell (px,py) is square[px-1][py-1].
		Field f = GameView.class.getDeclaredField("pieceSquare");
		f.setAccessible(true);
		Piece[][] square = (Piece[][])f.get(activity.findViewById(R.id.gameView));
		StringBuilder s = new StringBuilder();
		for (int y=0; y<GameView.vCount; y++) {
			for (int x=0; x<GameView.hCount; x++) {
				Piece p = square[x][y];
				// Any piece whose mode is not BLACK prints as white.
				s.append(p == null ? '.' : p.getMode() == Piece.BLACK ? '#' : 'o');
			}
			s.append('\n');
		}
		return s.toString();
	}

	/**
	 * Six columns by nine rows: a ring of 12 black pieces around four white ones, which is the
	 * blackPieceCount a reset must restore.
	 */
	static final String LEVEL1_BOARD = "......\n......\n.####.\n.#oo#.\n.#oo#.\n.####.\n......\n......\n......\n";

	static Object readFile(String name) throws Exception {
		// Reads one serialized object from the app's private file; the tests compare it with a
		// boxed Integer.
		try (ObjectInputStream in = new ObjectInputStream(RuntimeEnvironment.getApplication().openFileInput(name))) {
			return in.readObject();
		}
	}

	@Test
	public void launchShowsMainMenuWithAds() {
		assertEquals(flipit.GAME_MAIN, flipit.gameMode);
		assertNotNull(activity.findViewById(R.id.layoutMain));
		assertEquals(40, Piece.PieceSize);
		assertEquals(1, LevelRecord.getRecord());
		assertEquals(0, TopScore.getRecord());
		// These values come from the public fields that the ad view's showAds and
		// setAutoRefreshSeconds fill in.
		GoogleAdView ad = (GoogleAdView)activity.findViewById(R.id.adView);
		assertEquals(180, ad.autoRefreshSeconds);
		assertEquals("YOUR_ADSENSE_CLIENT_ID", ad.spec.clientId);
		assertEquals("Flipit", ad.spec.appName);
		assertTrue(ad.spec.keywords.contains("puzzle+games"));
		assertEquals(AdSenseSpec.AdType.TEXT_IMAGE, ad.spec.adType);
		assertFalse(ad.spec.adTestEnabled);
	}

	@Test
	public void helpIsClosedOnlyByOk() {
		click(R.id.btnInstruction);
		AlertDialog dialog = (AlertDialog)ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Not cancelable, so back or an outside touch leaves the dialog open and only OK dismisses
		// it.
		assertFalse(shadowOf(dialog).isCancelable());
		dialog.findViewById(R.id.btnOK).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void playWithNothingUnlockedStartsLevelOne() throws Exception {
		play(1);
		assertEquals(flipit.GAME_RUNNING, flipit.gameMode);
		assertEquals(1, GameView.currentLevel);
		// Level 1 starts at 800 and each flip takes 10, so 80 flips reach zero.
		assertEquals(800, GameView.currentBonus);
		assertEquals(LEVEL1_BOARD, board());
	}

	@Test
	public void chooserOffersUnlockedLevelsOnly() {
		LevelRecord.insertNewRecord(3);
		click(R.id.btnPlay);
		assertEquals(flipit.GAME_LEVEL, flipit.gameMode);
		TableLayout table = (TableLayout)activity.findViewById(R.id.tableLevel);
		// Six rows of five buttons give the 30 levels.
		assertEquals(6, table.getChildCount());
		for (int i=1; i<=30; i++) {
			assertEquals(5, ((TableRow)table.getChildAt((i-1)/5)).getChildCount());
			assertEquals(String.valueOf(i), levelButton(i).getText().toString());
			// Locked levels are not clickable, so performClick on them returns false, as the check
			// on level 4 shows.
			assertEquals(i <= 3, levelButton(i).isClickable());
		}
		assertEquals(180, ((GoogleAdView)activity.findViewById(R.id.adView)).autoRefreshSeconds);
		assertFalse(levelButton(4).performClick());
		assertEquals(flipit.GAME_LEVEL, flipit.gameMode);
		assertTrue(levelButton(3).performClick());
		assertEquals(flipit.GAME_RUNNING, flipit.gameMode);
		assertEquals(3, GameView.currentLevel);
	}

	@Test
	public void tapFlipsCellAndItsNeighbours() throws Exception {
		play(1);
		tapCell(3, 4);
		// Cell (3,4) flips itself and the cells above, below, left and right: three white pieces
		// turn black and two black pieces turn white, so 12 black pieces become 13.
		assertEquals("......\n......\n.#o##.\n.o###.\n.##o#.\n.####.\n......\n......\n......\n", board());
		assertEquals(790, GameView.currentBonus);
		assertEquals(1, GameView.flips);
		assertEquals(13, Piece.blackPieceCount);
	}

	@Test
	public void flipsAtCornerAndEdgeTouchOnlyExistingNeighbours() throws Exception {
		// Corner (6,1) and edge (2,9) have neighbours missing off the board; the flip must touch
		// only those that exist.
		play(26);
		tapCell(6, 1);
		tapCell(2, 9);
		assertEquals(".###oo\n.o#o##\n.ooooo\n.#####\n.#o#o#\n.#####\n.ooooo\n.##o#o\n.oo###\n", board());
	}

	@Test
	public void tapOutsideBoardOrOnEmptyCellDoesNothing() throws Exception {
		play(1);
		// Pixel (5,5) lies outside the board, and cell (1,1) is empty on level 1; neither may cost
		// bonus or count as a flip.
		tap(5, 5);
		tapCell(1, 1);
		assertEquals(LEVEL1_BOARD, board());
		assertEquals(800, GameView.currentBonus);
		assertEquals(0, GameView.flips);
	}

	@Test
	public void bonusStopsAtZero() {
		play(1);
		// The 81st flip shows the bonus held at 0 instead of going negative.
		for (int i=0; i<81; i++) {
			tapCell(3, 4);
		}
		assertEquals(0, GameView.currentBonus);
		assertEquals(81, GameView.flips);
	}

	@Test
	public void resetRestoresStartingLayoutButKeepsScore() throws Exception {
		play(1);
		// Set directly so the test can check that reset keeps the score.
		GameView.score = 500;
		tapCell(3, 4);
		tapCell(2, 3);
		idle(200);
		tapCell(5, 6);
		click(R.id.btnReset);
		// Reset rebuilds the board over time, so the checks wait for it.
		idle(2000);
		assertEquals(LEVEL1_BOARD, board());
		assertEquals(800, GameView.currentBonus);
		assertEquals(0, GameView.flips);
		assertEquals(12, Piece.blackPieceCount);
		assertEquals(500, GameView.score);
		assertEquals(GameView.GAME_RUNNING, GameView.mMode);
	}

	@Test
	public void clearingLevelAddsBonusesAndUnlocksNext() {
		play(1);
		tapAll(LEVEL1);
		assertEquals(GameView.GAME_WIN, GameView.mMode);
		// Eight flips leave 800 - 80 = 720 flip bonus, plus the 100 level bonus.
		assertEquals(720 + 100, GameView.score);
		idle(100);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutComplete).getVisibility());
		assertEquals("720", text(R.id.txtFlipBonus));
		assertEquals("100", text(R.id.txtLevelBonus));
		// Waits up to 100 × 50 ms for the next level to load, stopping as soon as currentLevel
		// reaches 2.
		for (int i=0; i<100 && GameView.currentLevel<2; i++) {
			idle(50);
		}
		// One 50 ms loop grows the next level's pieces in about a second; two loops take half that.
		idle(700);
		// Still growing pieces, so taps are not accepted yet.
		assertEquals(GameView.GAME_READY, GameView.mMode);
		idle(1000);
		assertEquals(View.GONE, activity.findViewById(R.id.layoutComplete).getVisibility());
		assertEquals(2, GameView.currentLevel);
		assertEquals(2, LevelRecord.getRecord());
		// Moving to the next level leaves the score as it was.
		assertEquals(820, GameView.score);
		assertEquals(GameView.GAME_RUNNING, GameView.mMode);
	}

	@Test
	public void replayingEarlierLevelKeepsRecord() {
		LevelRecord.insertNewRecord(5);
		play(1);
		tapAll(LEVEL1);
		idle(5000);
		assertEquals(2, GameView.currentLevel);
		assertEquals(5, LevelRecord.getRecord());
	}

	@Test
	public void clearingLevelThirtyCompletesGame() throws Exception {
		play(30);
		tapAll(LEVEL30);
		idle(5000);
		assertEquals(flipit.GAME_OVER, flipit.gameMode);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutGameComplete).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.layoutGameOverTitle).getVisibility());
		// The final score counts every bonus for level 30, with no level-over title shown.
		assertEquals("5030", text(R.id.txtGameOverScore));
		assertEquals(30, LevelRecord.getRecord());
		// Finishing the game stores the top score without an explicit end-game click.
		assertEquals(5030, readFile("topscore"));
	}

	@Test
	public void endGameShowsResultAndSavesOnlyBeatenTopScore() throws Exception {
		// A top score of 700 is stored first, so 820 beats it and is written, while the later 500
		// must not overwrite it.
		TopScore.insertNewRecord(700);
		play(1);
		GameView.score = 820;
		click(R.id.btnEndGame);
		assertEquals(flipit.GAME_OVER, flipit.gameMode);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutGameOverTitle).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.layoutGameComplete).getVisibility());
		assertEquals("1", text(R.id.txtGameOverLevel));
		assertEquals("820", text(R.id.txtGameOverScore));
		assertEquals("820", text(R.id.txtTopScore));
		assertEquals(820, readFile("topscore"));
		assertEquals("Flipit", ((GoogleAdView)activity.findViewById(R.id.adView)).spec.appName);
		// With the record still 1, Play from game over starts level 1 directly.
		click(R.id.btnPlay);
		GameView.score = 500;
		click(R.id.btnEndGame);
		assertEquals("500", text(R.id.txtGameOverScore));
		assertEquals("820", text(R.id.txtTopScore));
		assertEquals(820, readFile("topscore"));
	}

	@Test
	public void playAgainFromGameOver() {
		play(1);
		GameView.score = 300;
		click(R.id.btnEndGame);
		click(R.id.btnPlay);
		assertEquals(flipit.GAME_RUNNING, flipit.gameMode);
		assertEquals(1, GameView.currentLevel);
		// A new game starts from a score of 0.
		assertEquals(0, GameView.score);
		click(R.id.btnEndGame);
		// Once the record is above 1, Play from game over opens the chooser instead.
		LevelRecord.insertNewRecord(2);
		click(R.id.btnPlay);
		assertEquals(flipit.GAME_LEVEL, flipit.gameMode);
	}

	@Test
	public void moreGamesOpensMarketOrToasts() {
		click(R.id.btnMoreGames);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://search?q=pub:ExampleStudio", intent.getDataString());
		assertNull(ShadowToast.getLatestToast());
		// From here Robolectric throws ActivityNotFoundException for intents nothing resolves, so
		// the second click takes the toast path.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		click(R.id.btnMoreGames);
		assertEquals("Error: Can not open the android market!", ShadowToast.getTextOfLatestToast());
	}

	boolean back() {
		// Only the key-down event is sent; the activity must act on it alone.
		return activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void backReturnsFromChooserAndEndsPlay() {
		LevelRecord.insertNewRecord(2);
		click(R.id.btnPlay);
		back();
		assertEquals(flipit.GAME_MAIN, flipit.gameMode);
		assertNotNull(activity.findViewById(R.id.layoutMain));
		assertFalse(activity.isFinishing());
		click(R.id.btnPlay);
		levelButton(2).performClick();
		// Back during play ends the game and shows the level that was being played.
		back();
		assertEquals(flipit.GAME_OVER, flipit.gameMode);
		assertEquals("2", text(R.id.txtGameOverLevel));
		assertFalse(activity.isFinishing());
		// A third back, from game over, closes the activity.
		back();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void recordAndTopScoreSurviveRestart() throws Exception {
		LevelRecord.insertNewRecord(5);
		TopScore.insertNewRecord(900);
		// Clearing the statics and building a new activity imitates a restart, so the values can
		// only come from the stored files.
		forget();
		activity = Robolectric.buildActivity(flipit.class).setup().get();
		assertEquals(5, LevelRecord.getRecord());
		assertEquals(900, TopScore.getRecord());
		assertEquals(5, readFile("levelrecord"));
	}

	@Test
	public void everyLevelFitsTheBoardAndOthersLoadLevelOne() throws Exception {
		play(1);
		GameView gameView = (GameView)activity.findViewById(R.id.gameView);
		for (int level=1; level<=30; level++) {
			GameView.levelBonus = 0;
			gameView.gotoLevel(level);
			assertTrue("level " + level, GameView.currentBonus > 0 && Piece.blackPieceCount > 0);
			for (Piece p : GameView.pieces) {
				assertTrue("level " + level, p.getPX() >= 1 && p.getPX() <= GameView.hCount
						&& p.getPY() >= 1 && p.getPY() <= GameView.vCount);
			}
		}
		// Level numbers outside 1–30 fall back to the level-1 layout and bonus.
		for (int level : new int[] {0, 31}) {
			gameView.gotoLevel(level);
			assertEquals(LEVEL1_BOARD, board());
			assertEquals(800, GameView.currentBonus);
		}
	}
}
