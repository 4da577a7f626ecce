/*
 * Wraps the shared xUtils client from XutilsHttpClient, with one URL per instance. The constructor
 * encodes the URL, keeps its last path segment as a file name, and sets up a handler, a progress
 * dialog and a UTF-8 RequestParams. Callers add a body with a setRequestParams overload, then call
 * sendPost or uploadFile, whose results reach the handler as a Message. The downloadFile methods
 * instead save to a folder and report through a toast, a button or the handler. All calls on an
 * instance share one RequestParams, so parameters set earlier are still present in later requests
 * from that instance.
 */
package com.elrovo.supershiper.dao;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;

import com.elrovo.supershiper.utils.common.CommonToast;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;

public class ClientHttp {
	private static ClientHttp instance = null;
	private static Context context = null;
	private static String url = null;
	private static Handler handler = null;

	private String reqUrl = null;
	private Handler reqHandler = null;

	private String filename = null;

	private HttpUtils httpUtils = null;
	private RequestParams params = null;
	private ProgressDialog progressDialog = null;
	
	/**
	 * Builds the singleton from the static context, url and handler set by the most recent
	 * constructor call. Before any constructor has run these are null, and the constructor throws
	 * on the null url.
	 */
	public synchronized static ClientHttp getInstance() {
		// 单例模式
		if (instance == null) {
			instance = new ClientHttp(context, url, handler);
		}
		return instance;
	}

	/**
	 * @param context
	 *            ：当前Context
	 * @param url
	 *            ：连接地址
	 * @param handler
	 *            ：用于处理返回数据的handler
	 */
	public ClientHttp(Context context, String url, Handler handler) {
		// context, url and handler are static, so every constructor call replaces the values read
		// by the getInstance singleton. Each instance keeps its own url and handler in reqUrl and reqHandler.
		this.context = context;
		// A null url throws NullPointerException, which this catch does not handle. The file name
		// is the text after the last slash of the unencoded url, so .../files/report.pdf gives
		// report.pdf. With no slash it is the whole url.
		try {
			//解析文件名
			filename = url.substring(url.lastIndexOf("/") + 1, url.length());
			//解决url中的中文和一些特殊字符的编码问题
			String new_url = URLEncoder.encode(url, "UTF-8").replace("%3A", ":").replace("%2F", "/").replace("%3F", "?").replace("%3D", "=")
					.replace("%26", "&").replace("%2C", ",").replace("%20", " ").replace("+", "%20").replace("%2B", "+").replace("%23", "#")
					.replace("#", "%23");
			this.url = new_url;
			this.reqUrl = new_url;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// All instances share one HttpUtils and its cookie store. Only the first caller's context
		// configures it.
		this.httpUtils = XutilsHttpClient.getInstence(context);

		this.handler = handler;
		this.reqHandler = handler;

		progressDialog = new ProgressDialog(context);

		params = new RequestParams("UTF-8");
	}

	/**
	 * 方法说明：添加参数的方法
	 * 
	 * @param namevlues
	 */
	public void setRequestParams(String[][] namevlues) {
		// Each row is a name, value pair, and a row with fewer than two entries throws
		// ArrayIndexOutOfBoundsException. Rows are added as body parameters, so they accumulate
		// across calls.
		params.addHeader("token", "YOUR_API_TOKEN");
		for (int i = 0; i < namevlues.length; i++) {
			params.addBodyParameter(namevlues[i][0], namevlues[i][1]);
		}
	}

	/**
	 * 方法说明：添加参数的方法
	 * 
	 * @param json
	 */
	public void setRequestParams(String json) {
		params.addHeader("token", "YOUR_API_TOKEN");
		try {
			// The JSON text becomes the whole body. StringEntity labels it text/plain with a UTF-8
			// charset.
			StringEntity se = new StringEntity(json, "UTF-8");
			params.setBodyEntity(se);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

	}
	public void setRequestParams(HashMap<String,String> temparams) {
		params.addHeader("token", "YOUR_API_TOKEN");
		List<NameValuePair> params1=new ArrayList<NameValuePair>();
		// A null or empty map still produces a form entity, just with an empty body.
		if(temparams!=null&&!temparams.isEmpty())
		{
			for(Map.Entry<String, String> entry : temparams.entrySet())
			{
		        params1.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
			}
			
		}
		
		
		try {
			// The map is sent as a URL-encoded form in map iteration order, so {a=1, b=x y}
			// becomes a=1&b=x+y.
			UrlEncodedFormEntity uee = new UrlEncodedFormEntity(params1, "utf-8");
			params.setBodyEntity(uee);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

	}
	/**
	 * 方法说明：发送POST请求，返回结果为Message类型：what为0时obj为返回的String；
	 * what为-1 无数据，数据获取失败
	 */
	public void sendPost() {

		httpUtils.send(HttpRequest.HttpMethod.POST, reqUrl, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Message msg = Message.obtain();
						// Only status 200 counts as success. Any other status delivered to
						// onSuccess, such as 204, is reported as what -1 with no obj.
						if (responseInfo.statusCode == 200) {
							msg.what = 0;
							msg.obj = responseInfo.result;
						} else {
							msg.what = -1;
						}

						// Replies go to this instance's reqHandler, so a handler passed to a later
						// constructor does not redirect them.
						reqHandler.sendMessage(msg);

					}

					@Override
					public void onFailure(HttpException exception, String reason) {
						exception.printStackTrace();
						Message msg = Message.obtain();
						msg.what = -1;
						reqHandler.sendMessage(msg);
					}
				});
	}

	/**
	 * 方法说明：POST请求上传文件 param：参数名称，file：需要上传的文件
	 */
	public void uploadFile(String param, File file) {

		progressDialog.setTitle("上传文件中，请稍等...");
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

		// The file joins any body parameters already added to the same RequestParams.
		params.addBodyParameter(param, file);
		httpUtils.send(HttpRequest.HttpMethod.POST, reqUrl, params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						progressDialog.show();
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						// 显示下载进度信息，能够实现百分数显示。
						progressDialog.setIndeterminate(false);
						// The bar is driven by raw byte counts, so 51200 of 102400 bytes shows
						// half full.
						progressDialog.setProgress((int) current);
						progressDialog.setMax((int) total);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						System.out.println(responseInfo.statusCode);
						System.out.println(responseInfo.result);
						progressDialog.dismiss();
						// Unlike sendPost, what stays 0 and obj holds the response text whatever
						// the status.
						Message msg = Message.obtain();
						msg.obj = responseInfo.result;
						reqHandler.sendMessage(msg);
					}

					@Override
					public void onFailure(HttpException exception, String reason) {
						progressDialog.dismiss();
						exception.printStackTrace();
						Message msg = Message.obtain();
						// Failure is signalled by an Integer -1 in obj, not a String, so the
						// handler must check the type of obj.
						msg.obj = -1;
						reqHandler.sendMessage(msg);
					}
				});

	}

	/**
	 * 下载文件到 saveLocation + url中的文件名，并在下载按钮上显示进度。
	 * param: saveLocation:目标存储路径 downloadBtn：下载按钮
	 */
	public void downloadFile(String saveLocation, final Button downloadBtn) {

		// No separator is inserted between saveLocation and the file name, so saveLocation must
		// end with one: /sdcard/Educ/ plus report.pdf.
		httpUtils.download(reqUrl, saveLocation + filename,// 目标文件名
				new RequestCallBack<File>() {
					@Override
					public void onStart() {
						downloadBtn.setText("连接服务器中...");
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						// 显示下载进度信息，能够实现百分数显示。
						DecimalFormat df = new DecimalFormat("#.##");
						// Sizes show in MB with at most two decimals and no trailing zeros, so
						// 1572864 of 10485760 bytes reads 1.5MB/10MB.
						downloadBtn.setText("下载中... " + df.format(current / 1024.0 / 1024.0) + "MB/"
								+ df.format(total / 1024.0 / 1024.0) + "MB");
					}

					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {
						downloadBtn.setText("打开文件");
						CommonToast.showLongToastMessage(context, "下载成功！文件（" + responseInfo.result.getAbsolutePath()
								+ "）保存在内部存储的Educ文件夹下。");
					}

					@Override
					public void onFailure(HttpException exception, String reason) {
						progressDialog.dismiss();
						exception.printStackTrace();
						CommonToast.showShortToastMessage(context, "下载失败，请重试！");
						downloadBtn.setText("下载附件");
					}
				});
	}

	/**
	 * 方法说明：下载文件到 saveLocation + url中的文件名，并用进度对话框显示进度；
	 * 成功后若有handler，则把下载的文件通过Message发送出去。
	 * saveLocation:目标存储路径
	 */
	public void downloadFile(String saveLocation) {

		progressDialog.setTitle("下载中，请稍等...");
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// Setting determinate mode before show lets the bar track bytes from the first onLoading
		// call.
		progressDialog.setIndeterminate(false);
		httpUtils.download(reqUrl, saveLocation + filename, // filepath+filename
				new RequestCallBack<File>() {

					@Override
					public void onStart() {
						progressDialog.show();
					}

					@Override
					public void onLoading(long total, long current, boolean isUploading) {
						// 显示下载进度信息，能够实现百分数显示。
						progressDialog.setProgress((int) current);
						progressDialog.setMax((int) total);
					}

					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {
						progressDialog.dismiss();
						CommonToast.showLongToastMessage(context, "下载成功！文件（" + responseInfo.result.getAbsolutePath()
								+ "）保存在内部存储的Educ文件夹下。");

						// The handler is optional here. When present it receives the saved File in
						// obj, with what left at 0.
						if (reqHandler != null) {
							Message msg = Message.obtain();
							msg.obj = responseInfo.result.getAbsoluteFile();
							reqHandler.sendMessage(msg);
						}
					}

					@Override
					public void onFailure(HttpException exception, String reason) {
						progressDialog.dismiss();
						exception.printStackTrace();
						CommonToast.showShortToastMessage(context, "下载失败，请重试！");
					}
				});
	}

}
