package com.lenovo.anyshare;

/**
 * Thrown by a task's execute() when it stops before its work is done.
 */
public class TaskInterruptedException extends Exception {

	public TaskInterruptedException(String message) {
		super(message);
	}
}
