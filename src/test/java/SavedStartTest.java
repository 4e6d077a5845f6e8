/*
 * Writes memory.txt through option.write and starts the program, which reads the interval, music
 * and language from it and starts minimized to the tray with its countdown already running.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.SystemTray;
import java.io.File;

import org.junit.AfterClass;
import org.junit.Test;

/**
 * A start of the program with memory.txt in the project folder, as the settings' Save leaves it.
 */
public class SavedStartTest {

	@AfterClass
	public static void clean() {
		new File("memory.txt").delete();
	}

	@Test
	public void startWithSavedSettings() throws Exception {
		String music = new File("doom.mp3").getAbsolutePath();
		option.write("memory.txt", "120", music, "Deutsch");
		long before = System.currentTimeMillis();
		Yes.main(new String[0]);
		assertEquals(120, Yes.timejob);
		assertEquals(music, Yes.musicPath);
		assertEquals("Wir schützen die Augen", Yes.app.getTitle());
		assertEquals("Anzahl der Minuten vor der Pause: ", Yes.JLabelMinB.getText());
		assertEquals("Deutsch", Yes.op.editComboBox.getSelectedItem());
		assertFalse(Yes.app.isVisible());
		assertEquals(1, SystemTray.getSystemTray().getTrayIcons().length);
		// The saved 120 seconds appear in the field as 2 minutes.
		assertEquals("2", Yes.txTime.getText());
		FirstStartTest.assertCountdownStarted(before, 120000);
	}
}
