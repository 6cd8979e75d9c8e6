package com.lenovo.anyshare;

/**
 * Base of the zero-share managers.
 */
public abstract class BaseManager {
}
