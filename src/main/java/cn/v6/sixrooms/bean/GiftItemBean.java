/*
 * Holds one gift item's id, name, price, tag and animType strings, four name variants (small,
 * large, original, special), and the ints num, fid and frid. RoommsgBean can carry one. Every
 * field starts null or 0 and changes only through its setter.
 */
package cn.v6.sixrooms.bean;

public class GiftItemBean {
	private String id;
	private String name;
	/**
	 * The price stays a string, so a caller must parse it before doing any arithmetic.
	 */
	private String price;
	private String tag;
	private String animType;
	/**
	 * smallName has a setter but no getter, so its value cannot be read back through this class.
	 */
	private String smallName;
	private String largeName;
	private String originalName;
	private String specialName;
	/**
	 * num, fid and frid default to 0 until their setters run, so 0 is indistinguishable from "not
	 * set".
	 */
	private int num;
	private int fid;
	private int frid;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getAnimType() {
		return animType;
	}

	public void setAnimType(String animType) {
		this.animType = animType;
	}

	public void setSmallName(String smallName) {
		this.smallName = smallName;
	}

	public String getLargeName() {
		return largeName;
	}

	public void setLargeName(String largeName) {
		this.largeName = largeName;
	}

	public String getOriginalName() {
		return originalName;
	}

	public void setOriginalName(String originalName) {
		this.originalName = originalName;
	}

	public String getSpecialName() {
		return specialName;
	}

	public void setSpecialName(String specialName) {
		this.specialName = specialName;
	}

	public int getNum() {
		return num;
	}

	public int getFid() {
		return fid;
	}

	public int getFrid() {
		return frid;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public void setFid(int fid) {
		this.fid = fid;
	}

	public void setFrid(int frid) {
		this.frid = frid;
	}
}
