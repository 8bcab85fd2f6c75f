/*
 * Keeps the player's level progress as one Integer serialized to the app-private file
 * "levelrecord". init must be called first, because both the read in init and the write in
 * insertNewRecord use the stored Context.
 */
package com.dorrotix.flipit;

import android.content.Context;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class LevelRecord {
	private static Integer levelData = null;
	private static Context context;

	public static void init(Context c) {
		context = c;
		// get the file record of levels
		try (FileInputStream fis = context.openFileInput("levelrecord");
				ObjectInputStream ois = new ObjectInputStream(
						new BufferedInputStream(fis, 8192))) {
			// Any failure, including the file not existing yet, is swallowed and leaves levelData
			// as it was, which getRecord treats as no record when it is null.
			levelData = (Integer) ois.readObject();
		} catch (Exception e) {
		}

	}

	public static int getRecord() {
		// With no record, level 1 is stored in memory and also written to the file.
		if (levelData == null)
			insertNewRecord(1);
		return levelData;
	}

	public static void insertNewRecord(Integer level) {
		// The in-memory value is set before the write, so a failed save still changes what
		// getRecord returns during this run.
		levelData = level;
		// save to file
		try (ObjectOutputStream oos = new ObjectOutputStream(
				new BufferedOutputStream(context.openFileOutput(
						"levelrecord", Context.MODE_PRIVATE), 8192))) {
			oos.writeObject(levelData);
		} catch (Exception e) {
			Toast.makeText(context, "Error:can not data!", Toast.LENGTH_SHORT)
					.show();
		}

	}
}
