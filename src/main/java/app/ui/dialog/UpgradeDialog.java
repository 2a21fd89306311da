/*
 * Offers an app upgrade through one action button, whose effect depends on actionType, plus a
 * close button. The title and content views are exposed as public fields, and actionType must be
 * set before a click for the action button to do anything.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldemex.freevpn.hotspotvpn.R;
import com.soldemex.freevpn.hotspotvpn.views.HomeGradientTextView;

public class UpgradeDialog extends Dialog implements View.OnClickListener {

    public ImageView closeButton;
    public HomeGradientTextView titleView;
    public TextView contentView;
    public TextView upgradeButton;

    /**
     * 1 calls onRemindLater and keeps the dialog open; 2 calls onUpgradeNow and then closes it; 0,
     * the default, or any other value makes the upgrade button do nothing.
     */
    public int actionType = 0;
    public UpgradeListener listener;

    public UpgradeDialog(Context context) {
        super(context);
        setContentView(LayoutInflater.from(context)
                .inflate(R.layout.layout_upgrade_dialog, null));
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Full width, with the height wrapped to the content.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        titleView = (HomeGradientTextView) findViewById(R.id.tv_upgrade_title);
        contentView = (TextView) findViewById(R.id.tv_upgrade_content);
        upgradeButton = (TextView) findViewById(R.id.tv_upgrade);
        upgradeButton.setOnClickListener(this);

        closeButton = (ImageView) findViewById(R.id.iv_upgrade_close);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_upgrade) {
            if (1 == actionType) {
                if (listener != null) {
                    listener.onRemindLater();
                }
                return;
            } else if (2 == actionType) {
                if (listener != null) {
                    listener.onUpgradeNow();
                }
            } else {
                return;
            }
        }
        // This is reached only for the close button or for actionType 2; the other action types
        // return above.
        super.dismiss();
    }

    public interface UpgradeListener {
        void onRemindLater();
        void onUpgradeNow();
    }
}
