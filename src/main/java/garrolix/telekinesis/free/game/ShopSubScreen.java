/*
 * Draws a shop screen laid out in camera units around a centred 1×1 square: a header, a buy button
 * that opens the premium link, and info text. The constructor works out every rectangle once from
 * the screen's aspect ratio. `render` draws the decor, header, button and text, then an optional
 * white fade. `setParentGameScreen` switches the text to the hint rules and lets the back key
 * start the fade. When the fade ends, it returns the parent to its hint menu and shows ads. Taps
 * are ignored while the fade runs.
 */
package garrolix.telekinesis.free.game;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

public class ShopSubScreen extends InputScreen
{
	Game game;
	OrthographicCamera camera;
	OrthographicCamera levelsCamera;
	
	ExtendedSpriteBatch batch;
	
	private float offsetY;
	
	Rectangle headerPlaceRect;
	Rectangle buyItem;
	
	GameScreen parentGameScreen = null;
	
	private float transitionDuration = 0.1f;
	
	private boolean isTransition;
	private float transitionTime;
	private boolean isBackActive;
	
	private String infoText = "PREMIUM VERSION CONTAINS NO ADS";
	
	private Color infoColor = new Color(1, 1, 1, 0.7f);
	private Color hintColor = new Color(1, 1, 1, 0.5f);
	
	private String hintsText1 = "ACHIEVING 3 STARS";
	private String hintsText2 = "GIVES YOU +1 HINT";
	private String infoText2 = "PREMIUM VERSION HAS UNLIMITED HINTS";
	
	Vector2 helperVec2d = new Vector2();
	Vector3 helperVec3d = new Vector3();
	
	public ShopSubScreen(Game game)
	{
		this.game = game;
		
		float w = Gdx.graphics.getWidth();
		float h = Gdx.graphics.getHeight();
		float ratio = w / h;
		
		// The camera is 1 unit wide and as tall as the screen's aspect allows. For example, a
		// 480x800 screen gives a ratio of 0.6 and a viewport height of about 1.667.
		camera = new OrthographicCamera(1f, 1f / ratio);
		camera.position.set(0.5f, 0.5f / ratio, 0);
		
		batch = new ExtendedSpriteBatch(); 
		
		// `offsetY` is the margin above and below a 1×1 square centred vertically; with a height
		// of 1.667 it is about 0.333.
		offsetY = (camera.viewportHeight - 1f) / 2f;
				
		float headerPlaceHeight = 0.17f;
		
		// The header is capped at 80% of the top margin so that it still fits above the square
		// when the margin is small.
		if (headerPlaceHeight > offsetY * 0.8f)
		{
			headerPlaceHeight = offsetY * 0.8f;
		}
		
		float headerPlaceWidth = headerPlaceHeight *
				Assets.headerPlaceReg.innerSizeX / Assets.headerPlaceReg.innerSizeY;
		
		// The header is centred horizontally and sits above the square's top edge (`viewportHeight
		// - offsetY`), raised by a quarter of its own height.
		headerPlaceRect = new Rectangle((1f - headerPlaceWidth) / 2f,
																		camera.viewportHeight - offsetY +
																		0.25f * headerPlaceHeight,
																		headerPlaceWidth,
																		headerPlaceHeight);
		
		float buyItemWidth = 0.85f;
		float buyItemHeight = buyItemWidth * Assets.buyReg.innerSizeY / Assets.buyReg.innerSizeX;
		
		// The buy button keeps the inner aspect of `buyReg` and is centred vertically inside the
		// square.
		buyItem = new Rectangle((1f - buyItemWidth) / 2f,
														offsetY + 0.5f -
														buyItemHeight / 2f,
														buyItemWidth, buyItemHeight);
		
		isTransition = false;
		transitionTime = 0;
		isBackActive = false;
	}
	
	private void resetTransition()
	{
		isTransition = false;
		transitionTime = 0;
		isBackActive = false;
	}
	
	@Override
	public void render(float delta)
	{
		Gdx.gl.glClearColor(MainMenuScreen.CLEAR_COLOR_R, MainMenuScreen.CLEAR_COLOR_G, MainMenuScreen.CLEAR_COLOR_B, MainMenuScreen.CLEAR_COLOR_A);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		Gdx.gl.glEnable(GL20.GL_BLEND);
		Gdx.gl.glBlendFunc(GL20.GL_ONE, GL20.GL_ONE_MINUS_SRC_ALPHA);
		
		camera.update();
		
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		
		batch.setColor(1, 1, 1, 0.3f);
		batch.draw(Assets.uiDecorReg,  0, offsetY, 1, 1);
		batch.draw(Assets.lightReg, 0, offsetY + 0.5f, 1f, 0.5f);
		// A y scale of -1 mirrors the light region about its centre, so it fills the lower half of
		// the square.
		batch.draw(Assets.lightReg, 0, offsetY, 0.5f, 0.25f, 1f, 0.5f, 1f, -1f, 0);
		batch.setColor(1, 1, 1, 1);
		
		// Each decor strip above and below the square is drawn twice: once widened to span -0.1 to
		// 1.1, then again at unit width.
		batch.draw(Assets.uiDecorReg, -0.1f, camera.viewportHeight - offsetY, 1.2f, 1);
		batch.draw(Assets.uiDecorReg,  0,  camera.viewportHeight - offsetY, 1, 1);
		
		batch.draw(Assets.uiDecorReg, -0.1f, offsetY - 1,  1.2f, 1);
		batch.draw(Assets.uiDecorReg,  0, offsetY - 1, 1, 1);
		
		batch.draw(Assets.headerPlaceReg, headerPlaceRect.x, headerPlaceRect.y,
							 headerPlaceRect.width, headerPlaceRect.height);
		
		ExtendedTextureRegion regToDraw = Assets.shopReg;
		
		Rectangle rectToDraw = headerPlaceRect;
		float textHeight = rectToDraw.height * 0.5f;
		
		// The title image is half the header's height, takes its width from its inner aspect, and
		// is centred in the header rectangle.
		batch.draw(regToDraw, rectToDraw.x + (rectToDraw.width - textHeight *
																					regToDraw.innerSizeX / regToDraw.innerSizeY) / 2f,
																					rectToDraw.y + (rectToDraw.height - textHeight) / 2f,								 
																					textHeight *
																					regToDraw.innerSizeX / regToDraw.innerSizeY, textHeight);
		
		batch.draw(Assets.buyReg, buyItem.x, buyItem.y, buyItem.width, buyItem.height);
		
		// The batch is ended before `TextDrawer.begin` because `TextDrawer` is given this same
		// batch; it is begun again afterwards for the fade.
		batch.end();
		
		float infoTextWidth = 0.9f;
		
		TextDrawer.begin(Assets.font, batch, camera);
		
		// With no parent, only the no-ads line is shown. With a parent, the two hint lines are
		// drawn at 0.8 of the width, followed by the unlimited-hints line.
		if (parentGameScreen == null)
		{
			TextDrawer.drawFixWidthText(infoText, (1f - infoTextWidth) / 2f, camera.viewportHeight - offsetY - 0.2f,
						infoTextWidth, infoColor);
		}
		else
		{
			float hintScale = 0.8f;
			
			TextDrawer.drawFixWidthText(hintsText1, (1f - infoTextWidth * hintScale) / 2f, camera.viewportHeight - offsetY - 0.07f,
					infoTextWidth * hintScale, hintColor);
			TextDrawer.drawFixWidthText(hintsText2, (1f - infoTextWidth * hintScale) / 2f, camera.viewportHeight - offsetY - 0.1f -
					0.04f,
					infoTextWidth * hintScale, hintColor);
			
			TextDrawer.drawFixWidthText(infoText2, (1f - infoTextWidth) / 2f, camera.viewportHeight - offsetY - 0.25f,
						infoTextWidth, infoColor);
		}
		
		TextDrawer.end();
		
		batch.begin();
		
		if (isTransition && parentGameScreen != null)
		{
			transitionTime += delta;
			
			// Alpha grows from 0 towards 0.5 over `transitionDuration`; for example, after 0.05 s
			// it is 0.25.
			batch.setColor(1, 1, 1, (transitionTime / transitionDuration) / 2f);
			batch.draw(Assets.whiteQuadReg, 0, 0, camera.viewportWidth, camera.viewportHeight);
			batch.setColor(1, 1, 1, 1);
			
			// Once the time passes 0.1 s the back action runs, and `resetTransition` clears the
			// flags so that it fires only once.
			if (transitionTime > transitionDuration)
			{
				if (isBackActive)
				{
					// The game object must implement `AdsController`, otherwise this cast throws.
					parentGameScreen.hintMenuState();
					((AdsController) game).showAds();
				}
				
				resetTransition();
			}
		}
		
		batch.end();
	}
	
	@Override
	public void resize(int width, int height)
	{
	}
	
	@Override
	public void show()
	{

	}
	
	@Override
	public void hide()
	{

	}
	
	@Override
	public void pause()
	{

	}
	
	@Override
	public void resume()
	{
	}
	
	@Override
	public void dispose()
	{
		batch.dispose();
	}

	/**
	 * Must be set before rendering for the hint text to appear and for the back key to do
	 * anything.
	 */
	public void setParentGameScreen(GameScreen screen)
	{
		this.parentGameScreen = screen;
	}
	
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button)
	{
		// Screen coordinates are unprojected into camera units, with y flipped, so they can be
		// compared against `buyItem`.
		if (!isTransition)
		{			
			helperVec3d.set(screenX, screenY, 0);
			camera.unproject(helperVec3d);
						
			if (buyItem.contains(helperVec3d.x, helperVec3d.y))
			{
				// The game object must implement `LinksController` for this cast to succeed.
				Assets.playSound(Assets.menuButtonSound);
				((LinksController) game).premiumLink(); 
			}
		}
		
		// The event is always passed on to the superclass, whether or not the button was hit.
		return super.touchDown(screenX, screenY, pointer, button);
	}
	
	@Override
	public boolean keyDown(int keycode)
	{
		if (keycode == Keys.BACK)
		{
			// Without a parent screen the back key starts no fade here.
			if (parentGameScreen != null)
			{
				isBackActive = true;
				isTransition = true;
			}
		}
		
		return super.keyDown(keycode);
	}
}
