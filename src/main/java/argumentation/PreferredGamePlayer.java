/*
 * Plays one side of a two-player argument game over a defeat matrix, where def[b][a] means b
 * defeats a. The first argue call builds the whole game tree from the proponent's opening
 * argument. Each node records the side that can force a win and the number of moves to the end
 * along the shortest such line. Later calls follow the caller's move down the tree and answer it
 * with a winning reply of least distance.
 */
package argumentation;

public class PreferredGamePlayer implements ArgumentationGamePlayer {

    private static final int PROPONENT = 0;
    private static final int OPPONENT = 1;

    private int[][] playerChoices;
    private boolean started;
	private Node game;
	private int winner;

    boolean[][] def;

    public PreferredGamePlayer(boolean[][] def) {
        this.def = def;
    }

    public void init() {
        playerChoices =  new int[2][];
        playerChoices[PROPONENT] = new int[def.length];
        playerChoices[OPPONENT] = new int[def.length];
        started = false;
    }

	/**
	 * Returns -1 before the first argue call.
	 */
	public int distance() {
		if (started) return game.distance;
		else return -1;
	}

    public boolean[] next() {
        boolean[] available = new boolean[game.next.length];
        for (int i=0; i<game.next.length; i++) {
            if (game.next[i] != null) {
				available[i] = true;
			}
		}
		return available;
	}

    public boolean hasNext() {
        for (int i=0; i<game.next.length; i++) {
            if (game.next[i] != null) return true;
            }
		return false;
	}

    public int argue(int argument) {
		if (argument<0 || argument>=def.length) {
			throw new IllegalArgumentException(
				"Not a correct argument for the current framework.");
        }
		int m=-1;
		if (!started) {
			game = buildGame(argument,new boolean[def.length], new boolean[def.length], PROPONENT);
			started = true;
			// A proponent win at the root returns PLAY_PROPONENT and leaves the game at the root.
			if (game.winner == PROPONENT) return PLAY_PROPONENT;
		} else {
			// Returns WRONG_MOVE for an argument that is not a legal reply here, and the game is
			// left unchanged.
			if (game.next[argument] == null) return WRONG_MOVE;
			game = game.next[argument];
		}
		// Picks a reply won by the current node's winner with the smallest distance, ties going to
		// the lowest index, then advances past it and returns its index.
		for (int i=0; i<game.next.length; i++) {
			if (game.next[i] != null && game.next[i].winner == game.winner &&
				(m == -1 || game.next[i].distance < game.next[m].distance)) m = i;
		}
		game = game.next[m];
		return m;
	}

	/**
	 * Builds the node for argument a just played by player; propSet and oppSet hold what each side
	 * played earlier on this line.
	 */
	private Node buildGame(int a, boolean[] propSet, boolean[] oppSet,
		int player) {
		Node n = new Node();
		n.winner = player;

		// An opponent repeating a proponent argument ends the line as an opponent win at distance
		// 0.
		if (player == OPPONENT && propSet[a]) {
			n.distance = 0;
			return n;
		}

        // bests[w] is the shortest distance to the end among children won by side w.
        int[] bests = {Integer.MAX_VALUE, Integer.MAX_VALUE};
        boolean[] newPropSet, newOppSet;
        if (player == OPPONENT) {
			newOppSet = update(oppSet,a);
			newPropSet = propSet;
        } else {
			newPropSet = update(propSet,a);
			newOppSet = oppSet;
        }
		boolean active = false;
		for (int b=0; b<def.length; b++) {
			if (newOppSet[b]) continue;
			// A reply must defeat a, or, against a proponent move, may defeat any earlier
			// proponent argument. Arguments the opponent already played are never offered again to
			// either side.
			if (def[b][a] || (player == PROPONENT && defeatsSome(b,propSet))) {
				active = true;
				n.next[b] = buildGame(b, newPropSet, newOppSet, nextPlayer(player));
				if (bests[n.next[b].winner] > n.next[b].distance+1) {
					bests[n.next[b].winner] = n.next[b].distance+1;
				}
				// The mover wins only if no reply wins for the other side.
				if (n.next[b].winner == nextPlayer(player)) n.winner = nextPlayer(player);
            }
        }
		// Example: with arguments 0 and 1 and only def[1][0], the proponent's 0 has the single
		// reply 1, which has no replies. That child is an opponent win at distance 0, so the root
		// becomes an opponent win at distance 1.
		if (!active) n.distance = 0;
		else n.distance = bests[n.winner];

        return n;
    }

	private int nextPlayer(int player) {
	    if (player == OPPONENT) return PROPONENT;
	    else return OPPONENT;
	}

	private boolean defeatsSome(int a, boolean[] set) {
		for (int i=0; i<set.length; i++) {
			if (set[i] && def[a][i]) return true;
        }
        return false;
    }

    /**
     * Copies the set with a added, so sibling branches keep separate sets.
     */
    private boolean[] update(boolean[] set, int a) {
        boolean[] newSet = new boolean[set.length];
        for (int i=0; i<set.length; i++) {
            newSet[i] = set[i];
        }
        newSet[a] = true;
        return newSet;
    }

    private boolean[] getDefeaters(int a) {
		boolean[] defeaters = new boolean[def.length];
        for (int i=0; i<defeaters.length; i++) {
            if (def[i][a]) defeaters[i] = true;
        }
		return defeaters;
    }

    private class Node {
        public int winner, distance; // 0 -> proponent, 1 -> opponent.
		public Node[] next;
		public Node() {
			next = new Node[def.length];
		}
	}

}
