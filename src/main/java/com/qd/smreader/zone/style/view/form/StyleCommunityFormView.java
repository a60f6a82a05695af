package com.qd.smreader.zone.style.view.form;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.lrlisten.R;
import com.qd.netprotocol.FormEntity;
import com.qd.smreader.zone.style.view.FormView;

/**
 * The community form: entries (a title each) and users' posts (avatar, name, chat button, title
 * and resource tag). Avatar, name and chat open the user's page after login.
 */
public class StyleCommunityFormView extends FormView {
    /**
     * The popup is built once with the view and kept across binds.
     */
    final CommunityHelpPopup helpPopup = new CommunityHelpPopup(this);

    public StyleCommunityFormView(Context context) {
        super(context);
    }

    @Override
    public <E> void bindForm(E data, Bundle bundle) {
        // Runs before the loop below, which reads formEntity.
        super.bindForm(data, bundle);
        // Each bind rebuilds the children from scratch; without this a rebind would add a second
        // copy of every row.
        removeAllViews();
        for (FormEntity.StyleForm item : formEntity.dataItemList) {
            // Every item must be a StyleForm21; any other type throws ClassCastException.
            FormEntity.StyleForm21 form = (FormEntity.StyleForm21) item;
            // An item without a user name is a plain entry: one title line and no user row.
            if (TextUtils.isEmpty(form.userName)) {
                TextView entry = new TextView(getContext());
                entry.setText(form.title);
                entry.setOnClickListener(new CommunityEntryClickListener(this, form));
                addView(entry);
                continue;
            }
            LinearLayout user = new LinearLayout(getContext());
            ImageView avatar = new ImageView(getContext());
            avatar.setId(R.id.community_avatar);
            avatar.setImageResource(R.drawable.style_avatar);
            avatar.setOnClickListener(new CommunityAvatarClickListener(this, form));
            user.addView(avatar);
            TextView name = new TextView(getContext());
            name.setId(R.id.community_name);
            name.setText(form.userName);
            name.setOnClickListener(new CommunityChatLoginClickListener(this, form));
            user.addView(name);
            TextView chat = new TextView(getContext());
            chat.setId(R.id.community_chat);
            chat.setText(R.string.community_chat);
            chat.setOnClickListener(new CommunityAvatarLoginListener(this, form));
            user.addView(chat);
            addView(user);
            TextView title = new TextView(getContext());
            title.setText(form.title);
            title.setOnClickListener(new CommunityItemClickListener(this, form));
            addView(title);
            // The resource tag line is added only when resTitle is non-empty.
            if (!TextUtils.isEmpty(form.resTitle)) {
                TextView res = new TextView(getContext());
                res.setText(form.resTitle);
                res.setOnClickListener(new CommunityResClickListener(this, form));
                addView(res);
            }
        }
    }
}
