/*
 * Runnable handed to reply.afterSend that gives listeners a final progress event and then a
 * completion event, both carrying the bytes actually streamed.
 */
package com.lenovo.anyshare;

class ServeNotifyTask implements Runnable {
	final FileServlet servlet;
	final HttpRequest request;
	final String url;
	final long total;
	final long completed;
	
	ServeNotifyTask(FileServlet servlet, HttpRequest request,
			String url, long total, long completed) {
		this.servlet = servlet;
		this.request = request;
		this.url = url;
		this.total = total;
		this.completed = completed;
	}

	@Override
	public void run() {
		servlet.notifyProgress(request.owner, url, total, completed);
        servlet.notifyComplete(request.owner, url, total, completed);
	}

}
