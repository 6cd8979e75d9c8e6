/*
 * Holds a shop listing split into three sections, h, z and g, each an Item with a description, a
 * prop string and a list of detail entries with c, d and tid strings. Values are only stored and
 * returned, with no checks and no copying of lists.
 */
package cn.v6.sixrooms.bean;

import java.util.List;

/**
 * 商城Bean 
 *
 */
public class ShopItemBean{

	private Item h;
	private Item z;
	private Item g;
	
	public Item getG() {
		return g;
	}
	public Item getH() {
		return h;
	}
	public Item getZ() {
		return z;
	}
	public void setG(Item g) {
		this.g = g;
	}
	public void setH(Item h) {
		this.h = h;
	}
	public void setZ(Item z) {
		this.z = z;
	}


	/**
	 * Item is a non-static inner class, so each instance is tied to an enclosing ShopItemBean and
	 * must be created through one.
	 */
	public class Item {
		private String desc;
		private String prop;
		private List<ItemDetails> list;
		
		public String getDesc() {
			return desc;
		}
		public List<ItemDetails> getList() {
			return list;
		}
		public String getProp() {
			return prop;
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
		
		/**
		 * Also non-static, so each entry needs an enclosing Item instance.
		 */
		public class ItemDetails {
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
