/*
 * Holds the shared connection state of a device-to-device network manager and fans its events out
 * to listeners, leaving the actual connect and listen steps to subclasses through connectTo and
 * startListening. Subclasses fill scanResults, localInfo and connectedInfo and call the notify
 * methods. Each notify walks a copy-on-write list, so listeners may be added or removed during
 * delivery, and a listener exception is logged without stopping the rest. A tone receiver reports
 * a heard code to ToneReceiverAdapter, which sets targetName and calls matchAndConnectTarget to
 * pick the scanned device whose name carries that code. Mode and state are read and written under
 * the instance lock.
 */
package com.lenovo.anyshare;

import android.content.Context;

import com.lenovo.log.AnalyticsLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BaseNetworkManager extends BaseManager{
	protected final Context context;
	
    private ConnectionRole networkRole = ConnectionRole.IDLE;
    private ConnectMode connectMode = ConnectMode.MODE_AUTO;
    private ConnectState connectState = ConnectState.STATE_DISCONNECTED;
    private boolean connectEnabled = false;
    protected DeviceItem localInfo;
    protected DeviceItem connectedInfo;
    /**
     * Copy-on-write, so findByPrefix and selectDevice can iterate it while a subclass changes
     * entries; each iterator sees a snapshot.
     */
    protected final List<DeviceItem> scanResults = new CopyOnWriteArrayList();
    /**
     * Tone code waiting to be matched: set by ToneReceiverAdapter, read and cleared by
     * matchAndConnectTarget, and also cleared whenever the receiver is toggled.
     */
    protected String targetName;

    /*********
    * Tone tech
    * ********/
   private final List<ConnectingListener> toneListeners = new CopyOnWriteArrayList();
   private final List<ScanResultListener> scanListeners = new CopyOnWriteArrayList();
   private final NetworkStatusListener statusListener;
   private ToneSender toneSender;
   private ToneReceiver toneReceiver;
   /**
    * These flags record the wanted state apart from whether the sender or receiver is running, so
    * pauseTone can stop them and resumeTone restart only the ones still wanted.
    */
   private boolean toneSenderEnabled = false;
   private boolean toneReceiverEnabled = false;
   private ToneReceiverListener toneReceiverListener;

   /**
    * Passes the code to every tone listener, then records one analytics event per call when
    * Analytics is enabled, even if no listener is registered.
    */
   protected void notifyConnectingByTone(String code) {
       AnalyticsLog.logf("NetworkManager", "notifyConnectingByTone(%s), listeners: %d", code, toneListeners.size());
       Iterator ite = toneListeners.iterator();
       while(ite.hasNext()) {
           ConnectingListener listener = (ConnectingListener)ite.next();
           try {
               listener.onConnecting(code);
           } catch(Exception e) {
               AnalyticsLog.w("NetworkManager", e);
           }
       }
       if (Analytics.enabled) {
           Analytics.getInstance().trackEvent(this.context, "ConnectedByTone");
       }

   }

   protected boolean hasToneListeners() {
       return !this.toneListeners.isEmpty();
   }

   protected void notifyScanFinished() {
       Iterator ite = this.scanListeners.iterator();

       while(ite.hasNext()) {
           ScanResultListener listener = (ScanResultListener)ite.next();

           try {
               listener.onScanFinished();
           } catch (Exception e) {
               AnalyticsLog.w("NetworkManager", e);
           }
       }

   }

   protected void notifyServerStatus(boolean done) {
       Iterator ite = this.scanListeners.iterator();

       while(ite.hasNext()) {
           ScanResultListener listener = (ScanResultListener)ite.next();

           try {
               listener.onServerStatus(done);
           } catch (Exception e) {
               AnalyticsLog.w("NetworkManager", e);
           }
       }

   }

   protected void notifyClientStatus(boolean done) {
       Iterator ite = this.scanListeners.iterator();

       while(ite.hasNext()) {
           ScanResultListener listener = (ScanResultListener)ite.next();

           try {
               listener.onClientStatus(done);
           } catch (Exception e) {
               AnalyticsLog.w("NetworkManager", e);
           }
       }

   }

   /**
    * Null listeners are rejected. A listener added after an automatic connection has already moved
    * into tone mode at once gets the client status and the connected device's tone, so it does not
    * wait for an event that has already passed.
    */
   public void addToneListener(ConnectingListener l) {
       Preconditions.checkNotNull(l);
       this.toneListeners.add(l);
       if(this.getConnectMode() == ConnectMode.MODE_TONE && this.getConnectState() == ConnectState.STATE_AUTO_CONNECTED) {
           this.connectAsClient();
           l.onConnecting(this.getConnectedInfo().getTone());
       }

   }

   public void removeToneListener(ConnectingListener l) {
       this.toneListeners.remove(l);
   }

   /**
    * The new listener at once receives a copy of the current results, so later changes to
    * scanResults do not alter the list it holds.
    */
   public void addScanListener(ScanResultListener l) {
       this.scanListeners.add(l);
       List results = new ArrayList();
       results.addAll(this.scanResults);
       l.onScanResults(results);
   }

   public void removeScanListener(ScanResultListener l) {
       this.scanListeners.remove(l);
   }

   public DeviceItem getConnectedInfo() {
       return this.connectedInfo;
   }

   /**
    * getLocalInfo fails fast if localInfo was never set.
    */
   public void sendData(String msg, int port) {
       DeviceItem info = this.getLocalInfo();
       info.send(msg, port);
   }

   protected void notifyScanResults(List<DeviceItem> infos) {
       AnalyticsLog.v("NetworkManager", "notifyScanResult(" + infos.size() + ")");
       Iterator ite = this.scanListeners.iterator();

       while(ite.hasNext()) {
           ScanResultListener listener = (ScanResultListener)ite.next();

           try {
               listener.onScanResults(infos);
           } catch (Exception e) {
               AnalyticsLog.w("NetworkManager", e);
           }
       }

   }

   protected abstract void connectTo(DeviceItem device, ConnectMode mode);

   /**
    * Precondition: targetName is set. It is read and then cleared before any connect work, so each
    * received code is matched at most once.
    */
   protected void matchAndConnectTarget() {
       String target = this.targetName;
       Preconditions.checkNotNull(target);
       ConnectMode connectMode = this.getConnectMode();
       AnalyticsLog.logf("NetworkManager", "matchAndConnect target is '%s', connectMode is %s", target, connectMode);
       DeviceItem connectingInfo = this.findByPrefix(target);
       this.targetName = null;
       if(connectingInfo != null) {
           DeviceItem originInfo = this.connectedInfo;
           AnalyticsLog.d("NetworkManager", "origin " + originInfo);
           AnalyticsLog.d("NetworkManager", "target " + connectingInfo);
           // A reconnect is skipped only when the match has the same name as the device that is
           // already connected.
           boolean needReconnect = true;
           if(originInfo != null && originInfo.getName().equals(connectingInfo.getName())) {
               needReconnect = false;
           }

               // Already auto-connected to the matched device: switch to tone mode and, if anyone
               // listens for tone, report client status and the tone instead of reconnecting. With
               // no tone listeners only the mode changes. Any other mode, state or device goes
               // through connectTo in tone mode.
               if(connectMode == ConnectMode.MODE_AUTO && this.getConnectState() == ConnectState.STATE_AUTO_CONNECTED && !needReconnect) {
               this.setConnectMode(ConnectMode.MODE_TONE);
               if(this.hasToneListeners()) {
                   this.connectAsClient();
                   this.notifyConnectingByTone(connectingInfo.getTone());
                   AnalyticsLog.d("NetworkManager", "matchAndConnect(): connected to the same server,  just notify (user & ConnectingTone), already connecting to by auto: " + connectingInfo);
               }

           } else {
               this.connectTo(connectingInfo, ConnectMode.MODE_TONE);
           }
       }
   }

   /**
    * Compares the characters after the first one. Example: prefix "ab3" and name "Xab3yz" give
    * length 3; 6 > 3 and substring(1, 4) is "ab3", so it matches. A 3-character name never
    * matches. Returns the first match in scan order or null; an empty prefix is rejected.
    */
   protected DeviceItem findByPrefix(String prefix) {
       int length = prefix.length();
       Preconditions.checkArgument(length > 0);
       Iterator ite = this.scanResults.iterator();

       while(ite.hasNext()) {
           DeviceItem info = (DeviceItem)ite.next();
           String name = info.getName();
           if(name != null && name.length() > length && name.substring(1, length + 1).equals(prefix)) {
               return info;
           }
       }

       return null;
   }

   /**
    * Exact name match. The first match is connected in user mode and returned; no match returns
    * null without connecting.
    */
   public DeviceItem selectDevice(String name) {
       Iterator ite = this.scanResults.iterator();

       DeviceItem settingInfo;
       do {
           if(!ite.hasNext()) {
               return null;
           }

           settingInfo = (DeviceItem)ite.next();
       } while(!settingInfo.getName().equals(name));

       this.connectTo(settingInfo, ConnectMode.MODE_USER);
       return settingInfo;
   }

   public abstract void startListening();

   protected void connectAsClient() {
       this.notifyNetworkStatusConnected(ConnectionRole.CLIENT, true);
   }

   /**
    * The required status listener hears every change, then scan listeners get the server or client
    * callback. Other roles reach only the status listener.
    */
   protected void notifyNetworkStatusConnected(ConnectionRole statusRole, boolean connected) {
       AnalyticsLog.logf("NetworkManager", "notifyNetworkStatusConnected(%s, %b) %s/%s", statusRole, connected, this.getConnectMode(), this.getConnectState());
       this.dispatchStatusChange(statusRole, connected);
       switch(statusRole) {
       case SERVER:
           this.notifyServerStatus(connected);
           break;
       case CLIENT:
           this.notifyClientStatus(connected);
       }

   }

   /**
    * Characters at indexes 1 to 3 of the local name, the same slice that findByPrefix and
    * isConnectingByTone compare; "Xab3yz" gives "ab3". Names shorter than 4 are rejected.
    */
   protected String getToneCode() {
       String myName = this.localInfo.getName();
       Preconditions.checkArgument(myName.length() >= 4);
       return myName.substring(1, 4);
   }

   /**
    * The sender is started with the current tone code, or stopped, only when its running state
    * differs from the flag. With no sender, only the flag is stored.
    */
   public void enableToneSender(boolean enable) {
       AnalyticsLog.logf("NetworkManager", "enableToneSender(%b)", new Object[]{Boolean.valueOf(enable)});
       this.toneSenderEnabled = enable;
       if(this.toneSender != null) {
           if(this.toneSenderEnabled && !this.toneSender.isRunning()) {
               this.toneSender.start(this.getToneCode());
           }

           if(!this.toneSenderEnabled && this.toneSender.isRunning()) {
               this.toneSender.stop();
           }
       }

   }

   public void enableToneReceiver(boolean enable) {
       AnalyticsLog.logf("NetworkManager", "enableToneReceiver(%b)", Boolean.valueOf(enable));
       this.toneReceiverEnabled = enable;
       // Toggling the receiver drops any code still waiting to be matched.
       this.targetName = null;
       if(this.toneReceiver != null) {
           if(this.toneReceiverEnabled && !this.toneReceiver.isRunning()) {
               this.toneReceiver.start(this.toneReceiverListener);
           }

           if(!this.toneReceiverEnabled && this.toneReceiver.isRunning()) {
               this.toneReceiver.stop();
           }
       }

   }

   /**
    * Stops running tone parts without clearing their enabled flags, so resumeTone restarts exactly
    * those.
    */
   public void pauseTone() {
       if(this.toneSenderEnabled && this.toneSender != null && this.toneSender.isRunning()) {
           this.toneSender.stop();
       }

       if(this.toneReceiverEnabled && this.toneReceiver != null && this.toneReceiver.isRunning()) {
           this.toneReceiver.stop();
       }

   }

   public void resumeTone() {
       if(this.toneSenderEnabled && this.toneSender != null && !this.toneSender.isRunning()) {
           this.toneSender.start(this.getToneCode());
       }

       if(this.toneReceiverEnabled && this.toneReceiver != null && !this.toneReceiver.isRunning()) {
           this.toneReceiver.start(this.toneReceiverListener);
       }

   }

   public void setConnectEnabled(boolean enabled) {
       this.connectEnabled = enabled;
   }

   public boolean isConnectEnabled() {
       return this.connectEnabled;
   }

   public synchronized ConnectMode getConnectMode() {
       return this.connectMode;
   }

   public synchronized ConnectState getConnectState() {
       return this.connectState;
   }

   public ConnectionRole getNetworkRole() {
       return this.networkRole;
   }

   /**
    * Both connecting and connected states count as connected; only disconnecting and disconnected
    * do not.
    */
   public boolean isConnected() {
       ConnectState state = this.getConnectState();
       return state == ConnectState.STATE_AUTO_CONNECTED || state == ConnectState.STATE_AUTO_CONNECTING || state == ConnectState.STATE_MANUAL_CONNECTED || state == ConnectState.STATE_MANUAL_CONNECTING;
   }

   public DeviceItem getLocalInfo() {
       Preconditions.checkNotNull(this.localInfo);
       return this.localInfo;
   }

   public synchronized void setConnectMode(ConnectMode connectMode) {
       this.connectMode = connectMode;
   }

   /**
    * Writes both under one lock, so no single synchronized read can fall between the two
    * assignments.
    */
   public synchronized void setConnectModeAndState(ConnectMode connectMode, ConnectState connecState) {
       this.connectMode = connectMode;
       this.connectState = connecState;
   }

   public synchronized void setConnectState(ConnectState connectState) {
       this.connectState = connectState;
   }

   protected void setNetworkRole(ConnectionRole networkRole) {
       this.networkRole = networkRole;
   }

   /**
    * Exceptions from the status listener are logged and swallowed, so the scan listeners are still
    * notified afterwards.
    */
   protected void dispatchStatusChange(ConnectionRole role, boolean connected) {
       try {
           this.statusListener.onNetworkStatusChanged(role, connected);
       } catch (Exception e) {
           AnalyticsLog.w("NetworkManager", e);
       }

   }

   /**
    * Context and status listener are required. A null sender or receiver is allowed and turns the
    * tone methods into flag updates only.
    */
   protected BaseNetworkManager(Context context, NetworkStatusListener listener, ToneSender sender, ToneReceiver receiver) {
       // The adapter receives this manager before the constructor finishes; it only reaches the
       // receiver later, on start.
       this.toneReceiverListener= new ToneReceiverAdapter(this);
       Preconditions.checkNotNull(context);
       Preconditions.checkNotNull(listener);
       this.context = context;
       this.statusListener = listener;
       this.toneSender = sender;
       this.toneReceiver = receiver;
   }

	/**
	 * True only when the connected device's name carries this code at indexes 1 to 3, the mode is
	 * tone and the state is connecting or connected. ToneReceiverAdapter uses it to ignore a
	 * repeat of a code already being acted on.
	 */
	boolean isConnectingByTone(String code) {
		DeviceItem connectedInfo = getConnectedInfo();
		boolean result = ((connectedInfo != null) && (connectedInfo.getName().substring(1, 4).equals(code)));
		result = result && (getConnectMode() == ConnectMode.MODE_TONE) && isConnected();
		AnalyticsLog.d("NetworkManager", "isToneConnectingInProcess(): " + result);
		return result;
	}
}
