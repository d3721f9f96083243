/*
 * Holds the two closing buttons of a list and the layout that wraps them, so an adapter can attach
 * click handlers or toggle the row's visibility.
 */
package com.telrivan.rmutrlearnnext.holder;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.rmutrlearnnext.R;

public class BottomButtonHolder extends RecyclerView.ViewHolder {
    public LinearLayout layout_bt_final;
    public Button btnCertificate,btnFeedback;

    public BottomButtonHolder(@NonNull View itemView) {
        super(itemView);
        layout_bt_final = (LinearLayout)itemView.findViewById(R.id.layout_bt_final);
        btnCertificate = (Button)itemView.findViewById(R.id.btnCertificate);
        btnFeedback = (Button)itemView.findViewById(R.id.btnFeedback);
    }
}
