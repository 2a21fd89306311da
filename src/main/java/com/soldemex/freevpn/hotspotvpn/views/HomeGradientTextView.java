/*
 * Text view that paints its glyphs with a vertical two-colour gradient running from the top to the
 * bottom of its measured height.
 */
package com.soldemex.freevpn.hotspotvpn.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class HomeGradientTextView extends AppCompatTextView {

    public HomeGradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int textHeight = getMeasuredHeight();
        LinearGradient linearGradient = new LinearGradient(0, 0, 0, textHeight, new int[]{0xFF04DCBE, 0xFF04AEB8}, null, Shader.TileMode.CLAMP);
        getPaint().setShader(linearGradient);
        // The shader is set after super.onDraw, so it takes effect on the next pass.
        // postInvalidate schedules that pass, and every draw schedules another one.
        postInvalidate();
    }

}
