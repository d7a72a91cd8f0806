// Stand-in for the online score server: a JDK HTTP server on this machine that takes the game's
// uploads (reached through -Dhttp.proxyHost/-Dhttp.proxyPort) and keeps each board's best five,
// one entry a user, in memory.
// Start: java -cp target/classes com.RenveRex.MonstersAteMyCheesecake.c_ScoreServer [port] [keyword]
package com.RenveRex.MonstersAteMyCheesecake;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class c_ScoreServer{
	static final String[] g_escapes={"&","A","\\","B","'","C","`","D","\"","E","/","F",">","G","#","H","^","I","{","J","}","K","<","L","|","M","%","P","?","Q","+","R","$","S",",","T"," ","U"};
	final String m_keyword;
	/** Per game number, per board: entries of user id, name, score and paired value. */
	final Map<String,List<String[]>> m_boards=new HashMap<>();
	HttpServer m_server;

	c_ScoreServer(String t_keyword){
		m_keyword=t_keyword;
	}
	public static void main(String[] t_args) throws IOException{
		int t_port=t_args.length>0?Integer.parseInt(t_args[0]):8090;
		c_ScoreServer t_s=new c_ScoreServer(t_args.length>1?t_args[1]:"KEYWORD_PLACEHOLDER");
		t_s.p_Start(t_port);
		System.out.println("Score server on port "+t_s.m_server.getAddress().getPort());
	}
	/** Listens on the loopback address; port 0 takes a free one. */
	void p_Start(int t_port) throws IOException{
		m_server=HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(),t_port),0);
		m_server.createContext("/Scores.php",this::p_Handle);
		m_server.start();
	}
	void p_Handle(HttpExchange t_ex) throws IOException{
		String t_query=t_ex.getRequestURI().getRawQuery();
		String t_reply=p_Reply(t_query==null?"":t_query);
		byte[] t_body=t_reply.getBytes(StandardCharsets.UTF_8);
		t_ex.sendResponseHeaders(200,t_body.length);
		try(OutputStream t_out=t_ex.getResponseBody()){
			t_out.write(t_body);
		}
	}
	/** Reads Game=NNNN&Score=record and answers the boards, or "Error" for a record it cannot read. */
	synchronized String p_Reply(String t_query){
		int t_at=t_query.indexOf("&Score=");
		if(!t_query.startsWith("Game=") || t_at<0){
			return "Error";
		}
		String t_game=t_query.substring(5,t_at);
		String t_record=t_query.substring(t_at+7);
		for(int t_n=0;t_n<g_escapes.length;t_n+=2){
			t_record=t_record.replace("*!"+g_escapes[t_n+1]+"!*",g_escapes[t_n]);
		}
		String[] t_f=p_Unscramble(t_record).split("\\{",-1);
		// id, name, game, version, special, then a top score and its paired value a board, then AGAW.
		int t_last=t_f.length-2;
		if(t_f.length<7 || !t_f[t_last].equals("AGAW") || !t_f[t_f.length-1].isEmpty() || (t_last-5)%2!=0 || !t_f[2].equals(t_game)){
			return "Error";
		}
		try{
			for(int t_b=0;5+t_b*2<t_last;t_b++){
				int t_score=Integer.parseInt(t_f[5+t_b*2]);
				int t_paired=Integer.parseInt(t_f[6+t_b*2]);
				if(Integer.parseInt(t_f[4])==0 && t_score>0){
					p_Enter(p_Board(t_game,t_b),new String[]{t_f[0],t_f[1],String.valueOf(t_score),String.valueOf(t_paired)});
				}
			}
		}catch(NumberFormatException t_e){
			return "Error";
		}
		StringBuilder t_out=new StringBuilder("OnlineScores{");
		for(int t_b=0;m_boards.containsKey(t_game+"/"+t_b);t_b++){
			List<String[]> t_board=m_boards.get(t_game+"/"+t_b);
			for(int t_n=0;t_n<5;t_n++){
				String[] t_e=t_n<t_board.size()?t_board.get(t_n):new String[]{"","","",""};
				t_out.append(t_n+1).append('{').append(t_e[1]).append('{').append(t_e[2]).append('{').append(t_e[3]).append('{');
			}
			t_out.append(t_b+1).append('{').append(t_board.size()).append('{');
		}
		return t_out.toString();
	}
	List<String[]> p_Board(String t_game,int t_b){
		for(int t_n=0;t_n<=t_b;t_n++){
			m_boards.computeIfAbsent(t_game+"/"+t_n,t_k->new ArrayList<>());
		}
		return m_boards.get(t_game+"/"+t_b);
	}
	/** Keeps a user's best score under the newest name, then the best five. */
	static void p_Enter(List<String[]> t_board,String[] t_entry){
		for(String[] t_e:new ArrayList<>(t_board)){
			if(t_e[0].equals(t_entry[0])){
				if(Integer.parseInt(t_e[2])>=Integer.parseInt(t_entry[2])){
					t_e[1]=t_entry[1];
					return;
				}
				t_board.remove(t_e);
			}
		}
		t_board.add(t_entry);
		t_board.sort(Comparator.comparingInt((String[] t_e)->-Integer.parseInt(t_e[2])));
		while(t_board.size()>5){
			t_board.remove(5);
		}
	}
	String p_Unscramble(String t_s){
		StringBuilder t_out=new StringBuilder();
		for(int t_n=0;t_n<t_s.length();t_n++){
			char t_c=t_s.charAt(t_n);
			if(t_c>=32 && t_c<127){
				int t_k=m_keyword.charAt(t_n%m_keyword.length())-32;
				t_c=(char)(32+(t_c-32-t_k+95)%95);
			}
			t_out.append(t_c);
		}
		return t_out.toString();
	}
}
