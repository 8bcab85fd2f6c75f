/*
 * Represents one board piece with its colour mode, 1-based grid cell, screen position and
 * animation rectangles. The static fields are shared by every piece. PieceSize is the cell size in
 * pixels. rotateCount counts pieces mid-flip, since setFlip raises it and update lowers it when a
 * flip ends. changeMode keeps blackPieceCount in step, and isShow or isHide is set once any piece
 * finishes growing or shrinking.
 */
package com.dorrotix.flipit;

import android.graphics.Point;
import android.graphics.Rect;

public class Piece {
	public static final int WHITE = 1;
	public static final int BLACK = 2;
	public static final int FRAMECOUNT = 21;
	public static int PieceSize = 0;
	public static boolean isHide = false;
	public static boolean isShow = false;
	public static int scaleSize = 0;
	public static int rotateCount = 0;
	public static int blackPieceCount = 0;
	public boolean isFlip = false;
	public int frame = 1;
	private int mMode;
	private int pX;
	private int pY;
	private Point mCoordinate = new Point();
	public Rect srcRect = new Rect();
	public Rect dstRect = new Rect();

	public Piece(int mode, int px, int py) {
		mMode = mode;
		pX = px;
		pY = py;
		// Gives the cell's top-left in pixels; for example, with PieceSize 80, cell x=3 starts 160
		// px right of pieceRect.left. dstRect starts as a zero-size rectangle at the cell centre
		// so that scaleShow can grow it.
		mCoordinate.x = GameView.pieceRect.left + PieceSize * (pX - 1);
		mCoordinate.y = GameView.pieceRect.top + PieceSize * (pY - 1);
		dstRect.left = mCoordinate.x + PieceSize / 2;
		dstRect.top = mCoordinate.y + PieceSize / 2;
		dstRect.right = dstRect.left;
		dstRect.bottom = dstRect.top;
		srcRect = new Rect(0, 0, GameView.srcSize, GameView.srcSize);
	}

	public Piece(int x, int y) {
		this(WHITE, x, y);
	}

	public void update() {
		// Steps through 21 frames of a sprite strip; frame 3 selects the source slice starting at
		// 2*srcSize. After frame 21 it wraps to 1 and ends the flip.
		if (frame + 1 > FRAMECOUNT) {
			frame = 1;
			isFlip = false;
			rotateCount--;
		} else
			frame += 1;
		srcRect.left = GameView.srcSize * (frame - 1);
		srcRect.right = srcRect.left + GameView.srcSize;
	}

	public void scaleShow() {
		// Grows 1 px per side per call, so reaching full size takes about PieceSize/2 calls;
		// scaleHide shrinks it back the same way.
		if (dstRect.left - 1 >= mCoordinate.x) {
			dstRect.left = dstRect.left - 1;
			dstRect.top = dstRect.top - 1;
			dstRect.right = dstRect.right + 1;
			dstRect.bottom = dstRect.bottom + 1;
		} else {
			isShow = true;
		}
	}

	public void scaleHide() {
		if (dstRect.left + 1 < mCoordinate.x + PieceSize / 2) {
			dstRect.left = dstRect.left + 1;
			dstRect.top = dstRect.top + 1;
			dstRect.right = dstRect.right - 1;
			dstRect.bottom = dstRect.bottom - 1;
		} else {
			isHide = true;
		}
	}

	public void setFlip() {
		isFlip = true;
		rotateCount++;
	}

	public void changeMode() {
		if (mMode == BLACK) {
			mMode = WHITE;
			blackPieceCount--;
		} else {
			mMode = BLACK;
			blackPieceCount++;
		}
	}

	public void reset() {
		frame = 1;
		srcRect = new Rect(0, 0, GameView.srcSize, GameView.srcSize);
	}

	public int getMode() {
		return mMode;
	}

	/**
	 * Unlike changeMode, this does not adjust blackPieceCount.
	 */
	public void setMode(int m) {
		mMode = m;
	}

	public int getPX() {
		return pX;
	}

	public int getPY() {
		return pY;
	}

	public Point getCoordinte() {
		return mCoordinate;
	}
}
