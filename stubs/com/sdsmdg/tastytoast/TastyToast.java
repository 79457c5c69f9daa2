// Stand-in for the TastyToast library (not served by any registry): shows the text as a plain
// android.widget.Toast; the toast type (the library's icon and colour) is not drawn.
package com.sdsmdg.tastytoast;

import android.content.Context;
import android.widget.Toast;

public class TastyToast {
    public static final int LENGTH_SHORT = 1;
    public static final int ERROR = 3;

    public static Toast makeText(Context context, String msg, int length, int type) {
        Toast toast = Toast.makeText(context, msg, length == LENGTH_SHORT ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
        toast.show();
        return toast;
    }
}
