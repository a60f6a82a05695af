package com.qd.smreader.zone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.lrlisten.R;
import com.qd.netprotocol.FormEntity;
import com.qd.netprotocol.NdDataConst;
import com.qd.netprotocol.NdStyleFormData;
import com.qd.smreader.BaseActivity;
import com.qd.smreader.common.UrlHelper;
import com.qd.smreader.common.guide.WizardHelper;
import com.qd.smreader.util.CoverImageLoader;
import com.qd.smreader.zone.ndaction.NdAction;
import com.qd.smreader.zone.ndaction.ReaduserdoNdAction;
import com.qd.smreader.zone.style.view.StyleLayout;
import com.qd.smreader.zone.style.view.SuperStyleView;

import qd.android.support.v4.widget.SwipeRefreshLayout;

/**
 * A backend style page (extra "code_visit_url"): title bar with the page's nav and share buttons,
 * header with its background, the forms in a StyleLayout under a swipe refresh. Scrolling down
 * pins the header text as the title; a tap on the title scrolls back up.
 */
public class StyleActivity extends BaseActivity {
    /** Also hears how far the list is pulled down. */
    public interface RefreshScrollListener extends AbsListView.OnScrollListener {
        void onRefreshScroll(int offset);
    }

    StyleLayout styleLayout;
    SwipeRefreshLayout swipeRefresh;
    String titleText;
    TextView titleView;
    Handler handler;
    /**
     * Set once the header text has been copied into the title. Nothing here resets it, so the
     * title is pinned at most once.
     */
    boolean pinnedTitle;
    com.qd.smreader.common.view.TextView headerTextView;
    boolean fromDetail;
    View wizardAnchor;
    View loadingView;
    /**
     * onScroll pins the title only while touchY is less than touchDownY.
     */
    float touchDownY;
    float touchY;
    SuperStyleView.OnStyleClickListener clickListener;
    Context context;
    LinearLayout navBar;
    StyleActionHolder actionHolder;

    /** Opens the page; a title given here stays (the page's own title is not shown). */
    public static void open(Context context, String url, String title) {
        Intent intent = new Intent(context, StyleActivity.class).putExtra("code_visit_url", url).putExtra("title", title);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.style_activity);
        context = this;
        titleText = getIntent().getStringExtra("title");
        fromDetail = getIntent().getBooleanExtra("from_detail", false);
        titleView = (TextView) findViewById(R.id.style_title);
        titleView.setOnClickListener(new ScrollTopClickListener(this));
        // A non-empty title extra shows at once and stays in titleText, so pinning doesn't replace
        // the saved title.
        if (!TextUtils.isEmpty(titleText)) {
            setTitleText(this, titleText);
        }
        navBar = (LinearLayout) findViewById(R.id.style_nav);
        wizardAnchor = navBar;
        loadingView = findViewById(R.id.style_loading);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.style_swipe);
        swipeRefresh.setOnRefreshListener(new StyleSwipeRefreshListener(this));
        styleLayout = (StyleLayout) findViewById(R.id.style_layout);
        headerTextView = new com.qd.smreader.common.view.TextView(this);
        headerTextView.setVisibility(View.GONE);
        // The header stays hidden until bindStyleData gives it text.
        styleLayout.setHeader(headerTextView, null);
        styleLayout.setUrl(getIntent().getStringExtra("code_visit_url"));
        styleLayout.setCallback(new StyleLoadCallback(this));
        styleLayout.setTouchHandler(new StyleTouchListener(this));
        styleLayout.setOnScrollListener(new RefreshScrollListener() {
            @Override
            public void onRefreshScroll(int offset) {
                // The header follows how far the list is pulled down.
                headerTextView.setTranslationY(offset);
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Pins the title 200 ms after the list scrolls past its first row while touchY is
                // below touchDownY. The hasMessages check stops repeat posts, and pinnedTitle
                // stops re-pinning.
                if (firstVisibleItem > 0 && touchY < touchDownY && !pinnedTitle && !handler.hasMessages(2)) {
                    handler.sendEmptyMessageDelayed(2, 200);
                }
            }
        });
        actionHolder = new StyleActionHolder(this);
        // The layout's own listener handles every URL that isn't a readuserdo action.
        final SuperStyleView.OnStyleClickListener forms = styleLayout.getOnStyleClickListener();
        clickListener = new SuperStyleView.OnStyleClickListener() {
            @Override
            public void onStyleClicked(NdDataConst.FormStyle style, String url, View view, Bundle extras) {
                // A URL that parses to no entity goes to the layout's listener.
                NdAction.Entity entity = NdAction.Entity.parse(url);
                if (entity != null && ReaduserdoNdAction.NAME.equals(entity.getAction())) {
                    actionHolder.run(url);
                } else {
                    forms.onStyleClicked(style, url, view, extras);
                }
            }
        };
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                if (message.what == 2 && !TextUtils.isEmpty(headerTextView.getText())) {
                    // The title shown before pinning is saved, but only when no title was kept
                    // already.
                    if (titleText == null) {
                        titleText = titleView.getText().toString();
                    }
                    titleView.setText(headerTextView.getText());
                    pinnedTitle = true;
                }
            }
        };
        WizardHelper.setWizardListener(new WizardCallback(this));
        // Posted, so the first refresh runs after onCreate returns.
        handler.post(new StyleRefreshRunnable(this));
    }

    @Override
    protected void onDestroy() {
        // Drops a pending pin or refresh, and clears the listener so WizardHelper no longer calls
        // into this destroyed activity.
        handler.removeCallbacksAndMessages(null);
        WizardHelper.setWizardListener(null);
        super.onDestroy();
    }

    public StyleLayout getStyleLayout() {
        return styleLayout;
    }

    /** Loads the page afresh. */
    void refreshContent() {
        // The loading view stays until showContent.
        loadingView.setVisibility(View.VISIBLE);
        styleLayout.loadStyles(false, false);
    }

    void showContent() {
        loadingView.setVisibility(View.GONE);
        styleLayout.setVisibility(View.VISIBLE);
    }

    static void setTitleText(StyleActivity activity, String title) {
        activity.titleView.setText(title);
    }

    static void resetHeader(StyleActivity activity) {
        // Also undoes the pull translation, so the next header starts in place.
        activity.headerTextView.setVisibility(View.GONE);
        activity.headerTextView.setTranslationY(0);
    }

    static void updateHeader(StyleActivity activity) {
        activity.headerTextView.setVisibility(TextUtils.isEmpty(activity.headerTextView.getText()) ? View.GONE : View.VISIBLE);
    }

    /** The title bar's buttons: the page's nav forms and its share form. */
    static void loadExtra(StyleActivity activity, NdStyleFormData data) {
        // Cleared first, so a reload doesn't duplicate the buttons.
        activity.navBar.removeAllViews();
        for (FormEntity form : data.formList) {
            for (FormEntity.StyleForm item : form.dataItemList) {
                // StyleForm38 items become nav buttons with their title, and StyleForm41 items
                // become the share button. Other forms are ignored here.
                if (item instanceof FormEntity.StyleForm38) {
                    com.qd.smreader.common.view.TextView nav = new com.qd.smreader.common.view.TextView(activity);
                    nav.setText(((FormEntity.StyleForm38) item).title);
                    nav.setOnClickListener(new StyleFormClickListener(activity, (FormEntity.StyleForm38) item, nav));
                    activity.navBar.addView(nav);
                } else if (item instanceof FormEntity.StyleForm41) {
                    TextView share = new TextView(activity);
                    share.setText(R.string.style_share);
                    share.setOnClickListener(new ShareFormClickListener(activity, (FormEntity.StyleForm41) item));
                    activity.navBar.addView(share, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }
        }
    }

    static void bindStyleData(StyleActivity activity, NdStyleFormData data) {
        // Ends a running swipe refresh once data has arrived.
        activity.swipeRefresh.setRefreshing(false);
        activity.headerTextView.setText(data.header);
        updateHeader(activity);
    }

    static void bindBackground(StyleActivity activity, NdStyleFormData data) {
        // A background is fetched only when the page names one.
        if (!TextUtils.isEmpty(data.headerBg)) {
            CoverImageLoader.fetchBitmap(UrlHelper.formatUrl(data.headerBg), new BackgroundBitmapCallback(activity, activity.headerTextView));
        }
    }
}
