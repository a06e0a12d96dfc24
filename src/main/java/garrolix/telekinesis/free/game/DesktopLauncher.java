package garrolix.telekinesis.free.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

/**
 * Starts the game in a desktop window. A desktop keyboard has no Back key, so Escape is handed to
 * the current screen as Back.
 */
public class DesktopLauncher {
	public static void main(String[] args) {
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		config.title = "Telekinesis";
		config.width = 480;
		config.height = 800;
		// The program ends with the game's own thread; a forced exit could crash OpenAL's mixer.
		config.forceExit = false;
		new LwjglApplication(new Telekinesis(new LoggingRequestHandler()) {
			@Override
			public void render() {
				if (Gdx.input.isKeyJustPressed(Keys.ESCAPE) && Gdx.input.getInputProcessor() != null) {
					Gdx.input.getInputProcessor().keyDown(Keys.BACK);
				}
				super.render();
			}
		}, config);
	}
}
