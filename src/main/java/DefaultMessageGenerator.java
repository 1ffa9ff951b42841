/**
 * Gives each argument index a short letter name and builds the English sentences of a two-sided
 * argumentation dialogue from those names. The constructor or setArgs fills myArgs from the length
 * of the inherited args field, and getArgs, getArgumentName and getMessage all read myArgs, so one
 * of them must have run with a non-null array before any lookup. getMessage picks its text first
 * by message type, then by game type (grounded or preferred), then by the playingProponent flag.
 * Any combination it does not handle ends in error(), which throws instead of returning text.
 */
public class DefaultMessageGenerator extends MessageGenerator {

    /**
     * Generated names, where position i names argument i; it stays null until init runs, and
     * getArgs hands out this same array rather than a copy.
     */
    private String[] myArgs;

    public DefaultMessageGenerator(String[] argNames) {
        super(argNames);
        // A null array skips name generation, leaving myArgs null until setArgs is called.
        if (argNames != null) init();
    }

    @Override
    public void setArgs(String[] argNames) {
        super.setArgs(argNames);
        // init reads the inherited args field, so it is called after super.setArgs rather than
        // before.
        init();
    }

    @Override
    public String[] getArgs() {
        return myArgs;
    }

    private void init() {
        // Only the number of given names is used; the names themselves are replaced by generated
        // letters.
        generateArgumentList(args.length);
    }

    /*
     * Names the arguments A, B, C, ...; with more than 26 arguments every
     * block of 26 letters gets a numeric suffix (A1 ... Z1, A2 ... Z2, ...).
     */
    private void generateArgumentList(int n) {
        // Trace for n = 28: the suffix starts as "1", so indexes 0 to 25 get A1 to Z1, then the
        // counter reaches 26, the suffix becomes "2" and indexes 26 and 27 get A2 and B2. With n
        // of 26 or less the suffix stays empty and the names are bare letters; n = 0 gives an
        // empty array.
        String suffix = "";
        if (n > 26) {
            suffix = "1";
        }
        myArgs = new String[n];
        char letter = 'A';
        int letterCount = 0;
        int suffixNumber = 1;
        for (int index = 0; index < n; index++) {
            myArgs[index] = "" + letter + suffix;
            letter++;
            letterCount++;
            // Resetting after every 26 letters keeps letter from running past 'Z'.
            if (letterCount == 26) {
                suffixNumber++;
                suffix = "" + suffixNumber;
                letterCount = 0;
                letter = 'A';
            }
        }
    }

    @Override
    public String getArgumentName(int argIndex) {
        // There is no range check, so an index outside myArgs throws
        // ArrayIndexOutOfBoundsException.
        return myArgs[argIndex];
    }

    /**
     * currentArg and previousArg must be valid indexes into myArgs for the types that use them.
     * USER_SURRENDER and USER_ACCEPT ignore gameType and both indexes. Any type, or any gameType
     * within a type, not handled below throws IllegalArgumentException instead of returning text.
     */
    @Override
    public String getMessage(int messageType, int gameType,
            boolean playingProponent, int currentArg, int previousArg) {
        String message = "";
        if (messageType == QUESTION_OUTPUT_G || messageType == QUESTION_OUTPUT_NOTG_P
                || messageType == QUESTION_OUTPUT_NOTP) {
            // Every question reply opens with the same sentence, and the switch below adds the
            // verdict for the argument.
            message = "You have questioned me about the argument " + myArgs[currentArg] + ".\n";
            switch (messageType) {
                case QUESTION_OUTPUT_G:
                    message += "Argument " + myArgs[currentArg] + " must be accepted.";
                    break;
                case QUESTION_OUTPUT_NOTG_P:
                    message += "Argument " + myArgs[currentArg] + " can be accepted, but it doesn't have to.";
                    break;
                case QUESTION_OUTPUT_NOTP:
                    message += "Argument " + myArgs[currentArg] + " can't be accepted.";
                    break;
                default:
                    error();
            }

        } else if (messageType == USER_DISAGREE) {
            // options offered after a question
            switch (gameType) {
                case GROUNDED_GAME:
                    if (playingProponent) {
                        message = "I think that argument " + myArgs[currentArg] + " doesn't have to be always accepted.";
                    } else {
                        message = "I think that argument " + myArgs[currentArg] + " have to be accepted.";
                    }
                    break;
                case PREFERRED_GAME:
                    if (playingProponent) {
                        message = "I think that argument " + myArgs[currentArg] + " can't be accepted.";
                    } else {
                        message = "I think that argument " + myArgs[currentArg] + " can be accepted.";
                    }
                    break;
                default:
                    error();
            }

        } else if (messageType == USER_ACCEPT) {
            // option offered after a question
            message = "I don't have argument against it.";

        } else if (messageType == START_DISCUSSION) {
            // first moves messages
            switch (gameType) {
                // The proponent wording names only currentArg, while the other wording also reads
                // previousArg, so previousArg must be a valid index there.
                case GROUNDED_GAME:
                    if (playingProponent) {
                        message = "Let's discuss. I accept argument " + myArgs[currentArg] + ".";
                    } else {
                        // With playingProponent false the text speaks for the player answering an
                        // attack. previousArg is the argument under discussion and currentArg is
                        // its defeater. PLAYING_GAME uses the same wording.
                        message = "You think that " + myArgs[previousArg] + " must be accepted; but perhaps "
                                + myArgs[previousArg] + "'s defeater " + myArgs[currentArg] + " doesn't have to be rejected.";
                    }
                    break;
                case PREFERRED_GAME:
                    if (playingProponent) {
                        message = "Let's discuss. I think that " + myArgs[currentArg] + " can be accepted.";
                    } else {
                        message = "If you think that " + myArgs[previousArg] + " is accepted, then you must hold "
                                + "that " + myArgs[previousArg] + "'s defeater " + myArgs[currentArg] + " is rejected. " + "Based on which ground do you reject " + myArgs[currentArg] + "?";
                    }
                    break;
                default:
                    error();
            }

        } else if (messageType == USER_SURRENDER) {
            // message when a user is not able to continue
            message = "I don't have valid arguments anymore.";

        } else if (messageType == PLAYING_GAME) {
            // current-answer messages
            switch (gameType) {
                case GROUNDED_GAME:
                    if (playingProponent) {
                        message = "I reject " + myArgs[previousArg] + " because " + myArgs[previousArg]
                                + "'s defeater " + myArgs[currentArg] + " must be accepted.";
                    } else {
                        message = "You think that " + myArgs[previousArg] + " must be accepted; but perhaps "
                                + myArgs[previousArg] + "'s defeater " + myArgs[currentArg] + " doesn't have to be rejected.";
                    }
                    break;
                case PREFERRED_GAME:
                    if (playingProponent) {
                        message = "I reject " + myArgs[previousArg] + " because I accept " + myArgs[previousArg]
                                + "'s defeater " + myArgs[currentArg] + ".";
                    } else {
                        message = "If you think that " + myArgs[previousArg] + " is accepted, then you must hold "
                                + "that " + myArgs[previousArg] + "'s defeater " + myArgs[currentArg] + " is rejected. " + "Based on which ground do you reject " + myArgs[currentArg] + "?";
                    }
                    break;
                default:
                    error();
            }

        } else if (messageType == GAME_OVER) {
            // game over messages
            switch (gameType) {
                // Grounded game-over text ignores playingProponent, while the preferred text
                // depends on it.
                case GROUNDED_GAME:
                    message = "You cannot do more than repeating arguments.";
                    break;
                case PREFERRED_GAME:
                    if (playingProponent) {
                        message = "You are repeating yourself, we'd going around in a circle!";
                    } else {
                        message = "Your arguments are now contradicting!";
                    }
                    break;
                default:
                    error();
            }

        } else if (messageType == WRONG_MOVE) {
            // wrong move messages
            switch (gameType) {
                // As with game over, the grounded wrong-move text does not depend on
                // playingProponent.
                case GROUNDED_GAME:
                    message = "We've already discussed this point!";
                    break;
                case PREFERRED_GAME:
                    if (playingProponent) {
                        message = "This way you'd repeat yourself...";
                    } else {
                        message = "This way you will contradict yourself!";
                    }
                    break;
                default:
                    error();
            }

        } else {
            error();
        }
        return message;
    }

    private void error() {
        // Every unsupported input ends here, and the message is the same whichever argument value
        // was wrong.
        throw new IllegalArgumentException("The input for generating a message is wrong.");
    }
}
