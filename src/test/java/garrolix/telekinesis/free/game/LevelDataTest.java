/*
 * Loads all three level sets and plays every level from 0 to 1500 on a Board sized by its range,
 * one scripted touch at a time. Before each touch, the push/pull mode is flipped if checkPPState
 * rejects it, and the touch must be a valid move. The level must stay unsolved until the last
 * touch and be solved right after it, with movesCount equal to the script length.
 */
package garrolix.telekinesis.free.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.math.Vector2;

public class LevelDataTest {

    @Test
    public void everyLevelIsSolvedByItsScriptInHintModeAndOnlyAtItsEnd() {
        Gdx.files = new HeadlessFiles();
        EasyLevels.init();
        MediumLevels.init();
        HardLevels.init();
        for (int level = 0; level <= 1500; level++) {
            // Level 0 is the help level and falls in the 5-cell range.
            int size = level <= 500 ? 5 : level <= 1000 ? 6 : 7;
            Board board = new Board(size, level, 0.6f);
            int moves = board.touchesX.length;
            // Level 0 has 3 moves; the easy, medium and hard ranges have 4, 5 and 6.
            assertEquals("script length of level " + level, level == 0 ? 3 : level <= 500 ? 4 : level <= 1000 ? 5 : 6, moves);
            assertFalse("level " + level + " solved at the start", board.isComplete());
            for (int i = 0; i < moves; i++) {
                assertFalse("level " + level + " solved before move " + i, board.isComplete());
                // One flip is enough, since the board has only two modes.
                if (!board.checkPPState()) board.isPush = !board.isPush;
                assertTrue(board.checkPPState());
                Vector2 touch = new Vector2(board.offsetX + (board.touchesX[i] + 0.5f) * board.cellSize,
                        board.offsetY + (board.touchesY[i] + 0.5f) * board.cellSize);
                assertTrue(board.isValidMove(touch));
                board.touch(touch);
            }
            assertTrue("level " + level + " solved by its script", board.isComplete());
            assertEquals(moves, board.movesCount);
        }
    }
}
