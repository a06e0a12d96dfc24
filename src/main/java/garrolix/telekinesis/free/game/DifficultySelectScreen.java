/*
 * Shows a menu with three difficulty buttons under a decorated title and, once a choice is made or
 * Back is pressed, fades the screen toward white before switching screens. The constructor lays
 * out every rectangle once in a camera space 1 unit wide and 1/ratio tall, and render redraws
 * everything from those rectangles each frame. touchDown records which button was hit in
 * difficulty and isButtonActive, touchUp then starts the fade, keyDown starts it for Back, and
 * render advances transitionTime and changes screen once the fade runs past transitionDuration.
 */
package garrolix.telekinesis.free.game;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

public class DifficultySelectScreen extends InputScreen {
    /**
     * Holds the Stage constant of the last button hit by touchDown; render reads it for the
     * highlight and passes it to LevelsSelectScreen.
     */
    private int difficulty;
    /**
     * Fade length in seconds; render changes screen once transitionTime exceeds it.
     */
    private float transitionDuration = 0.1f;

    /**
     * Reused by touchDown to unproject each touch, so no vector is created per event.
     */
    Vector3 helperVec3d = new Vector3();
    Game game;
    OrthographicCamera camera;
    ExtendedSpriteBatch batch;
    Rectangle hardRect, mediumRect, easyRect;
    Rectangle titlePlaceRect, telekinesisRect, vincentRect;
    /**
     * Once set, touches are ignored and render keeps advancing transitionTime until the screen
     * changes.
     */
    private boolean isTransition;
    private float transitionTime;
    /**
     * isBackActive picks MainMenuScreen as the target, and isButtonActive picks LevelsSelectScreen
     * and turns on the highlight.
     */
    private boolean isBackActive, isButtonActive;
    
    public DifficultySelectScreen(Game _game) {
        game = _game;
        float w = Gdx.graphics.getWidth();
        float h = Gdx.graphics.getHeight();
        float ratio = w / h;
        // The view is 1 world unit wide and 1/ratio tall, so positions are fractions of screen
        // width; for example, 1080x1920 gives ratio 0.5625 and a height of about 1.78.
        camera = new OrthographicCamera(1, 1 / ratio);
        // Centering the camera at half its size puts world (0,0) at the bottom-left corner, with y
        // pointing up.
        camera.position.set(0.5f, 0.5f / ratio, 0);

        batch = new ExtendedSpriteBatch();
        // Called before the OffsetsCalc offsets and fieldSize are read below, because all the
        // layout is derived from them.
        OffsetsCalc.calcOffsets(ratio);
        float buttonPlaceFactor = 1.5f;
        // The three buttons sit 1.5 heights apart, so 3.8 such slots fill the field; with
        // fieldSize 0.57, buttonHeight is 0.1 and the hard, medium and easy buttons start 0.1,
        // 0.25 and 0.4 above offsetY.
        float buttonHeight = OffsetsCalc.fieldSize / (3.8f * buttonPlaceFactor);
        // Width follows the inner aspect of the button image, so the artwork is not stretched.
        float buttonWidth = Assets.buttonReg.innerSizeX * buttonHeight / Assets.buttonReg.innerSizeY;
        float buttonOffsetY = 1f * buttonHeight;
        float buttonOffsetX = (OffsetsCalc.fieldSize - buttonWidth) / 2;
        
        // With y pointing up, hard is the lowest button and easy the highest.
        hardRect = new Rectangle(OffsetsCalc.offsetX + buttonOffsetX, OffsetsCalc.offsetY + buttonOffsetY, buttonWidth, buttonHeight);
        mediumRect = new Rectangle(OffsetsCalc.offsetX + buttonOffsetX, OffsetsCalc.offsetY + buttonOffsetY + buttonHeight * buttonPlaceFactor,
                buttonWidth, buttonHeight);
        easyRect = new Rectangle(OffsetsCalc.offsetX + buttonOffsetX, OffsetsCalc.offsetY + buttonOffsetY + buttonHeight * buttonPlaceFactor * 2,
                buttonWidth, buttonHeight);
        
        //title place
        float titlePlaceWidth = OffsetsCalc.fieldSize * 0.9f;
        // Height keeps the title image's inner aspect at 90% of the field width.
        float titlePlaceHeight = Assets.titlePlaceReg.innerSizeY * titlePlaceWidth / Assets.titlePlaceReg.innerSizeX;
        // Centred horizontally, and starts at 90% of the field height, so the title reaches above
        // the field.
        titlePlaceRect = new Rectangle(OffsetsCalc.offsetX + (OffsetsCalc.fieldSize - titlePlaceWidth) / 2, 
                                       OffsetsCalc.offsetY + OffsetsCalc.fieldSize * 0.90f,
                                       titlePlaceWidth, titlePlaceHeight);
        
        float telekinesisWidth = titlePlaceWidth * 0.75f;
        float telekinesisHeight = Assets.telekinesisReg.innerSizeY * telekinesisWidth / Assets.telekinesisReg.innerSizeX; 
        // Shifted right by a tenth of its own width, and vertically centred on a point 1/1.75
        // (about 57%) of the way up the title.
        telekinesisRect = new Rectangle(titlePlaceRect.x + telekinesisWidth/10,
                                 titlePlaceRect.y + titlePlaceRect.height / 1.75f - telekinesisHeight / 2,
                                 telekinesisWidth, telekinesisHeight);

        float vincentHeight = titlePlaceHeight * 0.85f;
        float vincentWidth = Assets.vincentReg.innerSizeX * vincentHeight / Assets.vincentReg.innerSizeY; 
        // Placed so that 80% of its width overlaps the title's right end and 20% sticks out past
        // it, with its bottom at the top edge of the field.
        vincentRect = new Rectangle(titlePlaceRect.x + titlePlaceRect.width - vincentWidth * 0.8f,
                                 OffsetsCalc.offsetY + OffsetsCalc.fieldSize,
                                 vincentWidth, vincentHeight);


        isTransition = false;
        transitionTime = 0;
        // Routes touches and keys to the overrides below from construction on.
        Gdx.input.setInputProcessor(this); 

        isBackActive = false;
        isButtonActive = false;

        ((AdsController)game).showAds();

    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(MainMenuScreen.CLEAR_COLOR_R, MainMenuScreen.CLEAR_COLOR_G, MainMenuScreen.CLEAR_COLOR_B, MainMenuScreen.CLEAR_COLOR_A);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        Gdx.gl.glEnable(GL20.GL_BLEND);
        // The source is added at full strength and the destination is scaled by one minus the
        // source alpha.
        Gdx.gl.glBlendFunc(GL20.GL_ONE, GL20.GL_ONE_MINUS_SRC_ALPHA);
        
        // The camera is updated before its combined matrix is copied, so the batch draws in the
        // 1-wide world units.
        camera.update();
        batch.setProjectionMatrix(camera.combined);
        batch.begin();

                //decor
                //top left back
                batch.setColor(1, 1, 1, 0.3f);
                // Each faded block reuses tvSize; the top group is positioned against
                // camera.viewportHeight so it hugs the screen top whatever the aspect ratio.
                float tvSize = 0.25f;
                batch.draw(Assets.pluggedBlockReg, 
                   0 - tvSize/10, camera.viewportHeight - tvSize*1.05f, tvSize, tvSize);

                //top center back
                batch.setColor(1, 1, 1, 0.2f);
                tvSize = 0.33f;
                batch.draw(Assets.pluggedBlockReg, 
                        0.4f - tvSize/2, camera.viewportHeight - tvSize*0.85f, tvSize, tvSize);
                
                //top right back
                batch.setColor(1, 1, 1, 0.22f);
                tvSize = 0.22f;
                batch.draw(Assets.pluggedBlockReg, 
                        0.5f + tvSize*0.35f, camera.viewportHeight - tvSize*0.70f, tvSize, tvSize);    
                
                //top back
                batch.setColor(1, 1, 1, 0.15f);
                tvSize = 0.25f;
                batch.draw(Assets.pluggedBlockReg, 
                        1f - tvSize*0.75f, camera.viewportHeight - tvSize*0.80f, tvSize, tvSize); 
                
                // middle bottom back
                batch.setColor(1, 1, 1, 0.35f);
                tvSize = 0.28f;
                // This group is placed below offsetY, in the margin under the field.
                batch.draw(Assets.pluggedBlockReg, 
                        0, OffsetsCalc.offsetY - tvSize, tvSize, tvSize);    
                
                // middle bottom center back
                batch.setColor(1, 1, 1, 0.2f);
                tvSize = 0.2f;
                batch.draw(Assets.pluggedBlockReg, 
                        0.3f, OffsetsCalc.offsetY - tvSize*1.1f, tvSize, tvSize);    
                
                //middle bottom back 2
                batch.setColor(1, 1, 1, 0.27f);
                tvSize = 0.33f;
                batch.draw(Assets.pluggedBlockReg, 
                        0.5f, OffsetsCalc.offsetY - tvSize*1.15f, tvSize, tvSize);    
                
                //middle bottom back 3
                batch.setColor(1, 1, 1, 0.20f);
                tvSize = 0.20f;
                batch.draw(Assets.pluggedBlockReg, 
                        1f - tvSize*0.7f, OffsetsCalc.offsetY - tvSize*1.45f, tvSize, tvSize);           
                
                //middle bottom back 4
                batch.setColor(1, 1, 1, 0.25f);
                tvSize = 0.27f;
                batch.draw(Assets.pluggedBlockReg, 
                        0.2f, OffsetsCalc.offsetY - tvSize*1.9f, tvSize, tvSize);               
                
                // Restores the opaque tint so the tints of the faded blocks do not carry over to
                // the title and buttons.
                batch.setColor(1, 1, 1, 1);
        
                // Fraction of fieldSize by which the light bands and dark panels overlap the
                // field's top and bottom edges.
                float backLightShift = 0.01f;
        
                //title place
                batch.draw(Assets.titlePlaceReg, titlePlaceRect.x, titlePlaceRect.y, titlePlaceRect.width, titlePlaceRect.height);
                
                //vincent
                batch.draw(Assets.vincentReg, vincentRect.x, vincentRect.y, vincentRect.width, vincentRect.height);
        
                //light top and bottom
                float lightHeight = OffsetsCalc.offsetY + OffsetsCalc.fieldSize * backLightShift;
                // Covers from 1% below the field top upward; lightHeight equals the bottom margin
                // plus the same 1%, so both bands have the same height.
                batch.draw(Assets.lightReg, 0, OffsetsCalc.offsetY + OffsetsCalc.fieldSize * (1-backLightShift), 1, lightHeight);
                // Rotating 180 degrees about the band's own centre flips it in place over y from 0
                // to lightHeight, mirroring the top band.
                batch.draw(Assets.lightReg, 0, 0, 0.5f,  lightHeight / 2, 1, lightHeight, 1, 1, 180);
        
                //telekinesis
                batch.draw(Assets.telekinesisReg, telekinesisRect.x, telekinesisRect.y, telekinesisRect.width, telekinesisRect.height);
        
                //dark space
                batch.draw(Assets.uiDecorReg, OffsetsCalc.offsetX - OffsetsCalc.fieldSize/2, OffsetsCalc.offsetY + OffsetsCalc.fieldSize*backLightShift, 
                                              OffsetsCalc.fieldSize, OffsetsCalc.fieldSize*(1-2*backLightShift));
                // The two panels are field-sized and offset half a field to the left and right of
                // the field's position.
                batch.draw(Assets.uiDecorReg, OffsetsCalc.offsetX + OffsetsCalc.fieldSize/2, OffsetsCalc.offsetY + OffsetsCalc.fieldSize*backLightShift, 
                                              OffsetsCalc.fieldSize, OffsetsCalc.fieldSize*(1-2*backLightShift));
        
                batch.setColor(1, 1, 1, 1);
        
                //decor place
                batch.draw(Assets.uiDecorReg, OffsetsCalc.offsetX, OffsetsCalc.offsetY, 
                                              OffsetsCalc.fieldSize, OffsetsCalc.fieldSize);
        
                //buttons
                batch.draw(Assets.buttonReg, easyRect.x, easyRect.y, easyRect.width, easyRect.height);
                batch.draw(Assets.buttonReg, mediumRect.x, mediumRect.y, mediumRect.width, mediumRect.height);
                batch.draw(Assets.buttonReg, hardRect.x, hardRect.y, hardRect.width, hardRect.height);
                //button active
                float activeOpacity = 0.75f;
                // Only the button matching difficulty gets the 75% light overlay, and the tint is
                // reset after each one.
                if (isButtonActive) {    
                    if (difficulty==Stage.EASY) {
                        batch.setColor(1, 1, 1, activeOpacity);
                        batch.draw(Assets.buttonLightReg, easyRect.x, easyRect.y, easyRect.width, easyRect.height);
                        batch.setColor(1, 1, 1, 1);
                    }
                    if (difficulty==Stage.MEDIUM) {
                        batch.setColor(1, 1, 1, activeOpacity);
                        batch.draw(Assets.buttonLightReg, mediumRect.x, mediumRect.y, mediumRect.width, mediumRect.height);
                        batch.setColor(1, 1, 1, 1);
                    }
                    if (difficulty==Stage.HARD) {
                        batch.setColor(1, 1, 1, activeOpacity);
                        batch.draw(Assets.buttonLightReg, hardRect.x, hardRect.y, hardRect.width, hardRect.height);
                        batch.setColor(1, 1, 1, 1);
                    }
                }
         
                //text
                float buttonTextScaleFactor = 0.45f;
                ExtendedTextureRegion regToDraw;
                Rectangle rectToDraw;
                float textHeight;
                regToDraw = Assets.easyReg;
                rectToDraw = easyRect;
                textHeight = rectToDraw.height * buttonTextScaleFactor;
                // Text height is 45% of the button height, the width keeps the text image's inner
                // aspect, and the text is centred in both axes of its button.
                batch.draw(regToDraw, rectToDraw.x + (rectToDraw.width - regToDraw.innerSizeX * textHeight / regToDraw.innerSizeY) / 2, 
                                      rectToDraw.y + (rectToDraw.height - textHeight) / 2,
                                      regToDraw.innerSizeX * textHeight / regToDraw.innerSizeY, textHeight);

                regToDraw = Assets.mediumReg;
                rectToDraw = mediumRect;
                textHeight = rectToDraw.height * buttonTextScaleFactor;
                batch.draw(regToDraw, rectToDraw.x + (rectToDraw.width - regToDraw.innerSizeX * textHeight / regToDraw.innerSizeY) / 2, 
                                      rectToDraw.y + (rectToDraw.height - textHeight) / 2,
                                      regToDraw.innerSizeX * textHeight / regToDraw.innerSizeY, textHeight);
                
                regToDraw = Assets.hardReg;
                rectToDraw = hardRect;
                textHeight = rectToDraw.height * buttonTextScaleFactor;
                batch.draw(regToDraw, rectToDraw.x + (rectToDraw.width - regToDraw.innerSizeX * textHeight / regToDraw.innerSizeY) / 2, 
                                      rectToDraw.y + (rectToDraw.height - textHeight) / 2,
                                      regToDraw.innerSizeX * textHeight / regToDraw.innerSizeY, textHeight);
        
                
    
        batch.end();

        // The fade is drawn in a second batch pass, so it lies over everything drawn above.
        batch.begin();
            //transition
            if (isTransition) {
                transitionTime += delta;

                // Alpha grows from 0 to 0.5 over the fade; at 60 frames per second transitionTime
                // passes 0.1 on the 7th frame (about 0.112), so the last overlay is drawn at about
                // 0.56.
                batch.setColor(1, 1, 1, transitionTime/transitionDuration/2);
                batch.draw(Assets.whiteQuadReg, 0, 0, camera.viewportWidth, camera.viewportHeight);
                batch.setColor(1, 1, 1, 1);
            }
        batch.end();

        // Back is checked first and wins over a difficulty chosen in the same fade. The screen is
        // left, so it is disposed.
        if (transitionTime > transitionDuration) {
            if (isBackActive) {
                // Back takes priority; if neither flag is set, only dispose runs.
                game.setScreen(new MainMenuScreen(game));
            } else if (isButtonActive) {
                game.setScreen(new LevelsSelectScreen(game, difficulty));
            }
            // This screen's batch is released after the new screen has been set.
            dispose();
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
        // Only the batch is released here; the camera and the rectangles need no disposal.
        batch.dispose();
    }
    
    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Touches are ignored once a fade is running, so the choice cannot change mid-fade.
        if (!isTransition) {
            helperVec3d.set(screenX, screenY, 0);
            // Converts pixel coordinates (y down) into the camera's world units (y up), the space
            // the button rectangles use.
            camera.unproject(helperVec3d);
            
            // The first rectangle that contains the touch wins; a touch outside all three buttons
            // leaves difficulty and the flags unchanged.
            if (easyRect.contains(helperVec3d.x, helperVec3d.y)) {
                isButtonActive = true;
                difficulty = Stage.EASY;
                Assets.playSound(Assets.menuButtonSound);
            }
            else if (mediumRect.contains(helperVec3d.x, helperVec3d.y)) {
                isButtonActive = true;
                difficulty = Stage.MEDIUM;
                Assets.playSound(Assets.menuButtonSound);
            }
            else if (hardRect.contains(helperVec3d.x, helperVec3d.y)) {
                isButtonActive = true;
                difficulty = Stage.HARD;
                Assets.playSound(Assets.menuButtonSound);
            }
        }

        return super.touchDown(screenX, screenY, pointer, button);
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        if (!isTransition) {
            // A release anywhere confirms a button that was hit earlier, because the release
            // position is not checked.
            if (isButtonActive) {
                isTransition = true;
            }
        }
            
        return super.touchUp(screenX, screenY, pointer, button);
    }

       @Override
       public boolean keyDown(int keycode) {
        // Back starts the fade even during a running fade, and the check in render then prefers
        // the main menu.
        if (keycode == Keys.BACK) {
            isTransition = true; 
            isBackActive = true;
        }
        return super.keyDown(keycode);
       }
    
}
