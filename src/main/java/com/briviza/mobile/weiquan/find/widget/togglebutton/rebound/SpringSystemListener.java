package com.briviza.mobile.weiquan.find.widget.togglebutton.rebound;

public interface SpringSystemListener {

  /**
   * Called before each integration step.
   */
  public void onBeforeIntegrate(BaseSpringSystem spring);

  public void onAfterIntegrate(BaseSpringSystem spring);
}
