/*
 * Builds the settings window, which handles start-at-login, alarm music and interface language,
 * and keeps those choices in shared static fields and in a memory file. The constructor reads the
 * current Run registry entry on Windows to pre-check the autorun box and places the widgets at
 * fixed pixel positions. Pressing the apply button calls setLoc, which relabels this window and
 * the components held by Yes from the chosen row of Yes.local_m, and then auto, which syncs the
 * registry, saves the settings and hides the window.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.filechooser.FileNameExtensionFilter;

public class option extends JFrame {
	public static String curVer = "TakeCareOfYourEyes0.9.6.bat";
	public JCheckBox autorun = new JCheckBox("Запуск при старте системы");
	String path;
	public static JLabel labelF = new JLabel("doom.mp3");
	public static JButton buttonF;
	public static int LangId = 0;
	public static String SpisHelp = "Русский";
	public String chosFile = "Выбрать файл";
	public static String osd;
	JComboBox<String> editComboBox;
	JLabel labelLang = new JLabel();
	JButton button = new JButton();

	/**
	 * An unrecognised name leaves LangId unchanged, so the previous language's row is reused. This
	 * needs the constructor to have run first, because editComboBox and buttonF are created there.
	 */
	public void setLoc(String selectedLanguage) {
		if (selectedLanguage.equals("Русский"))
			LangId = 0;
		if (selectedLanguage.equals("English"))
			LangId = 1;
		if (selectedLanguage.equals("Deutsch"))
			LangId = 2;
		if (selectedLanguage.equals("Español"))
			LangId = 3;
		Yes.button.setText(Yes.local_m[LangId][0]);
		buttonF.setText(Yes.local_m[LangId][1]);
		Yes.app.setTitle(Yes.local_m[LangId][2]);
		Yes.fileMenu.setText(Yes.local_m[LangId][3]);
		Yes.settingsItem.setText(Yes.local_m[LangId][4]);
		Yes.exitItem.setText(Yes.local_m[LangId][5]);
		Yes.JLabelMinB.setText(Yes.local_m[LangId][6]);
		Yes.JLabelTextCol.setText(Yes.local_m[LangId][7]);
		Yes.traySend1 = Yes.local_m[LangId][8];
		Yes.traySend2 = Yes.local_m[LangId][9];
		Yes.traySend3 = Yes.local_m[LangId][10];
		autorun.setText(Yes.local_m[LangId][11]);
		Yes.jl.setText(Yes.local_m[LangId][12]);
		labelLang.setText(Yes.local_m[LangId][13]);
		button.setText(Yes.local_m[LangId][14]);
		Yes.traySend4 = Yes.local_m[LangId][15];
		// The tray title reuses column 2, the same text as the main window title. Column 16 is not
		// read here.
		Yes.traySend5 = Yes.local_m[LangId][2];
		setTitle(Yes.local_m[LangId][4]);
		Yes.wrongNumberMessage = Yes.local_m[LangId][17];
		Yes.labelFrame2.setText(Yes.local_m[LangId][18]);
		Yes.frame2.setTitle(Yes.local_m[LangId][19]);
		chosFile = Yes.local_m[LangId][20];
		// Column 21 holds the combo index as text, so the selection follows the row even if the
		// names differ, and a non-numeric cell throws NumberFormatException.
		int selectedLanguageInt = Integer.parseInt(Yes.local_m[LangId][21]);
		editComboBox.setSelectedIndex(selectedLanguageInt);
	}

	public option() {

		super("Настройки");
		// Only the first three characters of os.name are kept, so any Windows name matches "Win".
		osd = System.getProperty("os.name").substring(0, 3);
		if (osd.equals("Win")) {
			try {
				path = (new File(".").getCanonicalPath());
				// The trailing backslash lets auto form the full launcher path as path + curVer.
				path = path + "\\";
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				// A non-null value means a Run entry for curVer already exists, so the checkbox
				// opens checked.
				if (WinRegistry.readString(WinRegistry.HKEY_LOCAL_MACHINE,
						"SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Run", curVer) != null)
					autorun.setSelected(true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Index 0 is SpisHelp, so combo indices line up with LangId values 0 to 3.
		String strings[] = { SpisHelp, "English", "Deutsch", "Español" };

		editComboBox = new JComboBox<String>(strings);
		buttonF = new JButton("Выбрать музыку");

		buttonF.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				JFileChooser fc = new JFileChooser();
				FileNameExtensionFilter filter = new FileNameExtensionFilter("mp3 Files", "mp3");
				fc.setFileFilter(filter);
				// With the catch-all filter turned off, only .mp3 files and folders are shown.
				fc.setAcceptAllFileFilterUsed(false);
				int state = fc.showDialog(null, chosFile);
				if (state == JFileChooser.APPROVE_OPTION) {
					File file = fc.getSelectedFile();
					labelF.setText(file.getName());
					Yes.musicPath = file.getAbsolutePath();
				}
			}
		});

		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				String selectedLanguage = (String) editComboBox.getSelectedItem();
				// Labels are updated before auto saves the settings and hides the window.
				setLoc(selectedLanguage);
				auto(selectedLanguage);
			}
		});

		// A null layout means each widget shows only with the explicit size and location set
		// below.
		setLayout(null);
		add(autorun);
		add(labelF);
		add(buttonF);
		add(labelLang);
		add(editComboBox);
		add(button);
		autorun.setSize(220, 20);
		autorun.setLocation(20, 20);
		labelF.setSize(300, 20);
		labelF.setLocation(20, 60);
		buttonF.setSize(160, 20);
		buttonF.setLocation(190, 80);
		labelLang.setSize(80, 20);
		labelLang.setLocation(20, 120);
		editComboBox.setSize(130, 20);
		editComboBox.setLocation(130, 120);
		button.setSize(200, 20);
		button.setLocation(160, 540);
	}

	public void auto(String selectedLanguage) {
		if (osd.equals("Win")) {
			System.out.println("oK!");
			String addCommand;
			// The registry command follows the checkbox state, adding or deleting the Run value
			// for curVer. Both take /f, so reg never stops to ask, and the save waits for it.
			if (autorun.isSelected()) {
				addCommand = "cmd /C reg add HKLM\\SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Run /v " + curVer
						+ " /t REG_SZ /d \"" + path + curVer + "\" /f";
			} else {
				addCommand = "cmd /C reg delete HKLM\\SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Run /v " + curVer
						+ " /f\r\n";
			}
			try {
				Runtime.getRuntime().exec(addCommand).waitFor();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The file gets three lines: the interval, the music path and the language name.
		write("memory.txt", Yes.timejob + "", Yes.musicPath, selectedLanguage);
		Yes.op.setVisible(false);
	}

	public static void write(String file, String text, String text2, String text3) {
		// The path is resolved against the working directory, and UTF-8 keeps names such as
		// "Español" intact. Any IOException is rethrown unchecked.
		try (PrintWriter out = new PrintWriter(new File(file).getAbsoluteFile(), "UTF-8")) {
			out.println(text);
			out.println(text2);
			// print rather than println leaves no newline after the last value.
			out.print(text3);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
