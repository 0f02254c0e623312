/*
 * Writes a string as a file in the root of external storage, but only while that storage is
 * mounted; otherwise it returns without writing.
 */
package com.rennera.terrain;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ExternalFileWriter {
	private Context context;
	
	public ExternalFileWriter(Context c){
		context = c;
	}
	
	public void writeToExternal(String filename, String data) throws IOException{
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			File file = new File(Environment.getExternalStorageDirectory(), filename); 
			// Replaces any existing file of that name; the bytes use the platform default charset,
			// and the finally block closes the stream even when write throws.
			FileOutputStream outs = new FileOutputStream(file);
			try {
				outs.write(data.getBytes());
			} finally {
				outs.close();
			}
		}
	}
}
