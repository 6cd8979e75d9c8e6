/*
 * A MessageBean subtype that adds no fields or behaviour of its own.
 */
package cn.v6.sixrooms.bean;

public class NoticeTmBean extends MessageBean {
	private static final long serialVersionUID = 1L;
}
