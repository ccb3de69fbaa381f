/*
 * Splits a chapter's text into screen-sized pages and draws the current page onto a Canvas. The
 * current page gets a header, footer, title, an end-of-chapter author note and interaction bar, a
 * subscription panel for paid chapters, or a cover when the chapter is 0. openBook loads the text
 * (the aesThrad map first, then the cached file, then decryption), layout breaks it into lines
 * with breakLine and groups those lines into pages that keep character offsets, and onPageChanged
 * saves progress and notifies the listener. nextPage and prePage move within the page list or open
 * a neighbouring chapter, and they save the position so cancelPage can restore it. onDraw rebuilds
 * the click areas on every frame, and onTouchEvent matches the down and up events against them
 * before dispatching to the ReadActivity.
 */
package com.zaldevex.literature.readView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.zaldevex.literature.R;
import com.zaldevex.literature.activity.ReadActivity;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.bean.BookMark;
import com.zaldevex.literature.bean.CataLogBean;
import com.zaldevex.literature.bean.ConfigBean;
import com.zaldevex.literature.bean.ConfigBeanDao;
import com.zaldevex.literature.bean.RecommendBooks;
import com.zaldevex.literature.db.DaoDbHelper;
import com.zaldevex.literature.listeners.OnReadStateChangeListener;
import com.zaldevex.literature.manager.CacheManager;
import com.zaldevex.literature.manager.SettingManager;
import com.zaldevex.literature.thread.AESThrad;
import com.zaldevex.literature.util.AESUtil;
import com.zaldevex.literature.util.ScreenUtils;
import com.zaldevex.literature.util.SpUtil;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 排版与绘制：把章节正文按字号、行距和屏幕大小分成页，记录每页在正文中的起止位置，
 * 画出正文、页眉页脚、章末的作者说与互动栏、付费章节的订阅页和第 0 章的封面页。
 * 章节正文来自缓存文件（AES 解密），相邻章节由 AESThrad 预先解密到 map 中。
 */
public class PageFactory {

    /**
     * Used for string resources and touch slop, and, when it is a ReadActivity, for bookmark mode,
     * subscription state and the actions behind click areas.
     */
    private Context mContext;
    private String bookId;
    /**
     * Indexed by chapter number, with index 0 treated as the cover. openBook accepts chapter 0
     * even when this list is empty.
     */
    private List<CataLogBean> chapterList;
    private OnReadStateChangeListener listener;
    private RecommendBooks bookDetails;
    /**
     * Parsed as a number in getPercent; an empty or non-numeric value makes the percentage fall
     * back to the chapter ratio.
     */
    private String wordTotal;
    private String author = "";

    /**
     * Screen size in pixels, read once in the constructor; all page geometry derives from it.
     */
    private int mWidth, mHeight;
    private int marginWidth, marginTop, marginBottom;
    private int mFontSize, mTitleFontSize, mSmallFontSize;
    /**
     * 0, 1 or anything else (large); converted to pixels by lineSpace.
     */
    private int lineSpaceType;
    private int mLineSpace;

    private Paint mPaint;          // 正文
    private Paint mTitlePaint;     // 页眉页脚、章节标题
    private Paint mDiscussPaint;   // 章末互动栏
    private Paint mBtnPaint;       // 订阅页按钮
    /**
     * Drawn unscaled at the top-left corner, and only while it is not recycled.
     */
    private Bitmap mBgBitmap;

    // 当前章节
    private int currentChapter = -1;
    /**
     * Full text of the current chapter; every offset in pages and lineStarts indexes into this
     * string.
     */
    private String content = "";
    private String chapterTitle = "";
    /**
     * True when SettingManager holds an unsubscribed record for the chapter; such a chapter is
     * laid out as one page with the pay panel below it.
     */
    private boolean needPur = false;
    /**
     * Kept the same length as pageLines and lineStarts after every layout. For example, a page
     * whose first line starts at offset 120 and whose last line ends at 480 is stored as [120,
     * 480].
     */
    private List<int[]> pages = new ArrayList<>();                // 每页 [begin, end]
    private List<Vector<String>> pageLines = new ArrayList<>();   // 每页的行
    private List<int[]> lineStarts = new ArrayList<>();           // 每页各行的起始位置
    /**
     * Index into pages; layout and openBook keep it within range.
     */
    private int currentPage = 0;
    /**
     * Set by setTextFont and clearLine and cleared by layout; ensureLayout checks it before
     * drawing or turning a page.
     */
    private boolean needLayout = true;
    /**
     * Count of characters before this chapter, added to the page end when computing the reading
     * percentage.
     */
    private int preChapterFontNum = 0;

    // 翻页取消时恢复
    private int savedChapter, savedPage;

    /**
     * Runs on its own thread from the constructor until close(); its map, keyed by chapter index,
     * is consulted before the chapter file is read.
     */
    private AESThrad aesThrad;

    // 可点击的区域
    private List<RectF> clickRects = new ArrayList<>();
    /**
     * Parallel to clickRects; when rectangles overlap, actionAt returns the action of the first
     * one added.
     */
    private List<Integer> clickActions = new ArrayList<>();
    /**
     * Action under the finger at ACTION_DOWN, or -1 when there was none or the touch moved too
     * far.
     */
    private int downAction = -1;
    private float downX, downY;
    /**
     * Recharge amounts use ACTION_AMOUNT plus their index (100, 101, ...), so they never collide
     * with the fixed actions 1 to 9.
     */
    private static final int ACTION_PURCH = 1, ACTION_AUTO = 2, ACTION_PAY_WAY = 3, ACTION_RECHARGE = 4,
            ACTION_MONTH = 5, ACTION_REWARD = 6, ACTION_TICKET = 7, ACTION_STAR = 8, ACTION_COMMENT = 9,
            ACTION_AMOUNT = 100;
    /**
     * Refilled whenever the pay panel is drawn with an insufficient balance; doAction indexes this
     * list, so an amount action refers to the options last drawn.
     */
    private List<ConfigBean> payConfigs = new ArrayList<>();

    public PageFactory(Context context, String bookId, List<CataLogBean> chapterList, OnReadStateChangeListener listener,
                       RecommendBooks bookDetails, String wordTotal) {
        mContext = context;
        this.bookId = bookId;
        this.chapterList = chapterList;
        this.listener = listener;
        this.bookDetails = bookDetails;
        this.wordTotal = wordTotal;
        // The screen size and the dp margins fix the text area: the width minus two side margins,
        // and the height between marginTop and marginBottom.
        mWidth = ScreenUtils.getScreenWidth();
        mHeight = ScreenUtils.getScreenHeight();
        marginWidth = ScreenUtils.dpToPxInt(15);
        marginTop = ScreenUtils.dpToPxInt(30);
        marginBottom = ScreenUtils.dpToPxInt(28);
        mSmallFontSize = ScreenUtils.dpToPxInt(12);

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.BLACK);
        mTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTitlePaint.setColor(Color.GRAY);
        mDiscussPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDiscussPaint.setColor(Color.GRAY);
        mBtnPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The font size must be set first, because setLineSpace derives the pixel gap from
        // mFontSize; the next line then applies the saved spacing type.
        setTextFont(SettingManager.getInstance().getReadFontSize());
        setLineSpace(SpUtil.getInstance().getInt("line_space", 2));

        aesThrad = new AESThrad();
        aesThrad.bookid = bookId;
        // The helper thread starts as soon as the factory exists; close() is what stops it.
        new Thread(aesThrad).start();
    }

    public void setTextColor(int color) {
        mPaint.setColor(color);
    }

    public void setPaintColor(int color) {
        mTitlePaint.setColor(color);
    }

    public void setTextDiscussColor(int color) {
        mDiscussPaint.setColor(color);
    }

    public void setBgBitmap(Bitmap bitmap) {
        mBgBitmap = bitmap;
    }

    public void setAuthor(String author) {
        // A null author becomes an empty string, so the cover shows the label with no name after
        // it.
        this.author = author == null ? "" : author;
    }

    public void setPreChapterFontNum(int num) {
        preChapterFontNum = num;
    }

    public void setTextFont(int fontSize) {
        mFontSize = fontSize;
        // Title text is 1.3 times the body size, truncated: a 40 px font gives a 52 px title.
        mTitleFontSize = (int) (fontSize * 1.3f);
        mPaint.setTextSize(mFontSize);
        // Recomputed with the stored spacing type, so the gap scales with the new font size.
        mLineSpace = lineSpace(lineSpaceType);
        needLayout = true;
    }

    /**
     * 行距：0 小、1 中、2 大
     */
    public void setLineSpace(int type) {
        lineSpaceType = type;
        mLineSpace = lineSpace(type);
    }

    private int lineSpace(int type) {
        // Integer math truncates: at 40 px the gaps are 12, 24 and 36 px, and at 45 px they are
        // 13, 27 and 40 px.
        switch (type) {
            case 0:
                return mFontSize * 3 / 10;
            case 1:
                return mFontSize * 6 / 10;
            default:
                return mFontSize * 9 / 10;
        }
    }

    // 下次绘制前重新排版
    public void clearLine() {
        needLayout = true;
    }

    public void removeKey(Integer key) {
        // Dropping a chapter from the map makes the next readChapter read and decrypt the cached
        // file again.
        aesThrad.getMap().remove(key);
    }

    public void clearMap() {
        aesThrad.getMap().clear();
    }

    public void clearReTry() {
        aesThrad.clearAndReTry();
    }

    public void close() {
        aesThrad.stopThread();
    }

    /**
     * 打开某章并定位到包含 position 的页（position 为 Integer.MAX_VALUE 时到末页）。
     * 章节正文不存在时返回 false，状态不变。
     */
    public boolean openBook(int chapter, int position) {
        // Chapter 0 is always accepted as the cover; any other index must lie inside chapterList.
        if (chapter < 0 || (chapter > 0 && chapter >= chapterList.size())) {
            return false;
        }
        String text;
        if (chapter == 0) {
            // The cover has no text, so layout produces a single empty page for it.
            text = "";
        } else {
            text = readChapter(chapter);
            if (text == null) {
                return false;
            }
        }
        // Compared before currentChapter is overwritten, so reopening the same chapter does not
        // fire onChapterChanged again.
        boolean changed = chapter != currentChapter;
        currentChapter = chapter;
        content = text;
        chapterTitle = chapter < chapterList.size() && chapterList.get(chapter).getSubhead() != null
                ? chapterList.get(chapter).getSubhead() : "";
        // Must be known before layout, because it limits the chapter to one page and shrinks that
        // page by the pay panel height.
        needPur = chapter > 0 && SettingManager.getInstance().getNosubReaderBeanDb(bookId, chapter + "") != null;
        layout();
        // Replaces the page that layout restored from the old position with the one that holds the
        // requested offset.
        currentPage = pageOf(position);
        if (chapter > 0) {
            // Stores this chapter's length, then reloads the count of characters before it, which
            // getPercent needs.
            SettingManager.getInstance().saveCurrentChapterLength(content.length(), bookId, chapter + "");
            preChapterFontNum = Integer.parseInt(SettingManager.getInstance().getCurrentChapterUnitlCount(bookId, chapter + ""));
        }
        // 相邻章节交给解密线程
        aesThrad.totalChapter = chapterList.size();
        // Tells the helper thread the total chapter count and the current chapter before it
        // resumes.
        aesThrad.setCurrentChapter(chapter);
        aesThrad.startRunning();
        // 第 0 章（封面）也报告，阅读页据此预取第 1、2 章
        if (changed) {
            listener.onChapterChanged(chapter);
        }
        // Runs even when the chapter is unchanged, so progress and the listener follow the new
        // page.
        onPageChanged();
        return true;
    }

    private String readChapter(int chapter) {
        // A chapter already held in the helper's map needs no file access or decryption.
        String text = aesThrad.getMap().get(chapter);
        if (text != null) {
            return text;
        }
        File file = CacheManager.getInstance().getChapterFile(bookId, chapter);
        if (file == null) {
            return null;
        }
        try {
            FileInputStream in = new FileInputStream(file);
            // The buffer is sized to the whole file; the loop fills it because a single read may
            // return fewer bytes.
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            in.close();
            // Only the bytes actually read are decoded, so a short read does not leave trailing
            // zero characters.
            text = new String(bytes, 0, read, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        try {
            // 加密失败时缓存的是明文
            String plain = AESUtil.decrypt("key", text);
            if (plain != null) {
                text = plain;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text;
    }

    private int pageOf(int position) {
        // Integer.MAX_VALUE always selects the last page; prePage uses it to land at the end of
        // the previous chapter.
        if (position == Integer.MAX_VALUE) {
            return pages.size() - 1;
        }
        for (int i = 0; i < pages.size(); i++) {
            // Returns the first page whose end lies beyond position. With pages [0,300] and
            // [300,620], position 299 gives page 0, 300 gives page 1, and 700 falls through to the
            // last page.
            if (position < pages.get(i)[1]) {
                return i;
            }
        }
        return pages.size() - 1;
    }

    private float lineHeight() {
        // With a 40 px font and the large gap, each line takes 40 + 36 = 76 px.
        return mFontSize + mLineSpace;
    }

    /**
     * 排版：按段落换行，再按可见高度分页。第一页留出标题，付费章节只排一页（下方是订阅页），
     * 最后一页留出章末互动栏。
     */
    private void layout() {
        // Cleared first, so that calls made during layout do not trigger another layout.
        needLayout = false;
        // Start offset of the page currently shown, so that a relayout after a font change reopens
        // near the same text.
        int begin = pages.isEmpty() || currentPage >= pages.size() ? 0 : pages.get(currentPage)[0];
        pages.clear();
        pageLines.clear();
        lineStarts.clear();
        // The cover gets exactly one empty page with no lines.
        if (currentChapter == 0) {
            pages.add(new int[]{0, 0});
            pageLines.add(new Vector<String>());
            lineStarts.add(new int[0]);
            currentPage = 0;
            return;
        }
        float width = mWidth - marginWidth * 2;
        List<String> lines = new ArrayList<>();
        List<Integer> starts = new ArrayList<>();
        List<Integer> ends = new ArrayList<>();
        int pos = 0;
        int len = content.length();
        // Walks the text paragraph by paragraph, split on '\n'. Line offsets are recorded in
        // content coordinates (pos + p), so pages can be matched to bookmarks and saved progress.
        while (pos < len) {
            int paraEnd = content.indexOf('\n', pos);
            if (paraEnd < 0) {
                paraEnd = len;
            }
            String para = content.substring(pos, paraEnd).replace("\r", "");
            // Blank or whitespace-only paragraphs produce no lines, so empty lines in the text
            // take no vertical space.
            if (para.trim().length() > 0) {
                int p = 0;
                while (p < para.length()) {
                    // breakLine returns at least 1, so this loop always advances even when one
                    // character is wider than the line.
                    int n = breakLine(para, p, width);
                    lines.add(para.substring(p, p + n));
                    starts.add(pos + p);
                    ends.add(pos + p + n);
                    p += n;
                }
            }
            pos = paraEnd + 1;
        }
        float lh = lineHeight();
        float top = marginTop;
        float bottom = mHeight - marginBottom;
        // The first page reserves the title's height plus one line; the end-of-chapter bar needs
        // two lines.
        float titleHeight = mTitleFontSize + lh;
        float barHeight = lh * 2;
        int i = 0;
        boolean first = true;
        // A do-while so that empty content still yields one page, stored as [len, len].
        do {
            float avail = bottom - top - (first ? titleHeight : 0);
            if (needPur) {
                avail = avail - payPanelHeight();
            }
            // At least one line per page, even when the pay panel leaves less than a line of
            // space. Example: with 1800 px between the margins and 76 px lines, the first page
            // holds (1800 - 128) / 76 = 22 lines and each later page holds 23.
            int count = Math.max(1, (int) (avail / lh));
            int end = Math.min(lines.size(), i + count);
            Vector<String> v = new Vector<>();
            int[] ls = new int[end - i];
            for (int k = i; k < end; k++) {
                v.add(lines.get(k));
                ls[k - i] = starts.get(k);
            }
            // A page without lines takes the chapter length as both its start and its end.
            int pb = i < starts.size() ? starts.get(i) : len;
            int pe = end > i ? ends.get(end - 1) : len;
            pages.add(new int[]{pb, pe});
            pageLines.add(v);
            lineStarts.add(ls);
            i = end;
            first = false;
        } while (i < lines.size() && !needPur);
        // 章末互动栏放不下时单独成页
        if (!needPur) {
            Vector<String> last = pageLines.get(pageLines.size() - 1);
            float used = (pages.size() == 1 ? titleHeight : 0) + last.size() * lh;
            // Example: 22 lines on a later page use 1672 px, and adding the 152 px bar makes 1824
            // px, which exceeds 1800 px, so an empty page [len, len] is appended to hold the bar.
            if (used + barHeight > bottom - top) {
                pages.add(new int[]{len, len});
                pageLines.add(new Vector<String>());
                lineStarts.add(new int[0]);
            }
        }
        // Finds the page that now contains the start of the previously shown page.
        currentPage = pageOf(begin);
    }

    // 从 start 起一行放得下的字数
    private int breakLine(String text, int start, float width) {
        float w = 0;
        int i = start;
        // Measures one character at a time with mPaint, so callers must set mPaint to the size
        // they draw with.
        while (i < text.length()) {
            float cw = mPaint.measureText(text, i, i + 1);
            // Stops before a character that would overflow, but only after taking at least one, so
            // the result is never 0 when start is inside the text.
            if (w + cw > width && i > start) {
                break;
            }
            w += cw;
            i++;
        }
        return i - start;
    }

    private float payPanelHeight() {
        // The pay panel takes 45% of the screen height; layout and drawPayPanel use the same
        // value.
        return mHeight * 0.45f;
    }

    private void ensureLayout() {
        if (needLayout && currentChapter >= 0) {
            layout();
            // The page index may change during layout, so progress and the listener are updated as
            // well.
            onPageChanged();
        }
    }

    /**
     * 重新排版当前章节，停在当前页的起始位置
     */
    public void refresh() {
        if (currentChapter < 0) {
            return;
        }
        // Reloads the text, for example after a purchase has changed the cached file, and
        // re-checks the paid status; the cover skips this step.
        if (currentChapter > 0) {
            String text = readChapter(currentChapter);
            if (text != null) {
                content = text;
            }
            needPur = SettingManager.getInstance().getNosubReaderBeanDb(bookId, currentChapter + "") != null;
        }
        layout();
        onPageChanged();
    }

    private void onPageChanged() {
        if (pages.isEmpty()) {
            return;
        }
        // Saves the page's [begin, end] offsets and the percentage, so the reader can resume at
        // the same text.
        int[] page = pages.get(currentPage);
        SettingManager.getInstance().saveReadProgress(bookId, currentChapter, page[0], page[1]);
        SettingManager.getInstance().saveReadPercent(bookId, getPercent());
        // 当前页有书签时下拉改为删除书签
        if (mContext instanceof ReadActivity) {
            ((ReadActivity) mContext).setAddTagModel(hasBookMark() ? 1 : 0);
        }
        // Passes the page's lines to the listener along with the chapter and page index.
        listener.onPageChanged(currentChapter, currentPage, pageLines.get(currentPage));
    }

    private boolean hasBookMark() {
        List<BookMark> marks = SettingManager.getInstance().getBookMarks(bookId);
        if (marks != null) {
            int[] page = pages.get(currentPage);
            for (BookMark mark : marks) {
                // A bookmark matches only when its start offset equals this page's begin exactly;
                // once a font change moves page boundaries, an old bookmark may match no page.
                if (mark.chapter == currentChapter && mark.startPos == page[0]) {
                    return true;
                }
            }
        }
        return false;
    }

    private float getPercent() {
        long total = 0;
        try {
            total = Long.parseLong(wordTotal);
        } catch (Exception ignored) {
        }
        int end = pages.isEmpty() ? 0 : pages.get(currentPage)[1];
        float percent;
        if (total > 0) {
            // Example: a total of 100000, 25000 characters before this chapter and a page ending
            // at 500 give 25500 / 100000 = 25.5%.
            percent = (preChapterFontNum + end) / (float) total;
        } else {
            // Without a usable total, chapter 3 of 10 entries gives 3 / 9 ≈ 33.3%; the result is
            // always clamped to the range 0 to 1.
            percent = chapterList.size() > 1 ? currentChapter / (float) (chapterList.size() - 1) : 0;
        }
        return Math.min(1f, Math.max(0f, percent));
    }

    // 翻页前记下位置，取消时恢复
    private void savePosition() {
        savedChapter = currentChapter;
        savedPage = currentPage;
    }

    /**
     * 翻到下一页，章末进入下一章；最后一章之后报告加载失败（阅读页据此打开推荐页）
     */
    public boolean nextPage() {
        // Relayout comes first so that the page count reflects the current font before the
        // position is saved.
        ensureLayout();
        savePosition();
        if (currentPage < pages.size() - 1) {
            currentPage++;
            onPageChanged();
            return true;
        }
        int next = currentChapter + 1;
        // openBook fails both past the last chapter and when the next chapter's text is not
        // cached; the listener is told in either case.
        if (!openBook(next, 0)) {
            listener.onLoadChapterFailure(next);
            return false;
        }
        return true;
    }

    public boolean prePage() {
        ensureLayout();
        savePosition();
        if (currentPage > 0) {
            currentPage--;
            onPageChanged();
            return true;
        }
        int pre = currentChapter - 1;
        if (pre < 0) {
            return false;
        }
        // Opens the previous chapter at its last page; when pre is 0, this opens the cover.
        if (!openBook(pre, Integer.MAX_VALUE)) {
            listener.onLoadChapterFailure(pre);
            return false;
        }
        return true;
    }

    public void cancelPage() {
        // Reopens the saved chapter first, then restores its saved page index if that index still
        // exists after layout.
        if (savedChapter != currentChapter) {
            openBook(savedChapter, 0);
        }
        if (savedPage < pages.size()) {
            currentPage = savedPage;
            onPageChanged();
        }
    }

    public Boolean hasNextPage() {
        // True whenever any chapter is open; the end of the book surfaces through nextPage
        // reporting a load failure.
        return currentChapter >= 0;
    }

    public Boolean hasPrePage() {
        return currentChapter > 0 || currentPage > 0;
    }

    public boolean isLastPage() {
        return currentPage >= pages.size() - 1;
    }

    public boolean isFirstPage() {
        return currentPage == 0;
    }

    public boolean isNeedPurChapter() {
        return needPur;
    }

    // 下一章已缓存（或已是最后一章）
    public boolean isExitNextChapterFile() {
        int next = currentChapter + 1;
        // Past the last chapter there is nothing to fetch, so this reports true.
        if (next >= chapterList.size()) {
            return true;
        }
        return aesThrad.getMap().containsKey(next) || CacheManager.getInstance().getChapterFile(bookId, next) != null;
    }

    // 上一章已缓存（第 0 章是封面，总是存在）
    public boolean isExitPreChapterFile() {
        int pre = currentChapter - 1;
        // The cover (0) needs no file, and the -1 reached from the cover also reports true.
        if (pre <= 0) {
            return true;
        }
        return aesThrad.getMap().containsKey(pre) || CacheManager.getInstance().getChapterFile(bookId, pre) != null;
    }

    public int getCurrentChapter() {
        return currentChapter;
    }

    public int[] getPosition() {
        // A new array of [chapter, begin, end]; before any openBook it is [-1, 0, 0].
        int[] page = pages.isEmpty() ? new int[]{0, 0} : pages.get(currentPage);
        return new int[]{currentChapter, page[0], page[1]};
    }

    public String getHeadLine() {
        // Falls back to the chapter title on the cover or on an empty end page.
        if (pageLines.isEmpty() || pageLines.get(currentPage).isEmpty()) {
            return chapterTitle;
        }
        return pageLines.get(currentPage).get(0).trim();
    }

    // ---------------- 绘制 ----------------

    public void onDraw(Canvas canvas) {
        // Nothing is drawn until openBook has succeeded at least once.
        if (currentChapter < 0) {
            return;
        }
        ensureLayout();
        if (mBgBitmap != null && !mBgBitmap.isRecycled()) {
            canvas.drawBitmap(mBgBitmap, 0, 0, null);
        }
        // Click areas are rebuilt from whatever this frame draws, so touches always match the
        // visible controls.
        clickRects.clear();
        clickActions.clear();
        if (currentChapter == 0) {
            drawCover(canvas);
            return;
        }
        float lh = lineHeight();
        // 页眉：章节名
        mTitlePaint.setTextSize(mSmallFontSize);
        // The small header sits inside the top margin, one small font height above marginTop.
        canvas.drawText(chapterTitle, marginWidth, marginTop - mSmallFontSize, mTitlePaint);
        float y = marginTop;
        // Only the first page draws the title, matching the titleHeight that layout reserved for
        // that page.
        if (currentPage == 0) {
            mTitlePaint.setTextSize(mTitleFontSize);
            mTitlePaint.setFakeBoldText(true);
            canvas.drawText(chapterTitle, marginWidth, y + mTitleFontSize, mTitlePaint);
            mTitlePaint.setFakeBoldText(false);
            y += mTitleFontSize + lh;
        }
        for (String line : pageLines.get(currentPage)) {
            y += lh;
            // Each line takes a slot of lh, and its baseline sits mLineSpace above the slot's
            // bottom: with 40 px text and 36 px gaps, the first baseline is 40 px below the text
            // top.
            canvas.drawText(line, marginWidth, y - mLineSpace, mPaint);
        }
        // The pay panel replaces the end-of-chapter bar, which otherwise appears only on the last
        // page.
        if (needPur) {
            drawPayPanel(canvas);
        } else if (isLastPage()) {
            drawChapterEnd(canvas, y);
        }
        // 页脚：进度与页码
        mTitlePaint.setTextSize(mSmallFontSize);
        float footY = mHeight - mSmallFontSize / 2f;
        // The fraction times 100 is printed with one decimal place: 0.255 becomes "25.5%".
        canvas.drawText(String.format("%.1f%%", getPercent() * 100), marginWidth, footY, mTitlePaint);
        String pageText = (currentPage + 1) + "/" + pages.size();
        canvas.drawText(pageText, mWidth - marginWidth - mTitlePaint.measureText(pageText), footY, mTitlePaint);
        if (hasBookMark()) {
            // A red marker at the top right shows that the current page is bookmarked.
            mBtnPaint.setColor(0xFFE5534B);
            canvas.drawRect(mWidth - marginWidth * 2, 0, mWidth - marginWidth, marginTop / 2f, mBtnPaint);
        }
    }

    // 第 0 章：封面页（书名、作者、字数、简介）
    private void drawCover(Canvas canvas) {
        // The cover starts a quarter of the way down and uses a title 1.3 times the regular title
        // size.
        float y = mHeight / 4f;
        mTitlePaint.setTextSize(mTitleFontSize * 1.3f);
        mTitlePaint.setFakeBoldText(true);
        drawCenter(canvas, bookDetails.title == null ? "" : bookDetails.title, y, mTitlePaint);
        mTitlePaint.setFakeBoldText(false);
        mTitlePaint.setTextSize(mFontSize);
        y += mTitleFontSize * 2;
        drawCenter(canvas, "作者：" + author, y, mTitlePaint);
        y += lineHeight();
        if (!TextUtils.isEmpty(wordTotal)) {
            drawCenter(canvas, "字数：" + wordTotal, y, mTitlePaint);
            y += lineHeight();
        }
        if (!TextUtils.isEmpty(bookDetails.shortIntro)) {
            y += lineHeight();
            String intro = bookDetails.shortIntro;
            int p = 0;
            float width = mWidth - marginWidth * 2;
            // The intro is wrapped with breakLine and cut off once the next line would reach the
            // bottom margin.
            while (p < intro.length() && y < mHeight - marginBottom - lineHeight()) {
                int n = breakLine(intro, p, width);
                canvas.drawText(intro.substring(p, p + n), marginWidth, y, mPaint);
                y += lineHeight();
                p += n;
            }
        }
    }

    private void drawCenter(Canvas canvas, String text, float y, Paint paint) {
        // Centred horizontally using the width measured with the given paint.
        canvas.drawText(text, (mWidth - paint.measureText(text)) / 2, y, paint);
    }

    // 章末：作者说与互动栏（打赏、推荐票、评分、评论）
    private void drawChapterEnd(Canvas canvas, float y) {
        float lh = lineHeight();
        // Matches the two-line barHeight that layout keeps free on the last page.
        float barTop = mHeight - marginBottom - lh * 2;
        String say = SettingManager.getInstance().getIs_authorsay(bookId, currentChapter + "");
        mDiscussPaint.setTextSize(mSmallFontSize);
        // The author note is drawn only when it exists and two lines still fit between the text
        // and the bar.
        if (!TextUtils.isEmpty(say) && y + lh * 2 < barTop) {
            float sy = y + lh;
            canvas.drawText("作者说：", marginWidth, sy, mDiscussPaint);
            int p = 0;
            float width = mWidth - marginWidth * 2;
            Paint old = mPaint;
            float oldSize = old.getTextSize();
            // breakLine measures with mPaint, so mPaint temporarily takes the small size to match
            // mDiscussPaint; it is restored afterwards so body text keeps its size.
            old.setTextSize(mSmallFontSize);
            while (p < say.length() && sy + mSmallFontSize * 1.5f < barTop) {
                sy += mSmallFontSize * 1.5f;
                int n = breakLine(say, p, width);
                canvas.drawText(say.substring(p, p + n), marginWidth, sy, mDiscussPaint);
                p += n;
            }
            old.setTextSize(oldSize);
        }
        String count = SettingManager.getInstance().getChapterpostscount(bookId, currentChapter + "");
        // The comment count comes from SettingManager, and an empty value is shown as 0.
        String[] names = {"打赏", "推荐票", "评分", "评论(" + (TextUtils.isEmpty(count) ? "0" : count) + ")"};
        int[] actions = {ACTION_REWARD, ACTION_TICKET, ACTION_STAR, ACTION_COMMENT};
        float cell = (mWidth - marginWidth * 2) / (float) names.length;
        mDiscussPaint.setStyle(Paint.Style.STROKE);
        for (int i = 0; i < names.length; i++) {
            // Four equal cells across the text width, each inset 4 px so the outlines do not
            // touch.
            RectF r = new RectF(marginWidth + cell * i + 4, barTop, marginWidth + cell * (i + 1) - 4, barTop + lh * 1.5f);
            canvas.drawRoundRect(r, 8, 8, mDiscussPaint);
            // Switched to fill for the label and back to stroke for the next outline, then left as
            // fill after the loop.
            mDiscussPaint.setStyle(Paint.Style.FILL);
            canvas.drawText(names[i], r.centerX() - mDiscussPaint.measureText(names[i]) / 2, r.centerY() + mSmallFontSize / 3f, mDiscussPaint);
            mDiscussPaint.setStyle(Paint.Style.STROKE);
            addClick(r, actions[i]);
        }
        mDiscussPaint.setStyle(Paint.Style.FILL);
    }

    // 订阅页：价格、余额、自动订阅、订阅按钮；余额不足时还有充值金额、支付方式与包月
    private void drawPayPanel(Canvas canvas) {
        // The panel's top is placed where layout stopped the page's text.
        float top = mHeight - marginBottom - payPanelHeight();
        float lh = mSmallFontSize * 2f;
        String gold = mContext.getString(R.string.gold_name);
        String price = chapterList.get(currentChapter).getPrice();
        mTitlePaint.setTextSize(mSmallFontSize);
        mBtnPaint.setTextSize(mSmallFontSize);
        float y = top + lh;
        drawCenter(canvas, "本章为付费章节，订阅后继续阅读", y, mTitlePaint);
        y += lh;
        double remain = 0, remain2 = 0;
        if (ReaderApplication.user != null) {
            // Balances are parsed leniently, so a non-numeric value counts as 0.
            remain = parse(ReaderApplication.user.getRemain());
            remain2 = parse(ReaderApplication.user.getRemain2());
            drawCenter(canvas, "价格：" + price + gold + "    余额：" + ReaderApplication.user.getRemain() + gold
                    + (remain2 > 0 ? "  代金券：" + ReaderApplication.user.getRemain2() : ""), y, mTitlePaint);
        } else {
            drawCenter(canvas, "价格：" + price + gold, y, mTitlePaint);
        }
        y += lh;
        // 自动订阅
        boolean auto = mContext instanceof ReadActivity && "1".equals(((ReadActivity) mContext).pageFactoryIsSubAuto);
        String autoText = (auto ? "[√] " : "[  ] ") + "自动订阅下一章";
        RectF autoRect = new RectF(marginWidth, y - lh * 0.7f, mWidth - marginWidth, y + lh * 0.3f);
        drawCenter(canvas, autoText, y, mTitlePaint);
        addClick(autoRect, ACTION_AUTO);
        y += lh * 0.6f;
        // A logged-out user counts as having enough, so the button asks them to log in. The
        // voucher is truncated to an int: 30.5 plus 9.8 becomes 39.5, which is short of a price of
        // 40.
        boolean enough = ReaderApplication.user == null || remain + (int) remain2 >= parse(price);
        RectF buy = new RectF(marginWidth * 2, y, mWidth - marginWidth * 2, y + lh * 1.2f);
        drawButton(canvas, buy, ReaderApplication.user == null ? "登录后订阅" : (enough ? "订阅本章" : "余额不足，订阅本章"));
        addClick(buy, ACTION_PURCH);
        y += lh * 1.8f;
        if (!enough) {
            // 充值金额
            ConfigBeanDao dao = DaoDbHelper.getInstance().getSession().getConfigBeanDao();
            // Queries the recharge options for this chapter from the database on every draw of an
            // insufficient-balance panel.
            payConfigs = dao.queryBuilder().where(ConfigBeanDao.Properties.Chapterid.eq(currentChapter + "")).list();
            ReadActivity activity = mContext instanceof ReadActivity ? (ReadActivity) mContext : null;
            if (payConfigs != null && payConfigs.size() > 0) {
                // 未选过金额时选默认的一档
                boolean chosen = false;
                for (ConfigBean config : payConfigs) {
                    // Checks whether the activity's current payMoney matches any listed amount.
                    chosen = chosen || (activity != null && config.getAmount() != null && config.getAmount().equals(activity.payMoney));
                }
                if (!chosen && activity != null) {
                    for (ConfigBean config : payConfigs) {
                        // With no matching selection, the option marked "1" becomes the choice; if
                        // several are marked, the last one wins.
                        if ("1".equals(config.getIs_default())) {
                            activity.payMoney = config.getAmount();
                        }
                    }
                }
                float cell = (mWidth - marginWidth * 2) / (float) payConfigs.size();
                for (int i = 0; i < payConfigs.size(); i++) {
                    ConfigBean config = payConfigs.get(i);
                    boolean selected = activity != null && config.getAmount() != null && config.getAmount().equals(activity.payMoney);
                    RectF r = new RectF(marginWidth + cell * i + 4, y, marginWidth + cell * (i + 1) - 4, y + lh);
                    // The selected amount is filled with white text, and the others are outlined
                    // in the title colour.
                    mBtnPaint.setStyle(selected ? Paint.Style.FILL : Paint.Style.STROKE);
                    mBtnPaint.setColor(mTitlePaint.getColor());
                    canvas.drawRoundRect(r, 6, 6, mBtnPaint);
                    mBtnPaint.setStyle(Paint.Style.FILL);
                    mBtnPaint.setColor(selected ? Color.WHITE : mTitlePaint.getColor());
                    String text = "¥" + config.getAmount();
                    canvas.drawText(text, r.centerX() - mBtnPaint.measureText(text) / 2, r.centerY() + mSmallFontSize / 3f, mBtnPaint);
                    // The action encodes the option's index, which doAction maps back through
                    // payConfigs.
                    addClick(r, ACTION_AMOUNT + i);
                }
                y += lh * 1.6f;
            }
            // Any value other than "alipay" is shown as the other payment method.
            String way = activity != null && "alipay".equals(activity.rechargeType) ? "支付宝" : "微信";
            // Each clickable row spans from 0.7 lines above the baseline to 0.3 below it, and the
            // screen is split into a left half and a right half.
            RectF wayRect = new RectF(marginWidth, y - lh * 0.7f, mWidth / 2f, y + lh * 0.3f);
            canvas.drawText("支付方式：" + way + " >", marginWidth, y, mTitlePaint);
            addClick(wayRect, ACTION_PAY_WAY);
            String month = "开通包月 >";
            RectF monthRect = new RectF(mWidth / 2f, y - lh * 0.7f, mWidth - marginWidth, y + lh * 0.3f);
            canvas.drawText(month, mWidth - marginWidth - mTitlePaint.measureText(month), y, mTitlePaint);
            addClick(monthRect, ACTION_MONTH);
            y += lh * 0.6f;
            RectF recharge = new RectF(marginWidth * 2, y, mWidth - marginWidth * 2, y + lh * 1.2f);
            drawButton(canvas, recharge, "充值");
            addClick(recharge, ACTION_RECHARGE);
        }
    }

    private void drawButton(Canvas canvas, RectF r, String text) {
        mBtnPaint.setStyle(Paint.Style.FILL);
        mBtnPaint.setColor(0xFFE5534B);
        canvas.drawRoundRect(r, 10, 10, mBtnPaint);
        mBtnPaint.setColor(Color.WHITE);
        canvas.drawText(text, r.centerX() - mBtnPaint.measureText(text) / 2, r.centerY() + mSmallFontSize / 3f, mBtnPaint);
    }

    private double parse(String s) {
        try {
            // Null or non-numeric input yields 0 instead of an exception.
            return Double.parseDouble(s);
        } catch (Exception e) {
            return 0;
        }
    }

    private void addClick(RectF r, int action) {
        clickRects.add(r);
        clickActions.add(action);
    }

    private int actionAt(float x, float y) {
        // The first rectangle containing the point wins; -1 means no control is there.
        for (int i = 0; i < clickRects.size(); i++) {
            if (clickRects.get(i).contains(x, y)) {
                return clickActions.get(i);
            }
        }
        return -1;
    }

    /**
     * 订阅页和章末互动栏的点击：按下与抬起落在同一个区域时执行并返回 true（不再翻页），其余交给翻页处理。
     */
    public boolean onTouchEvent(MotionEvent event) {
        // Down and move events return false, so the page-turning handler still receives them.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                downAction = actionAt(downX, downY);
                return false;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(mContext).getScaledTouchSlop();
                // Moving beyond the system touch slop cancels the tap and leaves the gesture for
                // page turning.
                if (Math.abs(event.getX() - downX) > slop || Math.abs(event.getY() - downY) > slop) {
                    downAction = -1;
                }
                return false;
            case MotionEvent.ACTION_UP:
                int action = downAction;
                downAction = -1;
                // Fires only when the up event lands on the same action that was pressed.
                if (action >= 0 && action == actionAt(event.getX(), event.getY())) {
                    doAction(action);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    private void doAction(int action) {
        // Actions need ReadActivity callbacks; with any other context, taps are consumed and do
        // nothing.
        if (!(mContext instanceof ReadActivity)) {
            return;
        }
        ReadActivity activity = (ReadActivity) mContext;
        // The author note is passed to the reward, ticket and rating dialogs.
        String say = SettingManager.getInstance().getIs_authorsay(bookId, currentChapter + "");
        switch (action) {
            case ACTION_PURCH:
                activity.purchCurrentChapter(currentChapter, chapterList.get(currentChapter).getPrice());
                break;
            case ACTION_AUTO:
                // 订阅页上的自动订阅只改本地选择，随购买一起提交
                if ("1".equals(activity.pageFactoryIsSubAuto)) {
                    // Toggles the auto-subscribe choice according to its current value.
                    activity.deleteAutoSuc();
                } else {
                    activity.addSubAutoSuc();
                }
                break;
            case ACTION_PAY_WAY:
                activity.dialogRedPay();
                break;
            case ACTION_RECHARGE:
                // Recharge sends a logged-out user to login; otherwise it pays the amount last
                // chosen in payMoney.
                if (ReaderApplication.user == null) {
                    activity.goLogin();
                } else {
                    activity.goWebViewPay(activity.payMoney);
                }
                break;
            case ACTION_MONTH:
                activity.goRechageMonthPay();
                break;
            case ACTION_REWARD:
                activity.dialogReWard(say);
                break;
            case ACTION_TICKET:
                activity.dialogReCommendReWard(say);
                break;
            case ACTION_STAR:
                activity.dialogStarReWard(say);
                break;
            case ACTION_COMMENT:
                activity.IntentChapterDetail();
                break;
            default:
                // The index is range-checked against the options last drawn, and the activity is
                // then asked to refresh the page so the selection shows.
                if (action >= ACTION_AMOUNT && action - ACTION_AMOUNT < payConfigs.size()) {
                    activity.payMoney = payConfigs.get(action - ACTION_AMOUNT).getAmount();
                    activity.notifyPageFactory();
                }
                break;
        }
    }
}
