/*
 * Base for screens that also act as libGDX input processors.
 */
package garrolix.telekinesis.free.game;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Screen;

public abstract class InputScreen extends InputAdapter implements Screen {
}
