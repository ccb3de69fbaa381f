/*
 * Loads the sections of the featured page: section book lists, a grid of books, a single centre
 * banner and two carousels, each delivered to the ICarfullyView. Book requests go through getBooks
 * and carousel requests through getBanners. Both share the no-connection check in noNet, while the
 * centre banner has its own request code. Completion is counted from three places: noNet, each
 * onFailure, and a call placed after each try block. That placement covers non-200 codes and parse
 * errors too. A non-200 book list or any parse error produces no other callback.
 */
package com.zaldevex.literature.presenter;

import android.text.TextUtils;

import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.bean.BannerLink;
import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.bean.TopBanner;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.ICarfullyView;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.util.MapUtil;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * 精选页的数据。The channel goes with the common parameters (ISWOMAN). Every request ends with
 * exactly one getAllCareFullyAccomplish, answered or not, because the page is built when all 13
 * have come back.
 */
public class CarfullyChoiceNewsPresenter {
    private ICarfullyView carfullyView;
    /**
     * Shared by all response callbacks to map JSON into Book, BannerLink and TopBanner objects.
     */
    private Gson gson = new Gson();

    public CarfullyChoiceNewsPresenter(ICarfullyView carfullyView) {
        this.carfullyView = carfullyView;
    }

    /**
     * 栏目书单: section names the list, limit the number of books (-1 for the server's own count).
     */
    public void getListBySection(final int section, int limit, String countSource) {
        // One-element array so the anonymous callback can store the common URL template;
        // String.format then inserts the signature into it.
        final String[] checkurl = {""};
        Map sortMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GET_BEST_CHOICE_LIST);
        // Numbers are signed as strings and the same values are appended below; for example,
        // section 3 and limit -1 give &section=3&limit=-1.
        MapUtil.putKeyValue(sortMap, "section", "" + section, "limit", "" + limit);
        // userid and count_source are optional and are added to both the signed map and the query
        // under the same condition.
        if (ReaderApplication.user != null) {
            MapUtil.putKeyValue(sortMap, "userid", ReaderApplication.user.getUserid() + "");
        }
        if (!TextUtils.isEmpty(countSource)) {
            MapUtil.putKeyValue(sortMap, "count_source", countSource);
        }
        String sign = MapUtil.getValueKeyStringMd5(sortMap, "SIGN_KEY_PLACEHOLDER", "bestChoice/getList");
        checkurl[0] = String.format(checkurl[0], sign) + "&section=" + section + "&limit=" + limit;
        if (ReaderApplication.user != null) {
            checkurl[0] += "&userid=" + ReaderApplication.user.getUserid();
        }
        if (!TextUtils.isEmpty(countSource)) {
            checkurl[0] += "&count_source=" + countSource;
        }
        // Signing happens before getBooks checks the connection; with no network the request is
        // only reported and counted as done.
        getBooks(checkurl[0], new BooksBack() {
            @Override
            public void books(List<Book> list) {
                // section is final so the callback can report which list the books belong to.
                carfullyView.getBestChoice(section, list, 0);
            }
        });
    }

    /**
     * 中间的单张横幅: data is one BannerLink.
     */
    public void getCenterBanner(String type) {
        // Without a connection, noNet has already reported netError and counted this request.
        if (noNet()) return;
        final String[] checkurl = {""};
        Map sortMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GETCENTERBANNER);
        MapUtil.putKeyValue(sortMap, "type", type);
        String sign = MapUtil.getValueKeyStringMd5(sortMap, "SIGN_KEY_PLACEHOLDER", "bestChoice/getCenterBanner");
        checkurl[0] = String.format(checkurl[0], sign) + "&type=" + type;
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // On transport failure the view gets both the failure message and the completion
                // count.
                carfullyView.getCneterBannerFul("天呐！网络不给力，检查网络重试~");
                carfullyView.getAllCareFullyAccomplish();
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.get("code").toString().equals("200")) {
                        // data must be a single object here, not an array; getJSONObject throws
                        // otherwise.
                        BannerLink bannerLink = gson.fromJson(object.getJSONObject("data").toString(), BannerLink.class);
                        carfullyView.getCneterBanner(bannerLink, bannerLink.getLink());
                    } else {
                        carfullyView.getCneterBannerFul(object.getString("msg"));
                    }
                } catch (Exception e) {
                    // Parse errors are only logged; no failure callback reaches the view, only the
                    // completion count below.
                    e.printStackTrace();
                }
                // Runs after every outcome of the try, so a bad reply still counts toward
                // completion.
                carfullyView.getAllCareFullyAccomplish();
            }
        });
    }

    /**
     * 四宫格 (url/path: bestChoice/getIndexBook, or bestChoice/getCartoonBanner for 漫画).
     */
    public void getIndexBook(String url, String path) {
        // url and path must belong to the same endpoint, since the template comes from url and the
        // signature from path.
        final String[] checkurl = {""};
        Map sortMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String commonUrl) {
                checkurl[0] = commonUrl;
            }
        }, url);
        String sign = MapUtil.getValueKeyStringMd5(sortMap, "SIGN_KEY_PLACEHOLDER", path);
        // No extra parameters, so the signature covers only the common ones.
        checkurl[0] = String.format(checkurl[0], sign);
        getBooks(checkurl[0], new BooksBack() {
            @Override
            public void books(List<Book> list) {
                carfullyView.getIndexBook(list);
            }
        });
    }

    /**
     * 限时免费上方的轮播图.
     */
    public void getMidBannerNewBanner() {
        // The path passed here is the one signed; the callbacks route success and failure to the
        // mid-banner view methods.
        getBanners(UrlConstant.GETMIDBANNER, "bestChoice/getMidBanner", new BannersBack() {
            @Override
            public void banners(List<TopBanner> list) {
                carfullyView.getMidBannerNewSuc(list);
            }

            @Override
            public void failure(String msg) {
                carfullyView.getMidBannerNewFul(msg);
            }
        });
    }

    /**
     * 热书强推上方的轮播图.
     */
    public void getBottomBanner() {
        // Same as the mid banner, but failures go to the shared bannerFailure callback.
        getBanners(UrlConstant.GETBOTTOMBANNER, "bestChoice/getBottomBanner", new BannersBack() {
            @Override
            public void banners(List<TopBanner> list) {
                carfullyView.getBottomBannerList(list);
            }

            @Override
            public void failure(String msg) {
                carfullyView.bannerFailure(msg);
            }
        });
    }

    /**
     * Lets getBooks hand the parsed list to whichever view method the caller chose.
     */
    private interface BooksBack {
        void books(List<Book> list);
    }

    /**
     * Carries both outcomes because getBanners, unlike getBooks, reports non-200 replies to the
     * caller.
     */
    private interface BannersBack {
        void banners(List<TopBanner> list);

        void failure(String msg);
    }

    /**
     * Returns true after reporting netError and counting the request as done, so callers return
     * without sending anything.
     */
    private boolean noNet() {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            carfullyView.netError("天呐！网络不给力，检查网络重试~");
            carfullyView.getAllCareFullyAccomplish();
            return true;
        }
        return false;
    }

    /**
     * GETs a "data" array of books; a failed or refused request is only counted.
     */
    private void getBooks(String url, final BooksBack back) {
        if (noNet()) return;
        OkHttpClientManager.getInstance().getAsyn(url, new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // A transport failure is only counted; the view gets no error message for book
                // lists.
                carfullyView.getAllCareFullyAccomplish();
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // A non-200 code skips the callback entirely and only falls through to the
                    // completion count.
                    if (object.get("code").toString().equals("200")) {
                        // The reply is parsed a second time with Gson's tree API to pull out the
                        // data array.
                        JsonArray array = new JsonParser().parse(response).getAsJsonObject().getAsJsonArray("data");
                        Type type = new TypeToken<List<Book>>() {
                        }.getType();
                        List<Book> list = gson.fromJson(array, type);
                        // A null result, as when data is absent, becomes an empty list, so books
                        // always receives a list.
                        back.books(list == null ? new ArrayList<Book>() : list);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached after success, a non-200 code or a parse error alike.
                carfullyView.getAllCareFullyAccomplish();
            }
        });
    }

    private void getBanners(String url, String path, final BannersBack back) {
        if (noNet()) return;
        final String[] checkurl = {""};
        Map sortMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String commonUrl) {
                checkurl[0] = commonUrl;
            }
        }, url);
        String sign = MapUtil.getValueKeyStringMd5(sortMap, "SIGN_KEY_PLACEHOLDER", path);
        checkurl[0] = String.format(checkurl[0], sign);
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // The fixed network message goes to the caller's failure method before the request
                // is counted.
                back.failure("天呐！网络不给力，检查网络重试~");
                carfullyView.getAllCareFullyAccomplish();
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.get("code").toString().equals("200")) {
                        JsonArray array = new JsonParser().parse(response).getAsJsonObject().getAsJsonArray("data");
                        Type type = new TypeToken<List<TopBanner>>() {
                        }.getType();
                        List<TopBanner> list = gson.fromJson(array, type);
                        back.banners(list == null ? new ArrayList<TopBanner>() : list);
                    } else {
                        // getString throws if msg is missing, which ends in the catch with no
                        // failure callback.
                        back.failure(object.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Counts completion for every reply, whatever the try block did.
                carfullyView.getAllCareFullyAccomplish();
            }
        });
    }
}
