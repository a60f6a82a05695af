/*
 * Handles the tone panel. Tapping default tone 1 or 2 selects that view, deselects the other,
 * stores the position through ReadTonesHelper and notifies toneListener if one is set.
 */
package com.qd.smreader.listen;

import android.view.View;

import com.app.lrlisten.R;

final class DefaultToneClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.default_tone_1:
                this.owner.defaultToneView1.setSelected(true);
                this.owner.defaultToneView2.setSelected(false);
                // The position is stored before the notification, so a toneListener that reads the
                // default position sees the new one.
                ReadTonesHelper.setDefaultTonePosition(1);
                if (this.owner.toneListener != null) {
                    this.owner.toneListener.onToneChanged();
                    return;
                }
                return;
            case R.id.default_tone_2:
                this.owner.defaultToneView1.setSelected(false);
                this.owner.defaultToneView2.setSelected(true);
                // Mirror of tone 1; after either tap exactly one of the two views is selected.
                ReadTonesHelper.setDefaultTonePosition(2);
                if (this.owner.toneListener != null) {
                    this.owner.toneListener.onToneChanged();
                    return;
                }
                return;
            default:
                // Any other view id closes the tone panel.
                ListenManager.closeTonePanel(this.owner);
                return;
        }
    }

    final ListenManager owner;

    DefaultToneClickListener(ListenManager manager) {
        this.owner = manager;
    }
}
