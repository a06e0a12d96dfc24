/*
 * Builds every bar position from OffsetsCalc and the bar texture, makes a Stage for each level of
 * the difficulty, restores the saved scroll through moveList and takes input. Each frame, render
 * draws the decor with the fixed camera, then the visible bars through levelsCamera (sprites
 * first, then text), then the edge lights and the fade with the fixed camera again. The touch
 * handlers scroll or pick a stage, and Back starts the same fade. When the fade ends, render saves
 * the scroll (only when a stage was picked), switches screen and disposes the batch.
 */
package garrolix.telekinesis.free.game;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector3;

/**
 * Stage list of one difficulty: the 500 stages stacked one bar a stage, the first at the top. The
 * bars are drawn through a second camera that a drag moves up and down; a tap on an open stage
 * fades to white and starts it.
 */
public class LevelsSelectScreen extends InputScreen {
    public static final int LEVELS_COUNT = 500;

    /**
     * The fade's alpha is transitionTime / transitionDuration / 2. With frames of 0.05 s it reads
     * 0.25 and then 0.5, and the switch happens on the third frame, when 0.15 exceeds 0.1.
     */
    private float transitionDuration = 0.1f;
    // A touch that moves less than this many pixels is a tap, not a drag.
    private float dragThreshold = 10f;

    /**
     * Reused by touchUp for each unproject, so no vector is created per touch.
     */
    Vector3 helperVec3d = new Vector3();
    Game game;
    OrthographicCamera camera;
    OrthographicCamera levelsCamera;
    ExtendedSpriteBatch batch;

    private int difficulty;
    private int firstLevel;
    private Stage[] stages;

    /**
     * Package-visible so the tests can work out where a bar sits on screen.
     */
    float barX, barWidth, barHeight, barStep, listTop;
    /**
     * startCameraY is the highest camera position (first bar at the top) and minCameraY the
     * lowest; moveList keeps the camera between them.
     */
    private float startCameraY, minCameraY;

    private boolean isTransition;
    private float transitionTime;
    private boolean isBackActive;
    private boolean isDragged;
    private float touchDownY, lastTouchY;
    /**
     * An absolute level number, not an index into stages.
     */
    private int chosenLevel;

    public LevelsSelectScreen(Game _game, int _difficulty) {
        game = _game;
        difficulty = _difficulty;
        // Difficulty 0 covers levels 1 to 500, 1 covers 501 to 1000 and 2 covers 1001 to 1500.
        firstLevel = difficulty * LEVELS_COUNT + 1;
        float w = Gdx.graphics.getWidth();
        float h = Gdx.graphics.getHeight();
        float ratio = w / h;
        // The world is 1 unit wide and 1/ratio high, with its origin at the bottom-left; on
        // 480x800 it is 1.6667 high.
        camera = new OrthographicCamera(1, 1 / ratio);
        camera.position.set(0.5f, 0.5f / ratio, 0);
        levelsCamera = new OrthographicCamera(1, 1 / ratio);

        batch = new ExtendedSpriteBatch();
        // Must run before fieldSize is read for the bar width.
        OffsetsCalc.calcOffsets(ratio);

        barWidth = OffsetsCalc.fieldSize * 0.9f;
        // The bar keeps the aspect of the texture's inner area.
        barHeight = Assets.levelBarReg.innerSizeY * barWidth / Assets.levelBarReg.innerSizeX;
        barStep = barHeight * 1.1f;
        barX = (1 - barWidth) / 2;
        // Bar i lies barStep * (i + 1) below listTop; the list is framed by half a step at each end.
        listTop = camera.viewportHeight - barStep / 2;
        // 500 slots plus a half step above and below: from the top of the view down to
        // viewportHeight - 501 * barStep.
        float listHeight = barStep * (LEVELS_COUNT + 1);
        startCameraY = camera.position.y;
        // The camera may go down until the view's bottom meets the list's bottom; max(0, …) keeps
        // minCameraY at startCameraY when the whole list fits.
        minCameraY = startCameraY - Math.max(0, listHeight - camera.viewportHeight);

        stages = new Stage[LEVELS_COUNT];
        for (int i = 0; i < LEVELS_COUNT; i++) {
            stages[i] = new Stage(firstLevel + i);
        }

        // The list comes back where it was left for this difficulty.
        levelsCamera.position.set(0.5f, startCameraY, 0);
        // The saved value is position minus start (zero or negative), so it passes through
        // moveList's clamp.
        moveList(Settings.getCameraOffset(difficulty));

        isTransition = false;
        transitionTime = 0;
        isBackActive = false;
        Gdx.input.setInputProcessor(this);

        ((AdsController)game).showAds();
    }

    /**
     * Moves the list camera by dy world units, kept within the ends of the list.
     */
    private void moveList(float dy) {
        // Example: at the start a dy of +0.2 would pass startCameraY and is cut back to it, so the
        // list cannot be pulled above its first bar.
        float y = levelsCamera.position.y + dy;
        if (y > startCameraY) y = startCameraY;
        if (y < minCameraY) y = minCameraY;
        levelsCamera.position.y = y;
    }

    /**
     * The bottom edge of bar index, since batch.draw takes the lower-left corner; index 0 gives
     * listTop - barStep.
     */
    private float getBarY(int index) {
        return listTop - barStep * (index + 1);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(MainMenuScreen.CLEAR_COLOR_R, MainMenuScreen.CLEAR_COLOR_G, MainMenuScreen.CLEAR_COLOR_B, MainMenuScreen.CLEAR_COLOR_A);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        Gdx.gl.glEnable(GL20.GL_BLEND);
        // Source colour is added unscaled, as for premultiplied-alpha images.
        Gdx.gl.glBlendFunc(GL20.GL_ONE, GL20.GL_ONE_MINUS_SRC_ALPHA);

        camera.update();
        batch.setProjectionMatrix(camera.combined);
        batch.begin();
        //decor
        batch.setColor(1, 1, 1, 0.3f);
        float tvSize = 0.25f;
        batch.draw(Assets.pluggedBlockReg, 0 - tvSize/10, camera.viewportHeight - tvSize*1.05f, tvSize, tvSize);
        batch.setColor(1, 1, 1, 0.2f);
        tvSize = 0.33f;
        batch.draw(Assets.pluggedBlockReg, 0.5f, OffsetsCalc.offsetY - tvSize*1.15f, tvSize, tvSize);
        batch.setColor(1, 1, 1, 1);
        batch.draw(Assets.uiDecorReg, OffsetsCalc.offsetX, OffsetsCalc.offsetY, OffsetsCalc.fieldSize, OffsetsCalc.fieldSize);
        batch.end();

        // Only the bars inside the list camera's view are drawn.
        levelsCamera.update();
        float viewTop = levelsCamera.position.y + levelsCamera.viewportHeight / 2;
        float viewBottom = levelsCamera.position.y - levelsCamera.viewportHeight / 2;
        // At the start, viewTop is listTop + barStep / 2, so the quotient is -0.5. The cast
        // truncates it to 0, the -1 makes it -1, and max clamps that to 0. Further down, the -1
        // draws one extra bar above the view as a margin.
        int first = Math.max(0, (int) ((listTop - viewTop) / barStep) - 1);
        // The truncated quotient is the last slot that begins above the view's bottom; min stops
        // it at index 499.
        int last = Math.min(LEVELS_COUNT - 1, (int) ((listTop - viewBottom) / barStep));

        batch.setProjectionMatrix(levelsCamera.combined);
        batch.begin();
        for (int i = first; i <= last; i++) {
            Stage stage = stages[i];
            float y = getBarY(i);
            batch.draw(Assets.levelBarReg, barX, y, barWidth, barHeight);

            ExtendedTextureRegion iconReg = null;
            if (stage.state == Stage.LOCKED) iconReg = Assets.lockReg;
            if (stage.state == Stage.SOLVED) iconReg = Assets.checkReg;
            if (iconReg != null) {
                float iconHeight = barHeight * 0.5f;
                float iconWidth = iconReg.innerSizeX * iconHeight / iconReg.innerSizeY;
                // Right-aligned a quarter of the bar height in from the bar's right edge, and
                // centred vertically.
                batch.draw(iconReg, barX + barWidth - barHeight * 0.25f - iconWidth, y + (barHeight - iconHeight) / 2, iconWidth, iconHeight);
            }

            // Three empty stars in the middle of the bar, filled over the first stage.stars.
            float starSize = barHeight * 0.35f;
            float starsX = barX + barWidth * 0.5f;
            float starsY = y + barHeight * 0.5f;
            for (int j = 0; j < 3; j++) {
                // With stage.stars = 2, j = 0 and 1 get full stars and j = 2 an empty one.
                batch.draw(j < stage.stars ? Assets.fullStarReg : Assets.emptyStarReg, starsX + j * starSize * 1.05f, starsY, starSize, starSize);
            }
        }
        batch.end();

        // The sprite pass is ended first because TextDrawer is given the same batch.
        TextDrawer.begin(Assets.font, batch, levelsCamera);
        for (int i = first; i <= last; i++) {
            Stage stage = stages[i];
            float y = getBarY(i);
            TextDrawer.drawFixHeightText(stage.number, barX + barWidth * 0.06f, y + barHeight * 0.62f, barHeight * 0.25f, Color.WHITE);
            float infoHeight = barHeight * 0.2f;
            // The bounds object is shared by the font, so the width is kept before the next draw.
            float timeWidth = TextDrawer.getFixHeightTB(stage.time, infoHeight).width;
            float infoX = barX + barWidth * 0.5f;
            TextDrawer.drawFixHeightText(stage.time, infoX, y + barHeight * 0.4f, infoHeight, Color.WHITE);
            // The moves text starts after the time's width plus a gap of one text height.
            TextDrawer.drawFixHeightText(stage.moves, infoX + timeWidth + infoHeight, y + barHeight * 0.4f, infoHeight, Color.WHITE);
        }
        TextDrawer.end();

        batch.setProjectionMatrix(camera.combined);
        batch.begin();
        //light top and bottom
        float lightHeight = barStep / 2;
        batch.draw(Assets.lightReg, 0, camera.viewportHeight - lightHeight, 1, lightHeight);
        // Rotated 180° about its own centre, so it covers the same strip at the bottom of the
        // screen, turned over.
        batch.draw(Assets.lightReg, 0, 0, 0.5f, lightHeight / 2, 1, lightHeight, 1, 1, 180);

        //transition
        if (isTransition) {
            transitionTime += delta;
            batch.setColor(1, 1, 1, transitionTime/transitionDuration/2);
            batch.draw(Assets.whiteQuadReg, 0, 0, camera.viewportWidth, camera.viewportHeight);
            batch.setColor(1, 1, 1, 1);
        }
        batch.end();

        // transitionTime only grows while isTransition is set, so this is reached only after a tap
        // on a stage or Back.
        if (transitionTime > transitionDuration) {
            if (isBackActive) {
                game.setScreen(new DifficultySelectScreen(game));
            } else {
                // Saved only when a stage is opened; leaving by Back keeps whatever offset was
                // saved before.
                Settings.saveCameraOffset(levelsCamera.position.y - startCameraY, difficulty);
                game.setScreen(new GameScreen(game, chosenLevel));
            }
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
        batch.dispose();
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Both are kept: touchDownY for the drag threshold and lastTouchY for the step of each
        // move.
        touchDownY = screenY;
        lastTouchY = screenY;
        isDragged = false;
        return super.touchDown(screenX, screenY, pointer, button);
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        // The list follows the finger even within the threshold; isDragged only stops touchUp from
        // taking the touch as a tap.
        if (!isTransition) {
            if (Math.abs(screenY - touchDownY) > dragThreshold) isDragged = true;
            // A finger moving up shows the stages further down, so the camera goes down.
            moveList((screenY - lastTouchY) * camera.viewportHeight / Gdx.graphics.getHeight());
            // Each event moves the list by the change since the previous event. On 480x800, one
            // pixel is 1.6667/800 = 1/480 world units, so a drag from 600 to 300 lowers the camera
            // by 0.625.
            lastTouchY = screenY;
        }
        return super.touchDragged(screenX, screenY, pointer);
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // A finished drag or a fade already under way makes the release choose nothing.
        if (!isTransition && !isDragged) {
            helperVec3d.set(screenX, screenY, 0);
            levelsCamera.unproject(helperVec3d);
            // Slot i covers the y range from listTop - (i+1) * barStep to listTop - i * barStep.
            // Math.floor sends a tap half a step above the list to -1, where a cast would give 0.
            int index = (int) Math.floor((listTop - helperVec3d.y) / barStep);
            // The y test leaves out the gap above each bar within its slot; a locked stage ignores
            // the tap.
            if (index >= 0 && index < LEVELS_COUNT && helperVec3d.x > barX && helperVec3d.x < barX + barWidth
                    && helperVec3d.y < getBarY(index) + barHeight && stages[index].state != Stage.LOCKED) {
                chosenLevel = firstLevel + index;
                isTransition = true;
                Assets.playSound(Assets.menuButtonSound);
            }
        }
        return super.touchUp(screenX, screenY, pointer, button);
    }

    @Override
    public boolean keyDown(int keycode) {
        // The same fade as a stage tap; isBackActive makes render open the difficulty select
        // instead.
        if (keycode == Keys.BACK) {
            isTransition = true;
            isBackActive = true;
        }
        return super.keyDown(keycode);
    }
}
