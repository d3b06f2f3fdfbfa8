package com.google.a;

import com.zxing.view.ViewfinderView;

/**
 * Forwards each value it receives to the viewfinder view.
 */
public class o {

  private final ViewfinderView a;

  public o(ViewfinderView viewfinder) {
	  this.a = viewfinder;
  }
  

  /**
   * Passes the value straight to the viewfinder; nothing is checked or kept here.
   */
  public void a(n result){
	  a.a(result);
  }

}
