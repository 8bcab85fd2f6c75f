/*
 * Builds the starting board for a numbered puzzle by appending pieces to the shared
 * GameView.pieces list and setting GameView.levelBonus. loadLevel picks one hard-coded layout per
 * level. Each layout is written as short loops whose arithmetic places black and white pieces on a
 * 1-based grid of cells, with x as the column and y as the row. addPiece wraps each placement in a
 * new Piece, whose constructor reads GameView.pieceRect, GameView.srcSize and Piece.PieceSize, so
 * those must be set before loadLevel runs. Nothing here clears the list first, so pieces already
 * in it stay.
 */
package com.dorrotix.flipit;

public class Level {
	
	/**
	 * Aliases for the Piece colour constants so the layouts read as modes; addPiece passes them
	 * straight to the Piece constructor.
	 */
	private static final int WHITE_MODE = Piece.WHITE;
	private static final int BLACK_MODE = Piece.BLACK;
	/**
	 * Level numbers outside 1..GameView.TOTAL_LEVEL are replaced by 1, so a bad saved value still
	 * yields a playable board. Each case sets the bonus first, then adds pieces. A number that
	 * passes the range check but has no case reaches default and changes neither the bonus nor the
	 * board.
	 */
	public static void loadLevel(int levelNumber){
		if(levelNumber<1 || levelNumber>GameView.TOTAL_LEVEL)
			levelNumber=1;
		switch(levelNumber){
		case 1:
			// Bonuses rise in bands: 800 for levels 1-4, 1000 for 5-9, 1250 for 10, 1500 for
			// 11-14, 1800 for 15-19, 2100 for 20-24 and 2250 for 25-30.
			setBonus(800);
			// Fills the 4x4 block x 2..5, y 3..6. The loop puts black along y=3 and y=6, and the
			// i<2 branch adds black at (2,4),(2,5),(5,4),(5,5) and white at
			// (3,4),(4,4),(3,5),(4,5). The result is a black ring of 12 around a white centre of
			// 4.
			for(int i=0;i<4;i++){
				addPiece(i+2,3,BLACK_MODE);
				addPiece(i+2,6,BLACK_MODE);
				if(i<2){
					addPiece(2,i+4,BLACK_MODE);
					addPiece(5,i+4,BLACK_MODE);
					addPiece(i+3,4,WHITE_MODE);
					addPiece(i+3,5,WHITE_MODE);
				}
			}
			break;
		case 2:
			setBonus(800);
			for(int i=0;i<4;i++){
				addPiece(i+2,4,BLACK_MODE);
				addPiece(i+2,5,BLACK_MODE);
				if(i<2){
					addPiece(i+3,3,BLACK_MODE);
					addPiece(i+3,6,BLACK_MODE);
					// i*3+2 jumps between the two outer columns: i=0 gives x=2 and i=1 gives x=5.
					// The corners of rows 3 and 6 are therefore white, while i+3 fills the middle
					// columns 3 and 4 of those rows with black.
					addPiece(i*3+2,3,WHITE_MODE);
					addPiece(i*3+2,6,WHITE_MODE);
				}
			}
			break;
		case 3:
			setBonus(800);
			for(int i=0;i<2;i++){
				addPiece(i*3+2,3,BLACK_MODE);
				addPiece(i*3+2,6,BLACK_MODE);
				addPiece(i+3,4,BLACK_MODE);
				addPiece(i+3,5,BLACK_MODE);
				addPiece(i+3,3,WHITE_MODE);
				addPiece(i+3,6,WHITE_MODE);
				addPiece(2,i+4,WHITE_MODE);
				addPiece(5,i+4,WHITE_MODE);
			}
			break;
		case 4:
			setBonus(800);
			// Same 4x4 block as level 1, but white everywhere except the diagonal i==j, that is
			// black at (2,3),(3,4),(4,5),(5,6).
			for(int i=0;i<4;i++)
				for(int j=0;j<4;j++){
					if(i==j)
						addPiece(i+2,j+3,BLACK_MODE);
					else
						addPiece(i+2,j+3,WHITE_MODE);
				}
			break;
		case 5:
			setBonus(1000);
			for(int i=0;i<4;i++){
				addPiece(i+2,4,WHITE_MODE);
				addPiece(i+2,5,WHITE_MODE);
				addPiece(i+2,6,WHITE_MODE);
				if(i<2){
					addPiece(i*3+2,3,BLACK_MODE);
					addPiece(i+3,3,WHITE_MODE);
					addPiece(i*3+2,7,BLACK_MODE);
					addPiece(i+3,7,WHITE_MODE);
				}
			}
			break;
		case 6:
			setBonus(1000);
			for(int i=0;i<4;i++){
				addPiece(i+2,4,BLACK_MODE);
				addPiece(i+2,6,BLACK_MODE);
				if(i<2){
					addPiece(i*3+2,3,WHITE_MODE);
					addPiece(i+3,3,BLACK_MODE);
					addPiece(i*3+2,7,WHITE_MODE);
					addPiece(i+3,7,BLACK_MODE);
					addPiece(i*3+2,5,BLACK_MODE);
					addPiece(i+3,5,WHITE_MODE);
				}
			}
			break;
		case 7:
			setBonus(1000);
			for(int i=0;i<4;i++){
				addPiece(i+2,3,WHITE_MODE);
				addPiece(i+2,5,WHITE_MODE);
				addPiece(i+2,7,WHITE_MODE);
				if(i<2){
					addPiece(i*3+2,4,BLACK_MODE);
					addPiece(i+3,4,WHITE_MODE);
					addPiece(i*3+2,6,BLACK_MODE);
					addPiece(i+3,6,WHITE_MODE);
				}
			}
			break;
		case 8:
			setBonus(1000);
			for(int i=0;i<4;i++){
				// The skips leave holes that other calls fill. i!=1 leaves (3,3) and (3,7), which
				// get black from 3,i*4+3. i!=2 leaves (4,4), which gets white from 4,i*2+4, and
				// (4,5), which gets the black piece added after the loop.
				if(i!=1){
					addPiece(i+2,3,WHITE_MODE);
					addPiece(i+2,7,WHITE_MODE);
				}
				if(i!=2){
					addPiece(i+2,4,BLACK_MODE);
					addPiece(i+2,6,BLACK_MODE);
					addPiece(i+2,5,WHITE_MODE);
				}
				if(i<2){
					addPiece(3,i*4+3,BLACK_MODE);
					addPiece(4,i*2+4,WHITE_MODE);
				}
			}
			addPiece(4,5,BLACK_MODE);
			break;
		case 9:
			setBonus(1000);
			for(int i=0;i<4;i++){
				addPiece(i+2,3,BLACK_MODE);
				addPiece(i+2,5,BLACK_MODE);
				addPiece(i+2,7,BLACK_MODE);
				if(i<2){
					addPiece(i*3+2,4,BLACK_MODE);
					addPiece(i*3+2,6,BLACK_MODE);
					addPiece(i+3,4,WHITE_MODE);
					addPiece(i+3,6,WHITE_MODE);
				}
			}
			break;
		case 10:
			setBonus(1250);
			// Column x=4 is built separately: 4,i*4+3 puts black at y=3 and y=7, 4,i*2+4 puts
			// white at y=4 and y=6, and i+3,5 covers (4,5) with black. The i+2 and i+5 calls cover
			// columns 2-3 and 5-6 only.
			for(int i=0;i<3;i++){
				addPiece(i+3,5,BLACK_MODE);
				if(i<2){
					addPiece(i+2,3,WHITE_MODE);
					addPiece(i+5,3,WHITE_MODE);
					addPiece(i+2,4,BLACK_MODE);
					addPiece(i+5,4,BLACK_MODE);
					addPiece(i+2,6,BLACK_MODE);
					addPiece(i+5,6,BLACK_MODE);
					addPiece(i+2,7,WHITE_MODE);
					addPiece(i+5,7,WHITE_MODE);
					addPiece(4,i*4+3,BLACK_MODE);
					addPiece(4,i*2+4,WHITE_MODE);
					addPiece(i*4+2,5,WHITE_MODE);					
				}
			}
			break;
		case 11:
			setBonus(1500);
			// Columns 3 and 4 are black for y 3..7. The i<2 branch covers only four of the five
			// rows in columns 1, 2, 5 and 6. The four calls after the loop supply each missing
			// cell: y=7 for columns 1 and 2, y=3 for columns 5 and 6.
			for(int i=0;i<5;i++){
				addPiece(3,i+3,BLACK_MODE);
				addPiece(4,i+3,BLACK_MODE);
				if(i<2){
					addPiece(1,i+3,BLACK_MODE);
					addPiece(1,i+5,WHITE_MODE);
					addPiece(2,i+3,WHITE_MODE);
					addPiece(2,i+5,BLACK_MODE);
					addPiece(5,i+4,BLACK_MODE);
					addPiece(5,i+6,WHITE_MODE);
					addPiece(6,i+4,WHITE_MODE);
					addPiece(6,i+6,BLACK_MODE);
				}
			}
			addPiece(1,7,BLACK_MODE);
			addPiece(2,7,WHITE_MODE);
			addPiece(5,3,WHITE_MODE);
			addPiece(6,3,BLACK_MODE);
			break;
		case 12:
			setBonus(1500);
			for(int i=0;i<5;i++){
				addPiece(3,i+3,WHITE_MODE);
				addPiece(4,i+3,WHITE_MODE);
				// Skipping i==2 keeps (2,5) and (5,5) out of the black columns so that i*3+2,5 can
				// place white there (i=0 gives x=2, i=1 gives x=5).
				if(i!=2){
					addPiece(2,i+3,BLACK_MODE);
					addPiece(5,i+3,BLACK_MODE);
				}
				if(i<3){
					addPiece(1,i*2+3,BLACK_MODE);
					addPiece(6,i*2+3,BLACK_MODE);
				}
				if(i<2){
					addPiece(1,i*2+4,WHITE_MODE);
					addPiece(6,i*2+4,WHITE_MODE);
					addPiece(i*3+2,5,WHITE_MODE);
				}
			}
			break;
		case 13:
			setBonus(1500);
			// A plain 6x5 block over y 3..7: white in the outer columns 1 and 6, black in columns
			// 2 to 5, giving 10 white and 20 black pieces.
			for(int i=0;i<5;i++){
				addPiece(1,i+3,WHITE_MODE);
				addPiece(6,i+3,WHITE_MODE);
				addPiece(2,i+3,BLACK_MODE);
				addPiece(3,i+3,BLACK_MODE);
				addPiece(4,i+3,BLACK_MODE);
				addPiece(5,i+3,BLACK_MODE);
			}
			break;
		case 14:
			setBonus(1500);
			for(int i=0;i<6;i++){
				addPiece(i+1,3,WHITE_MODE);
				addPiece(i+1,7,WHITE_MODE);
				if(i<4){
					addPiece(i+2,4,BLACK_MODE);
					addPiece(i+2,5,WHITE_MODE);
					addPiece(i+2,6,BLACK_MODE);
				}
				if(i<2){
					addPiece(i*5+1,4,WHITE_MODE);
					addPiece(i*5+1,5,BLACK_MODE);
					addPiece(i*5+1,6,WHITE_MODE);
				}
			}
			break;
		case 15:
			setBonus(1800);
			for(int i=0;i<4;i++){
				addPiece(i+2,2,BLACK_MODE);
				addPiece(1,i+3,BLACK_MODE);
				addPiece(6,i+3,BLACK_MODE);
				addPiece(i+2,7,BLACK_MODE);
				if(i<2){
					addPiece(i*5+1,2,WHITE_MODE);
					addPiece(i*5+1,7,WHITE_MODE);
					addPiece(i*3+2,3,BLACK_MODE);
					addPiece(i+3,3,WHITE_MODE);
					addPiece(i*3+2,4,WHITE_MODE);
					addPiece(i+3,4,BLACK_MODE);
					addPiece(i*3+2,5,WHITE_MODE);
					addPiece(i+3,5,BLACK_MODE);
					addPiece(i*3+2,6,BLACK_MODE);
					addPiece(i+3,6,WHITE_MODE);
				}
			}
			break;
		case 16:
			setBonus(1800);
			for(int i=0;i<6;i++){
				addPiece(i+1,2,BLACK_MODE);
				addPiece(i+1,3,WHITE_MODE);
				addPiece(i+1,6,WHITE_MODE);
				addPiece(i+1,7,BLACK_MODE);
				if(i<2){
					addPiece(i+1,4,BLACK_MODE);
					addPiece(i+3,4,WHITE_MODE);
					addPiece(i+5,4,BLACK_MODE);
					addPiece(i+1,5,BLACK_MODE);
					addPiece(i+3,5,WHITE_MODE);
					addPiece(i+5,5,BLACK_MODE);
				}
			}
			break;
		case 17:
			setBonus(1800);
			for(int i=0;i<6;i++){
				addPiece(i+1,3,BLACK_MODE);
				addPiece(i+1,6,BLACK_MODE);
				if(i<4){
					addPiece(i+2,4,BLACK_MODE);
					addPiece(i+2,5,BLACK_MODE);
				}
				if(i<2){
					addPiece(i+1,2,BLACK_MODE);
					addPiece(i+3,2,WHITE_MODE);
					addPiece(i+5,2,BLACK_MODE);
					addPiece(i+1,7,BLACK_MODE);
					addPiece(i+3,7,WHITE_MODE);
					addPiece(i+5,7,BLACK_MODE);
					addPiece(1,i+4,WHITE_MODE);
					addPiece(6,i+4,WHITE_MODE);
				}
			}
			break;
		case 18:
			setBonus(1800);
			for(int i=0;i<6;i++){
				addPiece(1,i+2,BLACK_MODE);
				addPiece(2,i+2,BLACK_MODE);
				addPiece(3,i+2,WHITE_MODE);
				addPiece(4,i+2,WHITE_MODE);
				addPiece(5,i+2,BLACK_MODE);
				addPiece(6,i+2,BLACK_MODE);
			}
			break;
		case 19:
			setBonus(1800);
			for(int i=0;i<6;i++){
				addPiece(i+1,3,BLACK_MODE);
				addPiece(i+1,6,BLACK_MODE);
				// i!=5 stops row 4 at x=5 and i!=0 starts row 5 at x=2. The missing cells (6,4)
				// and (1,5) come from the white calls 6,i*3+4 and 1,i*3+2. Rows 2 and 7 are pieced
				// together from the i<2 calls and the two black pieces added after the loop.
				if(i!=5){
					addPiece(i+1,4,BLACK_MODE);
				}
				if(i!=0){
					addPiece(i+1,5,BLACK_MODE);
				}
				if(i<2){
					addPiece(1,i*3+2,WHITE_MODE);
					addPiece(i*2+1,7,WHITE_MODE);
					addPiece(i*2+4,2,WHITE_MODE);
					addPiece(6,i*3+4,WHITE_MODE);
					addPiece(i+2,2,BLACK_MODE);
					addPiece(i+4,7,BLACK_MODE);
				}
			}
			addPiece(5,2,BLACK_MODE);
			addPiece(2,7,BLACK_MODE);
			break;
		case 20:
			setBonus(2100);
			for(int i=0;i<6;i++){
				addPiece(i+1,3,BLACK_MODE);
				addPiece(i+1,5,BLACK_MODE);
				addPiece(i+1,7,BLACK_MODE);
				if(i<4){
					addPiece(i+2,2,BLACK_MODE);
					addPiece(i+2,8,BLACK_MODE);
				}
				if(i<2){
					addPiece(i*5+1,2,WHITE_MODE);
					addPiece(i*5+1,4,WHITE_MODE);
					addPiece(i*3+2,4,BLACK_MODE);
					addPiece(i+3,4,WHITE_MODE);
					addPiece(i*5+1,8,WHITE_MODE);
					addPiece(i*5+1,6,WHITE_MODE);
					addPiece(i*3+2,6,BLACK_MODE);
					addPiece(i+3,6,WHITE_MODE);
				}
			}
			break;
		case 21:
			setBonus(2100);
			for(int i=0;i<5;i++){
				addPiece(1,i+3,WHITE_MODE);
				addPiece(2,i+3,WHITE_MODE);
				addPiece(5,i+3,WHITE_MODE);
				addPiece(6,i+3,WHITE_MODE);
				if(i<4){
					addPiece(i+2,2,WHITE_MODE);
					addPiece(i+2,8,WHITE_MODE);
				}
				if(i<2){
					addPiece(i*5+1,2,BLACK_MODE);
					addPiece(i+3,3,BLACK_MODE);
					addPiece(i+3,4,BLACK_MODE);
					addPiece(i+3,6,BLACK_MODE);
					addPiece(i+3,7,BLACK_MODE);
					addPiece(i+3,5,WHITE_MODE);
					addPiece(i*5+1,8,BLACK_MODE);
				}
			}
			break;
		case 22:
			setBonus(2100);
			for(int i=0;i<4;i++){
				addPiece(1,i+5,WHITE_MODE);
				addPiece(6,i+2,WHITE_MODE);
				if(i<3){
					addPiece(1,i+2,BLACK_MODE);
					addPiece(2,i+2,BLACK_MODE);
					addPiece(2,i+5,WHITE_MODE);
					addPiece(5,i+3,WHITE_MODE);
					addPiece(5,i+6,BLACK_MODE);
					addPiece(6,i+6,BLACK_MODE);
				}
				if(i<2){
					addPiece(i+2,8,BLACK_MODE);
					addPiece(3,i+2,WHITE_MODE);
					addPiece(3,i+4,BLACK_MODE);
					addPiece(3,i+6,WHITE_MODE);
					addPiece(i+4,2,BLACK_MODE);
					addPiece(4,i+3,WHITE_MODE);
					addPiece(4,i+5,BLACK_MODE);
					addPiece(4,i+7,WHITE_MODE);
				}
			}
			break;
		case 23:
			setBonus(2100);
			// Fills all 42 cells of x 1..6, y 2..8 with black, except for a white row at y=5.
			for(int i=0;i<6;i++){
				addPiece(i+1,2,BLACK_MODE);
				addPiece(i+1,3,BLACK_MODE);
				addPiece(i+1,4,BLACK_MODE);
				addPiece(i+1,5,WHITE_MODE);
				addPiece(i+1,6,BLACK_MODE);
				addPiece(i+1,7,BLACK_MODE);
				addPiece(i+1,8,BLACK_MODE);
			}
			break;
		case 24:
			setBonus(2100);
			for(int i=0;i<7;i++){
				// The skipped cells do not stay empty: (3,6) gets black from i*2+1,6 at i=1, and
				// (4,4) gets black from i*2+2,4 at i=1.
				if(i!=4)
					addPiece(3,i+2,WHITE_MODE);
				if(i!=2)
					addPiece(4,i+2,WHITE_MODE);
				if(i<3){
					addPiece(i*2+1,4,WHITE_MODE);
					addPiece(i*2+2,4,BLACK_MODE);
					addPiece(i*2+1,6,BLACK_MODE);
					addPiece(i*2+2,6,WHITE_MODE);
				}
				if(i<2){
					addPiece(i+1,2,BLACK_MODE);
					addPiece(i+1,3,WHITE_MODE);
					addPiece(i+1,5,BLACK_MODE);
					addPiece(i+1,7,WHITE_MODE);
					addPiece(i+5,3,WHITE_MODE);
					addPiece(i+5,7,WHITE_MODE);
					addPiece(i+5,8,BLACK_MODE);
					addPiece(i+5,5,BLACK_MODE);
				}
			}
			addPiece(5,2,BLACK_MODE);
			addPiece(6,2,WHITE_MODE);
			addPiece(1,8,WHITE_MODE);
			addPiece(2,8,BLACK_MODE);
			break;
		case 25:
			setBonus(2250);
			for(int i=0;i<5;i++){
				// Each i!=k test drops one cell from a row so that another call can place the
				// other colour there. For example, i!=1 skips (3,3), which the white piece after
				// the loop fills, and i!=4 skips (6,1), which i+5,2-i fills at i=1.
				if(i!=4){
					addPiece(i+2,1,BLACK_MODE);
					addPiece(i+2,4,BLACK_MODE);
				}
				if(i!=3){
					addPiece(i+2,2,BLACK_MODE);
					addPiece(i+2,8,BLACK_MODE);
				}
				if(i!=1){
					addPiece(i+2,3,BLACK_MODE);
				}
				if(i<2){
					addPiece(i+5,2-i,WHITE_MODE);
					addPiece(2,i+5,WHITE_MODE);
					addPiece(i*2+2,9,WHITE_MODE);
					addPiece(6,i+4,WHITE_MODE);					
					addPiece(i+4,i+5,WHITE_MODE);
					addPiece(i+4,i+7,WHITE_MODE);
					addPiece(3,i+6,WHITE_MODE);
					addPiece(i*2+3,5,BLACK_MODE);
					addPiece(i*2+4,6,BLACK_MODE);
					addPiece(i*3+2,7,BLACK_MODE);
					addPiece(i*2+3,9,BLACK_MODE);
					addPiece(6,i*2+7,BLACK_MODE);
				}
			}
			addPiece(3,3,WHITE_MODE);
			break;
		case 26:
			setBonus(2250);
			for(int i=0;i<5;i++){
				addPiece(i+2,1,BLACK_MODE);
				addPiece(i+2,3,WHITE_MODE);
				addPiece(i+2,4,BLACK_MODE);
				addPiece(i+2,6,BLACK_MODE);
				addPiece(i+2,7,WHITE_MODE);
				addPiece(i+2,9,BLACK_MODE);
				if(i<3){
					addPiece(i*2+2,2,WHITE_MODE);
					addPiece(i*2+2,5,BLACK_MODE);
					addPiece(i*2+2,8,WHITE_MODE);
				}
				if(i<2){
					addPiece(i*2+3,2,BLACK_MODE);
					addPiece(i*2+3,5,WHITE_MODE);
					addPiece(i*2+3,8,BLACK_MODE);
				}
			}
			break;
		case 27:
			setBonus(2250);
			for(int i=0;i<5;i++){
				addPiece(i+2,1,BLACK_MODE);
				addPiece(i+2,2,WHITE_MODE);
				addPiece(i+2,8,WHITE_MODE);
				addPiece(i+2,9,BLACK_MODE);
				if(i<3){
					addPiece(i*2+2,3,WHITE_MODE);
					addPiece(i*2+2,4,BLACK_MODE);
					addPiece(i*2+2,6,BLACK_MODE);
					addPiece(i*2+2,7,WHITE_MODE);
				}
				if(i<2){
					addPiece(i*2+3,3,BLACK_MODE);
					addPiece(i*2+3,4,WHITE_MODE);
					addPiece(i*2+3,6,WHITE_MODE);
					addPiece(i*2+3,7,BLACK_MODE);
				}
				// Skipping i==2 leaves the centre cell (4,5) out of the black row, and the call
				// after the loop makes it white.
				if(i!=2){
					addPiece(i+2,5,BLACK_MODE);
				}
			}
			addPiece(4,5,WHITE_MODE);
			break;
		case 28:
			setBonus(2250);
			for(int i=0;i<5;i++){
				addPiece(2,i*2+1,BLACK_MODE);
				addPiece(6,i*2+1,BLACK_MODE);
				if(i<4){
					addPiece(2,i*2+2,WHITE_MODE);
					addPiece(6,i*2+2,WHITE_MODE);
				}
				if(i<3){
					addPiece(i+3,1,WHITE_MODE);
					addPiece(i+3,2,BLACK_MODE);
					addPiece(i+3,3,WHITE_MODE);
					addPiece(i+3,7,WHITE_MODE);
					addPiece(i+3,8,BLACK_MODE);
					addPiece(i+3,9,WHITE_MODE);
				}
				if(i<2){
					addPiece(i*2+3,4,WHITE_MODE);
					addPiece(i*2+3,5,BLACK_MODE);
					addPiece(i*2+3,6,WHITE_MODE);
					addPiece(4,i*2+4,BLACK_MODE);
				}
			}
			addPiece(4,5,WHITE_MODE);
			break;
		case 29:
			setBonus(2250);
			// Fills the 5x9 block x 2..6, y 1..9. Columns 2 and 6 are all black. Columns 3 and 5
			// are black only at y=1 and y=9 and white between. Column 4 is black at y 1, 2, 5, 8
			// and 9 and white at 3, 4, 6 and 7.
			for(int i=0;i<9;i++){
				addPiece(2,i+1,BLACK_MODE);
				addPiece(6,i+1,BLACK_MODE);
				if(i<7){
					addPiece(3,i+2,WHITE_MODE);
					addPiece(5,i+2,WHITE_MODE);
				}
				if(i<3){
					addPiece(i+3,1,BLACK_MODE);
					addPiece(i+3,9,BLACK_MODE);
					addPiece(4,i*3+2,BLACK_MODE);
				}
				if(i<2){
					addPiece(4,i+3,WHITE_MODE);
					addPiece(4,i+6,WHITE_MODE);
				}
			}
			break;
		case 30:
			setBonus(2250);
			for(int i=0;i<5;i++){
				addPiece(i+2,1,WHITE_MODE);
				addPiece(i+2,9,WHITE_MODE);
				// i!=2 leaves column 4 empty for y 3..7. 4,i+4 fills it white at y 4..6, and
				// 4,i*4+3 fills it black at y=3 and y=7.
				if(i!=2){
					addPiece(i+2,3,WHITE_MODE);
					addPiece(i+2,4,BLACK_MODE);
					addPiece(i+2,5,BLACK_MODE);
					addPiece(i+2,6,BLACK_MODE);
					addPiece(i+2,7,WHITE_MODE);
				}
				if(i<3){
					addPiece(i+3,2,WHITE_MODE);
					addPiece(i+3,8,WHITE_MODE);
					addPiece(4,i+4,WHITE_MODE);
				}
				if(i<2){
					addPiece(i*4+2,2,BLACK_MODE);
					addPiece(i*4+2,8,BLACK_MODE);
					addPiece(4,i*4+3,BLACK_MODE);
				}
			}
			break;
		default:
			break;
		}
	}
	private static void setBonus(int b){
		// Writes straight into GameView's static field, so the value stays until another level
		// sets it.
		GameView.levelBonus=b;
	}
	private static void addPiece(int x,int y,int m){
		// The argument order changes here: addPiece takes (x, y, mode) but Piece takes (mode, x,
		// y). Each call adds a new Piece, and nothing here checks whether the cell already holds
		// one.
		GameView.pieces.add(new Piece(m,x,y));
	}
}
