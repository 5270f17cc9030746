/*
 * Copies ".ban" files between the app's private file storage and its external "TeamsAndroid"
 * folder. `onClickSelFolder` imports external files into private storage and, after any success,
 * sets `ActivityEditor.primeProximoStart`. `onClickCopy` exports private files to the external
 * folder and shows the count and target path. `onCreate` creates the external folder so exports
 * have a destination.
 */
package com.brabelor.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ActivityFileManager extends Activity {

	int internalCopyCount = 0;
	int externalCopyCount = 0;
	String filesPath;
	TextView txtSelInfo;
	TextView txtCopyInfo2;
	TextView txtCopyInfo3;

	/**
	 * The source is the app's external "/TeamsAndroid" dir. With `folder` 1 and storage mounted,
	 * the source becomes "TeamsAndroid" under the shared storage root instead. Only regular files
	 * ending in ".ban" are copied; a file that fails is logged and skipped, and the return value
	 * counts successful copies.
	 */
	private int copyToInternal(int folder) {

		internalCopyCount = 0;
		InputStream is = null;
		File[] files = getExternalFilesDir("/TeamsAndroid").listFiles();
		String root_sd = Environment.getExternalStorageDirectory().toString();

		if (folder == 1) {

			boolean isExternal = Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED);

			if (isExternal) {

				File externals = new File(root_sd + File.separator
						+ "TeamsAndroid");
				files = externals.listFiles();

			}

		}

		for (File file : files) {
			if (file.isFile() && file.getPath().endsWith(".ban")) {

				String name = file.getName();
				try {

					is = new FileInputStream(file.getPath());

				} catch (IOException e) {

					e.printStackTrace();
					is = null;
				}
				if (is != null) {
					// Try-with-resources closes both streams even when the copy throws;
					// `openFileOutput` with `MODE_PRIVATE` replaces a file of the same name.
					try (InputStream in = is; FileOutputStream fos = openFileOutput(name,
								Context.MODE_PRIVATE)) {
						copyStream(in, fos);

						in.close();
						fos.flush();
						fos.close();
						internalCopyCount++;

					} catch (IOException e) {

						e.printStackTrace();
					}
				}

			}
		}

		return internalCopyCount;
	}

	/**
	 * Mirrors `copyToInternal`: private files are written to
	 * `getExternalFilesDir(null)`/TeamsAndroid/<name>, overwriting files of the same name.
	 */
	private int copyToExternal(int folder) {

		externalCopyCount = 0;
		InputStream is = null;
		filesPath = "";

		File filesDir = getFilesDir();
		filesPath = filesDir.getAbsolutePath();
		File[] files = filesDir.listFiles();

		String root_sd = Environment.getExternalStorageDirectory().toString();

		if (folder == 1) {

			boolean isExternal = Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED);

			if (isExternal) {

				File externals = new File(root_sd + File.separator
						+ "TeamsAndroid");
				files = externals.listFiles();

			}

		}

		for (File file : files) {
			if (file.isFile() && file.getPath().endsWith(".ban")) {

				String name = file.getName();
				try {

					is = new FileInputStream(file.getPath());

				} catch (IOException e) {

					e.printStackTrace();
					is = null;
				}
				if (is != null) {
					File newfile = new File(getExternalFilesDir(null),
							"TeamsAndroid/" + name);
					try (InputStream in = is; OutputStream os = new FileOutputStream(newfile)) {
						copyStream(in, os);

						in.close();
						os.flush();
						os.close();
						externalCopyCount++;

					} catch (IOException e) {

						e.printStackTrace();
					}
				}

			}
		}

		return externalCopyCount;

	}

	/**
	 * Copies in 1 KB chunks until `read` returns -1, writing only the bytes read, so a short last
	 * chunk is not padded.
	 */
	private void copyStream(InputStream in, OutputStream out)
			throws IOException {

		byte[] buffer = new byte[1024];

		while (true) {
			int count = in.read(buffer);
			if (count == -1) {
				break;
			}
			out.write(buffer, 0, count);
		}

	}

	public void onClickCopy(View view) {

		// The count shown comes from the `externalCopyCount` field, which the copy resets to 0
		// first.
		copyToExternal(0);
		txtCopyInfo2 = (TextView) findViewById(R.id.txtfminfo2);
		if (externalCopyCount > 0) {
			txtCopyInfo2.setText(getResources().getString(
					R.string.sucess_copy2, externalCopyCount));
			txtCopyInfo3 = (TextView) findViewById(R.id.txtfminfo3);
			txtCopyInfo3.setText(new File(getExternalFilesDir(null), "TeamsAndroid").getPath());
		} else {
			txtCopyInfo2.setText(R.string.impossible_copy2);
		}

	}

	public void onClickSelFolder(View view) {
		txtSelInfo = (TextView) findViewById(R.id.txtfminfo);
		copyToInternal(0);

		if (internalCopyCount > 0) {
			txtSelInfo.setText(getResources().getString(R.string.sucess_copy,
					internalCopyCount));
			// Set only when at least one file was imported.
			ActivityEditor.primeProximoStart = true;
		} else {
			txtSelInfo.setText(R.string.impossible_copy);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_file);

		File folder = new File(getExternalFilesDir(null), "TeamsAndroid");
		if (!folder.exists()) {
			folder.mkdir();
		}

	}

}
