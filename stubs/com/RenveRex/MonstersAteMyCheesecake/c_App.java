// Stand-in for the game engine's App base class: the runtime in bb_app drives these hooks.
package com.RenveRex.MonstersAteMyCheesecake;

class c_App{
	public final c_App m_App_new(){
		bb_app.g_app=this;
		return this;
	}
	public int p_OnCreate(){
		return 0;
	}
	public int p_OnUpdate(){
		return 0;
	}
	public int p_OnRender(){
		return 0;
	}
	public int p_OnResume(){
		return 0;
	}
}
