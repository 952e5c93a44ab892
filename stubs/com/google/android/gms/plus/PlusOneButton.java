/*
 * Stand-in for the +1 button, which is not served: a button with "+1" on it. A click hands the
 * listener an intent that views the URL when the device has an app for it, else null.
 */
package com.google.android.gms.plus;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.Button;

public class PlusOneButton extends Button {
    public interface OnPlusOneClickListener {
        void onPlusOneClick(Intent intent);
    }

    private String url;
    private OnPlusOneClickListener listener;

    public PlusOneButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("+1");
        setOnClickListener(v -> {
            if (listener != null) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                listener.onPlusOneClick(intent.resolveActivity(getContext().getPackageManager()) != null ? intent : null);
            }
        });
    }

    /** The request code is the one the real button starts its activity with; the listener here starts it. */
    public void initialize(String url, int requestCode) {
        this.url = url;
    }

    public void setOnPlusOneClickListener(OnPlusOneClickListener listener) {
        this.listener = listener;
    }
}
