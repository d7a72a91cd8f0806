/*
 * Plays the game the way a player would, through c_MyGame, and then reads bb_agaw's static fields
 * to check each job: menu positions, page and game modes, the stored name, settings, scores and
 * online boards. All of that state lives in static fields, so every test first calls start with a
 * new temporary state path. It then moves time on with key presses, typed text and frames.
 */
package com.RenveRex.MonstersAteMyCheesecake;

import static com.RenveRex.MonstersAteMyCheesecake.Play.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.nio.file.Path;
import javax.swing.JPanel;
import org.junit.jupiter.api.Test;

/** One test a job, played through c_MyGame with keys and typed text. */
class GameJobsTest{
	@Test
	void loadingEndsInTheMainMenu(){
		start(tempState());
		assertEquals(0,bb_agaw.g_AGAW_Loader);
		assertEquals(0,bb_agaw.g_AGAW_GameMode);
		assertEquals(1,bb_agaw.g_AGAW_MenuPos[0]);
		// Slot 90 holds the sheet that g_AGAW_Page draws as every page's back button.
		assertNotNull(bb_agaw.g_AGAW_Images[90]);
		// A non-empty list means g_Buffer has already handed at least one frame's draw calls to
		// RenderWorld.
		assertFalse(bb_agaw.g_AGAW_Shown.isEmpty());
	}

	@Test
	void menuStopsAtItsEndsAndTheDifficultyListWrapsAndGoesBack(){
		start(tempState());
		// The press and the release both reach the listener that bb_input attaches before any
		// frame runs, and the highlight still moves one row.
		JPanel t_window=new JPanel();
		bb_input.g_Attach(t_window);
		KeyListener t_keys=t_window.getKeyListeners()[0];
		t_keys.keyPressed(new KeyEvent(t_window,KeyEvent.KEY_PRESSED,0,0,DOWN,KeyEvent.CHAR_UNDEFINED));
		t_keys.keyReleased(new KeyEvent(t_window,KeyEvent.KEY_RELEASED,0,0,DOWN,KeyEvent.CHAR_UNDEFINED));
		frames(2);
		assertEquals(1,bb_agaw.g_AGAW_MenuPos[1]);
		// Four presses from row 1 stop at row 3, so this list does not wrap.
		press(DOWN,DOWN,DOWN,DOWN);
		assertEquals(3,bb_agaw.g_AGAW_MenuPos[1]);
		press(UP,UP,UP,UP);
		assertEquals(0,bb_agaw.g_AGAW_MenuPos[1]);
		press(ENTER);
		assertEquals(2,bb_agaw.g_AGAW_MenuPos[0]);
		assertEquals(1,bb_agaw.g_AGAW_MenuPos[2]);
		// Two presses down from row 1 land on row 0, so the difficulty list has three rows and
		// wraps at both ends.
		press(DOWN,DOWN);
		assertEquals(0,bb_agaw.g_AGAW_MenuPos[2]);
		press(UP);
		assertEquals(2,bb_agaw.g_AGAW_MenuPos[2]);
		press(ESC);
		assertEquals(1,bb_agaw.g_AGAW_MenuPos[0]);
		assertEquals(0,bb_agaw.g_AGAW_GameMode);
	}

	@Test
	void aTypedNameIsKeptAndAnEmptyOneIsTheDefault(){
		start(tempState());
		press(DOWN,ENTER);
		assertEquals(3,bb_agaw.g_AGAW_OptCred);
		// The newline confirms the name: g_EnterName trims it, saves it and closes the page.
		type("Bob\n");
		assertEquals("Bob",bb_agaw.g_MyName());
		assertEquals(0,bb_agaw.g_AGAW_OptCred);
		press(ENTER);
		// The page starts from "Bob", the three backspaces empty it, and an empty name is stored
		// as the default.
		type("\b\b\b\n");
		assertEquals("Enter Name   ",bb_agaw.g_MyName());
	}

	@Test
	void optionsToggleSoundAndSendScoresNow() throws InterruptedException{
		start(tempState());
		// A name other than the default is one of the gates p_SendScores checks.
		bb_agaw.g_AGAW_Name="Bob";
		press(DOWN,DOWN,ENTER);
		assertEquals(1,bb_agaw.g_AGAW_OptCred);
		press(ENTER);
		assertEquals(1,bb_agaw.g_AGAW_Set[1]);
		// From Sound on row 0, two steps reach "Send Scores Now", which sets ForceSend. WebQueue 1
		// is the "sending" state.
		press(DOWN,DOWN,ENTER);
		assertEquals(1,bb_agaw.g_AGAW_WebQueue);
		awaitReply();
		assertTrue(bb_agaw.g_AGAW_WebReceived.startsWith("OnlineScores{"));
		press(ESC);
		assertEquals(0,bb_agaw.g_AGAW_OptCred);
	}

	@Test
	void creditsShowAndGoBack(){
		start(tempState());
		press(DOWN,DOWN,DOWN,ENTER);
		assertEquals(2,bb_agaw.g_AGAW_OptCred);
		assertTrue(bb_agaw.g_AGAW_Credits.size()>1);
		// g_Credits counts confirm as a back key, just as it does Escape and backspace.
		press(ENTER);
		assertEquals(0,bb_agaw.g_AGAW_OptCred);
	}

	@Test
	void aGameEndsOnAMonstersTouchAndItsScoreLandsOnTheBoard(){
		start(tempState());
		// Up wraps the difficulty highlight from 1 to 0, and confirming row 0 starts a game of
		// type 1.
		press(ENTER,UP,ENTER);
		frames(3);
		assertEquals(10,bb_agaw.g_AGAW_GameMode);
		assertEquals(1,bb_agaw.g_AGAW_GameType);
		press(ESC);
		assertEquals(1,bb_agaw.g_AGAW_Paused);
		// g_InGame resets the pause highlight to row 0, so this confirm picks Resume.
		press(ENTER);
		assertEquals(0,bb_agaw.g_AGAW_Paused);
		assertEquals(6,(int)bb_agaw.g_plr[59]);
		// Touching a pickup (type 2) brings the score to 15. A monster's touch then ends the game.
		moveOntoPlayer(2);
		assertEquals(15,(int)bb_agaw.g_plr[50]);
		moveOntoPlayer(1);
		assertTrue(bb_agaw.g_AGAW_EndofGame>0);
		// More than the 60 frames g_GameOver waits before it accepts a confirm.
		frames(70);
		press(ENTER);
		assertEquals(0,bb_agaw.g_AGAW_GameMode);
		// Type 1's board starts at 1*20, so its best slot is index 20.
		assertEquals(15,bb_agaw.g_AGAW_Score[20]);
	}

	/** Puts the first object of this type (1 monster, 2 pickup) on the player and runs a frame. */
	static void moveOntoPlayer(int t_type){
		// Objects are blocks of 10 floats; float 0 is the type and floats 1 and 2 are x and y.
		for(int t_f=0;t_f<bb_agaw.g_obj.length;t_f+=10){
			if(bb_agaw.g_obj[t_f]==t_type){
				bb_agaw.g_obj[t_f+1]=bb_agaw.g_plr[1];
				bb_agaw.g_obj[t_f+2]=bb_agaw.g_plr[2];
				frames(1);
				return;
			}
		}
		fail("no object of type "+t_type);
	}

	@Test
	void scoresSettingsNameAndUserIdSurviveAFreshStart(){
		Path t_state=tempState();
		start(t_state);
		String t_id=bb_agaw.g_MyUserID();
		bb_agaw.g_AGAW_Name="Ann";
		bb_agaw.g_AGAW_Set[2]=1;
		// Mode 1 with type 2 records the 77 on board 2*20=40 and saves it on the next frame.
		bb_agaw.g_Goto(1,2);
		bb_agaw.g_plr[50]=77;
		frames(1);
		start(t_state);
		assertEquals(77,bb_agaw.g_AGAW_Score[40]);
		assertEquals(1,bb_agaw.g_AGAW_Set[2]);
		assertEquals("Ann",bb_agaw.g_MyName());
		assertEquals(t_id,bb_agaw.g_MyUserID());
	}

	@Test
	void anUploadIsAnsweredWithTheOnlineBoards() throws InterruptedException{
		upload("Ann",30);
		upload("Bob",50);
		assertEquals(1,bb_agaw.g_AGAW_OnlineBoard);
		assertEquals("Bob",bb_agaw.g_AGAW_OnName[60]);
		assertEquals(50,bb_agaw.g_AGAW_OnScore[60]);
		assertEquals("Ann",bb_agaw.g_AGAW_OnName[61]);
		assertEquals(30,bb_agaw.g_AGAW_OnScore[61]);
	}

	/** A fresh player with this Hard best forces a send, as Options' "send scores now" does, and waits for the reply. */
	static void upload(String t_name,int t_best) throws InterruptedException{
		start(tempState());
		bb_agaw.g_AGAW_Name=t_name;
		bb_agaw.g_AGAW_Score[60]=t_best;
		bb_agaw.g_AGAW_ForceSend=1;
		frames(1);
		awaitReply();
	}
}
