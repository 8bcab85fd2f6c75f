/*
 * Runs a board of black and white pieces where a tap toggles a piece and its four orthogonal
 * neighbours, and a level is won when no black piece remains. A tap changes the board, then posts
 * a Runnable that calls update() and invalidate() every 50 ms until update() clears isRunning, so
 * the loop only runs while something animates. update() advances the animation that fits mMode
 * (show, flip, win, hide or reset), and onDraw() paints the header numbers from a digit strip and
 * each piece from the flip strips. Level layout, score and bitmaps are static and shared across
 * instances. Play starts through gotoLevel().
 */
package com.dorrotix.flipit;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class GameView extends View {
	public static final int LEVEL_MARGIN = 10;
	public static final int BONUS_MARGIN = 80;
	public static final int SCORE_MARGIN = 180;
	public static final int FLIP_MARGIN = 50;
	public static final int FONT_SIZE = 20;
	public static final int FLIP_FONT_SIZE = 16;
	public static final int FLIP_TOPMARGIN = 42;
	/**
	 * Columns and rows of the board. pieceSquare is indexed [column][row] from zero, while Piece
	 * positions are one-based.
	 */
	public static final int hCount = 6;
	public static final int vCount = 9;
	public static final int TOTAL_LEVEL = 30;
	public static final int GAME_READY = 1;
	public static final int GAME_RUNNING = 2;
	public static final int GAME_WIN = 3;
	public static final int GAME_LEVELCLEAR = 4;
	public static final int GAME_RESET = 5;
	public static Rect pieceRect;
	/**
	 * Starting layout of the current level, filled through Level.loadLevel(). It stays unchanged
	 * during play so doReset() can compare the live board against it.
	 */
	public static ArrayList<Piece> pieces = new ArrayList<Piece>();
	public static int screenWidth;
	public static int screenHeight;
	public static int srcSize = 40;
	static int currentLevel;
	static int currentBonus;
	static int levelBonus;
	static int score;
	static int flips;
	public static int mMode;
	public static boolean isComplete;
	
	Handler mHandler;
	Runnable mRunnable;
	/**
	 * Live board. Its pieces are separate copies of the pieces templates and are the ones that
	 * flip and animate.
	 */
	private Piece pieceSquare[][]= new Piece [hCount][vCount];
	private static Bitmap imgWtoB;
	private static Bitmap imgBtoW;
	private static Bitmap imgBackground;
	private static Bitmap imgLevel;
	private static Bitmap imgBonus;
	private static Bitmap imgScore;
	private static Bitmap imgFlips;
	private static Bitmap imgFont;
	/**
	 * The source rect picks one FONT_SIZE-wide digit cell in imgFont. Its left and right edges are
	 * rewritten for every digit drawn, while the destination rows stay fixed.
	 */
	private Rect srcFontRect = new Rect(0,0,0,FONT_SIZE);
	private Rect dstFontRect = new Rect(0,FONT_SIZE,0,2*FONT_SIZE);
	private Rect dstFlipFontRect = new Rect(0,FLIP_TOPMARGIN,0,FLIP_TOPMARGIN+FLIP_FONT_SIZE);
	/**
	 * Digit counts of currentBonus, score and flips. onDraw loops over these counts, so each one
	 * is recomputed wherever its value changes.
	 */
	int bonusSize;
	int scoreSize;
	int flipSize;
	private Paint mPaint;
	private Context mContext;
	boolean isRunning;
	private Animation aniWinShow;
	private Animation aniWinHide;
	public RelativeLayout layoutComplete;
	public TextView txtFlipBonus;
	public TextView txtLevelBonus;

	public GameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gameInit(context);
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	private void gameInit(Context context) {
		mContext = context;
		Resources res = mContext.getResources();
		// The bitmaps are static and loaded only once, so the 320 or 480 strips are chosen by the
		// screenWidth seen at first construction. If screenWidth is still 0 at that point, the 320
		// strips are used.
		if (screenWidth <= 320) {
			if (imgWtoB == null) {
				imgWtoB = loadBitmap(res.getDrawable(R.drawable.wtob_320));
			}
			if (imgBtoW == null) {
				imgBtoW = loadBitmap(res.getDrawable(R.drawable.btow_320));
			}
		} else {
			if (imgWtoB == null) {
				imgWtoB = loadBitmap(res.getDrawable(R.drawable.wtob_480));
			}
			if (imgBtoW == null) {
				imgBtoW = loadBitmap(res.getDrawable(R.drawable.btow_480));
			}
		}
		if (imgBackground == null) {
			imgBackground = loadBitmap(res.getDrawable(R.drawable.background));
		}
		if (imgLevel == null) {
			imgLevel = loadBitmap(res.getDrawable(R.drawable.level));
		}
		if (imgBonus == null) {
			imgBonus = loadBitmap(res.getDrawable(R.drawable.bonus));
		}
		if (imgScore == null) {
			imgScore = loadBitmap(res.getDrawable(R.drawable.score));
		}
		if (imgFlips == null) {
			imgFlips = loadBitmap(res.getDrawable(R.drawable.flips));
		}
		if (imgFont == null) {
			imgFont = loadBitmap(res.getDrawable(R.drawable.font));
		}
		// Board area: one piece of left margin, hCount pieces wide, vCount pieces tall, centred
		// vertically. With a piece size s it spans x from s to 7s. It is computed once, from
		// screenHeight.
		if (pieceRect == null) {
			pieceRect = new Rect();
			pieceRect.left = Piece.PieceSize;
			pieceRect.top = (screenHeight-Piece.PieceSize*vCount)/2;
			pieceRect.right = Piece.PieceSize*(hCount+1);
			pieceRect.bottom = pieceRect.top + Piece.PieceSize*vCount;
		}
		score = 0;
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setColor(Color.rgb(0x78, 0x4a, 0x3c));
		isRunning = false;
		mHandler = new Handler();
		// Each tick updates and then redraws, reposting only while isRunning. When update() clears
		// the flag, the frame it just changed is still drawn before the loop stops.
		mRunnable = new Runnable() {
			
			@Override
			public void run() {
				update();
				invalidate();
				if (isRunning) {
					mHandler.postDelayed(mRunnable, 50);
				}
			}
		};
		aniWinShow = AnimationUtils.loadAnimation(mContext, R.anim.scale_up);
		// The show animation reveals the completion panel and, when it ends, chains into the hide
		// animation.
		aniWinShow.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				layoutComplete.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				layoutComplete.setAnimation(aniWinHide);
				aniWinHide.start();
			}
		});
		aniWinHide = AnimationUtils.loadAnimation(mContext, R.anim.scale_down);
		aniWinHide.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// Once the panel is gone the mode becomes LEVELCLEAR and the loop restarts, so
				// update() can scale the pieces out and advance the level.
				layoutComplete.clearAnimation();
				layoutComplete.setVisibility(View.GONE);
				mMode = GAME_LEVELCLEAR;
				if (!isRunning) {
					isRunning = true;
					mHandler.post(mRunnable);
				}
			}
		});
		isComplete = false;
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	/**
	 * Rasterizes the drawable at its intrinsic size into a new ARGB_8888 bitmap.
	 */
	protected Bitmap loadBitmap(Drawable drawable) {
		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();
		Bitmap bitmap = Bitmap.createBitmap(width,height,Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}

	public void gotoLevel(int level) {
		initLevel(level);
	}

	private void initLevel(int level) {
		// Stops a running loop first so the new level starts with exactly one posted loop.
		if (isRunning) {
			isRunning = false;
			mHandler.removeCallbacks(mRunnable);
		}
		clearObject();
		currentLevel = level;
		Level.loadLevel(level);
		currentBonus = levelBonus;
		bonusSize = String.valueOf(currentBonus).length();
		scoreSize = String.valueOf(score).length();
		flipSize = String.valueOf(flips).length();

		int size = pieces.size();
		for (int i=0; i<size; i++) {
			Piece piece = pieces.get(i);
			if (piece.getMode() == Piece.BLACK) {
				// Black pieces are counted here. checkWin treats a count of zero as a win.
				Piece.blackPieceCount++;
			}
			// A fresh Piece per template, so flips on the board leave the starting layout in
			// pieces untouched.
			pieceSquare[piece.getPX()-1][piece.getPY()-1] = new Piece(piece.getMode(), piece.getPX(), piece.getPY());
		}
		// Starts the scale-in animation. Touches are ignored until it finishes and the mode
		// becomes RUNNING.
		mMode = GAME_READY;
		isRunning = true;
		mHandler.post(mRunnable);
	}

	private void clearObject() {
		pieces.clear();
		flips = 0;
		// These Piece counters and flags are static and would otherwise carry over from the
		// previous level.
		Piece.blackPieceCount = 0;
		Piece.rotateCount = 0;
		Piece.isHide = false;
		Piece.isShow = false;
		for (int i=0; i<vCount; i++) {
			for (int j=0; j<hCount; j++) {
				pieceSquare[j][i] = null;
			}
		}

		aniWinShow.reset();
		aniWinHide.reset();
	}

	private void update() {
		if (mMode == GAME_READY) {
			for (int i=0; i<vCount; i++) {
				for (int j=0; j<hCount; j++) {
					Piece piece = pieceSquare[j][i];
					if (piece != null) {
						piece.scaleShow();
					}
				}
			}
			// Once Piece.isShow is set, play begins and the loop stops after this frame until the
			// next tap restarts it.
			if (Piece.isShow) {
				mMode = GAME_RUNNING;
				isRunning = false;
			}
		} else if (mMode == GAME_RUNNING) {
			for (int i=0; i<vCount; i++) {
				for (int j=0; j<hCount; j++) {
					Piece piece = pieceSquare[j][i];
					if (piece != null && piece.isFlip) {
						piece.update();
					}
				}
			}
			// The loop stops once Piece.rotateCount is no longer positive, and the next tap posts
			// it again.
			if (Piece.rotateCount <= 0) {
				isRunning = false;
			}
		} else if (mMode == GAME_WIN) {
			// Lets the flips of the winning tap finish while the completion panel animates.
			if (Piece.rotateCount > 0) {
				for (int i=0; i<vCount; i++) {
					for (int j=0; j<hCount; j++) {
						Piece piece = pieceSquare[j][i];
						if (piece != null && piece.isFlip) {
							piece.update();
						}
					}
				}
			} else {
				if (isRunning) {
					isRunning = false;
				}
			}
		} else if (mMode == GAME_LEVELCLEAR) {
			for (int i=0; i<vCount; i++) {
				for (int j=0; j<hCount; j++) {
					Piece piece = pieceSquare[j][i];
					if (piece != null && !Piece.isHide) {
						piece.scaleHide();
					}
				}
			}
			// After the scale-out, the next level is recorded if it is beyond the stored record.
			// For example, finishing level 4 with a record of 4 stores 5. After the last level,
			// the hosting flipit activity's endGame() is called instead.
			if (Piece.isHide) {
				isRunning = false;
				if (currentLevel < TOTAL_LEVEL) {
					if (LevelRecord.getRecord() < (currentLevel+1)) {
						LevelRecord.insertNewRecord(currentLevel+1);
					}
					initLevel(currentLevel+1);
					// initLevel posted the loop, and run() reposts it after this update(), so the
					// posted copy is dropped to keep one loop.
					mHandler.removeCallbacks(mRunnable);
				} else {
					isComplete = true;
					((flipit)mContext).endGame();
				}
			}
		} else if (mMode == GAME_RESET) {
			for (int i=0; i<vCount; i++) {
				for (int j=0; j<hCount; j++) {
					Piece piece = pieceSquare[j][i];
					if (piece != null && piece.isFlip) {
						piece.update();
					}
				}
			}
			if (Piece.rotateCount <= 0) {
				isRunning = false;
				mMode = GAME_RUNNING;
			}
		}
	}

	final public void doReset() {		
		// Only acts in RUNNING, so a reset during show, win or another reset is ignored.
		if (mMode == GAME_RUNNING) {
			mMode = GAME_RESET;
			int size = pieces.size();
			for (int i=0; i<size; i++) {
				Piece piece = pieces.get(i);
				// Each starting piece is compared with the board cell at its one-based position,
				// and only differing cells flip back. RESET mode animates them and returns to
				// RUNNING when Piece.rotateCount is no longer positive.
				Piece boardPiece = pieceSquare[piece.getPX()-1][piece.getPY()-1];
				if (piece.getMode() != boardPiece.getMode()) {
					boardPiece.changeMode();
					if (!boardPiece.isFlip) {
						boardPiece.setFlip();
					} else {
						boardPiece.reset();
					}
				}
			}
			// Restores the full level bonus and the flip count, so a reset costs nothing.
			currentBonus = levelBonus;
			bonusSize = String.valueOf(currentBonus).length();
			flips = 0;
			flipSize = String.valueOf(flips).length();
			if (!isRunning) {
				isRunning = true;
				mHandler.post(mRunnable);
			}
		}
	}

	final public void doEndGame() {
	}

	private void checkWin() {
		// Scoring example: winning level 3 with 250 bonus left adds 250 plus 300, giving 550.
		if (Piece.blackPieceCount == 0) {
			mMode = GAME_WIN;
			int lvlBonus = currentLevel*100;
			txtFlipBonus.setText(String.valueOf(currentBonus));
			txtLevelBonus.setText(String.valueOf(lvlBonus));
			score += currentBonus;
			score += lvlBonus;
			scoreSize = String.valueOf(score).length();
			layoutComplete.setAnimation(aniWinShow);
			aniWinShow.start();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mMode == GAME_RUNNING) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				int x = (int)event.getX();
				int y = (int)event.getY();
				if (pieceRect.contains(x, y)) {
					// Converts to one-based cells. With piece size s, a tap at x = pieceRect.left
					// + 2.5s gives pX = 3.
					int pX = (x-pieceRect.left)/Piece.PieceSize+1;
					int pY = (y-pieceRect.top)/Piece.PieceSize+1;
					Piece piece = pieceSquare[pX-1][pY-1];
					if (piece != null) {
						piece.changeMode();
						if (!piece.isFlip) {
							piece.setFlip();							
						} else {
							piece.reset();							
						}
						// Left, up, right and down neighbours, each bounds-checked on the
						// one-based coordinates. At pX = 1 the left one is skipped because pX-2 is
						// -1. A piece already mid-flip gets reset() instead of setFlip().
						if (pX-2>=0 && pieceSquare[pX-2][pY-1] != null) {
							piece = pieceSquare[pX-2][pY-1];
							piece.changeMode();
							if (!piece.isFlip) {
								piece.setFlip();							
							} else {
								piece.reset();							
							}
						}
						if (pY-2>=0 && pieceSquare[pX-1][pY-2] != null) {
							piece = pieceSquare[pX-1][pY-2];
							piece.changeMode();
							if (!piece.isFlip) {
								piece.setFlip();							
							} else {
								piece.reset();							
							}
						}
						if (pX<hCount && pieceSquare[pX][pY-1] != null) {
							piece = pieceSquare[pX][pY-1];
							piece.changeMode();
							if (!piece.isFlip) {
								piece.setFlip();							
							} else {
								piece.reset();							
							}
						}
						if (pY<vCount && pieceSquare[pX-1][pY] != null) {
							piece = pieceSquare[pX-1][pY];
							piece.changeMode();
							if (!piece.isFlip) {
								piece.setFlip();							
							} else {
								piece.reset();							
							}
						}
						// Each tap lowers the bonus by 10, but only while it is still positive,
						// and counts one flip whether or not the bonus drops.
						if (currentBonus > 0) {
							currentBonus -= 10;
							bonusSize = String.valueOf(currentBonus).length();
						}
						flips++;
						flipSize = String.valueOf(flips).length();
						if (!isRunning) {
							isRunning = true;
							mHandler.post(mRunnable);
						}
						// Runs after all toggles so the black count reflects this tap.
						checkWin();						
					}
				}
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawBitmap(imgLevel, LEVEL_MARGIN, 0, null);
		// Two-digit levels draw tens then ones. Level 23 takes font cells 2 and 3 and places them
		// at x 10 and 30.
		if (currentLevel > 9) {
			srcFontRect.left = (currentLevel/10) * FONT_SIZE;
			srcFontRect.right = srcFontRect.left + FONT_SIZE;
			dstFontRect.left = LEVEL_MARGIN;
			dstFontRect.right = dstFontRect.left + FONT_SIZE;
			canvas.drawBitmap(imgFont, srcFontRect, dstFontRect, null);
			srcFontRect.left = (currentLevel%10) * FONT_SIZE;
			srcFontRect.right = srcFontRect.left + FONT_SIZE;
			dstFontRect.left = LEVEL_MARGIN+FONT_SIZE;
			dstFontRect.right = dstFontRect.left + FONT_SIZE;
			canvas.drawBitmap(imgFont, srcFontRect, dstFontRect, null);
		} else {
			srcFontRect.left = currentLevel * FONT_SIZE;
			srcFontRect.right = srcFontRect.left + FONT_SIZE;
			dstFontRect.left = LEVEL_MARGIN;
			dstFontRect.right = dstFontRect.left + FONT_SIZE;
			canvas.drawBitmap(imgFont, srcFontRect, dstFontRect, null);
		}
		canvas.drawBitmap(imgBonus, BONUS_MARGIN, 0, null);
		int divider;
		int fontNO;
		// digits are drawn from the most significant one, each taken from the font strip
		for (int i=bonusSize; i>0; i--) {
			if (i == 1) {
				fontNO = currentBonus % 10;
			} else {
				divider = (int)Math.pow(10, i);
				// Digit at position i is (n % 10^i) / 10^(i-1). For a bonus of 350 with size 3
				// this gives 3, 5 and 0, drawn at x 80, 100 and 120.
				fontNO = (currentBonus % divider)/(divider/10);
			}
			srcFontRect.left = fontNO * FONT_SIZE;
			srcFontRect.right = srcFontRect.left + FONT_SIZE;
			dstFontRect.left = BONUS_MARGIN + (bonusSize-i)*FONT_SIZE;
			dstFontRect.right = dstFontRect.left + FONT_SIZE;
			canvas.drawBitmap(imgFont, srcFontRect, dstFontRect, null);
		}

		canvas.drawBitmap(imgScore, SCORE_MARGIN, 0, null);
		for (int i=scoreSize; i>0; i--) {
			if (i == 1) {
				fontNO = score % 10;
			} else {
				divider = (int)Math.pow(10, i);
				fontNO = (score % divider)/(divider/10);
			}
			srcFontRect.left = fontNO * FONT_SIZE;
			srcFontRect.right = srcFontRect.left + FONT_SIZE;
			dstFontRect.left = SCORE_MARGIN + (scoreSize-i)*FONT_SIZE;
			dstFontRect.right = dstFontRect.left + FONT_SIZE;
			canvas.drawBitmap(imgFont, srcFontRect, dstFontRect, null);
		}

		// Flip digits come from the same 20-wide font cells but are scaled into 16-wide cells from
		// y 42 to 58.
		canvas.drawBitmap(imgFlips, LEVEL_MARGIN, 45, null);
		for (int i=flipSize; i>0; i--) {
			if (i == 1) {
				fontNO = flips % 10;
			} else {
				divider = (int)Math.pow(10, i);
				fontNO = (flips % divider)/(divider/10);
			}
			srcFontRect.left = fontNO * FONT_SIZE;
			srcFontRect.right = srcFontRect.left + FONT_SIZE;
			dstFlipFontRect.left = FLIP_MARGIN + (flipSize-i)*FLIP_FONT_SIZE;
			dstFlipFontRect.right = dstFlipFontRect.left + FLIP_FONT_SIZE;
			canvas.drawBitmap(imgFont, srcFontRect, dstFlipFontRect, null);
		}
		
		for (int i=0; i<vCount; i++) {
			for (int j=0; j<hCount; j++) {
				Piece piece = pieceSquare[j][i];
				if (piece != null) {
					// changeMode runs before setFlip, so a flipping white piece is drawn from the
					// black-to-white strip and a resting one from the other. The piece's srcRect
					// selects the region of the strip to draw.
					if (piece.getMode() == Piece.WHITE) {
						if (piece.isFlip) {
							canvas.drawBitmap(imgBtoW, piece.srcRect, piece.dstRect, mPaint);
						} else {
							canvas.drawBitmap(imgWtoB, piece.srcRect, piece.dstRect, mPaint);
						}
					} else {
						if (piece.isFlip) {
							canvas.drawBitmap(imgWtoB, piece.srcRect, piece.dstRect, mPaint);
						} else {
							canvas.drawBitmap(imgBtoW, piece.srcRect, piece.dstRect, mPaint);
						}						
					}
				}
			}
		}
	}
}
