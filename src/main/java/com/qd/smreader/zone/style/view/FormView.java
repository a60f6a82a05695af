package com.qd.smreader.zone.style.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.qd.netprotocol.FormEntity;
import com.qd.netprotocol.NdDataConst;
import com.qd.smreader.zone.style.StyleHelper;
import com.qd.smreader.zone.style.view.form.StyleAccurateSearchView;
import com.qd.smreader.zone.style.view.form.StyleAreaEnterFormView;
import com.qd.smreader.zone.style.view.form.StyleCommentFormView;
import com.qd.smreader.zone.style.view.form.StyleCommunityFormView;
import com.qd.smreader.zone.style.view.form.StyleDetailHastenFormView;
import com.qd.smreader.zone.style.view.form.StyleExchangeItemFormView;
import com.qd.smreader.zone.style.view.form.StyleMissionRewardsView;
import com.qd.smreader.zone.style.view.form.StyleMissionStepsView;
import com.qd.smreader.zone.style.view.form.StyleNewClassFormView;
import com.qd.smreader.zone.style.view.form.StyleNewSpecialView;
import com.qd.smreader.zone.style.view.form.StyleCommunityTopicFormView;
import com.qd.smreader.zone.style.view.form.StyleDetailWebFormView;
import com.qd.smreader.zone.style.view.form.StyleLinearScrollingFormView;
import com.qd.smreader.zone.style.view.form.StyleRankListFormView;
import com.qd.smreader.zone.style.view.form.StyleSignMainPersonalView;
import com.qd.smreader.zone.style.view.form.StyleSpecialClassFormView;
import com.qd.smreader.zone.style.view.form.StyleTopImgFormView;
import com.qd.smreader.zone.style.view.form.StyleTopTxtFormView;
import com.qd.smreader.zone.style.view.form.StyleWidgetMockFormView;
import com.qd.smreader.zone.style.view.form.StyleWidgetPageFormView;
import com.qd.smreader.zone.style.view.form.StyleWinAdFormView;
import com.qd.smreader.zone.style.view.form.StyleWinMessageFormView;
import com.qd.smreader.zone.style.view.form.StyleWinMixFormView;
import com.qd.smreader.zone.style.view.form.WinEditFormView;

/**
 * Base of the form views: one FormEntity of a style page, bound with bindForm. Each form style's
 * view is created in create().
 */
public abstract class FormView extends LinearLayout {
    /**
     * Null until setStyleView.
     */
    public SuperStyleView.OnStyleClickListener styleClickListener;
    protected FormEntity formEntity;
    SuperStyleView host;

    public FormView(Context context) {
        this(context, null);
    }

    public FormView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** The view of the form style, or null for a style without one. */
    public static FormView create(Context context, NdDataConst.FormStyle style) {
        if (style == null) {
            return null;
        }
        // A style with no case here, such as TITLEBAR_NAV or SHARE, also gives null, so callers
        // must handle null. Each call builds a new view.
        switch (style) {
            case ACCURATE_SEARCH:
                return new StyleAccurateSearchView(context);
            case AREA_ENTER:
                return new StyleAreaEnterFormView(context);
            case COMMENT:
                return new StyleCommentFormView(context);
            case COMMUNITY:
                return new StyleCommunityFormView(context);
            case DETAIL_HASTEN:
                return new StyleDetailHastenFormView(context);
            case EXCHANGE_ITEM:
                return new StyleExchangeItemFormView(context);
            case MISSION_REWARDS:
                return new StyleMissionRewardsView(context);
            case MISSION_STEPS:
                return new StyleMissionStepsView(context);
            case NEW_CLASS:
                return new StyleNewClassFormView(context);
            case NEW_SPECIAL:
                return new StyleNewSpecialView(context);
            case WIDGET_MOCK:
                return new StyleWidgetMockFormView(context);
            case SIGN_CALENDAR:
                return new StyleSignMainPersonalView(context);
            case DETAIL_WEB:
                return new StyleDetailWebFormView(context);
            case RANK_LIST:
                return new StyleRankListFormView(context);
            case TOP_TXT:
                return new StyleTopTxtFormView(context);
            case SPECIAL_CLASS:
                return new StyleSpecialClassFormView(context);
            case WIDGET_PAGE:
                return new StyleWidgetPageFormView(context);
            case TOP_IMG:
                return new StyleTopImgFormView(context);
            case WIN_AD:
                return new StyleWinAdFormView(context);
            case WIN_MESSAGE:
                return new StyleWinMessageFormView(context);
            case WIN_MIX:
                return new StyleWinMixFormView(context);
            case LINEAR_SCROLLING:
                return new StyleLinearScrollingFormView(context);
            case WIN_EDIT:
                return new WinEditFormView(context);
            case COMMUNITY_TOPIC:
                return new StyleCommunityTopicFormView(context);
            default:
                return null;
        }
    }

    /** Puts the form in the host, whose click listener the form's links go to. */
    public void setStyleView(SuperStyleView host) {
        // host must not be null, as its listener is read next.
        this.host = host;
        // Copied as it is now; a later change to the host's listener is not seen by this form.
        styleClickListener = host.styleClickListener;
    }

    /** Binds the data (a FormEntity) with the host's click extras; subclasses build on it. */
    public <E> void bindForm(E data, Bundle bundle) {
        if (data instanceof FormEntity) {
            // Other data leaves the previous formEntity in place. A subclass that skips this call
            // keeps getFormEntity and getFormStyle on the old form.
            formEntity = (FormEntity) data;
        }
    }

    public <D> void unbindForm(D data, Bundle bundle) {
    }

    public NdDataConst.FormStyle getFormStyle() {
        // Null before a FormEntity is bound.
        return formEntity == null ? null : formEntity.style;
    }

    public FormEntity getFormEntity() {
        return formEntity;
    }

    public Activity getActivity() {
        // Null when the context does not lead to an activity.
        return StyleHelper.getActivity(getContext());
    }

    public StyleView getStyleView() {
        // Null while there is no host, or when the host is another kind of SuperStyleView.
        return host instanceof StyleView ? (StyleView) host : null;
    }

    /** The StyleLayout showing the form, or null. */
    public StyleLayout getStyleLayout() {
        // The nearest StyleLayout ancestor wins. The host's styleLayout is used only when the form
        // is not inside one, as while detached.
        for (ViewParent parent = getParent(); parent != null; parent = parent.getParent()) {
            if (parent instanceof StyleLayout) {
                return (StyleLayout) parent;
            }
        }
        return host == null ? null : host.styleLayout;
    }

    /** The host's tap handling for an item view (follows the item's link). */
    protected void setFormClick(android.view.View view, FormEntity.StyleForm form) {
        // Before setStyleView the tap is not wired.
        if (host != null) {
            host.setFormClick(view, form);
        }
    }
}
