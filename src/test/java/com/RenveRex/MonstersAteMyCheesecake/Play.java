package com.RenveRex.MonstersAteMyCheesecake;

import java.awt.event.KeyEvent;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

/** Starts the game headless as bb_main does, without the window, and plays frames and keys into it. */
class Play{
	static c_ScoreServer g_server;
	static c_MyGame g_game;

	/** A fresh start of the program on this state file, run until the main menu shows. */
	static c_MyGame start(Path t_state){
		if(g_server==null){
			try{
				g_server=new c_ScoreServer("KEYWORD_PLACEHOLDER");
				g_server.p_Start(0);
			}catch(IOException t_e){
				throw new UncheckedIOException(t_e);
			}
			System.setProperty("http.proxyHost","localhost");
			System.setProperty("http.proxyPort",String.valueOf(g_server.m_server.getAddress().getPort()));
		}
		bb_app.g_StateFile=t_state;
		Arrays.fill(bb_agaw.g_AGAW_Score,0);
		Arrays.fill(bb_agaw.g_AGAW_Set,0);
		Arrays.fill(bb_agaw.g_AGAW_OnScore,0);
		Arrays.fill(bb_agaw.g_AGAW_MenuPos,0);
		Arrays.fill(bb_input.g_keys,false);
		bb_input.g_chars.clear();
		bb_agaw.g_AGAW_Name="Enter Name   ";
		bb_agaw.g_AGAW_UserID="";
		bb_agaw.g_AGAW_OnlineBoard=0;
		bb_agaw.g_AGAW_WebQueue=0;
		bb_agaw.g_AGAW_CanSend=1;
		g_game=new c_MyGame().m_MyGame_new();
		bb_app.g_app=g_game;
		bb_app.g_Start();
		for(int t_n=0;t_n<2000 && bb_agaw.g_AGAW_Loader!=0;t_n++){
			bb_app.g_Step();
		}
		frames(5);
		return g_game;
	}
	static Path tempState(){
		try{
			Path t_p=Files.createTempFile("state",".txt");
			Files.delete(t_p);
			t_p.toFile().deleteOnExit();
			return t_p;
		}catch(IOException t_e){
			throw new UncheckedIOException(t_e);
		}
	}
	static void frames(int t_count){
		for(int t_n=0;t_n<t_count;t_n++){
			bb_app.g_Step();
		}
	}
	/** Holds a key for two frames, then lets it go for two. */
	static void press(int... t_codes){
		for(int t_code:t_codes){
			bb_input.g_keys[t_code]=true;
			frames(2);
			bb_input.g_keys[t_code]=false;
			frames(2);
		}
	}
	static void type(String t_text){
		t_text.chars().forEach(bb_input.g_chars::add);
		frames(2);
	}
	/** Runs frames until the last request's reply has been handled. */
	static void awaitReply() throws InterruptedException{
		for(int t_n=0;t_n<500 && bb_agaw.g_AGAW_WebQueue==1;t_n++){
			Thread.sleep(10);
			frames(1);
		}
	}
	static final int UP=KeyEvent.VK_UP,DOWN=KeyEvent.VK_DOWN,ENTER=KeyEvent.VK_ENTER,ESC=KeyEvent.VK_ESCAPE;
}
