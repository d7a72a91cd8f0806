// Stand-in for the game engine's language helpers: strings, arrays, angles and error().
package com.RenveRex.MonstersAteMyCheesecake;

import java.util.regex.Pattern;

class bb_std_lang{
	static final float D2R=(float)(Math.PI/180.0);
	static final float R2D=(float)(180.0/Math.PI);

	static String replace(String t_s,String t_find,String t_with){
		return t_s.replace(t_find,t_with);
	}
	/** Splits on t_sep, keeping empty fields, the trailing ones included. */
	static String[] split(String t_s,String t_sep){
		return t_s.split(Pattern.quote(t_sep),-1);
	}
	static int length(String[] t_a){
		return t_a.length;
	}
	/** An empty message ends the program; any other is a runtime error. */
	static void error(String t_msg){
		if(t_msg.isEmpty()){
			System.exit(0);
		}
		throw new RuntimeException(t_msg);
	}
}
