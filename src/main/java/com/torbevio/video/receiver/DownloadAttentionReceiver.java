/*
 * Maps the integer count extra of each broadcast to one of two empty messages on the Handler given
 * at construction: 4097 for a positive count, 4098 for zero or less.
 */
package com.torbevio.video.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.torbevio.video.util.Logger;

/**
 * 主页面接收数目广播
 */
public class DownloadAttentionReceiver extends BroadcastReceiver
{
	private android.os.Handler handler;

	public DownloadAttentionReceiver()
	{
	}

	public DownloadAttentionReceiver(android.os.Handler handler)
	{
		this.handler = handler;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		Logger.error("newHomeActivity====onReceive+");
		if (intent == null)
		{
			return;
		}

		// A missing extra reads as 0, so a broadcast with no count sends 4098.
		int count = intent.getIntExtra("count", 0);
		Logger.error("DownloadAttentionReceiver====onReceive+" + count);
		// 4097: 数目大于0, 4098: 没有数目
		if (count <= 0)
		{
			handler.sendEmptyMessage(4098);
		}
		else
		{
			handler.sendEmptyMessage(4097);
		}
	}
}
