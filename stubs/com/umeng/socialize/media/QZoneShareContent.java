// Stand-in for Umeng's social share SDK (com.umeng.socialize), used only by RouteDetailActivity.
// No share platform can be reached here: configuring is kept in memory and sharing does nothing.
package com.umeng.socialize.media;

public class QZoneShareContent extends ShareContent {}
