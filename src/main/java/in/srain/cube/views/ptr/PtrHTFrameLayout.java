/*
 * Pull-down frame layout whose header is a centred TextView built in the constructor, with the
 * layout registered as its own UI handler so its callbacks drive the header. The wording depends
 * on addTagModel, where zero chooses the add-bookmark pair and any other value the delete pair,
 * and on whether the pull has reached the refresh offset. Reset, refresh-prepare and mode changes
 * put back the pull wording, while refresh begin and complete leave the text as it is.
 */
package in.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * 阅读页下拉添加/删除书签的布局：头部文字随模式变化（0 添加书签，1 删除书签）。
 */
public class PtrHTFrameLayout extends PtrFrameLayout implements PtrUIHandler {

    private int addTagModel = 0;
    private TextView mHeader;

    public PtrHTFrameLayout(Context context) {
        this(context, null);
    }

    public PtrHTFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrHTFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mHeader = new TextView(context);
        mHeader.setGravity(Gravity.CENTER);
        mHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // 16dp in pixels, truncated; at density 2.0 this is 32 px above and below the text.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        mHeader.setPadding(0, pad, 0, pad);
        setHeaderView(mHeader);
        addPtrUIHandler(this);
        updateText(false);
    }

    public int getAddTagModle() {
        return addTagModel;
    }

    public void setAddTagModel(int addTagModel) {
        this.addTagModel = addTagModel;
        updateText(false);
    }

    private void updateText(boolean release) {
        if (addTagModel == 0) {
            mHeader.setText(release ? "松开添加书签" : "下拉添加书签");
        } else {
            mHeader.setText(release ? "松开删除书签" : "下拉删除书签");
        }
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        updateText(false);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        updateText(false);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // Switches to the release wording once the header's current Y reaches the refresh offset,
        // and back to the pull wording if the finger drags it below that again.
        updateText(ptrIndicator.getCurrentPosY() >= frame.getOffsetToRefresh());
    }
}
