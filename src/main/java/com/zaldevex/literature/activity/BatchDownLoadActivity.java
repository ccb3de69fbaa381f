/*
 * Loads the book's catalog through CatalogPresenter, marks chapters already in the cache, and
 * shows either a whole-book or a grouped selection adapter. The adapters report the selection
 * through getGoldAndCheckNum. Tapping download builds downList from the checked, uncached
 * chapters. Unpaid VIP chapters are first bought with BatchDownPresenter.purchChapters, and
 * purchSuccess then starts the download. downNext walks downList one chapter at a time: each
 * result callback (showChapterRead, showChapterCartoonRead, noSubChapter, showFailure) advances
 * downIndex and calls downNext again, so chapter requests run strictly one after another over the
 * shared downIndex and downOk.
 */
package com.zaldevex.literature.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.adapter.BatchAdapter;
import com.zaldevex.literature.adapter.BatchShortAdapter;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.CataLogBean;
import com.zaldevex.literature.bean.NoSubReaderBean;
import com.zaldevex.literature.bean.RederBookBean;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.IBatchDownView;
import com.zaldevex.literature.interfaceView.ICatalogView;
import com.zaldevex.literature.listeners.BatchDownListener;
import com.zaldevex.literature.manager.CacheManager;
import com.zaldevex.literature.manager.SettingManager;
import com.zaldevex.literature.presenter.BatchDownPresenter;
import com.zaldevex.literature.presenter.CatalogPresenter;
import com.zaldevex.literature.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量下载：长篇按 20 章分组勾选（BatchAdapter），短篇整本勾选（BatchShortAdapter）。
 * 下载时先订阅所选的未购买章节（余额不足去充值），再逐章获取正文写入缓存，之后可离线阅读。
 */
public class BatchDownLoadActivity extends BaseAppActivity implements IBatchDownView, ICatalogView, BatchDownListener, View.OnClickListener {
    private String bookId;
    /**
     * lengthType "2" selects the whole-book layout; any other value gets the grouped layout.
     */
    private String lengthType;
    /**
     * Only bookType "1" has chapter text fetched through the presenter.
     */
    private String bookType;
    private ExpandableListView elv_batch;
    private RecyclerView rv_batch_short;
    private TextView tv_select, tv_balance, tv_down;
    private List<CataLogBean> catalogList = new ArrayList<CataLogBean>();
    private BatchDownPresenter presenter;
    private int checkNum = 0;
    /**
     * checkNum and allGold are set only through getGoldAndCheckNum, by the adapters or by a reset
     * to 0. allGold is what the balance is checked against.
     */
    private int allGold = 0;
    // 待下载的章节与进度
    private List<CataLogBean> downList = new ArrayList<CataLogBean>();
    private int downIndex = 0;
    /**
     * downIndex is the next downList entry to fetch. downOk counts only chapters whose text was
     * saved.
     */
    private int downOk = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_batch_down);
        bookId = getIntent().getStringExtra("bookid");
        lengthType = getIntent().getStringExtra("lengthtype");
        bookType = getIntent().getStringExtra("booktype");
        findViewById(R.id.rl_back).setOnClickListener(this);
        elv_batch = (ExpandableListView) findViewById(R.id.elv_batch);
        rv_batch_short = (RecyclerView) findViewById(R.id.rv_batch_short);
        tv_select = (TextView) findViewById(R.id.tv_batch_select);
        tv_balance = (TextView) findViewById(R.id.tv_batch_balance);
        tv_down = (TextView) findViewById(R.id.tv_batch_down);
        tv_down.setOnClickListener(this);
        presenter = new BatchDownPresenter(this);
        // The balance is shown only when a user is logged in.
        updateMyInfoSuccess(ReaderApplication.user != null);
        getGoldAndCheckNum(0, 0);
        // The loading view stays up until getCatalogList or getFailure dismisses it.
        showCustomLoading();
        new CatalogPresenter(this).getCatalogList(bookId);
    }

    @Override
    public void getCatalogList(List<CataLogBean> data) {
        disCustomLoading();
        catalogList.clear();
        catalogList.addAll(data);
        // 已缓存的章节算作已下载（章节号从 1 开始）
        for (int i = 0; i < catalogList.size(); i++) {
            catalogList.get(i).setIsDownload(CacheManager.getInstance().getChapterFile(bookId, i + 1) != null);
        }
        if ("2".equals(lengthType)) {
            // 短篇整本订阅：价格为未购章节之和
            int price = 0;
            String isPaid = "1";
            for (CataLogBean bean : catalogList) {
                if (!"1".equals(bean.getIs_paid())) {
                    isPaid = "0";
                    // Each unpaid price is truncated on its own before it is added. For example,
                    // two chapters at "1.5" add up to 2, not 3. isPaid stays "1" only if every
                    // chapter is paid.
                    price += (int) Double.parseDouble(bean.getPrice());
                }
            }
            elv_batch.setVisibility(View.GONE);
            rv_batch_short.setVisibility(View.VISIBLE);
            rv_batch_short.setLayoutManager(new LinearLayoutManager(this));
            rv_batch_short.setAdapter(new BatchShortAdapter(this, this, catalogList, price + "", isPaid));
        } else {
            rv_batch_short.setVisibility(View.GONE);
            elv_batch.setVisibility(View.VISIBLE);
            // bookType "1" is passed as "1"; any other value, including null, is passed as "2".
            BatchAdapter adapter = new BatchAdapter(this, catalogList, "1".equals(bookType) ? "1" : "2");
            adapter.setBatchDownListener(this);
            elv_batch.setAdapter(adapter);
        }
    }

    @Override
    public void getGoldAndCheckNum(int checkNum, int allGold) {
        this.checkNum = checkNum;
        this.allGold = allGold;
        tv_select.setText("已选" + checkNum + "章  需" + allGold + getString(R.string.gold_name));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_back) {
            finish();
        } else if (v.getId() == R.id.tv_batch_down) {
            if (ReaderApplication.user == null) {
                goLoginAll();
                return;
            }
            // downList is rebuilt on each tap. purchList is the part of it that is VIP and not yet
            // paid.
            downList.clear();
            List<CataLogBean> purchList = new ArrayList<CataLogBean>();
            for (CataLogBean bean : catalogList) {
                if (bean.isCheck() && !bean.isDownload()) {
                    downList.add(bean);
                    if ("1".equals(bean.getIs_vip()) && !"1".equals(bean.getIs_paid())) {
                        purchList.add(bean);
                    }
                }
            }
            if (downList.isEmpty()) {
                ToastUtils.showSingleToast("请选择要下载的章节");
                return;
            }
            if (!purchList.isEmpty()) {
                // remain2 is truncated to a whole number before it is added. For example, remain
                // "30.5" and remain2 "9.8" give 39.5, which is short for an allGold of 40.
                // Unreadable values count as 0.
                double remain = parse(ReaderApplication.user.getRemain()) + (int) parse(ReaderApplication.user.getRemain2());
                if (remain < allGold) {
                    autoMoneyNotEnough();
                    return;
                }
                showDownDialog();
                // Downloading begins only from purchSuccess; purchFailure hides the loading view
                // and stops.
                presenter.purchChapters(ReaderApplication.user.getUserid() + "", bookId, purchList, 0);
            } else {
                showDownDialog();
                startDownload();
            }
        }
    }

    /**
     * Returns 0 for null, empty or non-numeric text instead of throwing.
     */
    private double parse(String s) {
        try {
            return Double.parseDouble(s);
        } catch (Exception e) {
            return 0;
        }
    }

    private void startDownload() {
        // Both counters are reset so a new batch starts from the first entry of the freshly built
        // downList.
        downIndex = 0;
        downOk = 0;
        downNext();
    }

    private void downNext() {
        // Past the last entry the batch is finished: the loading view is hidden, the saved count
        // is shown, and the user info is refreshed.
        if (downIndex >= downList.size()) {
            disCustomLoading();
            ToastUtils.showSingleToast("下载完成，共" + downOk + "章");
            if (ReaderApplication.user != null) {
                getMyInfo(ReaderApplication.user.getUserid() + "");
            }
            // 刷新勾选状态
            getCatalogList(new ArrayList<CataLogBean>(catalogList));
            getGoldAndCheckNum(0, 0);
            return;
        }
        CataLogBean bean = downList.get(downIndex);
        if ("1".equals(bookType)) {
            presenter.getChapter(bookId, bean.getDisplayorder());
        } else {
            // Non-text books do not go through a request; the next step runs immediately through
            // showChapterCartoonRead.
            showChapterCartoonRead(bookId, bean.getDisplayorder());
        }
    }

    @Override
    public void showChapterRead(RederBookBean data, String newNovelChapterlIds, String newPids) {
        // The chapter id must be numeric, otherwise parseInt throws. The file is saved under that
        // number, which getCatalogList later looks up as position plus one.
        int chapter = Integer.parseInt(newNovelChapterlIds);
        SettingManager.getInstance().saveCurrentChapterUntilCount(bookId, newNovelChapterlIds, data.getWords_until());
        CacheManager.getInstance().saveChapterFile(bookId, chapter, data);
        // Unchecking keeps the chapter out of a later selection. Only this path raises downOk.
        downList.get(downIndex).setCheck(false);
        downOk++;
        downIndex++;
        downNext();
    }

    @Override
    public void showChapterCartoonRead(String novelId, String chapterId) {
        // 漫画章节的图片由漫画阅读页加载，这里只记为已处理
        downList.get(downIndex).setCheck(false);
        // downOk is not raised, so comic chapters are not counted in the completion toast.
        downIndex++;
        downNext();
    }

    @Override
    public void noSubChapter(NoSubReaderBean data) {
        // 未订阅的章节不缓存试读内容
        downIndex++;
        downNext();
    }

    @Override
    public void showDownDialog() {
        showCustomLoading();
    }

    @Override
    public void autoMoneyNotEnough() {
        disCustomLoading();
        ToastUtils.showSingleToast("余额不足，请先充值");
        Intent intent = new Intent();
        intent.putExtra("url", UrlConstant.URL + "/pay/payIndexH5");
        intent.putExtra("source", "pay");
        intent.putExtra("articleid", "" + bookId);
        intent.setClass(this, AdvActivity.class);
        startActivity(intent);
    }

    @Override
    public void purchFailure(String failure) {
        disCustomLoading();
        ToastUtils.showSingleToast(failure);
    }

    @Override
    public void purchSuccess(String msg) {
        ToastUtils.showSingleToast(msg);
        startDownload();
    }

    @Override
    public void updateMyInfoSuccess(boolean isLogin) {
        if (isLogin) {
            tv_balance.setText("余额：" + ReaderApplication.user.getRemain() + getString(R.string.gold_name));
        } else {
            tv_balance.setText("");
        }
    }

    @Override
    public void showExection() {
        // The chain stops here: downIndex is not advanced, so the remaining chapters are not
        // fetched.
        disCustomLoading();
        ToastUtils.showSingleToast("下载失败，请重试");
    }

    @Override
    public void showFailure(String msg) {
        // 跳过该章继续
        downIndex++;
        downNext();
    }

    @Override
    public void netError(String error) {
        // A network error also ends the chain without advancing to the next chapter.
        disCustomLoading();
        ToastUtils.showSingleToast(error);
    }

    @Override
    public void getArticlePriceSuc(String msg, String data) {
    }

    @Override
    public void getArticlePriceFul(String msg) {
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void getFailure(String failure) {
        disCustomLoading();
        ToastUtils.showSingleToast(failure);
    }
}
