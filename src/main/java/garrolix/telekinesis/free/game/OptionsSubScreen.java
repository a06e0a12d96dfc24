/*
 * Draws the sound and music volume panel and turns taps on its plus and minus buttons into
 * Settings level changes. It works in two modes chosen by parentGameScreen: null when embedded,
 * where the owner calls render and touchDown, or set through setParentGameScreen when shown over a
 * game. In game mode it also darkens the frame, draws light strips and a pause header, and accepts
 * BACK. All layout is built once in the constructor from OffsetsCalc and the screen ratio. Render
 * reads the levels from Settings every frame, so the bars follow each change at once.
 */
package garrolix.telekinesis.free.game;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

public class OptionsSubScreen extends InputScreen {

    private float transitionDuration = 0.1f;
    /**
     * This is both the number of bar slots and the upper clamp for both levels, so levels run from
     * 0 to 10.
     */
    private int maxSMLevel = 10;

    /**
     * Null selects embedded mode; a value enables the darkening, the pause header and BACK
     * handling.
     */
    GameScreen parentGameScreen = null;

    /**
     * A single vector is reused for every touch instead of allocating a new one.
     */
    private Vector3 helperVector3d = new Vector3();

    Game game;

    OrthographicCamera camera;
    ExtendedSpriteBatch batch;

    Rectangle optionsPaneRect;
    Rectangle soundRect;
    Rectangle musicRect;
    Rectangle soundMinusRect;
    Rectangle musicMinusRect;
    Rectangle soundPlusRect;
    Rectangle musicPlusRect;
    Rectangle soundBarsRect;
    Rectangle musicBarsRect;
    Rectangle optionsRect;

    Rectangle headerPlaceRect;

    private boolean isTransition;
    private float transitionTime;
    private boolean isBackActive;

    public OptionsSubScreen(Game game) {
        super();

        this.game = game;

        float w = Gdx.graphics.getWidth();
        float h = Gdx.graphics.getHeight();
        float ratio = w / h;

        camera = new OrthographicCamera(1f, 1f / ratio);
        camera.position.set(0.5f, 0.5f / ratio, 0f);
        batch = new ExtendedSpriteBatch();

        OffsetsCalc.calcOffsets(ratio);

        // options pane
        float optionsPaneHeight = OffsetsCalc.fieldSize * 0.4f;
        float optionsPaneWidth = OffsetsCalc.fieldSize * 0.87f;
        // The pane is centred in the field on both axes.
        optionsPaneRect = new Rectangle(OffsetsCalc.offsetX + (OffsetsCalc.fieldSize - optionsPaneWidth)/2,
                OffsetsCalc.offsetY + (OffsetsCalc.fieldSize - optionsPaneHeight)/2,
                optionsPaneWidth, optionsPaneHeight);

        // sound rect
        float soundRectHeight = optionsPaneHeight * 0.5f;
        float soundRectWidth = soundRectHeight
                * Assets.soundIconReg.innerSizeX / Assets.soundIconReg.innerSizeY;
        // The icon is half the pane's height, with its width taken from the region's inner aspect.
        // It starts 47% up, so it sits in the upper row.
        soundRect = new Rectangle(optionsPaneRect.x + optionsPaneRect.width * 0.05f,
                optionsPaneRect.y + optionsPaneRect.height * 0.47f,
                soundRectWidth, soundRectHeight);

        // music rect
        float musicRectHeight = optionsPaneHeight * 0.35f;
        float musicRectWidth = musicRectHeight
                * Assets.musicIconReg.innerSizeX / Assets.musicIconReg.innerSizeY;
        musicRect = new Rectangle(optionsPaneRect.x + optionsPaneRect.width * 0.02f,
                optionsPaneRect.y + optionsPaneRect.height * 0.07f,
                musicRectWidth, musicRectHeight);

        // plus/minus buttons
        float buttonSize = optionsPaneHeight * 0.3f;
        // Both minus buttons share an x keyed to the music icon's width, so they line up. Rows are
        // centred at 3/4 and 1/4 of the pane's height; height * 3/4 is evaluated left to right in
        // float, so no integer division occurs.
        soundMinusRect = new Rectangle(optionsPaneRect.x + musicRectWidth * 1.2f,
                optionsPaneRect.y + optionsPaneRect.height * 3/4 - buttonSize/2,
                buttonSize, buttonSize);
        musicMinusRect = new Rectangle(optionsPaneRect.x + musicRectWidth * 1.2f,
                optionsPaneRect.y + optionsPaneRect.height * 1/4 - buttonSize/2,
                buttonSize, buttonSize);

        // The plus buttons' right edges sit a fifth of a button inside the pane's right edge.
        soundPlusRect = new Rectangle(optionsPaneRect.x + optionsPaneRect.width - buttonSize * 1.2f,
                optionsPaneRect.y + optionsPaneRect.height * 3/4 - buttonSize/2,
                buttonSize, buttonSize);
        musicPlusRect = new Rectangle(optionsPaneRect.x + optionsPaneRect.width - buttonSize * 1.2f,
                optionsPaneRect.y + optionsPaneRect.height * 1/4 - buttonSize/2,
                buttonSize, buttonSize);

        // bars
        float barsRectWidth = (soundPlusRect.x - (soundMinusRect.x + soundMinusRect.width));
        float barsRectHeight = buttonSize * 0.85f;
        // The bar width is the gap between the minus and plus buttons, less 5% on each side. A gap
        // of 0.5 gives an offset of 0.025 and a width of 0.45.
        float barsRectOffset = barsRectWidth * 0.05f;
        barsRectWidth -= 2 * barsRectOffset;
        // Bars are 85% of a button's height and centred vertically on the button row.
        soundBarsRect = new Rectangle(soundMinusRect.x + soundMinusRect.width + barsRectOffset,
                soundMinusRect.y + (soundMinusRect.height - barsRectHeight)/2,
                barsRectWidth,
                barsRectHeight);
        musicBarsRect = new Rectangle(musicMinusRect.x + musicMinusRect.width + barsRectOffset,
                musicMinusRect.y + (musicMinusRect.height - barsRectHeight)/2,
                barsRectWidth,
                barsRectHeight);

        // header
        float optionsWidth = OffsetsCalc.fieldSize * 0.45f;
        float optionsHeight = optionsWidth
                * Assets.optionsReg.innerSizeY / Assets.optionsReg.innerSizeX;
        // The header is placed down from the top: it drops below viewportHeight - offsetY by a
        // quarter of the free space between the field and the pane, plus two-thirds of its own
        // height.
        optionsRect = new Rectangle(OffsetsCalc.offsetX + (OffsetsCalc.fieldSize - optionsWidth)/2,
                camera.viewportHeight
                        - OffsetsCalc.offsetY
                        - (OffsetsCalc.fieldSize - optionsPaneHeight)/4
                        - optionsHeight/1.5f,
                optionsWidth, optionsHeight);

        // header place
        float headerPlaceWidth = OffsetsCalc.fieldSize * 0.6f;
        float headerPlaceHeight = headerPlaceWidth
                * Assets.headerPlaceReg.innerSizeY / Assets.headerPlaceReg.innerSizeX;
        // The plate's middle sits on the line viewportHeight - offsetY, with half of it above that
        // line.
        headerPlaceRect = new Rectangle(OffsetsCalc.offsetX + (OffsetsCalc.fieldSize - headerPlaceWidth)/2,
                camera.viewportHeight
                        - OffsetsCalc.offsetY
                        - headerPlaceHeight/2,
                headerPlaceWidth, headerPlaceHeight);

        isTransition = false;
        transitionTime = 0.0f;
        isBackActive = false;
    }

    /**
     * All three flags are cleared so the next BACK starts a new fade from zero.
     */
    private void resetTransition() {
        isTransition = false;
        transitionTime = 0.0f;
        isBackActive = false;
    }

    @Override
    public void render(float delta) {
        camera.update();
        batch.setProjectionMatrix(camera.combined);

        batch.begin();

        // In game mode only, an 80%-opaque dark quad covers the whole viewport before the light
        // strips.
        if (parentGameScreen != null) {
            //darken
            batch.setColor(1.0f, 1.0f, 1.0f, 0.8f);
            batch.draw(Assets.darkQuadReg,
                    0, 0,
                    camera.viewportWidth, camera.viewportHeight);
            batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);

            float backLightShift = 0.01f;
            float lightHeight = OffsetsCalc.offsetY + OffsetsCalc.fieldSize * backLightShift;
            batch.draw(Assets.lightReg,
                    0, OffsetsCalc.offsetY + OffsetsCalc.fieldSize * (1.0f - backLightShift),
                    1, lightHeight);
            batch.draw(Assets.lightReg,
                    0, 0,
                    0.5f, lightHeight / 2,
                    1, lightHeight,
                    1.0f, 1.0f,
                    180);
        }

        //decor

        float backLightShift = 0.01f;
        // The side decor copies are tinted (0.5, 0.4, 0.6); the centre copy is reset to white.
        batch.setColor(0.5f, 0.4f, 0.6f, 1.0f);
        batch.draw(Assets.uiDecorReg,
                OffsetsCalc.offsetX - OffsetsCalc.fieldSize / 2, OffsetsCalc.offsetY + OffsetsCalc.fieldSize * backLightShift,
                OffsetsCalc.fieldSize, OffsetsCalc.fieldSize * (1.0f - 2 * backLightShift));

        batch.draw(Assets.uiDecorReg,
                OffsetsCalc.offsetX + OffsetsCalc.fieldSize / 2, OffsetsCalc.offsetY + OffsetsCalc.fieldSize * backLightShift,
                OffsetsCalc.fieldSize, OffsetsCalc.fieldSize * (1.0f - 2 * backLightShift));

        batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        batch.draw(Assets.uiDecorReg,
                OffsetsCalc.offsetX, OffsetsCalc.offsetY,
                OffsetsCalc.fieldSize, OffsetsCalc.fieldSize);

        // pane
        batch.setColor(1.0f, 1.0f, 1.0f, 0.3f);
        batch.draw(Assets.darkQuadReg,
                optionsPaneRect.x, optionsPaneRect.y,
                optionsPaneRect.width, optionsPaneRect.height);
        batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);

        // icons and buttons

        batch.draw(Assets.soundIconReg,
                soundRect.x, soundRect.y,
                soundRect.width, soundRect.height);

        batch.draw(Assets.musicIconReg,
                musicRect.x, musicRect.y,
                musicRect.width, musicRect.height);

        batch.draw(Assets.minusReg,
                soundMinusRect.x, soundMinusRect.y,
                soundMinusRect.width, soundMinusRect.height);

        batch.draw(Assets.minusReg,
                musicMinusRect.x, musicMinusRect.y,
                musicMinusRect.width, musicMinusRect.height);

        batch.draw(Assets.plusReg,
                soundPlusRect.x, soundPlusRect.y,
                soundPlusRect.width, soundPlusRect.height);

        batch.draw(Assets.plusReg,
                musicPlusRect.x, musicPlusRect.y,
                musicPlusRect.width, musicPlusRect.height);

        // bars

        float littleBarPadding = 1.35f;
        // n bars with n-1 gaps of 0.35 bar width take n + (n-1)*0.35 bar widths. For 10 that is
        // 13.15, and bar i starts at 1.35*i widths, so the last bar ends exactly at the rect's
        // right edge.
        float littleBarWidth = soundBarsRect.width
                / (maxSMLevel + (maxSMLevel - 1) * (littleBarPadding - 1));

        // The current level's slots are drawn at full opacity and the rest at 0.33 alpha. With
        // level 3, slots 0 to 2 are bright and slots 3 to 9 are dim.
        for(int i = 0; i < Settings.getSoundLevel(); i++) {
            batch.draw(Assets.whiteQuadReg,
                    soundBarsRect.x + littleBarPadding * littleBarWidth * i, soundBarsRect.y,
                    littleBarWidth, soundBarsRect.height);
        }

        for(int i = 0; i < Settings.getMusicLevel(); i++) {
            batch.draw(Assets.whiteQuadReg,
                    musicBarsRect.x + littleBarPadding * littleBarWidth  * i, musicBarsRect.y,
                    littleBarWidth, musicBarsRect.height);
        }

        batch.setColor(1.0f, 1.0f, 1.0f, 0.33f);

        for(int i = Settings.getSoundLevel(); i < maxSMLevel; i++) {
            batch.draw(Assets.whiteQuadReg,
                    soundBarsRect.x + littleBarPadding * littleBarWidth  * i, soundBarsRect.y,
                    littleBarWidth, soundBarsRect.height);
        }

        for(int i = Settings.getMusicLevel(); i < maxSMLevel; i++) {
            batch.draw(Assets.whiteQuadReg,
                    musicBarsRect.x + littleBarPadding * littleBarWidth  * i, musicBarsRect.y,
                    littleBarWidth, musicBarsRect.height);
        }

        batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);

        // options
        batch.draw(Assets.optionsReg,
                optionsRect.x, optionsRect.y,
                optionsRect.width, optionsRect.height);

        // The fade is drawn before the header, so in game mode the header stays unfaded on top.
        if (isTransition) {
            transitionTime += delta;
            batch.setColor(1.0f, 1.0f, 1.0f, (transitionTime / transitionDuration)/2);
            batch.draw(Assets.whiteQuadReg,
                    0, 0,
                    camera.viewportWidth, camera.viewportHeight);
            batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);

            // In game mode, resetting the flags before pauseUI stops this branch from firing again
            // on the next frame.
            if (transitionTime > transitionDuration) {
                if (parentGameScreen == null) {
                    game.setScreen(new DifficultySelectScreen(game));
                } else if (isBackActive) {
                    resetTransition();
                    parentGameScreen.pauseUI();
                    ((AdsController)game).showAds();
                }
            }
        }

        if (parentGameScreen != null) {
            batch.draw(Assets.headerPlaceReg,
                    headerPlaceRect.x, headerPlaceRect.y,
                    headerPlaceRect.width, headerPlaceRect.height);

            ExtendedTextureRegion regToDraw = Assets.pauseHeaderReg;
            Rectangle rectToDraw = headerPlaceRect;
            // The header text is 55% of the plate's height, with its width from the region's inner
            // aspect, and it is centred both ways.
            float textHeight = rectToDraw.height * 0.55f;
            batch.draw(regToDraw,
                    rectToDraw.x + (rectToDraw.width
                            - textHeight * regToDraw.innerSizeX/regToDraw.innerSizeY)/2,
                    rectToDraw.y + (rectToDraw.height - textHeight)/2,
                    textHeight * regToDraw.innerSizeX/regToDraw.innerSizeY, textHeight);
        }

        batch.end();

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



    public void setParentGameScreen(GameScreen parentGameScreen) {
        this.parentGameScreen = parentGameScreen;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Unprojecting turns screen pixels, where y grows downward, into the world units used by
        // the layout rectangles.
        helperVector3d.set(screenX, screenY, 0);
        camera.unproject(helperVector3d);

        // The else-if chain acts on at most one button per touch, and the click sound plays only
        // on a hit. The super result is returned in every case.
        if (soundMinusRect.contains(helperVector3d.x, helperVector3d.y)) {
            decreaseSound();
            Assets.playSound(Assets.menuButtonSound);
        } else if (soundPlusRect.contains(helperVector3d.x, helperVector3d.y)) {
            increaseSound();
            Assets.playSound(Assets.menuButtonSound);
        } else if (musicMinusRect.contains(helperVector3d.x, helperVector3d.y)) {
            decreaseMusic();
            Assets.playSound(Assets.menuButtonSound);
        } else if (musicPlusRect.contains(helperVector3d.x, helperVector3d.y)) {
            increaseMusic();
            Assets.playSound(Assets.menuButtonSound);
        }

        return super.touchDown(screenX, screenY, pointer, button);
    }

    /**
     * The level is clamped at 0; a tap at 0 leaves it at 0 but still plays the sound.
     */
    private void decreaseSound() {
        int soundLevel = Settings.getSoundLevel() - 1;
        if (soundLevel < 0) {
            soundLevel = 0;
        }
        Settings.setSoundLevel(soundLevel);
    }
    /**
     * The level is clamped at maxSMLevel, so a tap at 10 keeps it at 10.
     */
    private void increaseSound() {
        int soundLevel = Settings.getSoundLevel() + 1;
        if (soundLevel > maxSMLevel) {
            soundLevel = maxSMLevel;
        }
        Settings.setSoundLevel(soundLevel);
    }
    private void decreaseMusic() {
        int musicLevel = Settings.getMusicLevel() - 1;
        if (musicLevel < 0) {
            musicLevel = 0;
        }
        Settings.setMusicLevel(musicLevel);
    }
    private void increaseMusic() {
        int musicLevel = Settings.getMusicLevel() + 1;
        if (musicLevel > maxSMLevel) {
            musicLevel = maxSMLevel;
        }
        Settings.setMusicLevel(musicLevel);
    }

    @Override
    public boolean keyDown(int keycode) {
        // BACK is only acted on in game mode; in embedded mode the owner handles it.
        if(keycode == Input.Keys.BACK && parentGameScreen != null) {
            isBackActive = true;
            isTransition = true;
        }

        return super.keyDown(keycode);
    }
}
