/*
 * Search screen built on BaseTitleActivity's title bar and search box. Tapping the search icon
 * saves the typed text as a history key and loads paged results for it into a pull-to-refresh
 * list, with pageState tracking the next page, whether a response replaces or appends, and whether
 * more pages exist. Requests go through the base class's request control. Loaded rows and the next
 * page number go into the saved instance state and are restored when the activity is recreated. A
 * banner ad is added when API_VERSION is null or "1".
 */
package com.torbevio.video.ui.search;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.qq.e.ads.AdRequest;
import com.qq.e.ads.AdSize;
import com.qq.e.ads.AdView;
import com.torbevio.video.R;
import com.torbevio.video.database.SearchHistoryDao;
import com.torbevio.video.helper.ApiConfig;
import com.torbevio.video.helper.JsonUtils;
import com.torbevio.video.http.HttpMethod;
import com.torbevio.video.model.Page;
import com.torbevio.video.model.SearchKey;
import com.torbevio.video.model.VideoDetail;
import com.torbevio.video.ui.adapter.SearchHistoryDataAdapter;
import com.torbevio.video.ui.adapter.SearchResultDataAdapter;
import com.torbevio.video.ui.base.BaseTitleActivity;
import com.torbevio.video.ui.play.VideoViewBuffer;
import com.torbevio.video.ui.widget.ProgressDialog;
import com.torbevio.video.util.EditTextHelper;
import com.torbevio.video.util.KeyboardUtils;
import com.torbevio.video.util.Logger;
import com.torbevio.video.util.Logger.LogLevel;
import com.torbevio.video.util.StringUtils;
import com.torbevio.video.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class SearchUi extends BaseTitleActivity
{
    /**
     * Shows only saved history in this screen.
     */
    private ListView historyListView;
    /**
     * Created by the first non-empty response or by a state restore; later pages append to or
     * replace its list.
     */
    SearchResultDataAdapter resultAdapter;
    private PullToRefreshListView resultListView;
    private TextView noDataView;
    SearchHistoryDao historyDao;
    private ArrayList<VideoDetail> results = new ArrayList<>();
    private List<VideoDetail> lastResults = new ArrayList<>();
    /**
     * Replaced with the DAO's list by each loadHistory call.
     */
    List<SearchKey> historyKeys = new ArrayList<>();
    Page pageState = new Page();
    private int pageCount = 10;
    /**
     * Static and package-visible, so shared by every instance; each search response sets it to 0.
     */
    static int searchState;
    private static final int REQUEST_SEARCH = 0;
    /**
     * Set to 1 by the first success=false response after onSearchIconClick resets it to 0; after
     * that, such responses are parsed for items.
     */
    private int retried = 0;
    private RelativeLayout bannerContainer;
    private AdView bannerAd;
    private SearchHistoryDataAdapter historyAdapter;
    private LinearLayout clearHistoryLayout;
    /**
     * Given to EditTextHelper in setupViews together with the clear-input button.
     */
    private EditTextHelper.TextChangeCallback textWatcher = new SearchUiTextWatcher(this);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // On recreation with saved rows, shows them again, rebuilds pageState so later requests
        // continue from the saved page, and wraps the rows in a new adapter.
        if(savedInstanceState != null)
        {
            results = (ArrayList<VideoDetail>) savedInstanceState.getSerializable("result");
            if (results != null && results.size() > 0)
            {
                noDataView.setVisibility(View.GONE);
                resultListView.setVisibility(View.VISIBLE);
                lastResults = results;
                pageState.nextValid();
                // The start value is read once, so the loop runs the saved page minus that value
                // times. Example: if nextPage is 2 here and the saved page is 4, nextValid runs
                // twice more.
                for (int i = pageState.nextPage(); i < savedInstanceState.getInt("page", 0); i++)
                {
                    pageState.nextValid();
                }
                // The restored rows count as a loaded page, so a later load-more appends to them.
                pageState.setRefresh(false);
                resultAdapter = new SearchResultDataAdapter(this, results);
                resultListView.setAdapter(resultAdapter);
                resultListView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Saves a copy of the adapter's rows when the adapter has a list, otherwise the last parsed
     * results, which may be empty or null.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        Logger.error("onSaveInstanceState");
        if (resultAdapter != null && resultAdapter.getSearchDataLists() != null)
        {
            outState.putSerializable("result", new ArrayList<VideoDetail>(resultAdapter.getSearchDataLists()));
        } else
        {
            outState.putSerializable("result", results);
        }
        // The next page number, read back by onCreate to rebuild pageState.
        outState.putInt("page", pageState.nextPage());
    }

    /**
     * Only search responses with status 200 are handled; other status codes leave the screen
     * unchanged.
     */
    @Override
    public void onRequestSuccess(int requestCode, int statusCode, Header[] headers, String json)
    {
        Logger.log(LogLevel.INFO, json);
        switch (statusCode)
        {
            case 200:

                if (requestCode == REQUEST_SEARCH)
                {
                    ProgressDialog.cancle(false);
                    resultListView.onRefreshComplete();
                    clearHistoryLayout.setVisibility(View.GONE);
                    searchState = 0;
                    // The first success=false response after a search stops here. While nextPage
                    // is below 2, the no-data view takes the place of the list; on later pages the
                    // loaded rows stay.
                    if ("false".equals(JsonUtils.getString(json, "success")) && retried == 0)
                    {
                        retried = 1;
                        Logger.logInfo("pagesize" + pageState.nextPage());
                        if (pageState.nextPage() < 2)
                        {
                            noDataView.setVisibility(View.VISIBLE);
                            resultListView.setVisibility(View.GONE);
                        }
                        return;
                    }
                    noDataView.setVisibility(View.GONE);
                    resultListView.setVisibility(View.VISIBLE);
                    results = (ArrayList<VideoDetail>) JsonUtils.parseArray(JsonUtils.getString(json, "items"), VideoDetail.class);
                    lastResults = results;
                    // A non-empty page advances pageState; with no adapter yet, one is created
                    // around this list.
                    if (results != null && results.size() > 0)
                    {
                        pageState.nextValid();
                        if (resultAdapter == null)
                        {
                            pageState.setRefresh(false);
                            resultAdapter = new SearchResultDataAdapter(this, results);
                            resultListView.setAdapter(resultAdapter);
                            resultListView.setVisibility(View.VISIBLE);
                        } else
                        {
                            // A load-more appends to the adapter's list. A refresh replaces it and
                            // clears the flag, so the pages after it append.
                            if (!pageState.isRefresh())
                            {
                                resultAdapter.getSearchDataLists().addAll(results);
                            } else
                            {
                                pageState.setRefresh(false);
                                resultAdapter.setSearchDataLists(results);
                            }
                            resultAdapter.notifyDataSetChanged();

                        }
                    } else
                    {
                        // No items means no more pages; the list is hidden only if it holds no
                        // rows, so earlier pages stay after an empty load-more.
                        pageState.setHasNextPage(false);
                        if (resultAdapter == null ||
                                resultAdapter.getSearchDataLists() == null ||
                                resultAdapter.getSearchDataLists().size() == 0)
                        {
                            resultListView.setVisibility(View.GONE);
                        }
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * For any request id, closes the loading dialog, ends refreshing if the result list has been
     * bound, and shows the source error toast.
     */
    @Override
    public void onRequestFailure(int requestCode, int statusCode, Header[] headers, String json)
    {
        ProgressDialog.cancle(false);
        if (resultListView != null)
        {
            resultListView.onRefreshComplete();
        }
        ToastUtil.show(R.string.source_exception, ToastUtil.ToastType.ERROR);
    }

    /**
     * Sets the layout, the optional banner, the title-bar icons and the clear-button binding, then
     * gets historyDao before initView, because initView calls loadHistory, which reads from the
     * DAO.
     */
    @Override
    protected void setupViews()
    {
        setContentView(R.layout.search_ui);
        if(ApiConfig.API_VERSION == null || ApiConfig.API_VERSION.equals("1"))
        {
            initBannerAd();
        }
        setLeftIconVisible(false);
        setRightDownloadVisible(false);
        setRightSearchVisible(false);
        setMoreVisible(false);
        setLeftBackVisible(true);
        setSearchLayoutVisible(true);
        EditTextHelper.bindClearButtonWithCallback(searchEdit, findViewById(R.id.clear_search_input), textWatcher);
        historyDao = SearchHistoryDao.getInstance(this);
        searchEdit.setOnKeyListener(new SearchUiKeyListener(this));
        initView();

    }

    private void initView()
    {
        historyListView = (ListView) findViewById(R.id.histroy_search_listview);
        resultListView = (PullToRefreshListView) findViewById(R.id.search_result_listview);
        resultListView.setVisibility(View.GONE);
        noDataView = (TextView) findViewById(R.id.no_data_iv);
        resultListView.setOnLastItemVisibleListener(new SearchUiRefreshListener(this));
        resultListView.setOnRefreshListener(new SearchUiLoadMoreListener(this));
        clearHistoryLayout = (LinearLayout) findViewById(R.id.clear_ll);
        clearHistoryLayout.setOnClickListener(new SearchUiClearClickListener(this));
        loadHistory();
        historyListView.setOnItemClickListener(new SearchUiSuggestItemClickListener(this));
        resultListView.setOnItemClickListener(new SearchUiVideoItemClickListener(this));
    }

    /**
     * Hides both lists, the keyboard and the clear row. Non-empty text is saved to history at
     * once, before any response, then retried is set to 0, current rows are emptied in place, and
     * a reset first page is requested. Empty text only shows a prompt toast and leaves both lists
     * hidden.
     */
    @Override
    public void onSearchIconClick()
    {
        super.onSearchIconClick();
        historyListView.setVisibility(View.GONE);
        resultListView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        resultListView.setLayoutParams(params);
        KeyboardUtils.hideKeyboard(searchEdit);
        clearHistoryLayout.setVisibility(View.GONE);
        if (!StringUtils.isEmpty(searchEdit.getText().toString()))
        {
            retried = 0;
            SearchKey key = new SearchKey();
            key.setSearch_key(searchEdit.getText().toString());
            key.setSearch_time(System.currentTimeMillis() + "");
            historyDao.save(key);
            showProgressDialog();
            if (resultAdapter != null && resultAdapter.getSearchDataLists() != null)
                resultAdapter.getSearchDataLists().clear();
            requestSearchResults(true);
        } else
        {
            ToastUtil.show(R.string.please_input_key, ToastUtil.ToastType.OK);
        }
    }

    private void showProgressDialog()
    {
        SearchUiProgressCancelListener cl = new SearchUiProgressCancelListener(this);
        ProgressDialog.show(this, false,
                getString(R.string.loading_text),
                cl);
    }

    /**
     * Sends the search box's current untrimmed text, so a load-more queries whatever the box holds
     * at that moment; the JSON in the data field is escaped with JSONObject.quote.
     */
    final void requestSearchResults(boolean refresh)
    {
        if (refresh)
        {
            pageState.resetPageState();
        }
        RequestParams params = new RequestParams("data", "{\"keyWord\":" + JSONObject.quote(searchEdit.getText().toString()) + "," +
                "\"pageNo\":" + pageState.nextPage() +
                "," + "\"pageCount\":" + pageCount + "}");
        getAsyncHttpControl().send(REQUEST_SEARCH, "http://api.example/index.php/search", HttpMethod.POST, params);
    }

    /**
     * Returns without action for a null item or a null or empty play URL; otherwise starts
     * playback through VideoViewBuffer.
     */
    final void targetPlayVideo(VideoDetail item)
    {

        if(item == null || item.getPlayUrl() == null || item.getPlayUrl().equals(""))
        {
            return;
        }
        VideoViewBuffer.start(this,item.getPlayUrl(),item,true);
    }

    /**
     * Installs a new adapter over the DAO's list; the clear row shows only when there are keys,
     * and the list view's visibility is left as it is.
     */
    final void loadHistory()
    {
        historyKeys.clear();
        historyKeys = historyDao.getAll();
        historyAdapter = new SearchHistoryDataAdapter(this, historyKeys);
        historyListView.setAdapter(historyAdapter);
        clearHistoryLayout.setVisibility(historyKeys.size() == 0 ? View.GONE : View.VISIBLE);
    }
    /**
     * Makes a new banner AdView the container's only child, requests an ad, and attaches
     * BannerAdListener, which logs show and click events.
     */
    private void initBannerAd()
    {
        bannerContainer = (RelativeLayout) findViewById(R.id.bannercontainer);
        // 创建广告View
        bannerAd = new AdView(this, AdSize.BANNER, "YOUR_GDT_APP_ID",
                "YOUR_GDT_POS_ID");

        // 将adView添加到父控件中
        bannerContainer.removeAllViews();
        bannerContainer.addView(bannerAd);
        // 请求广告
        bannerAd.fetchAd(new AdRequest());
        bannerAd.setAdListener(new BannerAdListener(this));
    }
}
