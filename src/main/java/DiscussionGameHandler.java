import argumentation.ArgumentationFramework;
import argumentation.ArgumentationFrameworkLoader;
import argumentation.ArgumentationGamePlayer;
import argumentation.DefaultArgumentationFrameworkLoader;
import argumentation.GroundedGamePlayer;
import argumentation.PreferredGamePlayer;

import java.util.Scanner;

/**
 * Class that implements the general behavior of the Discussion
 * Game with the grounded and preferred game.
 * It wraps a GroundedGamePlayer and a PreferredGamePlayer, which are used to
 * compute grounded and preferred semantics, to pick intelligent move
 * for the system during the game.
 * The user play the game trough this class, using an instance of
 * DiscussionGameOutput.
 * */
public class DiscussionGameHandler {

    // Private variables
    private String[] args;
    /**
     * def is n by n. Column j lists the arguments that attack j.
     */
    private boolean[][] def;  // def[i][j]==true means that i attacks j
    private Scanner input = new Scanner(System.in);

    private ArgumentationFramework af;
    private GroundedGamePlayer gp;
    private PreferredGamePlayer pp;
    private int gAnswer;   // current answer of gp
    private int pAnswer;   // current answer of pp
    /**
     * Set to gp or pp when a discussion starts. After load it is null, so
     * getGameExplanationMessage returns an empty string.
     */
    private ArgumentationGamePlayer agp;  // agp is the game player that currently argued something

    private int currentGame;
    /**
     * Describes the system's role. True means the system is proponent and the user is opponent, as
     * the explanation texts state.
     */
    private boolean playingProponent;
    private int currentArg;
    private int previousArg;

    private String[] userOptions;
    /**
     * optionsMap[i] is the argument behind userOptions[i]. Its last entry holds def.length as a
     * marker for the "no valid arguments" option.
     */
    private int[] optionsMap;
    /**
     * 1 = grounded, 2 = preferred but not grounded, 3 = neither. question sets it and
     * startDiscussion reads it.
     */
    private int questionCase;

    private DiscussionGameOutput out;
    private MessageGenerator mesGen;
    
    public void setOutput(DiscussionGameOutput out) {
        this.out = out;
    }
    
    /**
     * Set an alternative generator, after this method is invoked, the
     * load() method would have use this new MessageGenerator.  The user
     * have to invoke load() over an instance of DiscussionGameHandler only
     * if he has generated some AF before, to have the system regenerate the
     * arguments IDs with the new message generator.
     * @param mesGen the new message generator.
     */
    public void setMessageGenerator(MessageGenerator mesGen) {
        this.mesGen = mesGen;
    }

    /**
     * Loads the argumentation framework found at the given path
     */
    public void load(String path) {
        load(new DefaultArgumentationFrameworkLoader(path));
    }
    
    public void load(ArgumentationFrameworkLoader loader) {
        // An existing generator is kept and only given the new arguments, so a custom generator
        // survives reloading.
        if (mesGen == null) {
            mesGen = new DefaultMessageGenerator(loader.getArgs());
        } else {
            mesGen.setArgs(loader.getArgs());
        }
        // From here on args holds the generator's names, not the loader's.
        args = mesGen.getArgs();
        def = loader.getDef();
        // All three objects receive the same def array.
        af = new ArgumentationFramework(def);
        gp = new GroundedGamePlayer(def);
        pp = new PreferredGamePlayer(def);
        // Clears game state left from the previous framework.
        currentArg = -1;
        agp = null;
    }

    public String[] getArgs() {
        return args;
    }

    public ArgumentationFramework getExtensionManager() {
        return af;
    }

    public MessageGenerator getMessageGenerator() {
        return mesGen;
    }

    /**
     * Tells the user whether the questioned argument is accepted and
     * returns the options the user can answer with
     */
    public String[] question(int currentArg) {

        this.currentArg = currentArg;
        gAnswer = 0;
        pAnswer = 0;

        questionCase = 0;
        // Re-initialised before each question so the previous question's state is not carried
        // over.
        gp.init();
        gAnswer = gp.argue(currentArg);

        String message;

        // PLAY_PROPONENT means the player accepts the argument. Any other value is used in
        // startDiscussion as the argument the system answers with.
        if (gAnswer == ArgumentationGamePlayer.PLAY_PROPONENT) {
            message = mesGen.getMessage(MessageGenerator.QUESTION_OUTPUT_G, 0, currentArg);
            questionCase = 1;
            userOptions = new String[2];
            userOptions[1] = mesGen.getMessage(MessageGenerator.USER_DISAGREE,
                    MessageGenerator.GROUNDED_GAME, true, currentArg, 0);

        } else {
            pp.init();
            // The preferred game runs only when the grounded test fails, so pAnswer stays 0 in
            // case 1.
            pAnswer = pp.argue(currentArg);

            // current arg is preferred, but not grounded
            if (pAnswer == ArgumentationGamePlayer.PLAY_PROPONENT) {
                message = mesGen.getMessage(MessageGenerator.QUESTION_OUTPUT_NOTG_P, 0,
                        currentArg);
                questionCase = 2;
                userOptions = new String[3];
                userOptions[1] = mesGen.getMessage(MessageGenerator.USER_DISAGREE,
                        MessageGenerator.PREFERRED_GAME, true, currentArg, 0);
                userOptions[2] = mesGen.getMessage(MessageGenerator.USER_DISAGREE,
                        MessageGenerator.GROUNDED_GAME, false, currentArg, 0);
            } else {
                message = mesGen.getMessage(MessageGenerator.QUESTION_OUTPUT_NOTP, 0, currentArg);
                questionCase = 3;
                userOptions = new String[2];
                userOptions[1] = mesGen.getMessage(MessageGenerator.USER_DISAGREE,
                        MessageGenerator.PREFERRED_GAME, false, currentArg,0);
            }
        }

        // Slot 0 of every option list is the "no argument against it" reply. It is filled after
        // the branches so all three cases share it.
        userOptions[0] = mesGen.getMessage(MessageGenerator.USER_ACCEPT);

        // In this class APPLICATION carries the system's replies, USER echoes the user's choice,
        // and SYSTEM marks the end of a game.
        out.output(message, DiscussionGameOutput.APPLICATION);
        return userOptions;
    }

    public String[] startDiscussion(int option) {

            // option indexes the array returned by question.
            out.output(userOptions[option], DiscussionGameOutput.USER);

            switch (questionCase) {
                case 1:
                    // the system accept the arg, user disagree and plays
                    // grounded game as opponent
                    agp = gp;
                    playingProponent = true;
                    currentGame = MessageGenerator.GROUNDED_GAME;
                    out.output(mesGen.getMessage(MessageGenerator.START_DISCUSSION, currentGame,
                            playingProponent, currentArg, previousArg),
                            DiscussionGameOutput.APPLICATION);
                    break;
                case 2:
                    if (option == 1) {   // user disagree and plays preferred game
                        // as opponent
                        agp = pp;
                        playingProponent = true;
                        currentGame = MessageGenerator.PREFERRED_GAME;
                        out.output(mesGen.getMessage(MessageGenerator.START_DISCUSSION,
                                currentGame, playingProponent, currentArg, previousArg),
                                DiscussionGameOutput.APPLICATION);
                    } else if (option == 2) {
                        // user holds the arg grounded and plays grounded game as proponent
                        previousArg = currentArg;
                        // The grounded player's counter-argument becomes current, and the
                        // questioned argument becomes previous.
                        currentArg = gAnswer;
                        agp = gp;
                        playingProponent = false;
                        currentGame = MessageGenerator.GROUNDED_GAME;
                        out.output(mesGen.getMessage(MessageGenerator.START_DISCUSSION,
                                currentGame, playingProponent, currentArg, previousArg),
                                DiscussionGameOutput.APPLICATION);

                    }
                    break;
                case 3:
                    // the system reject the arg, user disagree and plays
                    // preferred game as proponent
                    previousArg = currentArg;
                    currentArg = pAnswer;
                    agp = pp;
                    playingProponent = false;
                    currentGame = MessageGenerator.PREFERRED_GAME;
                    out.output(mesGen.getMessage(MessageGenerator.START_DISCUSSION, currentGame,
                            playingProponent, currentArg, previousArg),
                            DiscussionGameOutput.APPLICATION);
                    break;
            }

            // The next choices are the attackers of the argument now under discussion.
            userOptions = generateOptions(currentArg);
            return userOptions;
    }

    public String[] discuss(int optionIndex) {

        // The marker option means the user gives up. null is returned and a new question has to be
        // asked before calling discuss again.
        if (optionsMap[optionIndex] == def.length) {
            out.output(mesGen.getMessage(MessageGenerator.USER_SURRENDER),
                    DiscussionGameOutput.USER);
            out.output("game over!", DiscussionGameOutput.SYSTEM);
            return null;
        }

            // The user's move is echoed with the role flag flipped, so the text speaks for the
            // user's side.
            out.output(mesGen.getMessage(MessageGenerator.PLAYING_GAME, currentGame,
                    !playingProponent, optionsMap[optionIndex], currentArg),
                    DiscussionGameOutput.USER);
            // WRONG_MOVE means the player gives no reply to this move.
            int result = agp.argue(optionsMap[optionIndex]);

            if (result != ArgumentationGamePlayer.WRONG_MOVE) {
                previousArg = optionsMap[optionIndex];
                currentArg = result;
                out.output(mesGen.getMessage(MessageGenerator.PLAYING_GAME, currentGame,
                        playingProponent, currentArg, previousArg),
                        DiscussionGameOutput.APPLICATION);
                userOptions = generateOptions(currentArg);
            } else if (!agp.hasNext()) {
                gameOver();
                return null;
            } else {
                // same current options, message only
                wrongMove();
            }

        return userOptions;
    }

    private void gameOver() {
        out.output(mesGen.getMessage(MessageGenerator.GAME_OVER, currentGame,
                playingProponent), DiscussionGameOutput.APPLICATION);
        out.output("game over", DiscussionGameOutput.SYSTEM);
    }

    private void wrongMove() {
        out.output(mesGen.getMessage(MessageGenerator.WRONG_MOVE, currentGame,
                playingProponent), DiscussionGameOutput.APPLICATION);
    }

    private String[] generateOptions(int arg) {
            // Starts at 1 to reserve the last slot for the "no valid arguments" option. Example:
            // with 3 arguments where 0 and 2 attack 1, generateOptions(1) gives optionsMap [0, 2,
            // 3] and three texts.
            int count = 1;

            for (int row = 0; row < (def.length); row++) {
                if (def[row][arg]) {
                    count++;
                }
            }

            String[] options = new String[count];
            optionsMap = new int[count];

            int index = 0;
            // Must test the same condition as the counting loop, or index would run past the
            // arrays.
            for (int row = 0; row < (def.length); row++) {
                if (def[row][arg]) {
                    optionsMap[index] = row;
                    options[index] = mesGen.getMessage(MessageGenerator.PLAYING_GAME, currentGame,
                            !playingProponent, row, arg);
                    index++;
                }
            }
            optionsMap[index] = def.length;
            options[index] = mesGen.getMessage(MessageGenerator.USER_SURRENDER);

            return options;
    }
       


    public String getGameExplanationMessage() {
        String explanation ="";
        // Reference comparison tells which player runs the game. Together with playingProponent it
        // selects one of four explanations.
        if (agp == gp) {
            if (playingProponent) {
                explanation = "The questioned argument was in the grounded extension\n"
                        + "of the framework.\n"
                        + "The user has asserted that the argument was not really\n"
                        + "grounded, so a grounded game has started, in which the\n"
                        + "user plays the role of the opponent.";
            } else {
                explanation = "The questioned argument wasn't in the grounded extension\n"
                        + "of the framework, thought it was in a preferred extension.\n"
                        + "The user has asserted that the argument IS actually grounded,\n"
                        + "so a grounded game has started, in which the user plays\n"
                        + "the role of the proponent.";
            }
        } else if (agp == pp) {
            if (playingProponent) {
                explanation = "The questioned argument was in the a preferred extension\n"
                        + "of the framework.\n"
                        + "The user has asserted that the argument wasn't really in\n"
                        + "such an extension, so a preferred game has started, in which\n"
                        + "the user plays the role of the opponent.";
            } else {
                explanation = "The questioned argument wasn't in neither the grounded or\n"
                        + "a preferred extension of the framework.\n"
                        + "The user has asserted that the argument was at least in a\n"
                        + "preferred extension, so a preferred game has started, in\n"
                        + "which the user plays the role of the proponent.";
            }
        }
        return explanation;
    }
}
