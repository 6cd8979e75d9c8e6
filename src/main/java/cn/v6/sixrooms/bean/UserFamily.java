/*
 * Holds a family's id, two name strings and a logo key. Only getSpic transforms the data, turning
 * the stored key into a full image address.
 */
package cn.v6.sixrooms.bean;

public class UserFamily {
	private String fid;
	private String fsname;
	private String fname;
	private String spic;
	/**
	 * 家族logo
	 */
	public String getSpic() {
		// Joins a fixed base address, the key and ".png", so a spic of "12" gives an address
		// ending "/family/12.png". A null spic becomes the text "null" in the path.
		return "http://cdn.example/live/family/"+this.spic+".png";
	}
	public void setSpic(String spic) {
		this.spic = spic;
	}
	/**
	 * 家族id
	 */
	public String getFid() {
		return fid;
	}
	/**
	 * 家族名
	 */
	public String getFsname() {
		return fsname;
	}
	/**
	 * 标语
	 */
	public String getFname() {
		return fname;
	}
	public void setFid(String fid) {
		this.fid = fid;
	}
	public void setFsname(String fsname) {
		this.fsname = fsname;
	}
	public void setFname(String fname) {
		this.fname = fname;
	}
	
	
	@Override
	public String toString() {
		// Prints the raw spic key, not the address that getSpic builds.
		return "UserFamily [fid=" + fid + ", fsname=" + fsname + ", fname="
				+ fname + ", spic=" + spic + "]";
	}
	public UserFamily() {
		super();
	}
	public UserFamily(String fid, String fsname, String fname,String spic) {
		super();
		this.fid = fid;
		this.fsname = fsname;
		this.fname = fname;
		this.spic = spic;
	}
	
	
	
}
