package argumentation;

/**
 * Class representing an extension, that is, a set of arguments.
 * 
 * In this class, an extension E for a given framework is a boolean[] where, given an argument i, 
 * E[i] is true if i belongs to the extension, false otherwise.
 *
 */
public class Extension {
	
	public boolean[] args;
	
	public Extension(boolean arguments[]){
		// Keeps the given array itself, so later changes to it show here.
		args=arguments;
	}

}
