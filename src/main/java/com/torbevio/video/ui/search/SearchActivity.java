/*
 * Search screen that sends three kinds of POST request through one RequestManager and tells the
 * responses apart by request id: a dynamic key whose value becomes the input hint, suggestion tips
 * for the typed text, and paged search results. One list view is reused, its adapter swapped
 * between tips and saved history, while a pull-to-refresh list shows the results. pageState holds
 * the next page number, whether the next response replaces or appends, and whether more pages
 * exist. A successful search response saves the typed text as a history key, and onResume reloads
 * history whenever no results are shown.
 */
package com.torbevio.video.ui.search;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.torbevio.video.http.RequestCallback;
import com.torbevio.video.model.Page;
import com.torbevio.video.model.SearchKey;
import com.torbevio.video.model.VideoDetail;
import com.torbevio.video.ui.adapter.SearchDataAdapter;
import com.torbevio.video.ui.adapter.SearchHistoryDataAdapter;
import com.torbevio.video.ui.adapter.SearchResultDataAdapter;
import com.torbevio.video.ui.base.BaseAsyncHttpActivity;
import com.torbevio.video.ui.base.RequestManager;
import com.torbevio.video.ui.play.VideoViewBuffer;
import com.torbevio.video.ui.widget.MyListView;
import com.torbevio.video.ui.widget.ProgressDialog;
import com.torbevio.video.util.EditTextHelper;
import com.torbevio.video.util.Logger;
import com.torbevio.video.util.Logger.LogLevel;
import com.torbevio.video.util.StringUtils;
import com.torbevio.video.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 带自动搜索，请求的动作 分别用REQUEST_SEARCH 和 REQUEST_TIPS
 */
public class SearchActivity
        extends BaseAsyncHttpActivity implements RequestCallback
{
    /**
     * Shared list that shows tips through tipsAdapter or saved history through historyAdapter,
     * whichever adapter was set on it last.
     */
    MyListView historyListView;
    EditText searchInput;
    SearchResultDataAdapter resultAdapter;
    SearchDataAdapter tipsAdapter;
    private ImageView searchButton;
    Context context;
    /**
     * Backing list of tipsAdapter, cleared and refilled in place on each tips response. Whether it
     * is empty is what HistoryItemClickListener uses to tell a tip tap from a history tap.
     */
    ArrayList<String> tipList;
    LinearLayout historyLayout;
    /**
     * Replaced, not refilled, by loadHistory with the DAO's list; positions in the history view
     * index into it.
     */
    List<SearchKey> historyKeys = new ArrayList<>();
    private PullToRefreshListView resultListView;
    private ListView altListView;
    private TextView noDataView;
    SearchHistoryDao historyDao;
    private View mView;
    /**
     * Sends every request with this activity as the callback; it is created in onCreate after
     * initViews, so no request can be sent before then.
     */
    private RequestManager mAsyncHttpControl;
    private ArrayList<VideoDetail> results = new ArrayList<>();
    private List<VideoDetail> lastResults = new ArrayList<>();
    /**
     * Shared by all three request methods: each of them resets it when refresh is true, so a
     * dynamic-key or tips request with refresh also resets result paging.
     */
    Page pageState = new Page();
    /**
     * Page size sent as pageCount in each search request.
     */
    private int pageCount = 10;
    /**
     * Static, so shared by every instance of this activity; each search response sets it to 0.
     */
    private static int searchState;
    /**
     * Request ids passed to send and echoed back to the callbacks, where onRequestSuccess branches
     * on them.
     */
    private static final int REQUEST_SEARCH = 0;
    private static final int REQUEST_TIPS = 1;
    private static final int REQUEST_DYNAMIC_KEY = 2;
    /**
     * Set to 1 by a search's first response whose success field is "false"; each new search resets
     * it. After that, such responses go on to parse items.
     */
    private int retried = 0;
    private RelativeLayout bannerContainer;
    private AdView bannerAd;
    private SearchHistoryDataAdapter historyAdapter;
    RelativeLayout clearHistoryLayout;
    private ImageView backBtn;
    public ImageView clearBtn;
    /**
     * Keyword sent as keyWord in search requests; searchKeyword sets it, and
     * HistoryItemClickListener sets it before calling searchKeyword. It starts empty.
     */
    String keyword = "";
    private boolean adsEnabled = true;
    /**
     * Given to EditTextHelper in initViews together with the clear button, so the button and the
     * input padding follow the text.
     */
    private EditTextHelper.TextChangeCallback textWatcher = new SearchTextWatcher(this);

    /**
     * Progress, start and finish events are ignored; only the success and failure callbacks update
     * the screen.
     */
    @Override
    public void onRequestProgress(int requestId, int bytesWritten, int totalSize)
    {

    }

    @Override
    public void onRequestStart(int requestId)
    {

    }

    @Override
    public void onRequestFinished(int requestId)
    {

    }

    /**
     * Views are bound first, then the optional banner, then the RequestManager, which must exist
     * before the dynamic-key request and the optional preset search below send through it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        Logger.error("onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_layout);
        context = SearchActivity.this;
        initViews();
        // The banner is added only when API_VERSION is null or equals "1".
        if(ApiConfig.API_VERSION == null || ApiConfig.API_VERSION.equals("1"))
        {
            initBannerAd();
        }
        searchInput.requestFocus();
        mAsyncHttpControl = new RequestManager(context, this);
        requestDynamicKey(true);
        // With a preset keyword, fills the input, puts the cursor at its end, shows the loading
        // dialog and requests results from a reset page state.
        if(keyword != null && !keyword.equals(""))
        {
            searchInput.setText(keyword + "");
            searchInput.setSelection(keyword.length());
            showProgressDialog();
            requestSearchResults(true);
        }
        // The button and text listeners are attached after the preset setText, so that text is not
        // reported to the text watcher.
        searchButton.setOnClickListener(new ActivitySearchClickListener(this));
        searchInput.addTextChangedListener(new ActivitySearchTextWatcher(this));
    }

    /**
     * Replaces the banner container's children with a new banner AdView, requests an ad, and
     * registers ActivityAdListener for its events.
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
        bannerAd.setAdListener(new ActivityAdListener(this));
    }

    /**
     * History is reloaded only when there is no adapter, no list, or an empty list, so resuming
     * with results on screen leaves them showing.
     */
    @Override
    public void onResume()
    {
        Logger.error("onResume");
        super.onResume();
        if(resultAdapter == null || resultAdapter.getSearchDataLists() == null ||
                resultAdapter.getSearchDataLists().size() == 0)
            loadHistory();
    }

    /**
     * Posts a tips request with the typed text, trimmed, with spaces removed and punctuation
     * stripped, as the key query parameter. Example: "  a b!" trims to "a b!", loses its space to
     * become "ab!", and is sent as "ab". With refresh true it also resets pageState.
     */
    final void requestSearchTips(boolean refresh)
    {
        if(refresh)
        {
            pageState.resetPageState();
        }
        String strKw = stripPunctuation(searchInput.getText().toString().trim().replaceAll(" ",""));
        mAsyncHttpControl.send(REQUEST_TIPS, "http://api.example/searchTip" +
                "?key=" + strKw, HttpMethod.POST, new RequestParams());
        Logger.error("http://api.example/searchTip" +
                "?key=" + keyword);
    }

    /**
     * Returns "" for null or empty input. Otherwise it drops backslashes, removes every character
     * in the ASCII and full-width punctuation class, then trims. Example: "hi, there!" becomes "hi
     * there", because the space is not in the class.
     */
    final String stripPunctuation(String source)
    {
        String output = "";
        if(source == null || source.equals(""))
            return "";
        source = source.replace("\\","");
        String regEx = "[`~!@#$%^&*()+|{}':;',\\[\\].<>/~！@#￥%……&" +
                "*（）——+|{}【】‘；：”“’。，、？]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(source);
        output = m.replaceAll("").trim();
        return output;
    }

    /**
     * Saves the input's current untrimmed text with the current time in milliseconds as a string,
     * and skips text that StringUtils treats as empty. It reads the input when the response
     * arrives, not the keyword that was sent, and runs on every search response, load-more pages
     * included.
     */
    final void saveHistory()
    {
        if (!StringUtils.isEmpty(searchInput.getText().toString()))
        {
            SearchKey key = new SearchKey();
            key.setSearch_key(searchInput.getText().toString());
            key.setSearch_time(System.currentTimeMillis() + "");
            historyDao.save(key);
        }
    }

    /**
     * Only status 200 is handled; any other status code leaves the screen as it is. Each branch
     * below matches one request id.
     */
    @Override
    public void onRequestSuccess(int requestCode, int statusCode, Header[] headers, String json)
    {
        Logger.log(LogLevel.INFO, json);
        switch (statusCode)
        {
            case 200:
                // The key field becomes the input hint. A missing field or bad JSON is only logged
                // and leaves the hint as it was.
                if(requestCode == REQUEST_DYNAMIC_KEY)
                {
                    Logger.error("3333" + json);
                    try
                    {
                        JSONObject object = new JSONObject(json);
                        String keyword = object.getString("key");
                        searchInput.setHint(keyword);
                    } catch (JSONException e)
                    {
                        e.printStackTrace();
                    }

                }
                // Shows the list view, empties tipList in place, refills it from the tips array,
                // and sets tipsAdapter back on the list, replacing the history adapter if that was
                // showing. If parsing fails partway, the tips read so far stay.
                if(requestCode == REQUEST_TIPS)
                {
                    ProgressDialog.cancle(false);
                    historyListView.setVisibility(View.VISIBLE);
                    noDataView.setVisibility(View.GONE);
                    if(tipsAdapter != null)
                    {
                        tipList.clear();
                        tipsAdapter.setList(tipList);
                        tipsAdapter.notifyDataSetChanged();
                    }
                    Logger.error(json);
                    try
                    {
                        JSONObject ob = new JSONObject(json);
                        JSONArray arr = ob.getJSONArray("tips");
                        Logger.error(arr.length() + "lis");
                        for(int i = 0; i < arr.length(); i++)
                        {
                            tipList.add(arr.getString(i));
                        }
                    } catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                    Logger.error(tipList.size() + "listes");
                    tipsAdapter.setList(tipList);
                    historyListView.setAdapter(tipsAdapter);

                }
                // The history view and clear row are hidden, and the typed text is saved to
                // history, before the response body is examined.
                if (requestCode == REQUEST_SEARCH)
                {
                    ProgressDialog.cancle(false);
                    saveHistory();
                    historyListView.setVisibility(View.GONE);
                    noDataView.setVisibility(View.VISIBLE);
                    resultListView.onRefreshComplete();
                    clearHistoryLayout.setVisibility(View.GONE);
                    searchState = 0;
                    // When this branch is taken, the response shows no items. While nextPage is
                    // below 2, the no-data view takes the place of the result list; on later pages
                    // the rows already loaded stay visible.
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
                    // Items come from the items field, and the parsed list is cast to ArrayList;
                    // lastResults points to the same list.
                    results = (ArrayList<VideoDetail>) JsonUtils.parseArray(JsonUtils.getString(json, "items"), VideoDetail.class);
                    lastResults = results;
                    // A non-empty page advances pageState. With no adapter yet, one is created
                    // around this list. Otherwise a refresh replaces the adapter's list and a
                    // load-more appends to it. Example: a first page of 10 rows followed by a
                    // load-more page of 10 gives 20 rows.
                    if (results != null && results.size() > 0)
                    {
                        pageState.nextValid();
                        if (resultAdapter == null)
                        {
                            pageState.setRefresh(false);
                            resultAdapter = new SearchResultDataAdapter(context, results);
                            resultListView.setAdapter(resultAdapter);
                            resultListView.setVisibility(View.VISIBLE);
                        } else
                        {
                            if (pageState.isRefresh())
                            {
                                pageState.setRefresh(false);
                                resultAdapter.setSearchDataLists(results);
                            }
                            else
                            {
                                resultAdapter.getSearchDataLists().addAll(results);
                            }

                            resultAdapter.notifyDataSetChanged();

                        }
                    } else
                    {
                        // An empty or missing items array marks that no more pages exist. The
                        // result list is hidden only if the adapter holds no rows, so earlier
                        // pages stay on screen after an empty load-more.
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
     * Any failed request, tips and dynamic-key included, closes the loading dialog and shows the
     * source error toast; only a failed search also ends the list's refreshing state.
     */
    @Override
    public void onRequestFailure(int requestCode, int statusCode, Header[] headers, String json)
    {
        ProgressDialog.cancle(false);
        if(requestCode == REQUEST_SEARCH)
        {
            resultListView.onRefreshComplete();
        }
        ToastUtil.show(R.string.source_exception, ToastUtil.ToastType.ERROR);
    }


    /**
     * Binds views and listeners, and must run before anything touches the views or historyDao.
     * tipList is created before tipsAdapter because the adapter is built on that list object.
     */
    private void initViews()
    {
        tipList = new ArrayList<>();
        tipsAdapter = new SearchDataAdapter(context, tipList);
        historyLayout = (LinearLayout) findViewById(R.id.history_layout);
        historyListView = (MyListView) findViewById(R.id.histroy_search_listview);
        historyListView.setAdapter(tipsAdapter);
        resultListView = (PullToRefreshListView) findViewById(R.id.search_result_listview);
        resultListView.setVisibility(View.GONE);
        noDataView = (TextView) findViewById(R.id.no_data_iv);
        clearBtn = (ImageView) findViewById(R.id.clear_btn);
        searchInput = (EditText) findViewById(R.id.common_edit);
        searchInput.setFocusable(true);
        searchInput.setFocusableInTouchMode(true);
        searchButton = (ImageView) findViewById(R.id.common_search_image);
        historyDao = SearchHistoryDao.getInstance(context);
        backBtn = (ImageView) findViewById(R.id.back_Btn);
        backBtn.setOnClickListener(new ActivityBackClickListener(this));
        EditTextHelper.bindClearButtonWithCallback(searchInput,findViewById(R.id.clear_btn), textWatcher);
        searchInput.setOnTouchListener(new ActivityTouchListener(this));
        searchInput.setOnEditorActionListener(new ActivityEditorActionListener(this));
        resultListView.setOnLastItemVisibleListener(new ActivityRefreshListener(this));
        resultListView.setOnRefreshListener(new ActivityLoadMoreListener(this));
        clearHistoryLayout = (RelativeLayout) findViewById(R.id.clear_ll);
        clearHistoryLayout.setOnClickListener(new ClearHistoryClickListener(this));
        historyListView.setOnItemClickListener(new HistoryItemClickListener(this));
        resultListView.setOnItemClickListener(new ActivityResultItemClickListener(this));
    }

    /**
     * Returns without action for a null item or a null or empty play URL; otherwise starts
     * playback through VideoViewBuffer with the item and its URL.
     */
    final void targetPlayVideo(VideoDetail item)
    {

        if(item == null || item.getPlayUrl() == null || item.getPlayUrl().equals(""))
        {
            return;
        }
        VideoViewBuffer.start(context,item.getPlayUrl(),item,true);
    }

    /**
     * Requests the key shown as the input hint; with refresh true it also resets pageState, which
     * result paging shares.
     */
    private void requestDynamicKey(boolean refresh)
    {
        if(refresh)
        {
            pageState.resetPageState();
        }
        mAsyncHttpControl.send(REQUEST_DYNAMIC_KEY, "http://api.example/dynamicKey", HttpMethod.POST, new RequestParams());
    }

    /**
     * Starts a new search: stores the keyword, sets retried back to 0, shows the loading dialog,
     * empties the adapter's current list in place, and requests results from a reset page state.
     */
    public void searchKeyword(String newKeyword)
    {
        keyword = newKeyword;
        retried = 0;
        showProgressDialog();
        if(resultAdapter != null && resultAdapter.getSearchDataLists() != null)
        {
            resultAdapter.getSearchDataLists().clear();
        }
        requestSearchResults(true);
    }

    /**
     * Posts one form field named data that holds a JSON object. JSONObject.quote escapes the
     * keyword, so quotes and backslashes stay inside the string. Example: keyword a"b gives
     * {"keyWord":"a\"b","pageNo":N,"pageCount":10}, where N is pageState.nextPage().
     */
    final void requestSearchResults(boolean refresh)
    {
        if(refresh)
        {
            pageState.resetPageState();
        }
        RequestParams params = new RequestParams("data", "{\"keyWord\":" + JSONObject.quote(keyword) + "," +
                "\"pageNo\":" + pageState.nextPage() +
                "," + "\"pageCount\":" + pageCount + "}");
        mAsyncHttpControl.send(REQUEST_SEARCH, "http://api.example/index.php/search", HttpMethod.POST, params);
    }


    @Override
    protected void setupViews()
    {

    }

    /**
     * Shows the loading dialog with ActivityProgressCancelListener attached; response and failure
     * handlers close it through ProgressDialog.cancle.
     */
    public void showProgressDialog()
    {
        ActivityProgressCancelListener cl = new ActivityProgressCancelListener(this);
        ProgressDialog.show(this, false,
                getString(R.string.loading_text),
                cl);
    }

    /**
     * Rebuilds the history view from the DAO on each call: historyKeys is cleared and replaced
     * with the DAO's list, a new adapter wraps it, and both the list and the clear row are hidden
     * when the list is empty.
     */
    final void loadHistory()
    {
        historyKeys.clear();
        historyKeys = historyDao.getAll();
        historyAdapter = new SearchHistoryDataAdapter(context, historyKeys);
        historyListView.setAdapter(historyAdapter);
        clearHistoryLayout.setVisibility(historyKeys.size() == 0 ? View.GONE : View.VISIBLE);
        historyListView.setVisibility(historyKeys.size() == 0 ? View.GONE : View.VISIBLE);
    }
}
