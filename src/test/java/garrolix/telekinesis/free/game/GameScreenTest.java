/*
 * Drives GameScreen through the harness: each test starts a fresh game on a new preferences file,
 * reaches a stage through the menus and acts by tapping world rectangles. The tests check board
 * changes, what Settings saves, which sub-screen holds input, the use of hints, the help level,
 * and stars by moves count. JUnit runs the harness's @Before first, so Gdx is mocked before
 * start().
 */
package garrolix.telekinesis.free.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.verify;

import org.junit.Before;
import org.junit.Test;

public class GameScreenTest extends GameHarness {

    @Before
    public void startGame() {
        start();
    }

    /**
     * Rows are cloned one by one; cloning only the outer array would share rows with the board, so
     * later moves would change the snapshot too.
     */
    private static int[][] copy(int[][] field) {
        int[][] result = new int[field.length][];
        for (int i = 0; i < field.length; i++) result[i] = field[i].clone();
        return result;
    }

    /**
     * Right after the last scripted move the screen is in PRE_COMPLETE; settle lets it reach
     * COMPLETE, when the success sub-screen has input.
     */
    private SuccessSubScreen solve(GameScreen screen, String script) {
        playScript(screen, script);
        assertEquals(GameScreen.PRE_COMPLETE_STATE, screen.state);
        settle();
        assertEquals(GameScreen.COMPLETE_STATE, screen.state);
        return (SuccessSubScreen) input();
    }

    @Test
    public void tapsMoveBlocksTheModeButtonTogglesAndReplayRestarts() {
        GameScreen screen = openStage(Stage.EASY, 0);
        int[][] start = copy(screen.board.blocksField);
        // Four frames of 0.05 s, so the stage clock has run for 0.2 s.
        frames(4);
        assertTrue(screen.time > 0);

        tap(screen.pButtonRect);
        assertTrue(screen.board.isPush);
        tap(screen.pButtonRect);
        assertFalse(screen.board.isPush);

        // One move is three characters: 'o' for push or another letter for pull, then the cell's x
        // and y.
        playScript(screen, EasyLevels.action[1].substring(0, 3));
        assertEquals(1, screen.board.movesCount);
        assertFalse(java.util.Arrays.deepEquals(start, screen.board.blocksField));

        tap(screen.replayRect);
        assertEquals(0, screen.board.movesCount);
        assertArrayEquals(start, screen.board.blocksField);
    }

    @Test
    public void completingAStageShowsAndSavesTheResultAndOpensTheNext() {
        GameScreen screen = openStage(Stage.EASY, 0);
        SuccessSubScreen success = solve(screen, EasyLevels.action[1]);
        assertEquals(3, field(success, "stars"));
        assertEquals("4", field(success, "moves"));
        // A Stage built afresh reads its saved result, so this checks what Settings stored.
        Stage saved = new Stage(1);
        assertEquals(Stage.SOLVED, saved.state);
        assertEquals(3, saved.stars);
        assertEquals("4", saved.moves);
        assertEquals(saved.time, field(success, "time"));
        assertEquals(Stage.OPENED, Settings.getStageStats(2).state);
        assertEquals(1, Settings.getSolvedLevelsCount());
        // The count starts at 4, as the hint test shows, so a first three-star solve added one
        // hint.
        assertEquals(5, Settings.getHintsCount());

        // Replayed with 3 stars again: no second hint, no second solved stage.
        tap(success.replayRect);
        settle();
        assertEquals(GameScreen.PLAYING_STATE, screen.state);
        assertEquals(0, screen.board.movesCount);
        success = solve(screen, EasyLevels.action[1]);
        assertEquals(5, Settings.getHintsCount());
        assertEquals(1, Settings.getSolvedLevelsCount());

        // Next loads level 2 into the same GameScreen.
        tap(success.nextRect);
        settle();
        assertEquals(2, screen.board.level);
        success = solve(screen, EasyLevels.action[2]);
        tap(success.levelsSelectRect);
        settle();
        LevelsSelectScreen list = (LevelsSelectScreen) screen();

        // Index 2 is level 3, which solving level 2 has opened.
        tapBar(list, 2);
        settle();
        screen = (GameScreen) screen();
        solve(screen, EasyLevels.action[3]);
        // Back on the success sub-screen returns to the stage list.
        back();
        settle();
        assertTrue(screen() instanceof LevelsSelectScreen);
        assertEquals(3, Settings.getSolvedLevelsCount());
    }

    @Test
    public void pauseResumesOpensOptionsAndLeavesForTheMenu() {
        GameScreen screen = openStage(Stage.EASY, 0);
        tap(screen.pauseRect);
        assertEquals(GameScreen.PAUSE_STATE, screen.state);
        PauseSubScreen pause = (PauseSubScreen) input();
        tap(pause.resumeRect);
        settle();
        assertEquals(GameScreen.PLAYING_STATE, screen.state);
        assertSame(screen, input());

        // Back while playing opens the same PauseSubScreen instance as the pause button.
        back();
        assertSame(pause, input());
        tap(pause.optionsRect);
        settle();
        assertEquals(GameScreen.OPTIONS_STATE, screen.state);
        assertTrue(input() instanceof OptionsSubScreen);
        // Back from options returns to pause, not to play.
        back();
        settle();
        assertEquals(GameScreen.PAUSE_STATE, screen.state);
        assertSame(pause, input());

        tap(pause.menuRect);
        settle();
        assertTrue(screen() instanceof MainMenuScreen);
    }

    @Test
    public void aHintIsSpentOnAScriptedReplayAndTheShopIsReachedWhenNoneAreLeft() {
        GameScreen screen = openStage(Stage.EASY, 0);
        // Using one hint leaves 3 of the starting 4.
        tap(screen.lampRect);
        assertEquals(GameScreen.HINT_MENU_STATE, screen.state);
        HintSubScreen hints = (HintSubScreen) input();
        assertEquals("4", field(hints, "hintsCount"));
        tap(hints.useHintRect);
        settle();
        assertEquals(3, Settings.getHintsCount());
        assertTrue(screen.isHintMode);
        assertEquals(GameScreen.PLAYING_STATE, screen.state);

        // Only the scripted cell is taken.
        String script = EasyLevels.action[1];
        if (screen.board.isPush != (script.charAt(0) == 'o')) tap(screen.pButtonRect);
        int[][] start = copy(screen.board.blocksField);
        // (x + 1) % 5 is a different column that stays on the 5-wide easy board; the board ignores
        // it in hint mode.
        tapCell(screen, (screen.board.touchesX[0] + 1) % 5, screen.board.touchesY[0]);
        assertEquals(0, screen.board.movesCount);
        assertArrayEquals(start, screen.board.blocksField);
        SuccessSubScreen success = solve(screen, script);
        // A stage solved with a hint gets no stars.
        assertEquals(0, field(success, "stars"));
        assertEquals(0, Settings.getStageStats(1).stars);

        tap(success.replayRect);
        settle();
        assertFalse(screen.isHintMode);
        // Empties the hints; then the same HintSubScreen reference is tapped, and with none left
        // the screen stays in the hint menu.
        for (int i = 0; i < 3; i++) Settings.decreaseHints();
        tap(screen.lampRect);
        tap(hints.useHintRect);
        settle();
        assertEquals(GameScreen.HINT_MENU_STATE, screen.state);
        assertEquals(0, Settings.getHintsCount());

        tap(hints.getMoreHintsRect);
        settle();
        assertEquals(GameScreen.SHOP_STATE, screen.state);
        ShopSubScreen shop = (ShopSubScreen) input();
        tap(shop.buyItem);
        // Buying in the shop is handed to the platform handler.
        verify(handler).premium();
        back();
        settle();
        assertEquals(GameScreen.HINT_MENU_STATE, screen.state);
        back();
        settle();
        assertEquals(GameScreen.PLAYING_STATE, screen.state);
        assertSame(screen, input());
    }

    @Test
    public void theHelpLevelIsPlayedByItsScriptAndLeftForTheMenu() {
        // The help level is level 0.
        tap(((MainMenuScreen) screen()).helpRect);
        settle();
        GameScreen screen = (GameScreen) screen();
        assertTrue(screen.isHelpLevel);
        assertEquals(0, screen.board.level);
        SuccessSubScreen success = solve(screen, EasyLevels.action[0]);
        tap(success.replayInHelpRect);
        settle();
        assertEquals(GameScreen.PLAYING_STATE, screen.state);
        assertEquals(0, screen.board.movesCount);
        success = solve(screen, EasyLevels.action[0]);
        tap(success.menuInHelpRect);
        settle();
        assertTrue(screen() instanceof MainMenuScreen);

        tap(((MainMenuScreen) screen()).helpRect);
        settle();
        // Each opening of help makes a new GameScreen.
        assertNotEquals(screen, screen());
        back();
        settle();
        assertTrue(screen() instanceof MainMenuScreen);
    }

    /**
     * Stages 1 to 6 made one block that is pulled down column 0 and across row 2 onto (2,2): each
     * extra pair of pulls in the column adds moves without solving it.
     */
    @Test
    public void starsFollowTheMovesCount() {
        // Clears the stage scripts too, so only the taps built below play these stages.
        for (int level = 1; level <= 6; level++) {
            EasyLevels.xinitial[level] = new int[] {0};
            EasyLevels.yinitial[level] = new int[] {0};
            EasyLevels.xfinal[level] = new int[] {2};
            EasyLevels.yfinal[level] = new int[] {2};
            EasyLevels.action[level] = "";
        }
        GameScreen screen = openStage(Stage.EASY, 0);
        // Moves 6 to 11 in turn: 6 gives 3 stars, 7 and 8 give 2, 9 and 10 give 1, 11 gives 0.
        int[] expectedStars = {3, 2, 2, 1, 1, 0};
        for (int level = 1; level <= 6; level++) {
            int moves = 5 + level;
            // Moves = 1 + (moves - 3) + 2. For 6 moves the script is i04 i00 i04 i00 i03 i32: the
            // last wasted tap is i00 when moves is even and i04 when it is odd, and the closing
            // tap on column 0 matches that.
            StringBuilder script = new StringBuilder("i04");
            // Wasted moves between (0,3) and (0,1), then onto row 2 and across.
            for (int i = 0; i < moves - 3; i++) script.append(i % 2 == 0 ? "i00" : "i04");
            script.append(moves % 2 == 0 ? "i03" : "i01").append("i32");
            SuccessSubScreen success = solve(screen, script.toString());
            assertEquals("moves " + moves, expectedStars[level - 1], Settings.getStageStats(level).stars);
            assertEquals(moves, Settings.getStageStats(level).moves);
            tap(success.nextRect);
            settle();
        }
    }
}
