/*
 * Turns one stage's saved stats from `Settings` into display strings: the label, the formatted
 * time and the moves, together with stars and state. Opened and locked stages show placeholders
 * and zero stars.
 */
package garrolix.telekinesis.free.game;

public class Stage
{
	public String number;
	public String time;
	public String moves; 
	public int stars;	
	public int state;

	public static final int LOCKED  = 0;
	public static final int OPENED  = 1;
	public static final int SOLVED  = 2;

	public static final int EASY    = 0;
	public static final int MEDIUM  = 1;
	public static final int HARD    = 2;

	public Stage(int number)
	{
		this.number = "STAGE " + number;

		StageStats stageStats = Settings.getStageStats(number);
		float totalSeconds = stageStats.time;

		time = timeToStr(totalSeconds);

		if (stageStats.state == OPENED)
		{
			state = OPENED;
			stars = 0;
			moves = "--";
			time = "--:--";
		}
		else if (stageStats.state == LOCKED)
		{
			state = LOCKED;
			stars = 0;
			moves = "--";
			time = "--:--";
		}
		else
		{
			state = SOLVED;
			stars = stageStats.stars;
			moves = "" + stageStats.moves;
		}
	}

	/**
	 * Formats the time as [h:]mm:ss, dropping fractions of a second. For example, 3725.7 s gives
	 * 62 minutes and 5 seconds, which becomes 1 hour 2 minutes, so "1:02:05"; the hours are never
	 * zero-padded.
	 */
	private String timeToStr(float totalSeconds)
	{
		int minutes = (int) Math.floor(totalSeconds / 60f);
		int seconds = (int) (totalSeconds - minutes * 60);

		int hours = minutes / 60;
		minutes  %= 60;

		String result = "";

		if (hours > 0)
			result += hours + ":";

		if (minutes < 10)
			result += "0" + minutes;
		else
			result += minutes;

		result += ":";

		if (seconds < 10)
			result += "0" + seconds;
		else
			result += seconds;

		return result;
	}

	public static class StageStats
	{
		public int   state;
		public int   moves;
		public float time;
		public int   stars;
	}
}
