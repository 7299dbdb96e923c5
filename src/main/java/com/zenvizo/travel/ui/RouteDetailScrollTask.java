/*
 * Runnable holding one list position, which it hands to updateMenu on the RouteDetailActivity
 * reached through its RouteDetailScrollListener.
 */
package com.zenvizo.travel.ui;

class RouteDetailScrollTask  implements Runnable {
	
	final RouteDetailScrollListener owner;
	private final int position;
	
	RouteDetailScrollTask(RouteDetailScrollListener owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void run() {
		this.owner.activity.updateMenu(this.position);
	}
}
