package cn.v6.sixrooms.socket;

/**
 * 接收 TcpFactory 读到的每一帧
 */
public interface ReceiveListener {
	void onReceive(ReceiveEvent event);
}
