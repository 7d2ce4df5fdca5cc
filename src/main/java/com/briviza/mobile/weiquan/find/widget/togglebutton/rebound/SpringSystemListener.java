/*
 * Hooks that receive a BaseSpringSystem before and after it integrates.
 */
package com.briviza.mobile.weiquan.find.widget.togglebutton.rebound;

public interface SpringSystemListener {

  public void onBeforeIntegrate(BaseSpringSystem springSystem);

  public void onAfterIntegrate(BaseSpringSystem springSystem);
}
