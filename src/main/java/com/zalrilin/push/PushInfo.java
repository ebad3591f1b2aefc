/*
 * Holds one push record; getPushInfoById builds these from stored JSON with Gson, which fills the
 * fields directly, including those no constructor sets.
 */
package com.zalrilin.push;

import java.io.Serializable;

public class PushInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id = 0;
	/**
	 * getTime parses this string, so with the default empty value it throws NumberFormatException.
	 */
	private String time = "";
	private int hour = 0;
	private int min = 0;
	private String title;
	private String message;
	private String url;
	private int version[];

	public PushInfo(int id, String title, String message) {
		super();
		this.id = id;
		this.title = title;
		this.message = message;
	}

	/**
	 * Gives every record built this way id 1.
	 */
	public PushInfo(String title, String message) {
		super();
		this.id = 1;
		this.title = title;
		this.message = message;
	}

	public int getHour() {
		return hour;
	}

	public int getId() {
		return id;
	}

	public String getMessage() {
		return message;
	}

	public int getMin() {
		return min;
	}

	public long getTime() {
		return Long.parseLong(time);
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public int[] getVersion() {
		return version;
	}

	public String toString() {
		return "id:" + getId() + " title:" + getTitle() + " message:"
				+ getMessage();
	}
}
