package com.example.circulardialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;

/**
 * Stand-in for the circular dialog library, which no registry here serves. It shows the message in
 * a plain dialog, green for a success (type 11) and red for an error (type 13), and closes it after
 * the given milliseconds. The animation is not drawn.
 */
public class CDialog {

    public static final int SUCCESS = 11;

    private final Context context;
    private String message;
    private int type;
    private int duration;
    private int textSize;

    public CDialog(Context context) {
        this.context = context;
    }

    public CDialog createAlert(String message, int type, int size) {
        this.message = message;
        this.type = type;
        return this;
    }

    public CDialog setAnimation(int animation) {
        return this;
    }

    public CDialog setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public CDialog setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    public void show() {
        TextView text = new TextView(context);
        text.setText(message);
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        text.setPadding(48, 48, 48, 48);
        text.setBackgroundColor(Color.parseColor(type == SUCCESS ? "#018423" : "#B3261E"));
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(text);
        dialog.show();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }, duration);
    }
}
