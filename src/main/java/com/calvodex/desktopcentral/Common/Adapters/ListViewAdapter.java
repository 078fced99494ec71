package com.calvodex.desktopcentral.Common.Adapters;

import android.content.Context;
import android.widget.BaseAdapter;

import com.calvodex.desktopcentral.Common.Data.Error.ErrorObject;
import com.calvodex.desktopcentral.Common.Data.PageInfo;
import com.calvodex.desktopcentral.Common.Framework.network.NetworkConnection;
import com.calvodex.desktopcentral.Common.Interfaces.API;
import com.calvodex.patchmanagerplus.R;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BiConsumer;

/**
 * The base of the older version's list adapters: the rows of a paged list (PrimaryList), its
 * paging (Page) and the url it came from (murl). An empty list still has one row, the no-data or
 * error row of the subclass. The next page of murl is fetched with the query parameters of the
 * list's last request (doPagination, legacy API: NetworkConnection keeps them) or with the given
 * ones (doEmberPagination, DC API; doMDMPagination, MDM API), and its rows, read by the rows' own
 * parseJSON, are added.
 */
public abstract class ListViewAdapter<T> extends BaseAdapter {
    public Context context;
    public ArrayList<T> PrimaryList = new ArrayList<>();
    public PageInfo Page = new PageInfo();
    public String murl = "";
    public boolean isErrorBoolean;
    private boolean isLoading;

    public ListViewAdapter() {
    }

    public ListViewAdapter(Context context, ArrayList<? extends T> list, HashMap<String, String> params, PageInfo page, String url, boolean isError) {
        ListView(context, list, params, page, url, isError);
    }

    @SuppressWarnings("unchecked")
    public void ListView(Context context, ArrayList<? extends T> list, HashMap<String, String> params, PageInfo page, String url, boolean isError) {
        this.context = context;
        // The list is kept, not copied, so the rows that paging adds also land in the caller's
        // list.
        this.PrimaryList = (ArrayList<T>) list;
        this.Page = page;
        this.murl = url;
        this.isErrorBoolean = isError;
    }

    @Override
    public int getCount() {
        // An empty list still shows one row, the subclass's no-data or error row. getItem gives
        // null for it.
        return PrimaryList.isEmpty() ? 1 : PrimaryList.size();
    }

    @Override
    public Object getItem(int position) {
        return PrimaryList.isEmpty() ? null : PrimaryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void doPagination() {
        // Asks for the page after the last one read: with page 2 loaded, page 3 is requested.
        if (canLoadMore()) NetworkConnection.getInstance(context).sendPaginationRequest(nextPage(PageInfo::parseJSON), murl, Page.page + 1);
    }

    public void doEmberPagination(HashMap<String, String> params) {
        if (canLoadMore()) NetworkConnection.getInstance(context).sendEmberPaginationRequest(nextPage(PageInfo::parseEmberPageInfo), murl, Page.page + 1, params, false);
    }

    /** The MDM API pages by offset: the rows loaded so far. */
    public void doMDMPagination(HashMap<String, String> params) {
        // The offset is the count of rows held: with 50 rows loaded, the next request starts at
        // 50.
        if (canLoadMore()) NetworkConnection.getInstance(context).sendEmberPaginationRequest(nextPage(PageInfo::parseMDMDevicesPageInfo), murl, PrimaryList.size(), params);
    }

    /** The colour resource of a status colour name. */
    public int getColor(String colour) {
        // null and unknown names give gray.
        switch (colour == null ? "" : colour) {
            case "green": return R.color.green;
            case "red": return R.color.red;
            case "yellow": return R.color.yellow;
            default: return R.color.gray;
        }
    }

    private boolean canLoadMore() {
        // Only one request runs at a time. None is sent after an error, for an empty list (parse
        // needs a row to read with), or once all Page.total rows are in (50 of 50).
        if (isLoading || isErrorBoolean || PrimaryList.isEmpty() || PrimaryList.size() >= Page.total) return false;
        isLoading = true;
        return true;
    }

    private API nextPage(BiConsumer<PageInfo, JSONObject> readPage) {
        return new API() {
            @Override
            public void success(JSONObject response) {
                isLoading = false;
                // Page is updated before the rows are added, so the next canLoadMore compares
                // against the new total.
                readPage.accept(Page, response);
                PrimaryList.addAll(parse(response));
                notifyDataSetChanged();
            }

            @Override
            public void error(ErrorObject error) {
                isLoading = false;
            }
        };
    }

    /** The rows of a page, as the list's row class reads an answer (parseJSON(json) or parseJSON(json, context)). */
    @SuppressWarnings("unchecked")
    private List<T> parse(JSONObject response) {
        // The first row's class reads the page. canLoadMore sends only for a non-empty list.
        Object row = PrimaryList.get(0);
        // getMethods gives no set order, so if both overloads exist, either may be used. A static
        // parseJSON also works, because invoke ignores the row for it.
        for (Method method : row.getClass().getMethods()) {
            if (!method.getName().equals("parseJSON")) continue;
            try {
                Class<?>[] types = method.getParameterTypes();
                if (types.length == 1 && types[0] == JSONObject.class) return (List<T>) method.invoke(row, response);
                if (types.length == 2 && types[0] == JSONObject.class && types[1] == Context.class) return (List<T>) method.invoke(row, response, context);
            } catch (ReflectiveOperationException | ClassCastException e) {
                return new ArrayList<>();
            }
        }
        // A row class without a usable parseJSON adds no rows.
        return new ArrayList<>();
    }
}
