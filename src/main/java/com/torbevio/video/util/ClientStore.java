/*
 * Keeps a client id in two places: a text file under the app directory on external storage, and a
 * private SharedPreferences file that also holds a registration id. It also reads a Wi-Fi MAC
 * address and the telephony device id. The file copy and the preferences copy are written
 * separately, and nothing here keeps them in step.
 */
package com.torbevio.video.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.torbevio.video.helper.StoragePaths;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;

public class ClientStore {
    /**
     * Preferences file name used by all four save and get methods; because it is public and
     * mutable, changing it moves later reads and writes to another file.
     */
    public static String prefName = "client_id";
    
	/**
	 * Built once when the class loads, from the value of StoragePaths.appDir at that moment.
	 */
	public  static String clientIdFilePath = StoragePaths.appDir + "/" + "client"+File.separator+"clientid.txt";
	
	public static String getMacAddress(Context context) {
		try {
			WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = (wifi == null) ? null : wifi.getConnectionInfo();
			if (info != null) {
				if(!TextUtils.isEmpty(info.getMacAddress())) {
					// Colons are removed, leaving twelve hex digits for a standard six-byte
					// address.
					return info.getMacAddress().replace(":", "");
				}
			} else {
					return "000000000000";
			}
            // A missing Wi-Fi service, no connection info, an empty address and any exception all
            // give the same fallback string, so callers cannot tell these cases apart.
            return "000000000000";
		} catch (Exception e) {
			 return "000000000000";
		}
	}
	
	public static String getDeviceId(Context context) { 
	        // Exceptions from the system service are not caught here and reach the caller.
	        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE); 
	        // Returns whatever TelephonyManager.getDeviceId() gives, with no fallback value.
	        return tm.getDeviceId();
	} 
	
    
	public static void writeClientIdFile(String text) {
		FileOutputStream fos = null;
		PrintWriter pw = null;
		File f = null;
		// When external storage is not mounted, nothing is written and no error is reported.
		if (StorageUtil.isSdcardMounted() && StorageUtil.isSdcardMounted()) {
			try {
				f = new File(clientIdFilePath);
				if (f != null) {
					// Deleting first means the file ends up holding only the new text, even though
					// the stream is opened in append mode.
					if (f.exists()) {
						f.delete();
					}

					StorageUtil.createFileWithParents(clientIdFilePath);
					fos = new FileOutputStream(f, true);
					pw = new PrintWriter(fos);
					pw.print(text);
					pw.flush();
				}
			} catch (Exception e) {
				// Failures are printed and swallowed, so the caller gets no signal that the write
				// failed.
				e.printStackTrace();
			} finally {
				try {
					if (fos != null) {
						fos.close();
					}
					if (pw != null) {
						pw.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Reads the whole file and joins its lines with no separator, so a file holding ab and cd on
	 * two lines gives abcd. A missing or unreadable file yields an empty string.
	 */
	public static String readClientIdFile() {
		String text = "";
		File f = new File(clientIdFilePath);
		InputStream in = null;
		try {
			in = new FileInputStream(f);
			if (in != null) {
				InputStreamReader inputReader = new InputStreamReader(in);
				BufferedReader bufReader = new BufferedReader(inputReader);
				String line = "";
				String line_no_null = "";
				while ((line = bufReader.readLine()) != null) {
					line_no_null += line;
				}

				in.close();// 关闭输入流

				text = line_no_null;
			}

		} catch (FileNotFoundException e) {
			text = "";
		} catch (IOException e) {
			text = "";
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				// A failure while closing in the finally block also yields an empty string, even
				// after a full read.
				text = "";
			}
		}
		return text;
	}
	
	/**
	 * Reads the same file in the same way as readClientIdFile, but needs an instance to call.
	 */
	public String readClientIdFileAlt() {
		String text = "";
		File f = new File(clientIdFilePath);
		InputStream in = null;
		try {
			in = new FileInputStream(f);
			if (in != null) {
				InputStreamReader inputReader = new InputStreamReader(in);
				BufferedReader bufReader = new BufferedReader(inputReader);
				String line = "";
				String line_no_null = "";
				while ((line = bufReader.readLine()) != null) {
					line_no_null += line;
				}

				in.close();// 关闭输入流

				text = line_no_null;
			}

		} catch (FileNotFoundException e) {
			text = "";
		} catch (IOException e) {
			text = "";
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				text = "";
			}
		}
		return text;
	}
	
	/**
     * 存储clientID
     */
    public static void saveClientId(String clientId, Context context) {
        SharedPreferences sp = context.getSharedPreferences(prefName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("clientID", clientId);
        // commit writes synchronously and returns only once the preferences are saved.
        editor.commit();
    }

    /**
     * 获取clientID
     */
    public static String getClientId(Context context) {
        SharedPreferences sp = context.getSharedPreferences(prefName,
                Context.MODE_PRIVATE);
        // Returns an empty string if no client id has been saved.
        return sp.getString("clientID", "");
    }
    
    /**
     * 存储registid
     */
    public static void saveRegistId(String registID, Context context) {
        SharedPreferences sp = context.getSharedPreferences(prefName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("registID", registID);
        editor.commit();
    }

    /**
     * 获取registid
     */
    public static String getRegistId(Context context) {
        SharedPreferences sp = context.getSharedPreferences(prefName,
                Context.MODE_PRIVATE);
        return sp.getString("registID", "");
    }
}
