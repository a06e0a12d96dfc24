/*
 * Draws a pause overlay with four stacked buttons over the game and turns a button press or the
 * back key into a short fade that hands control back to the owning GameScreen. The constructor
 * lays out every rectangle once, in camera units where the view is one unit wide, and takes over
 * input. touchDown marks the pressed button and touchUp starts the fade. render draws the
 * highlights and, once the fade has run, calls the matching GameScreen method and clears all
 * flags. setParentGameScreen must be called before a fade finishes, and the Game passed in must
 * also be an AdsController.
 */
package garrolix.telekinesis.free.game;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

public class PauseSubScreen extends InputScreen {
	
	/**
	 * Receives the resumePlaying, options, leaveToLevels or leaveToMenu call when a fade ends; it
	 * is set only through setParentGameScreen.
	 */
	private GameScreen parentGameScreen;
	/**
	 * Seconds the white fade lasts; the overlay alpha reaches 0.5 when transitionTime reaches this
	 * value.
	 */
	private float transitionDuration = 0.1f;
	
	Vector2 helperVec2d = new Vector2();
	/**
	 * Scratch vector reused by touchDown, so unprojecting a touch allocates nothing.
	 */
	Vector3 helperVec3d = new Vector3();
	
	Game game;
	OrthographicCamera camera;
	ExtendedSpriteBatch batch;
	
	/**
	 * Layout in camera units, fixed in the constructor; touchDown hit-tests the same rectangles
	 * that render draws.
	 */
	Rectangle optionsRect, menuRect, stageSelectRect, resumeRect, headerPlaceRect;
	
	/**
	 * isButtonActive gates the highlight drawing, the per-button flags and isBackActive pick the
	 * action once the fade ends, and isTransition blocks new touches while it runs;
	 * resetTransition clears them all together.
	 */
	private boolean isResumeActive, isMenuActive, isStageSelectActive, isOptionsActive, isButtonActive, isBackActive, isTransition;
	private float transitionTime;	
	
	public PauseSubScreen(Game game) {
		this.game = game;
		float w = Gdx.graphics.getWidth();
		float h = Gdx.graphics.getHeight();
		float ratio = w/h;				
		// One world unit spans the screen width, so the height is 1/ratio: a 1080x1920 screen
		// gives 1 by about 1.778. The camera is centred so the view covers (0,0) to (1, 1/ratio).
		camera = new OrthographicCamera(1, 1 / ratio);
		camera.position.set(0.5f, 0.5f / ratio, 0);
		
		batch = new ExtendedSpriteBatch();
		// Must run before the layout below, which reads offsetX, offsetY and fieldSize from
		// OffsetsCalc.
		OffsetsCalc.calcOffsets(ratio);	
		
		float buttonPlaceFactor = 1.25f;  
		
		// Buttons sit on a pitch of 1.25 button heights, with five pitches per field; with
		// fieldSize 1 a button is 0.16 high, and its width follows the button region's aspect.
		float buttonHeight = OffsetsCalc.fieldSize / (5 * buttonPlaceFactor);
		float buttonWidth = (buttonHeight * Assets.buttonReg.innerSizeX) / Assets.buttonReg.innerSizeY;
		
		float buttonOffsetY = 0.7f * buttonHeight;
		float buttonOffsetX = (OffsetsCalc.fieldSize - buttonWidth) / 2;
		
		// Stacked bottom to top as options, menu, stage select and resume. With fieldSize 1 and
		// offsetY 0 the bottoms are 0.112, 0.312, 0.512 and 0.712, leaving a 0.04 gap, so no two
		// rectangles overlap.
		optionsRect = new Rectangle(OffsetsCalc.offsetX + buttonOffsetX, OffsetsCalc.offsetY + buttonOffsetY, buttonWidth, buttonHeight);
		menuRect = new Rectangle(OffsetsCalc.offsetX + buttonOffsetX, OffsetsCalc.offsetY + buttonOffsetY + buttonHeight * buttonPlaceFactor, buttonWidth, buttonHeight);
		stageSelectRect = new Rectangle(OffsetsCalc.offsetX + buttonOffsetX, OffsetsCalc.offsetY + buttonOffsetY + 2 * buttonHeight * buttonPlaceFactor, buttonWidth, buttonHeight);
		resumeRect = new Rectangle(OffsetsCalc.offsetX + buttonOffsetX, OffsetsCalc.offsetY + buttonOffsetY + 3 * buttonHeight * buttonPlaceFactor, buttonWidth, buttonHeight);

		float headerPlaceWidth = 0.6f * OffsetsCalc.fieldSize;
		float headerPlaceHeight = (headerPlaceWidth * Assets.headerPlaceReg.innerSizeY) / Assets.headerPlaceReg.innerSizeX;
		
		// Centred horizontally in the field and placed so its middle lies offsetY below the top of
		// the view.
		headerPlaceRect = new Rectangle(OffsetsCalc.offsetX + (OffsetsCalc.fieldSize - headerPlaceWidth)/2, camera.viewportHeight - OffsetsCalc.offsetY - headerPlaceHeight/2, headerPlaceWidth, headerPlaceHeight);		
		
		// From here this object receives all input until something else replaces the processor.
		Gdx.input.setInputProcessor(this);
		
		isResumeActive = false;
		isMenuActive = false;
		isStageSelectActive = false;
		isOptionsActive = false;
		isButtonActive = false;
		isBackActive = false;
		isTransition = false;
		transitionTime = 0;		
		
	}
	
	@Override
	public void render(float delta) {
		
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		
		batch.setColor(1, 1, 1, 0.8f);
		// Dims what is already on screen at 80% opacity; render does no clear, so the game frame
		// stays visible underneath.
		batch.draw(Assets.darkQuadReg, 0, 0, camera.viewportWidth, camera.viewportHeight);
		batch.setColor(1, 1, 1, 1);
		
		float backLightShift = 0.01f;
		
		float lightHeight = OffsetsCalc.offsetY + backLightShift * OffsetsCalc.fieldSize;
		
		batch.draw(Assets.lightReg, 0, OffsetsCalc.offsetY + OffsetsCalc.fieldSize * (1 - backLightShift), 1, lightHeight);
		// Same strip at the bottom, rotated 180 degrees about its own centre (origin at half width
		// and half height), so the light faces the other way.
		batch.draw(Assets.lightReg, 0, 0, 1/2f, lightHeight/2, 1, lightHeight, 1, 1, 180);
		
		// Two extra copies of the decor, shifted half a field left and right of the central one
		// drawn below.
		batch.draw(Assets.uiDecorReg, OffsetsCalc.offsetX - OffsetsCalc.fieldSize/2, OffsetsCalc.offsetY + backLightShift * OffsetsCalc.fieldSize, OffsetsCalc.fieldSize, OffsetsCalc.fieldSize * (1 - 2 * backLightShift));
		batch.draw(Assets.uiDecorReg, OffsetsCalc.offsetX + OffsetsCalc.fieldSize/2, OffsetsCalc.offsetY + backLightShift * OffsetsCalc.fieldSize, OffsetsCalc.fieldSize, OffsetsCalc.fieldSize * (1 - 2 * backLightShift));
		
		batch.setColor(1, 1, 1, 1);
		batch.draw(Assets.uiDecorReg, OffsetsCalc.offsetX , OffsetsCalc.offsetY, OffsetsCalc.fieldSize, OffsetsCalc.fieldSize);
		
		batch.draw(Assets.buttonReg, optionsRect.x, optionsRect.y, optionsRect.width, optionsRect.height);
		batch.draw(Assets.buttonReg, stageSelectRect.x, stageSelectRect.y, stageSelectRect.width, stageSelectRect.height);
		batch.draw(Assets.buttonReg, resumeRect.x, resumeRect.y, resumeRect.width, resumeRect.height);
		batch.draw(Assets.buttonReg, menuRect.x, menuRect.y, menuRect.width, menuRect.height);
		
		float activeOpacity = 0.75f;
		
		// Highlights are drawn over the base buttons at 75% opacity, and the colour is reset after
		// each so later draws are not tinted.
		if (isButtonActive) {
			if (isResumeActive) {
				batch.setColor(1, 1, 1, activeOpacity);
				batch.draw(Assets.buttonLightReg, resumeRect.x, resumeRect.y, resumeRect.width, resumeRect.height);
				batch.setColor(1, 1, 1, 1);
			} 
			if (isOptionsActive) {
				batch.setColor(1, 1, 1, activeOpacity);
				batch.draw(Assets.buttonLightReg, optionsRect.x, optionsRect.y, optionsRect.width, optionsRect.height);
				batch.setColor(1, 1, 1, 1);
			}
			if (isMenuActive) {
				batch.setColor(1, 1, 1, activeOpacity);
				batch.draw(Assets.buttonLightReg, menuRect.x, menuRect.y, menuRect.width, menuRect.height);
				batch.setColor(1, 1, 1, 1);
			}
			if (isStageSelectActive) {
				batch.setColor(1, 1, 1, activeOpacity);
				batch.draw(Assets.buttonLightReg, stageSelectRect.x, stageSelectRect.y, stageSelectRect.width, stageSelectRect.height);
				batch.setColor(1, 1, 1, 1);
			}
		}
		
		
		batch.draw(Assets.headerPlaceReg, headerPlaceRect.x, headerPlaceRect.y,
				headerPlaceRect.width, headerPlaceRect.height);
		
		ExtendedTextureRegion regToDraw = Assets.pauseHeaderReg;
		Rectangle rectToDraw = headerPlaceRect;
		float textHeight = rectToDraw.height * 0.55f;
		// Label height is a fraction of its rectangle, width keeps the region's aspect, and both
		// are centred. A 0.16-high button gives text 0.064 high, and a region with inner size 200
		// by 50 is then drawn 0.256 wide.
		batch.draw(regToDraw, rectToDraw.x + (rectToDraw.width - regToDraw.innerSizeX * textHeight /  regToDraw.innerSizeY) /2, rectToDraw.y + (rectToDraw.height - textHeight)/2, 
				regToDraw.innerSizeX * textHeight /  regToDraw.innerSizeY, textHeight);
		
		regToDraw = Assets.optionsReg;
		rectToDraw = optionsRect;
		textHeight = rectToDraw.height * 0.4f;
		batch.draw(regToDraw, rectToDraw.x + (rectToDraw.width - regToDraw.innerSizeX * textHeight /  regToDraw.innerSizeY)/2, rectToDraw.y + (rectToDraw.height - textHeight)/2, 
				regToDraw.innerSizeX * textHeight /  regToDraw.innerSizeY, textHeight);
		
		regToDraw = Assets.resumeReg;
		rectToDraw = resumeRect;
		textHeight = rectToDraw.height * 0.4f;
		batch.draw(regToDraw, rectToDraw.x + (rectToDraw.width - regToDraw.innerSizeX * textHeight /  regToDraw.innerSizeY)/2, rectToDraw.y + (rectToDraw.height - textHeight)/2, 
				regToDraw.innerSizeX * textHeight /  regToDraw.innerSizeY, textHeight);
		
		regToDraw = Assets.menuReg;
		rectToDraw = menuRect;
		textHeight = rectToDraw.height * 0.4f;
		batch.draw(regToDraw, rectToDraw.x + (rectToDraw.width - regToDraw.innerSizeX * textHeight /  regToDraw.innerSizeY)/2, rectToDraw.y + (rectToDraw.height - textHeight)/2, 
				regToDraw.innerSizeX * textHeight /  regToDraw.innerSizeY, textHeight);
		
		regToDraw = Assets.stageSelectReg;
		rectToDraw = stageSelectRect;
		textHeight = rectToDraw.height * 0.4f;
		batch.draw(regToDraw, rectToDraw.x + (rectToDraw.width - regToDraw.innerSizeX * textHeight / regToDraw.innerSizeY)/2, rectToDraw.y + (rectToDraw.height - textHeight)/2, 
				regToDraw.innerSizeX * textHeight /  regToDraw.innerSizeY, textHeight);
		
		// delta is added each frame, so the white overlay grows from clear to half opaque over
		// transitionDuration; 0.05 s in gives alpha 0.25.
		if (isTransition) {  
			transitionTime += delta;
			batch.setColor(1, 1, 1, (transitionTime/transitionDuration) / 2f);
			batch.draw(Assets.whiteQuadReg, 0, 0, camera.viewportWidth, camera.viewportHeight);
			batch.setColor(1, 1, 1, 1);
			
			if (transitionTime > transitionDuration) {
				// Checked in this order, so back or resume wins. touchDown sets only one button
				// flag per press, but the back key can set isBackActive alongside one of them.
				if (isResumeActive || isBackActive) {
					parentGameScreen.resumePlaying();						
					((AdsController)game).hideAds();					
				} else if (isOptionsActive) {
					parentGameScreen.options();			
					((AdsController)game).showAds();
				} else if (isStageSelectActive) {
					parentGameScreen.leaveToLevels();
				} else if (isMenuActive) {
					parentGameScreen.leaveToMenu();
				}
				
				// Clears every flag and the timer so the overlay is ready when shown again;
				// without it the chosen action would fire on every later frame.
				resetTransition();
			}
		} 
		
		batch.end();		
	}
	
	private void resetTransition() {
		isResumeActive = false;
		isMenuActive = false;
		isStageSelectActive = false;
		isOptionsActive = false;
		isButtonActive = false;
		isBackActive = false;
		isTransition = false;
		transitionTime = 0;	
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
		// Only the batch is owned here; the Assets regions are not released.
		batch.dispose();
	}
	
	@Override	
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {

		// Ignored during a fade, so a second button cannot be armed mid-transition.
		if (!isTransition) {
			helperVec3d.set(screenX, screenY, 0);
			// Converts window pixels, with y pointing down, into camera units with y pointing up,
			// the space the rectangles use.
			camera.unproject(helperVec3d);
			
			// The else-if chain arms at most one button per press.
			if (resumeRect.contains(helperVec3d.x, helperVec3d.y)) {
				isButtonActive = true;
				isResumeActive = true;
				Assets.playSound(Assets.menuButtonSound);
			} else if (stageSelectRect.contains(helperVec3d.x, helperVec3d.y)) {
				isButtonActive = true;			
				isStageSelectActive = true;
				Assets.playSound(Assets.menuButtonSound);
			} else if (menuRect.contains(helperVec3d.x, helperVec3d.y)) {
				isButtonActive = true;
				isMenuActive = true;
				Assets.playSound(Assets.menuButtonSound);
			} else if (optionsRect.contains(helperVec3d.x, helperVec3d.y)) {
				isButtonActive = true;
				isOptionsActive = true;
				Assets.playSound(Assets.menuButtonSound);
			} 
		}
		
		return super.touchDown(screenX, screenY, pointer, button);	
	}
	
	@Override	
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {

		// The release position is not tested: any button armed by touchDown starts the fade, and a
		// release after a press that missed every button does nothing.
		if (!isTransition) {
			
			if (isResumeActive) {
				isTransition = true;
			} 
			
			if (isMenuActive) {
				isTransition = true;
			} 
			
			if (isStageSelectActive) {
				isTransition = true;			
			} 
		
			if (isOptionsActive) {
				isTransition = true;
			}
			
		}
		
		return super.touchUp(screenX, screenY, pointer, button);	
	}

	public void setParentGameScreen(GameScreen screen) {
		this.parentGameScreen = screen;
	}
	
	@Override
	public boolean keyDown(int keycode) {
		// Starts the fade at once with no highlight. Unlike touches, it is not blocked by a
		// running fade, and when the fade ends play resumes.
		if (keycode == Keys.BACK) {
			isTransition = true;
			isBackActive = true;
		}
		
		return super.keyDown(keycode);
	}
	

}
