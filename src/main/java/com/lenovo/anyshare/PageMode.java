package com.lenovo.anyshare;

/**
 * The home screen's page mode; the express entry page selects P2P.
 */
public enum PageMode {
	P2P
}
