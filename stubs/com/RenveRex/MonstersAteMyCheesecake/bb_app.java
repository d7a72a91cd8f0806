// Stand-in for the game engine's app runtime: the update loop in a 960x640 window, the clock and
// the saved state (kept in a file).
package com.RenveRex.MonstersAteMyCheesecake;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

class bb_app{
	static c_App g_app;
	static int g_rate=60;
	static final long g_start=System.currentTimeMillis();
	static Path g_StateFile=Path.of(System.getProperty("state.file",System.getProperty("user.home")+"/.c_MyGame.state"));

	static int g_SetUpdateRate(int t_hertz){
		g_rate=t_hertz;
		return 0;
	}
	static int g_Millisecs(){
		return (int)(System.currentTimeMillis()-g_start);
	}
	static String g_LoadState(){
		try{
			return Files.readString(g_StateFile,StandardCharsets.UTF_8);
		}catch(IOException t_e){
			return "";
		}
	}
	static void g_SaveState(String t_state){
		try{
			Files.writeString(g_StateFile,t_state,StandardCharsets.UTF_8);
		}catch(IOException t_e){
			System.err.println("Cannot save state: "+t_e.getMessage());
		}
	}
	/** Runs OnCreate once the app exists. */
	static void g_Start(){
		g_app.p_OnCreate();
	}
	/** One frame: an update, then a render into bb_graphics' canvas. */
	static void g_Step(){
		g_app.p_OnUpdate();
		Arrays.fill(bb_input.g_keyTaps,false);
		Arrays.fill(bb_input.g_buttonTaps,false);
		g_app.p_OnRender();
	}
	/** Opens the window and runs frames at the update rate on the Swing thread. */
	static void g_Run(){
		SwingUtilities.invokeLater(()->{
			JFrame t_frame=new JFrame("c_MyGame");
			JPanel t_panel=new JPanel(){
				protected void paintComponent(Graphics t_g){
					t_g.drawImage(bb_graphics.g_canvas,0,0,null);
				}
			};
			t_panel.setPreferredSize(new Dimension(bb_graphics.g_canvas.getWidth(),bb_graphics.g_canvas.getHeight()));
			bb_input.g_Attach(t_panel);
			t_frame.add(t_panel);
			t_frame.addWindowListener(new WindowAdapter(){
				public void windowDeiconified(WindowEvent t_e){
					g_app.p_OnResume();
				}
			});
			t_frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			t_frame.setResizable(false);
			t_frame.pack();
			t_frame.setVisible(true);
			t_panel.requestFocusInWindow();
			g_Start();
			new Timer(1000/g_rate,t_e->{
				g_Step();
				t_panel.repaint();
			}).start();
		});
	}
}
