/*
 * Base of the wire packets: a version byte fixed to PACKET_VERSION, a type byte, an int body
 * length and the body; writeTo writes them in that order and flushes.
 */
package com.lenovo.anyshare;

import java.io.IOException;
import java.io.OutputStream;

public abstract class Packet{
	
	protected byte version = ChannelConstants.PACKET_VERSION;
	
	protected byte type;
	protected int length;
	protected byte[] body;
	
	protected Packet(byte type) {
		this.type =type;
		this.length = 0;
	}
	
	public void writeTo(OutputStream out) throws IOException{
		
		out.write(this.version & 0xFF);
		out.write(this.type & 0xFF);
		out.write(SystemUtils.intToBytes(this.length));
		// With a length of zero only the header is written and body is never read, so it may stay
		// null.
		if(this.length>0){
			out.write(this.body);
		}
		out.flush();
	}
	
	@Override
	public String toString(){
		return "Packet [version = "+version+", type = " + type + ", length = " + length + "]";
	}

}
