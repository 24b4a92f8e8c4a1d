/*
 * Writes the given display-cutout mode value straight into the given window layout parameters
 * object.
 */
package com.raltavio.ss.aligames;

import android.view.WindowManager;

public final /* synthetic */ class ss$$ExternalSyntheticApiModelOutline0 {
    public static /* synthetic */ void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams layoutParams, int i) {
        layoutParams.layoutInDisplayCutoutMode = i;
    }
}
