/*
 * Stateless static helpers: app meta-data lookup, screen size and device class, stream reading and
 * copying, little-endian int/byte conversion, quiet closing of resources, string padding and
 * emptiness checks. No method depends on another's state, so they can be called in any order.
 */
package com.lenovo.anyshare;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.Charset;

/**
 * <p>提供与系统相关的工具方法。</p>
 *
 */

public final class SystemUtils {

    /**
     * Reads the channel meta-data value as a string first. If that is absent and the value is a
     * nonzero int, returns its decimal form, so an int 0 yields null. Also returns null when there
     * is no meta-data or the package lookup fails.
     */
    public static String getChannel(Context context) {
        try {
            String pkgName = context.getPackageName();
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                String channel = appInfo.metaData.getString("lenovo:channel");
                if (channel == null && appInfo.metaData.getInt("lenovo:channel") != 0) {
                    channel = "" + appInfo.metaData.getInt("lenovo:channel");
                }
                return channel;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * True only if Integer.valueOf accepts the string: "-12" is true, while "12.0", null and
     * values beyond the int range are false.
     */
    public static boolean isInteger(String i) {
        boolean res = false;
        try {
            Integer.valueOf(i);
            res = true;
        } catch (Exception e) {
        }
        return res;
    }

    /**
     * 返回屏幕宽度
     */
    public static int getScreenWidth(Context ctx) {
        return ctx.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 根据屏幕对角线尺寸返回设备类型，如果识别出错则返回手机类型；
     *
     * @return 设备类型DEVICE_PHONE 或 DEVICE_PAD
     */
    public static DeviceType getDeviceType(Context ctx) {
        // Diagonal in inches = sqrt((width/dpiX)^2 + (height/dpiY)^2). For example, 1080x1920 at
        // 480 dpi gives 2.25 and 4, a diagonal of about 4.59, so it is a phone. 1600x2560 at 320
        // dpi gives 5 and 8, about 9.43, so it is a pad. Any exception falls back to phone.
        try {
            DisplayMetrics displayMetrics = ctx.getApplicationContext().getResources().getDisplayMetrics();
            boolean isLenovo = false;
            // For this manufacturer the density bucket replaces the reported physical xdpi and
            // ydpi.
            if (Build.MANUFACTURER != null && Build.MANUFACTURER.equalsIgnoreCase("lenovo")) {
                isLenovo = true;
            }

            //手机像素大小
            float mWidthPixels = displayMetrics.widthPixels;
            float mHeightPixels = displayMetrics.heightPixels;

            //横向DPI：联想设备使用densityDpi，其他设备使用xdpi;
            float mDpi_x = isLenovo ? displayMetrics.densityDpi : displayMetrics.xdpi;
            //竖向DPI：联想设备使用densityDpi，其他设备使用ydpi;
            float mDpi_y = isLenovo ? displayMetrics.densityDpi : displayMetrics.ydpi;

            //以下计算
            //手机实际对角线长度
            double mTelephone_diameter = Math.sqrt(Math.pow((mWidthPixels / mDpi_x), 2) + Math.pow((mHeightPixels / mDpi_y), 2));

            if (mTelephone_diameter >= 6.5) {
                return DeviceType.DEVICE_PAD;
            } else {
                return DeviceType.DEVICE_PHONE;
            }

        } catch (Exception e) {
            return DeviceType.DEVICE_PHONE;
        }
    }

    /**
     * 返回屏幕密度
     *
     * @param ctx 上下文
     */
    public static float getDensity(Context ctx) {
        return ctx.getResources().getDisplayMetrics().density;
    }


    /**
     * 读取text文本
     *
     */
    public static String readText(InputStream in, boolean encodeUTF8)
            throws IOException {
        // Without the UTF-8 flag the platform default charset is used.
        Reader r = null;
        if (encodeUTF8) {
            r = new InputStreamReader(in, Charset.forName("UTF-8"));
        } else {
            r = new InputStreamReader(in);
        }
        BufferedReader br = new BufferedReader(r);
        StringBuffer sb = new StringBuffer();
        String s;
        // readLine strips line terminators, so the lines are joined with no separator before the
        // final trim.
        while ((s = br.readLine()) != null) {
            sb.append(s);
        }
        // Closing the BufferedReader also closes the underlying stream passed in.
        br.close();
        return sb.toString().trim();
    }

    /**
     * Tries to fill the entire array.
     */
    public static int readFully(InputStream in, byte[] buf) throws IOException {
        return readFully(in, buf, 0, buf.length);
    }

    /**
     * 尽量读满len个字节，遇到流结束则提前返回。
     *
     * @return 实际读取的字节数
     */
    public static int readFully(InputStream in, byte[] buf, int offset, int len) throws IOException {
        // Loops because a single read may return fewer bytes than asked for. The result is below
        // len only at end of stream: asking for 10 when 6 remain returns 6. A len of 0 returns 0
        // without reading.
        int total = 0;
        int read;
        while (len > 0) {
            read = in.read(buf, offset, len);
            if (read == -1) {
                break;
            }
            total += read;
            offset += read;
            len -= read;
        }
        return total;
    }

    /**
     * Pads on the left up to len characters but never truncates: padLeft("7", 3, '0') gives "007".
     * A longer src is returned unchanged, and a null src gives len copies of ch.
     */
    public static String padLeft(String src, int len, char ch) {
        StringBuilder sb = new StringBuilder();
        int diff = len - (src == null ? 0 : src.length());
        for (int i = 0; i < diff; i++) {
            sb.append(ch);
        }
        if (src != null) {
            sb.append(src);
        }
        return sb.toString();
    }

    /**
     * Broadcasts the launcher's install-shortcut action with the title string, the launch intent
     * and the icon resource, marked as not to duplicate an existing shortcut.
     */
    public static void addShortcut(Context ctx, Intent intent, int titleRes,
                                   int iconRes) {
        final String ACTION_ADD_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";
        Intent shortcut = new Intent(ACTION_ADD_SHORTCUT);

        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, ctx.getString(titleRes));

        // 快捷方式启动的Intent
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);

        // 快捷方式的图标
        Intent.ShortcutIconResource iconRes2 = Intent.ShortcutIconResource
                .fromContext(ctx, iconRes);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes2);

        shortcut.putExtra("duplicate", false); // 不允许添加重复的快捷方式

        ctx.sendBroadcast(shortcut);
    }

    /**
     * <p>将int按小端序转换为4字节数组。</p>
     */
    public static byte[] intToBytes(int value) {
        // Lowest byte first: 0x01020304 becomes {0x04, 0x03, 0x02, 0x01}.
        byte[] bytes = new byte[4];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) value;
            value >>= Byte.SIZE;
        }
        return bytes;
    }

    /**
     * <p>从offset开始按小端序读取最多4个字节组成int。</p>
     */
    public static int bytesToInt(byte[] bytes, int offset) {
        int value = 0;
        // Reads at most 4 bytes, and fewer if the array ends first: {0x04, 0x03} at offset 0 gives
        // 0x0304.
        for (int i = offset, sh = 0, n = Math.min(bytes.length,
                offset + Integer.SIZE / Byte.SIZE); i < n; i++, sh += Byte.SIZE) {
            // The mask stops a negative byte from sign-extending into the higher bits.
            value |= (bytes[i] & 0x000000FF) << sh;
        }
        return value;
    }

    /**
     * The closeQuietly overloads ignore a null argument and swallow close failures. The
     * RandomAccessFile version catches only IOException.
     */
    public static void closeQuietly(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                // ignore
            }
        }
    }

    public static void closeQuietly(InputStream is) {
        if (is != null) {
            try {
                is.close();
            } catch (Exception e) {
                // ignore
            }
        }
    }

    public static void closeQuietly(OutputStream os) {
        if (os != null) {
            try {
                os.close();
            } catch (Exception e) {
                // ignore
            }
        }
    }

    public static void closeQuietly(RandomAccessFile os) {
        if (os != null) {
            try {
                os.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }

    public static void closeQuietly(Reader r) {
        if (r != null) {
            try {
                r.close();
            } catch (Exception e) {
                // ignore
            }
        }
    }

    public static void closeQuietly(Writer w) {
        if (w != null) {
            try {
                w.close();
            } catch (Exception e) {
                // ignore
            }
        }
    }

    /**
     * Copies through a 16 KB buffer until end of input; neither stream is flushed or closed here.
     */
    public static void copy(InputStream fis, OutputStream fos) throws IOException {
        int l = 0;
        byte[] buf = new byte[1024 * 16];
        while ((l = fis.read(buf)) != -1) {
            fos.write(buf, 0, l);
        }
    }

    /**
     * 安全地比较两个对象是否相等，两者都为null时视为相等
     */
    public static boolean objectsEqual(Object a, Object b) {
        boolean aNull = a == null;
        boolean bNull = b == null;
        // Exactly one null gives false, both null gives true, and otherwise a.equals(b) decides.
        return aNull ^ bNull ? false : aNull & bNull ? true : a.equals(b);
    }

    /**
     * Whitespace-only strings count as empty here, unlike isNullOrEmpty: " " is empty here but not
     * there.
     */
    public static boolean isEmpty(String str) {
        if (str == null || "".equals(str)
                || "".equals(str.trim())) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * 如果字符串是空串或空指针，返回True，否则返回False。
     */
    public static boolean isNullOrEmpty(String str) {
        if (str == null || "".equals(str)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 如果字符串不是空串，同时不是空指针，返回True，否则返回False。
     */
    public static boolean isNotNullOrEmpty(String str) {
        return !isNullOrEmpty(str);
    }

}
