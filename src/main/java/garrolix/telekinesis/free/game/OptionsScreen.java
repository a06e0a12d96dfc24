/*
 * Draws the standalone options screen: a backdrop of faint blocks, a title plate with logo and
 * figure, light strips and decor, then hands the middle of the frame to an OptionsSubScreen that
 * draws and handles the volume controls. The constructor sizes a camera one unit wide, calls
 * OffsetsCalc.calcOffsets before building any rectangle, takes over input and shows ads through
 * the Game cast to AdsController. Touches go straight to the sub-screen. A BACK key starts a white
 * fade, and once it passes transitionDuration, render switches to the main menu and disposes this
 * screen with its sub-screen.
 */
package garrolix.telekinesis.free.game;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Rectangle;

public class OptionsScreen extends InputScreen {

    /**
     * Fade length in the units of render's delta; with 0.1 the overlay alpha climbs to about 0.5
     * before the switch.
     */
    private float transitionDuration = 0.1f;

    Game game;

    OrthographicCamera camera;
    ExtendedSpriteBatch batch;

    Rectangle titlePlaceRect;
    Rectangle telekinesisRect;
    Rectangle vincentRect;

    OptionsSubScreen optionsSubScreen;

    /**
     * isTransition turns the overlay on and lets transitionTime grow; isBackActive is what allows
     * the switch once time runs out.
     */
    private boolean isTransition;
    private float transitionTime;
    private boolean isBackActive;

    public OptionsScreen(Game game) {
        super();

        this.game = game;

        float w = Gdx.graphics.getWidth();
        float h = Gdx.graphics.getHeight();
        float ratio = w/h;

        // The world is 1 wide and 1/ratio tall, so a 1080x1920 display (ratio 0.5625) gives a
        // height of about 1.778. Centring the camera puts world (0,0) at the bottom-left corner.
        camera = new OrthographicCamera(1f, 1f / ratio);
        camera.position.set(0.5f, 0.5f / ratio, 0f);
        batch = new ExtendedSpriteBatch();

        OffsetsCalc.calcOffsets(ratio);

        // The plate is 90% of the field wide, with its height kept to the region's inner aspect.
        // It is centred horizontally, and its bottom sits at 90% of the field above offsetY.
        float titlePlaceWidth = OffsetsCalc.fieldSize * 0.9f;
        float titlePlaceHeight = titlePlaceWidth
                * Assets.titlePlaceReg.innerSizeY / Assets.titlePlaceReg.innerSizeX;
        titlePlaceRect = new Rectangle(OffsetsCalc.offsetX + (OffsetsCalc.fieldSize - titlePlaceWidth)/2,
                OffsetsCalc.offsetY + OffsetsCalc.fieldSize * 0.9f,
                titlePlaceWidth, titlePlaceHeight);

        float telekinesisWidth = titlePlaceWidth * 0.75f;
        float telekinesisHeight = telekinesisWidth
                * Assets.telekinesisReg.innerSizeY / Assets.telekinesisReg.innerSizeX;
        // The logo is inset by a tenth of its own width, and its centre sits at height/1.75, about
        // 57% up the plate.
        telekinesisRect = new Rectangle(titlePlaceRect.x + telekinesisWidth/10,
                titlePlaceRect.y + titlePlaceRect.height / 1.75f - telekinesisHeight / 2,
                telekinesisWidth, telekinesisHeight);

        float vincentHeight = titlePlaceHeight * 0.85f;
        float vincentWidth = vincentHeight
                * Assets.vincentReg.innerSizeX / Assets.vincentReg.innerSizeY;
        // The figure overhangs the plate's right edge by 20% of its own width, and its bottom sits
        // on the top of the field.
        vincentRect = new Rectangle(titlePlaceRect.x + titlePlaceRect.width - vincentWidth * 0.8f,
                OffsetsCalc.offsetY + OffsetsCalc.fieldSize,
                vincentWidth, vincentHeight);

        // Input is taken here in the constructor, not in show(), so it is live as soon as the
        // screen is built.
        Gdx.input.setInputProcessor(this);

        optionsSubScreen = new OptionsSubScreen(game);

        isTransition = false;
        transitionTime = 0.0f;
        isBackActive = false;

        ((AdsController)game).showAds();
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(MainMenuScreen.CLEAR_COLOR_R,
                            MainMenuScreen.CLEAR_COLOR_G,
                            MainMenuScreen.CLEAR_COLOR_B,
                            MainMenuScreen.CLEAR_COLOR_A);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        Gdx.gl.glEnable(GL20.GL_BLEND);
        // The source colour is added unscaled and the destination is scaled by one minus source
        // alpha, which is the premultiplied-alpha form.
        Gdx.gl.glBlendFunc(GL20.GL_ONE, GL20.GL_ONE_MINUS_SRC_ALPHA);

        camera.update();
        batch.setProjectionMatrix(camera.combined);

        batch.begin();

        // The first four faint blocks hang from the top edge of the viewport, each with its own
        // size, horizontal spot and alpha.
        float size = 0.25f;
        batch.setColor(1.0f, 1.0f, 1.0f, 0.3f);
        batch.draw(Assets.pluggedBlockReg,
                - size/10, camera.viewportHeight - size * 1.05f,
                size, size);
        size = 0.33f;
        batch.setColor(1.0f, 1.0f, 1.0f, 0.2f);
        batch.draw(Assets.pluggedBlockReg,
                0.4f - size/2, camera.viewportHeight - size * 0.85f,
                size, size);
        size = 0.22f;
        batch.setColor(1.0f, 1.0f, 1.0f, 0.22f);
        batch.draw(Assets.pluggedBlockReg,
                0.5f + size * 0.35f, camera.viewportHeight - size * 0.70f,
                size, size);
        size = 0.25f;
        batch.setColor(1.0f, 1.0f, 1.0f, 0.15f);
        batch.draw(Assets.pluggedBlockReg,
                1.0f - size * 0.75f, camera.viewportHeight - size * 0.8f,
                size, size);

        // These five blocks hang below offsetY, in the band under the field.
        size = 0.28f;
        batch.setColor(1.0f, 1.0f, 1.0f, 0.35f);
        batch.draw(Assets.pluggedBlockReg,
                0, OffsetsCalc.offsetY - size,
                size, size);
        size = 0.2f;
        batch.setColor(1.0f, 1.0f, 1.0f, 0.2f);
        batch.draw(Assets.pluggedBlockReg,
                0.3f, OffsetsCalc.offsetY - size * 1.1f,
                size, size);
        size = 0.33f;
        batch.setColor(1.0f, 1.0f, 1.0f, 0.27f);
        batch.draw(Assets.pluggedBlockReg,
                0.5f, OffsetsCalc.offsetY - size * 1.15f,
                size, size);
        size = 0.2f;
        batch.setColor(1.0f, 1.0f, 1.0f, 0.2f);
        batch.draw(Assets.pluggedBlockReg,
                1.0f - size * 0.7f, OffsetsCalc.offsetY - size * 1.45f,
                size, size);
        size = 0.27f;
        batch.setColor(1.0f, 1.0f, 1.0f, 0.25f);
        batch.draw(Assets.pluggedBlockReg,
                0.2f, OffsetsCalc.offsetY - size * 1.9f,
                size, size);

        batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);

        float backLightShift = 0.01f;
        batch.draw(Assets.titlePlaceReg,
                titlePlaceRect.x, titlePlaceRect.y,
                titlePlaceRect.width, titlePlaceRect.height);

        batch.draw(Assets.vincentReg,
                vincentRect.x, vincentRect.y,
                vincentRect.width, vincentRect.height);

        // Both strips are the full world width of 1. The top one starts 1% of the field below the
        // field's top, and the second is rotated 180 degrees about its centre so it mirrors the
        // first in the band from 0 to lightHeight.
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

        batch.draw(Assets.telekinesisReg,
                telekinesisRect.x, telekinesisRect.y,
                telekinesisRect.width, telekinesisRect.height);

        // Two decor copies are shifted half a field to the left and right and trimmed by 1% of the
        // field at top and bottom; the full-size copy is drawn over them afterwards.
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

        batch.end();

        // The sub-screen uses its own batch, so it is drawn between end and begin. It lands on top
        // of this backdrop, and the fade drawn next covers it too.
        optionsSubScreen.render(delta);

        batch.begin();
        if (isTransition) {
            transitionTime += delta;
            // Alpha is (t/duration)/2, so t=0.05 gives 0.25.
            batch.setColor(1.0f, 1.0f, 1.0f, (transitionTime / transitionDuration)/2);
            batch.draw(Assets.whiteQuadReg,
                    0, 0,
                    camera.viewportWidth, camera.viewportHeight);
            batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);

        }

        batch.end();

        // The check runs every frame after the duration passes; only a BACK press switches
        // screens, and the left screen is disposed.
        if (transitionTime > transitionDuration) {
                if (isBackActive) {
                    game.setScreen(new MainMenuScreen(game));
                    // Nothing runs after dispose in this call, so the freed batch is not touched
                    // again here.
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
        // Frees this batch and, through the sub-screen's dispose, the sub-screen's batch.
        batch.dispose();
        optionsSubScreen.dispose();
    }



    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {

        // Touches are routed only to the sub-screen, and its result is passed back.
        return optionsSubScreen.touchDown(screenX, screenY, pointer, button);

    }

    @Override
    public boolean keyDown(int keycode) {
        // Keys are not forwarded to optionsSubScreen, so BACK here is handled only by this
        // screen's fade.
        if(keycode == Input.Keys.BACK) {
            isTransition = true;
            isBackActive = true;
        }

        return super.keyDown(keycode);
    }
}
