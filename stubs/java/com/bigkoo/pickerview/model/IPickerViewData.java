// Stand-in for Android-PickerView 3.x's IPickerViewData: an item that gives the picker its own text.
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
