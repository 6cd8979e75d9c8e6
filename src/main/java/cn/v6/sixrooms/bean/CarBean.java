/*
 * Holds two int car values, a car name and a rid string behind plain getters and setters with no
 * checks; unset ints read as 0 and unset strings as null.
 */
package cn.v6.sixrooms.bean;

public class CarBean {
	
	private int car;
	private int carLogo;
	private String carName;
	private String rid;
	public int getCar() {
		return car;
	}
	public int getCarLogo() {
		return carLogo;
	}
	public String getCarName() {
		return carName;
	}
	public String getRid() {
		return rid;
	}
	public void setCar(int car) {
		this.car = car;
	}
	public void setCarLogo(int carLogo) {
		this.carLogo = carLogo;
	}
	public void setCarName(String carName) {
		this.carName = carName;
	}
	public void setRid(String rid) {
		this.rid = rid;
	}
	

}
