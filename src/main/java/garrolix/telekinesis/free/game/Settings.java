/*
 * Keeps the game's persistent state in a libGDX Preferences store: audio settings, hint count,
 * solved-level count, per-level records and per-difficulty camera offsets. init must run first
 * because every other method uses prefs; it opens the store, unlocks the first levels and loads
 * the cached audio and counter fields. Setters update both the cached field and the store and
 * flush at once, while per-level data and camera offsets are read straight from the store on each
 * call.
 */
package garrolix.telekinesis.free.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class Settings {
	private static Preferences prefs; 
	
	private static boolean soundEnabled, musicEnabled;
	private static int soundLevel, musicLevel, hintsCount, levelsSolved;
	
	/**
	 * Single shared record that getStageStats and saveLevel overwrite, so a caller holding a
	 * returned StageStats sees it change on the next call.
	 */
	private static Stage.StageStats helperStats = new Stage.StageStats();
	
	public static void init() {
		
		prefs = Gdx.app.getPreferences("skovoroda"); 
		
		//first level of each difficulty is kept available
		
		if (getStageStats(1).state == Stage.LOCKED) saveLevel(1, 0, 0, 0, Stage.OPENED);		
		// Levels 1, 501 and 1001 are the first of each difficulty. They are opened so each
		// difficulty always has an open level.
		if (getStageStats(501).state == Stage.LOCKED) saveLevel(501, 0, 0, 0, Stage.OPENED);
		if (getStageStats(1001).state == Stage.LOCKED) saveLevel(1001, 0, 0, 0, Stage.OPENED);
		
		prefs.flush();		
		//get from prefs
		
		soundLevel = prefs.getInteger("soundLevel", 5);
		musicLevel = prefs.getInteger("musicLevel", 0);
		hintsCount = prefs.getInteger("hintsCount", 4);
		levelsSolved = prefs.getInteger("levelsSolved", 0);
		soundEnabled = prefs.getBoolean("sound", false);
		musicEnabled = prefs.getBoolean("music", false);
	}
	
	public static void decreaseHints() {
		hintsCount--;
		prefs.putInteger("hintsCount", hintsCount);
		prefs.flush();
	}
	
	public static void increaseHints() {
		hintsCount++;
		prefs.putInteger("hintsCount", hintsCount);
		prefs.flush();
	}
	
	public static int getHintsCount() {
		return hintsCount;
	}
	
	public static void setSoundEnabled(boolean isEnabled) {
		soundEnabled = isEnabled;	
		prefs.putBoolean("sound", soundEnabled); 
		prefs.flush();
	}
	
	public static void setMusicEnabled(boolean isEnabled) {
		musicEnabled = isEnabled;
		prefs.putBoolean("music", musicEnabled);
		prefs.flush();
	}	
	
	public static void setMusicLevel(int level) {
		musicLevel = level;
		prefs.putInteger("musicLevel", musicLevel);
		prefs.flush();
		
		// The level maps to volume in tenths, so 5 gives 0.5.
		Assets.music.setVolume(level / 10f);
	}
	
	public static void setSoundLevel(int level) {
		soundLevel = level;
		prefs.putInteger("soundLevel", soundLevel);
		prefs.flush();
	}	
	
	public static boolean isSoundEnabled() {
		return soundEnabled;
	}
	
	public static boolean isMusicEnabled() {
		return musicEnabled;
	}	
	
	public static int getSoundLevel() {
		return soundLevel;
	}
	
	public static int getMusicLevel() {
		return musicLevel;
	}
	
	public static void saveLevel(int levelIndex, float time, int stars, int moves, int state) {
		
		// Keys are built from the level number; level 501 stores its stars under "level501stars".
		helperStats.time = prefs.getFloat("level" + levelIndex + "time", 0);
		helperStats.stars = prefs.getInteger("level" + levelIndex + "stars", 0);
		helperStats.moves = prefs.getInteger("level" + levelIndex + "moves", 0);		
		helperStats.state = prefs.getInteger("level" + levelIndex + "state", Stage.LOCKED);		
		
		// A hint is granted only the first time a level reaches three stars.
		if (stars == 3 && helperStats.stars != 3) {
			increaseHints();
		}
		
		// A record is replaced if the level was not yet solved, or if the result is better: more
		// stars, then fewer moves, then less time.
		if (helperStats.state != Stage.SOLVED || stars > helperStats.stars || (stars == helperStats.stars && moves < helperStats.moves ||  (stars == helperStats.stars && moves == helperStats.moves && time < helperStats.time))) {
			// For a stored SOLVED record of 2 stars and 10 moves, a new run with 2 stars and 8
			// moves replaces it, but a 1-star run does not.
			prefs.putFloat("level" + levelIndex + "time", time);
			prefs.putInteger("level" + levelIndex + "stars", stars);
			prefs.putInteger("level" + levelIndex + "moves", moves);		
			prefs.putInteger("level" + levelIndex + "state", state);		
		}
			
		prefs.flush();
	}
	
	//increase the stored count of solved levels
	public static void addSolvedLevel() {
		// Re-reads the stored count before incrementing, so the cached value is refreshed from the
		// store.
		levelsSolved = prefs.getInteger("levelsSolved", 0);
		levelsSolved++;
		prefs.putInteger("levelsSolved", levelsSolved);
		prefs.flush();
	}
	
	public static int getSolvedLevelsCount() {
		return levelsSolved;
	}
	
	public static void openLevel(int levelIndex) {
		// Only the state key changes; any stored time, stars and moves stay as they were.
		prefs.putInteger("level" + levelIndex + "state", Stage.OPENED);
		prefs.flush();
	}
	
	public static Stage.StageStats getStageStats(int levelIndex) {
		helperStats.time = prefs.getFloat("level" + levelIndex + "time", 0);
		helperStats.stars = prefs.getInteger("level" + levelIndex + "stars", 0);
		helperStats.moves = prefs.getInteger("level" + levelIndex + "moves", 0);		
		helperStats.state = prefs.getInteger("level" + levelIndex + "state", Stage.LOCKED);		
		
		return helperStats;
	}

	public static void saveCameraOffset(float camYOffset, int difficulty) {
		prefs.putFloat("cameraY" + difficulty, camYOffset);
		prefs.flush();
	}
	
	public static float getCameraOffset(int difficulty) {
		// Returns 0 when nothing has been saved for that difficulty.
		return prefs.getFloat("cameraY" + difficulty, 0);
	}
	
	public static void flush() {
		prefs.flush();
	}
	
}
