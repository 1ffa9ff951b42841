package argumentation;

/**
 * This interface provides a standard way to load an argumentation framework from 
 * a file which is not necessarily a framework file (i.e., a file in a format that is 
 * native to an argumentation framework). Basically, the interface separates the specific 
 * input format from the internal format of an argumentation framework.
 *
 */
public interface ArgumentationFrameworkLoader {
	
	/**
	 * @return the array of arguments loaded from the file.
	 */
	public String[] getArgs();
	
	/**
	 * @return the defeat relation between the loaded arguments.
	 */ 
	public boolean[][]	getDef();

}
