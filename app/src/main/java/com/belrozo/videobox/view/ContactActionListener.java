/*
 * Declares callbacks for cancel, refresh and view-request actions, plus a setter that switches a
 * loading flag on or off.
 */
package com.belrozo.videobox.view;

public abstract interface ContactActionListener
{
  public abstract void onCancel();
  
  public abstract void onRefresh();
  
  public abstract void onViewRequest();
  
  public abstract void setLoading(boolean loading);
}
