package argumentation;

/**
 * Class representing a Labelling for a given arguments set. It keeps track of 
 * which argument is Accepted (IN), Rejected (OUT), NotDecided (UNDEC).
 * 
 *
 */
public class Labelling {
	
	//defaults
	public static final int IN = 1;
	/**
	 * OUT is 0, so a freshly allocated int array is an all-OUT labelling.
	 */
	public static final int OUT = 0;
	public static final int UNDEC = 2;
	
	public int[] labels;
	
	/**
	 * Constructs a new Labelling labelling all arguments in <code>labels</code> as:
	 * 
	 * <code>labels[i]==1</code> if <code>i</code> is IN.
	 * <code>labels[i]==0</code> if <code>i</code> is OUT.
	 * <code>labels[i]==2</code> if <code>i</code> is UNDEC.
	 * 
	 * 
	 * @param labels labelling array where each position distinctly labels a different argument.
	 */
	public Labelling(int[] labels){
		
		// Accepts only 0, 1 and 2, matching OUT, IN and UNDEC. The array is kept, not copied, so
		// the caller must not change it afterwards.
		for(int i=0;i<labels.length;i++) 
			if (labels[i]>2||labels[i]<0)
				throw new IllegalArgumentException("The labels are not in {IN, OUT, UNDEC}");
		this.labels=labels;
	}

	/**
	 * @param l a labelling to be compared with the current one.
	 * @return <code>true</code> if both labellings label every argument the same way.
	 */
	public boolean equals(Labelling l){

		// This overloads rather than overrides Object.equals, so it is chosen only where the
		// argument's static type is Labelling. Labellings of different lengths throw instead of
		// comparing unequal.
		if(l.labels.length!=this.labels.length) 
			throw new IllegalArgumentException("Trying to compare two incompatible labellings.");
		for(int i=0;i<this.labels.length;i++){
			if (l.labels[i]!=this.labels[i]) return false;
		}
	
		return true;
	}
	
	/**
	 * Checks whether the considered Labelling (A) is a superset of 
	 * a given other (B) Labelling, with respect to a particular label. A 
	 * Labelling A is superset of another Labelling B if every argument labelled 
	 * <code>label</code> in B is labelled <code>label</code> in A as well, and A 
	 * has at least one more <code>label</code> labelled argument than B. 
	 * 
	 * @param labelling The labelling to be compared to
	 * @param label The comparison is to be performed over arguments are labelled with <code>label</code>
	 * @return true if A is a superSet of B, otherwise false.
	 */
	public boolean isSuperset(Labelling labelling, int label) {

		if (labelling.labels.length!=this.labels.length) throw
		new IllegalArgumentException("Trying to compare two incompatible labellings.");

		//initially assume that they are perfectly equivalent
		boolean strictlyMore=false;

		for (int i=0; i<this.labels.length; i++){

			//if this doesn't label one as label, then labelling, to be a subset, must not label it so either
			if (this.labels[i]!=label && labelling.labels[i]==label) return false;

			//this has a label labelled argument that labelling has not
			if (!strictlyMore && this.labels[i]==label && labelling.labels[i]!=label) strictlyMore=true;
		}
		
		// The check is strict, so equal sets give false. For IN: this labelling IN on {0,1}
		// against one IN on {0} gives true, and two labellings both IN on {0} give false.
		return strictlyMore;
	}

	public boolean contains(int label) {

		for(int i=0; i<this.labels.length; i++){

			if(this.labels[i]==label) return true;

		}

		return false;
	}

	public boolean[] getSubset(int subsetLabel){

		boolean[] subset=new boolean[this.labels.length];

		for(int i=0; i<this.labels.length; i++){

			if(this.labels[i]==subsetLabel) subset[i]=true;

		}

		return subset;
	}

	public Labelling clone(){

		// Copies the array, so changes to the clone do not affect this labelling.
		int[] temp=new int[this.labels.length];
		for (int i=0; i<this.labels.length; i++)
			temp[i]=this.labels[i];

		return new Labelling(temp);
	}

	public static Labelling allINLabelling(int args){

		// args of 0 gives an empty labelling.
		int[] temp = new int[args];
		for(int i=0; i<temp.length; i++){
			temp[i]=IN;
		}
		return new Labelling(temp);
	}

}
