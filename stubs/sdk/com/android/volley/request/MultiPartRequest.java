/*
 * Stand-in for the Volley fork's MultiPartRequest: sends its fields and files as a
 * multipart/form-data body; subclasses parse the answer.
 */
package com.android.volley.request;

import com.android.volley.Listener;
import com.android.volley.Request;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public abstract class MultiPartRequest<T> extends Request<T> {
	private static final String BOUNDARY = "volley-multipart-1f9a7c3e";
	private final List<String[]> fields = new ArrayList<String[]>();
	private final List<String[]> files = new ArrayList<String[]>();

	public MultiPartRequest(int method, String url, Listener<T> listener) {
		super(method, url, listener);
	}

	public void addMultipartParam(String name, String contentType, String value) {
		fields.add(new String[] {name, contentType, value});
	}

	public void addFile(String name, String path) {
		files.add(new String[] {name, path});
	}

	@Override
	protected String getBodyContentType() {
		return "multipart/form-data; boundary=" + BOUNDARY;
	}

	@Override
	protected void writeBody(OutputStream out) throws IOException {
		for (String[] f : fields) {
			writeHead(out, "name=\"" + f[0] + "\"", f[1]);
			out.write(f[2].getBytes("UTF-8"));
			out.write("\r\n".getBytes("UTF-8"));
		}
		for (String[] f : files) {
			File file = new File(f[1]);
			writeHead(out, "name=\"" + f[0] + "\"; filename=\"" + file.getName() + "\"", "application/octet-stream");
			InputStream in = new FileInputStream(file);
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) != -1; ) {
				out.write(buf, 0, n);
			}
			in.close();
			out.write("\r\n".getBytes("UTF-8"));
		}
		out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
	}

	private void writeHead(OutputStream out, String disposition, String contentType) throws IOException {
		String type = contentType == null || contentType.isEmpty() ? "" : "Content-Type: " + contentType + "\r\n";
		out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; " + disposition + "\r\n" + type + "\r\n")
				.getBytes("UTF-8"));
	}
}
