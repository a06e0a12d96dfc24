/*
 * Stand-in for the phone platform's request handler (ads, rate dialog, store links). Those
 * services are not part of this project: each request is only written to the log.
 */
package garrolix.telekinesis.free.game;

import com.badlogic.gdx.Gdx;

public class LoggingRequestHandler implements IActivityRequestHandler {
	private static final String TAG = "platform";

	@Override
	public void showAds(boolean show) {
		Gdx.app.log(TAG, "showAds " + show);
	}

	@Override
	public void showDialog() {
		Gdx.app.log(TAG, "showDialog");
	}

	@Override
	public void rate() {
		Gdx.app.log(TAG, "rate");
	}

	@Override
	public void premium() {
		Gdx.app.log(TAG, "premium");
	}

	@Override
	public void loadAds() {
		Gdx.app.log(TAG, "loadAds");
	}
}
