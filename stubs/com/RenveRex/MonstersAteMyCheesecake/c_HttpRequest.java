// Stand-in for the game engine's HTTP request: java.net off the game thread, handed back through
// bb_asyncevent. A failed request completes with an empty reply.
package com.RenveRex.MonstersAteMyCheesecake;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

class c_HttpRequest{
	String m_method;
	String m_url;
	c_IOnHttpRequestComplete m_listener;
	volatile String m_response="";

	public final c_HttpRequest m_HttpRequest_new2(String t_method,String t_url,c_IOnHttpRequestComplete t_listener){
		m_method=t_method;
		m_url=t_url;
		m_listener=t_listener;
		return this;
	}
	public final int p_Send(){
		Thread t_thread=new Thread(()->{
			try{
				HttpURLConnection t_con=(HttpURLConnection)new URL(m_url).openConnection();
				t_con.setRequestMethod(m_method);
				t_con.setConnectTimeout(10000);
				t_con.setReadTimeout(10000);
				try(InputStream t_in=t_con.getInputStream()){
					m_response=new String(t_in.readAllBytes(),StandardCharsets.UTF_8);
				}
			}catch(Exception t_e){
				m_response="";
			}
			bb_asyncevent.g_done.add(this);
		});
		t_thread.setDaemon(true);
		t_thread.start();
		return 0;
	}
	public final String p_ResponseText(){
		return m_response;
	}
}
