/* A small replacement of xUtils 2 (com.lidroid.xutils), written for this project from its callers. */
package com.lidroid.xutils.http;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Headers and body of an HttpUtils request. The body is the entity set by setBodyEntity (or the
 * app's JSON body, setJsonBody); else the form fields, sent as multipart/form-data when a file is added.
 */
public class RequestParams {
	private final String charset;
	private final List<NameValuePair> headers = new ArrayList<NameValuePair>();
	private final List<NameValuePair> bodyParams = new ArrayList<NameValuePair>();
	private final Map<String, File> fileParams = new LinkedHashMap<String, File>();
	private HttpEntity bodyEntity;

	public RequestParams() {
		this("UTF-8");
	}

	public RequestParams(String charset) {
		this.charset = charset;
	}

	public void addHeader(String name, String value) {
		headers.add(new BasicNameValuePair(name, value));
	}

	public void addBodyParameter(String name, String value) {
		bodyParams.add(new BasicNameValuePair(name, value));
	}

	public void addBodyParameter(String name, File file) {
		fileParams.put(name, file);
	}

	public void setBodyEntity(HttpEntity bodyEntity) {
		this.bodyEntity = bodyEntity;
	}

	/** The app's JSON body: sets json (UTF-8) as the request body. */
	public void setJsonBody(String json) {
		try {
			bodyEntity = new StringEntity(json, "UTF-8");
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The app's JSON body: the text of the body set by setJsonBody or setBodyEntity, or null. */
	public String getJsonBody() {
		try {
			return bodyEntity == null ? null : EntityUtils.toString(bodyEntity, charset);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public List<NameValuePair> getHeaders() {
		return headers;
	}

	/** The body to send, or null when nothing was set. */
	public HttpEntity getEntity() throws IOException {
		if (bodyEntity != null) {
			return bodyEntity;
		}
		if (fileParams.isEmpty()) {
			return bodyParams.isEmpty() ? null : new UrlEncodedFormEntity(bodyParams, charset);
		}
		String boundary = "----xutils" + System.nanoTime();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (NameValuePair p : bodyParams) {
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + p.getName()
					+ "\"\r\nContent-Type: text/plain; charset=" + charset + "\r\n\r\n").getBytes(charset));
			out.write((p.getValue() == null ? "" : p.getValue()).getBytes(charset));
			out.write("\r\n".getBytes(charset));
		}
		for (Map.Entry<String, File> f : fileParams.entrySet()) {
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + f.getKey() + "\"; filename=\""
					+ f.getValue().getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(charset));
			InputStream in = new FileInputStream(f.getValue());
			try {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) != -1; ) {
					out.write(buffer, 0, n);
				}
			} finally {
				in.close();
			}
			out.write("\r\n".getBytes(charset));
		}
		out.write(("--" + boundary + "--\r\n").getBytes(charset));
		ByteArrayEntity entity = new ByteArrayEntity(out.toByteArray());
		entity.setContentType("multipart/form-data; boundary=" + boundary);
		return entity;
	}
}
