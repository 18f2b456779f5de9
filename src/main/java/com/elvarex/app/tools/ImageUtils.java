/*
 * Converts between dp and pixels using the app's display density, and turns a bitmap into Base64
 * JPEG text.
 */
package com.elvarex.app.tools;

import android.graphics.Bitmap;
import android.util.Base64;

import com.elvarex.app.conf.App;

import java.io.ByteArrayOutputStream;

public class ImageUtils {
	
	public static int dpToPx(int dp) {
	    float scale = App.getContext().getResources().getDisplayMetrics().density;
	    // Adding 0.5 before truncating rounds to nearest: at density 1.5, 11 dp gives 16.5, plus
	    // 0.5 is 17.0, stored as 17.
	    return (int) (dp * scale + 0.5F);
	}
	
	public static int pxToDp(int px) {
	    float scale = App.getContext().getResources().getDisplayMetrics().density;
	    return (int) (px / scale + 0.5F);
	}
	
	public static String encodeTobase64(Bitmap image)
	{	        
	    ByteArrayOutputStream baos = new ByteArrayOutputStream();  
	    image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
	    byte[] b = baos.toByteArray(); 
	    String imageEncoded = Base64.encodeToString(b,Base64.DEFAULT);

	   return imageEncoded;
	}
}
