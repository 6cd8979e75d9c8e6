package com.lenovo.anyshare;

/**
 * The home screen's page mode; the express entry page selects P2P.
 */
public enum ConnectMode2 {
	P2P
}
