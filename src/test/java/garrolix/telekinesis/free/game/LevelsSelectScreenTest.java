/*
 * Runs the stage list through the harness: choosing the first stage of a difficulty, the locked
 * second stage, the scroll offset kept across screens, and Back.
 */
package garrolix.telekinesis.free.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.Gdx;

public class LevelsSelectScreenTest extends GameHarness {

    @Before
    public void startGame() {
        start();
    }

    @Test
    public void tappingTheFirstStageOfADifficultyPlaysIt() {
        GameScreen stage = openStage(Stage.MEDIUM, 0);
        // The first medium stage is level 500 + 1.
        assertEquals(501, stage.board.level);
    }

    @Test
    public void tappingALockedStageKeepsTheList() {
        // Leaves a hard stage through pause; the stage after it is still locked.
        openStage(Stage.HARD, 0);
        back();
        frames(3);
        tap(((PauseSubScreen) Gdx.input.getInputProcessor()).stageSelectRect);
        settle();
        LevelsSelectScreen list = (LevelsSelectScreen) screen();
        tapBar(list, 1);
        settle();
        assertSame(list, screen());
    }

    @Test
    public void theScrollOffsetIsKeptPerDifficulty() {
        LevelsSelectScreen list = openList(Stage.EASY);
        float startY = list.levelsCamera.position.y;
        drag(240, 600, 300);
        float draggedY = list.levelsCamera.position.y;
        // A drag of 300 pixels upward lowers the camera by 300/480 world units on this screen.
        assertEquals(startY - 300f / WIDTH, draggedY, 1e-4f);
        settle();
        assertSame(list, screen());
        tapBar(list, 0);
        settle();
        assertTrue(screen() instanceof GameScreen);

        back();
        frames(3);
        tap(((PauseSubScreen) Gdx.input.getInputProcessor()).stageSelectRect);
        settle();
        assertEquals(draggedY, ((LevelsSelectScreen) screen()).levelsCamera.position.y, 1e-4f);
        // A list for another difficulty reads its own saved offset, which is still the start.
        assertNotEquals(draggedY, new LevelsSelectScreen(game, Stage.MEDIUM).levelsCamera.position.y, 1e-4f);
    }

    @Test
    public void backReturnsToTheDifficultySelect() {
        openList(Stage.HARD);
        back();
        settle();
        assertTrue(screen() instanceof DifficultySelectScreen);
    }
}
