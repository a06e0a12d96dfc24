/*
 * Hosts the shop. It draws a ShopSubScreen each frame and passes touches to it; on the back key it
 * fades to white, then switches to a new MainMenuScreen and disposes itself. The constructor sets
 * up the same one-unit-wide camera as the pause overlay, takes input, and asks the Game, which
 * must be an AdsController, to show ads.
 */
package garrolix.telekinesis.free.game;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;

public class ShopScreen extends InputScreen {
	
	private float transitionDuration = 0.1f;
	
	Game game;
	OrthographicCamera camera;
	ExtendedSpriteBatch batch;
	
	private ShopSubScreen shopSubScreen;
	
	private boolean isTransition;
	private float transitionTime;
	private boolean isBackActive;	
	
	public ShopScreen(Game game) {
		this.game = game;
		
		float w = Gdx.graphics.getWidth();
		float h = Gdx.graphics.getHeight();
		float ratio = w/h;				
		camera = new OrthographicCamera(1, 1 / ratio);
		camera.position.set(0.5f, 0.5f / ratio, 0);
		
		batch = new ExtendedSpriteBatch();
		
		shopSubScreen = new ShopSubScreen(game);
		// Set after the sub-screen is built, so input arrives here and touchDown forwards touches
		// on.
		Gdx.input.setInputProcessor(this);
		
		isTransition = false;
		transitionTime = 0;
		isBackActive = false;
		((AdsController)game).showAds();
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(MainMenuScreen.CLEAR_COLOR_R, MainMenuScreen.CLEAR_COLOR_G, MainMenuScreen.CLEAR_COLOR_B, MainMenuScreen.CLEAR_COLOR_A);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		Gdx.gl.glEnable(GL20.GL_BLEND);
		// GL_ONE as the source factor treats texture colours as already multiplied by alpha.
		Gdx.gl.glBlendFunc(GL20.GL_ONE, GL20.GL_ONE_MINUS_SRC_ALPHA);
		
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		
		// Drawn before this batch begins, so the fade overlay lands on top of the shop.
		shopSubScreen.render(delta);
		
		batch.begin();

		if (isTransition) {  
			transitionTime += delta;
			batch.setColor(1, 1, 1, (transitionTime/transitionDuration) / 2f);
			batch.draw(Assets.whiteQuadReg, 0, 0, camera.viewportWidth, camera.viewportHeight);
			batch.setColor(1, 1, 1, 1);		
		}
		
		batch.end();
		
		// Checked after batch.end, so the screen switch and dispose happen with no batch open;
		// transitionTime only grows while isTransition is set.
		if (transitionTime > transitionDuration) {
			if (isBackActive) {
				game.setScreen(new MainMenuScreen(game));
				dispose();
			}
		}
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
		shopSubScreen.dispose();
		batch.dispose();
	}
	
	@Override	
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// Touches go only to the sub-screen, and the superclass handler is not called.
		return shopSubScreen.touchDown(screenX, screenY, pointer, button);	
	}
	
	@Override
	public boolean keyDown(int keycode) {
		if (keycode == Keys.BACK) {
			isTransition = true;
			isBackActive = true;
		}
		
		return super.keyDown(keycode);
	}	

}
