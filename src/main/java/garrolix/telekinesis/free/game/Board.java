/*
 * Holds the state of one puzzle level on a square grid: target cells, the blocks with their
 * occupancy grid, and a hint sequence loaded from the easy, medium or hard level tables by level
 * index. touch maps a tap in normalized units to a cell, snapshots the occupancy, and pushes or
 * pulls the block runs in that cell's row and column depending on isPush. It counts a move only if
 * the occupancy changed. updateTime then runs the short fly animation and ends it on every block,
 * and isComplete reports whether every block rests on a target. The board width is 1 minus two
 * side margins, so cellSize follows from offsetX and size.
 */
package garrolix.telekinesis.free.game;

import com.badlogic.gdx.math.Vector2;

public class Board {

	public Board(int boardSize, int levelIndex, float ratio) {
		size = boardSize;

		level = levelIndex;

		field = new boolean[boardSize][boardSize];
		blocksField = new int[boardSize][boardSize];
		prevBlocksField = new int[boardSize][boardSize];

		resetAndInit();

		isPush = false;
		isSolved = false;

		// calcOffsets fills static fields from the aspect ratio, and they are copied right after,
		// so this call must come before the reads below.
		OffsetsCalc.calcOffsets(ratio);
		offsetX = OffsetsCalc.offsetX;
		offsetY = OffsetsCalc.offsetY;
		minOffsetY = OffsetsCalc.minOffsetY;
		refOffsetY = OffsetsCalc.refOffsetY;

		// The board fills the unit width minus a margin on each side; e.g. offsetX 0.05 and size 6
		// give cellSize 0.9 / 6 = 0.15, a square of side 0.9.
		cellSize = (1f - 2f * offsetX) / size;

		movesCount = 0;

	}

	public void resetAndInit() {

		// Starting above FLY_TIME keeps updateTime idle and hides the renderer's touch highlight
		// until the first touch resets the timer.
		timeInFly = FLY_TIME * 2;
		// Clearing must come first, since initFields then marks targets on field and recreates
		// every Block.
		clearFields();

		initFields();

		initHints();
		
	}

	/**
	 * Loads the hint sequence from the level's action string, three characters per move: 'o' first
	 * means push and any other character pull, then one digit each for cell x and y; e.g. "o23" is
	 * a push at cell (2, 3), and characters past the last full triple are dropped by the integer
	 * division.
	 */
	private void initHints() {

		String action = "";
		// Levels up to 500 index the easy table directly plus easyOffset; 501 to 1000 and 1001
		// onward are rebased to index 0 in their own tables.
		if (level <= 500) {
			action = EasyLevels.action[level + easyOffset];
		} else if(level <= 1000){
			action = MediumLevels.action[level - 501];
		}
		else {
			action = HardLevels.action[level - 1001];
		}

		// parsing action string

		int hintMovesCount = action.length() / 3;
		pushOrPullStates = new boolean[hintMovesCount];
		touchesX = new int[hintMovesCount];
		touchesY = new int[hintMovesCount];

		for (int i = 0; i < hintMovesCount; ++i) {
			if (action.charAt(i * 3) == 'o') {
				pushOrPullStates[i] = true;
			} else {
				pushOrPullStates[i] = false;
			}

			touchesX[i] = Integer.parseInt(action.substring(3 * i + 1,
					3 * i + 2));
			touchesY[i] = Integer.parseInt(action.substring(3 * i + 2,
					3 * i + 3));
		}

	}

	/**
	 * True while hint moves remain and the current mode equals the one the next hint expects;
	 * movesCount is the index into the hint arrays.
	 */
	public boolean checkPPState() {

		if ((movesCount < pushOrPullStates.length)
				&& (isPush == pushOrPullStates[movesCount])) {
			return true;
		}

		return false;
	}

	/**
	 * Same bounds test and cell mapping as touch, then compares the cell with the next hint cell;
	 * movesCount must be below touchesX.length or the lookup throws.
	 */
	public boolean isValidMove(Vector2 touch) {

		if (!((touch.x > offsetX) && (touch.x < 1 - offsetX)
				&& (touch.y > offsetY) && (touch.y < offsetY
				+ (size * cellSize)))) {
			return false;
		}

		// E.g. offsetX 0.05, cellSize 0.15 and touch.x 0.38 give floor(0.33 / 0.15) = cell 2.
		int cellX = (int) Math.floor((touch.x - offsetX) / cellSize);
		int cellY = (int) Math.floor((touch.y - offsetY) / cellSize);

		if ((cellX == touchesX[movesCount]) && (cellY == touchesY[movesCount])) {
			return true;
		}

		return false;
	}

	private void initFields() {
		initPredefinedFields();

	}

	private void initPredefinedFields() {

		int[] xFinal;
		int[] yFinal;

		int[] xStart;
		int[] yStart;

		if (level <= 500) {
			xFinal = EasyLevels.xfinal[level + easyOffset];
			yFinal = EasyLevels.yfinal[level + easyOffset];

			xStart = EasyLevels.xinitial[level + easyOffset];
			yStart = EasyLevels.yinitial[level + easyOffset];
		} else if (level <= 1000) {
			xFinal = MediumLevels.xfinal[level - 501];
			yFinal = MediumLevels.yfinal[level - 501];

			xStart = MediumLevels.xinitial[level - 501];
			yStart = MediumLevels.yinitial[level - 501];
		} else {
			xFinal = HardLevels.xfinal[level - 1001];
			yFinal = HardLevels.yfinal[level - 1001];

			xStart = HardLevels.xinitial[level - 1001];
			yStart = HardLevels.yinitial[level - 1001];
		}

		// Block ids are index plus one, so 0 can mean an empty cell in blocksField and an id minus
		// one indexes blocks; the loop runs over xFinal, so final and start arrays must have equal
		// lengths.
		blocks = new Block[xStart.length];
		for (int i = 0; i < xFinal.length; ++i) {
			setField(xFinal[i], yFinal[i]);

			blocks[i] = new Block(this, xStart[i], yStart[i], i + 1);
		}

	}

	@SuppressWarnings("unused")
	private void testFieldsInit() {
		int[] xFinal = new int[15];
		xFinal[1] = 1;
		xFinal[2] = 2;
		xFinal[3] = 4;

		xFinal[4] = 2;
		xFinal[5] = 3;

		xFinal[6] = 1;
		xFinal[7] = 2;

		xFinal[8] = 1;
		xFinal[9] = 2;
		xFinal[10] = 3;

		xFinal[12] = 2;
		xFinal[13] = 3;
		xFinal[14] = 4;

		int[] yFinal = new int[15];

		yFinal[0] = 4;
		yFinal[1] = 4;
		yFinal[2] = 4;
		yFinal[3] = 4;

		yFinal[4] = 3;
		yFinal[5] = 3;

		yFinal[6] = 2;
		yFinal[7] = 2;

		yFinal[8] = 1;
		yFinal[9] = 1;
		yFinal[10] = 1;

		int[] xStart = new int[15];
		xStart[0] = 1;
		xStart[1] = 2;
		xStart[2] = 3;
		xStart[3] = 4;

		xStart[4] = 1;
		xStart[5] = 2;
		xStart[6] = 3;
		xStart[7] = 4;

		xStart[9] = 2;
		xStart[10] = 2;
		xStart[11] = 3;

		xStart[13] = 2;
		xStart[14] = 4;

		int[] yStart = new int[15];

		yStart[0] = 4;
		yStart[1] = 4;
		yStart[2] = 4;
		yStart[3] = 4;

		yStart[4] = 3;
		yStart[5] = 3;
		yStart[6] = 3;
		yStart[7] = 3;

		yStart[8] = 2;
		yStart[9] = 2;

		yStart[10] = 1;
		yStart[11] = 1;

		blocks = new Block[xStart.length];
		for (int i = 0; i < xFinal.length; ++i) {
			setField(xFinal[i], yFinal[i]);

			blocks[i] = new Block(this, xStart[i], yStart[i], i + 1);
		}

	}

	/**
	 * True when every block stands on a target cell; with no blocks it returns true.
	 */
	public boolean isComplete() {

		for (int i = 0; i < blocks.length; ++i) {
			if (!field[blocks[i].currX][blocks[i].currY]) {
				return false;
			}
		}

		return true;
	}

	private void setField(int x, int y) {
		field[x][y] = true;
	}

	private void clearFields() {
		for (int i = 0; i < size; ++i) {
			for (int j = 0; j < size; ++j) {
				field[i][j] = false;
				blocksField[i][j] = 0;
			}
		}
	}

	/**
	 * Returns false without changing anything for a tap outside the board square; otherwise
	 * applies the move and returns true even if no block moved.
	 */
	public boolean touch(Vector2 touch) {

		if (!((touch.x > offsetX) && (touch.x < 1 - offsetX)
				&& (touch.y > offsetY) && (touch.y < offsetY
				+ (size * cellSize)))) {
			return false;
		}

		int cellX = (int) Math.floor((touch.x - offsetX) / cellSize);
		int cellY = (int) Math.floor((touch.y - offsetY) / cellSize);

		proceedTouch(cellX, cellY);

		return true;
	}

	public float timeInFly;

	/**
	 * The frame that crosses FLY_TIME calls endFly on every block, after which the condition stays
	 * false, so endFly runs once per touch.
	 */
	public void updateTime(float dt) {
		if (timeInFly < FLY_TIME) {
			timeInFly += dt;

			if (timeInFly >= FLY_TIME) {

				for (int i = 0; i < blocks.length; ++i) {
					blocks[i].endFly();
				}

			}
		}
	}

	/**
	 * Snapshot taken before a move so isEqualToPrev can tell whether the push or pull changed
	 * anything.
	 */
	private void savePrevField() {
		for (int i = 0; i < size; ++i) {
			for (int j = 0; j < size; ++j) {
				prevBlocksField[i][j] = blocksField[i][j];
			}
		}
	}

	private boolean isEqualToPrev() {

		for (int i = 0; i < size; ++i) {
			for (int j = 0; j < size; ++j) {
				if (prevBlocksField[i][j] != blocksField[i][j])
					return false;
			}
		}

		return true;
	}

	/**
	 * Order matters: restarting the timer starts animation and highlight, the snapshot precedes
	 * any move, and the comparison afterwards means a touch that moves nothing leaves movesCount
	 * and the hint step unchanged.
	 */
	private void proceedTouch(int x, int y) {
		timeInFly = 0;

		touchedX = x;
		touchedY = y;

		// save field state
		savePrevField();

		// setting start point for moving blocks
		for (int i = 0; i < blocks.length; ++i) {
			blocks[i].moveTo(blocks[i].currX, blocks[i].currY);
		}

		if (isPush) {
			proceedPush(x, y);
		} else {
			proceedPull(x, y);
		}

		if (!isEqualToPrev()) {
			movesCount++;
		}

	}

	/**
	 * Each of the four directions works alike: skip empty cells to the nearest block, walk the
	 * unbroken run behind it, count the empty cells beyond the run, and shift the whole run that
	 * far away from the touch. A run reaching the board edge, or with no empty cell beyond it,
	 * stays put, and a block on the touched cell is not moved.
	 */
	private void proceedPush(int x, int y) {

		// left
		int left = x - 1;
		// Example for touch at x 5 with blocks at 3 and 2 and cells 1 and 0 empty: firstNotFree 3,
		// firstFree 2, free 2, so the blocks move to 1 and 0.
		if (left >= 0) {
			// first loop - looking for first not free cell

			while (left >= 0 && blocksField[left][y] == 0) {
				left--;
			}

			// The run's end nearest the touch.
			int firstNotFree = left;

			if (left >= 0) {

				// second loop - looking for first free cell - neighbour of last
				// free
				while (left >= 0 && blocksField[left][y] != 0) {
					left--;
				}
				// The run's far end, its last occupied cell.
				int firstFree = left + 1;

				if (left >= 0) {

					// third loop - looking for last free cell
					int free = 0;
					while (left >= 0 && blocksField[left][y] == 0) {
						left--;
						free++;
					}

					// moving
					for (int i = firstFree; i <= firstNotFree; ++i) {
						blocks[blocksField[i][y] - 1].moveTo(i - free, y);
					}

				}
			}

		}
		// end of left

		// right
		int right = x + 1;
		// Mirror of the left case, walking from the far end back and shifting each block free
		// cells right.
		if (right < size) {
			// first loop - looking for first not free cell

			while (right < size && blocksField[right][y] == 0) {
				right++;
			}

			int firstNotFree = right;

			if (right < size) {

				// second loop - looking for first free cell - neighbour of last
				// free
				while (right < size && blocksField[right][y] != 0) {
					right++;
				}
				int firstFree = right - 1;

				if (right < size) {

					// third loop - looking for last free cell
					int free = 0;
					while (right < size && blocksField[right][y] == 0) {
						right++;
						free++;
					}

					// moving
					for (int i = firstFree; i >= firstNotFree; --i) {
						blocks[blocksField[i][y] - 1].moveTo(i + free, y);
					}

				}
			}

		}
		// end of right

		// bottom
		int bottom = y - 1;
		// Bottom and top repeat the same steps along column x with y falling and rising.
		if (bottom >= 0) {
			// first loop - looking for first not free cell

			while (bottom >= 0 && blocksField[x][bottom] == 0) {
				bottom--;
			}

			int firstNotFree = bottom;

			if (bottom >= 0) {

				// second loop - looking for first free cell - neighbour of last
				// free
				while (bottom >= 0 && blocksField[x][bottom] != 0) {
					bottom--;
				}
				int firstFree = bottom + 1;

				if (bottom >= 0) {

					// third loop - looking for last free cell
					int free = 0;
					while (bottom >= 0 && blocksField[x][bottom] == 0) {
						bottom--;
						free++;
					}

					// moving
					for (int i = firstFree; i <= firstNotFree; ++i) {
						blocks[blocksField[x][i] - 1].moveTo(x, i - free);
					}

				}
			}

		}
		// end of bottom

		// top
		int top = y + 1;
		if (top < size) {
			// first loop - looking for first not free cell

			while (top < size && blocksField[x][top] == 0) {
				top++;
			}

			int firstNotFree = top;

			if (top < size) {

				// second loop - looking for first free cell - neighbour of last
				// free
				while (top < size && blocksField[x][top] != 0) {
					top++;
				}
				int firstFree = top - 1;

				if (top < size) {

					// third loop - looking for last free cell
					int free = 0;
					while (top < size && blocksField[x][top] == 0) {
						top++;
						free++;
					}

					// moving
					for (int i = firstFree; i >= firstNotFree; --i) {
						blocks[blocksField[x][i] - 1].moveTo(x, i + free);
					}

				}
			}

		}
		// end of top

	}

	/**
	 * Along each direction, skips empty cells to the nearest block and slides the unbroken run
	 * behind it toward the touch, the k-th block landing k cells away; blocks past a gap after the
	 * run stay. Example: touch at x 5 with blocks at 2 and 1 moves them to 4 and 3; a run already
	 * adjacent gets its own cells, so nothing changes.
	 */
	private void proceedPull(int x, int y) {
		// left
		int left = x - 1;
		if (left >= 0) {
			// first loop - looking for first not free cell

			while (left >= 0 && blocksField[left][y] == 0) {
				left--;
			}

			if (left >= 0) {

				// Distance from the touched cell for the next block of the run.
				int free = 1;
				while (left >= 0 && blocksField[left][y] != 0) {

					blocks[blocksField[left][y] - 1].moveTo(x
							- free, y);

					left--;
					free++;
				}

			}

		}
		// end of left

		// right
		int right = x + 1;
		if (right < size) {
			// first loop - looking for first not free cell

			while (right < size && blocksField[right][y] == 0) {
				right++;
			}

			if (right < size) {

				int free = 1;
				while (right < size && blocksField[right][y] != 0) {

					blocks[blocksField[right][y] - 1].moveTo(x
							+ free, y);

					right++;
					free++;
				}

			}

		}
		// end of right

		// bottom
		int bottom = y - 1;
		if (bottom >= 0) {
			// first loop - looking for first not free cell

			while (bottom >= 0 && blocksField[x][bottom] == 0) {
				bottom--;
			}

			if (bottom >= 0) {

				int free = 1;
				while (bottom >= 0 && blocksField[x][bottom] != 0) {

					blocks[blocksField[x][bottom] - 1].moveTo(x,
							y - free);

					bottom--;
					free++;
				}

			}

		}
		// end of bottom

		// top
		int top = y + 1;
		if (top < size) {
			// first loop - looking for first not free cell

			while (top < size && blocksField[x][top] == 0) {
				top++;
			}

			if (top < size) {

				int free = 1;
				while (top < size && blocksField[x][top] != 0) {

					blocks[blocksField[x][top] - 1].moveTo(x,
							y + free);

					top++;
					free++;
				}

			}

		}
		// end of top
	}

	/**
	 * Fly animation length in the units of dt passed to updateTime.
	 */
	public static final float FLY_TIME = 0.2f;

	/**
	 * Kept as a float: loops compare int counters against it and it divides the board width.
	 */
	public float size;
	public int level;

	/**
	 * Shift applied only to easy-table indexes; zero maps the level directly.
	 */
	private static final int easyOffset = 0;

	/**
	 * field marks target cells; blocksField holds block id (index plus one) per cell, 0 when
	 * empty; prevBlocksField is the pre-touch snapshot.
	 */
	public boolean field[][];
	public int blocksField[][];
	public int prevBlocksField[][];

	public Block[] blocks;

	/**
	 * Last touched cell, read by the renderer to place the row and column highlight.
	 */
	int touchedX;
	int touchedY;

	/**
	 * Selects push or pull for the next touch and is compared with the hint sequence.
	 */
	public boolean isPush;
	public boolean isSolved;

	/**
	 * Hint sequence, one entry per expected move, indexed by movesCount.
	 */
	public boolean[] pushOrPullStates;

	public int[] touchesX;
	public int[] touchesY;

	public int movesCount;

	/**
	 * Margins in normalized units: offsetX on both sides, offsetY the board's origin on the y
	 * axis.
	 */
	public float offsetX;
	public float offsetY;

	public float refOffsetY;
	public float minOffsetY;

	public float cellSize;

}
