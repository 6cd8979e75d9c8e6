/*
 * Role this device plays on the network; scan listeners hear only client and server changes.
 */
package com.lenovo.anyshare;

public enum ConnectionRole{
	DEFAULT, IDLE, CLIENT, SERVER;
}
