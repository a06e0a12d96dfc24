/*
 * Drives the running game through its menus with simulated taps and back presses, using harness
 * helpers to advance frames and to read the current screen and input processor. Before each test
 * the game is started afresh. The tests then walk the main menu, the difficulty lists, the options
 * levels and the shop. They check which screen is shown, what the platform handler or the mocked
 * application is asked to do, and what the settings hold and write to the preferences store. The
 * last test saves progress, clears static settings and starts again on the same preferences file
 * to check that stages and flags are read back.
 */
package garrolix.telekinesis.free.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;

public class MenuTest extends GameHarness {

    @Before
    public void startGame() {
        start();
    }

    @Test
    public void theMainMenuOpensPlayOptionsAndHelpAndBackQuits() {
        tap(((MainMenuScreen) screen()).playRect);
        settle();
        assertTrue(screen() instanceof DifficultySelectScreen);
        back();
        settle();

        tap(((MainMenuScreen) screen()).optionsRect);
        settle();
        assertTrue(screen() instanceof OptionsScreen);
        back();
        settle();

        tap(((MainMenuScreen) screen()).helpRect);
        settle();
        // Help is shown as a game screen whose board has level 0.
        assertEquals(0, ((GameScreen) screen()).board.level);
        back();
        settle();

        // Back on the main menu ends the application instead of changing screen; Gdx.app is a
        // mock, so the exit call is only verified.
        back();
        verify(Gdx.app).exit();
    }

    @Test
    public void eachDifficultyOpensItsOwnStageList() {
        // Indexed by difficulty, so Stage.EASY through Stage.HARD must be 0 to 2; each entry is
        // the level of that difficulty's first stage.
        int[] firstLevels = {1, 501, 1001};
        for (int difficulty = Stage.EASY; difficulty <= Stage.HARD; difficulty++) {
            assertEquals(firstLevels[difficulty], openStage(difficulty, 0).board.level);
            // Back in a game installs the pause overlay as the input processor rather than a new
            // screen, so one frame runs before its menu button is tapped.
            back();
            frames(1);
            tap(((PauseSubScreen) input()).menuRect);
            settle();
        }
        tap(((MainMenuScreen) screen()).playRect);
        settle();
        back();
        settle();
        assertTrue(screen() instanceof MainMenuScreen);
    }

    @Test
    public void optionsChangeAndSaveTheLevelsWithinZeroToTen() {
        tap(((MainMenuScreen) screen()).optionsRect);
        settle();
        // The music is replaced by a mock so that its volume calls can be verified.
        Assets.music = mock(Music.class);
        OptionsSubScreen options = ((OptionsScreen) screen()).optionsSubScreen;

        tap(options.soundPlusRect);
        // One plus from the start gives 6, so sound starts at 5.
        assertEquals(6, Settings.getSoundLevel());
        tap(options.soundMinusRect);
        tap(options.soundMinusRect);
        assertEquals(4, Settings.getSoundLevel());
        // Six taps from 4 would reach -2; the level is held at 0.
        for (int i = 0; i < 6; i++) tap(options.soundMinusRect);
        assertEquals(0, Settings.getSoundLevel());

        tap(options.musicMinusRect);
        assertEquals(0, Settings.getMusicLevel());
        tap(options.musicPlusRect);
        // Volume is the level over ten: level 1 gives 0.1.
        verify(Assets.music).setVolume(0.1f);
        // Twelve taps from 1 would reach 13; the level stops at 10, volume 1.
        for (int i = 0; i < 12; i++) tap(options.musicPlusRect);
        assertEquals(10, Settings.getMusicLevel());
        verify(Assets.music, atLeastOnce()).setVolume(1f);
        // Both levels are already in the store named skovoroda before the screen is left.
        assertEquals(0, Gdx.app.getPreferences("skovoroda").getInteger("soundLevel", -1));
        assertEquals(10, Gdx.app.getPreferences("skovoroda").getInteger("musicLevel", -1));

        back();
        settle();
        assertTrue(screen() instanceof MainMenuScreen);
    }

    @Test
    public void theShopScreenAsksForThePremiumVersionAndBackGoesToTheMenu() {
        game.setScreen(new ShopScreen(game));
        frames(1);
        // The buy button is centred on the screen.
        tap(WIDTH / 2, HEIGHT / 2);
        // The tap on the buy button goes to the platform handler's premium request.
        verify(handler).premium();
        back();
        settle();
        assertTrue(screen() instanceof MainMenuScreen);
    }

    @Test
    public void progressSurvivesARestart() throws ReflectiveOperationException {
        GameScreen screen = openStage(Stage.MEDIUM, 0);
        // Playing the stage's own action script solves it; after the restart the list shows 3
        // stars in 5 moves.
        playScript(screen, MediumLevels.action[0]);
        settle();
        Settings.setSoundEnabled(true);
        Settings.setMusicEnabled(true);
        // A new process starts with both flags cleared; only the saved values bring them back.
        for (String name : new String[] {"soundEnabled", "musicEnabled"}) {
            java.lang.reflect.Field flag = Settings.class.getDeclaredField(name);
            flag.setAccessible(true);
            // The target is null because the fields are static.
            flag.setBoolean(null, false);
        }

        // A new mocked application on the same preferences file, followed by start(), repeats
        // start-up against the saved data.
        mockApplication(prefsFile);
        start();
        assertTrue(Settings.isSoundEnabled());
        assertTrue(Settings.isMusicEnabled());
        LevelsSelectScreen list = openList(Stage.MEDIUM);
        // The list's stages array is private, so it is read through the harness's field helper.
        Stage[] stages = (Stage[]) field(list, "stages");
        assertEquals(Stage.SOLVED, stages[0].state);
        assertEquals(3, stages[0].stars);
        assertEquals("5", stages[0].moves);
        // Solving a stage opens only the next one; the one after stays locked.
        assertEquals(Stage.OPENED, stages[1].state);
        assertEquals(Stage.LOCKED, stages[2].state);
    }
}
