package com.RenveRex.MonstersAteMyCheesecake;

/** The start: creates the app and runs it in the runtime's window. */
class bb_main{
	static int g_Main(){
		new c_MyGame().m_MyGame_new();
		return 0;
	}
	public static void main(String[] t_args){
		g_Main();
		bb_app.g_Run();
	}
}
