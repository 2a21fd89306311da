/*
 * Shows a rating prompt with a share action and plays a hint animation on an image when opened.
 * The three listeners chain three animations: the click animation makes the image visible, its end
 * starts the scale animation, the end of that starts the fade-out, and the end of the fade-out
 * hides the image again. Close dismisses the dialog; share only calls the ShareListener and leaves
 * the dialog open.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.soldemex.freevpn.hotspotvpn.R;

public class RateDialog extends Dialog implements View.OnClickListener {

    public ShareListener shareListener;

    public RatingBar ratingBar;
    public Context context;
    public ImageView clickImage;

    /**
     * This is the first link of the chain; onAnimationStart shows the image because hideListener
     * sets it to GONE at the end of each run.
     */
    public Animation.AnimationListener rateClickListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            clickImage.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Loading the animation on each run gives every pass a fresh Animation object carrying
            // its own listener.
            Animation scaleAnimation = AnimationUtils.loadAnimation(context, R.anim.rate_click_scale);
            clickImage.startAnimation(scaleAnimation);
            scaleAnimation.setAnimationListener(fadeOutListener);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    /**
     * This is the last link; it restores GONE so the image stays hidden until the next show
     * replays the chain.
     */
    public Animation.AnimationListener hideListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            clickImage.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    /**
     * This is the middle link, attached to the scale animation; its end starts the fade-out.
     */
    public Animation.AnimationListener fadeOutListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            Animation fadeOutAnimation = AnimationUtils.loadAnimation(context, R.anim.rate_click_out);
            clickImage.startAnimation(fadeOutAnimation);
            fadeOutAnimation.setAnimationListener(hideListener);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    public interface ShareListener {
        void onShare();
    }

    public RateDialog(Context context) {
        super(context);
        this.context = context;
        setContentView(LayoutInflater.from(context)
                .inflate(R.layout.layout_rate_dialog, null));
        // Makes the window take the full available width, with its height following the content.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        findViewById(R.id.tvShare).setOnClickListener(this);
        findViewById(R.id.ivClose).setOnClickListener(this);
        ratingBar = (RatingBar) findViewById(R.id.ratingBar);

        ((TextView) findViewById(R.id.tvVersion)).setText("App version 3.1");

        clickImage = (ImageView) findViewById(R.id.iv_rate_click);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivClose) {
            dismiss();
        } else if (v.getId() == R.id.tvShare) {
            // Without a listener, the share button does nothing.
            if (shareListener != null)
                shareListener.onShare();
        }
    }

    @Override
    public void show() {
        // Each show restarts the chain from the click animation.
        super.show();
        Animation clickAnimation = AnimationUtils.loadAnimation(context, R.anim.rate_click);
        clickAnimation.setAnimationListener(rateClickListener);
        clickImage.startAnimation(clickAnimation);
    }
}
