/*
 * Server side of the message channel: it accepts client pipes through a ServerAcceptor, keeps them
 * in a map keyed by pipe address, and relays messages between them. Chat and kick messages go to
 * ChannelManager; other messages are forwarded by dispatch, which either broadcasts to every
 * approved client except the origin or sends to the receiver's pipe. ChannelManager holds the user
 * records that link ids and addresses to pipes. start must run first, since it creates the map and
 * acceptor the other methods use.
 */
package com.lenovo.anyshare;

import android.content.Context;
import android.text.TextUtils;

import com.lenovo.log.AnalyticsLog;

import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;

public final class MessageChannelServer extends MessageChannel implements NetworkStateListener, ClientConnectionListener{

    private static final String TAG = "MessageChannel.Server";

    ServerAcceptor acceptor;

    private final ServerConfig config;
    /**
     * Makes start and stop act once per transition; a second start, or a stop without a start,
     * does nothing.
     */
    private final AtomicBoolean started = new AtomicBoolean(false);

    /**
     * Keyed by MessagePipe.getAddress(), while setFlag and dispatch look pipes up by
     * UserInfo.address, so the two must hold the same value; null until the first start.
     */
    private Map<String, MessagePipe> clients;

    public MessageChannelServer(Context context, ServerConfig config){
        super(ChannelRole.SERVER, context);

        this.config = config;
    }

    @Override
    public void start() throws IOException {

        // The client map and acceptor are created before the acceptor listens on config.port, so
        // onClientConnected never sees a null map.
        if(started.compareAndSet(false, true)){
            ChannelManager.registerChannel(this);

            this.clients = new HashMap<String, MessagePipe>();

            this.acceptor = new ServerAcceptor();
            acceptor.addListener(this);
            acceptor.start(this.config.port);
        }
    }

    @Override
    public void stop(){

        // ChannelManager is reset and the acceptor listener removed before closing pipes, so the
        // acceptor no longer calls onClientConnected during shutdown.
        if(started.compareAndSet(true, false)){
            ChannelManager.reset();

            // Stop listening to the acceptor
            acceptor.removeListener(this);

            // Each open pipe is closed after a 100 ms pause and a failure on one is logged before
            // moving on; an error while walking the map is also caught, so the acceptor is still
            // destroyed and the channel unregistered.
            try {
                // Close clients
                for(MessagePipe pipe : clients.values()){
                    if(!pipe.isClosed()){
                        try {
                            AnalyticsLog.d(TAG, "close client:" + pipe.getAddress());
                            Thread.sleep(100);
                            pipe.close();
                        }catch (Exception e) {
                            AnalyticsLog.d(TAG, "close client error:" + e.toString());
                        }
                    }
                }
            }catch (RuntimeException e){
                AnalyticsLog.d(TAG, "close all clients error:" + e.toString());
            }


            //Destroy acceptor
            acceptor.destroy();
            acceptor = null;

            ChannelManager.unregisterChannel(this);
        }
    }

    @Override
    public void onUserStateChanged(ConnectionState userState, UserInfo user) {
        // Acts only while the local user is approved and only when a user goes offline: a kicked
        // user first gets a UserKickedMessage addressed to itself, then, with user sync on, the
        // approved clients are told the user is offline.
        if(ChannelManager.getLocalUser().approved){

            if(userState == ConnectionState.OFFLINE){
                // a. Notify the kicked peer.
                if(user.kicked){
                    UserKickedMessage kickedMessage = new UserKickedMessage();
                    kickedMessage.setReceiver(user.id);
                    kickedMessage.setUser(user.id);
                    send(kickedMessage);
                }

                // b. Notify other peers.
                if(FeatureSwitches.isUserSyncEnabled()){
                    ChatMessage chatMessage = ChannelManager.createUserInfoMessage(user.id);
                    Preconditions.checkFalse(chatMessage.isOnline());
                    send(chatMessage);
                }
            }

        }
    }

    @Override
    public void onLocalUserChanged(ConnectionState state, UserInfo user) {
    }

    @Override
    public void onRemoteUserChanged(ConnectionState state, UserInfo user) {
    }

    @Override
    public void onConnectionStateChanged(ConnectionState clientState, UserInfo user) {
        switch (clientState) {
        case OFFLINE:
            // An IP-info message built with no IP must be an offline notice, and it goes to every
            // approved client.
            ChatMessage chatMessage = ChannelManager.createIpInfoMessage(null);
            Preconditions.checkFalse(chatMessage.isOnline());
            send(chatMessage);
            break;

        default:
            break;
        }
    }

    @Override
    public void send(ChannelMessage msg){
        // A null origin means the message starts here; dispatch may still resolve the sender's
        // pipe from the sender id.
        dispatch(null, msg);
    }

    @Override
    public void onClientConnected(MessagePipe pipe) {
        AnalyticsLog.d(TAG, "recieve new client pipe:" + pipe.toString());

        String ip = pipe.getIp();
        // A new pipe must report a real IP; ChannelManager records the client by IP while the map
        // uses the pipe address.
        Preconditions.checkNotEmpty(ip);
        Preconditions.checkNotEquals(ip, ChannelConstants.IP_UNKNOWN);

        ChannelManager.addClient(ip);
        clients.put(pipe.getAddress(), pipe);

        pipe.addListener(this);
        pipe.start();
    }

    @Override
    protected void handlePipeClosed(MessagePipe pipe) {
        pipe.removeListener(this);
        clients.remove(pipe.getAddress());
        ChannelManager.removeClient(pipe.getAddress());
    }

    @Override
    protected boolean handleMessage(MessagePipe pipe, ChannelMessage msg){
        boolean consumed = true;

        if(msg instanceof ChatMessage){
            ChatMessage chatMessage = (ChatMessage)msg;
            ChannelManager.handleUserInfoMessage(chatMessage, true);

        }else if(msg instanceof UserKickedMessage){
            UserKickedMessage userKickedMessage = (UserKickedMessage)msg;
            ChannelManager.handleKickedMessage(userKickedMessage);
        }else{
            // Example routing: an empty receiver is forwarded and returns false; the local id is
            // not forwarded and returns false; any other receiver is forwarded and returns true,
            // so consumed holds only for messages meant solely for another peer.
            boolean sendToAll = TextUtils.isEmpty(msg.getReceiver());
            boolean sendToMe = ChannelManager.getLocalUserId().equals(msg.getReceiver());

            if(sendToAll || !sendToMe){
                dispatch(pipe, msg);
            }
            consumed = !(sendToAll || sendToMe);
        }

        return consumed;
    }

    @Override
    public void setFlag(String ip, boolean askPermission){

        // A grant sends this user's pipe its IP info, then with user sync on the existing users'
        // info, then its own info to the other approved clients; if its pipe is gone the method
        // returns before setUserFlag, so the flag is not stored.
        if(askPermission){
            UserInfo user = ChannelManager.getUser(ip);

            Preconditions.checkNotNull(user);

            MessagePipe pipe = clients.get(user.address);

            if(pipe == null){
                return;
            }

            // 1. Send ip setting information
            ChatMessage chatMessage = ChannelManager.createIpInfoMessage(pipe.getIp());
            Preconditions.checkTrue(chatMessage.isOnline());

            sendMessage(pipe, chatMessage);

            if (FeatureSwitches.isUserSyncEnabled()) {
                // 2. Send existing information to pipe
                Collection<ChatMessage> chatMessageList = ChannelManager.getUserInfoMessages(ip);
                for(ChatMessage tmpMessage : chatMessageList){
                    sendMessage(pipe, tmpMessage);
                }
                // 3. Send pipe information to all other clients
                chatMessage = ChannelManager.createUserInfoMessage(user.id);
                Preconditions.checkNotNull(chatMessage);
                // Passing the new client's pipe as the origin keeps it out of this broadcast.
                dispatch(pipe, chatMessage);
            }
        }

        ChannelManager.setUserFlag(ip, askPermission);

    }

    /**
     * The message is serialized into a JsonPacket once and reused for every pipe; a JSON failure
     * is logged and the message dropped.
     */
    protected void dispatch(MessagePipe fromPipe, ChannelMessage content){

        JsonPacket packet = null;
        try {
            packet = new JsonPacket(content.toJson().toString());
        } catch (JSONException e) {
            AnalyticsLog.w(TAG, e.toString());
        }

        if(packet == null){
            return;
        }

        if(TextUtils.isEmpty(content.getReceiver())){
            // 3. send to every one except fromPipe
            // 3.1 if fromPipe not null, then from pipe is a client
            // 3.2 if fromPipe is null
            // 3.2.1 if the sender is client, then fromPipe is the pipe sending the message
            // 3.2.2 if the sender is server(that is us),  then fromPipe is null

            if(fromPipe == null && !TextUtils.isEmpty(content.getSender()) && !ChannelManager.getLocalUserId().equals(content.getSender())){
                // With no origin and a remote sender, the sender's own pipe becomes the origin so
                // it skips its own broadcast; an unknown sender leaves the origin null.
                UserInfo sender = ChannelManager.getUser(content.getSender());
                if(sender != null){
                    fromPipe = clients.get(sender.address);
                }
            }

            for(Map.Entry<String, MessagePipe> entry : clients.entrySet()){

                UserInfo user = ChannelManager.getUserByAddress(entry.getKey());
                // Send message to all pipes except fromPipe.
                if(entry.getValue() != fromPipe && user != null && user.approved){
                    sendPacket(entry.getValue(), packet);
                }
            }

        }else{
            // 4. send to targeted User



            UserInfo targetUser = ChannelManager.getUser(content.getReceiver());

            // Targeted delivery ignores approval and drops the message with a warning when the
            // receiver has no user record or its address has no pipe.
            if(targetUser == null){
                AnalyticsLog.w(TAG,"drop message due to target user not found: user = "
                        + content.getReceiver() + ", msg = " + content.toString());
                return;

            }

            String targetIp = targetUser.address;
            Preconditions.checkNotEmpty(targetIp);

            MessagePipe pipe = clients.get(targetIp);

            if(pipe == null){
                AnalyticsLog.w(TAG,"drop message due to target pipe not found: ip = "
                        + targetIp + ", msg = " + content.toString());

                return;
            }

            sendPacket(pipe, packet);
        }
    }
}
