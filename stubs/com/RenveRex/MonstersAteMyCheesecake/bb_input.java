// Stand-in for the game engine's input: key and mouse state from the window, and typed characters.
package com.RenveRex.MonstersAteMyCheesecake;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayDeque;

class bb_input{
	static final boolean[] g_keys=new boolean[1024];
	static final boolean[] g_buttons=new boolean[4];
	// A press stays seen until a frame has run, so a tap that ends between two frames is not lost.
	static final boolean[] g_keyTaps=new boolean[1024];
	static final boolean[] g_buttonTaps=new boolean[4];
	static int g_mouseX;
	static int g_mouseY;
	static final ArrayDeque<Integer> g_chars=new ArrayDeque<>();

	static int g_KeyDown(int t_key){
		return t_key>=0 && t_key<g_keys.length && (g_keys[t_key] || g_keyTaps[t_key])?1:0;
	}
	static int g_MouseDown(int t_button){
		return g_buttons[t_button] || g_buttonTaps[t_button]?1:0;
	}
	static int g_MouseX(){
		return g_mouseX;
	}
	static int g_MouseY(){
		return g_mouseY;
	}
	/** The next typed character, or 0. */
	static int g_GetChar(){
		Integer t_c=g_chars.poll();
		return t_c==null?0:t_c;
	}
	static void g_Attach(Component t_c){
		t_c.setFocusable(true);
		t_c.addKeyListener(new KeyAdapter(){
			public void keyPressed(KeyEvent t_e){
				if(t_e.getKeyCode()<g_keys.length){
					g_keys[t_e.getKeyCode()]=true;
					g_keyTaps[t_e.getKeyCode()]=true;
				}
			}
			public void keyReleased(KeyEvent t_e){
				if(t_e.getKeyCode()<g_keys.length){
					g_keys[t_e.getKeyCode()]=false;
				}
			}
			public void keyTyped(KeyEvent t_e){
				g_chars.add((int)t_e.getKeyChar());
			}
		});
		MouseAdapter t_mouse=new MouseAdapter(){
			public void mousePressed(MouseEvent t_e){
				g_mouseMoved(t_e);
				g_buttons[Math.min(t_e.getButton(),3)]=true;
				g_buttonTaps[Math.min(t_e.getButton(),3)]=true;
			}
			public void mouseReleased(MouseEvent t_e){
				g_buttons[Math.min(t_e.getButton(),3)]=false;
			}
			public void mouseMoved(MouseEvent t_e){
				g_mouseMoved(t_e);
			}
			public void mouseDragged(MouseEvent t_e){
				g_mouseMoved(t_e);
			}
		};
		t_c.addMouseListener(t_mouse);
		t_c.addMouseMotionListener(t_mouse);
	}
	static void g_mouseMoved(MouseEvent t_e){
		g_mouseX=t_e.getX();
		g_mouseY=t_e.getY();
	}
}
