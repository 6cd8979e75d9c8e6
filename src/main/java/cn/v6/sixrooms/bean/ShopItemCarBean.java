/*
 * Works like the plain shop bean but has four sections, h, p, s and z, and each section is a list
 * of Items rather than a single one. An Item adds a type string and a CarBean beside desc, prop
 * and its detail list. Getters return the stored lists themselves, so a caller that edits a
 * returned list changes this bean.
 */
package cn.v6.sixrooms.bean;

import java.util.List;

public class ShopItemCarBean{

	/**
	 * Each of the four lists stays null until its setter runs; nothing here defaults it to an
	 * empty list.
	 */
	private List<Item> h;
	private List<Item> p;
	private List<Item> s;
	private List<Item> z;

	public List<Item> getH() {
		return h;
	}

	public List<Item> getP() {
		return p;
	}

	public List<Item> getS() {
		return s;
	}

	public List<Item> getZ() {
		return z;
	}

	public void setH(List<Item> h) {
		this.h = h;
	}

	public void setP(List<Item> p) {
		this.p = p;
	}

	public void setS(List<Item> s) {
		this.s = s;
	}

	public void setZ(List<Item> z) {
		this.z = z;
	}
	
	public class Item{
		private CarBean car;
		private String desc;
		private String type;
		private String prop;
		private List<ItemDetails> list;
		
		public CarBean getCar() {
			return car;
		}
		public String getDesc() {
			return desc;
		}
		public List<ItemDetails> getList() {
			return list;
		}
		public String getProp() {
			return prop;
		}
		public String getType() {
			return type;
		}
		public void setCar(CarBean car) {
			this.car = car;
		}
		public void setDesc(String desc) {
			this.desc = desc;
		}
		public void setList(List<ItemDetails> list) {
			this.list = list;
		}
		public void setProp(String prop) {
			this.prop = prop;
		}
		public void setType(String type) {
			this.type = type;
		}

		/**
		 * Non-static, so each detail entry needs an enclosing Item instance.
		 */
		public class ItemDetails{
			private String c;
			private String d;
			private String tid;

			public String getC() {
				return c;
			}
			public String getD() {
				return d;
			}
			public String getTid() {
				return tid;
			}
			public void setC(String c) {
				this.c = c;
			}
			public void setD(String d) {
				this.d = d;
			}
			public void setTid(String tid) {
				this.tid = tid;
			}
		}
	}
}
