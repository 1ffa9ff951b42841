/*
 * Builds the Swing front end of an argumentation discussion game and passes each user action to a
 * DiscussionGameHandler. A main window holds an HTML log that output() appends to. A separate list
 * window shows either argument names or move options, with one button that questions an argument
 * or makes a discussion move. Further windows show extensions and help. Every menu item and the
 * list button share one actionPerformed, which dispatches on the event source. The playing flag,
 * the button label and the What's happening item switch together between question mode and
 * discussion mode, and a successful load resets all three along with the log.
 */
import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;

public class DiscussionGameLayout extends DiscussionGameOutput implements ActionListener {

	private DiscussionGameHandler dgh;
	/**
	 * Accumulated HTML of every message since the last load. output() appends to it and re-renders
	 * the whole pane, and reloadFramework empties it.
	 */
	String output = "";

	/**
	 * False while the select button questions an argument, true while it plays discussion moves.
	 * It is changed only together with the button label and the What's happening item.
	 */
	boolean playing;

	private JFrame frame;
	private JFrame argumentsFrame;
	private ExtensionLayout extensionsFrame;
	private JFrame helpFrame;
	private JMenuBar menuBar;
	private JMenu fwMenu;
	private JMenuItem menuLoad;
	private JMenuItem menuReload;
	private JMenuItem menuSwitch;
	private JMenuItem menuExit;
	private JMenu extMenu;
	private JMenuItem menuExts;
	private JMenu hlpMenu;
	private JMenuItem menuWHap;
	private JMenuItem menuHelp;
	private JMenuItem menuAbout;

	private JFileChooser fc;
	private JEditorPane outputView;

	/**
	 * Holds either the framework's argument names or the options returned by dgh during a
	 * discussion; the selected row index is what gets sent back to dgh.
	 */
	JList argList;
	JButton selectButton;

	public DiscussionGameLayout(DiscussionGameHandler dgh) {
		super();
		this.dgh = dgh;
		frame = new JFrame("Discussion Game");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setLocation(200,200);

		// Configure and show gui frame
		frame.setJMenuBar(createMenuBar());
		// createContentPane is what sets outputView, which output() writes to, so the main window
		// has to be built before any message can be shown.
		frame.setContentPane(createContentPane());
		frame.setSize(700, 500);
		frame.setVisible(true);

		// Configure file chooser
		fc = new JFileChooser();
		// Configure the file chooser to browse from current directory.
		fc.setCurrentDirectory(new File(System.getProperty("user.dir")));

		// Configure argument selection frame
		argumentsFrame = new JFrame("Arguments & Input Manager");
		// The user cannot close the argument window; it stays hidden until the first successful
		// load shows it.
		argumentsFrame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		argumentsFrame.setVisible(false);
		argumentsFrame.setSize(300, 200);
		argumentsFrame.setContentPane(createArgContentPane());
		// Offsets are taken from the main frame at (200,200), so this window opens at (800,500);
		// the extensions and help windows below land at (800,200) and (800,150).
		argumentsFrame.setLocation(frame.getLocation().x + 600, frame.getLocation().y + 300);

		// Configure extension selection frame
		extensionsFrame = new ExtensionLayout("Extensions Manager",this.dgh);
		// Its tabs stay empty until reloadFramework calls updateContent after a load.
		extensionsFrame.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
		extensionsFrame.setVisible(false);
		extensionsFrame.setSize(400, 300);
		extensionsFrame.setLocation(frame.getLocation().x + 600, frame.getLocation().y);

		// Configure help frame
		helpFrame = new JFrame("Help");
		helpFrame.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
		helpFrame.setVisible(false);
		helpFrame.setSize(500, 500);
		helpFrame.setContentPane(createHelpContentPane());
		helpFrame.setLocation(frame.getLocation().x + 600, frame.getLocation().y - 50);

	}

	public static void main(String[] argument) {

		DiscussionGameHandler dgh = new DiscussionGameHandler();
		// The generator receives the handler's argument array before any framework is loaded. The
		// layout is built last because its constructor needs dgh and already shows the window.
		dgh.setMessageGenerator(new DefaultMessageGenerator(dgh.getArgs()));
		dgh.setOutput(new DiscussionGameLayout(dgh));

	}

	public JPanel createContentPane() {

		JPanel mainPanel = new JPanel(new BorderLayout());
		mainPanel.setOpaque(true);

		outputView = createEditorPane();
		mainPanel.add(new JScrollPane(outputView), BorderLayout.CENTER);

		return mainPanel;
	}

	private JEditorPane createEditorPane() {
		// Splash page shown in the log until the first output() or a reload replaces the whole
		// text.
		String htmlText = "<HTML><BODY style=\"background-color:#ffffff\";>" +
		"<CENTER>" +
		"<BR><BR>" +
		"<P style=\"background-color:#feffb8;font:verdana;font-weight:bold\">Example Institute</P>" +
		"<P style=\"background-color:#eeeeee;font:verdana;font-size:20\">Argumentation game player</P>" +
		"<P style=\"background-color:#feffb8;font:verdana\">12/01/2009</P>" +
		"</CENTER></BODY></HTML>";
		JEditorPane ep = new JEditorPane();

		// make it read-only
		ep.setEditable(false);

		// mark content type as HTML
		ep.setContentType("text/html");

		// add an html page to the JEditorPane
		ep.setText(htmlText);
		return ep;
	}

	private JMenuBar createMenuBar() {

		menuBar = new JMenuBar();

		// File / Framework loading menu
		fwMenu = new JMenu("File");
		fwMenu.setMnemonic(KeyEvent.VK_F);
		menuBar.add(fwMenu);

		menuLoad = new JMenuItem("Load framework...",KeyEvent.VK_L);
		menuLoad.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_L, ActionEvent.CTRL_MASK));
		menuLoad.addActionListener(this);
		fwMenu.add(menuLoad);

		menuReload = new JMenuItem("Reload framework",KeyEvent.VK_R);
		menuReload.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, ActionEvent.CTRL_MASK));
		menuReload.addActionListener(this);
		// Reload cannot work at first load
		menuReload.setEnabled(false);
		fwMenu.add(menuReload);

		menuSwitch = new JMenuItem("Switch language generation...",KeyEvent.VK_L);
		menuSwitch.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_G, ActionEvent.CTRL_MASK));
		menuSwitch.addActionListener(this);
		menuSwitch.setEnabled(true);
		fwMenu.add(menuSwitch);

		menuExit = new JMenuItem("Exit",KeyEvent.VK_E);
		menuExit.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q, ActionEvent.ALT_MASK));
		menuExit.addActionListener(this);
		fwMenu.add(menuExit);

		// Extension menu
		extMenu = new JMenu("Extensions");
		extMenu.setMnemonic(KeyEvent.VK_E);
		menuBar.add(extMenu);

		menuExts = new JMenuItem("Show extensions...",KeyEvent.VK_G);
		menuExts.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, ActionEvent.CTRL_MASK));
		menuExts.addActionListener(this);
		// Stays disabled until a load succeeds, because the extensions window can only be filled
		// from a loaded framework.
		menuExts.setEnabled(false);
		extMenu.add(menuExts);

		// Help menu
		hlpMenu = new JMenu("Help");
		hlpMenu.setMnemonic(KeyEvent.VK_L);
		menuBar.add(hlpMenu);

		menuWHap = new JMenuItem("What's happening??",KeyEvent.VK_W);
		menuWHap.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W, ActionEvent.CTRL_MASK));
		menuWHap.addActionListener(this);
		// Enabled only while a discussion is in progress. actionPerformed sets it when a
		// discussion starts and clears it when the game ends; a reload also clears it.
		menuWHap.setEnabled(false);
		hlpMenu.add(menuWHap);

		menuHelp = new JMenuItem("Help...", KeyEvent.VK_H);
		menuHelp.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_H, ActionEvent.CTRL_MASK));
		menuHelp.addActionListener(this);
		hlpMenu.add(menuHelp);

		menuAbout = new JMenuItem("About", KeyEvent.VK_A);
		menuAbout.addActionListener(this);
		hlpMenu.add(menuAbout);

		return menuBar;
	}

	private JPanel createArgContentPane() {
		JPanel mainPanel = new JPanel(new BorderLayout());
		mainPanel.setOpaque(true);

		argList = new JList();
		argList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		JScrollPane argListScrollPane = new JScrollPane(argList);

		selectButton = new JButton("Question");
		selectButton.addActionListener(this);
		// Disabled until a framework is loaded, so no question is sent while the list is still
		// empty.
		selectButton.setEnabled(false);

		mainPanel.add(argListScrollPane, BorderLayout.CENTER);
		mainPanel.add(selectButton, BorderLayout.SOUTH);

		return mainPanel;
	}

	/**
	 * JPanel to build the Help frame.
	 *
	 * @return The contents of the help frame
	 */
	private JPanel createHelpContentPane() {
		JPanel mainPanel = new JPanel(new BorderLayout());
		mainPanel.setOpaque(true);

		JEditorPane ep = new JEditorPane();

		// make it read-only
		ep.setEditable(false);

		// mark content type as HTML
		ep.setContentType("text/html");

		// add an html page to the JEditorPane
		ep.setText("<html><head><title>An Implementation of Argument Based Discussion</title> </head> <body lang=IT style='tab-interval:35.4pt'> <div class=Section1><pre><span lang=EN-GB style='font-size:14.0pt;font-family: Verdana;mso-ansi-language:EN-GB'><BR><BOLD>An Implementation of Argument Based Discussion</BOLD></span></pre> <p class=MsoNormal><span lang=EN-GB style='font-family:Verdana;mso-ansi-language: EN-GB'><o:p>&nbsp;</o:p></span></p> <p class=MsoNormal><span lang=EN-GB style='font-family:Verdana;mso-ansi-language: EN-GB'>Those are very basic instruction for the use of the program.<o:p></o:p></span></p> <p class=MsoNormal><span lang=EN-GB style='font-family:Verdana;mso-ansi-language: EN-GB'>In order to start a game:<o:p></o:p></span></p> <ol style='margin-top:0cm' start=1 type=1> <li class=MsoNormal style='mso-list:l0 level1 lfo1;tab-stops:list 36.0pt'><span class=GramE><span lang=EN-GB style='font-family:Verdana;mso-ansi-language: EN-GB'>open</span></span><span lang=EN-GB style='font-family:Verdana; mso-ansi-language:EN-GB'> an argumentation framework. You can find a couple of examples in the program folder. In order to load one, just use the menu File </span><span lang=EN-US style='font-family:Wingdings; mso-ascii-font-family:Verdana;mso-hansi-font-family:Verdana;mso-ansi-language: EN-US;mso-char-type:symbol;mso-symbol-font-family:Wingdings'><span style='mso-char-type:symbol;mso-symbol-font-family:Wingdings'>--></span></span><span lang=EN-US style='font-family:Verdana;mso-ansi-language:EN-US'> </span><span lang=EN-GB style='font-family:Verdana;mso-ansi-language:EN-GB'>Load and browse for the correct file;<o:p></o:p></span></li> <li class=MsoNormal style='mso-list:l0 level1 lfo1;tab-stops:list 36.0pt'><span class=GramE><span lang=EN-GB style='font-family:Verdana;mso-ansi-language: EN-GB'>once</span></span><span lang=EN-GB style='font-family:Verdana; mso-ansi-language:EN-GB'> loaded a framework, you should see the list of arguments of the framework in the <span class=SpellE>Arguments&amp;Input</span> frame. Choose an argument and question it;<o:p></o:p></span></li> <li class=MsoNormal style='mso-list:l0 level1 lfo1;tab-stops:list 36.0pt'><span class=GramE><span lang=EN-GB style='font-family:Verdana;mso-ansi-language: EN-GB'>once</span></span><span lang=EN-GB style='font-family:Verdana; mso-ansi-language:EN-GB'> questioned an argument, you can choose whether accept the application\u2019s opinion or discuss it. If you start discussing, you can choose next argument to use in the discussion from the <span class=SpellE>Arguments&amp;Input</span> frame, selecting it and pressing the \u2018Discuss\u2019 button;<o:p></o:p></span></li> <li class=MsoNormal style='mso-list:l0 level1 lfo1;tab-stops:list 36.0pt'><span lang=EN-GB style='font-family:Verdana;mso-ansi-language:EN-GB'>if you need to view the loaded framework or its extensions, just use the menu \u2018Framework\u2019 or \u2018Extensions\u2019;<o:p></o:p></span></li> <li class=MsoNormal style='mso-list:l0 level1 lfo1;tab-stops:list 36.0pt'><span class=GramE><span lang=EN-GB style='font-family:Verdana;mso-ansi-language: EN-GB'>the</span></span><span lang=EN-GB style='font-family:Verdana; mso-ansi-language:EN-GB'> menu \u2018Help\u2019 offers this introduction and the \u2018What\u2019s happening?\u2019 dialogue, which explains, during a game, what type of game is going on and why.<o:p></o:p></span></li> </ol> </div> </body> </html>");

		// add the JEditorPane to the scroll pane
		mainPanel.add(new JScrollPane(ep));
		return mainPanel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Handle user selections on menu items
		Object source = e.getSource();

		// Sources are matched by identity against the components created in createMenuBar and
		// createArgContentPane; any other source does nothing.
		if (source == menuLoad) {
			loadFramework();
		} else if (source == menuReload) {
			reloadFramework();
		} else if (source == menuSwitch) {
			switchMessageGenerator();
		} else if (source == menuExit) {
			System.exit(0);
		} else if (source == menuExts) {
			showExtensions();
		} else if (source == menuWHap) {
			showWhatHappens();
		} else if (source == menuHelp) {
			showHelp();
		} else if (source == menuAbout) {
			showAbout();
		} else if (source == selectButton) {
			if (playing) {
				// getLeadSelectionIndex gives -1 when no row has been selected. updateArgList
				// selects row 0 after every list change to avoid this for non-empty lists.
				String[] options = dgh.discuss(argList.getLeadSelectionIndex());

				// A null result ends the game: the list goes back to the argument names and the
				// button goes back to questioning.
				if (options == null) {
					selectButton.setText("Question");
					updateArgList(dgh.getMessageGenerator().getArgs());
					playing = false;
					menuWHap.setEnabled(false);
				} else {
					updateArgList(options);
				}

			} else {
				String[] options = dgh.question(argList.getLeadSelectionIndex());

				// question() returns the labels shown as dialog buttons, and the dialog returns
				// the index of the one picked. options[1] is the default, so at least two options
				// are needed.
			    // Ask the user for what option the game must start
				int n = JOptionPane.showOptionDialog(frame,
						"What do you think?",
						"We can discuss...",
						JOptionPane.YES_NO_OPTION,
						JOptionPane.QUESTION_MESSAGE,
						null,
						options,
						options[1]);
				// The first option accepts the application's opinion, and closing the dialog picks
				// nothing: no discussion
				if (n == JOptionPane.YES_OPTION || n == JOptionPane.CLOSED_OPTION)
					return;

				// Any other choice, such as index 1 for the second label, starts a discussion with
				// that index. The list is replaced by the first set of move options the handler
				// returns.
				selectButton.setText("Discuss");
				updateArgList(dgh.startDiscussion(n));
				playing = true;
				menuWHap.setEnabled(true);
			}
		}
	}

	/**
	 * Handles "Load Framework" menu item: gives a file chooser dialog to allow
	 * the user to specify a framework file to load.
	 */
	private void loadFramework() {
		// Open a dialog to ask the user load a framework file
		int returnVal = fc.showOpenDialog(null);

		// Only an approved choice triggers a load, and reloadFramework reads the chosen file back
		// from fc.
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			reloadFramework();
		}
	}

	/**
	 * Handles "Reload Framework" menu item, reloading the previous selected
	 * framework.
	 */
	private void reloadFramework() {
		// Requires fc to hold a selected file. Reload is enabled only after a successful load, and
		// switchMessageGenerator checks for null before calling this.
		File file = fc.getSelectedFile();
		try {
			// load comes first because the argument list and extensionsFrame.updateContent both
			// read what the handler builds from the file. If load throws, none of the following
			// lines run and the windows keep what they showed before.
			dgh.load(file.getPath());
			updateArgList(dgh.getMessageGenerator().getArgs());
			extensionsFrame.updateContent();
			menuReload.setEnabled(true);
			menuExts.setEnabled(true);
			argumentsFrame.setVisible(true);
			// A successful load starts fresh: an empty log, question mode and no game in progress.
			output = "";
			outputView.setText("");
			selectButton.setEnabled(true);
			selectButton.setText("Question");
			playing = false;
			menuWHap.setEnabled(false);
		} catch(RuntimeException rte) {
			// The exception is printed to standard output before the dialog appears, so the
			// details can be read there even if the user picks Ok.
			System.out.println(rte);
			Object[] options = {"Ok", "More..." };
			int n = JOptionPane.showOptionDialog(frame,
					"The selected file is not correctly formatted.",
					"File loading error",
					JOptionPane.YES_NO_OPTION,
					JOptionPane.ERROR_MESSAGE,
					null,
					options,
					options[1]);

			// NO_OPTION is the second button, "More...", which shows the exception message in a
			// further dialog.
			if (n == JOptionPane.NO_OPTION) {
				JOptionPane.showMessageDialog(frame,
					    rte.getMessage(),
					    "File loading error details",
					    JOptionPane.WARNING_MESSAGE);
			}
		}
	}

	/**
	 * Handles switch language generation system between the default and the natural
	 * two.
	 */
	private void switchMessageGenerator() {
		int n = JOptionPane.showConfirmDialog(frame,
	    	    "Do you want to change language generation mode?",
	    	    "Language Generation",
	    	    JOptionPane.YES_NO_OPTION);

		if (n != JOptionPane.YES_OPTION) {
			return;
		} if (dgh.getMessageGenerator() instanceof DefaultMessageGenerator) {
			dgh.setMessageGenerator(new NaturalLanguageMessageGenerator(dgh.getArgs()));
		} else {
			dgh.setMessageGenerator(new DefaultMessageGenerator(dgh.getArgs()));
		}
		// Reloading rebuilds the argument list and extensions with the new generator's names. Before
		// any file is chosen there is nothing to reload, and the next load uses the new generator.
		if (fc.getSelectedFile() != null) reloadFramework();
	}

	/**
	 * Handles "What's happening?" menu item during a discussion game.
	 */
	private void showWhatHappens() {
		JOptionPane.showMessageDialog(frame,
				dgh.getGameExplanationMessage(),
				"What's happening?",
			    JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Handles "Help" menu item
	 */
	private void showHelp() {
		helpFrame.setVisible(true);
	}

	/**
	 * Handles "About" menu item
	 */
	private void showAbout() {
		JOptionPane.showMessageDialog(frame,
			    "Implementation of Argument Based Discussion\n\n"
			    + "Authors:\n"
			    + "\tAlex Sample (alex.sample@university.example),\n"
			    + "\tJordan Doe (jordan.doe@university.example)\n\n",
			    "About this program...",
			    JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Handles "Show Extension" menu item
	 */
	private void showExtensions() {
		// Only makes the window visible; its contents are refreshed by reloadFramework, not here.
		if (!extensionsFrame.isVisible()) {
			extensionsFrame.setVisible(true);
		}
	}

	/**
	 * Handles update the content of the argument list
	 */
	private void updateArgList(String[] args) {
		// Replaces all rows, then selects row 0 so the next button press sends index 0 unless the
		// user picks another row.
		argList.setListData(args);
		argList.setSelectedIndex(0);
	}

	@Override
	public void output(String message, int type) {
		String entry = "";
		// Each USER or APPLICATION message adds a speaker header plus a body paragraph, while a
		// SYSTEM message adds one highlighted paragraph. An unknown type adds nothing but still
		// re-renders the log.
		if (type == APPLICATION) {
			entry = "<P style=\"background-color:#eeeeee;font-weight:bold\">Computer says:</P>" +
             		 "<P style=\"font-family:verdana\">" + message + "</P>";
		} else if (type == USER) {
			entry = "<P style=\"background-color:#feffb8;font-weight:bold\">User says:</P>" +
			         "<P style=\"font-family:verdana\">" + message + "</P>";
		} else if (type == SYSTEM) {
			entry = "<P style=\"background-color:#ff0000;font-weight:bold\">" + message + "</P>";
		}
		output = output + entry;
		// The whole accumulated HTML is set again each time, so the pane shows the complete log
		// since the last load, not only the newest entry.
		outputView.setText(output);
	}

}
