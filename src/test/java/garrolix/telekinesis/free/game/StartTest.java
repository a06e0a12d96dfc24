/*
 * Creates the game with a mocked platform handler and checks that the splash screen comes first
 * and the main menu follows two frames later. It also checks that the handler is asked to show ads
 * and its dialog.
 */
package garrolix.telekinesis.free.game;

import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.verify;

import org.junit.Test;

public class StartTest extends GameHarness {

    @Test
    public void startShowsTheSplashThenTheMainMenuAndAsksForAdsAndTheRateDialog() {
        handler = org.mockito.Mockito.mock(IActivityRequestHandler.class);
        game = new Telekinesis(handler);
        game.create();
        assertTrue(screen() instanceof SplashScreen);
        frames(2);
        assertTrue(screen() instanceof MainMenuScreen);
        verify(handler).showAds(true);
        verify(handler).showDialog();
    }
}
