/*
 * Checks the extensions window: how it counts and pages through extensions, and how it disables a
 * tab that has nothing to show. find is a recursive component search that DiscussionGameLayoutTest
 * also uses. The test loads one framework, then loads a second framework into the same handler.
 * Each load is followed by updateContent, which refreshes the tabs, labels and text areas.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Component;
import java.awt.Container;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Needs a display: CI runs the tests under xvfb-run. */
public class ExtensionLayoutTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Depth first: a component is added before its children are searched. Results go into the list
     * passed in, and that same list is returned.
     */
    static <T extends Component> List<T> find(Container container, Class<T> type, List<T> found) {
        for (Component component : container.getComponents()) {
            if (type.isInstance(component)) found.add(type.cast(component));
            if (component instanceof Container) find((Container) component, type, found);
        }
        return found;
    }

    @Test
    public void stepsThroughThePreferredExtensionsAndDisablesAnEmptyStableTab() throws IOException {
        DiscussionGameHandler dgh = new DiscussionGameHandler();
        dgh.setMessageGenerator(new DefaultMessageGenerator(dgh.getArgs()));
        dgh.load(DiscussionGameHandlerTest.write(folder, "a\nb\n\n1 2\n2 1\n"));
        ExtensionLayout window = new ExtensionLayout("Extensions Manager", dgh);
        window.updateContent();

        JTabbedPane tabs = find(window.getContentPane(), JTabbedPane.class, new ArrayList<JTabbedPane>()).get(0);
        List<JLabel> labels = find(tabs, JLabel.class, new ArrayList<JLabel>());
        List<JTextArea> texts = find(tabs, JTextArea.class, new ArrayList<JTextArea>());
        List<JButton> buttons = new ArrayList<JButton>();
        // Only buttons with text are kept, so the indexes below count just the labelled buttons.
        for (JButton button : find(tabs, JButton.class, new ArrayList<JButton>())) {
            if (!button.getText().isEmpty()) buttons.add(button);
        }
        // A new framework with no stable extension, loaded while the Stable tab is selected
        tabs.setSelectedIndex(3);
        // A and B defeat each other, and C, D, E form an odd cycle. That gives two preferred
        // extensions, {A} and {B}, and no stable one.
        dgh.load(DiscussionGameHandlerTest.write(folder, "a\nb\nc\nd\ne\n\n1 2\n2 1\n3 4\n4 5\n5 3\n"));
        window.updateContent();
        assertEquals("Found 2 preferred extensions.", labels.get(0).getText());
        assertEquals("Found 0 stable extensions.", labels.get(2).getText());
        assertFalse(tabs.isEnabledAt(3));
        // Disabling the selected Stable tab moves the selection to tab 0.
        assertEquals(0, tabs.getSelectedIndex());
        assertEquals("", texts.get(3).getText());
        assertEquals("", texts.get(0).getText());

        tabs.setSelectedIndex(1);
        JTextArea preferred = texts.get(1);
        String first = preferred.getText();
        buttons.get(1).doClick();
        String second = preferred.getText();
        // The two extensions may come in either order, so only the set of the two texts is
        // compared.
        assertEquals(new HashSet<String>(Arrays.asList("A\n", "B\n")),
                new HashSet<String>(Arrays.asList(first, second)));
        // A second step past the last extension wraps around to the first.
        buttons.get(1).doClick();
        assertEquals(first, preferred.getText());
        // The other button steps backward, here from the first extension to the second.
        buttons.get(0).doClick();
        assertEquals(second, preferred.getText());
    }
}
