/*
 * Sends user-account requests through the shared BaseHttpDao client and reports each outcome back
 * to a caller-supplied Android Handler as a Message. Every public method posts the given
 * RequestParams to one endpoint key. In the callback, an HTTP 200 body is parsed with fastjson
 * into one of three model types and stored in the matching field, and the handler gets what=0 with
 * a Bundle holding the model under "querydetail" and the endpoint key under "querytype". Any other
 * status or a transport failure sends what=-1 with no data. Because the class is a singleton, the
 * result fields are shared by every caller and hold only the latest response of their type.
 */
package com.elrovo.supershiper.controller;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.elrovo.supershiper.app.AppConfig;
import com.elrovo.supershiper.bean.querybean.QueryBaseBlankModel;
import com.elrovo.supershiper.bean.querybean.QueryTokenModel;
import com.elrovo.supershiper.bean.querybean.QueryUserModel;
import com.elrovo.supershiper.dao.BaseHttpDao;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

public class UserCtrler {

	/**
	 * Created lazily by getInstance; being static, the one object serves every caller for the life
	 * of the process.
	 */
	private static UserCtrler instance;
	
	/**
	 * Latest QueryBaseBlankModel result, written by postVerifyCode, postModifyPhone,
	 * postModifyPassword and postApplyAuth; set to null when parsing fails.
	 */
	QueryBaseBlankModel queryBaseResult = null;
	/**
	 * Latest QueryUserModel result, written by getUserDetail and postUserInfo; set to null when
	 * parsing fails.
	 */
	QueryUserModel queryResult = null;
	/**
	 * Latest QueryTokenModel result, written by postOriginLogin, postDynamicLogin, postRegitster
	 * and postForgetPassword; set to null when parsing fails.
	 */
	QueryTokenModel queryTokenResult = null;
	
	/**
	 * Synchronized on the class so two threads calling at once cannot both see null and each build
	 * their own instance.
	 */
	public synchronized static UserCtrler getInstance() {
		if (instance == null) {
			instance = new UserCtrler();
		}
		return instance;
	}
	
	/**
	 * Posts to the literal key "userdetail" rather than an AppConfig constant, and the same
	 * literal goes into "querytype", so a handler matching replies must compare against that exact
	 * string.
	 */
	public void getUserDetail(RequestParams params,final Handler handler){
		
		BaseHttpDao.getInstance().clientPost("userdetail", params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				super.onLoading(total, current, isUploading);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// Message.obtain takes a pooled Message; it is filled on either branch and sent
				// once at the end, so this callback yields exactly one reply.
				Message msg = Message.obtain();
				if(responseInfo.statusCode== 200){
					
					// A malformed or mismatched body does not become an error code: the exception
					// is swallowed, the field is set to null and what stays 0, so the handler must
					// null-check "querydetail" before using it.
					try {
						queryResult = JSON.parseObject(responseInfo.result, QueryUserModel.class);
					} catch (Exception e) {
						queryResult = null;
					}
					
					msg.what = 0;
					Bundle bundle = new Bundle();
					// putSerializable only accepts Serializable values, so QueryUserModel, like
					// the other two models, must implement Serializable for this to compile.
					bundle.putSerializable("querydetail", queryResult);
					// Every success uses what=0, so "querytype" is the only way a handler shared
					// by several requests can tell which reply it received.
					bundle.putString("querytype", "userdetail");
					msg.setData(bundle);
				}else {
					// Non-200 replies carry no Bundle, so the handler cannot tell from this
					// message which request it belongs to.
					msg.what = -1;
				}
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// The HttpException and its text are dropped; the handler only learns what=-1. Any
				// exception from sending is printed rather than thrown back into the HTTP
				// library's callback.
				try {
					Message msg1 = Message.obtain();
					msg1.what = -1;
					handler.sendMessage(msg1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	
	/**
	 * Same flow as getUserDetail, for the AppConfig.ORIGIN_LOGIN key, with the reply parsed as
	 * QueryTokenModel.
	 */
	public void postOriginLogin(RequestParams params,final Handler handler){

		BaseHttpDao.getInstance().clientPost(AppConfig.ORIGIN_LOGIN, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				super.onLoading(total, current, isUploading);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Message msg = Message.obtain();
				if(responseInfo.statusCode == 200){
					
					try {
						// Login, registration and password-reset replies all write
						// queryTokenResult, so a handler should take the model from the message's
						// Bundle rather than reading this shared field later.
						queryTokenResult = JSON.parseObject(responseInfo.result, QueryTokenModel.class);
					} catch (Exception e) {
						queryTokenResult = null;
					}
					
					msg.what = 0;
					Bundle bundle = new Bundle();
					bundle.putSerializable("querydetail", queryTokenResult);
					bundle.putString("querytype", AppConfig.ORIGIN_LOGIN);
					msg.setData(bundle);
				}else {
					msg.what = -1;
				}
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				try {
					Message msg1 = Message.obtain();
					msg1.what = -1;
					handler.sendMessage(msg1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Same flow for AppConfig.DYNAMIC_LOGIN, also parsing QueryTokenModel; the "querytype" value
	 * is what separates its replies from postOriginLogin's.
	 */
	public void postDynamicLogin(RequestParams params,final Handler handler){

		BaseHttpDao.getInstance().clientPost(AppConfig.DYNAMIC_LOGIN, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				super.onLoading(total, current, isUploading);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Message msg = Message.obtain();
				if(responseInfo.statusCode == 200){
					
					try {
						queryTokenResult = JSON.parseObject(responseInfo.result, QueryTokenModel.class);
					} catch (Exception e) {
						// On a parse failure the handler still gets what=0, but "querydetail"
						// holds null.
						queryTokenResult = null;
					}
					
					msg.what = 0;
					Bundle bundle = new Bundle();
					bundle.putSerializable("querydetail", queryTokenResult);
					bundle.putString("querytype", AppConfig.DYNAMIC_LOGIN);
					msg.setData(bundle);
				}else {
					msg.what = -1;
				}
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				try {
					Message msg1 = Message.obtain();
					msg1.what = -1;
					handler.sendMessage(msg1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	
	/**
	 * Same flow for AppConfig.VERIFY_CODE; the body is parsed as QueryBaseBlankModel into
	 * queryBaseResult.
	 */
	public void postVerifyCode(RequestParams params,final Handler handler){

		BaseHttpDao.getInstance().clientPost(AppConfig.VERIFY_CODE, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				super.onLoading(total, current, isUploading);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Message msg = Message.obtain();
				if(responseInfo.statusCode == 200){
					
					try {
						queryBaseResult = JSON.parseObject(responseInfo.result, QueryBaseBlankModel.class);
					} catch (Exception e) {
						queryBaseResult = null;
					}
					
					msg.what = 0;
					Bundle bundle = new Bundle();
					bundle.putSerializable("querydetail", queryBaseResult);
					// Tags the reply with AppConfig.VERIFY_CODE so a handler also serving login
					// requests can route it.
					bundle.putString("querytype", AppConfig.VERIFY_CODE);
					msg.setData(bundle);
				}else {
					msg.what = -1;
				}
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				try {
					Message msg1 = Message.obtain();
					msg1.what = -1;
					handler.sendMessage(msg1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Same flow for AppConfig.REGISTER, parsing a QueryTokenModel reply into queryTokenResult.
	 */
	public void postRegitster(RequestParams params,final Handler handler){

		BaseHttpDao.getInstance().clientPost(AppConfig.REGISTER, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				super.onLoading(total, current, isUploading);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Message msg = Message.obtain();
				if(responseInfo.statusCode == 200){
					
					try {
						queryTokenResult = JSON.parseObject(responseInfo.result, QueryTokenModel.class);
					} catch (Exception e) {
						queryTokenResult = null;
					}
					
					msg.what = 0;
					Bundle bundle = new Bundle();
					bundle.putSerializable("querydetail", queryTokenResult);
					bundle.putString("querytype", AppConfig.REGISTER);
					msg.setData(bundle);
				}else {
					// Only status 200 counts as success; other statuses that reach onSuccess are
					// reported the same way as a transport failure.
					msg.what = -1;
				}
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				try {
					Message msg1 = Message.obtain();
					msg1.what = -1;
					handler.sendMessage(msg1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
		
	/**
	 * Same flow for AppConfig.FORGET_PASSWORD; its reply is parsed as QueryTokenModel, like the
	 * login and register calls.
	 */
	public void postForgetPassword(RequestParams params,final Handler handler){

		BaseHttpDao.getInstance().clientPost(AppConfig.FORGET_PASSWORD, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				super.onLoading(total, current, isUploading);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Message msg = Message.obtain();
				if(responseInfo.statusCode == 200){
					
					try {
						queryTokenResult = JSON.parseObject(responseInfo.result, QueryTokenModel.class);
					} catch (Exception e) {
						queryTokenResult = null;
					}
					
					msg.what = 0;
					Bundle bundle = new Bundle();
					bundle.putSerializable("querydetail", queryTokenResult);
					bundle.putString("querytype", AppConfig.FORGET_PASSWORD);
					msg.setData(bundle);
				}else {
					msg.what = -1;
				}
				// Sent to the given Handler, so the message is handled on the thread that owns
				// that Handler's Looper.
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				try {
					Message msg1 = Message.obtain();
					msg1.what = -1;
					handler.sendMessage(msg1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Same flow for AppConfig.MODIFY_PHONE, parsing QueryBaseBlankModel into queryBaseResult.
	 */
	public void postModifyPhone(RequestParams params,final Handler handler){

		BaseHttpDao.getInstance().clientPost(AppConfig.MODIFY_PHONE, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				super.onLoading(total, current, isUploading);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Message msg = Message.obtain();
				if(responseInfo.statusCode == 200){
					
					try {
						queryBaseResult = JSON.parseObject(responseInfo.result, QueryBaseBlankModel.class);
					} catch (Exception e) {
						queryBaseResult = null;
					}
					
					msg.what = 0;
					Bundle bundle = new Bundle();
					bundle.putSerializable("querydetail", queryBaseResult);
					bundle.putString("querytype", AppConfig.MODIFY_PHONE);
					msg.setData(bundle);
				}else {
					msg.what = -1;
				}
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				try {
					Message msg1 = Message.obtain();
					msg1.what = -1;
					handler.sendMessage(msg1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Same flow for AppConfig.MODIFY_PASSWORD, parsing QueryBaseBlankModel into queryBaseResult.
	 */
	public void postModifyPassword(RequestParams params,final Handler handler){

		BaseHttpDao.getInstance().clientPost(AppConfig.MODIFY_PASSWORD, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				super.onLoading(total, current, isUploading);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Message msg = Message.obtain();
				if(responseInfo.statusCode == 200){
					
					try {
						// The modify-phone, modify-password, verify-code and auth replies all
						// overwrite queryBaseResult in turn; the Bundle carries the value parsed
						// here.
						queryBaseResult = JSON.parseObject(responseInfo.result, QueryBaseBlankModel.class);
					} catch (Exception e) {
						queryBaseResult = null;
					}
					
					msg.what = 0;
					Bundle bundle = new Bundle();
					bundle.putSerializable("querydetail", queryBaseResult);
					bundle.putString("querytype", AppConfig.MODIFY_PASSWORD);
					msg.setData(bundle);
				}else {
					msg.what = -1;
				}
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				try {
					Message msg1 = Message.obtain();
					msg1.what = -1;
					handler.sendMessage(msg1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Same flow for the AppConfig.USER_DETAIL key. It parses QueryUserModel into queryResult just
	 * like getUserDetail, but tags "querytype" with the constant instead of the literal
	 * "userdetail".
	 */
	public void postUserInfo(RequestParams params,final Handler handler){

		BaseHttpDao.getInstance().clientPost(AppConfig.USER_DETAIL, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				super.onLoading(total, current, isUploading);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Message msg = Message.obtain();
				if(responseInfo.statusCode == 200){
					
					try {
						queryResult = JSON.parseObject(responseInfo.result, QueryUserModel.class);
					} catch (Exception e) {
						queryResult = null;
					}
					
					msg.what = 0;
					Bundle bundle = new Bundle();
					bundle.putSerializable("querydetail", queryResult);
					// A handler serving both this method and getUserDetail should match on both
					// tags.
					bundle.putString("querytype", AppConfig.USER_DETAIL);
					msg.setData(bundle);
				}else {
					msg.what = -1;
				}
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				try {
					Message msg1 = Message.obtain();
					msg1.what = -1;
					handler.sendMessage(msg1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Same flow for AppConfig.AUTH, parsing QueryBaseBlankModel into queryBaseResult.
	 */
	public void postApplyAuth(RequestParams params,final Handler handler){

		BaseHttpDao.getInstance().clientPost(AppConfig.AUTH, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				super.onLoading(total, current, isUploading);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Message msg = Message.obtain();
				if(responseInfo.statusCode == 200){
					
					try {
						queryBaseResult = JSON.parseObject(responseInfo.result, QueryBaseBlankModel.class);
					} catch (Exception e) {
						queryBaseResult = null;
					}
					
					msg.what = 0;
					Bundle bundle = new Bundle();
					bundle.putSerializable("querydetail", queryBaseResult);
					// Marks the reply as coming from the AppConfig.AUTH request.
					bundle.putString("querytype", AppConfig.AUTH);
					msg.setData(bundle);
				}else {
					msg.what = -1;
				}
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// As in the other methods, the failure reply has what=-1 and no Bundle, so the
				// handler cannot tell which request failed.
				try {
					Message msg1 = Message.obtain();
					msg1.what = -1;
					handler.sendMessage(msg1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
