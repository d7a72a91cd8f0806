// Stand-in for the game engine's HTTP completion listener interface.
package com.RenveRex.MonstersAteMyCheesecake;

interface c_IOnHttpRequestComplete{
	void p_OnHttpRequestComplete(c_HttpRequest t_req);
}
