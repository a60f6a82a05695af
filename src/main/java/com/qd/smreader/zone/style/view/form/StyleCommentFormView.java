package com.qd.smreader.zone.style.view.form;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.lrlisten.R;
import com.qd.netprotocol.FormEntity;
import com.qd.smreader.common.EventObserverManager;
import com.qd.smreader.common.view.TextView;
import com.qd.smreader.common.widget.dialog.BaseDialog;
import com.qd.smreader.util.CoverImageLoader;
import com.qd.smreader.zone.ndaction.ReaduserdoNdAction;
import com.qd.smreader.zone.style.view.FormView;
import com.qd.smreader.zone.style.view.StyleLayout;

/**
 * The comments of a page: avatar, name, HTML text with images (long text folds), up and reward
 * counts, replies and the reply button; the form's "write a comment" button runs its action.
 * Binding a comment posts its counts, so a list that opened the comment shows them.
 */
public class StyleCommentFormView extends FormView {
    /** Text longer than this folds to four lines behind the "more" button. */
    static final int FOLD_LENGTH = 120;

    Bundle styleData;
    final ReaduserdoNdAction.ReaduserdoCallback actionCallback = new LayoutRefreshActionCallback(new CommentActionClickListener(this, null));
    String actionTitle;
    int sourceType;
    int[] replyImageWidths;
    int[] contentImageWidths;
    String observedCommentId;

    public StyleCommentFormView(Context context) {
        super(context);
    }

    @Override
    public <E> void bindForm(E data, Bundle bundle) {
        super.bindForm(data, bundle);
        styleData = bundle;
        sourceType = formEntity.sourceType;
        StyleLayout layout = getStyleLayout();
        // The layout's "data_pyh_title" must be a String or null. With no layout the title is
        // empty.
        actionTitle = layout == null ? "" : (String) layout.getData("data_pyh_title");
        removeAllViews();
        int count = formEntity.dataItemList.size();
        // One slot per comment, indexed by its position in dataItemList. Both arrays are replaced
        // on every bind.
        replyImageWidths = new int[count];
        contentImageWidths = new int[count];
        for (int i = 0; i < count; i++) {
            // Every item must be a StyleForm9; any other type throws here.
            addView(bindComment((FormEntity.StyleForm9) formEntity.dataItemList.get(i), i));
        }
        if (!TextUtils.isEmpty(formEntity.tabButtonAction)) {
            android.widget.TextView write = new android.widget.TextView(getContext());
            write.setId(R.id.comment_write);
            write.setText(R.string.comment_write);
            write.setOnClickListener(new FormActionClickListener(this, formEntity));
            addView(write);
        }
    }

    private View bindComment(FormEntity.StyleForm9 form, int position) {
        // Inflated against this view for its layout params but not attached; the caller adds the
        // row.
        final View row = LayoutInflater.from(getContext()).inflate(R.layout.style_comment_item, this, false);
        final ImageView avatar = (ImageView) row.findViewById(R.id.comment_avatar);
        AvatarClickListener avatarListener = new AvatarClickListener(this, form.userId, form.userName, form.avatarUrl);
        avatar.setOnClickListener(avatarListener);
        if (!TextUtils.isEmpty(form.avatarUrl)) {
            CoverImageLoader.fetchBitmap(form.avatarUrl, new CoverImageLoader.OnBitmapFetchListener() {
                @Override
                public void onBitmapFetched(Bitmap bitmap) {
                    avatar.setImageBitmap(bitmap);
                }

                @Override
                public void onFetchBitmapFailed() {
                }
            });
        }
        android.widget.TextView name = (android.widget.TextView) row.findViewById(R.id.comment_name);
        name.setText(form.userName);
        // The name opens the same user page as the avatar.
        name.setOnClickListener(avatarListener);
        TextView text = (TextView) row.findViewById(R.id.comment_text);
        TextView more = (TextView) row.findViewById(R.id.comment_more);
        more.setOnClickListener(new ExpandTextClickListener(this, text, more));
        CommentRefreshClickListener refresh = new CommentRefreshClickListener(this, form, row);
        // The refresh listener runs first, then the click's own listener.
        row.setOnClickListener(both(refresh, new CommentBodyClickListener(this, form.href)));
        text.setOnClickListener(both(refresh, new CommentTextClickListener(this, form.href)));
        // The text loads off the main thread; onCommentTextLoaded then decides whether it folds.
        // Slot -1 marks the comment's own text, and replies pass their index.
        new CommentHtmlLoadTask(this, form.content, false, position, row, R.id.comment_text, -1, form).execute();
        android.widget.TextView up = (android.widget.TextView) row.findViewById(R.id.comment_up);
        up.setOnClickListener(new CommentActionClickListener(this, form.upAction));
        updateCountViews(form, row, form.upCount, form.rewardCoin);
        View reply = row.findViewById(R.id.comment_reply);
        // A comment without href gets the reply-action listener; one with href gets the other.
        reply.setOnClickListener(TextUtils.isEmpty(form.href) ? new CommentReplyActionClickListener(this, form)
                : new CommentReplyActionListener(this, form));
        ViewGroup replies = (ViewGroup) row.findViewById(R.id.comment_replies);
        if (form.childList != null && !form.childList.isEmpty()) {
            replies.setOnClickListener(both(refresh, new CommentStyleClickListener(this, form.href)));
            for (int j = 0; j < form.childList.size(); j++) {
                FormEntity.StyleForm9 child = form.childList.get(j);
                LinearLayout replyRow = new LinearLayout(getContext());
                TextView replyText = new TextView(getContext());
                replyText.setId(R.id.comment_reply_text);
                replyText.setVisibility(GONE);
                replyRow.addView(replyText);
                replies.addView(replyRow);
                // The user name is HTML-escaped, so "A<B" shows as typed. The content goes in as
                // HTML unchanged.
                new CommentHtmlLoadTask(this, "<b>" + TextUtils.htmlEncode(child.userName) + "</b>: " + child.content, true, position,
                        replyRow, R.id.comment_reply_text, j, form).execute();
            }
            android.widget.TextView all = new android.widget.TextView(getContext());
            all.setText(getResources().getString(R.string.comment_all_replies, form.childList.size()));
            all.setOnClickListener(both(refresh, new CommentReplyClickListener(this, form.href)));
            replies.addView(all);
        }
        Bundle counts = new Bundle();
        counts.putString("command_id", form.commentId);
        counts.putInt("up_count", form.upCount);
        counts.putInt("reward_coin", form.rewardCoin);
        // Every bind posts the counts under the comment id, so observers of that comment get them
        // again.
        EventObserverManager.getInstance().notifyObservers(form.commentId, counts);
        return row;
    }

    private static View.OnClickListener both(final View.OnClickListener first, final View.OnClickListener second) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                first.onClick(view);
                second.onClick(view);
            }
        };
    }

    /** Shows the counts in the row; -1 leaves a count as it is. */
    static void updateCountViews(FormEntity.StyleForm9 form, View itemView, int upCount, int rewardCoin) {
        // Any negative count leaves the view as it is. The new value is written back to the form,
        // so a later bind shows it.
        if (upCount >= 0) {
            form.upCount = upCount;
            ((android.widget.TextView) itemView.findViewById(R.id.comment_up)).setText(String.valueOf(upCount));
        }
        if (rewardCoin >= 0) {
            form.rewardCoin = rewardCoin;
            ((android.widget.TextView) itemView.findViewById(R.id.comment_reward)).setText(String.valueOf(rewardCoin));
        }
    }

    /** A comment's text is in: long text (or text with wider images than the row) folds. */
    void onCommentTextLoaded(View view, int slot, int position, boolean isReply, FormEntity.StyleForm9 form) {
        // Replies never fold.
        if (isReply) {
            return;
        }
        TextView text = (TextView) view.findViewById(R.id.comment_text);
        // The text folds when longer than 120 characters (121 folds, 120 does not) or when the
        // comment's image width is wider than the screen. The width slot must be set before this
        // runs.
        boolean fold = text.length() > FOLD_LENGTH || contentImageWidths[position] > CoverImageLoader.getScreenSize()[0];
        if (fold) {
            text.setMaxLines(4);
        }
        // Set both ways, so a row that no longer folds hides its "more" button.
        view.findViewById(R.id.comment_more).setVisibility(fold ? VISIBLE : GONE);
    }

    /** The reply dialog: open the comment, or reply to it. */
    void showReplyDialog(String replyHref, String href, String userName, View anchor) {
        new BaseDialog.Builder(getContext())
                .setSingleChoiceItems(R.array.comment_dialog_items, -1, new CommentDialogClickListener(this, href, anchor, replyHref, userName))
                .setNegativeButton(R.string.dialog_simple_cancel, new DialogCancelListener(this))
                .show();
    }
}
