/*
 * Draws the main menu and turns touches into screen changes. The constructor sizes a camera one
 * unit wide, asks OffsetsCalc for the playfield square, and lays out the button and title
 * rectangles in those world units; render then draws them each frame. touchDown marks a pressed
 * button, touchUp starts a white fade, and render, once the fade has run past transitionDuration,
 * switches screen or opens a link and resets the flags. The press flags and transitionTime are the
 * state these three methods share.
 */
package garrolix.telekinesis.free.game;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

public class MainMenuScreen extends InputScreen {
    /**
     * Background colour that render clears to at the start of every frame.
     */
    public static float CLEAR_COLOR_R = 0f;
    public static float CLEAR_COLOR_G = 0f;
    public static float CLEAR_COLOR_B = 0f;
    public static float CLEAR_COLOR_A = 1f;

    /**
     * Seconds the white fade runs before render acts on the pressed button.
     */
    private float transitionDuration = 0.1f;

    /**
     * helperVec3d is reused by touchDown for unprojection, so no vector is allocated per touch.
     */
    Vector2 helperVec2d = new Vector2(); Vector3 helperVec3d = new Vector3();
    Game game; OrthographicCamera camera; ExtendedSpriteBatch batch;

    Rectangle removeAdsRect;
    Rectangle rateRect; Rectangle helpRect; Rectangle optionsRect;
    Rectangle playRect;
    Rectangle titlePlaceRect; Rectangle telekinesisRect; Rectangle vincentRect;

    /**
     * Press flags are set in touchDown and read by render to highlight buttons and pick the next
     * screen; resetTransition clears them.
     */
    private boolean isPlayActive;
    private boolean isOptionsActive;
    private boolean isHelpActive;
    private boolean isRateActive;
    private boolean isRemoveAdsActive;
    /**
     * Gates the highlight drawing in render; it is set together with the per-button flag.
     */
    private boolean isButtonActive;

    /**
     * True from the release after a press until resetTransition or the screen change; while true,
     * presses are ignored and transitionTime advances.
     */
    private boolean isTransition;

    private float transitionTime;

    /**
     * The game passed in must also implement AdsController and LinksController, because the
     * constructor ends by casting it to both.
     */
    public MainMenuScreen (Game game) {
        this.game = game;
        float w = Gdx.graphics.getWidth();
        float h = Gdx.graphics.getHeight();
        float ratio = w / h;

        // The world is 1 unit wide and 1/ratio high: a 720x1280 screen gives ratio 0.5625 and a
        // height of about 1.778. Centring the camera at half of each puts world (0,0) at the
        // bottom-left corner.
        camera = new OrthographicCamera(1, 1 / ratio);
        camera.position.set(0.5f, 0.5f / ratio, 0);

        batch = new ExtendedSpriteBatch();

        // This must run before the layout below, which reads offsetX, offsetY and fieldSize from
        // it.
        OffsetsCalc.calcOffsets(ratio);

        float buttonPlaceFactor = 1.25f;

        // Each button slot is 1.25 button heights tall. With fieldSize 1, buttonHeight = 1/6.625 ≈
        // 0.151, and the width keeps the button texture's inner aspect ratio.
        float buttonHeight = OffsetsCalc.fieldSize / (5.3f * buttonPlaceFactor);
        float buttonWidth = Assets.buttonReg.innerSizeX * buttonHeight / Assets.buttonReg.innerSizeY;
        float buttonOffsetY = 0.3f * buttonHeight;
        // This centres an unscaled button horizontally inside the field.
        float buttonOffsetX = (OffsetsCalc.fieldSize - buttonWidth) / 2;

        float removeAdsScale = 0.9f;
        // The remove-ads button sits in the lowest slot at 90% size. It is shifted by half the
        // lost width and height so it stays centred in that slot.
        removeAdsRect = new Rectangle(OffsetsCalc.offsetX + buttonOffsetX + (1f - removeAdsScale)/2 * buttonWidth,
                OffsetsCalc.offsetY + buttonOffsetY + (1f - removeAdsScale)/2 * buttonHeight,
                buttonWidth * removeAdsScale, buttonHeight * removeAdsScale);
        rateRect = new Rectangle(OffsetsCalc.offsetX + buttonOffsetX, OffsetsCalc.offsetY + buttonOffsetY + buttonPlaceFactor * buttonHeight,
                buttonWidth, buttonHeight);
        float buttonScale = 1.15f;
        // Help, options and play are widened by their scale, and x moves left by half the extra
        // width so they stay horizontally centred. For example, play at 1.35 moves left by 0.175
        // button widths. Their y uses the slot multiples 0.9, 2.15 and 3.4.
        helpRect = new Rectangle(OffsetsCalc.offsetX + buttonOffsetX  - (buttonScale - 1)/2 * buttonWidth,
                OffsetsCalc.offsetY + buttonOffsetY + buttonPlaceFactor * buttonHeight * 0.9f,
                buttonWidth * buttonScale, buttonHeight * buttonScale);
        optionsRect = new Rectangle(OffsetsCalc.offsetX + buttonOffsetX  - (buttonScale - 1)/2 * buttonWidth,
                OffsetsCalc.offsetY + buttonOffsetY + buttonPlaceFactor * buttonHeight * 2.15f,
                buttonWidth * buttonScale, buttonHeight * buttonScale);
        float playScale = 1.35f;
        playRect = new Rectangle(OffsetsCalc.offsetX + buttonOffsetX  - (playScale - 1)/2 * buttonWidth,
                OffsetsCalc.offsetY + buttonOffsetY + buttonPlaceFactor * buttonHeight * 3.4f,
                buttonWidth * playScale, buttonHeight * playScale);

        // The title plate is 90% of the field wide and starts at 90% of the field height. Its
        // height comes from the texture's inner aspect.
        float titlePlaceWidth = OffsetsCalc.fieldSize * 0.9f;
        float titlePlaceHeight = Assets.titlePlaceReg.innerSizeY * titlePlaceWidth / Assets.titlePlaceReg.innerSizeX;
        titlePlaceRect = new Rectangle(OffsetsCalc.offsetX + (OffsetsCalc.fieldSize - titlePlaceWidth)/2,
                OffsetsCalc.offsetY + OffsetsCalc.fieldSize * 0.9f,
                titlePlaceWidth, titlePlaceHeight);

        float telekinesisWidth = titlePlaceWidth * 0.75f;
        float telekinesisHeight = Assets.telekinesisReg.innerSizeY * telekinesisWidth / Assets.telekinesisReg.innerSizeX;
        telekinesisRect = new Rectangle(titlePlaceRect.x + telekinesisWidth/10,
                titlePlaceRect.y + titlePlaceRect.height/1.75f - telekinesisHeight/2,
                telekinesisWidth, telekinesisHeight);

        float vincentHeight = titlePlaceHeight * 0.85f;
        float vincentWidth = Assets.vincentReg.innerSizeX * vincentHeight / Assets.vincentReg.innerSizeY;
        // The character image is 85% of the plate height and starts at the field's top edge. It
        // sits with 80% of its width inside the plate's right end and 20% beyond it.
        vincentRect = new Rectangle(titlePlaceRect.x + titlePlaceRect.width - 0.8f * vincentWidth,
                OffsetsCalc.offsetY + OffsetsCalc.fieldSize,
                vincentWidth, vincentHeight);

        // Routes touches and keys to the touchDown, touchUp and keyDown overrides below.
        Gdx.input.setInputProcessor(this);

        isPlayActive = false;
        isOptionsActive = false;
        isHelpActive = false;
        isRateActive = false;
        isRemoveAdsActive = false;
        isButtonActive = false;

        isTransition = false;
        transitionTime = 0;

        ((AdsController) game).showAds();
        ((LinksController) game).dialogLink();
    }

    /**
     * Returns the menu to idle after a link is opened, so later presses are accepted and the fade
     * starts from zero.
     */
    private void resetTransition() {
        isPlayActive = false;
        isOptionsActive = false;
        isHelpActive = false;
        isRateActive = false;
        isRemoveAdsActive = false;
        isButtonActive = false;
        isTransition = false;
        transitionTime = 0;
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(CLEAR_COLOR_R, CLEAR_COLOR_G, CLEAR_COLOR_B, CLEAR_COLOR_A);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        Gdx.gl.glEnable(GL20.GL_BLEND);
        // GL_ONE with GL_ONE_MINUS_SRC_ALPHA is the blend used for textures with premultiplied
        // alpha.
        Gdx.gl.glBlendFunc(GL20.GL_ONE, GL20.GL_ONE_MINUS_SRC_ALPHA);

        camera.update();
        // This must follow camera.update so the batch draws in the current world units.
        batch.setProjectionMatrix(camera.combined);

        batch.begin();

        // Faint decorative blocks above the field are placed relative to viewportHeight, so they
        // stay pinned to the top edge on any aspect ratio.
        batch.setColor(1, 1, 1, 0.3f);
        float tvSize = 0.25f;
        batch.draw(Assets.pluggedBlockReg, -tvSize/10, camera.viewportHeight - 1.05f * tvSize, tvSize, tvSize);
        batch.setColor(1, 1, 1, 0.2f);
        tvSize = 0.33f;
        batch.draw(Assets.pluggedBlockReg, 0.4f - tvSize/2, camera.viewportHeight - 0.85f * tvSize, tvSize, tvSize);
        batch.setColor(1, 1, 1, 0.22f);
        tvSize = 0.22f;
        batch.draw(Assets.pluggedBlockReg, 0.5f + tvSize*0.35f, camera.viewportHeight - tvSize * 0.7f, tvSize, tvSize);
        batch.setColor(1, 1, 1, 0.15f);
        tvSize = 0.25f;
        batch.draw(Assets.pluggedBlockReg, 1 - tvSize*0.75f, camera.viewportHeight - 0.8f * tvSize, tvSize, tvSize);

        // The same decoration below the field hangs down from offsetY.
        batch.setColor(1, 1, 1, 0.35f);
        tvSize = 0.28f;
        batch.draw(Assets.pluggedBlockReg, 0, OffsetsCalc.offsetY - tvSize, tvSize, tvSize);
        batch.setColor(1, 1, 1, 0.2f);
        tvSize = 0.2f;
        batch.draw(Assets.pluggedBlockReg, 0.3f, OffsetsCalc.offsetY - 1.1f*tvSize, tvSize, tvSize);
        batch.setColor(1, 1, 1, 0.27f);
        tvSize = 0.33f;
        batch.draw(Assets.pluggedBlockReg, 0.5f, OffsetsCalc.offsetY - 1.15f*tvSize, tvSize, tvSize);
        batch.setColor(1, 1, 1, 0.2f);
        tvSize = 0.2f;
        batch.draw(Assets.pluggedBlockReg, 1 - 0.7f*tvSize, OffsetsCalc.offsetY - 1.45f*tvSize, tvSize, tvSize);
        batch.setColor(1, 1, 1, 0.25f);
        tvSize = 0.27f;
        batch.draw(Assets.pluggedBlockReg, 0.2f, OffsetsCalc.offsetY - 1.9f*tvSize, tvSize, tvSize);

        // The tint persists on the batch, so it is restored to full opacity before the main
        // artwork.
        batch.setColor(1, 1, 1, 1);

        float backLightShift = 0.01f;
        batch.draw(Assets.titlePlaceReg, titlePlaceRect.x, titlePlaceRect.y, titlePlaceRect.width, titlePlaceRect.height);
        batch.draw(Assets.vincentReg, vincentRect.x, vincentRect.y, vincentRect.width, vincentRect.height);

        // The light strips fill the margins. For ratio 0.75 (offsetY 0.25, fieldSize 0.833),
        // lightHeight ≈ 0.258 and the top strip runs from 1.075 up to 1.333, the viewport height.
        float lightHeight = OffsetsCalc.offsetY + OffsetsCalc.fieldSize * backLightShift;
        batch.draw(Assets.lightReg, 0, OffsetsCalc.offsetY + OffsetsCalc.fieldSize * (1f - backLightShift),
                1, lightHeight);
        // The bottom strip is the same texture with its origin at its centre and rotation 180, so
        // it mirrors the top strip across the region from 0 up to just above offsetY.
        batch.draw(Assets.lightReg, 0, 0,
                0.5f, lightHeight / 2,
                1, lightHeight,
                1, 1, 180);
        batch.draw(Assets.telekinesisReg, telekinesisRect.x, telekinesisRect.y,
                telekinesisRect.width, telekinesisRect.height);


        // Two decor copies, each a field wide, are centred on the field's left and right edges and
        // inset vertically by backLightShift at each end.
        batch.draw(Assets.uiDecorReg, OffsetsCalc.offsetX - OffsetsCalc.fieldSize/2, OffsetsCalc.offsetY + OffsetsCalc.fieldSize * backLightShift,
                OffsetsCalc.fieldSize, OffsetsCalc.fieldSize * (1f - 2f*backLightShift));
        batch.draw(Assets.uiDecorReg, OffsetsCalc.offsetX + OffsetsCalc.fieldSize/2, OffsetsCalc.offsetY + OffsetsCalc.fieldSize * backLightShift,
                OffsetsCalc.fieldSize, OffsetsCalc.fieldSize * (1f - 2f*backLightShift));

        batch.setColor(1, 1, 1, 1);
        batch.draw(Assets.uiDecorReg, OffsetsCalc.offsetX, OffsetsCalc.offsetY, OffsetsCalc.fieldSize, OffsetsCalc.fieldSize);
        batch.draw(Assets.buttonReg, playRect.x, playRect.y, playRect.width, playRect.height);
        batch.draw(Assets.buttonReg, optionsRect.x, optionsRect.y, optionsRect.width, optionsRect.height);
        batch.draw(Assets.buttonReg, helpRect.x, helpRect.y, helpRect.width, helpRect.height);

        float activeOpacity = 0.75f;
        // The highlight overlay goes over each pressed button's base image and before the labels,
        // so the text stays on top.
        if (isButtonActive) {
            if (isPlayActive) {
                batch.setColor(1, 1, 1, activeOpacity);
                batch.draw(Assets.buttonLightReg, playRect.x, playRect.y, playRect.width, playRect.height);
                batch.setColor(1, 1, 1, 1);
            }
            if (isOptionsActive) {
                batch.setColor(1, 1, 1, activeOpacity);
                batch.draw(Assets.buttonLightReg, optionsRect.x, optionsRect.y, optionsRect.width, optionsRect.height);
                batch.setColor(1, 1, 1, 1);
            }
            if (isHelpActive) {
                batch.setColor(1, 1, 1, activeOpacity);
                batch.draw(Assets.buttonLightReg, helpRect.x, helpRect.y, helpRect.width, helpRect.height);
                batch.setColor(1, 1, 1, 1);
            }
            if (isRateActive) {
                batch.setColor(1, 1, 1, activeOpacity);
                batch.draw(Assets.buttonLightReg, rateRect.x, rateRect.y, rateRect.width, rateRect.height);
                batch.setColor(1, 1, 1, 1);
            }
            if (isRemoveAdsActive) {
                batch.setColor(1, 1, 1, activeOpacity);
                batch.draw(Assets.buttonLightReg, removeAdsRect.x, removeAdsRect.y, removeAdsRect.width, removeAdsRect.height);
                batch.setColor(1, 1, 1, 1);
            }

        }

        // Labels are half the button height, take their width from the label's inner aspect, and
        // are centred in the rectangle. A 0.2-high button gets a 0.1-high label offset by half the
        // spare width.
        float buttonTextScaleFactor = 0.5f;
        ExtendedTextureRegion regToDraw = Assets.optionsReg;
        Rectangle rectToDraw = optionsRect;
        float textHeight = rectToDraw.height * buttonTextScaleFactor;
        batch.draw(regToDraw,
                rectToDraw.x + (rectToDraw.width - regToDraw.innerSizeX * textHeight / regToDraw.innerSizeY)/2,
                rectToDraw.y + (rectToDraw.height - textHeight)/2,
                regToDraw.innerSizeX * textHeight / regToDraw.innerSizeY, textHeight);

        regToDraw = Assets.playReg;
        rectToDraw = playRect;
        // The play label is 12.5% taller than the other labels.
        textHeight = rectToDraw.height * buttonTextScaleFactor * 1.125f;
        batch.draw(regToDraw,
                rectToDraw.x + (rectToDraw.width - regToDraw.innerSizeX * textHeight / regToDraw.innerSizeY)/2,
                rectToDraw.y + (rectToDraw.height - textHeight)/2,
                regToDraw.innerSizeX * textHeight / regToDraw.innerSizeY, textHeight);

        regToDraw = Assets.helpReg;
        rectToDraw = helpRect;
        textHeight = rectToDraw.height * buttonTextScaleFactor;
        batch.draw(regToDraw,
                rectToDraw.x + (rectToDraw.width - regToDraw.innerSizeX * textHeight / regToDraw.innerSizeY)/2,
                rectToDraw.y + (rectToDraw.height - textHeight)/2,
                regToDraw.innerSizeX * textHeight / regToDraw.innerSizeY, textHeight);

        // Fade alpha is transitionTime/transitionDuration/2, so it reaches 0.5 when render acts on
        // the press. With delta 0.016, time is 0.096 after six frames and 0.112 after seven, so
        // the test below passes on the seventh.
        if (isTransition) {
            transitionTime += delta;
            batch.setColor(1, 1, 1, transitionTime/transitionDuration/2);
            batch.draw(Assets.whiteQuadReg, 0, 0, camera.viewportWidth, camera.viewportHeight);
            batch.setColor(1, 1, 1, 1);
        }

        batch.end();

        // Checked after batch.end() so a screen switch never happens while the batch is still
        // drawing. Only the first pressed button opens its screen, and the left screen is
        // disposed.
        if (transitionTime > transitionDuration) {
            if (isPlayActive) {
                game.setScreen(new DifficultySelectScreen(game));
                dispose();
            } else if (isOptionsActive) {
                game.setScreen(new OptionsScreen(game));
                dispose();
            } else if (isHelpActive) {
                game.setScreen(new GameScreen(game, 0));
                dispose();
            }
            // Rate and remove-ads keep the menu. They open a link and then reset, so the menu can
            // be used again.
            if (isRateActive) {
                ((LinksController) game).rateLink();
                resetTransition();
            }
            if (isRemoveAdsActive) {
                ((LinksController) game).premiumLink();
                resetTransition();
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

    /**
     * Frees only the batch; the textures drawn here are held in Assets and are not released.
     */
    @Override
    public void dispose() {
        batch.dispose();
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Presses are ignored while a fade runs, so the chosen button cannot change
        // mid-transition.
        if (!isTransition) {
            // Touch positions are screen pixels with y growing downward. unproject maps them into
            // world units so they can be tested against the layout rectangles.
            helperVec3d.set(screenX, screenY, 0);
            camera.unproject(helperVec3d);

            // Each touch tests one rectangle at a time, in play, options, help order. A touch
            // outside all three sets nothing, so the following release has no effect.
            if (playRect.contains(helperVec3d.x, helperVec3d.y)) {
                isButtonActive = true;
                isPlayActive = true;
                Assets.playSound(Assets.menuButtonSound);
            }
            else if (optionsRect.contains(helperVec3d.x, helperVec3d.y)) {
                isButtonActive = true;
                isOptionsActive = true;
                Assets.playSound(Assets.menuButtonSound);
            }
            else if (helpRect.contains(helperVec3d.x, helperVec3d.y)) {
                isButtonActive = true;
                isHelpActive = true;
                Assets.playSound(Assets.menuButtonSound);
            }
        }
        return super.touchDown(screenX, screenY, pointer, button);
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // Any release after a press starts the fade; the release position is not checked.
        if (!isTransition) {
            if (isPlayActive) {
                isTransition = true;
            }
            if (isOptionsActive) {
                isTransition = true;
            }
            if (isHelpActive) {
                isTransition = true;
            }
            if (isRateActive) {
                isTransition = true;
            }
            if (isRemoveAdsActive) {
                isTransition = true;
            }
        }
        return super.touchUp(screenX, screenY, pointer, button);
    }

    @Override
    public boolean keyDown(int keycode) {
        // The back key quits the application from the menu.
        if (keycode == Input.Keys.BACK) {
            Gdx.app.exit();
        }

        return super.keyDown(keycode);
    }
}
