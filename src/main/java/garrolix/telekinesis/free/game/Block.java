/*
 * Tracks a block's grid cell and previous cell, keeps the board's blocksField in step, and
 * interpolates its drawn position while isOnFly is set.
 */
package garrolix.telekinesis.free.game;

public class Block {
	private Board board;
	int id;
	int currX;
	int currY;
	int prevX;
	int prevY;
	public boolean isOnFly;
	public boolean isFitted;
	float coordX;
	float coordY;
	public Block(Board board, int x, int y, int id){
		this.board = board;
		board.blocksField[x][y] = id;
		this.id = id;
		currX = x;
		currY = y;
		prevX = x;
		prevY = y;
	}
	public float getX(){
		return calcCoord(currX, prevX, board.offsetX);
	}
	public float getY(){
		return calcCoord(currY, prevY, board.offsetY);
	}	
	
	private float calcCoord(int currPos, int prevPos, float offset){
		float coord;
		if (isOnFly){
			float factor = board.timeInFly/Board.FLY_TIME;
			// Example: prevPos 2, currPos 3, a quarter of FLY_TIME gone gives 2.25 cells times
			// cellSize plus offset.
			coord = (board.cellSize * (currPos * factor + prevPos * (1.0f-factor)))+offset;
		} else {
			coord = (board.cellSize * currPos)+offset;
		}
		return coord;
	}
	
	public void moveTo(int newX, int newY){
		prevX = currX;
		prevY = currY;
		currX = newX;
		currY = newY;	
		// Clearing before writing keeps the id when the target is the current cell; 0 marks an
		// empty cell.
		board.blocksField[prevX][prevY] = 0;
		board.blocksField[currX][currY] = id;
		isOnFly = true;
	}
	
	public void endFly(){
		isOnFly = false;
	}
}
