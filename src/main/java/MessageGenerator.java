/**
 * Base for turning game events into text. It holds the argument names, and subclasses supply
 * getArgumentName, getArgs and the five-argument getMessage. Events are identified by the negative
 * int codes declared here. The shorter getMessage overloads fill in the missing parameters and
 * forward to the abstract form. setArgs replaces the name array after construction.
 */
public abstract class MessageGenerator {

	// Messages' codes
	static public final int USER_ACCEPT = -12;
	static public final int USER_DISAGREE = -1;
	static public final int START_DISCUSSION = -2;
	static public final int WRONG_MOVE = -3;
	static public final int GAME_OVER = -4;
	static public final int QUESTION_OUTPUT_G = -6;
	static public final int QUESTION_OUTPUT_NOTG_P = -7;
	static public final int QUESTION_OUTPUT_NOTP = -8;
	static public final int USER_SURRENDER = -9;
	static public final int GROUNDED_GAME = -10;
	static public final int PREFERRED_GAME = -11;
	static public final int PLAYING_GAME = -13;

	protected String[] args;

	public MessageGenerator(String[] args) {
		this.args = args;
	}

	public abstract String getArgumentName(int argIndex);

	public abstract String[] getArgs();

	public void setArgs(String[] args) {
		this.args = args;
	}

	/**
	 * The shorter overloads pass 0 for unused ints and false for playingProponent. The two-int form
	 * is the exception and passes playingProponent as true.
	 */
	public String getMessage(int code) {
		return getMessage(code, 0, false, 0, 0);
	}

	public String getMessage(int code, int gameType) {
		return getMessage(code, gameType, false, 0, 0);
	}

	public String getMessage(int code, int gameType, boolean playingProponent) {
		return getMessage(code, gameType, playingProponent, 0, 0);
	}

	public String getMessage(int code, int gameType, int currentArg) {
		return getMessage(code, gameType, true, currentArg, 0);
	}

	public abstract String getMessage(int  code, int gameType, boolean playingProponent,
			int currentArg, int previousArg);

}
