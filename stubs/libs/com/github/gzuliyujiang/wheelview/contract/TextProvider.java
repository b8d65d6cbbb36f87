// Stand-in for AndroidPicker (not served here): only the members this app calls.
package com.github.gzuliyujiang.wheelview.contract;

/** An item that gives the wheel its own text. */
public interface TextProvider {
    String provideText();
}
