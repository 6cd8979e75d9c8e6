package com.lenovo.anyshare;

/**
 * A transfer whose progress is told: its url and record.
 */
public interface ProgressReport {

	String getUrl();

	ContentRecord getRecord();
}
