/*
 * Shows the level-complete overlay: a dimmed backdrop, a header with the success label, and either
 * three square buttons (levels, replay, next) with stars, time and moves text, or, on a help
 * level, two wide buttons (menu, replay). The constructor lays out every rectangle once and
 * registers the screen as the input processor. A touch-down marks the button under the finger, and
 * a touch-up or the back key starts a short white fade. When the fade ends, render calls the
 * chosen GameScreen action and clears all flags. setParentGameScreen must be called before render
 * or any touch, since both read the parent's isHelpLevel.
 */
package garrolix.telekinesis.free.game;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

public class SuccessSubScreen extends InputScreen {
	
	/**
	 * time and moves are preformatted strings drawn centred on the field; stars is how many full
	 * stars are drawn over the three empty slots, starting at the left one.
	 */
	private String time, moves;
	private int stars;
	
	OrthographicCamera camera;
	ExtendedSpriteBatch batch;
	Game game;
	
	Rectangle levelsSelectRect;
	Rectangle replayRect;
	Rectangle nextRect;
	Rectangle buttonsPaneRect;
	Rectangle headerPlaceRect;
	Rectangle timeRect;
	Rectangle movesRect;
	
	Rectangle replayInHelpRect;
	Rectangle menuInHelpRect;
	
	/**
	 * Reused by touchDown to unproject touch points without allocating a vector per touch.
	 */
	Vector3 helperVec3d = new Vector3();
	
	private boolean isReplayActive;
	private boolean isLevelsSelectActive;
	private boolean isNextActive;
	/**
	 * Only gates the highlight drawing in render; which action fires depends on the specific
	 * flags.
	 */
	private boolean isButtonActive;//general for all
	private boolean isMenuActive;
	
	private boolean isReplayInHelpActive;
	private boolean isMenuInHelpActive;
	
	/**
	 * Grows by each render delta while isTransition is set; once it passes transitionDuration (0.1
	 * s) the action fires.
	 */
	private float transitionTime;
	private float transitionDuration = 0.1f;
	private boolean isTransition;
	
	private GameScreen parentGameScreen;
	
	public SuccessSubScreen(Game game){
		this.game = game;
		
		float w = Gdx.graphics.getWidth();
		float h = Gdx.graphics.getHeight();
		float ratio = w/h;
		
		// World width is 1 unit and height is 1/ratio, e.g. 800x480 gives a height of 0.6; the
		// position puts the origin at the bottom-left corner.
		camera = new OrthographicCamera(1f, 1f/ratio);
		camera.position.set(0.5f, 0.5f/ratio, 0f);
		
		batch = new ExtendedSpriteBatch();
		
		// Must run before the layout below, which reads offsetX, offsetY and fieldSize.
		OffsetsCalc.calcOffsets(ratio);
		
		float dist = 1.22f;
		
		// Three buttons with steps of buttonSize*dist span 85% of the field; with fieldSize 1,
		// buttonSize ≈ 0.232, the row is 0.232*2.44+0.232 ≈ 0.799 wide and offX ≈ 0.100 centres
		// it.
		float buttonSize = OffsetsCalc.fieldSize * 0.85f /3f/dist;
		
		float offX = (OffsetsCalc.fieldSize- (buttonSize*dist*2 + buttonSize))/2f;
		float offY = buttonSize*0.45f;
		
		
		levelsSelectRect = new Rectangle(OffsetsCalc.offsetX + offX, OffsetsCalc.offsetY + offY, buttonSize, buttonSize);
		replayRect = new Rectangle(OffsetsCalc.offsetX + offX + buttonSize*dist, OffsetsCalc.offsetY + offY,buttonSize, buttonSize);
		nextRect = new Rectangle(OffsetsCalc.offsetX + offX + buttonSize*dist*2, OffsetsCalc.offsetY + offY,buttonSize, buttonSize);
		
		float pad =  buttonSize*0.13f;
		// The pane surrounds the three buttons with pad on every side.
		buttonsPaneRect = new Rectangle(levelsSelectRect.x - pad, levelsSelectRect.y-pad, (nextRect.x+nextRect.width) - levelsSelectRect.x + 2*pad, 2*pad + buttonSize);
		
		 
		
		float headerPlaceWidth = OffsetsCalc.fieldSize*0.6f;
		// Height keeps headerPlaceReg's inner aspect; the y value centres the header on a line
		// offsetY below the viewport top, so half of it rises above that line.
		float headerPlaceHeight = Assets.headerPlaceReg.innerSizeY * headerPlaceWidth/Assets.headerPlaceReg.innerSizeX;
		
		headerPlaceRect = new Rectangle(OffsetsCalc.offsetX + (OffsetsCalc.fieldSize-headerPlaceWidth)/2f, 
				camera.viewportHeight - OffsetsCalc.offsetY - headerPlaceHeight/2f, headerPlaceWidth, headerPlaceHeight);
		
		float timeHeight = buttonSize/2f;
		float timeWidth = (timeHeight*Assets.timeReg.innerSizeX)/Assets.timeReg.innerSizeY;
		
		float movesHeight = buttonSize/2.5f;
		float movesWidth = (movesHeight*Assets.movesReg.innerSizeX)/Assets.movesReg.innerSizeY;
		
		float centerGap = OffsetsCalc.fieldSize * 0.03f;
		float rowGap = movesHeight*0.25f;
		
		
		// Both icons end centerGap short of the field centre, and the text is drawn from the
		// centre.
		// Time sits one moves-row plus two gaps above the pane, and moves sits one gap above it.
		timeRect = new Rectangle(OffsetsCalc.offsetX + OffsetsCalc.fieldSize/2f - centerGap - timeWidth, 
				buttonsPaneRect.y+buttonsPaneRect.height + movesHeight + rowGap*2, timeWidth, timeHeight);
		movesRect = new Rectangle(OffsetsCalc.offsetX + OffsetsCalc.fieldSize/2f - centerGap - movesWidth, 
				buttonsPaneRect.y+buttonsPaneRect.height + rowGap, movesWidth, movesHeight);
		
		float helpButtonWidth = OffsetsCalc.fieldSize*0.85f;
		// Help buttons are 85% of the field wide with buttonReg's aspect; menu sits 1.4 heights
		// above replay, leaving a gap of 0.4 heights.
		float helpButtonHeight = Assets.buttonReg.innerSizeY * helpButtonWidth / Assets.buttonReg.innerSizeX;
		
		float helpOffX = OffsetsCalc.offsetX + OffsetsCalc.fieldSize/2f - helpButtonWidth/2f;
		float helpOffY = OffsetsCalc.offsetY + 1.5f*helpButtonHeight;
		
		replayInHelpRect = new Rectangle(helpOffX, helpOffY, 
				helpButtonWidth,
				helpButtonHeight);
		menuInHelpRect = new Rectangle(helpOffX, helpOffY +1.4f*helpButtonHeight, 
				helpButtonWidth,
				helpButtonHeight);
		
		// Takes input as soon as the screen is built, replacing the previous processor.
		Gdx.input.setInputProcessor(this);
		resetTransition();
	}
	
	private void resetTransition(){
		isReplayActive = false;
		isLevelsSelectActive = false;
		isNextActive = false;
		isButtonActive = false;
		isMenuActive = false;
		isReplayInHelpActive = false;
		isMenuInHelpActive = false;
		
		isTransition = false;
		transitionTime = 0.0f;
	}

	@Override
	public void render(float delta) {
		
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		
		// A translucent dark grey quad covers the whole viewport so the game behind stays faintly
		// visible.
		batch.setColor(0.15f,0.15f,0.15f, 0.9f);
		batch.draw(Assets.darkQuadReg, 0f, 0f, camera.viewportWidth, camera.viewportHeight);
		batch.setColor(Color.WHITE);
		
		float backLightShift = 0.01f;
		float lightHeight = OffsetsCalc.offsetY + OffsetsCalc.fieldSize*backLightShift;
		
		batch.draw(Assets.lightReg, 0f, OffsetsCalc.offsetY + 
				OffsetsCalc.fieldSize*(1f-backLightShift), 1f, lightHeight);
		
		// Rotating 180 degrees about the strip's own centre flips it in place, so the bottom band
		// mirrors the top light strip.
		batch.draw(Assets.lightReg, 0, 0, 0.5f, lightHeight/2f, 1f, lightHeight, 1f, 1f, 180f);

		
		// Two decor copies are shifted half a field left and right and inset by backLightShift at
		// top and bottom; the full-size copy is drawn over them.
		batch.draw(Assets.uiDecorReg, OffsetsCalc.offsetX - OffsetsCalc.fieldSize/2f, 
				OffsetsCalc.offsetY + OffsetsCalc.fieldSize*backLightShift,
				OffsetsCalc.fieldSize, OffsetsCalc.fieldSize * (1f-2*backLightShift));
		batch.draw(Assets.uiDecorReg, OffsetsCalc.offsetX + OffsetsCalc.fieldSize/2f, 
				OffsetsCalc.offsetY + OffsetsCalc.fieldSize*backLightShift,
				OffsetsCalc.fieldSize, OffsetsCalc.fieldSize * (1f-2*backLightShift));
		batch.setColor(Color.WHITE);
		batch.draw(Assets.uiDecorReg, OffsetsCalc.offsetX, OffsetsCalc.offsetY, OffsetsCalc.fieldSize, OffsetsCalc.fieldSize);
		
		if (!parentGameScreen.isHelpLevel){
			
			
			batch.draw(Assets.darkenBlockReg, buttonsPaneRect.x, buttonsPaneRect.y, buttonsPaneRect.width, buttonsPaneRect.height);
			
			batch.draw(Assets.shadowedBlockReg, levelsSelectRect.x, levelsSelectRect.y, levelsSelectRect.width, levelsSelectRect.height);
			batch.draw(Assets.shadowedBlockReg, replayRect.x, replayRect.y, replayRect.width, replayRect.height);
			batch.draw(Assets.shadowedBlockReg, nextRect.x, nextRect.y, nextRect.width, nextRect.height);
			
			float opacity = 0.75f;
			
			// Each highlight is drawn at 75% alpha and the colour is reset to opaque white, so
			// later draws are not tinted.
			if (isButtonActive){
				if (isLevelsSelectActive){
					batch.setColor(1,1,1,opacity);
					batch.draw(Assets.buttonLightReg, levelsSelectRect.x, levelsSelectRect.y, levelsSelectRect.width, levelsSelectRect.height);
					batch.setColor(1,1,1,1);
				}
				if (isReplayActive){
					batch.setColor(1,1,1,opacity);
					batch.draw(Assets.buttonLightReg, replayRect.x, replayRect.y, replayRect.width, replayRect.height);
					batch.setColor(1,1,1,1);
				}
				if (isNextActive){
					batch.setColor(1,1,1,opacity);
					batch.draw(Assets.buttonLightReg, nextRect.x, nextRect.y, nextRect.width, nextRect.height);
					batch.setColor(1,1,1,1);
				}
			}
			
			// The divisors other than 2 place icons off centre, e.g. a square replay button with w
			// = 0.9h gets offX = 0.1h/0.7 ≈ 0.143h instead of 0.05h.
			float w = 0.8f *levelsSelectRect.height * Assets.menuIconReg.getRegionWidth()/Assets.menuIconReg.getRegionHeight();
			float h = 0.8f *levelsSelectRect.height;
			float offX = (levelsSelectRect.width - w)/1.65f;
			float offY = (levelsSelectRect.height - h)/2.35f;
			batch.draw(Assets.menuIconReg, levelsSelectRect.x + offX, levelsSelectRect.y + offY,w,h);
			
			w = 0.9f * replayRect.height *  Assets.replayReg.getRegionWidth()/Assets.replayReg.getRegionHeight();
			h = 0.9f * replayRect.height;
			offX = (replayRect.width - w)/0.7f;
			offY = (replayRect.height - h)/4f;
			batch.draw(Assets.replayReg, replayRect.x + offX, replayRect.y + offY, w,h);
			
			w = 0.95f * nextRect.height * Assets.nextIconReg.getRegionWidth()/Assets.nextIconReg.getRegionHeight();
			h = 0.95f * nextRect.height;
			offX = (nextRect.width - w)/1.5f;
			offY = 0f;
			// From level 1500 up the next icon is hidden, and touchDown and the transition also
			// ignore next.
			if (parentGameScreen.board.level<1500)
				batch.draw(Assets.nextIconReg, nextRect.x + offX, nextRect.y + offY, w,h);
		}else {
			
			batch.draw(Assets.buttonReg, menuInHelpRect.x, menuInHelpRect.y, menuInHelpRect.width, menuInHelpRect.height);
			batch.draw(Assets.buttonReg, replayInHelpRect.x, replayInHelpRect.y, replayInHelpRect.width, replayInHelpRect.height);
			
			float opacity = 0.75f;
			
			if (isButtonActive){
				if (isReplayInHelpActive){
					batch.setColor(1,1,1,opacity);
					batch.draw(Assets.buttonLightReg, replayInHelpRect.x, replayInHelpRect.y, replayInHelpRect.width, replayInHelpRect.height);
					batch.setColor(1,1,1,1);
				}
				if (isMenuInHelpActive){
					batch.setColor(1,1,1,opacity);
					batch.draw(Assets.buttonLightReg, menuInHelpRect.x, menuInHelpRect.y, menuInHelpRect.width, menuInHelpRect.height);
					batch.setColor(1,1,1,1);
				}
			}
			
			ExtendedTextureRegion reg = Assets.menuReg;
			Rectangle rect = menuInHelpRect;
			float h = rect.height*0.4f;
			float w = h * reg.innerSizeX / reg.innerSizeY;
			batch.draw(reg, rect.x + (rect.width-w)/2f, rect.y + (rect.height-h)/2f, w, h);
			
			reg = Assets.repeatReg;
			rect = replayInHelpRect;
			h = rect.height*0.4f;
			w = h * reg.innerSizeX / reg.innerSizeY;
			batch.draw(reg, rect.x + (rect.width-w)/2f, rect.y + (rect.height-h)/2f, w, h);
			
		}
		
			// The header and success label are drawn in both modes.
			batch.draw(Assets.headerPlaceReg, headerPlaceRect.x, headerPlaceRect.y, headerPlaceRect.width, headerPlaceRect.height);
			
			ExtendedTextureRegion reg = Assets.successReg;
			Rectangle rect = headerPlaceRect;
			float h = rect.height*0.55f;
			float w = h * reg.innerSizeX / reg.innerSizeY;
			batch.draw(reg, rect.x + (rect.width-w)/2f, rect.y + (rect.height-h)/2f, w, h);
		
		if (!parentGameScreen.isHelpLevel){
			float starh = 1.05f*levelsSelectRect.height;
			float starw = Assets.emptyStarReg.innerSizeX * starh/Assets.emptyStarReg.innerSizeY;
			// Full-star sizes use the same scale factor as the empty star, so the full star keeps
			// its relative size and is centred in each slot.
			float fullstarh = Assets.fullStarReg.innerSizeY * starh/Assets.emptyStarReg.innerSizeY; 
			float fullstarw = Assets.fullStarReg.innerSizeX * starw/Assets.emptyStarReg.innerSizeX; 
			
			float dist = 1.05f;
			
			// Uses the same row-centring formula as the buttons, with star spacing 1.05.
			float offX = (OffsetsCalc.fieldSize- (starw*dist*2 + starw))/2f + OffsetsCalc.offsetX;
			float offY = starh + headerPlaceRect.height/2f*1.2f;
			
			for (int i=0;i<3;i++){
				batch.draw(Assets.emptyStarReg, offX + i*starw*dist, OffsetsCalc.offsetY + OffsetsCalc.fieldSize  - offY, starw, starh);
			}
			
			for (int i=0;i<stars; i++){
				batch.draw(Assets.fullStarReg, i*starw*dist + offX + (starw-fullstarw)/2f, 
						OffsetsCalc.offsetY + OffsetsCalc.fieldSize  - offY + (starh-fullstarh)/2f, fullstarw, fullstarh);
			}
			
			batch.draw(Assets.timeReg, timeRect.x, timeRect.y, timeRect.width, timeRect.height);
			batch.draw(Assets.movesReg, movesRect.x, movesRect.y, movesRect.width, movesRect.height);
		}
		
		if (isTransition){
			transitionTime+=delta;
			
			// Alpha is transitionTime/duration/2, so the white overlay reaches only about 0.5 when
			// the action fires.
			batch.setColor(1,1,1,transitionTime/transitionDuration/2f);
			batch.draw(Assets.whiteQuadReg, 0f, 0f, camera.viewportWidth, camera.viewportHeight);
			batch.setColor(1,1,1,1);
			
			// The flags are checked in priority order (levels, then replay, then next); replay and
			// next also hide ads through a cast that requires game to implement AdsController.
			if (transitionTime > transitionDuration){
				if (!parentGameScreen.isHelpLevel){
					if (isLevelsSelectActive)
						parentGameScreen.leaveToLevels();
					else 
						if (isReplayActive){
							parentGameScreen.replay();
							((AdsController) game).hideAds();
						}
						else 
							if(isNextActive && parentGameScreen.board.level < 1500){
								parentGameScreen.next();
								((AdsController) game).hideAds();
							}
				}else {
					if (isMenuInHelpActive)
						parentGameScreen.leaveToMenu();
					else 
						if (isReplayInHelpActive)
							parentGameScreen.replay();
				}
				// Clears the flags so the action runs once and a reused screen starts with nothing
				// pressed.
				resetTransition();
			}
		}
		
		// The batch is ended before TextDrawer takes it, so the text draws over all the sprites.
		batch.end();
		
		if (!parentGameScreen.isHelpLevel){
			TextDrawer.begin(Assets.font, batch, camera);
			
			float textHeight = timeRect.height*0.7f;
			// Text starts at the field centre, and the icons end centerGap to its left.
			TextDrawer.drawFixHeightText(time, OffsetsCalc.offsetX + OffsetsCalc.fieldSize/2f,timeRect.y+timeRect.height, textHeight, Color.WHITE);
			textHeight = movesRect.height*1.35f;
			TextDrawer.drawFixHeightText(moves, OffsetsCalc.offsetX + OffsetsCalc.fieldSize/2f,movesRect.y+ movesRect.height * 1.5f, textHeight, Color.WHITE);
			
			
			TextDrawer.end();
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
		batch.dispose();
	}
	
	public void setTime(String timeText){
		this.time = timeText;
	}
	
	public void setMoves(String movesText){
		this.moves = movesText;
	}
	
	public void setStars(int stars){
		this.stars = stars;
	}
	
	public void setParentGameScreen(GameScreen parent){
		this.parentGameScreen = parent;
	}
	
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		// While the fade runs, touches are ignored so the selection can't change.
		if (!isTransition){
			
			helperVec3d.set(x, y, 0);
			// Converts screen pixels, with y pointing down, into the camera's world units used by
			// the rectangles.
			camera.unproject(helperVec3d);
			
			if (!parentGameScreen.isHelpLevel){
				// The else-if chain sets at most one button flag per touch and plays the click
				// sound only on a hit.
				if (levelsSelectRect.contains(helperVec3d.x, helperVec3d.y)){
					isButtonActive = true;
					isLevelsSelectActive = true;
					
					Assets.playSound(Assets.menuButtonSound);
				} else
					if (replayRect.contains(helperVec3d.x, helperVec3d.y)){
						isButtonActive = true;
						isReplayActive = true;
						
						Assets.playSound(Assets.menuButtonSound);
					} else 
						if (nextRect.contains(helperVec3d.x, helperVec3d.y) && parentGameScreen.board.level < 1500){
							isButtonActive = true;
							isNextActive = true;
							
							Assets.playSound(Assets.menuButtonSound);
						}
			}else {
				
				if (menuInHelpRect.contains(helperVec3d.x, helperVec3d.y)){
					isButtonActive = true;
					isMenuInHelpActive = true;
					
					Assets.playSound(Assets.menuButtonSound);
				} else 
					if (replayInHelpRect.contains(helperVec3d.x, helperVec3d.y)){
						isButtonActive = true;
						isReplayInHelpActive = true;
						
						Assets.playSound(Assets.menuButtonSound);
					} 
			}
			
		}
		return super.touchDown(x, y, pointer, button);
	}
	
	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		// The release position is not checked; any flag set earlier starts the fade.
		if (!isTransition){
			
			if (isReplayActive)
				isTransition = true;
			if (isNextActive)
				isTransition = true;
			if (isLevelsSelectActive)
				isTransition = true;
			if (isReplayInHelpActive)
				isTransition = true;
			if (isMenuInHelpActive)
				isTransition = true;
				
		}
		return super.touchUp(x, y, pointer, button);
	}
	
	@Override
	public boolean keyDown(int keycode) {
		// Back picks menu on a help level or levels otherwise, then starts the fade directly with
		// no click sound.
		if (keycode == Keys.BACK && parentGameScreen!=null){
			
			if (parentGameScreen.isHelpLevel) 
				isMenuInHelpActive = true;
			else 
				isLevelsSelectActive = true;
			isTransition = true;
			
			
			
		}
		return super.keyDown(keycode);
	}

}
