package com.duangs.signalv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** Stand-in for a signal-bars view library: draws its level as bars, grey when disconnected. */
public final class SignalView extends View {
    private static final int BARS = 5;
    private final Paint paint = new Paint();
    private int level;
    private boolean connected = true;

    public SignalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSignalLevel(int level) {
        this.level = level;
        invalidate();
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float barWidth = getWidth() / (BARS * 2f);
        for (int i = 0; i < BARS; i++) {
            paint.setColor(connected && i < level ? Color.rgb(67, 160, 71) : Color.LTGRAY);
            float left = i * barWidth * 2;
            canvas.drawRect(left, getHeight() * (BARS - 1 - i) / (float) BARS, left + barWidth, getHeight(), paint);
        }
    }
}
