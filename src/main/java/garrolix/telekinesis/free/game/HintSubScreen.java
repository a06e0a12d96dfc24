/*
 * Shows a hint overlay on top of the game, with a dimmed backdrop, a header with an icon and lamp,
 * the current hint count, and two buttons, one to spend a hint and one to open the shop. touchDown
 * arms a button, touchUp starts a short white fade, and render runs that fade. When the fade
 * passes its duration, render calls the parent GameScreen's hint, shop or resumePlaying, switches
 * ads, and clears all state. The Back key starts the same fade to resume play. A parent screen
 * must be set before any fade finishes, since the end of the fade calls it.
 */
package garrolix.telekinesis.free.game;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

public class HintSubScreen extends InputScreen {
  private GameScreen parentGameScreen;
  /**
   * Fade length in seconds, compared against the deltas summed in render.
   */
  private float transitionDuration = 0.1f;

  /**
   * Text drawn as the count; stays empty until updateHintsCount, setHintsCount or touchUp fills
   * it.
   */
  private String hintsCount = "";
  private String text1 = "YOU HAVE";
  private String text2 = "HINTS";
  
  Vector2 helperVec2d = new Vector2();
  /**
   * Reused by touchDown for unprojecting, so no vector is allocated per touch.
   */
  Vector3 helperVec3d = new Vector3();

  Game game;
  OrthographicCamera camera;
  ExtendedSpriteBatch batch;

  /**
   * These rectangles are in camera world units, computed once in the constructor and used both for
   * drawing and for hit-testing.
   */
  Rectangle useHintRect;
  Rectangle getMoreHintsRect;
  Rectangle headerPlaceRect;

  private boolean isUseHintActive;
  private boolean isGetMoreHintsActive;

  /**
   * Gates the highlight drawn over the armed button.
   */
  private boolean isButtonActive;
  /**
   * While true, touches and Back are ignored and render advances the fade.
   */
  private boolean isTransition;
  private float transitionTime;
  
  private boolean isBackActive;
  
  public HintSubScreen(Game game) {
    this.game = game;
    
    // The camera is one unit wide and 1/ratio high with its origin at the bottom-left; for
    // example, 800x480 gives ratio 1.667 and a viewport height of 0.6.
    float w = Gdx.graphics.getWidth(), h = Gdx.graphics.getHeight();
    float ratio = w / h;
    camera = new OrthographicCamera(1, 1 / ratio);
    camera.position.set(0.5f, 0.5f / ratio, 0);
    batch = new ExtendedSpriteBatch();
    
    // Must run before fieldSize and offsetX/offsetY are read below.
    OffsetsCalc.calcOffsets(ratio);
    
    float buttonPlaceFactor = 1.2f;
    // Height is fieldSize / 5.4, so a fieldSize of 0.6 gives 0.111; the width keeps the button
    // art's aspect ratio.
    float buttonHeight = OffsetsCalc.fieldSize / (4.5f * buttonPlaceFactor);
    float buttonWidth = buttonHeight * Assets.buttonReg.innerSizeX 
        / Assets.buttonReg.innerSizeY;
    
    float buttonOffsetY = buttonHeight * 0.8f;
    float buttonOffsetX = (OffsetsCalc.fieldSize - buttonWidth)/ 2.0f;
    
    // The use-hint button sits one slot (1.2 button heights) above the slot of the get-more
    // button.
    useHintRect = new Rectangle(OffsetsCalc.offsetX + buttonOffsetX, 
        OffsetsCalc.offsetY + buttonOffsetY + buttonPlaceFactor * buttonHeight, 
        buttonWidth, buttonHeight);
    
    float moreHintsScale = 0.8f;
    // The get-more button is scaled to 80% and centred in a full-size slot, leaving a 10% inset on
    // each side.
    getMoreHintsRect = new Rectangle(
        OffsetsCalc.offsetX + buttonOffsetX + (buttonWidth - buttonWidth * moreHintsScale) / 2.0f, 
        OffsetsCalc.offsetY + buttonOffsetY + (buttonHeight - buttonHeight * moreHintsScale) / 2.0f, 
        buttonWidth * moreHintsScale, buttonHeight * moreHintsScale);
    
    float headerPlaceWidth = OffsetsCalc.fieldSize * 0.6f;
    float headerPlaceHeight = headerPlaceWidth * Assets.headerPlaceReg.innerSizeY 
        / Assets.headerPlaceReg.innerSizeX; 
    // The header is centred horizontally and straddles the field's top edge, with half its height
    // above it.
    headerPlaceRect = new Rectangle(
        OffsetsCalc.offsetX + (OffsetsCalc.fieldSize - headerPlaceWidth) / 2.0f, 
        camera.viewportHeight - OffsetsCalc.offsetY - headerPlaceHeight / 2.0f, 
        headerPlaceWidth, headerPlaceHeight);
    
    // The overlay takes input as soon as it is built.
    Gdx.input.setInputProcessor(this);
    
    isUseHintActive = false;
    isGetMoreHintsActive = false;
    
    isButtonActive = false;
    isTransition = false;
    transitionTime = 0;
    
    isBackActive = false;
  }

  public void updateHintsCount() {
    hintsCount = "" + Settings.getHintsCount();
  }
  
  /**
   * Called once a fade has dispatched its action, so the overlay can be shown again from a clean
   * state.
   */
  private void resetTransition() {
    isUseHintActive = false;
    isGetMoreHintsActive = false;
    
    isButtonActive = false;
    isTransition = false;
    transitionTime = 0;
    
    isBackActive = false;
  }

  @Override
  public void render(float delta) {
    camera.update();
    batch.setProjectionMatrix(camera.combined);
    batch.begin();
    
    // Dims the whole view at 80% opacity.
    batch.setColor(1, 1, 1, 0.8f);
    batch.draw(Assets.darkQuadReg, 0, 0, camera.viewportWidth, camera.viewportHeight);
    batch.setColor(1, 1, 1, 1);
    
    float backLightShift = 0.01f;
    float lightHeight = OffsetsCalc.offsetY + OffsetsCalc.fieldSize * backLightShift; 
    batch.draw(Assets.lightReg, 
        0, OffsetsCalc.offsetY + OffsetsCalc.fieldSize * (1 - backLightShift), 1.0f, lightHeight);
    
    // Mirrors the top light strip at the bottom by rotating it 180 degrees about its centre (0.5,
    // lightHeight/2).
    batch.draw(Assets.lightReg, 
        0, 0, 0.5f, lightHeight / 2.0f, 1, lightHeight, 1, 1, 180);
    
    batch.draw(Assets.uiDecorReg, 
        OffsetsCalc.offsetX - OffsetsCalc.fieldSize / 2.0f, OffsetsCalc.offsetY + 
        OffsetsCalc.fieldSize * backLightShift, OffsetsCalc.fieldSize, OffsetsCalc.fieldSize * (1 - backLightShift * 2));
    
    batch.draw(Assets.uiDecorReg, 
        OffsetsCalc.offsetX + OffsetsCalc.fieldSize / 2.0f, OffsetsCalc.offsetY + 
        OffsetsCalc.fieldSize * backLightShift, OffsetsCalc.fieldSize, OffsetsCalc.fieldSize * (1 - backLightShift * 2));

    batch.setColor(1, 1, 1, 1);
    batch.draw(Assets.uiDecorReg, 
        OffsetsCalc.offsetX, OffsetsCalc.offsetY, OffsetsCalc.fieldSize, OffsetsCalc.fieldSize);
    
    // With no hints left, the use-hint button is drawn at half opacity, matching touchDown, which
    // ignores it then.
    if (Settings.getHintsCount() == 0) {
      batch.setColor(1, 1, 1, 0.5f);
    }
    
    batch.draw(Assets.buttonReg, 
        useHintRect.x, useHintRect.y, useHintRect.width, useHintRect.height);
    
    batch.setColor(1, 1, 1, 1);
    
    batch.draw(Assets.buttonReg, 
        getMoreHintsRect.x, getMoreHintsRect.y, getMoreHintsRect.width, getMoreHintsRect.height);
    
    float activeOpacity = 0.75f;
    if (isButtonActive) {
      if (isUseHintActive) {
        batch.setColor(1, 1, 1, activeOpacity);
        
        batch.draw(Assets.buttonLightReg, 
            useHintRect.x, useHintRect.y, useHintRect.width, useHintRect.height);
        
        batch.setColor(1, 1, 1, 1);
      }
      
      if (isGetMoreHintsActive) {
        batch.setColor(1, 1, 1, activeOpacity);
        
        batch.draw(Assets.buttonLightReg, 
            getMoreHintsRect.x, getMoreHintsRect.y, getMoreHintsRect.width, getMoreHintsRect.height);
        
        batch.setColor(1, 1, 1, 1);
      }
    }
    
    batch.draw(Assets.headerPlaceReg, 
        headerPlaceRect.x, headerPlaceRect.y, headerPlaceRect.width, headerPlaceRect.height);
    
    // The header icon is 55% of the header height, with its width taken from its aspect ratio, and
    // shifted left by 0.45 of that height to leave room for the lamp at the right.
    ExtendedTextureRegion regToDraw = Assets.hintReg;
    Rectangle rectToDraw = headerPlaceRect;
    
    float textHeight = rectToDraw.height * 0.55f;   
    batch.draw(regToDraw, 
        rectToDraw.x - textHeight * 0.45f + (rectToDraw.width - textHeight * regToDraw.innerSizeX 
        / regToDraw.innerSizeY) / 2.0f, rectToDraw.y + (rectToDraw.height - textHeight) / 2.0f, 
        textHeight * regToDraw.innerSizeX / regToDraw.innerSizeY, textHeight);
    
    float lampHeight = headerPlaceRect.height * 0.85f;
    float lampWidth = lampHeight * Assets.lampReg.innerSizeX / Assets.lampReg.innerSizeY;

    batch.draw(Assets.lampReg, 
        rectToDraw.x + rectToDraw.width - lampWidth * 1.7f, 
        rectToDraw.y + rectToDraw.height * 0.05f, 
        lampWidth, lampHeight);
    
    regToDraw = Assets.useHintReg;
    rectToDraw = useHintRect;

    textHeight = rectToDraw.height * 0.4f;
    
    if (Settings.getHintsCount() == 0) {
      batch.setColor(1, 1, 1, 0.5f);
    }
    
    batch.draw(regToDraw, 
          rectToDraw.x + (rectToDraw.width - textHeight * regToDraw.innerSizeX 
          / regToDraw.innerSizeY) / 2.0f, rectToDraw.y + (rectToDraw.height - textHeight) / 2.0f, 
          textHeight * regToDraw.innerSizeX / regToDraw.innerSizeY, textHeight);
    
      batch.setColor(1, 1, 1, 1);
    
    regToDraw = Assets.getMoreHintsReg;
    rectToDraw = getMoreHintsRect;
    
    textHeight = rectToDraw.height * 0.36f;
    batch.draw(regToDraw, 
            rectToDraw.x + (rectToDraw.width - textHeight * regToDraw.innerSizeX 
            / regToDraw.innerSizeY) / 2.0f, rectToDraw.y + (rectToDraw.height - textHeight) / 2.0f, 
            textHeight * regToDraw.innerSizeX / regToDraw.innerSizeY, textHeight);

    // A third of the gap between the header's bottom and the top of the use-hint button; it sizes
    // the count strip and all three text lines.
    float commonHeight = (headerPlaceRect.y - useHintRect.y - useHintRect.height) / 3.0f;
    float commonWidth = headerPlaceRect.width * 0.7f;
    
    batch.setColor(1, 1, 1, 0.4f);
    // A translucent strip behind the count, centred at x 0.5 because the viewport is one unit
    // wide.
    batch.draw(Assets.darkQuadReg, 
        0.5f - commonWidth / 2, headerPlaceRect.y - commonHeight * 2, commonWidth, commonHeight);
    
    if (isTransition) {
      transitionTime += delta;
      
      // The alpha is time / duration / 2, so it only reaches about 0.5; for example, after 0.05 s
      // of a 0.1 s fade it is 0.25.
      batch.setColor(1, 1, 1, transitionTime / transitionDuration / 2 );
      batch.draw(Assets.whiteQuadReg, 0, 0, camera.viewportWidth, camera.viewportHeight);
      batch.setColor(1, 1, 1, 1);
      
      // The action fires on the first frame past the duration. The game must implement
      // AdsController, or the cast throws ClassCastException.
      if (transitionTime > transitionDuration) {
        if (isUseHintActive) {
          parentGameScreen.hint();
          ((AdsController) game).hideAds();
        }
        if (isGetMoreHintsActive) {
          parentGameScreen.shop();
          ((AdsController) game).showAds();
        }
        if (isBackActive) {
          parentGameScreen.resumePlaying();
          ((AdsController) game).hideAds();
        }
        
        resetTransition();
      }
    }

    // The sprite pass is closed before TextDrawer.begin, which is handed the same batch.
    batch.end();
    
    TextDrawer.begin(Assets.font, batch, camera);
    
    // The three lines are stacked downward from the header's bottom edge, each offset scaled from
    // these heights.
    float topTextHeight = commonHeight * 0.6f;
    float bottomTextHeight = commonHeight * 0.7f;
    float countTextHeight = commonHeight * 1.0f;
    
    BitmapFont.TextBounds tb = TextDrawer.getFixHeightTB(text1, topTextHeight);
    TextDrawer.drawFixHeightText(text1, 0.5f - tb.width / 2, 
        headerPlaceRect.y - topTextHeight * 0.25f, topTextHeight, Color.WHITE);
    
    tb = TextDrawer.getFixHeightTB(hintsCount, countTextHeight);
    TextDrawer.drawFixHeightText(hintsCount, 0.5f - tb.width / 2, 
        headerPlaceRect.y - topTextHeight * 0.25f - topTextHeight * 1.1f, countTextHeight, Color.WHITE);
    
    tb = TextDrawer.getFixHeightTB(text2, bottomTextHeight);
    TextDrawer.drawFixHeightText(text2, 0.5f - tb.width / 2, 
        headerPlaceRect.y - topTextHeight * 0.25f - topTextHeight * 1.2f - countTextHeight * 1.2f, 
        bottomTextHeight, Color.WHITE);
    
    TextDrawer.end();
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
    // Only the batch is owned here; the textures come from Assets.
    batch.dispose();
  }

  /**
   * Sets the displayed text directly, without reading Settings.
   */
  public void setHintsCount(int hintsCount) {
    this.hintsCount = "" + hintsCount;
  }

  public void setParentGameScreen(GameScreen screen) {
    parentGameScreen = screen;
  }
  
  /**
   * unproject turns screen pixels into world units and flips y. The else-if arms at most one
   * button, and use-hint is armed only when hints remain. Pressing only arms; the action starts in
   * touchUp.
   */
  public boolean touchDown (int screenX, int screenY, int pointer, int button) {
    if (!isTransition) {
      helperVec3d.set(screenX, screenY, 0);
      camera.unproject(helperVec3d);

      if (useHintRect.contains(helperVec3d.x, helperVec3d.y) 
          && Settings.getHintsCount() > 0) {
        isButtonActive = true;
        isUseHintActive = true;
        Assets.playSound(Assets.menuButtonSound);
      } else if (getMoreHintsRect.contains(helperVec3d.x, helperVec3d.y)) {
        isButtonActive = true;
        isGetMoreHintsActive = true;
        Assets.playSound(Assets.menuButtonSound);
      }
    }
    
    return super.touchDown(screenX, screenY, pointer, button);
  }
  
  /**
   * A release anywhere starts the fade for whichever button was armed; the release position is not
   * checked.
   */
  public boolean touchUp (int screenX, int screenY, int pointer, int button) {
   
    if (!isTransition) {
      if (isUseHintActive) {
        isTransition = true;
        // The hint is deducted and the count text refreshed before the fade, so the new count
        // shows during it.
        Settings.decreaseHints();
        hintsCount = "" + Settings.getHintsCount();
      }
      
      if (isGetMoreHintsActive) {
        isTransition = true;
      }
    }
    
    return super.touchUp(screenX, screenY, pointer, button);
  }
  
  @Override
  public boolean keyDown (int keycode) {
    // Back only acts once a parent screen is set, since the fade ends by calling it, and not
    // while a fade runs, so a second action cannot be queued.
    if (keycode == Keys.BACK && parentGameScreen != null && !isTransition) {
      isBackActive = true;
      isTransition = true;
    }
    return super.keyDown(keycode);
  }
}
