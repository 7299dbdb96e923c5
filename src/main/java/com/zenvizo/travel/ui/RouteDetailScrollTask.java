package com.zenvizo.travel.ui;

class RouteDetailScrollTask  implements Runnable {
	
	final RouteDetailScrollListener owner;
	/**
	 * Data position captured at scroll time; it is negative while header rows are on top.
	 */
	private final int position;
	
	RouteDetailScrollTask(RouteDetailScrollListener paramRouteDetailScrollListener, int paramInt) {
		this.owner = paramRouteDetailScrollListener;
		this.position = paramInt;
	}

	@Override
	public void run() {
		this.owner.activity.updateMenu(this.position);
	}
}
