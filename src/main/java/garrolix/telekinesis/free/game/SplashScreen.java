package garrolix.telekinesis.free.game;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Shows the loading image once, then loads the assets and the settings, starts the menu music and
 * opens the main menu.
 */
public class SplashScreen extends InputScreen {
    Game game;
    OrthographicCamera camera;
    SpriteBatch batch;
    private boolean isDrawn;

    public SplashScreen(Game game) {
        this.game = game;
        float w = Gdx.graphics.getWidth();
        float h = Gdx.graphics.getHeight();
        float ratio = w / h;
        camera = new OrthographicCamera(1, 1 / ratio);
        camera.position.set(0.5f, 0.5f / ratio, 0);
        batch = new SpriteBatch();
        Gdx.input.setInputProcessor(this);
        isDrawn = false;
    }

    @Override
    public void render(float delta) {
        // The loading is done on the frame after the image was drawn, so the image is on screen
        // while it runs.
        if (isDrawn) {
            Assets.load();
            Settings.init();
            Assets.playMusic(Assets.music, true);
            game.setScreen(new MainMenuScreen(game));
            dispose();
            return;
        }
        Gdx.gl.glClearColor(MainMenuScreen.CLEAR_COLOR_R, MainMenuScreen.CLEAR_COLOR_G, MainMenuScreen.CLEAR_COLOR_B, MainMenuScreen.CLEAR_COLOR_A);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        camera.update();
        batch.setProjectionMatrix(camera.combined);
        batch.begin();
        // The image keeps its aspect and takes 80% of the screen width.
        float width = 0.8f;
        float height = width * Assets.loadingReg.getRegionHeight() / Assets.loadingReg.getRegionWidth();
        batch.draw(Assets.loadingReg, (1 - width) / 2, (camera.viewportHeight - height) / 2, width, height);
        batch.end();
        isDrawn = true;
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {
        batch.dispose();
    }
}
