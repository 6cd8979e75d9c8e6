package cn.v6.sixrooms.bean;

/**
 * Holds one detail entry: days and price as strings and an int tid that reads 0 until set.
 */
public class GuardPropDetailBean {
	/* days */
	private String d;
	/* price */
	private String c;
	private int tid;
	public GuardPropDetailBean() {
		super();
	}
	/**
	 * The fields are named d and c, while every constructor parameter and accessor calls them days
	 * and price.
	 */
	public GuardPropDetailBean(String days, String price, int tid) {
		super();
		this.d = days;
		this.c = price;
		this.tid = tid;
	}
	public String getDays() {
		return d;
	}
	public String getPrice() {
		return c;
	}
	public int getTid() {
		return tid;
	}
	public void setDays(String days) {
		this.d = days;
	}
	public void setPrice(String price) {
		this.c = price;
	}
	public void setTid(int tid) {
		this.tid = tid;
	}
	@Override
	public String toString() {
		// The printed label is PropDetailBean, not this class's name.
		return "PropDetailBean [days=" + d + ", price=" + c + ", tid="
				+ tid + "]";
	}
	
		

}
