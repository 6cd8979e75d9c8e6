package cn.v6.sixrooms.socket;

/**
 * 登录用户的 IM 连接: 以用户身份连上 IM 服务器, 房间关闭或换人时断开
 */
public class IMMsgSocket {
	private final TcpService tcpService;

	public IMMsgSocket(String uid, String encpass) {
		tcpService = new TcpService(uid, encpass, "", "IM_SOCKET");
		tcpService.start();
	}

	public void stopIMSocket() {
		tcpService.stop();
	}
}
