/*
 * Tests DiscussionGameHandler end to end: it loads frameworks from real files, answers questions
 * about single arguments and plays discussion games. The helper handler joins a message generator
 * to an output that appends each message to the shared messages list. Most tests call question
 * before startDiscussion and then discuss, and each of those takes an index into the reply options
 * returned by the step before it. Assertions check both the returned options and the message last
 * sent to the output. Frameworks are written to a TemporaryFolder, and the examples directory is
 * read relative to the working directory.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import argumentation.ArgumentationFrameworkFormatException;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The handler as DiscussionGameLayout.main joins it: a DefaultMessageGenerator, an output that
 * records what it is given, and frameworks loaded from files.
 */
public class DiscussionGameHandlerTest {

    /**
     * A framework file lists one argument per line, then a blank line, then 1-based pairs with the
     * defeater first. In CHAIN, A defeats B and B defeats C, so A and C must be accepted and B is
     * rejected.
     */
    private static final String CHAIN = "a\nb\nc\n\n1 2\n2 3\n";
    /**
     * A defeats B, B defeats C and C defeats A. The preferredGameWithTheUserAsProponent test
     * expects the handler to report that A is in neither the grounded nor the preferred
     * extensions.
     */
    private static final String ODD_CYCLE = "a\nb\nc\n\n1 2\n2 3\n3 1\n";
    /**
     * A and B defeat each other, C defeats B, and C and D defeat each other. The handler's verdict
     * on A is that it can be accepted but does not have to be.
     */
    private static final String TWO_CYCLES = "x\ny\nw\nv\n\n2 1\n1 2\n3 2\n4 3\n3 4\n";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Holds the output messages in the order they were sent. It is shared by every handler a test
     * builds, so a second load adds to the same list.
     */
    private final List<String> messages = new ArrayList<String>();

    /**
     * The generator may be null. The message type is ignored, and only the text is recorded.
     */
    private DiscussionGameHandler handler(MessageGenerator mesGen) {
        DiscussionGameHandler dgh = new DiscussionGameHandler();
        dgh.setMessageGenerator(mesGen);
        dgh.setOutput(new DiscussionGameOutput() {
            @Override
            public void output(String message, int type) {
                messages.add(message);
            }
        });
        return dgh;
    }

    private DiscussionGameHandler load(String framework) throws IOException {
        // The null passed to DefaultMessageGenerator matches how loadNamesTheArgumentsWithLetters
        // builds it. The arguments are still named A, B, C once the file is loaded.
        DiscussionGameHandler dgh = handler(new DefaultMessageGenerator(null));
        dgh.load(write(folder, framework));
        return dgh;
    }

    /**
     * Package-visible and static so ExtensionLayoutTest can reuse it. Each call creates a new file
     * in the folder, and the rule deletes the folder after the test.
     */
    static String write(TemporaryFolder folder, String framework) throws IOException {
        File file = folder.newFile();
        Files.write(file.toPath(), framework.getBytes("UTF-8"));
        return file.getPath();
    }

    private String last() {
        // Throws IndexOutOfBoundsException if nothing has been output yet.
        return messages.get(messages.size() - 1);
    }

    @Test
    public void loadNamesTheArgumentsWithLetters() {
        DiscussionGameHandler dgh = handler(new DefaultMessageGenerator(null));
        dgh.load("examples/criminal.txt");
        assertArrayEquals(new String[] {"A", "B", "C"}, dgh.getArgs());
    }

    @Test
    public void loadReportsTheReasonOfABadFile() throws IOException {
        DiscussionGameHandler dgh = handler(new DefaultMessageGenerator(null));
        try {
            // The index "x" cannot be parsed as a number.
            dgh.load(write(folder, "a\nb\n\n1 x\n"));
            fail();
        } catch (ArgumentationFrameworkFormatException e) {
            assertTrue(e.getMessage().contains("probably some index is not a number."));
        }
        try {
            // Index 3 refers to a third argument in a file that lists only two.
            dgh.load(write(folder, "a\nb\n\n1 3\n"));
            fail();
        } catch (ArgumentationFrameworkFormatException e) {
            assertTrue(e.getMessage().contains("probably some index is wrong."));
        }
        try {
            dgh.load(new File(folder.getRoot(), "missing.txt").getPath());
            fail();
        } catch (ArgumentationFrameworkFormatException e) {
            assertEquals("File not found.", e.getMessage());
        }
    }

    @Test
    public void loadWithoutAGeneratorNamesTheArgumentsWithLetters() {
        // With no generator at all, the handler still names the arguments by letter and still
        // produces the verdict text.
        DiscussionGameHandler dgh = handler(null);
        dgh.load("examples/criminal.txt");
        assertArrayEquals(new String[] {"A", "B", "C"}, dgh.getArgs());
        dgh.question(1);
        assertEquals("You have questioned me about the argument B.\nArgument B can't be accepted.", last());
    }

    @Test
    public void questionGivesEachVerdictWithItsReplies() throws IOException {
        DiscussionGameHandler dgh = load(CHAIN);
        // With CHAIN, index 2 is C. Nothing defeats B's defeater A, so C must be accepted, and the
        // first reply is that the handler has no argument against it.
        assertArrayEquals(new String[] {"I don't have argument against it.",
                "I think that argument C doesn't have to be always accepted."}, dgh.question(2));
        assertEquals("You have questioned me about the argument C.\nArgument C must be accepted.", last());
        assertArrayEquals(new String[] {"I don't have argument against it.",
                "I think that argument B can be accepted."}, dgh.question(1));
        assertEquals("You have questioned me about the argument B.\nArgument B can't be accepted.", last());

        // The question options change with the verdict: an undecided argument gets three replies,
        // against two for a decided one.
        dgh = load(TWO_CYCLES);
        assertArrayEquals(new String[] {"I don't have argument against it.",
                "I think that argument A can't be accepted.",
                "I think that argument A have to be accepted."}, dgh.question(0));
        assertEquals("You have questioned me about the argument A.\n"
                + "Argument A can be accepted, but it doesn't have to.", last());
    }

    @Test
    public void groundedGameWithTheUserAsOpponentEndsWhenTheUserGivesUp() throws IOException {
        DiscussionGameHandler dgh = load(CHAIN);
        // The explanation stays empty until a discussion has started.
        assertEquals("", dgh.getGameExplanationMessage());
        dgh.question(2);
        // Index 1 picks the reply that disagrees with the "must be accepted" verdict. The handler
        // then argues for C, and the user plays the opponent.
        assertArrayEquals(new String[] {
                "You think that C must be accepted; but perhaps C's defeater B doesn't have to be rejected.",
                "I don't have valid arguments anymore."}, dgh.startDiscussion(1));
        assertEquals("Let's discuss. I accept argument C.", last());
        assertTrue(dgh.getGameExplanationMessage().startsWith(
                "The questioned argument was in the grounded extension"));
        // Option 0 is the only one left, which is giving up. The handler's move then cites A,
        // which is undefeated in CHAIN.
        assertArrayEquals(new String[] {"I don't have valid arguments anymore."}, dgh.discuss(0));
        assertEquals("I reject B because B's defeater A must be accepted.", last());
        // Once the game is over, discuss returns null instead of new options.
        assertNull(dgh.discuss(0));
        assertEquals("game over!", last());
    }

    @Test
    public void preferredGameWithTheUserAsOpponentAnswersTheUsersMoveAtOnce() throws IOException {
        DiscussionGameHandler dgh = load(TWO_CYCLES);
        dgh.question(0);
        assertArrayEquals(new String[] {
                "If you think that A is accepted, then you must hold that A's defeater B is rejected. "
                + "Based on which ground do you reject B?",
                "I don't have valid arguments anymore."}, dgh.startDiscussion(1));
        dgh.discuss(0);
        // The handler answers in the same discuss call that takes the user's move, so the last
        // message is its reply.
        assertEquals("I reject B because I accept B's defeater A.", last());
    }

    @Test
    public void groundedGameWithTheUserAsProponentIsPlayedToGameOver() throws IOException {
        DiscussionGameHandler dgh = load(TWO_CYCLES);
        dgh.question(0);
        // Index 2 picks "A have to be accepted", so the user argues for A. The returned options
        // are the user's candidate moves.
        String[] options = dgh.startDiscussion(2);
        assertEquals("You think that A must be accepted; but perhaps A's defeater B doesn't have to be rejected.",
                last());
        assertEquals("I reject B because B's defeater C must be accepted.", options[1]);
        options = dgh.discuss(1);
        assertEquals("You think that C must be accepted; but perhaps C's defeater D doesn't have to be rejected.",
                last());
        assertEquals("I reject D because D's defeater C must be accepted.", options[0]);
        // Choosing the only move that cites C again ends the game, because the user cannot go
        // beyond repeating arguments.
        assertNull(dgh.discuss(0));
        // The explanation comes just before "game over", so it is second to last.
        assertEquals("You cannot do more than repeating arguments.", messages.get(messages.size() - 2));
        assertEquals("game over", last());
    }

    @Test
    public void preferredGameWithTheUserAsProponent() throws IOException {
        DiscussionGameHandler dgh = load(ODD_CYCLE);
        dgh.question(0);
        String[] options = dgh.startDiscussion(1);
        assertEquals("If you think that A is accepted, then you must hold that A's defeater C is rejected. "
                + "Based on which ground do you reject C?", last());
        assertTrue(dgh.getGameExplanationMessage().startsWith(
                "The questioned argument wasn't in neither the grounded or"));
        assertEquals("I reject C because I accept C's defeater B.", options[0]);
        dgh.discuss(0);
        assertEquals("If you think that B is accepted, then you must hold that B's defeater A is rejected. "
                + "Based on which ground do you reject A?", last());
        // Around the odd cycle, defending A through B leads back to rejecting A. That
        // contradiction ends the game, and discuss returns null.
        assertNull(dgh.discuss(0));
        assertEquals("Your arguments are now contradicting!", messages.get(messages.size() - 2));
    }

    @Test
    public void switchedLanguageGenerationUsesTheFilesSentences() {
        DiscussionGameHandler dgh = handler(new DefaultMessageGenerator(null));
        dgh.load("examples/criminal.txt");
        // The new generator is built from the letter names of the first load. The file's own
        // sentences only appear after the second load.
        dgh.setMessageGenerator(new NaturalLanguageMessageGenerator(dgh.getArgs()));
        dgh.load("examples/criminal.txt");
        assertEquals("we have the right to kill a criminal", dgh.getArgs()[1]);
        dgh.question(0);
        assertEquals("You asked me whether or not criminal should be executed.\nWell, I think it MUST be so!",
                last());
        // Switching back to DefaultMessageGenerator and reloading restores the letter names.
        dgh.setMessageGenerator(new DefaultMessageGenerator(dgh.getArgs()));
        dgh.load("examples/criminal.txt");
        assertArrayEquals(new String[] {"A", "B", "C"}, dgh.getArgs());
    }

    @Test
    public void namesPastTwentySixArgumentsCarryABlockNumber() {
        // With 28 slots, all of them null, the names go past one alphabet. Index 0 becomes A1,
        // index 25 becomes Z1, and index 26 starts a second block as A2.
        String[] names = new DefaultMessageGenerator(new String[28]).getArgs();
        assertEquals("A1", names[0]);
        assertEquals("Z1", names[25]);
        assertEquals("A2", names[26]);
        assertEquals("B2", names[27]);
        // With exactly 26 arguments, the names carry no block number.
        assertEquals("Z", new DefaultMessageGenerator(new String[26]).getArgs()[25]);
    }
}
