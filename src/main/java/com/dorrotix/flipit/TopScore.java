package com.dorrotix.flipit;

import android.content.Context;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps the best score in a private app file as one serialized Integer. init must run first, since
 * insertNewRecord writes through the stored context.
 */
public class TopScore {
	private static final String FILE_NAME = "topscore";
	private static Integer scoreData = null;
	private static Context context ;
	public static void init(Context c) {
		context = c;
		// Open the file that is used to store the data, and read in the stored object.
		try (FileInputStream file = c.openFileInput(FILE_NAME);
				ObjectInputStream in = new ObjectInputStream( new BufferedInputStream(file,8192))) {
			scoreData = (Integer) in.readObject();
		} catch (Exception e) { 			
		}
	}

	public static int getRecord(){
		if (scoreData == null) {
			insertNewRecord(0);
		}
		return scoreData.intValue();
	}

	public static void insertNewRecord(Integer score) {
		scoreData = score;
		// MODE_PRIVATE replaces the file rather than appending to it. The file is closed when the
		// try ends, also when the write fails.
		try (ObjectOutputStream out = new ObjectOutputStream( new BufferedOutputStream(context.openFileOutput(FILE_NAME, Context.MODE_PRIVATE),8192) )) {
			out.writeObject(scoreData);
		} catch (Exception e) {
			Toast.makeText(context, "Error:can not data!", Toast.LENGTH_SHORT).show();
		}
	}
}
