/*
 * Turns results from ServerAddressEngine into TcpService.run calls, tagging chat addresses
 * CHAT_SOCKET and IM addresses IM_SOCKET; errors and header lists are ignored.
 */
package cn.v6.sixrooms.socket;

import cn.v6.sixrooms.engine.ServerAddressEngine;

import java.util.List;

class TcpAddressCallback implements ServerAddressEngine.CallBack {
	
	final TcpService tcpService;
	
	TcpAddressCallback(TcpService tcpService) {
		this.tcpService = tcpService;
	}
	
	@Override
	public void error(int flag) {
	}
	
	@Override
	public void retChatAddress(List<String> left, List<String> header) {
		tcpService.run(left, "CHAT_SOCKET");
	}
	
	@Override
	public void retIMAddress(List<String> left, List<String> header) {
		tcpService.run(left, "IM_SOCKET");
	}
	
}
