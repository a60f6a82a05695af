/*
 * Parses the form's marked-up text in the background with StyleHelper.parseSpannedText. Once it is
 * done, it hands the whole result array to the text view on the UI thread and makes the view
 * visible.
 */
package com.qd.smreader.zone.style.view.form;

import android.os.AsyncTask;
import android.view.View;

import com.qd.smreader.common.view.TextView;
import com.qd.smreader.zone.style.StyleHelper;

/**
 * 加载图文混排表单文本的异步任务
 */
final class WinMixFormTextTask extends AsyncTask<Void, Void, CharSequence[]> {
    final StyleWinMixFormView formView;

    final TextView textView;

    final String text;

    WinMixFormTextTask(StyleWinMixFormView styleWinMixFormView, String text, TextView textView) {
        this.formView = styleWinMixFormView;
        this.text = text;
        this.textView = textView;
    }

    @Override
    protected final CharSequence[] doInBackground(Void... voids) {
        return StyleHelper.parseSpannedText(this.text);
    }

    @Override
    protected final void onPostExecute(CharSequence[] texts) {
        this.textView.setSpannedText(texts);
        // The view becomes visible only after its spanned text is set.
        this.textView.setVisibility(View.VISIBLE);
    }
}
