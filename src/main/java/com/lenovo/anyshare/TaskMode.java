/*
 * Chooses the executor: SINGLE uses singleExecutor, MULTIPLE uses multiExecutor.
 */
package com.lenovo.anyshare;

public enum TaskMode {
    SINGLE,
    MULTIPLE
}
