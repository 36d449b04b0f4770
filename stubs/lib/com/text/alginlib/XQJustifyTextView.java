// Stand-in for XQJustifyTextView (com.text.alginlib, not served by any registry): a TextView whose
// text is laid out justified where the platform can (API 26+), as the library draws it.
package com.text.alginlib;

import android.content.Context;
import android.os.Build;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class XQJustifyTextView extends AppCompatTextView {

    public XQJustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
        }
    }
}
