/**
 * Turns message codes into text. args holds the argument names that messages refer to.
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
	 * The shorter overloads pass 0 for unused ints and false for longer. The two-int form is the
	 * exception and passes longer as true.
	 */
	public String getMessage(int code) {
		return getMessage(code, 0, false, 0, 0);
	}

	public String getMessage(int code, int arg1) {
		return getMessage(code, arg1, false, 0, 0);
	}

	public String getMessage(int code, int arg1, boolean longer) {
		return getMessage(code, arg1, longer, 0, 0);
	}

	public String getMessage(int code, int arg1, int arg2) {
		return getMessage(code, arg1, true, arg2, 0);
	}

	public abstract String getMessage(int  code, int arg1, boolean longer, int arg2,
			int arg3);

}
