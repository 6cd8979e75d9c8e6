package cn.v6.sixrooms.socket;

/**
 * INTERIM (branch w15): placeholder with only the sends that the gift page and the song list call,
 * until issue 14's ChatMsgSocket is in the build; the real class in src/main/java replaces it.
 * Drop on merge.
 */
public class ChatMsgSocket {
	public void sendGift(String tuid, String rid, String gid, int num, int type) {
	}

	public void setSong(String mscName, String mscFirst, String text, String uid) {
	}
}
