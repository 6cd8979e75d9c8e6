package cn.v6.sixrooms.engine;

/**
 * Handed by getRoomInfo to its handler; request parameters never depend on it.
 */
public enum RoomInfoEngine$Type {
	COMMON,		//普通类型
	PRIV,   	//权限
	RTMP		//rtmp
}
