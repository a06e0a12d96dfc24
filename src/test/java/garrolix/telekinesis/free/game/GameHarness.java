package garrolix.telekinesis.free.game;

import static org.junit.Assume.assumeNoException;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.io.File;
import java.io.IOException;
import java.nio.IntBuffer;

import org.junit.Before;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessFileHandle;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.badlogic.gdx.Files.FileType;

/**
 * Runs the game as the program joins it on a 480x800 screen: headless files, audio and
 * preferences, GL and the screen mocked. Touches are sent in screen pixels to the current input
 * processor; every frame lasts 0.05 s.
 */
public abstract class GameHarness {
    static final int WIDTH = 480, HEIGHT = 800;

    protected Telekinesis game;
    protected IActivityRequestHandler handler;
    protected File prefsFile;
    private InputProcessor processor;

    @Before
    public void setUpGdx() throws IOException {
        try {
            GdxNativesLoader.load();
        } catch (Throwable e) {
            assumeNoException(e);
        }
        Gdx.files = new HeadlessFiles();
        Gdx.audio = new MockAudio();

        GL20 gl = mock(GL20.class);
        // Shaders compile and link; they have no active attributes or uniforms to list.
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        org.mockito.stubbing.Answer<Void> status = inv -> {
            int pname = inv.getArgument(1);
            ((IntBuffer) inv.getArgument(2)).put(0, pname == GL20.GL_ACTIVE_ATTRIBUTES || pname == GL20.GL_ACTIVE_UNIFORMS ? 0 : 1);
            return null;
        };
        doAnswer(status).when(gl).glGetShaderiv(anyInt(), anyInt(), any());
        doAnswer(status).when(gl).glGetProgramiv(anyInt(), anyInt(), any());
        Gdx.gl = Gdx.gl20 = gl;

        Graphics graphics = mock(Graphics.class);
        when(graphics.getWidth()).thenReturn(WIDTH);
        when(graphics.getHeight()).thenReturn(HEIGHT);
        when(graphics.getDeltaTime()).thenReturn(0.05f);
        when(graphics.supportsExtension(anyString())).thenReturn(true);
        Gdx.graphics = graphics;

        Input input = mock(Input.class);
        doAnswer(inv -> processor = inv.getArgument(0)).when(input).setInputProcessor(any());
        when(input.getInputProcessor()).thenAnswer(inv -> processor);
        Gdx.input = input;

        prefsFile = File.createTempFile("skovoroda", ".xml");
        prefsFile.delete();
        prefsFile.deleteOnExit();
        mockApplication(prefsFile);
    }

    /**
     * A new application on the given preferences file, as a restart of the program would see it.
     */
    static void mockApplication(File prefsFile) {
        Application app = mock(Application.class);
        when(app.getType()).thenReturn(Application.ApplicationType.HeadlessDesktop);
        when(app.getPreferences("skovoroda"))
                .thenReturn(new HeadlessPreferences(new HeadlessFileHandle(prefsFile, FileType.Absolute)));
        Gdx.app = app;
    }

    /**
     * Starts the game and renders until the splash has handed over to the main menu.
     */
    protected void start() {
        handler = mock(IActivityRequestHandler.class);
        game = new Telekinesis(handler);
        game.create();
        frames(3);
    }

    protected void frames(int count) {
        for (int i = 0; i < count; i++) {
            game.render();
        }
    }

    /** Renders long enough for every fade, the slow completion fade included, to end. */
    protected void settle() {
        frames(20);
    }

    protected void touchDown(float x, float y) {
        Gdx.input.getInputProcessor().touchDown((int) x, (int) y, 0, 0);
    }

    protected void touchUp(float x, float y) {
        Gdx.input.getInputProcessor().touchUp((int) x, (int) y, 0, 0);
    }

    /** A tap, then one frame, as a person never taps twice within one frame. */
    protected void tap(float x, float y) {
        touchDown(x, y);
        touchUp(x, y);
        frames(1);
    }

    protected void drag(float x, float fromY, float toY) {
        touchDown(x, fromY);
        Gdx.input.getInputProcessor().touchDragged((int) x, (int) ((fromY + toY) / 2), 0);
        Gdx.input.getInputProcessor().touchDragged((int) x, (int) toY, 0);
        touchUp(x, toY);
    }

    /** Taps the centre of a rectangle given in the screens' world units (1 wide, y up). */
    protected void tap(Rectangle rect) {
        tapWorld(rect.x + rect.width / 2, rect.y + rect.height / 2);
    }

    protected void tapWorld(float x, float y) {
        tap(x * WIDTH, HEIGHT - y * WIDTH);
    }

    protected void back() {
        Gdx.input.getInputProcessor().keyDown(Input.Keys.BACK);
    }

    protected Object screen() {
        return game.getScreen();
    }

    protected Object input() {
        return Gdx.input.getInputProcessor();
    }

    /** Reads a private field of a screen. */
    static Object field(Object owner, String name) {
        try {
            java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** From the main menu, Play, then a difficulty's stage list. */
    protected LevelsSelectScreen openList(int difficulty) {
        tap(((MainMenuScreen) screen()).playRect);
        settle();
        DifficultySelectScreen select = (DifficultySelectScreen) screen();
        tap(difficulty == 0 ? select.easyRect : difficulty == 1 ? select.mediumRect : select.hardRect);
        settle();
        return (LevelsSelectScreen) screen();
    }

    /** The given stage's bar (from the top of the list) of a difficulty's stage list. */
    protected GameScreen openStage(int difficulty, int index) {
        tapBar(openList(difficulty), index);
        settle();
        return (GameScreen) screen();
    }

    protected void tapBar(LevelsSelectScreen list, int index) {
        float y = list.listTop - list.barStep * (index + 1) + list.barHeight / 2;
        tapWorld(0.5f, y - (list.levelsCamera.position.y - list.camera.position.y));
    }

    /** Taps a board cell of the game screen. */
    protected void tapCell(GameScreen screen, int x, int y) {
        Board board = screen.board;
        tapWorld(board.offsetX + (x + 0.5f) * board.cellSize, board.offsetY + (y + 0.5f) * board.cellSize);
    }

    /** Plays the level's script by taps, toggling the mode button where the mode differs. */
    protected void playScript(GameScreen screen, String script) {
        for (int i = 0; i < script.length() / 3; i++) {
            boolean push = script.charAt(3 * i) == 'o';
            if (screen.board.isPush != push) tap(screen.pButtonRect);
            tapCell(screen, script.charAt(3 * i + 1) - '0', script.charAt(3 * i + 2) - '0');
        }
    }
}
