/**
 * Abstract sink for game messages, each tagged USER, APPLICATION or SYSTEM.
 */
abstract public class DiscussionGameOutput {
	
	public static final int USER = 0;
	public static final int APPLICATION = 1;
	public static final int SYSTEM = 2;
	
	abstract public void output(String message, int type);

}
