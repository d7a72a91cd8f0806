// Stand-in for the game engine's random numbers.
package com.RenveRex.MonstersAteMyCheesecake;

import java.util.Random;

class bb_random{
	static Random g_rnd=new Random();

	/** A float from t_low up to, not including, t_high. */
	static float g_Rnd2(float t_low,float t_high){
		return t_low+g_rnd.nextFloat()*(t_high-t_low);
	}
}
