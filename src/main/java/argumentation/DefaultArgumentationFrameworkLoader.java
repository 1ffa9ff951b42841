package argumentation;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.LinkedList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * This class implements the <code>ArgumentationFrameworkLoader</code> interface in order 
 * to provide a default loader from the file format just after this line:
 * 
 *	<Arg1>
 *	...
 *	<ArgN>
 * 
 *	<index1Arg> <index2Arg>
 *	...
 *	 
 * For instance, one such instance may be:
 * 
 *	criminal should be executed
 *	we have the right to kill a criminal
 *	vegetarian can eat beef
 *	
 *	1 2
 *	1 3
 *
 */
public class DefaultArgumentationFrameworkLoader implements
		ArgumentationFrameworkLoader {
	
	String[] args;
	boolean[][] def;
	
	boolean frameworkLoaded;
	
	/**
	 * Initialises a new <code>DefaultArgumentationFrameworkLoader</code> object.
	 */
	public DefaultArgumentationFrameworkLoader(){

		frameworkLoaded=false;
	}

	/**
	 * Initialises a new <code>DefaultArgumentationFrameworkLoader</code> object and loads a 
	 * framework file from <code>path</code> loading it in a <code>String</code> array of argument names and a 
	 * <code>boolean</code> matrix that represents how arguments are conflicting with 
	 * one another.
	 * 
	 * @param path path to the file from which to load the framework. 
	 * @throws ArgumentationFrameworkFormatException in case of invalid or corrupted input file
	 * 
	 */
	public DefaultArgumentationFrameworkLoader(String path) throws ArgumentationFrameworkFormatException{
		this();
		this.loadFramework(path);
	}

	/**
	 *  Loads the argumentation framework from a framework file.
	 * 
	 * @param path path to the framework file.
	 * @throws ArgumentationFrameworkFormatException an exception is thrown if the framework file is not correctly 
	 * formatted or cannot be read.
	 */
	public void loadFramework(String path) throws ArgumentationFrameworkFormatException{
		String razonDelError = null;
		int lineNumber = 0;

		
		//open an input stream on the file, closed when the try ends
		try (BufferedReader inputStream = new BufferedReader(
					new InputStreamReader(new FileInputStream(path)))) {
			
			
			//auxiliary variable
			List argsAux = new LinkedList();
			String line = "";
			
			//go to the first non-blank line skipping all blank lines
			while((line != null)&&(line.equals(""))){
				// At end of file readLine returns null and trim throws NullPointerException, which
				// the handler below reports as a format error.
				line = inputStream.readLine().trim();
				lineNumber++;
			}
			
			//read arguments from file process while reading
			//stops when it reads a blank line
			while((line!=null)&&(!line.trim().equals(""))){

				// Each non-blank line is one argument; its position, counted from 1, is the index
				// used on the defeat lines.
				argsAux.add(line);
					
				line = inputStream.readLine();
				lineNumber++;
			}

			//the array of arguments derives from the auxiliary one
			this.args = (String[])argsAux.toArray(new String[0]);
			
			//one row for each argument
			this.def = new boolean[args.length][args.length];
			
			//go to the first non-blank line skipping all blank lines; end of file here means no
			//defeats
			while((line != null)&&(line.trim().equals(""))){
				line = inputStream.readLine();
				lineNumber++;
			}
			
			//read couple of arguments (indexes) that describe the defeat relation for the framework 
			while((line!=null)&&(!line.trim().equals(""))){
				
				StringTokenizer tokenizer = new StringTokenizer(line);
				//indexes to the array of Strings
				int i1 = Integer.parseInt(tokenizer.nextToken())-1;
				int i2 = Integer.parseInt(tokenizer.nextToken())-1;
				
				// An index of 0 or above the number of arguments throws
				// ArrayIndexOutOfBoundsException, reported below as a wrong index.
				this.def[i1][i2]=true;
				
				line = inputStream.readLine();
				lineNumber++;
			}

			

		} 
		catch (FileNotFoundException e) {
			razonDelError = "File not found.";
			return;
		}
		catch (NullPointerException | ArrayIndexOutOfBoundsException e) {
			razonDelError = "The input file is not correctly formatted (line " +
					lineNumber + ").\n" +
					"Please check the definition of the defeating relation between arguments,\n" + 
					"probably some index is wrong.";
			return;
		}
		catch (NumberFormatException e) {
			razonDelError = "The input file is not correctly formatted (line " +
			lineNumber + ").\n" + 
			"Please check the definition of the defeating relation between arguments,\n" +
			"probably some index is not a number.";
			return;	
		}
		catch (NoSuchElementException e) {
			razonDelError = "The input file is not correctly formatted (line " +
			lineNumber + ").\n" +
			"Please check the definition of the defeating relation between arguments,\n" +
			"probably an element of some couple is missing.";
			return;
		}
		catch (IOException e) {
			razonDelError = "An error has occurred while reading the input file.";
			return; 
		} finally {
			// Each handler sets the reason and returns; this throw in finally replaces that
			// return, so every caught error reaches the caller as
			// ArgumentationFrameworkFormatException. On success the reason stays null and nothing
			// is thrown.
			if (razonDelError != null) {
				throw new ArgumentationFrameworkFormatException(razonDelError);
			}		
		}
		
	}

	/**
	 * @return the defeat relation between the loaded arguments.
	 */ 
	public boolean[][] getDef() {
		return def;
	}

	/**
	 * @return the array of arguments loaded from the file.
	 */
	public String[] getArgs() {
		return args;
	}

}
