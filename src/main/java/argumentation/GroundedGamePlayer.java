package argumentation;

/**
 * This class is a player for the argumentation games that use the grounded extension as a solution.
 *
 */
public class GroundedGamePlayer implements ArgumentationGamePlayer{

    private final int PROPONENT=0;
    private final int OPPONENT=1;

    private int[][] playerChoices;

    private boolean started;
    private Node game;
    private int winner;

    /**
     * def[a][b] is true when argument a attacks b.
     */
    boolean[][] def;

    public GroundedGamePlayer(boolean[][] def){

	this.def=def;
    }


    public void init(){

	this.playerChoices=new int[2][];
	this.playerChoices[PROPONENT]=new int[this.def.length];
	this.playerChoices[OPPONENT]=new int[this.def.length];

	this.started=false;
    }

    /**
     * 
     * @return the distance to the nearer winning play, or -1 if the game has not started
     */
    public int distance(){
	if(this.started) return this.game.distance;
	return -1;
    }

    public boolean[] next(){

	// Valid only after the first argue call, which builds game; true marks each argument that has
	// a reply node.
	boolean[] next=new boolean[this.game.next.length];
	for(int i=0; i<this.game.next.length;i++){
	    if(this.game.next[i]!=null) next[i]=true;
	}
	return next;
    }

    public boolean hasNext(){

	for(int i=0; i<this.game.next.length;i++){
	    if(this.game.next[i]!=null) return true;
	}
	return false;
    }

    public int argue(int move){

	if(move<0||move>=this.def.length)
	    throw new IllegalArgumentException("Not a correct argument for the current framework.");

	//if it is the first move, start a new game
	if(!this.started){

	    this.game=this.buildGame(move,new boolean[this.def.length] ,PROPONENT);
	    this.started=true;

	    // A root won by the proponent means the opponent cannot win, so it concedes at once.
	    if (this.game.winner==PROPONENT) return PLAY_PROPONENT;
	}
	//else go to one node higher
	else{

	    // Only moves that appear as children of the current node are accepted.
	    if(this.game.next[move]==null) return WRONG_MOVE;
	    this.game=this.game.next[move];
	}

	// Picks, among replies that keep the current node's winner, the one with the shortest
	// distance; ties go to the lowest index.
	int selected=-1;
	//select one move among the available ones
	for(int i=0;i<this.game.next.length;i++){

	    //if position 'i' is not null and the node's target is the node to win the game
	    if(this.game.next[i]!=null && this.game.next[i].winner==this.game.winner){
		//if no selected move yet or the distance for the current i-th move is less than the distance for the
		//previously selected move
		if(selected==-1 || this.game.next[i].distance<this.game.next[selected].distance) selected=i;
	    }
	}

	this.game=this.game.next[selected];
	return selected;
    }

    /**
     * 
     * @param move move to be performed
     * @param defeated previously defeated arguments
     * @param player current player
     * @return the node that represents the new state of the game.
     */
    private Node buildGame(int move, boolean[] defeated, int player){

	//construct the Node that represents the new state of the game 
	Node n=new Node();
	//set the node's winner
	n.winner=player;
	//distances holds, for each of the two players, the distance to the 
	//nearer leaf won by that player
	int[] distances=new int[]{Integer.MAX_VALUE, Integer.MAX_VALUE};
	//the args array represents the arguments played by the proponent up to the new state
	boolean[] args;

	//if the current player is the proponent, then the given move is to be performed in order to reach 
	//the new state
	if(player==PROPONENT) args=this.update(defeated,move);
	//else, the current player is the opponent and hence no real update is to be performed
	else args=defeated;

	boolean isLeaf=true;
	//for all ingoing arguments of the given target
	for(int attacker=0; attacker<this.def.length;attacker++){

	    //if the considered attacker is defeating the target argument and: is an opponent move, or a proponent move 
	    //that is not an overlapping proponent move.
	    if(this.def[attacker][move]&&(this.nextPlayer(player)!=PROPONENT||!defeated[attacker])){

		// The proponent may not reuse an argument already played on this branch, while the
		// opponent may. Each proponent move therefore adds an argument, which bounds the depth of
		// the tree.
		isLeaf=false;
		//recursively build the tree for the currently analyzed attacker
		n.next[attacker]=this.buildGame(attacker,args,this.nextPlayer(player));

		//update minimum distance

		//if the winner of the analyzed node is the minimum for that winner and its child-node has a shorter distance,
		//update the minimum to such shorter distance
		if(distances[n.next[attacker].winner]>n.next[attacker].distance+1)
		    distances[n.next[attacker].winner]=n.next[attacker].distance+1;

		//if the winner of the child node is the next player,
		//it becomes the winner for this scope
		if(n.next[attacker].winner==this.nextPlayer(player)) n.winner=this.nextPlayer(player);

	    }
	}

	//if no next nodes are found then this node is a leaf, and hence its winner and its distance are known
	if(isLeaf){

	    // The mover wins a node with no replies, at distance 0. Example: 1 attacks 0 and 2 attacks
	    // 1; the proponent plays 0, the opponent 1, the proponent 2, a leaf. The node for 1 is
	    // then won by the proponent at distance 1, and the root at distance 2.
	    n.distance=0;

	}
	//else set the node distance by considering all alternative moves distances that the winning player
	//has on the different nodes.
	else n.distance=distances[n.winner];



	// The mover keeps a node only if every reply is also won by the mover.
	return n;
    }

    private int nextPlayer(int player){

	if(player==OPPONENT) return PROPONENT;
	else return OPPONENT;
    }

    /**
     * Returns a copy so sibling branches keep separate sets of played arguments.
     */
    private boolean[] update(boolean e_i[],int a_i){

	boolean[] update=new boolean[e_i.length];
	for(int i=0;i<e_i.length;i++){
	    update[i]=e_i[i];
	}
	update[a_i]=true;
	return update;
    }

    private boolean[] getDefeaters(int i){
	boolean[] defeaters=new boolean[this.def.length];

	for(int j=0; j<defeaters.length;j++){
	    if(this.def[j][i]) defeaters[j]=true;
	}

	return defeaters;

    }

    private class Node{

	public int winner;
	public int distance;

	public Node[] next;

	public Node(){
	    // Indexed by argument: next[a] is the state after a is played, or null if a is not a legal
	    // reply.
	    this.next=new Node[def.length];
	}

    }



}
