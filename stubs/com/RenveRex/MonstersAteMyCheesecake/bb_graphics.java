// Stand-in for the game engine's renderer: Java2D drawing into a 960x640 canvas, which the window
// in bb_app shows. Images are cut into frames of a given size, row by row.
package com.RenveRex.MonstersAteMyCheesecake;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import javax.imageio.ImageIO;

class bb_graphics{
	static final BufferedImage g_canvas=new BufferedImage(960,640,BufferedImage.TYPE_INT_RGB);
	static Graphics2D g_g;

	static void g_Cls(float t_r,float t_g,float t_b){
		if(g_g!=null){
			g_g.dispose();
		}
		g_g=g_canvas.createGraphics();
		g_g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
		g_g.setColor(g_Color(t_r,t_g,t_b,1.0f));
		g_g.fillRect(0,0,g_canvas.getWidth(),g_canvas.getHeight());
	}
	static Color g_Color(float t_r,float t_g,float t_b,float t_a){
		return new Color(g_Clamp(t_r/255.0f),g_Clamp(t_g/255.0f),g_Clamp(t_b/255.0f),g_Clamp(t_a));
	}
	static float g_Clamp(float t_v){
		return Math.max(0.0f,Math.min(1.0f,t_v));
	}
	static void g_SetColor(float t_r,float t_g,float t_b,float t_a){
		g_g.setColor(g_Color(t_r,t_g,t_b,1.0f));
		g_g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,g_Clamp(t_a)));
	}
	static void g_DrawRect(float t_x,float t_y,float t_w,float t_h){
		g_g.fillRect(Math.round(t_x),Math.round(t_y),Math.round(t_w),Math.round(t_h));
	}
	static void g_DrawPoly(float[] t_xy){
		Polygon t_p=new Polygon();
		for(int t_i=0;t_i+1<t_xy.length;t_i+=2){
			t_p.addPoint(Math.round(t_xy[t_i]),Math.round(t_xy[t_i+1]));
		}
		g_g.fillPolygon(t_p);
	}
	/** Text with its top left at x,y, in a monospaced font whose characters are t_h*0.6 wide. */
	static void g_DrawText(String t_txt,float t_x,float t_y,float t_h){
		g_g.setFont(new Font(Font.MONOSPACED,Font.BOLD,Math.max(1,Math.round(t_h))));
		g_g.drawString(t_txt,t_x,t_y+t_h*0.8f);
	}
	/** The frames of an image resource, or null when it is missing. */
	static BufferedImage[] g_LoadImage(String t_path,int t_fw,int t_fh,int t_count){
		try(InputStream t_in=bb_graphics.class.getResourceAsStream("/"+t_path)){
			if(t_in==null){
				return null;
			}
			BufferedImage t_img=ImageIO.read(t_in);
			int t_cols=Math.max(1,t_img.getWidth()/t_fw);
			BufferedImage[] t_frames=new BufferedImage[t_count];
			for(int t_n=0;t_n<t_count;t_n++){
				t_frames[t_n]=t_img.getSubimage((t_n%t_cols)*t_fw,(t_n/t_cols)*t_fh,t_fw,t_fh);
			}
			return t_frames;
		}catch(IOException|RuntimeException t_e){
			return null;
		}
	}
	/** Draws a frame about its centre, rotated by t_rot degrees and scaled. */
	static void g_DrawImage(BufferedImage t_img,float t_x,float t_y,float t_rot,float t_sx,float t_sy){
		AffineTransform t_old=g_g.getTransform();
		g_g.translate(t_x,t_y);
		g_g.rotate(Math.toRadians(t_rot));
		g_g.scale(t_sx,t_sy);
		g_g.drawImage(t_img,-t_img.getWidth()/2,-t_img.getHeight()/2,null);
		g_g.setTransform(t_old);
	}
}
