package argumentation;

import java.util.Iterator;

/**
 * This classes mainly receives an abstract form of an argumentation framework 
 * and provides semantics and functions to reason on the framework.
 *
 */
public class ArgumentationFramework {

    /**
     * def[i][j] is true when argument i defeats argument j; the matrix is read as square, with one
     * row and one column per argument.
     */
    private boolean[][] def;

    /**
     * These sets are fields filled by the find methods and are not cleared before a search, so
     * labellings from earlier calls to the same getter stay in them.
     */
    private LabellingSet potentialSemiStable;
    private LabellingSet potentialStable;
    private LabellingSet potentialPreferred;

    /**
     * @param def the defeating relation of the argumentation framework.
     */
    public ArgumentationFramework(boolean[][] def){

	// The matrix is kept by reference, not copied.
	this.def=def;
	this.potentialSemiStable=new LabellingSet();
	this.potentialStable=new LabellingSet();
	this.potentialPreferred=new LabellingSet();
    }

    public boolean[][] getDef(){

	return def;

    }
	
    /**
     * @return the grounded extension of the argumentation framework.
     */
    public Extension getGroundedExtension(){

	boolean[] def_i= new boolean[this.def.length]; 		//initially no one is defeated by the empty set
	boolean[] def_i1=this.defendedBy(def_i);

	// Iterates the defence function F from the empty set until a fixpoint: def_i holds F^k and
	// def_i1 holds F^(k+1). Since this sequence only grows, the merge equals def_i1. Example: with
	// 0 defeating 1 and 1 defeating 2, F(empty)={0}, F({0})={0,2}, F({0,2})={0,2}, so the grounded
	// extension is {0,2}.
	while(!this.equals(def_i,def_i1)){

	    //B=B U f(B)
	    def_i= this.merge(def_i,def_i1);
	    //compute f(B)
	    def_i1=this.defendedBy(def_i1);
	}


	// With no arguments the loop never runs and the empty extension is returned.
	return new Extension(def_i);

    }

    /**
     * @return all preferred extensions of the argumentation framework.
     */
    public Extension[] getPreferredExtensions(){

	//build the all-IN Labelling
	Labelling allIN_l = Labelling.allINLabelling(this.def.length);
	//compute the preferred labellings of the framework
	this.findPreferred(allIN_l);


	// The array follows the iteration order of the set and includes results left from earlier
	// calls.
	return this.labellingSetToExtensions(this.potentialPreferred);
    }

    /**
     * @return all stable extensions of the argumentation framework.
     */
    public Extension[] getStableExtensions(){

	//build the all-IN Labelling
	Labelling allIN_l = Labelling.allINLabelling(this.def.length);
	//compute the stable labellings of the framework
	this.findStable(allIN_l);


	return this.labellingSetToExtensions(this.potentialStable);
    }

    /**
     * @return the semi stable extensions of the argumentation framework.
     */
    public Extension[] getSemiStableExtensions(){

    	//build the all-IN Labelling
    	Labelling allIN_l = Labelling.allINLabelling(this.def.length);
    	//compute the semi stable labellings of the framework
    	this.findSemiStable(allIN_l);
    	return this.labellingSetToExtensions(this.potentialSemiStable);

    }
	
    //***************************************
    //           PRIVATE METHODS            *
    //***************************************

    /**
     * transforms a <code>Labelling</code> into an <code>Extension</code> by
     * returning in the extension all arguments that are IN in the given Labelling.
     * 
     * @param labelling Labelling to be transformed
     * @return the extension corresponding to the given Labelling.
     */
    private Extension labellingToExtension(Labelling labelling){
		
	boolean[] args;
	args=new boolean[labelling.labels.length];

	for(int i=0;i<labelling.labels.length;i++){
	    // OUT and UNDEC arguments both map to false.
	    if(labelling.labels[i]==Labelling.IN) args[i]=true;
	}

	return new Extension(args);

    }

    /**
     * Transforms the LabellingSet <code>labellingSet</code>, that is a set of
     * <code>Labelling</code>s which can be each of any type, into 
     * an <code>Extension[]</code> array.
     * 
     * @param labellingSet labelling to be transformed into Extension array.
     * @return the Extension[] array corresponding to the given LabellingSet.
     */
    private Extension[] labellingSetToExtensions (LabellingSet labellingSet){

	Iterator labellingSetIterator=labellingSet.iterator();
	Extension[] array=new Extension[labellingSet.size()];

	int index=0;
	while(labellingSetIterator.hasNext()){
	    // The cast assumes the set holds only Labelling objects.
	    array[index]=this.labellingToExtension((Labelling)labellingSetIterator.next());
	    index++;
	}

	return array;
    }

    /**
     * Converts the boolean array of an extension into the int array of a Labelling.
     * 
     * @param b boolean array to be converted into int array.
     * @return the int array corresponding to the given boolean array.
     */
    private int[] booleanToLabelling (boolean[] b){

	//compute the defeated arguments
	boolean[] defeated=this.defeatedBy(b);

	int[] l=new int[this.def.length];

	//for each argument
	for(int i=0;i<l.length;i++){
	    //if the i-th argument belongs to 'b' it is IN, else if it is defeated it is OUT, else it is UNDECided
	    if (b[i]) l[i]=Labelling.IN;
	    else{
		if (defeated[i]) l[i]=Labelling.OUT;
		else l[i]=Labelling.UNDEC;
	    }
	}

	return l;

    }




    //***************************************
    //           multiple semantics          *
    //***************************************


    private void findSemiStable(Labelling parentLabelling){

    	//1 - there is already a semi stable
    	for(Iterator it =  this.potentialSemiStable.iterator(); it.hasNext(); ){
    		Labelling semiStableLabelling = (Labelling)it.next();
    		// Along a branch UNDEC labels are never reverted, since transitionStep only turns IN
    		// into OUT or UNDEC and OUT into UNDEC. Once this labelling has strictly more UNDEC
    		// arguments than a stored one, every descendant does too and none can be semi-stable.
    		if (parentLabelling.isSuperset(semiStableLabelling, Labelling.UNDEC)){
    			return;
    		}
    	}

    	//2 - I reached a complete extension
    	if(!this.hasIllegallyIn(parentLabelling)){

    		//In order to keep the set consistent, must remove all undec supersets, if any
    		Iterator it = potentialSemiStable.iterator();
			// A stored labelling whose UNDEC arguments strictly include these no longer has a
			// minimal UNDEC set.
			while(it.hasNext()){
				Labelling temp = (Labelling)it.next();
				if(temp.isSuperset(parentLabelling, Labelling.UNDEC))
					it.remove();
			}

			this.potentialSemiStable.add(parentLabelling);
			return;
    	}

    	//3 - There is some illegally IN
    	//3.1 -> I can resolve it trough a super-illegally-in
    	int superIllegallyIN = this.getSuperIllegallyIn(parentLabelling);
    	// A super-illegally IN argument is resolved alone, without branching; only when none
    	// exists does the search branch on every illegally IN argument.
    	if (superIllegallyIN>=0){
    		//resolve the found super-illegally in
    		Labelling l = this.transitionStep(superIllegallyIN, parentLabelling);
    		this.findSemiStable(l);
    		return;
    	}

    	//3.2 -> I have to resolve all illegally IN arguments
    	for(int i = 0; i<parentLabelling.labels.length; i++){
    		// Every branch starts from the same parentLabelling; transitionStep works on a clone,
    		// so siblings see it unchanged.
    		if(this.isIllegallyIn(i, parentLabelling)){
    			//resolve the found illegally IN
    			Labelling l = this.transitionStep(i, parentLabelling);
    			this.findSemiStable(l);
    		}
    	}

    	//the method ends only when all leaves of the recursion tree have been visited!!
    	

    }


    /**
     * Depth-first search over labellings reached from the all-IN one by transition steps. It
     * returns nothing; labellings with no illegally IN argument and a maximal IN set are collected
     * in potentialPreferred.
     */
    private void findPreferred(Labelling parentLabelling){

    	//1 - there is already a preferred for the parentLabelling
    	
    	for(Iterator it =  this.potentialPreferred.iterator(); it.hasNext(); ){
    		Labelling preferredLabelling = (Labelling)it.next();
    		// IN labels are never added along a branch, so if a stored labelling's IN set strictly
    		// contains this one's, no descendant can beat it.
    		if (preferredLabelling.isSuperset(parentLabelling, Labelling.IN)){
    			return;
    		}
    	}
        

    	//2 - I reached a complete extension
    	if(!this.hasIllegallyIn(parentLabelling)){

			//In order to keep the set consistent, must remove all extremely in subsets, if any
    		Iterator it = potentialPreferred.iterator();
			// A stored labelling whose IN set lies strictly inside this one's is no longer
			// maximal.
			while(it.hasNext()){
				Labelling temp = (Labelling)it.next();
				if(parentLabelling.isSuperset(temp, Labelling.IN))
					it.remove();
			}
			this.potentialPreferred.add(parentLabelling);
			
			return;
    	}

    	//3 - There is some illegally IN
    	//3.1 -> I can resolve it trough a super-illegally-in
    	int superIllegallyIN = this.getSuperIllegallyIn(parentLabelling);
    	if (superIllegallyIN>=0){
    		//resolve the found super-illegally in
    		Labelling l = this.transitionStep(superIllegallyIN, parentLabelling);
    		this.findPreferred(l);
    		
    		return;
    	}

    	//3.2 -> I have to resolve all illegally IN arguments
    	for(int i = 0; i<parentLabelling.labels.length; i++){
    		if(this.isIllegallyIn(i, parentLabelling)){
    			//resolve the found illegally IN
    			Labelling l = this.transitionStep(i, parentLabelling);
    			this.findPreferred(l);
    			
    		}
    	}

    	//the method ends only when all leaves of the recursion tree have been visited!!
    	
    }



    /**
     * Unlike the other searches, this one never prunes against stored results and never removes
     * them; each labelling reached with no UNDEC and no illegally IN argument is added.
     */
    private void findStable(Labelling parentLabelling){

     	//1 - the specification of the stable semantics states that: 
	//if parentLabelling.isLabelled(UNDEC), it CANNOT be stable!
     	if(parentLabelling.contains(Labelling.UNDEC))
     		return;

     	//2 - I reached a complete Labelling
     	if(!this.hasIllegallyIn(parentLabelling)){

 			this.potentialStable.add(parentLabelling);
 			
 			return;
     	}

     	//3 - There is some illegally IN
     	//3.1 -> I can resolve it trough a super-illegally-in
     	int superIllegallyIN = this.getSuperIllegallyIn(parentLabelling);
     	if (superIllegallyIN>=0){
     		//resolve the found super-illegally in
     		Labelling l = this.transitionStep(superIllegallyIN, parentLabelling);
     		this.findStable(l);
     		return;
     	}

     	//3.2 -> I have to resolve all illegally IN arguments
     	for(int i = 0; i<parentLabelling.labels.length; i++){
     		if(this.isIllegallyIn(i, parentLabelling)){
     			//resolve the found illegally IN
     			Labelling l = this.transitionStep(i, parentLabelling);
     			this.findStable(l);
     		}
     	}

     	//the method ends only when all leaves of the recursion tree have been visited!!
     	

     }


    /*
     * Returns a copy of the passed labelling in which the illegallyIN argument pIN is no longer IN
     */
    private Labelling transitionStep(int pIN, Labelling inLabelling){

    	// Works on a copy so the caller's labelling is unchanged for the next sibling. If pIN has
    	// no IN attacker it ends UNDEC, not OUT; an argument it attacks that is left OUT with no
    	// IN attacker also becomes UNDEC.
    	Labelling futureStep = inLabelling.clone();

    	//1- Modify pIN label
    	futureStep.labels[pIN] = Labelling.OUT;
    	//check whether pIN is now an illegallyOut, in such case, set it to UNDEC
    	if(this.isIllegallyOut(pIN, futureStep))
    		futureStep.labels[pIN] = Labelling.UNDEC;

    	//2-Modify all arguments attacked by pIN and that are now illegallyOut
    	for(int i = 0; i<this.def.length; i++){
    		//if pIN attacks i
    		if(this.def[pIN][i] && this.isIllegallyOut(i, futureStep))
    			futureStep.labels[i] = Labelling.UNDEC;
    	}



    	//3- Return the step
    	return futureStep;

    }




    /**
     * Used to check any operation on the argumentation framework (like, e.g., computing the Grounded
     * Extension) that involves labelling accepted arguments, rejected arguments and undecided arguments.
     * 
     * @param l labelling of the arguments
     * @return true if l has at least an argument that is illegally IN.
     */
    private boolean hasIllegallyIn(Labelling l){
    	
    	// A labelling with no illegally IN argument ends the branch in each find method.
    	for(int i = 0; i<l.labels.length; i++)
    		if (this.isIllegallyIn(i, l)) return true;
    	
    	return false;
    }

    /**
     * 
     * @param l labelling of the arguments
     * @return the index to an argument that, if any, is SUPER illegallyIN in the given Labelling.
     * If there isn't any super illegallyIn for l, this function returns -1.
     */
    private int getSuperIllegallyIn(Labelling l){
    	// Returns the lowest such index, so argument order decides which one is resolved.
    	for(int i = 0; i<l.labels.length; i++)
    		if (this.isSuperIllegallyIn(i, l)) return i;
    	
    	return -1;
    }

    //***************************************
    //           Extension methods           *
    //***************************************

    /**
     * @param candidate array of booleans that represents an extension, where <code>candidate[i]</code>
     * is equivalent to whether the i-th argument belongs or not to the extension.
     * @return the boolean array of all arguments whose defeaters are all defeated by the arguments
     * in <code>candidate</code>.
     */
    private boolean[] defendedBy(boolean[] candidate){

	//compute the Defeated Arguments of the candidate extension
	boolean[] def_c=this.defeatedBy(candidate);
	// An argument with no defeaters is always defended, since the empty set is included in any
	// set.
	boolean[] args=new boolean[this.def.length];


	//for each argument
	for(int i=0;i<candidate.length;i++){
	    //call defeaters(i) which returned all arguments that defeat the argument 'i'
	    //if the set returned is included into def_c, it means that all arguments defeating 'i' are themselves defeated by the candidate-extension
	    //and this means also that 'i' is defended by the candidate extension!
	    if (this.isIncluded(this.defeaters(i),def_c)) args[i]=true;
	    //otherwise the boolean value in the position 'i' stays 'false'
	}

	return args;

    }

    /**
     * @param candidate array of booleans that represents an extension, where <code>candidate[i]</code>
     * is equivalent to whether the i-th argument belongs or not to the extension.
     * @return the boolean array of all arguments that are defeated by the arguments in <code>candidate</code>.
     */
    private boolean[] defeatedBy(boolean[] candidate){

	// Starts all false, so an empty candidate defeats nothing.
	boolean[] def_c=new boolean[this.def.length];
	//for each argument
	for(int i=0;i<candidate.length;i++){
	    //if the i-th argument belongs to the candidate-extension
	    if (candidate[i]){
		//the i-th row of def (the defeat relation) represents all arguments that are defeated by the i-th argument
		//merge the i-th row thus obtaining a sort of union of the defeated-arguments by the candidate-extension
		def_c=this.merge(def_c,this.def[i]);
	    }
	}

	//return the set of defeated arguments in form of  characteristic-function
	return def_c;

    }

    /**
     * @param i an index that represents a given argument.
     * @return a boolean array that represents the set of all arguments which defeat 
     * the i-th argument, where the j-th position in the array is true if the j-th argument 
     * is an attacker of the i-th.
     */
    private boolean[] defeaters(int i){

	boolean[] defeaters=new boolean [this.def.length];

	for(int j=0;j<defeaters.length;j++){
	    //if the j-th element defeats the i-th argument
	    if (this.def[j][i]) defeaters[j]=true;
	}

	return defeaters;
    }
	


    //predicates

    /**
     * Given a labelling <code>l</code>, tells whether a given argument <code>a1</code>
     * is illegally IN or not. It is illegally IN if it has a label IN and it has
     * at least an attacker that is not OUT.
     * 
     * @param a1 index to the argument
     * @param l labelling to be checked.
     * @return <code>true</code> if <code>a1</code> is illegally in, <code>false</code> otherwise.
     */
    private boolean isIllegallyIn(int a1, Labelling l){

	// A labelling must have one label per argument of def; other lengths throw
	// IllegalArgumentException here and in the other predicates.
	if(l.labels.length!=this.def.length) throw new IllegalArgumentException("Non compatible labelling.");
	if(l.labels[a1]!=Labelling.IN) return false;
	for(int i=0;i<l.labels.length;i++){
	    // Self-defeat counts, so an IN argument that defeats itself is always illegally IN.
	    if(this.def[i][a1]&&l.labels[i]!=Labelling.OUT) return true;
	}

	return false;
    }
    
    /**
     * Given a labelling <code>l</code>, tells whether a given argument <code>a1</code>
     * is super illegally IN or not. It is super illegally IN if it has a label IN and it has
     * at least an attacker that is UNDEC, or that is IN and neither illegally IN nor
     * super illegally IN.
     * 
     * @param a1 index to the argument
     * @param l labelling to be checked.
     * @return <code>true</code> if <code>a1</code> is super illegally in, <code>false</code> otherwise.
     */
    private boolean isSuperIllegallyIn(int a1, Labelling l){
    	
    	if(l.labels.length!=this.def.length) throw new IllegalArgumentException("Non compatible labelling.");
    	if(l.labels[a1]!=Labelling.IN) return false;
    	for(int i=0;i<l.labels.length;i++){
    	    // The recursive call is reached only for an IN attacker that is not illegally IN; all
    	    // of that attacker's own defeaters are then OUT, so the call returns false without
    	    // recursing again.
    	    if(this.def[i][a1] && (l.labels[i]==Labelling.UNDEC ||
    	    		(l.labels[i]==Labelling.IN && !this.isIllegallyIn(i, l) && 
    	    				!this.isSuperIllegallyIn(i, l)) )) return true;
    	}

    	return false;
    	
       }

    /**
     * Given a labelling <code>l</code>, tells whether a given argument <code>a1</code>
     * is illegally OUT or not. It is illegally OUT if it has a label OUT and it has
     * not any attacker that is IN.
     * 
     * @param a1 index to the argument
     * @param l labelling to be checked.
     * @return <code>true</code> if <code>a1</code> is illegally out, <code>false</code> otherwise.
     */ 
    private boolean isIllegallyOut(int a1, Labelling l){

	if(l.labels.length!=this.def.length) throw new IllegalArgumentException("Non compatible labelling.");
	if(l.labels[a1]!=Labelling.OUT) return false;
	for(int i=0;i<l.labels.length;i++){
	    // An OUT argument with no defeaters at all is illegally OUT.
	    if(this.def[i][a1]&&l.labels[i]==Labelling.IN) return false;
	}

	return true;
    }

    /**
     * An argument is illegally UNDEC if it has a label UNDEC, no attacker that is IN
     * and at least an attacker that is UNDEC.
     */
    private boolean isIllegallyUndec(int a1, Labelling l){

	if(l.labels.length!=this.def.length) throw new IllegalArgumentException("Non compatible labelling.");
	if(l.labels[a1]!=Labelling.UNDEC) return false;

	boolean hasUndecAttacker=false;
	for(int i=0;i<l.labels.length;i++){
	    if(this.def[i][a1]){
		if(l.labels[i]==Labelling.IN) return false;
		if(l.labels[i]==Labelling.UNDEC) hasUndecAttacker=true;
	    }
	}

	return hasUndecAttacker;


    }

    /**
     * Checks whether a Labelling is complete or not.
     * 
     * @param l the labelling to be checked.
     * @return <code>true</code> if the labelling <code>l</code> is complete, 
     * <code>false</code> otherwise.
     */
    public boolean isComplete(Labelling l){

	// True only if no argument is illegally IN, OUT or UNDEC as the predicates above define them.
	if(l.labels.length!=this.def.length) throw new IllegalArgumentException("Non compatible labelling.");

	//for each argument
	for(int i=0;i<l.labels.length;i++){
	    //if 'i' is illegally UNDECided
	    //or 'i' is illegally IN
	    //or 'i' is illegally OUT
	    if(this.isIllegallyIn(i,l)||this.isIllegallyOut(i,l)|| this.isIllegallyUndec(i,l)) return false;
	}

	return true;
    }

    /**
     * Checks whether a boolean array is included into another or not.
     * 
     * @param include boolean array to be included
     * @param container container boolean array
     * @return <code>true</code> if <code>include[i]</code> is <code>true</code>
     * only if also <code>container[i]</code> is <code>true</code>, <code>false</code>
     * otherwise.
     */
    private boolean isIncluded(boolean[] include,boolean[] container){

	for(int i=0; i<include.length;i++){
	    // include is read up to its own length, so container must be at least as long.
	    if (include[i]&&!container[i]) return false;
	}

	return true;
    }

    /**
     * Merges two boolean arrays into their union.
     * 
     * @param l1 first array to be merged
     * @param l2 second array to be merged
     * @return the boolean array of the union.
     */
    private boolean[] merge(boolean[] l1, boolean[] l2){

	// The result always has def.length entries; l1 and l2 are read only up to l1's length.
	boolean[] temp=new boolean[this.def.length];

	for(int i=0;i<l1.length;i++){
	    temp[i]=l1[i]||l2[i];
	}

	return temp;
    }

    /**
     * Tells whether two extensions are equivalent or not.
     * 
     * @param l1 first extension
     * @param l2 second extension
     * @return <code>true</code> if <code>l1</code> is equal to <code>l2</code>,
     * <code>false</code> otherwise.
     */
    private boolean equals(boolean[] l1, boolean[] l2){

	// Only the first l1.length entries are compared.
	for(int i=0;i<l1.length;i++){
	    if (l1[i]!=l2[i]) return false;
	}

	return true;
    }

}
