/*
 * Drives one run of the program through a user's steps, which JUnit runs in name order because
 * each step relies on what the earlier ones left in the static fields of Yes, the tray and
 * memory.txt. Helpers click through the event queue, poll for windows, the tray icon and the
 * countdown's end time, and read the saved lines back. Steps 07 and 08 feed the player from a
 * named pipe so that they control when the break's music ends.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The jobs of one run of the program, started with no memory.txt in the project folder, in the
 * order a user takes them.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FirstStartTest {
	/**
	 * Relative path, so memory.txt is read and deleted in the working directory, the same folder
	 * the program itself uses here.
	 */
	static File memory = new File("memory.txt");

	@BeforeClass
	public static void start() throws Exception {
		memory.delete();
		// Started once for the whole class, so every step shares this single instance.
		Yes.main(new String[0]);
	}

	@AfterClass
	public static void clean() {
		memory.delete();
	}

	/**
	 * Polls up to 200 times, 50 ms apart, so a condition that never holds fails after about ten
	 * seconds instead of hanging the run.
	 */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++)
			Thread.sleep(50);
		assertTrue(condition.getAsBoolean());
	}

	/**
	 * Returns the last showing JDialog in the window list; once one is found, later polls keep
	 * that result.
	 */
	static JDialog shownDialog() throws InterruptedException {
		JDialog[] found = new JDialog[1];
		waitFor(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing())
					found[0] = (JDialog) w;
			return found[0] != null;
		});
		return found[0];
	}

	static TrayIcon[] tray() {
		return SystemTray.getSystemTray().getTrayIcons();
	}

	static void run(String minutes) throws Exception {
		Yes.txTime.setText(minutes);
		// invokeAndWait lets the click's handler finish before the caller asserts on its effects.
		EventQueue.invokeAndWait(Yes.button::doClick);
	}

	static void restore() throws Exception {
		// Needs a tray icon to be present, or the index fails; the first action listener stands in
		// for the double-click.
		TrayIcon icon = tray()[0];
		EventQueue.invokeAndWait(() -> icon.getActionListeners()[0]
				.actionPerformed(new ActionEvent(icon, ActionEvent.ACTION_PERFORMED, null)));
	}

	static void closeBreak() throws Exception {
		EventQueue.invokeAndWait(() -> Yes.frame2.dispatchEvent(new WindowEvent(Yes.frame2, WindowEvent.WINDOW_CLOSING)));
	}

	/**
	 * Asks the display, with xwininfo, for a window of this size in the middle of the screen: the
	 * place that Java records for a window shown before it is moved can lag behind the display's.
	 */
	static void assertCentered(int width, int height) throws InterruptedException {
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		// Builds the xwininfo geometry text, e.g. a 1920x1080 screen and 350x280 gives
		// "350x280+785+400 "; the trailing space stops "+400" from matching "+4000".
		String place = width + "x" + height + "+" + (d.width - width) / 2 + "+" + (d.height - height) / 2 + " ";
		waitFor(() -> {
			try {
				Process p = new ProcessBuilder("xwininfo", "-root", "-tree").start();
				return new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains(place);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		});
	}

	/** A countdown of the given length began between before and now. */
	static void assertCountdownStarted(long before, long millis) {
		// The end time must lie between before + millis and now + millis, so the countdown was set
		// during the call being checked.
		assertTrue(Yes.endTime >= before + millis && Yes.endTime <= System.currentTimeMillis() + millis);
	}

	static List<String> saved() throws Exception {
		return Files.readAllLines(memory.toPath(), StandardCharsets.UTF_8);
	}

	@Test
	public void step01StartShowsMainWindow() throws Exception {
		assertTrue(Yes.app.isVisible());
		assertEquals("Бережем глаза", Yes.app.getTitle());
		assertCentered(350, 280);
		assertTrue(new ImageIcon(Yes.app.getIconImage()).getIconWidth() > 0);
		assertEquals("Число минут до перерыва: ", Yes.JLabelMinB.getText());
		assertEquals("30", Yes.txTime.getText());
		assertEquals("Запустить!", Yes.button.getText());
		assertEquals("Посетите наш сайт в интернете", Yes.jl.getText());
		// The fifth component of the content pane is the site button.
		assertEquals("eyes.example/prog.php", ((JButton) Yes.app.getContentPane().getComponent(4)).getText());
		assertEquals("Меню", Yes.app.getJMenuBar().getMenu(0).getText());
		assertEquals("Настройки", Yes.fileMenu.getItem(0).getText());
		assertEquals("Выход", Yes.fileMenu.getItem(1).getText());
		// Started from another folder, as at system start, the program still finds its icon.
		Process other = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), "Yes").directory(new File("target")).inheritIO().start();
		// The child is still running after five seconds, so it started; it is then killed and
		// reaped so it does not outlive the test.
		assertFalse(other.waitFor(5, TimeUnit.SECONDS));
		other.destroy();
		other.waitFor();
	}

	@Test
	public void step02WrongMinutesOnlyShowsMessage() throws Exception {
		Yes.txTime.setText("abc");
		// invokeLater, because the modal message dialog would block invokeAndWait until the dialog
		// closes.
		EventQueue.invokeLater(Yes.button::doClick);
		JDialog dialog = shownDialog();
		assertEquals("Введите корректное число",
				((JOptionPane) dialog.getContentPane().getComponent(0)).getMessage());
		EventQueue.invokeAndWait(dialog::dispose);
		assertTrue(Yes.app.isVisible());
		// timejob is kept in seconds and still holds the default 30 minutes, 1800.
		assertEquals(30 * 60, Yes.timejob);
		assertEquals(0, tray().length);
		assertFalse(memory.exists());
	}

	@Test
	public void step03StartCountdown() throws Exception {
		long before = System.currentTimeMillis();
		run("2");
		assertFalse(Yes.app.isVisible());
		assertEquals(1, tray().length);
		assertTrue(Yes.app.trayMessageShown);
		assertEquals("Восстановить можно двойным кликом", Yes.traySend4);
		// Two minutes are saved as 120 seconds, followed by the music and the language.
		assertEquals(Arrays.asList("120", "doom.mp3", "Русский"), saved());
		assertCountdownStarted(before, 120000);
	}

	@Test
	public void step04TrayTooltip() {
		TrayIcon icon = tray()[0];
		MouseMotionListener hover = icon.getMouseMotionListeners()[0];
		// The extra 500 ms keeps the remainder at 125 whole seconds during the call, shown as 2
		// minutes 5 seconds; 30500 drops the minutes part.
		Yes.endTime = System.currentTimeMillis() + 125500;
		hover.mouseMoved(null);
		assertEquals("До перерыва осталось: 2 минут 5 секунд", icon.getToolTip());
		Yes.endTime = System.currentTimeMillis() + 30500;
		hover.mouseMoved(null);
		assertEquals("До перерыва осталось: 30 секунд", icon.getToolTip());
		Yes.endTime = System.currentTimeMillis();
		hover.mouseMoved(null);
		assertEquals("Break!", icon.getToolTip());
	}

	@Test
	public void step05RestoreFromTray() throws Exception {
		restore();
		assertTrue(Yes.app.isVisible());
		assertEquals(0, tray().length);
	}

	@Test
	public void step06MinimizeToTray() throws Exception {
		// A state change from NORMAL to ICONIFIED is what a minimize sends.
		EventQueue.invokeAndWait(() -> Yes.app.dispatchEvent(
				new WindowEvent(Yes.app, WindowEvent.WINDOW_STATE_CHANGED, Frame.NORMAL, Frame.ICONIFIED)));
		assertFalse(Yes.app.isVisible());
		assertEquals(1, tray().length);
	}

	/**
	 * Makes the music a named pipe that is fed doom.mp3 the given number of times, a tenth of a
	 * second apart: the track lasts as long as the feeding, or until the player stops reading.
	 */
	static Thread playThroughPipe(int copies) throws Exception {
		File pipe = new File("target/music.mp3").getAbsoluteFile();
		// The FIFO is made once and reused by later calls.
		if (!pipe.exists())
			new ProcessBuilder("mkfifo", pipe.getPath()).start().waitFor();
		Yes.musicPath = pipe.getPath();
		byte[] track = Files.readAllBytes(new File("doom.mp3").toPath());
		Thread feeder = new Thread(() -> {
			// Opening a FIFO for writing blocks until the player opens it for reading; any write
			// error, as when the player closes the pipe, ends the feeding.
			try (FileOutputStream out = new FileOutputStream(pipe)) {
				for (int i = 0; i < copies; i++) {
					out.write(track);
					Thread.sleep(100);
				}
			} catch (Exception e) {
			}
		});
		// Daemon, so a feeder still blocked on the pipe does not keep the JVM alive.
		feeder.setDaemon(true);
		feeder.start();
		return feeder;
	}

	@Test
	public void step07BreakShowsWindowAndPlaysMusic() throws Exception {
		Thread feeder = playThroughPipe(20);
		// With a one-second interval, period() brings the break almost at once.
		Yes.timejob = 1;
		Yes.period();
		// The program is paused past the end time, as when the computer sleeps: the timer wakes
		// late, in a later second, and still brings the break.
		long pid = ProcessHandle.current().pid();
		// The stop and resume are sent from a shell child, since a stopped JVM cannot resume
		// itself.
		new ProcessBuilder("sh", "-c", "kill -STOP " + pid + "; sleep 2; kill -CONT " + pid).start().waitFor();
		waitFor(Yes.frame2::isVisible);
		assertEquals("Пора отдохнуть", Yes.frame2.getTitle());
		assertEquals(new Dimension(300, 300), Yes.frame2.getSize());
		assertTrue(Yes.labelFrame2.getText().contains("стоит отдохнуть"));
		// The break is counted only once the track has played to its end.
		Thread.sleep(500);
		// Twenty copies a tenth of a second apart take at least two seconds, so at 500 ms the
		// track is still being fed.
		assertEquals(0, Yes.breakCount);
		// The feeder ends after its last copy and closes the pipe, which ends the track.
		feeder.join();
		waitFor(() -> Yes.breakCount == 1);
	}

	@Test
	public void step08ClosingBreakStopsMusicAndRestarts() throws Exception {
		// 300 copies keep the track going for about thirty seconds.
		playThroughPipe(300);
		// timejob is still 1 here, so closing restarts a one-second countdown.
		closeBreak();
		assertFalse(Yes.frame2.isVisible());
		// The next countdown, of timejob = 1 second, brings the break back with its music.
		waitFor(Yes.frame2::isVisible);
		Thread.sleep(500);
		// Set before the second close so that the restarted countdown lasts 60000 ms.
		Yes.timejob = 60;
		long before = System.currentTimeMillis();
		closeBreak();
		assertFalse(Yes.frame2.isVisible());
		assertCountdownStarted(before, 60000);
		// The music stopped, so the break is counted long before the thirty-second track's end.
		waitFor(() -> Yes.breakCount == 2);
	}

	@Test
	public void step09OpenSettings() throws Exception {
		// The label shows only the file name of this path.
		Yes.musicPath = "/music/rain.mp3";
		EventQueue.invokeAndWait(Yes.settingsItem::doClick);
		assertTrue(Yes.op.isVisible());
		assertCentered(380, 600);
		assertEquals("rain.mp3", option.labelF.getText());
	}

	@Test
	public void step10ChooseMusic() throws Exception {
		// invokeLater, because the chooser is a modal dialog.
		EventQueue.invokeLater(option.buttonF::doClick);
		JDialog dialog = shownDialog();
		JFileChooser chooser = (JFileChooser) dialog.getContentPane().getComponent(0);
		assertEquals(1, chooser.getChoosableFileFilters().length);
		assertTrue(chooser.getFileFilter().accept(new File("doom.mp3")));
		assertFalse(chooser.getFileFilter().accept(new File("Ikonka.png")));
		File chosen = new File("doom.mp3").getAbsoluteFile();
		EventQueue.invokeAndWait(() -> {
			chooser.setSelectedFile(chosen);
			chooser.approveSelection();
		});
		waitFor(() -> chosen.getPath().equals(Yes.musicPath));
		assertEquals("doom.mp3", option.labelF.getText());
	}

	@Test
	public void step11LanguageAndSave() throws Exception {
		// Select and save in one event so that the relabelling is done before the asserts.
		EventQueue.invokeAndWait(() -> {
			Yes.op.editComboBox.setSelectedItem("English");
			Yes.op.button.doClick();
		});
		assertEquals("Run!", Yes.button.getText());
		assertEquals("Cherish eyes", Yes.app.getTitle());
		assertEquals("Menu", Yes.fileMenu.getText());
		assertEquals("Settings", Yes.settingsItem.getText());
		assertEquals("Exit", Yes.exitItem.getText());
		assertEquals("Number of minutes before the break: ", Yes.JLabelMinB.getText());
		assertEquals("Visit our web site", Yes.jl.getText());
		assertEquals("Select music", option.buttonF.getText());
		assertEquals("Left before the break: ", Yes.traySend1);
		assertEquals("You can double-click restore", Yes.traySend4);
		assertEquals("Enter the correct number", Yes.wrongNumberMessage);
		assertTrue(Yes.labelFrame2.getText().contains("should rest"));
		assertEquals("Time to relax", Yes.frame2.getTitle());
		// 60 is the interval left by step08.
		assertEquals(Arrays.asList("60", Yes.musicPath, "English"), saved());
		assertFalse(Yes.op.isVisible());
	}

	@Test
	public void step12RunKeepsSavedLanguageInUtf8() throws Exception {
		restore();
		// A Cyrillic file name checks that memory.txt is written and read back as UTF-8.
		Yes.musicPath = new File("музыка.mp3").getAbsolutePath();
		run("1");
		// One minute is saved as 60 seconds.
		assertEquals(Arrays.asList("60", Yes.musicPath, "English"), saved());
	}

	@Test
	public void step13LongIntervalEndsInTheFuture() throws Exception {
		restore();
		run("40000");
		// 40000 minutes are 2,400,000,000 ms, beyond the int range, so the end time must be
		// computed in long to land this far ahead; 5000 ms allow for the run's delay.
		assertTrue(Yes.endTime > System.currentTimeMillis() + 40000L * 60 * 1000 - 5000);
	}
}
