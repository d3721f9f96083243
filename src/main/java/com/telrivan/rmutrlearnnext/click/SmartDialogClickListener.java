/*
 * Callback that receives the SmartDialog whose OK button was clicked.
 */
package com.telrivan.rmutrlearnnext.click;

import com.telrivan.rmutrlearnnext.diolog.SmartDialog;

public interface SmartDialogClickListener {
    void onClick(SmartDialog smartDialog);
}
