package com.lib.jiabao_w.databinding;

/**
 * Ids of the data-binding variables, in the form of the generated BR class: 0 stands for all of
 * them.
 */
public class BR {
  public static final int _all = 0;

  /**
   * Must equal the id that the binding classes compare against in setVariable.
   */
  public static final int clickListener = 1;
}
