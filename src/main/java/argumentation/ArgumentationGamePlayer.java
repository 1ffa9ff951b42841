package argumentation;

/**
 * The <code>ArgumentationGamePlayer</code> defines the basic functionalities that any 
 * player for the argumentation games should have.
 *
 */
public interface ArgumentationGamePlayer {
	
	//default values
		
	/**
	 * If <code>argue(int move)</code> returns this value, then the move of 
	 * the proponent is wrong.
	 */
	public static final int WRONG_MOVE = -1;

	/**
	 * Instead of performing an argue move, the player that is playing the 
	 * opponent can decide to play the proponent by casting its vote to that. 
	 */
	public static final int PLAY_PROPONENT = -2;
	
	
	//*********************************************
	//*		        interface methods            *
	//*********************************************

	/**
	 * Initialises the player implementing this interface.
	 */
	void init();

	/**
	 * Passes to the game the move of the proponent, which is supposed to be 
	 * an argument.
	 * 
	 * @param move an argument supposed to be the move of the proponent.
	 * @return the move of the opponent: <code>WRONG_MOVE</code> if the 
	 * proponent has played an invalid move, <code>PLAY_PROPONENT</code> to 
	 * cast the vote for the proponent, or the index of an argument to the 
	 * argument set.
	 */
	int argue(int move);

	/**
	 * Not necessarily deterministic, returns in an array all move that the 
	 * opponent can perform. 
	 * 
	 * @return the array of moves that the opponent may perform.
	 */
	boolean[] next();
	
	/**
	 * Returns <code>true</code> if there are still Proponent moves to play, 
	 * thus Player should play, <code>false</code> if the game can be stopped. 
	 * 
	 * @return <code>true</code> if there are still Proponent moves to play, 
	 * <code>false</code> if the game can be stopped.
	 */
	boolean hasNext();

}
