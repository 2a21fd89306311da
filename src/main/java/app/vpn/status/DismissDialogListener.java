/*
 * Click handler that dismisses the activity's alertDialog. The field is read at click time, so
 * whichever dialog is set then is closed, and a null dialog is ignored.
 */
package app.vpn.status;

import android.app.AlertDialog;
import android.view.View;

import com.soldemex.freevpn.hotspotvpn.activity.HomeActivity;

public final class DismissDialogListener implements View.OnClickListener {
    public final HomeActivity activity;

    // 点击时关闭对话框
    @Override
    public final void onClick(View v) {
        AlertDialog alertDialog = this.activity.alertDialog;
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    public DismissDialogListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

}
