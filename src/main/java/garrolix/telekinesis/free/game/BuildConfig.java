package garrolix.telekinesis.free.game;

public final class BuildConfig {

	public final static boolean DEBUG = true;

}
