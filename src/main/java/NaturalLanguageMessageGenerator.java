/**
 * The <code>NaturalLanguageMessageGenerator</code> class extends <code>MessageGenerator</code>
 * and implements an interface to generate simple natural language-like messages.
 *
 */
public class NaturalLanguageMessageGenerator extends MessageGenerator {

	/**
	 * Constructs a new <code>NaturalLanguageMessageGenerator</code>, initialising 
	 * it with the array <code>args</code>.
	 * 
	 * @param args the array with all argument names that can be used to build 
	 * the text of the messages.
	 */
	public NaturalLanguageMessageGenerator(String[] args) {
		super(args);
	}
	
	/**
	 * @param argIndex an index to the array of arguments
	 * @return the name of the argument indexed by <code>argIndex</code>.
	 */
	public String getArgumentName(int argIndex) {
		// Throws ArrayIndexOutOfBoundsException when argIndex is outside args.
		return args[argIndex];
	}
	
	/**
	 * @return the array of all argument names that can be used to build 
	 * the text of the messages.
	 */
	public String[] getArgs() {
		// Returns the field itself, not a copy, so changes made by the caller show up in later
		// messages.
		return args;
	}

	
	/**
	 * Generates the text of a message, put in words an argumentative message of 
	 * a type customisable through the <code>type</code>, <code>stance</code>, and 
	 * <code>strong</code> attributes, which any message must provide. The <code>index1</code>
	 * attribute is used, when needed, to build the text of the message on the basis 
	 * of the text of the arguments. Hence, <code>index1</code> must be an index to 
	 * the <code>args</code> array.
	 * 
	 * @param type the type of the message from which the text is to be generated.
	 * @param stance the stance of the Opponent player which is to provide a text to.
	 * @param strong <code>true</code> if the user chose to be aggressive, 
	 * <code>false</code> otherwise.
	 * @param index1 argument used to build the text from when needed, 
	 * if used it must be an index to the args array.
	 * @param index2 not used to build the text.
	 * @return the text of the message.
	 */
	public String getMessage(int type, int stance, boolean strong, 
			int index1, int index2) {
		
		String message = "";
		
		// Only these three types, PLAYING_GAME, and the non-strong replies of START_DISCUSSION read
		// args[index1]; there an out-of-range index1 throws ArrayIndexOutOfBoundsException. index2
		// is never read.
		if (type==QUESTION_OUTPUT_G||type==QUESTION_OUTPUT_NOTG_P||
				type==QUESTION_OUTPUT_NOTP) {
			message = "You asked me whether or not " + args[index1] + ".\n";
			
			switch (type) {
				case QUESTION_OUTPUT_NOTP:
					message += "Well, I don't think so!";
					break;
				case QUESTION_OUTPUT_NOTG_P:
					message += "Well, I think we can accept it, but we don't have to...";
					break;
				case QUESTION_OUTPUT_G:
					message += "Well, I think it MUST be so!";
					break;
				default:
					this.error();
			}
		} else if (type==USER_DISAGREE) {
			// USER_DISAGREE, START_DISCUSSION, WRONG_MOVE, GAME_OVER and PLAYING_GAME accept only
			// stance PREFERRED_GAME or GROUNDED_GAME; any other stance throws
			// IllegalArgumentException through error().
			switch (stance) {
				case PREFERRED_GAME:
					if (strong)	message = "In my opinion you CAN'T accept it at all!";
					else message = "I think it can be, why not??";
					break;
				case GROUNDED_GAME:
					if (strong)	message = "No, I think it doesn't HAVE to be accepted.";
					else message = "We HAVE to accept it!";
					break;
				default:
					this.error();
			}
		} else if (type==START_DISCUSSION) {
			switch (stance) {
				case PREFERRED_GAME:
					if (strong)	message = "Ok... but I still think we can accept it!";
					else message = "Really?? But if you say so, then you don't agree " + 
							"with the fact that " + args[index1] + "...";
					break;
				case GROUNDED_GAME:
					if (strong)	message = "Ok, we can discuss... but I'm still on my position!";
					else message = "Really?? But " + args[index1] + "...";
					break;
				default:
					this.error();
			}
		} else if (type==GAME_OVER) {
			switch (stance) {
				case PREFERRED_GAME:
					if (strong)	message = "You see, you cannot find arguments anymore!";
					else message = "Sorry dude, you're contradicting... sure you cannot " +
							"convince me!";
					break;
				case GROUNDED_GAME:
					message = "Now we're going in circle... I'm afraid you're not " +
							"going to convince me!!";
					break;
				default:
					this.error();
			}
		} else if (type==WRONG_MOVE) {
			switch (stance) {
				case PREFERRED_GAME:
					if (strong)	message = "Again? I thought this point was already clear! Try something else!";
					else message = "This way you're contradicting, dude!";
					break;
				case GROUNDED_GAME:
					message = "Well, this point has already been explained, I think!!";
					break;
				default:
					this.error();
			}
		} else if (type==PLAYING_GAME) {
			switch (stance) {
				case PREFERRED_GAME:
					if (strong)	message = "No, because " + args[index1] + "!";
					else message = "Then you don't think that " + args[index1] + "?";
					break;
				case GROUNDED_GAME:
					if (strong)	message = "It cannot be, because " + args[index1] + "!";
					else message = "But maybe " + args[index1] + ".";
					break;
				default:
					this.error();
			}
		
		} else if (type==USER_SURRENDER) {
			// USER_SURRENDER and USER_ACCEPT ignore stance, strong and both indexes.
			message = "Damn, you must be right!";
		} else if (type==USER_ACCEPT) {
			message = "Ok, you're right";
		} else {
			// Any type not listed above is rejected, so a returned message is never the empty
			// initial value.
			this.error();
		}
		
		return message;
	}
	
	/**
	 * Always throws; the branches that call it assign no message and rely on never reaching the
	 * return.
	 */
	private void error() {
		throw new IllegalArgumentException("The input for generating a message is wrong.");
	}

}
