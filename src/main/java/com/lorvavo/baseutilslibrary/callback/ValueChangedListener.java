package com.lorvavo.baseutilslibrary.callback;

/**
 * Told the new text of an input each time it changes.
 */
public interface ValueChangedListener {

    void onValueChanged(String value);

}
