/*
 * Runs one level of a grid puzzle. It builds the board and a camera whose world is one unit wide
 * and 1/aspect tall, lays out the push/pull button and the pause, replay and lamp buttons from the
 * board's vertical offset, and draws everything each frame. The int state field picks which
 * sub-screen is drawn, and every change to it is paired with Gdx.input.setInputProcessor so
 * touches reach the matching object. Sub-screens call back through replay, next, hint,
 * resumePlaying and similar methods to return control. Completion passes through
 * PRE_COMPLETE_STATE, a slow white fade, before COMPLETE_STATE shows the saved stats.
 */
package garrolix.telekinesis.free.game;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

public class GameScreen extends InputScreen {
 Game game;
 private OrthographicCamera camera;
	private ExtendedSpriteBatch batch;
	float ratio;
	public boolean isHelpLevel;
	public boolean isHintMode;
	BoardRenderer boardRenderer;
	Rectangle pButtonRect;
	float intervalAdd;
	Rectangle replayRect;
	Rectangle pauseRect;
	Rectangle lampRect;
	Rectangle helpTextPlace;
	/**
	 * Holds one of the constants below; render draws only the sub-screen it names and touchDown
	 * reacts only in PLAYING_STATE.
	 */
	public int state;
	public static final int PLAYING_STATE = 0;
	public static final int PAUSE_STATE = 1;
	public static final int COMPLETE_STATE = 2;
	public static final int OPTIONS_STATE = 3;
	public static final int SHOP_STATE = 4;
	public static final int HINT_MENU_STATE = 5;
	public static final int HINT_STATE = 6;
	public static final int PRE_COMPLETE_STATE = 7;
	/**
	 * Fade length in seconds; the pre-complete fade advances its timer at an eighth of real time,
	 * so it lasts about 0.8 s.
	 */
	private float transitionDuration = 0.1f;
	/**
	 * The help level's banner lasts 2.5 s, fully opaque for the first 2 s.
	 */
	private float helpTextTimeDuration = 2.5f;
	private ShopSubScreen shopSubScreen;
	private OptionsSubScreen optionsSubScreen;
	private HintSubScreen hintSubScreen;
	private PauseSubScreen pauseSubScreen;
	private SuccessSubScreen successSubScreen;
	Color helpTextColor = new Color(1,1,1,1);
	String helpText = "TOUCH";
	private float helpTextTime;
	private Color stageTextColor = new Color(1,1,1,1);
	private String helpLevelTop = "HELP";
	private String helpLevelBottom = "LEVEL";
	private String hintModeTop = "HINT";
	private String hintModeBottom = "MODE";
	private String blankTime = "00:00";
	private String blankMoves = "0";
	/**
	 * Set by level completion or by Back on the help level; while true, render advances
	 * transitionTime and draws the fade.
	 */
	private boolean isTransition;
	private float transitionTime;
	/**
	 * When set, the end of the fade switches to the main menu instead of just clearing the
	 * transition.
	 */
	private boolean isBackActive;
	Rectangle headerPlaceRect;
	Board board;
	/**
	 * Level 0 is the help level and always starts in hint mode; for other levels isHintMode keeps
	 * its default false.
	 */
	public GameScreen(Game game, int level) {
		if (level == 0) {
			isHelpLevel = true;
			isHintMode = true;
		} else isHelpLevel = false;
		this.game = game;
		float w = Gdx.graphics.getWidth();
		float h = Gdx.graphics.getHeight();
		float ratio = w/h; 
		// Example: on 480x800 the ratio is 0.6, so the viewport is 1 wide and about 1.667 high,
		// centered at y 0.833, giving world coordinates 0..1 across and 0..1/ratio up.
		camera = new OrthographicCamera(1f, 1f/ratio);
		camera.position.set(0.5f,0.5f/ratio,0);
		batch = new ExtendedSpriteBatch();
		this.ratio = ratio;
		// Must run before the layout below, which reads board.offsetY and board.refOffsetY.
		initLevel(level);
		boardRenderer = new BoardRenderer();
		// The push/pull button is 80% of the board's offset band, capped at 0.3, centered
		// horizontally near the top edge.
		float pButtonSize = board.offsetY*0.8f;
		float maxSize = 0.3f;
		if (pButtonSize > maxSize) pButtonSize = maxSize;
		pButtonRect = new Rectangle(0.5f-pButtonSize/2, camera.viewportHeight+board.offsetY*-0.85f, pButtonSize, pButtonSize);
		
		// intervalAdd grows with how far the board offset falls short of its reference, more
		// steeply when the aspect ratio is above 1/ratioSlice, and is clamped at zero so the base
		// multipliers below can only grow.
		if (ratio > 1f/OffsetsCalc.ratioSlice) intervalAdd = (board.refOffsetY-board.offsetY)*5;
		else intervalAdd = (board.refOffsetY-board.offsetY)*1.5f;
		intervalAdd = intervalAdd < 0 ? 0 : intervalAdd;
		float mbMaxSize = 0.25f;
		float mbSize = board.offsetY*(0.6142857f+intervalAdd);
		// The spacing is taken from mbSize before the 0.25 cap, so it keeps the uncapped size.
		float interval = mbSize*(0.19101124f+intervalAdd);
		if (mbSize > mbMaxSize) mbSize = mbMaxSize;
		// Replay sits centered in the bottom band; pause and lamp are copies moved one button plus
		// spacing to the left and right.
		replayRect = new Rectangle(0.5f-mbSize/2, (board.offsetY-mbSize-1f/30f)/2,mbSize, mbSize);
		pauseRect = new Rectangle(replayRect);
		pauseRect.x -= mbSize+interval;
		lampRect = new Rectangle(replayRect);
		lampRect.x += mbSize+interval;
		
		// The help box is 80% of the field width and 0.4 of that high, centered on the field.
		float helpTextPlaceWidth = OffsetsCalc.fieldSize*0.8f;
		float helpTextPlaceHeight = helpTextPlaceWidth*0.4f;
		float helpTextPlaceX = OffsetsCalc.offsetX+OffsetsCalc.fieldSize/2-helpTextPlaceWidth/2;
		float helpTextPlaceY = OffsetsCalc.offsetY+OffsetsCalc.fieldSize/2-helpTextPlaceHeight/2;
		helpTextPlace = new Rectangle(helpTextPlaceX, helpTextPlaceY, helpTextPlaceWidth, helpTextPlaceHeight);
		state = PLAYING_STATE;
		shopSubScreen = new ShopSubScreen(game);
		optionsSubScreen = new OptionsSubScreen(game);
		hintSubScreen = new HintSubScreen(game);
		pauseSubScreen = new PauseSubScreen(game);
		successSubScreen = new SuccessSubScreen(game);
		// Each sub-screen gets this screen so its buttons can call the public transition methods.
		hintSubScreen.setParentGameScreen(this);
		successSubScreen.setParentGameScreen(this);
		pauseSubScreen.setParentGameScreen(this);
		shopSubScreen.setParentGameScreen(this);
		optionsSubScreen.setParentGameScreen(this);
		
		
		
		// Overwritten with the real moves, time and stars when the pre-complete fade ends.
		successSubScreen.setMoves("12");
		successSubScreen.setTime("00:00");
		successSubScreen.setStars(2);
		Gdx.input.setInputProcessor(this);
		isTransition = false;
		transitionTime = 0;
		isBackActive = false;
		((AdsController)game).hideAds();
		Assets.playMusic(Assets.music,false);
	}
	
	public void setHintMode(boolean mode) {
		isHintMode = mode;
	}
	/**
	 * Board size 5 for levels up to 500 (including the help level 0), 6 up to 1000, 7 above.
	 * Resetting the help timer means a replay of the help level shows the banner again.
	 */
	private void initLevel(int level) {
		int size = 7;
		if (level <= 500) size = 5;
		else if (level <= 1000) size = 6;
		board = new Board(size, level, ratio);
		time = 0;
		movesCount = 0;
		helpTextTime = 0;
	}
	int movesCount;
	/**
	 * Advanced in renderUI only while playing, so pauses and menus are not counted.
	 */
	public float time;
	/**
	 * Reused for every touch to avoid allocating per event.
	 */
	Vector3 touchVec3d = new Vector3();
	Vector2 touchVec2d = new Vector2();
	@Override
	public void render(float delta) {
		board.updateTime(delta);
		Gdx.gl.glClearColor(MainMenuScreen.CLEAR_COLOR_R, MainMenuScreen.CLEAR_COLOR_G, MainMenuScreen.CLEAR_COLOR_B, MainMenuScreen.CLEAR_COLOR_A);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		Gdx.gl.glEnable(GL20.GL_BLEND);	
		// The source color is added unscaled and the destination scaled by one minus source alpha.
		Gdx.gl.glBlendFunc(GL20.GL_ONE, GL20.GL_ONE_MINUS_SRC_ALPHA);
		
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		
		
		batch.begin();
		batch.setColor(1,1,1,0.2f);
		batch.draw(Assets.lightReg, 0, camera.position.y-0.5f, 1,1);
		batch.setColor(1,1,1,1);
		batch.end();
		
		boardRenderer.render(board, batch, isHintMode, time);
		
		renderUI();
		
		// The outer test stops the timer once the banner has finished, so it is shown once per
		// initLevel.
		if (isHelpLevel && state == PLAYING_STATE && helpTextTime < helpTextTimeDuration) {
			helpTextTime+= delta;
			if (helpTextTime < helpTextTimeDuration) {
				float alpha = 0;
				// Fully visible for the first 80% of the duration, then fades out
				float timeNoFade = 0.8f*helpTextTimeDuration;
				if (helpTextTime < timeNoFade) {
					alpha = 1f;
				} else {
					// Example: at helpTextTime 2.25, timeNoFade is 2.0 and alpha is 1 - 0.25/0.5 =
					// 0.5.
					alpha = 1f-(helpTextTime-timeNoFade)/(helpTextTimeDuration-timeNoFade);
				}
				batch.begin();
				batch.setColor(1,1,1,alpha);
				float borderScaleX = 1.025f; 
				float borderScaleY = 1.05f; 
				// The white quad is 2.5% wider and 5% taller, shifted by half the extra, so it
				// shows as a border around the dark box.
				batch.draw(Assets.whiteQuadReg, helpTextPlace.x-(helpTextPlace.width*(borderScaleX-1))/2,helpTextPlace.y-(helpTextPlace.height*(borderScaleY-1))/2,helpTextPlace.width*borderScaleX,helpTextPlace.height*borderScaleY);
				batch.draw(Assets.darkQuadReg,helpTextPlace.x, helpTextPlace.y,helpTextPlace.width,helpTextPlace.height);
				
				// The target icon fills the square at the right end of the box; the text gets 80%
				// of the remaining width.
				boardRenderer.renderTargetNoBlink(batch, helpTextPlace.x+helpTextPlace.width-helpTextPlace.height, helpTextPlace.y+helpTextPlace.height*0.1f, helpTextPlace.height*0.8f, helpTextPlace.height*0.8f, alpha);
			
				batch.end();
				batch.setColor(1,1,1,1);
				helpTextColor.a = alpha;
				TextDrawer.begin(Assets.font, batch, camera);
				
				float textWidth = (helpTextPlace.width-helpTextPlace.height)*0.8f;
				
				
				TextDrawer.drawFixWidthText(helpText, helpTextPlace.x+(helpTextPlace.width-helpTextPlace.height-textWidth)/2, helpTextPlace.y+helpTextPlace.height*0.7f, textWidth, helpTextColor);
				TextDrawer.end();
			}
		}
		// state holds a single value, so at most one sub-screen is drawn per frame.
		if (state == PAUSE_STATE) {
			pauseSubScreen.render(delta);
		}
		if (state == COMPLETE_STATE) {
			successSubScreen.render(delta);
		}
		if (state == HINT_MENU_STATE) {
			hintSubScreen.render(delta);
		}
		if (state == SHOP_STATE) {
			shopSubScreen.render(delta);
		}
		if (state == OPTIONS_STATE) {
			optionsSubScreen.render(delta);
		}
		
		batch.begin();
		// Alpha is t/duration/2, reaching 0.5 when the fade ends after 0.1 s.
		if (isTransition && state!=PRE_COMPLETE_STATE) {
			transitionTime+=delta;
			batch.setColor(1,1,1,transitionTime/transitionDuration/2);
			batch.draw(Assets.whiteQuadReg, 0, 0, camera.viewportWidth, camera.viewportHeight);
			batch.setColor(1,1,1,1);
			if (transitionTime > transitionDuration) {
				if (isBackActive) {
					game.setScreen(new MainMenuScreen(game));
					Assets.playMusic(Assets.music,true);
				}
				resetTransition();
			}
		}
		
		if (isTransition && state==PRE_COMPLETE_STATE) {
			// At delta/8 the 0.1 s of transitionTime takes about 0.8 s of real time, and alpha
			// only reaches 0.25. When it ends, the stats are filled in and input moves to the
			// success screen.
			transitionTime+=delta/8f;
			batch.setColor(1,1,1,transitionTime/transitionDuration/4);
			batch.draw(Assets.whiteQuadReg, 0, 0, camera.viewportWidth, camera.viewportHeight);
			batch.setColor(1,1,1,1);
			if (transitionTime > transitionDuration) {
				state = COMPLETE_STATE;
				
				successSubScreen.setMoves(board.movesCount+"");
				successSubScreen.setTime(getStrForTime(time));
				successSubScreen.setStars(calcStarsForStats());
				Gdx.input.setInputProcessor(successSubScreen);
				resetTransition();
				Assets.playSound(Assets.successSound);
				((AdsController)game).showAds();
			}
		}
		batch.end();
		// A sub-screen or the help level's Back may have left this screen during the frame; it is
		// disposed once its drawing is done.
		if (game.getScreen() != this) dispose();
	}
	private void resetTransition() {
		isTransition = false;
		transitionTime = 0;
	}
	/**
	 * Baseline moves are 4, 5 or 6 by level band. Example at level 700 (baseline 5): 7 moves is
	 * within 7.5 and gives 3 stars, 10 gives 2, 12 gives 1, 13 gives 0. Hint mode always gives 0.
	 */
	private int calcStarsForStats() {
		int standardMovesCount = 0;
		if (board.level <= 500) standardMovesCount = 4;
		else if (board.level <= 1000) standardMovesCount = 5;
		else standardMovesCount = 6;
		int stars = 0;
		if (board.movesCount <= standardMovesCount*1.5f) stars = 3;
		else if (board.movesCount <= standardMovesCount*2) stars = 2;
		else if (board.movesCount <= standardMovesCount*2.5f) stars = 1;
		if (isHintMode) stars = 0;
		return stars;
	}
	private void renderUI() {
		batch.begin();
		// The decoration is drawn twice at the top band and twice at the bottom, once stretched to
		// 1.2 wide from x -0.1 to cover the edges.
		batch.draw(Assets.uiDecorReg, -0.1f, camera.viewportHeight-board.offsetY, 1.2f,1);
		batch.draw(Assets.uiDecorReg, 0, camera.viewportHeight-board.offsetY, 1f,1);
		batch.draw(Assets.uiDecorReg, -0.1f, board.offsetY-1f, 1.2f,1);
		batch.draw(Assets.uiDecorReg, 0, board.offsetY-1f, 1f,1);
		TextureRegion pButtonReg = null;
		if (board.isPush) pButtonReg = Assets.pushButtonReg;
		else pButtonReg = Assets.pullButtonReg;
		batch.draw(pButtonReg, pButtonRect.x, pButtonRect.y, pButtonRect.width, pButtonRect.height);
		// In hint mode, when checkPPState is false the button pulses as the target, matching
		// touchDown where only the button responds in that case.
		if (isHintMode && !board.checkPPState() && state==PLAYING_STATE) {
			boardRenderer.renderTarget(batch, pButtonRect.x, pButtonRect.y, pButtonRect.width, pButtonRect.height, time);
		}
		
		
		float darkenOffsetX = pauseRect.height*(0.14f+intervalAdd);
		float darkenOffsetY = pauseRect.height*0.11f;
		
		
		// One dark strip spans from the pause button's left edge to the lamp's right edge, with a
		// margin on every side.
		batch.draw(Assets.darkenBlockReg, pauseRect.x-darkenOffsetX, pauseRect.y-darkenOffsetY, lampRect.x+lampRect.width - pauseRect.x + 2*darkenOffsetX, pauseRect.height+2*darkenOffsetY);
		
		
		if (!isHelpLevel) batch.draw(Assets.shadowedBlockReg, pauseRect.x, pauseRect.y, pauseRect.width, pauseRect.height);
		batch.draw(Assets.shadowedBlockReg, replayRect.x, replayRect.y, replayRect.width, replayRect.height);
		if (!isHintMode && !isHelpLevel) {
			batch.draw(Assets.shadowedBlockReg, lampRect.x, lampRect.y, lampRect.width, lampRect.height);
		}
		
		float pauseWidth = 0.85f*pauseRect.height*Assets.pauseReg.getRegionWidth()/Assets.pauseReg.getRegionHeight();
		float pauseHeight = 0.85f*pauseRect.height;
		float pauseOffsetX = (pauseRect.width-pauseWidth)/1.7f;
		float pauseOffsetY = (pauseRect.height-pauseHeight)/2.3f;
		if (!isHelpLevel) batch.draw(Assets.pauseReg, pauseRect.x+pauseOffsetX, pauseRect.y+pauseOffsetY, pauseWidth, pauseHeight);
		
		
		float replayWidth = 0.9f*replayRect.height*Assets.replayReg.getRegionWidth()/Assets.replayReg.getRegionHeight();
		float replayHeight = 0.9f*replayRect.height;
		float replayOffsetX = (replayRect.width-pauseWidth)/7f;
		float replayOffsetY = (replayRect.height-pauseHeight)/5f;
		batch.draw(Assets.replayReg, replayRect.x+replayOffsetX, replayRect.y+replayOffsetY, replayWidth, replayHeight);
		if (!isHelpLevel && !isHintMode) {
			float lampWidth = 0.9f*lampRect.height*Assets.lampReg.getRegionWidth()/Assets.lampReg.getRegionHeight();
			float lampHeight = 0.9f*lampRect.height;
			float lampOffsetX = (lampRect.width-pauseWidth)/1.5f;
			float lampOffsetY = (lampRect.height-pauseHeight)/5f;
			batch.draw(Assets.lampReg, lampRect.x+lampOffsetX, lampRect.y+lampOffsetY, lampWidth, lampHeight);
		}
		// Time and moves labels are lowered by how far the reference offset exceeds the minimum
		// offset, never raised.
		float ratioOffset = board.refOffsetY-board.minOffsetY;
		if (ratioOffset < 0) ratioOffset = 0;
		float maxTimeWidth = (1f-pButtonRect.width)/2*0.9f;
		float maxTimeHeight = pButtonRect.height/2;
		float timeWidth = maxTimeWidth;
		// Fit to 90% of the side space by width first; if that makes it taller than half the
		// button, fit by height instead, keeping the region's aspect.
		float timeHeight = Assets.timeReg.getRegionHeight()*timeWidth/Assets.timeReg.getRegionWidth();
		if (timeHeight > maxTimeHeight) {
			timeHeight = maxTimeHeight;
			timeWidth = Assets.timeReg.getRegionWidth()*timeHeight/Assets.timeReg.getRegionHeight();
		}
		batch.draw(Assets.timeReg, pButtonRect.x-timeWidth-0.05f*timeWidth, pButtonRect.y+pButtonRect.height/2-0.15f*timeHeight - ratioOffset, timeWidth, timeHeight);
		float maxMovesWidth = (1f-pButtonRect.width)/2*0.9f;
		float maxMovesHeight = pButtonRect.height/2.7f;
		float movesWidth = maxMovesWidth;
		float movesHeight = Assets.movesReg.getRegionHeight()*movesWidth/Assets.movesReg.getRegionWidth();
		if (movesHeight > maxMovesHeight) {
			movesHeight = maxMovesHeight;
			movesWidth = Assets.movesReg.getRegionWidth()*movesHeight/Assets.movesReg.getRegionHeight();
		}
		batch.draw(Assets.movesReg, pButtonRect.x+pButtonRect.width+0f*movesWidth, pButtonRect.y+pButtonRect.height/2+0.1f*movesHeight- ratioOffset, movesWidth, movesHeight);
		batch.end();
		
		// The play clock is advanced here, using Gdx's frame delta.
		if (state == PLAYING_STATE) time+=Gdx.graphics.getDeltaTime();
			
		float timeTextWidth = timeWidth*0.9f;
		TextDrawer.begin(Assets.fixedFont, batch, camera);
		String timeText;
		String movesText;
		// The help level and hint mode show blank time and moves instead of real values.
		if (!isHelpLevel && !isHintMode) {
			timeText = getStrForTime(time);
			movesText = board.movesCount + "";
		} else {
			timeText = blankTime;
			movesText = blankMoves;
		}
		TextDrawer.drawFixWidthText(timeText,pButtonRect.x-1.05f*timeTextWidth, pButtonRect.y+pButtonRect.height/2-ratioOffset+intervalAdd*pButtonRect.height*0.85f, timeTextWidth, Color.WHITE);
		
		TextDrawer.end();
		TextDrawer.begin(Assets.font, batch, camera);
		BitmapFont.TextBounds tb = TextDrawer.getFixHeightTB(movesText, pButtonRect.height/2);
		
		
		TextDrawer.drawFixHeightText(movesText, pButtonRect.x+pButtonRect.width+movesWidth/2-tb.width/2, pButtonRect.y+pButtonRect.height/1.5f-ratioOffset+intervalAdd*pButtonRect.height*0.85f, pButtonRect.height/2, Color.WHITE);
		
		// The stage label height scales with refOffsetY/(offsetY+0.04).
		float stageHeight = (pButtonRect.height/4)*board.refOffsetY/(board.offsetY+0.04f);
		String stageStr = "STAGE "+board.level+" ";
		if (isHelpLevel) {
			TextDrawer.drawFixWidthText(helpLevelTop,pauseRect.x, pauseRect.y+pauseRect.width, pauseRect.width, Color.WHITE);
			TextDrawer.drawFixWidthText(helpLevelBottom,pauseRect.x, pauseRect.y+pauseRect.width/1.75f, pauseRect.width, Color.WHITE);
			TextDrawer.drawFixWidthText(helpLevelTop,lampRect.x, lampRect.y+lampRect.width, lampRect.width, Color.WHITE);
			TextDrawer.drawFixWidthText(helpLevelBottom,lampRect.x, lampRect.y+lampRect.width/1.75f, lampRect.width, Color.WHITE);
		}
		if (isHintMode && !isHelpLevel) {
			TextDrawer.drawFixWidthText(hintModeTop,lampRect.x, lampRect.y+lampRect.width, lampRect.width, Color.WHITE);
			TextDrawer.drawFixWidthText(hintModeBottom,lampRect.x, lampRect.y+lampRect.width/1.75f, lampRect.width, Color.WHITE);
		}
		// The stage text is measured before the corner panel is drawn, so the panel is sized 1.08
		// times wider and 1.2 times taller than the text and right-aligned at x = 1.
		tb = TextDrawer.getFixHeightTB(stageStr, stageHeight);
		
		TextDrawer.end();
		
		batch.begin();
		
		batch.draw(Assets.cornerReg,1-tb.width*1.08f, camera.viewportHeight-stageHeight*1.2f, tb.width*1.08f, stageHeight*1.2f);
		
		batch.end();
		TextDrawer.begin(Assets.font, batch, camera);
		stageTextColor.set(1,1,1,0.7f);
		TextDrawer.drawFixHeightText(stageStr, 1-tb.width, camera.viewportHeight+stageHeight*0.1f, stageHeight, stageTextColor);
		TextDrawer.end();
		
		
		
		
	}
	/**
	 * Example: 3725.4 s gives minutes 62, seconds 5, hours 1, minutes 2, so "1:02:05"; 75 s gives
	 * "01:15" with no hour part.
	 */
	private String getStrForTime(float time) {
		int minutes = (int) (Math.floor(time/60));
		int seconds = (int) (time-(minutes)*60);
		int hours = minutes/60;
		minutes = minutes%60;
		String str = "";
		if (hours > 0) {
			str+=hours +":";
		}
		if (minutes<10) str+="0"+minutes;
		else str+=minutes;
		str+=":";
		if (seconds<10) str+="0"+seconds;
		else str+=seconds;
		
		return str;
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
		pauseSubScreen.dispose();
		successSubScreen.dispose();
		hintSubScreen.dispose();
		shopSubScreen.dispose();
		optionsSubScreen.dispose();
	}
	
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		if (state == PLAYING_STATE) {
			touchVec3d.set(screenX,screenY,0);
			camera.unproject(touchVec3d);
			touchVec2d.set(touchVec3d.x,touchVec3d.y);
			if (isHintMode) {
				
				if (board.checkPPState()) {
					if (board.isValidMove(touchVec2d)) {
						board.touch(touchVec2d);
						Assets.playSound(Assets.clickSound);
					}
				} else {
					if (pButtonRect.contains(touchVec3d.x,touchVec3d.y)) {
						board.isPush=!board.isPush;
						Assets.playSound(Assets.clickSound);
					}
				}
			} else {
				if (board.touch(touchVec2d)) {
					Assets.playSound(Assets.clickSound);
					
				} else if (pButtonRect.contains(touchVec3d.x,touchVec3d.y)) {
					board.isPush=!board.isPush;
					Assets.playSound(Assets.clickSound);
				}
			}
			// Checked after every touch; progress is saved at once, before the fade starts.
			if (board.isComplete()) {
				state = PRE_COMPLETE_STATE;
				isTransition = true;
				if (Settings.getStageStats(board.level).state!=Stage.SOLVED) {
					Settings.addSolvedLevel();
				}
				// The stage is saved as solved. The next stage is opened only up to 1500 and only
				// if it is not already completed.
				Settings.saveLevel(board.level, time, calcStarsForStats(), board.movesCount, Stage.SOLVED);
				if (board.level<1500 && Settings.getStageStats(board.level+1).state!=Stage.SOLVED) {
					Settings.openLevel(board.level+1);
				}
			}
			// Hint mode disables the lamp, which also covers the help level since it always starts
			// in hint mode.
			if (lampRect.contains(touchVec3d.x, touchVec3d.y)  && !isHintMode) {
				state = HINT_MENU_STATE;
				hintSubScreen.updateHintsCount();
				Gdx.input.setInputProcessor(hintSubScreen);
				Assets.playSound(Assets.menuButtonSound);
				((AdsController)game).showAds();
			}
			// Restarts the same level and keeps the current hint mode.
			if (replayRect.contains(touchVec3d.x, touchVec3d.y)) {
				initLevel(board.level);
				Assets.playSound(Assets.menuButtonSound);
			}
			if (pauseRect.contains(touchVec3d.x, touchVec3d.y)) {
				state = PAUSE_STATE;
				
				Gdx.input.setInputProcessor(pauseSubScreen);
				Assets.playSound(Assets.menuButtonSound);
				((AdsController)game).showAds();
			}
		}
		return false;
	}
	
	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		
		return super.touchUp(screenX, screenY, pointer, button);
	}
	/**
	 * Leaves hint mode, except on the help level.
	 */
	public void replay() {
		initLevel(board.level);
		state = PLAYING_STATE;
		if (!isHelpLevel) isHintMode = false;
		Gdx.input.setInputProcessor(this);
	}
	/**
	 * At level 1500 nothing happens and the state stays unchanged.
	 */
	public void next() {
		if (board.level < 1500) {
			initLevel(board.level+1);
			state = PLAYING_STATE;
			isHintMode = false;
			isHelpLevel = false;
			Gdx.input.setInputProcessor(this);
		}
	}
	/**
	 * The difficulty index 0, 1 or 2 follows the same level bands as the board size.
	 */
	public void leaveToLevels() {
		int difficulty = Stage.HARD;
		if (board.level<=500) {
			difficulty=Stage.EASY;
		} else if (board.level <= 1000) difficulty=Stage.MEDIUM;
		game.setScreen(new LevelsSelectScreen(game, difficulty));
		Assets.playMusic(Assets.music,true);
	}
	public void leaveToMenu() {
		game.setScreen(new MainMenuScreen(game));
		Assets.playMusic(Assets.music,true);
	}
	/**
	 * Restarts the current level with hints turned on.
	 */
	public void hint() {
		initLevel(board.level);
		isHintMode = true;
		state = PLAYING_STATE;
		Gdx.input.setInputProcessor(this);
	}
	public void shop() {
		state = SHOP_STATE;
		Gdx.input.setInputProcessor(shopSubScreen);
	}
	public void resumePlaying() {
		state = PLAYING_STATE;
		Gdx.input.setInputProcessor(this);
	}
	public void options() {
		state = OPTIONS_STATE;
		Gdx.input.setInputProcessor(optionsSubScreen);
	}
	public void pauseUI() {
		state=PAUSE_STATE;
		Gdx.input.setInputProcessor(pauseSubScreen);
	}
	public void hintMenuState() {
		state=HINT_MENU_STATE;
		hintSubScreen.updateHintsCount();
		
		Gdx.input.setInputProcessor(hintSubScreen);
	}
	@Override
	public boolean keyDown(int keycode) {
		
		// On a normal level Back pauses only while playing. On the help level it starts the fade,
		// which then leaves for the main menu.
		if (keycode==Keys.BACK) {
			if (!isHelpLevel && state == PLAYING_STATE) {
				state = PAUSE_STATE;
				
				Gdx.input.setInputProcessor(pauseSubScreen);
				((AdsController)game).showAds();
			} else if (isHelpLevel) {
				isBackActive = true;
				isTransition = true;
			}
		}
		
		return super.keyDown(keycode);
	}
}
