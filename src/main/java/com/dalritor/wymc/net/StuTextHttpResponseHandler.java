package com.dalritor.wymc.net;

import android.content.Context;

import com.loopj.android.http.TextHttpResponseHandler;
import com.dalritor.wymc.utils.L;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class StuTextHttpResponseHandler extends
		TextHttpResponseHandler {

	private Context mContext;

	public StuTextHttpResponseHandler(Context mContext) {
		super();
		this.mContext = mContext;
	}

	
	//请求成功，服务器status为0
	public abstract void requestSuccessOk(String responseString) throws JSONException ;
	
	//请求成功，服务器status不为0
	public abstract void requestSuccessFail(String responseString) throws JSONException ;
	
	@Override
	public abstract void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) ;
	
	/**
	 * 请求是否成功
	 * 		如果自定义返回true,则不执行原自带逻辑
	 * */
	public boolean requestSuccess(String responseString) throws JSONException {
		
		return false;
	};

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String responseString) {
		L.i("==========onSuccess() \n==========statusCode:" + statusCode
				+ "   responseString:" + responseString);

		JSONObject mjJsonObject;
		try {
			// A subclass returning true takes over the response and the status check below is
			// skipped.
			if(requestSuccess(responseString)){//请求是否成功
				return ;
			}
			
			mjJsonObject = new JSONObject(responseString);
			// Success means status reads as "0"; a missing status or non-JSON text throws and
			// goes to onFailure.
			if (mjJsonObject.getString("status").equals(
					"0")) {
				// 处理返回成功数据
				requestSuccessOk(responseString);
			} else {
				// 处理服务端错误数据信息
				requestSuccessFail(responseString);
			}
		} catch (JSONException e) {
			// Also reached by a JSONException thrown by requestSuccessOk or requestSuccessFail.
			e.printStackTrace();
			onFailure(statusCode, headers, responseString, e);
		}
		
	}

}
