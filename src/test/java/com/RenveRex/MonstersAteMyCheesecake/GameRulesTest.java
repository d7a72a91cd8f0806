/*
 * Calls c_MyGame's methods directly, with no input, to pin down the rules the play-through tests
 * rest on. These are the score boards' order, the gates on sending, the escaping of payloads, the
 * reading of replies, the step counts of the distance field, and the scramble. Tests arrange
 * bb_agaw's static fields by hand, then compare arrays, fields and the request that c_MyGame
 * keeps.
 */
package com.RenveRex.MonstersAteMyCheesecake;

import static com.RenveRex.MonstersAteMyCheesecake.Play.*;
import static org.junit.jupiter.api.Assertions.*;

import java.time.Duration;
import java.util.Arrays;
import java.util.Random;
import org.junit.jupiter.api.Test;

/** The rules the jobs rest on: board order, upload gates, escapes, replies, distance field, scramble. */
class GameRulesTest{
	static int[] board(int t_from,int t_to){
		return Arrays.copyOfRange(bb_agaw.g_AGAW_Score,t_from,t_to);
	}
	/**
	 * Sets the run's score in plr[50] and the paired value in plr[52], then lets p_GotoMenu record
	 * them.
	 */
	static void finish(c_MyGame t_game,int t_score,int t_paired){
		bb_agaw.g_plr[50]=t_score;
		bb_agaw.g_plr[52]=t_paired;
		t_game.p_GotoMenu();
	}

	@Test
	void aScoreIsInsertedBelowEqualOnesAndOneBelowAllOnlyCountsAsRecent(){
		c_MyGame t_game=start(tempState());
		bb_agaw.g_AGAW_GameType=1;
		System.arraycopy(new int[]{100,80,60,40,20},0,bb_agaw.g_AGAW_Score,20,5);
		System.arraycopy(new int[]{1,2,3,4,5},0,bb_agaw.g_AGAW_Score,30,5);
		finish(t_game,70,9);
		// 70 goes in at rank 2 and pushes 20 off. Rows 30 to 34 hold the paired values in step, so
		// 9 enters at the same rank and 5 drops.
		assertArrayEquals(new int[]{100,80,70,60,40},board(20,25));
		assertArrayEquals(new int[]{1,2,9,3,4},board(30,35));
		assertEquals(2,bb_agaw.g_AGAW_LastRank);
		// 80 equals an existing score and goes in below it, at rank 2 again.
		finish(t_game,80,7);
		assertArrayEquals(new int[]{100,80,80,70,60},board(20,25));
		assertArrayEquals(new int[]{1,2,7,9,3},board(30,35));
		finish(t_game,10,0);
		assertEquals(-1,bb_agaw.g_AGAW_LastRank);
		assertArrayEquals(new int[]{100,80,80,70,60},board(20,25));
		// 10 ranks below all five, so LastRank is -1 and the best rows stay as they were. The
		// recent rows 25 to 29 still list it, newest first.
		assertArrayEquals(new int[]{10,80,70,0,0},board(25,30));
	}

	@Test
	void scoresAreSentOnlyWithNamesAllowedSendingArmedAndANameEntered(){
		c_MyGame t_game=start(tempState());
		bb_agaw.g_AGAW_AllowName=0;
		bb_agaw.g_AGAW_Name="Bob";
		t_game.p_SendScores(0);
		assertNull(t_game.m_get_req);
		bb_agaw.g_AGAW_AllowName=1;
		bb_agaw.g_AGAW_Name="Enter Name   ";
		t_game.p_SendScores(0);
		assertNull(t_game.m_get_req);
		bb_agaw.g_AGAW_Name="Bob";
		t_game.p_SendScores(0);
		c_HttpRequest t_sent=t_game.m_get_req;
		assertNotNull(t_sent);
		assertEquals(0,bb_agaw.g_AGAW_CanSend);
		// Once a send goes out, CanSend is 0 and blocks another send until p_OnResume arms it
		// again.
		t_game.p_SendScores(0);
		assertSame(t_sent,t_game.m_get_req);
		t_game.p_OnResume();
		t_game.p_SendScores(0);
		assertNotSame(t_sent,t_game.m_get_req);
	}

	@Test
	void thePayloadIsEscapedOnlyWhenAsked(){
		c_MyGame t_game=start(tempState());
		t_game.p_GetURL("http://x/?a=","&\\'`\"/>#^{}<|%?+$, ",1);
		// Each of the nineteen characters becomes its own *!letter!* code, in order. With flag 0
		// the payload is appended as it is.
		assertEquals("http://x/?a=*!A!**!B!**!C!**!D!**!E!**!F!**!G!**!H!**!I!**!J!**!K!**!L!**!M!**!P!**!Q!**!R!**!S!**!T!**!U!*",t_game.m_get_req.m_url);
		t_game.p_GetURL("http://x/?a=","b{c",0);
		assertEquals("http://x/?a=b{c",t_game.m_get_req.m_url);
		assertEquals(1,bb_agaw.g_AGAW_WebQueue);
	}

	@Test
	void shortAndNonNumericRepliesAreReadAsFarAsTheyGo(){
		c_MyGame t_game=start(tempState());
		bb_agaw.g_AGAW_OnScore[22]=5;
		bb_agaw.g_AGAW_OnName[22]="Old";
		// A score that is not a number reads as 0, and a record cut short keeps its name with
		// score 0. Slot 22 lies past the reply and keeps its old values.
		t_game.p_ManageOnline("OnlineScores{1{Ann{abc{0{2{Bob{");
		assertEquals(1,bb_agaw.g_AGAW_OnlineBoard);
		assertEquals("Ann",bb_agaw.g_AGAW_OnName[20]);
		assertEquals(0,bb_agaw.g_AGAW_OnScore[20]);
		assertEquals("Bob",bb_agaw.g_AGAW_OnName[21]);
		assertEquals(0,bb_agaw.g_AGAW_OnScore[21]);
		assertEquals("Old",bb_agaw.g_AGAW_OnName[22]);
		assertEquals(5,bb_agaw.g_AGAW_OnScore[22]);
		// A reply without the OnlineScores tag turns the online board off but leaves the names in
		// place.
		t_game.p_ManageOnline("Error{1{Cy{9{");
		assertEquals(0,bb_agaw.g_AGAW_OnlineBoard);
		assertEquals("Ann",bb_agaw.g_AGAW_OnName[20]);
	}

	@Test
	void theDistanceFieldCountsStepsAroundWallsAfterFourCalls(){
		c_MyGame t_game=start(tempState());
		emptyMap(10,10);
		// Cell x,y starts at (y*150+x)*10, and a 1 in its first float is a wall. This puts a wall
		// just above the player's cell.
		bb_agaw.g_grid[(4*150+5)*10]=1;
		for(int t_n=0;t_n<4;t_n++){
			t_game.p_Seek();
		}
		assertEquals(1.0f,cell(5,5));
		assertEquals(2.0f,cell(6,5));
		assertEquals(5.0f,cell(8,6));
		assertEquals(0.0f,cell(5,4));
		// The cell just past the wall takes five steps around it. Cells six steps away, such as
		// 0,5, are still 0 after four calls.
		assertEquals(5.0f,cell(5,3));
		assertEquals(0.0f,cell(0,5));
	}
	@Test
	void aLevelAndARespawnAlwaysFindAFarReachableCell(){
		c_MyGame t_game=start(tempState());
		bb_agaw.g_AGAW_GameType=1;
		// A fixed seed makes the level repeat, and the timeouts fail any search that never ends.
		bb_random.g_rnd=new Random(3160);
		assertTimeoutPreemptively(Duration.ofSeconds(20),t_game::p_GotoGame);
		assertEquals(1.0f,bb_agaw.g_obj[0]);
		emptyMap(40,12);
		// The wall runs down column 10 through row 10 and leaves row 11 open. The respawn must
		// land at cell 20 or beyond, which is 160 pixels.
		for(int t_y=0;t_y<=10;t_y++){
			bb_agaw.g_grid[(t_y*150+10)*10]=1;
		}
		t_game.p_Seek();
		assertTimeoutPreemptively(Duration.ofSeconds(5),()->t_game.p_MoveMe(0));
		assertTrue(bb_agaw.g_obj[1]>=20*8);
	}
	/** An empty map of 8-pixel cells, t_w by t_h, with the player in cell 5,5. */
	static void emptyMap(int t_w,int t_h){
		bb_agaw.g_FlushGame(1,1,1);
		bb_agaw.g_plr[61]=t_w;
		bb_agaw.g_plr[62]=t_h;
		// Cells are 8 pixels wide, so 5*8+4 is the centre of cell 5.
		bb_agaw.g_plr[63]=8;
		bb_agaw.g_plr[1]=5*8+4;
		bb_agaw.g_plr[2]=5*8+4;
	}
	static float cell(int t_x,int t_y){
		return bb_agaw.g_grid[(t_y*150+t_x)*10+9];
	}

	@Test
	void theScoreServerReversesTheScrambleWithTheSameKeyword(){
		start(tempState());
		String t_record="1a2b{Bob Smith{0530{0001{0000{120{7{AGAW{";
		String t_sent=bb_agaw.g_Scramble(t_record);
		// The record must come out changed. It comes back only under the same keyword the game
		// scrambled with.
		assertNotEquals(t_record,t_sent);
		assertEquals(t_record,new c_ScoreServer("KEYWORD_PLACEHOLDER").p_Unscramble(t_sent));
		assertNotEquals(t_record,new c_ScoreServer("OTHER").p_Unscramble(t_sent));
	}
}
