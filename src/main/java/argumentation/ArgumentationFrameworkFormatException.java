package argumentation;

/**
 * The <code>ArgumentationFrameworkFormatException</code> is used to state that a 
 * class implementing the <code>ArgumentationFrameworkLoader</code> interface has 
 * failed to validate or convert an input argumentation framework definition to 
 * the internal format of the framework.
 *
 */
public class ArgumentationFrameworkFormatException extends
		IllegalArgumentException {

	/**
	 * Creates a new <code>ArgumentationFrameworkFormatException</code> without a message.
	 */
	public ArgumentationFrameworkFormatException() {
	}

	/**
     * Creates a new <code>ArgumentationFrameworkFormatException</code> with an explicative message.
     */
	public ArgumentationFrameworkFormatException(String message) {
		// Being an IllegalArgumentException, this is unchecked; the throws clauses that name it
		// are not enforced by the compiler.
		super(message);
	}

}
