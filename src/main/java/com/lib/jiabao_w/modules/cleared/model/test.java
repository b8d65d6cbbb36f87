/*
 * Declares a package-private class whose main method does nothing.
 */
package com.lib.jiabao_w.modules.cleared.model;

class test {

  public static void main(String[] args){
  }
}
