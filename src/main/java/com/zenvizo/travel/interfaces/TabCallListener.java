/*
 * Callback contract with a single no-argument transfer method for implementers.
 */
package com.zenvizo.travel.interfaces;

public interface TabCallListener {

	public void transfer();
}
