// Stand-in for the game engine's sound: plays nothing, only records what was asked.
package com.RenveRex.MonstersAteMyCheesecake;

import java.util.ArrayList;

class bb_audio{
	static final ArrayList<String> g_asked=new ArrayList<>();
	static String g_music="";

	static int g_LoadSound(String t_path){
		g_asked.add("load "+t_path);
		return g_asked.size();
	}
	static void g_PlaySound(int t_sound,float t_channel,float t_volume,float t_pan){
		g_asked.add("play "+t_sound+" "+t_channel+" "+t_volume+" "+t_pan);
	}
	static void g_PlayMusic(String t_path,int t_loop){
		g_music=t_path;
		g_asked.add("music "+t_path+" "+t_loop);
	}
	static void g_StopMusic(){
		g_music="";
		g_asked.add("stop music");
	}
}
