package com.rensalia.video.ads;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs doInBackground on a pool thread and hands its progress and result to the main thread, as
 * AsyncTask does. stopDownload pauses: the task is cancelled but isPaused tells its work to keep
 * what it fetched.
 */
public abstract class AsyncMockTask<Params, Progress, Result> {

	/** Main-thread delivery: 1 result, 2 progress, 3 cancelled. */
	static final MockTaskHandler handler = new MockTaskHandler();
	private static final ExecutorService executor = Executors.newCachedThreadPool(new AsyncMockTaskThreadFactory());

	private final ParamsCallable<Params, Result> worker = new MockTaskWorker(this);
	private final MockTaskFuture future = new MockTaskFuture(this, worker);
	private volatile boolean paused;

	/** A Callable that is given the task's parameters before it runs. */
	abstract static class ParamsCallable<Params, Result> implements Callable<Result> {
		Params[] mParams;
	}

	/** What the worker hands to the main thread. */
	static class MockTaskResult<Data> {
		final AsyncMockTask task;
		final Data[] mData;

		MockTaskResult(AsyncMockTask task, Data... data) {
			this.task = task;
			this.mData = data;
		}
	}

	protected abstract Result doInBackground(Params... params);

	protected void onPostExecute(Result result) {
	}

	protected void onProgressUpdate(Progress... values) {
	}

	protected void onCancelled() {
	}

	public final AsyncMockTask<Params, Progress, Result> download(Params... params) {
		worker.mParams = params;
		executor.execute(future);
		return this;
	}

	protected final void publishProgress(Progress... values) {
		handler.obtainMessage(2, new MockTaskResult<Progress>(this, values)).sendToTarget();
	}

	public final boolean cancel(boolean mayInterruptIfRunning) {
		return future.cancel(mayInterruptIfRunning);
	}

	public final boolean isCancelled() {
		return future.isCancelled();
	}

	public final boolean isPaused() {
		return paused;
	}

	/** Stops the download and keeps what it fetched, to go on from there later. */
	public final void stopDownload() {
		paused = true;
		cancel(true);
	}

	@SuppressWarnings("unchecked")
	final void finish(Object result) {
		if (isCancelled()) {
			onCancelled();
		} else {
			onPostExecute((Result) result);
		}
	}
}
