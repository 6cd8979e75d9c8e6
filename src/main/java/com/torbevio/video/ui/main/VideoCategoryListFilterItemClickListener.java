/*
 * Handles a tap in the filter list of VideoCategoryListUi, where ui.selectedFilter decides whether
 * the tapped entry sets the type, area, year or sort value. The entry's id is parsed to an int and
 * stored on the ui, the matching header TextView shows its name or its default label, and that
 * filter list's select flags are updated so only entries with the chosen id are marked. Afterwards
 * the filter adapter is redrawn and a fresh first page of videos is requested.
 */
package com.torbevio.video.ui.main;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.torbevio.video.model.VideoFilter;

class VideoCategoryListFilterItemClickListener implements AdapterView.OnItemClickListener {
    final VideoCategoryListUi ui;
    private final TextView typeView;
    private final TextView areaView;
    private final TextView yearView;
    private final TextView sortView;

    VideoCategoryListFilterItemClickListener(VideoCategoryListUi ui, TextView typeView, TextView areaView, TextView yearView, TextView sortView) {
        this.ui = ui;
        this.typeView = typeView;
        this.areaView = areaView;
        this.yearView = yearView;
        this.sortView = sortView;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // One loop index shared by whichever of the four branches runs.
        int i = 0;
        // selectedFilter: 1 = type, 2 = area, 3 = year, 4 = sort order
        if (this.ui.selectedFilter == 1) {
            VideoFilter selected = this.ui.typeFilters.get(position);
            // Ids must be numeric strings or Integer.parseInt throws NumberFormatException; id 0
            // means no filter, so the header falls back to its default label.
            this.ui.mType = Integer.parseInt(selected.getId());
            if (Integer.parseInt(selected.getId()) == 0)
                this.typeView.setText("类型");
            else
                this.typeView.setText(selected.getName());
            // Matching is by id, not position: with ids 0, 1, 2 and a tap on 1, only entry 1 is
            // selected, and two entries sharing an id would both be marked.
            while (i < this.ui.typeFilters.size()) {
                VideoFilter filter = this.ui.typeFilters.get(i);
                if (filter.getId().equals(selected.getId())) {
                    filter.setSelect(true);
                    // set stores the same object back, so the list itself is unchanged; the flag
                    // change on the element is what counts.
                    this.ui.typeFilters.set(i, filter);
                } else {
                    filter.setSelect(false);
                }

                i++;
            }
        } else if (this.ui.selectedFilter == 2) {
            VideoFilter selected = this.ui.areaFilters.get(position);
            this.ui.area = Integer.parseInt(selected.getId());
            if (Integer.parseInt(selected.getId()) == 0)
                this.areaView.setText("地区");
            else
                this.areaView.setText(selected.getName());
            while (i < this.ui.areaFilters.size()) {
                VideoFilter filter = this.ui.areaFilters.get(i);
                if (filter.getId().equals(selected.getId())) {
                    filter.setSelect(true);
                    this.ui.areaFilters.set(i, filter);
                } else {
                    filter.setSelect(false);
                }

                i++;
            }
        } else if (this.ui.selectedFilter == 3) {
            VideoFilter selected = this.ui.yearFilters.get(position);
            this.ui.year = Integer.parseInt(selected.getId());
            if (Integer.parseInt(selected.getId()) == 0)
                this.yearView.setText("年代");
            else
                this.yearView.setText(selected.getName());
            while (i < this.ui.yearFilters.size()) {
                VideoFilter filter = this.ui.yearFilters.get(i);
                if (filter.getId().equals(selected.getId())) {
                    filter.setSelect(true);
                    this.ui.yearFilters.set(i, filter);
                } else {
                    filter.setSelect(false);
                }

                i++;
            }
        } else if (this.ui.selectedFilter == 4) {
            VideoFilter selected = this.ui.sequenceFilters.get(position);
            this.ui.orderBy = Integer.parseInt(selected.getId());
            if (Integer.parseInt(selected.getId()) == 0)
                this.sortView.setText("排序");
            else
                this.sortView.setText(selected.getName());
            while (i < this.ui.sequenceFilters.size()) {
                VideoFilter filter = this.ui.sequenceFilters.get(i);
                if (filter.getId().equals(selected.getId())) {
                    filter.setSelect(true);
                    this.ui.sequenceFilters.set(i, filter);
                } else {
                    filter.setSelect(false);
                }

                i++;
            }
        }

        // Runs for any selectedFilter value, even one outside 1 to 4 where nothing changed; the
        // refresh flag is set before loadVideos is called.
        this.ui.filterAdapter.notifyDataSetChanged();
        this.ui.showProgressDialog();
        this.ui.pageState.setRefresh(true);
        this.ui.loadVideos();
    }
}
