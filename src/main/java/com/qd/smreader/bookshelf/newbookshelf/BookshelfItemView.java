/*
 * Renders one bookshelf grid cell (a book, a folder, a classifier group or an "other" entry) by
 * inflating a shared layout and hiding the child views each type does not use. The constructor
 * infers the type from the data's own flags, then builds the extra decoration classifiers need,
 * including a collapsed badge. Covers go through setCoverBitmaps: a book shows one BookCoverView,
 * while folders and classifiers hold small cover cells on a 2x2 grid that can slide one slot on
 * with animation when a cover is added. Edit-mode state is read from and written to the
 * BookshelfEditManager singleton, and taps reach the ItemListener according to type and edit mode.
 * The static helpers change views during a drag-and-merge.
 */
package com.qd.smreader.bookshelf.newbookshelf;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.app.lrlisten.R;
import com.qd.smreader.bookshelf.processor.BookshelfDataManager;
import com.qd.smreader.bookshelf.processor.BookshelfItem;
import com.qd.smreader.common.ImageUtils;
import com.qd.smreader.common.view.AbstractGridItemView;
import com.qd.smreader.common.view.BookCoverView;
import com.qd.smreader.common.view.ColorFilterImageView;
import com.qd.smreader.common.view.TextView;
import com.qd.smreader.skin.manager.SkinManager;
import com.qd.smreader.util.CoverImageLoader;
import com.qd.smreader.zone.style.view.RotateTextView;
import com.qd.smreaderlib.util.storage.StorageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 书架界面的item view
 */
@TargetApi(11)
public class BookshelfItemView extends AbstractGridItemView {

    /**
     * Computed once when the class loads, from 188 dp; setCoverWidth uses it as the cover layout's
     * height, not its width.
     */
    public static final int DEFAULT_WIDTH = CoverImageLoader.dipToPx(188.f);
    /**
     * 数据
     */
    BookshelfItem itemData;
    /**
     * 封面布局
     */
    FrameLayout coverLayout;

    /**
     * Slot numbers on the folder cover grid; findCellIndex returns indexFirst or indexNone, and
     * setCoverBitmaps compares a target slot with indexSecond.
     */
    public final int indexFirst = 0;
    public final int indexSecond = 1;
    public final int indexThird = 2;
    public final int indexNone = -1;

    /**
     * 角标大小
     */
    protected static int cornerTagSize = 0;

    /**
     * 角标上下边距
     */
    protected static int cornerTagMargin = 0;

    /**
     * 最近阅读标记宽
     */
    protected static int lastReadTagSize = 0;

    /**
     * 最近阅读标记边距
     */
    protected static int lastReadTagOffset = 0;
    /**
     * 封面控件
     */
    ImageView folderIcon;
    /**
     * 最近阅读标记
     */
    private RotateTextView recentlyTag;
    /**
     * item名字
     */
    private String itemName;
    /**
     * item类型
     */
    private BookshelfItemType itemType;
    /**
     * 尺寸
     */
    private int itemWidth = CoverImageLoader.dipToPx(90.5f);
    /**
     * The whole item is 90.5 x 125 dp, and one folder cover cell is 36 x 48 dp; the grid slot
     * coordinates are derived from these sizes.
     */
    private int itemHeight = CoverImageLoader.dipToPx(125f);
    private int cellWidth = CoverImageLoader.dipToPx(36f);
    private int cellHeight = CoverImageLoader.dipToPx(48f);
    /**
     * 选择框
     */
    protected TextView selectView = null;
    /**
     * 书名
     */
    protected TextView nameView = null;
    /**
     * Each array lists the child views that hideViews makes INVISIBLE for one item type; the
     * constructor picks one by itemType, and convertToFolder reuses folderHideIds.
     */
    private int[] bookHideIds = {
            R.id.bookshelf_classifier_anim_layout, R.id.bookshelf_item_folder
    };
    int[] folderHideIds = {
            R.id.bookshelf_classifier_anim_layout,
    };
    private int[] otherHideIds = {
            R.id.bookshelf_item_folder, R.id.bookshelf_classifier_anim_layout
    };
    /**
     * Classifiers keep the folder icon and the animation layout and lose only the selection box.
     */
    private int[]
            classifierHideIds =
            {
                    R.id.bookshelf_item_select
            };

    // 间距
    private int horizontalPadding = CoverImageLoader.dipToPx(7.5f);
    private int verticalPadding = CoverImageLoader.dipToPx(12.5f);
    /**
     * Field initializers run in declaration order, so these paddings and the sizes above are set
     * before the slot table below reads them. For example, slot 1 sits at about 90.5 - 7.5 - 36 =
     * 47 dp across, and the bottom row at about 125 - 12.5 - 48 = 64.5 dp down, before pixel
     * rounding.
     */
    private int topOffset = CoverImageLoader.dipToPx(0f);

    // 动画相关
    int animDuration = 200;

    /**
     * 格子位置信息
     */
    private Point
            gridPositions[] =
            {
                    new Point(horizontalPadding, verticalPadding + topOffset),
                    new Point(itemWidth - horizontalPadding - cellWidth, verticalPadding + topOffset),
                    new Point(horizontalPadding, itemHeight - verticalPadding - cellHeight),
                    new Point(itemWidth - horizontalPadding - cellWidth,
                            itemHeight - verticalPadding - cellHeight)
            };
    /**
     * 每行格子数
     */
    private int columnCount = 2;
    /**
     * 更新数量控件
     */
    private TextView updateCountView = null;
    /**
     * 未读点
     */
    private ImageView unreadDotView = null;
    /**
     * 文件夹中图书数量
     */
    private TextView folderCountView;
    /**
     * item点击事件
     */
    public interface ItemListener {

        /**
         * 文件夹点击事件.
         *
         * @param view 文件夹view
         */
        public abstract void onFolderClick(BookshelfItemView view);

        /**
         * 分组点击事件.
         *
         * @param view 分组view
         */
        public abstract void onClassifierClick(BookshelfItemView view, BookshelfItem data);
        /**
         * 其他类型item点击事件.
         *
         * @param itemData item数据
         */
        public abstract void onOtherItemClick(BookshelfItem itemData);

        /**
         * 书籍点击事件.
         *
         * @param itemData 书籍数据对象
         */
        public abstract void onBookClick(BookshelfItem itemData);
    }

    /**
     * item类型枚举
     */
    public static enum BookshelfItemType {
        /**
         * Each constant carries a fixed int code, but the view itself compares only the constants.
         */
        BOOK(0), FOLDER(1), OTHER(2), CLASSIFIER(3);

        public final int value;

        BookshelfItemType(int value) {

            this.value = value;
        }
    }

    /**
     * When this is null, onItemClick does nothing for any tap.
     */
    protected BookshelfItemView.ItemListener itemListener;

    /**
     * Kept on the view so that each call to startFolderScaleAnimation replaces the previous
     * animation.
     */
    ScaleAnimation scaleAnimation;

    /**
     * 合并时把书籍item转换为文件夹item
     */
    static String convertToFolder(BookshelfItemView view, BookshelfItem data) {
        // Only a book whose data now has children is changed. The type is switched first, so
        // setUpdateCount sees a non-book and hides the counter. setLastRead(false) clears the
        // corner tag from the BookCoverView at child 0. Because getItemKind returns -1 for
        // non-classifiers, setItemName applies the new name. For any other input the view is left
        // as it is, and the method returns null in every case.
        if (view.isBook() && data.hasChildren()) {
            view.setItemType(BookshelfItemType.FOLDER);
            view.hideViews(view.folderHideIds);
            view.folderIcon.setVisibility(View.VISIBLE);
            view.setUpdateCount(0);
            view.setLastRead(false);
            view.setData(data);
            view.setItemName(data.getName());
        }
        return null;
    }

    static void addFirstCoverCell(BookshelfItemView view, Bitmap bitmap, int insertionPosion) {
        // Always fills slot 0 from the first child's data; an insertion index of -1 appends the
        // cell above existing children, while 0 or more inserts at that child index.
        view.addCoverCell(0, bitmap, insertionPosion);
    }

    /**
     * 文件夹图标的放大/还原动画
     */
    static void startFolderScaleAnimation(BookshelfItemView view, boolean zoomIn, int duration) {
        if (zoomIn) {
            // Zooming in pivots on the icon centre. Zooming out takes the pivot from 1.1 times the
            // layout size, because getWidth does not report the animated scale: for example, a
            // width of 100 px gives a pivot of 55.
            view.scaleAnimation = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, view.folderIcon.getWidth() / 2,
                    view.folderIcon.getHeight() / 2);
        } else {
            view.scaleAnimation = new ScaleAnimation(1.1f, 1.0f, 1.1f, 1.0f,
                    (int) (view.folderIcon.getWidth() * 1.1) / 2, (int) (view.folderIcon.getHeight() * 1.1) / 2);
        }
        view.scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        view.scaleAnimation.setDuration(duration);
        // Fill-after keeps the end scale once the animation stops, so the icon stays at 1.1 until
        // the reverse call runs.
        view.scaleAnimation.setFillEnabled(true);
        view.scaleAnimation.setFillAfter(true);
        view.folderIcon.startAnimation(view.scaleAnimation);
    }

    /**
     * @param context 上下文.
     * @param data    数据
     */
    private BookshelfItemView(Context context, BookshelfItem data, BookshelfItemType type) {

        // The data's own flags override the type that was passed in. Folders and books become
        // draggable, and classifiers do not. When data is null or matches no flag, the passed type
        // stays, which is OTHER from the public constructor.
        super(context);
        if (data != null) {
            if (data.isFolder()) {
                type = BookshelfItemType.FOLDER;
                setDraggable(true);
            } else if (data.isBook()) {
                type = BookshelfItemType.BOOK;
                setDraggable(true);
            } else if (data.isClassifier()) {
                type = BookshelfItemType.CLASSIFIER;
            }
        }
        itemType = type;
        itemData = data;
        // Inflating with this as the root and attaching it lets every findViewById below look
        // inside the inflated layout.
        LayoutInflater.from(context).inflate(R.layout.bookshelf_item, this, true);
        this.context = context;

        selectView = (TextView) this.findViewById(R.id.bookshelf_item_select);
        // The selection box may be absent from the layout, so it gets a click listener only when
        // found; later uses such as enableSelect do not check it again.
        if (selectView != null) {
            selectView.setOnClickListener(new SelectClickListener(this));
        }

        folderIcon = (ImageView) this.findViewById(R.id.bookshelf_item_folder);
        // Merging on drag is enabled only when the layout has a folder icon.
        if (folderIcon != null) {
            setOnMergeItemsListener(new MergeItemsListener(this));
        }
        nameView = (TextView) this.findViewById(R.id.bookshelf_item_name);
        coverLayout = (FrameLayout) this.findViewById(R.id.bookshelf_cover_layout);
        classifierAnimLayout = (FrameLayout)findViewById(R.id.bookshelf_classifier_anim_layout);
        // Only the root classifier and a "new group" classifier whose file does not exist get this
        // drawn-in icon and label; an ordinary group with an existing directory skips it. This
        // requires getFile() to be non-null for classifiers.
        if (data != null && data.isClassifier() && (!data.getFile().exists()
                || data.getPath().equalsIgnoreCase(StorageUtils.getRootPath()))) {
            folderIcon.setImageDrawable(
                    context.getResources().getDrawable(R.drawable.bookshelf_classifier_bg));
            LinearLayout classifierLayout = new LinearLayout(context);
            classifierLayout.setOrientation(LinearLayout.VERTICAL);
            classifierLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            ImageView classifierIcon = new ImageView(context);
            LinearLayout.LayoutParams
                    classifierIconPrams =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView classifierName = new TextView(context);
            classifierName.setTextSize(12.5f);
            classifierName.setTextColor(
                    context.getResources().getColor(R.color.bookshelf_classifier_inner_name));
            classifierName.setGravity(Gravity.CENTER);
            // The root path is checked first, so a root classifier always shows the bookshelf
            // icon, even when its directory does not exist.
            if (StorageUtils.getRootPath().equalsIgnoreCase(data.getPath())) {
                classifierIcon.setImageDrawable(
                        context.getResources().getDrawable(R.drawable.bookshelf_classifier_root_icon));
                classifierIconPrams.setMargins(0, CoverImageLoader.dipToPx(26f), 0, CoverImageLoader.dipToPx(9));
                classifierName.setText(context.getResources().getString(R.string.bookshelf));
            } else if (!data.getFile().exists()) {
                classifierIcon.setImageDrawable(context.getResources()
                        .getDrawable(R.drawable.bookshelf_classifier_new_group_icon));
                classifierIconPrams.setMargins(0, CoverImageLoader.dipToPx(42f), 0, CoverImageLoader.dipToPx(16));
                classifierName.setText(context.getString(R.string.bookshelf_edit_new_group));
            }
            classifierLayout.addView(classifierIcon, classifierIconPrams);
            classifierLayout.addView(classifierName, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The label is drawn inside the cover for these two kinds, so the normal name view is
            // hidden; setItemName also returns early for them.
            nameView.setVisibility(INVISIBLE);
            FrameLayout.LayoutParams
                    classifierLayoutParams =
                    new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT);
            classifierLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            coverLayout.addView(classifierLayout, classifierLayoutParams);
        }


        // Uses the type after inference, so only classifiers get the badge. For every other type
        // the badge fields stay null.
        if (isClassifier()) {
            badgeLayout = new FrameLayout(context);

            badgeCircle = new ImageView(context);
            badgeCircle.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_green_circle));
            // These centred params go to the text and to the whole badge layout, while the circle
            // gets its own fixed 25 x 25 dp params.
            FrameLayout.LayoutParams badgeCircleParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            badgeCircleParams.gravity = Gravity.CENTER;
            badgeLayout.addView(badgeCircle, new FrameLayout.LayoutParams(CoverImageLoader.dipToPx(25.f), CoverImageLoader.dipToPx(25.f)));

            badgeText = new TextView(context);
            badgeText.setTextSize(11.f);
            badgeText.setTextColor(context.getResources().getColor(R.color.white));
            badgeText.setGravity(Gravity.CENTER);
            badgeLayout.addView(badgeText, badgeCircleParams);

            // The badge lives in the classifier animation layout, which classifierHideIds leaves
            // visible.
            classifierAnimLayout.addView(badgeLayout, badgeCircleParams);

            // Zero-duration animators collapse the circle to scale 0 and alpha 0 right away, so
            // showBadge can grow it from nothing.
            badgeLayout.setVisibility(INVISIBLE);
            ObjectAnimator badgeCircleScaleXAnimator = ObjectAnimator.ofFloat(badgeCircle, "scaleX", 1.f, 0.f);
            badgeCircleScaleXAnimator.setDuration(0).start();
            ObjectAnimator badgeCircleScaleYAnimator = ObjectAnimator.ofFloat(badgeCircle, "scaleY", 1.f, 0.f);
            badgeCircleScaleYAnimator.setDuration(0).start();
            ObjectAnimator badgeCircleAlphaAnimator = ObjectAnimator.ofFloat(badgeCircle, "alpha", 1.f, 0.f);
            badgeCircleAlphaAnimator.setDuration(0).start();
        }

        // These are static, so every construction rewrites the values shared by all item views.
        // The larger last-read tag is chosen when the second value returned by getScreenSize is
        // above 1080.
        cornerTagSize = CoverImageLoader.dipToPx(13.5f);
        if (CoverImageLoader.getScreenSize()[1] > 1080) {
            lastReadTagSize = CoverImageLoader.dipToPx(40f);
            lastReadTagOffset = CoverImageLoader.dipToPx(24f);
        } else {
            lastReadTagSize = CoverImageLoader.dipToPx(36f);
            lastReadTagOffset = CoverImageLoader.dipToPx(20f);
        }
        cornerTagMargin = CoverImageLoader.dipToPx(16f);
        updateCountView = (TextView) findViewById(R.id.bookshelf_item_updatecount);
        unreadDotView = (ImageView) findViewById(R.id.isread_red);
        folderCountView = (TextView) findViewById(R.id.bookshelf_folder_count_text);
        // Each type hides its own list: books and OTHER items lose the folder icon and the
        // animation layout, and folders lose only the animation layout.
        if (itemType == BookshelfItemType.FOLDER) {
            hideViews(folderHideIds);
        } else if (itemType == BookshelfItemType.OTHER) {
            hideViews(otherHideIds);
        } else if (itemType == BookshelfItemType.BOOK) {
            hideViews(bookHideIds);
        } else if (itemType == BookshelfItemType.CLASSIFIER) {
            hideViews(classifierHideIds);
        }
        // Looked up last; setCoverWidth relies on it being found here.
        bookCoverLayout = (RelativeLayout) findViewById(R.id.bookshelf_item_bookcover_layout);
    }

    /**
     * @param context 上下文.
     * @param data    数据
     */
    public BookshelfItemView(Context context, BookshelfItem data) {

        // OTHER is only the fallback, because the private constructor replaces it whenever the
        // data is a folder, book or classifier.
        this(context, data, BookshelfItemType.OTHER);
    }

    /**
     * 点击选择控件
     */
    public final void performSelect() {

        // Shows the box, then fires its click listener, as if the user had tapped it.
        if (isSelectable()) {
            selectView.setVisibility(View.VISIBLE);
            selectView.performClick();
        }
    }

    /**
     * @function 根据选择状态更新选择控件。
     */
    public void setSelectionStatus() {

        // Does nothing to the box's state unless edit mode is on and isSelectable() allows it.
        // Books mirror the manager's selection of their own path, and folders derive their state
        // from their children.
        if (BookshelfEditManager.Holder.INSTANCE.isEditMode() && isSelectable()) {
            if (BookshelfEditManager.Holder.INSTANCE.isEditMode()) {
                selectView.setVisibility(View.VISIBLE);
                if (BookshelfEditManager.Holder.INSTANCE.isSelected(this.itemData.getPath()) && isBook()) {
                    selectView.setSelected(true);
                    selectView.setText("");
                    selectView.setBackgroundDrawable(SkinManager.getInstance().getDrawable(R.drawable.icon_select_sel));
                } else if (isBook()) {
                    selectView.setSelected(false);
                    selectView.setText("");
                    selectView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_select_nor));
                } else if (isFolder()) {
                    // Counts the children whose paths the manager marks as selected. For example,
                    // 2 selected out of 5 shows a green circle reading "2", and 5 out of 5 marks
                    // the folder itself selected.
                    int bookTotal = 0;
                    for (int k = 0; k < itemData.getChildren().size(); k++) {
                        BookshelfItem child = (BookshelfItem) this.itemData.getChildren().get(k);
                        if (BookshelfEditManager.Holder.INSTANCE.isSelected(child.getPath())) {
                            bookTotal++;
                        }
                    }
                    // The folder itself stays selected only while all its books are.
                    BookshelfEditManager.Holder.INSTANCE.setSelected(this.getItemKey(), false, itemData.getGroup());
                    selectView.setSelected(false);
                    // This first branch covers a non-empty folder with nothing selected. An empty
                    // folder has 0 selected out of 0 children, so it falls through to the last
                    // branch and is marked selected.
                    if (bookTotal == 0 && bookTotal != this.itemData.getChildren().size()) {
                        selectView.setText("");
                        selectView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_select_nor));
                    } else if (bookTotal > 0 && bookTotal < this.itemData.getChildren().size()) {
                        selectView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_green_circle));
                        selectView.setText(String.valueOf(bookTotal));
                        selectView.setTextColor(context.getResources().getColor(R.color.white));
                    } else if (bookTotal == this.itemData.getChildren().size()) {
                        BookshelfEditManager.Holder.INSTANCE.setSelected(this.getItemKey(), true, itemData.getGroup());
                        selectView.setSelected(true);
                        selectView.setText("");
                        selectView.setBackgroundDrawable(SkinManager.getInstance().getDrawable(R.drawable.icon_select_sel));
                    }
                }
            }
        } else {
            // Outside edit mode, or when the item is not selectable, the box is removed from the
            // layout and cleared.
            selectView.setVisibility(View.GONE);
            selectView.setSelected(false);
        }
    }

    /**
     * 设置图书封面的宽度
     *
     * @param coverWidth 宽度
     */
    protected final void setCoverWidth(int coverWidth) {

        // The width comes from the caller, but the height is always DEFAULT_WIDTH (188 dp).
        RelativeLayout.LayoutParams pp = (RelativeLayout.LayoutParams) bookCoverLayout.getLayoutParams();
        pp.width = coverWidth;
        pp.height = DEFAULT_WIDTH;
        bookCoverLayout.setLayoutParams(pp);
    }

    /**
     * @param name 设置item的名字
     */
    public void setItemName(String name) {
        // Root (kind 0) and new-group (kind 2) classifiers already draw their label inside the
        // cover, so the call is ignored and itemName stays unchanged.
        if (getItemKind() == 0 || getItemKind() == 2) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) nameView.getLayoutParams();
        // The name view is pinned to the 90.5 dp item width, so long names are laid out within
        // that width.
        layoutParams.width = itemWidth;
        nameView.setText(name);
        this.nameView.setLayoutParams(layoutParams);
        this.itemName = name;
    }

    public void setItemName(String name, int color) {
        setItemName(name);
        // The color argument is a color resource id, resolved through the context's resources.
        nameView.setTextColor(getContext().getResources().getColor(color));
    }

    /**
     * @function enableSelect selectView
     */
    public final void enableSelect() {

        selectView.setEnabled(true);
    }

    /**
     * @function disableSelect selectView
     */
    public final void disableSelect() {

        selectView.setEnabled(false);
    }

    /**
     * 隐藏不需要的控件
     */
    private void hideViews(int[] ids) {
        // A null or empty array is a no-op. INVISIBLE rather than GONE keeps the hidden views'
        // space in the layout.
        if (ids == null || ids.length == 0) {
            return;
        }
        for (int id : ids) {
            View v = findViewById(id);
            if (v != null) {
                v.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 书名里面左侧drawable
     *
     * @param resourceId
     */
    public void setBookNameLeftDrawable(Integer resourceId) {
        if (nameView != null) {
            if (resourceId == null) {
                nameView.setCompoundDrawables(null, null, null, null);
            } else {
                Drawable drawable = getResources().getDrawable(resourceId);
                // / 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                nameView.setCompoundDrawables(drawable, null, null, null);
            }
            // The name is made visible even when the drawable is cleared.
            nameView.setVisibility(View.VISIBLE);
        }
    }

    public final boolean isFolder() {

        return itemType == BookshelfItemType.FOLDER;
    }

    public final boolean isBook() {

        return itemType == BookshelfItemType.BOOK;
    }

    private boolean isOther() {

        return itemType == BookshelfItemType.OTHER;
    }
    private boolean isClassifier() {

        return itemType == BookshelfItemType.CLASSIFIER;
    }

    /**
     * 设置封面图片
     *
     * @param newCoverBitmap 封面图
     */
    @TargetApi(11)
    public final void setCoverBitmaps(boolean needReposition, Bitmap... newCoverBitmap) {

        // No bitmaps, or no cover layout, means nothing to draw.
        if (newCoverBitmap == null || newCoverBitmap.length == 0 || coverLayout == null) {
            return;
        }

        if (isBook()) {
            // A book holds exactly one cover. A second call only logs an error and keeps the first
            // cover.
            if (coverLayout.getChildCount() == 0) {
                BookCoverView bcv = new BookCoverView(context);
                bcv.setCoverImageBitmap(newCoverBitmap[0]);
                bcv.setTag(0);
                // A book marked as last read gets the "recently" corner tag drawn on its cover.
                if (itemData != null && BookshelfDataManager.getInstance().isLastRead(itemData.getPath())) {
                    bcv.setConnerTag(R.drawable.book_lastread_hint, this.getResources().getString(R.string.label_recently), BookCoverView.CORNER_TAG_DEFAULT);
                }
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                coverLayout.addView(bcv, params);
            } else {
                Log.e("BookshelfItemView", "there is already a book cover in item type of book.");
            }
        } else if ((isFolder()||isClassifier())) {
            // Repositioning places bitmap i straight into slot i. Because addCoverCell reads
            // itemData's child at the same position, the data needs at least as many children as
            // bitmaps.
            if (needReposition) {

                for (int i = 0; i < newCoverBitmap.length; i++) {
                    addCoverCell(i, newCoverBitmap[i], -1);
                }
            } else {

                // Otherwise every existing cover slides one slot on with animation; the cover
                // already in slot 3 is removed instead of moved.
                int removedChildAt = -1;
                for (int i = 0; i < coverLayout.getChildCount(); i++) {
                    View cover = coverLayout.getChildAt(i);
                    int index = 0;
                    // A lone child is treated as slot 0 without looking up its position.
                    if (coverLayout.getChildCount() > 1) {
                        index = findCellIndex((int) cover.getX(), (int) cover.getY());
                    }

                    // remove the fourth cover
                    if (index == 3) {
                        // Only the last child found in slot 3 is remembered for removal.
                        removedChildAt = i;
                        continue;
                    }


                    if (cover instanceof ColorFilterImageView) {
                        ((ColorFilterImageView) cover).setColorFilterEnable(false);
                    }

                    // set bitmap after the animation run
                    Bitmap bitmap = newCoverBitmap[0];
                    // compute the distance(translate) animation
                    int translateToPositionIndex = index + 1;
                    AnimatorSet animatorSet = new AnimatorSet();

                    //位移移动
                    List<Animator> animList =  new ArrayList<Animator>();
                    // A cover in slot i moves to slot i + 1: slot 0 goes to slot 1 at about (47,
                    // 12.5) dp. An unmatched cover (index -1) goes to slot 0, and a target outside
                    // the table falls back to coordinate 0.
                    ObjectAnimator xAnim = ObjectAnimator.ofFloat(cover,"x", new float[]{translateToPositionIndex >=0 && translateToPositionIndex < gridPositions.length ?  gridPositions[index + 1].x : 0});
                    ObjectAnimator yAnim = ObjectAnimator.ofFloat(cover,"y", new float[]{translateToPositionIndex >=0 && translateToPositionIndex < gridPositions.length ?  gridPositions[index + 1].y : 0});
                    xAnim.setDuration(animDuration);
                    yAnim.setDuration(animDuration);
                    animList.add(xAnim);
                    animList.add(yAnim);

                    // hand the new bitmap to a listener when the cover moves to the second position
                    if (translateToPositionIndex == indexSecond) {
                        animatorSet.addListener(new CoverAnimListener(this, bitmap));
                    }

                    //　缩放
                    int coverWidth = cover.getWidth();
                    int coverHeight = cover.getHeight();
                    // The scale shrinks a cover to one cell. A full 81.5 dp wide cover gives 36 /
                    // 81.5 ≈ 0.44, while a cell already at 36 x 48 dp gives 1.0 and skips the
                    // scale animators.
                    float scaleX = (float) (cellWidth / (coverWidth * 1.0));
                    float scaleY = (float) (cellHeight / (coverHeight * 1.0));

                    if (scaleX != 1.0f || scaleY != 1.0f) {
                        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(cover,"scaleX", new float[]{scaleX});
                        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(cover,"scaleY", new float[]{scaleY});
                        scaleXAnim.setDuration(animDuration);
                        scaleYAnim.setDuration(animDuration);
                        animList.add(scaleXAnim);
                        animList.add(scaleYAnim);
                        // The pivot is moved to the top-left corner so that scaling keeps the
                        // cover anchored at the x/y it is moving to.
                        ObjectAnimator pivotXAnim = ObjectAnimator.ofFloat(cover,"pivotX", new float[]{0,0});
                        pivotXAnim.setDuration(animDuration);
                        ObjectAnimator pivotYAnim = ObjectAnimator.ofFloat(cover,"pivotY", new float[]{0,0});
                        pivotYAnim.setDuration(animDuration);
                        animList.add(pivotXAnim);
                        animList.add(pivotYAnim);
                    }
                    animatorSet.playTogether(animList.toArray(new Animator[animList.size()]));
                    // start animation
                    animatorSet.start();
                }

                // remove after the loop so the child indices stay valid while iterating
                if (removedChildAt != -1) {
                    coverLayout.removeViewAt(removedChildAt);
                }
            }
        } else if (isOther()) {
            // add cover image by newCoverBitmap[0]
            ColorFilterImageView coverImageView = new ColorFilterImageView(context);
            // Each call adds one more centred 81.5 x 109 dp image, 8 dp from the top, without
            // checking what the layout already holds.
            coverImageView.setColorFilterEnable(true);
            coverImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            coverImageView.setImageBitmap(newCoverBitmap[0]);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(CoverImageLoader.dipToPx(81.5f), CoverImageLoader.dipToPx(109.f));
            lp.setMargins(0, CoverImageLoader.dipToPx(8.f), 0, 0);
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            coverLayout.addView(coverImageView, lp);

        }

    }

    /**
     * 在文件夹封面的格子里添加一个封面
     *
     * @param position        item position
     * @param bitmap          cover
     * @param insertionPosion insert index
     */
    private void addCoverCell(int position, Bitmap bitmap, int insertionPosion) {
        // Position maps to row position / 2 and column position % 2. For example, position 3 gives
        // row 1 and column 1, so the cell has gravity BOTTOM|RIGHT with bottom and right padding
        // margins, while position 0 sits at TOP|LEFT.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(cellWidth, cellHeight);
        int topOrBottom = Gravity.TOP;
        int leftOrRight = Gravity.LEFT;
        if (position / columnCount == 1) {
            topOrBottom = Gravity.BOTTOM;
            params.bottomMargin = verticalPadding;
        } else {
            params.topMargin = verticalPadding;
        }
        if (position % columnCount == 1) {
            leftOrRight = Gravity.RIGHT;
            params.rightMargin = horizontalPadding;
        } else {
            params.leftMargin = horizontalPadding;
        }
        params.gravity = topOrBottom | leftOrRight;
        ColorFilterImageView coverCellView = new ColorFilterImageView(context);
        coverCellView.setColorFilterEnable(false);
        coverCellView.setScaleType(ImageView.ScaleType.FIT_XY);// force change the width and height of the image bitmap.
        coverCellView.setImageBitmap(bitmap);
        // The slot number is stored as the view's tag.
        coverCellView.setTag(position);
        // add stick tag
        BookshelfItem firstBookItemData = (BookshelfItem) itemData.getChildren().get(position);
        // A last-read child's cell is wrapped in a frame with a diagonal "recently" tag over its
        // top-left corner.
        if( BookshelfDataManager.getInstance().isLastRead(firstBookItemData.getPath())){
            FrameLayout frameLayout = new FrameLayout(context);
            frameLayout.addView(coverCellView);

            ImageView imageBg = new ImageView(context);
            imageBg.setScaleType(ImageView.ScaleType.FIT_XY);
            imageBg.setImageResource(R.drawable.book_lastread_hint);
            RelativeLayout tagLayout = new RelativeLayout(context);
            tagLayout.addView(imageBg, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // 设置角标大小和内边距
            int tagSize = CoverImageLoader.dipToPx(21f);
            RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(tagSize,tagSize);
            l.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            l.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            l.leftMargin = -CoverImageLoader.dipToPx(2.0f);
            l.topMargin = -CoverImageLoader.dipToPx(4.0f);

            // 角标文字
            // A label already in an earlier cell's tag is not moved: this cell gets its own.
            if (recentlyTag == null || recentlyTag.getParent() != null) {
                recentlyTag = new RotateTextView(getContext());
                recentlyTag.setDegrees(-45);
                recentlyTag.setTextSize(5);
                recentlyTag.setTextColor(Color.WHITE);
                recentlyTag.setText(getContext().getString(R.string.label_recently));
                recentlyTag.setGravity(Gravity.CENTER);
                tagLayout.addView(recentlyTag, l);
            }
            frameLayout.addView(tagLayout, new FrameLayout.LayoutParams(CoverImageLoader.dipToPx(21f), CoverImageLoader.dipToPx(21f))) ;
            // A non-negative insertion index places the cell at that child index; otherwise it is
            // appended on top.
            if (insertionPosion >= 0) {
                coverLayout.addView(frameLayout, insertionPosion, params);
            } else {
                coverLayout.addView(frameLayout, params);
            }
        }
        else if (insertionPosion >= 0) {
            coverLayout.addView(coverCellView, insertionPosion, params);
        } else {
            coverLayout.addView(coverCellView, params);
        }
    }

    /**
     * 查找封面所在的格子位置
     *
     * @param translateX 封面x坐标
     * @param translateY 封面y坐标
     * @return 格子位置，找不到时为-1
     */
    private int findCellIndex(int translateX, int translateY) {

        // An x of exactly 0.5 dp counts as slot 0 whatever y is. Otherwise a slot matches when
        // both coordinates are within 2 px of it, for example (47 dp ± 1 px, 12.5 dp) gives slot
        // 1. When nothing matches, the method logs and returns -1.
        for (int i = 0; i < gridPositions.length; i++) {
            if (translateX - CoverImageLoader.dipToPx(0.5f) == 0) {
                return indexFirst;
            } else if (Math.abs(gridPositions[i].x - translateX) < 2
                    && Math.abs(gridPositions[i].y - translateY) < 2) {
                return i;
            }
        }
        Log.e("BookshelfItemView", "can't not find a pos for inner cover at (" + translateX + " , " + translateY + ")");

        return indexNone;
    }

    /**
     * @function 设置文件夹中图书数量
     */
    public void setBookCount() {
        // The folder label is filled from a format resource with the number of children; every
        // other type hides the label.
        if (isFolder()) {
            folderCountView.setVisibility(View.VISIBLE);
            String text = String.format(context.getString(R.string.bookshelf_folder_count_text), itemData.getChildren().size());
            folderCountView.setText(text);
        } else {
            folderCountView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置未读点是否隐藏
     *
     * @param isHidden 是否隐藏
     */
    public final void setUnreadDotHidden(boolean isHidden) {

        // Does nothing when the layout has no unread dot.
        if (unreadDotView != null) {
            if (isHidden) {
                unreadDotView.setVisibility(View.GONE);
            } else {
                unreadDotView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 设置封面图片.
     *
     * @param newCoverBitmap 封面图
     */
    public void setCoverImageView(Bitmap newCoverBitmap) {

        // All three overloads pass needReposition as true, so folders and classifiers place the
        // bitmap straight into slot 0 without animation.
        setCoverBitmaps(true, newCoverBitmap);
    }

    public void setCoverImageView(Drawable newCoverDrawable) {

        // The drawable must be a BitmapDrawable, or the cast throws ClassCastException.
        setCoverBitmaps(true, ((BitmapDrawable) newCoverDrawable).getBitmap());
    }

    public void setCoverImageView(int newCoverResId) {

        setCoverBitmaps(true, ((BitmapDrawable) getResources().getDrawable(newCoverResId)).getBitmap());

    }

    /**
     * 设置封面更新数量
     */
    public void setUpdateCount(int updateData) {

        // The counter shows only for books outside edit mode with a non-zero count; values above
        // 99 show as "99+", so 150 displays "99+".
        if (!BookshelfEditManager.Holder.INSTANCE.isEditMode() && isBook() && updateData != 0) {
            updateCountView.setVisibility(View.VISIBLE);
            updateCountView.setText(updateData > 99 ? "99+" : String.valueOf(updateData));
        } else {
            updateCountView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * @function 设置最近阅读标志
     */
    public void setLastRead(boolean isLastRead) {

        // Acts only when child 0 is a BookCoverView, that is, on book items; folder cells keep
        // their own tags.
        if (isLastRead) {
            if (coverLayout != null) {
                View coverView = coverLayout.getChildAt(0);
                if (coverView instanceof BookCoverView) {
                    ((BookCoverView) coverView).setConnerTag(R.drawable.book_lastread_hint,
                            this.getResources().getString(R.string.label_recently), BookCoverView.CORNER_TAG_DEFAULT);
                }
            }
        } else {
            if (coverLayout != null) {
                View coverView = coverLayout.getChildAt(0);
                if (coverView instanceof BookCoverView) {
                    ((BookCoverView) coverView).removeConnerTag();
                }
            }
        }
    }

    public void setItemType(BookshelfItemType type) {

        // Changes only the type and does not re-hide views; convertToFolder does that itself after
        // calling this.
        itemType = type;
    }

    @Override
    public final boolean canMergeWith(View targetView) {
        // Merging needs a book as the target. Any non-"other" item can be dragged onto it; an
        // online book (no file to move) takes no part.
        return targetView instanceof BookshelfItemView
                && !isOther()
                && ((BookshelfItemView) targetView).isBook()
                && itemData.getBookId() == null
                && ((BookshelfItemView) targetView).itemData.getBookId() == null;
    }


    /**
     * @return itemData
     */
    public final BookshelfItem getItemData() {
        return this.itemData;
    }


    /**
     * 设置数据
     */
    public void setData(BookshelfItem data) {
        itemData = data;
    }

    public final String getItemKey() {
        // The item's path is its key for BookshelfEditManager, or null when there is no data.
        return itemData != null ? itemData.getPath() : null;
    }

    @Override
    public String toString() {
        // itemName stays null until setItemName has applied a name.
        return super.toString() + " | BookshelfItemView : " + itemName;
    }

    @Override
    public final void onItemClick() {
        // Classifiers always go to the listener, even in edit mode, and folders do the same. Books
        // in edit mode toggle their visible selection box instead of opening. OTHER items respond
        // only outside edit mode.
        if (isClassifier()) {
            if (itemListener != null) {
                itemListener.onClassifierClick(this, itemData);
            }
            return;
        }
        if (isFolder()) {
            if (itemListener != null) {
                itemListener.onFolderClick(this);
            }
        } else if (BookshelfEditManager.Holder.INSTANCE.isEditMode() && isBook() && isSelectable()) {
            if (selectView != null && selectView.getVisibility() == View.VISIBLE) {
                selectView.performClick();
            }
        } else if (!BookshelfEditManager.Holder.INSTANCE.isEditMode() && isBook()) {
            if (itemListener != null) {
                itemListener.onBookClick(this.itemData);

            }

        } else if (!BookshelfEditManager.Holder.INSTANCE.isEditMode() && isOther()) {
            if (itemListener != null) {
                itemListener.onOtherItemClick(this.itemData);
            }
        }
    }

    public void setItemListener(BookshelfItemView.ItemListener listener) {
        itemListener = listener;
    }

    @Override
    public void setVisibility(int visibility) {
        // Books and folders report each visibility change to the edit manager, keyed by path and
        // group; this needs itemData to be non-null.
        super.setVisibility(visibility);
        if (isBook() || isFolder()) {
            BookshelfEditManager.Holder.INSTANCE.onVisibilityChanged(getItemKey(), visibility, itemData.getGroup());
        }
    }

    public final Bitmap getCoverBitmap() {
        // Only a book renders its cover layout into a bitmap; every other type returns null.
        if (isBook())
            return ImageUtils.getViewBitmap(coverLayout);
        else
            return null;
    }

    /**
     * Returns -1 for non-classifiers, 2 when the file does not exist, 0 for the root path and 1
     * otherwise. Existence is checked first, so a missing directory reports 2 even when the path
     * is the root.
     */
    private int getItemKind() {
        if(!isClassifier()){
            return -1;
        }
        if(!itemData.getFile().exists()){
            return 2;//new group
        }
        if(itemData.getPath().equalsIgnoreCase(StorageUtils.getRootPath())){
            return 0;//root
        } else {
            return 1;// ordinary group
        }
    }
    /**
     * True only for ordinary groups: classifiers whose directory exists and is not the root.
     */
    public final boolean isGroupItem(){
        return getItemKind() == 1;
    }

    /**
     * Assigned during construction; the three badge fields are created only for classifiers, so
     * showBadge and hideBadge must be called only on classifier items.
     */
    private FrameLayout classifierAnimLayout;
    private FrameLayout badgeLayout;
    private ImageView badgeCircle;
    private TextView badgeText;

    @TargetApi(11)
    public final void showBadge(int bookCount, Animator.AnimatorListener listener) {
        badgeLayout.setVisibility(VISIBLE);
        badgeText.setText("+" + bookCount);
        AnimatorSet animatorSet = new AnimatorSet();
        BadgeEvaluator evaluator = new BadgeEvaluator(this);
        ObjectAnimator badgeCircleScaleXAnimator = ObjectAnimator.ofObject(badgeCircle, "scaleX", evaluator, 0.f, 1.f);
        badgeCircleScaleXAnimator.setDuration(2000);
        ObjectAnimator badgeCircleScaleYAnimator = ObjectAnimator.ofObject(badgeCircle, "scaleY", evaluator, 0.f, 1.f);
        badgeCircleScaleYAnimator.setDuration(2000);
        ObjectAnimator badgeCircleAlphaAnimator = ObjectAnimator.ofObject(badgeCircle, "alpha", evaluator, 0.f, 1.f);
        badgeCircleAlphaAnimator.setDuration(2000);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.playTogether(badgeCircleScaleXAnimator, badgeCircleScaleYAnimator, badgeCircleAlphaAnimator);
        animatorSet.start();
        animatorSet.addListener(listener);
    }
    /**
     * Assigned at the end of the constructor; setCoverWidth relies on it.
     */
    private RelativeLayout bookCoverLayout;
    @TargetApi(11)
    public final void hideBadge() {
        // Collapses the circle instantly, returning to the state the constructor left, so the next
        // showBadge starts from zero.
        badgeLayout.setVisibility(INVISIBLE);
        ObjectAnimator.ofFloat(badgeCircle, "scaleX", 0.f).setDuration(0).start();
        ObjectAnimator.ofFloat(badgeCircle, "scaleY", 0.f).setDuration(0).start();
        ObjectAnimator.ofFloat(badgeCircle, "alpha", 0.f).setDuration(0).start();
    }
}
