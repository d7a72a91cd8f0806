package com.RenveRex.MonstersAteMyCheesecake;

import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

/**
 * The game's framework: draw state and the frame's draw list, input, objects, particles, scores,
 * saved state, and the pages it runs itself (options, credits, name entry, pause, game over).
 */
class bb_agaw{
	static int g_jscrw=960;
	static int g_jscrh=640;
	// Modes: 0 menu, 1 back to menu, 10 play, 11 start a game. OptCred: 1 Options, 2 Credits, 3 Enter Name.
	static int g_AGAW_GameMode=0;
	static int g_AGAW_GameType=0;
	static int g_AGAW_OptCred=0;
	static int g_AGAW_Loader=0;
	static int g_AGAW_Levels=0;
	static int g_AGAW_Paused=0;
	static int g_AGAW_EndofGame=0;
	static int g_AGAW_LastPlay=0;
	static int g_AGAW_LastRank=-1;
	static int g_AGAW_Orientation=0;
	static int g_AGAW_ScreenshotMode=0;
	static int g_AGAW_AllowName=0;
	static int g_HasQuit=1;
	static int g_Sprtup=0;
	static int[] g_AGAW_MenuPos=new int[48];
	static int[] g_Joy_Disable=new int[10];
	// Scores and uploads: each board owns 20 ints at type*20; the online boards use the same layout.
	static int g_AGAW_GameNum=0;
	static int g_AGAW_GameVersion=1;
	static int g_AGAW_CanSend=1;
	static int g_AGAW_ForceSend=0;
	static int g_AGAW_WebQueue=0;
	static String g_AGAW_WebReceived="N/A";
	static int g_AGAW_OnlineBoard=0;
	static int[] g_AGAW_Score=new int[75];
	static int[] g_AGAW_OnScore=new int[75];
	static String[] g_AGAW_OnName=new String[75];
	// Settings: Set[1] 1 is sound off, Set[2] 1 is music off, Set[5] counts finished games.
	static int[] g_AGAW_Set=new int[101];
	static String g_AGAW_Keyword="";
	static String g_AGAW_Name="Enter Name   ";
	static String g_AGAW_UserID="";
	static String g_AGAW_Typed=null;
	static ArrayList<String[]> g_AGAW_Credits=new ArrayList<>();
	// Play state: 33 objects of 10 floats, grid cells of 10 floats in rows 150 cells apart.
	static float[] g_obj=new float[330];
	static float[] g_grid=new float[150*150*10];
	static float[] g_plr=new float[67];
	static int[] g_kdis=new int[12];
	// Input: logical keys for PlayKey, mouse held, control method (1 mouse).
	static int g_mdAll=0;
	static int g_AGAW_MouseAnalogue=0;
	static int g_AGAW_MixControls=0;
	static int g_AGAW_ControlMethod=0;
	static int g_AGAW_OUYA=0;
	static final int[][] g_AGAW_Keys=new int[21][0];
	static{
		g_AGAW_Keys[0]=new int[]{KeyEvent.VK_UP,KeyEvent.VK_W};
		g_AGAW_Keys[4]=new int[]{KeyEvent.VK_LEFT,KeyEvent.VK_A};
		g_AGAW_Keys[6]=new int[]{KeyEvent.VK_RIGHT,KeyEvent.VK_D};
		g_AGAW_Keys[8]=new int[]{KeyEvent.VK_DOWN,KeyEvent.VK_S};
		g_AGAW_Keys[10]=new int[]{KeyEvent.VK_ENTER,KeyEvent.VK_SPACE,KeyEvent.VK_Z};
		g_AGAW_Keys[11]=new int[]{KeyEvent.VK_ESCAPE};
		g_AGAW_Keys[12]=new int[]{KeyEvent.VK_BACK_SPACE};
		g_AGAW_Keys[20]=new int[]{KeyEvent.VK_P};
		Arrays.fill(g_AGAW_OnName,"");
	}
	// Drawing: DrawStyle is alpha, red, green, blue, size x, size y, rotation.
	static float[] g_AGAW_DrawStyle=new float[7];
	static float[] g_AGAW_CLS=new float[3];
	static BufferedImage[][] g_AGAW_Images=new BufferedImage[100][];
	static int[] g_AGAW_Sounds=new int[100];
	static ArrayList<Runnable> g_AGAW_Drawing=new ArrayList<>();
	static ArrayList<Runnable> g_AGAW_Shown=new ArrayList<>();
	static ArrayList<c_Particle> g_AGAW_Particles=new ArrayList<>();

	static class c_Particle{
		float m_x,m_y,m_dx,m_dy,m_life=1.0f;
		int m_slot,m_frame;
		String m_text;
	}

	static int g_SetGameNumber(int t_n){
		g_AGAW_GameNum=t_n;
		return 0;
	}
	static int g_SetKeyword(String t_key){
		g_AGAW_Keyword=t_key;
		return 0;
	}
	static int g_AllowName(int t_on){
		g_AGAW_AllowName=t_on;
		return 0;
	}
	static int g_ShowQuitButton(int t_on){
		g_HasQuit=t_on;
		return 0;
	}
	static int g_SetOUYA(int t_on){
		g_AGAW_OUYA=t_on;
		return 0;
	}
	static int g_AllowMouseAnalogue(int t_on){
		g_AGAW_MouseAnalogue=t_on;
		return 0;
	}
	static int g_MixControls(int t_on){
		g_AGAW_MixControls=t_on;
		return 0;
	}
	static int g_SetSet(int t_n,int t_v){
		g_AGAW_Set[t_n]=t_v;
		return 0;
	}
	static String g_rstr(String t_s,int t_n,String t_add){
		return t_s+t_add.repeat(Math.max(0,t_n));
	}
	static String g_Left(String t_s,int t_n){
		return t_s.substring(0,Math.min(t_n,t_s.length()));
	}
	static String g_Right(String t_s,int t_n){
		return t_s.substring(Math.max(0,t_s.length()-t_n));
	}

	// ---- Drawing: calls made during an update are kept and shown by RenderWorld.
	static int g_ResetDraw(){
		g_AGAW_DrawStyle=new float[]{1.0f,255.0f,255.0f,255.0f,1.0f,1.0f,0.0f};
		return 0;
	}
	/** A negative alpha keeps the current one. */
	static int g_SetCol(float t_r,float t_g,float t_b,float t_a){
		g_AGAW_DrawStyle[1]=t_r;
		g_AGAW_DrawStyle[2]=t_g;
		g_AGAW_DrawStyle[3]=t_b;
		if(t_a>=0.0f){
			g_AGAW_DrawStyle[0]=t_a;
		}
		return 0;
	}
	static int g_Alpha(float t_a){
		g_AGAW_DrawStyle[0]=t_a;
		return 0;
	}
	/** -37171 as the second size makes it the same as the first. */
	static int g_SetSize(float t_sx,float t_sy){
		g_AGAW_DrawStyle[4]=t_sx;
		g_AGAW_DrawStyle[5]=(t_sy==-37171.0f?t_sx:t_sy);
		return 0;
	}
	static int g_SetRot(float t_deg){
		g_AGAW_DrawStyle[6]=t_deg;
		return 0;
	}
	static int g_SetCLSCol(float t_r,float t_g,float t_b,float t_a){
		g_AGAW_CLS=new float[]{t_r,t_g,t_b};
		return 0;
	}
	static void g_Queue(Runnable t_draw){
		final float t_a=g_AGAW_DrawStyle[0],t_r=g_AGAW_DrawStyle[1],t_g=g_AGAW_DrawStyle[2],t_b=g_AGAW_DrawStyle[3];
		g_AGAW_Drawing.add(()->{
			bb_graphics.g_SetColor(t_r,t_g,t_b,t_a);
			t_draw.run();
		});
	}
	static int g_LoadImg(int t_slot,String t_name,int t_fw,int t_fh,int t_count){
		g_AGAW_Images[t_slot]=bb_graphics.g_LoadImage(t_name+".png",t_fw,t_fh,t_count);
		return 0;
	}
	/** Text is drawn in the runtime's monospaced font; the name is kept for the record only. */
	static String g_AGAW_Font="";
	static int g_LoadFont(int t_slot,String t_name){
		g_AGAW_Font=t_name;
		return 0;
	}
	/** Draws a frame of the image in t_slot about its centre. */
	static int g_DrawImg(int t_slot,float t_x,float t_y,int t_frame){
		BufferedImage[] t_img=g_AGAW_Images[t_slot];
		if(t_img!=null && t_frame>=0 && t_frame<t_img.length){
			final BufferedImage t_f=t_img[t_frame];
			final float t_rot=g_AGAW_DrawStyle[6],t_sx=g_AGAW_DrawStyle[4],t_sy=g_AGAW_DrawStyle[5];
			g_Queue(()->bb_graphics.g_DrawImage(t_f,t_x,t_y,t_rot,t_sx,t_sy));
		}
		return 0;
	}
	/** A rectangle whose handle, as a fraction of its size, is at x,y. */
	static int g_Rect(float t_x,float t_y,float t_w,float t_h,float t_hx,float t_hy){
		g_Queue(()->bb_graphics.g_DrawRect(t_x-t_w*t_hx,t_y-t_h*t_hy,t_w,t_h));
		return 0;
	}
	static int g_Triangle(float t_x1,float t_y1,float t_x2,float t_y2,float t_x3,float t_y3){
		g_Queue(()->bb_graphics.g_DrawPoly(new float[]{t_x1,t_y1,t_x2,t_y2,t_x3,t_y3}));
		return 0;
	}
	/**
	 * Text 40 pixels high and 24 a character at size 1. Alignments are 0 left or top, 1 centre,
	 * 2 right or bottom; t_ox,t_oy shift it. Returns the right edge.
	 */
	static int g_Text(float t_x,float t_y,String t_txt,float t_ax,float t_ay,float t_ox,float t_oy){
		float t_h=40.0f*g_AGAW_DrawStyle[5];
		float t_w=24.0f*g_AGAW_DrawStyle[4]*t_txt.length();
		float t_left=t_x-t_w*t_ax/2.0f+t_ox;
		float t_top=t_y-t_h*t_ay/2.0f+t_oy;
		g_Queue(()->bb_graphics.g_DrawText(t_txt,t_left,t_top,t_h));
		return (int)(t_left+t_w);
	}
	static int g_UpdateWorld(){
		g_AGAW_Drawing=new ArrayList<>();
		g_mdAll=(bb_input.g_MouseDown(1)!=0 || bb_input.g_MouseDown(3)!=0)?1:0;
		return 0;
	}
	/** Moves and draws the particles on top, then hands the frame to RenderWorld. */
	static int g_Buffer(){
		g_ResetDraw();
		for(c_Particle t_p:new ArrayList<>(g_AGAW_Particles)){
			if(g_AGAW_Paused==0){
				t_p.m_x+=t_p.m_dx;
				t_p.m_y+=t_p.m_dy;
				t_p.m_dx*=0.92f;
				t_p.m_dy*=(t_p.m_text==null?0.92f:1.0f);
				t_p.m_life-=(t_p.m_text==null?1.0f/30.0f:1.0f/40.0f);
			}
			if(t_p.m_life<=0.0f){
				g_AGAW_Particles.remove(t_p);
				continue;
			}
			g_Alpha(t_p.m_life);
			if(t_p.m_text!=null){
				g_SetSize(0.5f,-37171);
				g_Text(t_p.m_x,t_p.m_y,t_p.m_text,1.0f,1.0f,0.0f,0.0f);
			}else{
				g_SetSize(0.5f,-37171);
				g_DrawImg(t_p.m_slot,t_p.m_x,t_p.m_y,t_p.m_frame);
			}
		}
		g_ResetDraw();
		g_AGAW_Shown=g_AGAW_Drawing;
		return 0;
	}
	static int g_RenderWorld(int t_layer){
		bb_graphics.g_Cls(g_AGAW_CLS[0],g_AGAW_CLS[1],g_AGAW_CLS[2]);
		for(Runnable t_draw:g_AGAW_Shown){
			t_draw.run();
		}
		return 0;
	}

	// ---- Input
	static float g_PlayKey(int t_key,int t_player){
		for(int t_code:g_AGAW_Keys[t_key]){
			if(bb_input.g_KeyDown(t_code)!=0){
				return 1.0f;
			}
		}
		if(t_key==10 && bb_input.g_MouseDown(3)!=0){
			return 1.0f;
		}
		return 0.0f;
	}
	static int g_LockKeys(){
		g_kdis[0]=1;
		return 0;
	}
	/** Clears the key lock once the mouse and every menu key are up. */
	static void g_AGAW_Release(){
		for(int t_k:new int[]{0,8,10,11,12,20}){
			if(g_PlayKey(t_k,-2)!=0.0f){
				return;
			}
		}
		if(g_mdAll==0){
			g_kdis[0]=0;
		}
	}
	static boolean g_AGAW_BackKey(){
		return (g_PlayKey(11,-2)!=0.0f || g_PlayKey(12,-2)!=0.0f || g_PlayKey(20,-2)!=0.0f) && g_kdis[0]==0;
	}
	/** 1 while the mouse is held inside the box. */
	static int g_MouseIn(float t_x,float t_y,float t_w,float t_h){
		float t_mx=bb_input.g_MouseX();
		float t_my=bb_input.g_MouseY();
		return (g_mdAll!=0 && t_mx>=t_x && t_my>=t_y && t_mx<t_x+t_w && t_my<t_y+t_h)?1:0;
	}
	/** Draws the frame as a button and returns 1 while the mouse is held on it. */
	static int g_Button(int t_slot,float t_x,float t_y,int t_frame){
		g_DrawImg(t_slot,t_x,t_y,t_frame);
		float t_w=64.0f;
		float t_h=64.0f;
		if(g_AGAW_Images[t_slot]!=null){
			t_w=g_AGAW_Images[t_slot][0].getWidth()*g_AGAW_DrawStyle[4];
			t_h=g_AGAW_Images[t_slot][0].getHeight()*g_AGAW_DrawStyle[5];
		}
		return g_MouseIn(t_x-t_w/2.0f,t_y-t_h/2.0f,t_w,t_h);
	}
	/** Remembers whether the last pick was made with the mouse, so play can steer with it. */
	static int g_GuessControlMethod(){
		g_AGAW_ControlMethod=g_mdAll;
		return 0;
	}
	/** -1..1 from the arrow keys, or towards the held mouse from the player where allowed. */
	static float g_ControlX(int t_player,int t_flags){
		return g_AGAW_Control(g_PlayKey(6,t_player)-g_PlayKey(4,t_player),bb_input.g_MouseX()-g_plr[1]);
	}
	static float g_ControlY(int t_player,int t_flags){
		return g_AGAW_Control(g_PlayKey(8,t_player)-g_PlayKey(0,t_player),bb_input.g_MouseY()-g_plr[2]);
	}
	static float g_AGAW_Control(float t_keys,float t_toMouse){
		float t_v=t_keys;
		if(g_AGAW_MouseAnalogue==1 && bb_input.g_MouseDown(1)!=0 && (g_AGAW_MixControls==1 || g_AGAW_ControlMethod==1)){
			t_v=(g_AGAW_MixControls==1?t_v:0.0f)+t_toMouse/48.0f;
		}
		return Math.max(-1.0f,Math.min(1.0f,t_v));
	}

	// ---- Play
	static int g_Goto(int t_mode,int t_type){
		g_AGAW_GameMode=t_mode;
		if(t_type!=-1){
			g_AGAW_GameType=t_type;
		}
		g_AGAW_Paused=0;
		return 0;
	}
	static int g_ResetObjs(){
		Arrays.fill(g_obj,0.0f);
		return 0;
	}
	static int g_ResetGrid(){
		Arrays.fill(g_grid,0.0f);
		return 0;
	}
	/** Clears what is asked for; the fire latch starts held so a key kept down from the menu does not fire. */
	static int g_FlushGame(int t_objs,int t_grid,int t_plr){
		if(t_objs!=0){
			g_ResetObjs();
			g_AGAW_Particles.clear();
		}
		if(t_grid!=0){
			g_ResetGrid();
		}
		if(t_plr!=0){
			Arrays.fill(g_plr,0.0f);
			g_kdis[10]=0;
			g_kdis[11]=1;
			g_AGAW_EndofGame=0;
			g_AGAW_Paused=0;
		}
		return 0;
	}
	/** The index of the first free block of t_size among blocks 0..t_last, or -1. */
	static int g_FreeObj(int t_last,int t_size){
		for(int t_n=0;t_n<=t_last;t_n=t_n+1){
			if(g_obj[t_n*t_size]==0.0f){
				return t_n*t_size;
			}
		}
		return -1;
	}
	/** A whole number from t_low to t_high, both included. */
	static int g_Rand(float t_low,float t_high){
		return (int)t_low+bb_random.g_rnd.nextInt((int)t_high-(int)t_low+1);
	}
	/** The signed shortest turn from one heading to another on the circle t_min..t_max. */
	static float g_WhichWayDoIGo(float t_from,float t_to,int t_min,int t_max){
		float t_range=t_max-t_min+1;
		float t_d=(t_to-t_from)%t_range;
		if(t_d>t_range/2.0f){
			t_d-=t_range;
		}
		if(t_d<=-t_range/2.0f){
			t_d+=t_range;
		}
		return t_d;
	}
	/** Adds points to the score and shows them rising at x,y; -3717 is at the player. */
	static int g_Gimme(int t_points,float t_x,float t_y,int t_show){
		g_plr[50]+=t_points;
		if(t_show!=0){
			c_Particle t_p=new c_Particle();
			t_p.m_x=(t_x==-3717.0f?g_plr[1]:t_x);
			t_p.m_y=(t_y==-3717.0f?g_plr[2]:t_y);
			t_p.m_dy=-1.0f;
			t_p.m_text="+"+t_points;
			g_AGAW_Particles.add(t_p);
		}
		return 0;
	}
	/** Throws frame t_frame of particle sheet t_sheet (slot 70+t_sheet) along a heading. */
	static int g_ThrowParticle(float t_x,float t_y,int t_sheet,int t_frame,float t_angle,float t_speed){
		c_Particle t_p=new c_Particle();
		t_p.m_x=t_x;
		t_p.m_y=t_y;
		t_p.m_dx=(float)Math.sin(t_angle*bb_std_lang.D2R)*t_speed;
		t_p.m_dy=(float)-Math.cos(t_angle*bb_std_lang.D2R)*t_speed;
		t_p.m_slot=70+t_sheet;
		t_p.m_frame=t_frame;
		g_AGAW_Particles.add(t_p);
		return 0;
	}
	/** The running score, and the board's best when t_best is 1. */
	static int g_ShowScores(int t_score,int t_best,int t_c,int t_d,int t_e,int t_f){
		g_ResetDraw();
		g_SetSize(0.5f,-37171);
		if(t_score!=0){
			g_Text(16.0f,16.0f,"Score "+(int)g_plr[50],0.0f,1.0f,0.0f,0.0f);
		}
		if(t_best!=0){
			g_Text(16.0f,40.0f,"Best "+g_AGAW_Score[g_AGAW_GameType*20],0.0f,1.0f,0.0f,0.0f);
		}
		g_ResetDraw();
		return 0;
	}
	static int g_EndGame(int t_reason){
		g_AGAW_EndofGame=1;
		g_LockKeys();
		return 0;
	}
	/** Counts up while shown; after a second, confirm goes to mode 1 so the score is recorded. */
	static int g_GameOver(){
		g_AGAW_EndofGame=g_AGAW_EndofGame+1;
		g_AGAW_Release();
		g_ResetDraw();
		g_Text(g_jscrw/2,g_jscrh/2-48,"Game Over",1.0f,1.0f,0.0f,0.0f);
		g_SetSize(0.5f,-37171);
		g_Text(g_jscrw/2,g_jscrh/2,"Score "+(int)g_plr[50],1.0f,1.0f,0.0f,0.0f);
		if(g_AGAW_EndofGame>60){
			g_Text(g_jscrw/2,g_jscrh/2+48,"Press fire to continue",1.0f,1.0f,0.0f,0.0f);
			if((g_PlayKey(10,-2)!=0.0f || g_mdAll!=0) && g_kdis[0]==0){
				g_LockKeys();
				g_AGAW_EndofGame=0;
				g_Goto(1,-1);
			}
		}
		g_ResetDraw();
		return 0;
	}
	/**
	 * A back key pauses; paused, the page offers Resume and Quit to Menu (which records the score).
	 * Resume holds the fire latch, as FlushGame does, so the confirm that picked it does not fire.
	 */
	static int g_InGame(){
		g_AGAW_Release();
		if(g_AGAW_EndofGame>0){
			return 0;
		}
		if(g_AGAW_Paused==0){
			if(g_AGAW_BackKey()){
				g_AGAW_Paused=1;
				g_AGAW_MenuPos[7]=0;
				g_LockKeys();
			}
			return 0;
		}
		g_ResetDraw();
		g_Text(g_jscrw/2,160.0f,"Paused",1.0f,1.0f,0.0f,0.0f);
		int t_pick=g_AGAW_Menu(new String[]{"Resume","Quit to Menu"},7,0.0f);
		if(g_AGAW_BackKey()){
			t_pick=0;
			g_LockKeys();
		}
		if(t_pick==0){
			g_AGAW_Paused=0;
			g_kdis[11]=1;
		}
		if(t_pick==1){
			g_Goto(1,-1);
		}
		return 0;
	}
	static int g_PlayTune(String t_name,int t_loop){
		if(g_AGAW_Set[2]==0){
			bb_audio.g_PlayMusic(t_name+".ogg",t_loop);
		}
		return 0;
	}
	static int g_StopTune(){
		bb_audio.g_StopMusic();
		return 0;
	}
	static int g_LoadSFX(int t_slot,int t_channel){
		g_AGAW_Sounds[t_slot]=bb_audio.g_LoadSound("sfx"+t_slot+".wav");
		return 0;
	}
	static int g_PlaySFX(int t_slot,float t_channel,float t_volume,float t_pan){
		if(g_AGAW_Set[1]==0 && g_AGAW_Sounds[t_slot]!=0){
			bb_audio.g_PlaySound(g_AGAW_Sounds[t_slot],t_channel,t_volume,t_pan);
		}
		return 0;
	}

	// ---- Pages
	/**
	 * Rows 48 apart from y 240, highlighted by MenuPos[t_pos]. Returns the row confirmed, or
	 * clicked while highlighted, this frame, else -1.
	 */
	static int g_AGAW_Menu(String[] t_rows,int t_pos,float t_y){
		float t_x=0.25f*g_jscrw+g_AGAW_MenuPos[47];
		int t_pick=-1;
		int t_was=g_AGAW_MenuPos[t_pos];
		g_ResetDraw();
		g_SetSize(0.75f,-37171);
		for(int t_n=0;t_n<t_rows.length;t_n=t_n+1){
			float t_ry=t_y+240.0f+t_n*48;
			int t_w=g_Text(t_x,t_ry,(g_AGAW_MenuPos[t_pos]==t_n?"> ":"")+t_rows[t_n],0.0f,1.0f,0.0f,0.0f);
			if(g_MouseIn(t_x,t_ry-20.0f,t_w-t_x,40.0f)!=0 && g_kdis[0]==0){
				if(g_AGAW_MenuPos[t_pos]==t_n){
					t_pick=t_n;
				}
				g_AGAW_MenuPos[t_pos]=t_n;
				g_LockKeys();
			}
		}
		if(g_kdis[0]==0){
			if(g_PlayKey(0,-2)!=0.0f && g_AGAW_MenuPos[t_pos]>0){
				g_AGAW_MenuPos[t_pos]=g_AGAW_MenuPos[t_pos]-1;
				g_LockKeys();
			}
			if(g_PlayKey(8,-2)!=0.0f && g_AGAW_MenuPos[t_pos]<t_rows.length-1){
				g_AGAW_MenuPos[t_pos]=g_AGAW_MenuPos[t_pos]+1;
				g_LockKeys();
			}
			if(g_PlayKey(10,-2)!=0.0f){
				t_pick=g_AGAW_MenuPos[t_pos];
				g_LockKeys();
			}
		}
		if(t_pick>-1 || g_AGAW_MenuPos[t_pos]!=t_was){
			g_PlaySFX(t_pick>-1?99:98,-1.0f,1.0f,0.0f);
		}
		g_ResetDraw();
		return t_pick;
	}
	/** Background, title and back button of a page; returns 1 when the back button is clicked. */
	static boolean g_AGAW_Page(String t_title){
		g_AGAW_Release();
		g_SetCLSCol(40,60,90,1.0f);
		g_AGAW_MenuPos[47]=Math.max(0,g_AGAW_MenuPos[47]-16);
		g_ResetDraw();
		g_Text(g_jscrw/2+g_AGAW_MenuPos[47],100.0f,t_title,1.0f,1.0f,0.0f,0.0f);
		g_Alpha(0.75f);
		boolean t_back=g_Button(90,64.0f,64.0f,11)!=0 && g_kdis[0]==0;
		g_ResetDraw();
		return t_back;
	}
	static int g_Options(int t_page){
		boolean t_back=g_AGAW_Page("Options")|g_AGAW_BackKey();
		String[] t_rows={"Sound - "+(g_AGAW_Set[1]==0?"On":"Off"),"Music - "+(g_AGAW_Set[2]==0?"On":"Off"),"Send Scores Now","Back"};
		int t_pick=g_AGAW_Menu(t_rows,6,-80.0f);
		String t_state="Scores - not sent";
		if(g_AGAW_WebQueue==1){
			t_state="Scores - sending";
		}
		if(g_AGAW_WebQueue==2){
			t_state="Reply - "+(g_AGAW_WebReceived.isEmpty()?"none":g_Left(g_AGAW_WebReceived,24));
		}
		g_SetSize(0.5f,-37171);
		g_Text(g_jscrw/2,g_jscrh-64,t_state,1.0f,1.0f,0.0f,0.0f);
		g_ResetDraw();
		if(t_pick==0 || t_pick==1){
			g_AGAW_Set[t_pick+1]=1-g_AGAW_Set[t_pick+1];
			g_Save();
		}
		if(t_pick==2){
			g_AGAW_ForceSend=1;
		}
		if(t_pick==3 || t_back){
			g_LockKeys();
			g_AGAW_OptCred=0;
		}
		return 0;
	}
	static int g_DefaultCredits(){
		g_AGAW_Credits.clear();
		g_AddCredit("Code","Game and framework","","","");
		g_AddCredit("Art","Blank placeholders","","","");
		g_AddCredit("Sound","Not included in this build","","","");
		return 0;
	}
	static int g_AddCredit(String t_a,String t_b,String t_c,String t_d,String t_e){
		g_AGAW_Credits.add(new String[]{t_a,t_b,t_c,t_d,t_e});
		return 0;
	}
	static int g_Credits(int t_page){
		boolean t_back=g_AGAW_Page("Credits")|g_AGAW_BackKey()|(g_PlayKey(10,-2)!=0.0f && g_kdis[0]==0);
		g_SetSize(0.5f,-37171);
		float t_y=200.0f;
		for(String[] t_credit:g_AGAW_Credits){
			StringBuilder t_line=new StringBuilder();
			for(String t_field:t_credit){
				if(!t_field.isEmpty()){
					t_line.append(t_line.length()>0?" - ":"").append(t_field);
				}
			}
			g_Text(g_jscrw/2+g_AGAW_MenuPos[47],t_y,t_line.toString(),1.0f,1.0f,0.0f,0.0f);
			t_y+=32.0f;
		}
		g_ResetDraw();
		if(t_back){
			g_LockKeys();
			g_AGAW_OptCred=0;
		}
		return 0;
	}
	/** Typing, backspace and Enter; an empty name is the default. Escape or the button go back. */
	static int g_EnterName(int t_page){
		boolean t_back=g_AGAW_Page("Enter Name")|(g_PlayKey(11,-2)!=0.0f && g_kdis[0]==0);
		if(g_AGAW_Typed==null){
			g_AGAW_Typed=(g_AGAW_Name.equals("Enter Name   ")?"":g_AGAW_Name);
		}
		boolean t_done=false;
		for(int t_c=bb_input.g_GetChar();t_c!=0;t_c=bb_input.g_GetChar()){
			if(g_kdis[0]!=0){
				continue;
			}
			if(t_c==8 && !g_AGAW_Typed.isEmpty()){
				g_AGAW_Typed=g_AGAW_Typed.substring(0,g_AGAW_Typed.length()-1);
			}
			if(t_c==10 || t_c==13){
				t_done=true;
			}
			if(t_c>=32 && t_c<127 && t_c!='{' && g_AGAW_Typed.length()<12){
				g_AGAW_Typed+=(char)t_c;
			}
		}
		g_Text(g_jscrw/2+g_AGAW_MenuPos[47],g_jscrh/2,g_AGAW_Typed+"_",1.0f,1.0f,0.0f,0.0f);
		g_SetSize(0.5f,-37171);
		g_Text(g_jscrw/2,g_jscrh-64,"Type a name, then Enter",1.0f,1.0f,0.0f,0.0f);
		g_ResetDraw();
		if(t_done){
			g_AGAW_Name=(g_AGAW_Typed.trim().isEmpty()?"Enter Name   ":g_AGAW_Typed.trim());
			g_Save();
		}
		if(t_done || t_back){
			g_AGAW_Typed=null;
			g_LockKeys();
			g_AGAW_OptCred=0;
		}
		return 0;
	}
	/** The highlighted difficulty's local top five at x (t_recent 1: the recent five), and the online five 576 to the right. */
	static int g_Draw_Scoreboard(float t_x,float t_y,int t_board,int t_recent){
		int t_b=(t_board>0?t_board:g_AGAW_MenuPos[2]+1)*20;
		g_ResetDraw();
		g_SetSize(0.4f,-37171);
		g_Text(t_x,t_y,t_recent!=0?"Recent":"Best",0.0f,1.0f,0.0f,0.0f);
		if(g_AGAW_OnlineBoard==1){
			g_Text(t_x+576.0f,t_y,"Online",0.0f,1.0f,0.0f,0.0f);
		}
		for(int t_n=0;t_n<=4;t_n=t_n+1){
			float t_ny=t_y+24.0f*(t_n+1);
			g_Text(t_x,t_ny,(t_n+1)+". "+g_AGAW_Score[t_b+t_n+(t_recent!=0?5:0)],0.0f,1.0f,0.0f,0.0f);
			if(g_AGAW_OnlineBoard==1){
				g_Text(t_x+576.0f,t_ny,(t_n+1)+". "+g_AGAW_OnName[t_b+t_n]+" "+g_AGAW_OnScore[t_b+t_n],0.0f,1.0f,0.0f,0.0f);
			}
		}
		g_ResetDraw();
		return 0;
	}

	// ---- Player record and saved state
	static String g_MyName(){
		return g_AGAW_Name;
	}
	static String g_MyUserID(){
		return g_AGAW_UserID;
	}
	static String g_AGAW_Join(int[] t_a){
		StringBuilder t_s=new StringBuilder();
		for(int t_v:t_a){
			t_s.append(t_s.length()>0?",":"").append(t_v);
		}
		return t_s.toString();
	}
	static void g_AGAW_Split(String t_s,int[] t_a){
		String[] t_bit=t_s.split(",");
		for(int t_n=0;t_n<t_a.length && t_n<t_bit.length;t_n=t_n+1){
			t_a[t_n]=Integer.parseInt(t_bit[t_n]);
		}
	}
	/** Saves the name, user id, all boards and the settings. */
	static int g_Save(){
		bb_app.g_SaveState(g_AGAW_Name+"\n"+g_AGAW_UserID+"\n"+g_AGAW_Join(g_AGAW_Score)+"\n"+g_AGAW_Join(g_AGAW_Set)+"\n");
		return 0;
	}
	/** Loads what Save kept; the user id is made on the first start and saved at once. */
	static int g_Load(){
		String[] t_line=bb_app.g_LoadState().split("\n");
		if(t_line.length>=4){
			g_AGAW_Name=t_line[0];
			g_AGAW_UserID=t_line[1];
			g_AGAW_Split(t_line[2],g_AGAW_Score);
			g_AGAW_Split(t_line[3],g_AGAW_Set);
		}
		if(g_AGAW_UserID.isEmpty()){
			g_AGAW_UserID=UUID.randomUUID().toString().substring(0,8);
			g_Save();
		}
		return 0;
	}
	/** Shifts each printable character by the keyword's character at the same place, within the 95 printable ones. */
	static String g_Scramble(String t_s){
		StringBuilder t_out=new StringBuilder();
		for(int t_n=0;t_n<t_s.length();t_n=t_n+1){
			char t_c=t_s.charAt(t_n);
			if(!g_AGAW_Keyword.isEmpty() && t_c>=32 && t_c<127){
				int t_k=g_AGAW_Keyword.charAt(t_n%g_AGAW_Keyword.length())-32;
				t_c=(char)(32+(t_c-32+t_k)%95);
			}
			t_out.append(t_c);
		}
		return t_out.toString();
	}
}
