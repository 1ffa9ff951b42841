/*
 * Shows a separate window with the extensions of the loaded framework in four tabs. The grounded
 * extension sits alone in tab 0. The preferred, semi-stable and stable extensions fill tabs 1 to
 * 3, each with Previous and Next buttons that step through its array. Those three kinds share
 * index 0 to 2 across extensions, extList, statusLabel and currentSel, which is the tab index
 * minus one. updateContent pulls everything from the handler and must run after each load. All
 * buttons share one actionPerformed that finds its pane from the selected tab.
 */
import argumentation.ArgumentationFramework;
import argumentation.Extension;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;

public class ExtensionLayout extends JFrame implements ActionListener {

	private DiscussionGameHandler dgh;

	/**
	 * Taken from the handler on each updateContent, so it always refers to the most recently
	 * loaded framework.
	 */
	private ArgumentationFramework em;

	private JTabbedPane tabbedPane;
	private JTextArea groundedExtList;
	private JTextArea[] extList;

	private Extension groundedExtension;
	private Extension[][] extensions; // PRE, SEM, STA

	/**
	 * Argument names indexed like the flags in Extension.args, used by extensionToText to turn
	 * flags into names.
	 */
	private String[] arguments;

	private JLabel[] statusLabel;

	/**
	 * Position of the shown extension within each of the three arrays. It is reset to all zeros on
	 * each updateContent and moved only by nextSelection and previousSelection.
	 */
	private int[] currentSel;

	public ExtensionLayout(String title, DiscussionGameHandler dgh) {
		super(title);
		this.dgh = dgh;
		add(createExtContentPanel());
	}

	private JPanel createExtContentPanel() {
		extList = new JTextArea[3];
		extensions = new Extension[3][];
		statusLabel = new JLabel[3];
		JPanel mainPanel = new JPanel(new BorderLayout());
		mainPanel.setOpaque(true);

		tabbedPane = new JTabbedPane();

		JPanel groundedPanel = new JPanel(new BorderLayout());
		groundedExtList = new JTextArea();
		groundedExtList.setEditable(false);
		JScrollPane extScrollPane =  new JScrollPane(groundedExtList);
		groundedPanel.add(extScrollPane, BorderLayout.CENTER);

		JPanel prePanel = new JPanel(new BorderLayout());
		extList[0] = new JTextArea();
		extList[0].setEditable(false);
		extScrollPane =  new JScrollPane(extList[0]);
		prePanel.add(extScrollPane, BorderLayout.CENTER);
		statusLabel[0] = new JLabel("");
		prePanel.add(statusLabel[0], BorderLayout.NORTH);
		// A new button panel is built for each tab, since one Swing component can sit in only one
		// container.
		prePanel.add(createButtonPanel(), BorderLayout.SOUTH);

		JPanel semPanel = new JPanel(new BorderLayout());
		extList[1] = new JTextArea();
		extList[1].setEditable(false);
		extScrollPane =  new JScrollPane(extList[1]);
		semPanel.add(extScrollPane, BorderLayout.CENTER);
		statusLabel[1] = new JLabel("");
		semPanel.add(statusLabel[1], BorderLayout.NORTH);
		semPanel.add(createButtonPanel(), BorderLayout.SOUTH);

		JPanel staPanel = new JPanel(new BorderLayout());
		extList[2] = new JTextArea();
		extList[2].setEditable(false);
		extScrollPane =  new JScrollPane(extList[2]);
		staPanel.add(extScrollPane, BorderLayout.CENTER);
		statusLabel[2] = new JLabel("");
		staPanel.add(statusLabel[2], BorderLayout.NORTH);
		staPanel.add(createButtonPanel(), BorderLayout.SOUTH);

		// Tab order fixes the pane mapping: tab 0 is grounded, so tabs 1, 2 and 3 map to extension
		// indexes 0, 1 and 2.
		tabbedPane.addTab("Grounded", groundedPanel);
		tabbedPane.addTab("Preferred", prePanel);
		tabbedPane.addTab("Semi-stable", semPanel);
		tabbedPane.addTab("Stable", staPanel);

		tabbedPane.setMnemonicAt(0, KeyEvent.VK_1);
		tabbedPane.setMnemonicAt(1, KeyEvent.VK_2);
		tabbedPane.setMnemonicAt(2, KeyEvent.VK_3);
		tabbedPane.setMnemonicAt(3, KeyEvent.VK_4);

		mainPanel.add(tabbedPane);
		tabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);

		return mainPanel;
	}

	private JPanel createButtonPanel() {
		JPanel buttonPanel = new JPanel(new GridLayout(1, 2));
		JButton prevButton = new JButton("Previous");
		JButton nextButton = new JButton("Next");
		prevButton.setActionCommand("PREV");
		nextButton.setActionCommand("NEXT");
		prevButton.addActionListener(this);
		nextButton.addActionListener(this);
		buttonPanel.add(prevButton);
		buttonPanel.add(nextButton);
		return buttonPanel;
	}



	/**
	 * Must be called after each framework load. It resets every pane to its first extension. The
	 * preferred and semi-stable arrays are indexed at 0 directly, so each needs at least one
	 * entry. Only an empty stable set is handled, by clearing and disabling its tab and moving the
	 * selection off it.
	 */
	public void updateContent() {
		em = dgh.getExtensionManager();
		arguments = dgh.getMessageGenerator().getArgs();
		groundedExtension = em.getGroundedExtension();
		extensions = new Extension[3][];
		extensions[0] = em.getPreferredExtensions();
		extensions[1] = em.getSemiStableExtensions();
		extensions[2] = em.getStableExtensions();
		statusLabel[0].setText("Found " + extensions[0].length + " preferred extensions.");
		statusLabel[1].setText("Found " + extensions[1].length + " semi-stable extensions.");
		statusLabel[2].setText("Found " + extensions[2].length + " stable extensions.");
		// A new zero-filled array makes each pane show its first extension again.
		currentSel = new int[3];
		groundedExtList.setText(extensionToText(groundedExtension));
		extList[0].setText(extensionToText(extensions[0][currentSel[0]]));
		extList[1].setText(extensionToText(extensions[1][currentSel[1]]));

		if (extensions[2].length == 0) {
			extList[2].setText("");
			// The stable tab is about to be disabled, so a selection resting on it is moved to the
			// grounded tab first.
			if (tabbedPane.getSelectedIndex() == 3) tabbedPane.setSelectedIndex(0);
			tabbedPane.setEnabledAt(3, false);
		} else {
			tabbedPane.setEnabledAt(3, true);
			extList[2].setText(extensionToText(extensions[2][currentSel[2]]));
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		JButton button = (JButton)e.getSource();
		// Tab 0 is the grounded extension, which has no buttons
		int pane = tabbedPane.getSelectedIndex() - 1;
		if (button.getActionCommand().equals("NEXT")) {
			// The selection index is advanced inside the array index, so the counter is updated
			// before the text is read.
			extList[pane].setText(
					extensionToText(extensions[pane][nextSelection(pane)]));
		} else {
			extList[pane].setText(
					extensionToText(extensions[pane][previousSelection(pane)]));
		}
	}

	private int nextSelection(int pane) {
		int size = extensions[pane].length;
		// Wraps forward. With 3 extensions, moving on from 2 gives (2 + 1) % 3 = 0, back to the
		// first.
		currentSel[pane] = (currentSel[pane] + 1) % size;
		return currentSel[pane];
	}

	private int previousSelection(int pane) {
		int size = extensions[pane].length;
		// Adding size keeps the left operand non-negative, because Java's % keeps the sign of the
		// dividend. With 3 extensions, stepping back from 0 gives (0 - 1 + 3) % 3 = 2.
		currentSel[pane] = (currentSel[pane] - 1 + size) % size;
		return currentSel[pane];
	}

	/**
	 * Convert an extension into a text string representing the extension.
	 */
	private String extensionToText(Extension ext) {
		String res = "";
		// Lists the name of every argument whose flag is true, one per line. For example, flags
		// {true,false,true} with names {a,b,c} give "a\nc\n", and no true flags give an empty
		// string.
		for (int i = 0; i < ext.args.length; i++) {
			if (ext.args[i]) {
				res = res+arguments[i]+"\n";
			}
		}
		return res;
	}
}
