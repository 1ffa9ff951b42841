/*
 * Tests the argumentation package: reading framework files into a defeat matrix, computing the
 * extensions of each semantics, keeping labellings apart in a LabellingSet, and the answers of
 * PreferredGamePlayer. load writes a framework to a temporary file and returns the loader's
 * boolean matrix. That matrix feeds ArgumentationFramework or a game player directly. indexes
 * turns extensions into one sorted string, so the comparisons do not depend on the order in which
 * extensions are returned.
 */
package argumentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ArgumentationFrameworkTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private boolean[][] load(String framework) throws IOException {
        File file = folder.newFile();
        Files.write(file.toPath(), framework.getBytes("UTF-8"));
        // The result is indexed from 0, so the pair "1 2" sets def[0][1].
        return new DefaultArgumentationFrameworkLoader(file.getPath()).getDef();
    }

    /** The extensions as sets of 0-based indexes, sorted. */
    private static String indexes(Extension... extensions) {
        // Sorting both the members and the sets makes the result independent of order. For
        // example, {B} and {A} give "[[0], [1]]".
        Set<String> sets = new TreeSet<String>();
        for (Extension extension : extensions) {
            Set<Integer> members = new TreeSet<Integer>();
            for (int i = 0; i < extension.args.length; i++) {
                if (extension.args[i]) members.add(i);
            }
            sets.add(members.toString());
        }
        return sets.toString();
    }

    @Test
    public void extensionsOfAnEvenCycleBesideAnOddCycle() throws IOException {
        ArgumentationFramework af = new ArgumentationFramework(
                load("a\nb\nc\nd\ne\n\n1 2\n2 1\n3 4\n4 5\n5 3\n"));
        // Every argument has a defeater, so the grounded extension is empty. The odd cycle adds
        // nothing to any extension.
        assertEquals("[[]]", indexes(af.getGroundedExtension()));
        assertEquals("[[0], [1]]", indexes(af.getPreferredExtensions()));
        assertEquals("[[0], [1]]", indexes(af.getSemiStableExtensions()));
        // Neither {A} nor {B} defeats C, D or E, so no stable extension exists.
        assertEquals("[]", indexes(af.getStableExtensions()));
    }

    @Test
    public void blankLinesBeforeTheDefeatsMayHoldSpacesOrEndTheFile() throws IOException {
        // A line of only a space and a tab still separates the arguments from the defeats.
        assertTrue(load("a\nb\n \t\n1 2\n")[0][1]);
        // A file that ends right after the blank line gives a 2 by 2 matrix.
        assertEquals(2, load("a\nb\n\n").length);
    }

    @Test
    public void labellingSetGivesEachLabellingApart() {
        LabellingSet set = new LabellingSet();
        set.add(new Labelling(new int[] {Labelling.IN, Labelling.OUT}));
        set.add(new Labelling(new int[] {Labelling.OUT, Labelling.IN}));
        Labelling[] labellings = set.toArray();
        assertFalse(labellings[0].equals(labellings[1]));
    }

    @Test
    public void preferredGameAcceptsExactlyTheArgumentsOfSomePreferredExtension() throws IOException {
        // These include self-defeating arguments, such as "1 1" and "4 4", mixed with cycles.
        String[] frameworks = {
            "a\nb\n\n1 1\n1 2\n",
            "a\nb\nc\n\n1 2\n2 1\n2 2\n2 3\n",
            "a\nb\nc\n\n1 1\n1 2\n2 3\n3 2\n",
            "a\nb\nc\nd\n\n1 2\n2 3\n3 1\n4 4\n4 1\n3 4\n",
        };
        for (String framework : frameworks) {
            boolean[][] def = load(framework);
            Extension[] preferred = new ArgumentationFramework(def).getPreferredExtensions();
            for (int arg = 0; arg < def.length; arg++) {
                boolean inSome = false;
                // inSome is true if the argument is in at least one preferred extension, which is
                // credulous acceptance.
                for (Extension extension : preferred) inSome |= extension.args[arg];
                // A new player is built and initialised for each argument, so no state carries
                // over from one argue call to the next.
                PreferredGamePlayer player = new PreferredGamePlayer(def);
                player.init();
                // The framework and argument are put in the message so that a failure names the
                // exact case.
                assertEquals(framework + " argument " + arg, inSome,
                        player.argue(arg) == ArgumentationGamePlayer.PLAY_PROPONENT);
            }
        }
    }
}
