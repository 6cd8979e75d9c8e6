/*
 * Runs one socket session and turns its incoming JSON frames into typed beans. start() gets an
 * address list, either the cached IM list in the SocketAddress singleton or a lookup through
 * ServerAddressEngine. That lookup calls back through TcpAddressCallback into run(), which builds
 * and starts a TcpFactory and registers this object as its receive listener. onReceive decrypts
 * each frame, parses it by flag and typeID, and hands the bean to fireOnReceive, which calls the
 * one ChatListener. The authKey field is filled from 408 and 701 replies and then used by
 * sendPublicChat, so a send works only after run() has created tcpFactory.
 */
package cn.v6.sixrooms.socket;

import android.text.TextUtils;

import cn.v6.sixrooms.bean.AddressBean;
import cn.v6.sixrooms.bean.AuthKeyBean;
import cn.v6.sixrooms.bean.BroadcastBean;
import cn.v6.sixrooms.bean.ChatPermissionBean;
import cn.v6.sixrooms.bean.ErrorBean;
import cn.v6.sixrooms.bean.FansListTmBean;
import cn.v6.sixrooms.bean.FlagBean;
import cn.v6.sixrooms.bean.GiftBean;
import cn.v6.sixrooms.bean.LiveStateBean;
import cn.v6.sixrooms.bean.MessageBean;
import cn.v6.sixrooms.bean.NoticeTmBean;
import cn.v6.sixrooms.bean.PrivateChatBean;
import cn.v6.sixrooms.bean.PublicChatBean;
import cn.v6.sixrooms.bean.RedEnvelopeBean;
import cn.v6.sixrooms.bean.SongLiveListBean;
import cn.v6.sixrooms.bean.SubLiveListBean;
import cn.v6.sixrooms.bean.SubRedBean;
import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.bean.UserListTmBean;
import cn.v6.sixrooms.bean.WelcomeBean;
import cn.v6.sixrooms.bean.WrapUserInfo;
import cn.v6.sixrooms.engine.ServerAddressEngine;
import cn.v6.sixrooms.utils.JsonParseUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TcpService implements ReceiveListener {

	/**
	 * uid, encpass and roomId are read when run() builds the login command, so setters take effect
	 * only on the next run().
	 */
	private String uid;
	private String encpass;
	private String roomId;
	/**
	 * Chooses the address path in start() and is passed to the factory; only CHAT_SOCKET sessions
	 * get onReceive callbacks.
	 */
	private String socketType;

	/**
	 * Stays null until run() executes; sendPublicChat and stop() depend on it.
	 */
	private TcpFactory tcpFactory;
	private ChatListener chatListener;
	
	/**
	 * Latest key from a 408 or successful msg_private/msg_room 701 reply, sent with every public
	 * chat message.
	 */
	private String authKey;
	/**
	 * Value of the last 413 message, kept so callers can read it later.
	 */
	private long userListTm;

	public TcpService(String uid, String encpass, String roomId, String socketType) {
		this.uid = uid;
		this.encpass = encpass;
		this.roomId = roomId;
		this.socketType = socketType;
	}

	/**
	 * Replaces any earlier listener; only one listener is held at a time.
	 */
	public void addChatListener(ChatListener listener) {
		this.chatListener = listener;
	}

	/**
	 * Dispatches by runtime type, and the first matching instanceof branch wins. With no listener,
	 * or a type not in the chain, the bean is dropped. FlagBean carries no data to the listener
	 * and only triggers onReconnectSocket.
	 */
	protected void fireOnReceive(MessageBean chatBean) {
		if (chatListener != null) {
			if (chatBean instanceof PublicChatBean) {
				chatListener.onPublicChatReceive((PublicChatBean) chatBean);
			} else if (chatBean instanceof PrivateChatBean) {
				chatListener.onPrivateChatReceive((PrivateChatBean) chatBean);
			} else if (chatBean instanceof WelcomeBean) {
				chatListener.onWelcomeReceive((WelcomeBean) chatBean);
			} else if (chatBean instanceof RedEnvelopeBean) {
				chatListener.onRedEnvelopeReceive((RedEnvelopeBean) chatBean);
			} else if (chatBean instanceof GiftBean) {
				chatListener.onGiftReceive((GiftBean) chatBean);
			} else if (chatBean instanceof BroadcastBean) {
				chatListener.onBroadcastReceive((BroadcastBean) chatBean);
			} else if (chatBean instanceof AuthKeyBean) {
				chatListener.onAuthKeyReceive((AuthKeyBean) chatBean);
			} else if (chatBean instanceof ErrorBean) {
				chatListener.onErrorReceive((ErrorBean) chatBean);
			} else if (chatBean instanceof LiveStateBean) {
				chatListener.onLiveStateReceive((LiveStateBean) chatBean);
			} else if (chatBean instanceof WrapUserInfo) {
				chatListener.onAllUserListReceive((WrapUserInfo) chatBean);
			} else if (chatBean instanceof UserListTmBean) {
				chatListener.onUserListTmReceive((UserListTmBean) chatBean);
			} else if (chatBean instanceof FansListTmBean) {
				chatListener.onFansListTmReceive((FansListTmBean) chatBean);
			} else if (chatBean instanceof NoticeTmBean) {
				chatListener.onNoticeTmReceive((NoticeTmBean) chatBean);
			} else if (chatBean instanceof ChatPermissionBean) {
				chatListener.onChatPermissionReceive((ChatPermissionBean) chatBean);
			} else if (chatBean instanceof SongLiveListBean) {
				chatListener.onSongLiveListReceive((SongLiveListBean) chatBean);
			} else if (chatBean instanceof FlagBean) {
				chatListener.onReconnectSocket();
			}
		}
	}

	public String getAuthKey() {
		return authKey;
	}
	
	public String getEncpass() {
		return encpass;
	}

	public String getRoomId() {
		return roomId;
	}

	public String getSocketType() {
		return socketType;
	}

	/**
	 * Returns Strings as they are; other objects are parsed as an int and printed back, so Integer
	 * 7 gives "7", while Double 3.5 fails to parse and yields "".
	 */
	public String getString(Object object) {
		String string = "";

		if (object instanceof String) {
			string = object.toString();
		} else {
			try {
				string = Integer.parseInt(object.toString()) + "";
			} catch (NumberFormatException e) {

			}
		}

		return string;
	}

	public TcpFactory getTcpFactory() {
		return tcpFactory;
	}

	public String getUid() {
		return uid;
	}
	
	public long getUserListTm() {
		return userListTm;
	}

	/**
	 * Acts only on "receivemessage" commands. Any JSON error, such as a missing required key, is
	 * caught and printed, so the whole frame is dropped and no listener is called for it.
	 */
	@Override
	public void onReceive(ReceiveEvent event) {
		TcpCommand tcpCommand = event.getRecCmd();

		if ("receivemessage".equals(tcpCommand.getCommandValue())) {
			// The content is decrypted first; the encryption flag travels with the command.
			String content = SocketUtil.decryptContent(tcpCommand.getContentValue(), tcpCommand.getEncBoolValue());

			try {
				JSONObject jsonObject = new JSONObject(content);
				String flag = jsonObject.getString("flag");
				
				// Flag "001" carries a typed payload; "205" asks for a reconnect; any other flag
				// becomes an ErrorBean.
				if ("001".equals(flag)) {
					JSONObject jObject = jsonObject.getJSONObject("content");
					
					if (jObject != null) {
						// Each typeID below builds a different bean. An unknown typeID matches no
						// branch and produces nothing.
						int typeId = jObject.getInt("typeID");

						if (typeId == 101) {
							// public chat
							PublicChatBean chatBean = JsonParseUtils.json2Obj(jObject.toString(), PublicChatBean.class);
							
							fireOnReceive(chatBean);
						} else if (typeId == 123) {
							// welcome
							WelcomeBean chatBean = new WelcomeBean();

							chatBean.setTypeId(typeId);
							chatBean.setTm(jObject.getLong("tm"));

							JSONObject jObject2 = jObject.getJSONObject("content");

							if (jObject2 != null) {
								chatBean.setMsg(jObject2.getString("msg"));
								chatBean.setProp(jObject2.getInt("prop"));
								chatBean.setAlias(jObject2.getString("alias"));
								chatBean.setRid(jObject2.getString("rid"));
								chatBean.setDriver(jObject2.getInt("driver"));

								// priv and pngcar are optional: when the key is missing optString
								// returns null and the bean field is left unset, unlike the
								// required getString fields above.
								String priv = jObject2.optString("priv", null);

								if (priv != null) {
									chatBean.setPriv(priv);
								}

								String pngcar = jObject2.optString("pngcar", null);

								if (pngcar != null) {
									chatBean.setPngcar(pngcar);
								}
							}

							fireOnReceive(chatBean);
						} else if (typeId == 107) {
							// private chat
							PrivateChatBean chatBean = new PrivateChatBean();

							chatBean.setTypeId(typeId);
							chatBean.setTm(jObject.getLong("tm"));
							chatBean.setFid(jObject.getString("fid"));
							chatBean.setFrid(jObject.getString("frid"));
							chatBean.setFrom(jObject.getString("from"));
							chatBean.setTo(jObject.getString("to"));
							chatBean.setTrid(jObject.getString("trid"));
							chatBean.setTname(jObject.getString("tname"));
							chatBean.setContent(jObject.getString("content"));

							fireOnReceive(chatBean);
						} else if (typeId == 1413) {
							// red envelope chat
							RedEnvelopeBean redEnvelopeBean = new RedEnvelopeBean();

							redEnvelopeBean.setTypeId(typeId);

							ArrayList<SubRedBean> redList = new ArrayList<SubRedBean>();
							redEnvelopeBean.setRedList(redList);

							// Each array entry becomes one SubRedBean whose num comes from that
							// entry's own nested content object.
							JSONArray jsonArray = jObject.getJSONArray("content");

							if (jsonArray != null) {
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject jObject2 = jsonArray.getJSONObject(i);

									SubRedBean subRedBean = new SubRedBean();

									subRedBean.setTm(jObject2.getLong("tm"));
									subRedBean.setFid(jObject2.getString("fid"));
									subRedBean.setFrid(jObject2.getString("frid"));
									subRedBean.setFrom(jObject2.getString("from"));
									subRedBean.setNum(jObject2.getJSONObject("content").getInt("num"));

									redList.add(subRedBean);
								}
							}

							fireOnReceive(redEnvelopeBean);
						} else if (typeId == 201) {
							// gift
							GiftBean chatBean = new GiftBean();

							chatBean.setTypeId(typeId);
							chatBean.setTm(jObject.getLong("tm"));
							chatBean.setFid(jObject.getInt("fid"));
							chatBean.setFrid(jObject.getInt("frid"));
							chatBean.setFrom(jObject.getString("from"));
							chatBean.setTo(jObject.getString("to"));
							
							JSONObject jObject2 = jObject.getJSONObject("content");
							int item = jObject2.getInt("item");
							chatBean.setItem(item);
							chatBean.setNum(jObject2.getInt("num"));
							
							// For item 430 the tid and trid keys are not read and both are set to
							// 0; for other items they are required and a missing key drops the
							// frame.
							if (item == 430) {
								chatBean.setTid(0);
								chatBean.setTrid(0);
							} else {
								chatBean.setTid(jObject.getInt("tid"));
								chatBean.setTrid(jObject.getInt("trid"));
							}
							
							chatBean.setMsg(jObject2.getString("msg"));

							fireOnReceive(chatBean);
						} else if (typeId == 102) {
							// broadcast
							BroadcastBean chatBean = new BroadcastBean();
							chatBean.setTm(jObject.getLong("tm"));
							chatBean.setFrom(jObject.getString("from"));
							chatBean.setTo(jObject.getString("to"));
							chatBean.setContent(jObject.getString("content"));

							fireOnReceive(chatBean);
						} else if (typeId == 408) {
							// The key and priv sit two levels down, under content, then "404",
							// then content.
							AuthKeyBean chatBean = new AuthKeyBean();
							chatBean.setTypeId(typeId);

							JSONObject contentObject = jObject.getJSONObject("content");
							JSONObject object404 = contentObject.getJSONObject("404");
							JSONObject jContent = object404.getJSONObject("content");
							chatBean.setPriv(jContent.getString("priv"));
							chatBean.setAuthKey(jContent.getString("authKey"));

							fireOnReceive(chatBean);
							// Stored only after the listener runs, so a listener calling
							// getAuthKey() during the callback still sees the previous key.
							authKey = chatBean.getAuthKey();
						} else if (typeId == 701) {
							// sendmessage result
							AuthKeyBean authKeyBean = new AuthKeyBean();
							authKeyBean.setTypeId(typeId);
							authKeyBean.setTm(jObject.getLong("tm"));

							// The inner flag decides success or failure, and the inner t names the
							// operation that was confirmed.
							JSONObject contentObject = jObject.getJSONObject("content");
							String value = contentObject.getString("flag");
							String t = contentObject.getString("t");

							if ("001".equals(value)) {// success
								// Checked apart from the chain below, so a prop_prop result whose
								// content is "430" sends this fixed notice and then falls through
								// to the t checks.
								if ("prop_prop".equals(t)) {
									String msgContent = contentObject.getString("content");
									if (!TextUtils.isEmpty(msgContent) && "430".equals(msgContent)) {
										ErrorBean errorBean = new ErrorBean();
										errorBean.setMessage("您赠送的超级烟花将在5分钟后引爆，敬请期待！");
										fireOnReceive(errorBean);
									}
								}

								// The fresh key is stored after dispatch, as in the 408 branch.
								if ("msg_private".equals(t) || "msg_room".equals(t)) { // authkey
									JSONObject jContent = contentObject.getJSONObject("content");
									authKeyBean.setAuthKey(jContent.getString("authKey"));

									fireOnReceive(authKeyBean);
									authKey = authKeyBean.getAuthKey();

								} else if ("priv_stopmsg".equals(t) || "priv_recover".equals(t) || "priv_kill".equals(t)) {
									// Moderation successes are reported through ErrorBean as well,
									// each with its own fixed message.
									ErrorBean errorBean = new ErrorBean();
									String message = "";

									if ("priv_stopmsg".equals(t)) {
										message = "禁言操作已成功";
									} else if ("priv_recover".equals(t)) {
										message = "解除禁言操作已成功";
									} else if ("priv_kill".equals(t)) {
										message = "踢出房间操作已成功";
									}

									errorBean.setMessage(message);
									fireOnReceive(errorBean);
								} else if ("song_showlivelist".equals(t) || "song_showcalledlist".equals(t)) {
									SongLiveListBean songLiveListBean = new SongLiveListBean();
									songLiveListBean.setTypeId(typeId);
									songLiveListBean.setType(t);
									ArrayList<SubLiveListBean> liveList = new ArrayList<SubLiveListBean>();
									songLiveListBean.setLiveList(liveList);

									JSONObject jContent = contentObject.getJSONObject("content");
									JSONArray jsonArray = jContent.getJSONArray("songlist");

									if (jsonArray != null) {
										for (int i = 0; i < jsonArray.length(); i++) {
											JSONObject jObject2 = jsonArray.getJSONObject(i);

											SubLiveListBean subLiveListBean = new SubLiveListBean();

											subLiveListBean.setUid(jObject2.getString("uid"));
											subLiveListBean.setMscName(jObject2.getString("msc_name"));
											subLiveListBean.setMscFirst(jObject2.getString("msc_first"));
											subLiveListBean.setStatus(jObject2.getInt("status"));

											if ("song_showcalledlist".equals(t)) {
												subLiveListBean.setSalias(jObject2.getString("salias"));
											}

											liveList.add(subLiveListBean);
										}
									}

									fireOnReceive(songLiveListBean);
								} else if ("song_addcalledsong".equals(t)) {
									ErrorBean errorBean = new ErrorBean();
									errorBean.setMessage("成功加入点歌队列");
									fireOnReceive(errorBean);
								}

							} else {
								// error occurs
								ErrorBean errorBean = new ErrorBean();
								errorBean.setFlag(value);

								if ("201".equals(value)) {
									errorBean.setMessage("发言过快，请稍后再试！");
								} else if ("105".equals(value)) {
									errorBean.setMessage("您当前拥有的六币数量不足，请充值");
								} else {
									errorBean.setMessage(contentObject.getString("content"));
								}

								fireOnReceive(errorBean);
							}
						} else if (typeId == 105) {
							// livestate
							LiveStateBean chatBean = new LiveStateBean();

							chatBean.setTypeId(typeId);
							chatBean.setTm(jObject.getLong("tm"));
							chatBean.setState(jObject.getInt("content"));
							fireOnReceive(chatBean);
						} else if (typeId == 404) {
							AuthKeyBean chatBean = new AuthKeyBean();
							chatBean.setTypeId(typeId);

							JSONObject jContent = jObject.getJSONObject("content");
							chatBean.setAuthKey(jContent.getString("authKey"));
							chatBean.setPriv(jContent.getString("priv"));

							fireOnReceive(chatBean);
						} else if (typeId == 413) {
							UserListTmBean chatBean = new UserListTmBean();
							chatBean.setTypeId(typeId);
							chatBean.setTm(jObject.getLong("content"));

							fireOnReceive(chatBean);
							
							// Read back from the bean after dispatch and kept as the latest
							// user-list value.
							userListTm = chatBean.getTime();
						} else if (typeId == 407) {
							// Builds three lists: every user in "all", the users from "all" whose
							// identity is 7, 8 or 9 (allAdmList), and the "adm" entries not
							// already among those (admList), which are then added to allAdmList.
							// For example, all = [uid 5, identity 8] and adm = [5, 6] gives
							// allAdmList [5, 6] and admList [6].
							WrapUserInfo chatBean = new WrapUserInfo();
							chatBean.setTypeId(typeId);
							chatBean.setNum(jObject.getInt("num") + "");

							ArrayList<UserInfoBean> userList = new ArrayList<UserInfoBean>();
							chatBean.setAllList(userList);

							ArrayList<UserInfoBean> admList = new ArrayList<UserInfoBean>();
							chatBean.setAdmList(admList);
							
							ArrayList<UserInfoBean> allAdmList = new ArrayList<UserInfoBean>();
							chatBean.setAllAdmList(allAdmList);

							JSONObject jContent = jObject.getJSONObject("content");
							JSONArray jsonArray = jContent.getJSONArray("all");
							// "adm" is read without a null check, so a frame with no adm key
							// raises an exception and is dropped.
							JSONArray array = jContent.getJSONArray("adm");

							List<String> uidList = new ArrayList<String>();

							if (null != jsonArray) {

								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject jObject2 = jsonArray.getJSONObject(i);
									UserInfoBean userInfoBean = new UserInfoBean();
									String uid = jObject2.getInt("uid") + "";
									userInfoBean.setUid(uid);
									userInfoBean.setUrid(jObject2.getInt("urid") + "");
									userInfoBean.setUname(jObject2.getString("uname"));
									userInfoBean.setPriv(jObject2.getString("priv"));
									userInfoBean.analyze();
									
									int userIdentity = userInfoBean.getUserIdentity();

									if (userIdentity == 7 || userIdentity == 8 || userIdentity == 9) {
										allAdmList.add(userInfoBean);
										uidList.add(uid);
									}
									userList.add(userInfoBean);
								}

							}
							
							for (int i = 0; i < array.length(); i++) {
								JSONObject jObject2 = array.getJSONObject(i);
								UserInfoBean userInfoBean = new UserInfoBean();
								String uid = jObject2.getInt("uid") + "";
								
								// A uid already taken from "all" is skipped, so it is not listed
								// twice; the bean created for it is discarded.
								if (!uidList.contains(uid)) {
									userInfoBean.setUid(uid);
									userInfoBean.setUrid(jObject2.getInt("urid") + "");
									userInfoBean.setUname(jObject2.getString("uname"));
									userInfoBean.setPriv(jObject2.getString("priv"));
									userInfoBean.analyze();
									admList.add(userInfoBean);
								}
							}
							
							allAdmList.addAll(admList);

							fireOnReceive(chatBean);
						} else if (typeId == 414) {
							FansListTmBean fansListTmBean = new FansListTmBean();
							fansListTmBean.setTypeId(typeId);
							fansListTmBean.setTm(jObject.getLong("content"));
							
							fireOnReceive(fansListTmBean);
						} else if (typeId == 415) {
							// room notice
							NoticeTmBean noticeTmBean = new NoticeTmBean();
							noticeTmBean.setTypeId(typeId);
							noticeTmBean.setTm(jObject.getLong("content"));
							
							fireOnReceive(noticeTmBean);
						} else if (typeId == 114) {
							ChatPermissionBean chatPermissionBean = new ChatPermissionBean();
							chatPermissionBean.setTypeId(typeId);
							chatPermissionBean.setTm(jObject.getLong("tm"));
							
							JSONObject jContent = jObject.getJSONObject("content");
							chatPermissionBean.setChatType(jContent.getInt("value"));
							
							fireOnReceive(chatPermissionBean);
						} 

					}
				} else if ("205".equals(flag)) {
					// Reaches the listener as onReconnectSocket.
					FlagBean flagBean = new FlagBean();
					flagBean.setFlag("205");
					fireOnReceive(flagBean);
				} else {
					// Only flags 101 and 102 get a fixed message; other flags are sent on with
					// only the flag set.
					ErrorBean errorBean = new ErrorBean();
					errorBean.setFlag(flag);
					if ("101".equals(flag)) {
						errorBean.setMessage("您已经被禁止进入本房间！");
					} else if ("102".equals(flag)) {
						errorBean.setMessage("房间人数已满！");
					}
					fireOnReceive(errorBean);

				}
			} catch (Exception e) {
				e.printStackTrace();

			}
		}

	}

	/**
	 * The parameter socketType chooses which list in the SocketAddress singleton is replaced and
	 * which current address is read. The factory itself is set up with the field this.socketType.
	 */
	public void run(List<String> addressList, String socketType) {

		SocketAddress address = SocketAddress.getInstance();

		AddressBean addressBean;

		if ("IM_SOCKET".equals(socketType)) {
			address.setImAddressList(addressList);
			addressBean = address.getCurrentImAddress();
		} else {
			address.setChatAddressList(addressList);
			addressBean = address.getCurrentChatAddress();
		}

		// A new factory is made on every call and replaces the reference; an earlier factory is
		// not stopped here.
		tcpFactory = new TcpFactory();
		tcpFactory.setHost(addressBean.getAddress());
		tcpFactory.setPort(addressBean.getPort());
		// Login credentials are built now from the current field values.
		tcpFactory.setLoginStr(SocketUtil.loginCommand(uid, encpass, roomId));
		tcpFactory.setEncpass(encpass);
		tcpFactory.setSocketType(this.socketType);
		// 18000 is passed as-is to the factory, which defines its unit.
		tcpFactory.setTimeout(18000);

		// Frames from IM sessions are never routed to onReceive because the listener is registered
		// only for chat.
		if ("CHAT_SOCKET".equals(this.socketType)) {
			tcpFactory.addReceiveListener(this);
		}

		tcpFactory.start();
	}

	/**
	 * Requires run() to have created tcpFactory. An interrupt while queueing the command drops the
	 * message and sets the thread's interrupt flag again.
	 */
	public void sendPublicChat(String content) {
		try {
			tcpFactory.sendCmd(SocketUtil.sendPublicChat(content, uid, authKey));
		} catch (InterruptedException e) {
			e.printStackTrace();
			Thread.currentThread().interrupt();
		}
	}

	public void setAuthKey(String authKey) {
		this.authKey = authKey;
	}
	
	public void setEncpass(String encpass) {
		this.encpass = encpass;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}
	
	public void setSocketType(String socketType) {
		this.socketType = socketType;
	}

	public void setTcpFactory(TcpFactory tcpFactory) {
		this.tcpFactory = tcpFactory;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUserListTm(long userListTm) {
		this.userListTm = userListTm;
	}
	
	public void start() {
		ServerAddressEngine engine;
		
		SocketAddress socketAddress = SocketAddress.getInstance();
		// Lookup results come back asynchronously through TcpAddressCallback, which calls run().
		engine = new ServerAddressEngine(new TcpAddressCallback(this));
		
		// An IM session reuses the cached address list when one exists, skipping the lookup; chat
		// sessions always look up by roomId.
		if ("IM_SOCKET".equals(socketType)) {
			if (socketAddress.getImAddressList() == null) {
				engine.getIMServerAddress(uid);
			} else {
				run(socketAddress.getImAddressList(), socketType);
			}
		} else {
			engine.getChatServerAddress(roomId);
		}
	}

	/**
	 * Does nothing if run() never happened. Otherwise it tries to send the disconnect command, and
	 * the finally block stops the factory even if that send is interrupted.
	 */
	public void stop() {
		if (tcpFactory != null) {
			try {
				tcpFactory.sendCmd(SocketUtil.disconnectCommand());
			} catch (InterruptedException e) {

				e.printStackTrace();
			} finally {

				tcpFactory.stop();
			}
		}
	}

}
