/*
 * Copies the bytes behind one content URI to another through the app's content resolver, 1024
 * bytes at a time, until read reports end of stream. The finally block closes the streams even
 * when the copy throws, and the IOException reaches the caller.
 */
package com.solrero.passvault;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DataUtil {
	Context context;

	public DataUtil(Context c) {
		context = c;
	}

	public void copyFile(Uri srcUri, Uri dstUri) throws IOException {
		InputStream inputStream = null;
		OutputStream outputStream = null;

		try {
			inputStream = context.getContentResolver().openInputStream(srcUri);
			outputStream = context.getContentResolver().openOutputStream(dstUri);

			byte[] bytes = new byte[1024];

			int length;
			while ((length = inputStream.read(bytes)) > 0) {
				outputStream.write(bytes, 0, length);
			}

		} finally {
			if (inputStream != null) {
				inputStream.close();
			}
			if (outputStream != null) {
				outputStream.close();
			}
		}

	}
}
