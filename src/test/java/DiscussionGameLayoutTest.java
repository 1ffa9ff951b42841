/*
 * Drives the real DiscussionGameLayout window through its File and Help menus, its select button
 * and the modal dialogs those open. Each test gets a new handler and layout, and the window is
 * found among the showing frames by its title. A click that opens a modal dialog is posted with
 * invokeLater. The test thread then polls for the dialog by title and answers it on the event
 * thread. All JFrames are disposed after each test so the next one finds only its own window.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The window as DiscussionGameLayout.main wires it, used through its menus and dialogs. Needs a
 * display: CI runs the tests under xvfb-run.
 */
public class DiscussionGameLayoutTest {

    private DiscussionGameHandler dgh;
    private DiscussionGameLayout layout;
    private JMenu file;
    private JMenu help;

    @Before
    public void start() {
        dgh = new DiscussionGameHandler();
        dgh.setMessageGenerator(new DefaultMessageGenerator(dgh.getArgs()));
        layout = new DiscussionGameLayout(dgh);
        dgh.setOutput(layout);
        // The layout shows its window when it is built, so the window is looked up among the
        // showing frames. Menu 0 is File and menu 2 is Help.
        for (Frame frame : Frame.getFrames()) {
            if (frame.isShowing() && frame.getTitle().equals("Discussion Game")) {
                file = ((JFrame) frame).getJMenuBar().getMenu(0);
                help = ((JFrame) frame).getJMenuBar().getMenu(2);
            }
        }
    }

    @After
    public void stop() {
        for (Frame frame : Frame.getFrames()) {
            // Disposes every JFrame so no window from this test remains for the next one.
            if (frame instanceof JFrame) frame.dispose();
        }
    }

    private static JDialog dialog(String title) throws InterruptedException {
        // Polls up to 100 times, 50 ms apart, which is about five seconds, because the dialog
        // opens asynchronously on the event thread.
        for (int i = 0; i < 100; i++) {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing() && title.equals(((JDialog) window).getTitle())) {
                    return (JDialog) window;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("No dialog " + title);
    }

    /** Runs the action on the event thread, then waits until the event thread has finished it. */
    private static void onEventThread(Runnable action) throws Exception {
        SwingUtilities.invokeAndWait(action);
        // Events that the action itself queued run before this empty runnable, so the call returns
        // only after they are done.
        SwingUtilities.invokeAndWait(() -> { });
    }

    private static void click(JDialog dialog, String text) throws Exception {
        // Clicks every button in the dialog whose text matches, searching the nested components
        // recursively.
        for (JButton button : ExtensionLayoutTest.find(dialog, JButton.class, new ArrayList<JButton>())) {
            if (button.getText().equals(text)) onEventThread(button::doClick);
        }
    }

    private static void close(JDialog dialog) throws Exception {
        // Sends the same event as the window's close button, without choosing any option.
        onEventThread(() -> dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING)));
    }

    @Test
    public void closingTheQuestionDialogStartsNoDiscussionAndAReloadEndsOne() throws Exception {
        // This is posted rather than run with invokeAndWait because the modal Open dialog blocks
        // doClick until it closes. The test thread would hang waiting for it.
        SwingUtilities.invokeLater(file.getItem(0)::doClick);
        JFileChooser chooser = ExtensionLayoutTest.find(dialog("Open"), JFileChooser.class,
                new ArrayList<JFileChooser>()).get(0);
        onEventThread(() -> {
            chooser.setSelectedFile(new File("examples/criminal.txt").getAbsoluteFile());
            chooser.approveSelection();
        });
        onEventThread(() -> layout.argList.setSelectedIndex(1));

        SwingUtilities.invokeLater(layout.selectButton::doClick);
        // Dismissing the question dialog without choosing a reply must leave the button at
        // Question.
        close(dialog("We can discuss..."));
        assertEquals("Question", layout.selectButton.getText());

        SwingUtilities.invokeLater(layout.selectButton::doClick);
        // Choosing a reply starts a discussion. The button becomes Discuss, and Help's first item
        // becomes enabled.
        click(dialog("We can discuss..."), "I think that argument B can be accepted.");
        assertEquals("Discuss", layout.selectButton.getText());
        assertTrue(help.getItem(0).isEnabled());
        // File's second item ends the running discussion. It restores the Question button and
        // disables the Help item again.
        onEventThread(file.getItem(1)::doClick);
        assertEquals("Question", layout.selectButton.getText());
        assertFalse(help.getItem(0).isEnabled());
    }

    @Test
    public void switchingLanguageGenerationBeforeALoadOrClosingItsDialog() throws Exception {
        // The Open and Language Generation items must not share a keyboard accelerator.
        assertNotEquals(file.getItem(0).getAccelerator(), file.getItem(2).getAccelerator());
        SwingUtilities.invokeLater(file.getItem(2)::doClick);
        close(dialog("Language Generation"));
        // Closing the dialog leaves the default generator in place.
        assertTrue(dgh.getMessageGenerator() instanceof DefaultMessageGenerator);

        SwingUtilities.invokeLater(file.getItem(2)::doClick);
        click(dialog("Language Generation"), "Yes");
        assertTrue(dgh.getMessageGenerator() instanceof NaturalLanguageMessageGenerator);
        // After Yes, no dialog may still be showing, including any that the switch itself opened.
        for (Window window : Window.getWindows()) {
            assertFalse(window instanceof JDialog && window.isShowing());
        }
    }
}
