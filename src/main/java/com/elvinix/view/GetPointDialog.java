package com.elvinix.view;

import android.content.Context;

/**
 * Points dialog shown after a post earns points: the point dialog with the server's message as
 * its text.
 */
public class GetPointDialog extends PointDialog {

    public GetPointDialog(Context context) {
        super(context);
    }

    public void setMessage(String message) {
        setPoint(message);
    }
}
