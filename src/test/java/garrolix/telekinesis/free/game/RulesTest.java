/*
 * Checks game rules directly on Board, Settings and Stage objects without starting the game. Each
 * test gets an empty preferences file through GameHarness.mockApplication, so Settings.init begins
 * from nothing. board() rewrites the easy level tables for stage 1 and builds a 5x5 board from
 * them. touch() presses the centre of a cell in push or pull mode, and assertBlocks() then checks
 * the exact set of occupied cells.
 */
package garrolix.telekinesis.free.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.math.Vector2;

/**
 * The board's push and pull, the settings' records and the stage strings; none needs GL.
 */
public class RulesTest {
    private File prefsFile;

    @Before
    public void setUpPreferences() throws IOException {
        prefsFile = File.createTempFile("skovoroda", ".xml");
        // The file is deleted at once so only its unique name is used and the store starts empty;
        // deleteOnExit clears whatever gets written there.
        prefsFile.delete();
        prefsFile.deleteOnExit();
        GameHarness.mockApplication(prefsFile);
    }

    /** A 5x5 board of stage 1 with blocks at the given cells; the targets are never reached. */
    private Board board(int... cells) {
        // cells holds x,y pairs, so three blocks take six ints.
        int count = cells.length / 2;
        EasyLevels.newArrays();
        EasyLevels.xinitial[1] = new int[count];
        EasyLevels.yinitial[1] = new int[count];
        EasyLevels.xfinal[1] = new int[count];
        EasyLevels.yfinal[1] = new int[count];
        for (int i = 0; i < count; i++) {
            EasyLevels.xinitial[1][i] = cells[2 * i];
            EasyLevels.yinitial[1][i] = cells[2 * i + 1];
            // Block i's target is column i of row 4.
            EasyLevels.xfinal[1][i] = i;
            EasyLevels.yfinal[1][i] = 4;
        }
        EasyLevels.action[1] = "";
        return new Board(5, 1, 0.6f);
    }

    private static boolean touch(Board board, boolean push, int x, int y) {
        board.isPush = push;
        // Aims at the cell's centre: cell (2,2) is offset plus 2.5 cell sizes on each axis.
        return board.touch(new Vector2(board.offsetX + (x + 0.5f) * board.cellSize, board.offsetY + (y + 0.5f) * board.cellSize));
    }

    private static void assertBlocks(Board board, int... cells) {
        int count = 0;
        // blocksField is indexed [x][y] and 0 marks an empty cell; with the count check, the
        // listed cells must be the only occupied ones.
        for (int[] column : board.blocksField) for (int id : column) if (id != 0) count++;
        assertEquals(cells.length / 2, count);
        for (int i = 0; i < cells.length; i += 2) {
            assertTrue("block at " + cells[i] + "," + cells[i + 1], board.blocksField[cells[i]][cells[i + 1]] != 0);
        }
    }

    @Test
    public void pushMovesTheNearestRunToTheNextBlockOrTheEdge() {
        // Around (2,2): one block left, one below, one above, a run of two at the right edge.
        Board board = board(1, 2, 2, 1, 2, 3, 3, 2, 4, 2);
        // Left (1,2) goes to the edge at 0, below (2,1) to 0 and above (2,3) to 4; the run
        // (3,2),(4,2) already touches the right edge and stays.
        touch(board, true, 2, 2);
        assertBlocks(board, 0, 2, 2, 0, 2, 4, 3, 2, 4, 2);
        // Several blocks moved, yet one touch counts one move.
        assertEquals(1, board.movesCount);

        // A run of two pushed left stops against the next block.
        board = board(0, 0, 2, 0, 3, 0);
        touch(board, true, 4, 0);
        // (2,0),(3,0) shift one cell left and stop beside (0,0).
        assertBlocks(board, 0, 0, 1, 0, 2, 0);
    }

    @Test
    public void pullPacksTheNearestRunAgainstTheTouchedCell() {
        // Left, right, below and above (2,2).
        Board board = board(0, 2, 4, 2, 2, 0, 2, 4);
        // Each block two cells away ends beside the touched cell: (0,2) to (1,2), (4,2) to (3,2),
        // (2,0) to (2,1), (2,4) to (2,3).
        touch(board, false, 2, 2);
        assertBlocks(board, 1, 2, 3, 2, 2, 1, 2, 3);

        // The block past the gap at (0,3) stays, as does the one already beside the touched cell.
        board = board(0, 3, 2, 3, 4, 4);
        touch(board, false, 4, 3);
        // Only (2,3) moved, pulled to (3,3).
        assertBlocks(board, 0, 3, 3, 3, 4, 4);
        assertEquals(1, board.movesCount);
    }

    @Test
    public void aTouchOffTheGridOrThatChangesNothingIsNoMove() {
        Board board = board(0, 0, 1, 0);
        // A point just below the grid returns false.
        assertFalse(board.touch(new Vector2(0.5f, board.offsetY - 0.01f)));
        // Cells on the grid return true even when nothing moves: (4,4) has no block in its row or
        // column, and at (2,0) the run (0,0),(1,0) is already packed against it.
        assertTrue(touch(board, true, 4, 4));
        assertTrue(touch(board, false, 2, 0));
        assertEquals(0, board.movesCount);
        assertBlocks(board, 0, 0, 1, 0);
    }

    @Test
    public void aRecordIsReplacedOnlyByABetterResult() {
        Settings.init();
        // Arguments are level, time, stars, moves, state, as the checks below show.
        Settings.saveLevel(7, 50, 2, 8, Stage.SOLVED);
        // Fewer stars lose even with better time and moves.
        Settings.saveLevel(7, 10, 1, 5, Stage.SOLVED);
        assertEquals(2, Settings.getStageStats(7).stars);
        Settings.saveLevel(7, 90, 2, 9, Stage.SOLVED);
        assertEquals(8, Settings.getStageStats(7).moves);
        // With equal stars and moves the slower time loses.
        Settings.saveLevel(7, 60, 2, 8, Stage.SOLVED);
        assertEquals(50, Settings.getStageStats(7).time, 0);
        Settings.saveLevel(7, 40, 2, 8, Stage.SOLVED);
        assertEquals(40, Settings.getStageStats(7).time, 0);
        // Fewer moves beat a slower time, so moves rank before time.
        Settings.saveLevel(7, 70, 2, 7, Stage.SOLVED);
        assertEquals(7, Settings.getStageStats(7).moves);
        // More stars win over worse time and moves, so stars rank first.
        Settings.saveLevel(7, 99, 3, 12, Stage.SOLVED);
        assertEquals(3, Settings.getStageStats(7).stars);
        assertEquals(12, Settings.getStageStats(7).moves);
    }

    @Test
    public void initOpensTheFirstStageOfEachDifficultyAndKeepsAStore() {
        Settings.init();
        assertEquals(Stage.OPENED, Settings.getStageStats(1).state);
        assertEquals(Stage.OPENED, Settings.getStageStats(501).state);
        assertEquals(Stage.OPENED, Settings.getStageStats(1001).state);
        assertEquals(Stage.LOCKED, Settings.getStageStats(2).state);

        Settings.saveLevel(1, 20, 3, 4, Stage.SOLVED);
        // Remocking on the same file and calling init again reads the saved record back.
        GameHarness.mockApplication(prefsFile);
        Settings.init();
        assertEquals(Stage.SOLVED, Settings.getStageStats(1).state);
        assertEquals(4, Settings.getStageStats(1).moves);
        assertEquals(5, Settings.getHintsCount());
    }

    @Test
    public void stageStringsShowPlaceholdersUntilSolved() {
        // Stage reads its state from Settings, so init comes first.
        Settings.init();
        Stage locked = new Stage(2);
        assertEquals("STAGE 2", locked.number);
        assertEquals(Stage.LOCKED, locked.state);
        assertEquals("--:--", locked.time);
        assertEquals("--", locked.moves);
        Stage opened = new Stage(501);
        assertEquals(Stage.OPENED, opened.state);
        assertEquals("--:--", opened.time);

        Settings.saveLevel(2, 3725.7f, 2, 9, Stage.SOLVED);
        Stage solved = new Stage(2);
        assertEquals(Stage.SOLVED, solved.state);
        assertEquals(2, solved.stars);
        assertEquals("9", solved.moves);
        // 3725.7 s is truncated to 3725, which is 1 h 2 min 5 s; hours are unpadded.
        assertEquals("1:02:05", solved.time);
        Settings.saveLevel(3, 75, 1, 9, Stage.SOLVED);
        // Under an hour only two-digit minutes and seconds show: 75 s is 01:15.
        assertEquals("01:15", new Stage(3).time);
    }
}
