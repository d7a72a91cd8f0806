// Stand-in for the game engine's async events: finished requests reach their listener on the game
// thread.
package com.RenveRex.MonstersAteMyCheesecake;

import java.util.concurrent.ConcurrentLinkedQueue;

class bb_asyncevent{
	static final ConcurrentLinkedQueue<c_HttpRequest> g_done=new ConcurrentLinkedQueue<>();

	static int g_UpdateAsyncEvents(){
		c_HttpRequest t_req;
		while((t_req=g_done.poll())!=null){
			t_req.m_listener.p_OnHttpRequestComplete(t_req);
		}
		return 0;
	}
}
