/*
 * Callbacks that receive a Spring when it activates, updates, comes to rest or changes its end
 * state.
 */
package com.briviza.mobile.weiquan.find.widget.togglebutton.rebound;

public interface SpringListener {

  public void onSpringActivate(Spring spring);

  public void onSpringUpdate(Spring spring);

  public void onSpringAtRest(Spring spring);

  public void onSpringEndStateChange(Spring spring);
}
