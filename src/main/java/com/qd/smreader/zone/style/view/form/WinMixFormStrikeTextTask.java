/*
 * Parses strike-through text off the main thread with StyleHelper.parseStrikeText. Then, on the UI
 * thread, it fills the strike text view, sets its line colour and reveals it.
 */
package com.qd.smreader.zone.style.view.form;

import android.os.AsyncTask;
import android.view.View;

import com.app.lrlisten.R;
import com.qd.smreader.common.view.StriketTextView;
import com.qd.smreader.zone.style.StyleHelper;

/**
 * 加载图文混排表单中删除线文本的异步任务
 */
final class WinMixFormStrikeTextTask extends AsyncTask<Void, Void, CharSequence[]> {
    final StyleWinMixFormView formView;
    final StriketTextView textView;
    final String text;

    WinMixFormStrikeTextTask(StyleWinMixFormView styleWinMixFormView, String text,
            StriketTextView striketTextView) {
        this.formView = styleWinMixFormView;
        this.text = text;
        this.textView = striketTextView;
    }

    @Override
    protected final CharSequence[] doInBackground(Void... voids) {
        return StyleHelper.parseStrikeText(this.text);
    }

    @Override
    protected final void onPostExecute(CharSequence[] texts) {
        // Expects the parsed array to hold at least two entries, the first two being the view's
        // two text parts; a shorter array throws.
        this.textView.setSpannedText(texts[0], texts[1]);
        this.textView.setStriketLineColorDraw(this.formView.getContext().getResources().getColor(R.color.common_subtitle_color));
        // The view is shown only after its text has been set.
        this.textView.setVisibility(View.VISIBLE);
    }
}
