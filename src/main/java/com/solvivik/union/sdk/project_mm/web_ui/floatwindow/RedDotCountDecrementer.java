/*
 * Subtracts a read count from the floating icon's total badge, then from the last clicked menu
 * item's badge; any exception, such as a non-numeric badge text, ends the run silently.
 */
package com.solvivik.union.sdk.project_mm.web_ui.floatwindow;

import android.text.TextUtils;
import android.view.View;

class RedDotCountDecrementer implements Runnable {
    final MMFloatView floatView;
    final int count;

    RedDotCountDecrementer(MMFloatView floatView, int count) {
        this.floatView = floatView;
        this.count = count;
    }

    @Override
    public void run() {
        try {
            String text = MMFloatView.mTv_red_dot.getText().toString();
            if (TextUtils.isEmpty(text)) {
                return;
            }

            // A count of zero or less leaves both badges untouched. With badge "5", count 2 shows
            // "3"; count 5 gives 0 and hides the badge, keeping its old text.
            if (count > 0) {

                int msgCount = Integer.parseInt(text);
                msgCount = msgCount - count;

                text = String.valueOf(msgCount);

                if (msgCount > 0) {
                    MMFloatView.mTv_red_dot.setText(text);
                } else {
                    MMFloatView.mTv_red_dot.setVisibility(View.INVISIBLE);
                }
            } else {
                return;
            }

            if (FloatMenuBuilder.selectedMenuItem != null && FloatMenuBuilder.selectedRedDot != null) {
                // Only the messagelist.html item keeps a partial count, hiding its badge at zero
                // or below; any other item's badge hides at once.
                if (FloatMenuBuilder.selectedMenuItem.getWebUrl().equals("messagelist.html")) {
                    int res = FloatMenuBuilder.selectedMenuItem.getMsgCount() - count;
                    FloatMenuBuilder.selectedMenuItem.setMsgCount(res);

                    if (res <= 0) {
                        FloatMenuBuilder.selectedRedDot.setVisibility(View.INVISIBLE);
                    }
                } else {
                    FloatMenuBuilder.selectedRedDot.setVisibility(View.INVISIBLE);
                }
            }
        } catch (Exception e) {
        }
    }
}
