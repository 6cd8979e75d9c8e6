package com.lenovo.anyshare;

import android.content.Context;

import java.io.IOException;

/**
 * Answers the requests of the HttpServer under its path.
 */
public abstract class BaseServlet {

	protected final Context context;
	final String path;

	public BaseServlet(Context context, String path) {
		this.context = context;
		this.path = path;
	}

	protected abstract void serve(HttpRequest request, HttpReply reply) throws IOException;
}
