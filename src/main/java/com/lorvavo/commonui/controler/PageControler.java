package com.lorvavo.commonui.controler;

import android.os.Bundle;

/**
 * Sends what an edit screen (TextModifyActivity, PickerListActivty) collected, with the picked
 * "value" and its row title "type" in the bundle.
 */
public interface PageControler {

    void onRequestStarted(Bundle bundle);
}
