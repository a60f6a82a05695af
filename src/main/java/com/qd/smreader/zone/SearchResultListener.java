/*
 * Applies a search answer to the search screen. A pulled result is used only when its flag,
 * request type and result state match and its keyword equals the adapter's current keyword, so
 * answers for older keywords are dropped. The result form area is then cleared, and a mixed-window
 * form entity, if present, is bound into it. Suggestion rows are built from local suggestions
 * (type 1) followed by the answer's top-text keywords (type 2), merged with the history and pushed
 * to the adapter.
 */
package com.qd.smreader.zone;

import android.os.Bundle;
import android.text.TextUtils;

import com.qd.netprotocol.FormEntity;
import com.qd.netprotocol.NdDataConst;
import com.qd.netprotocol.NdStyleFormData;
import com.qd.smreader.common.data.OnDataPullListener;
import com.qd.smreader.common.data.DataPullover;
import com.qd.smreader.zone.search.SearchItem;
import com.qd.smreader.zone.search.SearchUtils;

import java.util.ArrayList;

final class SearchResultListener implements OnDataPullListener {

    final SearchActivity activity;

    SearchResultListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPulled(int flag, Object result, DataPullover.Request request) {
        String[] suggestKeys = null;
        final NdStyleFormData data = (NdStyleFormData) result;
        if (flag != 5002
                || data == null
                || data.resultState != 10000
                || request == null
                || !(request instanceof SearchActivity.SearchRequest)
                || request.flag != 5002) {
            return;
        }
        SearchActivity.SearchRequest searchRequest = (SearchActivity.SearchRequest) request;
        // The keyword is read from the request's args Bundle and is null when args is null.
        final String keyword = searchRequest.args != null && !TextUtils.isEmpty("keyword") ? searchRequest.args.getString("keyword") : null;
        if (activity.formController == null || activity.searchAdapter == null || TextUtils.isEmpty(keyword)
                || !keyword.equals(activity.searchAdapter.getKeyword())) {
            return;
        }
        // The previous keyword's result form goes, also when this answer has none.
        activity.formController.attach(activity.formLayout);
        activity.formLayout.clearForm();
        activity.formLayout.removeAllViews();
        activity.formController.refresh();
        final ArrayList<FormEntity> formList = data.formList;
        // With no forms, the form layout stays cleared and the adapter keeps its old rows.
        if (formList == null || formList.isEmpty()) {
            return;
        }

        // 符合关键字请求和条件时进行处理
        ArrayList<FormEntity.StyleForm> styleForms;
        ArrayList<SearchItem> tmp;
        ArrayList<SearchItem> items = new ArrayList<SearchItem>();

        // Local suggestions go first, so with 2 local matches and 3 server keywords the list holds
        // 2 type 1 rows and then 3 type 2 rows.
        tmp = SearchUtils.toItems(1, SearchUtils.getSuggestions(keyword));
        if (tmp != null && !tmp.isEmpty()) {
            items.addAll(tmp);
        }
        // 从FormEntity中获取模糊查询关键字列表
        for (FormEntity entity : formList) {
            if (entity == null) {
                continue;
            }
            if (entity.style == NdDataConst.FormStyle.TOP_TXT) {
                styleForms = entity.dataItemList;
                if (styleForms != null && !styleForms.isEmpty()) {
                    int count = styleForms.size();
                    // Slots whose form is not a StyleForm3 stay null; a later TOP_TXT entry
                    // replaces this array, so only the last one counts.
                    suggestKeys = new String[count];
                    for (int i = 0; i < count; ++i) {
                        FormEntity.StyleForm tmpForm = styleForms.get(i);
                        if (tmpForm != null && tmpForm instanceof FormEntity.StyleForm3) {
                            suggestKeys[i] = ((FormEntity.StyleForm3) tmpForm).left;
                        }
                    }
                }
            } else if (entity.style == NdDataConst.FormStyle.WIN_MIX) {
                if (activity.formLayout != null) {
                    // Each mixed-window entity clears the form layout before binding, so when
                    // several are present only the last stays shown.
                    activity.formController.attach(activity.formLayout);
                    activity.formLayout.clearForm();
                    activity.formLayout.removeAllViews();
                    activity.formLayout.bindEntity(entity, new Bundle());
                }
            }
        }
        tmp = SearchUtils.toItems(2, suggestKeys);
        if (tmp != null && !tmp.isEmpty()) {
            items.addAll(tmp);
        }

        // 设置数据
        activity.searchAdapter.setItems(SearchUtils.withHistory(items, activity.historyList));
        activity.searchAdapter.notifyDataSetChanged();
        activity.formController.refresh();
    }

    @Override
    public final void onError(int flag, int errorCode, DataPullover.Request request) {
    }
}
