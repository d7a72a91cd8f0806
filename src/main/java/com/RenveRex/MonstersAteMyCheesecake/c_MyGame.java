/*
 * Runs a dark-maze chase game over shared global arrays in bb_agaw: the player in g_plr, the map
 * in g_grid with ten float slots per cell and rows 150 cells apart, and up to 33 objects in g_obj.
 * p_OnUpdate drives each frame. It steps p_LoadScreen while g_AGAW_Loader is positive, then
 * dispatches g_AGAW_GameMode to p_MainMenu, p_GotoMenu, p_Game or p_GotoGame. p_GotoGame sizes the
 * grid, and p_GetLev lays walls and places objects using the distance field that p_Seek spreads
 * from the player. p_GotoMenu ranks the final score and may call p_SendScores; the HTTP reply
 * comes back through p_OnHttpRequestComplete to p_ManageOnline.
 */
package com.RenveRex.MonstersAteMyCheesecake;

class c_MyGame extends c_App implements c_IOnHttpRequestComplete{
	/**
	 * Latest GET request started by p_GetURL. p_OnHttpRequestComplete compares each finished
	 * request against it, so a reply to a request that a newer one has replaced does not update
	 * g_AGAW_WebQueue or g_AGAW_WebReceived.
	 */
	c_HttpRequest m_get_req;
	
	public c_MyGame() {
		m_get_req = null;
	}
	/**
	 * Runs the c_App setup and returns this, so construction and initialisation chain as new
	 * c_MyGame().m_MyGame_new().
	 */
	public final c_MyGame m_MyGame_new(){
		super.m_App_new();
		return this;
	}
	/**
	 * Starts an asynchronous GET of t_URL followed by t_Send and returns 0 at once; the reply
	 * arrives later through p_OnHttpRequestComplete. Only t_Send is escaped, and only when
	 * t_JaySafe is 1, so the caller's URL keeps its own ? and & characters.
	 */
	public final int p_GetURL(String t_URL,String t_Send,int t_JaySafe){
		// Swap characters the score server can't take in a query for escape tokens
		if(t_JaySafe==1){
			t_Send=bb_std_lang.replace(t_Send,"&","*!A!*");
			t_Send=bb_std_lang.replace(t_Send,"\\","*!B!*");
			t_Send=bb_std_lang.replace(t_Send,"\'","*!C!*");
			t_Send=bb_std_lang.replace(t_Send,"`","*!D!*");
			t_Send=bb_std_lang.replace(t_Send,"\"","*!E!*");
			t_Send=bb_std_lang.replace(t_Send,"/","*!F!*");
			t_Send=bb_std_lang.replace(t_Send,">","*!G!*");
			t_Send=bb_std_lang.replace(t_Send,"#","*!H!*");
			t_Send=bb_std_lang.replace(t_Send,"^","*!I!*");
			t_Send=bb_std_lang.replace(t_Send,"{","*!J!*");
			t_Send=bb_std_lang.replace(t_Send,"}","*!K!*");
			t_Send=bb_std_lang.replace(t_Send,"<","*!L!*");
			t_Send=bb_std_lang.replace(t_Send,"|","*!M!*");
			t_Send=bb_std_lang.replace(t_Send,"%","*!P!*");
			t_Send=bb_std_lang.replace(t_Send,"?","*!Q!*");
			t_Send=bb_std_lang.replace(t_Send,"+","*!R!*");
			t_Send=bb_std_lang.replace(t_Send,"$","*!S!*");
			t_Send=bb_std_lang.replace(t_Send,",","*!T!*");
			t_Send=bb_std_lang.replace(t_Send," ","*!U!*");
		}
		// Assigning the new request here makes any earlier request stale for the identity check in
		// p_OnHttpRequestComplete.
		m_get_req=(new c_HttpRequest()).m_HttpRequest_new2("GET",t_URL+t_Send,this);
		m_get_req.p_Send();
		// Queue state 1 with N/A as the text marks the request as pending until the completion
		// callback sets 2 and the response text.
		bb_agaw.g_AGAW_WebQueue=1;
		bb_agaw.g_AGAW_WebReceived="N/A";
		return 0;
	}
	/**
	 * Builds one record of brace-separated fields, scrambles it with g_Scramble and sends it as
	 * the Score parameter of a GET. Nothing is sent unless name entry is enabled, sending is
	 * allowed, and the player has replaced the default name prompt. Each early exit returns 0 and
	 * changes nothing.
	 */
	public final int p_SendScores(int t_special){
		if(bb_agaw.g_AGAW_AllowName!=0){
		}else{
			return 0;
		}
		if(bb_agaw.g_AGAW_CanSend==1){
		}else{
			return 0;
		}
		if(bb_agaw.g_MyName().compareTo("Enter Name   ")==0){
			return 0;
		}
		// Cleared before sending, so later calls do nothing until p_OnHttpRequestComplete,
		// p_OnResume or the forced send in p_OnUpdate sets it back to 1.
		bb_agaw.g_AGAW_CanSend=0;
		c_StringStack t_buf=(new c_StringStack()).m_StringStack_new2();
		t_buf.p_Push4(bb_agaw.g_MyUserID());
		t_buf.p_Push4("{");
		t_buf.p_Push4(bb_agaw.g_MyName());
		t_buf.p_Push4("{");
		// Game number, version and t_special become four-character fields by taking the right end
		// of 0000 plus the number, so 42 becomes 0042.
		t_buf.p_Push4(bb_agaw.g_Right("0000"+String.valueOf(bb_agaw.g_AGAW_GameNum),4));
		t_buf.p_Push4("{");
		t_buf.p_Push4(bb_agaw.g_Right("0000"+String.valueOf(bb_agaw.g_AGAW_GameVersion),4));
		t_buf.p_Push4("{");
		t_buf.p_Push4(bb_agaw.g_Right("0000"+String.valueOf(t_special),4));
		t_buf.p_Push4("{");
		// With t_special 0 the record carries, for each board 1 to g_AGAW_Levels, the top score
		// and the paired value stored 10 slots after it, as p_GotoMenu lays them out. With 3
		// levels this reads g_AGAW_Score[20], [30], [40], [50], [60] and [70].
		if(t_special==0){
			for(int t_m=0;t_m<=bb_agaw.g_AGAW_Levels-1;t_m=t_m+1){
				t_buf.p_Push4(String.valueOf(bb_agaw.g_AGAW_Score[(t_m+1)*20]));
				t_buf.p_Push4("{");
				t_buf.p_Push4(String.valueOf(bb_agaw.g_AGAW_Score[(t_m+1)*20+10]));
				t_buf.p_Push4("{");
			}
		}
		// This marker closes the field list. Join uses an empty separator because every brace was
		// pushed explicitly.
		t_buf.p_Push4("AGAW{");
		String t_record=t_buf.p_Join("");
		t_record=bb_agaw.g_Scramble(t_record);
		String t_url="http://highscores.example/Scores.php?Game="+bb_agaw.g_Right("0000"+String.valueOf(bb_agaw.g_AGAW_GameNum),4)+"&Score=";
		// The record goes through the escape pass, so braces and the other listed characters in
		// the name travel as tokens.
		p_GetURL(t_url,t_record,1);
		return 0;
	}
	/**
	 * Called once at start. Configures the framework, starts the asset loader at step 1 and puts
	 * the menu in its starting state before the first p_OnUpdate.
	 */
	public final int p_OnCreate(){
		bb_agaw.g_SetGameNumber(530);
		bb_agaw.g_SetKeyword("KEYWORD_PLACEHOLDER");
		bb_agaw.g_AllowName(1/*Get Name*/);
		bb_agaw.g_AGAW_Levels=3;
		bb_agaw.g_ShowQuitButton(0);
		bb_agaw.g_SetOUYA(0);
		bb_agaw.g_AllowMouseAnalogue(1);
		bb_agaw.g_MixControls(1);
		bb_agaw.g_SetOUYA(1);
		bb_app.g_SetUpdateRate(60);
		bb_agaw.g_SetCLSCol(0,0,0,1.0f);
		bb_agaw.g_ResetDraw();
		// A positive loader value makes p_OnUpdate run p_LoadScreen each frame instead of any menu
		// or game screen.
		bb_agaw.g_AGAW_Loader=1;
		bb_agaw.g_AGAW_GameMode=0;
		bb_agaw.g_Load();
		bb_agaw.g_LockKeys();
		// MenuPos[0] picks the top menu (1) or the difficulty list (2). MenuPos[2] is the
		// difficulty cursor, here starting on the second entry. MenuPos[5] is the slide offset
		// that p_MainMenu clamps to 0 through the screen width.
		bb_agaw.g_AGAW_MenuPos[0]=1;
		bb_agaw.g_AGAW_MenuPos[2]=1;
		bb_agaw.g_AGAW_MenuPos[5]=bb_agaw.g_jscrw-32;
		bb_agaw.g_AGAW_OptCred=0;
		bb_agaw.g_FlushGame(1,1,1);
		bb_agaw.g_DefaultCredits();
		bb_agaw.g_AddCredit("","","","","");
		// Re-enables all ten joystick slots.
		for(int t_n=0;t_n<=9;t_n=t_n+1){
			bb_agaw.g_Joy_Disable[t_n]=0;
		}
		// Tries to send stored scores at start-up. The send only happens if g_AGAW_CanSend is
		// already 1 and a name has been entered.
		p_SendScores(0);
		bb_agaw.g_AGAW_ForceSend=0;
		return 0;
	}
	/**
	 * Re-allows sending, so p_SendScores can run again after the app resumes even if no reply has
	 * cleared the block.
	 */
	public final int p_OnResume(){
		bb_agaw.g_AGAW_CanSend=1;
		return 0;
	}
	public final int p_OnRender(){
		bb_agaw.g_RenderWorld(0);
		return 0;
	}
	/**
	 * Each call performs one loading step chosen by the current g_AGAW_Loader value, then advances
	 * it by one, so one asset loads per frame. Steps with no branch, such as 3, 4, 6 to 29 and 55
	 * to 60, load nothing and only keep the animation running. At step 61 the value resets to 0,
	 * the increment is skipped, and p_OnUpdate leaves the loader.
	 */
	public final int p_LoadScreen(){
		if(bb_agaw.g_AGAW_Loader==1){
			bb_agaw.g_SetSet(100,1);
			bb_agaw.g_LoadFont(99,"bandwidth");
			bb_agaw.g_LoadSFX(96,-1);
		}else{
			if(bb_agaw.g_AGAW_Loader==2){
				bb_agaw.g_LoadImg(95,"AGAWLogo",32,32,1024/*(32*32)*/);
				bb_agaw.g_LoadSFX(96,-1);
			}else{
				if(bb_agaw.g_AGAW_Loader==5){
					// Step 5 plays sound 96, which was loaded at steps 1 and 2, while the logo
					// tiles fall in.
					bb_agaw.g_PlaySFX(96,-1.0f,1.0f,0.0f);
				}else{
					if(bb_agaw.g_AGAW_Loader==30){
						bb_agaw.g_LoadImg(96,"AGAWLogo",1024,1024,1);
						bb_agaw.g_LoadSFX(98,-1);
					}else{
						if(bb_agaw.g_AGAW_Loader==31){
							bb_agaw.g_LoadImg(70,"part-shapefull",32,32,16/*(4*4)*/);
							bb_agaw.g_LoadSFX(99,-1);
						}else{
							if(bb_agaw.g_AGAW_Loader==32){
								bb_agaw.g_LoadImg(71,"parts_shape",32,32,16/*(4*4)*/);
								bb_agaw.g_LoadSFX(95,-1);
							}else{
								if(bb_agaw.g_AGAW_Loader==33){
									bb_agaw.g_LoadImg(72,"parts_smoke",32,32,16/*(4*4)*/);
								}else{
									if(bb_agaw.g_AGAW_Loader==34){
										bb_agaw.g_LoadImg(73,"parts_cluster",32,32,16/*(4*4)*/);
									}else{
										if(bb_agaw.g_AGAW_Loader==35){
											bb_agaw.g_LoadImg(74,"parts_stars",32,32,16/*(4*4)*/);
										}else{
											if(bb_agaw.g_AGAW_Loader==36){
												bb_agaw.g_LoadImg(80,"Buttons",64,64,16/*(4*4)*/);
											}else{
												if(bb_agaw.g_AGAW_Loader==37){
													bb_agaw.g_LoadImg(90,"icons",128,128,16/*(4*4)*/);
												}else{
													if(bb_agaw.g_AGAW_Loader==38){
														bb_agaw.g_LoadImg(91,"circle",256,256,4);
													}else{
														if(bb_agaw.g_AGAW_Loader==39){
															bb_agaw.g_LoadImg(69,"logo",1024,512,1);
														}else{
															if(bb_agaw.g_AGAW_Loader==40){
																bb_agaw.g_LoadImg(68,"menu",1024,1024,4);
															}else{
																if(bb_agaw.g_AGAW_Loader==41){
																	bb_agaw.g_LoadImg(81,"options",68,68,7*7);
																}else{
																	if(bb_agaw.g_AGAW_Loader==42){
																		bb_agaw.g_LoadImg(82,"scoreboard",256,256,1);
																	}else{
																		if(bb_agaw.g_AGAW_Loader==43){
																			bb_agaw.g_LoadImg(2,"tile",12,12,5*5);
																		}else{
																			if(bb_agaw.g_AGAW_Loader==44){
																				bb_agaw.g_LoadImg(1,"gfx",36,36,7*7);
																			}else{
																				if(bb_agaw.g_AGAW_Loader==45){
																					bb_agaw.g_LoadSFX(2,-1);
																				}else{
																					if(bb_agaw.g_AGAW_Loader==46){
																						bb_agaw.g_LoadSFX(3,-1);
																					}else{
																						if(bb_agaw.g_AGAW_Loader==47){
																							bb_agaw.g_LoadSFX(10,-1);
																						}else{
																							if(bb_agaw.g_AGAW_Loader==48){
																								bb_agaw.g_LoadSFX(11,-1);
																							}else{
																								if(bb_agaw.g_AGAW_Loader==49){
																									bb_agaw.g_LoadSFX(12,-1);
																								}else{
																									if(bb_agaw.g_AGAW_Loader==50){
																										bb_agaw.g_LoadSFX(13,-1);
																									}else{
																										if(bb_agaw.g_AGAW_Loader==51){
																											bb_agaw.g_LoadSFX(14,-1);
																										}else{
																											if(bb_agaw.g_AGAW_Loader==52){
																												bb_agaw.g_LoadSFX(1,-1);
																											}else{
																												if(bb_agaw.g_AGAW_Loader==53){
																													bb_agaw.g_LoadSFX(4,-1);
																												}else{
																													if(bb_agaw.g_AGAW_Loader==54){
																														bb_agaw.g_LoadSFX(5,-1);
																													}else{
																														// Past the last asset step the loader ends; 0 also
																														// stops the increment below.
																														if(bb_agaw.g_AGAW_Loader>60){
																															bb_agaw.g_AGAW_Loader=0;
																														}
																													}
																												}
																											}
																										}
																									}
																								}
																							}
																						}
																					}
																				}
																			}
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		if(bb_agaw.g_AGAW_Loader>0){
			bb_agaw.g_AGAW_Loader=bb_agaw.g_AGAW_Loader+1;
			// Held at -64 during loading so the menu bar slide in p_MainMenu starts from the same
			// point once loading ends.
			bb_agaw.g_AGAW_MenuPos[10]=-64;
		}
		bb_agaw.g_ResetDraw();
		bb_agaw.g_SetCol(180.0f,160.0f,120.0f,-100.0f);
		// The backdrop is drawn 128 pixels past each screen edge.
		bb_agaw.g_Rect(-128.0f,-128.0f,bb_agaw.g_jscrw+256,bb_agaw.g_jscrh+256,0.0f,0.0f);
		bb_agaw.g_ResetDraw();
		// Origin of the 32 by 32 tile grid drawn from image 95 at half scale, with tiles spaced
		// 15.99 pixels apart.
		float t_cx=bb_agaw.g_jscrw/2-239.85f;
		float t_cy=bb_agaw.g_jscrh/2-239.85f;
		if(bb_agaw.g_AGAW_Loader>2){
			bb_agaw.g_SetSize(0.5f,-37171);
			for(int t_x=0;t_x<=31;t_x=t_x+1){
				for(int t_y=0;t_y<=31;t_y=t_y+1){
					// Drop height is u = 30 - (row - 0.3 * column) / 4 - step, clamped at 0, then
					// 5 * u * u pixels. Tile (0, 0) at step 10 gives u = 20, so it sits 2000
					// pixels above its place, and it lands at step 30. Lower rows land first and
					// columns further right land later, because u falls as the row index rises and
					// grows with the column index.
					float t_u=30.0f-(t_y-t_x*0.3f)/4.0f-bb_agaw.g_AGAW_Loader;
					if(t_u<0.0f){
						t_u=0.0f;
					}
					t_u=t_u*5.0f*t_u;
					// Frame t_y * 32 + t_x picks the matching cell of the 1024-frame sheet, so the
					// tiles rebuild the full image.
					bb_agaw.g_DrawImg(95,t_x*15.99f+t_cx,t_y*15.99f+t_cy-t_u,t_y*32+t_x);
				}
			}
		}
		bb_agaw.g_ResetDraw();
		// The dot count on each side, Loader % 4 + 1, cycles from 1 to 4 as the step advances.
		String t_ftxt=bb_agaw.g_rstr("",bb_agaw.g_AGAW_Loader%4+1,".")+"Loading"+bb_agaw.g_rstr("",bb_agaw.g_AGAW_Loader%4+1,".");
		bb_agaw.g_Text(bb_agaw.g_jscrw/2,bb_agaw.g_jscrh-64,t_ftxt,1.0f,1.0f,0.0f,0.0f);
		return 0;
	}
	/**
	 * Draws a text button at (t_dx, t_dy), with a > marker when t_is is 1, and returns g_MouseIn
	 * for its hit box. The box width is the g_Text result minus t_dx. Its height is t_gap - 8,
	 * centred on t_dy: with a gap of 48 it spans t_dy - 20 to t_dy + 20, leaving 8 pixels between
	 * neighbouring rows.
	 */
	public final int p_TBut(float t_dx,float t_dy,String t_txt,int t_is,int t_gap){
		int t_w=0;
		if(t_is==0){
			t_w=bb_agaw.g_Text(t_dx,t_dy,t_txt,0.0f,1.0f,0.0f,0.0f);
		}
		if(t_is==1){
			t_w=bb_agaw.g_Text(t_dx,t_dy,"> "+t_txt,0.0f,1.0f,0.0f,0.0f);
		}
		return bb_agaw.g_MouseIn(t_dx,t_dy-(t_gap-8)/2,t_w-t_dx,t_gap-8);
	}
	/**
	 * Draws a vertical list of choices and returns the 1-based index of the one confirmed this
	 * frame, or -1. The cursor lives in g_AGAW_MenuPos[2]. Clicking another row moves the cursor
	 * there; clicking the cursor row, or pressing key 10 on it, confirms it.
	 */
	public final int p_Menu_Basic(String[] t_MenuSelections){
		// g_AGAW_Levels is overwritten with the entry count. p_SendScores and p_ManageOnline loop
		// over that many boards, so the list length must match the number of score boards.
		bb_agaw.g_AGAW_Levels=bb_std_lang.length(t_MenuSelections);
		int t_Selected=-1;
		// Grows the slide offset by 32 per frame while this list is shown. p_MainMenu shrinks it
		// again on the top menu and clamps it.
		bb_agaw.g_AGAW_MenuPos[5]=bb_agaw.g_AGAW_MenuPos[5]+32;
		bb_agaw.g_ResetDraw();
		bb_agaw.g_AGAW_MenuPos[12]=bb_std_lang.length(t_MenuSelections);
		int t_b=0;
		int t_gap=48;
		// Rows stack upward from the bottom edge: three entries with a 48 gap start at screen
		// height minus 144.
		int t_y=bb_agaw.g_jscrh-bb_std_lang.length(t_MenuSelections)*t_gap;
		for(int t_n=0;t_n<=bb_std_lang.length(t_MenuSelections)-1;t_n=t_n+1){
			t_b=p_TBut(0.25f*bb_agaw.g_jscrw,t_y,t_MenuSelections[t_n],(bb_agaw.g_AGAW_MenuPos[2]==t_n?1:0),t_gap);
			// Key 10 on the cursor row acts like a click on it.
			if(bb_agaw.g_AGAW_MenuPos[2]==t_n && bb_agaw.g_PlayKey(10,-2)!=0.0f && bb_agaw.g_kdis[0]==0){
				t_b=1;
			}
			t_y=t_y+t_gap;
			if(t_b==1 && bb_agaw.g_AGAW_MenuPos[2]!=t_n && bb_agaw.g_kdis[0]==0){
				bb_agaw.g_AGAW_MenuPos[2]=t_n;
				bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
				bb_agaw.g_LockKeys();
			}
			if(t_b==1 && bb_agaw.g_AGAW_MenuPos[2]==t_n && bb_agaw.g_kdis[0]==0){
				t_Selected=t_n+1;
				bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
				bb_agaw.g_LockKeys();
			}
		}
		// Keys 0 and 8 step the cursor up and down. The two checks below wrap it, so moving up
		// from the first entry lands on the last.
		if(bb_agaw.g_PlayKey(0,-2)!=0.0f && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_AGAW_MenuPos[2]=bb_agaw.g_AGAW_MenuPos[2]-1;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		if(bb_agaw.g_PlayKey(8,-2)!=0.0f && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_AGAW_MenuPos[2]=bb_agaw.g_AGAW_MenuPos[2]+1;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		if(bb_agaw.g_AGAW_MenuPos[2]<0){
			bb_agaw.g_AGAW_MenuPos[2]=bb_std_lang.length(t_MenuSelections)-1;
		}
		if(bb_agaw.g_AGAW_MenuPos[2]>bb_std_lang.length(t_MenuSelections)-1){
			bb_agaw.g_AGAW_MenuPos[2]=0;
		}
		bb_agaw.g_ResetDraw();
		bb_agaw.g_Alpha(0.75f);
		// The icon button, or any of keys 11, 12 and 20, returns to the top menu by setting
		// MenuPos[0] back to 1.
		if(bb_agaw.g_Button(90,64.0f,64.0f,11)!=0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_AGAW_MenuPos[0]=1;
			bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
		}
		if((bb_agaw.g_PlayKey(11,-2)!=0.0f || bb_agaw.g_PlayKey(12,-2)!=0.0f || bb_agaw.g_PlayKey(20,-2)!=0.0f) && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_AGAW_MenuPos[0]=1;
			bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
		}
		// kdis[0] works as a hold latch. Every action above needs it to be 0, and it goes back to
		// 0 only on a frame with no mouse press and none of these keys held.
		if(bb_agaw.g_mdAll==0 && bb_agaw.g_PlayKey(0,-2)==0.0f && bb_agaw.g_PlayKey(8,-2)==0.0f && bb_agaw.g_PlayKey(10,-2)==0.0f && bb_agaw.g_PlayKey(11,-2)==0.0f && bb_agaw.g_PlayKey(12,-2)==0.0f && bb_agaw.g_PlayKey(20,-2)==0.0f){
			bb_agaw.g_kdis[0]=0;
		}
		return t_Selected;
	}
	/**
	 * Top menu used when name entry is off: Start Game, Options, Credits and, when g_HasQuit is 1,
	 * Quit. The cursor is g_AGAW_MenuPos[1]; unlike the difficulty list, it stops at the ends
	 * instead of wrapping. t_t is the last valid index.
	 */
	public final int p_Menu_A(){
		bb_agaw.g_ResetDraw();
		int t_b1=0;
		int t_b2=0;
		int t_b3=0;
		int t_b4=0;
		int t_t=2;
		int t_gap=48;
		// The list is bottom-aligned: four rows of 48 need 192 pixels and three need 144.
		int t_y=bb_agaw.g_jscrh-192;
		if(bb_agaw.g_HasQuit==0){
			t_y=bb_agaw.g_jscrh-144;
		}
		t_b1=p_TBut(0.25f*bb_agaw.g_jscrw,t_y,"Start Game",(bb_agaw.g_AGAW_MenuPos[1]==0?1:0),t_gap);
		t_y=t_y+t_gap;
		t_b2=p_TBut(0.25f*bb_agaw.g_jscrw,t_y,"Options",(bb_agaw.g_AGAW_MenuPos[1]==1?1:0),t_gap);
		t_y=t_y+t_gap;
		t_b3=p_TBut(0.25f*bb_agaw.g_jscrw,t_y,"Credits",(bb_agaw.g_AGAW_MenuPos[1]==2?1:0),t_gap);
		t_y=t_y+t_gap;
		if(bb_agaw.g_HasQuit==1){
			t_t=3;
			t_b4=p_TBut(0.25f*bb_agaw.g_jscrw,t_y,"Quit",(bb_agaw.g_AGAW_MenuPos[1]==3?1:0),t_gap);
			t_y=t_y+t_gap;
		}
		// A click on a row that is not under the cursor only moves the cursor and clears that
		// row's flag, so the action below needs a further click on the now-selected row.
		if(t_b1!=0 && bb_agaw.g_AGAW_MenuPos[1]!=0 && bb_agaw.g_kdis[0]==0){
			t_b1=0;
			bb_agaw.g_AGAW_MenuPos[1]=0;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		if(t_b2!=0 && bb_agaw.g_AGAW_MenuPos[1]!=1 && bb_agaw.g_kdis[0]==0){
			t_b2=0;
			bb_agaw.g_AGAW_MenuPos[1]=1;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		if(t_b3!=0 && bb_agaw.g_AGAW_MenuPos[1]!=2 && bb_agaw.g_kdis[0]==0){
			t_b3=0;
			bb_agaw.g_AGAW_MenuPos[1]=2;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		if(t_b4!=0 && bb_agaw.g_AGAW_MenuPos[1]!=3 && bb_agaw.g_kdis[0]==0){
			t_b4=0;
			bb_agaw.g_AGAW_MenuPos[1]=3;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		if(bb_agaw.g_PlayKey(0,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]>0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_AGAW_MenuPos[1]=bb_agaw.g_AGAW_MenuPos[1]-1;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		if(bb_agaw.g_PlayKey(8,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]<t_t && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_AGAW_MenuPos[1]=bb_agaw.g_AGAW_MenuPos[1]+1;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		// Key 10 presses the cursor row. These flags are still subject to the kdis[0] check below.
		if(bb_agaw.g_PlayKey(10,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]==0){
			t_b1=1;
		}
		if(bb_agaw.g_PlayKey(10,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]==1){
			t_b2=1;
		}
		if(bb_agaw.g_PlayKey(10,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]==2){
			t_b3=1;
		}
		if(bb_agaw.g_PlayKey(10,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]==3){
			t_b4=1;
		}
		// Unlike p_Menu_Basic, keys 12 and 20 are not part of the release test here.
		if(bb_agaw.g_mdAll==0 && bb_agaw.g_PlayKey(0,-2)==0.0f && bb_agaw.g_PlayKey(8,-2)==0.0f && bb_agaw.g_PlayKey(10,-2)==0.0f && bb_agaw.g_PlayKey(11,-2)==0.0f){
			bb_agaw.g_kdis[0]=0;
		}
		// Start Game switches p_MainMenu to the difficulty list.
		if(t_b1!=0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
			bb_agaw.g_AGAW_MenuPos[0]=2;
			bb_agaw.g_AGAW_MenuPos[3]=1;
		}
		// Options and Credits take over the screen through g_AGAW_OptCred, which p_OnUpdate checks
		// before any menu or game code.
		if(t_b2!=0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
			bb_agaw.g_AGAW_OptCred=1;
			bb_agaw.g_AGAW_MenuPos[47]=128;
		}
		if(t_b3!=0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
			bb_agaw.g_AGAW_OptCred=2;
		}
		if(t_b4!=0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
			bb_std_lang.error("");
		}
		return 0;
	}
	/**
	 * Same scheme as p_Menu_A, with a Name row at index 1 showing the current name, so Options,
	 * Credits and Quit move to indices 2, 3 and 4. Rows are drawn at 0.75 scale with a 40-pixel
	 * gap: five rows start 200 pixels above the bottom, four rows 160.
	 */
	public final int p_Menu_A_Plus(){
		bb_agaw.g_ResetDraw();
		bb_agaw.g_SetSize(0.75f,-37171);
		int t_b1=0;
		int t_b2=0;
		int t_b3=0;
		int t_b4=0;
		int t_b5=0;
		int t_t=3;
		int t_gap=40;
		int t_y=bb_agaw.g_jscrh-200;
		if(bb_agaw.g_HasQuit==0){
			t_y=bb_agaw.g_jscrh-160;
		}
		t_b1=p_TBut(0.25f*bb_agaw.g_jscrw,t_y,"Start Game",(bb_agaw.g_AGAW_MenuPos[1]==0?1:0),t_gap);
		t_y=t_y+t_gap;
		t_b2=p_TBut(0.25f*bb_agaw.g_jscrw,t_y,"Name - "+bb_agaw.g_MyName(),(bb_agaw.g_AGAW_MenuPos[1]==1?1:0),t_gap);
		t_y=t_y+t_gap;
		t_b3=p_TBut(0.25f*bb_agaw.g_jscrw,t_y,"Options",(bb_agaw.g_AGAW_MenuPos[1]==2?1:0),t_gap);
		t_y=t_y+t_gap;
		t_b4=p_TBut(0.25f*bb_agaw.g_jscrw,t_y,"Credits",(bb_agaw.g_AGAW_MenuPos[1]==3?1:0),t_gap);
		t_y=t_y+t_gap;
		if(bb_agaw.g_HasQuit==1){
			t_t=4;
			t_b5=p_TBut(0.25f*bb_agaw.g_jscrw,t_y,"Quit",(bb_agaw.g_AGAW_MenuPos[1]==4?1:0),t_gap);
			t_y=t_y+t_gap;
		}
		if(t_b1!=0 && bb_agaw.g_AGAW_MenuPos[1]!=0 && bb_agaw.g_kdis[0]==0){
			t_b1=0;
			bb_agaw.g_AGAW_MenuPos[1]=0;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		if(t_b2!=0 && bb_agaw.g_AGAW_MenuPos[1]!=1 && bb_agaw.g_kdis[0]==0){
			t_b2=0;
			bb_agaw.g_AGAW_MenuPos[1]=1;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		if(t_b3!=0 && bb_agaw.g_AGAW_MenuPos[1]!=2 && bb_agaw.g_kdis[0]==0){
			t_b3=0;
			bb_agaw.g_AGAW_MenuPos[1]=2;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		if(t_b4!=0 && bb_agaw.g_AGAW_MenuPos[1]!=3 && bb_agaw.g_kdis[0]==0){
			t_b4=0;
			bb_agaw.g_AGAW_MenuPos[1]=3;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		if(t_b5!=0 && bb_agaw.g_AGAW_MenuPos[1]!=4 && bb_agaw.g_kdis[0]==0){
			t_b5=0;
			bb_agaw.g_AGAW_MenuPos[1]=4;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		if(bb_agaw.g_PlayKey(0,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]>0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_AGAW_MenuPos[1]=bb_agaw.g_AGAW_MenuPos[1]-1;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		if(bb_agaw.g_PlayKey(8,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]<t_t && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_AGAW_MenuPos[1]=bb_agaw.g_AGAW_MenuPos[1]+1;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		if(bb_agaw.g_PlayKey(10,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]==0){
			t_b1=1;
		}
		if(bb_agaw.g_PlayKey(10,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]==1){
			t_b2=1;
		}
		if(bb_agaw.g_PlayKey(10,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]==2){
			t_b3=1;
		}
		if(bb_agaw.g_PlayKey(10,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]==3){
			t_b4=1;
		}
		if(bb_agaw.g_PlayKey(10,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]==4){
			t_b5=1;
		}
		if(bb_agaw.g_mdAll==0 && bb_agaw.g_PlayKey(0,-2)==0.0f && bb_agaw.g_PlayKey(8,-2)==0.0f && bb_agaw.g_PlayKey(10,-2)==0.0f && bb_agaw.g_PlayKey(11,-2)==0.0f){
			bb_agaw.g_kdis[0]=0;
		}
		if(t_b1!=0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
			bb_agaw.g_AGAW_MenuPos[0]=2;
			bb_agaw.g_AGAW_MenuPos[3]=1;
		}
		// The Name row opens the name-entry screen (g_AGAW_OptCred 3), whose result p_SendScores
		// checks against the default prompt.
		if(t_b2!=0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
			bb_agaw.g_AGAW_OptCred=3;
			bb_agaw.g_AGAW_MenuPos[47]=0;
		}
		if(t_b3!=0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
			bb_agaw.g_AGAW_OptCred=1;
			bb_agaw.g_AGAW_MenuPos[47]=128;
		}
		if(t_b4!=0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
			bb_agaw.g_AGAW_OptCred=2;
		}
		if(t_b5!=0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
			bb_std_lang.error("");
		}
		return 0;
	}
	/**
	 * Draws the main menu each frame. Three layers of image 68 slide in, two coloured triangles
	 * follow the slide offset, then come the top menu or difficulty list, the logo, an icon and
	 * the scoreboard.
	 */
	public final int p_MainMenu(){
		bb_agaw.g_SetCLSCol(80,140,80,1.0f);
		if(bb_agaw.g_mdAll==0){
			bb_agaw.g_kdis[9]=0;
		}
		// MenuPos[10] is read before it grows by 4 per frame up to 140. Each layer is drawn t_far
		// * 8 pixels away, where t_far is how far the value sits below that layer's threshold:
		// frame 1 comes from below at 100, frame 2 from the left at 120, frame 0 from above at
		// 140. From -64 the layers settle after 41, 46 and 51 frames.
		int t_BarWide=bb_agaw.g_AGAW_MenuPos[10];
		if(bb_agaw.g_AGAW_MenuPos[10]<140){
			bb_agaw.g_AGAW_MenuPos[10]=bb_agaw.g_AGAW_MenuPos[10]+4;
		}
		if(bb_agaw.g_AGAW_MenuPos[10]>140){
			bb_agaw.g_AGAW_MenuPos[10]=140;
		}
		bb_agaw.g_ResetDraw();
		bb_agaw.g_SetSize(0.85f,-37171);
		int t_far=-(t_BarWide-140);
		if(t_far<0){
			t_far=0;
		}
		bb_agaw.g_DrawImg(68,bb_agaw.g_jscrw/2,bb_agaw.g_jscrh/2-t_far*8,0);
		t_far=-(t_BarWide-120);
		if(t_far<0){
			t_far=0;
		}
		bb_agaw.g_DrawImg(68,bb_agaw.g_jscrw/2-t_far*8,bb_agaw.g_jscrh/2,2);
		t_far=-(t_BarWide-100);
		if(t_far<0){
			t_far=0;
		}
		bb_agaw.g_DrawImg(68,bb_agaw.g_jscrw/2,bb_agaw.g_jscrh/2+t_far*8,1);
		bb_agaw.g_ResetDraw();
		int t_t=-1;
		if(bb_agaw.g_AGAW_MenuPos[0]==2){
			t_t=p_Menu_Basic(new String[]{"Easy","Normal","Hard"});
		}
		// A confirmed difficulty, 1 to 3, requests mode 11 with the choice as the second argument;
		// p_OnUpdate handles that mode with p_GotoGame.
		if(t_t>-1){
			bb_agaw.g_Goto(11,t_t);
			bb_agaw.g_GuessControlMethod();
		}
		bb_agaw.g_ResetDraw();
		bb_agaw.g_SetRot(45.0f);
		bb_agaw.g_SetCol(100.0f,100.0f,0.0f,0.75f);
		// t_x runs from 0 to minus twice the screen width as MenuPos[5] goes from 0 to the screen
		// width. This slides the triangles apart and moves the scoreboard from 2 * width + 64 to x
		// = 64 once the difficulty list is fully open.
		int t_x=-bb_agaw.g_AGAW_MenuPos[5]*2;
		bb_agaw.g_Triangle(t_x-124,-128.0f,bb_agaw.g_jscrw+132+t_x,bb_agaw.g_jscrh+128,t_x-124,bb_agaw.g_jscrh+128);
		bb_agaw.g_SetCol(100.0f,50.0f,0.0f,-100.0f);
		bb_agaw.g_Triangle(-128-t_x,-128.0f,bb_agaw.g_jscrw+132-t_x,-128.0f,bb_agaw.g_jscrw+132-t_x,bb_agaw.g_jscrh+128);
		bb_agaw.g_ResetDraw();
		if(bb_agaw.g_AGAW_MenuPos[0]==1){
			if(bb_agaw.g_AGAW_AllowName==0){
				p_Menu_A();
			}
			if(bb_agaw.g_AGAW_AllowName==1/*Get Name*/){
				p_Menu_A_Plus();
			}
			// Shrinks the slide offset while the top menu is shown, undoing the growth from
			// p_Menu_Basic.
			bb_agaw.g_AGAW_MenuPos[5]=bb_agaw.g_AGAW_MenuPos[5]-32;
		}
		if(bb_agaw.g_AGAW_MenuPos[5]<0){
			bb_agaw.g_AGAW_MenuPos[5]=0;
		}
		if(bb_agaw.g_AGAW_MenuPos[5]>bb_agaw.g_jscrw){
			bb_agaw.g_AGAW_MenuPos[5]=bb_agaw.g_jscrw;
		}
		bb_agaw.g_ResetDraw();
		// The logo uses the last t_far, the frame 1 layer's, so it drops in with that layer.
		if(bb_agaw.g_AGAW_Orientation==0){
			bb_agaw.g_SetSize(0.4f,-37171);
			bb_agaw.g_DrawImg(69,bb_agaw.g_jscrw/2,128-t_far*8,0);
		}
		if(bb_agaw.g_AGAW_Orientation==1){
			bb_agaw.g_SetSize(0.35f,-37171);
			bb_agaw.g_DrawImg(69,bb_agaw.g_jscrw/2,160-t_far*8,0);
		}
		bb_agaw.g_SetSize(1.0f,-37171);
		bb_agaw.g_DrawImg(90,bb_agaw.g_jscrw-64,48.0f,10);
		bb_agaw.g_Draw_Scoreboard(t_x+64+bb_agaw.g_jscrw*2.0f,bb_agaw.g_jscrh-190,0,0);
		return 0;
	}
	/**
	 * Runs when mode 1 is reached after a game. It requests mode 0, ranks the final score
	 * g_plr[50] into the five-entry table of board g_AGAW_GameType, records it among the recent
	 * plays, may send scores, and saves.
	 */
	public final int p_GotoMenu(){
		bb_agaw.g_Goto(0,-1);
		bb_agaw.g_StopTune();
		bb_agaw.g_LockKeys();
		bb_agaw.g_AGAW_LastRank=-1;
		bb_agaw.g_AGAW_LastPlay=bb_agaw.g_AGAW_GameType;
		// Each board has 20 slots: 0 to 4 hold the top scores, 5 to 9 the most recent scores, and
		// 10 to 14 the g_plr[52] value kept with each top score.
		int t_board=bb_agaw.g_AGAW_GameType*20;
		int t_placed=-1;
		// Rank is the first entry strictly below the new score, so a tie does not displace an
		// existing entry. Board 20 holding 500, 400, 300, 200, 100 with a score of 350 gives rank
		// 2 and becomes 500, 400, 350, 300, 200.
		for(int t_t=0;t_t<=4;t_t=t_t+1){
			if(t_placed==-1 && bb_agaw.g_AGAW_Score[t_board+t_t]<bb_agaw.g_plr[50]){
				t_placed=t_t;
			}
		}
		bb_agaw.g_AGAW_LastRank=t_placed;
		if(t_placed>-1){
			// Shifts the entries from the rank downward by one, dropping the fifth, for both the
			// score and its paired value.
			for(int t_t2=4;t_t2>=t_placed+1;t_t2=t_t2-1){
				bb_agaw.g_AGAW_Score[t_board+t_t2]=bb_agaw.g_AGAW_Score[(t_t2-1)+t_board];
				bb_agaw.g_AGAW_Score[t_board+t_t2+10]=bb_agaw.g_AGAW_Score[(t_t2-1)+t_board+10];
			}
			bb_agaw.g_AGAW_Score[t_board+t_placed]=(int)(bb_agaw.g_plr[50]);
			bb_agaw.g_AGAW_Score[t_board+t_placed+10]=(int)(bb_agaw.g_plr[52]);
		}
		// Recent plays move down one slot, and the newest score goes in slot 5 whether or not it
		// ranked.
		for(int t_t3=4;t_t3>=1;t_t3=t_t3-1){
			bb_agaw.g_AGAW_Score[t_board+5+t_t3]=bb_agaw.g_AGAW_Score[t_board+4+t_t3];
		}
		bb_agaw.g_AGAW_Score[t_board+5]=(int)(bb_agaw.g_plr[50]);
		// g_AGAW_Set[5] counts finished games. Scores are sent after the 1st, 6th, 11th and every
		// fifth game after, and whenever the score takes first place.
		bb_agaw.g_AGAW_Set[5]=bb_agaw.g_AGAW_Set[5]+1;
		if(bb_agaw.g_AGAW_Set[5]%5==1 || t_placed==0){
			p_SendScores(0);
		}
		// Saving comes last so the updated tables and play counter are stored together.
		bb_agaw.g_Save();
		return 0;
	}
	/**
	 * Tile code 1 is the only blocking tile; 0 and any other value count as open floor.
	 */
	public final int p_isSolid(int t_fn){
		int t_solid=0;
		if(t_fn==1){
			t_solid=1;
		}
		return t_solid;
	}
	/**
	 * Places the object at t_fi on an empty, reachable cell at least 15 columns or 10 rows from
	 * the player. The whole distance field is built first, as p_Seek may have built only a quarter.
	 */
	public final int p_MoveMe(int t_fi){
		int t_x=0;
		int t_y=0;
		// Resetting the phase makes the next four p_Seek calls run phases 1 to 4: a clear, a new
		// seed at the player, and every spreading step.
		bb_agaw.g_plr[66]=0.0f;
		p_Seek();
		p_Seek();
		p_Seek();
		p_Seek();
		do{
			// Candidates avoid a 3-cell margin. The loop ends only when a cell passes all three
			// tests, and each test marks a failure by setting t_x to -1.
			t_x=bb_agaw.g_Rand(3.0f,bb_agaw.g_plr[61]-3.0f);
			t_y=bb_agaw.g_Rand(3.0f,bb_agaw.g_plr[62]-3.0f);
			if(bb_agaw.g_grid[(t_y*150+t_x)*10]!=0.0f){
				t_x=-1;
			}
			if(bb_math.g_Abs2(t_x-bb_agaw.g_plr[1]/bb_agaw.g_plr[63])<15.0f && bb_math.g_Abs2(t_y-bb_agaw.g_plr[2]/bb_agaw.g_plr[63])<10.0f){
				t_x=-1;
			}
			if(bb_agaw.g_grid[(t_y*150+t_x)*10+9]==0.0f){
				t_x=-1;
			}
		}while(!(t_x>-1));
		// Cell coordinates become pixels through the cell size g_plr[63].
		bb_agaw.g_obj[t_fi+1]=t_x*bb_agaw.g_plr[63];
		bb_agaw.g_obj[t_fi+2]=t_y*bb_agaw.g_plr[63];
		// Each respawn raises speed slot 3 by 0.3 to 0.75, restores 3 hit points in slot 7, and
		// clears the awake flag in slot 9 until light reaches the object again.
		bb_agaw.g_obj[t_fi+3]=bb_agaw.g_obj[t_fi+3]+bb_random.g_Rnd2(0.3f,0.75f);
		bb_agaw.g_obj[t_fi+7]=3.0f;
		bb_agaw.g_obj[t_fi+9]=0.0f;
		return 0;
	}
	/**
	 * Each call runs one of four phases kept in g_plr[66]. Phase 1 clears slot 9 over the whole
	 * grid and seeds the player's cell with 1. Step t_n then gives t_n to every open cell still at
	 * 0 that has a 4-neighbour at t_n - 1; a cell set during this sweep holds t_n, not t_n - 1, so
	 * the front moves exactly one cell per step. A cell three moves away ends at 4, and cells 64
	 * or more moves away stay 0 and count as unreachable.
	 */
	public final int p_Seek(){
		// Spreads the distance from the player through grid slot 9, 16 steps per call over four calls
		bb_agaw.g_plr[66]=bb_agaw.g_plr[66]+1.0f;
		if(bb_agaw.g_plr[66]==5.0f){
			bb_agaw.g_plr[66]=1.0f;
		}
		int t_x=0;
		int t_y=0;
		if(bb_agaw.g_plr[66]==1.0f){
			// Bounds are inclusive, so the grid spans plr[61] + 1 columns and plr[62] + 1 rows,
			// and column indices must stay below the 150-cell row stride.
			for(t_x=0;t_x<=bb_agaw.g_plr[61];t_x=t_x+1){
				for(t_y=0;t_y<=bb_agaw.g_plr[62];t_y=t_y+1){
					bb_agaw.g_grid[(t_y*150+t_x)*10+9]=0.0f;
				}
			}
			t_x=(int)(bb_agaw.g_plr[1]/bb_agaw.g_plr[63]);
			t_y=(int)(bb_agaw.g_plr[2]/bb_agaw.g_plr[63]);
			bb_agaw.g_grid[(t_y*150+t_x)*10+9]=1.0f;
		}
		int t_f=0;
		int t_u=0;
		// Phase p covers steps 16(p - 1) to 16p inclusive, so steps 16, 32 and 48 run twice with
		// no effect. Steps 0 and 1 are skipped because the seed is 1. p_Game calls this once per
		// frame, so before phase 4 finishes the field only holds the distances reached so far.
		for(int t_n=(int)((bb_agaw.g_plr[66]-1.0f)*16.0f);t_n<=bb_agaw.g_plr[66]*16.0f;t_n=t_n+1){
			if(t_n>1){
				// Only interior cells are updated, so the border ring never gets a distance and
				// the neighbour reads stay inside the grid.
				for(t_x=1;t_x<=bb_agaw.g_plr[61]-1.0f;t_x=t_x+1){
					for(t_y=1;t_y<=bb_agaw.g_plr[62]-1.0f;t_y=t_y+1){
						t_f=(t_y*150+t_x)*10;
						if(p_isSolid((int)(bb_agaw.g_grid[t_f]))==0){
							if(bb_agaw.g_grid[t_f+9]==0.0f){
								t_u=(t_y*150+(t_x+1))*10;
								if(bb_agaw.g_grid[t_u+9]==t_n-1){
									bb_agaw.g_grid[t_f+9]=t_n;
								}
								t_u=(t_y*150+(t_x-1))*10;
								if(bb_agaw.g_grid[t_u+9]==t_n-1){
									bb_agaw.g_grid[t_f+9]=t_n;
								}
								t_u=((t_y+1)*150+t_x)*10;
								if(bb_agaw.g_grid[t_u+9]==t_n-1){
									bb_agaw.g_grid[t_f+9]=t_n;
								}
								t_u=((t_y-1)*150+t_x)*10;
								if(bb_agaw.g_grid[t_u+9]==t_n-1){
									bb_agaw.g_grid[t_f+9]=t_n;
								}
							}
						}
					}
				}
			}
		}
		return 0;
	}
	/**
	 * Runs one frame of play. It draws lit tiles, casts the view cone that lights them, turns and
	 * moves the player, and handles firing. It then updates pickups and chasers, advances the
	 * distance field by one phase, and draws the ammo count.
	 */
	public final int p_Game(){
		bb_agaw.g_SetCLSCol(0,0,0,1.0f);
		int t_Blast=90;
		int t_peek=0;
		// kdis[10] is the blast countdown, set to 90 on firing. On four of its values the tile
		// frame is offset by 5 to 20, flashing other frames of the 25-frame tile sheet for single
		// frames after a shot.
		if(bb_agaw.g_kdis[10]==82){
			t_peek=5;
		}
		if(bb_agaw.g_kdis[10]==81){
			t_peek=10;
		}
		if(bb_agaw.g_kdis[10]==84){
			t_peek=15;
		}
		if(bb_agaw.g_kdis[10]==87){
			t_peek=20;
		}
		bb_agaw.g_ResetDraw();
		int t_x=0;
		int t_y=0;
		int t_i=0;
		float t_dx=0.0f;
		float t_dy=0.0f;
		for(t_x=0;t_x<=bb_agaw.g_plr[61];t_x=t_x+1){
			for(t_y=0;t_y<=bb_agaw.g_plr[62];t_y=t_y+1){
				t_i=(t_y*150+t_x)*10;
				t_dx=t_x*bb_agaw.g_plr[63];
				t_dy=t_y*bb_agaw.g_plr[63];
				// Slot 7 holds each cell's light. It is clamped to 0..1, faded by 0.05 per frame
				// and drawn only while positive, so a cell the cone leaves fades out over about 20
				// frames.
				if(bb_agaw.g_grid[t_i+7]>1.0f){
					bb_agaw.g_grid[t_i+7]=1.0f;
				}
				if(bb_agaw.g_grid[t_i+7]<0.0f){
					bb_agaw.g_grid[t_i+7]=0.0f;
				}
				bb_agaw.g_grid[t_i+7]=bb_agaw.g_grid[t_i+7]-0.05f;
				if(bb_agaw.g_grid[t_i+7]>0.0f){
					bb_agaw.g_AGAW_DrawStyle[0]=bb_agaw.g_grid[t_i+7];
					bb_agaw.g_DrawImg(2,t_dx,t_dy,(int)(bb_agaw.g_grid[t_i]+t_peek));
				}
			}
		}
		float t_u=0.0f;
		float t_far=0.0f;
		float t_sx=bb_agaw.g_plr[1]/bb_agaw.g_plr[63];
		float t_sy=bb_agaw.g_plr[2]/bb_agaw.g_plr[63];
		// The cone casts 49 rays, ang -24 to 24, spread by 1.5 to cover 36 degrees either side of
		// the heading g_plr[5]. Each ray advances half a cell per step for 32 - |ang| / 2 steps:
		// 16 cells straight ahead and 10 at the edges. Angle 0 points up the screen and 90 to the
		// right, since x uses sine and y minus cosine.
		float t_ang=-24.0f;
		while(t_ang<=24.0f){
			t_far=0.0f;
			while(t_far<=32.0f-bb_math.g_Abs2(t_ang/2.0f)){
				t_u=1.5f*t_ang;
				t_dx=t_sx+(float)(Math.sin((t_u+bb_agaw.g_plr[5])*bb_std_lang.D2R))*(0.5f*t_far);
				t_dy=t_sy-(float)(Math.cos((t_u+bb_agaw.g_plr[5])*bb_std_lang.D2R))*(0.5f*t_far);
				t_i=((int)(t_dy)*150+(int)(t_dx))*10;
				// Target light falls with distance and angle: 1 straight ahead at step 0 and 0.5
				// at step 18 on ang 0, plus up to 0.015 of jitter.
				float t_bright=(36.0f-t_far-bb_math.g_Abs2(t_ang))/36.0f+bb_random.g_Rnd2(0.0f,0.015f);
				if(t_dx>-1.0f && t_dy>-1.0f && t_dx<bb_agaw.g_plr[61]+1.0f && t_dy<bb_agaw.g_plr[62]+1.0f){
					// A wall ends the ray by pushing t_far past the limit and is lit to full, so
					// walls show but cells behind them stay dark.
					if(p_isSolid((int)(bb_agaw.g_grid[t_i]))!=0){
						t_far=99.0f;
						t_bright=1.0f;
					}
					// Light rises 0.15 per ray per frame toward the target. Overshoot above 1 is
					// clamped on the next frame's tile pass.
					if(bb_agaw.g_grid[t_i+7]<t_bright){
						bb_agaw.g_grid[t_i+7]=bb_agaw.g_grid[t_i+7]+0.15f;
					}
				}
				t_far=t_far+1.0f;
			}
			t_ang=t_ang+1.0f;
		}
		// The stick direction becomes a target heading in degrees, with up as 0 to match the cone.
		// The turn toward it is limited to 4 degrees per frame.
		t_dx=(float)(Math.atan2(bb_agaw.g_ControlX(-1,0),-bb_agaw.g_ControlY(-1,0))*bb_std_lang.R2D);
		bb_agaw.g_plr[6]=t_dx;
		t_dy=bb_agaw.g_WhichWayDoIGo(bb_agaw.g_plr[5],bb_agaw.g_plr[6],0,359);
		// After the game ends the player spins 6 degrees per frame, drawn as frame 2, and cannot
		// steer or move.
		if(bb_agaw.g_AGAW_EndofGame!=0){
			t_dy=0.0f;
			bb_agaw.g_plr[5]=bb_agaw.g_plr[5]+6.0f;
			bb_agaw.g_ResetDraw();
			bb_agaw.g_DrawImg(1,bb_agaw.g_plr[1],bb_agaw.g_plr[2],2);
		}
		if(t_dy<-4.0f){
			t_dy=-4.0f;
		}
		if(t_dy>4.0f){
			t_dy=4.0f;
		}
		// Inside a 0.3 dead zone nothing turns or moves. Outside it the stick sets the velocity
		// directly, while walls are probed 4 pixels ahead along the heading one axis at a time;
		// blocking one axis still lets the player slide along the other.
		if(bb_math.g_Abs2(bb_agaw.g_ControlX(-1,0))>0.3f || bb_math.g_Abs2(bb_agaw.g_ControlY(-1,0))>0.3f){
			bb_agaw.g_plr[5]=bb_agaw.g_plr[5]+t_dy;
			t_dx=bb_agaw.g_ControlX(-1,0);
			t_dy=bb_agaw.g_ControlY(-1,0);
			if(bb_agaw.g_AGAW_EndofGame!=0){
				t_dx=0.0f;
				t_dy=0.0f;
			}
			t_x=(int)(bb_agaw.g_plr[1]+(float)(Math.sin(bb_agaw.g_plr[5]*bb_std_lang.D2R))*4.0f);
			t_y=(int)(bb_agaw.g_plr[2]);
			t_x=(int)(t_x/bb_agaw.g_plr[63]);
			t_y=(int)(t_y/bb_agaw.g_plr[63]);
			t_i=(t_y*150+t_x)*10;
			if(t_x>-1 && t_y>-1 && t_x<bb_agaw.g_plr[61]+1.0f && t_y<bb_agaw.g_plr[62]+1.0f){
				if(p_isSolid((int)(bb_agaw.g_grid[t_i]))==1){
					t_dx=0.0f;
				}
			}
			t_x=(int)bb_agaw.g_plr[1];
			t_y=(int)(bb_agaw.g_plr[2]-(float)(Math.cos(bb_agaw.g_plr[5]*bb_std_lang.D2R))*4.0f);
			t_x=(int)(t_x/bb_agaw.g_plr[63]);
			t_y=(int)(t_y/bb_agaw.g_plr[63]);
			t_i=(t_y*150+t_x)*10;
			if(t_x>-1 && t_y>-1 && t_x<bb_agaw.g_plr[61]+1.0f && t_y<bb_agaw.g_plr[62]+1.0f){
				if(p_isSolid((int)(bb_agaw.g_grid[t_i]))==1){
					t_dy=0.0f;
				}
			}
			bb_agaw.g_plr[1]=bb_agaw.g_plr[1]+t_dx;
			bb_agaw.g_plr[2]=bb_agaw.g_plr[2]+t_dy;
		}
		// The countdown falls by one per frame and plays sound 2 on the frame it reaches 1, 89
		// frames after a shot.
		bb_agaw.g_kdis[10]=bb_agaw.g_kdis[10]-1;
		if(bb_agaw.g_kdis[10]>0 && bb_agaw.g_kdis[10]<2){
			bb_agaw.g_PlaySFX(2,-1.0f,1.0f,0.0f);
		}
		if(bb_agaw.g_kdis[10]<1){
			bb_agaw.g_kdis[10]=0;
		}
		// kdis[11] latches the fire key so one press fires at most once. It clears when key 10 is
		// released.
		if(bb_agaw.g_PlayKey(10,-2)==0.0f){
			bb_agaw.g_kdis[11]=0;
		}
		// With no ammo a press only plays sound 4. With ammo, a shot needs the countdown back at
		// 0, which allows at most one shot per 90 frames. The shot sets the countdown to 90, and
		// the chaser loop below treats that value as the hit frame.
		if(bb_agaw.g_plr[59]<1.0f && bb_agaw.g_PlayKey(10,-2)!=0.0f && bb_agaw.g_kdis[11]==0 && bb_agaw.g_AGAW_EndofGame==0){
			bb_agaw.g_PlaySFX(4,-1.0f,1.0f,0.0f);
			bb_agaw.g_kdis[11]=1;
		}
		if(bb_agaw.g_plr[59]>0.0f && bb_agaw.g_PlayKey(10,-2)!=0.0f && bb_agaw.g_kdis[10]==0 && bb_agaw.g_kdis[11]==0 && bb_agaw.g_AGAW_EndofGame==0){
			bb_agaw.g_kdis[10]=t_Blast;
			bb_agaw.g_PlaySFX(3,-1.0f,1.0f,0.0f);
			bb_agaw.g_kdis[11]=1;
			bb_agaw.g_plr[59]=bb_agaw.g_plr[59]-1.0f;
		}
		// Each object uses ten floats from t_n * 10: slot 0 is the type (1 chaser, 2 pickup), 1
		// and 2 the pixel position, 3 speed, 5 heading, 6 target heading, 7 hit points, 8 draw
		// wobble, and 9 the awake flag.
		for(int t_n=0;t_n<=32;t_n=t_n+1){
			t_i=t_n*10;
			if(bb_agaw.g_obj[t_i]==2.0f){
				t_x=(int)(bb_agaw.g_obj[t_i+1]);
				t_y=(int)(bb_agaw.g_obj[t_i+2]);
				t_x=(int)(t_x/bb_agaw.g_plr[63]);
				t_y=(int)(t_y/bb_agaw.g_plr[63]);
				// Pickup alpha is the cell light times 2.5, capped at 1, but never below a pulse
				// of 0.25 plus or minus 0.2. The pulse phase differs by 90 degrees per slot, so
				// pickups glimmer in the dark.
				t_dx=bb_agaw.g_grid[(t_y*150+t_x)*10+7]*2.5f;
				if(t_dx>1.0f){
					t_dx=1.0f;
				}
				float t_pulse=0.25f+(float)(Math.sin((bb_app.g_Millisecs()/4+t_n*90)*bb_std_lang.D2R))*0.2f;
				if(t_dx<t_pulse){
					t_dx=t_pulse;
				}
				bb_agaw.g_SetSize(1.0f,-37171);
				bb_agaw.g_SetRot(0.0f);
				bb_agaw.g_Alpha(t_dx);
				bb_agaw.g_DrawImg(1,bb_agaw.g_obj[t_i+1],bb_agaw.g_obj[t_i+2],1);
				// Touching within 24 pixels on each axis moves the pickup elsewhere, calls g_Gimme
				// with 15, and adds 3 ammo capped at 12.
				if(bb_math.g_Abs2(bb_agaw.g_plr[1]-bb_agaw.g_obj[t_i+1])<24.0f && bb_math.g_Abs2(bb_agaw.g_plr[2]-bb_agaw.g_obj[t_i+2])<24.0f){
					p_MoveMe(t_i);
					bb_agaw.g_Gimme(15,-3717,-3717,1);
					bb_agaw.g_plr[59]=bb_agaw.g_plr[59]+3.0f;
					if(bb_agaw.g_plr[59]>12.0f){
						bb_agaw.g_plr[59]=12.0f;
					}
					bb_agaw.g_PlaySFX(1,1.0f,1.0f,0.0f);
				}
			}
			if(bb_agaw.g_obj[t_i]==1.0f){
				// Awake chasers step down the distance field. Each neighbour with a positive
				// distance smaller than this cell's sets the target heading, checked up, right,
				// down, left, so later checks win when several qualify.
				if(bb_agaw.g_obj[t_i+9]==1.0f){
					t_x=(int)(bb_agaw.g_obj[t_i+1]/bb_agaw.g_plr[63]);
					t_y=(int)(bb_agaw.g_obj[t_i+2]/bb_agaw.g_plr[63]);
					bb_agaw.g_SetSize(0.25f,-37171);
					if(t_x>0 && t_y>0 && t_x<bb_agaw.g_plr[61] && t_y<bb_agaw.g_plr[62]){
						int t_h=(int)(bb_agaw.g_grid[(t_y*150+t_x)*10+9]);
						bb_agaw.g_Alpha(1.0f);
						if(bb_agaw.g_grid[((t_y-1)*150+t_x)*10+9]>0.0f && bb_agaw.g_grid[((t_y-1)*150+t_x)*10+9]<t_h){
							bb_agaw.g_obj[t_i+6]=0.0f;
						}
						if(bb_agaw.g_grid[(t_y*150+(t_x+1))*10+9]>0.0f && bb_agaw.g_grid[(t_y*150+(t_x+1))*10+9]<t_h){
							bb_agaw.g_obj[t_i+6]=90.0f;
						}
						if(bb_agaw.g_grid[((t_y+1)*150+t_x)*10+9]>0.0f && bb_agaw.g_grid[((t_y+1)*150+t_x)*10+9]<t_h){
							bb_agaw.g_obj[t_i+6]=180.0f;
						}
						if(bb_agaw.g_grid[(t_y*150+(t_x-1))*10+9]>0.0f && bb_agaw.g_grid[(t_y*150+(t_x-1))*10+9]<t_h){
							bb_agaw.g_obj[t_i+6]=270.0f;
						}
					}
					bb_agaw.g_SetSize(1.0f,-37171);
					// Turns toward the target by at most 3 degrees per frame and moves 0.25 *
					// speed pixels per frame along the heading, e.g. 0.25 pixels at the starting
					// speed of 1.
					t_dx=bb_agaw.g_WhichWayDoIGo(bb_agaw.g_obj[t_i+5],bb_agaw.g_obj[t_i+6],0,359);
					if(t_dx<-3.0f){
						t_dx=-3.0f;
					}
					if(t_dx>3.0f){
						t_dx=3.0f;
					}
					bb_agaw.g_obj[t_i+5]=bb_agaw.g_obj[t_i+5]+t_dx;
					t_dx=(float)(Math.sin(bb_agaw.g_obj[t_i+5]*bb_std_lang.D2R))*(0.25f*bb_agaw.g_obj[t_i+3]);
					t_dy=(float)(-Math.cos(bb_agaw.g_obj[t_i+5]*bb_std_lang.D2R))*(0.25f*bb_agaw.g_obj[t_i+3]);
					t_x=(int)(bb_agaw.g_obj[t_i+1]+(float)(Math.sin(bb_agaw.g_obj[t_i+5]*bb_std_lang.D2R))*4.0f);
					t_y=(int)(bb_agaw.g_obj[t_i+2]);
					t_x=(int)(t_x/bb_agaw.g_plr[63]);
					t_y=(int)(t_y/bb_agaw.g_plr[63]);
					int t_f=(t_y*150+t_x)*10;
					// Each axis is probed like the player's. Movement toward the outer columns or
					// rows is also refused once the probed cell lies at the edge.
					if(t_x<1 && t_dx<0.0f){
						t_dx=0.0f;
					}
					if(t_x>bb_agaw.g_plr[61]-1.0f && t_dx>0.0f){
						t_dx=0.0f;
					}
					if(t_y<1 && t_dy<0.0f){
						t_dy=0.0f;
					}
					if(t_y>bb_agaw.g_plr[62]-1.0f && t_dy>0.0f){
						t_dy=0.0f;
					}
					if(t_x>-1 && t_y>-1 && t_x<bb_agaw.g_plr[61]+1.0f && t_y<bb_agaw.g_plr[62]+1.0f){
						if(p_isSolid((int)(bb_agaw.g_grid[t_f]))==1){
							t_dx=0.0f;
						}
					}
					t_x=(int)(bb_agaw.g_obj[t_i+1]);
					t_y=(int)(bb_agaw.g_obj[t_i+2]-(float)(Math.cos(bb_agaw.g_obj[t_i+5]*bb_std_lang.D2R))*4.0f);
					t_x=(int)(t_x/bb_agaw.g_plr[63]);
					t_y=(int)(t_y/bb_agaw.g_plr[63]);
					t_f=(t_y*150+t_x)*10;
					if(t_x<1 && t_dx<0.0f){
						t_dx=0.0f;
					}
					if(t_x>bb_agaw.g_plr[61]-1.0f && t_dx>0.0f){
						t_dx=0.0f;
					}
					if(t_y<1 && t_dy<0.0f){
						t_dy=0.0f;
					}
					if(t_y>bb_agaw.g_plr[62]-1.0f && t_dy>0.0f){
						t_dy=0.0f;
					}
					if(t_x>-1 && t_y>-1 && t_x<bb_agaw.g_plr[61]+1.0f && t_y<bb_agaw.g_plr[62]+1.0f){
						if(p_isSolid((int)(bb_agaw.g_grid[t_f]))==1){
							t_dy=0.0f;
						}
					}
					bb_agaw.g_obj[t_i+1]=bb_agaw.g_obj[t_i+1]+t_dx;
					bb_agaw.g_obj[t_i+2]=bb_agaw.g_obj[t_i+2]+t_dy;
				}
				t_x=(int)(bb_agaw.g_obj[t_i+1]/bb_agaw.g_plr[63]);
				t_y=(int)(bb_agaw.g_obj[t_i+2]/bb_agaw.g_plr[63]);
				// A 25% chance per frame picks a new wobble angle of up to 12 degrees either way
				// for drawing.
				if(bb_random.g_Rnd2(0.0f,20.0f)<5.0f){
					bb_agaw.g_obj[t_i+8]=bb_random.g_Rnd2(-12.0f,12.0f);
				}
				if(t_x>-1 && t_y>-1 && t_x<bb_agaw.g_plr[61]+1.0f && t_y<bb_agaw.g_plr[62]+1.0f){
					// Chaser alpha is its cell light times 2.5, clamped to 0..1. Any light above
					// 0.1 wakes it until it respawns, and once awake it is never drawn fainter
					// than 0.25.
					t_dx=bb_agaw.g_grid[(t_y*150+t_x)*10+7]*2.5f;
					if(t_dx>1.0f){
						t_dx=1.0f;
					}
					if(t_dx<0.0f){
						t_dx=0.0f;
					}
					if(t_dx>0.1f){
						bb_agaw.g_obj[t_i+9]=1.0f;
					}
					if(bb_agaw.g_obj[t_i+9]==1.0f && t_dx<0.25f){
						t_dx=0.25f;
					}
					// Contact within 12 pixels on each axis ends the game once, since
					// g_AGAW_EndofGame must still be 0.
					if(bb_math.g_Abs2(bb_agaw.g_plr[1]-bb_agaw.g_obj[t_i+1])<12.0f && bb_math.g_Abs2(bb_agaw.g_plr[2]-bb_agaw.g_obj[t_i+2])<12.0f && bb_agaw.g_AGAW_EndofGame==0){
						bb_agaw.g_EndGame(0);
						bb_agaw.g_PlaySFX(5,1.0f,1.0f,0.0f);
						bb_agaw.g_StopTune();
					}
					// A chaser is hit only on the firing frame and only when lit above the 0.25
					// floor, so an awake chaser in the dark cannot be shot. Three hits respawn it
					// through p_MoveMe, faster and asleep, with g_Gimme called with 50.
					if(t_dx>0.25f && bb_agaw.g_kdis[10]==t_Blast){
						bb_agaw.g_obj[t_i+7]=bb_agaw.g_obj[t_i+7]-1.0f;
						for(int t_e=0;t_e<=15;t_e=t_e+1){
							bb_agaw.g_ThrowParticle(bb_agaw.g_obj[t_i+1],bb_agaw.g_obj[t_i+2],4,4,bb_agaw.g_plr[5]+bb_random.g_Rnd2(-12.0f,12.0f),bb_random.g_Rnd2(2.0f,5.0f));
						}
						bb_agaw.g_Gimme(15,-3717,-3717,1);
						bb_agaw.g_PlaySFX(bb_agaw.g_Rand(10.0f,13.0f),-1.0f,1.0f,0.0f);
						if(bb_agaw.g_obj[t_i+7]<1.0f){
							p_MoveMe(t_i);
							bb_agaw.g_Gimme(50,-3717,-3717,1);
							bb_agaw.g_PlaySFX(14,-1.0f,1.0f,0.0f);
						}
					}
					bb_agaw.g_SetRot(bb_agaw.g_obj[t_i+8]);
					bb_agaw.g_Alpha(t_dx);
					bb_agaw.g_DrawImg(1,bb_agaw.g_obj[t_i+1],bb_agaw.g_obj[t_i+2],0);
				}
			}
		}
		// One distance-field phase per frame, so the full field is rebuilt every four frames.
		p_Seek();
		bb_agaw.g_ShowScores(1,1,0,0,0,0);
		if(bb_agaw.g_AGAW_ScreenshotMode==0){
			bb_agaw.g_ResetDraw();
			bb_agaw.g_SetSize(0.5f,-37171);
			bb_agaw.g_Alpha(0.7f);
			float t_ammoY=16.0f;
			// While a blast is counting down, the ammo text shrinks and moves up slightly.
			if(bb_agaw.g_kdis[10]>1){
				t_ammoY=12.0f;
				bb_agaw.g_SetSize(0.4f,-37171);
			}
			bb_agaw.g_Text(bb_agaw.g_jscrw-16,t_ammoY,"Ammo "+String.valueOf((int)(bb_agaw.g_plr[59])),2.0f,1.0f,0.0f,0.0f);
		}
		return 0;
	}
	/**
	 * Writes tile code t_fn only to strictly interior cells, so the border ring laid by p_GetLev
	 * cannot change and parts of rectangles off the interior are dropped.
	 */
	public final int p_Put(int t_fx,int t_fy,int t_fn){
		if(t_fx>0 && t_fy>0 && t_fx<bb_agaw.g_plr[61] && t_fy<bb_agaw.g_plr[62]){
			bb_agaw.g_grid[(t_fy*150+t_fx)*10]=t_fn;
		}
		return 0;
	}
	/**
	 * Builds a new level: a cross of two wall columns and two wall rows, a border, 15 wall
	 * outlines, 25 double floor rings cut through them, and a cleared square round the player,
	 * then chasers and pickups. It needs g_plr[1], [2], [61], [62] and [63] set, which p_GotoGame
	 * does first.
	 */
	public final int p_GetLev(){
		bb_agaw.g_ResetObjs();
		bb_agaw.g_ResetGrid();
		int t_w1=0;
		int t_w2=0;
		// Wall columns come from g_Rand(4, columns - 4). They must be more than 2 cells from the
		// screen-centre column where the player starts and more than 4 apart; the rows below
		// follow the same rule.
		do{
			t_w1=bb_agaw.g_Rand(4.0f,bb_agaw.g_plr[61]-4.0f);
			t_w2=bb_agaw.g_Rand(4.0f,bb_agaw.g_plr[61]-4.0f);
		}while(!(bb_math.g_Abs2(t_w1-bb_agaw.g_jscrw/2/bb_agaw.g_plr[63])>2.0f && bb_math.g_Abs2(t_w2-bb_agaw.g_jscrw/2/bb_agaw.g_plr[63])>2.0f && bb_math.g_Abs(t_w1-t_w2)>4));
		int t_w3=0;
		int t_w4=0;
		do{
			t_w3=bb_agaw.g_Rand(4.0f,bb_agaw.g_plr[62]-4.0f);
			t_w4=bb_agaw.g_Rand(4.0f,bb_agaw.g_plr[62]-4.0f);
		}while(!(bb_math.g_Abs2(t_w3-bb_agaw.g_jscrh/2/bb_agaw.g_plr[63])>2.0f && bb_math.g_Abs2(t_w4-bb_agaw.g_jscrh/2/bb_agaw.g_plr[63])>2.0f && bb_math.g_Abs(t_w3-t_w4)>4));
		int t_x=0;
		int t_y=0;
		int t_n=0;
		for(t_x=0;t_x<=bb_agaw.g_plr[61];t_x=t_x+1){
			for(t_y=0;t_y<=bb_agaw.g_plr[62];t_y=t_y+1){
				// All ten slots, including light and distance, are zeroed before the tile code is
				// set.
				for(t_n=0;t_n<=9;t_n=t_n+1){
					bb_agaw.g_grid[(t_y*150+t_x)*10+t_n]=0.0f;
				}
				if(t_x==t_w1 || t_x==t_w2){
					bb_agaw.g_grid[(t_y*150+t_x)*10]=1.0f;
				}
				if(t_y==t_w3 || t_y==t_w4){
					bb_agaw.g_grid[(t_y*150+t_x)*10]=1.0f;
				}
				if(t_x==0 || t_y==0 || t_x==bb_agaw.g_plr[61] || t_y==bb_agaw.g_plr[62]){
					bb_agaw.g_grid[(t_y*150+t_x)*10]=1.0f;
				}
			}
		}
		int t_f=0;
		int t_w=0;
		int t_h=0;
		int t_ox=0;
		int t_oy=0;
		// Outline half-sizes come from g_Rand(4, 8); a half-size of 4 spans 9 cells.
		for(t_n=0;t_n<=14;t_n=t_n+1){
			t_x=bb_agaw.g_Rand(0.0f,bb_agaw.g_plr[61]);
			t_y=bb_agaw.g_Rand(0.0f,bb_agaw.g_plr[62]);
			t_w=bb_agaw.g_Rand(4.0f,8.0f);
			t_h=bb_agaw.g_Rand(4.0f,8.0f);
			for(t_ox=t_x-t_w;t_ox<=t_x+t_w;t_ox=t_ox+1){
				for(t_oy=t_y-t_h;t_oy<=t_y+t_h;t_oy=t_oy+1){
					if(t_ox==t_x-t_w || t_ox==t_x+t_w || t_oy==t_y-t_h || t_oy==t_y+t_h){
						p_Put(t_ox,t_oy,1);
					}
				}
			}
		}
		// Each ring clears two adjacent lines of cells, opening gaps wherever it crosses earlier
		// walls.
		for(t_n=0;t_n<=24;t_n=t_n+1){
			t_x=bb_agaw.g_Rand(0.0f,bb_agaw.g_plr[61]);
			t_y=bb_agaw.g_Rand(0.0f,bb_agaw.g_plr[62]);
			t_w=bb_agaw.g_Rand(6.0f,12.0f);
			t_h=bb_agaw.g_Rand(6.0f,12.0f);
			for(t_ox=t_x-t_w;t_ox<=t_x+t_w;t_ox=t_ox+1){
				for(t_oy=t_y-t_h;t_oy<=t_y+t_h;t_oy=t_oy+1){
					if(t_ox==t_x-t_w || t_ox==t_x+t_w || t_oy==t_y-t_h || t_oy==t_y+t_h){
						p_Put(t_ox,t_oy,0);
					}
					if(t_ox==t_x-(t_w-1) || t_ox==(t_w-1)+t_x || t_oy==t_y-(t_h-1) || t_oy==(t_h-1)+t_y){
						p_Put(t_ox,t_oy,0);
					}
				}
			}
		}
		// Clears an 11 by 11 block around the player's cell, so the start area is open.
		for(t_x=(int)(bb_agaw.g_plr[1]/bb_agaw.g_plr[63]-5.0f);t_x<=bb_agaw.g_plr[1]/bb_agaw.g_plr[63]+5.0f;t_x=t_x+1){
			for(t_y=(int)(bb_agaw.g_plr[2]/bb_agaw.g_plr[63]-5.0f);t_y<=bb_agaw.g_plr[2]/bb_agaw.g_plr[63]+5.0f;t_y=t_y+1){
				p_Put(t_x,t_y,0);
			}
		}
		// A fresh distance field is needed before placing, because placement accepts only
		// reachable cells.
		bb_agaw.g_plr[66]=0.0f;
		p_Seek();
		p_Seek();
		p_Seek();
		p_Seek();
		// Chasers number 7 by default, 11 for game type 2 and 17 for game type 3, since the loop
		// runs 0 to t_b inclusive. Each needs an open cell with a nonzero distance, outside a 20
		// by 15 cell box around the player.
		int t_b=6;
		if(bb_agaw.g_AGAW_GameType==2){
			t_b=10;
		}
		if(bb_agaw.g_AGAW_GameType==3){
			t_b=16;
		}
		for(t_n=0;t_n<=t_b;t_n=t_n+1){
			int t_tries=0;
			do{
				t_x=bb_agaw.g_Rand(3.0f,bb_agaw.g_plr[61]-3.0f);
				t_y=bb_agaw.g_Rand(3.0f,bb_agaw.g_plr[62]-3.0f);
				if(bb_math.g_Abs2(t_x-bb_agaw.g_plr[1]/bb_agaw.g_plr[63])<20.0f && bb_math.g_Abs2(t_y-bb_agaw.g_plr[2]/bb_agaw.g_plr[63])<15.0f){
					t_x=-1;
				}
				if(bb_agaw.g_grid[(t_y*150+t_x)*10+9]==0.0f || p_isSolid((int)(bb_agaw.g_grid[(t_y*150+t_x)*10]))!=0){
					t_x=-1;
				}
				// Walls can shut the player into a room with no such cell; then a new level is laid.
				t_tries=t_tries+1;
				if(t_tries>100000){
					return p_GetLev();
				}
			}while(!(t_x>-1));
			// A negative result from g_FreeObj skips this placement.
			t_f=bb_agaw.g_FreeObj(32,10);
			if(t_f>-1){
				bb_agaw.g_obj[t_f]=1.0f;
				bb_agaw.g_obj[t_f+1]=t_x*bb_agaw.g_plr[63];
				bb_agaw.g_obj[t_f+2]=t_y*bb_agaw.g_plr[63];
				bb_agaw.g_obj[t_f+3]=1.0f;
				bb_agaw.g_obj[t_f+7]=3.0f;
			}
		}
		// Pickups number 4 by default, 3 for game type 2 and 2 for type 3. Each needs an empty
		// reachable cell outside the same box.
		t_b=3;
		if(bb_agaw.g_AGAW_GameType==2){
			t_b=2;
		}
		if(bb_agaw.g_AGAW_GameType==3){
			t_b=1;
		}
		for(t_n=0;t_n<=t_b;t_n=t_n+1){
			do{
				t_x=bb_agaw.g_Rand(3.0f,bb_agaw.g_plr[61]-3.0f);
				t_y=bb_agaw.g_Rand(3.0f,bb_agaw.g_plr[62]-3.0f);
				if(bb_agaw.g_grid[(t_y*150+t_x)*10]!=0.0f){
					t_x=-1;
				}
				if(bb_math.g_Abs2(t_x-bb_agaw.g_plr[1]/bb_agaw.g_plr[63])<20.0f && bb_math.g_Abs2(t_y-bb_agaw.g_plr[2]/bb_agaw.g_plr[63])<15.0f){
					t_x=-1;
				}
				if(bb_agaw.g_grid[(t_y*150+t_x)*10+9]==0.0f){
					t_x=-1;
				}
			}while(!(t_x>-1));
			t_f=bb_agaw.g_FreeObj(32,10);
			if(t_f>-1){
				bb_agaw.g_obj[t_f]=2.0f;
				bb_agaw.g_obj[t_f+1]=t_x*bb_agaw.g_plr[63];
				bb_agaw.g_obj[t_f+2]=t_y*bb_agaw.g_plr[63];
				bb_agaw.g_obj[t_f+7]=3.0f;
			}
		}
		// Every level starts with 6 ammo.
		bb_agaw.g_plr[59]=6.0f;
		return 0;
	}
	/**
	 * Starts a game. The player is placed at screen centre facing right (90) with 8-pixel cells
	 * and a grid of screen size / 8 cells, e.g. 800 by 480 gives 100 by 60. Then p_GetLev runs,
	 * the score is reset, the tune starts, and mode 10 is requested.
	 */
	public final int p_GotoGame(){
		bb_agaw.g_FlushGame(1,1,1);
		bb_agaw.g_plr[1]=bb_agaw.g_jscrw*0.5f;
		bb_agaw.g_plr[2]=bb_agaw.g_jscrh/2;
		bb_agaw.g_plr[5]=90.0f;
		bb_agaw.g_plr[63]=8.0f;
		bb_agaw.g_plr[61]=bb_agaw.g_jscrw/bb_agaw.g_plr[63];
		bb_agaw.g_plr[62]=bb_agaw.g_jscrh/bb_agaw.g_plr[63];
		p_GetLev();
		// g_plr[50] is the score that p_GotoMenu ranks when the game ends.
		bb_agaw.g_plr[50]=0.0f;
		bb_agaw.g_plr[51]=0.0f;
		bb_agaw.g_PlayTune("agenda",1);
		bb_agaw.g_Goto(10,-1);
		return 0;
	}
	/**
	 * Per-frame entry point. The loader runs first. While g_AGAW_OptCred is 0 the mode decides the
	 * screen; otherwise the options, credits or name screen replaces it. After drawing, any forced
	 * send is made and async events are pumped, which is where completed HTTP requests reach
	 * p_OnHttpRequestComplete.
	 */
	public final int p_OnUpdate(){
		bb_agaw.g_Sprtup=0;
		bb_agaw.g_ResetDraw();
		bb_agaw.g_UpdateWorld();
		if(bb_agaw.g_AGAW_Loader>0){
			p_LoadScreen();
		}
		if(bb_agaw.g_AGAW_Loader==0){
			// Outside the main menu the bar is held at -64 so the menu slide plays again on
			// return.
			if(bb_agaw.g_AGAW_GameMode!=0/*Main*/){
				bb_agaw.g_AGAW_MenuPos[10]=-64;
			}
			if(bb_agaw.g_AGAW_OptCred==0){
				if(bb_agaw.g_AGAW_GameMode==0/*Main*/){
					p_MainMenu();
				}else{
					if(bb_agaw.g_AGAW_GameMode==1/*Exit to Menu*/){
						p_GotoMenu();
					}else{
						if(bb_agaw.g_AGAW_GameMode==10/*Game*/){
							// A finished game cannot stay paused, so the end sequence in p_Game
							// keeps running.
							if(bb_agaw.g_AGAW_EndofGame>0){
								bb_agaw.g_AGAW_Paused=0;
							}
							if(bb_agaw.g_AGAW_Paused==0){
								p_Game();
							}
							// g_InGame runs even while paused, unlike p_Game.
							bb_agaw.g_InGame();
						}else{
							if(bb_agaw.g_AGAW_GameMode==11){
								p_GotoGame();
							}
						}
					}
				}
				if(bb_agaw.g_AGAW_EndofGame>0){
					bb_agaw.g_GameOver();
				}
			}
			if(bb_agaw.g_AGAW_OptCred==1/*Options*/){
				bb_agaw.g_Options(0);
			}
			if(bb_agaw.g_AGAW_OptCred==2/*Credits*/){
				bb_agaw.g_Credits(0);
			}
			if(bb_agaw.g_AGAW_OptCred==3/*Enter Name*/){
				bb_agaw.g_EnterName(0);
			}
		}
		bb_agaw.g_Buffer();
		// A forced send sets g_AGAW_CanSend first, so it is not blocked by a reply still
		// outstanding.
		if(bb_agaw.g_AGAW_ForceSend==1){
			bb_agaw.g_AGAW_CanSend=1;
			p_SendScores(0);
			bb_agaw.g_AGAW_ForceSend=0;
		}
		bb_asyncevent.g_UpdateAsyncEvents();
		return 0;
	}
	/**
	 * Parses a brace-separated reply whose first field is OnlineScores into g_AGAW_OnName and
	 * g_AGAW_OnScore; any other first field turns the online board off. Entry n of board b starts
	 * at field b * 22 + n * 4 + 1, with the name one field later and the score two later, stored
	 * at index (b + 1) * 20 + n. For b = 1 and n = 2 that gives name field 32, score field 33 and
	 * index 42.
	 */
	public final int p_ManageOnline(String t_ftxt){
		// Any reply handled here re-allows sending.
		bb_agaw.g_AGAW_CanSend=1;
		bb_agaw.g_AGAW_OnlineBoard=1;
		String[] t_bit=bb_std_lang.split(t_ftxt,"{");
		if(t_bit[0].compareTo("OnlineScores")!=0){
			bb_agaw.g_AGAW_OnlineBoard=0;
		}else{
			for(int t_b=0;t_b<=bb_agaw.g_AGAW_Levels-1;t_b=t_b+1){
				for(int t_n=0;t_n<=4;t_n=t_n+1){
					int t_i=t_b*22+t_n*4+1;
					int t_u=(t_b+1)*20+t_n;
					// A reply too short for this entry leaves its stored name and score unchanged.
					if(t_i+2>=t_bit.length){
						continue;
					}
					// A blank score becomes 0, as does one that Integer.parseInt rejects after
					// surrounding whitespace is trimmed.
					if(t_bit[t_i+2].compareTo("")!=0){
						try{
							bb_agaw.g_AGAW_OnScore[t_u]=Integer.parseInt(t_bit[t_i+2].trim());
						}catch(NumberFormatException t_e){
							bb_agaw.g_AGAW_OnScore[t_u]=0;
						}
					}
					if(t_bit[t_i+2].compareTo("")==0){
						bb_agaw.g_AGAW_OnScore[t_u]=0;
					}
					bb_agaw.g_AGAW_OnName[t_u]=t_bit[t_i+1];
				}
			}
		}
		return 0;
	}
	/**
	 * Called for each finished request. Only the latest request updates the web queue state, but
	 * any completion re-allows sending. A response whose first 12 characters match OnlineScores is
	 * parsed as the online board.
	 */
	public final void p_OnHttpRequestComplete(c_HttpRequest t_req){
		if(t_req==m_get_req){
			bb_agaw.g_AGAW_WebQueue=2;
			bb_agaw.g_AGAW_WebReceived=t_req.p_ResponseText();
		}
		bb_agaw.g_AGAW_CanSend=1;
		String t_out=t_req.p_ResponseText();
		if(bb_agaw.g_Left(t_out,12).compareTo("OnlineScores")==0){
			p_ManageOnline(t_out);
		}
	}
}
