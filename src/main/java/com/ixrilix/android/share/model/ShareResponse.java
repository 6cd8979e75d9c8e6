package com.ixrilix.android.share.model;

/** An error answer of a share API: the request, its error code and error. */
public class ShareResponse {
	private String request;
	private String errorCode;
	private String error;

	public String getRequest() {
		return request;
	}

	public void setRequest(String request) {
		this.request = request;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}
}
