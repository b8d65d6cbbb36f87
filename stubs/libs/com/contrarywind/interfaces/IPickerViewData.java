// Stand-in for Android-PickerView's wheel view (not served here): only the members this app calls.
package com.contrarywind.interfaces;

/** An item that gives the wheel its own text. */
public interface IPickerViewData {
    String getPickerViewText();
}
