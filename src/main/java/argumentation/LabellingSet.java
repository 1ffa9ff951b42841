/*
 * Stores a set of distinct labellings as a trie. Each labelling is an array of labels 0 to 2, and
 * all labellings have the same length. Each node's paths counter rises only when add lays down a
 * new path, so the root's counter is the set size. The iterator yields labellings in lexicographic
 * order of their labels. It keeps the current labelling and the node it branched from at each
 * depth, which lets it step to a larger sibling or backtrack, and lets remove undo the counts
 * along that path.
 */
package argumentation;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class LabellingSet {

    /**
     * Length every labelling must have; taken from the first added labelling, and 0 until then.
     */
    private int argNum;
    private Node root;

    public LabellingSet() {
        argNum = 0;
        root = new Node();
    }

    /**
     * Returns true only if the labelling was not yet present; a length mismatch throws.
     */
    public boolean add(Labelling l) {
        if (argNum == 0) {
            argNum = l.labels.length;
        } else if (l.labels.length != argNum) {
            throw new IllegalArgumentException("Illegally trying to add a " +
                l.labels.length + "-elements labelling to a " + argNum +
                "-elements labelling set!");
        }
        return add(root, l.labels, 0);
    }

    /**
     * Reaching depth argNum through existing nodes means the path was already stored, so false
     * propagates and no counter changes. Once a node is created, the rest of the path is new, so
     * the recursive result is ignored and every node above gets paths++. Example: with [0,2]
     * stored, adding [0,1] creates the leaf at 1 and raises both the depth-1 node and the root to
     * 2.
     */
    private boolean add(Node thisRoot, int[] labels, int depth) {
        if (depth == argNum) {
            return false;
        } else if (thisRoot.next[labels[depth]] == null) {
            thisRoot.next[labels[depth]] = new Node();
            add(thisRoot.next[labels[depth]],labels, ++depth);
        } else {
            if (!add(thisRoot.next[labels[depth]], labels, ++depth)) {
                return false;
            }
        }
        thisRoot.paths++;
        return true;
    }

    public int size() {
        return root.paths;
    }

    public Iterator iterator() {
        return new LabellingSetIterator();
    }

    /**
     * Sized by root.paths, the number of elements the iterator yields.
     */
    public Labelling[] toArray() {
        Labelling[] ls = new Labelling[root.paths];
        Iterator it = iterator();
        int i = 0;
        while (it.hasNext()) {
            ls[i] = (Labelling)it.next();
            i++;
        }
        return ls;
    }


    // Set representation.

    private class Node {
        /**
         * Number of stored labellings whose path runs through this node; leaves stay at 0.
         */
        public int paths;
        /**
         * One slot per label 0, 1 or 2; null where no stored labelling continues with that label.
         */
        public Node[] next;

        public Node() {
            paths = 0;
            next = new Node[3];
        }
    }


    // Iterator.

    private class LabellingSetIterator implements java.util.Iterator {

        private boolean removeFlag;
        /**
         * True while isActive already answers hasNext; next clears it so the following hasNext
         * recomputes.
         */
        private boolean lookedAhead;
        private boolean isActive;
        private boolean newIterator;
        /**
         * backtrackNodes[d] is the node from which currentLabelling[d] was chosen.
         */
        private Node[] backtrackNodes;
        private int[] currentLabelling;

        public LabellingSetIterator() {
            // For an empty set only isActive is set, so hasNext is false and the arrays stay null.
            if (root.paths == 0) {
                isActive = false;
            } else {
                removeFlag = false;
                isActive = true;
                lookedAhead = true;
                newIterator = true;
                currentLabelling = new int[argNum];
                backtrackNodes = new Node[argNum];
            }
        }

        public Object next() {
            if (!hasNext()) throw new NoSuchElementException(
                "No more labellings in the set.");
            getNextLabelling();
            removeFlag = true;
            return new Labelling(currentLabelling.clone());
        }

        public boolean hasNext() {
            if (isActive && !lookedAhead) {
                isActive = lookForMore();
                lookedAhead = true;
            }
            return isActive;
        }

        /**
         * More remain exactly when some depth's branching node has a non-null child with a larger
         * label than the current one.
         */
        private boolean lookForMore() {
            if (newIterator) return true;
            if (isActive) {
                for (int i=0; i<backtrackNodes.length; i++) {
                    for (int j=currentLabelling[i]+1; j<3; j++) {
                        if (backtrackNodes[i].next[j] != null) return true;
                    }
                }
            }
            isActive = false;
            return false;
        }

        public void remove() {
            if (!removeFlag) throw new IllegalStateException(
                "next() method not previously called.");
            // Runs from the deepest depth upward, so each child's counter is decremented before
            // its parent tests it for pruning; leaves, always at 0, are dropped.
            for (int i=backtrackNodes.length-1; i>=0; i--) {
                if (backtrackNodes[i].next[currentLabelling[i]].paths == 0) {
                    backtrackNodes[i].next[currentLabelling[i]] = null;
                }
                backtrackNodes[i].paths--;
            }
        }

        private void getNextLabelling() {
            if (newIterator) {
                buildNextLabelling(root,0);
                newIterator = false;
            } else {
                searchForNextLabelling(argNum-1);
            }
            lookedAhead = false;
        }

        /**
         * Tries larger siblings at this depth, descending into the first one found; if none
         * exists, it backtracks one depth. lookForMore has already confirmed a sibling exists
         * somewhere, so depth does not drop below 0.
         */
        private void searchForNextLabelling(int depth) {
            currentLabelling[depth]++;
            for (; currentLabelling[depth]<3; currentLabelling[depth]++) {
                if (backtrackNodes[depth].next[currentLabelling[depth]] != null) {
                    buildNextLabelling(
                        backtrackNodes[depth].next[currentLabelling[depth]],
                        depth+1
                    );
                    return;
                }
            }
            searchForNextLabelling(depth-1);
        }

        /**
         * Always takes the lowest non-null child and records the label and branching node,
         * yielding the smallest labelling under currentNode.
         */
        private void buildNextLabelling(Node currentNode, int depth) {
            if (depth == argNum) return;
            for (int i=0; i<3; i++) {
                if (currentNode.next[i] != null) {
                    currentLabelling[depth] = i;
                    backtrackNodes[depth] = currentNode;
                    buildNextLabelling(currentNode.next[i], depth+1);
                    return;
                }
            }
        }

    }

}
