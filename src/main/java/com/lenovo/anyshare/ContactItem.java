/*
 * A content item fixed to the CONTACT type, built from the given properties.
 */
package com.lenovo.anyshare;

public class ContactItem extends ContentItem {

	public ContactItem(PropertyBag props) {
		super(ContentType.CONTACT, props);
	}
}
