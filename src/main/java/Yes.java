/*
 * A break reminder: the main window takes a count of minutes, and pressing the start button hides
 * the window to the system tray, saves the settings and starts a countdown. period() sets the
 * deadline in endTime and starts a thread that sleeps that long, then shows the break frame and
 * plays the MP3 at musicPath. Closing the break frame stops the music and calls period() again, so
 * breaks repeat until the program exits. The handlers and the timer thread share static fields:
 * timejob, endTime, musicPath, frame2 and ap. main() builds the window, fills the string table and
 * the labels, creates frame2, then reads memory.txt; if that file exists it starts the countdown
 * at once.
 */
import java.applet.AudioClip;
import java.awt.AWTException;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.event.WindowStateListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.URI;
import java.net.URISyntaxException;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import javazoom.jl.player.JavaSoundAudioDevice;
import javazoom.jl.player.advanced.AdvancedPlayer;

public class Yes extends JFrame {

	public static AudioClip ac;
	public static JFrame frame2;
	
	/**
	 * Taken once at construction; addTrayIcon and removeTrayIcon both use this one tray and this
	 * one icon.
	 */
	private SystemTray systemTray = SystemTray.getSystemTray();
	private TrayIcon trayIcon = null;
	
	/**
	 * Countdown length in seconds; the default 30*60 = 1800 appears in the text field as 30, since
	 * the field shows timejob/60.
	 */
	public static int timejob = 30*60;
	/**
	 * Raised once for each break, after that break's music stops.
	 */
	public static int breakCount = 0;
	public static Image image;
	
	/**
	 * Set on the first addTrayIcon call, so the tray balloon appears only the first time the
	 * window goes to the tray.
	 */
	public boolean trayMessageShown = false;
	public static long curTime;
	/**
	 * Deadline in epoch milliseconds. It is also the token a timer thread compares against, to
	 * tell whether its countdown is still the current one.
	 */
	public static long endTime;
	public static JTextField txTime;
	public JTextField txCol;
	
	public URI uri;
	
	public static AdvancedPlayer ap;
	public static String musicPath = "doom.mp3";
	public static option op = new option();
	
	public static String  textFrame2 = new String();

	public static JLabel labelFrame2 = new JLabel("",SwingConstants.CENTER);
	public static JButton button = new JButton("Запустить!");
	public static JButton buttonStop = new JButton("Остановить!");
	
	
	/**
	 * Only feeds the timer thread's name; the shown code never changes it.
	 */
	public static int GlobShet = 0;
	
	public static long[] arrEndTime = new long[100];
	
	public static JMenu fileMenu;
	public static JMenuItem settingsItem;
	public static JMenuItem exitItem;
	
	public static JLabel JLabelMinB = new JLabel("Число минут до перерыва: ");
	public static Yes app ;
	public static JLabel JLabelTextCol = new JLabel("Количество перерывов: ");
	
	public static String traySend1 = new String("До перерыва осталось: ");
	public static String traySend2 = new String(" минут ");
	public static String traySend3 = new String(" секунд");
	
	public static  String traySend4 = new String();
	public static  String traySend5 = new String();
	
	public static JLabel jl = new JLabel("Посетите наш сайт в интернете") ;
	
	public static String  wrongNumberMessage = "Введите корректное число";
	
	public static String  poraOtdoh = new String();
	 
	
		
	public static  String osd;
	
	/**
	 * Row is the language index 0 to 3, column is the string key. main fills columns 0 to 21, and
	 * column 21 holds the row's own index as text.
	 */
	public static String [][]local_m = new String[4][40];
	/**
	 * Overwrites nameFile with two lines, fileText2 and then fileText, in UTF-8 as main() reads
	 * memory.txt. An IOException is rethrown unchecked.
	 */
	public static void write (String nameFile,String fileText2,String fileText){
		try {
			// getAbsoluteFile resolves the name against the working directory. This PrintWriter
			// constructor creates the file or truncates an existing one.
			PrintWriter out = new PrintWriter(new File(nameFile).getAbsoluteFile(), "UTF-8");
			try {
				out.println (fileText2);
				out.print(fileText);
			}  finally {	out.close();			}
		}
		catch(IOException e){ throw new RuntimeException(e); }
	}
	
	
	/**
	 * Builds the tray icon and its listeners, the menu and the start controls. IOException comes
	 * from ImageIO.read on the bundled icon.
	 */
	public Yes() throws IOException{
        super("Бережем глаза");

        /* создадим иконку загрузкой из файла
         * убедитесь - иконка есть
         * + создадим Tray с иконкой и выводом тулсовета
         */
        image = Toolkit.getDefaultToolkit().createImage(getClass().getResource("Ikonka.png"));

        trayIcon = new TrayIcon(ImageIO.read(getClass().getResource("Ikonka.png")), "Tray test application");
        /*
         * Обработчик нажатий на кнопку в Tray
         * 	- показываем фрейм на экране
         * 	- убираем Tray с системного Tray
         */
        trayIcon.addActionListener(new ActionListener() {
            // Restoring the window removes the icon, so the icon is in the tray only while the
            // window is hidden.
            public void actionPerformed(ActionEvent actionEvent) {
            	setVisible(true);
        		setState(JFrame.NORMAL);
                removeTrayIcon();
            }
        });

        /*
         * Обработчик нажатий мыши - ничего не делает
         */
        MouseListener mouseListener = new MouseListener() {

            public void mouseClicked(MouseEvent e) {
            }

            public void mouseEntered(MouseEvent e) {
            }

            public void mouseExited(MouseEvent e) {
            }

            public void mousePressed(MouseEvent e) {
            }

            public void mouseReleased(MouseEvent e) {
            }
        };
        trayIcon.addMouseListener(mouseListener);

        /*
         * Обработчик движений мыши
         * 	- при наведении выводим в ToolTip время до перерыва или что перерыв наступил
         */
        MouseMotionListener trayMouseMotionListener = new MouseMotionListener() {
            public void mouseDragged(MouseEvent e) {

            }

            public void mouseMoved(MouseEvent e) {
               
                // The tooltip is worked out fresh on each move. Example: 125000 ms left gives
                // minutes = 2 and seconds = 125 - 120 = 5. Integer division drops the
                // milliseconds.
                curTime = System.currentTimeMillis();
                
                // Once the deadline has passed, including while the break frame is showing, the
                // tooltip shows the fixed text instead of a countdown.
                if (endTime <= curTime)
                	trayIcon.setToolTip("Break!");
                else {
                	int minutes =( int)((endTime -curTime)/1000/60);
                	int seconds =( int)((endTime -curTime)/1000-minutes*60);
                	// With under a minute left, only the seconds part is shown.
                	if(minutes!=0){
                		trayIcon.setToolTip(traySend1+ minutes  + traySend2
                			+ seconds  + traySend3);
                	}
                	else {
                	trayIcon.setToolTip(traySend1+ seconds  + traySend3);
                	}
                }
            }
        };
        trayIcon.addMouseMotionListener(trayMouseMotionListener);

        /*
         * Обработчик свойств(состояния) окна
         * 	- если окно свернуто - убираем его с экрана
         * 	  и добавляем в Tray
         */
        this.addWindowStateListener(new WindowStateListener() {
            public void windowStateChanged(WindowEvent e) {
                // Minimizing does not leave a taskbar entry. The window is hidden and can come
                // back only through the tray icon's action.
                if (e.getNewState() == Frame.ICONIFIED) {
                    setVisible(false);
                    addTrayIcon();
                }
            }
        });

        Yes.button.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent ev) {
        	try{
        	// The field holds minutes and timejob holds seconds. If the text is not a number, or
        	// the seconds come out negative, nothing else changes and only the message is shown.
        	int seconds = Integer.parseInt(txTime.getText())* 60;
        	if (seconds < 0) throw new NumberFormatException();
        	Yes.timejob = seconds;
        	// Hiding and adding the icon go together, matching the restore handler, which shows
        	// the window and removes the icon.
        	setVisible(false);
        	addTrayIcon();
        	// The settings are saved before the countdown starts, as the settings' Save writes them
        	// and main() reads them back: seconds, music path and the language in force, in UTF-8.
        	option.write("memory.txt", Yes.timejob+"", Yes.musicPath, op.editComboBox.getItemAt(option.LangId));
        	// Each press starts a new timer thread. A thread started earlier holds an older end
        	// value, so it will not open the break frame.
        	period();
        	}
        	catch (NumberFormatException e2){
			 JOptionPane.showMessageDialog(frame2,wrongNumberMessage);
        	}
        }
    });
		
		Font menuFont = new Font("Verdana", Font.PLAIN, 11);
		JMenuBar mainMenu = new JMenuBar();
		fileMenu = new JMenu("Меню");
		fileMenu.setFont(menuFont);
		settingsItem = new JMenuItem("Настройки");
		fileMenu.add(settingsItem);
		exitItem = new JMenuItem("Выход");
		fileMenu.add(exitItem);
		mainMenu.add(fileMenu);
		this.setJMenuBar(mainMenu);
		
		settingsItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Centres the option frame at 380 by 600 each time it is opened.
				frameDisplayCenter(380, 600,op);
				op.setVisible(true);
				op.setResizable(false);
				String fil = musicPath.substring(musicPath.lastIndexOf('\\') + 1, musicPath.length());
				// Keeps only the part after the last '\' and then after the last '/', so a Windows
				// path and any other show just the file name.
				fil = fil.substring(fil.lastIndexOf('/') + 1, fil.length());
				option.labelF.setText(fil);
			}
		});
		exitItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Exiting the JVM also ends any sleeping timer thread or music that is playing.
				System.exit(0);
			}
		});
		
        
        //-------------------------------------------
        
        
        try {
            // If parsing fails, uri stays null.
            uri = new URI("http://eyes.example/prog.php");
        } catch (URISyntaxException e) {             e.printStackTrace();        }
        
        
        // создадим кнопку
        JButton button = new JButton();
        // зададим текст на кнопке
        button.setText("eyes.example/prog.php");
        // слушатель нажатий мыши
        button.addActionListener( new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                try {
                    // Opens uri in the system's default browser.
                    Desktop.getDesktop().browse(uri);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
//------------------------------------------------------------
		// Выключим менеджер шаблонов
		setLayout(null);
	
     // Добавим метки, поле ввода и кнопки на JFrame
		this.add(JLabelMinB);
		txTime = new JTextField("30",3);
		this.add(txTime);
		this.add(Yes.button);

		
		this.add(jl);
	
		

		this.add(button);
		
     // Расположим компоненты на JFrame вручную
		JLabelMinB.setSize(280, 20);
		JLabelMinB.setLocation(10, 20);
		txTime.setSize(30, 20);
		txTime.setLocation(300, 20);
		// The constructor runs before main reads memory.txt, so this shows the default; period()
		// writes the loaded value later.
		txTime.setText(timejob/60+"");
		
		Yes.button.setSize(120, 20);
		Yes.button.setLocation(20, 60);
		
		jl.setSize(250, 20);
		jl.setLocation(20, 110);
		

		button.setSize(200, 20);
		button.setLocation(30, 150);
	}

	 private void removeTrayIcon() {
        systemTray.remove(trayIcon);
    }

    private void addTrayIcon() {
        try {
            // SystemTray.add throws IllegalArgumentException if the icon is already in the tray.
            // The hide and restore paths add and remove it in pairs.
            systemTray.add(trayIcon);
            
            if (!trayMessageShown) {
            
            	// traySend5 and traySend4 are filled by main from columns 2 and 15 of local_m.
            	trayIcon.displayMessage(traySend5, traySend4, TrayIcon.MessageType.INFO);
            	
            }
            trayMessageShown = true;
            
            
        } catch (AWTException e) {
            e.printStackTrace();
        }

    }
	/**
	 * Example: on a 1920x1080 screen a 350x280 frame gets x = (1920-350)/2 = 785 and y =
	 * (1080-280)/2 = 400.
	 */
	private static void frameDisplayCenter(int XSize, int YSize,JFrame fram) {
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		fram.setBounds((d.width - XSize) / 2, (d.height - YSize) / 2, XSize,
				YSize);
	}
	
	/**
	 * Restarts the countdown from now, using the current timejob; the Start button and the break
	 * frame's close handler both call it.
	 */
	public static void period(){
		curTime = System.currentTimeMillis();
    	// Example: timejob 1800 puts the deadline 1800000 ms after now.
    	endTime = timejob*1000L+curTime;
    	final long end = endTime;
    	// Keeps the field in step with the value in force, such as one loaded from memory.txt.
    	txTime.setText(timejob/60+"");
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
                    // The sleep length is a long product in milliseconds: 30 minutes is 1800 *
                    // 1000 = 1800000. As a long it holds any int count of seconds.
                    Thread.sleep(timejob*1000L);
                    // перерыв показываем, только если endTime с тех пор не задан заново,
                    // как бы поздно ни проснулся поток
                    if(end==endTime){
                    	// frame2 is the break window built in main.
                    	frame2.setVisible(true);
                    	frame2.toFront();
                    	try
                        {   
                            // A relative musicPath such as the default doom.mp3 is resolved
                            // against the working directory.
                            FileInputStream  fis = new FileInputStream(musicPath);
                            JavaSoundAudioDevice dev = new JavaSoundAudioDevice();
                            ap = new AdvancedPlayer(fis, dev);
                            // play() blocks this timer thread until the track ends or ap.close()
                            // is called. breakCount is counted only after that. Any failure to open
                            // or play the file is swallowed, and the break window stays shown.
                            ap.play();
                         }
                        catch(Exception e1){     }
                    	
                    	
                        breakCount++;
                    }
	               
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
			}
		}, ("th" + GlobShet)).start();
	}
	/**
	 * Builds and shows the window, fills local_m, sets every label from row 0, creates the break
	 * frame and, if memory.txt exists, starts counting at once.
	 */
	public static  void main(String[] args) throws IOException  {
		app = new Yes();
		app.setIconImage(image);
		app.setVisible(true);
		// Centred after being made visible, at 350 by 280.
		Yes.frameDisplayCenter(350, 280,app);
		///------------------------------------------------------
		
		local_m[0][0]= "Запустить!";
		local_m[1][0]= "Run!";
		local_m[2][0]= "Run!";
		local_m[3][0]= "¡Corre!";
		

		local_m[0][1]= "Выбрать музыку";
		local_m[1][1]= "Select music";
		local_m[2][1]= "Wählen Sie Musik";
		local_m[3][1]= "Seleccione la música";
		
		local_m[0][2]= "Бережем глаза";
		local_m[1][2]= "Cherish eyes";
		local_m[2][2]= "Wir schützen die Augen";
		local_m[3][2]= "protegemos los ojos";
		
		local_m[0][3]= "Меню";
		local_m[1][3]= "Menu";
		local_m[2][3]= "Menü";
		local_m[3][3]= "menú";
		
        local_m[0][4]= "Настройки";
		local_m[1][4]= "Settings";
		local_m[2][4]= "Einstellungen";
		local_m[3][4]= "Configuración";
		
        local_m[0][5]= "Выход";
		local_m[1][5]= "Exit";
		local_m[2][5]= "Beenden";
		local_m[3][5]= "salida";
		
		local_m[0][6]= "Число минут до перерыва: ";
		local_m[1][6]= "Number of minutes before the break: ";
		local_m[2][6]= "Anzahl der Minuten vor der Pause: ";
		local_m[3][6]= "Número de minutos antes del descanso:";
		
		local_m[0][7]= "Количество перерывов: ";
		local_m[1][7]= "Number of breaks: ";
		local_m[2][7]= "Anzahl der Pausen: ";
		local_m[3][7]= "Número de descansos:";
		
		local_m[0][8]= "До перерыва осталось: ";
		local_m[1][8]= "Left before the break: ";
		local_m[2][8]= "Linke vor der Pause: ";
		local_m[3][8]= "Izquierda antes de las vacaciones:";

		
		
		local_m[0][9]= " минут ";
		local_m[1][9]= " minutes ";
		local_m[2][9]= " Minute ";
		local_m[3][9]= " minuto ";
		
		local_m[0][10]= " секунд";
		local_m[1][10]= " seconds";
		local_m[2][10]= " Sekunden";
		local_m[3][10]= " segundo";
		
		local_m[0][11]= "Запуск при старте системы";
		local_m[1][11]= "Run at startup";
		local_m[2][11]= "Führen Sie beim Start";
		local_m[3][11]= "Ejecutar al iniciar el sistema";
		
		
		local_m[0][12]= "Посетите наш сайт в интернете";
		local_m[1][12]= "Visit our web site";
		local_m[2][12]= "Besuchen Sie unsere Website";
		local_m[3][12]= "Visite nuestro sitio web";
		
        local_m[0][13]= "Язык";
		local_m[1][13]= "Language";
		local_m[2][13]= "Sprache";
		local_m[3][13]= "Idioma";
		
		local_m[0][14]= "Сохранить изменения";
		local_m[1][14]= "Save changes";
		local_m[2][14]= "Änderungen speichern";
		local_m[3][14]= "guardar cambios";
		
		local_m[0][15]= "Восстановить можно двойным кликом";
		local_m[1][15]= "You can double-click restore";
		local_m[2][15]= "Sie können doppelklicken Sie auf Wiederherstellung";
		local_m[3][15]= "Puede hacer doble clic en Restaurar";
		
		local_m[0][16]= "Русский";
		local_m[1][16]= "Русский";
		local_m[2][16]= "Русский";
		local_m[3][16]= "Русский";
		
		local_m[0][17]= "Введите корректное число";
		local_m[1][17]= "Enter the correct number";
		local_m[2][17]= "Geben Sie die richtige Zahl";
		local_m[3][17]= "Ingrese el número correcto";
		
		local_m[0][18]= "<html>Да-да, действительно, стоит отдохнуть.<br>"
				   + " Сходи отожмись десять раз, съешь яблоко<br>"
				   + " или просто походи вокруг компьютера.</html>";
		local_m[1][18]= "<html>Yes, indeed, should rest.<br>"
				   + " Go and wring ten times, eat an apple<br>"
				   + " or just walk around the computer.</html>";
		local_m[2][18]= "<html> Ja, ja, sollte ruhen. <br>"
		           + " Presse Los zehn Mal, einen Apfel essen oder in der nur rund um den Computer zu gehen. </html>";
		local_m[3][18]= "<html> Sí, de hecho, debería descansar. <br>" 
				   +" Pulse Continuar diez veces, comer una manzana <br>"
				   + " o simplemente caminar alrededor de la computadora. </html>";
		
		
		local_m[0][19]= "Пора отдохнуть";
		local_m[1][19]= "Time to relax";
		local_m[2][19]= "Es ist Zeit sich zu entspannen";
		local_m[3][19]= "Es el momento de relajarse";
		
		local_m[0][20]= "Выбрать файл";
		local_m[1][20]= "Select the file";
		local_m[2][20]= "Wählen Sie die Datei";
		local_m[3][20]= "Seleccione el archivo";
		
		local_m[0][21]= "0";
		local_m[1][21]= "1";
		local_m[2][21]= "2";
		local_m[3][21]= "3";
		
		// перевод интерфейса
        
		int leng = 0;
		
		// leng is fixed at 0, so the labels always come from row 0, the Russian strings; the other
		// rows are not read here.
		button.setText(local_m[leng][0]);
		op.buttonF.setText(local_m[leng][1]);
		app.setTitle(local_m[leng][2]);
		fileMenu.setText(local_m[leng][3]);
		settingsItem.setText(local_m[leng][4]);
		exitItem.setText(local_m[leng][5]);
		JLabelMinB.setText(local_m[leng][6]);
		JLabelTextCol.setText(local_m[leng][7]);
		// These three pieces make up the tray countdown tooltip, as minutes then seconds.
		traySend1 = local_m[leng][8];
		traySend2 = local_m[leng][9];
		traySend3 = local_m[leng][10];
		op.autorun.setText(local_m[leng][11]);
		jl.setText(local_m[leng][12]);
		op.labelLang.setText(local_m[leng][13]);
		op.button.setText(local_m[leng][14]);
		traySend4 = local_m[leng][15];
		traySend5 = local_m[leng][2];
		op.setTitle(local_m[leng][2]);
		
		wrongNumberMessage = local_m[leng][17];
		textFrame2 = local_m[leng][18];
		op.chosFile = local_m[leng][20];
		// Column 21 turns the row index back into a number, so the combo box selects the entry
		// with the same index as the row.
		op.editComboBox.setSelectedIndex(Integer.parseInt(local_m[leng][21]));
		
		
		
		
		app.addWindowListener(new WindowListener() {

			public void windowActivated(WindowEvent e) {
				
			}

			public void windowClosed(WindowEvent e) {
				
			}

			// Closing the main window ends the whole program, while minimizing only moves it to
			// the tray.
			public void windowClosing(WindowEvent e) {
				
				System.exit(0); 
			}

			public void windowDeactivated(WindowEvent e) {
				
			}

			public void windowDeiconified(WindowEvent arg0) {
				
			}

			public void windowIconified(WindowEvent arg0) {
				
			}

			public void windowOpened(WindowEvent e) {
				
			}
		});
		
		//-------------------------------------

		frame2 = new JFrame("Пора отдохнуть");
        // добавляем к фрейму
		frame2.add(labelFrame2);
		// The label gets the break text before pack, but frameDisplayCenter then sets the frame's
		// size to 300 by 300 anyway.
		labelFrame2.setText(textFrame2);
		frame2.pack();
        frame2.setVisible(false);
        
        frameDisplayCenter(300, 300,frame2);
        
        // ловим событие "нажатие на крестик":
        // останавливаем музыку, прячем фрейм и запускаем таймер заново
        frame2.addWindowListener(new WindowListener() {

			@Override
			public void windowActivated(WindowEvent arg0) {
				
			}

			@Override
			public void windowClosed(WindowEvent arg0) {
				
			}

			@Override
			public void windowClosing(WindowEvent arg0) {
				try {
					// Closing the player makes play() return in the timer thread, which then
					// raises breakCount. If no player has been created yet, ap is null and the
					// exception is caught and printed.
					ap.close();
				} catch (Exception e) {
					e.printStackTrace();
				}      
				
				// Hides the break frame rather than disposing of it, so the same frame opens again
				// at the next break.
				arg0.getWindow().setVisible(false);
	            period();
			}

			@Override
			public void windowDeactivated(WindowEvent arg0) {
				
			}

			@Override
			public void windowDeiconified(WindowEvent arg0) {
				
			}

			@Override
			public void windowIconified(WindowEvent arg0) {
				
			}

			@Override
			public void windowOpened(WindowEvent arg0) {
				
			}
        	
        });
  //-------------------------------------------------
        
        
        labelFrame2.setText(local_m[leng][18]);
        // The title and text set here replace the fixed Russian ones used when frame2 was created.
        frame2.setTitle(local_m[leng][19]);
        
        File f = new File ("memory.txt");
        
        if(f.exists()){
        	
        
        	BufferedReader reader = new BufferedReader(new InputStreamReader (new FileInputStream(f),"UTF-8" ));
    		String line = null;
    		int ii=0;
        	
        while ((line = reader.readLine()) != null)
        {
            // обрабатываем каждую строку
        	ii++;
        	// ii counts lines from 1; lines after the third are ignored.
        	if(ii==1)
        		timejob = Integer.parseInt(line);
        		if(ii==2)
        			musicPath = line;
        		if(ii==3)
        			op.setLoc(line);
        }
        reader.close();
        
        // timejob and musicPath are read before period() runs, so the first countdown uses the
        // saved values.
        app.setVisible(false);
    	// With saved settings the program starts hidden in the tray and already counting. Without
    	// them it waits for the start button.
    	app.addTrayIcon();
        period();
        
        }
        
	}
}
